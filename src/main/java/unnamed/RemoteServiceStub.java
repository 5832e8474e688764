package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceStub extends Binder implements IInterface {
    public RemoteServiceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Subclasses override this. The base version throws NullPointerException.
     */
    public boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        throw null;
    }

    public boolean onTransact(int code, Parcel from, Parcel to, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION lie past the user transaction range. Binder handles them first.
        // Only user codes must carry this interface's token.
        if (code > IBinder.LAST_CALL_TRANSACTION)
            return super.onTransact(code, from, to, flags) ? true : this.dispatchTransaction(code, from, to, flags);

        from.enforceInterface(this.getInterfaceDescriptor());
        return this.dispatchTransaction(code, from, to, flags);
    }
}
