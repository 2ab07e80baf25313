/*
 * Runs one round of a falling-tile piano game: each frame it moves a window of tiles by a
 * time-scaled speed, draws them with the score, and decides whether the round has failed or been
 * cleared. Touch handlers press the tile under a finger, award score on release and count taps in
 * an empty column of a tile's row; render and the touch methods share mStartPos, mShouldStopGame,
 * mTimeStopGame and mCaptureRec. A failure blinks a red tile for 600 ms and then hands off to the
 * scene's game-over screen. Clearing the window starts a faster endless loop 1500 ms later. init
 * must run before render, and restart puts everything back to its starting values.
 */
package com.quanotra.piano2luckycoin.music;

import android.graphics.RectF;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.quanotra.piano2luckycoin.ui.PianoScene;

import voip.cunit.core.game.BaseScreen;
import voip.cunit.core.game.TextureUtils;

public class GameScreen extends BaseScreen {
    OrthographicCamera camera;
    SpriteBatch batch;
    int h;
    int w;
    /**
     * mSpeed is the live speed in pixels per second and eases toward tile-requested speeds;
     * mOrginalSpeed is the base that grows on each endless loop; mDefaultSpeed is what restart
     * returns to.
     */
    private float mSpeed;
    private float mOrginalSpeed;
    private final float mDefaultSpeed;
    /**
     * One stray tap is forgiven; touchDown ends the round only when mCountFailed goes above this.
     */
    final static int DEFAULT_FAILED = 1;
    final int FLAG_NOT_PRESSED = 1;
    final int FLAG_PRESSED_WRONG_PLACE = 2;
    final int FLAG_RUNNING = 3;
    /**
     * Any value other than FLAG_RUNNING means the round has stopped, either because a tile passed
     * unpressed or because of a wrong-place tap.
     */
    private int mShouldStopGame = FLAG_RUNNING;
    /**
     * Milliseconds when the round stopped or the window was cleared; 0 means nothing is pending,
     * and resetIfNeed and the blink timing both measure from it.
     */
    private long mTimeStopGame = 0;
    private long mScore = 0;
    int moveX = 0;
    private BitmapFont mBmFont;
    private BitmapFont mBmFontRoboto;
    protected Texture mRedRect;
    protected Texture mTextureNote;
    private Texture mBackground;
    /**
     * Intro state: FLAG_NEED_DRAW_FIRSTTIME scrolls until the first tile settles,
     * FLAG_DO_NOT_NEED_DRAW_FIRSTTIME waits for the start tile, and FLAG_FORCE_DRAW means play is
     * under way.
     */
    private int mIsDrawFirstTime = 1;
    static final int FLAG_NEED_DRAW_FIRSTTIME = 1;
    static final int FLAG_DO_NOT_NEED_DRAW_FIRSTTIME = 2;
    static final int FLAG_FORCE_DRAW = 3;
    private int mCountFailed = 0;
    /**
     * Index of the first tile not yet pressed and hidden; render and touchDown only look at a few
     * tiles from here.
     */
    private int mStartPos = 0;
    /**
     * Passed to each tile's computeDistance, and reduced by each frame's step while any tile is
     * still moving.
     */
    private float mDistance = 0;
    private float mOrginalDistance = 0;
    private boolean mIsShouldRender = true;
    private float mDensity;
    private float mScaleSpeedFactor = 1;
    private TextureUtils mUtils;
    private final float mHeightPerRow;
    private Rectangle mErrorRect;
    private float mParticleX = 0;
    private float mParticleY = 0;
    private ParticleEffect particle;
    Sprite spBackground;
    FPSLogger fpsLogger = new FPSLogger();
    private double mScoreFactor = 1;
    private float alpha = 1;
    private float scale = 2;
    private boolean isEnableEndlessText = false;
    static final float DEFAULT_SPEED = 500;
    Array<Rectangle> mListRec;
    PianoScene mScene;

