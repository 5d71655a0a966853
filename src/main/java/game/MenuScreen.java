/*
 * Drives the title menu, the options pages, pilot and colour choice, and stage choice as one page
 * machine built on BounceEffect, using the inherited page, selected, menuItems and offsets. paint
 * redraws the current page every frame and moves page to match the highlighted entry. onMenuAction
 * reacts to a chosen entry by toggling settings, quitting or starting a slide-out to nextState,
 * and handleInput edits pilot, colour, stage and level. The results leave through GameState:
 * colorIndex gets the colour, pilotIndex the pilot, level the chosen level, and enterGame
 * sets requestedState 3.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BounceEffect;
import unnamed.GameHost;
import unnamed.InputEvent;
import unnamed.Layer;
import unnamed.MathUtil;
import unnamed.SpriteScreen;

public final class MenuScreen extends BounceEffect {
    private Image lineImage;
    private Image groundImage;
    private Image asphaltImage;
    private Image colorBar0Image;
    private Image colorBar1Image;
    private Image colorBar2Image;
    private Image colorBar3Image;
    private Image colorBar4Image;
    private Layer playersSprite;
    private Layer profilesSprite;
    private Layer planeSprite;
    private Layer planeSelectSprite;
    private Layer waysSprite;
    /**
     * Highlighted pilot, 0 to 4; left and right stop at the ends instead of wrapping, and it
     * indexes GameState.profileNames.
     */
    private int pilotIndex = 2;
    /**
     * Plane colour, 0 to 4; up and down wrap it around, and it picks both the colour bar and the
     * planes.sif frame.
     */
    private int colorIndex = 1;
    /**
     * pilotConfirmed and takeoffStarted split page 18 into three stages: picking a pilot, picking
     * a colour, and the plane flying off.
     */
    private boolean pilotConfirmed = false;
    private boolean takeoffStarted = false;
    /**
     * While true, paint slides the selected entry to the right and, once it leaves the screen,
     * switches page to nextState.
     */
    private boolean transitioning = false;
    private int nextState = 0;
    /**
     * Horizontal shift of the sliding entry, grown by screenWidth / 28 each paint; a 240-pixel
     * screen adds 8 per frame.
     */
    private int scrollOffset = 0;
    /**
     * Style codes handed to drawText for normal entries, the highlighted entry and headings.
     */
    private static int colorNormal = 1;
    private static int colorSelected = 2;
    private static int colorTitle = 3;
    /**
     * Row gap, recomputed every paint: 24 pixels when the screen is at least 228 tall, otherwise
     * 15.
     */
    private int lineSpacing;
    /**
     * titleFont and itemFont go into the same drawText slot; page 19 swaps them so the line that
     * up and down now edit looks different.
     */
    private int titleFont = 3;
    private int itemFont = 4;
    /**
     * 0 means up and down change the stage, and 1 means they change the level; 1 also moves the
     * arrow markers 20 pixels down.
     */
    private int toggleIndex = 0;
    /**
     * Ocean levels run from 1 to 10 and desert levels from 11 to 15; page 19 shows a desert level
     * minus 10.
     */
    private int oceanLevel = 1;
    private int desertLevel = 11;

    public MenuScreen(GameHost ctx) {
        super(ctx);
        colorBar0Image = ctx.loadImage("menu/colorBar0.png");
        colorBar1Image = ctx.loadImage("menu/colorBar1.png");
        colorBar2Image = ctx.loadImage("menu/colorBar2.png");
        colorBar3Image = ctx.loadImage("menu/colorBar3.png");
        colorBar4Image = ctx.loadImage("menu/colorBar4.png");
        lineImage = ctx.loadImage("menu/line.png");
        groundImage = ctx.loadImage("menu/ground.png");
        ctx.loadImage("menu/colorBar.png");
        ctx.loadImage("menu/selectBar.png");
        asphaltImage = ctx.loadImage("menu/asfalt.png");
        planeSprite = new Layer(ctx, "menu/planes.sif", 0, 0, 0, 0, 0, 0);
        // Frames 0 to 4 of planes.sif are the colour variants picked by colorIndex, and the second
        // layer shows only frame 5.
        planeSprite.addSequence(new int[]{0, 1, 2, 3, 4}, 0, true);
        planeSprite.play(1, 1);
        planeSelectSprite = new Layer(ctx, "menu/planes.sif", 0, 0, 0, 0, 0, 0);
        planeSelectSprite.addSequence(new int[]{5}, 0, true);
        planeSelectSprite.play(1, 1);
        planeSelectSprite.setFrame(0);
        playersSprite = new Layer(ctx, "menu/players.sif", 0, 0, 0, 0, 0, 0);
        profilesSprite = new Layer(ctx, "menu/profiles.sif", 0, 0, 0, 0, 0, 0);
        // Frames 0 to 4 are the pilots and 5 to 9 are their highlighted forms; paint uses i + 5
        // for the highlighted row.
        profilesSprite.addSequence(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, 0, true);
        profilesSprite.play(1, 1);
        playersSprite.addSequence(new int[]{0, 1, 2, 3, 4}, 0, true);
        playersSprite.play(1, 1);
        waysSprite = new Layer(ctx, "menu/ways.sif", 0, 0, 0, 0, 0, 0);
        // Two frames, drawn as the left and right markers on page 19.
        waysSprite.addSequence(new int[]{0, 1}, 0, true);
        waysSprite.play(1, 1);
    }

    /**
     * Row k holds the entries for page k + 1, because paint indexes menuItems by page - 1. Pages 2
     * to 5 are the main menu with '>' on the marked entry. Pages 6 to 17 are the options in four
     * blocks of three, one block per sound and vibra combination. Pages 1, 18 and 19 have empty
     * rows because paint draws them itself.
     */
    public final String[][] getMenuItems() {
        return new String[][]{
            new String[0],
            new String[]{"(PLAY)>", "(OPTIONS)", "(MORE GAMES)", "(QUIT)"},
            new String[]{"(PLAY)", "(OPTIONS)>", "(MORE GAMES)", "(QUIT)"},
            new String[]{"(PLAY)", "(OPTIONS)", "(MORE GAMES)>", "(QUIT)"},
            new String[]{"(PLAY)", "(OPTIONS)", "(MORE GAMES)", "(QUIT)>"},
            new String[]{"(SOUNDS OFF)>", "(VIBRA OFF)", "(BACK)"},
            new String[]{"(SOUNDS OFF)", "(VIBRA OFF)>", "(BACK)"},
            new String[]{"(SOUNDS OFF)", "(VIBRA OFF)", "(BACK)>"},
            new String[]{"(SOUNDS OFF)>", "(VIBRA ON)", "(BACK)"},
            new String[]{"(SOUNDS OFF)", "(VIBRA ON)>", "(BACK)"},
            new String[]{"(SOUNDS OFF)", "(VIBRA ON)", "(BACK)>"},
            new String[]{"(SOUNDS ON)>", "(VIBRA OFF)", "(BACK)"},
            new String[]{"(SOUNDS ON)", "(VIBRA OFF)>", "(BACK)"},
            new String[]{"(SOUNDS ON)", "(VIBRA OFF)", "(BACK)>"},
            new String[]{"(SOUNDS ON)>", "(VIBRA ON)", "(BACK)"},
            new String[]{"(SOUNDS ON)", "(VIBRA ON)>", "(BACK)"},
            new String[]{"(SOUNDS ON)", "(VIBRA ON)", "(BACK)>"},
            new String[0],
            new String[0]
        };
    }

    /**
     * item is the page on which an entry was chosen and opt is the 1-based entry; each page reacts
     * only to the entry it marks, so page 4 responds only to opt 3.
     */
    public final void onMenuAction(GameHost ctx, int item, int opt) {
        switch (item) {
            // Page 1 is the splash image; any action there calls startBounce with 2.
            case 1:
                startBounce(2, 1);
                break;
            case 2:
                switch (opt) {
                    case 1:
                        // PLAY slides out to page 19, the stage picker.
                        transitioning = true;
                        nextState = 19;
                        break;
                }
                break;
            case 3:
                switch (opt) {
                    case 2:
                        // For example, sounds on and vibra off give 12, whose row reads SOUNDS ON
                        // and VIBRA OFF with the sound entry marked; the last branch covers both
                        // off and gives 6.
                        transitioning = true;
                        // Open the options page that matches the current sound/vibra settings
                        nextState = ctx.soundsOn & ctx.vibraOn ? 15 :
                            ctx.soundsOn & !ctx.vibraOn ? 12 :
                            !ctx.soundsOn & ctx.vibraOn ? 9 :
                            (!ctx.soundsOn & !ctx.vibraOn) ? 6 : 6;
                        break;
                }
                break;
            case 4:
                switch (opt) {
                    case 3:
                        // Hands the starter MIDlet and a fixed address to MathUtil.openUrl.
                        MathUtil.openUrl(ctx.starter, "http://www.games.example");
                        break;
                }
                break;
            case 5:
                switch (opt) {
                    case 4:
                        // quitApp runs destroyApp(true) and then notifyDestroyed, ending the
                        // MIDlet.
                        ctx.starter.quitApp();
                        break;
                }
                break;
            case 6:
                switch (opt) {
                    case 1:
                        // Toggles jump to a page with no slide, to the page whose labels show the
                        // new setting with the same entry still marked: page 6 (both off) toggling
                        // sound lands on page 12 (sound on, vibra off).
                        page = 12;
                        ctx.soundsOn = !ctx.soundsOn;
                        break;
                }
                break;
            case 7:
                switch (opt) {
                    case 2:
                        page = 10;
                        ctx.vibraOn = !ctx.soundsOn;
                        break;
                }
                break;
            case 8:
                switch (opt) {
                    case 3:
                        // BACK on each options block (pages 8, 11, 14, 17) slides out to page 2,
                        // the main menu with PLAY marked.
                        transitioning = true;
                        nextState = 2;
                        break;
                }
                break;
            case 9:
                switch (opt) {
                    case 1:
                        // Each block repeats the same pattern: the target of a toggle is the page
                        // in the block that matches the new settings.
                        page = 15;
                        ctx.soundsOn = !ctx.soundsOn;
                        break;
                }
                break;
            case 10:
                switch (opt) {
                    case 2:
                        page = 7;
                        ctx.vibraOn = !ctx.vibraOn;
                        break;
                }
                break;
            case 11:
                switch (opt) {
                    case 3:
                        transitioning = true;
                        nextState = 2;
                        break;
                }
                break;
            case 12:
                switch (opt) {
                    case 1:
                        page = 6;
                        ctx.soundsOn = !ctx.soundsOn;
                        break;
                }
                break;
            case 13:
                switch (opt) {
                    case 2:
                        page = 16;
                        ctx.vibraOn = !ctx.vibraOn;
                        break;
                }
                break;
            case 14:
                switch (opt) {
                    case 3:
                        transitioning = true;
                        nextState = 2;
                        break;
                }
                break;
            case 15:
                switch (opt) {
                    case 1:
                        page = 9;
                        ctx.soundsOn = !ctx.soundsOn;
                        break;
                }
                break;
            case 16:
                switch (opt) {
                    case 2:
                        page = 13;
                        ctx.vibraOn = !ctx.vibraOn;
                        break;
                }
                break;
            case 17:
                switch (opt) {
                    case 3:
                        transitioning = true;
                        nextState = 2;
                        break;
                }
                break;
        }
    }

    /**
     * Runs once per frame. It clears to black, lets the highlighted entry choose the page, then
     * draws the splash, the pilot and colour screen, the stage screen or a text menu. It also
     * advances any slide-out and the takeoff animation.
     */
    public final void paint(GameHost g, Graphics gr) {
        gr.setColor(0, 0, 0);
        gr.fillRect(0, 0, g.screenWidth, g.screenHeight);
        // Each highlighted entry has its own page; follow the current selection
        switch(page) {
            case 1:
                gr.drawImage(g.loadImage("menu/jarbull.png"), g.screenWidth / 2, g.screenHeight / 2, 3);
                break;
            case 2:
                // In the main menu the target is page selected + 1, so selected 3 gives page 4
                // with (MORE GAMES)> marked. The page's own entry has no case, so it stays put.
                switch (selected) {
                    case 2:
                        page = 3;
                        break;
                    case 3:
                        page = 4;
                        break;
                    case 4:
                        page = 5;
                        break;
                }
                break;
            case 3:
                switch (selected) {
                    case 1:
                        page = 2;
                        break;
                    case 3:
                        page = 4;
                        break;
                    case 4:
                        page = 5;
                        break;
                }
                break;
            case 4:
                switch (selected) {
                    case 1:
                        page = 2;
                        break;
                    case 2:
                        page = 3;
                        break;
                    case 4:
                        page = 5;
                        break;
                }
                break;
            case 5:
                switch (selected) {
                    case 1:
                        page = 2;
                        break;
                    case 2:
                        page = 3;
                        break;
                    case 3:
                        page = 4;
                        break;
                }
                break;
        }
        // Options pages move only within their block of three (6 to 8, 9 to 11, 12 to 14, 15 to
        // 17), which keeps the sound and vibra state the block encodes; on page 13, selected 3
        // gives page 14.
        switch (page) {
            case 6:
                switch (selected) {
                    case 2:
                        page = 7;
                        break;
                    case 3:
                        page = 8;
                        break;
                }
                break;
            case 7:
                switch (selected) {
                    case 1:
                        page = 6;
                        break;
                    case 3:
                        page = 8;
                        break;
                }
                break;
            case 8:
                switch (selected) {
                    case 1:
                        page = 6;
                        break;
                    case 2:
                        page = 7;
                        break;
                }
                break;
            case 9:
                switch (selected) {
                    case 2:
                        page = 10;
                        break;
                    case 3:
                        page = 11;
                        break;
                }
                break;
            case 10:
                switch (selected) {
                    case 1:
                        page = 9;
                        break;
                    case 3:
                        page = 11;
                        break;
                }
                break;
            case 11:
                switch (selected) {
                    case 1:
                        page = 9;
                        break;
                    case 2:
                        page = 10;
                        break;
                }
                break;
            case 12:
                switch (selected) {
                    case 2:
                        page = 13;
                        break;
                    case 3:
                        page = 14;
                        break;
                }
                break;
            case 13:
                switch (selected) {
                    case 1:
                        page = 12;
                        break;
                    case 3:
                        page = 14;
                        break;
                }
                break;
            case 14:
                switch (selected) {
                    case 1:
                        page = 12;
                        break;
                    case 2:
                        page = 13;
                        break;
                }
                break;
            case 15:
                switch (selected) {
                    case 2:
                        page = 16;
                        break;
                    case 3:
                        page = 17;
                        break;
                }
                break;
            case 16:
                switch (selected) {
                    case 1:
                        page = 15;
                        break;
                    case 3:
                        page = 17;
                        break;
                }
                break;
            case 17:
                switch (selected) {
                    case 1:
                        page = 15;
                        break;
                    case 2:
                        page = 16;
                        break;
                }
                break;
        }
        // Default x for the pilot column; the colour stage of page 18 overrides it.
        profilesSprite.x = lineImage.getWidth() / 6 + lineImage.getWidth() / 2;
        if (g.screenHeight >= 228) {
            lineSpacing = 24;
        } else {
            lineSpacing = 15;
        }
        switch (page) {
            case 18:
                if (!pilotConfirmed) {
                    gr.drawImage(groundImage, (g.screenWidth - groundImage.getWidth()) / 2, (g.screenHeight - groundImage.getHeight()) / 2, 0);
                    gr.drawImage(lineImage, lineImage.getWidth() / 6, 0, 0);
                    // Pilot stage: the five profile frames are stacked so that the highlighted one
                    // sits at mid-height.
                    for(int i = 0; i < 5; ++i) {
                        if (i == pilotIndex) {
                            profilesSprite.setFrame(i + 5);
                        } else {
                            profilesSprite.setFrame(i);
                        }
                        // Row i sits at screenHeight / 2 + (pilotIndex - i) * frame height. With
                        // pilotIndex 2 and 30-pixel frames on a 200-pixel screen, row 0 lands at
                        // 160 and row 4 at 40.
                        profilesSprite.y = g.screenHeight / 2 + (pilotIndex - i) * profilesSprite.currentFrame.height;
                        profilesSprite.draw((SpriteScreen)g, gr);
                    }
                    playersSprite.x = (g.screenWidth + lineImage.getWidth()) / 2;
                    playersSprite.y = g.screenHeight / 2;
                    // players.sif is not in profile order: pilots 0 to 4 map to frames 2, 1, 0, 4,
                    // 3.
                    playersSprite.setFrame(pilotIndex == 0 ? 2 :
                    pilotIndex == 1 ? 1 :
                    pilotIndex == 2 ? 0 :
                    pilotIndex == 3 ? 4 :
                    pilotIndex == 4 ? 3 : 0);
                    playersSprite.draw((SpriteScreen)g, gr);
                    g.drawText(gr, (g.screenWidth + lineImage.getWidth()) / 2, profilesSprite.currentFrame.height / 12, "SELECT   PILOT", null, colorTitle, Graphics.HCENTER);
                    g.drawText(gr, playersSprite.x, playersSprite.y + playersSprite.currentFrame.height / 2 + g.screenHeight / 20, ((GameState)g).profileNames[pilotIndex], null, colorTitle, Graphics.HCENTER);
                } else {
                // Colour stage after the pilot is confirmed: asphalt background, the colour bar
                // for colorIndex on the bottom edge, and the chosen pilot moved to the top-left
                // with the name below it.
                gr.drawImage(asphaltImage, g.screenWidth / 2, g.screenHeight / 2, 3);
                switch (colorIndex) {
                    case 0:
                        gr.drawImage(colorBar0Image, (g.screenWidth - colorBar0Image.getWidth()) / 2, g.screenHeight - colorBar0Image.getHeight(), 0);
                        break;
                    case 1:
                        gr.drawImage(colorBar1Image, (g.screenWidth - colorBar1Image.getWidth()) / 2, g.screenHeight - colorBar0Image.getHeight(), 0);
                        break;
                    case 2:
                        gr.drawImage(colorBar2Image, (g.screenWidth - colorBar2Image.getWidth()) / 2, g.screenHeight - colorBar0Image.getHeight(), 0);
                        break;
                    case 3:
                        gr.drawImage(colorBar3Image, (g.screenWidth - colorBar3Image.getWidth()) / 2, g.screenHeight - colorBar0Image.getHeight(), 0);
                        break;
                    case 4:
                        gr.drawImage(colorBar4Image, (g.screenWidth - colorBar4Image.getWidth()) / 2, g.screenHeight - colorBar0Image.getHeight(), 0);
                        break;
                }
                profilesSprite.x = profilesSprite.currentFrame.width / 2;
                profilesSprite.y = profilesSprite.currentFrame.height * 3 / 2;
                planeSprite.x = g.screenWidth / 2;
                profilesSprite.setFrame(pilotIndex);
                profilesSprite.draw((SpriteScreen)g, gr);
                g.drawText(gr, 0, profilesSprite.currentFrame.height / 2 + profilesSprite.y, ((GameState)g).profileNames[pilotIndex], null, colorTitle, 20);
                // Before takeoff the plane is pinned each frame at (screenHeight / 20) * 12; a
                // 200-pixel screen gives y 120.
                if (!takeoffStarted) {
                    g.drawText(gr,  g.screenWidth / 2, g.screenHeight / 15, "PICK  IT  UP", null, colorTitle, Graphics.HCENTER);
                    planeSprite.y = g.screenHeight / 20 * 12;
                }
                // After takeoff the plane climbs screenHeight / 30 per frame; on a 200-pixel
                // screen it starts at 120 and passes -28 after 25 frames of 6 pixels.
                if (takeoffStarted) {
                    planeSprite.y -= g.screenHeight / 30;
                    // Plane has left the screen: store the choices and move on
                    if (planeSprite.y < -28) {
                        ((GameState)g).colorIndex = colorIndex;
                        ((GameState)g).pilotIndex = pilotIndex;
                        // EntityFactory later reads the colorIndex stored above to choose the
                        // opponent's body colour.
                        startBounce(0, 1);
                    }
                }
                // The frame-5 layer follows the plane 15 pixels left and 10 down and is drawn
                // first, so the plane paints over it.
                planeSelectSprite.x = planeSprite.x - 15;
                planeSelectSprite.y = planeSprite.y + 10;
                planeSelectSprite.draw((GameState)g, gr);
                planeSprite.setFrame(colorIndex);
                planeSprite.draw((SpriteScreen)g, gr);
                }
                break;
            case 19:
                // Stage screen: both markers sit on the stage line when toggleIndex is 0, and 20
                // pixels lower on the level line when it is 1.
                if (toggleIndex == 0) {
                    waysSprite.y = g.screenHeight / 2;
                } else {
                    waysSprite.y = g.screenHeight / 2 + 20;
                }
                // Frame 1 is drawn at the left and frame 0 at the right, inset by one profile
                // frame width.
                waysSprite.setFrame(1);
                waysSprite.x = profilesSprite.currentFrame.width / 2;
                waysSprite.draw((GameState)g, gr);
                waysSprite.setFrame(0);
                waysSprite.x = g.screenWidth - profilesSprite.currentFrame.width;
                waysSprite.draw((GameState)g, gr);
                g.drawText(gr,  g.screenWidth / 2,  g.screenHeight / 2, "STAGE:" + ((GameState)g).mapName, null, titleFont, Graphics.HCENTER);
                // desertLevel 13 shows as LEVEL:3, while ocean levels show as stored.
                if (((GameState)g).mapName == "DESERT") {
                    g.drawText(gr, g.screenWidth / 2, g.screenHeight / 2 + 25, "LEVEL:" + (desertLevel - 10), null, itemFont, Graphics.HCENTER);
                } else {
                    g.drawText(gr, g.screenWidth / 2, g.screenHeight / 2 + 25, "LEVEL:" + oceanLevel, null, itemFont, Graphics.HCENTER);
                }
            break;
        }
        // Every other page is a text menu: the background is drawn, then each entry of
        // menuItems[page - 1], with the entry at selected - 1 in the highlight style.
        if (page != 1 && page != 18 && page != 19) {
            gr.drawImage(g.loadImage("menu/background.png"), g.screenWidth / 2, g.screenHeight / 2, 3);
            for(int i = 0; i < menuItems[page - 1].length; ++i) {
                int color = colorNormal;
                if (i == selected - 1) {
                    color = colorSelected;
                }
                if (!transitioning) {
                    // Row y is offsetY + i * lineSpacing + screenHeight - screenHeight / 4 - 10
                    // per entry. With 4 entries, 24-pixel spacing, a 240-pixel screen and offsetY
                    // 0, row 0 lands at 140 and row 3 at 212.
                    g.drawText(gr, offsetX, offsetY + i * lineSpacing + g.screenHeight - g.screenHeight / 4 - menuItems[page - 1].length * 10, menuItems[page - 1][i], null, color, Graphics.LEFT);
                } else if (i != selected - 1) {
                    g.drawText(gr, offsetX, offsetY + i * lineSpacing + g.screenHeight - g.screenHeight / 4 - menuItems[page - 1].length * 10, menuItems[page - 1][i], null, color, Graphics.LEFT);
                } else {
                    // Slide the chosen entry off to the right, then switch page
                    scrollOffset += g.screenWidth / 28;
                    g.drawText(gr, offsetX + scrollOffset, offsetY + i * lineSpacing + g.screenHeight - g.screenHeight / 4 - menuItems[page - 1].length * 10, menuItems[page - 1][i], null, color, Graphics.LEFT);
                    // Once the entry's left end passes the right edge, page switches to nextState,
                    // selected resets to 1 and scrollOffset to 0. With width 240 and offsetX 20
                    // this takes 28 frames of 8 pixels.
                    if (offsetX + scrollOffset > g.screenWidth) {
                        transitioning = false;
                        page = nextState;
                        selected = 1;
                        scrollOffset = 0;
                    }
                }
            }
        }
    }

    /**
     * Only requests host state 3, through the same field that destroyApp sets to 10.
     */
    public final void enterGame(GameHost ctx) {
        ctx.requestedState = 3;
    }

    public final void handleInput(GameHost ctx, InputEvent i, int z) {
        // The base handler runs first, and the checks below use page as it stands afterwards.
        super.handleInput(ctx, i, z);
        switch (page) {
            // Up and down cycle colorIndex with wraparound until takeoff (down at 4 gives 0, up at
            // 0 gives 4); left and right move pilotIndex only before the pilot is confirmed.
            case 18:
                if (i.down && !takeoffStarted) {
                    ++colorIndex;
                    if (colorIndex == 5) {
                        colorIndex = 0;
                    }
                }
                if (i.up && !takeoffStarted) {
                    --colorIndex;
                    if (colorIndex == -1) {
                        colorIndex = 4;
                    }
                }
                if (i.left && !pilotConfirmed && pilotIndex > 0) {
                    --pilotIndex;
                }
                if (i.right && !pilotConfirmed && pilotIndex < 4) {
                    ++pilotIndex;
                }
                // Fire advances one stage per press: first it confirms the pilot, then it starts
                // the takeoff; later presses do nothing here.
                if (i.fire) {
                    if (!pilotConfirmed) {
                        pilotConfirmed = true;
                    } else if (!takeoffStarted) {
                        takeoffStarted = true;
                    }
                }
                break;
            case 19:
                // Left or right switches which line up and down edit, and swaps the two text
                // styles to match.
                if (i.left || i.right) {
                    if (titleFont == 3) {
                        titleFont = 4;
                        itemFont = 3;
                    } else {
                        titleFont = 3;
                        itemFont = 4;
                    }
                    toggleIndex = (toggleIndex + 1) % 2;
                }
                if (i.down || i.up) {
                    // The stage flips between OCEAN and DESERT only once unlockedStage is above
                    // 10, the number where desert levels start.
                    if (toggleIndex == 0) {
                        if (((GameState)ctx).unlockedStage != 0 && ((GameState)ctx).unlockedStage > 10) {
                            if (((GameState)ctx).mapName == "OCEAN") {
                                ((GameState)ctx).mapName = "DESERT";
                            } else {
                                ((GameState)ctx).mapName = "OCEAN";
                            }
                        }
                    } else if (((GameState)ctx).mapName == "DESERT") {
                        // Down raises a level only while it is below both unlockedStage and its
                        // cap (15 desert, 10 ocean), and up stops at 11 or 1. With unlockedStage
                        // 13, desertLevel can reach 13 but no higher.
                        if (i.down && ((GameState)ctx).unlockedStage != 0 && desertLevel < ((GameState)ctx).unlockedStage && desertLevel < 15) {
                            ++desertLevel;
                        }
                        if (i.up && desertLevel > 11) {
                             --desertLevel;
                        }
                    } else if (((GameState)ctx).mapName == "OCEAN") {
                        if (i.down && ((GameState)ctx).unlockedStage != 0 && oceanLevel < ((GameState)ctx).unlockedStage && oceanLevel < 10) {
                            ++oceanLevel;
                        }
                        if (i.up && oceanLevel > 1) {
                             --oceanLevel;
                        }
                    }
                }
                // Fire stores the shown stage's level in level (desert as 11 to 15, ocean
                // as 1 to 10) and calls startBounce with 18.
                if (i.fire) {
                    if (((GameState)ctx).mapName != "OCEAN") {
                        ctx.level = desertLevel;
                    } else {
                        ctx.level = oceanLevel;
                    }
                    startBounce(18, 1);
                }
            break;
        }
    }
}
