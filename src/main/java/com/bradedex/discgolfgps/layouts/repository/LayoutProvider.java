package com.bradedex.discgolfgps.layouts.repository;

import com.bradedex.discgolfgps.layouts.Layout;

import java.util.ArrayList;

/**
 * Layout storage keyed by Layout.getKey().
 */
public interface LayoutProvider {
    boolean containsLayout(String key);
    void saveLayout(Layout layout);
    ArrayList<Layout> getAll();
}
