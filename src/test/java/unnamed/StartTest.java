/*
 * The MIDlet start: the splash, then the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.*;

import game.GameState;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheSplashFullScreenAndFireOpensTheMainMenu() {
        GameState game = start();
        assertTrue(game.isShown());
        // screenHeight must equal the canvas height, which the test takes to show the splash is
        // full-screen.
        assertEquals(game.getHeight(), game.screenHeight);
        assertEquals(1, menu(game).page);
        press(FIRE);
        // FIRE on page 1 opens page 2, with entry 1 selected.
        waitFor("page 2", () -> menu(game).page == 2);
        assertEquals(1, menu(game).selected);
    }
}
