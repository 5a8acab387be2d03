// Stand-in for the Smart mediation host SDK: a native video element (unused here).
package com.smartadserver.android.library.model;

public class SASNativeVideoAdElement {
}
