/*
 * The menu, played with keys from the main menu: marking and sliding, options, more games, quit,
 * the stage picker, pilot and colour.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class MenuTest extends GameTest {
    @Before
    public void toMainMenu() {
        // Fire on the splash starts a bounce towards page 2, and the page changes only when the
        // bounce ends several frames later, so the test waits rather than asserting at once.
        press(FIRE);
        waitFor("the main menu", () -> menu(game).page == 2);
    }

    @Test
    public void upAndDownMoveTheMarkedEntryAndTheChosenOneSlidesOut() {
        press(DOWN);
        waitFor("OPTIONS marked", () -> menu(game).page == 3);
        press(DOWN);
        press(DOWN);
        press(DOWN);
        waitFor("QUIT marked", () -> menu(game).page == 5);
        // The test expects each marked main-menu entry to have its own page, pages 2 to 5, while
        // selected counts from 1. Three more DOWNs after OPTIONS therefore leave QUIT as entry 4.
        assertEquals(4, menu(game).selected);
        press(UP);
        press(UP);
        press(UP);
        waitFor("PLAY marked", () -> menu(game).page == 2);
        press(FIRE);
        // press sleeps 5 frames, 110 ms. A bounce of n hops runs 8n frames, at least 176 ms, so
        // the page is still 2 here.
        assertEquals("PLAY slides out before the page changes", 2, menu(game).page);
        waitFor("the stage picker", () -> menu(game).page == 19);
    }

    @Test
    public void optionsToggleSoundsAndVibraAndBackReturnsToTheMainMenu() {
        press(DOWN);
        press(FIRE);
        waitFor("the options page of sounds on, vibra on", () -> menu(game).page == 15);
        press(FIRE);
        // The toggles are asserted straight after press, so the test expects them to switch page
        // without a bounce.
        assertEquals(9, menu(game).page);
        assertFalse(game.soundsOn);
        press(FIRE);
        assertEquals(15, menu(game).page);
        assertTrue(game.soundsOn);
        press(DOWN);
        press(FIRE);
        assertEquals(13, menu(game).page);
        assertFalse(game.vibraOn);
        press(DOWN);
        press(FIRE);
        waitFor("the main menu", () -> menu(game).page == 2);
        press(DOWN);
        press(FIRE);
        waitFor("the options page of sounds on, vibra off", () -> menu(game).page == 12);
    }

    @Test
    public void moreGamesHandsTheAddressToThePhone() {
        StringBuffer shown = new StringBuffer();
        // The listener gathers the title and text of every message the emulator shows.
        Message.addListener((level, title, text, e) -> shown.append(title).append(text));
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitFor("the address", () -> shown.toString().indexOf("http://www.games.example") >= 0);
    }

    @Test
    public void quitEndsTheMidletAndItsLoop() {
        press(DOWN);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        // State 10 makes GameHost.run break out of its loop, so both conditions are polled
        // together.
        waitFor("the loop to end", () -> game.state == 10 && !loopRunning());
        assertNull(game.starter);
    }

    @Test
    public void stagePickerOffersOnlyUnlockedStagesAndLevels() {
        press(FIRE);
        waitFor("the stage picker", () -> menu(game).page == 19);
        press(DOWN);
        assertEquals("OCEAN", game.mapName);
        press(RIGHT);
        press(DOWN);
        // The unlock is raised while the picker is open, so the LEFT that follows can reach level
        // 12.
        game.unlockedStage = 12;
        press(LEFT);
        press(DOWN);
        assertEquals("DESERT", game.mapName);
        press(RIGHT);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitFor("the pilot page", () -> menu(game).page == 18);
        assertEquals(12, game.level);
    }

    @Test
    public void pilotAndColourReachTheGameAndTakeOffLoadsTheStage() {
        press(FIRE);
        waitFor("the stage picker", () -> menu(game).page == 19);
        press(FIRE);
        waitFor("the pilot page", () -> menu(game).page == 18);
        // From pilot 0, RIGHT, then four LEFTs, then RIGHT ends on pilot 1 only if LEFT stops at
        // the first pilot.
        press(RIGHT);
        press(LEFT);
        press(LEFT);
        press(LEFT);
        press(LEFT);
        press(RIGHT);
        press(FIRE);
        press(RIGHT);
        press(UP);
        press(UP);
        press(FIRE);
        waitFor("the stage", () -> game.state == 5);
        assertEquals(1, game.pilotIndex);
        assertEquals(4, game.colorIndex);
        assertEquals(1, game.level);
    }

    static boolean loopRunning() {
        // Thread.getAllStackTraces holds every live thread. run is declared in GameHost and not
        // overridden by these screens, so its frame shows GameHost as the class name.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement call : stack) {
                if (call.getClassName().equals(GameHost.class.getName()) && call.getMethodName().equals("run"))
                    return true;
            }
        }
        return false;
    }
}
