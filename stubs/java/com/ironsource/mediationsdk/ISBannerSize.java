// Plain stand-in for IronSource's ISBannerSize (the SDK is not served).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
