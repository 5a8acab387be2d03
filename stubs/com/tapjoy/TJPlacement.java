// Stand-in for the TapJoy ads SDK (no network): a named placement whose content is ready after a request.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (name == null || name.isEmpty()) {
                listener.onRequestFailure(this, new TJError("No placement name"));
                return;
            }
            listener.onRequestSuccess(this);
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        // Nothing is displayed and dismiss follows show at once; the real SDK reports dismiss when
        // the user closes the content.
        contentReady = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
