// Stand-in for the com.amazon.device.ads SDK (no network): properties of a loaded ad (none here).
package com.amazon.device.ads;

public class AdProperties {
}
