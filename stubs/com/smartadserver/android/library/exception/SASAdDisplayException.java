// Stand-in for the Smart mediation host SDK: thrown when an ad cannot be shown.
package com.smartadserver.android.library.exception;

public class SASAdDisplayException extends Exception {
    public SASAdDisplayException(String message) {
        super(message);
    }
}
