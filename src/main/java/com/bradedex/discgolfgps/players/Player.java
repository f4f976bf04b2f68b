/*
 * Holds a player's name, an optional photo file path, and a key built from the name plus the
 * creation time. The key is what compareTo orders by and what copyFrom carries over, and
 * PlayerListAdapter matches on it when updating.
 */
package com.bradedex.discgolfgps.players;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Player implements Serializable, Comparable {
    private String name;
    private String photoPath;
    private String key;

    public Player(String name) {
        this.name = name;

        GregorianCalendar cal = new GregorianCalendar(TimeZone.getDefault());
        // The key is the name followed by Date.toString of the moment of creation, so renaming
        // later through setName leaves the key unchanged.
        key = name + cal.getTime();
    }

    public String getKey() {
        return key;
    }

    /**
     * The key is copied too, so after this call this object matches the other player by key.
     */
    public void copyFrom(Player player) {
        this.key = player.getKey();
        this.name = player.getName();
        this.photoPath = player.getPhotoPath();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a Player throws ClassCastException here.
        return compareByKey((Player) o);
    }

    public int compareByKey(Player player) {
        return this.getKey().compareTo(player.getKey());
    }

    public boolean hasPhoto() {
        return photoPath != null && !photoPath.isEmpty();
    }
}
