/*
 * Loads the click sound once, through the shared SoundManager, when constructed. It wraps that
 * sound in a SoundModel that play() triggers for button taps.
 */
package com.quanotra.piano2luckycoin.utils;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.quanotra.piano2luckycoin.music.SoundModel;

public class SoundClickUtils {
    private SoundModel mSoundClick;
    private final String path = "music/";
    private final String extension = ".mp3";
    private SoundManager mSoundManager;

    public SoundClickUtils(Context c) {
        mSoundManager = SoundManager.getInstance(c);
        initClickSound();
    }

    private void initClickSound() {
        Array<Sound> arr = new Array<>();
        arr.add(mSoundManager.loadSound(path + "click" + extension));
        mSoundClick = new SoundModel(arr);
    }

    public void play() {
        mSoundClick.play();
    }
}
