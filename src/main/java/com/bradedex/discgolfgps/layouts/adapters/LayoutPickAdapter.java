package com.bradedex.discgolfgps.layouts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;

import java.util.ArrayList;

/**
 * Lists layouts as rows with a name, a hole count and a radio button. At most one row, the one at
 * the position held in selected, shows as checked.
 */
public class LayoutPickAdapter extends ArrayAdapter<Layout> {

    private static class ViewHolder {
        TextView nameView;
        TextView holesView;
        RadioButton radio;
    }

    /**
     * -1 means no row is selected; any value outside the list's positions also leaves every radio
     * unchecked.
     */
    int selected = -1;

    public LayoutPickAdapter(Context context, ArrayList<Layout> array) {
        super(context, 0, array);
    }

    /**
     * Only records the position; rows repaint on their next getView, so callers refresh the list
     * to show the change.
     */
    public void setSelected(int i) {
        selected = i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Layout item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pick_layout_list_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.layoutName);
            viewHolder.holesView = (TextView) convertView.findViewById(R.id.layoutHoles);
            viewHolder.radio = (RadioButton) convertView.findViewById(R.id.checkbox);
            viewHolder.radio.setChecked(convertView.isSelected());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(item.getName());
        viewHolder.holesView.setText(String.valueOf(item.getHoleCount()) + " Holes");

        // Checked state is set on every bind, not only when the row is inflated, because a
        // recycled row may still carry another row's check.
        if(position == selected) {
            viewHolder.radio.setChecked(true);
        }
        else {
            viewHolder.radio.setChecked(false);
        }

        return convertView;
    }
}
