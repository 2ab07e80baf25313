/*
 * Holds one SoundPool sample ID plus the pool that owns it, and plays that sample on demand.
 * SoundManager creates these, and caches each one under its asset path.
 */
package com.quanotra.piano2luckycoin.utils;

import android.media.SoundPool;

public class Sound {
    private SoundPool mSoundPool;
    private String mPath;
    private int mSoundId;
    private SoundManager mSoundManager;
    private boolean isPlay = false;

    public Sound(int soundId, SoundPool soundPool) {
        mSoundId = soundId;
        mSoundPool = soundPool;
    }

    /**
     * Plays at full volume on both channels, with priority 1, no loop and normal rate; a sample
     * still loading in SoundPool does not play.
     */
    public void play() {
        mSoundPool.play(mSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public int getSoundId() {
        return mSoundId;
    }

    public void setSoundId(int mSoundId) {
        this.mSoundId = mSoundId;
    }

    public SoundPool getSoundPool() {
        return mSoundPool;
    }

    public void setSoundPool(SoundPool mSoundPool) {
        this.mSoundPool = mSoundPool;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public void setSoundManager(SoundManager soundManager) {
        this.mSoundManager = soundManager;
    }
}
