// Stand-in for the TapJoy ads SDK (no network): an error with its message.
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
