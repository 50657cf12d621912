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
 * Room DAO for JobRequest rows. It maps each jobRequest column onto the model, using the two
 * converter classes for JSON-encoded and timestamp fields.
 */
public final class RequestDao_Impl implements RequestDao {
  /**
   * Its invalidation tracker is what drives the live query below.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves every row of every refresh. Calls from the query thread share
   * this instance.
   */
  private final Converters __converters = new Converters();

  /**
   * Used only for the booking column.
   */
  private final SpecialConverters __specialConverters = new SpecialConverters();

  /**
   * Emits the full JobRequest for every row the filter matches. The list is rebuilt from scratch
   * on each invalidation. A row drops out of the result as soon as all eight mutation columns are
   * NULL or empty again.
   */
  @Override
  public LiveData<List<JobRequest>> getRequestsWithUnsyncedMutationsLive() {
    // Job requests that still hold at least one pending offline mutation
    final String _sql = "SELECT * FROM jobRequest WHERE (startMutation IS NOT NULL AND  startMutation <> '') OR (finishMutation IS NOT NULL AND  finishMutation <> '') OR (problemMutations IS NOT NULL AND problemMutations <> '[]') OR (reportMutations IS NOT NULL AND reportMutations <> '[]') OR (verificationMutations IS NOT NULL AND verificationMutations <> '[]') OR (taskMutations IS NOT NULL AND taskMutations <> '[]') OR (commentMutations IS NOT NULL AND commentMutations <> '[]')OR (costMutations IS NOT NULL AND costMutations <> '[]')";
    // The statement has no bind arguments, so the count is 0. The same statement object serves
    // every rerun of call() for as long as the LiveData exists. It must not be released after a
    // single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns whenever Room marks the jobRequest table as changed, and only then. Writes
    // to any other table never refresh this LiveData, even if they would change which rows have
    // pending mutations. The false flag means each rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        // The result is not copied into memory first, and no cancellation signal is passed. The
        // cursor stays open while every row is converted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per query, not once per row.
          // getColumnIndexOrThrow throws if a name is absent from the result set. Renaming or
          // dropping any of these columns in the jobRequest table therefore fails the whole query,
          // not just one field.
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
          // Capacity comes from the row count. An empty match yields an empty list, never null.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          // Rows are visited in the order SQLite returns them. The query has no ORDER BY, so no
          // particular order is guaranteed.
          while (_cursor.moveToNext()) {
            final JobRequest _item;
            // Each row builds a fresh JobRequest through its no-argument constructor and setters.
            // Any property not read below keeps whatever default that constructor gives it.
            _item = new JobRequest();
            final String _tmpObjectId;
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
            final String _tmpJobProgress;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmpJobProgress = null;
            } else {
              _tmpJobProgress = _cursor.getString(_cursorIndexOfJobProgress);
            }
            // JSON-backed columns pass null through to the converter when the column is NULL. The
            // converter decides whether that becomes null or an empty object.
            _item.setJobProgress(__converters.deserializeJobProgressFromJson(_tmpJobProgress));
            final String _tmpRequestedCleanersData;
            if (_cursor.isNull(_cursorIndexOfRequestedCleanersData)) {
              _tmpRequestedCleanersData = null;
            } else {
              _tmpRequestedCleanersData = _cursor.getString(_cursorIndexOfRequestedCleanersData);
            }
            _item.setRequestedCleanersData(__converters.deserializeUserDataHashFromJson(_tmpRequestedCleanersData));
            final String _tmpSenderData;
            if (_cursor.isNull(_cursorIndexOfSenderData)) {
              _tmpSenderData = null;
            } else {
              _tmpSenderData = _cursor.getString(_cursorIndexOfSenderData);
            }
            _item.setSenderData(__converters.deserializeUserDataFromJson(_tmpSenderData));
            final String _tmpRequestedCleaners;
            if (_cursor.isNull(_cursorIndexOfRequestedCleaners)) {
              _tmpRequestedCleaners = null;
            } else {
              _tmpRequestedCleaners = _cursor.getString(_cursorIndexOfRequestedCleaners);
            }
            _item.setRequestedCleaners(__converters.deserializeCleanersFromJson(_tmpRequestedCleaners));
            final String _tmpPropertyData;
            if (_cursor.isNull(_cursorIndexOfPropertyData)) {
              _tmpPropertyData = null;
            } else {
              _tmpPropertyData = _cursor.getString(_cursorIndexOfPropertyData);
            }
            _item.setPropertyData(__converters.deserializePropertyDataFromJson(_tmpPropertyData));
            final String _tmpStatusB;
            if (_cursor.isNull(_cursorIndexOfStatusB)) {
              _tmpStatusB = null;
            } else {
              _tmpStatusB = _cursor.getString(_cursorIndexOfStatusB);
            }
            _item.setStatusB(__converters.deserializeJobStatusFromJson(_tmpStatusB));
            final String _tmpVerificationFeedback;
            if (_cursor.isNull(_cursorIndexOfVerificationFeedback)) {
              _tmpVerificationFeedback = null;
            } else {
              _tmpVerificationFeedback = _cursor.getString(_cursorIndexOfVerificationFeedback);
            }
            _item.setVerificationFeedback(__converters.deserializeVerificationFeedbackFromJson(_tmpVerificationFeedback));
            final String _tmpJobStartTimeType;
            if (_cursor.isNull(_cursorIndexOfJobStartTimeType)) {
              _tmpJobStartTimeType = null;
            } else {
              _tmpJobStartTimeType = _cursor.getString(_cursorIndexOfJobStartTimeType);
            }
            _item.setJobStartTimeType(__converters.deserializeJobStartTimeTypeFromJson(_tmpJobStartTimeType));
            final String _tmpBooking;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmpBooking = null;
            } else {
              _tmpBooking = _cursor.getString(_cursorIndexOfBooking);
            }
            // Booking goes through SpecialConverters rather than Converters. Changing how bookings
            // are stored means changing that class.
            _item.setBooking(__specialConverters.deserializeBooking(_tmpBooking));
            // Booleans are stored as integers. Any nonzero value reads as true, so 1 and 2 both
            // give true and only 0 gives false. Unlike the text columns, there is no isNull check
            // here.
            final boolean _tmpHasNewFeedback;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasNewFeedback);
            _tmpHasNewFeedback = _tmp != 0;
            _item.setHasNewFeedback(_tmpHasNewFeedback);
            final String _tmpPermittedFeatures;
            if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
              _tmpPermittedFeatures = null;
            } else {
              _tmpPermittedFeatures = _cursor.getString(_cursorIndexOfPermittedFeatures);
            }
            // Permitted features and modified fields share one string-list converter. Both columns
            // must use the same JSON shape.
            _item.setPermittedFeatures(__converters.deserializeStringArrayListFromJson(_tmpPermittedFeatures));
            final String _tmpProblems;
            if (_cursor.isNull(_cursorIndexOfProblems)) {
              _tmpProblems = null;
            } else {
              _tmpProblems = _cursor.getString(_cursorIndexOfProblems);
            }
            _item.setProblems(__converters.deserializeProblems(_tmpProblems));
            final String _tmpReports;
            if (_cursor.isNull(_cursorIndexOfReports)) {
              _tmpReports = null;
            } else {
              _tmpReports = _cursor.getString(_cursorIndexOfReports);
            }
            _item.setReports(__converters.deserializeReports(_tmpReports));
            final String _tmpCosts;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmpCosts = null;
            } else {
              _tmpCosts = _cursor.getString(_cursorIndexOfCosts);
            }
            _item.setCosts(__converters.deserializeJobCosts(_tmpCosts));
            final String _tmpRequiredSkills;
            if (_cursor.isNull(_cursorIndexOfRequiredSkills)) {
              _tmpRequiredSkills = null;
            } else {
              _tmpRequiredSkills = _cursor.getString(_cursorIndexOfRequiredSkills);
            }
            _item.setRequiredSkills(__converters.deserializeRequiredSkills(_tmpRequiredSkills));
            final boolean _tmpNewVerificationFeedback;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNewVerificationFeedback);
            _tmpNewVerificationFeedback = _tmp_1 != 0;
            _item.setNewVerificationFeedback(_tmpNewVerificationFeedback);
            final boolean _tmpNewComment;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNewComment);
            _tmpNewComment = _tmp_2 != 0;
            _item.setNewComment(_tmpNewComment);
            // Timestamps are read as boxed Long so that a NULL column reaches fromTimestamp as
            // null rather than as 0.
            final Long _tmpLastNotificationAPISync;
            if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
              _tmpLastNotificationAPISync = null;
            } else {
              _tmpLastNotificationAPISync = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
            }
            // This is a fetch or sync time. A NULL column reaches the converter as null, meaning
            // it was never recorded.
            _item.setLastNotificationAPISync(__converters.fromTimestamp(_tmpLastNotificationAPISync));
            final Long _tmpLastCommentFetchDate;
            if (_cursor.isNull(_cursorIndexOfLastCommentFetchDate)) {
              _tmpLastCommentFetchDate = null;
            } else {
              _tmpLastCommentFetchDate = _cursor.getLong(_cursorIndexOfLastCommentFetchDate);
            }
            _item.setLastCommentFetchDate(__converters.fromTimestamp(_tmpLastCommentFetchDate));
            final Long _tmpLastFeedbackFetchDate;
            if (_cursor.isNull(_cursorIndexOfLastFeedbackFetchDate)) {
              _tmpLastFeedbackFetchDate = null;
            } else {
              _tmpLastFeedbackFetchDate = _cursor.getLong(_cursorIndexOfLastFeedbackFetchDate);
            }
            _item.setLastFeedbackFetchDate(__converters.fromTimestamp(_tmpLastFeedbackFetchDate));
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(__converters.fromTimestamp(_tmpUpdatedAt));
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(__converters.fromTimestamp(_tmpCreatedAt));
            final Long _tmpScheduledStartTime;
            if (_cursor.isNull(_cursorIndexOfScheduledStartTime)) {
              _tmpScheduledStartTime = null;
            } else {
              _tmpScheduledStartTime = _cursor.getLong(_cursorIndexOfScheduledStartTime);
            }
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmpScheduledStartTime));
            final Long _tmpScheduledEndTime;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmpScheduledEndTime = null;
            } else {
              _tmpScheduledEndTime = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmpScheduledEndTime));
            // The counts and duration are read as primitive int with no null check. What a NULL
            // stored here turns into is left to the cursor.
            final int _tmpTotalTaskCount;
            _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
            _item.setTotalTaskCount(_tmpTotalTaskCount);
            final int _tmpTotalVerificationCount;
            _tmpTotalVerificationCount = _cursor.getInt(_cursorIndexOfTotalVerificationCount);
            _item.setTotalVerificationCount(_tmpTotalVerificationCount);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            // offeredPrice is a primitive double. paymentAmount, by contrast, is read as a boxed
            // Double so that NULL stays distinguishable from 0.0.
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetailFetched);
            _tmpIsDetailFetched = _tmp_3 != 0;
            // The model setter for this flag is named without the "is" prefix, unlike the column
            // name.
            _item.setDetailFetched(_tmpIsDetailFetched);
            final boolean _tmpIsHost;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsHost);
            _tmpIsHost = _tmp_4 != 0;
            _item.setHost(_tmpIsHost);
            final String _tmpModifiedFields;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmpModifiedFields = null;
            } else {
              _tmpModifiedFields = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            // modifiedFields is written straight to the field rather than through a setter. Any
            // logic in a setter for this property would not run on load.
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmpModifiedFields);
            final String _tmpSuccessfulMutations;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmpSuccessfulMutations = null;
            } else {
              _tmpSuccessfulMutations = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            // Successful and failed mutation ids load as hash sets, so duplicate ids in the stored
            // JSON collapse to one entry.
            _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmpSuccessfulMutations));
            final String _tmpFailedMutations;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmpFailedMutations = null;
            } else {
              _tmpFailedMutations = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            _item.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmpFailedMutations));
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCommentAvailable);
            _tmpCommentAvailable = _tmp_5 != 0;
            _item.setCommentAvailable(_tmpCommentAvailable);
            final boolean _tmpIsMarketplaceJob;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsMarketplaceJob);
            _tmpIsMarketplaceJob = _tmp_6 != 0;
            _item.setMarketplaceJob(_tmpIsMarketplaceJob);
            final boolean _tmpIsProMarketplaceJob;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsProMarketplaceJob);
            _tmpIsProMarketplaceJob = _tmp_7 != 0;
            _item.setProMarketplaceJob(_tmpIsProMarketplaceJob);
            final boolean _tmpMonetizedJob;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfMonetizedJob);
            _tmpMonetizedJob = _tmp_8 != 0;
            _item.setMonetizedJob(_tmpMonetizedJob);
            final String _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
            final Long _tmpPaymentDate;
            if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
              _tmpPaymentDate = null;
            } else {
              _tmpPaymentDate = _cursor.getLong(_cursorIndexOfPaymentDate);
            }
            // A payment date is present only when a payment has been recorded. Otherwise it loads
            // as null through the same timestamp converter.
            _item.setPaymentDate(__converters.fromTimestamp(_tmpPaymentDate));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
            // A NULL payment amount stays null on the model instead of becoming 0.0.
            final Double _tmpPaymentAmount;
            if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
              _tmpPaymentAmount = null;
            } else {
              _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
            }
            _item.setPaymentAmount(_tmpPaymentAmount);
            final boolean _tmpIsRIRequested;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsRIRequested);
            _tmpIsRIRequested = _tmp_9 != 0;
            // This setter keeps the "is" prefix, unlike setDetailFetched and setHost.
            _item.setIsRIRequested(_tmpIsRIRequested);
            final String _tmpStartMutation;
            if (_cursor.isNull(_cursorIndexOfStartMutation)) {
              _tmpStartMutation = null;
            } else {
              _tmpStartMutation = _cursor.getString(_cursorIndexOfStartMutation);
            }
            // The start and finish columns each hold one offline mutation. The columns below each
            // hold a list of them. This is why the filter compares the first two with '' and the
            // rest with '[]'.
            _item.setStartMutation(__converters.deserializeOfflineMutation(_tmpStartMutation));
            final String _tmpFinishMutation;
            if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
              _tmpFinishMutation = null;
            } else {
              _tmpFinishMutation = _cursor.getString(_cursorIndexOfFinishMutation);
            }
            _item.setFinishMutation(__converters.deserializeOfflineMutation(_tmpFinishMutation));
            final String _tmpProblemMutations;
            if (_cursor.isNull(_cursorIndexOfProblemMutations)) {
              _tmpProblemMutations = null;
            } else {
              _tmpProblemMutations = _cursor.getString(_cursorIndexOfProblemMutations);
            }
            // Problem, report, verification, task, cost and comment mutations all share one list
            // converter.
            _item.setProblemMutations(__converters.deserializeOfflineMutations(_tmpProblemMutations));
            final String _tmpReportMutations;
            if (_cursor.isNull(_cursorIndexOfReportMutations)) {
              _tmpReportMutations = null;
            } else {
              _tmpReportMutations = _cursor.getString(_cursorIndexOfReportMutations);
            }
            _item.setReportMutations(__converters.deserializeOfflineMutations(_tmpReportMutations));
            final String _tmpVerificationMutations;
            if (_cursor.isNull(_cursorIndexOfVerificationMutations)) {
              _tmpVerificationMutations = null;
            } else {
              _tmpVerificationMutations = _cursor.getString(_cursorIndexOfVerificationMutations);
            }
            _item.setVerificationMutations(__converters.deserializeOfflineMutations(_tmpVerificationMutations));
            final String _tmpTaskMutations;
            if (_cursor.isNull(_cursorIndexOfTaskMutations)) {
              _tmpTaskMutations = null;
            } else {
              _tmpTaskMutations = _cursor.getString(_cursorIndexOfTaskMutations);
            }
            _item.setTaskMutations(__converters.deserializeOfflineMutations(_tmpTaskMutations));
            final String _tmpCostMutations;
            if (_cursor.isNull(_cursorIndexOfCostMutations)) {
              _tmpCostMutations = null;
            } else {
              _tmpCostMutations = _cursor.getString(_cursorIndexOfCostMutations);
            }
            _item.setCostMutations(__converters.deserializeOfflineMutations(_tmpCostMutations));
            final String _tmpCommentMutations;
            if (_cursor.isNull(_cursorIndexOfCommentMutations)) {
              _tmpCommentMutations = null;
            } else {
              _tmpCommentMutations = _cursor.getString(_cursorIndexOfCommentMutations);
            }
            _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmpCommentMutations));
            final String _tmpUnsyncedStatus;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmpUnsyncedStatus = null;
            } else {
              _tmpUnsyncedStatus = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // unsyncedStatus is decoded with the same converter as statusB. Both columns must
            // therefore share one stored format.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmpUnsyncedStatus));
            // Only rows whose every column converted without throwing are added to the result.
            _result.add(_item);
          }
          // The caller receives a new list on each refresh. Earlier emissions are not modified.
          return _result;
        } finally {
          // The cursor is closed even when a converter throws partway through. In that case no
          // partial list is returned for that refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable itself is garbage collected.
        // Releasing it any earlier would leave later refreshes running on a statement already
        // handed back to the pool.
        _statement.release();
      }
    });
  }
}
