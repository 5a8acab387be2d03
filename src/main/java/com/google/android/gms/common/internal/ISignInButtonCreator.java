/*
 * Defines a Binder interface for creating sign-in button objects in another process, with two
 * calls: one taking a color scheme and button size, the other a SignInButtonConfig. Stub is the
 * receiving side and Proxy the calling side. Each call travels as transaction code 1 or 2. Proxy
 * writes the interface token and the arguments in exactly the order dispatchTransaction reads
 * them, so a change to one side must be mirrored on the other. Both calls return their result as a
 * strong binder that is passed through b.a.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;
import com.google.android.gms.dynamic.b;
import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

public interface ISignInButtonCreator extends IInterface {
    a_2 newSignInButton(a_2 wrapper, int colorScheme, int buttonSize) throws RemoteException;

    a_2 newSignInButtonFromConfig(a_2 wrapper, SignInButtonConfig signInButtonConfig) throws RemoteException;

    public abstract class Stub
            extends zzb
            implements ISignInButtonCreator {
        public Stub() {
            super("com.google.android.gms.common.internal.ISignInButtonCreator");
        }

        /**
         * A null binder gives null. When the binder lives in this process with the same
         * descriptor, queryLocalInterface yields the implementation itself, so calls skip
         * marshalling; otherwise a Proxy is built around the remote binder.
         */
        public static ISignInButtonCreator asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
            return localInterface instanceof ISignInButtonCreator ? (ISignInButtonCreator) localInterface : new Proxy(iBinder);
        }

        /**
         * Unknown codes return false, reporting the transaction as not handled. The no-exception
         * marker is written before the result because the calling side reads the reply in that
         * order.
         */
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            a_2 newSignInButton;
            switch (code) {
                case 1:
                    newSignInButton = newSignInButton(b.a(data.readStrongBinder()), data.readInt(), data.readInt());
                    reply.writeNoException();
                    zzc.zza(reply, newSignInButton);
                    return true;
                case 2:
                    newSignInButton = newSignInButtonFromConfig(b.a(data.readStrongBinder()), zzc.zza(data, SignInButtonConfig.CREATOR));
                    reply.writeNoException();
                    zzc.zza(reply, newSignInButton);
                    return true;
                default:
                    return false;
            }
        }

        public static class Proxy
                extends zza
                implements ISignInButtonCreator {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
            }

            /**
             * colorScheme is written before buttonSize to match the two readInt calls for code 1;
             * swapping them would silently exchange the values.
             */
            public a_2 newSignInButton(a_2 wrapper, int colorScheme, int buttonSize) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                zzc.zza(data, wrapper);
                data.writeInt(colorScheme);
                data.writeInt(buttonSize);
                Parcel reply = transactAndReadException(1, data);
                a_2 newSignInButton = b.a(reply.readStrongBinder());
                // The binder is read before recycling because the Parcel must not be used once it
                // is back in the pool.
                reply.recycle();
                return newSignInButton;
            }

            public a_2 newSignInButtonFromConfig(a_2 wrapper, SignInButtonConfig signInButtonConfig) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                zzc.zza(data, wrapper);
                zzc.zza(data, signInButtonConfig);
                Parcel reply = transactAndReadException(2, data);
                a_2 newSignInButtonFromConfig = b.a(reply.readStrongBinder());
                reply.recycle();
                return newSignInButtonFromConfig;
            }
        }
    }
}
