/*
 * Checks user input: that text is not blank, and that a phone number is made only of digits.
 */
package on9888.app.on9888.helpers;

public class ValidationHelper {

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** 9 to 13 digits, with an optional leading "+". */
    public static boolean isValidPhone(String phone) {
        // matches requires the whole string to fit the pattern, so "0123" (4 digits) fails and
        // "0198765432" (10 digits) passes.
        return phone.matches("\\+?[0-9]{9,13}");
    }
}
