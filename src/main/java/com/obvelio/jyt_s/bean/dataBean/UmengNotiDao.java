/*
 * Maps UmengNoti to the UMENG_NOTI table of twelve columns. bindValues writes an entity into an
 * insert or update statement, and readKey and the two readEntity methods build or refill one from
 * a cursor row starting at a given column offset. updateKeyAfterInsert stores the row id SQLite
 * assigned. Each column keeps one index everywhere: Property ordinal n is column n in createTable,
 * bind position n + 1 and cursor column offset + n. A new field must therefore go in at the same
 * index in all of them.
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
 * DAO for table "UMENG_NOTI".
*/
public class UmengNotiDao extends AbstractDao<UmengNoti, Long> {

    /**
     * The table name used in the SQL below.
     */
    public static final String TABLENAME = "UMENG_NOTI";

    /**
     * Properties of entity UmengNoti.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's index; _id is the primary key, the only property with true
         * as its fourth argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg_id = new Property(1, String.class, "msg_id", false, "MSG_ID");
        public final static Property Message_id = new Property(2, String.class, "message_id", false, "MESSAGE_ID");
        /**
         * Query conditions use these, e.g. Properties.Alias.eq(name) selects the messages stored
         * for one user name.
         */
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Ticker = new Property(6, String.class, "ticker", false, "TICKER");
        public final static Property Insert_time = new Property(7, String.class, "insert_time", false, "INSERT_TIME");
        public final static Property Dispaly_type = new Property(8, String.class, "dispaly_type", false, "DISPALY_TYPE");
        /**
         * The int and boolean properties map to primitive fields, which is why their columns are
         * NOT NULL.
         */
        public final static Property Builder_id = new Property(9, int.class, "builder_id", false, "BUILDER_ID");
        public final static Property Icon_url = new Property(10, String.class, "icon_url", false, "ICON_URL");
        public final static Property On_click = new Property(11, boolean.class, "on_click", false, "ON_CLICK");
    }

    public UmengNotiDao(DaoConfig config) {
        super(config);
    }

    public UmengNotiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, so a schema change here does
        // not alter a table already on the device.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order; only BUILDER_ID and ON_CLICK reject NULL,
        // matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"UMENG_NOTI\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msg_id
                "\"MESSAGE_ID\" TEXT," + // 2: message_id
                "\"ALIAS\" TEXT," + // 3: alias
                "\"TEXT\" TEXT," + // 4: text
                "\"TITLE\" TEXT," + // 5: title
                "\"TICKER\" TEXT," + // 6: ticker
                "\"INSERT_TIME\" TEXT," + // 7: insert_time
                "\"DISPALY_TYPE\" TEXT," + // 8: dispaly_type
                "\"BUILDER_ID\" INTEGER NOT NULL," + // 9: builder_id
                "\"ICON_URL\" TEXT," + // 10: icon_url
                "\"ON_CLICK\" INTEGER NOT NULL);"); // 11: on_click
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UMENG_NOTI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UmengNoti entity) {
        // The statement is reused between entities. Clearing first leaves every null field
        // unbound, i.e. NULL, rather than holding the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the next autoincrement value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(2, msg_id);
        }
 
        String message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindString(3, message_id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String ticker = entity.getTicker();
        if (ticker != null) {
            stmt.bindString(7, ticker);
        }
 
        String insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindString(8, insert_time);
        }
 
        String dispaly_type = entity.getDispaly_type();
        if (dispaly_type != null) {
            stmt.bindString(9, dispaly_type);
        }
        // Primitive, so always bound; an unset builder_id is stored as 0.
        stmt.bindLong(10, entity.getBuilder_id());
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(11, icon_url);
        }
        // Booleans are stored as integers: true as 1, false as 0.
        stmt.bindLong(12, entity.isOn_click() ? 1L: 0L);
    }

    /**
     * Identical bindings for the platform SQLiteStatement; both overloads must be changed
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UmengNoti entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(2, msg_id);
        }
 
        String message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindString(3, message_id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String ticker = entity.getTicker();
        if (ticker != null) {
            stmt.bindString(7, ticker);
        }
 
        String insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindString(8, insert_time);
        }
 
        String dispaly_type = entity.getDispaly_type();
        if (dispaly_type != null) {
            stmt.bindString(9, dispaly_type);
        }
        stmt.bindLong(10, entity.getBuilder_id());
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(11, icon_url);
        }
        stmt.bindLong(12, entity.isOn_click() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UmengNoti readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-fields constructor, reading column offset + n for
        // argument n, with NULL giving null for each nullable column. ON_CLICK is read as a short,
        // and any non-zero value gives true, e.g. a stored 1 gives true.
        UmengNoti entity = new UmengNoti( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.getShort(offset + 11) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UmengNoti entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTicker(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInsert_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDispaly_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Read without a NULL check because the column is NOT NULL.
        entity.setBuilder_id(cursor.getInt(offset + 9));
        entity.setIcon_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOn_click(cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UmengNoti entity, long rowId) {
        // Puts the row id SQLite assigned into the entity, so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UmengNoti entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UmengNoti entity) {
        // An entity without an id counts as not yet inserted; unlike getKey, this expects a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true allows update calls on these entities through this DAO.
        return true;
    }

}
