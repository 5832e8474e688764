package com.google.android.gms.internal.gcm;

import javax.annotation.Nullable;

/**
 * Both lookups are nullable; callers must handle a null result.
 */
public interface zzl {
    @Nullable
    zzo a(String key, int index);

    @Nullable
    zzo b(String key);
}
