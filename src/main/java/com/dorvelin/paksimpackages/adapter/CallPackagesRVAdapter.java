/*
 * Shows a list of call packages as cards, fills each row from one Package_ and lets the user dial
 * that package's activation code. The list passed in is kept by reference and read on every bind
 * and count query, so changes to it appear only after the adapter is notified. Each holder looks
 * up its views once when it is created, and onBindViewHolder then only fills them and sets the
 * button's click handler.
 */
package com.dorvelin.paksimpackages.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dorvelin.paksimpackages.R;
import com.dorvelin.paksimpackages.model.Package_;

import java.util.List;

public class CallPackagesRVAdapter extends RecyclerView.Adapter<CallPackagesRVAdapter.CallPackagesViewHolder> {
    Context mContext;
    List<Package_> packagesList;

    public CallPackagesRVAdapter(Context mContext, List<Package_> packagesList) {
        this.mContext = mContext;
        this.packagesList = packagesList;
    }

    /**
     * Keeps the row's views so that rebinding a recycled row does not search the layout again.
     */
    public class CallPackagesViewHolder extends RecyclerView.ViewHolder {
        MaterialButton cpBtnActivation;
        TextView cpPackageName;
        TextView cpDuration;
        TextView cpVolume;
        TextView cpActivation;
        TextView cpDeactivation;
        TextView cpRemaining;
        TextView cpInfoString;
        TextView cpPrice;

        public CallPackagesViewHolder(View view) {
            super(view);
            this.cpPackageName = view.findViewById(R.id.cpTitle);
            this.cpDuration = view.findViewById(R.id.cpDuration);
            this.cpVolume = view.findViewById(R.id.cpVolume);
            this.cpActivation = view.findViewById(R.id.cpActivation);
            this.cpDeactivation = view.findViewById(R.id.cpDeactivation);
            this.cpInfoString = view.findViewById(R.id.cpInfoString);
            this.cpRemaining = view.findViewById(R.id.cpRemaining);
            this.cpPrice = view.findViewById(R.id.cpPrice);
            this.cpBtnActivation = view.findViewById(R.id.cpBtnActivate);
        }
    }

    @Override
    public CallPackagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params, while RecyclerView
        // attaches the row itself.
        return new CallPackagesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.call_package_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CallPackagesViewHolder callPackagesViewHolder, int position) {
        final Package_ package_ = this.packagesList.get(position);
        callPackagesViewHolder.cpPackageName.setText(package_.getPackageTitle());
        callPackagesViewHolder.cpDuration.setText(package_.getPackageDuration());
        callPackagesViewHolder.cpVolume.setText(package_.getPackageDescription());
        callPackagesViewHolder.cpActivation.setText(package_.getPackageActivation());
        callPackagesViewHolder.cpDeactivation.setText(package_.getPackageDeactivation());
        callPackagesViewHolder.cpRemaining.setText(package_.getPackageRemaining());
        callPackagesViewHolder.cpInfoString.setText(package_.getPackageInfoString());
        // A fixed currency prefix goes before the price, so a price of 500 reads "PKR 500".
        callPackagesViewHolder.cpPrice.setText("PKR " + package_.getPackagePrice());
        // Each bind sets a new listener over the old one, so a recycled button always dials the
        // package it now shows.
        callPackagesViewHolder.cpBtnActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer prefilled with the activation code
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Encoding keeps '#' from being read as a URI fragment, so an activation code of
                // *123# becomes tel:*123%23. ACTION_DIAL only fills in the dialer and places no
                // call.
                intent.setData(Uri.parse("tel:" + Uri.encode(package_.getPackageActivation())));
                CallPackagesRVAdapter.this.mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size at the moment of each call.
        return this.packagesList.size();
    }
}
