/*
 * One drawable of a sprite sheet (.sif): two bytes of frame width and two of frame height, both
 * high byte first, then a PNG whose frames stand side by side. Sequences, added with addSequence
 * and chosen with play (counting from 1), list frame numbers; setFrame(i) shows the i-th entry of
 * the chosen sequence, or frame i when none is chosen. A layer is drawn centred on x and y, which
 * are map pixels: draw takes off the screen camera's position.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Layer {
    public int x;
    public int y;
    public boolean visible = true;
    public Frame currentFrame = new Frame();

    private Image image;
    private Vector sequences = new Vector();
    private int[] sequence;
    private int frame = 0;

    // The last four arguments are not used by these sheets.
    public Layer(GameHost host, String file, int x, int y, int a, int b, int c, int d) {
        byte[] data = MathUtil.readResource(host, file);
        currentFrame.width = ((data[0] & 255) << 8) | (data[1] & 255);
        currentFrame.height = ((data[2] & 255) << 8) | (data[3] & 255);
        image = Image.createImage(data, 4, data.length - 4);
        this.x = x;
        this.y = y;
    }

    // The delay and loop arguments are not used: the game sets every frame itself.
    public void addSequence(int[] frames, int delay, boolean loop) {
        sequences.addElement(frames);
    }

    // Chooses sequence seq and shows its first entry; n is not used.
    public void play(int seq, int n) {
        sequence = (int[]) sequences.elementAt(seq - 1);
        frame = sequence[0];
    }

    public void setFrame(int i) {
        frame = (sequence == null) ? i : sequence[i];
    }

    public void draw(SpriteScreen scr, Graphics g) {
        if (visible)
            g.drawRegion(image, frame * currentFrame.width, 0, currentFrame.width, currentFrame.height, 0, x - scr.camera.x, y - scr.camera.y, Graphics.HCENTER | Graphics.VCENTER);
    }

    // The size of every frame of the sheet.
    public static final class Frame {
        public int width;
        public int height;
    }
}
