/*
 * Builds one static OkHttpClient from an APIConfig and hands Retrofit service proxies to
 * IAPIService implementations by reflection. init must run first: it stores the context and header
 * supplier that the cache interceptor reads, and it creates the client; without it,
 * registerService throws IllegalStateException. For each registered class, a new instance supplies
 * the base URL, a Retrofit on the shared client creates the proxy for the type argument of its
 * first generic interface, and the proxy goes back through onRegisted.
 */
package com.raldetia.api;

import android.content.Context;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import com.google.gson.GsonBuilder;
import com.raldetia.api.adapter.DoubleTypeAdapter;
import com.raldetia.api.adapter.IntegerTypeAdapter;
import com.raldetia.api.adapter.LongTypeAdapter;
import com.raldetia.api.interceptor.LoggingInterceptor;
import com.raldetia.network.NetworkUtils;
import com.raldetia.log.Logger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/***
 * 初始化网络客户端，并通过反射向实现了IAPIService的类注入Retrofit创建的接口实例
 */
public class ApiManager {

    private static OkHttpClient client;
    private static Context context;

    private static APIConfig.HeaderProvider headerProvider;
    private static com.google.gson.Gson gson;

    /**
     * Added before cacheInterceptor, so it sees each request before the cache and header changes
     * are applied.
     */
    private static final Interceptor appInterceptor = new LoggingInterceptor();
    /***
     * 无网络时强制使用缓存，附加自定义请求头，并改写响应的缓存头
     */
    private static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // An offline request gets FORCE_CACHE, so OkHttp answers only from the cache; with no
            // cached entry it returns a 504 response instead of using the network.
            if (!NetworkUtils.isNetworkConnected(context)) {
                request = request.newBuilder()
                        .addHeader("Connection", "close")
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Log.e("error", "no network");
            }

            if (headerProvider != null) {
                Map<String, String> ossHeader = headerProvider.getHeaders();
                if (ossHeader != null) {
                    Request.Builder builder = request.newBuilder();
                    // header() replaces any value already present for the name, so supplied
                    // headers override existing ones and the second pass does not duplicate them.
                    for (Map.Entry<String, String> entry : ossHeader.entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    request = builder.build();
                }
            }

            Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isNetworkConnected(context)) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .header("Connection", "close")
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 = 86400 seconds, so a cached copy up to one day stale may be served
                // offline.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    public static com.google.gson.Gson getGson() {
        // The Gson is built on the first call and reused. Each adapter is registered for both the
        // boxed and the primitive type because Gson looks the two up separately.
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .create();
        }
        return gson;
    }

    /***
     * 初始化API调用层
     * @param ctx   上下文context
     * @param config 客户端配置参数
     */
    public static void init(Context ctx, APIConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("APIConfig 不能为空");
        }
        // A null ctx is not rejected here, but the interceptor passes context to NetworkUtils on
        // every request.
        context = ctx;
        headerProvider = config.getHeaderProvider();
        // Calling init again replaces the client, context and header supplier, while services
        // registered earlier keep their Retrofit bound to the old client. The client is limited to
        // HTTP/1.1.
        client = new OkHttpClient.Builder()
                .cache(config.getCache())
                .retryOnConnectionFailure(true)
                .addInterceptor(appInterceptor)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .build();
    }

    /***
     * 通过反射注入的方式去注册Service
     * @param clazz
     * @param convertFactory
     * @param <T>
     */
    public static <T extends IAPIService> void registerService(Class<T> clazz, Converter.Factory convertFactory) {
        if (client == null) {
            throw new IllegalStateException("请先调用init进行初始化");
        }
        if (convertFactory == null) {
            throw new IllegalArgumentException("convertFactory 不能为空，可调用getDefaultConvertFactory使用默认的convertFacotry");
        }
        Retrofit retrofit = null;
        try {
            // newInstance needs an accessible no-argument constructor. Any reflective or Retrofit
            // failure below is caught and only logged, so the caller gets no exception.
            IAPIService obj = clazz.newInstance();
            // getHost is looked up on the interface but invoked on the instance, so the
            // implementation's override supplies the base URL; Retrofit rejects a base URL that
            // does not end in '/'.
            String host = (String) IAPIService.class.getDeclaredMethod(IAPIService.FUC_GET_HOST).invoke(obj);
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(convertFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(host)
                    .build();

            // Only the first generic interface is read, so IAPIService<Api> must be listed first
            // and directly. For example, class UserService implements IAPIService<UserApi> gives
            // realImp = UserApi.
            ParameterizedType type = (ParameterizedType) obj.getClass().getGenericInterfaces()[0];
            Class realImp = (Class) type.getActualTypeArguments()[0];

            Class obType = realImp;
            // getDeclaredMethod finds onRegisted only if the class itself declares it with exactly
            // that parameter type, for example onRegisted(UserApi), and not through a superclass.
            obj.getClass().getDeclaredMethod(IAPIService.FUC_ONREGISTER, obType).invoke(obj, retrofit.create(obType));
        } catch (Exception e) {
            Logger.error("register " + clazz.getName() + " failure:" + e.getMessage());
        }
    }

    /***
     * 注册某个实现了IAPIService接口的类
     * 注意，这个注册实际就是通过反射注入方式去构造Retrofit，该接口的使用者不清楚Retrofit构造细节，只需要其实现某个接口，在这个接口里面暴露属于自己的ApiService
     * 注意注册的类必须实现设定的接口，不然无法工作
     * @param clazz
     * @param <T>
     */
    public static <T extends IAPIService> void register(Class<T> clazz, Converter.Factory factory) {
        // Has the same checks and behaviour as registerService, including logging instead of
        // throwing when reflection fails.
        registerService(clazz, factory);
    }

}
