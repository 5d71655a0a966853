/*
 * Pause by the left soft key and by the MIDlet, and the exit prompt.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;


import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends GameTest {
    @Before
    public void fly() {
        enterStage(game);
        takeOff(game);
    }

    @Test
    public void leftSoftKeyPausesAndResumes() {
        press(SOFT_LEFT);
        waitFor("PAUSED", () -> game.state == 6);
        // assertStopped samples the plane's position, the elapsed counter and the tick count, then
        // checks that none of them change over 1200 ms.
        assertStopped();
        press(SOFT_LEFT);
        waitFor("the flight again", () -> game.state == 5);
        assertMoving();
    }

    @Test
    public void theMidletsPauseAndStartPauseAndResumeTheGame() throws Exception {
        // The pause and start lifecycle calls are made directly through MIDletBridge rather than
        // through keys, and the asserts follow with no wait, so the paused flag must change within
        // the call itself.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        assertTrue(game.paused);
        assertStopped();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertFalse(game.paused);
        assertMoving();
    }

    @Test
    public void noInTheExitPromptResumes() {
        press(SOFT_RIGHT);
        waitFor("the prompt", () -> game.quitPrompt && game.state == 6);
        assertStopped();
        // Going up and back down before FIRE must confirm the choice that resumes, whereas the
        // next test shows that UP followed by FIRE ends the MIDlet.
        press(UP);
        press(DOWN);
        press(FIRE);
        waitFor("the flight again", () -> game.state == 5 && !game.quitPrompt);
        assertMoving();
    }

    @Test
    public void yesInTheExitPromptEndsTheMidlet() {
        press(SOFT_RIGHT);
        waitFor("the prompt", () -> game.quitPrompt);
        press(UP);
        press(FIRE);
        // Reaching state 10 is not enough; the test also waits for the game loop to stop running.
        waitFor("the loop to end", () -> game.state == 10 && !MenuTest.loopRunning());
    }

    private void assertStopped() {
        int x = game.player.fineX, elapsed = game.elapsed;
        long time = game.timeTicks;
        // 1200 ms is longer than a second, so a running elapsed counter would have ticked at least
        // once.
        GameHost.sleep(1200);
        assertEquals(x, game.player.fineX);
        assertEquals(elapsed, game.elapsed);
        assertEquals(time, game.timeTicks);
    }

    private void assertMoving() {
        int x = game.player.fineX;
        // A 300 ms window is enough for a flying plane to change fineX.
        GameHost.sleep(300);
        assertNotEquals(x, game.player.fineX);
    }
}
