/*
 * Gates several home-screen features behind three watched reward ads, kept as "count" in the
 * "adCount" preferences. onCreateView reads that count, binds the views, fills the list, wires the
 * clicks, shows an interstitial, and preloads a reward ad while fewer than three are counted. A
 * gated tap below three goes to lookAd, which registers a reward listener and plays the reward ad.
 * A verified close raises and saves the count, may show an interstitial, then calls showWindow,
 * whose popup shows how many ads remain. The start button checks overlay permission, asks for
 * confirmation, adds a draggable floating window and launches another installed package.
 */
package com.hb.picturequality;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.picturequality.adapter.HomeAdapter;
import com.hb.picturequality.bean.HomeBean;
import com.hb.picturequality.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private ImageView course_img;
    private LinearLayout pinch_face, big_sensitivity, create_sensitivity, game_material;
    private TextView start;
    private RecyclerView recycler;
    private List<HomeBean> list = new ArrayList<>();
    private TextView count_desc, close, enter;
    private PopupWindow window;
    private int count = 0;
    private SharedPreferences adCount;
    private String TAG = "HomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The count is read from preferences, so views watched in earlier sessions still count.
        adCount = getActivity().getSharedPreferences("adCount", Context.MODE_PRIVATE);
        count = adCount.getInt("count", 0);
        Log.e(TAG, "onCreateView: " + count);
        initView(view);
        initData();
        initClick();
        //插屏广告
        ScreenUtil.getInstance().loadAd();
        ScreenUtil.getInstance().showAd(getActivity());
        if (count < 3)
            KsRewardUtil.getInstance().loadAd();
        return view;
    }

    /**
     * Returns true below API 23, when overlay permission is already granted, or when no activity
     * handles the settings intent. Otherwise it shows a toast, opens the overlay settings with
     * request code 200 and returns false.
     */
    protected boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                //若未授权则请求权限
                Toast.makeText(getActivity(), "需要悬浮窗权限", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageManager() == null ? "" : "package:" + getActivity().getPackageName()));

                //检测是否有页面可活动
                PackageManager manager = getActivity().getPackageManager();
                // Only a resolvable intent is started, since starting one that nothing handles
                // throws ActivityNotFoundException; with no match the method falls through to
                // true.
                List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos != null && !infos.isEmpty()) {
                    startActivityForResult(intent, 200);
                    return false;
                }
            }
        }
        return true;
    }

    private void initClick() {
        start.setOnClickListener((v) -> {
            //检查悬浮窗
             if (checkOverlayPermission()) {
                 // The dialog appears only when DataFileUtil.isAvilible reports the target package
                 // present; otherwise a short toast is shown and nothing is launched.
                 if (DataFileUtil.isAvilible("com.tencent.tmgp.pubgmhd",getContext())) {
                     new AlertDialog.Builder(getActivity())
                             .setTitle("提示")
                             .setMessage("每次从该应用点击加速启动才能加速成功")
                             .setNegativeButton("取消", null)
                             .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     // The floating window is added before the other app is
                                     // launched, so as an overlay it stays drawn above that app;
                                     // each confirm adds one more window.
                                     initWindow();
                                     Intent intent =
                                             getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.tmgp.pubgmhd");
                                     if (intent != null) {
                                         // setFlags replaces every flag on the launch intent with
                                         // FLAG_ACTIVITY_NEW_TASK, so the target app opens in its
                                         // own task.
                                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                         startActivity(intent);
                                     }
                                 }
                             })
                             .show();
                 }else {
                     Toast.makeText(getContext(),"未检测到此应用",Toast.LENGTH_SHORT).show();
                 }
             }else {
                 // Reached when checkOverlayPermission returned false; this opens the overlay
                 // settings for this package with request code 100.
                 Intent mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                 mIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                 startActivityForResult(mIntent, 100);
             }

        });
        // Each gated entry rereads the count from preferences, because lookAd's callback changes
        // it between taps. With count 2 a tap runs lookAd; with count 3 and an attached activity
        // it opens the screen.
        course_img.setOnClickListener((v) -> {
            count = adCount.getInt("count", 0);
            if (count < 3 || getActivity() == null) {
                lookAd();
            } else {
                startActivity(new Intent(getActivity(), CourseActivity.class));
            }
        });
        pinch_face.setOnClickListener((v) -> {
            count = adCount.getInt("count", 0);
            if (count < 3 || getActivity() == null) {
                lookAd();
            } else {
                startActivity(new Intent(getActivity(), PinchFaceActivity.class));
            }
        });
        game_material.setOnClickListener((v) -> {
            count = adCount.getInt("count", 0);
            if (count < 3 || getActivity() == null) {
                lookAd();
            } else {
                startActivity(new Intent(getActivity(), GameMaterialActivity.class));
            }
        });
        big_sensitivity.setOnClickListener((v) -> {
            count = adCount.getInt("count", 0);
            if (count < 3 || getActivity() == null) {
                lookAd();
            } else {
                // Even after unlocking, this entry only shows a toast and opens no screen.
                Toast.makeText(getActivity(), "本功能暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
        create_sensitivity.setOnClickListener((v) -> {
            count = adCount.getInt("count", 0);
            if (count < 3 || getActivity() == null) {
                lookAd();
            } else {
                startActivity(new Intent(getActivity(), CreateSensitivityActivity.class));
            }
        });
    }

    /**
     * The listener goes on the shared KsRewardUtil instance and replaces any earlier one. Its
     * onClose is only called after the reward condition was reached, so skipped ads add nothing.
     */
    private void lookAd() {
        KsRewardUtil.getInstance().setOnRewardListener(new KsRewardUtil.onRewardListener() {
            @Override
            public void onClose() {
                count++;
                // commit writes synchronously before the reread, so the gated clicks see the new
                // value at once. Example: count 1 becomes 2 and is stored.
                adCount.edit().putInt("count", count).commit();
                count = adCount.getInt("count", 0);
                // Constant.isScreenLoad is set by ScreenUtil's load callbacks. When true, the
                // popup waits until the interstitial closes; otherwise it appears at once.
                if (Constant.isScreenLoad) {
                    //插屏广告
                    ScreenUtil.getInstance().setOnScreenListener(new ScreenUtil.onScreenListener() {
                        @Override
                        public void onClose() {
                            showWindow();
                        }
                    });
                    ScreenUtil.getInstance().showAd(getActivity());
                } else {
                    showWindow();
                }

            }

            @Override
            public void onStart() {
                // Playback of the reward video starting is used to request a fresh interstitial,
                // so one can be ready when the reward ad closes.
                ScreenUtil.getInstance().loadAd();
            }
        });
        KsRewardUtil.getInstance().showAd(getActivity());
    }

    /**
     * At three or more watched ads any open popup is dismissed and nothing new is shown, since the
     * gated taps now open their screens.
     */
    private void showWindow() {
        if (count >= 3) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        } else {
            // A new popup is built and shown when none is showing. An open one is reused, and
            // only its text and listeners are updated.
            if (window == null || !window.isShowing()) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popup_view, null);
                count_desc = inflate.findViewById(R.id.count_desc);
                close = inflate.findViewById(R.id.close);
                enter = inflate.findViewById(R.id.enter);
                window = new PopupWindow(inflate);
                // Width and height are raw pixels, not density-independent units.
                window.setWidth(900);
                window.setHeight(500);
                window.setOutsideTouchable(false);
                window.setBackgroundDrawable(null);
                // The whole activity window is dimmed to 0.7 while the popup shows; the dismiss
                // listener below puts it back to 1.
                setAlpha(0.7f);
                window.showAtLocation(inflate, Gravity.CENTER, 0, 0);
            }
            // Shows the remaining number as 3 minus count; with count 1 the text asks for 2 more
            // views.
            count_desc.setText("还需观看" + (3 - count) + "次广告解锁该功能");
            // Listeners are set again on every call so they act on the current window field,
            // whether the popup was just built or reused.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1);
                }
            });
            //点击确定观看广告
            enter.setOnClickListener((v) -> {
                // The listener from lookAd is still registered, so a verified view here raises the
                // count again and calls showWindow, which updates the text or closes the popup at
                // three.
                KsRewardUtil.getInstance().showAd(getActivity());
            });
        }
    }

    /**
     * Builds two fixed sections for the home list, in place of those of an earlier view. Each
     * ListBean pairs an icon with a label.
     */
    private void initData() {
        ArrayList<ListBean> faceList = new ArrayList<>();
        ArrayList<ListBean> wearList = new ArrayList<>();

        faceList.add(new ListBean(R.mipmap.game_arknights, "流畅120帧"));
        faceList.add(new ListBean(R.mipmap.game_azurlane, "超高清120帧"));
        faceList.add(new ListBean(R.mipmap.game_bhxy, "抗锯齿120帧"));
        faceList.add(new ListBean(R.mipmap.game_cywl, "全部画质"));
        faceList.add(new ListBean(R.mipmap.game_fate_grand_order, "超高音质"));
        faceList.add(new ListBean(R.mipmap.game_icey, "超级陀螺仪"));

        wearList.add(new ListBean(R.mipmap.game_arknights, "衣服美化"));
        wearList.add(new ListBean(R.mipmap.game_azurlane, "载具美化"));
        wearList.add(new ListBean(R.mipmap.game_bhxy, "枪械美化"));

        list.clear();
        list.add(new HomeBean("画质修改", faceList));
        list.add(new HomeBean("美化专区", wearList));
        HomeAdapter homeAdapter = new HomeAdapter(list, getActivity());

        recycler.setAdapter(homeAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        homeAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        course_img = view.findViewById(R.id.course_img);
        pinch_face = view.findViewById(R.id.pinch_face);
        big_sensitivity = view.findViewById(R.id.big_sensitivity);
        create_sensitivity = view.findViewById(R.id.create_sensitivity);
        game_material = view.findViewById(R.id.game_material);
        start = view.findViewById(R.id.start);
        recycler = view.findViewById(R.id.recycler);
    }

    /**
     * Changes the alpha of the host activity's whole window, not only the popup, and needs the
     * fragment to be attached.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().setAttributes(attributes);
    }




    /**
     * Adds a 150 by 150 floating view at offset (100, 50) that can be dragged. Its close button
     * removes it and adds an 800 by 150 bar from window_dismiss_view, and either of that bar's two
     * texts removes the bar.
     */
    private void initWindow() {
        //创建窗口管理器
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        //创建视图
        View windowView = LayoutInflater.from(getActivity()).inflate(R.layout.window_view, null);
        ImageView close = windowView.findViewById(R.id.close);

        //窗口参数
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; earlier releases take
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input and focus with the app underneath;
        // FLAG_LAYOUT_IN_SCREEN lays the window out against the full screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // A format with an alpha channel lets translucent parts of the layout blend over the app
        // below.
        params.format = PixelFormat.RGBA_8888;
        //窗口大小
        params.width = 150;
        params.height = 150;

        // Starting offset; the touch listener keeps adding drag deltas to these same fields.
        params.x = 100;
        params.y = 50;
        //显示View
        windowManager.addView(windowView, params);


        //给悬浮窗添加touch事件
        windowView.setOnTouchListener(new View.OnTouchListener() {

            // Last raw screen position seen, updated on every move, so each move adds only the
            // distance since the previous event.
            private int x;
            private int y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //  getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowX = (int) event.getRawX();
                        int nowY = (int) event.getRawY();
                        // Example: down at (300, 400), then a move to (310, 390), shifts the
                        // window by (+10, -10), from (100, 50) to (110, 40).
                        int movedX = nowX - x;
                        int movedY = nowY - y;
                        x = nowX;
                        y = nowY;
                        params.x = params.x + movedX;
                        params.y = params.y + movedY;
                        windowManager.updateViewLayout(v, params);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // The bar is inflated once here, so the close handler reuses this same view and its two
        // texts.
        View dismissView = LayoutInflater.from(getActivity()).inflate(R.layout.window_dismiss_view, null);
        TextView text_hint = dismissView.findViewById(R.id.text_hint);
        TextView text_dismiss = dismissView.findViewById(R.id.text_dismiss);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating view is removed before the bar is added, so the close button cannot
                // be tapped twice on the same window.
                windowManager.removeView(windowView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                }

                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

                params.format = PixelFormat.RGBA_8888;
                //窗口大小
                params.width = 800;
                params.height = 150;

                params.x = 100;
                params.y = 50;

                // Either text only removes the bar; neither does anything else.
                text_hint.setOnClickListener(clicked -> {
                    windowManager.removeView(dismissView);
                });
                text_dismiss.setOnClickListener(clicked -> {
                    windowManager.removeView(dismissView);
                });
                windowManager.addView(dismissView, params);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visible stretch is counted once.
        MobclickAgent.onPageStart("HomeFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }
}
