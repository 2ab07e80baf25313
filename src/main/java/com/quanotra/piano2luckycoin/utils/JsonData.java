/*
 * A fixed array of 35 slots, filled once by the static initializer when the class is first used.
 * Only 22 slots get a string. Indexes 0–2, 4, 5, 10–16 and 20 stay null, so a reader of jsons must
 * ask only for filled indexes or handle null.
 */
package com.quanotra.piano2luckycoin.utils;

/**
 * The songs' data, in the format ResourceLoader reads: {"musics":[{"baseBeats":…,"scores":[melody,
 * bass]}]}, phrases split by ';' and notes by ','. The indexes are the ones the seeding reads;
 * each holds a short made-up phrase of its own.
 */
public class JsonData {
    /**
     * The length of 35 puts the highest index at 34, which is the last slot filled below.
     */
    public static final String[] jsons = new String[35];

    static {
        // Each entry is one music object with a baseBeats number and two score strings, melody
        // first and then bass. Here baseBeats is 0.55 and each string has two phrases. The
        // melody's phrases hold 6 and 5 notes and the bass's hold 5 and 6, so phrase lengths need
        // not match between the two parts.
        jsons[3] = "{\"musics\":[{\"baseBeats\":0.55,\"scores\":[\"c1[L],g1[L],f1[K],c2[L],e1[L],f1[L];(f1.g1)[L],b1[L],b1[K],a1[L],c1[L]\",\"g[L],e[L],g[K],g[K],e[L];c[L],g[L],g[L],e[L],c[L],e[L]\"]}]}";
        // Melody notes are a letter and a digit, as f1 or c2, and bass notes are a bare letter.
        // Every note ends with a bracketed mark, L or K.
        jsons[6] = "{\"musics\":[{\"baseBeats\":0.6,\"scores\":[\"a1[K],g1[L],f1[L],d1[L],f1[L],d1[L];d1[L],g1[L],c1[L],(f1.g1)[L],c1[K]\",\"f[L],c[L],g[L],g[K],f[L],g[L];e[L],c[L],e[L],g[L],f[L],e[L]\"]}]}";
        // Each part has three phrases here. In every entry the melody and bass have the same
        // number of phrases, two or three.
        jsons[7] = "{\"musics\":[{\"baseBeats\":0.4,\"scores\":[\"a1[L],f1[L],d1[L],b1[K],d1[L],d1[L];(c1.g1)[L],e1[L],b1[K],d1[L],e1[L];f1[L],b1[L],c2[L],c2[K],g1[L],e1[L]\",\"c[L],c[K],g[K],e[L],g[L];e[L],f[L],e[K],f[L],c[L];g[L],f[K],f[K],e[L],e[L]\"]}]}";
        jsons[8] = "{\"musics\":[{\"baseBeats\":0.4,\"scores\":[\"d1[L],f1[L],f1[L],c1[K],c2[L],c2[L];b1[K],d1[L],d1[L],b1[L],(d1.a1)[L]\",\"e[K],g[L],g[L],g[L],g[L],e[L];g[L],g[L],f[L],c[L],g[L],c[L]\"]}]}";
        jsons[9] = "{\"musics\":[{\"baseBeats\":0.4,\"scores\":[\"a1[L],d1[L],a1[L],b1[K],b1[L],e1[L];(f1.a1)[L],f1[L],d1[K],f1[L],g1[L];c2[K],c1[L],b1[L],(f1.b1)[L],f1[L]\",\"g[K],c[L],e[L],g[L],e[L],e[L];f[L],g[L],f[K],g[L],f[L];e[K],e[L],c[L],c[L],f[L]\"]}]}";
        // A chord is written as notes joined by '.' inside parentheses, with one mark after it, as
        // (e1.a1)[L]. It counts as one item between commas.
        jsons[17] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"d1[L],f1[L],b1[L],g1[L],b1[L],c1[K];g1[L],(e1.a1)[L],b1[L],c1[L],a1[K];b1[L],d1[L],f1[L],c1[K],(e1.c2)[L]\",\"c[L],g[K],f[L],e[L],e[L],e[L];g[L],g[L],f[L],g[L],c[K];e[L],e[L],f[L],f[L],c[L],e[L]\"]}]}";
        jsons[18] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"c2[L],c2[L],c2[L],g1[L],g1[L],a1[K];f1[L],(c1.g1)[L],a1[K],f1[L],a1[L]\",\"e[L],f[K],e[L],c[L],e[K];g[L],f[L],g[K],g[L],f[L]\"]}]}";
        jsons[19] = "{\"musics\":[{\"baseBeats\":0.45,\"scores\":[\"e1[L],d1[L],b1[L],g1[K],(c1.g1)[L];(d1.f1)[L],c1[L],b1[K],c2[L],e1[L]\",\"f[L],f[L],f[L],c[K],f[L];c[L],c[L],g[K],f[L],g[L]\"]}]}";
        // Across all the entries, baseBeats runs from 0.4 to 0.6.
        jsons[21] = "{\"musics\":[{\"baseBeats\":0.45,\"scores\":[\"e1[L],c1[L],a1[L],d1[L],f1[L],f1[K];d1[L],c1[L],d1[L],c1[L],c2[K],b1[L]\",\"e[L],c[L],g[L],e[K],c[L],g[L];f[L],e[L],c[K],e[L],f[L],g[L]\"]}]}";
        jsons[22] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"a1[L],f1[K],c1[L],(c1.g1)[L],c1[L];a1[L],g1[L],e1[K],e1[L],g1[L],b1[L]\",\"c[L],f[K],f[L],g[L],f[L];f[K],g[L],f[L],f[L],e[L],c[L]\"]}]}";
        // The backslashes only escape the quotes for Java; the string at run time has plain quotes
        // and no backslashes.
        jsons[23] = "{\"musics\":[{\"baseBeats\":0.6,\"scores\":[\"a1[L],(c1.c2)[L],f1[L],c1[K],d1[L];f1[K],e1[L],a1[L],(d1.b1)[L],c2[L];f1[K],d1[L],c1[L],g1[L],a1[L],a1[L]\",\"e[L],f[L],g[L],c[K],g[L];c[L],f[L],e[L],f[L],f[L],e[L];c[L],c[L],g[K],f[L],c[L],f[L]\"]}]}";
        jsons[24] = "{\"musics\":[{\"baseBeats\":0.6,\"scores\":[\"(c1.f1)[L],c2[K],c1[L],c2[L],g1[L];g1[L],a1[L],f1[L],a1[K],d1[L],d1[L];f1[L],c2[L],e1[L],c2[L],f1[L],c2[K]\",\"f[L],c[K],e[L],g[L],g[L];c[L],c[K],f[K],f[L],e[L];c[L],e[L],f[K],e[L],f[K]\"]}]}";
        // As a count, the first melody phrase here has 5 items, one of them the chord (g1.a1). The
        // first bass phrase has 5 single notes.
        jsons[25] = "{\"musics\":[{\"baseBeats\":0.4,\"scores\":[\"c1[L],b1[L],d1[L],(g1.a1)[L],c2[K];c2[L],d1[L],d1[L],c1[K],d1[L],b1[L];c2[K],c1[L],b1[L],c1[L],f1[L],a1[L]\",\"f[L],c[L],e[L],e[L],c[K];c[L],g[L],e[L],e[K],e[K];f[L],e[L],g[L],g[L],g[L],g[K]\"]}]}";
        jsons[26] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"c1[K],b1[L],b1[L],c1[L],f1[L],e1[L];c1[L],d1[L],c1[L],c2[L],a1[L],b1[K]\",\"e[K],e[L],e[K],e[L],e[L];f[K],c[L],f[L],g[L],e[L],c[L]\"]}]}";
        jsons[27] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"a1[K],b1[L],f1[L],c2[L],d1[L],b1[L];g1[L],a1[L],f1[L],d1[L],g1[L],d1[K];c2[L],a1[L],(b1.c2)[L],c2[L],c1[K]\",\"f[L],f[L],e[L],e[K],c[L],g[L];e[K],e[L],g[L],c[L],e[K];e[L],g[L],f[L],f[L],f[L],e[L]\"]}]}";
        jsons[28] = "{\"musics\":[{\"baseBeats\":0.4,\"scores\":[\"b1[L],(d1.b1)[L],e1[K],f1[L],b1[L];e1[L],f1[L],e1[L],c1[K],(g1.a1)[L]\",\"e[L],e[L],e[K],c[L],e[L];f[L],g[L],e[L],f[K],c[L]\"]}]}";
        jsons[29] = "{\"musics\":[{\"baseBeats\":0.6,\"scores\":[\"c1[L],d1[L],f1[L],a1[L],c2[K],f1[L];b1[L],g1[L],b1[K],e1[L],(b1.c2)[L]\",\"c[L],g[K],c[L],f[L],g[L],g[L];f[L],e[L],g[K],f[L],g[L]\"]}]}";
        jsons[30] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"(c1.c2)[L],f1[L],d1[L],b1[L],d1[K];(e1.c2)[L],e1[L],g1[L],d1[K],f1[L];c2[L],c2[L],a1[L],c1[K],(f1.g1)[L]\",\"c[L],c[L],e[L],f[L],g[K];c[L],f[L],f[L],e[K],f[L];f[L],f[L],c[L],c[K],g[L]\"]}]}";
        jsons[31] = "{\"musics\":[{\"baseBeats\":0.45,\"scores\":[\"e1[L],f1[L],e1[K],e1[L],(f1.g1)[L];f1[K],b1[L],f1[L],(c1.c2)[L],e1[L]\",\"c[L],e[L],c[L],c[L],e[L],g[L];f[K],f[L],e[L],g[L],f[L]\"]}]}";
        jsons[32] = "{\"musics\":[{\"baseBeats\":0.45,\"scores\":[\"c1[L],a1[L],(g1.a1)[L],c1[L],c1[K];d1[K],d1[L],c2[L],b1[L],c1[L],a1[L]\",\"c[L],f[L],g[L],e[L],g[K];c[K],e[L],c[L],c[K],e[L]\"]}]}";
        jsons[33] = "{\"musics\":[{\"baseBeats\":0.45,\"scores\":[\"c2[L],g1[L],g1[K],g1[L],c1[L],g1[L];(c1.a1)[L],a1[K],a1[L],a1[L],b1[L]\",\"g[L],c[L],g[K],g[L],g[K];c[L],e[L],f[L],c[L],f[L],g[L]\"]}]}";
        // No score string ends with ';', so splitting on it gives no empty phrase.
        jsons[34] = "{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"b1[K],a1[L],e1[L],(c1.b1)[L],e1[L];g1[L],b1[L],f1[L],f1[L],e1[L],b1[K];(d1.g1)[L],e1[K],a1[L],d1[L],b1[L]\",\"f[K],c[L],c[L],f[L],c[L];f[L],f[K],g[L],e[L],g[K];c[L],g[K],g[L],g[L],g[L]\"]}]}";
    }
}
