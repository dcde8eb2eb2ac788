/*
 * Maps TrainProcess entities to the TRAIN_PROCESS SQLite table through greenDAO's AbstractDao,
 * which calls these hooks during inserts, queries and refreshes. The column order set in
 * Properties is shared by createTable, both bindValues overloads and both readEntity methods.
 * Cursor reads use the ordinal plus an offset, and statement binds use the ordinal plus one
 * because SQLite parameters start at 1. An insert leaves a null id unbound so SQLite assigns the
 * row id, and updateKeyAfterInsert copies that id back into the entity, so a column change must be
 * made in all of these places together.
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
 * DAO for table "TRAIN_PROCESS".
*/
public class TrainProcessDao extends AbstractDao<TrainProcess, Long> {

    /**
     * createTable and dropTable write this name as a literal rather than reading this constant, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "TRAIN_PROCESS";

    /**
     * Properties of entity TrainProcess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name; only id is the key, stored in SQLite's "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NextModule = new Property(1, int.class, "nextModule", false, "NEXT_MODULE");
        public final static Property NextProcess = new Property(2, int.class, "nextProcess", false, "NEXT_PROCESS");
        public final static Property NextSubjectType = new Property(3, int.class, "nextSubjectType", false, "NEXT_SUBJECT_TYPE");
        public final static Property TotalHours = new Property(4, int.class, "totalHours", false, "TOTAL_HOURS");
        public final static Property IsLimited = new Property(5, int.class, "isLimited", false, "IS_LIMITED");
        public final static Property IsNextProcessEnable = new Property(6, int.class, "isNextProcessEnable", false, "IS_NEXT_PROCESS_ENABLE");
        public final static Property NextProcessEnableMsg = new Property(7, String.class, "nextProcessEnableMsg", false, "NEXT_PROCESS_ENABLE_MSG");
    }


    public TrainProcessDao(DaoConfig config) {
        super(config);
    }
    
    public TrainProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix guards both the table and its index, so running
        // this on an existing schema leaves it unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite issue ids that are never reused, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN_PROCESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEXT_MODULE\" INTEGER NOT NULL ," + // 1: nextModule
                "\"NEXT_PROCESS\" INTEGER NOT NULL ," + // 2: nextProcess
                "\"NEXT_SUBJECT_TYPE\" INTEGER NOT NULL ," + // 3: nextSubjectType
                "\"TOTAL_HOURS\" INTEGER NOT NULL ," + // 4: totalHours
                "\"IS_LIMITED\" INTEGER NOT NULL ," + // 5: isLimited
                "\"IS_NEXT_PROCESS_ENABLE\" INTEGER NOT NULL ," + // 6: isNextProcessEnable
                "\"NEXT_PROCESS_ENABLE_MSG\" TEXT);"); // 7: nextProcessEnableMsg
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TRAIN_PROCESS__id ON \"TRAIN_PROCESS\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN_PROCESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainProcess entity) {
        // greenDAO reuses compiled statements, so this clearing comes first. Without it, a skipped
        // bind for a null id or message would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which for an INTEGER PRIMARY KEY column lets
        // SQLite pick the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int widens to a long at ordinal plus one; for example, nextModule has ordinal 1 and
        // binds at 2.
        stmt.bindLong(2, entity.getNextModule());
        stmt.bindLong(3, entity.getNextProcess());
        stmt.bindLong(4, entity.getNextSubjectType());
        stmt.bindLong(5, entity.getTotalHours());
        stmt.bindLong(6, entity.getIsLimited());
        stmt.bindLong(7, entity.getIsNextProcessEnable());
 
        String nextProcessEnableMsg = entity.getNextProcessEnableMsg();
        if (nextProcessEnableMsg != null) {
            stmt.bindString(8, nextProcessEnableMsg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainProcess entity) {
        // Same bindings as the DatabaseStatement overload, but on the raw Android statement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNextModule());
        stmt.bindLong(3, entity.getNextProcess());
        stmt.bindLong(4, entity.getNextSubjectType());
        stmt.bindLong(5, entity.getTotalHours());
        stmt.bindLong(6, entity.getIsLimited());
        stmt.bindLong(7, entity.getIsNextProcessEnable());
 
        String nextProcessEnableMsg = entity.getNextProcessEnableMsg();
        if (nextProcessEnableMsg != null) {
            stmt.bindString(8, nextProcessEnableMsg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, where offset is nonzero when this entity's columns start
        // partway along a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrainProcess readEntity(Cursor cursor, int offset) {
        // Arguments follow the TrainProcess constructor order, which must match the column
        // ordinals; the int columns are NOT NULL, so getInt never reads NULL here.
        TrainProcess entity = new TrainProcess( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // nextModule
            cursor.getInt(offset + 2), // nextProcess
            cursor.getInt(offset + 3), // nextSubjectType
            cursor.getInt(offset + 4), // totalHours
            cursor.getInt(offset + 5), // isLimited
            cursor.getInt(offset + 6), // isNextProcessEnable
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // nextProcessEnableMsg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrainProcess entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNextModule(cursor.getInt(offset + 1));
        entity.setNextProcess(cursor.getInt(offset + 2));
        entity.setNextSubjectType(cursor.getInt(offset + 3));
        entity.setTotalHours(cursor.getInt(offset + 4));
        entity.setIsLimited(cursor.getInt(offset + 5));
        entity.setIsNextProcessEnable(cursor.getInt(offset + 6));
        entity.setNextProcessEnableMsg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrainProcess entity, long rowId) {
        // For example, if SQLite gives row id 7 to an entity inserted with a null id, its id
        // becomes 7 and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrainProcess entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrainProcess entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities.
        return true;
    }
    
}
