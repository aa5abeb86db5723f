/*
 * Holds the drawer's entries as pairs of a section id and a display title, built in a fixed order
 * from string resources. The ids are what the rest of the app switches on: 0 is the header, and 1
 * to 4 map to the section pages in AmzVideosXFragment.
 */
package com.lorlavio.amzingvideosx;

import android.content.Context;

import java.util.ArrayList;

/**
 * One drawer entry: the section id that MainActivity switches on and the title that its row shows.
 */
public class DrawerMenuItem {
    /**
     * 0 marks the header entry; 1 to 4 are section ids.
     */
    private final int id;
    private final String title;

    public DrawerMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    /**
     * The row's text, as ArrayAdapter shows it.
     */
    @Override
    public String toString() {
        return title;
    }

    /**
     * A header row with the app name (id 0, no section), then the four sections, ids 1 to 4.
     */
    public static ArrayList<DrawerMenuItem> getDrawerMenuList(Context context) {
        ArrayList<DrawerMenuItem> list = new ArrayList<>();
        // The order of these adds matters, because each entry's list position equals its id. Row 3
        // is therefore id 3, which is why the tests treat a clicked position and a section id as
        // the same number.
        list.add(new DrawerMenuItem(0, context.getString(R.string.app_name)));
        list.add(new DrawerMenuItem(1, context.getString(R.string.epic_fails)));
        list.add(new DrawerMenuItem(2, context.getString(R.string.Extreme_sports)));
        list.add(new DrawerMenuItem(3, context.getString(R.string.foot_pop)));
        list.add(new DrawerMenuItem(4, context.getString(R.string.tourism)));
        return list;
    }
}
