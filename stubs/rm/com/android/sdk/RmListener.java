// Stand-in for the rm.com.android.sdk SDK (no network): cache and show callbacks.
package rm.com.android.sdk;

public interface RmListener {
    interface Cache {
        void onRmAdReceived();

        void onRmAdNotReceived(String error);
    }

    interface Show {
        void onRmAdDisplayed();

        void onRmAdDismissed();

        void onRmAdClicked();

        void onRmAdFailed(String error);
    }

    interface ShowRewardedVideo extends Show {
        void onRmRewardedVideoCompleted();
    }
}
