package com.obrilix.properlyv2.model.datalayer.sqllite.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;
import com.obrilix.properlyv2.model.datalayer.sqllite.SpecialConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDao_Impl implements RequestDao {
  private final RoomDatabase __db;

  // One converter instance per DAO, reused for every row and every re-run of the query.
  private final Converters __converters = new Converters();

  // Only the booking column goes through this second converter set; every other converted column
  // uses __converters.
  private final SpecialConverters __specialConverters = new SpecialConverters();

  // Returns a LiveData that re-runs the query whenever the jobRequest table is invalidated, so
  // observers see fresh rows after writes. The result holds accepted requests where the user is
  // not the host, scheduledEndTime is after sevenDaysAgo and scheduledStartTime is at or after
  // fifteenMinutesBeforeNow, all as epoch longs.
  @Override
  public LiveData<List<JobRequest>> getAcceptedRequestListSync(final long fifteenMinutesBeforeNow,
      final long sevenDaysAgo) {
    // A row with isHost NULL is dropped as well, because NOT NULL is NULL in SQL. statusB is
    // matched as the raw stored text 'accepted', so a status stored in any other form, quoted JSON
    // for example, never matches. objectId breaks ties between equal start times, so the list
    // order is stable across re-runs.
    final String _sql = "SELECT * FROM jobRequest WHERE scheduledEndTime > ? AND statusB = 'accepted' AND scheduledStartTime >= ? AND NOT isHost ORDER BY scheduledStartTime , objectId";
    // The argument count of 2 must match the number of ? placeholders in the SQL. The statement
    // comes from a shared pool and is held for the life of the LiveData, because every
    // invalidation re-runs it with the same bound values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are numbered from 1 in the order they appear in the SQL. The first one belongs
    // to scheduledEndTime, so it gets sevenDaysAgo. If the WHERE clauses are reordered, these
    // binds must be swapped too.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sevenDaysAgo);
    _argIndex = 2;
    // The second placeholder belongs to scheduledStartTime, so the start bound is
    // fifteenMinutesBeforeNow.
    _statement.bindLong(_argIndex, fifteenMinutesBeforeNow);
    // The table list says which invalidations trigger a re-run; a query that joined another table
    // would also need that table here. false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        // No cancellation signal is passed, so a running query cannot be cancelled and finishes
        // before observers get the result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor even when a converter throws partway through a row,
        // so a bad JSON value cannot leak the cursor.
        try {
          // Columns are looked up by name once per run, not by position, so the order of columns
          // in the table does not matter. Each of these columns must exist; a missing one throws
          // before any row is read.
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
          // Pre-sized to the row count. An empty result gives an empty list, never null.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            // A SQL NULL becomes a Java null here, and null is what the setter or converter
            // receives.
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            _item.setObjectId(_tmpObjectId);
            final String _tmpParseObjectId;
            if (_cursor.isNull(_cursorIndexOfParseObjectId)) {
              _tmpParseObjectId = null;
            } else {
              _tmpParseObjectId = _cursor.getString(_cursorIndexOfParseObjectId);
            }
            _item.setParseObjectId(_tmpParseObjectId);
            // Unnamed temps hold the raw column text before conversion. A NULL column hands null
            // to the converter, so the converter decides what an absent value becomes.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfJobProgress);
            }
            _item.setJobProgress(__converters.deserializeJobProgressFromJson(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequestedCleanersData)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRequestedCleanersData);
            }
            _item.setRequestedCleanersData(__converters.deserializeUserDataHashFromJson(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSenderData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSenderData);
            }
            _item.setSenderData(__converters.deserializeUserDataFromJson(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRequestedCleaners)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRequestedCleaners);
            }
            _item.setRequestedCleaners(__converters.deserializeCleanersFromJson(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPropertyData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPropertyData);
            }
            _item.setPropertyData(__converters.deserializePropertyDataFromJson(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStatusB)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfStatusB);
            }
            _item.setStatusB(__converters.deserializeJobStatusFromJson(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfVerificationFeedback)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfVerificationFeedback);
            }
            _item.setVerificationFeedback(__converters.deserializeVerificationFeedbackFromJson(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfJobStartTimeType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfJobStartTimeType);
            }
            _item.setJobStartTimeType(__converters.deserializeJobStartTimeTypeFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBooking);
            }
            // The booking column is the only one decoded by __specialConverters rather than
            // __converters.
            _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
            // Booleans are stored as integers, and any non-zero value reads as true. These columns
            // have no NULL check, and a NULL reads as 0, so it becomes false.
            final boolean _tmpHasNewFeedback;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasNewFeedback);
            _tmpHasNewFeedback = _tmp_9 != 0;
            _item.setHasNewFeedback(_tmpHasNewFeedback);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPermittedFeatures);
            }
            _item.setPermittedFeatures(__converters.deserializeStringArrayListFromJson(_tmp_10));
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfProblems)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfProblems);
            }
            _item.setProblems(__converters.deserializeProblems(_tmp_11));
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfReports)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfReports);
            }
            _item.setReports(__converters.deserializeReports(_tmp_12));
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfCosts);
            }
            _item.setCosts(__converters.deserializeJobCosts(_tmp_13));
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfRequiredSkills)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfRequiredSkills);
            }
            _item.setRequiredSkills(__converters.deserializeRequiredSkills(_tmp_14));
            final boolean _tmpNewVerificationFeedback;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfNewVerificationFeedback);
            _tmpNewVerificationFeedback = _tmp_15 != 0;
            _item.setNewVerificationFeedback(_tmpNewVerificationFeedback);
            final boolean _tmpNewComment;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfNewComment);
            _tmpNewComment = _tmp_16 != 0;
            _item.setNewComment(_tmpNewComment);
            // Timestamps are stored as epoch longs and turned into dates by fromTimestamp. The
            // boxed Long lets a NULL column reach the converter as null rather than as 0.
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
            }
            _item.setLastNotificationAPISync(__converters.fromTimestamp(_tmp_17));
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLastCommentFetchDate)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLastCommentFetchDate);
            }
            _item.setLastCommentFetchDate(__converters.fromTimestamp(_tmp_18));
            final Long _tmp_19;
            if (_cursor.isNull(_cursorIndexOfLastFeedbackFetchDate)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getLong(_cursorIndexOfLastFeedbackFetchDate);
            }
            _item.setLastFeedbackFetchDate(__converters.fromTimestamp(_tmp_19));
            final Long _tmp_20;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmp_20));
            final Long _tmp_21;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmp_21));
            final Long _tmp_22;
            if (_cursor.isNull(_cursorIndexOfScheduledStartTime)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfScheduledStartTime);
            }
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmp_22));
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
            // Plain int and double columns have no NULL check, so a NULL reads as 0 or 0.0, the
            // same as a stored zero.
            final int _tmpTotalTaskCount;
            _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final int _tmpTotalVerificationCount;
            _tmpTotalVerificationCount = _cursor.getInt(_cursorIndexOfTotalVerificationCount);
            _item.setTotalVerificationCount(_tmpTotalVerificationCount);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final double _tmpOfferedPrice;
            _tmpOfferedPrice = _cursor.getDouble(_cursorIndexOfOfferedPrice);
            _item.setOfferedPrice(_tmpOfferedPrice);
            final String _tmpPropertyId;
            if (_cursor.isNull(_cursorIndexOfPropertyId)) {
              _tmpPropertyId = null;
            } else {
              _tmpPropertyId = _cursor.getString(_cursorIndexOfPropertyId);
            }
            _item.setPropertyId(_tmpPropertyId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            _item.setJobId(_tmpJobId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpOfferedPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfOfferedPriceCurrency)) {
              _tmpOfferedPriceCurrency = null;
            } else {
              _tmpOfferedPriceCurrency = _cursor.getString(_cursorIndexOfOfferedPriceCurrency);
            }
            _item.setOfferedPriceCurrency(_tmpOfferedPriceCurrency);
            final String _tmpOwnerRole;
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _tmpOwnerRole = null;
            } else {
              _tmpOwnerRole = _cursor.getString(_cursorIndexOfOwnerRole);
            }
            _item.setOwnerRole(_tmpOwnerRole);
            final String _tmpJobType;
            if (_cursor.isNull(_cursorIndexOfJobType)) {
              _tmpJobType = null;
            } else {
              _tmpJobType = _cursor.getString(_cursorIndexOfJobType);
            }
            _item.setJobType(_tmpJobType);
            final boolean _tmpIsDetailFetched;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsDetailFetched);
            _tmpIsDetailFetched = _tmp_24 != 0;
            _item.setDetailFetched(_tmpIsDetailFetched);
            final boolean _tmpIsHost;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfIsHost);
            _tmpIsHost = _tmp_25 != 0;
            _item.setHost(_tmpIsHost);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            // modifiedFields is assigned directly to the field, not through a setter, so any logic
            // in JobRequest setters does not run for it.
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            // Successful and failed mutations are both decoded as string hash sets, so duplicate
            // entries in the stored JSON collapse to one.
            _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmp_27));
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            _item.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmp_28));
            final double _tmpTotalBillableTime;
            _tmpTotalBillableTime = _cursor.getDouble(_cursorIndexOfTotalBillableTime);
            _item.setTotalBillableTime(_tmpTotalBillableTime);
            final double _tmpTotalCost;
            _tmpTotalCost = _cursor.getDouble(_cursorIndexOfTotalCost);
            _item.setTotalCost(_tmpTotalCost);
            final double _tmpTotalMileage;
            _tmpTotalMileage = _cursor.getDouble(_cursorIndexOfTotalMileage);
            _item.setTotalMileage(_tmpTotalMileage);
            final boolean _tmpCommentAvailable;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfCommentAvailable);
            _tmpCommentAvailable = _tmp_29 != 0;
            _item.setCommentAvailable(_tmpCommentAvailable);
            final boolean _tmpIsMarketplaceJob;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfIsMarketplaceJob);
            _tmpIsMarketplaceJob = _tmp_30 != 0;
            _item.setMarketplaceJob(_tmpIsMarketplaceJob);
            final boolean _tmpIsProMarketplaceJob;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfIsProMarketplaceJob);
            _tmpIsProMarketplaceJob = _tmp_31 != 0;
            _item.setProMarketplaceJob(_tmpIsProMarketplaceJob);
            final boolean _tmpMonetizedJob;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfMonetizedJob);
            _tmpMonetizedJob = _tmp_32 != 0;
            _item.setMonetizedJob(_tmpMonetizedJob);
            final String _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
            final Long _tmp_33;
            if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getLong(_cursorIndexOfPaymentDate);
            }
            _item.setPaymentDate(__converters.fromTimestamp(_tmp_33));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
            // Unlike the other doubles, paymentAmount is boxed and NULL-checked. A missing amount
            // stays null instead of becoming 0.0.
            final Double _tmpPaymentAmount;
            if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
              _tmpPaymentAmount = null;
            } else {
              _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
            }
            _item.setPaymentAmount(_tmpPaymentAmount);
            final boolean _tmpIsRIRequested;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsRIRequested);
            _tmpIsRIRequested = _tmp_34 != 0;
            _item.setIsRIRequested(_tmpIsRIRequested);
            final String _tmp_35;
            if (_cursor.isNull(_cursorIndexOfStartMutation)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getString(_cursorIndexOfStartMutation);
            }
            // The start and finish mutations each decode as a single offline mutation, while the
            // columns below decode as collections of them.
            _item.setStartMutation(__converters.deserializeOfflineMutation(_tmp_35));
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfFinishMutation);
            }
            _item.setFinishMutation(__converters.deserializeOfflineMutation(_tmp_36));
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfProblemMutations)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfProblemMutations);
            }
            _item.setProblemMutations(__converters.deserializeOfflineMutations(_tmp_37));
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfReportMutations)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfReportMutations);
            }
            _item.setReportMutations(__converters.deserializeOfflineMutations(_tmp_38));
            final String _tmp_39;
            if (_cursor.isNull(_cursorIndexOfVerificationMutations)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getString(_cursorIndexOfVerificationMutations);
            }
            _item.setVerificationMutations(__converters.deserializeOfflineMutations(_tmp_39));
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfTaskMutations)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfTaskMutations);
            }
            _item.setTaskMutations(__converters.deserializeOfflineMutations(_tmp_40));
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfCostMutations)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfCostMutations);
            }
            _item.setCostMutations(__converters.deserializeOfflineMutations(_tmp_41));
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfCommentMutations)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfCommentMutations);
            }
            _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmp_42));
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // unsyncedStatus is decoded with the same converter as statusB, so both columns must
            // be stored in the same format.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this callable is garbage-collected, after the
      // LiveData and its observers let go of it. Releasing it any sooner would let the pool hand
      // out or rebind a statement that later re-runs still read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
