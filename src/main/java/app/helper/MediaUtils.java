/*
 * Static helpers for media and device tasks. They build the song list from the media store plus
 * one fixed folder, set a file as a default sound after checking the write-settings permission,
 * convert playback positions to text and percentages, and launch share, feedback and store
 * intents. The class keeps no state; each method works through the Context it is given.
 * getAllSongs calls getFolderSongs, and setRingtone calls setAsRingtone, so those pairs must
 * change together.
 */
package app.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.model.Song;

import com.pelririx.musicplayer.R;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaUtils {
    /**
     * Absolute folder scanned directly by getFolderSongs, separately from the media store query.
     */
    public static final String SD_CARD_MUSIC_PATH = "/sdcard/Zing MP3";


    /**
     * type selects which default is replaced: 1 marks the row as a ringtone, 2 as a notification,
     * and any other value as an alarm. The same number goes to setActualDefaultRingtoneUri, where
     * 1 and 2 match RingtoneManager.TYPE_RINGTONE and TYPE_NOTIFICATION.
     */
    public static void setAsRingtone(final Context context, final int type,  File fileSource) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, fileSource.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, fileSource.length());
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 1);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
            values.put(MediaStore.Audio.Media.IS_ALARM, type != 1 && type != 2);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(fileSource.getAbsolutePath());
            ContentResolver resolver = context.getContentResolver();
            // Deleting any media row with the same absolute path first means the file ends up with
            // one fresh row carrying the new flags.
            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{fileSource.getAbsolutePath()});
            try {
                // Failures in the insert or in setting the default are swallowed, and then no
                // success toast shows.
                Uri path = resolver.insert(uri, values);
                RingtoneManager.setActualDefaultRingtoneUri(context, type, path);
                Toast.makeText(context, R.string.app_success, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the exact suffixes .mp3 and .MP3 pass, so a mixed-case name such as a.Mp3 is rejected.
     * getAllSongs, by contrast, matches without regard to case.
     */
    public static class Mp3FileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".mp3") || name.endsWith(".MP3");
        }
    }




    /**
     * Queries every external audio row sorted by title with localized collation, keeps the rows
     * whose path contains .mp3 in any case, and turns each into a Song. Rows from getFolderSongs
     * are appended after the sorted rows, are not sorted themselves and are not checked against
     * paths already listed.
     */
    public static ArrayList<Song> getAllSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        try {
            Uri airMXMediaURI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            Cursor songCursor = contentResolver.query(airMXMediaURI, null, null, null, MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");
            // Column indexes are looked up by name once, before the loop, so the order of the
            // columns the query returns does not affect these reads.
            int titleColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int pathColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int albumID = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int artistId = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
            int durationColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int id = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            while (songCursor.moveToNext()) {
                // This is a substring test, so a path such as /music/a.mp3.bak also passes.
                if (songCursor.getString(pathColumn).toLowerCase().contains(".mp3".toLowerCase())) {
                    String albumName = songCursor.getString(albumColumn);
                    String displayName = songCursor.getString(4);
                    String path = songCursor.getString(pathColumn);
                    String saveTitle = songCursor.getString(titleColumn);
                    String saveArtist = songCursor.getString(artistColumn);
                    int albumId = songCursor.getInt(albumID);
                    int artistsId = songCursor.getInt(artistId);
                    int idM = songCursor.getInt(id);
                    long duration = songCursor.getLong(durationColumn);
                    // The artwork is not read from the file. Each Song gets the albumart content
                    // URI with its album id appended, for example /12 for album id 12.
                    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                    Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);
                    String albumArtPath = albumArtUri.toString();
                    Song song = new Song();
                    song.title = saveTitle;
                    song.artist = saveArtist;
                    song.album = albumName;
                    song.path = path;
                    song.albumArtPath = albumArtPath;
                    songs.add(song);
                }

            }
            songCursor.close();
            // Folder songs are added only after the query loop finishes. An earlier exception,
            // such as a null cursor, skips them and returns the rows gathered so far.
            songs.addAll(getFolderSongs(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songs;

    }

    /**
     * Always sets the default ringtone (type 1). On Android 6.0 and later this needs the
     * write-settings permission. Without it, a dialog is shown instead and nothing is set, so the
     * caller has to call again once the permission is granted.
     */
    public static void setRingtone(final Context context, final String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setAsRingtone(context, 1, new File(path));
        } else {
            if (Settings.System.canWrite(context)) {
                setAsRingtone(context, 1, new File(path));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.write_setting);
                builder.setIcon(R.drawable.ic_splash);
                builder.setMessage(R.string.write_setting_2);
                // The button labelled accept opens the system write-settings screen. NEW_TASK lets
                // a non-activity context start it.
                builder.setNegativeButton(R.string.app_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });


                // The button labelled cancel only closes the dialog.
                builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }

    }


    /**
     * Returns today's date as zero-padded year-month-day text, using the device's default time
     * zone and locale.
     */
    public static String getCurrentDate(Context context) {
        //get current date time with Date()
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        return dateFormat.format(date);

    }



    /**
     * Returns true only when the active network is Wi-Fi or mobile and reports itself connected.
     * With no active network, the first getType call throws, the catch leaves both flags false,
     * and the result is false. Other transports also give false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        try {
            wifiConnected = cm.getActiveNetworkInfo().getType()
                    == ConnectivityManager.TYPE_WIFI
                    && cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnected();
            mobileConnected = cm.getActiveNetworkInfo().getType()
                    == ConnectivityManager.TYPE_MOBILE
                    && cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiConnected || mobileConnected) {
            return true;
        } else
            return false;
    }

    /**
     * Shares plain text made of a leading space, the store URL prefix from resources and this
     * app's package name. The app label is the subject.
     */
    public static void shareApp(Context context) {
        try {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            final int stringId = applicationInfo.labelRes;
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(stringId));

            shareIntent.putExtra(Intent.EXTRA_TEXT, " " + context.getString(R.string.PLAY_STORE_APP_URL) + context.getPackageName());
            context.startActivity(Intent.createChooser(shareIntent, "Share Appp"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android 7.0, raw file URIs cannot be handed to other apps, so the path goes through
     * FileProvider with the authority string from resources; that authority must match a declared
     * provider or getUriForFile throws. The read-permission flag lets the receiving app open the
     * content URI.
     */
    public static void shareAudioFile(Context context, String path) {
        try {
            Uri audioUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getString(R.string.file_provider);
                File file = new File(path);
                audioUri = FileProvider.getUriForFile(context, authority, file);
            } else {
                audioUri = Uri.fromFile(new File(path));
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, audioUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "Share music file"));
        } catch (Exception e) {
            try {

                e.printStackTrace();
            } catch (Exception f) {
                f.printStackTrace();
            }


        }
    }

    /**
     * Lists .mp3 files directly inside the fixed folder, without entering subfolders. If the
     * folder is missing, listFiles returns null, the exception is swallowed and the list comes
     * back empty.
     */
    public static ArrayList<Song> getFolderSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();

        try {
            File home = new File(SD_CARD_MUSIC_PATH);
            if (home.listFiles(new Mp3FileFilter()).length > 0) {
                for (File file : home.listFiles(new Mp3FileFilter())) {
                    Song song = new Song();
                    // Drops the last four characters, so a.mp3 gives the title a. Artist and album
                    // get one fixed label.
                    song.title = file.getName().substring(0, (file.getName().length() - 4));
                    song.path = file.getPath();
                    song.artist = "Zing Mp3";
                    song.album = "Zing Mp3";
                    songs.add(song);
                }
            }
        } catch (Exception e) {

        }

        return songs;
    }


    /**
     * Splits milliseconds into hours, minutes and seconds; the hour part is shown only when
     * nonzero, and only seconds are zero-padded. For example, 3,725,000 ms gives 1 h, 2 min, 5 s,
     * which is 1:2:05, and 65,000 ms gives 1:05.
     */
    public static String formatDuration(long duration) {
        int hours = (int) (duration / (3600 * 1000));
        int remainingMinutes = (int) ((duration - (hours * 3600 * 1000L)) / (60 * 1000));
        int seconds = (int) ((duration - (hours * 3600 * 1000L) - (remainingMinutes * 60 * 1000)) / 1000);
        String time = "";
        if (hours > 0) {
            time += hours + ":";
        }
        time += remainingMinutes + ":";
        time += (seconds < 10) ? 0 + "" + seconds : "" + seconds;

        return time;
    }

    /**
     * Both values are cut down to whole seconds before dividing. For example, 30,000 ms of 120,000
     * ms is 30/120 = 25. A total under one second makes the divisor 0: the result is then 0 when
     * current is also under a second, and Integer.MAX_VALUE otherwise.
     */
    public static int calculatePercent(long currentpos, long totalDuration) {
        int totalDur = (int) (totalDuration / 1000);
        int currRent = (int) (currentpos / 1000);
        Double percent = ((double) currRent / totalDur) * 100;

        return percent.intValue();
    }

    /**
     * The inverse of calculatePercent at whole-second precision. For example, 25% of 200,500 ms
     * uses 200 s and gives 50 s, returned as 50,000 ms. Fractions of a second are dropped, never
     * rounded up.
     */
    public static int percentToDuration(int percent, int duration) {
        int d = (duration / 1000);
        Double per = ((double) percent / 100) * d;

        return per.intValue() * 1000;
    }

    /**
     * color is a color resource id, not an ARGB value; ContextCompat.getColor resolves it. The
     * window must draw system bar backgrounds, and translucent status must be cleared, for the
     * color to show. Below Lollipop nothing changes.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Set Color Status Bar
            Window window = activity.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(activity, color));

        }
    }

    public static void sendFeedback(Context context) {
        final String feedbackEmailId = context.getString(R.string.EMAIL_DEVELOPER);
        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The address, subject and body are encoded separately so that spaces and symbols stay
        // inside their own mailto parts.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"
                + Uri.encode(feedbackEmailId)
                + "?subject=" + Uri.encode("FeedBack from Android")
                + "&body=" + Uri.encode("Content : ")));

        // If no app handles mailto, a plain-text send carrying the same address, subject and body
        // is offered through a chooser instead.
        if (context.getPackageManager().queryIntentActivities(emailIntent, 0).isEmpty()) {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmailId});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack from Android");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Content : ");
            emailIntent = Intent.createChooser(sendIntent, "send feedback for developer");
        }
        context.startActivity(emailIntent);
    }


    /**
     * First tries the store app's publisher search link. If no activity can open market links, it
     * opens the web URL prefix from resources with the id appended.
     */
    public static void openDeveloperPage(Context context, String developerId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:" + developerId));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(context.getString(R.string.PLAY_STORE_DEV_URL)
                            + developerId));
            context.startActivity(intent1);
        }
    }

    public static void openStorePage(Context context, String appId) {
        if (appId.contains("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(appId));
            context.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appId));
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + appId));
                context.startActivity(intent1);
            }
        }

    }
}
