/*
 * Holds the timeouts, optional response cache and header supplier that ApiManager.init reads to
 * build its shared HTTP client. Instances come only from the nested Builder, whose setters write
 * into a single APIConfig and return the builder for chaining, so unset fields stay at 0 or null.
 */
package com.raldetia.api;

import okhttp3.Cache;

import java.util.Map;

public class APIConfig {

    private APIConfig() {

    }

    /**
     * Read by ApiManager.init as seconds; a value of 0 is passed on to OkHttp, where it means no
     * timeout.
     */
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    private Cache cache;
    private HeaderProvider headerProvider;


    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public Cache getCache() {
        return cache;
    }

    public static class Builder {

        public Builder() {
            config = new APIConfig();
        }

        private APIConfig config;

        /**
         * Returns the very instance the setters write to, so a setter called after build still
         * changes the returned config.
         */
        public APIConfig build() {
            return config;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }


        public Builder setWriteTimeout(int writeTimeout) {
            config.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setCache(Cache cache) {
            config.cache = cache;
            return this;
        }

        public Builder setHeaderProvider(HeaderProvider headerProvider) {
            config.headerProvider = headerProvider;
            return this;
        }

    }

    /**
     * Queried by ApiManager's interceptor on each request; a null map adds no headers.
     */
    public interface HeaderProvider {
        Map<String, String> getHeaders();
    }

}
