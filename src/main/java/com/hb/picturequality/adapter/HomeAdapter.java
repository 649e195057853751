/*
 * Binds each HomeBean to a big_list_item_view: its title goes into title, and one
 * small_list_item_view per ListBean is inflated into the frame container on every bind. The
 * adapter keeps the caller's list and Activity, and getItemCount follows that list's current size.
 */
package com.hb.picturequality.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.picturequality.R;
import com.hb.picturequality.bean.HomeBean;
import com.hb.picturequality.bean.ListBean;

import java.util.List;

/**
 * Home list: each HomeBean is a section (its title over a grid of its items), each ListBean an
 * icon with its label.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private List<HomeBean> list;
    private Activity context;

    public HomeAdapter(List<HomeBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row RecyclerView's layout params;
        // RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.big_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        // Holders are reused for other positions, so without clearing, a rebound row would show
        // the previous section's items before its own.
        holder.items.removeAllViews();
        for (ListBean bean : list.get(position).getList()) {
            // Passing holder.items as parent lets each item take that container's layout params;
            // addView then attaches it.
            View item = LayoutInflater.from(context).inflate(R.layout.small_list_item_view, holder.items, false);
            ((ImageView) item.findViewById(R.id.icon)).setImageResource(bean.getImg());
            ((TextView) item.findViewById(R.id.title)).setText(bean.getName());
            holder.items.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * title and the frame container are looked up once per holder rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ViewGroup items;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            items = itemView.findViewById(R.id.frame);
        }
    }
}
