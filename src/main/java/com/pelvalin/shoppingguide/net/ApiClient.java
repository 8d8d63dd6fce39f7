package com.pelvalin.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shop API service. The setting "shop.api.base" (a system property such as
 * http://127.0.0.1:8080/) points every shop address at another server, e.g. the stub server.
 */
public class ApiClient {

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The address with its scheme, host and port replaced by the "shop.api.base" setting, when set.
     */
    public static String resolve(String url) {
        String base = System.getProperty("shop.api.base");
        if (base == null || url == null) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("//") + 2);
        return base.replaceAll("/+$", "") + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
