/*
 * Keeps the song list in a local SQLite table laid out by Tables.SONGINFO and maps its rows to and
 * from SongInfo objects. One process-wide instance, built on the application context, opens the
 * writable database in its constructor, which is when DatabaseHelper creates or upgrades the
 * schema. Inserts derive the shown flag from the song's show type, and updates target one row by
 * its _id. Every read goes through querySongTable, which returns rows in ascending _id order.
 */
package com.quanotra.piano2luckycoin.dbhelper;

import static com.quanotra.piano2luckycoin.dbhelper.Tables.SONGINFO.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.quanotra.piano2luckycoin.model.SongInfo;
import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.utils.JsonData;

import java.util.ArrayList;
import java.util.List;

public class Dbhelper extends ContextWrapper {
    public static final String DATABASE_NAME = "pianotiles.db";
    public static final int DATABASE_VERSION = 3;

    /**
     * Opened once in the constructor and reused for the singleton's lifetime; getDb returns this
     * same handle.
     */
    private SQLiteDatabase mDb;

    private static Dbhelper mDbHelper = null;
    public Dbhelper(Context base) {
        super(base);
        DatabaseHelper mOpenHelper = new DatabaseHelper(this);
        mDb = mOpenHelper.getWritableDatabase();
    }

    public static Dbhelper getInstance(Context context) {
        if (mDbHelper == null) {
            synchronized (Dbhelper.class) {
                // Built on the application context, so the instance does not keep the caller's
                // context.
                mDbHelper = new Dbhelper(context.getApplicationContext());
            }
        }

        return mDbHelper;
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }

    public long insertSongInfo(SongInfo si) {
        ContentValues cv = new ContentValues();
        cv.put(SONG_TITLE, si.getSongTitle());
        cv.put(SONG_BEST_SCORE, si.getBestScore());
        cv.put(SONG_CURRENT_SCORE, si.getCurrentScore());
        cv.put(SONG_JSON, si.getSongJson());
        cv.put(SONG_STAR_NUMBER, si.getStarNumber());
        cv.put(SONG_SHOW_TYPE, si.getTypeShow());
        cv.put(SONG_CONDITION_SHOW, si.getConditionNeedUnlock());

        // A song whose type equals TYPE_FREE gets flag 1 and is shown at once; any other type gets
        // 0 and is returned by getAllLockSong until updateShowFlag sets it.
        int flag = si.getTypeShow() == SongInfo.TYPE_FREE ? 1 : 0;
        cv.put(SONG_SHOW_FLAG, flag);

        return mDb.insert(TABLE, null, cv);
    }

    /**
     * Writes only the current score and star count, leaving the best score column untouched. A
     * song with id 5 gives the clause _id=5.
     */
    public void updateScoreAndStar(SongInfo si) {
        ContentValues cv = new ContentValues();
        cv.put(SONG_CURRENT_SCORE, si.getCurrentScore());
        cv.put(SONG_STAR_NUMBER, si.getStarNumber());

        mDb.update(TABLE, cv, BaseColumns._ID + "=" + si.getId(), null);
    }

    public void updateShowFlag(SongInfo si) {
        ContentValues cv = new ContentValues();
        cv.put(SONG_SHOW_FLAG, 1);

        mDb.update(TABLE, cv, BaseColumns._ID + "=" + si.getId(), null);
    }

    /**
     * Songs whose flag is still 0, in _id order.
     */
    public List<SongInfo> getAllLockSong() {
        return querySongTable(SONG_SHOW_FLAG + "=0");
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        Context mContext;
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates only the empty table; no songs are inserted here.
            db.execSQL(QUERY_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only an upgrade from version 2 adds rows: seven songs are appended, each flagged by
            // its show type, and the update dialog is switched on. Upgrades from other old
            // versions change nothing.
            if(oldVersion == 2) {
                insertSongInfo(db, new SongInfo("Auld Lang Syne",		222L,      0L,              0,                      JsonData.jsons[22]));
                insertSongInfo(db, new SongInfo("Take Me To Your Heart",384L,      0L,              0, JsonData.jsons[19],  1, 18000));
                insertSongInfo(db, new SongInfo("Hand Across The Sea",	629L, 0L,              0,                      JsonData.jsons[30]));
                insertSongInfo(db, new SongInfo("Papillon Song",		629L, 0L,              0,                      JsonData.jsons[31]));
                insertSongInfo(db, new SongInfo("Scottish Dance",		223L,   0L,              0,                      JsonData.jsons[32]));
                insertSongInfo(db, new SongInfo("The Blue Danube",		384L,  0L,              0, JsonData.jsons[34],  2, 30));
                insertSongInfo(db, new SongInfo("Minuet",		        384L,  0L,              0, JsonData.jsons[33],  1, 23000));
                GameConfig.toggleShowDialogUpdate(mContext.getApplicationContext(), true);
            }
        }

        /**
         * Same column mapping as the outer insertSongInfo, but it writes to the database passed in
         * during the upgrade, because the outer mDb is not assigned until getWritableDatabase
         * returns.
         */
        private void insertSongInfo(SQLiteDatabase db, SongInfo si) {
            ContentValues cv = new ContentValues();
            cv.put(SONG_TITLE, si.getSongTitle());
            cv.put(SONG_BEST_SCORE, si.getBestScore());
            cv.put(SONG_CURRENT_SCORE, si.getCurrentScore());
            cv.put(SONG_JSON, si.getSongJson());
            cv.put(SONG_STAR_NUMBER, si.getStarNumber());
            cv.put(SONG_SHOW_TYPE, si.getTypeShow());
            cv.put(SONG_CONDITION_SHOW, si.getConditionNeedUnlock());

            int flag = si.getTypeShow() == SongInfo.TYPE_FREE ? 1 : 0;
            cv.put(SONG_SHOW_FLAG, flag);

            db.insert(TABLE, null, cv);
        }
    }

    /**
     * The condition goes straight in as the SQL selection; null selects every row.
     */
    public List<SongInfo> querySongTable(String condition){
        List<SongInfo> songs = new ArrayList<SongInfo>();

        Cursor cur = mDb.query(TABLE, PROJECT_ALL, condition, null, null, null, BaseColumns._ID + " asc");

        try {
            if (cur != null && cur.moveToFirst()) {
                do {
                    // Column indexes follow PROJECT_ALL
                    long id = cur.getLong(0);
                    String title = cur.getString(1);
                    long bestScore = cur.getLong(2);
                    long currentScore = cur.getLong(3);
                    String songJson = cur.getString(4);
                    int starNumber = cur.getInt(5);
                    int showType = cur.getInt(6);
                    int conditionShow = cur.getInt(7);
                    boolean showFlag = cur.getInt(8) == 1;

                    SongInfo si = new SongInfo(id, title, bestScore, currentScore, starNumber, songJson, showType, conditionShow, showFlag);
                    songs.add(si);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            // A read error is logged and the songs read so far are returned, so callers get a
            // partial or empty list instead of an exception.
            ex.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return songs;
    }

    /**
     * Returns null when no row has this id, because get(0) on the empty list throws and the catch
     * leaves si null.
     */
    public SongInfo getSongById(long id) {
        SongInfo si = null;
        try{
            si = querySongTable(BaseColumns._ID + "=" + id).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return si;
    }

    public List<SongInfo> getAllSong() {
        return querySongTable(null);
    }
}
