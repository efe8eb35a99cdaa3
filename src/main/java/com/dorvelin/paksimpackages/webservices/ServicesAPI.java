/*
 * Lazily builds a Retrofit service that fetches the services of one company by id and maps the
 * reply to a Service with default Gson settings. After the first call, the same instance and its
 * OkHttp disk cache are returned whatever context is passed.
 */
package com.dorvelin.paksimpackages.webservices;

import android.content.Context;

import com.dorvelin.paksimpackages.model.Service;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ServicesAPI {

    public static final String url="http://simpackages-api.example/simpackages/output/";
    public static CompanySimServices companySimServices;

    public interface CompanySimServices{

        @GET("getServices.php")
        Call<Service> getCompanyServices(@Query("co_id") int co_id);

    }

    public static CompanySimServices getCompanyServices(Context context) {
        if (companySimServices == null) {
            // Capped at 10 MB (10,485,760 bytes) in a folder of the app cache directory that no
            // other cache writes.
            Cache cache = new Cache(new File(context.getCacheDir(), "services"), 10 * 1024 * 1024); // 10 MB

            // The cache is attached to the client so that replies the server marks cacheable can
            // be served from disk.
            OkHttpClient okHttp = new OkHttpClient.Builder().cache(cache).build();

            companySimServices = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttp)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(CompanySimServices.class);
        }

        return companySimServices;
    }

}
