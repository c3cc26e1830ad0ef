/*
 * ApiManager calls getHost for the base URL, then passes the Retrofit-built T to onRegisted.
 */
package com.raldetia.api;

public interface IAPIService <T>{

    String FUC_GET_HOST = "getHost";
    String FUC_ONREGISTER = "onRegisted";

    /***
     * 获取ApiHost（baseurl）， 对应与Retrofit.Builder().baseUrl()
     */
    String getHost();

    /***
     * Service注入回调，传入由Retrofit创建的具体接口实例
     * @param service
     */
    void onRegisted(T service);


}
