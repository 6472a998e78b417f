// Stand-in for the rn-fetch-blob React Native package (an npm module, not a Maven artifact).
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

/**
 * Registers no native module, unlike the real rn-fetch-blob package.
 */
public class RNFetchBlobPackage implements ReactPackage {
}
