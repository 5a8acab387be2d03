// Stand-in for the AdinCube ads SDK (no network): a native ad whose assets are built from the app key.
package com.adincube.sdk;

/**
 * Here every asset is fixed or built from the app key, such as a rating of 4.5 and the call to
 * action Install, whereas the real SDK returns the served ad's assets.
 */
public class NativeAd {
    private final String key;
    private final Image icon;
    private final Image cover;

    NativeAd(String key) {
        this.key = key;
        this.icon = new Image("https://ads.invalid/" + key + "/icon.png", 64, 64);
        this.cover = new Image("https://ads.invalid/" + key + "/cover.png", null, null);
    }

    public String getTitle() {
        return "Title for " + key;
    }

    public String getDescription() {
        return "Description for " + key;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getCover() {
        return cover;
    }

    public float getRating() {
        return 4.5f;
    }

    public String getCallToAction() {
        return "Install";
    }

    public static class Image {
        public enum Type { ICON, COVER }

        private final String url;
        private final Integer width;
        private final Integer height;

        Image(String url, Integer width, Integer height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }
    }
}
