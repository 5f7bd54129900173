/*
 * Presents the stickers of one category in a grid and sends the tapped position back as the
 * activity result. The category and sticker count arrive through the fragment arguments in
 * onCreate and are logged. onCreateView keeps a reference to the GridView, and onViewCreated
 * relies on that reference when it attaches a StickerGridAdapter and this click listener.
 */
package com.rentevan.pipcamera.effect.pro.stickers;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rentevan.pipcamera.effect.pro.R;
import com.rentevan.pipcamera.effect.pro.adapter.StickerGridAdapter;
import com.rentevan.pipcamera.effect.pro.utils.AppInstallChecker;
import com.rentevan.pipcamera.effect.pro.utils.Logger;

public class StickerCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private String category;
    private int totalStickers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments; without a "totalStickers" entry the adapter is given a
        // count of 0.
        final Bundle bundle = getArguments();
        category = bundle.getString("category");
        totalStickers = bundle.getInt("totalStickers", 0);

        Logger.log("category : " + category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_stickers_common_layout, container, false);
        gridView = v.findViewById(R.id.stickers_grid);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int width = AppInstallChecker.getScreenWidth(getActivity());
        // The width handed to the adapter is a quarter of the screen width, integer division: a
        // 720-pixel screen gives 180.
        final StickerGridAdapter adapter = new StickerGridAdapter(getActivity(), width / 4, category, totalStickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        // The result uses code 103 with the position and category extras, and finish() closes the
        // activity so its caller receives them.
        getActivity().setResult(103, intent);
        getActivity().finish();
    }

    /**
     * onPause, onResume and onDestroy add nothing beyond the base Fragment behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
