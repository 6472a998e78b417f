// Plain stand-in for Amazon Mobile Ads' Ad (not served; none is ever made).
package com.amazon.device.ads;

public interface Ad {
}
