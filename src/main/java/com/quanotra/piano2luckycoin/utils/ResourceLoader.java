/*
 * Builds a piano-tile level and the textures, fonts and sounds it draws and plays with. loadJson
 * parses a JSON song score into a list of Rectangle objects, starting with a RectangleStart. Each
 * rectangle gets a random column, a row index and the sounds to play when it is tapped. reload
 * must run before the play methods, because it creates the game-over and success sounds. It also
 * recreates textures and fonts and pushes them into every stored rectangle through reset().
 * Texture and font creation use Gdx.files, so they need a running libGDX application. All sound
 * assets are loaded through the shared SoundManager singleton.
 */
package com.quanotra.piano2luckycoin.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.music.Rectangle;
import com.quanotra.piano2luckycoin.music.RectangleSpecial;
import com.quanotra.piano2luckycoin.music.RectangleStart;
import com.quanotra.piano2luckycoin.music.SoundModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceLoader {
    /**
     * Every sound asset path is built as path + name + extension, so a note named n1 loads
     * "music/n1.mp3".
     */
    private final String path = "music/";
    private final String extension = ".mp3";
    /**
     * Maps the text inside a token's square brackets to how many rows the note spans;
     * computeScoreBaseString falls back to 1 for any key not listed here, including the empty
     * pattern.
     */
    private HashMap<String, Integer> mMapType = new HashMap<>();

    //texture
    protected Texture mBlueRect, mTransBlack, mTBlackRect, mOverlayRect, mCircle, glow, mLineBg, mGradientBg, mBottomCircle;
    /**
     * Both Roboto fonts come from the same generator and parameters, so they look alike but are
     * separate instances.
     */
    public BitmapFont mFontRoboto, mFontRobotoClone, mFontScore;
    /**
     * Holds the last score passed to loadJson so the same text is not parsed twice; dispose()
     * empties it so the next load parses again.
     */
    public String mSavedJson = "";
    private SoundManager mSoundManager;

    /**
     * Grows by one RectangleStart plus one rectangle per melody token on each parse; it is emptied
     * only in dispose().
     */
    protected Array<Rectangle> mListRec = new Array<Rectangle>();
    private float mDensity;
    /**
     * Height of one row in pixels; a RectangleSpecial spanning numRow rows and the speed formula
     * both scale from it.
     */
    private final float mHeightPerRow;
    private final float mHeightRecOverlay;
    /**
     * Screen width and height in pixels, passed to every rectangle so it can place itself.
     */
    private int w, h;
    /** How many tokens the last parseSound call went through, rests included. */
    private int mCountParsedTokens;

    //sound
    private SoundModel mSoundGameOver, mSoundSuccess;

    public ResourceLoader(Context context, float density) {
        this.mDensity = density;
        // Heights are in density-scaled pixels, so at density 2 a row is 300 px tall and the
        // overlay 400 px.
        mHeightPerRow = 150 * density;
        mHeightRecOverlay = 200 * density;

        // Reads the screen size once, so the rectangles keep the size measured at construction.
        int[] screenSize = getScreenSize(context);
        w = screenSize[0];
        h = screenSize[1];

        mSoundManager = SoundManager.getInstance(context);

        initMap();
    }

    private void initMap() {
        mMapType.put("L", 1);
        mMapType.put("M", 1);
        mMapType.put("K", 2);
        mMapType.put("J", 4);
        mMapType.put("JJ", 8);

        mMapType.put("LM", 1);
        mMapType.put("JK", 6);
        mMapType.put("JL", 5);
        mMapType.put("MK", 3);

        mMapType.put("KL", 3);
    }

    /**
     * Creates new Texture and BitmapFont objects on every call and stores them in the fields.
     * Rectangles built earlier still hold the old ones until reset() copies the new ones over.
     */
    public void loadTextureAndFont() {
        GameConfig gc = new GameConfig();

        mBlueRect = new Texture(Gdx.files.internal(gc.getLongRectangleName()));
        mTransBlack = new Texture(Gdx.files.internal("transparent_black_bg.png"));
        mTBlackRect = new Texture(Gdx.files.internal(gc.getRectangleName()));
        mOverlayRect = new Texture(Gdx.files.internal(gc.getRectangleOverlay()));
        mLineBg = new Texture(Gdx.files.internal("line_bg.png"));
        mCircle = new Texture(Gdx.files.internal("circle.png"));
        mGradientBg = new Texture(Gdx.files.internal(gc.getLongRectangleName()));
        mBottomCircle = new Texture(Gdx.files.internal("unfilled_circle.png"));

        FreeTypeFontGenerator g = new FreeTypeFontGenerator(Gdx.files.internal("font/RobotoRegular.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font size scales with density: at density 2 the Roboto font is 32 px and the score font
        // 60 px.
        parameter.size = (int) (16.0f * mDensity);
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = 3;
        parameter.shadowColor = Color.BROWN;
        parameter.color = Color.WHITE;
        mFontRoboto = g.generateFont(parameter);
        mFontRobotoClone = g.generateFont(parameter);
        // The fonts are already generated, so disposing the generator here leaves them usable.
        g.dispose();

        FreeTypeFontGenerator g2 = new FreeTypeFontGenerator(Gdx.files.internal("font/HG.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.size = (int) (30.0f * mDensity);
        parameter2.shadowOffsetX = 3;
        parameter2.shadowOffsetY = 3;
        parameter2.shadowColor = Color.BROWN;
        parameter2.color = Color.CORAL;
        mFontScore = g2.generateFont(parameter2);
        g2.dispose();
    }

    /**
     * Copies the current textures and font into every stored rectangle and resets each one. This
     * is how rectangles parsed before textures existed, or before a reload, get valid textures.
     */
    public void reset() {
        int size = mListRec.size;
        for (int i = 0; i < size; i++) {
            Rectangle rec = mListRec.get(i);
            // RectangleSpecial is tested first, so a rectangle matching both checks gets the
            // special textures.
            if (rec instanceof RectangleSpecial) {
                ((RectangleSpecial) rec).mBottomCircle = mBottomCircle;
                ((RectangleSpecial) rec).mOverlay = mOverlayRect;
                ((RectangleSpecial) rec).mLineBg = mLineBg;
                ((RectangleSpecial) rec).mTextureNormal = mGradientBg;
            } else if (rec instanceof RectangleStart) {
                rec.mTextureNormal = mBlueRect;
                rec.setBitmapFont(mFontRoboto);
            } else {
                rec.mTextureNormal = mTBlackRect;
            }

            // Every rectangle, whatever its kind, shares the same pressed texture.
            rec.mTexturePressed = mTransBlack;
            rec.reset();
        }
    }

    /**
     * Parses only when the text differs from the last score; new rectangles are appended to
     * mListRec, not swapped in.
     */
    public void loadJson(String json) {
        if (!mSavedJson.equals(json)) {
            mSavedJson = json;
            parseJsonMusic();
        }
    }

    /**
     * Order matters: textures and fonts must exist before reset() hands them to the rectangles.
     */
    public void reload() {
        loadTextureAndFont();
        reset();
        initGameOverSound();
        initSuccessSound();
    }

    /**
     * Wraps a single asset in a SoundModel; if loadSound fails it returns null, and that null is
     * what goes into the model.
     */
    private void initGameOverSound() {
        Array<Sound> arr = new Array<>();
        arr.add(mSoundManager.loadSound(path + "#D-1" + extension));
        mSoundGameOver = new SoundModel(arr);
    }

    private void initSuccessSound() {
        Array<Sound> arr = new Array<>();
        arr.add(mSoundManager.loadSound(path + "success" + extension));
        mSoundSuccess = new SoundModel(arr);
    }

    /**
     * mSoundGameOver is set only by reload(), so calling this earlier finds a null field.
     */
    public void playSoundGameOver() {
        mSoundGameOver.play();
    }


    public void playSoundSuccess() {
        mSoundSuccess.play();
    }

    //parsing json
    private void parseJsonMusic() {
        // Sums the rows of every rectangle built, so a 4-row note adds 4. The total is only
        // logged.
        long desireScore = 0;
        try {
            // Row counter: the start rectangle takes row 1, and each later rectangle decrements it
            // first, so rows run 0, -1, -2 and so on.
            int count = 1;
            // Candidate columns 0 to 3; the column used last is taken out before each random pick.
            Array<Integer> positions = new Array<>();
            positions.add(0);
            positions.add(1);
            positions.add(2);
            positions.add(3);
            int previousPos = 0;

            //tao 1 Rect dac biet(hide) de guest bat dau choi
            Rectangle recStart = new RectangleStart(mBlueRect, mTransBlack, mHeightPerRow, 1, count, w, h, new Array<SoundModel>(), new Array<SoundModel>());
            recStart.setBitmapFont(mFontRoboto);
            mListRec.add(recStart);

            // Expects {"musics":[{"scores":[melody, baseBeat], "baseBeats":number}, ...]}. A
            // missing key throws JSONException, and rectangles added before it stay in the list.
            JSONObject obj = new JSONObject(mSavedJson);
            JSONArray array = obj.getJSONArray("musics");

            GameConfig config = new GameConfig();
            // beatSpeed is the seconds-or-units per row for this song, scaled by the game speed
            // setting; only the time sum and desired speed use it.
            double speedFactor = config.getGameSpeed();

            String musicScore;
            String baseBeatScore;
            String[] musicPhrases;
            String[] baseBeatPhrases;
            double beatSpeed;
            JSONArray scores;
            JSONObject item;

            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                scores = item.getJSONArray("scores");

                musicScore = scores.getString(0);
                baseBeatScore = scores.getString(1);

                beatSpeed = item.getDouble("baseBeats") * speedFactor;

                // Phrases are split on ';' and tokens on ','. Base-beat phrase k pairs with melody
                // phrase k, so the base-beat score needs at least as many phrases as the melody.
                musicPhrases = musicScore.split(";");
                baseBeatPhrases = baseBeatScore.split(";");

                for (int k = 0; k < musicPhrases.length; k++) {
                    String[] musicNotes = musicPhrases[k].split(",");
                    String[] baseBeatNotes = baseBeatPhrases[k].split(",");

                    int countBaseBeat = 0;
                    int countMusic = 0;
                    int sizeBeat = baseBeatNotes.length;
                    int sizeMusic = musicNotes.length;
                    // compare counts melody tokens since savedNumRow was set. A base-beat token is
                    // read only once compare passes savedNumRow, which holds a long base note
                    // across several melody notes.
                    int compare = 1;
                    int savedNumRow = 0;
                    int totalNumRow = 0;
                    Rectangle savedFirstRect = null;
                    // Sum of time for this phrase, used at its last token to set the first
                    // rectangle's desired speed.
                    double time = 0;

                    // countMusic always equals y, so each pass handles the melody token at index
                    // y.
                    for (int y = 0; y < sizeMusic; y++) {
                        String m1 = musicNotes[countMusic];
                        String m2, mPattern;
                        String mPatternBaseBeat;
                        Array<SoundModel> soundLeft = new Array<>();
                        Array<SoundModel> soundRight = new Array<>();
                        int numRow = 1;
                        boolean isPlaySoundLeft = false;
                        float score;
                        float score2;

                        //bat dau xet chu nao o trong dau ngoac vuong
                        if (m1.length() > 1 && m1.indexOf("[") != -1) {
                            // For a token such as "n1[K]" the pattern is "K"; tokens without
                            // brackets get the empty pattern, which weighs 1.
                            mPattern = m1.substring(m1.indexOf('[') + 1, m1.indexOf(']'));
                        } else mPattern = "";

                        if (countBaseBeat < sizeBeat && compare > savedNumRow) {
                            Log.e("Brokenscreen", "m1 " + m1 + " string m2 " + baseBeatNotes[countBaseBeat]);
                            m2 = baseBeatNotes[countBaseBeat];

                            // A base-beat token of two characters or fewer is skipped as a rest
                            // and consumes no sounds.
                            if (m2.length() > 2) {
                                mPatternBaseBeat = m2.substring(m2.indexOf('[') + 1, m2.indexOf(']'));
                                score = computeScoreBaseString(mPattern);
                                score2 = computeScoreBaseString(mPatternBaseBeat);

                                //score de out ra so nguyen cua 'contrain' --> total row cua rect
                                float compareResult = score - score2;
                                //neu m1 va m2 bang 1 -> ko the lon hon case 4,3,2,1
                                if (compareResult == 0) {
                                    // Equal weights: for "L" against "L" numRow is 1. parseSound
                                    // stops after one token, because its count reaches (int)(0 +
                                    // 0.5 + 1) = 1.
                                    numRow = (int) score;
                                    soundRight = parseSound(countBaseBeat, numRow, baseBeatNotes, soundRight);
                                    countBaseBeat++;

                                    //m1 - m2 > 0 => ij m1 lon hon baseBeat => xet xem can xet them bao nhieu so nung m1 and cung +1 do compare bat dau 1 chu ko phai 0
                                } else if (compareResult > 0) {
                                    // Example: pattern "J" (4) against "L" (1) gives a difference
                                    // of 3, so the note spans 4 rows; that many base-beat sounds
                                    // are gathered for it. The beat index moves past every
                                    // token they took, rests included.
                                    numRow = (int) (compareResult + 0.5f) + 1;
                                    soundRight = parseSound(countBaseBeat, numRow, baseBeatNotes, soundRight);
                                    countBaseBeat += mCountParsedTokens;

                                    //neu m1 nho hon baseBeat
                                } else if (compareResult < 0) {
                                    //neu baseBeat > 1 thi phai cho numRow > 1 nhu vay moi tao dc rect so
                                    if (score > 1) {
                                        numRow = (int) score;
                                    } else {
                                        numRow = 1;
                                    }

                                    // Example: melody "L" (1) against base "J" (4) gives -3, so
                                    // savedNumRow is 4. The next three melody tokens check compare
                                    // 2, 3 and 4, which are not above 4, so they read no base
                                    // beat. The fourth token sees 5 and reads again.
                                    savedNumRow = (int) (-compareResult + 0.5f) + 1;
                                    compare = 1;
                                    // The melody sounds go to soundLeft here, and
                                    // setPlaySoundLeft(true) later marks this rectangle as one
                                    // that plays them.
                                    soundLeft = parseSound(countMusic, numRow, musicNotes, soundLeft);
                                    soundRight = parseSound(countBaseBeat, 1, baseBeatNotes, soundRight);
                                    countBaseBeat++;
                                    isPlaySoundLeft = true;
                                }
                            } else {
                                countBaseBeat++;
                            }
                        }

                        // A melody token longer than two characters that has no left sounds yet
                        // gets its own sound, and numRow is reset to its own pattern weight. So in
                        // the equal and greater cases the row count comes from the melody pattern,
                        // and the earlier difference only decides how many base-beat sounds were
                        // gathered.
                        if (soundLeft.size == 0 && m1.length() > 2) {
                            soundLeft = parseStringToSound(m1);
                            score = computeScoreBaseString(mPattern);
                            numRow = (int) score;
                        }

                        // A one-character melody token is a rest and plays no left sound, even if
                        // the shorter-note branch filled soundLeft.
                        if (m1.length() < 2) {
                            soundLeft = new Array<>();
                        }

                        //ko de 2 rect cung vi tri vi no gan nhau qua thi de ko sao cua dragging
                        //ko de rect dang xet o vi tri bet dc de save_time cu rect hide di duoi rect hien ten(tran vao nhau)
                        positions.removeValue(previousPos, true);
                        // Example: if the last column was 2, the list becomes [0,1,3], one of
                        // those is picked, and 2 is appended again. So two rectangles in a row
                        // never share a column.
                        int column = positions.get(MathUtils.random(0, 2));
                        positions.add(previousPos);
                        previousPos = column;

                        Rectangle rect;
                        //neu so > 1: tao 1 dai` luoi tieu chuan, > 1 tao dai' luoi overlay > 1
                        if (numRow > 1) {
                            // Like a normal rectangle, this one takes the next row index. The
                            // count then moves down another numRow - 1: from 0, a 4-row note sits
                            // at -1 and leaves count at -4, so the next rectangle takes -5.
                            --count;
                            rect = new RectangleSpecial(mGradientBg, mTransBlack, mBottomCircle, mLineBg, mOverlayRect, mHeightPerRow, mHeightRecOverlay, column, count, w, h, numRow, soundLeft, soundRight, glow);
                            rect.setPlaySoundLeft(isPlaySoundLeft);
                            count = count + (-numRow + 1);
                            totalNumRow += numRow;

                            desireScore += numRow;
                            time += numRow * beatSpeed;

                        } else {
                            --count;
                            rect = new Rectangle(mTBlackRect, mTransBlack, mHeightPerRow, column, count, w, h, soundLeft, soundRight);
                            // A plain one-row note adds one beat of time, or seven eighths of a
                            // beat when its pattern is "M".
                            time += mPattern.equals("M") ? (beatSpeed * 7 / 8) : beatSpeed;
                            totalNumRow++;
                            desireScore++;
                        }

                        Log.e("BrokenscreenNew", "size array 1 " + soundLeft.size + " size array 2 " + soundRight.size + " minimal1 " + musicPhrases[k] + " minimal 2 " + baseBeatPhrases[k] + " count " + count);

                        if (countMusic == 0) {
                            // The first rectangle of each phrase is kept so it can receive the
                            // phrase's speed below.
                            savedFirstRect = rect;
                        }

                        if (countMusic == sizeMusic - 1) {
                            // Example: at density 2 (row 300 px), 8 rows over time 4.0 give
                            // 300*8/59 = 40.68, /4 = 10.17, /0.017 ≈ 598.2.
                            float desireSpeed = ((mHeightPerRow * totalNumRow / 59.0f)) / (float) time / 0.017f;
                            savedFirstRect.mDesireSpeed = desireSpeed;
                            Log.e("Debug", "desire speed " + desireSpeed + " calculate " + mHeightPerRow + " total num row " + totalNumRow);
                        }

                        mListRec.add(rect);

                        countMusic++;
                        compare++;
                    }
                }
            }

        } catch (JSONException e) {
            // The error is only printed, so the level keeps whatever rectangles were built before
            // the failure.
            e.printStackTrace();
        }
        Log.e("ResourceLoader", "maximum score " + desireScore);
    }

    //khoi tao diem base background
    private float computeScoreBaseString(String s) {
        // Returns the mapped row weight, or 1 for any pattern not in the map.
        float score = 1.0f;
        if (mMapType.containsKey(s)) {
            score = mMapType.get(s);
        }

        return score;
    }

    //load sound. neu trong dau ngoac tron` can phai load 2,3 notes thi them vao ArrayModel1
    private Array<SoundModel> parseStringToSound(String token) {
        // Turns one token into at most one SoundModel. Empty or one-character tokens give an empty
        // array. Token forms: "(a.b)" makes one model that plays several sounds; "(a)" makes one
        // sound; a form with '<' takes the name from index 2 up to '['; a form with '>' takes the
        // name before '>'; any other form takes the name before '['.
        Array<SoundModel> array = new Array<>();

        if (TextUtils.isEmpty(token) || token.length() < 2) {
            return array;
        }

        //neu co ( can phai lay 3 chu trong dau ngoac
        if (token.contains("(")) {
            // The dotted parenthesised form groups several sounds into one SoundModel, so they
            // sound together on one tap.
            String content = token.substring(token.indexOf('(') + 1, token.indexOf(')'));
            if (content.contains(".")) {
                String[] arrT = content.split("\\.");
                Array<Sound> arrayTemp = new Array<>();
                Sound loadedSound;

                for (String str : arrT) {
                    try {
                        loadedSound = getSoundFromAsset(path + str + extension);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadedSound = getSoundFromAsset(path + str + extension);
                    }
                    arrayTemp.add(loadedSound);
                }

                array.add(new SoundModel(arrayTemp));
            } else {
                Sound loadedSound = getSoundFromAsset(path + content + extension);
                Array<Sound> arrayTemp = new Array<>();
                arrayTemp.add(loadedSound);
                array.add(new SoundModel(arrayTemp));
            }

        } else if (token.contains("<")) {
            // A '<' token without '[' adds nothing.
            if (token.indexOf("[") != -1) {
                String notprefix = token.substring(2, token.indexOf("["));
                Sound loadedSound = getSoundFromAsset(path + notprefix + extension);
                Array<Sound> arrayTemp = new Array<>();
                arrayTemp.add(loadedSound);
                array.add(new SoundModel(arrayTemp));
            }

        } else if (token.contains(">")) {
            // Only this form checks for a failed load and leaves the array empty when the sound is
            // missing.
            String note = token.substring(0, token.indexOf(">"));
            Sound loadedSound = getSoundFromAsset(path + note + extension);

            if (loadedSound != null) {
                Array<Sound> arrayTemp = new Array<>();
                arrayTemp.add(loadedSound);
                array.add(new SoundModel(arrayTemp));
            }

        } else {
            // This form needs a '[' in the token, because the name is cut at its index.
            String notprefix = token.substring(0, token.indexOf("["));
            Sound loadedSound = getSoundFromAsset(path + notprefix + extension);
            Array<Sound> arrayTemp = new Array<>();
            arrayTemp.add(loadedSound);
            array.add(new SoundModel(arrayTemp));
        }

        return array;
    }

    private Sound getSoundFromAsset(String path) {
        return mSoundManager.loadSound(path);
    }

    //xet trong rect(left khac right) nhung chuoi sound
    private Array<SoundModel> parseSound(int startPos, int countNext, String[] soundsStr, Array<SoundModel> array) {
        // Collects sounds from tokens starting at startPos until their row weights reach
        // countNext, or the array ends. It appends to the given array and returns it. Each
        // one-character rest adds 1 but never ends the scan. Example: tokens "n1[L]", "x", "n2[K]"
        // with countNext 4 reach 1, 2, then 4, and stop with mCountParsedTokens at 3.
        String m1;
        int size = soundsStr.length;
        String s;
        int countCompare = 0;
        mCountParsedTokens = 0;

        for (int i = startPos; i < size; i++) {
            m1 = soundsStr[i];
            mCountParsedTokens++;

            if (m1.length() < 2) {
                countCompare++;
            } else {
                s = (m1.indexOf("[") != -1) ? m1.substring(m1.indexOf('[') + 1, m1.indexOf(']')) : "";
                array.addAll(parseStringToSound(m1));
                float score = computeScoreBaseString(s);
                // countCompare is an int, so the compound assignment truncates: adding weight 2
                // gives (int)(c + 2.5) = c + 2.
                countCompare += 0.5f + score;
                if (countCompare >= countNext) {
                    break;
                }
            }
        }

        return array;
    }

    /**
     * Returns {width, height} in pixels of the default display. The older Display getters are used
     * below API 13, where getSize is not available.
     */
    public int[] getScreenSize(Context c) {
        int[] size = new int[2];
        Point p = new Point();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(p);
            size[0] = p.x;
            size[1] = p.y;
        } else {
            Display d = wm.getDefaultDisplay();
            size[0] = d.getWidth();
            size[1] = d.getHeight();
        }
        return size;
    }

    public float getDensity() {
        return mDensity;
    }

    public Array<Rectangle> getArrayRec() {
        return mListRec;
    }

    public void dispose() {
        // mBlueRect is set only by loadTextureAndFont, so this skips everything when textures were
        // never loaded.
        if (mBlueRect != null) {
            mBlueRect.dispose();
            mTransBlack.dispose();
            mTBlackRect.dispose();
            mOverlayRect.dispose();
            mBottomCircle.dispose();
            mLineBg.dispose();
            mCircle.dispose();
            mGradientBg.dispose();

            mFontRoboto.dispose();
            mFontRobotoClone.dispose();
            mFontScore.dispose();
            mSoundGameOver.dispose();
            mSoundSuccess.dispose();

            mListRec.clear();
            // Emptying the saved score lets the next loadJson with the same text parse again into
            // the now-empty list.
            mSavedJson = "";
        }
    }
}