    /**
     * Registers this screen for input at once. mDensity is a third of the density and only offsets
     * the note icon beside the score.
     */
    public GameScreen(PianoScene scene, float density, BitmapFont bmFont, BitmapFont bmFontRoboto, Array<Rectangle> tiles, String songName) {
        batch = scene.batch;
        mScene = scene;
        mHeightPerRow = 150 * density;
        Gdx.input.setInputProcessor(this);
        mSpeed = DEFAULT_SPEED * density;
        mDefaultSpeed = mSpeed;
        mOrginalSpeed = mSpeed;
        mBmFont = bmFont;
        mBmFontRoboto = bmFontRoboto;
        mListRec = tiles;
        mDensity = density/3;
    }


    /**
     * Reads the first tile, so the tile list must not be empty. mDistance starts as the gap
     * between that tile's top and one third of the screen height.
     */
    @Override
    public void init() {
        GameConfig gc = new GameConfig();
        //create a camera
        camera = new OrthographicCamera();
        h = Gdx.graphics.getHeight();
        w = Gdx.graphics.getWidth();
        camera.setToOrtho(false, w, h);
        camera.position.set(w / 2, h / 2 , 0);
        mScoreFactor = gc.getScoreFactor();
        particle = new ParticleEffect();
        particle.load(Gdx.files.internal("star_particle_heart.p"), Gdx.files.internal("images"));
        particle.start();
        mUtils = new TextureUtils();
        // Parks the emitter off-screen. shouldUpdateParticle only tests for x equal to 0, so the
        // parked emitter still updates and draws, just out of view.
        setPosParticle(w * -3, h * -3);
        mBackground = new Texture(Gdx.files.internal(gc.getBackgroundName()));
        mRedRect = new Texture(Gdx.files.internal("red_rec.png"));
        mTextureNote = new Texture(Gdx.files.internal("ic_note_large.png"));
        moveX = w / 2;
        spBackground = new Sprite(mBackground);
        spBackground = mUtils.computeCenterDrop(spBackground, w, h);
        Rectangle rec = mListRec.get(0);
        mDistance = h / 3 - rec.getRect().top;
        mOrginalDistance = mDistance;
    }

    private boolean shouldUpdateParticle(){
        return mParticleX != 0;
    }

    private void setPosParticle(float x, float y){
        mParticleX = x;
        mParticleY = y;
    }

