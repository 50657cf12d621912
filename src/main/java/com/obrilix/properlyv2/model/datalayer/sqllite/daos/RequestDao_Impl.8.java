package com.obrilix.properlyv2.model.datalayer.sqllite.daos;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;
import com.obrilix.properlyv2.model.datalayer.sqllite.SpecialConverters;

import java.util.ArrayList;
import java.util.List;

// Reads the job requests that still have unsynced mutations and maps each row back to a JobRequest.
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDao_Impl implements RequestDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final SpecialConverters __specialConverters = new SpecialConverters();

  @Override
  public List<JobRequest> getRequestsWithUnsyncedMutations() {
    // Selects a row if any mutation column holds pending work. Single mutations count when they
    // are neither NULL nor the empty string. Mutation lists count when they are neither NULL nor
    // the empty JSON array "[]". A list stored with any other text, such as "[ ]", is treated as
    // pending. Adding a mutation column to the entity means adding a clause here, or those rows
    // will never be picked up.
    final String _sql = "SELECT * FROM jobRequest WHERE (startMutation IS NOT NULL AND  startMutation <> '') OR (finishMutation IS NOT NULL AND  finishMutation <> '') OR (problemMutations IS NOT NULL AND problemMutations <> '[]') OR (reportMutations IS NOT NULL AND reportMutations <> '[]') OR (verificationMutations IS NOT NULL AND verificationMutations <> '[]') OR (taskMutations IS NOT NULL AND taskMutations <> '[]') OR (commentMutations IS NOT NULL AND commentMutations <> '[]')OR (costMutations IS NOT NULL AND costMutations <> '[]')";
    // The query has no bind arguments, so zero is passed. The acquired statement comes from a
    // shared pool and must be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read, so it is rejected when called from inside a suspending transaction
    // rather than run on the wrong connection.
    __db.assertNotSuspendingTransaction();
    // The cursor is used as is, without copying it into memory and without a cancellation signal.
    // It must therefore be fully read before it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, because SELECT * gives no fixed
      // order. A column missing from the table throws here, before any row is mapped, rather than
      // returning partly filled objects.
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
      // The list is presized to the row count. When nothing is pending, the result is an empty
      // list, never null.
      final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobRequest _item;
        // A fresh JobRequest is built for every row, so no state is shared between results.
        _item = new JobRequest();
        final String _tmpObjectId;
        // Nullable text columns are checked first so that a NULL column reaches the setter or
        // converter as null.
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
        // Every converter below receives null for a NULL column, so each one has to accept null
        // input.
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
        // Booking is the only column decoded by SpecialConverters. All other structured columns
        // use Converters.
        _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
        final boolean _tmpHasNewFeedback;
        final int _tmp_9;
        // Boolean columns are stored as integers, and any non-zero value reads as true. These
        // reads have no NULL check, so a NULL column gives 0 and the field becomes false.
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
        final Long _tmp_17;
        // Timestamps are read into a boxed Long so that a NULL column stays null instead of
        // becoming epoch 0. fromTimestamp then receives null.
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
        final int _tmpTotalTaskCount;
        // Counts and durations are primitive ints with no NULL check. A NULL column gives 0, so
        // "unset" and "zero" look the same to callers.
        _tmpTotalTaskCount = _cursor.getInt(_cursorIndexOfTotalTaskCount);
        _item.setTotalTaskCount(_tmpTotalTaskCount);
        final int _tmpTotalVerificationCount;
        _tmpTotalVerificationCount = _cursor.getInt(_cursorIndexOfTotalVerificationCount);
        _item.setTotalVerificationCount(_tmpTotalVerificationCount);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final double _tmpOfferedPrice;
        // The offered price is a primitive double, so a NULL column reads as 0.0. Compare
        // paymentAmount below, which keeps null.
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
        // The field is assigned directly instead of through a setter, so any setter logic for
        // modifiedFields does not run when loading.
        _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
        final String _tmp_27;
        if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
        }
        // Successful and failed mutation ids are decoded into sets, so repeated ids in the stored
        // JSON collapse into one entry.
        _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmp_27));
        final String _tmp_28;
        if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getString(_cursorIndexOfFailedMutations);
        }
        _item.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmp_28));
        final double _tmpTotalBillableTime;
        // Billable time, cost and mileage are primitive doubles. A NULL column in any of them
        // loads as 0.0.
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
        // The payment amount is a boxed Double, so a row without a payment keeps null here instead
        // of 0.0.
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
        // Start and finish each hold a single mutation. The matching filter in the query treats an
        // empty string as "none pending".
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
        // These columns hold mutation lists. The query treats "[]" as "none pending", so the
        // converter has to produce and accept that form for an empty list.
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
        // The unsynced status uses the same JobStatus converter as statusB, so both columns must
        // be stored in the same JSON shape.
        _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to the pool. Both steps run
      // even when a converter throws partway through a row, in which case no list is returned.
      _cursor.close();
      _statement.release();
    }
  }
}
