// Stand-in for the Vungle publisher SDK (no network): init callbacks.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable error);
}
