/*
 * Maps Question objects to rows of the QUESTION SQLite table through greenDAO's AbstractDao, with
 * the nullable Long _id column as primary key. createTable and dropTable manage the schema. The
 * two bindValues methods write an entity's 32 fields into statement slots 1 to 32 for inserts and
 * updates. The two readEntity methods build or refresh an entity from a cursor row starting at a
 * given column offset. The column order in Properties, in the CREATE TABLE text, in the bind slots
 * and in the cursor offsets is matched purely by position, so all four must change together.
 */
package com.obvelio.jyt_s.bean.dataBean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obvelio.jyt_s.bean.DaoSession;
import com.obvelio.jyt_s.db.QuestionConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUESTION".
 */
public class QuestionDao extends AbstractDao<Question, Long> {

    /**
     * Table name constant; the quoted "QUESTION" literals in createTable, dropTable and the index
     * statement repeat it rather than use it, so a rename has to touch each of them.
     */
    public static final String TABLENAME = "QUESTION";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position, which equals the CREATE
         * TABLE order and the cursor index offset + position used in readEntity; only _id is
         * flagged as primary key, and the last argument is the column name a QueryBuilder
         * condition targets, e.g. Kemu filters on "KEMU".
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * id is an ordinary int column, not the row key; createTable puts a unique index on it, so
         * two rows can never share the same id value.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Answers_a = new Property(2, String.class, "answers_a", false, "ANSWERS_A");
        public final static Property Answers_b = new Property(3, String.class, "answers_b", false, "ANSWERS_B");
        public final static Property Answers_c = new Property(4, String.class, "answers_c", false, "ANSWERS_C");
        public final static Property Answers_d = new Property(5, String.class, "answers_d", false, "ANSWERS_D");
        /**
         * Declared as String because the column holds text, while the entity field is a
         * List<String> that optionsConverter turns into and out of that text.
         */
        public final static Property Options = new Property(6, String.class, "options", false, "OPTIONS");
        public final static Property Kemu = new Property(7, int.class, "kemu", false, "KEMU");
        public final static Property AnswerTrue = new Property(8, String.class, "answerTrue", false, "ANSWER_TRUE");
        public final static Property BestAnswerId = new Property(9, String.class, "bestAnswerId", false, "BEST_ANSWER_ID");
        /**
         * Boolean properties such as collect are stored as INTEGER 1 or 0 and read back as true
         * for any nonzero value.
         */
        public final static Property Collect = new Property(10, boolean.class, "collect", false, "COLLECT");
        public final static Property Diff_degree = new Property(11, int.class, "diff_degree", false, "DIFF_DEGREE");
        public final static Property Done = new Property(12, boolean.class, "done", false, "DONE");
        public final static Property Explain = new Property(13, String.class, "explain", false, "EXPLAIN");
        public final static Property Explainshow = new Property(14, boolean.class, "explainshow", false, "EXPLAINSHOW");
        public final static Property Is_right = new Property(15, boolean.class, "is_right", false, "IS_RIGHT");
        public final static Property Is_show_in_wrong = new Property(16, boolean.class, "is_show_in_wrong", false, "IS_SHOW_IN_WRONG");
        public final static Property Last_answer = new Property(17, String.class, "last_answer", false, "LAST_ANSWER");
        public final static Property My_answer = new Property(18, String.class, "my_answer", false, "MY_ANSWER");
        public final static Property Question = new Property(19, String.class, "question", false, "QUESTION");
        public final static Property Remove = new Property(20, boolean.class, "remove", false, "REMOVE");
        public final static Property Score = new Property(21, int.class, "score", false, "SCORE");
        public final static Property SinaImg = new Property(22, String.class, "sinaImg", false, "SINA_IMG");
        public final static Property Time = new Property(23, String.class, "time", false, "TIME");
        public final static Property Type = new Property(24, int.class, "type", false, "TYPE");
        public final static Property VideoUrl = new Property(25, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Wrong_count = new Property(26, int.class, "wrong_count", false, "WRONG_COUNT");
        /**
         * These flags are plain int columns rather than booleans, so any int value, not only 0 or
         * 1, is stored and read back unchanged.
         */
        public final static Property IsCollect = new Property(27, int.class, "isCollect", false, "IS_COLLECT");
        public final static Property IsWrong = new Property(28, int.class, "isWrong", false, "IS_WRONG");
        public final static Property IsExclude = new Property(29, int.class, "isExclude", false, "IS_EXCLUDE");
        public final static Property Point = new Property(30, int.class, "point", false, "POINT");
        public final static Property WebType = new Property(31, String.class, "webType", false, "WEB_TYPE");
    }

