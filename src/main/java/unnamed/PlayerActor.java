/*
 * Drives the player sprite: handleEvent turns a heading in degrees and sets a speed, update moves
 * a position held in thousandths of a pixel and runs the timed start, marker pickup, hazard
 * flagging, guide arrow, debris trail and camera scrolling, and draw converts that position to
 * layer coordinates and paints the layers. All three methods cast the screen to GameState and
 * share its markers array and flags such as startPending and allCollected. Seven layers built in
 * create are used by fixed index: 0 body, 1 debris, 2 collected item, 3 shadow, 4 warning beacon,
 * 5 start lights, 6 arrow. update reads layer 0's pixel position, which only draw refreshes from
 * fineX and fineY, so the two calls depend on each other's results.
 */
package unnamed;

import game.GameState;
import javax.microedition.lcdui.Graphics;

public final class PlayerActor extends Sprite {
    /**
     * Degrees, kept in 0..358 by handleEvent; update also sets it to multiples of 45 during the
     * start and, when hurry is set, snaps it to the centre of one of eight directions.
     */
    private int heading = 0;
    /**
     * Multiplier on the sine and cosine of the heading; handleEvent keeps it at 10 or 20.
     */
    private int speed = 10;
    /**
     * Recent body positions, x then y, for the debris trail; update shifts rows 0 to 5 and draw
     * reads those six.
     */
    private int[][] trail = new int[7][2];

    /**
     * Static, so create writes it just before the Layer for layer 0 reads it; a colour index
     * outside 0..4 leaves whatever an earlier call stored.
     */
    private static String path;

