/*
 * Fixed-point trigonometry for movement: sin and cos of whole degrees scaled by 64, so speed 10
 * moves at most 640 thousandths of a pixel an update.
 */
package unnamed;

public final class FixedMath {
    public static int sin(int deg) {
        return (int) (Math.sin(Math.toRadians(deg)) * 64);
    }

    public static int cos(int deg) {
        return (int) (Math.cos(Math.toRadians(deg)) * 64);
    }

    public static int clamp(int value, int min, int max) {
        return (value < min) ? min : (value > max) ? max : value;
    }
}
