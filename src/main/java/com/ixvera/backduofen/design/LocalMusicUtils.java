/*
 * Reads audio entries from the device's media store into Song objects, newest change first. It
 * also formats the two times a music row shows: a file's last-modified moment and a duration as
 * minutes and seconds. getMusicData queries once and closes its cursor, and the two formatters
 * keep no state.
 */
package com.ixvera.backduofen.design;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixvera.backduofen.design.bean.Song;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The phone's music, from its media store, newest first; the times a music row shows.
 */
public class LocalMusicUtils {

    public static List<Song> getMusicData(Context context) {
        List<Song> list = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 is the title, 1 the file path, 2
        // the duration and 3 the size.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty list rather than an exception.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
        }
        cursor.close();
        return list;
    }

    /**
     * When the file was last changed, as "yyyy-MM-dd HH:mm".
     */
    public static String getFileLastModifiedTime(String path) {
        // A path with no file has lastModified 0, so it formats as the epoch in the default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(new File(path).lastModified()));
    }

    /**
     * Milliseconds as "mm:ss", for example 83000 as "01:23".
     */
    public static String formatTime(long duration) {
        long seconds = duration / 1000;
        // Minutes are not capped at 59: 3723000 ms is 3723 s, which shows as "62:03".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
