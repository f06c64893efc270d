/*
 * Base Binder that attaches itself as the local implementation for its descriptor and routes
 * incoming transactions to zaa, which subclasses override to handle their codes.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 extends Binder implements IInterface {

  private static c_2 zaa_3;

  protected a_2(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean handled;
    // codes above the last user transaction are left to the default Binder handling
    if (code > 16777215) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      // enforceInterface reads the interface token from data and throws SecurityException on a
      // mismatch, so zaa sees data positioned at the arguments.
      data.enforceInterface(getInterfaceDescriptor());
      handled = false;
    }
    if (handled) {
      return true;
    }
    return zaa(code, data, reply, flags);
  }

  protected boolean zaa(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    throw null;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
