/*
 * The base of the menu: the page shown (from 1), the marked entry (from 1), the entries of each
 * page (row page - 1 of getMenuItems) and the offsets the entries are drawn at. Up and down move
 * the mark within the page's entries and fire hands the page and entry to onMenuAction.
 * startBounce(target, n) makes the entries hop n times, then shows page target with its first
 * entry marked, or enters the game when target is 0; the host calls bounce every frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BounceEffect {
    public int page = 1;
    public int selected = 1;
    public String[][] menuItems;
    public int offsetX = 20;
    public int offsetY = 0;

    private GameHost host;
    // the page a running bounce leads to, -1 when none runs
    private int target = -1;
    private int bounceFrames = 0;

    public BounceEffect(GameHost host) {
        this.host = host;
        menuItems = getMenuItems();
    }

    public abstract String[][] getMenuItems();

    public abstract void onMenuAction(GameHost host, int page, int selected);

    public abstract void paint(GameHost host, Graphics g);

    public abstract void enterGame(GameHost host);

    // A bounce that is running is not started again.
    public void startBounce(int target, int n) {
        if (this.target < 0) {
            this.target = target;
            bounceFrames = 8 * n;
        }
    }

    // Each hop takes 8 frames and rises 12 pixels.
    void bounce() {
        if (target < 0)
            return;
        bounceFrames--;
        offsetY = -3 * Math.min(bounceFrames % 8, 8 - bounceFrames % 8);
        if (bounceFrames == 0) {
            int next = target;
            target = -1;
            if (next == 0) {
                enterGame(host);
            } else {
                page = next;
                selected = 1;
            }
        }
    }

    public void handleInput(GameHost host, InputEvent event, int z) {
        if (event.up && selected > 1)
            selected--;
        if (event.down && selected < menuItems[page - 1].length)
            selected++;
        if (event.fire)
            onMenuAction(host, page, selected);
    }
}
