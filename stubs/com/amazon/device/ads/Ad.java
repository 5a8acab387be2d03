// Stand-in for the com.amazon.device.ads SDK (no network): marks an ad object passed to listeners.
package com.amazon.device.ads;

public interface Ad {
}
