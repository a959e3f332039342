/*
 * Lists membership products with their name and yuan price, and highlights one row through the
 * item view's selected state. Tapping a row stores its position and redraws the list, so at most
 * one row looks selected.
 */
package com.fensazo.ypbjq.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.R;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    private final int layoutId;
    private final List<Gds> data;
    private final RecyclerView recyclerView;
    /**
     * Starts at 0, so the first product is highlighted before any tap.
     */
    private int selected;

    public VipAdapter(int layoutId, List<Gds> data, RecyclerView recyclerView) {
        this.layoutId = layoutId;
        this.data = data;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // notifyDataSetChanged rebinds every row, so the previously chosen row loses its
            // selected state.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
        // For example, a price of 30 shows as ￥30.
        holder.price.setText("￥" + data.get(position).getPrice());
        holder.itemView.setSelected(position == selected);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
