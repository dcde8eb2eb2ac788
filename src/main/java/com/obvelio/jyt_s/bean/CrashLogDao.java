/*
 * Maps CrashLog objects to the CRASH_LOG table for greenDAO's AbstractDao, which drives the calls
 * here. Properties fixes each field's position, and three places must stay aligned with it: the
 * column order in createTable, the 1-based bind index in both bindValues methods (position plus
 * one), and the cursor offset in readEntity and readKey. On insert, bindValues fills the
 * statement, the database assigns _id, and updateKeyAfterInsert copies that row id back into the
 * entity. On load, readEntity rebuilds the entity from a cursor row.
 */
package com.obvelio.jyt_s.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CRASH_LOG".
*/
public class CrashLogDao extends AbstractDao<CrashLog, Long> {

    /**
     * createTable and dropTable spell the table name out literally rather than using this
     * constant, so a rename has to change them as well.
     */
    public static final String TABLENAME = "CRASH_LOG";

    /**
     * Properties of entity CrashLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are position, Java type, field name, primary-key flag and column name; Id is
         * the only property marked as key, and it lives in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Documentid = new Property(1, String.class, "documentid", false, "DOCUMENTID");
        public final static Property App_description = new Property(2, String.class, "app_description", false, "APP_DESCRIPTION");
        public final static Property Zone_id = new Property(3, String.class, "zone_id", false, "ZONE_ID");
        public final static Property App_custom = new Property(4, String.class, "app_custom", false, "APP_CUSTOM");
        public final static Property OsVersion = new Property(5, String.class, "osVersion", false, "OS_VERSION");
        public final static Property AppVersion = new Property(6, String.class, "appVersion", false, "APP_VERSION");
        public final static Property PhoneBrand = new Property(7, String.class, "phoneBrand", false, "PHONE_BRAND");
        public final static Property PhoneModel = new Property(8, String.class, "phoneModel", false, "PHONE_MODEL");
        public final static Property ScreenSize = new Property(9, String.class, "screenSize", false, "SCREEN_SIZE");
        public final static Property MemSize = new Property(10, String.class, "memSize", false, "MEM_SIZE");
        public final static Property Network = new Property(11, String.class, "network", false, "NETWORK");
        public final static Property ContentString = new Property(12, String.class, "contentString", false, "CONTENT_STRING");
        public final static Property Insert_timeshow = new Property(13, String.class, "insert_timeshow", false, "INSERT_TIMESHOW");
        public final static Property User_login_timeshow = new Property(14, String.class, "user_login_timeshow", false, "USER_LOGIN_TIMESHOW");
        public final static Property Describe = new Property(15, String.class, "describe", false, "DESCRIBE");
        /**
         * Declared as a primitive boolean, so the Java side has no missing value; the column is
         * INTEGER NOT NULL and holds 1 or 0.
         */
        public final static Property IsToServer = new Property(16, boolean.class, "isToServer", false, "IS_TO_SERVER");
    }


    /**
     * Both constructors hand their arguments to AbstractDao unchanged.
     */
    public CrashLogDao(DaoConfig config) {
        super(config);
    }
    
    public CrashLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Used by both statements below. With ifNotExists true the SQL reads CREATE TABLE IF NOT
        // EXISTS "CRASH_LOG" (...) and CREATE UNIQUE INDEX IF NOT EXISTS IDX_CRASH_LOG__id ..., so
        // a repeat call on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties order. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an
        // insert with no id bound lets SQLite pick a new value that is never reused. IS_TO_SERVER
        // is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"CRASH_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOCUMENTID\" TEXT," + // 1: documentid
                "\"APP_DESCRIPTION\" TEXT," + // 2: app_description
                "\"ZONE_ID\" TEXT," + // 3: zone_id
                "\"APP_CUSTOM\" TEXT," + // 4: app_custom
                "\"OS_VERSION\" TEXT," + // 5: osVersion
                "\"APP_VERSION\" TEXT," + // 6: appVersion
                "\"PHONE_BRAND\" TEXT," + // 7: phoneBrand
                "\"PHONE_MODEL\" TEXT," + // 8: phoneModel
                "\"SCREEN_SIZE\" TEXT," + // 9: screenSize
                "\"MEM_SIZE\" TEXT," + // 10: memSize
                "\"NETWORK\" TEXT," + // 11: network
                "\"CONTENT_STRING\" TEXT," + // 12: contentString
                "\"INSERT_TIMESHOW\" TEXT," + // 13: insert_timeshow
                "\"USER_LOGIN_TIMESHOW\" TEXT," + // 14: user_login_timeshow
                "\"DESCRIBE\" TEXT," + // 15: describe
                "\"IS_TO_SERVER\" INTEGER NOT NULL );"); // 16: isToServer
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CRASH_LOG__id ON \"CRASH_LOG\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "CRASH_LOG", which fails if the table is
        // absent; true adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRASH_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Binds values for greenDAO's Database wrapper; the second bindValues below does the same for
     * a raw Android SQLiteStatement, and the two must be edited together. Bind indices are
     * 1-based, so Properties position n goes to index n+1; for example, documentid at position 1
     * binds to index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrashLog entity) {
        // Clearing first means every field skipped below as null is sent as NULL, not as a value
        // still bound from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL into _id and SQLite assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String documentid = entity.getDocumentid();
        if (documentid != null) {
            stmt.bindString(2, documentid);
        }
 
        String app_description = entity.getApp_description();
        if (app_description != null) {
            stmt.bindString(3, app_description);
        }
 
        String zone_id = entity.getZone_id();
        if (zone_id != null) {
            stmt.bindString(4, zone_id);
        }
 
        String app_custom = entity.getApp_custom();
        if (app_custom != null) {
            stmt.bindString(5, app_custom);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(6, osVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(7, appVersion);
        }
 
        String phoneBrand = entity.getPhoneBrand();
        if (phoneBrand != null) {
            stmt.bindString(8, phoneBrand);
        }
 
        String phoneModel = entity.getPhoneModel();
        if (phoneModel != null) {
            stmt.bindString(9, phoneModel);
        }
 
        String screenSize = entity.getScreenSize();
        if (screenSize != null) {
            stmt.bindString(10, screenSize);
        }
 
        String memSize = entity.getMemSize();
        if (memSize != null) {
            stmt.bindString(11, memSize);
        }
 
        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(12, network);
        }
 
        String contentString = entity.getContentString();
        if (contentString != null) {
            stmt.bindString(13, contentString);
        }
 
        String insert_timeshow = entity.getInsert_timeshow();
        if (insert_timeshow != null) {
            stmt.bindString(14, insert_timeshow);
        }
 
        String user_login_timeshow = entity.getUser_login_timeshow();
        if (user_login_timeshow != null) {
            stmt.bindString(15, user_login_timeshow);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(16, describe);
        }
        // Written every time as 1 or 0 to satisfy the NOT NULL column; true binds 1 and false
        // binds 0.
        stmt.bindLong(17, entity.getIsToServer() ? 1L: 0L);
    }

    /**
     * Same steps and indices as the method above, for the android.database.sqlite statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrashLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String documentid = entity.getDocumentid();
        if (documentid != null) {
            stmt.bindString(2, documentid);
        }
 
        String app_description = entity.getApp_description();
        if (app_description != null) {
            stmt.bindString(3, app_description);
        }
 
        String zone_id = entity.getZone_id();
        if (zone_id != null) {
            stmt.bindString(4, zone_id);
        }
 
        String app_custom = entity.getApp_custom();
        if (app_custom != null) {
            stmt.bindString(5, app_custom);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(6, osVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(7, appVersion);
        }
 
        String phoneBrand = entity.getPhoneBrand();
        if (phoneBrand != null) {
            stmt.bindString(8, phoneBrand);
        }
 
        String phoneModel = entity.getPhoneModel();
        if (phoneModel != null) {
            stmt.bindString(9, phoneModel);
        }
 
        String screenSize = entity.getScreenSize();
        if (screenSize != null) {
            stmt.bindString(10, screenSize);
        }
 
        String memSize = entity.getMemSize();
        if (memSize != null) {
            stmt.bindString(11, memSize);
        }
 
        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(12, network);
        }
 
        String contentString = entity.getContentString();
        if (contentString != null) {
            stmt.bindString(13, contentString);
        }
 
        String insert_timeshow = entity.getInsert_timeshow();
        if (insert_timeshow != null) {
            stmt.bindString(14, insert_timeshow);
        }
 
        String user_login_timeshow = entity.getUser_login_timeshow();
        if (user_login_timeshow != null) {
            stmt.bindString(15, user_login_timeshow);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(16, describe);
        }
        stmt.bindLong(17, entity.getIsToServer() ? 1L: 0L);
    }

    /**
     * offset is the column where this entity's data starts in the row, so the key sits at offset +
     * 0. It is checked with isNull first, so a NULL _id becomes null instead of whatever getLong
     * returns for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CrashLog readEntity(Cursor cursor, int offset) {
        // Reads column offset + n for Properties position n; with offset 0 on a row of this table
        // alone, describe comes from column 15 and the sent flag from column 16. The id and String
        // columns go through isNull so NULL becomes null. IS_TO_SERVER is read as a short, and any
        // nonzero value means true: a stored 1 gives true, 0 gives false.
        CrashLog entity = new CrashLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // documentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zone_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // app_custom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // osVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appVersion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneBrand
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneModel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // screenSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // memSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // network
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contentString
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // insert_timeshow
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // user_login_timeshow
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // describe
            cursor.getShort(offset + 16) != 0 // isToServer
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * method above, so the object is refreshed in place rather than replaced.
     */
    @Override
    public void readEntity(Cursor cursor, CrashLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumentid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_description(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setZone_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApp_custom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOsVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneBrand(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneModel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScreenSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMemSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNetwork(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentString(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInsert_timeshow(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_login_timeshow(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDescribe(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsToServer(cursor.getShort(offset + 16) != 0);
     }
    
    /**
     * Called after an insert with the row id SQLite produced, for example 42. It stores 42 in the
     * entity, so the object now carries its key, and returns it as that key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CrashLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(CrashLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True exactly when the id is set, as it is after updateKeyAfterInsert or after readEntity on
     * a row whose _id is not NULL.
     */
    @Override 
    public boolean hasKey(CrashLog entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao's update calls on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
