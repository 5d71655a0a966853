/*
 * The opponent's plane (EntityFactory's Opponent row): body, smooth and shadow layers, drawn where
 * they stand; it has no moves of its own.
 */
package unnamed;

public final class SnakeSprite extends Sprite {
    public SnakeSprite(Layer[] layers, int behav, int pri) {
        super(layers, behav, pri);
    }
}