    @Override
    public void render(float delta) {
       fpsLogger.log();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.position.set(w / 2, h / 2, 0);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        float deltaTime = Gdx.graphics.getDeltaTime();
        // The frame time is capped at 1/55 s so that a slow frame cannot jump tiles. For example,
        // density 3 gives mSpeed 1500 and a 0.016 s frame moves 24 px; a 0.05 s frame is capped to
        // about 27.3 px.
        float speed = Math.min(deltaTime, 1f / 55f) * mSpeed * mScaleSpeedFactor ;
        if(shouldStopGame())
            speed = -speed;
        if(!mIsShouldRender)
            speed = 0;
        Log.e("BrokenScreenNew", "render " + speed + " delta time " + deltaTime + " size speed " + mListRec.size);
        int size = mListRec.size;
        batch.begin();
        spBackground.draw(batch);
        float desireSpeed = 0;
        // Only the next ten tiles from mStartPos are moved, drawn or checked each frame.
        int endPos = Math.min(mStartPos + 10, size);
        boolean isNeedPlusDistance = false;
        for(int i = mStartPos; i < endPos; i++){
            Rectangle rec = mListRec.get(i);
            // A hidden tile that was pressed is finished and advances mStartPos; one that was
            // never pressed ends the round as FLAG_NOT_PRESSED.
            if(rec.isHidden() && !shouldStopGame()){
                if(rec.mIsPressed) {
                    mStartPos++;
                    continue;
                } else {
                    if(!shouldStopGame()){
                        mShouldStopGame = FLAG_NOT_PRESSED;
                        mTimeStopGame = TimeUtils.millis();
                        mErrorRect = rec;
                    }
                }
            } else if(!rec.computeDistance(mDistance)){
               rec.moveY(speed);
                isNeedPlusDistance = true;
            }
            // The last visible tile in the window that can request a speed sets the target for
            // this frame.
            if(rec.canComputeSpeed() && rec.isVisible()){
                desireSpeed = rec.mDesireSpeed;
            }
            rec.draw(batch, 255);
        }
        // Speed eases 5 px/s per frame toward the target; for example 1500 toward 1600 becomes
        // 1505, then 1510.
        if(desireSpeed != 0){
            if(desireSpeed < mSpeed)
                mSpeed = Math.max(mSpeed - 5, desireSpeed);
            else
                mSpeed = Math.min(mSpeed + 5, desireSpeed);
        }
        if(isNeedPlusDistance)
            mDistance = mDistance - speed;
        // Every tile in the window was pressed and nothing is pending, so the clear time is
        // stamped and resetIfNeed starts the next loop 1500 ms later.
        if(mStartPos == endPos && mTimeStopGame == 0) {
            mTimeStopGame = TimeUtils.millis();
            mScene.mResources.playSoundSuccess();
        }
        resetIfNeed();
        // For a missed tile, the highlight is re-pointed each frame at the tile now at mStartPos.
        if(mShouldStopGame == FLAG_NOT_PRESSED){
            mErrorRect = mListRec.get(mStartPos);
        }

        // The error tile is marked pressed so the game-over sound plays only once. The red overlay
        // shows during the second half of each 200 ms period, then stays on after 600 ms while
        // rendering stops and the game-over screen opens.
        if(shouldStopGame()) {
            if(!mErrorRect.mIsPressed) {
                mErrorRect.mIsPressed = true;
                mScene.playGameOverSound();
            }
            boolean isShouldStopBlinking =  TimeUtils.millis() - mTimeStopGame > 600;
            if(TimeUtils.millis() % 200 > 100 || isShouldStopBlinking) {
                batch.draw(mRedRect, mErrorRect.getRect().left, mErrorRect.getRect().top, mErrorRect.widRect, mErrorRect.heRect);
            }
            if(isShouldStopBlinking){
                mIsShouldRender = false;
                showGameOverScreen();
            }
        }

        // Score is centred at the top, with the note icon placed 20 px left of the text.
        GlyphLayout scoreLayout = new GlyphLayout(mBmFont, String.valueOf(mScore));
        mBmFont.draw(batch, scoreLayout, w / 2 - scoreLayout.width / 2, h - scoreLayout.height);
        batch.draw(mTextureNote, w / 2 - scoreLayout.width / 2 - mTextureNote.getWidth() - 20, h  - mTextureNote.getHeight() - scoreLayout.height * mDensity);
        // The banner grows by 0.05 scale and fades by 0.01 alpha per frame, so it disappears after
        // about 100 frames.
        if(isEnableEndlessText && alpha >= 0){
            GlyphLayout layout = new GlyphLayout(mBmFontRoboto, "Endless Tiled");
            mBmFontRoboto.getData().setScale(scale);
            mBmFontRoboto.setColor(1, 0, 0, alpha);
            mBmFontRoboto.draw(batch, layout, w/2 - layout.width/2, h * 2 / 3 - layout.height / 2);
            scale += 0.05;
            alpha -= 0.01;
        }

        // The sparkle follows the held tile and is parked once that tile reports it has reached
        // the top.
        if(shouldUpdateParticle()){
            if(mCaptureRec != null && mCaptureRec.isReachTop()) {
                setPosParticle(w * -3, h * -3);
            }
            ParticleEmitter emitter = particle.getEmitters().first();
            emitter.setPosition(mParticleX,mParticleY);
            particle.update(Gdx.graphics.getDeltaTime());
            particle.draw(batch);
        }
        batch.end();
        // The intro scrolls until the first tile's top is at or below one third of the height,
        // then freezes rendering until touchDown sees the start tile.
        if(mIsDrawFirstTime == FLAG_NEED_DRAW_FIRSTTIME){
            Rectangle first = mListRec.get(0);
            float top = first.getRect().top;
            if(top <= h / 3) {
                Gdx.graphics.setContinuousRendering(false);
                mIsDrawFirstTime = FLAG_DO_NOT_NEED_DRAW_FIRSTTIME;
                mIsShouldRender = false;
            }
        }
    }

