/*
 * Test helper: starts game.AirRace in headless MicroEmulator with its records in memory, presses
 * keys through the emulator's display, waits for the game to get somewhere and drives it from the
 * splash into a stage.
 */
package unnamed;

import static org.junit.Assert.fail;

import game.GameState;
import game.Marker;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public final class Emulator {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public static MIDlet midlet;

    public static GameState start() {
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "game.AirRace"});
        midlet = MIDletBridge.getCurrentMIDlet();
        waitFor("the game on screen", () -> Display.getDisplay(midlet).getCurrent() instanceof GameState);
        return (GameState) Display.getDisplay(midlet).getCurrent();
    }

    public static BounceEffect menu(GameHost game) {
        return game.menu;
    }

    // Presses and releases a key, then waits a few frames so that the loop takes it alone.
    public static void press(int keyCode) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
        GameHost.sleep(5 * GameHost.FRAME);
    }

    public static void hold(int keyCode, long millis) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        GameHost.sleep(millis);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
    }

    public static void waitFor(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); GameHost.sleep(10)) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
        }
    }

    public static void toStagePicker(GameState game) {
        press(FIRE);
        waitFor("the main menu", () -> menu(game).page == 2);
        press(FIRE);
        waitFor("the stage picker", () -> menu(game).page == 19);
    }

    // From the splash: PLAY, the level marked on page 19, the first pilot and colour, take off.
    public static void enterStage(GameState game) {
        toStagePicker(game);
        fromStagePicker(game);
    }

    // The level marked on page 19, the first pilot and colour, take off.
    public static void fromStagePicker(GameState game) {
        press(FIRE);
        waitFor("the pilot page", () -> menu(game).page == 18);
        press(FIRE);
        press(FIRE);
        waitFor("the stage", () -> game.state == 5);
    }

    // Waits for the start lights to end, when the timer shows.
    public static void takeOff(GameState game) {
        waitFor("the start lights to end", () -> !game.startPending);
    }

    // Puts the plane on the centre of a cell; it is there from the next frame on.
    public static void flyTo(GameState game, int cell) {
        game.player.fineX = 1000 * (game.columnOf(cell) * 16 + 8);
        game.player.fineY = 1000 * (game.rowOf(cell) * 16 + 8);
    }

    public static void collectAll(GameState game) {
        for (int i = 0; i < game.markers.length; i++) {
            Marker marker = game.markers[i];
            flyTo(game, marker.cell);
            waitFor("item " + i + " taken", () -> marker.taken);
        }
    }

    // Loads a level from the menu as a stage end would, which clears goalReached first.
    public static void load(GameState game, int level) throws Exception {
        java.lang.reflect.Field goalReached = GameState.class.getDeclaredField("goalReached");
        goalReached.setAccessible(true);
        goalReached.setBoolean(game, false);
        game.level = level;
        game.loadLevel();
    }
}
