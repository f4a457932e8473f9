/*
 * Builds a screen with a vertical two-column grid of ten items, backed by a RecommendAdapter over
 * the strings "0" to "9". The other lifecycle overrides only pass through to Fragment.
 */
package com.renlania.jz.find_activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;
import com.renlania.jz.find_activity.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecommendFragment extends Fragment {

    List<String> recommend_list;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_recommend, container, false);
         // The list is rebuilt each time the view is created, so it holds ten entries and the
         // adapter shows ten items, alternating between its two layouts.
         recommend_list = new ArrayList<>();
         for (int i = 0 ; i <10; i++){
             recommend_list.add(""+ i);
         }
        // recommend_title_rv must exist in the find_recommend layout; otherwise findViewById
        // returns null and setting its layout manager throws.
        RecyclerView mRecommend_title_rv = view.findViewById(R.id.recommend_title_rv);
        RecommendAdapter recommendAdapter = new RecommendAdapter(getContext(), recommend_list);

        // With span count 2 and the adapter's even/odd view types, each row puts a type 0 item on
        // the left and a type 2 item on the right; for example, positions 2 and 3 share the second
        // row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecommend_title_rv.setLayoutManager(mGridLayoutManager);
        mRecommend_title_rv.setAdapter(recommendAdapter);

        return view;
    }
}
