/*
 * Gives one shared access point to eight entity tables through greenDAO. The constructor takes a
 * template config per DAO class from the map, clones it, and gives the copy an identity scope of
 * the requested type. It then builds each DAO on that copy with this session as owner, and
 * registers the DAO under its entity class. The order matters: scopes must exist before the DAOs
 * read their configs. Registration lets the inherited generic methods on AbstractDaoSession find
 * the right DAO from an entity's class, while clear() empties every scope at once.
 */
package com.obvelio.jyt_s.bean;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: Knows all DAO (Data Access Object)
 * classes for accessing the entity sessions. Use {@link DaoSession} to access
 * the sessions for each entity.
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * One cloned config per DAO; each holds that DAO's table metadata and the identity scope owned
	 * by this session.
	 */
	private final DaoConfig cityDaoConfig;
	private final DaoConfig crashLogDaoConfig;

	private final DaoConfig bleHistoryDaoConfig;
	private final DaoConfig questionDaoConfig;

	private final DaoConfig trainProcessDaoConfig;

	private final DaoConfig umengNotiDaoConfig;

	private final DaoConfig userDaoConfig;

	private final DaoConfig downInfoDaoConfig;
	/**
	 * Built once in the constructor and final, so every getter call returns the same DAO instance.
	 */
	private final CityDao cityDao;
	private final CrashLogDao crashLogDao;

	private final BleHistoryDao bleHistoryDao;
	private final QuestionDao questionDao;

	private final TrainProcessDao trainProcessDao;

	private final UmengNotiDao umengNotiDao;

	private final UserDao userDao;

	private final DownInfoDao downInfoDao;

	/**
	 * daoConfigMap must have an entry for each of the eight DAO classes; a missing one makes get
	 * return null and the clone call throw a NullPointerException.
	 */
	public DaoSession (Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
		daoConfigMap) {
		super(db);

		// Cloning keeps initIdentityScope from touching the template in the map, so sessions built
		// from the same map do not share cached entities.
		cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
		cityDaoConfig.initIdentityScope(type);

		crashLogDaoConfig = daoConfigMap.get(CrashLogDao.class).clone();
		crashLogDaoConfig.initIdentityScope(type);

		bleHistoryDaoConfig = daoConfigMap.get(BleHistoryDao.class).clone();
		bleHistoryDaoConfig.initIdentityScope(type);

		questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
		questionDaoConfig.initIdentityScope(type);

		trainProcessDaoConfig = daoConfigMap.get(TrainProcessDao.class).clone();
		trainProcessDaoConfig.initIdentityScope(type);

		umengNotiDaoConfig = daoConfigMap.get(UmengNotiDao.class).clone();
		umengNotiDaoConfig.initIdentityScope(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(type);

		downInfoDaoConfig = daoConfigMap.get(DownInfoDao.class).clone();
		downInfoDaoConfig.initIdentityScope(type);

		// Each DAO takes the session-scoped config just prepared, so it reads and writes through
		// this session's identity scope.
		cityDao = new CityDao(cityDaoConfig, this);
		crashLogDao = new CrashLogDao(crashLogDaoConfig, this);

		bleHistoryDao = new BleHistoryDao(bleHistoryDaoConfig, this);
		questionDao = new QuestionDao(questionDaoConfig, this);

		trainProcessDao = new TrainProcessDao(trainProcessDaoConfig, this);

		umengNotiDao = new UmengNotiDao(umengNotiDaoConfig, this);

		userDao = new UserDao(userDaoConfig, this);

		downInfoDao = new DownInfoDao(downInfoDaoConfig, this);

		// Maps each entity class to its DAO, so calls such as insert(entity) on the session reach
		// the right table.
		registerDao(City.class, cityDao);
		registerDao(CrashLog.class, crashLogDao);

		registerDao(BleHistory.class, bleHistoryDao);
		registerDao(Question.class, questionDao);

		registerDao(TrainProcess.class, trainProcessDao);

		registerDao(UmengNoti.class, umengNotiDao);

		registerDao(User.class, userDao);

		registerDao(DownInfo.class, downInfoDao);
	}

	/**
	 * Drops cached entity instances in every DAO's identity scope; later loads read rows again
	 * from the database.
	 */
	public void clear () {
		cityDaoConfig.clearIdentityScope();
		crashLogDaoConfig.clearIdentityScope();

		bleHistoryDaoConfig.clearIdentityScope();
		questionDaoConfig.clearIdentityScope();

		trainProcessDaoConfig.clearIdentityScope();

		umengNotiDaoConfig.clearIdentityScope();

		userDaoConfig.clearIdentityScope();

		downInfoDaoConfig.clearIdentityScope();
	}

	/**
	 * Returns the DAO built in the constructor; no new DAO or lookup per call.
	 */
	public CityDao getCityDao () {
		return cityDao;
	}

	public CrashLogDao getCrashLogDao () {
		return crashLogDao;
	}

	public BleHistoryDao getBleHistoryDao () {
		return bleHistoryDao;
	}

	public QuestionDao getQuestionDao () {
		return questionDao;
	}

	public TrainProcessDao getTrainProcessDao () {
		return trainProcessDao;
	}

	public UmengNotiDao getUmengNotiDao () {
		return umengNotiDao;
	}

	public UserDao getUserDao () {
		return userDao;
	}

	public DownInfoDao getDownInfoDao () {
		return downInfoDao;
	}

}
