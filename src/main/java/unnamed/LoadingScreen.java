/*
 * The progress of a stage load in `total` steps: each refresh is one step and draws the progress
 * on the screen at once; after the last step the count starts again for the next load.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen {
    public int total;

    private int step = 0;

    public LoadingScreen(GameHost host, int total) {
        this.total = total;
    }

    public void refresh(GameHost host) {
        step++;
        drawProgress(host, host.getGraphics(), step * 100 / total);
        host.flushGraphics();
        if (step >= total)
            step = 0;
    }

    public void drawProgress(GameHost host, Graphics g, int pct) {
        g.setColor(0x000000);
        g.fillRect(0, 0, host.screenWidth, host.screenHeight);
        host.drawText(g, host.screenWidth / 2, host.screenHeight / 2 - 30, "LOADING", null, 3, Graphics.HCENTER);
        g.setColor(0xFFFFFF);
        g.drawRect(10, host.screenHeight / 2, host.screenWidth - 21, 8);
        g.fillRect(10, host.screenHeight / 2, (host.screenWidth - 20) * pct / 100, 9);
    }
}
