// Stand-in for the Play services remote sign-in button creator: builds a SignInButton from the wrapped Context.
package com.google.android.gms.common.internal;

import android.content.Context;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.dynamic.a_2;
import com.google.android.gms.dynamic.c;

public class SignInButtonCreatorImpl extends ISignInButtonCreator.Stub {
    @Override
    public a_2 newSignInButton(a_2 wrapper, int colorScheme, int buttonSize) {
        Context context = c.unwrap(wrapper);
        SignInButton button = new SignInButton(context);
        button.setStyle(buttonSize, colorScheme);
        return c.wrap(button);
    }

    @Override
    public a_2 newSignInButtonFromConfig(a_2 wrapper, SignInButtonConfig config) {
        return newSignInButton(wrapper, config.getColorScheme(), config.getButtonSize());
    }
}
