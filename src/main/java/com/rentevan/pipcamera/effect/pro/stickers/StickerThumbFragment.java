/*
 * Shows a grid of stickers for one category and reports which one was tapped as the activity's
 * result. onCreate reads the category and total count from the arguments. onCreateView keeps the
 * GridView, which onViewCreated then connects to a StickerGridAdapter and this listener.
 * onItemClick packs the choice into an Intent and closes the activity.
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

public class StickerThumbFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private String category;
    private int totalStickers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is required, and the count is 0 if "totalStickers" is absent.
        final Bundle bundle = getArguments();
        category = bundle.getString("category");
        totalStickers = bundle.getInt("totalStickers", 0);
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
        // Each cell is one quarter of the screen width, integer division, so 1080 becomes 270.
        final StickerGridAdapter adapter = new StickerGridAdapter(getActivity(), width / 4, category, totalStickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        // The activity finishes with result code 103 and the tapped position and category as
        // extras.
        getActivity().setResult(103, intent);
        getActivity().finish();
    }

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
