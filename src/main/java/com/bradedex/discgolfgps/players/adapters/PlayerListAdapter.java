/*
 * Lists players in a RecyclerView, each row showing a name, an avatar and edit and trash buttons.
 * The adapter keeps the rows in step with the players list, which it holds by reference and
 * changes in place when sorting, adding, removing or updating. Each change is followed by the
 * matching notify call. Trash taps go to selectListener.showPlayerOptions and edit taps go to
 * editListener.onEdit. A row's pending avatar load is cancelled when the row is recycled.
 */
package com.bradedex.discgolfgps.players.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.activities.PlayerLongPressListener;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up the row's child views once, so binding does not search the view tree again.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatar;
        ImageView editButton;
        ImageView trashButton;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.playerName);
            avatar = (ImageView) itemView.findViewById(R.id.imageView);
            editButton = (ImageView) itemView.findViewById(R.id.edit);
            trashButton = (ImageView) itemView.findViewById(R.id.trash);
        }
    }

    private Context context;
    /**
     * The caller's list object. sortByName, addPlayer, removePlayer and updatePlayer change it
     * directly.
     */
    private List<Player> players;
    private PlayerLongPressListener selectListener;
    private PlayerEditListener editListener;

    public PlayerListAdapter(Context context, List<Player> players, PlayerLongPressListener selectListener, PlayerEditListener editListener) {
        this.context = context;
        this.players = players;
        this.selectListener = selectListener;
        this.editListener = editListener;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public PlayerViewHolder createHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.player_list_item, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        clearAvatar((PlayerViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindHolder((PlayerViewHolder) viewHolder, pos);
    }

    public void clearAvatar(PlayerViewHolder holder) {
        Picasso.with(context).cancelRequest(holder.avatar);
    }

    public void bindHolder(PlayerViewHolder holder, int pos) {
        final Player player = players.get(pos);
        holder.nameView.setText(player.getName());

        // A player with a photo path loads that file; otherwise the default icon is loaded, which
        // also replaces any earlier image in a recycled row.
        if (player.hasPhoto()) {
            Picasso.with(context)
                    .load(new File(player.getPhotoPath()))
                    .fit()
                    .centerCrop()
                    .into(holder.avatar);
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_person_black_24dp)
                    .fit()
                    .centerCrop()
                    .into(holder.avatar);
        }

        // The trash button only hands the player to showPlayerOptions; it does not remove the
        // player from this adapter.
        holder.trashButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectListener.showPlayerOptions(player);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                editListener.onEdit(player);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void sortByName() {
        Collections.sort(players, new Comparator<Player>() {
            public int compare(Player one, Player two) {
                // String.compareTo is case-sensitive, so "Zed" sorts before "bob".
                return one.getName().compareTo(two.getName());
            }
        });
        // Any position may have moved, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addPlayer(Player player) {
        if (players.add(player)) {
            // indexOf uses Player's identity equality and gives the first position holding this
            // exact object.
            notifyItemInserted(players.indexOf(player));
        }
    }

    public void removePlayer(Player player) {
        // The index is read before removal because removal shifts later items. If the player is
        // absent, remove returns false and no notify is sent.
        int index = players.indexOf(player);
        if (players.remove(player)) {
            notifyItemRemoved(index);
        }
    }

    public void updatePlayer(Player player) {
        for (Player p : players) {
            // Keys are compared ignoring case, and the loop does not stop, so every matching entry
            // is overwritten by copyFrom and notified at its own position.
            if (p.getKey().equalsIgnoreCase(player.getKey())) {
                p.copyFrom(player);
                notifyItemChanged(players.indexOf(p));
            }
        }
    }

}
