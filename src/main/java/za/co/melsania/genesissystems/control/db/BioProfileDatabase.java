/*
 * Stores encrypted profiles in a single SQLite table, one row per profile id, through one shared
 * helper. Callers obtain it with getInstance, then save, list, load or delete rows. Each row holds
 * the wrapped key, IV and ciphertext as blobs, plus name and group text. created_at is written on
 * save but is not read by list or load. Raising DB_VERSION drops and recreates the table,
 * discarding stored profiles.
 */
package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import za.co.melsania.genesissystems.model.EncryptedProfile;

public final class BioProfileDatabase extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "secure_profiles.db";
	
	private static final int DB_VERSION = 2;
	
	private static final String TABLE = "profiles";
	
	private static final String TAG = "BioProfileDatabase";
	
	private static BioProfileDatabase instance;
	
	/**
	 * Opened when the field initializer runs, which is after the SQLiteOpenHelper constructor
	 * returns and before setBusyTimeout in the constructor body uses it.
	 */
	private final SQLiteDatabase database = getWritableDatabase();
	
	private BioProfileDatabase(final Context context) {
		super(context,DB_NAME,null,DB_VERSION);
		setBusyTimeout(5000);
		Log.d(TAG,"Database connection initialized: " + DB_NAME);
	}
	
	// Singleton instance for the application context
    public static synchronized BioProfileDatabase getInstance(final Context context) {
        if (instance == null) {
            instance= new BioProfileDatabase(context.getApplicationContext());
        }
        return instance;
    }
    // set busy timeout (milliseconds)
  	private void setBusyTimeout(int millis) {
  		try {
  			try (Cursor cursor= database.rawQuery("PRAGMA busy_timeout = "
  					+ millis,null)) {
  				cursor.moveToFirst();
  			}
  		} catch (final Exception e) {
  			Log.e(TAG,"Failed to set PRAGMA busy_timeout",e);
  		}
  	}
  	public void deleteProfile(final String profileId) {
  		final SQLiteDatabase db = this.getWritableDatabase();
  		db.delete(TABLE,"profile_id = ?",new String[] { profileId });
  	}
  	
  	public List<EncryptedProfile> listProfiles() {
  		final List<EncryptedProfile> out= new ArrayList<>();
  		try (Cursor cr= this.getReadableDatabase().rawQuery("SELECT * FROM "+ TABLE,null)) {
  			while (cr.moveToNext()) {
  				out.add(new EncryptedProfile(
  						cr.getString(cr.getColumnIndexOrThrow("profile_id")),
                      cr.getString(cr.getColumnIndexOrThrow("profile_name")),
                      cr.getString(cr.getColumnIndexOrThrow("profile_group")),
                      cr.getBlob(cr.getColumnIndexOrThrow("wrapped_key")),
                      cr.getBlob(cr.getColumnIndexOrThrow("iv")),
                      cr.getBlob(cr.getColumnIndexOrThrow("ciphertext"))
                  ));
  			}
  		}
  		return out;
  	}
  	
  	/**
  	 * Returns null when no row has the id; profile_id is the primary key, so at most one row
  	 * matches.
  	 */
  	public EncryptedProfile loadProfile(final String profileId) {
		try (final Cursor c = this.getReadableDatabase()
				.query(TABLE,null,"profile_id = ?",new String[] { profileId },
						null,null,null)) {
			if (c.moveToFirst()) {
				return new EncryptedProfile(
						c.getString(c.getColumnIndexOrThrow("profile_id")),
						c.getString(c.getColumnIndexOrThrow("profile_name")),
						c.getString(c.getColumnIndexOrThrow("profile_group")),
						c.getBlob(c.getColumnIndexOrThrow("wrapped_key")),
						c.getBlob(c.getColumnIndexOrThrow("iv")),
						c.getBlob(c.getColumnIndexOrThrow("ciphertext")));
			}
		}
		return null;
	}
  	
	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+ TABLE +" (" + "profile_id TEXT PRIMARY KEY,"
				+ "profile_name TEXT ," + "profile_group TEXT ,"
				+ "wrapped_key BLOB NOT NULL," + "iv BLOB NOT NULL,"
				+ "ciphertext BLOB NOT NULL," + "created_at INTEGER NOT NULL)");
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db,final int oldVersion,final int newVersion) {
		// Any upgrade discards every stored profile rather than migrating the rows.
		db.execSQL("DROP TABLE IF EXISTS "+ TABLE);
		onCreate(db);
	}

	public void saveProfile(final EncryptedProfile profile) {
		final SQLiteDatabase db= getWritableDatabase();
		final ContentValues cv = new ContentValues();
		
		cv.put("profile_id",profile.profileId);
		cv.put("profile_name",profile.NAME);
		cv.put("profile_group",profile.GROUP);
		cv.put("wrapped_key",profile.wrappedAesKey);
		cv.put("iv",profile.iv);
		cv.put("ciphertext",profile.ciphertext);
		cv.put("created_at",System.currentTimeMillis());
		// CONFLICT_REPLACE makes saving an existing profile_id overwrite that row, including a
		// fresh created_at; for example, saving id "a" twice leaves one row.
		db.insertWithOnConflict(TABLE,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
	}
}
