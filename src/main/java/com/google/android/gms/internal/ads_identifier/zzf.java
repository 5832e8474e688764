package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls cross a binder, so each one may throw RemoteException.
 */
public interface zzf extends IInterface {
    String h1() throws RemoteException;

    boolean W(boolean enabled) throws RemoteException;
}
