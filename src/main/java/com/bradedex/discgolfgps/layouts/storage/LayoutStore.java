package com.bradedex.discgolfgps.layouts.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.repository.LayoutProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

// Layouts are stored as JSON strings in shared preferences, keyed by layout key.
public class LayoutStore implements LayoutProvider {

    /**
     * Preferences file name. Every entry in it is read as a layout.
     */
    String prefsName = "Layouts";
    private final Context context;
    Gson gson = new Gson();

    public LayoutStore(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the key is absent, otherwise a fresh Layout parsed from the stored JSON.
     */
    public Layout getLayout(String key) {
        Layout layout = null;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String jsonStr = prefs.getString(key, "");
        if (!jsonStr.equalsIgnoreCase("")) {
            layout = gson.fromJson(jsonStr, Layout.class);
        }
        return layout;
    }

    @Override
    public boolean containsLayout(String key) {
        return getLayout(key) != null;
    }

    @Override
    public void saveLayout(Layout layout) {
        // A layout saved under an existing key replaces it.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(layout.getKey(), gson.toJson(layout));
        editor.commit();
    }

    @Override
    public ArrayList<Layout> getAll() {
        ArrayList<Layout> layouts = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String jsonStr = prefs.getString(entry.getKey(), "");
            if (!jsonStr.equalsIgnoreCase("")) {
                layouts.add(gson.fromJson(jsonStr, Layout.class));
            }
        }
        return layouts;
    }
}
