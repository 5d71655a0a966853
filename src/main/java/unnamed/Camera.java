/*
 * The view on a stage's tile map. load reads "/maps/<level>.csv", one row of tile ids a line;
 * tileAt gives the id under a map pixel (0 off the map); render draws the tiles in view from
 * "/tiles.png" (16 tiles a row, id t at column t % 16, row t / 16) and then the screen's sprites.
 * x and y are the view's top-left in map pixels; the player moves them while tracking is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Camera {
    public int columns;
    public int rows;
    public int cellWidth = 16;
    public int cellHeight = 16;
    public int x;
    public int y;
    public int viewWidth;
    public int viewHeight;
    public int maxX;
    public int maxY;
    public boolean tracking = true;

    private int[] tiles = new int[0];
    private Image tileset;

    // The arguments after the level are not used by this camera.
    public void load(SpriteScreen screen, int level, int a, int b, int c, int d, boolean e) {
        String[] lines = MathUtil.split(new String(MathUtil.readResource(screen, "maps/" + level + ".csv")).trim(), "\n");
        rows = lines.length;
        columns = MathUtil.split(lines[0].trim(), ",").length;
        tiles = new int[rows * columns];
        for (int row = 0; row < rows; row++) {
            String[] ids = MathUtil.split(lines[row].trim(), ",");
            for (int col = 0; col < columns; col++)
                tiles[row * columns + col] = Integer.parseInt(ids[col]);
        }
        maxX = columns * cellWidth;
        maxY = rows * cellHeight;
        viewWidth = screen.screenWidth;
        viewHeight = screen.screenHeight;
        tileset = screen.loadImage("tiles.png");
    }

    public int tileAt(int px, int py) {
        if (px < 0 || py < 0 || px >= maxX || py >= maxY)
            return 0;
        return tiles[(py / cellHeight) * columns + px / cellWidth];
    }

    public void render(SpriteScreen screen, Graphics g) {
        for (int row = y / cellHeight; row <= (y + viewHeight) / cellHeight; row++) {
            for (int col = x / cellWidth; col <= (x + viewWidth) / cellWidth; col++) {
                int id = tileAt(col * cellWidth, row * cellHeight);
                g.drawRegion(tileset, (id % 16) * cellWidth, (id / 16) * cellHeight, cellWidth, cellHeight, 0, col * cellWidth - x, row * cellHeight - y, Graphics.TOP | Graphics.LEFT);
            }
        }
        for (int i = 0; i < screen.sprites.length; i++) {
            for (int pass = 0; pass < screen.sprites[i].layers.length; pass++)
                screen.sprites[i].draw(screen, g, pass);
        }
    }
}
