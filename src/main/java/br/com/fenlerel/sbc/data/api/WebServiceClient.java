/*
 * Builds the Retrofit service that the rest of the data layer uses, on top of an OkHttp client.
 * Each request first passes through a logging interceptor and then a header interceptor, which
 * adds JSON headers and, when a user is logged in, that user's token. Stetho observes the final
 * network request. The base URL comes from a system property or a built-in default, and all three
 * network timeouts share one value in seconds. Each instance creates its own Retrofit and service,
 * which callers fetch through the getters.
 */
package br.com.fenlerel.sbc.data.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.Util;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebServiceClient {

    /**
     * This one value is applied separately to the connect, read and write timeouts.
     */
    private final static int TIMEOUT = 10; // Seconds

    private final Retrofit mRetrofit;

    private final WebService mService;

    public WebServiceClient() {
        // The default appends "api/". Retrofit requires a base URL ending in "/", and endpoint
        // paths then resolve under api/.
        this(System.getProperty("sbc.api.url", "https://admin.cardservice.example/".concat("api/")));
    }

    public WebServiceClient(int timeout) {
        this(System.getProperty("sbc.api.url", "https://admin.cardservice.example/".concat("api/")), null, timeout);
    }

    public WebServiceClient(@NonNull String baseUrl) {
        this(baseUrl, null, TIMEOUT);
    }

    /**
     * Every public constructor passes null for gson, so the default Gson built below is always the
     * one used.
     */
    private WebServiceClient(@NonNull String baseUrl, @Nullable Gson gson, @NonNull int timeout) {

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json");
                // The logged user is looked up on every request, so a login, logout or token
                // change affects later calls without rebuilding this client.
                SessionBO sessionBO = new SessionBO();
                User loggedUser = sessionBO.getLoggedUser();
                if (loggedUser != null) {
                    // With no logged user the request goes out without a token header rather than
                    // failing.
                    builder = builder.addHeader("token", loggedUser.getToken());
                }
                request = builder.build();
                return chain.proceed(request);
            }
        };

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(Util.isInDebugMode(AppApplication.getAppContext()) ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. The logger therefore
        // sees the request before the header interceptor adds Accept, Content-Type and token.
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        okHttpClientBuilder.addInterceptor(headerInterceptor);
        okHttpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);

        if (gson == null) {
            // Date fields are both written and parsed with this day-month-year pattern, so the
            // server must use the same pattern.
            gson = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss").create();
        }

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson));

        mRetrofit = builder.build();

        // Retrofit builds one proxy here, and getService hands out that same instance on every
        // call.
        mService = mRetrofit.create(WebService.class);
    }

    public WebService getService() {
        return mService;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
