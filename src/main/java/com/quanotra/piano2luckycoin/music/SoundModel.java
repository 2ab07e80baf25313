/*
 * A group of Sound objects played together as one note, with a played flag that RectangleSpecial
 * uses to stop repeat plays during a drag. Null entries in the group are skipped.
 */
package com.quanotra.piano2luckycoin.music;

import com.badlogic.gdx.utils.Array;
import com.quanotra.piano2luckycoin.utils.Sound;

public class SoundModel {
    private Array<Sound> mListSound;
    private boolean mIsPlayed = false;

    public boolean isPlayedAlready() {
        return mIsPlayed;
    }

    public void setPlayedAlready(boolean mIsPlayed) {
        this.mIsPlayed = mIsPlayed;
    }

    public SoundModel(Array<Sound> sounds) {
        mListSound = sounds;
    }

    public void play() {
        for (Sound s : mListSound) {
            if (s != null) s.play();
        }
    }

    public void dispose() {
    }

}
