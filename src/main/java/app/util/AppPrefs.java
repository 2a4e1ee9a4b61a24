package app.util;

import android.content.SharedPreferences;

/**
 * Holds the "im" preferences once they have been opened (MarkReadTask opens them on first use).
 */
public final class AppPrefs {
    public static SharedPreferences prefs;

    private AppPrefs() {
    }
}
