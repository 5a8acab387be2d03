package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;
import com.google.android.gms.dynamic.b;

public abstract class ISignInButtonCreator$Stub
        extends com.google.android.gms.internal.stable.zzb
        implements ISignInButtonCreator {
    /**
     * Same descriptor string as the proxy.
     */
    public ISignInButtonCreator$Stub() {
        super("com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    /**
     * A null binder gives null. A same-process object is returned as is, and any other binder is
     * wrapped in a proxy.
     */
    public static ISignInButtonCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        return queryLocalInterface instanceof ISignInButtonCreator ? (ISignInButtonCreator) queryLocalInterface : new ISignInButtonCreator$Stub$Proxy(iBinder);
    }

    /**
     * Codes other than 1 and 2 return false. writeNoException is written before the result, so the
     * reply starts with the exception status.
     */
    protected boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        a_2 newSignInButton;
        switch (i) {
            case 1:
                // Java evaluates arguments left to right, so the first readInt is colorScheme and
                // the second is buttonSize, matching the proxy's write order.
                newSignInButton = newSignInButton(b.a(parcel.readStrongBinder()), parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                com.google.android.gms.internal.stable.zzc.zza(parcel2, newSignInButton);
                return true;
            case 2:
                newSignInButton = newSignInButtonFromConfig(b.a(parcel.readStrongBinder()), (SignInButtonConfig) com.google.android.gms.internal.stable.zzc.zza(parcel, SignInButtonConfig.CREATOR));
                parcel2.writeNoException();
                com.google.android.gms.internal.stable.zzc.zza(parcel2, newSignInButton);
                return true;
            default:
                return false;
        }
    }
}
