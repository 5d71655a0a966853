/*
 * A game object made of layers. The screen calls update each flying frame with its update count,
 * and draw once for each layer index; this base draws layer i and moves nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite {
    public Layer[] layers;
    // updates left in a turning pose
    public int turnFrames;
    // the position, in thousandths of a pixel
    public int fineX;
    public int fineY;
    public int layerId;

    // behav and pri are not used by this base.
    public Sprite(Layer[] layers, int behav, int pri) {
        this.layers = layers;
    }

    public void handleEvent(SpriteScreen scr, InputEvent evt) {
    }

    public void update(SpriteScreen scr, int tick) {
    }

    public boolean draw(SpriteScreen scr, Graphics g, int i) {
        layers[i].draw(scr, g);
        return layers[i].visible;
    }

    public static boolean isDivisible(int value, int divisor) {
        return value % divisor == 0;
    }
}
