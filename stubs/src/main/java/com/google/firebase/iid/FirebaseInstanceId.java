// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: firebase-iid is served only in
// androidx builds (19.0.0 on) that need an initialised FirebaseApp with the product's Firebase
// settings. There is no Firebase messaging service here, so no token is ever issued: getToken
// answers null, as the real one does until a token has been fetched.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
