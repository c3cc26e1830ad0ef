// Stand-in for hongyang's okhttputils com.zhy.http.okhttp.callback.StringCallback (the library is
// not served): gets the body of a request as text, or the failure.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
