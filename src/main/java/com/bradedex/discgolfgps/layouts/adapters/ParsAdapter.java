package com.bradedex.discgolfgps.layouts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.repository.LayoutProvider;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;

import java.util.ArrayList;

/**
 * Drives the rows of the per-hole par editor for one Layout. Each row shows the hole's par and has
 * minus and plus buttons. The buttons change both the shown value and the Layout in place, within
 * 2 to 10, and raise a changed flag. Nothing is stored until saveChanges writes the layout through
 * a LayoutStore.
 */
public class ParsAdapter extends ArrayAdapter<String> {

    private final Layout layout;
    /**
     * Set once a button actually alters a par and never reset, so moving a par back to its old
     * value still counts as a change.
     */
    private boolean changed = false;

    /**
     * ParsAdapter is a ArrayAdapter that is used to
     * modify the pars of each hole on the layout.
     */
    public ParsAdapter(Context context, Layout layout, ArrayList<String> array) {
        super(context, 0, array);
        this.layout = layout;
    }

    /**
     * Static holder class that holds the views of each row in the list.
     */
    private static class ViewHolder {
        TextView titleView, parView;
        Button minusButton, plusButton;
    }

    /**
     * Gets the par displayed in the given viewHolder.
     */
    public int readPar(ViewHolder viewHolder) {
        // Reads the par from the row's text, not from the Layout, so the text must match the
        // Layout; getView keeps them matched by writing the text on every bind.
        return Integer.valueOf(viewHolder.parView.getText().toString());
    }

    /**
     * Save the changes made to the given layout.
     */
    public void saveChanges(Context context) {
        LayoutProvider layoutStore = new LayoutStore(context);
        layoutStore.saveLayout(layout);

    }

    /**
     * If the layout was changed.
     */
    public boolean isChanged() {
        return changed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // List positions start at 0 while Layout holes start at 1, so position 0 is hole 1.
        final int hole = position + 1;

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.course_pars_list_item, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.parView = (TextView) convertView.findViewById(R.id.par);
            viewHolder.minusButton = (Button) convertView.findViewById(R.id.minus);
            viewHolder.plusButton = (Button) convertView.findViewById(R.id.plus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText("Hole " + hole);
        viewHolder.parView.setText(String.valueOf(layout.getPar(hole)));
        // Listeners are replaced on every bind, so a recycled row's buttons act on the hole it now
        // shows rather than the one it was made for.
        viewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int par = readPar(viewHolder);
                // Keeps the par at 2 or more: at par 3 a tap sets 2, and a further tap does
                // nothing.
                if(par > 2) {
                    viewHolder.parView.setText(String.valueOf(par - 1));
                    layout.setPar(hole, par - 1);
                    changed = true;
                }
            }
        });

        viewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int par = readPar(viewHolder);
                // Caps the par at 10: at par 9 a tap gives 10, and further taps leave it at 10.
                if(par < 10) {
                    viewHolder.parView.setText(String.valueOf(par + 1));
                    layout.setPar(hole, par + 1);
                    changed = true;
                }
            }
        });
        return convertView;
    }
}
