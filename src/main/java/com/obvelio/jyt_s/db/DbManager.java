/*
 * Gives the app one shared store for its local greenDAO tables: user, city, push notifications,
 * crash logs, downloads, exam questions, training progress and Bluetooth device history. init must
 * run before any other method, because every query goes through the DaoSession and the DAO fields
 * it fills. User and city tables are kept to one row by deleting before inserting. Notification
 * methods are synchronized on the instance; the rest are not.
 */
package com.obvelio.jyt_s.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.bean.City;
import com.obvelio.jyt_s.bean.CityDao;
import com.obvelio.jyt_s.bean.CrashLog;
import com.obvelio.jyt_s.bean.CrashLogDao;
import com.obvelio.jyt_s.bean.DaoSession;
import com.obvelio.jyt_s.bean.dataBean.BleHistory;
import com.obvelio.jyt_s.bean.dataBean.BleHistoryDao;
import com.obvelio.jyt_s.bean.dataBean.Question;
import com.obvelio.jyt_s.bean.dataBean.QuestionDao;
import com.obvelio.jyt_s.bean.dataBean.TrainProcess;
import com.obvelio.jyt_s.bean.dataBean.TrainProcessDao;
import com.obvelio.jyt_s.bean.dataBean.UmengNoti;
import com.obvelio.jyt_s.bean.dataBean.UmengNotiDao;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.dataBean.UserDao;
import com.obvelio.jyt_s.download.DownInfo;
import com.obvelio.jyt_s.download.DownInfoDao;

import java.util.List;

import rx.Observable;

public class DbManager {
    private UserDao userDao;
    private CityDao cityDao;
    private UmengNotiDao umengNotiDao;
    private DownInfoDao mDownInfoDao;

    private DaoSession daoSession;
    private BleHistoryDao bleHistoryDao;

    /**
     * The instance is built when the holder class Single is first loaded, which the JVM does once,
     * on the first call here.
     */
    public static synchronized DbManager getInstance() {
        return DbManager.Single.dbUtil;
    }

    /**
     * Takes the session from the application object; calling again rebinds all fields to whatever
     * session it returns.
     */
    public void init(JYTApplication mAppinstance) {
        this.daoSession = mAppinstance.getDaoSession();
        this.userDao = daoSession.getUserDao();
        this.cityDao = daoSession.getCityDao();
        this.mDownInfoDao = daoSession.getDownInfoDao();
        this.bleHistoryDao = daoSession.getBleHistoryDao();
    }

    /**
     * Deleting first keeps at most one user row, which getUser relies on: greenDAO's unique()
     * throws when a query matches more than one row, and returns null on none.
     */
    public void saveUser(User user){
        userDao.deleteAll();
        userDao.insert(user);
    }

    public User getUser(){
        return userDao.queryBuilder().unique();
    }

    public void deleteUser(){
        userDao.deleteAll();
    }

    public void saveCity(City city){
        cityDao.deleteAll();
        cityDao.insert(city);
    }

    public void deleteCity(){
        cityDao.deleteAll();
    }

    /**
     * Picks the row with the highest Id, then returns a new City parsed from that row's stored
     * JSON text rather than the row object itself; returns null when the table is empty.
     */
    public City getCity(){
        City city = cityDao.queryBuilder()
                .orderDesc(CityDao.Properties.Id)
                .limit(1)
                .unique();
        if(city == null){
            return null;
        }else
            return JSON.parseObject(city.getCityJson(),City.class);
    }


    /**
     * Sorting by Id descending and limiting to one means duplicates of a message id yield the
     * newest row instead of an exception from unique().
     */
    public UmengNoti findUmengNotiById(String msgId){
        String sql = UmengNotiDao.Properties.Msg_id.columnName + " = " + msgId;
        return daoSession.getUmengNotiDao().queryBuilder().where(UmengNotiDao.Properties.Msg_id.eq(msgId)).orderDesc(UmengNotiDao.Properties.Id).limit(1).unique();
    }

    public List<UmengNoti> getUmengNotiList(){
        return daoSession.getUmengNotiDao().queryBuilder().list();
    }
    /**
     * Removes the same rows findUmengNotiByAlias returns: those for this alias plus those with an
     * empty alias; rows whose alias is NULL match neither test.
     */
    public synchronized void clearUmengNoti(String alias){
        String sql="delete from UMENG_NOTI where alias = ? or alias =''";

        daoSession.getUmengNotiDao().getDatabase().execSQL(sql, new Object[]{alias});
    }

    public synchronized void updateUmengNotiByClick(UmengNoti notify){
        daoSession.getUmengNotiDao().updateInTx(notify);
    }

    public synchronized List<UmengNoti> findUmengNotiByAlias(String alias){

        return daoSession.getUmengNotiDao().queryBuilder().
                whereOr(UmengNotiDao.Properties.Alias.eq(alias),UmengNotiDao.Properties.Alias.eq(""))
                .list();
    }

    /**
     * A row with the same primary key is replaced rather than causing a conflict.
     */
    public synchronized void insertUmengNoti(UmengNoti umengNoti){
        daoSession.getUmengNotiDao().insertOrReplace(umengNoti);
    }

