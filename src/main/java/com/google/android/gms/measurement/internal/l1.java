package com.google.android.gms.measurement.internal;

import java.util.List;

import unnamed.b62;

public final class l1 implements zzdx {
    /**
     * One shared instance; the class keeps no fields of its own.
     */
    public static final l1 a = new l1();

    @Override
    public final Object a() {
        List list = d2.a;
        return b62.d();
    }
}
