// Stand-in for the device's MediaStore audio provider (authority "media"), which does not exist
// under Robolectric: it lists the .mp3 files of one folder as audio rows and keeps inserted rows in
// memory, which is what MediaUtils.getAllSongs and MediaUtils.setAsRingtone need.
package com.pelririx.musicplayer.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    /** Column order of a null projection; DATA is index 4, as MediaUtils reads it by number too. */
    static final String[] COLUMNS = {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.DATA,
            Media.ALBUM_ID, Media.ARTIST_ID, Media.DURATION};

    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    /** Scans the .mp3 files directly inside folder once, numbering them from 1. */
    public MediaStoreStandIn(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp3"));
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            ContentValues row = new ContentValues();
            row.put(Media.TITLE, name.substring(0, name.lastIndexOf('.')));
            row.put(Media.ARTIST, "<unknown>");
            row.put(Media.ALBUM, "<unknown>");
            row.put(Media.DATA, file.getAbsolutePath());
            row.put(Media.ALBUM_ID, nextId);
            row.put(Media.ARTIST_ID, nextId);
            row.put(Media.DURATION, file.length() * 8 / 128); // ms at 128 kbit/s
            add(row);
        }
    }

    /** Registers a provider for folder under the "media" authority of the running test. */
    public static MediaStoreStandIn install(File folder) {
        MediaStoreStandIn provider = new MediaStoreStandIn(folder);
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", provider);
        return provider;
    }

    private long add(ContentValues row) {
        long id = nextId++;
        row.put(Media._ID, id);
        rows.add(row);
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Selection is ignored; rows come sorted by title. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri and sortOrder are ignored too, so an item or album Uri still returns every row,
        // unlike MediaStore.
        String[] columns = projection == null ? COLUMNS : projection;
        Collator collator = Collator.getInstance();
        List<ContentValues> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing(r -> String.valueOf(r.get(Media.TITLE)), collator));
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : sorted) {
            cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(Media.DATA);
        if (row.get(Media.TITLE) == null && path != null) {
            String name = new File(path).getName();
            row.put(Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        return ContentUris.withAppendedId(uri, add(row));
    }

    /** Deletes the rows whose _data equals the first selection argument. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        if (selectionArgs != null && selectionArgs.length > 0) {
            // Only selectionArgs[0] is matched against _data; the selection and Uri are ignored,
            // so a call with no args deletes nothing, whereas MediaStore would apply the
            // selection.
            rows.removeIf(r -> selectionArgs[0].equals(r.getAsString(Media.DATA)));
        }
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing changes and 0 is always returned, unlike MediaStore, which updates the matching
        // rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every Uri, whereas MediaStore gives a MIME type.
        return null;
    }
}
