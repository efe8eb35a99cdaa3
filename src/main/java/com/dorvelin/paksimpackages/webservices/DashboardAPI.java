/*
 * Builds, on the first call, one Retrofit service for the company list and keeps it in a static
 * field for reuse. Replies are parsed by Gson into a Company, with an OkHttp disk cache in the
 * "dashboard" folder of the app cache directory.
 */
package com.dorvelin.paksimpackages.webservices;

import android.content.Context;

import com.dorvelin.paksimpackages.model.Company;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class DashboardAPI {

    /**
     * Ends with a slash so Retrofit resolves "getCompanies.php" beneath the output path instead of
     * replacing its last segment.
     */
    public static final String url="http://simpackages-api.example/simpackages/output/";
    public static CompanyPackages companyPackagesServices;

    public interface CompanyPackages{

        @GET("getCompanies.php")
        Call<Company> getCompany();



    }

    public static CompanyPackages getCompanyServices(Context context) {
        // Only the first call builds the service and reads the context, for its cache directory.
        if (companyPackagesServices == null) {
            Cache cache = new Cache(new File(context.getCacheDir(), "dashboard"), 10 * 1024 * 1024); // 10 MB

            OkHttpClient okHttp = new OkHttpClient.Builder().cache(cache).build();

            companyPackagesServices = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttp)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(CompanyPackages.class);
        }

        return companyPackagesServices;
    }

}
