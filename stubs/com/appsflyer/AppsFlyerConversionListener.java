/*
 * Stand-in for AppsFlyer's conversion listener (an ad-attribution service, not rebuilt here).
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
