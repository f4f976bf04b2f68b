/*
 * Fills one list row per player with an avatar, a name, a checkbox and a pick-order number.
 * checkedItems and selectedPlayers are kept by reference and read again on every getView, so the
 * caller changes them and then asks the list to redraw. Inflated rows cache their child views in a
 * ViewHolder stored as the view tag.
 */
package com.bradedex.discgolfgps.players.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.players.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickPlayerAdapter extends ArrayAdapter<Player> {
    /**
     * Keyed by list position. A position with no entry counts as unchecked.
     */
    private SparseBooleanArray checkedItems;
    /**
     * A player's place in this list, counted from 1, is the number shown on its row.
     */
    private List<Player> selectedPlayers;

    private static class ViewHolder {
        CheckBox checkBox;
        TextView playerName;
        TextView order;
        ImageView avatar;
    }

    public PickPlayerAdapter(Context context, ArrayList<Player> users,
                             SparseBooleanArray checkedItems, List<Player> selectedPlayers) {
        // The resource id is 0 because getView inflates its own row layout.
        super(context, 0, users);
        this.checkedItems = checkedItems;
        this.selectedPlayers = selectedPlayers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Player player = getItem(position);
        View view = convertView;
        // New rows inflate the layout and cache their views in the tag; recycled rows only read
        // the tag back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.pick_player_list_item, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.imageView);
            holder.playerName = (TextView) view.findViewById(R.id.playerName);
            holder.order = (TextView) view.findViewById(R.id.order);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.checkBox.setChecked(checkedItems.get(position, false));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A player with a non-empty photo path loads that file; otherwise the default person icon
        // is loaded into the same view.
        if (player.hasPhoto()) {
            Picasso.with(getContext())
                    .load(new File(player.getPhotoPath()))
                    .fit()
                    .centerCrop()
                    .into(holder.avatar);
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.ic_person_black_24dp)
                    .fit()
                    .centerCrop()
                    .into(holder.avatar);
        }
        holder.playerName.setText(player.getName());

        // Player does not override equals, so contains and indexOf match the same object, not an
        // equal name or key. For example, the second selected player shows "2".
        if (selectedPlayers.contains(player)) {
            final int index = selectedPlayers.indexOf(player) + 1;
            holder.order.setVisibility(View.VISIBLE);
            holder.order.setText(String.valueOf(index));
        } else {
            // INVISIBLE keeps the order slot's space, so names stay aligned whether or not a
            // number shows.
            holder.order.setVisibility(View.INVISIBLE);
        }

        // This is set on every call because a recycled row may still show another position's check
        // state.
        holder.checkBox.setChecked(checkedItems.get(position, false));

        return view;
    }

}
