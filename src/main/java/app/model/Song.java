/*
 * Serializable record of one audio track: title, artist, album, file path, album art URI and
 * optional image bytes. The MediaUtils scans fill it.
 */
package app.model;

import java.io.Serializable;
import java.util.Arrays;

public class Song implements Serializable {
    public String title;
    public String artist;
    public byte[] image;
    public String path;
    public String album;
    public String albumArtPath;

    /**
     * Prints the constants 0, null and false for time, author and isSelected, since this class has
     * no such fields.
     */
    @Override
    public String toString() {
        return "Song{" +
                "title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", image=" + Arrays.toString(image) +
                ", path='" + path + '\'' +
                ", time=" + 0 +
                ", album='" + album + '\'' +
                ", author='" + (String) null + '\'' +
                ", isSelected=" + false +
                ", albumArtPath='" + albumArtPath + '\'' +
                '}';
    }
}