    private void resetPosParticle(){
        setPosParticle(w*-3,h*-3);
    }

    /**
     * The score is saved before the scene switches screens, so the game-over view can read it from
     * GameConfig.
     */
    public void showGameOverScreen(){
        saveScore();
        mScene.showGameOverScreen();
    }

    public void saveScore(){
        GameConfig gc = new GameConfig();
        gc.saveScore(mScore);
    }

    /**
     * Also sets the particle to (0, 0), which makes shouldUpdateParticle false until a special
     * tile is touched.
     */
    public void restart(){
        mOrginalSpeed = mDefaultSpeed;
        mSpeed = mOrginalSpeed;
        mTimeStopGame = 0;
        mScaleSpeedFactor = 1;
        mDistance = mOrginalDistance;
        mCountFailed = 0;
        mScore = 0;
        int size = mListRec.size;
        for(int i = 0; i < size; i++){
            Rectangle rec = mListRec.get(i);
            rec.reset();
        }
        mStartPos = 0;
        mShouldStopGame = FLAG_RUNNING;
        mIsShouldRender = true;
        mIsDrawFirstTime = FLAG_NEED_DRAW_FIRSTTIME;
        isEnableEndlessText = false;
        alpha = 1;
        scale = 2;
        setPosParticle(0, 0);
        particle.reset();
        Gdx.graphics.setContinuousRendering(true);
    }

    /**
     * Fires on any stamp older than 1500 ms. Each loop raises the base speed by a tenth, for
     * example 1500 to 1650, adds 0.2 to the scale factor, resets every tile, restarts at index 1
     * so the first tile is skipped, and turns on the endless banner.
     */
    private void resetIfNeed(){
        if(TimeUtils.millis() - mTimeStopGame > 1500 && mTimeStopGame != 0){
            mOrginalSpeed = mOrginalSpeed + mOrginalSpeed / 10;
            mSpeed = mOrginalSpeed;
            mScaleSpeedFactor += 0.2f;
            mTimeStopGame = 0;
            mStartPos = 1;
            mDistance = h + 200;
            mCountFailed = 0;
            int size = mListRec.size;
            for(int i = 0; i < size; i++){
                Rectangle rec = mListRec.get(i);
                rec.reset();
            }
            if(!isEnableEndlessText){
                isEnableEndlessText = true;
            }
        }
    }
    
