// Stand-in for the com.appnexus.pricecheck SDK (no network): failure of the price check setup.
package com.appnexus.pricecheck.core;

public class PriceCheckException extends Exception {
    public PriceCheckException(String message) {
        super(message);
    }
}
