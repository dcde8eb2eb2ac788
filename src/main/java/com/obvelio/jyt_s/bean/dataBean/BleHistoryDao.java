/*
 * Maps BleHistory objects to rows of the BLE_HISTORY SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. createTable and dropTable manage the table. bindValues copies an entity's
 * five fields into a statement for writes, and readKey and readEntity copy cursor columns back
 * into objects. Properties ordinals, the CREATE TABLE column list, cursor offsets and bind indexes
 * (ordinal plus one) must all stay in the same order.
 */
package com.obvelio.jyt_s.bean.dataBean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obvelio.jyt_s.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BLE_HISTORY".
*/
public class BleHistoryDao extends AbstractDao<BleHistory, Long> {

    /**
     * createTable and dropTable write this table name out themselves rather than using the
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "BLE_HISTORY";

    /**
     * Properties of entity BleHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and its cursor offset in
         * readEntity, and the statement bind index is the ordinal plus one. Id alone is flagged as
         * the primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, Integer.class, "userid", false, "USERID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property ConnectTime = new Property(4, String.class, "connectTime", false, "CONNECT_TIME");
    }


    public BleHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public BleHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing on a database that already has the table;
        // with false, CREATE fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER," + // 1: userid
                "\"NAME\" TEXT," + // 2: name
                "\"ADDRESS\" TEXT," + // 3: address
                "\"CONNECT_TIME\" TEXT);"); // 4: connectTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleHistory entity) {
        // The statement is reused, and a field that is null in this entity is left unbound;
        // without the clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and is stored as NULL, which lets SQLite choose the key for the
        // AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(2, userid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String connectTime = entity.getConnectTime();
        if (connectTime != null) {
            stmt.bindString(5, connectTime);
        }
    }

    /**
     * Binds the same fields as the DatabaseStatement version above, for an Android
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(2, userid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String connectTime = entity.getConnectTime();
        if (connectTime != null) {
            stmt.bindString(5, connectTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BleHistory readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a cursor row: with offset 3,
        // id comes from column 3 and connectTime from column 7. The constructor arguments follow
        // the id, userid, name, address, connectTime order.
        BleHistory entity = new BleHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // connectTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConnectTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BleHistory entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, it is the SQLite rowid. An insert with a null id
        // that lands in row 7 sets the entity's id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BleHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BleHistory entity) {
        // Unlike getKey, this reads getId with no null check, so it needs a non-null entity; it
        // reports false while the id is still unassigned.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
