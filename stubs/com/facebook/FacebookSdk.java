/*
 * Stand-in for the Facebook SDK's settings (a sign-in service, not rebuilt here). sdkInitialize
 * marks it initialized and takes the app id from the manifest meta-data
 * "com.facebook.sdk.ApplicationId"; each setting keeps one value.
 */
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;

public class FacebookSdk {

    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static boolean initialized = false;
    private static boolean debugEnabled = false;
    private static boolean legacyTokenUpgradeSupported = false;
    private static String facebookDomain = "facebook.com";
    private static String graphApiVersion;
    private static String applicationId;
    private static String applicationName;
    private static String clientToken;
    private static boolean autoLogAppEventsEnabled = true;
    private static boolean codelessSetupEnabled = false;
    private static boolean codelessDebugLogEnabled = false;
    private static boolean advertiserIDCollectionEnabled = true;

    public static void sdkInitialize(Context context) {
        try {
            // Reads only the app id, while the real SDK also reads the client token, app name and
            // other settings from the manifest.
            applicationId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(APPLICATION_ID_PROPERTY);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FacebookException(e.getMessage());
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isLegacyTokenUpgradeSupported() {
        return legacyTokenUpgradeSupported;
    }

    public static String getFacebookDomain() {
        return facebookDomain;
    }

    public static void setFacebookDomain(String domain) {
        facebookDomain = domain;
    }

    /**
     * Null until set; the real SDK falls back to its default Graph API version.
     */
    public static String getGraphApiVersion() {
        return graphApiVersion;
    }

    public static void setGraphApiVersion(String version) {
        graphApiVersion = version;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    public static String getClientToken() {
        return clientToken;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /**
     * Always false here; the real SDK takes this from the app's settings fetched from Facebook.
     */
    public static boolean getCodelessSetupEnabled() {
        return codelessSetupEnabled;
    }

    public static boolean getCodelessDebugLogEnabled() {
        return codelessDebugLogEnabled;
    }

    public static void setCodelessDebugLogEnabled(boolean enabled) {
        codelessDebugLogEnabled = enabled;
    }

    public static boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIDCollectionEnabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }
}