    /**
     * Builds a separate tile with the same textures, sounds, row and vertical bounds, so its
     * column can be moved for the error highlight without changing the real tile.
     */
    private Rectangle copyRec(Rectangle input){
        Rectangle output = new Rectangle(input.mTextureNormal, input.mTexturePressed, mHeightPerRow, input.mColumn, input.mRow, w, h, input.mSoundLeft, input.mSoundRight);
        output.getRect().top = input.getRect().top;
        output.getRect().bottom = input.getRect().bottom;
        output.heRect = input.heRect;
        return output;
    }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
    
    
    
    
    /**
     * Tile held by the current finger, tagged with that pointer id; touchUp scores it and clears
     * it.
     */
    private Rectangle mCaptureRec;
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Input y counts from the top, so it is flipped to match the bottom-up camera.
        screenY = h - screenY;
        if(!shouldStopGame()) {
            boolean isTouchedRect = false;
            // Looks at twelve tiles, two more than render draws, so taps near the edge of the
            // window still land.
            int endPos = Math.min(mStartPos + 12, mListRec.size);
            for (int i = mStartPos; i < endPos; i++) {
                Rectangle rec = mListRec.get(i);
                boolean isContainedCoors = contains(rec.getRect(), screenX, screenY);
                if (isContainedCoors) {
                    isTouchedRect = true;
                    if (!rec.mIsPressed) {
                        // Pressing the start tile resumes continuous rendering and sets
                        // FLAG_FORCE_DRAW, which also enables stray-tap counting below.
                        if(rec instanceof RectangleStart){
                            mIsDrawFirstTime = FLAG_FORCE_DRAW;
                            mIsShouldRender = true;
                            Gdx.graphics.setContinuousRendering(true);
                            ((RectangleStart)rec).setPressedAndPlay();
                        } else {
                            mCaptureRec = rec;
                            mCaptureRec.setPointer(pointer);
                            rec.captureFirstTouch(screenY);
                            rec.setPressedAndPlay();
                            if (rec instanceof RectangleSpecial) {
                                // Sparkle y sits half the overlay height above the touch but never
                                // past the tile's bottom edge.
                                float y = Math.min(((RectangleSpecial) rec).mHeightRecOverlay / 2f + screenY, rec.getRect().bottom);
                                float x = rec.getRect().left + rec.widRect / 2;
                                setPosParticle(x, y);
                            }
                        }
                        return true;
                    }
                }
            }
            // Before the start tile is pressed, stray taps are ignored. A tap counts as stray when
            // it falls inside a tile's vertical span but outside that tile's rectangle, including
            // its margin. The second stray tap stops the round, with the highlight copy moved to
            // the tapped column, found by dividing the tap x by the tile width.
            if (!isTouchedRect && mIsDrawFirstTime == FLAG_FORCE_DRAW) {
                boolean isContained = false;
                Rectangle errorRec = null;
                for (int i = mStartPos; i < endPos; i++) {
                    Rectangle rec = mListRec.get(i);
                    if (!contains(rec.getRect(), screenX, screenY) && !shouldStopGame() && rec.getRect().top <= screenY && rec.getRect().bottom >= screenY) {
                        errorRec = rec;
                        isContained = true;
                        break;
                    }
                }
                if (isContained) mCountFailed++;
                if (isContained && mCountFailed > DEFAULT_FAILED) {
                    mErrorRect = copyRec(errorRec);
                    mErrorRect.setColumn(screenX / mErrorRect.widthRec);
                    mIsShouldRender = false;
                    mShouldStopGame = FLAG_PRESSED_WRONG_PLACE;
                    mTimeStopGame = TimeUtils.millis();
                }
                return true;
            }
        }
        return true;
    }


    /**
     * Releases the textures and particle created in init; the batch and fonts come from the caller
     * and are not disposed here.
     */
    @Override
    public void dispose() {
        super.dispose();
        mRedRect.dispose();
        mBackground.dispose();
        particle.dispose();
        mTextureNote.dispose();
    }

    private boolean shouldStopGame(){
        return mShouldStopGame != FLAG_RUNNING;
    }

    /**
     * Each edge is widened by 50 px; for example a tile from 0 to 270 accepts x from -50 up to
     * just under 320.
     */
    public boolean contains(RectF rect, float x, float y) {
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        return x >= left - 50 && x < right + 50 && y >= top - 50 && y < bottom + 50;
    }
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Only the finger that captured the tile releases it. A special tile adds rows dragged
        // times the score factor, truncated, so 3 rows at 1.5 adds 4; any other tile adds 1.
        if(mCaptureRec != null && mCaptureRec.getPointer() == pointer) {
            mCaptureRec.touchUp(h - screenY);
            if(mCaptureRec instanceof RectangleSpecial){
                mScore = (long) (mScore + ((RectangleSpecial)mCaptureRec).getNumRowDragged() * mScoreFactor);
            } else {
                mScore += 1;
            }
            mCaptureRec = null;
        }

        // mCaptureRec is always null after a matching release, so the sparkle is parked then, and
        // also whenever a held tile is not being dragged.
        if(mCaptureRec == null || !mCaptureRec.mIsDrag){
            resetPosParticle();
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
