/*
 * The game's screen on top of GameHost: state 3 loads the stage (loadLevel, then advanceStage) and
 * goes on to 5; each frame hands the soft keys to onCommand and the input to handleInput, updates
 * the sprites while flying, advances timeTicks (milliseconds of play) in states 5 and 7, and draws
 * with drawScreen. The sprite update count steps by 60, so 45 frames make 2700.
 */
package unnamed;

import bbs.framework.starter.BBSStarter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public abstract class SpriteScreen extends GameHost {
    public Camera camera = new Camera();
    public CommandHandler commands;
    public LoadingScreen overlay;
    public long timeTicks = 0;
    public boolean enabled = true;
    public boolean hurry = false;

    // the sprites drawn and updated, as of the last commitSprites
    Sprite[] sprites = new Sprite[0];
    private Vector added = new Vector();
    private int ticks = 0;

    public SpriteScreen(BBSStarter starter) {
        super(starter);
    }

    protected abstract CommandHandler createCommands();

    public abstract LoadingScreen createHud();

    public abstract void loadLevel();

    public abstract void drawScreen(Graphics g);

    public abstract void handleInput(InputEvent event, int state);

    public abstract void advanceStage();

    public void start() {
        commands = createCommands();
        overlay = createHud();
        super.start();
    }

    protected void frame(InputEvent input, Graphics g) {
        if (state == 3) {
            loadLevel();
            advanceStage();
            state = 5;
        }
        if (command != 0) {
            onCommand(command);
            command = 0;
        }
        handleInput(input, state);
        if (state == 5 && !paused) {
            ticks += 60;
            for (int i = 0; i < sprites.length; i++)
                sprites[i].update(this, ticks);
        }
        if ((state == 5 || state == 7) && !paused)
            timeTicks += FRAME;
        drawScreen(g);
    }

    // The screen itself has no commands; subclasses add theirs.
    protected void onCommand(int id) {
    }

    public void pauseGame() {
        state = 6;
        pause();
    }

    public void resumeGame() {
        state = 5;
        resume();
    }

    public void addSprite(Sprite sprite) {
        added.addElement(sprite);
    }

    // The sprites added since the last commit replace the ones before.
    public void commitSprites() {
        sprites = new Sprite[added.size()];
        added.copyInto(sprites);
        added.removeAllElements();
    }

    // Loads the sound "/sounds/<name>.wav" once.
    public void loadSpriteSet(String name) {
        if (GameLogic.sounds.containsKey(name))
            return;
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream("/sounds/" + name + ".wav"), "audio/x-wav");
            player.prefetch();
            GameLogic.sounds.put(name, player);
        } catch (Exception e) {
            // a phone that plays no sampled sound keeps none, and the game goes on silent
        }
    }

    public void playSound(String name) throws MediaException {
        Player player = (Player) GameLogic.sounds.get(name);
        if (soundsOn && player != null) {
            player.stop();
            player.setMediaTime(0);
            player.start();
        }
    }
}
