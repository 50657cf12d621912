/*
 * Stores SkillContent rows in the skill table and serves them back as Skill objects, each joined
 * with its progress. Writes go through an insertion adapter and an update adapter that share
 * __bindSkillContent, and a shared DELETE statement empties the table; each runs in its own
 * transaction. Every read builds a pooled query and gives it to a LiveData that re-runs inside a
 * transaction. There __readSkills collects the content rows, and the relation fetcher fills in the
 * progress of all of them with one IN query. That query is split into chunks when the ids exceed
 * Room's bind limit.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrilix.properlyv2.model.Skill;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;
import com.obrilix.properlyv2.model.subclasses.SkillContent;
import com.obrilix.properlyv2.model.subclasses.SkillProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * SkillDao over the skill table, which holds SkillContent rows keyed by skillId in the objectId
 * column. Each Skill read back pairs its content with the skill_progress row whose relatedSkillId
 * is that id (or null), so the LiveData follows both tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SkillDao_Impl implements SkillDao {
  // All statements, transactions and LiveData queries run on this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a skill whose id is already stored replaces that row.
  private final EntityInsertionAdapter<SkillContent> __insertionAdapterOfSkillContent;

  // Turns dates into Long, and the steps and step progress into JSON, in both directions.
  private final Converters __converters = new Converters();

  // Updates the row whose objectId equals the content's skillId.
  private final EntityDeletionOrUpdateAdapter<SkillContent> __updateAdapterOfSkillContent;

  // The compiled DELETE is cached here; acquire hands it out and release takes it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSkills;

  public SkillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkillContent = new EntityInsertionAdapter<SkillContent>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders in the order __bindSkillContent fills them.
        return "INSERT OR REPLACE INTO `skill` (`objectId`,`title`,`description`,`updatedAt`,`createdAt`,`stepCount`,`steps`,`stepsLoaded`,`complete`,`version`,`published`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkillContent value) {
        __bindSkillContent(stmt, value);
      }
    };
    this.__updateAdapterOfSkillContent = new EntityDeletionOrUpdateAdapter<SkillContent>(__db) {
      @Override
      public String createQuery() {
        // Slot 12 is the WHERE key, bound after the shared slots.
        return "UPDATE OR ABORT `skill` SET `objectId` = ?,`title` = ?,`description` = ?,`updatedAt` = ?,`createdAt` = ?,`stepCount` = ?,`steps` = ?,`stepsLoaded` = ?,`complete` = ?,`version` = ?,`published` = ? WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkillContent value) {
        __bindSkillContent(stmt, value);
        // Repeats the skillId of slot 1, so the update finds the row by the same id it writes.
        // When no row matches, nothing changes.
        stmt.bindString(12, value.getSkillId());
      }
    };
    this.__preparedStmtOfDeleteSkills = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the skill table only. Rows in skill_progress stay, and they join again to any
        // skill later stored with the same id.
        final String _query = "DELETE FROM skill";
        return _query;
      }
    };
  }

  // Fills slots 1 to 11 in the column order of both statements above.
  private void __bindSkillContent(SupportSQLiteStatement stmt, SkillContent value) {
    // skillId is bound with no null branch, matching the NOT NULL objectId column. Slots 6 to 11
    // also have no null branch, as their columns are NOT NULL.
    stmt.bindString(1, value.getSkillId());
    if (value.getTitle() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitle());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDescription());
    }
    final Long _tmp = __converters.dateToTimestamp(value.getUpdatedAt());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, _tmp);
    }
    final Long _tmp_1 = __converters.dateToTimestamp(value.getCreatedAt());
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmp_1);
    }
    stmt.bindLong(6, value.getStepCount());
    // The steps are stored as one JSON string.
    stmt.bindString(7, __converters.serializeJobStepToJson(value.getSteps()));
    final int _tmp_2 = value.getStepsLoaded() ? 1 : 0;
    stmt.bindLong(8, _tmp_2);
    final int _tmp_3 = value.getComplete() ? 1 : 0;
    stmt.bindLong(9, _tmp_3);
    stmt.bindLong(10, value.getVersion());
    final int _tmp_4 = value.getPublished() ? 1 : 0;
    stmt.bindLong(11, _tmp_4);
  }

  @Override
  public void insertAll(final List<SkillContent> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so if any row fails, none is kept.
      __insertionAdapterOfSkillContent.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SkillContent entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern for a single row.
      __insertionAdapterOfSkillContent.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SkillContent entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is dropped. An unknown skillId updates nothing and
      // raises no error.
      __updateAdapterOfSkillContent.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSkills() {
    __db.assertNotSuspendingTransaction();
    // The outer finally returns the statement to the shared slot even when the delete or the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSkills.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is ignored.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSkills.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Skill>> getSkills() {
    // Sorted descending by title. SQLite counts NULL as smallest, so untitled skills come last:
    // Zeta, then Alpha, then a NULL title.
    final String _sql = "SELECT * FROM skill ORDER BY title DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createListLiveData(_statement);
  }

  @Override
  public LiveData<Skill> getSkillById(final String skillId) {
    // No LIMIT here: every matching row is read with its progress, and the first one is kept
    // below. objectId is the key, so at most one row matches. A null skillId binds NULL and
    // matches none.
    final String _sql = "SELECT * FROM skill WHERE objectId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (skillId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skillId);
    }
    // Watches both tables, so a change to a skill's progress also re-runs the query. true runs the
    // callable in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"skill_progress","skill"}, true, new Callable<Skill>() {
      @Override
      public Skill call() throws Exception {
        // The skill row and its progress are read in one transaction, so they agree.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // __readSkills also runs the progress query, inside this same transaction, so the
            // skill row and its progress agree.
            final List<Skill> _skills = __readSkills(_cursor);
            __db.setTransactionSuccessful();
            // An empty result makes the LiveData emit null.
            return _skills.isEmpty() ? null : _skills.get(0);
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Skill>> getSkillsByIds(final ArrayList<String> skillIds) {
    // Builds one ? per id, so three ids give IN (?,?,?). For an empty list SQLite accepts IN ()
    // and matches nothing, so the LiveData gives an empty list. skillIds itself must not be null,
    // since size is called on it.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM skill WHERE objectId IN (");
    final int _inputSize = skillIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : skillIds) {
      // A null id binds NULL, which IN never matches, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __createListLiveData(_statement);
  }

  private LiveData<List<Skill>> __createListLiveData(final RoomSQLiteQuery _statement) {
    // Same two tables and the same transaction as getSkillById. The result is the full list, in
    // the order the query returns it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"skill_progress","skill"}, true, new Callable<List<Skill>>() {
      @Override
      public List<Skill> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<Skill> _result = __readSkills(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every skill row, then fetches the progress of all of them with one query.
  private List<Skill> __readSkills(Cursor _cursor) {
    // Keyed by skillId, with every value null at first. The keys become the IN list of the
    // progress query, and the values receive its results.
    final HashMap<String, SkillProgress> _collectionProgress = new HashMap<String, SkillProgress>();
    final List<SkillContent> _contents = new ArrayList<SkillContent>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final SkillContent _tmpContent = __entityCursorConverter_comObrilixProperlyv2ModelSubclassesSkillContent(_cursor);
      // Duplicate skillIds collapse into one key, so each id is asked for once, and every Skill
      // with that id gets the same progress object.
      _collectionProgress.put(_tmpContent.getSkillId(), null);
      _contents.add(_tmpContent);
    }
    // Fills the map in place. It must run after the loop so that every key is known.
    __fetchRelationshipskillProgressAscomObrilixProperlyv2ModelSubclassesSkillProgress(_collectionProgress);
    final List<Skill> _result = new ArrayList<Skill>(_contents.size());
    for (SkillContent _tmpContent : _contents) {
      // get gives null for a skill that has no progress row.
      _result.add(new Skill(_tmpContent, _collectionProgress.get(_tmpContent.getSkillId())));
    }
    return _result;
  }

  private SkillContent __entityCursorConverter_comObrilixProperlyv2ModelSubclassesSkillContent(Cursor cursor) {
    final int _cursorIndexOfSkillId = CursorUtil.getColumnIndexOrThrow(cursor, "objectId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
    final int _cursorIndexOfStepCount = CursorUtil.getColumnIndexOrThrow(cursor, "stepCount");
    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(cursor, "steps");
    final int _cursorIndexOfStepsLoaded = CursorUtil.getColumnIndexOrThrow(cursor, "stepsLoaded");
    final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(cursor, "complete");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
    final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
    // The id goes to the constructor and is read without a null check, since objectId is NOT NULL
    // in this table.
    final SkillContent _entity = new SkillContent(cursor.getString(_cursorIndexOfSkillId));
    if (cursor.isNull(_cursorIndexOfTitle)) {
      _entity.setTitle(null);
    } else {
      _entity.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (cursor.isNull(_cursorIndexOfDescription)) {
      _entity.setDescription(null);
    } else {
      _entity.setDescription(cursor.getString(_cursorIndexOfDescription));
    }
    final Long _tmp;
    if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
      _tmp = null;
    } else {
      _tmp = cursor.getLong(_cursorIndexOfUpdatedAt);
    }
    _entity.setUpdatedAt(__converters.fromTimestamp(_tmp));
    final Long _tmp_1;
    if (cursor.isNull(_cursorIndexOfCreatedAt)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = cursor.getLong(_cursorIndexOfCreatedAt);
    }
    _entity.setCreatedAt(__converters.fromTimestamp(_tmp_1));
    _entity.setStepCount(cursor.getInt(_cursorIndexOfStepCount));
    // steps is NOT NULL too, so its JSON is read without a null check.
    _entity.setSteps(__converters.deserializeJobStepFromJson(cursor.getString(_cursorIndexOfSteps)));
    _entity.setStepsLoaded(cursor.getInt(_cursorIndexOfStepsLoaded) != 0);
    _entity.setComplete(cursor.getInt(_cursorIndexOfComplete) != 0);
    _entity.setVersion(cursor.getInt(_cursorIndexOfVersion));
    _entity.setPublished(cursor.getInt(_cursorIndexOfPublished) != 0);
    return _entity;
  }

  // Fills each key of _map with the skill_progress row whose relatedSkillId is that key; keys
  // with no row keep null. If several rows share a key, the last one read wins.
  private void __fetchRelationshipskillProgressAscomObrilixProperlyv2ModelSubclassesSkillProgress(
      final HashMap<String, SkillProgress> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No skills means no keys, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Room limits bound parameters to MAX_BIND_PARAMETER_CNT, which is 999. With more keys,
    // recursiveFetchHashMap splits the map into chunks no larger than that, calls this method once
    // per chunk and copies the results back. For example, 2,500 keys give chunks of 999, 999 and
    // 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipskillProgressAscomObrilixProperlyv2ModelSubclassesSkillProgress(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are selected in a fixed order so they can be read by position below: 0
    // relatedSkillId, 1 version, 2 skillProgressId, 3 completedOn, 4 synced and 5
    // stepProgressList.
    _stringBuilder.append("SELECT `relatedSkillId`,`version`,`skillProgressId`,`completedOn`,`synced`,`stepProgressList` FROM `skill_progress` WHERE `relatedSkillId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // Keys come from the NOT NULL objectId column, so each is bound as a string.
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // When called from __readSkills, this query runs inside the caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = 0;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose key was asked for are kept in the map.
        if (_map.containsKey(_tmpKey)) {
          // relatedSkillId and version go to the constructor. version is NOT NULL, so it is read
          // without a check.
          final SkillProgress _item_1 = new SkillProgress(_tmpKey, _cursor.getInt(1));
          if (_cursor.isNull(2)) {
            _item_1.setSkillProgressId(null);
          } else {
            _item_1.setSkillProgressId(_cursor.getString(2));
          }
          final Long _tmp;
          if (_cursor.isNull(3)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(3);
          }
          _item_1.setCompletedOn(__converters.fromTimestamp(_tmp));
          // synced is NOT NULL, and any non-zero value counts as true.
          _item_1.setSynced(_cursor.getInt(4) != 0);
          final String _tmp_1;
          if (_cursor.isNull(5)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(5);
          }
          _item_1.setStepProgressList(__converters.deserializeSkillStepProgress(_tmp_1));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Unlike the LiveData statements, this one is released at once, since each fetch builds its
      // own.
      _cursor.close();
      _stmt.release();
    }
  }

  // Empty because this class builds its own Converters, so Room has no type converter instances to
  // supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
