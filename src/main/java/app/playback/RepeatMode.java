/*
 * Inserting or reordering constants would shift the ordinals and misread values already stored.
 */
package app.playback;

/**
 * Order MusicService follows when it skips. The ordinal is the value saved under "gfgdf":
 * 0 NORMAL, 1 SHUFFLE, 2 REPEAT_ALL, 3 REPEAT_ONE.
 */
public enum RepeatMode {
    NORMAL, SHUFFLE, REPEAT_ALL, REPEAT_ONE
}
