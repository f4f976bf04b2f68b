package com.bradedex.discgolfgps.layouts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;

import java.util.List;

/**
 * Lists holes as radio-button rows for choosing one, and keeps the choice as a position in
 * selected.
 */
public class StartingHoleAdapter extends ArrayAdapter<String> {

    private static class ViewHolder {
        TextView nameView;
        RadioButton radio;
    }

    int selected = -1;

    /**
     * Only the list's size is used; each row's label comes from its position.
     */
    public StartingHoleAdapter(Context context, List<String> names) {
        super(context, 0, names);
    }

    /**
     * Returns -1 until a selection has been set.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int i) {
        selected = i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pick_startinghole_list_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.holename);
            viewHolder.radio = (RadioButton) convertView.findViewById(R.id.radiobutton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is labelled "Hole 1", so the selected position plus one is the hole number.
        viewHolder.nameView.setText("Hole " + (position + 1));

        // Checked state is set again on each bind, so a recycled row drops an earlier check.
        if(position == selected) {
            viewHolder.radio.setChecked(true);
        }
        else {
            viewHolder.radio.setChecked(false);
        }
        return convertView;
    }
}
