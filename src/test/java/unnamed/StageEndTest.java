/*
 * Stage end: the best time saved and the next stage, the best-time rules, level 15.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import bbs.framework.starter.BBSStarter;
import game.GameState;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StageEndTest extends GameTest {
    /**
     * This is the seeded Times value, with each of the 15 stages at 0.
     */
    private static final String NO_TIMES = "<1>0<2>0<3>0<4>0<5>0<6>0<7>0<8>0<9>0<10>0<11>0<12>0<13>0<14>0<15>0";

    /**
     * An off-screen 176x220 image gives drawScreen a Graphics to draw on without the display.
     */
    private Graphics screen = Image.createImage(176, 220).getGraphics();

    @Test
    public void aFinishedStageSavesItsTimeAndTheNextStageStartsFromZero() {
        enterStage(game);
        takeOff(game);
        // Flying for 1200 ms before collecting makes elapsed reach at least 1, so a real time is
        // saved.
        GameHost.sleep(1200);
        collectAll(game);
        int time = game.elapsed;
        assertTrue(time >= 1);
        waitFor("the next stage", () -> game.level == 2 && game.state == 5);
        assertEquals(0, game.elapsed);
        // Only stage 1's entry changes; for example, a time of 3 gives "<1>3<2>0<3>0...".
        assertEquals(NO_TIMES.replaceFirst("<1>0", "<1>" + time), records().getValue("Times"));
        assertEquals("2", records().getValue("Stage"));
        assertEquals(2, game.unlockedStage);
    }

    @Test
    public void aBestTimeIsKeptWhenThereIsNoneOrItIsBeatenAndAnnouncedOnlyWhenBeaten() throws Exception {
        load(game, 1);
        // Times is reset so the first endStage finds no stored best time.
        records().putValue("Times", NO_TIMES);
        // With no stored time, 40 is saved and the game moves straight on to level 2, state 3,
        // with no announcement.
        GameState end = endStage(1, 40);
        assertEquals(2, end.level);
        assertEquals(3, end.state);
        assertEquals(NO_TIMES.replaceFirst("<1>0", "<1>40"), records().getValue("Times"));

        // 50 is slower than 40, so the record stays at 40 and nothing is announced.
        end = endStage(1, 50);
        assertEquals(2, end.level);
        assertEquals(NO_TIMES.replaceFirst("<1>0", "<1>40"), records().getValue("Times"));

        // 30 beats 40, so the game stays at level 1 in state 7 while the best time is shown.
        end = endStage(1, 30);
        assertEquals("the best time shows for 3 seconds", 1, end.level);
        assertEquals(7, end.state);
        // Pushing timeTicks past the display window makes the next drawScreen move on to level 2.
        end.timeTicks = 4001;
        end.drawScreen(screen);
        assertEquals(2, end.level);
        assertEquals(3, end.state);
        assertEquals(NO_TIMES.replaceFirst("<1>0", "<1>30"), records().getValue("Times"));
    }

    @Test
    public void level15ShowsGameFinishedAndQuits() {
        toStagePicker(game);
        // unlockedStage is raised directly so the picker lets the key presses reach stage 15.
        game.unlockedStage = 15;
        press(DOWN);
        press(RIGHT);
        for (int i = 0; i < 4; i++)
            press(DOWN);
        fromStagePicker(game);
        assertEquals(15, game.level);
        takeOff(game);
        collectAll(game);
        // After stage 15 the game reaches state 10 instead of loading another stage, and the level
        // stays at 15.
        waitFor("the MIDlet to end", () -> game.state == 10);
        assertEquals(15, game.level);
    }

    // A new GameState, which reads the records, at the end of a stage with this time.
    private GameState endStage(int level, int time) {
        // The fresh GameState borrows the running game's camera; setting state 7 and calling
        // drawScreen once runs the stage-end step.
        GameState end = new GameState((BBSStarter) midlet);
        end.camera = game.camera;
        end.level = level;
        end.elapsed = time;
        end.state = 7;
        end.drawScreen(screen);
        return end;
    }

    private static RecordStoreHelper records() {
        return new RecordStoreHelper("AirRace");
    }
}
