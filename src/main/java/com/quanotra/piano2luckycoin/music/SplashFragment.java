/*
 * Hosts a libGDX game inside an Android fragment. onCreateView builds the backend configuration
 * with the accelerometer turned on and returns the view that initializeForView creates for a new
 * Drop game.
 */
package com.quanotra.piano2luckycoin.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import voip.cunit.core.game.Drop;

public class SplashFragment extends AndroidFragmentApplication {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        return initializeForView(new Drop(), config);
    }
}
