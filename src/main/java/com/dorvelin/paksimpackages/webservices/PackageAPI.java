/*
 * Gives callers one shared Retrofit service that fetches packages by two integer query values and
 * parses the reply into a Package. The service, its OkHttp client and a 10 MB disk cache in the
 * "packages" folder are made on the first call and reused afterwards.
 */
package com.dorvelin.paksimpackages.webservices;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class PackageAPI {

    public static final String url="http://simpackages-api.example/simpackages/output/";

    public static CompanySimPackages companySimPackages;



    public interface CompanySimPackages{

        @GET("getPackages.php")
        Call<com.dorvelin.paksimpackages.model.Package> getCompanyPackages(@Query("co_id") int co_id, @Query("sid") int sid);

    }

    public static CompanySimPackages getCompanySimPackages(Context context) {

        // Lenient mode lets Gson accept JSON that bends strict syntax. This Gson is built on every
        // call but is only used when the service is first created.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (companySimPackages == null) {

            Cache cache = new Cache(new File(context.getCacheDir(), "packages"), 10 * 1024 * 1024); // 10 MB

            OkHttpClient okHttp = new OkHttpClient.Builder().cache(cache).build();




            companySimPackages = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttp)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build().create(CompanySimPackages.class);
        }

        return companySimPackages;
    }



}
