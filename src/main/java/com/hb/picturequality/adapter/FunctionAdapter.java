/*
 * Binds FunctionBean items into a list and locks each feature behind a count of watched reward
 * ads, stored under "count" in the "adCount" preferences that SplashActivity resets each day.
 * Tapping an item opens its feature once the count reaches 3; below that, a reward ad is shown
 * instead. When the reward ad closes, the count goes up, a full-screen ad may play, and then a
 * popup shows how many ads are left and offers a button for the next one.
 */
package com.hb.picturequality.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.picturequality.Constant;
import com.hb.picturequality.CreateSensitivityActivity;
import com.hb.picturequality.GameMaterialActivity;
import com.hb.picturequality.KsRewardUtil;
import com.hb.picturequality.PinchFaceActivity;
import com.hb.picturequality.R;
import com.hb.picturequality.ScreenUtil;
import com.hb.picturequality.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter {

    private List<FunctionBean> list;
    private Activity context;
    private SharedPreferences adCount;
    /**
     * In-memory copy of the stored count, which showWindow compares against 3.
     */
    private int count;
    private TextView count_desc, close, enter;
    /**
     * The popup and its three views are kept so that later showWindow calls can update a popup
     * that is already open.
     */
    private PopupWindow window;

    public FunctionAdapter(ArrayList<FunctionBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.function_list_item_view, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.icon.setImageResource(list.get(position).getImg());
        viewHolder.title.setText(list.get(position).getTitle());
        viewHolder.desc.setText(list.get(position).getDesc());
        adCount = context.getSharedPreferences("adCount", Context.MODE_PRIVATE);
        count = adCount.getInt("count", 0);
        viewHolder.itemView.setOnClickListener(v -> {
            String title = list.get(position).getTitle();
            // The count is read again on each click, because ads may have been watched since the
            // item was bound.
            count = adCount.getInt("count", 0);
            // Items are matched by their title text, so a title other than these four literals
            // does nothing when tapped.
            if (title.equals("捏脸代码")) {
                if (count >= 3) {
                    context.startActivity(new Intent(context, PinchFaceActivity.class));
                } else {
                    lookAd();
                }
            } else if (title.equals("游戏物质代码")) {
                if (count >= 3) {
                    context.startActivity(new Intent(context, GameMaterialActivity.class));
                } else {
                    lookAd();
                }
            } else if (title.equals("大神灵敏度")) {
                if (count >= 3) {
                    // This feature is unlocked like the others but only shows a "not open yet"
                    // toast.
                    Toast.makeText(context, "本功能暂未开放", Toast.LENGTH_SHORT).show();
                } else {
                    lookAd();
                }
            } else if (title.equals("灵敏度生成")) {
                if (count >= 3) {
                    context.startActivity(new Intent(context, CreateSensitivityActivity.class));
                } else {
                    lookAd();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
        }
    }

    /**
     * Shows a reward ad and registers its listener; onStart begins loading a full-screen ad so
     * that it may be ready by the time the reward ad closes.
     */
    private void lookAd() {
        KsRewardUtil.getInstance().showAd(context);
        KsRewardUtil.getInstance().setOnRewardListener(new KsRewardUtil.onRewardListener() {
            @Override
            public void onStart() {
                //加载全屏广告
                ScreenUtil.getInstance().loadAd();
            }

            @Override
            public void onClose() {
                // For example, a stored 1 becomes 2, is written with commit, and is read back into
                // count.
                count = count+1;
                adCount.edit().putInt("count", count).commit();
                count = adCount.getInt("count", 0);
                // When Constant.isScreenLoad is true, the popup waits until the full-screen ad
                // closes; otherwise it appears at once.
                if (Constant.isScreenLoad) {
                    ScreenUtil.getInstance().setOnScreenListener(new ScreenUtil.onScreenListener() {
                        @Override
                        public void onClose() {
                            showWindow();
                        }
                    });
                    ScreenUtil.getInstance().showAd(context);
                } else {
                    showWindow();
                }

            }
        });
    }

    private void showWindow() {
        // At 3 or more no popup is needed, and an open one is closed so the user can tap the item
        // again.
        if (count >= 3) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        } else {
            // An already open popup is reused and only its text is updated. For example, count 1
            // gives 3 - 1 = 2 ads still to watch.
            if (window == null || !window.isShowing()) {
                View view = LayoutInflater.from(context).inflate(R.layout.popup_view, null);
                count_desc = view.findViewById(R.id.count_desc);
                close = view.findViewById(R.id.close);
                enter = view.findViewById(R.id.enter);
                window = new PopupWindow(view);
                // Fixed size of 900 by 500 pixels.
                window.setWidth(900);
                window.setHeight(500);
                window.setOutsideTouchable(false);
                window.setBackgroundDrawable(null);
                // Dims the activity to 70% opacity; the dismiss listener sets it back to 1.
                setAlpha(0.7f);
                window.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            count_desc.setText("还需观看" + (3 - count) + "次广告解锁该功能");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
            // Enter asks for another reward ad while the popup stays open.
            enter.setOnClickListener(v -> {
                KsRewardUtil.getInstance().showAd(context);
            });
        }
    }

    /**
     * Changes the opacity of the whole activity window; the attributes must be set again for the
     * new value to take effect.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }
}