    /**
     * Private, so instances come only from create, which builds the seven layers in the order this
     * constructor and the other methods index them.
     */
    private PlayerActor(Layer[] l, int behav, int pri) {
        super(l, behav, pri);
        fineX = 0;
        fineY = 0;
        layerId = 1;

        // Layers 0 and 3 get identical sequences so the shadow shows the same frame as the body;
        // each has eight entries, matching the eight values toDirection returns. handleEvent plays
        // sequences 2 and 4 while turning and update switches back to 1.
        super.layers[0].addSequence(new int[] { 2, 3, 4, 5, 6, 7, 0, 1 }, 30, false);
        super.layers[0].addSequence(new int[] { 10, 11, 12, 13, 14, 15, 8, 9 }, 30, false);
        super.layers[0].addSequence(new int[] { 18, 19, 20, 21, 22, 23, 16, 17 }, 30, false);
        super.layers[0].addSequence(new int[] { 26, 27, 28, 29, 30, 31, 24, 25 }, 30, false);
        super.layers[0].addSequence(new int[] { 34, 35, 36, 37, 38, 39, 32, 33 }, 30, true);
        super.layers[0].play(1, 0);

        super.layers[1].addSequence(new int[] { 0, 5, 1, 2, 3, 4 }, 30, true);
        super.layers[1].play(1, 0);

        // The 11 entries cover the stage values 0 to 10 that update advances and draw passes to
        // setFrame for a collected item.
        super.layers[2].addSequence(new int[] { 0, 1, 2, 3, 4, 4, 4, 4, 6, 7, 8 }, 240, true);
        super.layers[2].play(1, 0);
        super.layers[2].x = 100;
        super.layers[2].y = 150;

        super.layers[3].addSequence(new int[] { 2, 3, 4, 5, 6, 7, 0, 1 }, 30, false);
        super.layers[3].addSequence(new int[] { 10, 11, 12, 13, 14, 15, 8, 9 }, 30, false);
        super.layers[3].addSequence(new int[] { 18, 19, 20, 21, 22, 23, 16, 17 }, 30, false);
        super.layers[3].addSequence(new int[] { 26, 27, 28, 29, 30, 31, 24, 25 }, 30, false);
        super.layers[3].addSequence(new int[] { 34, 35, 36, 37, 38, 39, 32, 33 }, 30, true);
        super.layers[3].play(1, 0);

        // Twelve entries cover hotTicks values 0 to 11, the range update lets a hot marker's
        // counter reach.
        super.layers[4].addSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 5, 6, 5, 6, 5 }, 30, true);
        super.layers[4].play(1, 0);

        // Four entries, one for each 650-tick step of the start lights chosen in update.
        super.layers[5].addSequence(new int[] { 0, 1, 2, 3 }, 0, true);
        super.layers[5].play(1, 1);

        // Eight entries, one for each arrow frame 0..7 chosen near the end of update.
        super.layers[6].addSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, 0, true);
        super.layers[6].play(1, 1);
        super.layers[6].setFrame(1);
    }

    /**
     * Picks the body sheet from colorIndex, loads the seven layer images and returns a new actor
     * with behaviour 1.
     */
    public static Sprite create(GameHost game, int cellX, int cellY, int cellW, int pri) {
        switch (((GameState) game).colorIndex) {
            case 0:
                path = "sprites/pRed.sif";
                break;
            case 1:
                path = "sprites/pYellow.sif";
                break;
            case 2:
                path = "sprites/pBlue.sif";
                break;
            case 3:
                path = "sprites/pGreen.sif";
                break;
            case 4:
                path = "sprites/pWhite.sif";
                break;
        }
        // Each array index is the pass number draw later hands to super.draw for that layer.
        Layer[] l = new Layer[7];
        l[0] = new Layer(game, path, 0, 0, -100,  0, 0, 0);
        l[1] = new Layer(game, "sprites/smooth.sif", 0, 0, 0, -90, 0, 0);
        l[2] = new Layer(game, "sprites/woow.sif", 0, 0, 0, 0, 0, 0);
        l[3] = new Layer(game, "sprites/shadow.sif", 0, 0, 0, 0, 0, 0);
        l[4] = new Layer(game, "sprites/signal.sif", 0, 0, 0, 0, 0, 0);
        l[5] = new Layer(game, "sprites/lights.sif", 0, 0, 0, 0, 0, 0);
        l[6] = new Layer(game, "sprites/arrow.sif", 0, 0, 0, 0, 0, 0);

        return new PlayerActor(l, 1, pri);
    }

    /**
     * Each flag is checked on its own, so one event can both turn and change speed.
     */
    public final void handleEvent(SpriteScreen scr, InputEvent evt) {
        // core input handling

        if (!((GameState) scr).paused) {
            // Example: 358 + 2 gives 360, and % 360 brings it back to 0.
            if (evt.turnRight) {
                heading += 2;
                heading %= 360;
                super.layers[0].play(2, 0);
                super.layers[3].play(2, 0);
                // While turnFrames is above zero, update leaves the turning animation running; once
                // it reaches zero, update returns layers 0 and 3 to sequence 1.
                super.turnFrames = 1;
            }
            if (evt.turnLeft) {
                // Wraps before subtracting, so 2 becomes 0 and 0 becomes 358 by way of 360.
                // Heading never goes negative.
                if (heading < 2)
                    heading = 360;
                heading -= 2;
                super.layers[0].play(4, 0);
                super.layers[3].play(4, 0);
                super.turnFrames = 1;
            }
            // Speed moves in steps of 10 between 10 and 20, so further presses past either end
            // change nothing.
            if (evt.speedUp) {
                if (speed < 20) {
                    speed += 10;
                }
            }
            if (evt.speedDown) {
                if (speed > 10) {
                    speed -= 10;
                }
            }
        }
    }

    private int frameCount = 0;
    private long startTime = 0;

    /**
     * Each call times out the turn animation, then runs either the start phase or normal play,
     * then does the work shared by both: arrow frame, trail, end-of-level check and camera. tick
     * drives periodic steps through isDivisible, while timeTicks measures durations.
     */
    public final void update(SpriteScreen scr, int tick) {
        if (super.turnFrames > 0)
            super.turnFrames--;
        else {
            super.layers[0].play(1, 0);
            super.layers[3].play(1, 0);
        }
        // This block clears startPending itself on the first call at least 2500 ticks after
        // startTime; later calls take the normal-play branch.
        if (((GameState) scr).startPending) {
            super.layers[1].visible = false;  // hide the debris spray
            if (frameCount == 0) {  // we are just starting
                startTime = scr.timeTicks;
                // Puts the player at the pixel centre of cell path[1], scaled by 1000 to the units
                // draw divides back out. Example: column 3 with cellWidth 16 gives 1000 * (48 + 8)
                // = 56000, drawn at x 56.
                fineX = 1000 * (((GameState) scr).columnOf(((GameState) scr).path[1]) * scr.camera.cellWidth + scr.camera.cellWidth / 2);
                fineY = 1000 * (((GameState) scr).rowOf(((GameState) scr).path[1]) * scr.camera.cellHeight + scr.camera.cellHeight / 2);

                // Lights are placed relative to the camera once, on the first start call only.
                super.layers[5].x = scr.camera.x + (super.layers[5].currentFrame.width/2);
                super.layers[5].y = scr.camera.y + (super.layers[5].currentFrame.height);
            }
            frameCount++;

            // play the sequence of lights once before lifting off
            if (scr.timeTicks - startTime < 650) {
                super.layers[5].setFrame(0);
            } else if (scr.timeTicks - startTime < 1300) {
                super.layers[5].setFrame(1);
            } else if (scr.timeTicks - startTime < 1950) {
                super.layers[5].setFrame(2);
            } else if (scr.timeTicks - startTime < 2500) {
                super.layers[5].setFrame(3);
            } else if (scr.timeTicks - startTime < 3150) {
                ((GameState) scr).startPending = false;
                super.layers[6].visible = true; // arrow in
            }

            // calculate the arrow's angle for pointing

            int diff = ((GameState) scr).path[2] - ((GameState) scr).path[1];

            // path holds row-major cell indices, so a difference of 1 is a horizontal neighbour
            // and one of columns a vertical one. Example: with 10 columns, path[2] - path[1] = -11
            // is up-left, heading 225, which toDirection maps to 5.
            if (diff == -((GameState) scr).camera.columns - 1)         // up left
                heading = 225;
            else if (diff == -((GameState) scr).camera.columns)        // up
                heading = 270;
            else if (diff == -((GameState) scr).camera.columns + 1)    // up right
                heading = 315;
            else if (diff == -1)                                    // left
                heading = 180;
            else if (diff == 1)                                     // right
                heading = 0;
            else if (diff == (((GameState) scr).camera.columns - 1))   // down left
                heading = 135;
            else if (diff == (((GameState) scr).camera.columns))       // down
                heading = 90;
            else if (diff == (((GameState) scr).camera.columns + 1))   // down right
                heading = 45;
            else                                                    // not a neighbouring cell
                heading = 0;

            // Body and shadow face the first leg of the path although the player does not move
            // yet.
            super.layers[0].setFrame(toDirection(heading));
            super.layers[3].setFrame(toDirection(heading));
        } else {    // normal play, the start lights are over
            // The stage time advances every 2700 ticks until everything has been collected.
            if (Sprite.isDivisible(tick, 2700) && !((GameState) scr).allCollected)
                ((GameState) scr).elapsed++;

            // increment y-axis according to speed and angle
            fineY += FixedMath.sin(heading) * speed;
            // Keeps the player's centre at least half a sprite height inside the map. Both bounds
            // are scaled by 1000 to match fineY.
            fineY = FixedMath.clamp(fineY, 1000 * (super.layers[0].currentFrame.height / 2), 1000 * (scr.camera.maxY - super.layers[0].currentFrame.height / 2));

            // increment x-axis according to speed and angle
            fineX += FixedMath.cos(heading) * speed;
            fineX = FixedMath.clamp(fineX, 1000 * (super.layers[0].currentFrame.width / 2), 1000 * (scr.camera.maxX - super.layers[0].currentFrame.width / 2));

            // set the rotation of the sprite-layer
            super.layers[0].setFrame(toDirection(heading));
            super.layers[3].setFrame(toDirection(heading));

            super.layers[1].visible = true; // show the debris spray

            // Snaps heading to its octant centre, for example 100 to direction 2 to 90; the frame
            // was already set from the old heading, so the snap shows from the next call.
            if (scr.hurry)
                heading = toDirection(heading) * 45;

            // pick up items when hitting markers
            if (scr.camera.tileAt(super.layers[0].x, super.layers[0].y) == ((GameState) scr).itemTile) {
                // Position comes from layer 0, which draw last set from fineX and fineY, so pickup
                // uses the position as of the last draw.
                for (int i = 0; i < ((GameState) scr).markers.length; i++) {
                    // A marker is taken only if its cell is the index of the cell the player
                    // stands on.
                    if (((GameState) scr).markers[i].cell == ((GameState) scr).cellIndex(super.layers[0].x / scr.camera.cellWidth, super.layers[0].y / scr.camera.cellHeight)) {
                        if (!((GameState) scr).markers[i].taken) {
                            ((GameState) scr).markers[i].taken = true;
                            break; // can take only 1 at a time
                        }
                    }
                }
            }
            // collectTime is written only once, because allCollected stays set and blocks later
            // updates from overwriting it.
            int count = 0;
            for (int i = 0; i < ((GameState) scr).markers.length; i++) {
                if (((GameState) scr).markers[i].taken) {
                    ((GameState) scr).markers[i].hot = false;   // we may have been signal-flagged, but we've since collected the item
                    // Stage climbs one step every 300 ticks and stops at 10.
                    if (((GameState) scr).markers[i].stage < 10 && Sprite.isDivisible(tick, 300)) // animate assembly of item
                        ((GameState) scr).markers[i].stage++;
                    if (((GameState) scr).markers[i].present) {
                        count++;

                        // check if the player has collected everything
                        if (count == ((GameState) scr).openCount && !((GameState) scr).allCollected) {
                            ((GameState) scr).allCollected = true;
                            ((GameState) scr).collectTime = scr.timeTicks;
                        }
                    }
                }
            }

            // flag hazard markers
            for (int i = 0; i < ((GameState) scr).markers.length; i++) {    // wrong pickups or markers are flagged as being hot
                // A marker becomes hot when the player stands on an empty tile in its cellA or
                // cellB cell and it is not yet taken; a marker that is already hot keeps its
                // counter running.
                if (scr.camera.tileAt(super.layers[0].x, super.layers[0].y) == ((GameState) scr).emptyTile
                        && (((GameState) scr).markers[i].cellA == ((GameState) scr).cellIndex(super.layers[0].x / scr.camera.cellWidth, super.layers[0].y / scr.camera.cellHeight) || ((GameState) scr).markers[i].cellB == ((GameState) scr).cellIndex(super.layers[0].x / scr.camera.cellWidth, super.layers[0].y / scr.camera.cellHeight))) {
                    if (!((GameState) scr).markers[i].taken) {
                        if (!((GameState) scr).markers[i].hot) {
                            ((GameState) scr).markers[i].hot = true;
                            ((GameState) scr).markers[i].hotTicks = 0;  // reset the animation
                        }
                    }
                }
                if (((GameState) scr).markers[i].hot) {
                    // The counter advances every 360 ticks and stops at 11, the last beacon frame.
                    if (Sprite.isDivisible(tick, 360) & ((GameState) scr).markers[i].hotTicks < 11) // animate
                        ((GameState) scr).markers[i].hotTicks++;
                }
            }

            // keep the direction arrow at the top of the view
            super.layers[6].x = scr.camera.x + scr.screenWidth / 2;
            // The arrow sits horizontally centred, one and a half arrow heights below the top of
            // the view.
            super.layers[6].y = scr.camera.y + (super.layers[6].currentFrame.height * 3) / 2;
        }

        // point the direction arrow at the next item to collect
        for (int i = 0; i < ((GameState) scr).markers.length; i++) {
            // Only the first untaken, present marker in array order is pointed at; its target is
            // the far corner of its cell, at column + 1 and row + 1 in cell units.
            if (!((GameState) scr).markers[i].taken & ((GameState) scr).markers[i].present) {
                int x = (((GameState) scr).columnOf(((GameState) scr).markers[i].cell) + 1) * scr.camera.cellWidth;
                int y = (((GameState) scr).rowOf(((GameState) scr).markers[i].cell) + 1) * scr.camera.cellHeight;
                x = x - super.layers[0].x;
                y = y - super.layers[0].y;
                // Uses a 22-pixel band on each axis: within the x band, above gives 0 and below 4;
                // within the y band, right gives 2 and left 6; otherwise 1, 3, 5 and 7 for the
                // diagonals clockwise from upper right. Example: x = 100, y = -10 gives 2; a zero
                // offset falls through to 7.
                super.layers[6].setFrame(x >= -22 && x <= 22 && y < 0 ? 0 : x >= -22 && x <= 22 && y > 0 ? 4 : y >= -22 && y <= 22 && x > 0 ? 2 : y >= -22 && y <= 22 && x < 0 ? 6 : x > 22 && y < 0 ? 1 : x > 22 && y > 0 ? 3 : x < -22 && y > 0 ? 5 : 7);
                break;
            }
        }

        // maintain the trail of debris
        if (Sprite.isDivisible(tick, 360)) {
            trail[5][0] = trail[4][0];
            trail[5][1] = trail[4][1];

            trail[4][0] = trail[3][0];
            trail[4][1] = trail[3][1];

            trail[3][0] = trail[2][0];
            trail[3][1] = trail[2][1];

            trail[2][0] = trail[1][0];
            trail[2][1] = trail[1][1];

            trail[1][0] = trail[0][0];
            trail[1][1] = trail[0][1];

            trail[0][0] = super.layers[0].x;
            trail[0][1] = super.layers[0].y;
        }

        if (((GameState) scr).allCollected) {
            super.layers[6].visible = false; // hide the direction arrow - everything has been collected

            if (((GameState) scr).level != 15) {
                // After more than 1 whole 400-tick unit, that is from 800 ticks on, the next scene
                // is requested, except in level 15, where draw ends the game instead.
                if ((scr.timeTicks - ((GameState) scr).collectTime) / 400L > 1)
                    ((GameState) scr).requestedState = 7;
            }
        }

        // scroll the view so the player stays within its middle fifth
        if (scr.camera.tracking) {
            int px = super.layers[0].x;
            int py = super.layers[0].y;
            // A negative tick pulls the scroll target to the map origin.
            if (tick < 0) {
                px = 0;
                py = 0;
            }
            // Outside the dead zone the camera moves an eighth of the overshoot, at least 1 and at
            // most 50 pixels. Example: viewWidth 200, camera x 0, px 160: (160 - 120) / 8 = 5, so
            // x grows by 5.
            if (px < scr.camera.x + 2 * scr.camera.viewWidth / 5)
                scr.camera.x += Math.min(-1, Math.max((px - scr.camera.x - 2 * scr.camera.viewWidth / 5) / 8, -50));
            if (px > scr.camera.x + 3 * scr.camera.viewWidth / 5)
                scr.camera.x += Math.max(1, Math.min((px - scr.camera.x - 3 * scr.camera.viewWidth / 5) / 8, 50));
            if (py < scr.camera.y + 2 * scr.camera.viewHeight / 5)
                scr.camera.y += Math.min(-1, Math.max((py - scr.camera.y - 2 * scr.camera.viewHeight / 5) / 8, -50));
            if (py > scr.camera.y + 3 * scr.camera.viewHeight / 5)
                scr.camera.y += Math.max(1, Math.min((py - scr.camera.y - 3 * scr.camera.viewHeight / 5) / 8, 50));
            // Clamps the view to the map, from 0 up to map size minus view size on each axis.
            scr.camera.x = Math.min(scr.camera.columns * scr.camera.cellWidth - scr.camera.viewWidth, Math.max(0, scr.camera.x));
            scr.camera.y = Math.min(scr.camera.rows * scr.camera.cellHeight - scr.camera.viewHeight, Math.max(0, scr.camera.y));
        }
    }

    /**
     * Paints only in pass 0 and returns true for every pass. It also refreshes layer 0's pixel
     * position, which update reads on its next call.
     */
    public final boolean draw(SpriteScreen scr, Graphics g, int pass) {
        if (pass == 0) {
            if (((GameState) scr).allCollected) {
                super.layers[6].visible = false;    // hide the direction arrow

                if (((GameState) scr).level == 15) {
                    scr.drawText(g, scr.screenWidth / 2, scr.screenHeight / 2, "GAME   FINISHED", null, 3, Graphics.HCENTER);
                    // Quits once (timeTicks - collectTime) / 1000 exceeds 2, that is from 3000
                    // ticks after everything was collected; until then the text is drawn on each
                    // pass 0.
                    if ((scr.timeTicks - ((GameState) scr).collectTime) / 1000L > 2) {
                        ((GameState) scr).starter.quitApp();
                    }
                }
            }

            // Integer division drops the sub-pixel part, so 56999 draws at 56.
            super.layers[0].x = fineX / 1000;
            super.layers[0].y = fineY / 1000;

            // The shadow sits one frame width left of and one frame height below the body.
            super.layers[3].x = super.layers[0].x - super.layers[3].currentFrame.width;
            super.layers[3].y = super.layers[0].y + super.layers[3].currentFrame.height;

            // One debris layer is drawn six times, moved to each trail point with frame i, so
            // older points use higher frames.
            for (int i = 0; i < 6; i++) {
                super.layers[1].x = trail[i][0];
                super.layers[1].y = trail[i][1];
                super.layers[1].setFrame(i);
                super.draw(scr, g, 1);
            }

            if (((GameState) scr).startPending) {
                super.draw(scr, g, 5);  // start lights
            }

            // Layer 2 is reused for each collected marker, moved to the cell centre before each
            // draw.
            for (int i = 0; i < ((GameState) scr).markers.length; i++) {    // items collected
                if (((GameState) scr).markers[i].taken) {
                    super.layers[2].x = ((GameState) scr).columnOf(((GameState) scr).markers[i].cell) * scr.camera.cellWidth + scr.camera.cellWidth/2;
                    super.layers[2].y = ((GameState) scr).rowOf(((GameState) scr).markers[i].cell) * scr.camera.cellHeight + scr.camera.cellHeight/2;
                    if (((GameState) scr).markers[i].present) {
                        if (((GameState) scr).markers[i].stage < 11)
                            super.layers[2].setFrame(((GameState) scr).markers[i].stage);
                        super.draw(scr, g, 2);

                        // The played flag limits the sound to once per marker; exceptions from
                        // playSound are swallowed so drawing goes on.
                        if (!((GameState) scr).markers[i].played) { // this marker has not yet played its sound, play it now
                            try { scr.playSound("_gold"); } catch (Exception ex) {}
                            ((GameState) scr).markers[i].played = true;
                        }
                    }
                }
            }
            for (int i = 0; i < ((GameState) scr).markers.length; i++) {    // player hit warning beacon
                if (((GameState) scr).markers[i].hot) {
                    // The beacon is drawn at the cell's top-left corner raised 8 pixels, with
                    // frame hotTicks.
                    super.layers[4].x = ((GameState) scr).columnOf(((GameState) scr).markers[i].cell) * scr.camera.cellWidth;
                    super.layers[4].y = ((GameState) scr).rowOf(((GameState) scr).markers[i].cell) * scr.camera.cellHeight - 8;
                    super.layers[4].setFrame(((GameState) scr).markers[i].hotTicks);
                    super.draw(scr, g, 4);

                    // As with played, faulted limits this sound to once per marker.
                    if (!((GameState) scr).markers[i].faulted) {    // play the "fault" sound to alert the player
                        try { scr.playSound("fault"); } catch (Exception ex) {}
                        ((GameState) scr).markers[i].faulted = true;
                    }
                }
            }

            // Drawn after the trail, items and beacons, so body, shadow and arrow paint over them.
            super.draw(scr, g, 0);  // player
            super.draw(scr, g, 3);  // player's shadow

            super.draw(scr, g, 6);  // direction arrow
        }
        return true;
    }

    /**
     * Maps degrees to 0..7 in 45-degree sectors centred on 0, 45 and so on up to 315; 0 to 23 and
     * 338 to 360 both give 0, as does any value outside 0..360. Example: 225 gives 5 and 100 gives
     * 2.
     */
    private static int toDirection(int angle) {
        return (angle >= 0 & angle <= 23) ? (0) : (angle > 23 & angle <= 68) ? (1) : (angle > 67 & angle <= 112) ? (2) : (angle > 112 & angle <= 157) ? (3) : (angle > 157 & angle <= 202) ? (4) : (angle > 202 & angle <= 247) ? (5) : (angle > 247 & angle <= 292) ? (6) : (angle > 292 & angle <= 337) ? (7) : (angle > 337 & angle <= 360) ? (0) : (0);
    }
}
