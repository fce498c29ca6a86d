/*
 * Stand-in for the Facebook SDK's login result (a sign-in service, not rebuilt here). The login's
 * token and profile are the current ones once it arrives.
 */
package com.facebook.login;

public class LoginResult {
}
