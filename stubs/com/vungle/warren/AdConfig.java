// Stand-in for the com.vungle.warren SDK (no network): playback settings (none here).
package com.vungle.warren;

public class AdConfig {
}
