/*
 * Shows each Item as a TextView cell with its place text and a drawable above it. Tapping a cell
 * starts PlaceActivity with that place as the "city" extra. The adapter keeps the caller's list
 * itself, so items and getItemCount always read the same list.
 */
package com.dratara.phone.tracker.nearestplaces;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratara.phone.tracker.R;

import java.util.ArrayList;

public class RecycleviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Item> items;

    public RecycleviewAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // layout's root must be a TextView, since onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_place, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(item.place);
        // Resid goes in the top slot, and a 0 id leaves that slot without a drawable.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.Resid, 0, 0);
        // The listener is set again on every bind, so a recycled cell opens the item it currently
        // shows rather than an earlier one.
        cell.setOnClickListener(v -> context.startActivity(new Intent(context, PlaceActivity.class).putExtra("city", item.place)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
