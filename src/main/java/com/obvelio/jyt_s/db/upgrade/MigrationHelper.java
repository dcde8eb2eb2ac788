/*
 * Takes each DAO class in turn. An existing table is renamed to a _TEMP name, the DAO's
 * createTable builds the new one, the shared columns' rows are copied across, and the temp table
 * is dropped. A table that did not exist is only created. Columns the DAO no longer lists are
 * lost, and new columns take their defaults.
 */
package com.obvelio.jyt_s.db.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the listed tables while keeping their rows: each table is renamed, created again from
 * its DAO, and the columns that both versions share are copied back.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean existed = tableExists(db, table);
            if (existed) {
                // Drops any table already named like the temp, so the rename cannot hit an
                // existing name.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // Calls the DAO's static createTable(Database, ifNotExists) by reflection, hence
                // the null target; any failure stops the whole migration.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create table " + table, e);
            }
            if (existed) {
                List<String> kept = new ArrayList<>(columns(db, temp));
                // Names must match exactly. For example, old columns _id, NAME, AGE and DAO
                // columns _id, NAME, EMAIL keep only _id and NAME.
                kept.retainAll(Arrays.asList(config.allColumns));
                if (!kept.isEmpty()) {
                    String cols = "\"" + TextUtils.join("\",\"", kept) + "\"";
                    db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still reports the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
