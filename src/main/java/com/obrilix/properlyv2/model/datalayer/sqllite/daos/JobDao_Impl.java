/*
 * Stores and reads Job rows in the SQLite table job through Room. The constructor builds two
 * statement adapters. Each flattens a Job onto numbered placeholders, including its nested
 * JobInstructions (in five instructions_ columns) and several list, map and settings fields that
 * the shared Converters instance turns into text. insert, insertAll and update run those adapters
 * inside a transaction. Every read turns cursor rows back into Job objects with the same
 * column-to-field mapping in reverse. Most reads return LiveData that Room's invalidation tracker
 * recomputes whenever the job table changes; getJobById and getAssignableJobListByPropertyCount
 * query once and block the caller until the cursor is read.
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

import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.JobInstructions;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements JobDao against one RoomDatabase. Apart from the two adapters and the converter
 * instance, the class keeps no state of its own between calls. Each LiveData-returning method
 * creates its own pooled statement and callable, so calling the same method twice gives two
 * independent LiveData objects, each with its own query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobDao_Impl implements JobDao {
  // The database every method runs on. Its transactions, its invalidation tracker and DBUtil's
  // query helper are all reached through this field. The adapters are built on the same instance
  // in the constructor, so writes and reads share one connection pool and one set of table-change
  // notifications.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its bind logic. insert and insertAll both use it, so
  // a change to its column list affects both methods.
  private final EntityInsertionAdapter<Job> __insertionAdapterOfJob;

  // Holds the UPDATE OR ABORT statement keyed on objectId. Only update uses it.
  private final EntityDeletionOrUpdateAdapter<Job> __updateAdapterOfJob;

  // One Converters object shared by both bind methods and by every query's row mapping. Because of
  // this, dates, string lists, the string map, default settings and instruction steps are written
  // and read by the same converter code. It is created here with new instead of being supplied
  // from outside, and getRequiredConverters at the end returns an empty list to match.
  private final Converters __converters = new Converters();

  // Java runs field initialisers before the constructor body, so __converters already exists when
  // the anonymous adapters below capture it. The adapters must be built on the same __db that the
  // query methods use, or the writes would not reach the table those queries read.
  public JobDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter compiles createQuery once per statement use and calls bind for each
    // entity before executing. For a list, bind runs once per Job on the same compiled statement.
    this.__insertionAdapterOfJob = new EntityInsertionAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // Names 29 columns in the same order as the bind indexes below. Position 1 is objectId, 2
        // and 3 are the two timestamps, 4 and 5 are the deletion flags, and 25 to 29 are the
        // embedded instructions columns. Adding, removing or reordering a column means changing
        // this list, every later bind index, the update statement and the row mapping in every
        // query. OR REPLACE means a row that violates a uniqueness or primary-key constraint
        // replaces the old row instead of failing the insert.
        return "INSERT OR REPLACE INTO `job` (`objectId`,`updatedAt`,`createdAt`,`deleted`,`deletedLocally`,`totalTaskCount`,`totalStepCount`,`totalVerificationCount`,`user`,`jobInstructionsId`,`defaultPropertyId`,`type`,`jobDescription`,`generalTasks`,`pictureUrl`,`title`,`defaultSettings`,`ownerRole`,`published`,`certificationPrograms`,`publishedTags`,`publishedVersion`,`propertyIndependent`,`publisherData`,`instructions_objectId`,`instructions_updatedAt`,`instructions_createdAt`,`instructions_user`,`instructions_steps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Job value) {
        // A nullable string goes through bindNull when absent. The statement's bindString is not
        // meant to receive null, so each nullable text column follows this same check-then-bind
        // pattern.
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        final Long _tmp;
        // The converter turns the Date into a boxed Long. Passing a null Long straight into
        // bindLong would unbox it and throw NullPointerException, which is why the result is
        // checked first and NULL bound instead.
        _tmp = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as the integers 1 or 0. The read queries depend on this: deleted =
        // 1, deleted <> 1, published <> 1 and propertyIndependent = 1 all compare against exactly
        // these two values.
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeletedLocally() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // The three counts are primitive ints, widened to long for binding, so these columns are
        // never written as NULL by this class. totalTaskCount at index 6 is the column the
        // assignable-job queries filter with > 0.
        stmt.bindLong(6, value.getTotalTaskCount());
        stmt.bindLong(7, value.getTotalStepCount());
        stmt.bindLong(8, value.getTotalVerificationCount());
        if (value.getUser() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUser());
        }
        if (value.getJobInstructionsId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJobInstructionsId());
        }
        if (value.getDefaultPropertyId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDefaultPropertyId());
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getJobDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJobDescription());
        }
        final String _tmp_4;
        // generalTasks, certificationPrograms and publishedTags (indexes 14, 20 and 21) all use
        // the same string-list serializer. The reads pass these three columns to
        // deserializeStringArrayListFromJson, so changing the serializer for one field means
        // changing its matching read in every query.
        _tmp_4 = __converters.serializeStringArrayListToJson(value.getGeneralTasks());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPictureUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        final String _tmp_5;
        // Default settings are stored as text at index 17. The reads pass this column to
        // deserializeDefaultSettingsFromJson, so the two converter methods must stay inverse to
        // each other for a Job to survive a write and read unchanged.
        _tmp_5 = __converters.serializeDefaultSettingsToJson(value.getDefaultSettings());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        if (value.getOwnerRole() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOwnerRole());
        }
        final int _tmp_6;
        // The published flag at index 19 is what getPublishedJobList and getIndependentJobList
        // test with <> 1.
        _tmp_6 = value.isPublished() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __converters.serializeStringArrayListToJson(value.getCertificationPrograms());
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __converters.serializeStringArrayListToJson(value.getPublishedTags());
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_8);
        }
        // publishedVersion is a primitive int bound directly, so it has no NULL case, unlike the
        // text columns around it.
        stmt.bindLong(22, value.getPublishedVersion());
        final int _tmp_9;
        // propertyIndependent at index 23 is stored as 1 or 0. getIndependentJobList keeps only
        // rows where it equals 1.
        _tmp_9 = value.isPropertyIndependent() ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
        final String _tmp_10;
        // The string-to-string map is turned into text at index 24 by its own serializer, read
        // back with deserializeStringStringHashFromJson.
        _tmp_10 = __converters.serializeStringStringHashToJson(value.getPublisherData());
        if (_tmp_10 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_10);
        }
        // The nested JobInstructions is read once into a local so that the null check and the five
        // field reads all see the same object. Its fields are accessed directly, not through
        // getters.
        final JobInstructions _tmpJobInstructions = value.getJobInstructions();
        if (_tmpJobInstructions != null) {
          // Columns 25 to 29 take the instruction's objectId, two timestamps, user and serialized
          // steps, each with its own null check, in the same order as the embedded column names in
          // the SQL.
          if (_tmpJobInstructions.objectId == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpJobInstructions.objectId);
          }
          final Long _tmp_11;
          _tmp_11 = __converters.dateToTimestamp(_tmpJobInstructions.updatedAt);
          if (_tmp_11 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_11);
          }
          final Long _tmp_12;
          _tmp_12 = __converters.dateToTimestamp(_tmpJobInstructions.createdAt);
          if (_tmp_12 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindLong(27, _tmp_12);
          }
          if (_tmpJobInstructions.user == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpJobInstructions.user);
          }
          final String _tmp_13;
          // Steps are stored as one text value at index 29 through serializeJobStepToJson. The
          // reads restore them with deserializeJobStepFromJson.
          _tmp_13 = __converters.serializeJobStepToJson(_tmpJobInstructions.steps);
          if (_tmp_13 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_13);
          }
        } else {
          // With no instructions object, all five embedded columns are bound to NULL. The read
          // side treats five NULLs as "no instructions" and rebuilds null. A JobInstructions whose
          // own five fields all turn into NULL is therefore stored exactly like a missing one, and
          // reads back as null rather than as an empty object.
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
      }
    };
    // The update adapter binds the same values as the insertion adapter, plus the WHERE key. Its
    // handle call returns how many rows changed.
    this.__updateAdapterOfJob = new EntityDeletionOrUpdateAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // Sets the same 29 columns in the same order as the insert and adds a 30th placeholder for
        // the WHERE match on objectId. Index 1 and index 30 both take the Job's current objectId,
        // so update cannot move a row to a new id. OR ABORT makes a constraint violation stop the
        // statement with an exception. A Job whose objectId has no matching row changes nothing
        // and raises nothing.
        return "UPDATE OR ABORT `job` SET `objectId` = ?,`updatedAt` = ?,`createdAt` = ?,`deleted` = ?,`deletedLocally` = ?,`totalTaskCount` = ?,`totalStepCount` = ?,`totalVerificationCount` = ?,`user` = ?,`jobInstructionsId` = ?,`defaultPropertyId` = ?,`type` = ?,`jobDescription` = ?,`generalTasks` = ?,`pictureUrl` = ?,`title` = ?,`defaultSettings` = ?,`ownerRole` = ?,`published` = ?,`certificationPrograms` = ?,`publishedTags` = ?,`publishedVersion` = ?,`propertyIndependent` = ?,`publisherData` = ?,`instructions_objectId` = ?,`instructions_updatedAt` = ?,`instructions_createdAt` = ?,`instructions_user` = ?,`instructions_steps` = ? WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Job value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeletedLocally() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        stmt.bindLong(6, value.getTotalTaskCount());
        stmt.bindLong(7, value.getTotalStepCount());
        stmt.bindLong(8, value.getTotalVerificationCount());
        if (value.getUser() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUser());
        }
        if (value.getJobInstructionsId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJobInstructionsId());
        }
        if (value.getDefaultPropertyId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDefaultPropertyId());
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getJobDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJobDescription());
        }
        final String _tmp_4;
        _tmp_4 = __converters.serializeStringArrayListToJson(value.getGeneralTasks());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPictureUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        final String _tmp_5;
        _tmp_5 = __converters.serializeDefaultSettingsToJson(value.getDefaultSettings());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        if (value.getOwnerRole() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOwnerRole());
        }
        final int _tmp_6;
        _tmp_6 = value.isPublished() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __converters.serializeStringArrayListToJson(value.getCertificationPrograms());
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __converters.serializeStringArrayListToJson(value.getPublishedTags());
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_8);
        }
        stmt.bindLong(22, value.getPublishedVersion());
        final int _tmp_9;
        _tmp_9 = value.isPropertyIndependent() ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
        final String _tmp_10;
        _tmp_10 = __converters.serializeStringStringHashToJson(value.getPublisherData());
        if (_tmp_10 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_10);
        }
        // Same flattening of the embedded instructions as in the insert bind: a present object
        // fills 25 to 29 field by field, and an absent one sets all five to NULL.
        final JobInstructions _tmpJobInstructions = value.getJobInstructions();
        if (_tmpJobInstructions != null) {
          if (_tmpJobInstructions.objectId == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpJobInstructions.objectId);
          }
          final Long _tmp_11;
          _tmp_11 = __converters.dateToTimestamp(_tmpJobInstructions.updatedAt);
          if (_tmp_11 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_11);
          }
          final Long _tmp_12;
          _tmp_12 = __converters.dateToTimestamp(_tmpJobInstructions.createdAt);
          if (_tmp_12 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindLong(27, _tmp_12);
          }
          if (_tmpJobInstructions.user == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpJobInstructions.user);
          }
          final String _tmp_13;
          _tmp_13 = __converters.serializeJobStepToJson(_tmpJobInstructions.steps);
          if (_tmp_13 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_13);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // Placeholder 30 is the row selector. When objectId is null, NULL is bound, and objectId =
        // NULL is never true in SQL, so such an update touches no rows at all.
        if (value.getObjectId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getObjectId());
        }
      }
    };
  }

  // Writes every Job in js within a single transaction. Either all rows land, or, if any bind or
  // insert throws, endTransaction rolls them all back. An empty list commits an empty transaction.
  // Two elements that clash on a unique key leave only the later one, because OR REPLACE lets each
  // insert replace the earlier row.
  @Override
  public void insertAll(final List<Job> js) {
    // Room's check that this blocking write is not being made from inside a suspending (coroutine)
    // transaction, where a plain beginTransaction on this thread could deadlock or run outside
    // that transaction.
    __db.assertNotSuspendingTransaction();
    // The order matters. beginTransaction opens the transaction, setTransactionSuccessful is
    // reached only if the insert returns normally, and endTransaction in finally commits or rolls
    // back. If the insert throws, the success mark is skipped, so endTransaction undoes the
    // partial work.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJob.insert(js);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertAll for one Job. Room's insertion adapter inserts the single
  // entity with the shared INSERT OR REPLACE statement.
  @Override
  public void insert(final Job j) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJob.insert(j);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update adapter for one Job in a transaction. handle returns the number of rows
  // changed, which this method does not return, so a caller cannot tell from the result whether
  // any row matched the objectId.
  @Override
  public void update(final Job obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handle throws, for instance when OR ABORT hits a constraint, setTransactionSuccessful
      // is skipped and the finally block rolls back.
      __updateAdapterOfJob.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData of every row with deleted = 1. There is no ORDER BY, so rows come in whatever
  // order SQLite yields them. Nothing runs here: createLiveData calls the callable on a background
  // executor when the LiveData gains an active observer, and again after each change to job
  // reported by the invalidation tracker. So this method returns at once, without touching the
  // database.
  @Override
  public LiveData<List<Job>> getDeletedJobListSync() {
    final String _sql = "SELECT * FROM job WHERE deleted = 1";
    // Takes a statement from Room's shared pool sized for zero arguments. The callable keeps it
    // for as long as the LiveData lives, since every rerun needs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which table changes trigger a rerun; only
    // writes to job do. The false flag means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<List<Job>>() {
      @Override
      public List<Job> call() throws Exception {
        // Runs the pooled statement. The false argument asks DBUtil not to copy the cursor, and
        // the null means no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop, so each row
          // only indexes into the cursor. getColumnIndexOrThrow throws when a column is missing,
          // so a job table lacking any of these 29 columns fails the whole query rather than
          // producing partly filled Jobs.
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          // The list is presized to the cursor's row count. When no row matches, the caller
          // receives an empty list, not null.
          final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
          // moveToNext starts from before the first row, so the first call lands on row one. The
          // loop stops after the last row or at once on an empty cursor.
          while(_cursor.moveToNext()) {
            final Job _item;
            final JobInstructions _tmpJobInstructions;
            // Instructions are set to null only when all five instructions_ columns are NULL. If
            // any one of them holds a value, a JobInstructions is built and each of its fields is
            // set from its column, with NULL columns giving null. For example, a row with only
            // instructions_objectId set yields an object carrying that id, whose other four fields
            // come from NULL columns.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              // Dates are read through a boxed Long because getLong has no null result. Checking
              // isNull first keeps a missing timestamp separate from a stored number before
              // fromTimestamp turns it back into a date.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              // Steps text, or null when the column is NULL, is handed to
              // deserializeJobStepFromJson, the inverse of the serializer used at bind index 29.
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            // The Job is filled through its setters field by field. The instructions built above
            // are attached only at the end, with setJobInstructions.
            _item = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.setObjectId(null);
            } else {
              _item.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            // Flags come back as booleans by testing != 0. A stored 1 gives true and 0 gives
            // false, matching the 1/0 the bind methods write.
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _item.setDeletedLocally(_tmpDeletedLocally);
            // The three counts are read with getInt and no null check, matching the bind side,
            // which writes them as primitive ints.
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              // The cast fixes which setUser overload receives the null, so the call resolves to
              // the String version.
              _item.setUser((String) null);
            } else {
              _item.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _item.setJobInstructionsId(null);
            } else {
              _item.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _item.setDefaultPropertyId(null);
            } else {
              _item.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.setType(null);
            } else {
              _item.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _item.setJobDescription(null);
            } else {
              _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            // The three list columns use the same read shape: isNull check, then getString, then
            // deserializeStringArrayListFromJson on the text or on null.
            _item.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.setPictureUrl(null);
            } else {
              _item.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            // The default-settings text goes back through the settings deserializer, the inverse
            // of serializeDefaultSettingsToJson at bind index 17.
            _item.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.setOwnerRole(null);
            } else {
              _item.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _item.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _item.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _item.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _item.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _item.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            // The map column is restored with deserializeStringStringHashFromJson, the counterpart
            // of the serializer bound at index 24.
            _item.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            _item.setJobInstructions(_tmpJobInstructions);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays acquired because the
          // next invalidation reruns this callable with it.
          _cursor.close();
        }
      }

      // The pooled statement is reused on every rerun, so it goes back to the pool only when this
      // callable is garbage-collected. Releasing it inside call would return it to the pool while
      // the LiveData could still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData holding the Job whose objectId equals jobId, or null when there is none. The
  // argument is bound once, here, so every rerun after a change to job looks up the same id. A
  // null jobId binds NULL, which never equals anything, so the LiveData then only ever emits null.
  @Override
  public LiveData<Job> getJobByIdSync(final String jobId) {
    // LIMIT 1 lets SQLite stop after the first match, so at most one Job is built even if several
    // rows shared the id.
    final String _sql = "SELECT * FROM job WHERE objectId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<Job>() {
      @Override
      public Job call() throws Exception {
        // Each invalidation runs this body from scratch: a new cursor and a new Job object, not an
        // update of the previously emitted one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same 29 name lookups as every other full-row query in this class. A schema change
          // must be reflected in each of these blocks, not only in the adapters.
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          final Job _result;
          // moveToFirst returns false on an empty cursor, which sends control to the branch that
          // sets the result to null. Otherwise only the first row is read.
          if(_cursor.moveToFirst()) {
            final JobInstructions _tmpJobInstructions;
            // The all-five-NULL test decides between a null instructions object and a built one,
            // exactly as in the list queries.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            // With a row present, a new Job is created and its fields set one by one from the
            // resolved column indexes.
            _result = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _result.setObjectId(null);
            } else {
              _result.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _result.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _result.setDeletedLocally(_tmpDeletedLocally);
            _result.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _result.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _result.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _result.setUser((String) null);
            } else {
              _result.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _result.setJobInstructionsId(null);
            } else {
              _result.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _result.setDefaultPropertyId(null);
            } else {
              _result.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.setType(null);
            } else {
              _result.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _result.setJobDescription(null);
            } else {
              _result.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            _result.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _result.setPictureUrl(null);
            } else {
              _result.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.setTitle(null);
            } else {
              _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            _result.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _result.setOwnerRole(null);
            } else {
              _result.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _result.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _result.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _result.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _result.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _result.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            _result.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            _result.setJobInstructions(_tmpJobInstructions);
          } else {
            // No matching row gives null, which the LiveData passes on to observers as a value
            // rather than skipping it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released at garbage collection for the same reason as the other LiveData callables: the
      // bound statement is reused for every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one Job by objectId and returns it directly, or null when no row matches or objectId
  // is null. Unlike getJobByIdSync, it runs the query on the calling thread before returning, so
  // it blocks that thread.
  @Override
  public Job getJobById(final String objectId) {
    final String _sql = "SELECT * FROM job WHERE objectId = ? LIMIT 1";
    // One argument slot is requested to match the single placeholder. The statement is released in
    // the finally block below, since nothing outlives this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    // Same suspending-transaction check as the write methods, made before the blocking read.
    __db.assertNotSuspendingTransaction();
    // Room's query helper executes the statement at once. The cursor must be closed before
    // returning, which the finally block guarantees even if a converter throws partway through the
    // row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
      final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
      final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
      final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
      final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
      final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
      final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
      final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
      final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
      final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
      final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
      final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
      final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
      final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
      final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
      final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
      final Job _result;
      // At most one row exists because of LIMIT 1; an empty cursor leads to the null result
      // further down.
      if(_cursor.moveToFirst()) {
        final JobInstructions _tmpJobInstructions;
        // A row whose five embedded columns are all NULL yields a Job with null instructions, not
        // an empty JobInstructions.
        if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
          _tmpJobInstructions = null;
        } else {
          _tmpJobInstructions = new JobInstructions();
          if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
            _tmpJobInstructions.objectId = null;
          } else {
            _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
          }
          _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
          }
          _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
          if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
            _tmpJobInstructions.user = null;
          } else {
            _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
          }
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
          }
          _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
        }
        _result = new Job();
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _result.setObjectId(null);
        } else {
          _result.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
        }
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(__converters.fromTimestamp(_tmp_4));
        final boolean _tmpDeleted;
        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
        _result.setDeleted(_tmpDeleted);
        final boolean _tmpDeletedLocally;
        _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
        _result.setDeletedLocally(_tmpDeletedLocally);
        _result.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
        _result.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
        _result.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _result.setUser((String) null);
        } else {
          _result.setUser(_cursor.getString(_cursorIndexOfUser));
        }
        if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
          _result.setJobInstructionsId(null);
        } else {
          _result.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
        }
        if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
          _result.setDefaultPropertyId(null);
        } else {
          _result.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.setType(null);
        } else {
          _result.setType(_cursor.getString(_cursorIndexOfType));
        }
        if (_cursor.isNull(_cursorIndexOfJobDescription)) {
          _result.setJobDescription(null);
        } else {
          _result.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
        }
        _result.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _result.setPictureUrl(null);
        } else {
          _result.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.setTitle(null);
        } else {
          _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
        }
        _result.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
        if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
          _result.setOwnerRole(null);
        } else {
          _result.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
        }
        final boolean _tmpPublished;
        _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
        _result.setPublished(_tmpPublished);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
        }
        _result.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
        }
        _result.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
        _result.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
        final boolean _tmpPropertyIndependent;
        _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
        _result.setPropertyIndependent(_tmpPropertyIndependent);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPublisherData)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
        }
        _result.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
        _result.setJobInstructions(_tmpJobInstructions);
      } else {
        _result = null;
      }
      // The result is fully built before the finally block closes the cursor, so no returned field
      // depends on the cursor remaining open.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both happen on every
      // path, including when mapping throws, because they sit in finally.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData of every row whose deleted flag is not 1, unordered. It is recomputed on each
  // change to job, the same way as getDeletedJobListSync.
  @Override
  public LiveData<List<Job>> getJobsSync() {
    // <> 1 keeps rows with deleted 0. A row with NULL in deleted would also be left out, since
    // NULL <> 1 is not true, but the bind methods here only write 0 or 1.
    final String _sql = "SELECT * FROM job WHERE deleted <> 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<List<Job>>() {
      @Override
      public List<Job> call() throws Exception {
        // The same zero-argument pooled statement is executed on each rerun; its cursor lives only
        // for one call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          // An empty table, or one in which every row has deleted = 1, gives an empty list.
          final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Job _item;
            final JobInstructions _tmpJobInstructions;
            // Per-row embedded check: instructions are dropped only when all five instructions_
            // columns are NULL on that row.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            // A fresh Job is allocated per row, so the emitted list never shares element objects
            // with an earlier emission.
            _item = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.setObjectId(null);
            } else {
              _item.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _item.setDeletedLocally(_tmpDeletedLocally);
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _item.setUser((String) null);
            } else {
              _item.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _item.setJobInstructionsId(null);
            } else {
              _item.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _item.setDefaultPropertyId(null);
            } else {
              _item.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.setType(null);
            } else {
              _item.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _item.setJobDescription(null);
            } else {
              _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            _item.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.setPictureUrl(null);
            } else {
              _item.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            _item.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.setOwnerRole(null);
            } else {
              _item.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _item.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _item.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _item.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _item.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _item.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            _item.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            // The instructions object built for this row is attached before the Job is added to
            // the result.
            _item.setJobInstructions(_tmpJobInstructions);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor after each recomputation, while the pooled statement
          // stays with the callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData of rows whose deleted is not 1 and whose defaultPropertyId equals propertyId,
  // sorted by title then objectId. A null propertyId binds NULL, and defaultPropertyId = NULL is
  // never true, so the list is empty in that case.
  @Override
  public LiveData<List<Job>> getJobListByPropertySync(final String propertyId) {
    // ORDER BY title, objectId ASC sorts by title ascending (the default), then breaks ties by
    // objectId ascending. SQLite places NULL titles before all others. Example: titles B, NULL, A
    // give the order NULL, A, B.
    final String _sql = "SELECT * FROM job WHERE deleted <> 1 AND defaultPropertyId = ? " +
            " ORDER BY title, objectId ASC";
    // One slot for the single placeholder. The bound propertyId is fixed for the lifetime of the
    // returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (propertyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<List<Job>>() {
      @Override
      public List<Job> call() throws Exception {
        // Each rerun re-executes the query with the same bound property id, so the list follows
        // inserts, updates and deletions for that property.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          // Rows arrive already sorted by the SQL, and the loop appends them in cursor order, so
          // the list keeps that order.
          final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Job _item;
            final JobInstructions _tmpJobInstructions;
            // Same embedded rule as the other list queries: only five NULLs give null
            // instructions.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            _item = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.setObjectId(null);
            } else {
              _item.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _item.setDeletedLocally(_tmpDeletedLocally);
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _item.setUser((String) null);
            } else {
              _item.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _item.setJobInstructionsId(null);
            } else {
              _item.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _item.setDefaultPropertyId(null);
            } else {
              _item.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.setType(null);
            } else {
              _item.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _item.setJobDescription(null);
            } else {
              _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            _item.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.setPictureUrl(null);
            } else {
              _item.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            _item.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.setOwnerRole(null);
            } else {
              _item.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _item.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _item.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _item.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _item.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _item.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            _item.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            _item.setJobInstructions(_tmpJobInstructions);
            // Appending in cursor order preserves the title-then-objectId sort.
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

  // Returns LiveData of the number of rows for propertyId whose deleted is not 1. COUNT(objectId)
  // counts only rows with a non-NULL objectId. An aggregate with no GROUP BY always returns
  // exactly one row, so when nothing matches the value emitted is 0, not null.
  @Override
  public LiveData<Integer> getJobCountByProperty(final String propertyId) {
    // The filter is the same as getJobListByPropertySync, minus the sort. The count therefore
    // matches that list's size, apart from any rows whose objectId is NULL.
    final String _sql = "SELECT COUNT(objectId) FROM job WHERE deleted <> 1 AND defaultPropertyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (propertyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyId);
    }
    // Observes job like the list queries, so the count is recomputed after every write to that
    // table, whichever property the write touched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The single aggregate row is read from column index 0, since COUNT is the only selected
          // column.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read through a boxed Integer so that a NULL would come through as null
            // instead of as a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is bound to propertyId and reused on each rerun, so it is released only when
      // the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData of jobs for propertyId whose deleted is not 1 and whose totalTaskCount is
  // above 0, sorted by title then objectId. For example, three matching jobs with task counts 0, 2
  // and 5 give a list of the last two.
  @Override
  public LiveData<List<Job>> getAssignableJobListByPropertySync(final String propertyId) {
    // totalTaskCount > 0 leaves out jobs with zero tasks. The bind side stores the count as a
    // plain int, so negative values would be left out as well.
    final String _sql = "SELECT * FROM job WHERE deleted <> 1 AND defaultPropertyId = ? AND totalTaskCount > 0 " +
            "ORDER BY title, objectId ASC";
    // One argument for the property id, bound just below and reused on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (propertyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<List<Job>>() {
      @Override
      public List<Job> call() throws Exception {
        // Runs the filtered and sorted query; the column lookups that follow mirror those of the
        // other full-row queries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          // No job with tasks for this property gives an empty list.
          final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Job _item;
            final JobInstructions _tmpJobInstructions;
            // Embedded instructions are rebuilt under the same five-column NULL rule.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            _item = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.setObjectId(null);
            } else {
              _item.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _item.setDeletedLocally(_tmpDeletedLocally);
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _item.setUser((String) null);
            } else {
              _item.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _item.setJobInstructionsId(null);
            } else {
              _item.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _item.setDefaultPropertyId(null);
            } else {
              _item.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.setType(null);
            } else {
              _item.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _item.setJobDescription(null);
            } else {
              _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            _item.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.setPictureUrl(null);
            } else {
              _item.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            _item.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.setOwnerRole(null);
            } else {
              _item.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _item.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _item.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _item.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _item.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _item.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            _item.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            // Instructions are attached last, after all scalar and converted fields are set.
            _item.setJobInstructions(_tmpJobInstructions);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed each run; the statement stays with the callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking count of jobs for propertyId with deleted not 1 and totalTaskCount above 0. It uses
  // the same filter as getAssignableJobListByPropertySync, so it equals that list's size at the
  // same moment, apart from rows with a NULL objectId. It returns an int at once on the calling
  // thread.
  @Override
  public int getAssignableJobListByPropertyCount(final String propertyId) {
    final String _sql = "SELECT COUNT(objectId) FROM job WHERE deleted <> 1 AND defaultPropertyId = ? AND totalTaskCount > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (propertyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyId);
    }
    // Checked before the read, as in getJobById.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so this branch is taken. The 0 fallback covers a cursor with
      // no row, and getInt reads the count from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Cursor and statement are both freed before returning, since no LiveData keeps the
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData of the number of rows whose deleted is not 1, across all properties. It is
  // the count counterpart of getJobsSync and recomputed on each change to job.
  @Override
  public LiveData<Integer> getJobsCount() {
    // COUNT(objectId) leaves out rows with a NULL objectId, so the value can be lower than the
    // size of the list getJobsSync emits.
    final String _sql = "SELECT COUNT(objectId) FROM job WHERE deleted <> 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The aggregate always returns one row; on an empty table its value is 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Statement release tied to the callable's collection, as in the other LiveData queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData of rows where deleted is not 1 and published is not 1, that is, rows whose
  // published flag was written as false. There is no ORDER BY, so the order is whatever SQLite
  // returns.
  @Override
  public LiveData<List<Job>> getPublishedJobList() {
    // Both conditions compare against the 1/0 integers the binds write. A row with published
    // stored as 1 is left out of this list.
    final String _sql = "SELECT * FROM job WHERE deleted <> 1 AND published <> 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<List<Job>>() {
      @Override
      public List<Job> call() throws Exception {
        // Same execution and mapping path as the other unfiltered list queries; only the WHERE
        // clause differs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          // No matching rows gives an empty list.
          final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Job _item;
            final JobInstructions _tmpJobInstructions;
            // Five NULL embedded columns give null instructions on that Job.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            _item = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.setObjectId(null);
            } else {
              _item.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _item.setDeletedLocally(_tmpDeletedLocally);
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _item.setUser((String) null);
            } else {
              _item.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _item.setJobInstructionsId(null);
            } else {
              _item.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _item.setDefaultPropertyId(null);
            } else {
              _item.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.setType(null);
            } else {
              _item.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _item.setJobDescription(null);
            } else {
              _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            _item.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.setPictureUrl(null);
            } else {
              _item.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            _item.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.setOwnerRole(null);
            } else {
              _item.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _item.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _item.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _item.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _item.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _item.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            _item.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            _item.setJobInstructions(_tmpJobInstructions);
            // Each fully mapped Job is added in cursor order.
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

  // Returns LiveData of rows where deleted is not 1, propertyIndependent is 1 and published is not
  // 1. All three tests use the 1/0 integers the binds write. A row passes only if all three hold,
  // so a job with propertyIndependent true but published true is left out.
  @Override
  public LiveData<List<Job>> getIndependentJobList() {
    // No placeholders, so the statement is acquired with zero arguments and needs no binding.
    final String _sql = "SELECT * FROM job WHERE deleted <> 1 AND propertyIndependent = 1 AND published <> 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"job"}, false, new Callable<List<Job>>() {
      @Override
      public List<Job> call() throws Exception {
        // Executed on each rerun of this callable. The index lookups below fail the query if any
        // expected column is missing.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeletedLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedLocally");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalStepCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStepCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfJobInstructionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobInstructionsId");
          final int _cursorIndexOfDefaultPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPropertyId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
          final int _cursorIndexOfGeneralTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "generalTasks");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDefaultSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSettings");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCertificationPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "certificationPrograms");
          final int _cursorIndexOfPublishedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedTags");
          final int _cursorIndexOfPublishedVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedVersion");
          final int _cursorIndexOfPropertyIndependent = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyIndependent");
          final int _cursorIndexOfPublisherData = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherData");
          final int _cursorIndexOfInstructionsObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_objectId");
          final int _cursorIndexOfInstructionsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_updatedAt");
          final int _cursorIndexOfInstructionsCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_createdAt");
          final int _cursorIndexOfInstructionsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_user");
          final int _cursorIndexOfInstructionsSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions_steps");
          // An empty list is emitted when no row passes all three conditions.
          final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Job _item;
            final JobInstructions _tmpJobInstructions;
            // Embedded instructions follow the same rule: null only when all five columns are
            // NULL.
            if (_cursor.isNull(_cursorIndexOfInstructionsObjectId) && _cursor.isNull(_cursorIndexOfInstructionsUpdatedAt) && _cursor.isNull(_cursorIndexOfInstructionsCreatedAt) && _cursor.isNull(_cursorIndexOfInstructionsUser) && _cursor.isNull(_cursorIndexOfInstructionsSteps)) {
              _tmpJobInstructions = null;
            } else {
              _tmpJobInstructions = new JobInstructions();
              if (_cursor.isNull(_cursorIndexOfInstructionsObjectId)) {
                _tmpJobInstructions.objectId = null;
              } else {
                _tmpJobInstructions.objectId = _cursor.getString(_cursorIndexOfInstructionsObjectId);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfInstructionsUpdatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfInstructionsUpdatedAt);
              }
              _tmpJobInstructions.updatedAt = __converters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfInstructionsCreatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInstructionsCreatedAt);
              }
              _tmpJobInstructions.createdAt = __converters.fromTimestamp(_tmp_1);
              if (_cursor.isNull(_cursorIndexOfInstructionsUser)) {
                _tmpJobInstructions.user = null;
              } else {
                _tmpJobInstructions.user = _cursor.getString(_cursorIndexOfInstructionsUser);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfInstructionsSteps)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfInstructionsSteps);
              }
              _tmpJobInstructions.steps = __converters.deserializeJobStepFromJson(_tmp_2);
            }
            _item = new Job();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.setObjectId(null);
            } else {
              _item.setObjectId(_cursor.getString(_cursorIndexOfObjectId));
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_4));
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            _item.setDeleted(_tmpDeleted);
            final boolean _tmpDeletedLocally;
            _tmpDeletedLocally = _cursor.getInt(_cursorIndexOfDeletedLocally) != 0;
            _item.setDeletedLocally(_tmpDeletedLocally);
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalStepCount(_cursor.getInt(_cursorIndexOfTotalStepCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _item.setUser((String) null);
            } else {
              _item.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfJobInstructionsId)) {
              _item.setJobInstructionsId(null);
            } else {
              _item.setJobInstructionsId(_cursor.getString(_cursorIndexOfJobInstructionsId));
            }
            if (_cursor.isNull(_cursorIndexOfDefaultPropertyId)) {
              _item.setDefaultPropertyId(null);
            } else {
              _item.setDefaultPropertyId(_cursor.getString(_cursorIndexOfDefaultPropertyId));
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.setType(null);
            } else {
              _item.setType(_cursor.getString(_cursorIndexOfType));
            }
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _item.setJobDescription(null);
            } else {
              _item.setJobDescription(_cursor.getString(_cursorIndexOfJobDescription));
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGeneralTasks)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGeneralTasks);
            }
            _item.setGeneralTasks(__converters.deserializeStringArrayListFromJson(_tmp_5));
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.setPictureUrl(null);
            } else {
              _item.setPictureUrl(_cursor.getString(_cursorIndexOfPictureUrl));
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefaultSettings)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfDefaultSettings);
            }
            _item.setDefaultSettings(__converters.deserializeDefaultSettingsFromJson(_tmp_6));
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.setOwnerRole(null);
            } else {
              _item.setOwnerRole(_cursor.getString(_cursorIndexOfOwnerRole));
            }
            final boolean _tmpPublished;
            _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
            _item.setPublished(_tmpPublished);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCertificationPrograms)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCertificationPrograms);
            }
            _item.setCertificationPrograms(__converters.deserializeStringArrayListFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPublishedTags)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPublishedTags);
            }
            _item.setPublishedTags(__converters.deserializeStringArrayListFromJson(_tmp_8));
            _item.setPublishedVersion(_cursor.getInt(_cursorIndexOfPublishedVersion));
            final boolean _tmpPropertyIndependent;
            _tmpPropertyIndependent = _cursor.getInt(_cursorIndexOfPropertyIndependent) != 0;
            _item.setPropertyIndependent(_tmpPropertyIndependent);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPublisherData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPublisherData);
            }
            _item.setPublisherData(__converters.deserializeStringStringHashFromJson(_tmp_9));
            // Attaches the row's instructions, or null, before adding the Job.
            _item.setJobInstructions(_tmpJobInstructions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the callable is collected, since each rerun reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no classes: every converter this DAO uses comes from the Converters instance created
  // in the field above, so the database needs no converter instances supplied for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
