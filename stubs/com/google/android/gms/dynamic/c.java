// Stand-in for the Play services object wrapper: holds an object in process so it can be passed as an a_2 and unwrapped.
package com.google.android.gms.dynamic;

import android.os.IBinder;

public final class c<T> extends b {
    private final T value;

    private c(T value) {
        this.value = value;
    }

    public static <T> a_2 wrap(T value) {
        return new c<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(a_2 wrapper) {
        IBinder binder = wrapper == null ? null : wrapper.asBinder();
        if (binder instanceof c) {
            return ((c<T>) binder).value;
        }
        throw new IllegalArgumentException("Not an in-process object wrapper");
    }
}
