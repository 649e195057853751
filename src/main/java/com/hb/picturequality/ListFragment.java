/*
 * Shows, in a two-column grid, the entries of a PinchFaceBean data list whose tag equals this
 * fragment's type. The two-argument constructor stores both values in fields and in the arguments
 * bundle. onCreateView falls back to the arguments when the fields are null, as after the
 * framework recreates the fragment through the empty constructor.
 */
package com.hb.picturequality;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.picturequality.adapter.PinchFaceAdapter;
import com.hb.picturequality.bean.PinchFaceBean;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {
    private String type;
    private List<PinchFaceBean.DataBean> data;

    public ListFragment() {
    }

    public ListFragment(String type, List<PinchFaceBean.DataBean> data) {
        this.data = data;
        this.type = type;
        // Also kept in the arguments, from which a fragment that the framework restores reads them.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        // Copied into an ArrayList because putSerializable needs a Serializable value.
        arguments.putSerializable("data", new ArrayList<>(data));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        if (data == null) {
            type = getArguments().getString("type");
            data = (List<PinchFaceBean.DataBean>) getArguments().getSerializable("data");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView recycler = view.findViewById(R.id.recycler);
        List<PinchFaceBean.DataBean> beans = new ArrayList<>();
        // Keeps entries whose tag equals type; for type "A" and tags A, B, A, two entries remain.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTag().equals(type)) {
                beans.add(data.get(i));
            }
        }
        PinchFaceAdapter pinchFaceAdapter = new PinchFaceAdapter(beans, type, getActivity());
        recycler.setAdapter(pinchFaceAdapter);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }
}
