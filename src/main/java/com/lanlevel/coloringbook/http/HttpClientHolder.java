package com.lanlevel.coloringbook.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of RequestClientFactory, made on first use under lock.
 */
final class HttpClientHolder {
    /**
     * volatile so a holder made under lock is seen fully built by threads that read it without the
     * lock.
     */
    static volatile HttpClientHolder instance;
    static final Object lock = new Object();

    final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            // Every request goes to the host of the setting (RequestClientFactory.atHost), read
            // when the request is sent.
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(RequestClientFactory.atHost(chain.request().url().toString())).build()))
            .build();
}
