/*
 * Ties the eight DAOs into one schema at version 10: it registers each DAO class, creates or drops
 * all their tables, and hands out DaoSession objects built from the shared configuration map. An
 * open helper passes SCHEMA_VERSION to the database. A new database runs onCreate, which creates
 * every table; an older stored version runs onUpgrade, which DevOpenHelper implements by dropping
 * and recreating them all. Adding an entity means adding its DAO to createAllTables, dropAllTables
 * and the constructor alike.
 */
package com.obvelio.jyt_s.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.obvelio.jyt_s.bean.dataBean.BleHistoryDao;
import com.obvelio.jyt_s.bean.dataBean.QuestionDao;
import com.obvelio.jyt_s.bean.dataBean.TrainProcessDao;
import com.obvelio.jyt_s.bean.dataBean.UmengNotiDao;
import com.obvelio.jyt_s.bean.dataBean.UserDao;
import com.obvelio.jyt_s.download.DownInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * A database stored at an older version, for example 9, goes through onUpgrade from 9 to 10
     * the next time a helper opens it.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false this fails on the first table that already exists; true leaves
        // existing tables and their rows untouched.
        CityDao.createTable(db, ifNotExists);
        CrashLogDao.createTable(db, ifNotExists);
        BleHistoryDao.createTable(db, ifNotExists);
        QuestionDao.createTable(db, ifNotExists);
        TrainProcessDao.createTable(db, ifNotExists);
        UmengNotiDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        DownInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops each of the eight tables in turn, losing every row they hold.
        CityDao.dropTable(db, ifExists);
        CrashLogDao.dropTable(db, ifExists);
        BleHistoryDao.dropTable(db, ifExists);
        QuestionDao.dropTable(db, ifExists);
        TrainProcessDao.dropTable(db, ifExists);
        UmengNotiDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        DownInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a brand-new database, so the tables are created without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so that a table missing from the old schema does not stop the
            // upgrade, then recreates every table empty. All stored rows, including crash logs not
            // yet sent, are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens or creates the named database through DevOpenHelper, so an older schema is wiped, and
     * returns a session using the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase and delegates to the
     * constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap, which newSession then passes on to
     * every DaoSession it creates.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CityDao.class);
        registerDaoClass(CrashLogDao.class);
        registerDaoClass(BleHistoryDao.class);
        registerDaoClass(QuestionDao.class);
        registerDaoClass(TrainProcessDao.class);
        registerDaoClass(UmengNotiDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(DownInfoDao.class);
    }
    
    /**
     * Session scope: within one session, loading the same key returns the same cached object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
