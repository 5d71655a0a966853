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
            GameState gs1 = (GameState)ctx;
            gs1.player = PlayerActor.create(ctx, Integer.parseInt(args[1]), Integer.parseInt(args[2]), 1, layer);
            ctx.addSprite(gs1.player);
        }
        if (cmd.equals("Opponent")) {
            GameState gs2 = (GameState)ctx;
            int x = Integer.parseInt(args[1]);
            int y = Integer.parseInt(args[2]);
            int lvl = layer;
            SpriteScreen screen = ctx;
            String sprite = "sprites/pYellow.sif";
            // colorIndex holds the colour index MenuScreen stores at takeoff: 0 to 4 choose yellow,
            // blue, green, white and red, and any other value keeps yellow.
            int color = ((GameState)screen).colorIndex;
            String sprite1 = sprite;
            switch (color) {
                case 0:
                    sprite1 = "sprites/pYellow.sif";
                    break;
                case 1:
                    sprite1 = "sprites/pBlue.sif";
                    break;
                case 2:
                    sprite1 = "sprites/pGreen.sif";
                    break;
                case 3:
                    sprite1 = "sprites/pWhite.sif";
                    break;
                case 4:
                    sprite1 = "sprites/pRed.sif";
                    break;
                default:
                    sprite1 = sprite;
            }
            sprite = sprite1;
            // The layers go in order: body, then smooth, then shadow; each command replaces any
            // earlier opponent reference.
            gs2.opponent = new SnakeSprite(new Layer[] {
                    new Layer(screen, sprite, 0, 0, 0, 0, 0, 0),
                    new Layer(screen, "sprites/smooth.sif", 0, 0, 0, 0, 0, 0),
                    new Layer(screen, "sprites/shadow.sif", 0, 0, 0, 0, 0, 0)
            }, 1, lvl);
            ctx.addSprite(((GameState)ctx).opponent);
        }
    }
}
