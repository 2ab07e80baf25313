/*
 * Holds one song's list entry: its title, scores, star rating, note data as JSON, id, and the rule
 * that unlocks it. The star count is derived from the current score against the best score, so it
 * is recomputed in the constructor and whenever the current score is set. Unlocking is checked
 * against either the player's score or diamond total, depending on the unlock type.
 */
package com.quanotra.piano2luckycoin.model;

public class SongInfo {
    private String mSongTitle = "";
    private long mBestScore = 0;
    private long mCurrentScore = 0;
    private int mStarNumber = 0;
    private String mSongJson = "";
    private long mId = 0;
    /**
     * Unlock types: free songs are always unlocked, and the other two compare mAmountNeedUnlock
     * against the user's score or diamond total.
     */
    public static final int TYPE_FREE = 0;
    public static final int TYPE_SCORE = 1;
    public static final int TYPE_DIAMOND = 2;
    private int mTypeUnlock = TYPE_FREE;
    /**
     * Threshold whose meaning depends on mTypeUnlock; it is ignored for TYPE_FREE.
     */
    private int mAmountNeedUnlock = 0;
    private boolean mIsShouldShow = false;

    public SongInfo(String title, long bestScore, long currentScore, int stars, String songJson, int type, int conditions) {
        mSongTitle = title;
        mBestScore = bestScore;
        mCurrentScore = currentScore;
        mStarNumber = stars;
        mSongJson = songJson;
        // The stars argument is overwritten here, and mBestScore must already be set above because
        // computeNumberOfStars reads it; for example best 300 and current 150 gives 150 > 100, so
        // 2 stars.
        mStarNumber = computeNumberOfStars(currentScore);
        mTypeUnlock = type;
        mAmountNeedUnlock = conditions;
    }


    public SongInfo(String title, long bestScore, long currentScore, int stars, String songJson) {
        this(title, bestScore, currentScore, stars, songJson, TYPE_FREE, 0);
    }

    public SongInfo(long id, String title, long bestScore, long currentScore, int stars, String songJson, int type, int conditions, boolean flagShow) {
        this(title, bestScore, currentScore, stars, songJson, type, conditions);
        mId = id;
        mIsShouldShow = flagShow;
    }

    /**
     * Thresholds are checked from highest to lowest: above best gives 3, above a third of best
     * gives 2, above 10 gives 1, otherwise 0. With a best score of 0, any positive score gives 3
     * stars.
     */
    public int computeNumberOfStars(long currentScore) {
        if (currentScore > mBestScore) {
            return 3;
        } else if (currentScore > mBestScore / 3) {
            return 2;
        } else if (currentScore > 10) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getSongTitle() {
        return mSongTitle;
    }

    public void setSongTitle(String songTitle) {
        this.mSongTitle = songTitle;
    }

    public long getBestScore() {
        return mBestScore;
    }

    /**
     * Changing the best score does not refresh mStarNumber; only setCurrentScore and the
     * constructor recompute it.
     */
    public void setBestScore(long bestScore) {
        this.mBestScore = bestScore;
    }

    public int getStarNumber() {
        return mStarNumber;
    }

    public void setStarNumber(int starNumber) {
        this.mStarNumber = starNumber;
    }

    public String getSongJson() {
        return mSongJson;
    }

    public void setSongJson(String songJson) {
        this.mSongJson = songJson;
    }

    public long getCurrentScore() {
        return mCurrentScore;
    }

    public void setCurrentScore(long score) {
        this.mCurrentScore = score;
        this.mStarNumber = computeNumberOfStars(score);
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    /**
     * For example, a TYPE_DIAMOND song needing 50 unlocks with 50 diamonds but not 49, whatever
     * the user score is.
     */
    public boolean isUnLocked(int userScore, int totalDiamond) {
        return mTypeUnlock== TYPE_FREE || (mTypeUnlock == TYPE_SCORE && userScore >= mAmountNeedUnlock) || (mTypeUnlock == TYPE_DIAMOND && totalDiamond >= mAmountNeedUnlock);
    }

    /**
     * Returns the unlock type, not a display flag.
     */
    public int getTypeShow() {
        return mTypeUnlock;
    }

    public void setTypeUnlock(int type) {
        this.mTypeUnlock = type;
    }

    public int getConditionNeedUnlock() {
        return mAmountNeedUnlock;
    }

    public void setAmountNeedUnlock(int amount) {
        this.mAmountNeedUnlock = amount;
    }

    public boolean isShouldShow() {
        return mIsShouldShow;
    }

    public void setShowState(boolean isShouldShow) {
        this.mIsShouldShow = isShouldShow;
    }
}
