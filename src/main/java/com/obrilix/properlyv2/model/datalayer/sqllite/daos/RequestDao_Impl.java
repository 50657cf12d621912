package com.obrilix.properlyv2.model.datalayer.sqllite.daos;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;
import com.obrilix.properlyv2.model.datalayer.sqllite.SpecialConverters;

/**
 * The warnings silenced here come from the raw and deprecated Room types used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDao_Impl implements RequestDao {
  // The database handed to the constructor. All three statements below are built against it and
  // run only through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobRequest> __insertionAdapterOfJobRequest;

  // One Converters instance is created per DAO and shared by the insert and update adapters. Both
  // therefore serialize the same field the same way.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<JobRequest> __updateAdapterOfJobRequest;

  // SpecialConverters is likewise one instance per DAO, used only for the booking column.
  private final SpecialConverters __specialConverters = new SpecialConverters();

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // The constructor only wires up the insert, update and delete statements. Each SQL string is
  // compiled when the statement is first used and then reused, so the column order in the SQL and
  // in bind() is fixed for the life of this object.
  public RequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for JobRequest rows. Its bind() fills all 63 placeholders from one object.
    this.__insertionAdapterOfJobRequest = new EntityInsertionAdapter<JobRequest>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a clash on a unique or primary key makes SQLite delete the old row and
        // insert this one. Every column is then rewritten from the object, and a field that is
        // null on the object becomes NULL rather than keeping the stored value. The list names 63
        // columns with 63 placeholders, and the n-th name pairs with index n in bind() below.
        // Adding a column means changing the name list, the placeholder count and both bind
        // methods.
        return "INSERT OR REPLACE INTO `jobRequest` (`objectId`,`parseObjectId`,`jobProgress`,`requestedCleanersData`,`senderData`,`requestedCleaners`,`propertyData`,`statusB`,`verificationFeedback`,`jobStartTimeType`,`booking`,`hasNewFeedback`,`permittedFeatures`,`problems`,`reports`,`costs`,`requiredSkills`,`newVerificationFeedback`,`newComment`,`lastNotificationAPISync`,`lastCommentFetchDate`,`lastFeedbackFetchDate`,`updatedAt`,`createdAt`,`scheduledStartTime`,`scheduledEndTime`,`totalTaskCount`,`totalVerificationCount`,`duration`,`offeredPrice`,`propertyId`,`note`,`jobId`,`title`,`offeredPriceCurrency`,`ownerRole`,`jobType`,`isDetailFetched`,`isHost`,`modifiedFields`,`successfulMutations`,`failedMutations`,`totalBillableTime`,`totalCost`,`totalMileage`,`commentAvailable`,`isMarketplaceJob`,`isProMarketplaceJob`,`monetizedJob`,`paymentId`,`paymentDate`,`paymentStatus`,`paymentAmount`,`isRIRequested`,`startMutation`,`finishMutation`,`problemMutations`,`reportMutations`,`verificationMutations`,`taskMutations`,`costMutations`,`commentMutations`,`unsyncedStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobRequest value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        if (value.getParseObjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParseObjectId());
        }
        final String _tmp;
        // A converter returning null is stored as NULL. The converter decides how an empty value
        // is written, not this method.
        _tmp = __converters.serializeJobProgressToJson(value.getJobProgress());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.serializeUserDataHashToJson(value.getRequestedCleanersData());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.serializeUserDataToJson(value.getSenderData());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.serializeCleanersToJson(value.getRequestedCleaners());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.serializePropertyDataToJson(value.getPropertyData());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        // statusB and unsyncedStatus (index 63) go through the same serializeJobStatusToJson. Both
        // columns therefore share one text format, and a change to that converter affects both.
        _tmp_5 = __converters.serializeJobStatusToJson(value.getStatusB());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.serializeVerificationFeedbackToJson(value.getVerificationFeedback());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.serializeJobStartTimeTypeToJson(value.getJobStartTimeType());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_7);
        }
        final String _tmp_8;
        // booking is the only column serialized by SpecialConverters rather than Converters. Its
        // stored format follows that class alone.
        _tmp_8 = __specialConverters.serializeBooking(value.getBooking());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_8);
        }
        final int _tmp_9;
        // Booleans are stored as integer 1 or 0 and never as NULL, so a false flag and a never-set
        // flag look the same in the table.
        _tmp_9 = value.hasNewFeedback() ? 1 : 0;
        stmt.bindLong(12, _tmp_9);
        final String _tmp_10;
        _tmp_10 = __converters.serializeStringArrayListToJson(value.getPermittedFeatures());
        if (_tmp_10 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.serializeProblems(value.getProblems());
        if (_tmp_11 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = __converters.serializeReports(value.getReports());
        if (_tmp_12 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = __converters.serializeJobCosts(value.getCosts());
        if (_tmp_13 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = __converters.serializeRequiredSkills(value.getRequiredSkills());
        if (_tmp_14 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_14);
        }
        final int _tmp_15;
        _tmp_15 = value.isNewVerificationFeedback() ? 1 : 0;
        stmt.bindLong(18, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isNewComment() ? 1 : 0;
        stmt.bindLong(19, _tmp_16);
        // Dates become a Long through dateToTimestamp, and a null date becomes NULL. The null
        // check must come before bindLong, which takes a primitive long; unboxing a null Long
        // would throw NullPointerException.
        final Long _tmp_17;
        _tmp_17 = __converters.dateToTimestamp(value.getLastNotificationAPISync());
        if (_tmp_17 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_17);
        }
        final Long _tmp_18;
        _tmp_18 = __converters.dateToTimestamp(value.getLastCommentFetchDate());
        if (_tmp_18 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_18);
        }
        final Long _tmp_19;
        _tmp_19 = __converters.dateToTimestamp(value.getLastFeedbackFetchDate());
        if (_tmp_19 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_19);
        }
        final Long _tmp_20;
        _tmp_20 = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_20 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_20);
        }
        final Long _tmp_21;
        _tmp_21 = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_21 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_21);
        }
        final Long _tmp_22;
        _tmp_22 = __converters.dateToTimestamp(value.getScheduledStartTime());
        if (_tmp_22 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_22);
        }
        final Long _tmp_23;
        _tmp_23 = __converters.dateToTimestamp(value.getScheduledEndTime());
        if (_tmp_23 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_23);
        }
        // These counts and amounts are bound with no null check, so their getters must always
        // yield a number. A zero is stored as 0, not NULL, so "unset" and zero read back the same.
        stmt.bindLong(27, value.getTotalTaskCount());
        stmt.bindLong(28, value.getTotalVerificationCount());
        stmt.bindLong(29, value.getDuration());
        stmt.bindDouble(30, value.getOfferedPrice());
        if (value.getPropertyId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getPropertyId());
        }
        if (value.getNote() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNote());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getJobId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTitle());
        }
        if (value.getOfferedPriceCurrency() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOfferedPriceCurrency());
        }
        if (value.getOwnerRole() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOwnerRole());
        }
        if (value.getJobType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getJobType());
        }
        final int _tmp_24;
        _tmp_24 = value.isDetailFetched() ? 1 : 0;
        stmt.bindLong(38, _tmp_24);
        final int _tmp_25;
        _tmp_25 = value.isHost() ? 1 : 0;
        stmt.bindLong(39, _tmp_25);
        final String _tmp_26;
        // modifiedFields is read as a field, not through a getter, so this line depends on the
        // field staying visible from this package under that name.
        _tmp_26 = __converters.serializeStringArrayListToJson(value.modifiedFields);
        if (_tmp_26 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_26);
        }
        final String _tmp_27;
        // Successful and failed mutations share one serializer, so both columns hold the same
        // shape of text.
        _tmp_27 = __converters.serializeStringHashSetListToJson(value.getSuccessfulMutations());
        if (_tmp_27 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_27);
        }
        final String _tmp_28;
        _tmp_28 = __converters.serializeStringHashSetListToJson(value.getFailedMutations());
        if (_tmp_28 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_28);
        }
        stmt.bindDouble(43, value.getTotalBillableTime());
        stmt.bindDouble(44, value.getTotalCost());
        stmt.bindDouble(45, value.getTotalMileage());
        final int _tmp_29;
        _tmp_29 = value.isCommentAvailable() ? 1 : 0;
        stmt.bindLong(46, _tmp_29);
        final int _tmp_30;
        _tmp_30 = value.isMarketplaceJob() ? 1 : 0;
        stmt.bindLong(47, _tmp_30);
        final int _tmp_31;
        _tmp_31 = value.isProMarketplaceJob() ? 1 : 0;
        stmt.bindLong(48, _tmp_31);
        final int _tmp_32;
        _tmp_32 = value.isMonetizedJob() ? 1 : 0;
        stmt.bindLong(49, _tmp_32);
        if (value.getPaymentId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getPaymentId());
        }
        final Long _tmp_33;
        _tmp_33 = __converters.dateToTimestamp(value.getPaymentDate());
        if (_tmp_33 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_33);
        }
        if (value.getPaymentStatus() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getPaymentStatus());
        }
        // paymentAmount is the only double column with a null check, so it alone can hold NULL.
        // totalBillableTime, totalCost, totalMileage and offeredPrice are always written as
        // numbers.
        if (value.getPaymentAmount() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getPaymentAmount());
        }
        final int _tmp_34;
        _tmp_34 = value.isRIRequested() ? 1 : 0;
        stmt.bindLong(54, _tmp_34);
        final String _tmp_35;
        // startMutation and finishMutation each hold a single mutation, using
        // serializeOfflineMutation. Indices 57 to 62 hold lists through serializeOfflineMutations,
        // so the two formats are not interchangeable.
        _tmp_35 = __converters.serializeOfflineMutation(value.getStartMutation());
        if (_tmp_35 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_35);
        }
        final String _tmp_36;
        _tmp_36 = __converters.serializeOfflineMutation(value.getFinishMutation());
        if (_tmp_36 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_36);
        }
        final String _tmp_37;
        _tmp_37 = __converters.serializeOfflineMutations(value.getProblemMutations());
        if (_tmp_37 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_37);
        }
        final String _tmp_38;
        _tmp_38 = __converters.serializeOfflineMutations(value.getReportMutations());
        if (_tmp_38 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, _tmp_38);
        }
        final String _tmp_39;
        _tmp_39 = __converters.serializeOfflineMutations(value.getVerificationMutations());
        if (_tmp_39 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, _tmp_39);
        }
        final String _tmp_40;
        _tmp_40 = __converters.serializeOfflineMutations(value.getTaskMutations());
        if (_tmp_40 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_40);
        }
        final String _tmp_41;
        _tmp_41 = __converters.serializeOfflineMutations(value.getCostMutations());
        if (_tmp_41 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, _tmp_41);
        }
        final String _tmp_42;
        _tmp_42 = __converters.serializeOfflineMutations(value.getCommentMutations());
        if (_tmp_42 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, _tmp_42);
        }
        final String _tmp_43;
        _tmp_43 = __converters.serializeJobStatusToJson(value.getUnsyncedStatus());
        if (_tmp_43 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_43);
        }
      }
    };
    // Update adapter for JobRequest rows. Its bind() fills the same 63 columns as the insert, plus
    // the objectId that selects the row.
    this.__updateAdapterOfJobRequest = new EntityDeletionOrUpdateAdapter<JobRequest>(__db) {
      @Override
      public String createQuery() {
        // UPDATE has 63 SET placeholders followed by a 64th in the WHERE clause. objectId is both
        // set and matched, so a row keeps its key by being assigned its own value. If no row has
        // that objectId, nothing is written and no row is created; the insert adapter above would
        // create one. OR ABORT means a constraint violation stops this statement, undoes what it
        // changed, and raises an error to the caller.
        return "UPDATE OR ABORT `jobRequest` SET `objectId` = ?,`parseObjectId` = ?,`jobProgress` = ?,`requestedCleanersData` = ?,`senderData` = ?,`requestedCleaners` = ?,`propertyData` = ?,`statusB` = ?,`verificationFeedback` = ?,`jobStartTimeType` = ?,`booking` = ?,`hasNewFeedback` = ?,`permittedFeatures` = ?,`problems` = ?,`reports` = ?,`costs` = ?,`requiredSkills` = ?,`newVerificationFeedback` = ?,`newComment` = ?,`lastNotificationAPISync` = ?,`lastCommentFetchDate` = ?,`lastFeedbackFetchDate` = ?,`updatedAt` = ?,`createdAt` = ?,`scheduledStartTime` = ?,`scheduledEndTime` = ?,`totalTaskCount` = ?,`totalVerificationCount` = ?,`duration` = ?,`offeredPrice` = ?,`propertyId` = ?,`note` = ?,`jobId` = ?,`title` = ?,`offeredPriceCurrency` = ?,`ownerRole` = ?,`jobType` = ?,`isDetailFetched` = ?,`isHost` = ?,`modifiedFields` = ?,`successfulMutations` = ?,`failedMutations` = ?,`totalBillableTime` = ?,`totalCost` = ?,`totalMileage` = ?,`commentAvailable` = ?,`isMarketplaceJob` = ?,`isProMarketplaceJob` = ?,`monetizedJob` = ?,`paymentId` = ?,`paymentDate` = ?,`paymentStatus` = ?,`paymentAmount` = ?,`isRIRequested` = ?,`startMutation` = ?,`finishMutation` = ?,`problemMutations` = ?,`reportMutations` = ?,`verificationMutations` = ?,`taskMutations` = ?,`costMutations` = ?,`commentMutations` = ?,`unsyncedStatus` = ? WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobRequest value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        if (value.getParseObjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParseObjectId());
        }
        final String _tmp;
        _tmp = __converters.serializeJobProgressToJson(value.getJobProgress());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.serializeUserDataHashToJson(value.getRequestedCleanersData());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.serializeUserDataToJson(value.getSenderData());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.serializeCleanersToJson(value.getRequestedCleaners());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.serializePropertyDataToJson(value.getPropertyData());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.serializeJobStatusToJson(value.getStatusB());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.serializeVerificationFeedbackToJson(value.getVerificationFeedback());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.serializeJobStartTimeTypeToJson(value.getJobStartTimeType());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __specialConverters.serializeBooking(value.getBooking());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_8);
        }
        final int _tmp_9;
        _tmp_9 = value.hasNewFeedback() ? 1 : 0;
        stmt.bindLong(12, _tmp_9);
        final String _tmp_10;
        _tmp_10 = __converters.serializeStringArrayListToJson(value.getPermittedFeatures());
        if (_tmp_10 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = __converters.serializeProblems(value.getProblems());
        if (_tmp_11 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = __converters.serializeReports(value.getReports());
        if (_tmp_12 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = __converters.serializeJobCosts(value.getCosts());
        if (_tmp_13 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = __converters.serializeRequiredSkills(value.getRequiredSkills());
        if (_tmp_14 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_14);
        }
        final int _tmp_15;
        _tmp_15 = value.isNewVerificationFeedback() ? 1 : 0;
        stmt.bindLong(18, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isNewComment() ? 1 : 0;
        stmt.bindLong(19, _tmp_16);
        final Long _tmp_17;
        _tmp_17 = __converters.dateToTimestamp(value.getLastNotificationAPISync());
        if (_tmp_17 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_17);
        }
        final Long _tmp_18;
        _tmp_18 = __converters.dateToTimestamp(value.getLastCommentFetchDate());
        if (_tmp_18 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_18);
        }
        final Long _tmp_19;
        _tmp_19 = __converters.dateToTimestamp(value.getLastFeedbackFetchDate());
        if (_tmp_19 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_19);
        }
        final Long _tmp_20;
        _tmp_20 = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_20 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_20);
        }
        final Long _tmp_21;
        _tmp_21 = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp_21 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_21);
        }
        final Long _tmp_22;
        _tmp_22 = __converters.dateToTimestamp(value.getScheduledStartTime());
        if (_tmp_22 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_22);
        }
        final Long _tmp_23;
        _tmp_23 = __converters.dateToTimestamp(value.getScheduledEndTime());
        if (_tmp_23 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_23);
        }
        stmt.bindLong(27, value.getTotalTaskCount());
        stmt.bindLong(28, value.getTotalVerificationCount());
        stmt.bindLong(29, value.getDuration());
        stmt.bindDouble(30, value.getOfferedPrice());
        if (value.getPropertyId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getPropertyId());
        }
        if (value.getNote() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNote());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getJobId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTitle());
        }
        if (value.getOfferedPriceCurrency() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOfferedPriceCurrency());
        }
        if (value.getOwnerRole() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOwnerRole());
        }
        if (value.getJobType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getJobType());
        }
        final int _tmp_24;
        _tmp_24 = value.isDetailFetched() ? 1 : 0;
        stmt.bindLong(38, _tmp_24);
        final int _tmp_25;
        _tmp_25 = value.isHost() ? 1 : 0;
        stmt.bindLong(39, _tmp_25);
        final String _tmp_26;
        _tmp_26 = __converters.serializeStringArrayListToJson(value.modifiedFields);
        if (_tmp_26 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_26);
        }
        final String _tmp_27;
        _tmp_27 = __converters.serializeStringHashSetListToJson(value.getSuccessfulMutations());
        if (_tmp_27 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_27);
        }
        final String _tmp_28;
        _tmp_28 = __converters.serializeStringHashSetListToJson(value.getFailedMutations());
        if (_tmp_28 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_28);
        }
        stmt.bindDouble(43, value.getTotalBillableTime());
        stmt.bindDouble(44, value.getTotalCost());
        stmt.bindDouble(45, value.getTotalMileage());
        final int _tmp_29;
        _tmp_29 = value.isCommentAvailable() ? 1 : 0;
        stmt.bindLong(46, _tmp_29);
        final int _tmp_30;
        _tmp_30 = value.isMarketplaceJob() ? 1 : 0;
        stmt.bindLong(47, _tmp_30);
        final int _tmp_31;
        _tmp_31 = value.isProMarketplaceJob() ? 1 : 0;
        stmt.bindLong(48, _tmp_31);
        final int _tmp_32;
        _tmp_32 = value.isMonetizedJob() ? 1 : 0;
        stmt.bindLong(49, _tmp_32);
        if (value.getPaymentId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getPaymentId());
        }
        final Long _tmp_33;
        _tmp_33 = __converters.dateToTimestamp(value.getPaymentDate());
        if (_tmp_33 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_33);
        }
        if (value.getPaymentStatus() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getPaymentStatus());
        }
        if (value.getPaymentAmount() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getPaymentAmount());
        }
        final int _tmp_34;
        _tmp_34 = value.isRIRequested() ? 1 : 0;
        stmt.bindLong(54, _tmp_34);
        final String _tmp_35;
        _tmp_35 = __converters.serializeOfflineMutation(value.getStartMutation());
        if (_tmp_35 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_35);
        }
        final String _tmp_36;
        _tmp_36 = __converters.serializeOfflineMutation(value.getFinishMutation());
        if (_tmp_36 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_36);
        }
        final String _tmp_37;
        _tmp_37 = __converters.serializeOfflineMutations(value.getProblemMutations());
        if (_tmp_37 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_37);
        }
        final String _tmp_38;
        _tmp_38 = __converters.serializeOfflineMutations(value.getReportMutations());
        if (_tmp_38 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, _tmp_38);
        }
        final String _tmp_39;
        _tmp_39 = __converters.serializeOfflineMutations(value.getVerificationMutations());
        if (_tmp_39 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, _tmp_39);
        }
        final String _tmp_40;
        _tmp_40 = __converters.serializeOfflineMutations(value.getTaskMutations());
        if (_tmp_40 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, _tmp_40);
        }
        final String _tmp_41;
        _tmp_41 = __converters.serializeOfflineMutations(value.getCostMutations());
        if (_tmp_41 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, _tmp_41);
        }
        final String _tmp_42;
        _tmp_42 = __converters.serializeOfflineMutations(value.getCommentMutations());
        if (_tmp_42 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, _tmp_42);
        }
        final String _tmp_43;
        _tmp_43 = __converters.serializeJobStatusToJson(value.getUnsyncedStatus());
        if (_tmp_43 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_43);
        }
        // Index 64 feeds the WHERE clause and must stay the last binding. It reads the same
        // getObjectId() as index 1, so the row is found by the key it is about to be given. If
        // objectId is null, `objectId = NULL` matches no row and the update changes nothing.
        if (value.getObjectId() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getObjectId());
        }
      }
    };
    // One compiled statement reused on every call. It takes no parameters, so nothing is bound
    // before it runs.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause this removes every row in jobRequest, while the table and its
        // schema stay in place. Running it on an empty table changes nothing.
        final String _query = "DELETE FROM jobRequest";
        return _query;
      }
    };
  }

}
