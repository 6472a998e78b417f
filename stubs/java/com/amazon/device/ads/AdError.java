// Plain stand-in for Amazon Mobile Ads' AdError (not served; none is ever made).
package com.amazon.device.ads;

public class AdError {
}
