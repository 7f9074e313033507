package io.virtualapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.virtualapp.R;
import io.virtualapp.bean.Icon;

import java.util.Arrays;

import zxing.activity.MyCardActivity;
import zxing.activity.Record1Activity;
import zxing.activity.adapter.IconAdapter;

/**
 * Make page of the main pager: one row a maker. A tapped row is highlighted and opens its maker.
 */
public class MakeFragment extends Fragment {
    /** The makers' screens, in row order. */
    private static final Class<?>[] MAKERS = {Record1Activity.class, MyCardActivity.class};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = new RecyclerView(getContext());
        // Below the status bar, which CenterFragment makes transparent.
        recycler.setPadding(0, CenterFragment.dip2px(getContext(), 24), 0, 0);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        IconAdapter adapter = new IconAdapter(getContext(),
                Arrays.asList(new Icon(R.mipmap.luyin), new Icon(R.mipmap.mingpian)));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            adapter.setSelectPos(position);
            startActivity(new Intent(getActivity(), MAKERS[position]));
        });
        recycler.setAdapter(adapter);
        return recycler;
    }
}
