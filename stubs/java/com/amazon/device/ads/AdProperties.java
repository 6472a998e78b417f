// Plain stand-in for Amazon Mobile Ads' AdProperties (not served; none is ever made).
package com.amazon.device.ads;

public class AdProperties {
}
