/*
 * One frame's input, built by GameHost: up, down, left, right and fire are keys pressed since the
 * last frame; turnLeft and turnRight are also set while left or right is held; speedUp and
 * speedDown follow up and down.
 */
package unnamed;

public final class InputEvent {
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean fire;
    public boolean turnLeft;
    public boolean turnRight;
    public boolean speedUp;
    public boolean speedDown;
}
