package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language the user chose ("en" or "mr") and gives each screen a context in it.
 */
public final class LocaleHelper {

    private static final String PREFS = "locale";
    private static final String KEY_LANGUAGE = "language";

    private LocaleHelper() {
    }

    /** The chosen language code, "en" until the user picks another; never null. */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, "en");
    }

    /** Stores the chosen language; screens created from now on show it. */
    public static void setLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        Locale.setDefault(new Locale(language));
    }

    /** Returns {@code base} with its configuration set to the chosen language (attachBaseContext). */
    public static Context wrapContext(Context base) {
        Locale locale = new Locale(getLanguage(base));
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
