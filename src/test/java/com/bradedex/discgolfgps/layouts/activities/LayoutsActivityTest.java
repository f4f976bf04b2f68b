/*
 * Drives the layout screens end to end under Robolectric. The list screen's add action leads to
 * the create screen, and that screen's result is handed back so the new layout appears in the
 * list. A tapped row opens the par editor for that layout's key. The par editor is checked for its
 * bounds and for its save-or-discard dialog, with the stored layout read back through LayoutStore
 * to see which edits were kept.
 */
package com.bradedex.discgolfgps.layouts.activities;

import static com.bradedex.discgolfgps.scorecard.ScreenKit.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsActivityTest {

    @Test
    public void createdLayoutIsListedAndAnEmptyNameIsRefused() {
        LayoutsActivity layouts = open(LayoutsActivity.class);
        Intent add = menu(layouts, R.id.action_add);
        CreateLayoutActivity create = open(CreateLayoutActivity.class, add);
        // Pressing done while the name is still empty must raise a dialog and leave the create
        // screen open rather than finishing it.
        menu(create, R.id.action_done);
        assertEquals("Layout must have a name", message(dialog()));
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.name)).setText("Maple Hill");
        menu(create, R.id.action_done);
        // Routes the create screen's result back to the list for the add intent, which is what
        // makes the new row appear.
        giveResult(layouts, add, create);
        View row = row((ListView) layouts.findViewById(R.id.listView), 0);
        assertEquals("Maple Hill", text(row, R.id.layoutName));
    }

    @Test
    public void parsStayWithinTwoAndTenAndTheSaveDialogDecides() {
        // Saved before the list opens so that it is row 0; a new layout's holes start at par 3, as
        // the stored par of hole 1 shows after the discarded edit below.
        Layout layout = new Layout("Oak", 3);
        LayoutStore store = new LayoutStore(ctx());
        store.saveLayout(layout);
        LayoutsActivity layouts = open(LayoutsActivity.class);
        clickRow((ListView) layouts.findViewById(R.id.listView), 0);
        Intent edit = started(layouts);
        assertEquals(layout.getKey(), edit.getStringExtra("com.bradedex.discgolfgps.layouts.LayoutKeyName"));

        LayoutParsActivity pars = open(LayoutParsActivity.class, edit);
        View hole1 = row((ListView) pars.findViewById(R.id.listView), 0);
        // From par 3, nine presses would reach 12, so reading 10 shows the upper cap; nine presses
        // down from 10 would reach 1, so 2 is the floor.
        for (int i = 0; i < 9; i++) click(hole1.findViewById(R.id.plus));
        assertEquals("10", text(hole1, R.id.par));
        for (int i = 0; i < 9; i++) click(hole1.findViewById(R.id.minus));
        assertEquals("2", text(hole1, R.id.par));

        pars.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_NEUTRAL); // Cancel
        assertFalse(pars.isFinishing());
        pars.onBackPressed();
        // No closes the screen without saving, so hole 1 keeps its stored par of 3 although it was
        // shown as 2.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE); // No
        assertTrue(pars.isFinishing());
        assertEquals(3, store.getLayout(layout.getKey()).getPar(1));

        // Reopened from the same intent, the screen reads the store again; one press on hole 2
        // takes it from 3 to 4, and Yes after done writes it.
        pars = open(LayoutParsActivity.class, edit);
        click(row((ListView) pars.findViewById(R.id.listView), 1).findViewById(R.id.plus));
        menu(pars, R.id.action_done);
        press(dialog(), DialogInterface.BUTTON_POSITIVE); // Yes
        assertTrue(pars.isFinishing());
        assertEquals(4, store.getLayout(layout.getKey()).getPar(2));
    }
}
