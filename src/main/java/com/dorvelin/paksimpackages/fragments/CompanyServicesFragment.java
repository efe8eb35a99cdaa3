/*
 * Shows the services of one company, picked by the "coid" argument, and titles the action bar with
 * the "company" argument followed by " Sim Packages". onCreateView inflates the layout, reads both
 * arguments, finds the list and message views, then starts getServices. The Retrofit callback does
 * one of two things. It fills service_list and binds it through a new ServicesRVAdapter in a
 * vertical list, or it reveals the msg view when the response carries no services. A failed call
 * only shows the error text in a short toast.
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

import com.dorvelin.paksimpackages.MainActivity;
import com.dorvelin.paksimpackages.R;
import com.dorvelin.paksimpackages.adapter.ServicesRVAdapter;
import com.dorvelin.paksimpackages.model.Service;
import com.dorvelin.paksimpackages.model.Service_;
import com.dorvelin.paksimpackages.webservices.ServicesAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyServicesFragment extends Fragment {

    RecyclerView servicesRecyclerview;

    /**
     * Kept for the fragment's lifetime. Each good response clears it first, so a second answer
     * replaces the list instead of appending to it.
     */
    List<Service_> service_list = new ArrayList<>();

    ServicesRVAdapter servicesRVAdapter;

    TextView msg;

    int coid;
    String companyTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_services, container, false);

        Bundle bundle = this.getArguments();

        companyTitle = bundle.getString("company");
        // Bundle.getInt returns 0 when "coid" is absent, so the request then goes out with company
        // id 0.
        coid = bundle.getInt("coid");

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(companyTitle + " Sim Packages");

        servicesRecyclerview = view.findViewById(R.id.servicesRecyclerview);

        msg = view.findViewById(R.id.msg);

        // The fetch runs after both views are found, because its callback writes to
        // servicesRecyclerview and msg.
        getServices(coid);

        return view;
    }

    void getServices(int coid) {

        Call<Service> serviceCall = ServicesAPI.getCompanyServices(getContext()).getCompanyServices(coid);
        serviceCall.enqueue(new Callback<Service>() {
            @Override
            public void onResponse(Call<Service> call, Response<Service> response) {

                Service service = response.body();

                // Retrofit gives a null body for an error status, so such replies reach the else
                // branch. A present but empty list still builds an empty adapter and leaves msg
                // hidden.
                if(service != null && service.getServices() != null){

                     service_list.clear();
                     service_list.addAll(service.getServices());

                    servicesRVAdapter = new ServicesRVAdapter(getContext(), service_list );
                    servicesRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                    servicesRecyclerview.setAdapter(servicesRVAdapter);
                    servicesRVAdapter.notifyDataSetChanged();


                } else {

                    msg.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<Service> call, Throwable t) {

                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
