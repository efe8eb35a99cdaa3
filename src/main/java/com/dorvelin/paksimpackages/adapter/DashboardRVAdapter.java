/*
 * Shows companies as cards with a name and logo. A tap first reports the row's position to the
 * ClickCallback given at construction, then replaces the current fragment with a
 * CompanyServicesFragment for that company. The company name and id reach that fragment through
 * its arguments, under the keys company and coid. The tap handler needs the row's context to be an
 * AppCompatActivity whose layout holds fragmentContainer.
 */
package com.dorvelin.paksimpackages.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dorvelin.paksimpackages.R;
import com.dorvelin.paksimpackages.fragments.CompanyServicesFragment;
import com.dorvelin.paksimpackages.model.Company_;

import java.util.List;

public class DashboardRVAdapter extends RecyclerView.Adapter<DashboardRVAdapter.DashboardViewHolder> {
    Context mContext;
    List<Company_> dashboardItemlist;
    private ClickCallback callback;

    /**
     * Lets the host react to a tap before the fragment transaction runs, and it receives the
     * position bound to that row.
     */
    public interface ClickCallback {
        void onItemClick(int position);
    }

    public DashboardRVAdapter(Context mContext, List<Company_> dashboardItemlist, ClickCallback callback) {
        this.mContext = mContext;
        this.dashboardItemlist = dashboardItemlist;
        this.callback = callback;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DashboardViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.dashboard_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder dashboardViewHolder, final int position) {
        final Company_ company_ = this.dashboardItemlist.get(position);
        dashboardViewHolder.tvTitle.setText(company_.getCoName());
        // Glide loads the logo as a bitmap tied to mContext's lifecycle. DiskCacheStrategy.ALL
        // keeps both the fetched and the resized image on disk, so rows scrolled back into view
        // need no new download.
        Glide.with(this.mContext).asBitmap().load(company_.getCoLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(dashboardViewHolder.coLogo);
        dashboardViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first, so the host sees the tap before the services fragment
                // replaces the current one.
                DashboardRVAdapter.this.callback.onItemClick(position);
                Bundle bundle = new Bundle();
                bundle.putString("company", company_.getCoName());
                bundle.putInt("coid", company_.getCoId());
                CompanyServicesFragment companyServicesFragment = new CompanyServicesFragment();
                // Adding the replacement to the back stack named SERVICES lets Back return to this
                // list. The cast in the next step throws if the view's context is not an
                // AppCompatActivity.
                companyServicesFragment.setArguments(bundle);
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, companyServicesFragment, "SERVICES_FRAGMENT").addToBackStack("SERVICES").commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.dashboardItemlist.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Only passes the flag on, and the ids from getItemId are used only when true is passed
        // here.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so row 3 has id 3 and an id follows the slot, not the company in
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder made for row 2 is reused only for row 2
        // and no holder is shared between rows.
        return position;
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        ImageView coLogo;
        MaterialTextView tvTitle;

        public DashboardViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.cardView = view.findViewById(R.id.cvDashboardItem);
            this.coLogo = view.findViewById(R.id.coLogo);
        }
    }
}
