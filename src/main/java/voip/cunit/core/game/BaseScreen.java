package voip.cunit.core.game;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

/**
 * A game screen that also takes the touches; init() loads what it draws, on the GL thread.
 */
public abstract class BaseScreen implements Screen, InputProcessor {

    public abstract void init();

    /**
     * Empty by default, so a screen that holds no resources need not override it.
     */
    @Override
    public void dispose() {
    }
}
