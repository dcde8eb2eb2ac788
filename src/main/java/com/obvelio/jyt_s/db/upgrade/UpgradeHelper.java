/*
 * Opens the app's greenDAO database and routes every schema upgrade to MigrationHelper.
 */
package com.obvelio.jyt_s.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvelio.jyt_s.bean.CityDao;
import com.obvelio.jyt_s.bean.CrashLogDao;
import com.obvelio.jyt_s.bean.DaoMaster;
import com.obvelio.jyt_s.bean.dataBean.BleHistoryDao;
import com.obvelio.jyt_s.bean.dataBean.QuestionDao;
import com.obvelio.jyt_s.bean.dataBean.TrainProcessDao;
import com.obvelio.jyt_s.bean.dataBean.UmengNotiDao;
import com.obvelio.jyt_s.bean.dataBean.UserDao;

public class UpgradeHelper extends DaoMaster.OpenHelper{
    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    //升级数据库

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not used: each upgrade, whatever the versions, passes the
        // same seven DAO classes to MigrationHelper.migrate.
        MigrationHelper.migrate(db, CityDao.class,UserDao.class,UmengNotiDao.class,CrashLogDao.class,QuestionDao.class,TrainProcessDao.class,BleHistoryDao.class);
    }
}
