/*
 * Binds a list of DrawerItem objects to list rows, one row per item in list order. Each row shows
 * the item's icon and title, plus a counter that each item's own flag shows or removes.
 */
package com.rentevan.pipcamera.effect.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevan.pipcamera.effect.pro.R;
import com.rentevan.pipcamera.effect.pro.customviews.DrawerItem;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {


	
	
	private Context context;
	
	private ArrayList<DrawerItem> items;

	public DrawerListAdapter(Context context, ArrayList<DrawerItem> items) {

		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size(); 
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View rowView, ViewGroup parent) {

		// Only a null row is inflated and a recycled row is reused as is, so every field below
		// must be set again on each call.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.drawer_list_item, null);
		}

		ImageView icon = rowView.findViewById(R.id.icon);
		TextView title = rowView.findViewById(R.id.title);
		TextView counter = rowView.findViewById(R.id.counter);

		icon.setImageResource(items.get(pos).getIcon());
		title.setText(items.get(pos).getTitle());

		// displaying count
		// check whether it set visible or not
		if (items.get(pos).isCounterVisible()) {
			// Visibility is set in both branches because a recycled row keeps the state left by
			// the item it showed before.
			counter.setText(items.get(pos).getCount());
			counter.setVisibility(View.VISIBLE);
		} else {
			// hide the counter view
			counter.setVisibility(View.GONE);
		}
		
		return rowView; 

	    }

	
}
