// Stand-in for the Vungle publisher SDK (no network): play options (none used here).
package com.vungle.publisher;

public class AdConfig {
}
