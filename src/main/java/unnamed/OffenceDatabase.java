package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fine list kept on the device: the fines screen saves each list it gets from the server and
 * shows the saved one when offline; a chosen reason's fines are read from here.
 */
public class OffenceDatabase extends SQLiteOpenHelper {

    private static final String NAME = "offences.db";
    private static final int VERSION = 1;
    private static final String TABLE = "fines";
    /** The columns in the order the readers take them: code, reason, amount. */
    private static final String[] COLUMNS = {"code", "reason", "amount"};

    public OffenceDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (code TEXT, reason TEXT, amount TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Replaces the saved fines with {@code fines}. */
    public void saveFines(List<FineDetail> fines) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (FineDetail fine : fines) {
                ContentValues values = new ContentValues();
                values.put(COLUMNS[0], fine.getCode());
                values.put(COLUMNS[1], fine.getFineReason());
                values.put(COLUMNS[2], fine.getFineAmount());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The saved fines in the order they were saved (empty before the first save). */
    public List<FineDetail> getAllFines() {
        List<FineDetail> fines = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                FineDetail fine = new FineDetail();
                fine.setCode(cursor.getString(0));
                fine.setFineReason(cursor.getString(1));
                fine.setFineAmount(cursor.getString(2));
                fines.add(fine);
            }
        }
        return fines;
    }

    /** The saved fines whose reason is {@code reason}: columns code, reason, amount. */
    public Cursor getFineByReason(String reason, SQLiteDatabase db) {
        return db.query(TABLE, COLUMNS, COLUMNS[1] + " = ?", new String[]{reason}, null, null, "rowid");
    }
}
