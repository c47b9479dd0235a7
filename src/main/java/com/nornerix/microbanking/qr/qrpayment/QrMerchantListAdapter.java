/*
 * Lists merchant images. updateImageData replaces the held paths and redraws every row. Each row
 * is one ImageView that Glide fills from the API base URL plus the row's path, with the bank logo
 * shown until the image loads.
 */
package com.nornerix.microbanking.qr.qrpayment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class QrMerchantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> imageUrls = new ArrayList<>();

    public QrMerchantListAdapter(Context context) {
        this.context = context;
    }

    public void updateImageData(List<String> urls) {
        // Clearing first makes this a replace, not an append; a null list throws in addAll.
        imageUrls.clear();
        imageUrls.addAll(urls);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass; the root of item_qr_merchant must be
        // an ImageView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qr_merchant, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Plain concatenation, read at each bind: BASE_URL ends with a slash, so a path like
        // images/cafe-logo.png must not start with one.
        Glide.with(context).load(NetworkUtil.BASE_URL + imageUrls.get(position))
                .placeholder(R.drawable.mbank_logo)
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
