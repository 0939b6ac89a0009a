/*
 * Keeps named presets of five integer percentage values in one SQLite table, one row per preset.
 * saveEqualizer inserts a row from an EqualizerModel, and getEqualizers reads every row back into
 * new models, newest first. Both methods catch and print any exception, so a failed save is silent
 * and a failed read returns whatever was collected before the error.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.EqualizerModel;

import java.util.ArrayList;

 public  class EqualizerDatabase extends SQLiteOpenHelper {

    public EqualizerDatabase(Context context) {
        // Version 1 of the schema; raising this number makes onUpgrade run on devices that already
        // have the file.
        super(context, "equalizer.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes 0 to 6 that getEqualizers reads by position.
        db.execSQL("create table equalizer(id integer primary key autoincrement, name text,percent_1 integer,percent_2 integer,percent_3 integer,percent_4 integer,percent_5 integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading drops the table, so every saved preset is lost when the version changes.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS equalizer");
        sqLiteDatabase.execSQL("create table equalizer(id integer primary key autoincrement, name text,percent_1 integer,percent_2 integer,percent_3 integer,percent_4 integer,percent_5 integer)");

    }

    public void saveEqualizer(EqualizerModel model) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The id column is left out so SQLite assigns it; any id set on the model is ignored.
            // Values are bound as arguments, so a name containing quotes is stored as written.
            db.execSQL("insert into equalizer(name,percent_1,percent_2,percent_3,percent_4,percent_5) values (?,?,?,?,?,?)",
                    new Object[]{model.name, model.percent1, model.percent2, model.percent3, model.percent4, model.percent5});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<EqualizerModel> getEqualizers() {
        final ArrayList<EqualizerModel> equalizerModels = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Sorting by id descending puts the most recently saved preset first.
            Cursor cursor = db.rawQuery("select distinct * from equalizer order by id desc", null);
            if (cursor.moveToFirst()) {
                do {
                    EqualizerModel model = new EqualizerModel();
                    // Indexes follow the column order of the create statement; adding or
                    // reordering columns requires changing these reads.
                    model.id = cursor.getInt(0);
                    model.name = cursor.getString(1);
                    model.percent1 = cursor.getInt(2);
                    model.percent2 = cursor.getInt(3);
                    model.percent3 = cursor.getInt(4);
                    model.percent4 = cursor.getInt(5);
                    model.percent5 = cursor.getInt(6);
                    equalizerModels.add(model);

                } while (cursor.moveToNext());
            }
            // The cursor and database are closed only on the normal path; on an exception the
            // partly filled list is returned.
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return equalizerModels;

    }

}
