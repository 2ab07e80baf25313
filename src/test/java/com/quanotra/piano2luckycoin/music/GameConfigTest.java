/*
 * Checks GameConfig's difficulty modes and its running totals after Host.prepare and Host.gdxApp.
 * A fresh GameConfig reads the same total score, so the totals are kept outside the instance.
 */
package com.quanotra.piano2luckycoin.music;

import static org.junit.Assert.assertEquals;

import com.quanotra.piano2luckycoin.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {
    private GameConfig gc;

    @Before
    public void setUp() {
        Host.prepare();
        Host.gdxApp();
        gc = new GameConfig();
    }

    @Test
    public void modesSetSpeedAndScoreFactor() {
        assertEquals(GameConfig.MODE_EASY, gc.getGameMode());
        assertEquals(1.0, gc.getGameSpeed(), 1e-9);
        assertEquals(1.0, gc.getScoreFactor(), 1e-9);

        gc.setGameMode(GameConfig.MODE_MEDIUM);
        assertEquals(0.8, gc.getGameSpeed(), 1e-9);
        assertEquals(1.5, gc.getScoreFactor(), 1e-9);

        gc.setGameMode(GameConfig.MODE_EXTREAMELY_HARD);
        // After EXTREAMELY_HARD, mode 9 is stored as given while speed and factor read 0.6 and
        // 3.0.
        gc.setGameMode(9);
        assertEquals(9, gc.getGameMode());
        assertEquals(0.6, gc.getGameSpeed(), 1e-9);
        assertEquals(3.0, gc.getScoreFactor(), 1e-9);
    }

    @Test
    public void totalsAreAddedAndTheRoundScoreReplaced() {
        assertEquals(100, gc.saveTotalScore(100));
        // Totals accumulate: 100 then 250 gives 350.
        assertEquals(350, gc.saveTotalScore(250));
        assertEquals(350, new GameConfig().getTotalScore());

        assertEquals(5, gc.saveTotalDiamond(5));
        // A negative amount subtracts: 5 plus -2 leaves 3.
        assertEquals(3, gc.saveTotalDiamond(-2));

        gc.saveScore(40);
        // The round score is replaced, not added: 40 then 30 reads 30.
        gc.saveScore(30);
        assertEquals(30, gc.getScore());
    }
}
