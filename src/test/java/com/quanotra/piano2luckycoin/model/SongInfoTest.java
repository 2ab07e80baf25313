/*
 * Checks SongInfo's rules without Android: how the star count follows the current score against
 * the best score, and which amount each unlock type compares.
 */
package com.quanotra.piano2luckycoin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SongInfoTest {

    @Test
    public void starsFollowTheScoreAgainstTheBestScore() {
        SongInfo song = new SongInfo("Song", 90, 0, 3, "{}");
        assertEquals(0, song.getStarNumber());
        // Pairs of score and expected stars at a best of 90, each on a band edge: up to 10 gives
        // none, 11 to 30 one, 31 to 90 two, above 90 three.
        long[][] scoreAndStars = {{10, 0}, {11, 1}, {30, 1}, {31, 2}, {90, 2}, {91, 3}};
        for (long[] c : scoreAndStars) {
            song.setCurrentScore(c[0]);
            assertEquals("score " + c[0], c[1], song.getStarNumber());
        }
    }

    @Test
    public void unlockRules() {
        assertTrue(new SongInfo("Free", 90, 0, 0, "{}").isUnLocked(0, 0));

        SongInfo byScore = new SongInfo("Score", 90, 0, 0, "{}", SongInfo.TYPE_SCORE, 4000);
        // A score song ignores diamonds: 5000 of them do not open it at 3999 points.
        assertFalse(byScore.isUnLocked(3999, 5000));
        assertTrue(byScore.isUnLocked(4000, 0));

        SongInfo byDiamond = new SongInfo("Diamond", 90, 0, 0, "{}", SongInfo.TYPE_DIAMOND, 30);
        assertFalse(byDiamond.isUnLocked(50000, 29));
        assertTrue(byDiamond.isUnLocked(0, 30));

        // A type that is neither free, score nor diamond stays locked whatever the amounts.
        assertFalse(new SongInfo("Unknown", 90, 0, 0, "{}", 5, 0).isUnLocked(50000, 50000));
    }
}
