/*
 * Loads the company list into a two-column grid and shows an interstitial ad on an item click, if
 * one is ready. onCreateView finds the grid and progress bar and enqueues getCompany. It sets the
 * app name as the title when the container holds a HomeFragment, then creates and loads the
 * interstitial. The response callback builds a DashboardRVAdapter over dashboardItems, and its
 * click handler reads mInterstitialAd, so the list and the ad share the fragment's fields. The ad
 * listener loads a fresh ad each time one is closed. The progress bar hides only once a response
 * body arrives.
 */
package com.dorvelin.paksimpackages.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvelin.paksimpackages.MainActivity;
import com.dorvelin.paksimpackages.R;
import com.dorvelin.paksimpackages.adapter.DashboardRVAdapter;
import com.dorvelin.paksimpackages.model.Company;
import com.dorvelin.paksimpackages.model.Company_;
import com.dorvelin.paksimpackages.webservices.DashboardAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    RecyclerView recyclerView;

    ProgressBar progressBar;

    DashboardRVAdapter dashboardRVAdapter;

    List<Company_> dashboardItems = new ArrayList<>();

    /**
     * Read by the item click handler at click time, which comes after onCreateView has assigned it
     * below.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);


        recyclerView = view.findViewById(R.id.recylcerview);

        progressBar = view.findViewById(R.id.progressbar);

        getCompany();

        // The title is set only when the fragment in fragmentContainer is a HomeFragment;
        // otherwise the action bar keeps whatever title it had.
        Fragment currentfragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (currentfragment instanceof HomeFragment) {

            ((MainActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getContext().getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        // A shown interstitial cannot be shown again, so onAdClosed requests a new one and the
        // next click can show an ad once it loads. The other overrides add nothing beyond super.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

        return view;
    }


    private void getCompany() {

        Call<Company> companyCall = DashboardAPI.getCompanyServices(getContext()).getCompany();
        companyCall.enqueue(new Callback<Company>() {
            @Override
            public void onResponse(Call<Company> call, Response<Company> response) {

                Company company = response.body();

                // An error status comes without a body, and is shown as a failure is.
                if(company == null){
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The list field outlives the view, so companies are added only while it is empty
                // and the answer holds them. A later response never duplicates them, and it never
                // refreshes them either.
                if(dashboardItems.isEmpty() && company.getCompanies() != null){

                    dashboardItems.addAll(company.getCompanies());


                }



                // A new adapter is built on each non-null body. This happens even when companies
                // was null and the list stayed empty, which gives an empty grid.
                dashboardRVAdapter = new DashboardRVAdapter(getContext(), dashboardItems, new DashboardRVAdapter.ClickCallback() {
                    @Override
                    public void onItemClick(int position) {

                        // When no ad has loaded yet, the click does nothing here.
                        if(mInterstitialAd.isLoaded()){

                            mInterstitialAd.show();

                        }
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                dashboardRVAdapter.notifyDataSetChanged();
                // RecyclerView rejects setHasStableIds once the adapter has observers, so this
                // must come before setAdapter.
                dashboardRVAdapter.setHasStableIds(true);
                recyclerView.setAdapter(dashboardRVAdapter);
                // On a null body or a failed call this line is not reached and the progress bar
                // stays visible.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<Company> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
