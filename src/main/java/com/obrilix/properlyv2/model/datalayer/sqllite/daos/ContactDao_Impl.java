/*
 * Stores Contact objects in the contact table and serves them back as LiveData. Inserts and
 * updates run through two Room adapters that share __bindContact for the first fifteen statement
 * slots, and each call runs in its own transaction. Each read builds a pooled query and hands it
 * to Room's invalidation tracker. While observed, the tracker's LiveData re-runs the query after
 * writes to the contact table and turns each row into a Contact through the cursor converter. A
 * Converters instance turns dates, the UserData object and the activeVersions map into column
 * values and back.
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

import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ContactDao over the contact table. userData is stored as JSON; its last and first names are
 * also written to their own columns, which the contact list sorts on and which are never read
 * back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // All statements, transactions and LiveData queries go through this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a contact whose objectId is already stored replaces that row instead
  // of failing. A re-sync of the same contact therefore overwrites it.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // Turns Date into Long, and UserData and the activeVersions map into JSON strings, in both
  // directions.
  private final Converters __converters = new Converters();

  // Updates the row whose objectId matches the contact's; the WHERE slot is bound after the shared
  // slots.
  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders, one per column, in the order __bindContact fills them.
        return "INSERT OR REPLACE INTO `contact` (`objectId`,`updatedAt`,`createdAt`,`contactId`,`counterpartProfileId`,`marketplaceOptedInOut`,`isPro`,`ownerId`,`isSuggested`,`deleted`,`userData`,`lastJobSent`,`activeVersions`,`lastName`,`firstName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        __bindContact(stmt, value);
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict. The WHERE compares with =,
        // so a contact with a null objectId matches no row, because NULL = NULL is never true in
        // SQL, and nothing changes.
        return "UPDATE OR ABORT `contact` SET `objectId` = ?,`updatedAt` = ?,`createdAt` = ?,`contactId` = ?,`counterpartProfileId` = ?,`marketplaceOptedInOut` = ?,`isPro` = ?,`ownerId` = ?,`isSuggested` = ?,`deleted` = ?,`userData` = ?,`lastJobSent` = ?,`activeVersions` = ?,`lastName` = ?,`firstName` = ? WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        __bindContact(stmt, value);
        // Slot 16 is the WHERE key and repeats the objectId of slot 1.
        if (value.getObjectId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getObjectId());
        }
      }
    };
  }

  // Fills slots 1 to 15 in the column order of both statements above.
  private void __bindContact(SupportSQLiteStatement stmt, Contact value) {
    // Each object-typed value is tested for null and bound with bindNull, since the typed bind
    // methods take a value.
    if (value.getObjectId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getObjectId());
    }
    // updatedAt goes through the converter first; whenever its result is null, NULL is bound.
    final Long _tmp = __converters.dateToTimestamp(value.getUpdatedAt());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    final Long _tmp_1 = __converters.dateToTimestamp(value.getCreatedAt());
    if (_tmp_1 == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, _tmp_1);
    }
    if (value.getContactId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getContactId());
    }
    if (value.getCounterpartProfileId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCounterpartProfileId());
    }
    if (value.getMarketplaceOptedInOut() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getMarketplaceOptedInOut());
    }
    // isPro is a nullable Boolean kept in three states: null binds NULL, true binds 1 and false
    // binds 0. The reader below turns them back the same way.
    final Integer _tmp_2 = value.isPro() == null ? null : (value.isPro() ? 1 : 0);
    if (_tmp_2 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_2);
    }
    if (value.getOwnerId() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getOwnerId());
    }
    // isSuggested and deleted are primitive booleans, so they always bind 0 or 1 and fit the NOT
    // NULL columns.
    final int _tmp_3 = value.isSuggested() ? 1 : 0;
    stmt.bindLong(9, _tmp_3);
    // The two list queries test deleted = 0 and deleted = 1, which these bound values meet
    // exactly.
    final int _tmp_4 = value.isDeleted() ? 1 : 0;
    stmt.bindLong(10, _tmp_4);
    final UserData _tmpUserData = value.getUserData();
    // A null UserData binds NULL without calling the serializer.
    final String _tmp_5 = _tmpUserData == null ? null : __converters.serializeUserDataToJson(_tmpUserData);
    if (_tmp_5 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp_5);
    }
    final Long _tmp_6 = __converters.dateToTimestamp(value.getLastJobSent());
    if (_tmp_6 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, _tmp_6);
    }
    // activeVersions is handed to the converter even when null; a null result binds NULL.
    final String _tmp_7 = __converters.serializeStringStringHashToJson(value.getActiveVersions());
    if (_tmp_7 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, _tmp_7);
    }
    // The names come out of the userData map; a contact without one stores NULL in both.
    if (_tmpUserData == null || _tmpUserData.getUserData() == null) {
      stmt.bindNull(14);
      stmt.bindNull(15);
    } else {
      stmt.bindString(14, _tmpUserData.getLastName());
      stmt.bindString(15, _tmpUserData.getFirstName());
    }
  }

  @Override
  public void insertAll(final List<Contact> entities) {
    // Throws if called from a coroutine context inherited from a suspending Room transaction,
    // where this blocking write would not be part of that transaction.
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful runs. If the adapter throws,
    // endTransaction in the finally rolls it back.
    __db.beginTransaction();
    try {
      // All rows go in under one transaction. With three contacts where the second insert throws,
      // none of the three is stored.
      __insertionAdapterOfContact.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Contact entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern for a single row; a row with a matching objectId is replaced.
      __insertionAdapterOfContact.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Contact entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here. An update for an objectId
      // not in the table changes nothing and raises no error.
      __updateAdapterOfContact.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Contact>> getContactListSync() {
    // Soft-deleted rows are left out. The sort key joins the names with no space and lowercases
    // them: Li Zoe gives lizoe and Liz Amy gives lizamy, so Liz Amy comes first. If either name is
    // NULL the joined key is NULL, and SQLite puts NULLs first in ascending order.
    final String _sql = "SELECT * FROM contact WHERE deleted = 0 ORDER BY lower(lastName || firstName)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Contact>> getDeletedContactListSync() {
    // Only rows flagged deleted, in no set order.
    final String _sql = "SELECT * FROM contact WHERE deleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createListLiveData(_statement);
  }

  @Override
  public LiveData<Contact> getContactSync(final String contactId) {
    // objectId is the primary key, so LIMIT 1 caps what is at most one row for a given id. A null
    // contactId binds NULL, and objectId = NULL matches no row, so the LiveData gives null.
    final String _sql = "SELECT * FROM contact WHERE objectId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    // false means the callable is not wrapped in a transaction. It reads only one table, so there
    // is no second read to keep in step.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contact"}, false, new Callable<Contact>() {
      @Override
      public Contact call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Contact _result;
          // An empty result makes the LiveData emit null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comObrilixProperlyv2ModelContact(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run. The bound statement is kept, since later runs
          // reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when the callable is collected, because every
        // later re-run needs it with its argument still bound.
        _statement.release();
      }
    });
  }

  // The LiveData re-runs the statement whenever the contact table changes; the statement goes
  // back to the pool only when the callable is garbage collected.
  private LiveData<List<Contact>> __createListLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"contact"}, false, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count up front.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits every row once.
          while(_cursor.moveToNext()) {
            final Contact _item;
            _item = __entityCursorConverter_comObrilixProperlyv2ModelContact(_cursor);
            _result.add(_item);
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

  // Reads the cursor's current row. Columns are looked up by name, so a missing one throws.
  private Contact __entityCursorConverter_comObrilixProperlyv2ModelContact(Cursor cursor) {
    // Indexes are looked up again on each call, which means once per row. Going by name lets the
    // converter work for SELECT * whatever the column order.
    final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(cursor, "objectId");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
    final int _cursorIndexOfCounterpartProfileId = CursorUtil.getColumnIndexOrThrow(cursor, "counterpartProfileId");
    final int _cursorIndexOfMarketplaceOptedInOut = CursorUtil.getColumnIndexOrThrow(cursor, "marketplaceOptedInOut");
    final int _cursorIndexOfIsPro = CursorUtil.getColumnIndexOrThrow(cursor, "isPro");
    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
    final int _cursorIndexOfIsSuggested = CursorUtil.getColumnIndexOrThrow(cursor, "isSuggested");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
    final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(cursor, "userData");
    final int _cursorIndexOfLastJobSent = CursorUtil.getColumnIndexOrThrow(cursor, "lastJobSent");
    final int _cursorIndexOfActiveVersions = CursorUtil.getColumnIndexOrThrow(cursor, "activeVersions");
    // Built with no arguments and filled through setters, one column at a time.
    final Contact _entity = new Contact();
    if (cursor.isNull(_cursorIndexOfObjectId)) {
      _entity.setObjectId(null);
    } else {
      _entity.setObjectId(cursor.getString(_cursorIndexOfObjectId));
    }
    final Long _tmp;
    if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
      _tmp = null;
    } else {
      _tmp = cursor.getLong(_cursorIndexOfUpdatedAt);
    }
    // A NULL column gives a null Long, which is handed to the converter as is.
    final Date _tmpUpdatedAt = __converters.fromTimestamp(_tmp);
    _entity.setUpdatedAt(_tmpUpdatedAt);
    final Long _tmp_1;
    if (cursor.isNull(_cursorIndexOfCreatedAt)) {
      _tmp_1 = null;
    } else {
      _tmp_1 = cursor.getLong(_cursorIndexOfCreatedAt);
    }
    final Date _tmpCreatedAt = __converters.fromTimestamp(_tmp_1);
    _entity.setCreatedAt(_tmpCreatedAt);
    if (cursor.isNull(_cursorIndexOfContactId)) {
      _entity.setContactId(null);
    } else {
      _entity.setContactId(cursor.getString(_cursorIndexOfContactId));
    }
    if (cursor.isNull(_cursorIndexOfCounterpartProfileId)) {
      _entity.setCounterpartProfileId(null);
    } else {
      _entity.setCounterpartProfileId(cursor.getString(_cursorIndexOfCounterpartProfileId));
    }
    if (cursor.isNull(_cursorIndexOfMarketplaceOptedInOut)) {
      _entity.setMarketplaceOptedInOut(null);
    } else {
      _entity.setMarketplaceOptedInOut(cursor.getString(_cursorIndexOfMarketplaceOptedInOut));
    }
    final Integer _tmp_2;
    if (cursor.isNull(_cursorIndexOfIsPro)) {
      _tmp_2 = null;
    } else {
      _tmp_2 = cursor.getInt(_cursorIndexOfIsPro);
    }
    // Restores the three states: NULL gives null, 0 gives false, and any other number, such as 1
    // or 2, gives true.
    _entity.setPro(_tmp_2 == null ? null : _tmp_2 != 0);
    if (cursor.isNull(_cursorIndexOfOwnerId)) {
      _entity.setOwnerId(null);
    } else {
      _entity.setOwnerId(cursor.getString(_cursorIndexOfOwnerId));
    }
    // Both columns are NOT NULL, so they are read without a null check; any non-zero value counts
    // as true.
    _entity.setSuggested(cursor.getInt(_cursorIndexOfIsSuggested) != 0);
    _entity.setDeleted(cursor.getInt(_cursorIndexOfDeleted) != 0);
    final String _tmp_3;
    if (cursor.isNull(_cursorIndexOfUserData)) {
      _tmp_3 = null;
    } else {
      _tmp_3 = cursor.getString(_cursorIndexOfUserData);
    }
    // The JSON text, or null, is passed to the converter, which decides what a NULL column
    // becomes.
    _entity.setUserData(__converters.deserializeUserDataFromJson(_tmp_3));
    final Long _tmp_4;
    if (cursor.isNull(_cursorIndexOfLastJobSent)) {
      _tmp_4 = null;
    } else {
      _tmp_4 = cursor.getLong(_cursorIndexOfLastJobSent);
    }
    _entity.setLastJobSent(__converters.fromTimestamp(_tmp_4));
    final String _tmp_5;
    if (cursor.isNull(_cursorIndexOfActiveVersions)) {
      _tmp_5 = null;
    } else {
      _tmp_5 = cursor.getString(_cursorIndexOfActiveVersions);
    }
    final HashMap<String, String> _tmpActiveVersions = __converters.deserializeStringStringHashFromJson(_tmp_5);
    _entity.setActiveVersions(_tmpActiveVersions);
    return _entity;
  }

  // Empty because this class builds its own Converters, so Room has no type converter instances to
  // supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
