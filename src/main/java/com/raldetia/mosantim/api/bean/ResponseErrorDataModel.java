/*
 * Holds one string, token_kick_time, which Gson matches to a JSON key of the same name because no
 * annotation renames it.
 */
package com.raldetia.mosantim.api.bean;

public class ResponseErrorDataModel {

    private String token_kick_time;

    public ResponseErrorDataModel(String token_kick_time) {
        this.token_kick_time = token_kick_time;
    }

    public String getToken_kick_time() {
        return token_kick_time;
    }

    public void setToken_kick_time(String token_kick_time) {
        this.token_kick_time = token_kick_time;
    }
}
