/*
 * Copies a prebuilt SQLite database from the app assets into the app's database directory, then
 * serves poem, story and resources rows to the fragments. The constructor sets databasePath and
 * either opens the existing file through openDatabase or copies it through prepareDatabase. Only
 * openDatabase assigns the shared database field, so every query method needs it to have run.
 * onCreate and onUpgrade are empty because the schema comes with the asset and is not built by SQL
 * in this class.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.jalvotia.entertainment.kids_tools.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class StoryDatabase extends SQLiteOpenHelper {

    /**
     * One name serves both the asset and the copy on the device, and the helper's version is fixed
     * at 1.
     */
    private static String databaseName = "dbKids5";
    /**
     * This field is static, so the most recently built instance sets it for all. It holds the
     * absolute path returned by getDatabasePath.
     */
    public static String databasePath;
    /**
     * All query methods use this connection. Only openDatabase assigns it, and close releases it.
     */
    public SQLiteDatabase database;
    private Context context;

    public StoryDatabase(Context context) throws IOException {
        super(context, databaseName, null, 1);

        this.context = context;
        databasePath = context.getDatabasePath(databaseName).getAbsolutePath();

        if (databaseExists()) {
            openDatabase();
        } else {
            prepareDatabase();
        }
    }

    /**
     * Checks only the file system for a file at databasePath followed by databaseName, and never
     * opens the database.
     */
    private boolean databaseExists() {
        boolean databaseExistState = false;
        try {
            File databaseFile = new File(databasePath + databaseName);
            if (databaseFile.exists()) {
                databaseExistState = true;
            }

        } catch (SQLiteException e) {

            System.out.println("DatabaseStory doesn't exist");
        }
        return databaseExistState;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Streams the asset of the same name to databasePath plus databaseName in 1024-byte chunks,
     * overwriting any file already there. The finally block closes both streams even when a read
     * or write throws, and the IOException still reaches the caller. The value 33 is stored under
     * key_prefBuildVR in the default shared preferences only after a complete copy.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream databaseInput = context.getAssets().open(databaseName);
        String nameOutputFile = databasePath + databaseName;
        OutputStream databaseOutput = null;
        try {
            databaseOutput = new FileOutputStream(nameOutputFile);
            byte[] buffer = new byte[1024];
            int lengthOfInput = 0;
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            while ((lengthOfInput = databaseInput.read(buffer)) > 0) {
                databaseOutput.write(buffer, 0, lengthOfInput);
            }
            databaseOutput.flush();
        } finally {
            if (databaseOutput != null) {
                databaseOutput.close();
            }
            databaseInput.close();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_prefBuildVR", 33).apply();
    }

    /**
     * The directly opened connection is closed first, because the helper's own close only handles
     * connections it opened itself.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * When G.flagU is set, the asset is copied even over an existing file and the flag is cleared,
     * so the forced copy happens once each time the flag is set. The second check copies only when
     * no file is found. There an IOException becomes an unchecked Error, while a failure in the
     * forced copy propagates as an IOException.
     */
    public void prepareDatabase() throws IOException {
        if (G.flagU) {
            // As below, the helper creates the database directory before the copy writes into it.
            getReadableDatabase();
            copyDatabaseFromAssets();
            G.flagU = false;
        }
        if (!databaseExists()) {

            getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (IOException error) {

                throw new Error("Error copying database");
            }
        }
    }

    public ArrayList<StoryItem> getSortedItems(String sortColumn, String tblName) {

        Cursor cur = database.rawQuery("SELECT * FROM " + tblName + " ORDER BY " + sortColumn + " COLLATE NOCASE ASC", null);
        ArrayList<StoryItem> items = new ArrayList<StoryItem>();

        // On an empty result moveToFirst returns false and getCount is 0, so the loop never runs
        // and the list comes back empty.
        cur.moveToFirst();
        for (int i = 0; i < cur.getCount(); i++) {

            StoryItem item = new StoryItem();
            item.id = cur.getInt(0);
            item.title = cur.getString(1);
            item.imageName = "@drawable/" + cur.getString(3);
            item.favValue = cur.getInt(4);
            item.type = "jafar";
            items.add(i, item);
            cur.moveToNext();
        }

        cur.close();
        return items;
    }

    /**
     * Looks for query as a substring of titr or text in both tblKidsPoem and tblStory. The query
     * is passed as a bound argument, so the query "cat" becomes the pattern %cat%. Any % or _ the
     * user types still acts as a LIKE wildcard.
     */
    public ArrayList<StoryItem> searchItems(String query, String tblName) {
        String likePattern = "%" + query + "%";
        Cursor curpoem = database.rawQuery("SELECT * FROM tblKidsPoem WHERE titr LIKE ? OR text LIKE ?", new String[]{likePattern, likePattern});
        Cursor curstory = database.rawQuery("SELECT * FROM tblStory WHERE titr LIKE ? OR text LIKE ?", new String[]{likePattern, likePattern});


        curpoem.moveToFirst();
        curstory.moveToFirst();

        // The MergeCursor walks all poem rows and then all story rows as one cursor. The first
        // loop therefore consumes exactly the poem rows, and the second loop starts at the first
        // story row.
        MergeCursor cursor = new MergeCursor(new Cursor[]{curpoem, curstory});

        cursor.moveToFirst();
        curstory.getCount();

        ArrayList<StoryItem> items = new ArrayList<StoryItem>();

        cursor.moveToFirst();
        cursor.getCount();


        for (int i = 0; i < curpoem.getCount(); i++) {

            StoryItem item = new StoryItem();
            item.id = cursor.getInt(0);

            cursor.getInt(0);

            item.title = cursor.getString(1);
            item.imageName = "@drawable/" + cursor.getString(3);
            item.type = "poem";
            items.add(i, item);
            cursor.moveToNext();
        }

        for (int i = 0; i < curstory.getCount(); i++) {

            StoryItem item = new StoryItem();
            item.id = cursor.getInt(0);
            cursor.getInt(0);

            item.title = cursor.getString(1);
            item.imageName = "@drawable/" + cursor.getString(3);
            item.type = "story";
            // curpoem.getCount() + i always equals the list's current size, so the stories are
            // appended after the poems.
            items.add((curpoem.getCount() + i), item);
            cursor.moveToNext();
        }
        curpoem.close();
        curstory.close();
        cursor.close();
        // Records the search as the current path in the shared state G.storyPath.
        G.storyPath = "search";
        return items;
    }

    /**
     * Returns the rows whose ID equals id, reading column 0 as the id, 2 as the title and 5 as the
     * body. favValue stays at its default of 0. Because id is an int, the concatenated WHERE
     * clause can only hold a number.
     */
    public ArrayList<StoryEntry> getEntriesById(int id, String tblName) {

        Cursor cur = database.rawQuery("SELECT * FROM " + tblName + " WHERE ID=" + id, null);
        ArrayList<StoryEntry> entries = new ArrayList<StoryEntry>();

        cur.moveToFirst();
        for (int i = 0; i < cur.getCount(); i++) {

            StoryEntry entry = new StoryEntry();
            entry.id = cur.getInt(0);
            entry.title = cur.getString(2);
            cur.getInt(4);
            entry.body = cur.getString(5);
            entries.add(i, entry);
            cur.moveToNext();
        }

        cur.close();
        return entries;
    }

    /**
     * Matches indexID instead of ID and uses a different column layout: 0 is the id, 4 the title,
     * 2 the fav value and 6 the body.
     */
    public ArrayList<StoryEntry> getEntriesByIndex(int index, String tblName) {

        Cursor cur = database.rawQuery("SELECT * FROM " + tblName + " WHERE indexID=" + index, null);
        ArrayList<StoryEntry> entries = new ArrayList<StoryEntry>();
        cur.moveToFirst();

        for (int i = 0; i < cur.getCount(); i++) {
            StoryEntry entry = new StoryEntry();
            entry.id = cur.getInt(0);
            entry.title = cur.getString(4);
            cur.getInt(5);
            cur.getString(3);
            entry.favValue = cur.getInt(2);
            entry.body = cur.getString(6);
            entry.body = cur.getString(6);
            entries.add(i, entry);
            cur.moveToNext();

        }

        cur.close();
        return entries;
    }


    /**
     * Opens the file read-write. SQLiteDatabase.openDatabase throws SQLiteException, a subclass of
     * SQLException, when the file is missing or cannot be opened.
     */
    public void openDatabase() throws SQLException {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Writes favValue into the fav column of the row in tblName whose id matches. The number of
     * rows changed, which update returns, is ignored.
     */
    public void setFavorite(int favValue, int id, String tblName) {
        ContentValues cValues = new ContentValues();
        cValues.put("fav", favValue);
        database.update(tblName, cValues, "id='" + id + "'", null);

    }


}
