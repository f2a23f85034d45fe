/*
 * Keeps app settings in one private "settings" preferences file held in a static field, and
 * applies the stored language to the process locale. init must run before getString or putString,
 * since both use that static field; defaultLocale calls init itself. changeLanguage stores the new
 * code, applies it, and recreates the activity so its views reload in that language.
 */
package on9888.app.on9888.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import on9888.app.on9888.adapters.LanguageAdapter;

public class PrefsHelper {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Uses the application context, so the static field never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key is unset. */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    /** Applies the language stored under "language", if any, to the default locale and resources. */
    public static void defaultLocale(Context context) {
        init(context);
        String language = getString("language");
        // An empty value means no language has been chosen yet, so the system locale is left as it
        // is.
        if (language.equals("")) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Both the activity's and the application's resources are updated, so strings looked up
        // through either one use the new locale.
        for (Resources resources : new Resources[] {
                context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Stores the language at the spinner position and redraws the screen in it, unless it is the
     * current one.
     */
    public static void changeLanguage(Activity activity, int position) {
        String language = LanguageAdapter.LANGUAGES[position];
        // Choosing the language already in effect does nothing. For example, picking position 1
        // ("ms") while the default language is ms neither stores the value nor recreates the
        // screen.
        if (!language.equals(Locale.getDefault().getLanguage())) {
            putString("language", language);
            defaultLocale(activity);
            activity.recreate();
        }
    }
}
