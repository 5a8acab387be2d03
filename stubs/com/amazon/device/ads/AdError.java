// Stand-in for the com.amazon.device.ads SDK (no network): a load error carrying its message.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
