package on9888.app.on9888.helpers;

/**
 * Declared by DepositActivity as its helper field; the screen calls nothing on it.
 */
public class ActivityHelper {
}
