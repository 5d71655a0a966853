/*
 * Stage load and flight, computePath on a map of our own
 * (src/test/resources/maps/99.csv) and every shipped map.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import game.Marker;

import org.junit.Test;

public class StageTest extends GameTest {
    @Test
    public void takeOffLoadsTheStageWithItsTrackItemsAndSprites() {
        enterStage(game);
        assertEquals(1, game.level);
        // columnOf and rowOf times 16 turn a cell into the pixel position of its 16-pixel tile, so
        // column 3 gives x 48; path[1] sits on tile 254 and the last cell on 251.
        assertEquals(254, game.camera.tileAt(game.columnOf(game.path[1]) * 16, game.rowOf(game.path[1]) * 16));
        assertEquals(251, game.camera.tileAt(game.columnOf(game.path[game.path.length - 1]) * 16, game.rowOf(game.path[game.path.length - 1]) * 16));
        assertEquals(4, game.markers.length);
        assertEquals(4, game.openCount);
        assertTrue(game.player instanceof PlayerActor);
        assertTrue(game.opponent instanceof SnakeSprite);
        // The cast reaches the sprite list, which must hold exactly two sprites.
        assertEquals(2, ((SpriteScreen) game).sprites.length);
        assertTrue("the start lights run", game.startPending);
    }

    @Test
    public void thePlaneFliesTurnsSpeedsUpAndTheViewFollows() {
        enterStage(game);
        takeOff(game);
        int x = game.player.layers[0].x, y = game.player.layers[0].y;
        GameHost.sleep(1100);
        assertTrue("the timer runs", game.elapsed >= 1);
        // In 1100 ms the plane must move more than 20 pixels east while its y stays unchanged.
        assertTrue("the plane flies east, toward the second cell", game.player.layers[0].x > x + 20);
        assertEquals(y, game.player.layers[0].y);
        waitFor("the view to follow", () -> game.camera.x > 0);
        x = game.player.layers[0].x;
        GameHost.sleep(500);
        // slow is the distance covered in 500 ms before UP is pressed.
        int slow = game.player.layers[0].x - x;
        press(UP);
        x = game.player.layers[0].x;
        GameHost.sleep(500);
        // After UP the plane must cover more than 1.5 times that distance; for example, a slow of
        // 20 needs more than 30.
        assertTrue("speed 20 flies farther than 10", game.player.layers[0].x - x > slow * 3 / 2);
        y = game.player.layers[0].y;
        hold(LEFT, 600);
        GameHost.sleep(300);
        // After holding LEFT for 600 ms and waiting 300 ms more, y must drop by more than 3.
        assertTrue("a left turn heads north", game.player.layers[0].y < y - 3);
    }

    @Test
    public void itemsAreTakenFlaggedAndTakingAllEndsTheStage() {
        enterStage(game);
        takeOff(game);
        // The array is copied into a local so the lambdas below can capture it.
        Marker[] markers = game.markers;
        flyTo(game, markers[0].cell);
        waitFor("the first item taken", () -> markers[0].taken);
        waitFor("its sound played", () -> markers[0].played);
        // The item is drawn at x = column * 16 + 8, which is the centre of its tile.
        assertEquals("drawn at its cell's centre", game.columnOf(markers[0].cell) * 16 + 8, game.player.layers[2].x);
        // cellA is checked to be non-zero so there is a neighbour cell to fly to; 0 marks no
        // neighbour.
        assertTrue(game.markers[1].cellA != 0);
        flyTo(game, markers[1].cellA);
        waitFor("the second item flagged", () -> markers[1].hot);
        waitFor("its warning sounded", () -> markers[1].faulted);
        collectAll(game);
        assertFalse("a taken item is no longer flagged", markers[1].hot);
        assertTrue(game.allCollected);
        // Either condition is accepted because the stage end may already have passed on to level
        // 2.
        waitFor("the stage end", () -> game.state == 7 || game.level == 2);
    }

    /**
     * The timeout stops the test if computePath fails to finish.
     */
    @Test(timeout = 20000)
    public void computePathFollowsTheTrackAndFindsItemsAndTheirEmptyNeighbours() throws Exception {
        load(game, 99);
        assertArrayEquals(new int[] {0, 11, 12, 13, 14, 15, 16, 26, 35, 43, 42, 41, 40}, game.path);
        assertEquals(4, game.markers.length);
        // item 42 has six empty neighbours, of which the first two are kept
        int[][] expected = {{13, 4, 22}, {15, 0, 0}, {16, 0, 0}, {42, 32, 33}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], game.markers[i].cell);
            assertEquals(expected[i][1], game.markers[i].cellA);
            assertEquals(expected[i][2], game.markers[i].cellB);
        }
        // The item at cell 16 comes right after the one at 15, so it is not present and openCount
        // is 3 of 4.
        assertFalse("an item right after another has no neighbours", game.markers[2].present);
        assertEquals(3, game.openCount);
    }

    @Test(timeout = 60000)
    public void everyStageRunsFromStartToGoalWithFlaggableItems() throws Exception {
        for (int level = 1; level <= 15; level++) {
            load(game, level);
            // Levels 1 to 10 end on tile 251, and levels 11 to 15 on tile 152.
            int goal = (level <= 10) ? 251 : 152;
            int last = game.path[game.path.length - 1];
            assertEquals(goal, game.camera.tileAt(game.columnOf(last) * 16, game.rowOf(last) * 16));
            assertTrue(game.markers.length > 1);
            // All items start open, so openCount equals the number of markers.
            assertEquals(game.markers.length, game.openCount);
            for (int i = 0; i < game.markers.length; i++)
                assertTrue("level " + level, game.markers[i].cellA != 0 && game.markers[i].cellB != 0);
        }
    }
}
