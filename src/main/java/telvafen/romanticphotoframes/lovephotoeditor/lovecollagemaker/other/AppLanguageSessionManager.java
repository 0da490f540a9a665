/*
 * Wraps the private preferences file named by PREF_NAME and only reads it, so any code that stores
 * the language must use the same file and KEY_LANGUAGE.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language saved in the app's preferences.
 */
public class AppLanguageSessionManager {
    public static final String PREF_NAME = "LanguagePref";
    public static final String KEY_LANGUAGE = "language";
    private SharedPreferences pref;

    public AppLanguageSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when no language is saved.
     */
    public String getLanguage() {
        return pref.getString(KEY_LANGUAGE, "");
    }
}
