/*
 * Runs one row of a stage file; SpriteScreen.createCommands supplies it and loadLevel hands it
 * each row with its index.
 */
package unnamed;

public abstract class CommandHandler {
    public abstract void execute(SpriteScreen screen, String[] row, int index);
}
