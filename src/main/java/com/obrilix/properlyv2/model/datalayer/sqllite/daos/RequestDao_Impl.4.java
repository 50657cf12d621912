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

/**
 * Room-backed implementation of RequestDao. Every column of jobRequest is read back by name, so
 * the entity, the table and these reads must stay in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDao_Impl implements RequestDao {
  // Used both to run the query and to reach the invalidation tracker that re-runs it after writes.
  private final RoomDatabase __db;

  // Each DAO instance has its own converter objects. Every JSON and timestamp column except
  // booking is decoded through this one.
  private final Converters __converters = new Converters();

  // Only the booking column goes through this converter.
  private final SpecialConverters __specialConverters = new SpecialConverters();

  // Loads the history of job requests and maps each database row back into a JobRequest.
  @Override
  public LiveData<List<JobRequest>> getHistoryRequestListSync(final long sevenDaysAgo) {
    // A row qualifies if its status is in the listed set or its scheduledEndTime is before the
    // bound, and isHost is false. The parentheses matter: without them AND binds tighter than OR,
    // and the isHost test would apply only to the time clause. A NULL scheduledEndTime makes the
    // time test NULL, so that row can qualify only through its status. A NULL isHost makes NOT
    // isHost NULL, so that row is always left out. The status test compares the raw column text,
    // so a row matches only when its stored statusB text equals one of these literals exactly.
    // Rows are ordered newest start first, and objectId breaks ties between equal start times so
    // the order stays stable.
    final String _sql = "SELECT * FROM jobRequest WHERE (statusB ='finished' OR statusB ='canceledByCleaner' OR statusB ='canceledByHost' OR statusB ='declined' OR statusB = 'acceptedByOtherCleaner' OR scheduledEndTime < ?) AND NOT isHost ORDER BY  scheduledStartTime DESC, objectId";
    // The argument count of 1 must match the single '?' in the SQL. The statement comes from a
    // shared pool and goes back to it only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    // The bound is compared directly with stored scheduledEndTime values, so it must use the same
    // unit and epoch as those stored longs.
    _statement.bindLong(_argIndex, sevenDaysAgo);
    // The LiveData re-runs call() whenever the jobRequest table is invalidated by a write. Each
    // run reuses the same bound statement, which is why it is not released after the first run.
    // Passing false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        // The result is not copied into memory first, and no cancellation signal is passed, so a
        // run cannot be cancelled partway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per run, before the loop. A renamed or missing
          // column throws IllegalArgumentException here, so the query fails instead of reading the
          // wrong column.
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
          // Presized to the row count. When no rows match, the result is an empty list, not null.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one.
          while(_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            // Nullable text columns are checked for NULL first, so a NULL value reaches the setter
            // as null.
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
            // JSON-backed columns pass their raw text to a converter, and a NULL column passes
            // null.
            final String _tmpJsonProgress;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmpJsonProgress = null;
            } else {
              _tmpJsonProgress = _cursor.getString(_cursorIndexOfJobProgress);
            }
            _item.setJobProgress(__converters.deserializeJobProgressFromJson(_tmpJsonProgress));
            final String _tmpJsonCleaners;
            if (_cursor.isNull(_cursorIndexOfRequestedCleanersData)) {
              _tmpJsonCleaners = null;
            } else {
              _tmpJsonCleaners = _cursor.getString(_cursorIndexOfRequestedCleanersData);
            }
            _item.setRequestedCleanersData(__converters.deserializeUserDataHashFromJson(_tmpJsonCleaners));
            final String _tmpJsonSender;
            if (_cursor.isNull(_cursorIndexOfSenderData)) {
              _tmpJsonSender = null;
            } else {
              _tmpJsonSender = _cursor.getString(_cursorIndexOfSenderData);
            }
            _item.setSenderData(__converters.deserializeUserDataFromJson(_tmpJsonSender));
            final String _tmpJsonCleanerList;
            if (_cursor.isNull(_cursorIndexOfRequestedCleaners)) {
              _tmpJsonCleanerList = null;
            } else {
              _tmpJsonCleanerList = _cursor.getString(_cursorIndexOfRequestedCleaners);
            }
            _item.setRequestedCleaners(__converters.deserializeCleanersFromJson(_tmpJsonCleanerList));
            final String _tmpJsonProperty;
            if (_cursor.isNull(_cursorIndexOfPropertyData)) {
              _tmpJsonProperty = null;
            } else {
              _tmpJsonProperty = _cursor.getString(_cursorIndexOfPropertyData);
            }
            _item.setPropertyData(__converters.deserializePropertyDataFromJson(_tmpJsonProperty));
            final String _tmpJsonStatus;
            if (_cursor.isNull(_cursorIndexOfStatusB)) {
              _tmpJsonStatus = null;
            } else {
              _tmpJsonStatus = _cursor.getString(_cursorIndexOfStatusB);
            }
            // Decoded from the same column the WHERE clause filters on as raw text. The stored
            // form has to satisfy both.
            _item.setStatusB(__converters.deserializeJobStatusFromJson(_tmpJsonStatus));
            final String _tmpJsonFeedback;
            if (_cursor.isNull(_cursorIndexOfVerificationFeedback)) {
              _tmpJsonFeedback = null;
            } else {
              _tmpJsonFeedback = _cursor.getString(_cursorIndexOfVerificationFeedback);
            }
            _item.setVerificationFeedback(__converters.deserializeVerificationFeedbackFromJson(_tmpJsonFeedback));
            final String _tmpJsonJobStartTimeType;
            if (_cursor.isNull(_cursorIndexOfJobStartTimeType)) {
              _tmpJsonJobStartTimeType = null;
            } else {
              _tmpJsonJobStartTimeType = _cursor.getString(_cursorIndexOfJobStartTimeType);
            }
            _item.setJobStartTimeType(__converters.deserializeJobStartTimeTypeFromJson(_tmpJsonJobStartTimeType));
            final String _tmpJsonBooking;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmpJsonBooking = null;
            } else {
              _tmpJsonBooking = _cursor.getString(_cursorIndexOfBooking);
            }
            // Booking is the only column decoded by the special converter.
            _item.setBooking(__specialConverters.deserializeBooking(_tmpJsonBooking));
            final boolean _tmpHasNewFeedback;
            // Booleans are stored as integers: any nonzero value is true. There is no NULL check
            // here, so a NULL reads as 0 and becomes false.
            _tmpHasNewFeedback = _cursor.getInt(_cursorIndexOfHasNewFeedback) != 0;
            _item.setHasNewFeedback(_tmpHasNewFeedback);
            final String _tmpJsonPermittedFeatures;
            if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
              _tmpJsonPermittedFeatures = null;
            } else {
              _tmpJsonPermittedFeatures = _cursor.getString(_cursorIndexOfPermittedFeatures);
            }
            _item.setPermittedFeatures(__converters.deserializeStringArrayListFromJson(_tmpJsonPermittedFeatures));
            final String _tmpJsonProblems;
            if (_cursor.isNull(_cursorIndexOfProblems)) {
              _tmpJsonProblems = null;
            } else {
              _tmpJsonProblems = _cursor.getString(_cursorIndexOfProblems);
            }
            _item.setProblems(__converters.deserializeProblems(_tmpJsonProblems));
            final String _tmpJsonReports;
            if (_cursor.isNull(_cursorIndexOfReports)) {
              _tmpJsonReports = null;
            } else {
              _tmpJsonReports = _cursor.getString(_cursorIndexOfReports);
            }
            _item.setReports(__converters.deserializeReports(_tmpJsonReports));
            final String _tmpJsonCosts;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmpJsonCosts = null;
            } else {
              _tmpJsonCosts = _cursor.getString(_cursorIndexOfCosts);
            }
            _item.setCosts(__converters.deserializeJobCosts(_tmpJsonCosts));
            final String _tmpJsonRequiredSkills;
            if (_cursor.isNull(_cursorIndexOfRequiredSkills)) {
              _tmpJsonRequiredSkills = null;
            } else {
              _tmpJsonRequiredSkills = _cursor.getString(_cursorIndexOfRequiredSkills);
            }
            _item.setRequiredSkills(__converters.deserializeRequiredSkills(_tmpJsonRequiredSkills));
            final boolean _tmpNewVerificationFeedback;
            _tmpNewVerificationFeedback = _cursor.getInt(_cursorIndexOfNewVerificationFeedback) != 0;
            _item.setNewVerificationFeedback(_tmpNewVerificationFeedback);
            final boolean _tmpNewComment;
            _tmpNewComment = _cursor.getInt(_cursorIndexOfNewComment) != 0;
            _item.setNewComment(_tmpNewComment);
            // Timestamps are kept as a boxed Long, so a NULL column reaches fromTimestamp as null
            // rather than 0.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
            }
            _item.setLastNotificationAPISync(__converters.fromTimestamp(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCommentFetchDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCommentFetchDate);
            }
            _item.setLastCommentFetchDate(__converters.fromTimestamp(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastFeedbackFetchDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastFeedbackFetchDate);
            }
            _item.setLastFeedbackFetchDate(__converters.fromTimestamp(_tmp_2));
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
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfScheduledStartTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfScheduledStartTime);
            }
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmp_5));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_6));
            // Primitive int column with no NULL check: a NULL value reads as 0.
            final int _tmpTotalTaskCount;
            _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final int _tmpTotalVerificationCount;
            _tmpTotalVerificationCount = _cursor.getInt(_cursorIndexOfTotalVerificationCount);
            _item.setTotalVerificationCount(_tmpTotalVerificationCount);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            // Primitive double column: a NULL value reads as 0.0, the same as a real zero price.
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
            _tmpIsDetailFetched = _cursor.getInt(_cursorIndexOfIsDetailFetched) != 0;
            _item.setDetailFetched(_tmpIsDetailFetched);
            final boolean _tmpIsHost;
            _tmpIsHost = _cursor.getInt(_cursorIndexOfIsHost) != 0;
            _item.setHost(_tmpIsHost);
            final String _tmpJsonFields;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmpJsonFields = null;
            } else {
              _tmpJsonFields = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            // Assigned straight to the field rather than through a setter.
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmpJsonFields);
            final String _tmpJsonSuccessful;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmpJsonSuccessful = null;
            } else {
              _tmpJsonSuccessful = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            // Successful and failed mutations use the same string-set converter, so both columns
            // must be stored in the same form.
            _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmpJsonSuccessful));
            final String _tmpJsonFailed;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmpJsonFailed = null;
            } else {
              _tmpJsonFailed = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            _item.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmpJsonFailed));
            // The totals are primitive doubles: a NULL in any of them reads as 0.0.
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
            _tmpCommentAvailable = _cursor.getInt(_cursorIndexOfCommentAvailable) != 0;
            _item.setCommentAvailable(_tmpCommentAvailable);
            final boolean _tmpIsMarketplaceJob;
            _tmpIsMarketplaceJob = _cursor.getInt(_cursorIndexOfIsMarketplaceJob) != 0;
            _item.setMarketplaceJob(_tmpIsMarketplaceJob);
            final boolean _tmpIsProMarketplaceJob;
            _tmpIsProMarketplaceJob = _cursor.getInt(_cursorIndexOfIsProMarketplaceJob) != 0;
            _item.setProMarketplaceJob(_tmpIsProMarketplaceJob);
            final boolean _tmpMonetizedJob;
            _tmpMonetizedJob = _cursor.getInt(_cursorIndexOfMonetizedJob) != 0;
            _item.setMonetizedJob(_tmpMonetizedJob);
            final String _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfPaymentDate);
            }
            _item.setPaymentDate(__converters.fromTimestamp(_tmp_7));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
            // Unlike the other amounts, this one is boxed, so a NULL payment amount stays null and
            // can be told apart from 0.0.
            final Double _tmpPaymentAmount;
            if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
              _tmpPaymentAmount = null;
            } else {
              _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
            }
            _item.setPaymentAmount(_tmpPaymentAmount);
            final boolean _tmpIsRIRequested;
            _tmpIsRIRequested = _cursor.getInt(_cursorIndexOfIsRIRequested) != 0;
            _item.setIsRIRequested(_tmpIsRIRequested);
            // The start and finish columns each hold a single mutation, while the columns below
            // hold collections. They use different converters and are not interchangeable.
            final String _tmpJsonStart;
            if (_cursor.isNull(_cursorIndexOfStartMutation)) {
              _tmpJsonStart = null;
            } else {
              _tmpJsonStart = _cursor.getString(_cursorIndexOfStartMutation);
            }
            _item.setStartMutation(__converters.deserializeOfflineMutation(_tmpJsonStart));
            final String _tmpJsonFinish;
            if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
              _tmpJsonFinish = null;
            } else {
              _tmpJsonFinish = _cursor.getString(_cursorIndexOfFinishMutation);
            }
            _item.setFinishMutation(__converters.deserializeOfflineMutation(_tmpJsonFinish));
            final String _tmpJsonProblemMutations;
            if (_cursor.isNull(_cursorIndexOfProblemMutations)) {
              _tmpJsonProblemMutations = null;
            } else {
              _tmpJsonProblemMutations = _cursor.getString(_cursorIndexOfProblemMutations);
            }
            _item.setProblemMutations(__converters.deserializeOfflineMutations(_tmpJsonProblemMutations));
            final String _tmpJsonReportMutations;
            if (_cursor.isNull(_cursorIndexOfReportMutations)) {
              _tmpJsonReportMutations = null;
            } else {
              _tmpJsonReportMutations = _cursor.getString(_cursorIndexOfReportMutations);
            }
            _item.setReportMutations(__converters.deserializeOfflineMutations(_tmpJsonReportMutations));
            final String _tmpJsonVerifications;
            if (_cursor.isNull(_cursorIndexOfVerificationMutations)) {
              _tmpJsonVerifications = null;
            } else {
              _tmpJsonVerifications = _cursor.getString(_cursorIndexOfVerificationMutations);
            }
            _item.setVerificationMutations(__converters.deserializeOfflineMutations(_tmpJsonVerifications));
            final String _tmpJsonTasks;
            if (_cursor.isNull(_cursorIndexOfTaskMutations)) {
              _tmpJsonTasks = null;
            } else {
              _tmpJsonTasks = _cursor.getString(_cursorIndexOfTaskMutations);
            }
            _item.setTaskMutations(__converters.deserializeOfflineMutations(_tmpJsonTasks));
            final String _tmpJsonCostMutations;
            if (_cursor.isNull(_cursorIndexOfCostMutations)) {
              _tmpJsonCostMutations = null;
            } else {
              _tmpJsonCostMutations = _cursor.getString(_cursorIndexOfCostMutations);
            }
            _item.setCostMutations(__converters.deserializeOfflineMutations(_tmpJsonCostMutations));
            final String _tmpJsonComments;
            if (_cursor.isNull(_cursorIndexOfCommentMutations)) {
              _tmpJsonComments = null;
            } else {
              _tmpJsonComments = _cursor.getString(_cursorIndexOfCommentMutations);
            }
            _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmpJsonComments));
            final String _tmpJsonUnsyncedStatus;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmpJsonUnsyncedStatus = null;
            } else {
              _tmpJsonUnsyncedStatus = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // Decoded with the same converter as statusB, so both status columns must be stored in
            // the same form. This column is not part of the WHERE clause.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmpJsonUnsyncedStatus));
            // Rows are added in cursor order, which keeps the ORDER BY sequence.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if a converter throws partway through a row. The exception still propagates
          // out of call() and no partial list is returned.
          _cursor.close();
        }
      }

      // The statement is returned to the pool only when this callable is garbage-collected.
      // Releasing it earlier would break later re-runs triggered by table changes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
