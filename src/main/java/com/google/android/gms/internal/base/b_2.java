/*
 * Acts as the base of a client-side proxy for a remote IBinder: a subclass calls t() to get a
 * request parcel stamped with the interface descriptor, writes its arguments, then sends it with
 * o2, W0 or E1, each of which recycles the request.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  class b_2 implements IInterface {

    private final IBinder c;
    private final String d;

    protected b_2(IBinder remote, String descriptor) {
            this.c = remote;
            this.d = descriptor;
    }

    protected final Parcel t() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.d);
        return obtain;
    }

    protected final void o2(int code, Parcel data) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not
            // wait for the remote side.
            this.c.transact(code, data, null, 1);
            data.recycle();
        } catch (Throwable throwable) {
            data.recycle();
            throw throwable;
        }
    }

    protected final Parcel W0(int id, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.c.transact(id, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply; on success the caller
            // owns the returned reply and must recycle it.
            obtain.readException();
            data.recycle();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            data.recycle();
            throw e;
        } catch (Throwable th) {
            data.recycle();
            throw th;
        }
    }

    protected final void E1(int id, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.c.transact(id, data, obtain, 0);
            // The reply is only checked for a remote exception, then freed in finally.
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.c;
    }
}
