/*
 * The records read and seeded at start.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import bbs.framework.starter.BBSStarter;
import game.GameState;

import org.junit.Test;

public class RecordsTest {
    @Test
    public void theFirstStartSeedsTheRecordsAndAStoredStageIsUnlockedAtStart() {
        GameState game = start();
        RecordStoreHelper records = new RecordStoreHelper("AirRace");
        // A fresh store is seeded with every stage from 1 to 15 at time 0, and stage 1 unlocked.
        assertEquals("<1>0<2>0<3>0<4>0<5>0<6>0<7>0<8>0<9>0<10>0<11>0<12>0<13>0<14>0<15>0", records.getValue("Times"));
        assertEquals("1", records.getValue("Stage"));
        assertEquals(1, game.unlockedStage);
        records.putValue("Stage", "12");
        // A new GameState reads Stage from the store when it is built, so the written "12" shows
        // up as unlockedStage 12.
        assertEquals(12, new GameState((BBSStarter) midlet).unlockedStage);
        game.starter.quitApp();
    }
}