    public synchronized void deleteUmengNoti(UmengNoti umengNoti){
        daoSession.getUmengNotiDao().delete(umengNoti);
    }

    public void saveCrashLog(CrashLog log){
        daoSession.getCrashLogDao().insertOrReplaceInTx(log);
    }

    /**
     * Newest crash log still flagged as not sent to the server, or null.
     */
    public CrashLog getLastCrashLog(){
        return daoSession.getCrashLogDao().queryBuilder().where(CrashLogDao.Properties.IsToServer.eq(false)).orderDesc(CrashLogDao.Properties.Id).limit(1).unique();
    }


    public void saveDownInfo( DownInfo down ){

    }

    public void update( DownInfo down ){

    }
    // 查询全部下载信息
    public List< DownInfo > queryDownAll(){
        return mDownInfoDao.queryBuilder().list();
    }

    public DownInfo queryDownBy(long id){
        return null;
    }

    public void deleteDowninfo(DownInfo downinfo){

    }


    /**
     * detachAll clears greenDAO's identity cache, so later queries build fresh objects from the
     * table instead of returning cached instances.
     */
    public void saveQuestion(List<Question> questions){
        daoSession.getQuestionDao().insertOrReplaceInTx(questions);
        daoSession.getQuestionDao().detachAll();
    }

    public void clearQuestions(){
        daoSession.getQuestionDao().deleteAll();
    }

    public void clearQuestionsByWebType(String webType){
        String sql="delete from QUESTION where WEB_TYPE = ?";
        daoSession.getQuestionDao().getDatabase().execSQL(sql, new Object[]{webType});
    }

    /**
     * update matches rows by the _id key, so a question without one first borrows _id from the
     * stored row with the same id, kemu and webType.
     */
    public void updateQuestion(Question question){
        if(question.get_id() == null){
            Question q = daoSession.getQuestionDao().queryBuilder().where(QuestionDao.Properties.Id.eq(question.id),QuestionDao.Properties.Kemu.eq(question.kemu),QuestionDao.Properties.WebType.eq(question.webType)).limit(1).unique();
            if(q != null){
                question.set_id(q.get_id());
            }
        }
        daoSession.getQuestionDao().updateInTx(question);
        daoSession.getQuestionDao().detachAll();
    }

    /**
     * Only questions whose IsExclude is 0, in ascending _id order.
     */
    public List<Question> getQuestions(int kemu,String webType) {
        return daoSession.getQuestionDao().queryBuilder()
                .where(QuestionDao.Properties.IsExclude.eq(0),QuestionDao.Properties.Kemu.eq(kemu), QuestionDao.Properties.WebType.eq(webType))
                .orderAsc(QuestionDao.Properties._id).list();
    }

    /**
     * The query runs here when this method is called, not when the Observable is subscribed.
     */
    public Observable<List<Question>> getQuestions2(int kemu,String webType) {
        return Observable.just(getQuestions(kemu,webType));
    }

    /**
     * Keeps one row per NextSubjectType: an existing row for that type is deleted before the new
     * one is written.
     */
    public void upDateTrainProcess(TrainProcess process){
        TrainProcess p = daoSession.getTrainProcessDao().queryBuilder().where(TrainProcessDao.Properties.NextSubjectType.eq(process.getNextSubjectType())).limit(1).unique();
        if(p != null){
            daoSession.getTrainProcessDao().deleteInTx(p);
        }
        daoSession.getTrainProcessDao().insertOrReplaceInTx(process);
        daoSession.getTrainProcessDao().detachAll();
    }

    public TrainProcess getTrainProcess(int nextSubjectType){
        return daoSession.getTrainProcessDao().queryBuilder().where(TrainProcessDao.Properties.NextSubjectType.eq(nextSubjectType)).orderDesc(TrainProcessDao.Properties.Id).limit(1).unique();
    }

    public void clearTrainProcess(){
        daoSession.getTrainProcessDao().deleteAll();
    }

    public List<BleHistory> getBleHistory(int userId){
        return daoSession.getBleHistoryDao().queryBuilder().where(BleHistoryDao.Properties.Userid.eq(userId)).list();
    }

    /**
     * Ignored when null or when address or name is empty.
     */
    public void saveBleHistory(BleHistory bleHistory){
        if(bleHistory == null){
            return;
        }

        if (TextUtils.isEmpty(bleHistory.getAddress())||TextUtils.isEmpty(bleHistory.getName())) {
            return;
        }

        int curuserid = bleHistory.getUserid();

        List<BleHistory> historyList = getBleHistory(curuserid);
        // Reuses the id of a stored record for the same user whose address equals the new one or
        // is empty; if several match, the last one returned wins, e.g. rows 3 (address A) and 5
        // (empty) make an A record take id 5.
        for (BleHistory item : historyList) {
            if(!TextUtils.isEmpty(item.getAddress()) &&  !item.getAddress().equals(bleHistory.getAddress())){
                continue;
            }
            bleHistory.setId(item.getId());
        }
        // save() updates when the id is set and inserts otherwise.
        daoSession.getBleHistoryDao().save(bleHistory);
    }

    private static class Single{
        static DbManager dbUtil = new DbManager();
    }
}
