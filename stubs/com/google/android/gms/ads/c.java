// Stand-in for the com.google.android.gms.ads SDK (no network): ad size (width, height).
package com.google.android.gms.ads;

public class c {
    public static final c a = new c(320, 50);
    public static final c b = new c(468, 60);
    public static final c d = new c(728, 90);
    public static final c e = new c(300, 250);

    private final int width;
    private final int height;

    public c(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
