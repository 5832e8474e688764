package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class PreferenceLongCache {
    public boolean loaded;
    public long value;
    public final PreferenceStore preferences;
    public final String key;
    public final long defaultValue;

    public PreferenceLongCache(PreferenceStore preferences, String key, long defaultValue) {
        this.preferences = preferences;
        // An empty key is rejected here rather than at first read.
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final long getValue() {
        // Preferences are read once. Later calls return the cached field, so writes made elsewhere
        // are not seen.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.preferences.getPreferences().getLong(this.key, this.defaultValue);
        }

        return this.value;
    }

    @WorkerThread
    public final void setValue(long value) {
        SharedPreferences.Editor editor = this.preferences.getPreferences().edit();
        editor.putLong(this.key, value);
        // apply() updates the in-memory preferences at once and persists them in the background.
        editor.apply();
        this.value = value;
    }
}
