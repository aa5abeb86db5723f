/*
 * Builds the drawer-navigation screen in which each list entry swaps a video fragment into one
 * container. onCreate sets the layout, then setupDrawerMenu wires the drawer toggle and calls
 * setDrawerMenuItem, which fills the list and shows the entry at index 1. A tapped entry goes to
 * navigateToView, which closes the drawer, stores the position and title in static fields, and
 * replaces the fragment by the entry's id. The toggle shows the app name while the drawer is open
 * and restores the stored title when it closes. layoutDrawerMenu and listDrawerMenuItem must be
 * assigned before navigateToView, toggleDrawerMenu or onBackPressed run.
 */
package com.lorlavio.amzingvideosx;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    Context context;

    private ArrayList<DrawerMenuItem> drawerMenuItemArrayList;
    public static DrawerItemAdapter drawerItemAdapter;
    /**
     * Static so other classes can reach the drawer; set in setupDrawerMenu.
     */
    public static DrawerLayout layoutDrawerMenu;
    public static ListView listDrawerMenuItem;
    ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Title for the current section; onDrawerClosed shows it again after the open drawer showed
     * the app name.
     */
    public static String actionbarTitle = "";
    public static int selectedMenuPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        setupDrawerMenu();
    }

    public void setupDrawerMenu() {
        // Shows the app name before any section is chosen; navigateToView replaces it at the end
        // of setup.
        setActionBarTitle(getResources().getString(R.string.app_name), true);

        layoutDrawerMenu = findViewById(R.id.layoutDrawerMenu);
        layoutDrawerMenu.setDrawerShadow(R.drawable.ic_drawer_menu, Gravity.START);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, layoutDrawerMenu,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Restores the section title, for example after the drawer was opened over an epic
                // fails view.
                setActionBarTitle(actionbarTitle,true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setActionBarTitle(getResources().getString(R.string.app_name), true);

            }
        };
        layoutDrawerMenu.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        // Aligns the hamburger indicator with the drawer's current open or closed state; needed
        // after the listener is attached.
        actionBarDrawerToggle.syncState();

        // Runs last because navigateToView uses the drawer layout assigned above.
        setDrawerMenuItem();
    }

    @Override
    public void onBackPressed() {
        // The list view is the drawer's content, so its open state decides whether back closes the
        // drawer or leaves the screen.
        if (layoutDrawerMenu.isDrawerOpen(listDrawerMenuItem)) {
            layoutDrawerMenu.closeDrawer(listDrawerMenuItem);
        } else {
            super.onBackPressed();
        }
    }

    public void setDrawerMenuItem() {
        listDrawerMenuItem = findViewById(R.id.listDrawerMenuItem);
        drawerMenuItemArrayList = DrawerMenuItem.getDrawerMenuList(this);
        drawerItemAdapter = new DrawerItemAdapter(this, drawerMenuItemArrayList);
        listDrawerMenuItem.setAdapter(drawerItemAdapter);

        listDrawerMenuItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigateToView(position,true);
            }
        });
        // Loads the entry at index 1 at startup; false keeps the drawer from being toggled open.
        navigateToView(1,false);
    }

    private void toggleDrawerMenu() {
        // Any exception from the drawer calls is printed and swallowed.
        try {
            if (!layoutDrawerMenu.isDrawerOpen(listDrawerMenuItem)) {
                layoutDrawerMenu.openDrawer(listDrawerMenuItem);
            } else {
                layoutDrawerMenu.closeDrawer(listDrawerMenuItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            toggleDrawerMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void navigateToView(int position, boolean isLoadView) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        DrawerMenuItem selectedItem = drawerMenuItemArrayList.get(position);

        // A tap comes from the open drawer, so toggling here closes it before the new view loads.
        if (isLoadView) {
            toggleDrawerMenu();
        }
        // Updated even when the id matches no case below.
        selectedMenuPosition = position;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only ids 1 to 4 change the fragment and title; any other id keeps the current view.
        switch (selectedItem.getId()) {
            case 1:
                // Stored first so the drawer-close callback restores this title.
                actionbarTitle=getResources().getString(R.string.epic_fails);
                fragmentManager.beginTransaction()
                        .replace(R.id.frameContainer, AmzVideosXFragment.getNewInstance(selectedItem.getId()))
                        .commit();

                setActionBarTitle(getResources().getString(R.string.epic_fails), true);
                break;
            case 2:
                actionbarTitle=getResources().getString(R.string.Extreme_sports);
                fragmentManager.beginTransaction()
                        .replace(R.id.frameContainer, AmzVideosXFragment.getNewInstance(selectedItem.getId()))
                        .commit();

                setActionBarTitle(getResources().getString(R.string.Extreme_sports), true);
                break;
            case 3:
                actionbarTitle=getResources().getString(R.string.foot_pop);
                fragmentManager.beginTransaction()
                        .replace(R.id.frameContainer, AmzVideosXFragment.getNewInstance(selectedItem.getId()))
                        .commit();

                setActionBarTitle(getResources().getString(R.string.foot_pop), true);
                break;
            case 4:
                actionbarTitle=getResources().getString(R.string.tourism);
                fragmentManager.beginTransaction()
                        .replace(R.id.frameContainer, AmzVideosXFragment.getNewInstance(selectedItem.getId()))
                        .commit();

                setActionBarTitle(getResources().getString(R.string.tourism), true);
                break;
        }
        // Redraws the list rows after the selection changed.
        drawerItemAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty title falls back to the app name. The static actionbarTitle is left as it
     * was. A false hasToggle leaves the home-button settings as they were.
     */
    public void setActionBarTitle(String title,boolean hasToggle) {
        ActionBar actionBar = getSupportActionBar();
        String shownTitle;
        if (title == null || title.equals("")) {
            shownTitle = getResources().getString(R.string.app_name);
        } else {
            shownTitle = title;
        }
        // A fresh view is inflated on each call and replaces the previous custom view.
        View customView = getLayoutInflater().inflate(R.layout.layout_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView txtActionbarTitle = customView.findViewById(R.id.txtActionbarTitle);
        txtActionbarTitle.setText(shownTitle);

        actionBar.setCustomView(customView, params);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Only true turns the home button on; the toggle uses it to open the drawer.
        if (hasToggle) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
