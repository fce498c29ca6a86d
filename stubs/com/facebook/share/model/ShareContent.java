/*
 * Stand-in for the Facebook SDK's share content (a sign-in service, not rebuilt here).
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
