/*
 * Shows one company's services as cards with an icon and a name, and a tap opens a
 * PackagesFragment for that service. The service id and its company id reach that fragment through
 * its arguments, under sid and coid. Views are looked up once per holder, and each bind sets the
 * text, starts the icon load and sets a new click handler.
 */
package com.dorvelin.paksimpackages.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.dorvelin.paksimpackages.R;
import com.dorvelin.paksimpackages.fragments.PackagesFragment;
import com.dorvelin.paksimpackages.model.Service_;

import java.util.List;

public class ServicesRVAdapter extends RecyclerView.Adapter<ServicesRVAdapter.ServicesViewHolder> {
    Context mContext;
    List<Service_> serviceList;

    public ServicesRVAdapter(Context mContext, List<Service_> serviceList) {
        this.mContext = mContext;
        this.serviceList = serviceList;
    }

    /**
     * Holds the looked-up views of one service_item row so they can be reused on every bind.
     */
    public class ServicesViewHolder extends RecyclerView.ViewHolder {
        ImageView serviceIcon;
        MaterialCardView serviceCardView;
        TextView serviceTitle;

        public ServicesViewHolder(View view) {
            super(view);
            this.serviceIcon = view.findViewById(R.id.serviceIcon);
            this.serviceTitle = view.findViewById(R.id.serviceTitle);
            this.serviceCardView = view.findViewById(R.id.serviceCardview);
        }
    }

    @Override
    public ServicesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating from mContext applies that context's theme rather than the parent's, and
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ServicesViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.service_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ServicesViewHolder servicesViewHolder, int position) {
        final Service_ service_ = this.serviceList.get(position);
        servicesViewHolder.serviceTitle.setText(service_.getServiceName());
        // Glide loads the icon as a bitmap tied to mContext's lifecycle and caches it on disk, so
        // rebinding a row does not download it again.
        Glide.with(this.mContext).asBitmap().load(service_.getServiceIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(servicesViewHolder.serviceIcon);
        servicesViewHolder.serviceCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The listener captures the service bound now, so a tap on a recycled card sends
                // the ids of the service that card shows.
                bundle.putInt("sid", service_.getServiceId());
                bundle.putInt("coid", service_.getCoId());
                PackagesFragment packagesFragment = new PackagesFragment();
                // The back stack entry PACKAGE lets Back return to the services list, and the tag
                // PACKAGE_FRAGMENT makes the fragment findable by tag. The view's context must be
                // an AppCompatActivity, or the cast throws.
                packagesFragment.setArguments(bundle);
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, packagesFragment, "PACKAGE_FRAGMENT").addToBackStack("PACKAGE").commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list's size at the moment of each call.
        return this.serviceList.size();
    }
}
