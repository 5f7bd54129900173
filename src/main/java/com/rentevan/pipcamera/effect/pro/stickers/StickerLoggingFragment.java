/*
 * Fills a grid with the stickers of one category and hands the selected position back to the
 * calling activity. onCreate pulls the category and total from the fragment arguments and logs the
 * category. onCreateView keeps the GridView, onViewCreated gives it a StickerGridAdapter and this
 * listener, and onItemClick writes the result and finishes. onViewCreated depends on the view
 * reference stored in onCreateView.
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
import com.rentevan.pipcamera.effect.pro.utils.Logger;

public class StickerLoggingFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private int totalStickers;
    private String category;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be empty here; an absent "totalStickers" value becomes 0.
        final Bundle bundle = getArguments();
        category = bundle.getString("category");
        totalStickers = bundle.getInt("totalStickers", 0);

        Logger.log("Category : " + category);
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
        // The activity is fetched once and used both for measuring the screen and for building the
        // adapter.
        final Context context = getActivity();
        final int width = AppInstallChecker.getScreenWidth(context);
        // Cells get a quarter of the screen width, rounded down; a 1080-pixel screen yields 270.
        final StickerGridAdapter adapter = new StickerGridAdapter(context, width / 4, category, totalStickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        final Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        // Code 103 with "position" and "category" extras is set before finish(), so the result
        // reaches the caller when this activity closes.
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
