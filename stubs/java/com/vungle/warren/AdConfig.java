// Stand-in for com.vungle.warren.AdConfig (Vungle publisher-sdk-android, not served).
package com.vungle.warren;

public class AdConfig {
}
