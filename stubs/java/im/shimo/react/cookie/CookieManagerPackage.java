// Stand-in for the react-native-cookie package (an npm module, not a Maven artifact).
package im.shimo.react.cookie;

import com.facebook.react.ReactPackage;

/**
 * Gives React Native no native module or view manager, unlike react-native-cookie's package, which
 * provides its cookie manager module.
 */
public class CookieManagerPackage implements ReactPackage {
}
