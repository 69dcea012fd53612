/*
 * Keeps the session's running figures. The plug-in calls update once per tick with the fish
 * gained, whether a game began and the current stage, and the overlay reads the figures and the
 * elapsed time. The class is a singleton, so the figures last as long as the injector does.
 */
package tracking;

import com.google.inject.Singleton;

import java.time.Duration;
import java.time.Instant;

/** What this session has done, fed by the plug-in each game tick and shown by the overlay. */
@Singleton
public class SessionStats {
    /**
     * Starts when the singleton is first created, which in practice is when the plug-in is
     * injected.
     */
    private final Timer timer = new Timer(Instant.now());
    private int fishCaught;
    private int gamesPlayed;
    /**
     * Overwritten on every tick, so it holds the most recent stage only.
     */
    private int stage;

    /** One tick's news: fish caught since the last tick, whether a game began, the game's stage. */
    public void update(int caught, boolean gameStarted, int stage) {
        fishCaught += caught;
        if (gameStarted) {
            gamesPlayed++;
        }
        this.stage = stage;
    }

    public Timer getTimer() {
        return timer;
    }

    public int getFishCaught() {
        return fishCaught;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    /** The current game's stage. */
    public int getStage() {
        return stage;
    }

    public static final class Timer {
        private final Instant start;

        Timer(Instant start) {
            this.start = start;
        }

        public String toElapsedString() {
            Duration elapsed = Duration.between(start, Instant.now());
            // Hours are not wrapped at 24: 3725 seconds prints as "01:02:05".
            return String.format("%02d:%02d:%02d", elapsed.toHours(), elapsed.toMinutesPart(), elapsed.toSecondsPart());
        }
    }
}
