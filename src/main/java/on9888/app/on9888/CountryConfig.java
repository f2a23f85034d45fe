/*
 * Supplies a fixed country code string that no setting or input changes.
 */
package on9888.app.on9888;

/**
 * The country this build is for. Code "510" is the one for which the app ships its font and back
 * icon.
 */
public class CountryConfig {

    public static String getCountryCode() {
        return "510";
    }
}
