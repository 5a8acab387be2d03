/*
 * Robolectric tests for the sign-in button creator's Binder interface. Calls go through a proxy
 * over a Binder that records each transaction code and hands it to a SignInButtonCreatorImpl, so
 * each test checks both the code a method travels as and the button built from its arguments. A
 * last test covers asInterface with a local object and with null, and a transaction with an
 * unknown code.
 */
package com.google.android.gms.common.internal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.dynamic.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInButtonCreatorTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final SignInButtonCreatorImpl creator = new SignInButtonCreatorImpl();
    private final List<Integer> codes = new ArrayList<>();
    // Binder of another process: no local interface, forwards each transaction to the creator.
    private final IBinder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel d, Parcel r, int f) throws RemoteException {
            codes.add(code);
            // Binder.transact runs the creator's own onTransact on this thread, so the call is
            // unmarshalled as if another process had sent it.
            return creator.transact(code, d, r, f);
        }
    };

    private ISignInButtonCreator proxy() {
        ISignInButtonCreator p = ISignInButtonCreator.Stub.asInterface(remote);
        // asInterface gives a Proxy only when the binder has no matching local interface, which
        // holds for this plain Binder.
        assertTrue(p instanceof ISignInButtonCreator.Stub.Proxy);
        return p;
    }

    @Test
    public void newSignInButtonTravelsAsCode1() throws Exception {
        SignInButton b = c.unwrap(proxy().newSignInButton(c.wrap(activity), 1, 2));
        // Exactly one recorded code, 1, shows the call was sent as a transaction rather than run
        // directly.
        assertEquals(List.of(1), codes);
        assertSame(activity, b.getContext());
        assertEquals(1, b.getColorScheme());
        assertEquals(2, b.getSize());
    }

    @Test
    public void newSignInButtonFromConfigTravelsAsCode2() throws Exception {
        // The test expects the config's first argument as size and its second as color scheme.
        SignInButton b = c.unwrap(proxy().newSignInButtonFromConfig(c.wrap(activity), new SignInButtonConfig(4, 3)));
        assertEquals(List.of(2), codes);
        assertSame(activity, b.getContext());
        assertEquals(4, b.getSize());
        assertEquals(3, b.getColorScheme());
    }

    @Test
    public void asInterfaceLocalNullAndUnknownCode() throws Exception {
        // An object that is itself the interface comes back unchanged, and null gives null.
        assertSame(creator, ISignInButtonCreator.Stub.asInterface(creator));
        assertNull(ISignInButtonCreator.Stub.asInterface(null));
        Parcel d = Parcel.obtain(), r = Parcel.obtain();
        // The token is written so the call differs from a valid one only in its code, 3, which the
        // creator is expected to refuse by returning false.
        d.writeInterfaceToken("com.google.android.gms.common.internal.ISignInButtonCreator");
        assertFalse(creator.transact(3, d, r, 0));
        d.recycle();
        r.recycle();
    }
}
