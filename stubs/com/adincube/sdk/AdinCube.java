// Stand-in for the AdinCube ads SDK (no network): app key plus banner, interstitial, rewarded and native entry points.
package com.adincube.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In this stub, each banner, interstitial, rewarded and native load is decided only by whether a
 * non-empty app key was set, and its callback is posted to the main looper. show() clears the
 * ready flag and fires the shown and hidden callbacks at once, with completed in between for
 * rewarded. Unlike this stub, the real AdinCube SDK fetches ads over the network and displays
 * them.
 */
public class AdinCube {
    private static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }

    static boolean hasAppKey() {
        return appKey != null && !appKey.isEmpty();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Banner {
        public enum Size { BANNER_AUTO }

        public static BannerView createView(Activity activity, Size size) {
            return new BannerView(activity);
        }

        public static void setEventListener(BannerView view, AdinCubeBannerEventListener listener) {
            view.listener = listener;
        }
    }

    public static class Interstitial {
        private static AdinCubeInterstitialEventListener listener;
        private static boolean ready;

        public static void setEventListener(AdinCubeInterstitialEventListener l) {
            listener = l;
        }

        public static void init(Activity activity) {
            post(() -> {
                ready = hasAppKey();
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdCached();
                } else {
                    listener.onError("No app key");
                }
            });
        }

        public static boolean isReady(Activity activity) {
            return ready;
        }

        public static void show(Activity activity) {
            if (!ready) {
                return;
            }
            ready = false;
            if (listener != null) {
                listener.onAdShown();
                listener.onAdHidden();
            }
        }
    }

    public static class Rewarded {
        private static AdinCubeRewardedEventListener listener;
        private static boolean ready;

        public static void setEventListener(AdinCubeRewardedEventListener l) {
            listener = l;
        }

        public static void fetch(Activity activity) {
            post(() -> {
                ready = hasAppKey();
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdFetched();
                } else {
                    listener.onError("No app key");
                }
            });
        }

        public static boolean isReady(Activity activity) {
            return ready;
        }

        public static void show(Activity activity) {
            if (!ready) {
                return;
            }
            ready = false;
            if (listener != null) {
                listener.onAdShown();
                listener.onAdCompleted();
                listener.onAdHidden();
            }
        }
    }

    public static class Native {
        private static final Map<NativeAd, ViewGroup> links = new HashMap<>();

        public static void load(Context context, AdinCubeNativeEventListener listener) {
            post(() -> {
                if (hasAppKey()) {
                    listener.onAdLoaded(Collections.singletonList(new NativeAd(appKey)));
                } else {
                    listener.onLoadError("No app key");
                }
            });
        }

        public static void link(ViewGroup view, NativeAd ad) {
            links.put(ad, view);
        }

        public static ViewGroup getLinkedView(NativeAd ad) {
            return links.get(ad);
        }

        public static void disableImageCaching(NativeAd.Image.Type type) {
        }

        public static void destroy(NativeAd ad) {
            if (ad != null) {
                links.remove(ad);
            }
        }
    }
}
