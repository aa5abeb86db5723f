/*
 * Fills the drawer's ListView from DrawerMenuItem entries and highlights the row whose position
 * equals the shared static MainActivity.selectedMenuPosition. Changing that field does nothing
 * until the list asks for its rows again.
 */
package com.lorlavio.amzingvideosx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each drawer entry's title and marks the row at MainActivity.selectedMenuPosition.
 */
public class DrawerItemAdapter extends ArrayAdapter<DrawerMenuItem> {

    public DrawerItemAdapter(Context context, ArrayList<DrawerMenuItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With simple_list_item_1, ArrayAdapter fills the row's text from the item's toString,
        // which here is the title.
        View view = super.getView(position, convertView, parent);
        // The background is set on every call because a recycled convertView may still carry the
        // highlight from another position.
        view.setBackgroundResource(position == MainActivity.selectedMenuPosition
                ? R.color.drawer_selected : android.R.color.transparent);
        return view;
    }
}
