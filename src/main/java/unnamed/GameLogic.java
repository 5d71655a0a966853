/*
 * Holds the sounds the screens load, for the whole MIDlet; shutdown, on the MIDlet's way out,
 * closes them.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Player;

public final class GameLogic {
    // sound name to its Player
    static final Hashtable sounds = new Hashtable();

    public static void shutdown() {
        for (Enumeration e = sounds.elements(); e.hasMoreElements();)
            ((Player) e.nextElement()).close();
        sounds.clear();
    }
}
