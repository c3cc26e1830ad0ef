/*
 * Holds a secret key string and a cipher text string, and turns them into and out of a JSON object
 * with the two keys "secretKey" and "cipherText". The outer class only wraps the nested holder.
 */
package com.raldetia.im.common.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedPayload {
    public static class CipherPayload {

        private String secretKey;
        private String cipherText;

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public void setCipherText(String cipherText) {
            this.cipherText = cipherText;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getCipherText() {
            return cipherText;
        }

        /**
         * Fills both fields from the JSON text and returns this same instance, so the call can be
         * chained. Empty or null text reads nothing and keeps any earlier values.
         */
        public CipherPayload parseJson(@NonNull String data) throws JSONException {
            if (!TextUtils.isEmpty(data)) {
                secretKey = JsonUtils.getJsonString(data, "secretKey");
                cipherText = JsonUtils.getJsonString(data, "cipherText");
            }
            return this;
        }

        /**
         * Writes the same two keys that parseJson reads, so the output can be parsed back.
         */
        public String toJson() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("secretKey", secretKey);
            jsonObject.put("cipherText", cipherText);
            return jsonObject.toString();
        }
    }
}
