package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;

/**
 * Each method maps to a fixed transaction code in the stub and proxy: newSignInButton is 1,
 * newSignInButtonFromConfig is 2.
 */
public interface ISignInButtonCreator extends IInterface {
    a_2 newSignInButton(a_2 wrapper, int i, int i2) throws RemoteException;

    a_2 newSignInButtonFromConfig(a_2 wrapper, SignInButtonConfig signInButtonConfig) throws RemoteException;
}
