// Stand-in for the device's media database (Robolectric has no MediaStore provider): a ContentProvider for
// authority "media" on SQLite. Tests and the launcher register it, after Robolectric has set up the app, with
//     MediaStoreStandIn.register(context);
// (attaches it to the context and hands it to Robolectric's ShadowContentResolver; works under Robolectric only).
//
// URIs (any volume name: external, internal, ... share one table):
//   content://media/<vol>/audio/media[/<id>]    rows: _id, _data, _display_name, _size, mime_type, title,
//       artist, album, composer, duration, year, track, date_added, date_modified, is_music (default 1),
//       is_ringtone, is_alarm, is_notification, is_podcast, and derived: title_key, artist_id, artist_key,
//       album_id, album_key (keys = lower-case names; ids fixed per distinct artist/album name).
//       query/insert/update/delete; selection, selectionArgs and sortOrder go to SQLite as given.
//       insert fills what the media scanner would: _display_name and title from the file name of _data,
//       artist "<unknown>", album = name of the folder holding _data, date_added = now (seconds).
//   content://media/<vol>/audio/albums[/<id>]   read only, one row per album_id of the audio rows: _id,
//       album_id, album, album_key, artist_id, numsongs, minyear, maxyear, album_art (null), artist, artist_key
//       (the artist with the highest artist_id among the album's rows)
//   content://media/<vol>/audio/artists[/<id>]  read only, one row per artist_id: _id, artist, artist_key,
//       number_of_albums, number_of_tracks
package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] TABLES = {"audio", "album_info", "artist_info"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] SCHEMA = {
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, title TEXT, artist TEXT, album TEXT, composer TEXT, duration INTEGER, year INTEGER,"
                    + " track INTEGER, date_added INTEGER DEFAULT (strftime('%s','now')), date_modified INTEGER,"
                    + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                    + " is_notification INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0)",
            "CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)",
            "CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)",
            "CREATE VIEW audio AS SELECT f.*, lower(f.title) AS title_key, ar._id AS artist_id, lower(f.artist) AS artist_key,"
                    + " al._id AS album_id, lower(f.album) AS album_key FROM files f"
                    + " LEFT JOIN artists ar ON ar.artist = f.artist LEFT JOIN albums al ON al.album = f.album",
            "CREATE VIEW album_info AS SELECT g.*, ar.artist, lower(ar.artist) AS artist_key FROM (SELECT album_id AS _id,"
                    + " album_id, album, album_key, MAX(artist_id) AS artist_id, COUNT(*) AS numsongs, MIN(year) AS minyear,"
                    + " MAX(year) AS maxyear, NULL AS album_art FROM audio GROUP BY album_id) g LEFT JOIN artists ar ON ar._id = g.artist_id",
            "CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id"};

    static {
        // Odd codes: a whole table; even codes: one row by id.
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", 1);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", 2);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", 3);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums/#", 4);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", 5);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists/#", 6);
    }

    private SQLiteDatabase db;

    public static MediaStoreStandIn register(Context context) {
        MediaStoreStandIn provider = new MediaStoreStandIn();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        provider.attachInfo(context, info);
        try {
            Class.forName("org.robolectric.shadows.ShadowContentResolver")
                    .getMethod("registerProviderInternal", String.class, ContentProvider.class)
                    .invoke(null, MediaStore.AUTHORITY, provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the media store stand-in is registered under Robolectric only", e);
        }
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "media_store_standin.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static int match(Uri uri, boolean writing) {
        int code = MATCHER.match(uri);
        if (code < 0 || writing && code > 2) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return code;
    }

    // A row URI adds "_id=?" before the caller's selection.
    private static String selection(int code, String selection) {
        return code % 2 == 1 ? selection : "_id=?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(int code, Uri uri, String[] args) {
        if (code % 2 == 1) {
            return args;
        }
        String[] all = new String[args == null ? 1 : args.length + 1];
        all[0] = uri.getLastPathSegment();
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    // Gives each new artist and album name its id.
    private void addNames(ContentValues values) {
        if (values.containsKey("artist")) {
            db.execSQL("INSERT OR IGNORE INTO artists(artist) VALUES(?)", new Object[]{values.getAsString("artist")});
        }
        if (values.containsKey("album")) {
            db.execSQL("INSERT OR IGNORE INTO albums(album) VALUES(?)", new Object[]{values.getAsString("album")});
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri, false);
        return db.query(TABLES[(code - 1) / 2], projection, selection(code, selection), args(code, uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri, true);
        ContentValues row = new ContentValues(values);
        String data = row.getAsString("_data");
        File file = data == null ? null : new File(data);
        if (!row.containsKey("_display_name") && file != null) {
            row.put("_display_name", file.getName());
        }
        String name = row.getAsString("_display_name");
        if (!row.containsKey("title") && name != null) {
            row.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        if (!row.containsKey("artist")) {
            row.put("artist", MediaStore.UNKNOWN_STRING);
        }
        if (!row.containsKey("album")) {
            row.put("album", file != null && file.getParentFile() != null ? file.getParentFile().getName() : MediaStore.UNKNOWN_STRING);
        }
        addNames(row);
        long id = db.insert("files", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri, true);
        addNames(values);
        int count = db.update("files", values, selection(code, selection), args(code, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri, true);
        int count = db.delete("files", selection(code, selection), args(code, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        int code = match(uri, false);
        return (code % 2 == 1 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + TABLES[(code - 1) / 2];
    }
}
