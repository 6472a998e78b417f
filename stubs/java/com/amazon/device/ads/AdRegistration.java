// Plain stand-in for Amazon Mobile Ads' AdRegistration (not served): the key is registered nowhere.
package com.amazon.device.ads;

public class AdRegistration {
    public static void setAppKey(String appKey) {
    }
}
