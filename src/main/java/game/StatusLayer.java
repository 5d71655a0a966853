/*
 * Loading screen that passes a fixed 4 to its base and ignores totalAssets; reset does nothing and
 * progress drawing is the base's.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.GameHost;
import unnamed.LoadingScreen;

public final class StatusLayer extends LoadingScreen {
    public StatusLayer(GameHost ctx, int totalAssets) {
        super(ctx, 4);
    }

    public final void reset() {
    }

    public final void drawProgress(GameHost m, Graphics g, int pct) {
        super.drawProgress(m, g, pct);
    }
}
