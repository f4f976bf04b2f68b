/*
 * Saves two layouts through LayoutStore, held as its LayoutProvider interface, and reads them back
 * through fresh LayoutStore instances, so what is checked is what reached storage and not one
 * instance's memory. It covers listing, lookup by key, replacement on a second save under one key,
 * and per-hole par, distance and note. It also checks that an unknown key gives null.
 */
package com.bradedex.discgolfgps.layouts.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.repository.LayoutProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutStoreTest {

  @Test
  public void savedLayoutsAreListedAndReadBackByKey() {
    Context context = RuntimeEnvironment.getApplication();
    Layout shorts = new Layout("Shorts", 9);
    // Hole numbers are 1-based: hole 9 is the last of nine.
    shorts.setPar(9, 5);
    shorts.setDistance(9, 142.5);
    shorts.setHoleNote(9, "Over the creek");
    Layout longs = new Layout("Longs", 18);
    LayoutProvider provider = new LayoutStore(context);
    assertFalse(provider.containsLayout(shorts.getKey()));
    provider.saveLayout(shorts);
    provider.saveLayout(longs);
    // Saving again under the same key replaces the entry.
    shorts.setPar(1, 4);
    provider.saveLayout(shorts);

    ArrayList<Layout> all = new LayoutStore(context).getAll();
    // Two entries, not three, shows the second save of Shorts replaced the first.
    assertEquals(2, all.size());
    Collections.sort(all);
    assertEquals("Longs", all.get(0).getName());
    List<String> keys = new ArrayList<>();
    for (Layout layout : all) keys.add(layout.getKey());
    // Keys are compared as sets since the order getAll returns is not asserted.
    assertEquals(new HashSet<>(keys), new HashSet<>(List.of(shorts.getKey(), longs.getKey())));
    assertTrue(provider.containsLayout(longs.getKey()));

    Layout read = new LayoutStore(context).getLayout(shorts.getKey());
    assertEquals("Shorts", read.getName());
    assertEquals(9, read.getHoleCount());
    // Par 4 on hole 1 comes from the second save, so the replacement carried the later edit.
    assertEquals(4, read.getPar(1));
    assertEquals(5, read.getPar(9));
    assertEquals(142.5, read.getDistance(9), 0);
    assertEquals("Over the creek", read.getHoleNote(9));
    assertEquals(18, new LayoutStore(context).getLayout(longs.getKey()).getHoleCount());
    assertNull(new LayoutStore(context).getLayout("no such layout"));
  }
}
