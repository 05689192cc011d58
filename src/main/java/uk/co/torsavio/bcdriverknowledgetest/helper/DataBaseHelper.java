package uk.co.torsavio.bcdriverknowledgetest.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The question database ships prebuilt in assets; it is copied once into the app's database path
 * and then read from there.
 */
public class DataBaseHelper {
    private static final String DB_NAME = "questions.db";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    /**
     * Only the context is kept. Nothing is copied or opened until createdatabase and then
     * opendatabase run.
     */
    public DataBaseHelper(Context context) throws IOException {
        myContext = context;
    }

    /**
     * Copies the shipped database unless a copy is already there.
     */
    public void createdatabase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, so a newer asset never replaces a copy already
        // installed.
        if (dbFile.exists()) {
            return;
        }
        // The databases directory may not exist on first run, and FileOutputStream would fail
        // without it.
        dbFile.getParentFile().mkdirs();
        try (InputStream myInput = myContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream. Data is copied in chunks of up to 8192
            // bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        }
    }

    public void opendatabase() {
        // This must run after createdatabase, or the file is missing and opening fails. The copy
        // is opened read-only.
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Every question row, in id order.
     */
    public Cursor getRows() {
        // All columns are returned. The caller owns the cursor and must close it.
        return myDataBase.query("questions", null, null, null, null, null, "_id");
    }

    public void close() {
        // This is valid only after opendatabase, since myDataBase is null before that.
        myDataBase.close();
    }
}
