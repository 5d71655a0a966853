/*
 * One item on a stage's track, as computePath places it: its cell, the two empty cells beside it
 * that flag it, and what PlayerActor records of it (taken, flagged, the sounds played and the
 * frames of both animations). The constructor zeroes every counter and sets all flags false except
 * present, which starts true.
 */
package game;

public final class Marker {
    public int cell;
    public boolean taken;
    public int stage;
    public int cellA;
    public int cellB;
    public int hotTicks;
    public boolean present;
    public boolean hot;
    public boolean played = false;
    public boolean faulted = false;

    public Marker() {
        stage = 0;
        taken = false;
        cell = 0;
        cellA = 0;
        cellB = 0;
        hotTicks = 0;
        present = true;
        hot = false;
    }
}
