// Stand-in for the com.vungle.warren SDK (no network): init result callbacks.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
