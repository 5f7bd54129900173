/*
 * Displays one sticker category as a grid and returns the tapped sticker to the activity that
 * launched it. The category name and sticker count come from the arguments in onCreate. The
 * GridView found in onCreateView gets an adapter, kept in a field, and a click listener in
 * onViewCreated. A tap sets the activity result and finishes.
 */
package com.rentevan.pipcamera.effect.pro.stickers;

import android.app.Fragment;
import android.content.Context;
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

public class StickerPickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    private StickerGridAdapter adapter;
    private GridView gridView;
    private int totalStickers;
    private String category;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects arguments to be set before creation; "totalStickers" defaults to 0 when missing.
        final Bundle bundle = getArguments();
        category = bundle.getString("category");
        totalStickers = bundle.getInt("totalStickers", 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_stickers_common_layout, container, false);
        gridView = v.findViewById(R.id.stickers_grid);
        return v;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();
        int width = AppInstallChecker.getScreenWidth(context);
        // Column width passed to the adapter is the screen width over 4 by integer division; 1080
        // pixels gives 270.
        adapter = new StickerGridAdapter(context, width / 4, category, totalStickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        final Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        // Result code 103 returns the clicked position and the category to the caller, and
        // finish() ends the activity so the result is delivered.
        getActivity().setResult(103, intent);
        getActivity().finish();
    }

    /**
     * The pause, resume and destroy callbacks just defer to the base class.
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
