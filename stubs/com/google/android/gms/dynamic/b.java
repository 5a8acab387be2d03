// Stand-in for the Play services object wrapper stub: turns a binder back into an a_2, in process or through a proxy.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;

public abstract class b extends zzb implements a_2 {
    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    protected b() {
        super(DESCRIPTOR);
    }

    public static a_2 a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof a_2 ? (a_2) local : new Proxy(binder);
    }

    private static final class Proxy extends zza implements a_2 {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
