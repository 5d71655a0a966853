/*
 * Plain mutable record of run counters and flags; the constructor zeroes every counter and sets
 * all flags false except enabled, which starts true.
 */
package game;

public final class GameState2 {
    public int score;
    public boolean finished;
    public int lives;
    public int level;
    public int speed;
    public int health;
    public boolean enabled;
    public boolean gameOver;
    public boolean paused = false;
    public boolean stopped = false;

    public GameState2() {
        lives = 0;
        finished = false;
        score = 0;
        level = 0;
        speed = 0;
        health = 0;
        enabled = true;
        gameOver = false;
    }
}
