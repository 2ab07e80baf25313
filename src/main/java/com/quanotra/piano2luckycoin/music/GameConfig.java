/*
 * Reads and writes the player's persistent game settings and running totals through
 * GdxPreferences, each under its own fixed key with a default for first launch. Choosing a game
 * mode also stores the speed and score factor tied to that mode, which the getters return scaled
 * down by ten. The static login and update-dialog flags go through a separate Context-based
 * PrefUtils store.
 */
package com.quanotra.piano2luckycoin.music;

import android.content.Context;

import com.quanotra.piano2luckycoin.utils.GdxPreferences;

import voip.cunit.core.game.PrefUtils;

public class GameConfig {
    public static final int MODE_EASY = 1;
    public static final int MODE_MEDIUM = 2;
    public static final int MODE_HARD = 3;
    public static final int MODE_EXTREAMELY_HARD = 4;
    /**
     * Every instance writes to the same preference keys, so creating a new GameConfig wherever one
     * is needed shares the stored values.
     */
    GdxPreferences gdxPreferences = new GdxPreferences();


    public long getTotalScore(){
        return gdxPreferences.getLong("PREF_TOTAL_SCORE", 0);
    }

    /**
     * Accumulates rather than overwrites: a stored total of 120 and score 30 stores and returns
     * 150.
     */
    public long saveTotalScore(long score) {
        score = score + getTotalScore();
        gdxPreferences.putLong("PREF_TOTAL_SCORE", score);
        return score;
    }

    /**
     * Overwrites the last-round score, unlike the accumulating totals.
     */
    public void saveScore(long score) {
        gdxPreferences.putLong("PREF_SCORE", score);
    }

    /**
     * Same accumulation as saveTotalScore, but under the diamond key.
     */
    public long saveTotalDiamond(long score) {
        score = score + getTotalDiamond();
        gdxPreferences.putLong("PREF_DIAMOND", score);
        return score;
    }

    public long getTotalDiamond(){
        return gdxPreferences.getLong("PREF_DIAMOND", 0);
    }

    public long getScore(){
        return gdxPreferences.getLong("PREF_SCORE", 0);
    }

    public void setBackgroundName(String bgName) {
        gdxPreferences.putString("PREF_BACKGROUND_NAME", bgName);
    }

    public String getBackgroundName() {
        return gdxPreferences.getString("PREF_BACKGROUND_NAME", "bg3.png");
    }

    /**
     * The int position is stored as a long, so it is read back with getRectanglePosition as a
     * long.
     */
    public void setRectanglePosition(int pos) {
        gdxPreferences.putLong("PREF_RECTANGLE_POSITION", pos);
    }

    public long getRectanglePosition() {
        return gdxPreferences.getLong("PREF_RECTANGLE_POSITION", 0);
    }


    public void setRectangleName(String bgName) {
        gdxPreferences.putString("PREF_RECTANGLE_NAME", bgName);
    }

    public String getRectangleName() {
        return gdxPreferences.getString("PREF_RECTANGLE_NAME", "black_rec.png");
    }

    public void setLongRectangleName(String bgName) {
        gdxPreferences.putString("PREF_LONG_RECTANGLE_NAME", bgName);
    }

    public String getLongRectangleName() {
        return gdxPreferences.getString("PREF_LONG_RECTANGLE_NAME", "cyan_gradient_bg.png");
    }

    public void setRectangleOverlay(String bgName) {
        gdxPreferences.putString("PREF_RECTANGLE_OVERLAY", bgName);
    }

    public String getRectangleOverlay() {
        return gdxPreferences.getString("PREF_RECTANGLE_OVERLAY", "cyan_gradient_overlay.png");
    }

    /**
     * Each known mode stores a speed and score factor in tenths, for example MODE_HARD stores 7
     * and 20, which read back as 0.7 and 2.0. An unknown mode value is still stored, but the
     * previous speed and factor are left unchanged.
     */
    public void setGameMode(int mode) {
        gdxPreferences.putLong("PREF_GAME_MODE", mode);
        if (mode == MODE_EASY) {
            setGameSpeed(10);
            setScoreFactor(10);
        } else if (mode == MODE_MEDIUM) {
            setGameSpeed(8);
            setScoreFactor(15);
        } else if (mode == MODE_HARD) {
            setGameSpeed(7);
            setScoreFactor(20);
        } else if (mode == MODE_EXTREAMELY_HARD) {
            setGameSpeed(6);
            setScoreFactor(30);
        }
    }

    public long getGameMode() {
        return gdxPreferences.getLong("PREF_GAME_MODE", MODE_EASY);
    }

    public void setGameSpeed(long speed){
        gdxPreferences.putLong("PREF_GAME_SPEED", speed);
    }

    /**
     * Stored in tenths, so 8 reads as 0.8; before any mode is chosen the default 10 gives 1.0.
     */
    public double getGameSpeed(){
        return gdxPreferences.getLong("PREF_GAME_SPEED", 10) / 10.0;
    }

    /**
     * Also in tenths: MODE_EXTREAMELY_HARD stores 30, giving a factor of 3.0; the default is 1.0.
     */
    public double getScoreFactor(){
        return gdxPreferences.getLong("PREF_SCORE_FACTOR", 10) / 10.0;
    }

    public void setScoreFactor(long factor){
        gdxPreferences.putLong("PREF_SCORE_FACTOR", factor);
    }

    /**
     * These static flags need an Android Context and are kept apart from the GdxPreferences values
     * above.
     */
    public static void setLoginned(Context c){
        PrefUtils.setBooleanPreference(c,"PREF_LOGINNED", true);
    }

    public static boolean isLogin(Context c){
        return PrefUtils.getBooleanPreference(c, "PREF_LOGINNED", false);
    }

    public static boolean isShowUpdateDialog(Context c){
        return PrefUtils.getBooleanPreference(c, "PREF_DIALOG_UPDATE", false);
    }

    public static void toggleShowDialogUpdate(Context c, boolean isShouldShow){
        PrefUtils.setBooleanPreference(c,"PREF_DIALOG_UPDATE", isShouldShow);
    }



}
