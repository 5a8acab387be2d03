/*
 * Fixed banner sizes, width and height in dp; Utils.convertDpToPixel can turn them into pixels.
 */
package com.taltator.addapptr;

/**
 * Banner sizes in dp.
 */
public enum BannerSize {
    Banner320x53(320, 53),
    Banner468x60(468, 60),
    Banner768x90(768, 90),
    Banner300x250(300, 250);

    private final int width;
    private final int height;

    BannerSize(int width, int height) {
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
