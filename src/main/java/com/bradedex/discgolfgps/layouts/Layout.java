package com.bradedex.discgolfgps.layouts;

import com.bradedex.discgolfgps.players.Player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 *
 * Layout is a course layout that contains a number of holes with
 * a par value, a distance and a note for each hole.
 *
 **/
public class Layout implements Serializable, Comparable {

    /**
     * Each per-hole list holds holeCount entries, where hole N is stored at index N-1.
     */
    private String name, key; //display name (name), and unique name (key)
    private int holeCount; //number of holes
    private List<Integer> pars; //par per hole
    private List<Double> distances; //distance per hole
    private List<String> holeNotes; //hole notes per hole

    public Layout(String name, int holeCount) {
        this.name = name;
        // Appends the current time's text to the name, so two layouts with the same name get
        // different keys. Date.toString has one-second resolution, so same-name layouts made
        // within one second share a key.
        key = name + new GregorianCalendar(TimeZone.getDefault()).getTime();
        this.holeCount = holeCount;

        // Every hole starts at par 3, distance 100.0 and an empty note. A holeCount of 0 gives
        // empty lists.
        pars = new ArrayList<>();
        for (int x = 0; x < holeCount; x++) {
            pars.add(x, 3);
        }

        distances = new ArrayList<>();
        for (int x = 0; x < holeCount; x++) {
            distances.add(x, 100.0);
        }

        holeNotes = new ArrayList<>();
        for (int x = 0; x < holeCount; x++) {
            holeNotes.add(x, "");
        }
    }

    /**
     * Gets the par for the given hole (holes are numbered from 1).
     */
    public int getPar(int hole) {
        // Holes are numbered from 1, so hole 1 reads index 0. A hole of 0 or above holeCount
        // throws IndexOutOfBoundsException.
        return pars.get(hole-1);
    }

    /**
     * Compares the name of this layout to the name of the given player: <0 if the name of this layout is the lesser,
     * 0 if they are equal else >0 if this layout's name is the greater.
     */
    public int compareToPlayer(Player p2) {
        return this.getName().compareTo(p2.getName());
    }

    /**
     * Returns the display name of this layout.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the distance for the given hole.
     */
    public void setDistance(int hole, double distance) {
        // The constructor never leaves this null. If it is null, defaults are rebuilt before the
        // hole is set.
        if (distances == null) {
            distances = new ArrayList<>();
            for (int x = 0; x < holeCount; x++) {
                distances.add(x, 100.0);
            }
        }
        distances.set(hole-1, distance);
    }

    /**
     * Sets the par value for the given hole.
     */
    public void setPar(int hole, int par) {
        pars.set(hole-1, par);
    }

    /**
     * Sets the note for the given hole.
     */
    public void setHoleNote(int hole, String note) {
        if (holeNotes == null) {
            holeNotes = new ArrayList<>();
            for (int x = 0; x < holeCount; x++) {
                holeNotes.add(x, "");
            }
        }
        holeNotes.set(hole-1, note);
    }

    /**
     * Gets the distance for the given hole, or -1 if no distances are stored.
     */
    public double getDistance(int hole) {
        // -1.0 marks that no distances are stored, not a real distance.
        if(distances == null)
            return -1.0;
        return distances.get(hole - 1);
    }

    /**
     * Gets the hole count for this layout.
     */
    public int getHoleCount() {
        return holeCount;
    }

    public String getKey() {
        return key;
    }

    public String getHoleNote(int hole) {
        return holeNotes == null ? "" : holeNotes.get(hole-1);
    }

    @Override
    public int compareTo(Object layout) {
        // Layouts are ordered by name. Any argument that is not a Layout throws ClassCastException.
        return this.getName().compareTo(((Layout) layout).getName());
    }
}
