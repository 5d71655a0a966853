/*
 * The MIDlet's screen: a full-screen canvas with its own loop thread. Until the game is entered
 * the loop hands the menu (createRenderer) each frame's key presses and paints it; from then on
 * each frame goes to the subclass. Requests in requestedState are taken over at the start of a
 * frame, and state 10 ends the loop. It also loads images, cached when `cached` is set, and draws
 * text in four styles with the device's fonts.
 */
package unnamed;

import bbs.framework.starter.BBSStarter;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class GameHost extends GameCanvas implements Runnable {
    // One frame lasts 22 milliseconds, so 45 frames make a second.
    static final int FRAME = 22;

    public BBSStarter starter;
    // 0 is the menu; the game uses 3 (loading), 5 (flying), 6 (paused) and 7 (stage end).
    public int state = 0;
    public int requestedState = 0;
    public int level = 1;
    public int screenWidth;
    public int screenHeight;
    public boolean soundsOn = true;
    public boolean vibraOn = true;
    public boolean cached = false;
    public boolean fullScreen = false;
    public boolean paused = false;

    // 1 for the left soft key, 2 for the right one, until the loop takes it
    int command = 0;

    // what createRenderer gave, painted while state is 0
    BounceEffect menu;
    private Hashtable images = new Hashtable();
    private int pressed = 0;
    private int held = 0;

    public GameHost(BBSStarter starter) {
        super(false);
        this.starter = starter;
    }

    public abstract String[] getImageNames();

    public abstract BounceEffect createRenderer();

    // Runs one frame of the game, from the first frame after the menu on.
    protected abstract void frame(InputEvent input, Graphics g);

    public void start() {
        setFullScreenMode(fullScreen);
        screenWidth = getWidth();
        screenHeight = getHeight();
        String[] names = getImageNames();
        for (int i = 0; i < names.length; i++)
            loadImage(names[i]);
        menu = createRenderer();
        new Thread(this).start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignore) {
        }
    }

    public void run() {
        while (true) {
            long begin = System.currentTimeMillis();
            int request = requestedState;
            if (request != 0) {
                requestedState = 0;
                state = request;
            }
            if (state == 10)
                break;
            InputEvent input = takeInput();
            Graphics g = getGraphics();
            if (state == 0) {
                menu.bounce();
                menu.handleInput(this, input, 0);
                menu.paint(this, g);
            } else {
                frame(input, g);
            }
            // Once the MIDlet is on its way out, its display no longer services a flush.
            if (requestedState != 10)
                flushGraphics();
            sleep(Math.max(1, FRAME - (System.currentTimeMillis() - begin)));
        }
    }

    // Redeclared so that the loading screen can draw its progress at once.
    protected Graphics getGraphics() {
        return super.getGraphics();
    }

    // A name without an extension is a PNG image.
    public Image loadImage(String name) {
        Image image = (Image) images.get(name);
        if (image == null) {
            try {
                image = Image.createImage("/" + (name.indexOf('.') < 0 ? name + ".png" : name));
            } catch (IOException e) {
                throw new RuntimeException("no image " + name);
            }
            if (cached)
                images.put(name, image);
        }
        return image;
    }

    /**
     * Draws text, or chars where text is null (char 0 is a blank). Styles 1 and 4 are white, 2
     * and 3 red and bold; 4 is small. A missing horizontal or vertical anchor is LEFT or TOP.
     */
    public void drawText(Graphics g, int x, int y, String text, char[] chars, int style, int anchor) {
        if (text == null)
            text = new String(chars).replace((char) 0, ' ');
        boolean red = style == 2 || style == 3;
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, red ? Font.STYLE_BOLD : Font.STYLE_PLAIN, style == 4 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM));
        g.setColor(red ? 0xFF3030 : 0xFFFFFF);
        if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0)
            anchor |= Graphics.LEFT;
        if ((anchor & (Graphics.TOP | Graphics.BASELINE | Graphics.BOTTOM)) == 0)
            anchor |= Graphics.TOP;
        g.drawString(text, x, y, anchor);
    }

    protected synchronized void keyPressed(int keyCode) {
        if (keyCode == -6 || keyCode == -7) {
            command = keyCode == -6 ? 1 : 2;
        } else {
            pressed |= 1 << getGameAction(keyCode);
            held |= 1 << getGameAction(keyCode);
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        if (keyCode != -6 && keyCode != -7)
            held &= ~(1 << getGameAction(keyCode));
    }

    // Presses since the last frame move the menu and the prompt; held keys steer the plane.
    private synchronized InputEvent takeInput() {
        InputEvent input = new InputEvent();
        input.up = (pressed & (1 << UP)) != 0;
        input.down = (pressed & (1 << DOWN)) != 0;
        input.left = (pressed & (1 << LEFT)) != 0;
        input.right = (pressed & (1 << RIGHT)) != 0;
        input.fire = (pressed & (1 << FIRE)) != 0;
        input.turnLeft = input.left || (held & (1 << LEFT)) != 0;
        input.turnRight = input.right || (held & (1 << RIGHT)) != 0;
        input.speedUp = input.up;
        input.speedDown = input.down;
        pressed = 0;
        return input;
    }
}