    /**
     * One converter instance serves both directions for the options column: convertToDatabaseValue
     * when binding and convertToEntityProperty when reading; a null list or a NULL column skips
     * the converter entirely.
     */
    private final QuestionConverter optionsConverter = new QuestionConverter();

    public QuestionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao; the single-argument constructor above leaves it out.
     */
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the unique index, so with ifNotExists true,
        // running this against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with _id left NULL gets a fresh
        // row id from SQLite; primitive fields map to NOT NULL INTEGER columns, String and list
        // fields to nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"ANSWERS_A\" TEXT," + // 2: answers_a
                "\"ANSWERS_B\" TEXT," + // 3: answers_b
                "\"ANSWERS_C\" TEXT," + // 4: answers_c
                "\"ANSWERS_D\" TEXT," + // 5: answers_d
                "\"OPTIONS\" TEXT," + // 6: options
                "\"KEMU\" INTEGER NOT NULL ," + // 7: kemu
                "\"ANSWER_TRUE\" TEXT," + // 8: answerTrue
                "\"BEST_ANSWER_ID\" TEXT," + // 9: bestAnswerId
                "\"COLLECT\" INTEGER NOT NULL ," + // 10: collect
                "\"DIFF_DEGREE\" INTEGER NOT NULL ," + // 11: diff_degree
                "\"DONE\" INTEGER NOT NULL ," + // 12: done
                "\"EXPLAIN\" TEXT," + // 13: explain
                "\"EXPLAINSHOW\" INTEGER NOT NULL ," + // 14: explainshow
                "\"IS_RIGHT\" INTEGER NOT NULL ," + // 15: is_right
                "\"IS_SHOW_IN_WRONG\" INTEGER NOT NULL ," + // 16: is_show_in_wrong
                "\"LAST_ANSWER\" TEXT," + // 17: last_answer
                "\"MY_ANSWER\" TEXT," + // 18: my_answer
                "\"QUESTION\" TEXT," + // 19: question
                "\"REMOVE\" INTEGER NOT NULL ," + // 20: remove
                "\"SCORE\" INTEGER NOT NULL ," + // 21: score
                "\"SINA_IMG\" TEXT," + // 22: sinaImg
                "\"TIME\" TEXT," + // 23: time
                "\"TYPE\" INTEGER NOT NULL ," + // 24: type
                "\"VIDEO_URL\" TEXT," + // 25: videoUrl
                "\"WRONG_COUNT\" INTEGER NOT NULL ," + // 26: wrong_count
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 27: isCollect
                "\"IS_WRONG\" INTEGER NOT NULL ," + // 28: isWrong
                "\"IS_EXCLUDE\" INTEGER NOT NULL ," + // 29: isExclude
                "\"POINT\" INTEGER NOT NULL ," + // 30: point
                "\"WEB_TYPE\" TEXT);"); // 31: webType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUESTION_ID ON \"QUESTION\"" +
                " (\"ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_QUESTION_ID, so no separate index statement
        // is needed; with ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this to fill insert and update statements; slot n receives the Property
     * with position n - 1, e.g. webType (position 31) goes to slot 32.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Question entity) {
        // A statement can be reused for many entities, so clearing first makes every skipped null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null _id is left unbound, which on insert lets AUTOINCREMENT choose the key; a
        // non-null _id is written as given.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // id is a primitive and is always bound; a plain insert whose id already exists in the
        // table fails on the unique index.
        stmt.bindLong(2, entity.getId());

        String answers_a = entity.getAnswers_a();
        if (answers_a != null) {
            stmt.bindString(3, answers_a);
        }

        String answers_b = entity.getAnswers_b();
        if (answers_b != null) {
            stmt.bindString(4, answers_b);
        }

        String answers_c = entity.getAnswers_c();
        if (answers_c != null) {
            stmt.bindString(5, answers_c);
        }

        String answers_d = entity.getAnswers_d();
        if (answers_d != null) {
            stmt.bindString(6, answers_d);
        }

        // options is the only converted field: the list is turned into a single string before
        // binding, and a null list leaves slot 7 NULL.
        List<String> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(7, optionsConverter.convertToDatabaseValue(options));
        }
        stmt.bindLong(8, entity.getKemu());

        String answerTrue = entity.getAnswerTrue();
        if (answerTrue != null) {
            stmt.bindString(9, answerTrue);
        }

        String bestAnswerId = entity.getBestAnswerId();
        if (bestAnswerId != null) {
            stmt.bindString(10, bestAnswerId);
        }
        // Booleans are bound as 1L or 0L, e.g. collect = true puts 1 into slot 11.
        stmt.bindLong(11, entity.getCollect() ? 1L : 0L);
        stmt.bindLong(12, entity.getDiff_degree());
        stmt.bindLong(13, entity.getDone() ? 1L : 0L);

        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(14, explain);
        }
        stmt.bindLong(15, entity.getExplainshow() ? 1L : 0L);
        stmt.bindLong(16, entity.getIs_right() ? 1L : 0L);
        stmt.bindLong(17, entity.getIs_show_in_wrong() ? 1L : 0L);

        String last_answer = entity.getLast_answer();
        if (last_answer != null) {
            stmt.bindString(18, last_answer);
        }

        String my_answer = entity.getMy_answer();
        if (my_answer != null) {
            stmt.bindString(19, my_answer);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(20, question);
        }
        stmt.bindLong(21, entity.getRemove() ? 1L : 0L);
        stmt.bindLong(22, entity.getScore());

        String sinaImg = entity.getSinaImg();
        if (sinaImg != null) {
            stmt.bindString(23, sinaImg);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(24, time);
        }
        stmt.bindLong(25, entity.getType());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(26, videoUrl);
        }
        stmt.bindLong(27, entity.getWrong_count());
        // These int fields bind their raw value, unlike the boolean columns above, which only ever
        // receive 0 or 1.
        stmt.bindLong(28, entity.getIsCollect());
        stmt.bindLong(29, entity.getIsWrong());
        stmt.bindLong(30, entity.getIsExclude());
        stmt.bindLong(31, entity.getPoint());

        String webType = entity.getWebType();
        if (webType != null) {
            stmt.bindString(32, webType);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload, for Android's SQLiteStatement; the two
     * bodies are independent copies, so any column change has to be made in both to keep the
     * stored layout identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Question entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());

        String answers_a = entity.getAnswers_a();
        if (answers_a != null) {
            stmt.bindString(3, answers_a);
        }

        String answers_b = entity.getAnswers_b();
        if (answers_b != null) {
            stmt.bindString(4, answers_b);
        }

        String answers_c = entity.getAnswers_c();
        if (answers_c != null) {
            stmt.bindString(5, answers_c);
        }

        String answers_d = entity.getAnswers_d();
        if (answers_d != null) {
            stmt.bindString(6, answers_d);
        }

        List<String> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(7, optionsConverter.convertToDatabaseValue(options));
        }
        stmt.bindLong(8, entity.getKemu());

        String answerTrue = entity.getAnswerTrue();
        if (answerTrue != null) {
            stmt.bindString(9, answerTrue);
        }

        String bestAnswerId = entity.getBestAnswerId();
        if (bestAnswerId != null) {
            stmt.bindString(10, bestAnswerId);
        }
        stmt.bindLong(11, entity.getCollect() ? 1L : 0L);
        stmt.bindLong(12, entity.getDiff_degree());
        stmt.bindLong(13, entity.getDone() ? 1L : 0L);

        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(14, explain);
        }
        stmt.bindLong(15, entity.getExplainshow() ? 1L : 0L);
        stmt.bindLong(16, entity.getIs_right() ? 1L : 0L);
        stmt.bindLong(17, entity.getIs_show_in_wrong() ? 1L : 0L);

        String last_answer = entity.getLast_answer();
        if (last_answer != null) {
            stmt.bindString(18, last_answer);
        }

        String my_answer = entity.getMy_answer();
        if (my_answer != null) {
            stmt.bindString(19, my_answer);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(20, question);
        }
        stmt.bindLong(21, entity.getRemove() ? 1L : 0L);
        stmt.bindLong(22, entity.getScore());

        String sinaImg = entity.getSinaImg();
        if (sinaImg != null) {
            stmt.bindString(23, sinaImg);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(24, time);
        }
        stmt.bindLong(25, entity.getType());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(26, videoUrl);
        }
        stmt.bindLong(27, entity.getWrong_count());
        stmt.bindLong(28, entity.getIsCollect());
        stmt.bindLong(29, entity.getIsWrong());
        stmt.bindLong(30, entity.getIsExclude());
        stmt.bindLong(31, entity.getPoint());

        String webType = entity.getWebType();
        if (webType != null) {
            stmt.bindString(32, webType);
        }
    }

    /**
     * The key sits at offset + 0; checking isNull first returns null for a NULL _id rather than
     * reading it as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Builds a new Question through its all-fields constructor, whose argument order matches
        // the Property positions; column i is read at offset + i, so with offset 3 (another
        // table's columns first in a joined row) id comes from index 4. Nullable columns are
        // tested with isNull and become null, while NOT NULL columns are read directly.
        Question entity = new Question( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answers_a
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // answers_b
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answers_c
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answers_d
                cursor.isNull(offset + 6) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // options
                cursor.getInt(offset + 7), // kemu
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // answerTrue
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bestAnswerId
                cursor.getShort(offset + 10) != 0, // collect
                cursor.getInt(offset + 11), // diff_degree
                cursor.getShort(offset + 12) != 0, // done
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // explain
                cursor.getShort(offset + 14) != 0, // explainshow
                cursor.getShort(offset + 15) != 0, // is_right
                cursor.getShort(offset + 16) != 0, // is_show_in_wrong
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // last_answer
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // my_answer
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // question
                cursor.getShort(offset + 20) != 0, // remove
                cursor.getInt(offset + 21), // score
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sinaImg
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // time
                cursor.getInt(offset + 24), // type
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // videoUrl
                cursor.getInt(offset + 26), // wrong_count
                cursor.getInt(offset + 27), // isCollect
                cursor.getInt(offset + 28), // isWrong
                cursor.getInt(offset + 29), // isExclude
                cursor.getInt(offset + 30), // point
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // webType
        );
        // A fresh object is returned on each call; AbstractDao decides whether it is cached or
        // attached.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        // Refreshes an existing entity in place with the same column-to-field mapping as the
        // constructor call above, overwriting every field, including _id, from the row at the
        // given offset.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAnswers_a(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswers_b(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswers_c(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswers_d(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL options column stays null; otherwise the stored text goes back through
        // optionsConverter to rebuild the list.
        entity.setOptions(cursor.isNull(offset + 6) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setKemu(cursor.getInt(offset + 7));
        entity.setAnswerTrue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBestAnswerId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Booleans are read as short and compared with zero, e.g. a stored 1 gives true and 0
        // gives false.
        entity.setCollect(cursor.getShort(offset + 10) != 0);
        entity.setDiff_degree(cursor.getInt(offset + 11));
        entity.setDone(cursor.getShort(offset + 12) != 0);
        entity.setExplain(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExplainshow(cursor.getShort(offset + 14) != 0);
        entity.setIs_right(cursor.getShort(offset + 15) != 0);
        entity.setIs_show_in_wrong(cursor.getShort(offset + 16) != 0);
        entity.setLast_answer(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMy_answer(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setQuestion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemove(cursor.getShort(offset + 20) != 0);
        entity.setScore(cursor.getInt(offset + 21));
        entity.setSinaImg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setType(cursor.getInt(offset + 24));
        entity.setVideoUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWrong_count(cursor.getInt(offset + 26));
        entity.setIsCollect(cursor.getInt(offset + 27));
        entity.setIsWrong(cursor.getInt(offset + 28));
        entity.setIsExclude(cursor.getInt(offset + 29));
        entity.setPoint(cursor.getInt(offset + 30));
        entity.setWebType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    /**
     * Called with the row id SQLite assigned on insert; writing it into _id lets later updates and
     * deletes address this row, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Question entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(Question entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null argument throws
     * NullPointerException; a non-null _id makes greenDAO's save() update the row instead of
     * inserting a new one.
     */
    @Override
    public boolean hasKey(Question entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true tells AbstractDao that Question objects may be changed in place, which allows
     * the generated key to be written back through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
