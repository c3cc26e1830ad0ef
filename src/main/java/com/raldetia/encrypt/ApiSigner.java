/*
 * Hands a HashMap copy of the parameters and the channel to NativeLib.signApi; a null map returns
 * null with no native call.
 */
package com.raldetia.encrypt;

import java.util.HashMap;
import java.util.Map;

public class ApiSigner {

    public static String sign(Map<String, String> params, String channel) {
        if (params == null) {
            return null;
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.putAll(params);
        return NativeLib.signApi(dataMap, channel);
    }
}
