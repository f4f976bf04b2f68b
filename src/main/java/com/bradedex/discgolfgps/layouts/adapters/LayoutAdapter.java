package com.bradedex.discgolfgps.layouts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;

import java.util.ArrayList;

/**
 * Shows each Layout as a list row with its name and hole count, reusing row views through a holder
 * stored in the view's tag.
 */
public class LayoutAdapter extends ArrayAdapter<Layout> {

    public LayoutAdapter(Context context, ArrayList<Layout> array) {
        // Resource id 0 is passed because getView inflates layout_list_item itself.
        super(context, 0, array);
    }

    private static class ViewHolder {
        TextView nameView;
        TextView holesView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Layout item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.layoutName);
            viewHolder.holesView = (TextView) convertView.findViewById(R.id.layoutHoles);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(item.getName());
        // The count is shown with a suffix; a 9-hole layout shows "9 Holes".
        viewHolder.holesView.setText(item.getHoleCount() + " Holes");
        return convertView;
    }
}
