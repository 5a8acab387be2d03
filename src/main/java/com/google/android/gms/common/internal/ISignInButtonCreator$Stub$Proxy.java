package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;
import com.google.android.gms.dynamic.b;

public class ISignInButtonCreator$Stub$Proxy
        extends com.google.android.gms.internal.stable.zza
        implements ISignInButtonCreator {
    /**
     * The descriptor must equal the string the stub uses, since both sides identify the interface
     * by it.
     */
    ISignInButtonCreator$Stub$Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    public a_2 newSignInButton(a_2 wrapper, int colorScheme, int buttonSize) throws RemoteException {
        a_2 newSignInButton;
        // Arguments are written in the order the stub reads them: wrapper, colorScheme,
        // buttonSize. Swapping the two writeInt calls would swap the values on the other side.
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        com.google.android.gms.internal.stable.zzc.zza(obtainAndWriteInterfaceToken, wrapper);
        obtainAndWriteInterfaceToken.writeInt(colorScheme);
        obtainAndWriteInterfaceToken.writeInt(buttonSize);
        // Code 1 selects the newSignInButton case in the stub's dispatch.
        Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken);
        newSignInButton =
                b.a(
                        transactAndReadException.readStrongBinder());
        // The reply is recycled only after its binder has been read; it must not be touched
        // afterwards.
        transactAndReadException.recycle();
        return newSignInButton;
    }

    public a_2 newSignInButtonFromConfig(a_2 wrapper, SignInButtonConfig signInButtonConfig) throws RemoteException {
        a_2 newSignInButtonFromConfig;
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        com.google.android.gms.internal.stable.zzc.zza(obtainAndWriteInterfaceToken, wrapper);
        // The config goes after the wrapper, matching the read order in the stub's case 2.
        com.google.android.gms.internal.stable.zzc.zza(obtainAndWriteInterfaceToken, signInButtonConfig);
        // Code 2 selects newSignInButtonFromConfig.
        Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken);
        newSignInButtonFromConfig =
                b.a(
                        transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return newSignInButtonFromConfig;
    }
}
