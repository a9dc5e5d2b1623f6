package com.ixvera.backduofen.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's media store (authority "media"), which Robolectric has not: the gallery
 * that PictureSelector reads and the camera app writes into. Its rows are in an SQLite table with
 * the columns of MediaStore's files table that those queries ask for, each row's _data a real file
 * on the external storage, so PictureSelector's own selections, sort orders and limits run on
 * them as on a phone. content://media/external/file is every row, .../images/media the pictures,
 * .../video/media the videos; a trailing number is a row's _id.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, width INTEGER, height INTEGER,"
                + " duration INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, _size INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, relative_path TEXT, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** A picture put on the phone: a new row in its Pictures folder with the file's bytes. */
    public Uri add(File picture) throws IOException {
        ContentValues values = new ContentValues();
        values.put("_display_name", picture.getName());
        values.put("mime_type", URLConnection.guessContentTypeFromName(picture.getName()));
        values.put("relative_path", Environment.DIRECTORY_PICTURES + "/");
        Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            Files.copy(picture.toPath(), new File(c.getString(0)).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        written(uri);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        Bundle q = args == null ? Bundle.EMPTY : args;
        String limit = q.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null && q.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = q.getInt(ContentResolver.QUERY_ARG_LIMIT) + " offset " + q.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        }
        return select(uri, projection, q.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                q.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                q.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    /** limit as MediaStore takes it, "count offset start", which SQLite writes "start,count". */
    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
                         String limit) {
        List<String> whereArgs = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, whereArgs);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        if (limit != null && limit.matches("\\s*\\d+\\s+offset\\s+\\d+\\s*")) {
            String[] n = limit.trim().split("\\s+offset\\s+");
            limit = n[1] + "," + n[0];
        }
        return builder.query(db, projection, where, whereArgs.toArray(new String[0]), null, null, sortOrder, limit);
    }

    /** The row of an id URI or the kind of a collection URI, and the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder where = new StringBuilder();
        List<String> segments = uri.getPathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (last.matches("\\d+")) {
            where.append("_id=?");
            args.add(last);
        } else if (segments.contains("images") || segments.contains("video")) {
            where.append("media_type=?");
            args.add(String.valueOf(mediaType(uri)));
        }
        if (selection != null && !selection.isEmpty()) {
            if (where.length() > 0) where.append(" AND ");
            where.append('(').append(selection).append(')');
            if (selectionArgs != null) {
                for (String arg : selectionArgs) args.add(arg);
            }
        }
        return where.length() == 0 ? null : where.toString();
    }

    private static int mediaType(Uri uri) {
        return uri.getPathSegments().contains("video") ? 3 : 1;
    }

    /**
     * A new row and its file (empty until written, as the camera app finds it): _data is the
     * external storage's relative_path (Pictures/ by default) and _display_name.
     */
    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        String folder = values.containsKey("relative_path") ? values.getAsString("relative_path") : Environment.DIRECTORY_PICTURES;
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), values.getAsString("_display_name"));
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        long now = System.currentTimeMillis();
        values.put("_data", file.getAbsolutePath());
        values.put("media_type", mediaType(uri));
        values.put("bucket_id", file.getParentFile().getAbsolutePath().toLowerCase().hashCode());
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("date_added", now / 1000);
        values.put("date_modified", now / 1000);
        if (!values.containsKey("datetaken")) values.put("datetaken", now);
        measure(values, file);
        long id = db.insert("files", null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The file's size and, for a picture, its width and height as its header gives them. */
    private static void measure(ContentValues values, File file) {
        values.put("_size", file.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        values.put("width", Math.max(0, bounds.outWidth));
        values.put("height", Math.max(0, bounds.outHeight));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.delete("files", where, args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A row's file, to read or to write. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException("no media " + uri);
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** After a row's file was written (the camera's picture): its size and measures. */
    public void written(Uri uri) {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) return;
            ContentValues values = new ContentValues();
            measure(values, new File(c.getString(0)));
            update(uri, values, null, null);
        }
    }
}
