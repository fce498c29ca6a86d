/*
 * Lazily creates one Facebook CallbackManager on first request and returns that same instance on
 * every later call.
 */
package org.cocos2dx.javascript.data;

import com.facebook.CallbackManager;

public class FacebookDataStorage {
    private static CallbackManager callbackManager;

    public static CallbackManager getCallback(){
        if(callbackManager == null){
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

}
