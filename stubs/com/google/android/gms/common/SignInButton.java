// Stand-in for the Play services sign-in button: a plain Button recording its size and colour scheme.
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/**
 * Extends Button here, whereas the library's SignInButton is a FrameLayout holding a separately
 * built button.
 */
public class SignInButton extends Button {
    private static final int COLOR_DARK = 0;
    private static final int COLOR_LIGHT = 1;

    private int size;
    private int colorScheme;

    public SignInButton(Context context) {
        super(context);
        setText("Sign in");
        setStyle(0, COLOR_DARK);
    }

    public void setStyle(int buttonSize, int colorScheme) {
        this.size = buttonSize;
        this.colorScheme = colorScheme;
        boolean light = colorScheme == COLOR_LIGHT;
        setBackgroundColor(light ? Color.WHITE : Color.rgb(66, 133, 244));
        setTextColor(light ? Color.DKGRAY : Color.WHITE);
    }

    public int getSize() {
        return size;
    }

    public int getColorScheme() {
        return colorScheme;
    }
}
