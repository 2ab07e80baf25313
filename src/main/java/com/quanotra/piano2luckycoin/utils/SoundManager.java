/*
 * Process-wide cache of sound samples keyed by asset path, all backed by one SoundPool. The pool
 * is created on the first load, using the builder API from Lollipop on and the older constructor
 * before. Repeated loads of the same path return the cached Sound. A path that fails to open
 * returns null and is not cached, so it is tried again next time.
 */
package com.quanotra.piano2luckycoin.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundManager {
    private static SoundManager instance;
    private SoundPool mSoundPool;
    private HashMap<String, Sound> sounds = new HashMap<>();
    private boolean mIsLollipop = false;
    private Context mContext;

    public SoundManager(Context c) {
        mContext = c;
        mIsLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The first caller's Context is kept for all later asset loads; later contexts are ignored.
     */
    public synchronized static SoundManager getInstance(Context c) {
        if (instance == null) {
            instance = new SoundManager(c);
        }
        return instance;
    }

    public Sound loadSound(String path) {
        Sound sound;

        if (!sounds.containsKey(path)) {
            if (mSoundPool == null) {
                if (mIsLollipop) {
                    mSoundPool = createNewSoundPool();
                } else {
                    mSoundPool = createOldSoundPool();
                }
            }

            try {
                AssetFileDescriptor afd = mContext.getAssets().openFd(path);
                // SoundPool.load decodes in the background, so the ID comes back before the sample
                // is ready to play.
                int id = mSoundPool.load(afd, 1);
                afd.close();
                sound = new Sound(id, mSoundPool);
                sound.setPath(path);
                sound.setSoundManager(this);
                sound.setSoundId(id);
                sounds.put(path, sound);
            } catch (IOException e) {
                e.printStackTrace();
                sound = null;
            }
        } else {
            sound = sounds.get(path);
        }

        return sound;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected SoundPool createNewSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        return new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(1500)
                .build();
    }

    protected SoundPool createOldSoundPool() {
        return new SoundPool(1500, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Only below Lollipop does this unload samples, release the pool and empty the cache; on newer
     * devices it does nothing.
     */
    public void dispose() {
        if (!mIsLollipop) {
            for (Map.Entry<String, Sound> entry : sounds.entrySet()) {
                Sound s = entry.getValue();
                mSoundPool.unload(s.getSoundId());
            }
            if (mSoundPool != null) {
                mSoundPool.release();
            }

            mSoundPool = null;
            sounds.clear();
        }
    }
}
