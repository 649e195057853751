/*
 * Shows a list of pinch face entries, one pinch_face_item_view per entry with its name in title
 * and its code in code.
 */
package com.hb.picturequality.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.picturequality.R;
import com.hb.picturequality.bean.PinchFaceBean;

import java.util.List;

/**
 * The pinch face codes of one tag: each entry's name and code.
 */
public class PinchFaceAdapter extends RecyclerView.Adapter<PinchFaceAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference; changes to it need a notify call before the rows
     * follow.
     */
    private List<PinchFaceBean.DataBean> list;
    private Activity context;

    /**
     * The type argument is accepted but not stored, so the rows show exactly the given list.
     */
    public PinchFaceAdapter(List<PinchFaceBean.DataBean> list, String type, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pinch_face_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position indexes straight into the list, so its order is the order on screen.
        holder.title.setText(list.get(position).getName());
        holder.code.setText(list.get(position).getCode());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both text views are found once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, code;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            code = itemView.findViewById(R.id.code);
        }
    }
}
