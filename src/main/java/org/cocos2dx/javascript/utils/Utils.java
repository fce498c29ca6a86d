package org.cocos2dx.javascript.utils;

public class Utils {

    /**
     * Joins the items with the separator, for example ["3","gold"] and ";" give "3;gold".
     */
    public static String buildStringArrayToString(String[] items, String separator) {
        return String.join(separator, items);
    }
}
