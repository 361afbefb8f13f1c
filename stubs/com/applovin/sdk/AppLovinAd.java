/* Stand-in for the AppLovin SDK's ad, which no registry here serves. */
package com.applovin.sdk;

public interface AppLovinAd {
}
