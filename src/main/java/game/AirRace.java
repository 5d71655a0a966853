/*
 * Supplies a GameState as the host and an empty URL, so exit opens no page.
 */
package game;

import bbs.framework.starter.BBSStarter;

import unnamed.GameHost;

public class AirRace extends BBSStarter {
    public GameHost getGame() {
        return new GameState(this);
    }

    public String getUrl() {
        return "";
    }
}
