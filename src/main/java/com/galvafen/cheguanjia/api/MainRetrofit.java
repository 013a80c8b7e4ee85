/*
 * Builds the app's HTTP stack. One OkHttp client carries the header and token interceptors.
 * Retrofit proxies are created for the main Api interface and four nested interfaces. All of them
 * share a Gson whose integer adapter is built with 0, and every call runs on RxJava's IO
 * scheduler.
 */
package com.galvafen.cheguanjia.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvafen.cheguanjia.api.interceptor.HeaderParamInterceptor;
import com.galvafen.cheguanjia.api.interceptor.TokenInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainRetrofit {

    public static final Gson GSON;
    // The system property "api.host" points the app at another server, such as the replacement in stubs/.
    protected static final String HOST = System.getProperty("api.host", "http://203.0.113.10/");

    private boolean debug = false;

    final Api api;
    final Api.CAR car;
    final Api.IUser user;
    final Api.ICompany company;
    final Api.IAgent agent;

    static {
        // Integer and int fields share one adapter built with 0 as its argument. Dates are read
        // and written with the ISO-like pattern that ends in a numeric time-zone offset.
        GSON = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter(0))
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter(0))
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
    }

    MainRetrofit() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Full body logging is added only when debug is true.
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }
        // Connecting may take up to one minute, while reads and writes may each take up to an
        // hour.
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.MINUTES)
                .writeTimeout(60, TimeUnit.MINUTES);

        // OkHttp runs interceptors in the order they are added: HeaderParamInterceptor first, then
        // TokenInterceptor.
        clientBuilder.addInterceptor(new HeaderParamInterceptor())
                .addInterceptor(new TokenInterceptor());

        // createWithScheduler makes every Rx call subscribe on the IO scheduler, so callers do not
        // need subscribeOn for the request itself.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(HOST))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(clientBuilder.build());

        // Each build() makes a separate Retrofit instance from the same builder. They share the
        // client, the converter and the call adapter.
        api = builder.build()
                .create(Api.class);
        car = builder.build()
                .create(Api.CAR.class);
        user = builder.build()
                .create(Api.IUser.class);
        company = builder.build()
                .create(Api.ICompany.class);
        agent = builder.build()
                .create(Api.IAgent.class);

    }

}
