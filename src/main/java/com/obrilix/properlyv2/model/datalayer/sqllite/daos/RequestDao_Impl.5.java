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

// Room DAO implementation for job requests: maps each row's columns onto a JobRequest object.
public final class RequestDao_Impl implements RequestDao {
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  private final SpecialConverters __specialConverters = new SpecialConverters();

  @Override
  public LiveData<List<JobRequest>> getNewRequestListSync(final long sevenDaysAgo) {
    // Only rows matching all three conditions are returned. scheduledEndTime must be strictly
    // greater than the bound, so a NULL end time never matches. statusB must equal one of three
    // literals, compared against the raw stored text. isHost must be false; a NULL isHost makes
    // NOT isHost NULL too, so that row is dropped as well.
    final String _sql = "SELECT * FROM jobRequest WHERE scheduledEndTime > ? AND (statusB = 'pending' OR statusB = 'pendingChanges' OR statusB = 'viewed') AND NOT isHost ORDER BY scheduledStartTime,objectId";
    // The argument count of 1 must match the number of ? placeholders in the SQL. Add a
    // placeholder and this count must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    // The value is compared directly with the stored long in scheduledEndTime. Callers must pass
    // it in the same unit that fromTimestamp reads back; there is no conversion here.
    _statement.bindLong(_argIndex, sevenDaysAgo);
    // The callable is re-run whenever the jobRequest table is invalidated while the LiveData is
    // observed. A write to any other table does not refresh this list, even if JobRequest fields
    // conceptually depend on it. The same _statement is reused on every re-run, so it is not
    // released inside call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        // No cancellation signal is passed, so a running query always reads to the end once
        // started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run, outside the row loop, because SELECT
          // * gives no fixed column order. If a column is renamed or dropped,
          // getColumnIndexOrThrow throws for the whole query instead of leaving that field at its
          // default.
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
          final int _cursorIndexOfDetailFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetailFetched");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "isHost");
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
          // The list is sized from the row count up front. No matching rows yield an empty list,
          // never null.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one and
          // the loop ends after the last.
          while (_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            // Nullable text columns are checked with isNull first, so a NULL column becomes a null
            // field value rather than depending on how getString handles NULL.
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfJobProgress);
            }
            // For JSON-backed columns a NULL column reaches the converter as null. Each converter
            // then decides what the field gets for a missing value.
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
            // statusB is parsed with the job-status converter, but the WHERE clause above compares
            // its raw text. The stored text for pending, pendingChanges and viewed must therefore
            // be exactly those words, or those rows never appear here.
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
            // booking is the one column read through SpecialConverters rather than Converters.
            _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
            // Boolean columns are stored as integers and read without a null check. Any nonzero
            // value becomes true, not just 1.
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
            // Timestamp columns are read as a boxed Long so a NULL stays null before it reaches
            // fromTimestamp, instead of turning into 0.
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
            // The count and duration columns are plain ints, read with no null check.
            final int _tmpTotalTaskCount;
            _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final int _tmpTotalVerificationCount;
            _tmpTotalVerificationCount = _cursor.getInt(_cursorIndexOfTotalVerificationCount);
            _item.setTotalVerificationCount(_tmpTotalVerificationCount);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            // offeredPrice is a primitive double, read with no null check. Contrast paymentAmount
            // below, which keeps NULL as null.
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
            final boolean _tmpDetailFetched;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfDetailFetched);
            _tmpDetailFetched = _tmp_24 != 0;
            _item.setDetailFetched(_tmpDetailFetched);
            final boolean _tmpHost;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHost);
            _tmpHost = _tmp_25 != 0;
            _item.setHost(_tmpHost);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            // modifiedFields is written straight to the field rather than through a setter.
            // Renaming or hiding that field breaks this line, and no setter logic runs for it.
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            // successfulMutations and failedMutations use the same string-set converter, so both
            // columns must hold the same JSON shape.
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
            // paymentDate follows the same nullable-timestamp path as the other date columns.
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
            // paymentAmount is the only numeric column read as a boxed Double behind an isNull
            // check. A job without a payment amount keeps null here, not 0.0.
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
            // startMutation and finishMutation each hold a single offline mutation and use
            // deserializeOfflineMutation. The per-kind mutation columns below hold lists and use
            // deserializeOfflineMutations; swapping the two converters would misread the JSON.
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
            // unsyncedStatus is parsed with the same converter as statusB, so both columns share
            // one stored format.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
            // The item is added only after every column has been read. If a converter throws
            // partway through a row, that row and all later rows are lost for this run, and the
            // exception leaves call().
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter throws, so each re-run
          // releases its cursor before the next one opens.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
