/*
 * Lists the packages for one company and service, chosen by the "coid" and "sid" arguments.
 * onCreateView finds the list and message views, reads both ids and starts getPackages. The
 * Retrofit callback either refills package_list and binds it through a new CallPackagesRVAdapter
 * in a vertical list, or shows the msg view when no package list arrives. A failed call shows the
 * error text in a short toast. The action bar title is not changed here.
 */
package com.dorvelin.paksimpackages.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvelin.paksimpackages.R;
import com.dorvelin.paksimpackages.adapter.CallPackagesRVAdapter;
import com.dorvelin.paksimpackages.model.Package;
import com.dorvelin.paksimpackages.model.Package_;
import com.dorvelin.paksimpackages.webservices.PackageAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesFragment extends Fragment {

    CallPackagesRVAdapter callPackagesRVAdapter;


    RecyclerView packageRecyclerview;

    /**
     * Cleared before each refill, so repeated responses replace the list rather than append to it.
     */
    List<Package_> package_list = new ArrayList<>();

    TextView msg;

    int sid;
    int coid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages, container, false);

        packageRecyclerview = view.findViewById(R.id.packageRecyclerview);

        msg = view.findViewById(R.id.msg);

        Bundle bundle = this.getArguments();

        coid = bundle.getInt("coid");
        // A missing key reads as 0 through Bundle.getInt, and that 0 is sent as the id.
        sid = bundle.getInt("sid");

        getPackages(coid, sid);

        return view;
    }

    void getPackages(int coid, int sid) {

        Call<Package> packageCall = PackageAPI.getCompanySimPackages(getContext()).getCompanyPackages(coid, sid);
        packageCall.enqueue(new Callback<Package>() {
            @Override
            public void onResponse(Call<Package> call, Response<Package> response) {

                Package packages = response.body();

                // A null body, as Retrofit gives for an error status, or a missing list leads to
                // msg. An empty list binds an empty adapter and keeps msg hidden.
                if(packages != null && packages.getPackages() != null){

                    package_list.clear();
                    package_list.addAll(packages.getPackages());

                    callPackagesRVAdapter = new CallPackagesRVAdapter(getContext(), package_list );
                    packageRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                    packageRecyclerview.setAdapter(callPackagesRVAdapter);
                    callPackagesRVAdapter.notifyDataSetChanged();


                } else {

                    msg.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<Package> call, Throwable t) {

                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
