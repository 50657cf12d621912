/*
 * Stores and reads SkillProgress rows in the skill_progress table through Room. Writes use two
 * prepared adapters: inserts replace a conflicting row, and updates target the row whose
 * skillProgressId matches the entity. Each write runs in its own transaction, so a list insert
 * either lands entirely or not at all. Both reads return LiveData that reruns its query whenever
 * Room's invalidation tracker reports a change to skill_progress. One Converters instance maps
 * completedOn to a long timestamp and the step progress list to text on write, and back again on
 * read.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;
import com.obrilix.properlyv2.model.subclasses.SkillProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class SkillProgressDao_Impl implements SkillProgressDao {
  /**
   * The database that owns the transactions, pooled statements and invalidation tracker used by
   * every method below.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and the binding of an entity's six fields; insert and insertAll
   * both use it.
   */
  private final EntityInsertionAdapter<SkillProgress> __insertionAdapterOfSkillProgress;

  /**
   * Shared by both adapters and both queries, so each value written by one conversion is read back
   * by its matching inverse conversion.
   */
  private final Converters __converters = new Converters();

  /**
   * Holds the UPDATE statement; unlike the insert, it binds the id a second time for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter<SkillProgress> __updateAdapterOfSkillProgress;

  public SkillProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkillProgress = new EntityInsertionAdapter<SkillProgress>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that would break a uniqueness or key constraint is deleted and
        // the new one written, so inserting an existing record overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `skill_progress` (`relatedSkillId`,`version`,`skillProgressId`,`completedOn`,`synced`,`stepProgressList`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkillProgress value) {
        // Parameter numbers 1 to 6 follow the column list above; a null string is bound with
        // bindNull instead of bindString.
        if (value.getRelatedSkillId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelatedSkillId());
        }
        // version is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(2, value.getVersion());
        if (value.getSkillProgressId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkillProgressId());
        }
        // A null result from the converter is stored as SQL NULL.
        final Long _tmp = __converters.dateToTimestamp(value.getCompletedOn());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The boolean is stored as an integer, 1 for true and 0 for false.
        final int _tmp_1 = value.getSynced() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // The whole step progress list lives in one text column.
        final String _tmp_2 = __converters.serializeSkillStepProgress(value.getStepProgressList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfSkillProgress = new EntityDeletionOrUpdateAdapter<SkillProgress>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; a null id binds NULL in the
        // WHERE clause, and because NULL = NULL is not true in SQL, no row is updated.
        return "UPDATE OR ABORT `skill_progress` SET `relatedSkillId` = ?,`version` = ?,`skillProgressId` = ?,`completedOn` = ?,`synced` = ?,`stepProgressList` = ? WHERE `skillProgressId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkillProgress value) {
        if (value.getRelatedSkillId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRelatedSkillId());
        }
        stmt.bindLong(2, value.getVersion());
        if (value.getSkillProgressId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkillProgressId());
        }
        final Long _tmp = __converters.dateToTimestamp(value.getCompletedOn());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final int _tmp_1 = value.getSynced() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final String _tmp_2 = __converters.serializeSkillStepProgress(value.getStepProgressList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // Parameter 7 is the WHERE value and takes the same id as parameter 3, so the matched row
        // keeps its id.
        if (value.getSkillProgressId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSkillProgressId());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<SkillProgress> skillProgressList) {
    // Room throws here if a suspending transaction is active, because this blocking call must not
    // run inside one.
    __db.assertNotSuspendingTransaction();
    // If the write throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls everything back.
    __db.beginTransaction();
    try {
      // Every element is bound and run through the same statement inside this one transaction; an
      // empty list writes nothing.
      __insertionAdapterOfSkillProgress.insert(skillProgressList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SkillProgress skillProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkillProgress.insert(skillProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SkillProgress skillProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update and returns the affected row count, which is ignored here, so
      // updating a record with no matching row is silent.
      __updateAdapterOfSkillProgress.handle(skillProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SkillProgress>> getSkills() {
    final String _sql = "SELECT * FROM skill_progress";
    // Acquired from Room's statement pool with zero arguments and returned in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns each time skill_progress is invalidated while the LiveData is active;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"skill_progress"}, false, new Callable<List<SkillProgress>>() {
      @Override
      public List<SkillProgress> call() throws Exception {
        // Queries directly, without copying the cursor into memory and with no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before the loop; getColumnIndexOrThrow
          // throws if a column is missing.
          final int _cursorIndexOfRelatedSkillId = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedSkillId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfSkillProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "skillProgressId");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfStepProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "stepProgressList");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<SkillProgress> _result = new ArrayList<SkillProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SkillProgress _item;
            final String _tmpRelatedSkillId;
            if (_cursor.isNull(_cursorIndexOfRelatedSkillId)) {
              _tmpRelatedSkillId = null;
            } else {
              _tmpRelatedSkillId = _cursor.getString(_cursorIndexOfRelatedSkillId);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            // The constructor takes only relatedSkillId and version; the remaining columns are
            // applied through setters.
            _item = new SkillProgress(_tmpRelatedSkillId,_tmpVersion);
            final String _tmpSkillProgressId;
            if (_cursor.isNull(_cursorIndexOfSkillProgressId)) {
              _tmpSkillProgressId = null;
            } else {
              _tmpSkillProgressId = _cursor.getString(_cursorIndexOfSkillProgressId);
            }
            _item.setSkillProgressId(_tmpSkillProgressId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            final Date _tmpCompletedOn;
            // A NULL column reaches the converter as a null Long.
            _tmpCompletedOn = __converters.fromTimestamp(_tmp);
            _item.setCompletedOn(_tmpCompletedOn);
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            // Any nonzero value reads as true, so 1 becomes true and 0 becomes false.
            _tmpSynced = _tmp_1 != 0;
            _item.setSynced(_tmpSynced);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStepProgressList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStepProgressList);
            }
            _item.setStepProgressList(__converters.deserializeSkillStepProgress(_tmp_2));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the callable is collected, since the LiveData may run
        // the same statement many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SkillProgress> getSkillById(final String skillId) {
    // LIMIT 1 with no ORDER BY: if several rows share relatedSkillId, which one comes back is not
    // fixed.
    final String _sql = "SELECT * FROM skill_progress WHERE relatedSkillId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null skillId binds NULL, which matches no row, so the LiveData emits null.
    if (skillId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skillId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"skill_progress"}, false, new Callable<SkillProgress>() {
      @Override
      public SkillProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelatedSkillId = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedSkillId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfSkillProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "skillProgressId");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfStepProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "stepProgressList");
          final SkillProgress _result;
          // No matching row leaves the cursor empty and the result null.
          if(_cursor.moveToFirst()) {
            final String _tmpRelatedSkillId;
            if (_cursor.isNull(_cursorIndexOfRelatedSkillId)) {
              _tmpRelatedSkillId = null;
            } else {
              _tmpRelatedSkillId = _cursor.getString(_cursorIndexOfRelatedSkillId);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result = new SkillProgress(_tmpRelatedSkillId,_tmpVersion);
            final String _tmpSkillProgressId;
            if (_cursor.isNull(_cursorIndexOfSkillProgressId)) {
              _tmpSkillProgressId = null;
            } else {
              _tmpSkillProgressId = _cursor.getString(_cursorIndexOfSkillProgressId);
            }
            _result.setSkillProgressId(_tmpSkillProgressId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            final Date _tmpCompletedOn;
            _tmpCompletedOn = __converters.fromTimestamp(_tmp);
            _result.setCompletedOn(_tmpCompletedOn);
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            _result.setSynced(_tmpSynced);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStepProgressList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStepProgressList);
            }
            _result.setStepProgressList(__converters.deserializeSkillStepProgress(_tmp_2));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter classes have to be passed in from outside; Converters is created directly in
    // the field above.
    return Collections.emptyList();
  }
}
