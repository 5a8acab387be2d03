// Stand-in for the Play services sign-in button config: a parcelable holding the button size and colour scheme.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInButtonConfig implements Parcelable {
    public static final Parcelable.Creator<SignInButtonConfig> CREATOR = new Parcelable.Creator<SignInButtonConfig>() {
        @Override
        public SignInButtonConfig createFromParcel(Parcel in) {
            return new SignInButtonConfig(in.readInt(), in.readInt());
        }

        @Override
        public SignInButtonConfig[] newArray(int size) {
            return new SignInButtonConfig[size];
        }
    };

    private final int buttonSize;
    private final int colorScheme;

    public SignInButtonConfig(int buttonSize, int colorScheme) {
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
    }

    public int getButtonSize() {
        return buttonSize;
    }

    public int getColorScheme() {
        return colorScheme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(buttonSize);
        out.writeInt(colorScheme);
    }
}
