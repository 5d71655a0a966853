/*
 * Builds race entities from text commands. A "Planor" command creates the player actor at the
 * parsed x and y and stores it in GameState.player. An "Opponent" command builds a three-layer
 * snake sprite whose body image depends on GameState.colorIndex and stores it in opponent. Both are
 * then added to the screen, and ctx must be a GameState for the casts to succeed.
 */
package game;

import unnamed.CommandHandler;
import unnamed.Layer;
import unnamed.PlayerActor;
import unnamed.SnakeSprite;
import unnamed.SpriteScreen;

// Factory to create entities
public final class EntityFactory extends CommandHandler {
    /**
     * args[0] picks the entity, and args[1] and args[2] must parse as integers or
     * NumberFormatException is thrown; an unknown command does nothing.
     */
    public final void execute(SpriteScreen ctx, String[] args, int layer) {
        String cmd = args[0];
        if (cmd.equals("Planor")) {
            GameState game = (GameState)ctx;
            game.player = PlayerActor.create(ctx, Integer.parseInt(args[1]), Integer.parseInt(args[2]), 1, layer);
            ctx.addSprite(game.player);
        }
        if (cmd.equals("Opponent")) {
            GameState game = (GameState)ctx;
            int x = Integer.parseInt(args[1]);
            int y = Integer.parseInt(args[2]);
            String sprite = "sprites/pYellow.sif";
            // colorIndex holds the colour index MenuScreen stores at takeoff: 0 to 4 choose yellow,
            // blue, green, white and red, and any other value keeps yellow.
            switch (game.colorIndex) {
                case 0:
                    sprite = "sprites/pYellow.sif";
                    break;
                case 1:
                    sprite = "sprites/pBlue.sif";
                    break;
                case 2:
                    sprite = "sprites/pGreen.sif";
                    break;
                case 3:
                    sprite = "sprites/pWhite.sif";
                    break;
                case 4:
                    sprite = "sprites/pRed.sif";
                    break;
            }
            // The layers go in order: body, then smooth, then shadow; each command replaces any
            // earlier opponent reference.
            game.opponent = new SnakeSprite(new Layer[] {
                    new Layer(ctx, sprite, 0, 0, 0, 0, 0, 0),
                    new Layer(ctx, "sprites/smooth.sif", 0, 0, 0, 0, 0, 0),
                    new Layer(ctx, "sprites/shadow.sif", 0, 0, 0, 0, 0, 0)
            }, 1, layer);
            ctx.addSprite(game.opponent);
        }
    }
}
