/*
 * Base of the tests that play one game each: a MIDlet started for each test and quit after it.
 */
package unnamed;

import game.GameState;

import org.junit.After;

public abstract class GameTest {
    protected GameState game = Emulator.start();

    @After
    public void quit() {
        if (game.starter != null)
            game.starter.quitApp();
    }
}
