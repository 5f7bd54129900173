/*
 * Lets the user pick a sticker from a grid for one category and reports the choice to the activity
 * that opened the picker. onCreate takes the category and count from the arguments and logs the
 * category. onCreateView stores the GridView that onViewCreated later fills with a
 * StickerGridAdapter and wires to onItemClick. A click sets the activity result and closes the
 * activity.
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

public class StickerGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    private String category;
    private int totalStickers;
    private GridView gridView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; the count falls back to 0 when "totalStickers" was not supplied.
        final Bundle bundle = getArguments();
        category = bundle.getString("category");
        totalStickers = bundle.getInt("totalStickers", 0);

        Logger.log("category : " + category);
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
        final int width = AppInstallChecker.getScreenWidth(getActivity());
        // Cell width is the screen width divided by 4 with the remainder dropped; for example 1440
        // gives 360.
        final StickerGridAdapter adapter = new StickerGridAdapter(getActivity(), width / 4, category, totalStickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        // The caller sees result code 103 with the clicked grid position and the category, once
        // finish() has ended the activity.
        getActivity().setResult(103, intent);
        getActivity().finish();
    }

    /**
     * These lifecycle overrides only call through to the base class.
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
