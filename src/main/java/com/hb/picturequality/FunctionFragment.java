/*
 * Builds the fixed list of four feature cards and hands it to FunctionAdapter inside a vertical
 * RecyclerView; MainActivity swaps this fragment in from the second navigation entry.
 */
package com.hb.picturequality;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.picturequality.adapter.FunctionAdapter;
import com.hb.picturequality.bean.FunctionBean;

import java.util.ArrayList;

/**
 * The feature cards. Their titles are the ones FunctionAdapter matches.
 */
public class FunctionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function, container, false);
        // The order here fixes adapter positions: FunctionFragmentTest taps by position, expecting
        // 0 to open pinch face, 1 game material, 2 to toast, and 3 to open sensitivity creation.
        ArrayList<FunctionBean> list = new ArrayList<>();
        list.add(new FunctionBean(R.mipmap.nielian, "捏脸代码", "热门角色的捏脸代码，一键复制"));
        list.add(new FunctionBean(R.mipmap.wuzi, "游戏物质代码", "常用游戏物资代码大全"));
        list.add(new FunctionBean(R.mipmap.dashen, "大神灵敏度", "大神同款灵敏度设置"));
        list.add(new FunctionBean(R.mipmap.shengcheng, "灵敏度生成", "按机型生成专属灵敏度"));
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // getActivity() is passed as the adapter's Activity, so the fragment must be attached when
        // this view is built.
        recycler.setAdapter(new FunctionAdapter(list, getActivity()));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }
}
