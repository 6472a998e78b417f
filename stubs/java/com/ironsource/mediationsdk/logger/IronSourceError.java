// Plain stand-in for IronSource's IronSourceError (the SDK is not served; none is ever made).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
