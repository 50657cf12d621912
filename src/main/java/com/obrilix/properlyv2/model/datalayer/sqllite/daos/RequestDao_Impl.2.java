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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;
import com.obrilix.properlyv2.model.datalayer.sqllite.SpecialConverters;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the jobRequest table. Every write runs in its own transaction on the shared
 * database, and the single read returns LiveData that re-runs its query whenever that table
 * changes. Column values pass through the Converters and SpecialConverters instances held here.
 * Each column name read below must exist in the table, or the read throws.
 */
public final class RequestDao_Impl implements RequestDao {

  private final Converters __converters = new Converters();

  private final SpecialConverters __specialConverters = new SpecialConverters();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobRequest> __insertionAdapterOfJobRequest;

  private final EntityDeletionOrUpdateAdapter<JobRequest> __updateAdapterOfJobRequest;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Inserts the whole list in one transaction, so either every element is written or, if any
   * insert throws, none are. An empty list commits a transaction that writes nothing.
   */
  @Override
  public void insertAll(final List<JobRequest> requests) {
    // Throws if a suspending transaction is open on this database but this thread is not inside
    // it. The check runs before any transaction is started here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobRequest.insert(requests);
      // Marking success is the last step in the try. An exception from the adapter skips it, and
      // endTransaction then rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, and commits only when setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Single-row insert in its own transaction. Conflict handling is whatever the insertion adapter
   * defines, and insertAll and updateJobRequest share it.
   */
  @Override
  public void insert(final JobRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobRequest.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Goes through the insertion adapter rather than the update adapter, so it behaves exactly like
   * insert, including for a row whose key already exists. Contrast with update below.
   */
  @Override
  public void updateJobRequest(final JobRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobRequest.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to this one entity. handle returns the number of affected rows,
   * which is dropped here, so a call that matches no row returns normally.
   */
  @Override
  public void update(final JobRequest jobRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfJobRequest.handle(jobRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared prepared statement inside a transaction. The statement is acquired before the
   * transaction begins and released in the finally block after it ends, so it is never left
   * acquired, even when execution throws.
   */
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  /**
   * Returns LiveData, not a row. Nothing is queried until it is observed, and the query re-runs
   * each time the jobRequest table is invalidated. It emits null when no row matches.
   */
  @Override
  public LiveData<JobRequest> getRequestSync(final String objectId) {
    final String _sql = "SELECT * FROM jobRequest WHERE objectId = ? LIMIT 1";
    // One bind argument, for the single placeholder. The statement is bound once here and reused
    // by every re-run of the query below, so it is not released when call returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null objectId is bound as SQL NULL. In SQLite "objectId = NULL" is never true, so a null
    // id always yields a null emission rather than a row with a null key.
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    // Only jobRequest is observed, so writes to other tables never trigger a re-query. The false
    // argument runs the callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<JobRequest>() {
      @Override
      public JobRequest call() throws Exception {
        // No cancellation signal is passed, so a query that has started runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name on every run. A column missing from the result throws
          // instead of reading the wrong slot, so renaming a column means changing the matching
          // name here.
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfParseObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "parseObjectId");
          final int _cursorIndexOfJobProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobProgress");
          final int _cursorIndexOfRequestedCleanersData = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedCleanersData");
          final int _cursorIndexOfSenderData = CursorUtil.getColumnIndexOrThrow(_cursor, "senderData");
          final int _cursorIndexOfRequestedCleaners = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedCleaners");
          final int _cursorIndexOfPropertyData = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyData");
          final int _cursorIndexOfStatusB = CursorUtil.getColumnIndexOrThrow(_cursor, "statusB");
          final int _cursorIndexOfVerificationFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationFeedback");
          final int _cursorIndexOfJobStartTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "jobStartTimeType");
          final int _cursorIndexOfBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "booking");
          final int _cursorIndexOfHasNewFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewFeedback");
          final int _cursorIndexOfPermittedFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "permittedFeatures");
          final int _cursorIndexOfProblems = CursorUtil.getColumnIndexOrThrow(_cursor, "problems");
          final int _cursorIndexOfReports = CursorUtil.getColumnIndexOrThrow(_cursor, "reports");
          final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
          final int _cursorIndexOfRequiredSkills = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredSkills");
          final int _cursorIndexOfNewVerificationFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "newVerificationFeedback");
          final int _cursorIndexOfNewComment = CursorUtil.getColumnIndexOrThrow(_cursor, "newComment");
          final int _cursorIndexOfLastNotificationAPISync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotificationAPISync");
          final int _cursorIndexOfLastCommentFetchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCommentFetchDate");
          final int _cursorIndexOfLastFeedbackFetchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFeedbackFetchDate");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfScheduledStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledStartTime");
          final int _cursorIndexOfScheduledEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledEndTime");
          final int _cursorIndexOfTotalTaskCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaskCount");
          final int _cursorIndexOfTotalVerificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVerificationCount");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfOfferedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredPrice");
          final int _cursorIndexOfPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOfferedPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredPriceCurrency");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfJobType = CursorUtil.getColumnIndexOrThrow(_cursor, "jobType");
          final int _cursorIndexOfIsDetailFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetailFetched");
          final int _cursorIndexOfIsHost = CursorUtil.getColumnIndexOrThrow(_cursor, "isHost");
          final int _cursorIndexOfModifiedFields = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedFields");
          final int _cursorIndexOfSuccessfulMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulMutations");
          final int _cursorIndexOfFailedMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "failedMutations");
          final int _cursorIndexOfTotalBillableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBillableTime");
          final int _cursorIndexOfTotalCost = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCost");
          final int _cursorIndexOfTotalMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMileage");
          final int _cursorIndexOfCommentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "commentAvailable");
          final int _cursorIndexOfIsMarketplaceJob = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketplaceJob");
          final int _cursorIndexOfIsProMarketplaceJob = CursorUtil.getColumnIndexOrThrow(_cursor, "isProMarketplaceJob");
          final int _cursorIndexOfMonetizedJob = CursorUtil.getColumnIndexOrThrow(_cursor, "monetizedJob");
          final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
          final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentDate");
          final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
          final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
          final int _cursorIndexOfIsRIRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "isRIRequested");
          final int _cursorIndexOfStartMutation = CursorUtil.getColumnIndexOrThrow(_cursor, "startMutation");
          final int _cursorIndexOfFinishMutation = CursorUtil.getColumnIndexOrThrow(_cursor, "finishMutation");
          final int _cursorIndexOfProblemMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "problemMutations");
          final int _cursorIndexOfReportMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "reportMutations");
          final int _cursorIndexOfVerificationMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationMutations");
          final int _cursorIndexOfTaskMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMutations");
          final int _cursorIndexOfCostMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "costMutations");
          final int _cursorIndexOfCommentMutations = CursorUtil.getColumnIndexOrThrow(_cursor, "commentMutations");
          final int _cursorIndexOfUnsyncedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "unsyncedStatus");
          final JobRequest _result;
          // LIMIT 1 gives at most one row. If several rows share an objectId, which one comes back
          // is not fixed, because the query has no ORDER BY.
          if (_cursor.moveToFirst()) {
            _result = new JobRequest();
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            _result.setObjectId(_tmpObjectId);
            final String _tmpParseObjectId;
            if (_cursor.isNull(_cursorIndexOfParseObjectId)) {
              _tmpParseObjectId = null;
            } else {
              _tmpParseObjectId = _cursor.getString(_cursorIndexOfParseObjectId);
            }
            _result.setParseObjectId(_tmpParseObjectId);
            // Nullable text columns are read only after an isNull check. The converters receive
            // null for a NULL column and decide what that becomes on the entity.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfJobProgress);
            }
            _result.setJobProgress(__converters.deserializeJobProgressFromJson(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequestedCleanersData)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRequestedCleanersData);
            }
            _result.setRequestedCleanersData(__converters.deserializeUserDataHashFromJson(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSenderData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSenderData);
            }
            _result.setSenderData(__converters.deserializeUserDataFromJson(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRequestedCleaners)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRequestedCleaners);
            }
            _result.setRequestedCleaners(__converters.deserializeCleanersFromJson(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPropertyData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPropertyData);
            }
            _result.setPropertyData(__converters.deserializePropertyDataFromJson(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStatusB)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStatusB);
            }
            _result.setStatusB(__converters.deserializeJobStatusFromJson(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfVerificationFeedback)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfVerificationFeedback);
            }
            _result.setVerificationFeedback(__converters.deserializeVerificationFeedbackFromJson(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfJobStartTimeType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfJobStartTimeType);
            }
            _result.setJobStartTimeType(__converters.deserializeJobStartTimeTypeFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBooking);
            }
            // booking goes through SpecialConverters. The other serialized columns here use
            // Converters.
            _result.setBooking(__specialConverters.deserializeBooking(_tmp_8));
            // Booleans are stored as integers. 0 reads as false, and any other value, for example
            // 2 or -1, reads as true. Unlike the nullable columns, these have no isNull check.
            final boolean _tmpHasNewFeedback;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasNewFeedback);
            _tmpHasNewFeedback = _tmp_9 != 0;
            _result.setHasNewFeedback(_tmpHasNewFeedback);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPermittedFeatures);
            }
            _result.setPermittedFeatures(__converters.deserializeStringArrayListFromJson(_tmp_10));
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfProblems)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfProblems);
            }
            _result.setProblems(__converters.deserializeProblems(_tmp_11));
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfReports)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfReports);
            }
            _result.setReports(__converters.deserializeReports(_tmp_12));
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfCosts);
            }
            _result.setCosts(__converters.deserializeJobCosts(_tmp_13));
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfRequiredSkills)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfRequiredSkills);
            }
            _result.setRequiredSkills(__converters.deserializeRequiredSkills(_tmp_14));
            final boolean _tmpNewVerificationFeedback;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfNewVerificationFeedback);
            _tmpNewVerificationFeedback = _tmp_15 != 0;
            _result.setNewVerificationFeedback(_tmpNewVerificationFeedback);
            final boolean _tmpNewComment;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfNewComment);
            _tmpNewComment = _tmp_16 != 0;
            _result.setNewComment(_tmpNewComment);
            // Timestamps are read as nullable Long, so a NULL column reaches fromTimestamp as null
            // rather than as 0.
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
            }
            _result.setLastNotificationAPISync(__converters.fromTimestamp(_tmp_17));
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastCommentFetchDate)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastCommentFetchDate);
            }
            _result.setLastCommentFetchDate(__converters.fromTimestamp(_tmp_18));
            final Long _tmp_19;
            if (_cursor.isNull(_cursorIndexOfLastFeedbackFetchDate)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getLong(_cursorIndexOfLastFeedbackFetchDate);
            }
            _result.setLastFeedbackFetchDate(__converters.fromTimestamp(_tmp_19));
            final Long _tmp_20;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(__converters.fromTimestamp(_tmp_20));
            final Long _tmp_21;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(__converters.fromTimestamp(_tmp_21));
            final Long _tmp_22;
            if (_cursor.isNull(_cursorIndexOfScheduledStartTime)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfScheduledStartTime);
            }
            _result.setScheduledStartTime(__converters.fromTimestamp(_tmp_22));
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            _result.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
            // Counts, duration and offered price are read straight into primitives, with no isNull
            // check.
            final int _tmpTotalTaskCount;
            _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            _result.setTotalTaskCount(_tmpTotalTaskCount);
            final int _tmpTotalVerificationCount;
            _tmpTotalVerificationCount = _cursor.getInt(_cursorIndexOfTotalVerificationCount);
            _result.setTotalVerificationCount(_tmpTotalVerificationCount);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final double _tmpOfferedPrice;
            _tmpOfferedPrice = _cursor.getDouble(_cursorIndexOfOfferedPrice);
            _result.setOfferedPrice(_tmpOfferedPrice);
            final String _tmpPropertyId;
            if (_cursor.isNull(_cursorIndexOfPropertyId)) {
              _tmpPropertyId = null;
            } else {
              _tmpPropertyId = _cursor.getString(_cursorIndexOfPropertyId);
            }
            _result.setPropertyId(_tmpPropertyId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _result.setNote(_tmpNote);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            _result.setJobId(_tmpJobId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpOfferedPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfOfferedPriceCurrency)) {
              _tmpOfferedPriceCurrency = null;
            } else {
              _tmpOfferedPriceCurrency = _cursor.getString(_cursorIndexOfOfferedPriceCurrency);
            }
            _result.setOfferedPriceCurrency(_tmpOfferedPriceCurrency);
            final String _tmpOwnerRole;
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _tmpOwnerRole = null;
            } else {
              _tmpOwnerRole = _cursor.getString(_cursorIndexOfOwnerRole);
            }
            _result.setOwnerRole(_tmpOwnerRole);
            final String _tmpJobType;
            if (_cursor.isNull(_cursorIndexOfJobType)) {
              _tmpJobType = null;
            } else {
              _tmpJobType = _cursor.getString(_cursorIndexOfJobType);
            }
            _result.setJobType(_tmpJobType);
            final boolean _tmpIsDetailFetched;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsDetailFetched);
            _tmpIsDetailFetched = _tmp_24 != 0;
            _result.setDetailFetched(_tmpIsDetailFetched);
            final boolean _tmpIsHost;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfIsHost);
            _tmpIsHost = _tmp_25 != 0;
            _result.setHost(_tmpIsHost);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            // modifiedFields is written to the field directly, not through a setter.
            _result.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            _result.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmp_27));
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            _result.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmp_28));
            final double _tmpTotalBillableTime;
            _tmpTotalBillableTime = _cursor.getDouble(_cursorIndexOfTotalBillableTime);
            _result.setTotalBillableTime(_tmpTotalBillableTime);
            final double _tmpTotalCost;
            _tmpTotalCost = _cursor.getDouble(_cursorIndexOfTotalCost);
            _result.setTotalCost(_tmpTotalCost);
            final double _tmpTotalMileage;
            _tmpTotalMileage = _cursor.getDouble(_cursorIndexOfTotalMileage);
            _result.setTotalMileage(_tmpTotalMileage);
            final boolean _tmpCommentAvailable;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfCommentAvailable);
            _tmpCommentAvailable = _tmp_29 != 0;
            _result.setCommentAvailable(_tmpCommentAvailable);
            final boolean _tmpIsMarketplaceJob;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfIsMarketplaceJob);
            _tmpIsMarketplaceJob = _tmp_30 != 0;
            _result.setMarketplaceJob(_tmpIsMarketplaceJob);
            final boolean _tmpIsProMarketplaceJob;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfIsProMarketplaceJob);
            _tmpIsProMarketplaceJob = _tmp_31 != 0;
            _result.setProMarketplaceJob(_tmpIsProMarketplaceJob);
            final boolean _tmpMonetizedJob;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfMonetizedJob);
            _tmpMonetizedJob = _tmp_32 != 0;
            _result.setMonetizedJob(_tmpMonetizedJob);
            final String _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
            }
            _result.setPaymentId(_tmpPaymentId);
            final Long _tmp_33;
            if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getLong(_cursorIndexOfPaymentDate);
            }
            _result.setPaymentDate(__converters.fromTimestamp(_tmp_33));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _result.setPaymentStatus(_tmpPaymentStatus);
            // paymentAmount is the one decimal column read as a boxed Double, so a NULL amount
            // stays null. offeredPrice, totalBillableTime, totalCost and totalMileage come back as
            // plain doubles.
            final Double _tmpPaymentAmount;
            if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
              _tmpPaymentAmount = null;
            } else {
              _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
            }
            _result.setPaymentAmount(_tmpPaymentAmount);
            final boolean _tmpIsRIRequested;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsRIRequested);
            _tmpIsRIRequested = _tmp_34 != 0;
            _result.setIsRIRequested(_tmpIsRIRequested);
            final String _tmp_35;
            if (_cursor.isNull(_cursorIndexOfStartMutation)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getString(_cursorIndexOfStartMutation);
            }
            _result.setStartMutation(__converters.deserializeOfflineMutation(_tmp_35));
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfFinishMutation);
            }
            _result.setFinishMutation(__converters.deserializeOfflineMutation(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfProblemMutations)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfProblemMutations);
            }
            _result.setProblemMutations(__converters.deserializeOfflineMutations(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfReportMutations)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfReportMutations);
            }
            _result.setReportMutations(__converters.deserializeOfflineMutations(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfVerificationMutations)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfVerificationMutations);
            }
            _result.setVerificationMutations(__converters.deserializeOfflineMutations(_tmp_39));
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfTaskMutations)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfTaskMutations);
            }
            _result.setTaskMutations(__converters.deserializeOfflineMutations(_tmp_40));
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfCostMutations)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfCostMutations);
            }
            _result.setCostMutations(__converters.deserializeOfflineMutations(_tmp_41));
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfCommentMutations)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfCommentMutations);
            }
            _result.setCommentMutations(__converters.deserializeOfflineMutations(_tmp_42));
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // unsyncedStatus uses the same job-status converter as statusB, so both columns must
            // hold the same encoding.
            _result.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
          } else {
            // With no matching row, the LiveData emits null, not an empty entity.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so that a converter that throws does not leak the cursor. The
          // exception still propagates out of call.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement goes back to its pool only when this callable is finalized. It
        // therefore stays held for as long as the LiveData that owns the callable is reachable.
        _statement.release();
      }
    });
  }

}
