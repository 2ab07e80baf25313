/*
 * Defines the song table's name, its column names, the column order used when reading, and the
 * create and drop statements. A static block builds both statements once from those names.
 */
package com.quanotra.piano2luckycoin.dbhelper;

import android.provider.BaseColumns;

public class Tables {
    /**
     * Implementing BaseColumns supplies the _ID column name used as the primary key.
     */
    public static final class SONGINFO implements BaseColumns {
        public static final String TABLE = "SongTbl";

        public static final String SONG_TITLE = "_title";
        public static final String SONG_BEST_SCORE = "_song_best_score";
        public static final String SONG_CURRENT_SCORE = "_song_current_score";
        public static final String SONG_STAR_NUMBER = "_song_star_number";
        public static final String SONG_JSON = "_song_json";
        public static final String SONG_SHOW_TYPE = "_song_type";                   //0: shown from the beginning
                                                                                    //1: unlocked by a score condition
                                                                                    //2: unlocked by a star condition
        public static final String SONG_CONDITION_SHOW = "_song_condition_show";    //unlock condition value for SONG_SHOW_TYPE 1 or 2
        public static final String SONG_SHOW_FLAG = "_song_show_flag";              //1 if the song is shown, 0 while still locked


        public static final String QUERY_CREATE_TABLE;
        public static final String QUERY_DROP_TABLE;
        /**
         * querySongTable reads cursor indexes in this order: 0 is _ID, 4 is SONG_JSON and 8 is
         * SONG_SHOW_FLAG. The create statement lists columns in a different order, which does not
         * matter because queries name the columns.
         */
        public static final String[] PROJECT_ALL = {
                _ID,

                SONG_TITLE,
                SONG_BEST_SCORE,
                SONG_CURRENT_SCORE,
                SONG_JSON,
                SONG_STAR_NUMBER,
                SONG_SHOW_TYPE,
                SONG_CONDITION_SHOW,
                SONG_SHOW_FLAG
        };

        static {
            StringBuilder buf = new StringBuilder();
            // IF NOT EXISTS lets the statement run against a database that already has the table
            // without failing.
            buf.append("CREATE TABLE IF NOT EXISTS ");
            buf.append(TABLE).append(" ");
            buf.append("(");
            // AUTOINCREMENT never reuses an id, so sorting by _id gives insertion order.
            buf.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            buf.append(SONG_TITLE).append(" TEXT, ");
            buf.append(SONG_BEST_SCORE).append(" INTEGER, ");
            buf.append(SONG_CURRENT_SCORE).append(" INTEGER, ");
            buf.append(SONG_STAR_NUMBER).append(" INTEGER, ");
            buf.append(SONG_SHOW_TYPE).append(" INTEGER, ");
            buf.append(SONG_CONDITION_SHOW).append(" INTEGER, ");
            buf.append(SONG_SHOW_FLAG).append(" INTEGER, ");
            buf.append(SONG_JSON).append(" TEXT ");
            buf.append(")");
            QUERY_CREATE_TABLE = buf.toString();

            QUERY_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE;
        }
    }
}
