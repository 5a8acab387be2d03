// Stand-in for the TapJoy ads SDK (no network): an action request (unused here).
package com.tapjoy;

public interface TJActionRequest {
}
