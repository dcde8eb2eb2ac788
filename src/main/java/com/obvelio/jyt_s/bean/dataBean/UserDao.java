/*
 * Maps User to the SQLite table USER through greenDAO's AbstractDao: Properties names each field's
 * column and position, createTable and dropTable manage the schema, bindValues copies an entity
 * into statement parameters, and readEntity and readKey rebuild it from a cursor row. Four
 * orderings must stay in step: the CREATE TABLE column order, the Properties ordinals 0 to 19, the
 * bind indexes 1 to 20 (SQL parameters are 1-based, so each is ordinal plus one), and the cursor
 * offsets passed to the User constructor. The key is the Long in the _id column, and it is copied
 * back into the entity after each insert.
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
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name used by greenDAO when it builds its statements; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only entry marked as primary key, and it is mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResId = new Property(1, String.class, "resId", false, "RES_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property StudentName = new Property(3, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property HeadUrl = new Property(6, String.class, "headUrl", false, "HEAD_URL");
        public final static Property LearnType = new Property(7, String.class, "learnType", false, "LEARN_TYPE");
        public final static Property CityId = new Property(8, String.class, "cityId", false, "CITY_ID");
        public final static Property CityName = new Property(9, String.class, "cityName", false, "CITY_NAME");
        public final static Property RoleId = new Property(10, String.class, "roleId", false, "ROLE_ID");
        /**
         * Declared as Integer, so reads use cursor.getInt and writes widen the value to long for
         * bindLong.
         */
        public final static Property UserId = new Property(11, Integer.class, "userId", false, "USER_ID");
        public final static Property Stunum = new Property(12, String.class, "stunum", false, "STUNUM");
        public final static Property Student_id_card = new Property(13, String.class, "student_id_card", false, "STUDENT_ID_CARD");
        public final static Property DevTCPIP = new Property(14, String.class, "devTCPIP", false, "DEV_TCPIP");
        public final static Property DeviceSignType = new Property(15, String.class, "deviceSignType", false, "DEVICE_SIGN_TYPE");
        public final static Property IsBeforeTrain = new Property(16, String.class, "isBeforeTrain", false, "IS_BEFORE_TRAIN");
        public final static Property Gender = new Property(17, String.class, "gender", false, "GENDER");
        /**
         * long.class rather than Long, so the column is NOT NULL and both bindValues and
         * readEntity skip the null check for it.
         */
        public final static Property LastLoginTime = new Property(18, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property Courses = new Property(19, String.class, "courses", false, "COURSES");
    }

    /**
     * Builds the DAO from a DaoConfig that holds the table's statements and settings.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also ties the DAO to a DaoSession.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "USER", so a second call
        // does nothing; with false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of the columns here defines the cursor positions that readEntity reads, so a
        // column added anywhere but the end shifts every later offset. INTEGER PRIMARY KEY
        // AUTOINCREMENT makes _id an alias of the SQLite rowid and keeps ids of deleted rows from
        // being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RES_ID\" TEXT," + // 1: resId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"STUDENT_NAME\" TEXT," + // 3: studentName
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"PHONE\" TEXT," + // 5: phone
                "\"HEAD_URL\" TEXT," + // 6: headUrl
                "\"LEARN_TYPE\" TEXT," + // 7: learnType
                "\"CITY_ID\" TEXT," + // 8: cityId
                "\"CITY_NAME\" TEXT," + // 9: cityName
                "\"ROLE_ID\" TEXT," + // 10: roleId
                "\"USER_ID\" INTEGER," + // 11: userId
                "\"STUNUM\" TEXT," + // 12: stunum
                "\"STUDENT_ID_CARD\" TEXT," + // 13: student_id_card
                "\"DEV_TCPIP\" TEXT," + // 14: devTCPIP
                "\"DEVICE_SIGN_TYPE\" TEXT," + // 15: deviceSignType
                "\"IS_BEFORE_TRAIN\" TEXT," + // 16: isBeforeTrain
                "\"GENDER\" TEXT," + // 17: gender
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL," + // 18: lastLoginTime
                "\"COURSES\" TEXT);"); // 19: courses
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing; with true it reads
        // DROP TABLE IF EXISTS "USER" and succeeds either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities, and a null field skips its bind; clearing first
        // makes each skipped slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns a new _id on insert.
            stmt.bindLong(1, id);
        }
 
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(2, resId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(7, headUrl);
        }
 
        String learnType = entity.getLearnType();
        if (learnType != null) {
            stmt.bindString(8, learnType);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(9, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(10, cityName);
        }
 
        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(11, roleId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // The Integer is unboxed and widened to long, since SQLite binds integers only as
            // long.
            stmt.bindLong(12, userId);
        }
 
        String stunum = entity.getStunum();
        if (stunum != null) {
            stmt.bindString(13, stunum);
        }
 
        String student_id_card = entity.getStudent_id_card();
        if (student_id_card != null) {
            stmt.bindString(14, student_id_card);
        }
 
        String devTCPIP = entity.getDevTCPIP();
        if (devTCPIP != null) {
            stmt.bindString(15, devTCPIP);
        }
 
        String deviceSignType = entity.getDeviceSignType();
        if (deviceSignType != null) {
            stmt.bindString(16, deviceSignType);
        }
 
        String isBeforeTrain = entity.getIsBeforeTrain();
        if (isBeforeTrain != null) {
            stmt.bindString(17, isBeforeTrain);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }
        // Bound unconditionally at slot 19 (ordinal 18) because the field is primitive and the
        // column is NOT NULL.
        stmt.bindLong(19, entity.getLastLoginTime());
 
        String courses = entity.getCourses();
        if (courses != null) {
            // Last slot, 20, for ordinal 19; the JSON text is stored as it is.
            stmt.bindString(20, courses);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding for the Android SQLiteStatement type; any change to slots or null handling
        // must be mirrored in the DatabaseStatement overload above, or the two write paths would
        // store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(2, resId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(7, headUrl);
        }
 
        String learnType = entity.getLearnType();
        if (learnType != null) {
            stmt.bindString(8, learnType);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(9, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(10, cityName);
        }
 
        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(11, roleId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        String stunum = entity.getStunum();
        if (stunum != null) {
            stmt.bindString(13, stunum);
        }
 
        String student_id_card = entity.getStudent_id_card();
        if (student_id_card != null) {
            stmt.bindString(14, student_id_card);
        }
 
        String devTCPIP = entity.getDevTCPIP();
        if (devTCPIP != null) {
            stmt.bindString(15, devTCPIP);
        }
 
        String deviceSignType = entity.getDeviceSignType();
        if (deviceSignType != null) {
            stmt.bindString(16, deviceSignType);
        }
 
        String isBeforeTrain = entity.getIsBeforeTrain();
        if (isBeforeTrain != null) {
            stmt.bindString(17, isBeforeTrain);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }
        stmt.bindLong(19, entity.getLastLoginTime());
 
        String courses = entity.getCourses();
        if (courses != null) {
            stmt.bindString(20, courses);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin (not 0 when other columns
        // come first); a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, column offset+0 to offset+19; each nullable
        // column is checked with isNull first so SQL NULL becomes Java null instead of 0 or an
        // empty value.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.getLong(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User, nulls included, so no value from its earlier
        // state survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLearnType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRoleId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStunum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStudent_id_card(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDevTCPIP(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeviceSignType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsBeforeTrain(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // No isNull check: the column is NOT NULL, and the primitive field could not hold null
        // anyway.
        entity.setLastLoginTime(cursor.getLong(offset + 18));
        entity.setCourses(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, rowId is the key itself; for example, the first
        // insert into an empty table with a null id returns rowId 1, and getId() then gives 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // False for a User whose id is still null, such as one built with the empty constructor
        // and not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows located by their _id key.
        return true;
    }

}
