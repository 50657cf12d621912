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
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Reads jobRequest rows into JobRequest objects column by column. JSON and timestamp columns go
 * through the converter instances below; plain text, number and boolean columns are copied
 * directly.
 */
@SuppressWarnings({"unchecked", "RedundantCast"})
public final class RequestDao_Impl implements RequestDao {
  private final RoomDatabase __db;

  // Each DAO instance owns its own converters. Every JSON and timestamp column read in this class
  // goes through one of these two objects.
  private final Converters __converters = new Converters();

  private final SpecialConverters __specialConverters = new SpecialConverters();

  // Returns the single row whose objectId matches, or null when none does. A null objectId binds
  // SQL NULL, and "objectId = NULL" is never true, so that case always returns null.
  @Override
  public JobRequest getRequest(final String objectId) {
    final String _sql = "SELECT * FROM jobRequest WHERE objectId = ? LIMIT 1";
    // The second argument is the number of ? placeholders in _sql. It must change whenever
    // placeholders are added or removed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    // Room checks that this blocking query is not issued inside a suspending transaction before
    // touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Every column index is looked up by name before any row is read. A renamed or dropped column
    // therefore fails here with an exception, not with a wrong value later. Because of this, the
    // read order below does not depend on the table's column order.
    try {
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
      // LIMIT 1 means at most one row exists, so only the first is examined. An empty cursor
      // yields null.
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
        // Nullable text columns are checked with isNull first, so a NULL column reaches the
        // converter or setter as null, not as some other value.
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
        // Booking goes through the separate SpecialConverters instance, unlike the other JSON
        // columns.
        _result.setBooking(__specialConverters.deserializeBooking(_tmp_8));
        final boolean _tmpHasNewFeedback;
        // Boolean columns are stored as integers, and any nonzero value reads as true.
        _tmpHasNewFeedback = _cursor.getInt(_cursorIndexOfHasNewFeedback) != 0;
        _result.setHasNewFeedback(_tmpHasNewFeedback);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPermittedFeatures);
        }
        _result.setPermittedFeatures(__converters.deserializeStringArrayListFromJson(_tmp_9));
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfProblems)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfProblems);
        }
        _result.setProblems(__converters.deserializeProblems(_tmp_10));
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfReports)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfReports);
        }
        _result.setReports(__converters.deserializeReports(_tmp_11));
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCosts)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCosts);
        }
        _result.setCosts(__converters.deserializeJobCosts(_tmp_12));
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfRequiredSkills)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfRequiredSkills);
        }
        _result.setRequiredSkills(__converters.deserializeRequiredSkills(_tmp_13));
        final boolean _tmpNewVerificationFeedback;
        _tmpNewVerificationFeedback = _cursor.getInt(_cursorIndexOfNewVerificationFeedback) != 0;
        _result.setNewVerificationFeedback(_tmpNewVerificationFeedback);
        final boolean _tmpNewComment;
        _tmpNewComment = _cursor.getInt(_cursorIndexOfNewComment) != 0;
        _result.setNewComment(_tmpNewComment);
        // Date columns are stored as integers and turned into Date objects by fromTimestamp. NULL
        // is passed on as a null Long.
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
        }
        _result.setLastNotificationAPISync(__converters.fromTimestamp(_tmp_14));
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfLastCommentFetchDate)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfLastCommentFetchDate);
        }
        _result.setLastCommentFetchDate(__converters.fromTimestamp(_tmp_15));
        final Long _tmp_16;
        if (_cursor.isNull(_cursorIndexOfLastFeedbackFetchDate)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfLastFeedbackFetchDate);
        }
        _result.setLastFeedbackFetchDate(__converters.fromTimestamp(_tmp_16));
        final Long _tmp_17;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(__converters.fromTimestamp(_tmp_17));
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(__converters.fromTimestamp(_tmp_18));
        final Long _tmp_19;
        if (_cursor.isNull(_cursorIndexOfScheduledStartTime)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getLong(_cursorIndexOfScheduledStartTime);
        }
        _result.setScheduledStartTime(__converters.fromTimestamp(_tmp_19));
        final Long _tmp_20;
        if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
        }
        _result.setScheduledEndTime(__converters.fromTimestamp(_tmp_20));
        // These numeric columns are read without a NULL check and passed straight to their
        // setters.
        _result.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
        _result.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setOfferedPrice(_cursor.getDouble(_cursorIndexOfOfferedPrice));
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
        _tmpIsDetailFetched = _cursor.getInt(_cursorIndexOfIsDetailFetched) != 0;
        _result.setDetailFetched(_tmpIsDetailFetched);
        final boolean _tmpIsHost;
        _tmpIsHost = _cursor.getInt(_cursorIndexOfIsHost) != 0;
        _result.setHost(_tmpIsHost);
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfModifiedFields);
        }
        // modifiedFields is assigned directly to the field rather than through a setter, so any
        // logic a setter might add is bypassed here.
        _result.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_21);
        final String _tmp_22;
        if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
        }
        // Successful and failed mutation sets share one converter. Both columns must therefore
        // hold the same JSON shape.
        _result.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmp_22));
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfFailedMutations);
        }
        _result.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmp_23));
        _result.setTotalBillableTime(_cursor.getDouble(_cursorIndexOfTotalBillableTime));
        _result.setTotalCost(_cursor.getDouble(_cursorIndexOfTotalCost));
        _result.setTotalMileage(_cursor.getDouble(_cursorIndexOfTotalMileage));
        final boolean _tmpCommentAvailable;
        _tmpCommentAvailable = _cursor.getInt(_cursorIndexOfCommentAvailable) != 0;
        _result.setCommentAvailable(_tmpCommentAvailable);
        final boolean _tmpIsMarketplaceJob;
        _tmpIsMarketplaceJob = _cursor.getInt(_cursorIndexOfIsMarketplaceJob) != 0;
        _result.setMarketplaceJob(_tmpIsMarketplaceJob);
        final boolean _tmpIsProMarketplaceJob;
        _tmpIsProMarketplaceJob = _cursor.getInt(_cursorIndexOfIsProMarketplaceJob) != 0;
        _result.setProMarketplaceJob(_tmpIsProMarketplaceJob);
        final boolean _tmpMonetizedJob;
        _tmpMonetizedJob = _cursor.getInt(_cursorIndexOfMonetizedJob) != 0;
        _result.setMonetizedJob(_tmpMonetizedJob);
        final String _tmpPaymentId;
        if (_cursor.isNull(_cursorIndexOfPaymentId)) {
          _tmpPaymentId = null;
        } else {
          _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
        }
        _result.setPaymentId(_tmpPaymentId);
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfPaymentDate);
        }
        _result.setPaymentDate(__converters.fromTimestamp(_tmp_24));
        final String _tmpPaymentStatus;
        if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
          _tmpPaymentStatus = null;
        } else {
          _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        }
        _result.setPaymentStatus(_tmpPaymentStatus);
        // paymentAmount is kept as a boxed Double, so a NULL column stays null. The other double
        // columns above are read as primitives.
        final Double _tmpPaymentAmount;
        if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
          _tmpPaymentAmount = null;
        } else {
          _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
        }
        _result.setPaymentAmount(_tmpPaymentAmount);
        final boolean _tmpIsRIRequested;
        _tmpIsRIRequested = _cursor.getInt(_cursorIndexOfIsRIRequested) != 0;
        // The setter name here differs in form from the other boolean setters (setIsRIRequested,
        // not setRIRequested).
        _result.setIsRIRequested(_tmpIsRIRequested);
        final String _tmp_25;
        if (_cursor.isNull(_cursorIndexOfStartMutation)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getString(_cursorIndexOfStartMutation);
        }
        // Start and finish mutations each hold a single mutation, while the collections that
        // follow use the plural converter. Swapping the two converters would misread the stored
        // JSON.
        _result.setStartMutation(__converters.deserializeOfflineMutation(_tmp_25));
        final String _tmp_26;
        if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getString(_cursorIndexOfFinishMutation);
        }
        _result.setFinishMutation(__converters.deserializeOfflineMutation(_tmp_26));
        final String _tmp_27;
        if (_cursor.isNull(_cursorIndexOfProblemMutations)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getString(_cursorIndexOfProblemMutations);
        }
        _result.setProblemMutations(__converters.deserializeOfflineMutations(_tmp_27));
        final String _tmp_28;
        if (_cursor.isNull(_cursorIndexOfReportMutations)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getString(_cursorIndexOfReportMutations);
        }
        _result.setReportMutations(__converters.deserializeOfflineMutations(_tmp_28));
        final String _tmp_29;
        if (_cursor.isNull(_cursorIndexOfVerificationMutations)) {
          _tmp_29 = null;
        } else {
          _tmp_29 = _cursor.getString(_cursorIndexOfVerificationMutations);
        }
        _result.setVerificationMutations(__converters.deserializeOfflineMutations(_tmp_29));
        final String _tmp_30;
        if (_cursor.isNull(_cursorIndexOfTaskMutations)) {
          _tmp_30 = null;
        } else {
          _tmp_30 = _cursor.getString(_cursorIndexOfTaskMutations);
        }
        _result.setTaskMutations(__converters.deserializeOfflineMutations(_tmp_30));
        final String _tmp_31;
        if (_cursor.isNull(_cursorIndexOfCostMutations)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getString(_cursorIndexOfCostMutations);
        }
        _result.setCostMutations(__converters.deserializeOfflineMutations(_tmp_31));
        final String _tmp_32;
        if (_cursor.isNull(_cursorIndexOfCommentMutations)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getString(_cursorIndexOfCommentMutations);
        }
        _result.setCommentMutations(__converters.deserializeOfflineMutations(_tmp_32));
        final String _tmp_33;
        if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
          _tmp_33 = null;
        } else {
          _tmp_33 = _cursor.getString(_cursorIndexOfUnsyncedStatus);
        }
        // unsyncedStatus uses the same job-status converter as statusB, so both columns share one
        // JSON format.
        _result.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_33));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Date> getLastUpdatedAt() {
    // The statement is acquired once here and reused by every re-run of the query below, so it
    // must outlive any single call. It is released only in finalize, never after a run.
    final String _sql = "SELECT updatedAt FROM jobRequest WHERE NOT isHost ORDER BY updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call() each time the jobRequest table is invalidated, so observers get
    // a fresh value after any write to that table. The false flag means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<Date>() {
      @Override
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          // No rows means the table is empty or every row has isHost set. Observers then receive
          // null, not an exception.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // In SQLite, NULLs sort lowest, so under DESC a NULL updatedAt comes first only when
            // every non-host row has NULL there. That case and an empty result both yield a null
            // Date.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = __converters.fromTimestamp(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing in finalize ties the statement's lifetime to the Callable. Moving the release
      // into call() would hand a returned statement to every later invalidation run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
