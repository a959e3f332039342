/*
 * Binds a list of Song rows, each showing a name and a playing indicator driven by the Song's
 * flag. Click listeners on four views per row are attached once per holder. Each reports the
 * tapped view, that row's indicator and the current adapter position, so one listener can tell
 * actions apart by the view's id. A payload of R.id.item_true rebinds only the indicator, which
 * lets callers toggle it without touching the name.
 */
package com.fensazo.ypbjq.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;

import java.util.Collections;
import java.util.List;

public class MediaLibraryAdapter extends RecyclerView.Adapter<MediaLibraryAdapter.ViewHolder> {
    /**
     * Every layout passed in must contain all four ids, because findViewById results are used
     * without a null check.
     */
    private static final int[] CLICK_IDS = {R.id.item_click, R.id.uuuu, R.id.iiii, R.id.donghua};
    private final Context context;
    private final int layoutId;
    /**
     * Kept by reference, so changes to the caller's list appear after a notify call.
     */
    private final List<Song> songs;
    private OnItemClickListener onItemClickListener;

    /**
     * view is the tapped view, indicator the row's playing indicator.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, TextView indicator, int position);
    }

    public MediaLibraryAdapter(Context context, int layoutId, List<Song> songs) {
        this.context = context;
        this.layoutId = layoutId;
        this.songs = songs;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        for (int id : CLICK_IDS) {
            holder.itemView.findViewById(id).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at click time, not bind time, so a recycled holder
                    // reports the row it shows now; during layout changes it can be NO_POSITION,
                    // which is -1.
                    onItemClickListener.onItemClick(v, holder.indicator, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // For example, notifyItemChanged(2, R.id.item_true) leaves row 2's name alone and only
        // shows or hides its indicator.
        if (!payloads.contains(R.id.item_true)) {
            holder.name.setText(songs.get(position).getName());
        }
        holder.indicator.setVisibility(songs.get(position).isXianshi() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A full bind goes through the payload version with an empty list, so both the name and
        // the indicator are set.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView indicator;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.iiii);
            indicator = itemView.findViewById(R.id.item_true);
        }
    }
}
