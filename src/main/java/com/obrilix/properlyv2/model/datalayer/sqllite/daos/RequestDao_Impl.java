/*
 * Stores JobRequest objects in the jobRequest table through Room and reads them back, either once
 * on the calling thread or as LiveData. Writes go through two statement adapters built in the
 * constructor. Both bind 63 values from a JobRequest in one fixed column order, turning nested
 * objects, lists and dates into text or integers with the converter instances. Reads run a SELECT,
 * find each column's position by name and rebuild a JobRequest field by field with the matching
 * deserializers. Four list queries split non-host rows by the raw statusB text and by timestamps
 * the caller passes in. Two more queries pick rows whose mutation columns still hold pending
 * entries.
 */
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the jobRequest table. Every write runs in its own transaction on the shared
 * database, and each LiveData read re-runs its query whenever that table
 * changes. Column values pass through the Converters and SpecialConverters instances held here.
 * Each column name read below must exist in the table, or the read throws.
 * The warnings silenced here come from the raw and deprecated Room types used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDao_Impl implements RequestDao {
  // The database that every statement, transaction and LiveData query in this class goes through.
  // The adapters and the shared delete statement built in the constructor are tied to this same
  // instance. Because of that, writes made here reach the same invalidation tracker that the
  // LiveData readers register with, and those readers see the new rows on their next run.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement. insert, insertAll and updateJobRequest all
  // go through it. A JobRequest that collides with an existing row on a uniqueness constraint
  // therefore replaces that row instead of failing. Nothing of the old row survives the replace,
  // because SQLite deletes it before writing the new values.
  private final EntityInsertionAdapter<JobRequest> __insertionAdapterOfJobRequest;

  // One converter instance shared by both adapters and all eight readers. Its serialize and
  // deserialize methods come in pairs, one for each structured column. Rows written before a
  // change to one side of a pair are still read by the new other side, so a format change has to
  // keep old stored text readable or rows will come back different from how they were saved.
  private final Converters __converters = new Converters();

  // Builds and binds the UPDATE OR ABORT statement used only by update. Unlike the insertion
  // adapter it never creates a row. It changes only the row whose objectId equals the value bound
  // at the last placeholder, and it leaves the table unchanged when no row matches.
  private final EntityDeletionOrUpdateAdapter<JobRequest> __updateAdapterOfJobRequest;

  // Converter used only for the booking column. serializeBooking is called by both adapters and
  // deserializeBooking by every reader, so the two methods must agree on one text format.
  private final SpecialConverters __specialConverters = new SpecialConverters();

  // Holds the compiled DELETE used by nukeTable. A SharedSQLiteStatement hands out one prepared
  // statement between an acquire and a release call. Each acquire must therefore be matched by a
  // release once the caller is done with it.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // Creates the three statement holders up front against the given database. Their createQuery
  // methods supply SQL only when a statement is first compiled for use, so building this object
  // runs no query.
  public RequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter whose createQuery and bind must agree. createQuery names 63
    // columns and bind fills placeholders 1 to 63 in the same order. A new column has to be added
    // at the same position in both, and in the update adapter as well, or values would land in the
    // wrong columns.
    this.__insertionAdapterOfJobRequest = new EntityInsertionAdapter<JobRequest>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes what each placeholder index in bind means. For example,
        // placeholder 12 is hasNewFeedback and 63 is unsyncedStatus. OR REPLACE makes a
        // conflicting insert delete the old row and write this one, so every column is
        // overwritten, including columns the caller left null. A stored note, for instance,
        // becomes NULL if the new object has none.
        return "INSERT OR REPLACE INTO `jobRequest` (`objectId`,`parseObjectId`,`jobProgress`,`requestedCleanersData`,`senderData`,`requestedCleaners`,`propertyData`,`statusB`,`verificationFeedback`,`jobStartTimeType`,`booking`,`hasNewFeedback`,`permittedFeatures`,`problems`,`reports`,`costs`,`requiredSkills`,`newVerificationFeedback`,`newComment`,`lastNotificationAPISync`,`lastCommentFetchDate`,`lastFeedbackFetchDate`,`updatedAt`,`createdAt`,`scheduledStartTime`,`scheduledEndTime`,`totalTaskCount`,`totalVerificationCount`,`duration`,`offeredPrice`,`propertyId`,`note`,`jobId`,`title`,`offeredPriceCurrency`,`ownerRole`,`jobType`,`isDetailFetched`,`isHost`,`modifiedFields`,`successfulMutations`,`failedMutations`,`totalBillableTime`,`totalCost`,`totalMileage`,`commentAvailable`,`isMarketplaceJob`,`isProMarketplaceJob`,`monetizedJob`,`paymentId`,`paymentDate`,`paymentStatus`,`paymentAmount`,`isRIRequested`,`startMutation`,`finishMutation`,`problemMutations`,`reportMutations`,`verificationMutations`,`taskMutations`,`costMutations`,`commentMutations`,`unsyncedStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one JobRequest into the prepared statement. Nullable text and converter output go
      // through a null check that binds SQL NULL. Booleans become 1 or 0. Dates pass through
      // dateToTimestamp and are bound as integers. int and double getters are bound directly and
      // have no null path.
      @Override
      public void bind(SupportSQLiteStatement stmt, JobRequest value) {
        // A null objectId binds NULL. SQL equality with NULL is never true, so a row stored with a
        // NULL objectId can never be found by getRequest or getRequestSync or changed by update,
        // because all three compare objectId with =.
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
        // The converter output is kept in a final local, so the null check and the bind use the
        // same string and the converter runs once per field. A null result stores NULL, and the
        // readers later pass that NULL back into the matching deserializer as null.
        final String _tmp;
        _tmp = __converters.serializeJobProgressToJson(value.getJobProgress());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        // requestedCleanersData here and requestedCleaners at index 6 are separate columns written
        // by different converters. Keep both in step when changing how requested cleaners are
        // stored, because each reader restores them independently and nothing here checks that
        // they agree.
        _tmp_1 = __converters.serializeUserDataHashToJson(value.getRequestedCleanersData());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        // senderData at index 5 uses serializeUserDataToJson. The readers restore it with
        // deserializeUserDataFromJson, the single-value counterpart of the requestedCleanersData
        // pair.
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
        // propertyData at index 7 is stored as converter text. The plain propertyId string at
        // index 31 is a separate column, so the two can differ if a caller sets one and not the
        // other.
        _tmp_4 = __converters.serializePropertyDataToJson(value.getPropertyData());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        // The statusB text written here is what the list queries compare with literals such as
        // 'pending' or 'finished'. Those queries match a row only when serializeJobStatusToJson
        // produces exactly that text. Any difference in quoting or case would drop the row from
        // every status-filtered list, while getRequest would still return it.
        _tmp_5 = __converters.serializeJobStatusToJson(value.getStatusB());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6;
        // verificationFeedback at index 9 goes through its own converter pair. The boolean
        // newVerificationFeedback at index 18 is stored independently, so setting one does not
        // change the other.
        _tmp_6 = __converters.serializeVerificationFeedbackToJson(value.getVerificationFeedback());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        final String _tmp_7;
        // jobStartTimeType at index 10 is converter text. None of the queries here filter on it;
        // they use scheduledStartTime and scheduledEndTime instead.
        _tmp_7 = __converters.serializeJobStartTimeTypeToJson(value.getJobStartTimeType());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_7);
        }
        final String _tmp_8;
        // booking is the one field written by SpecialConverters. Every reader uses
        // deserializeBooking from the same class, so a format change has to be made on both sides
        // together.
        _tmp_8 = __specialConverters.serializeBooking(value.getBooking());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_8);
        }
        final int _tmp_9;
        // hasNewFeedback is a primitive boolean, so there is no null case. true binds 1 and false
        // binds 0, and the readers turn any non-zero integer back into true.
        _tmp_9 = value.hasNewFeedback() ? 1 : 0;
        stmt.bindLong(12, _tmp_9);
        final String _tmp_10;
        // permittedFeatures here and modifiedFields at index 40 share
        // serializeStringArrayListToJson. The readers use deserializeStringArrayListFromJson for
        // both, so the two columns use one text format.
        _tmp_10 = __converters.serializeStringArrayListToJson(value.getPermittedFeatures());
        if (_tmp_10 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_10);
        }
        final String _tmp_11;
        // problems, reports, costs and requiredSkills (indexes 14 to 17) each have their own
        // serializer. These hold job content, separate from the *Mutations columns further down
        // that the unsynced-mutation queries inspect.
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
        // requiredSkills is the last of the four content columns. After it come two booleans at 18
        // and 19, then the seven timestamps.
        _tmp_14 = __converters.serializeRequiredSkills(value.getRequiredSkills());
        if (_tmp_14 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_14);
        }
        final int _tmp_15;
        // Two more booleans, at indexes 18 and 19, follow the same 1-or-0 rule. Their positions
        // must stay aligned with newVerificationFeedback and newComment in the column list.
        _tmp_15 = value.isNewVerificationFeedback() ? 1 : 0;
        stmt.bindLong(18, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isNewComment() ? 1 : 0;
        stmt.bindLong(19, _tmp_16);
        final Long _tmp_17;
        // Dates are converted to a nullable Long before binding, and a null result stores NULL.
        // Indexes 20 to 26 hold seven timestamps. scheduledStartTime (25) and scheduledEndTime
        // (26) are the values the list queries compare with the long bounds callers pass in, so
        // those bounds must use the unit that dateToTimestamp produces.
        _tmp_17 = __converters.dateToTimestamp(value.getLastNotificationAPISync());
        if (_tmp_17 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_17);
        }
        final Long _tmp_18;
        // lastCommentFetchDate and lastFeedbackFetchDate (21, 22) are stored the same way. No
        // query here filters on them; they only round-trip through the object.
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
        // updatedAt at index 23 is the column getLastUpdatedAt sorts on to find the newest
        // non-host row. A NULL here keeps the row from winning that sort.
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
        // scheduledStartTime at 25 is what the current and accepted lists compare with their
        // second bound, and what the history and new lists sort by.
        _tmp_22 = __converters.dateToTimestamp(value.getScheduledStartTime());
        if (_tmp_22 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_22);
        }
        final Long _tmp_23;
        // scheduledEndTime at 26 is the lower limit in the new, current and accepted lists and the
        // upper limit in the history list. A NULL here fails all four of those time comparisons.
        _tmp_23 = __converters.dateToTimestamp(value.getScheduledEndTime());
        if (_tmp_23 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_23);
        }
        // Counts and duration are read from int getters and bound with bindLong, which widens an
        // int without loss. There is no NULL path, so these columns always receive a number from
        // this adapter.
        stmt.bindLong(27, value.getTotalTaskCount());
        stmt.bindLong(28, value.getTotalVerificationCount());
        stmt.bindLong(29, value.getDuration());
        // offeredPrice is bound as a double with no null check. The nullable paymentAmount at
        // index 53 is the only double here that can be NULL.
        stmt.bindDouble(30, value.getOfferedPrice());
        // Plain string fields at indexes 31 to 37 are bound as they are or as NULL. No converter
        // is involved, so the stored text is exactly what the getter returns.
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
        // jobId at 33 is stored as text but never used in a WHERE clause. Lookups and updates key
        // on objectId only.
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
        // isHost at index 39 drives the NOT isHost filter in getLastUpdatedAt and in all four
        // status list queries. Storing 1 hides the row from those five queries, while both
        // unsynced-mutation queries still return it.
        _tmp_25 = value.isHost() ? 1 : 0;
        stmt.bindLong(39, _tmp_25);
        final String _tmp_26;
        // modifiedFields is read as a field, not through a getter, and the readers assign it the
        // same way. If it stops being accessible, both adapters and all eight readers need
        // changing.
        _tmp_26 = __converters.serializeStringArrayListToJson(value.modifiedFields);
        if (_tmp_26 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_26);
        }
        final String _tmp_27;
        // successfulMutations is written by serializeStringHashSetListToJson and read back by
        // deserializeStringHashSetFromJson. Those two converter methods form the pair for both
        // this column and failedMutations.
        _tmp_27 = __converters.serializeStringHashSetListToJson(value.getSuccessfulMutations());
        if (_tmp_27 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_27);
        }
        final String _tmp_28;
        // failedMutations at 42 uses the same pair as successfulMutations. Neither column takes
        // part in the unsynced-mutation queries, which look only at the eight *Mutation(s)
        // columns.
        _tmp_28 = __converters.serializeStringHashSetListToJson(value.getFailedMutations());
        if (_tmp_28 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_28);
        }
        // The three totals are bound as doubles with no null path, so a row written here never has
        // NULL in these columns.
        stmt.bindDouble(43, value.getTotalBillableTime());
        stmt.bindDouble(44, value.getTotalCost());
        stmt.bindDouble(45, value.getTotalMileage());
        final int _tmp_29;
        // Four booleans at 46 to 49 use the same 1-or-0 encoding. Their order must match
        // commentAvailable, isMarketplaceJob, isProMarketplaceJob and monetizedJob in the column
        // list.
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
        // The payment fields at 50 to 53 mix types. paymentId and paymentStatus are plain text,
        // paymentDate goes through dateToTimestamp, and paymentAmount is a boxed Double.
        if (value.getPaymentId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getPaymentId());
        }
        final Long _tmp_33;
        // paymentDate uses the same dateToTimestamp as the other seven timestamps, so a null date
        // stores NULL and reads back through fromTimestamp.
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
        // paymentAmount is a Double that may be null, so it is checked before binding. The getter
        // is called twice, once for the check and once to unbox for bindDouble, so it must return
        // the same value both times.
        if (value.getPaymentAmount() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getPaymentAmount());
        }
        final int _tmp_34;
        // isRIRequested at 54 is the last boolean. Everything from 55 onward is mutation data.
        _tmp_34 = value.isRIRequested() ? 1 : 0;
        stmt.bindLong(54, _tmp_34);
        final String _tmp_35;
        // startMutation and finishMutation (55, 56) each hold one offline mutation, written by
        // serializeOfflineMutation. The unsynced-mutation queries count such a column as pending
        // when it is neither NULL nor empty text.
        _tmp_35 = __converters.serializeOfflineMutation(value.getStartMutation());
        if (_tmp_35 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_35);
        }
        final String _tmp_36;
        // finishMutation follows the same rule as startMutation. A converter result of null or
        // empty text is what takes this column out of the unsynced-mutation queries.
        _tmp_36 = __converters.serializeOfflineMutation(value.getFinishMutation());
        if (_tmp_36 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_36);
        }
        final String _tmp_37;
        // The six list mutation columns (57 to 62) use serializeOfflineMutations. The
        // unsynced-mutation queries count a column as pending unless it is NULL or exactly the
        // text []. A row drops out of those results only when every list serializes to [] or null.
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
        // commentMutations at 62 comes after costMutations at 61 in both the column list and the
        // binding order. The WHERE clause of the unsynced queries tests them in the other order,
        // which has no effect on the result.
        _tmp_42 = __converters.serializeOfflineMutations(value.getCommentMutations());
        if (_tmp_42 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, _tmp_42);
        }
        final String _tmp_43;
        // unsyncedStatus reuses the statusB job-status converter, so both columns share one text
        // format. No WHERE clause in this class reads it.
        _tmp_43 = __converters.serializeJobStatusToJson(value.getUnsyncedStatus());
        if (_tmp_43 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_43);
        }
      }
    };
    // Update adapter. It binds indexes 1 to 63 exactly like the insertion adapter and adds index
    // 64 for the WHERE clause.
    this.__updateAdapterOfJobRequest = new EntityDeletionOrUpdateAdapter<JobRequest>(__db) {
      @Override
      public String createQuery() {
        // Every column, including objectId itself, is set from the object, and the row to change
        // is found by the objectId at placeholder 64. OR ABORT makes a constraint violation stop
        // the statement with an exception. The caller's transaction is then closed without being
        // marked successful and is rolled back.
        return "UPDATE OR ABORT `jobRequest` SET `objectId` = ?,`parseObjectId` = ?,`jobProgress` = ?,`requestedCleanersData` = ?,`senderData` = ?,`requestedCleaners` = ?,`propertyData` = ?,`statusB` = ?,`verificationFeedback` = ?,`jobStartTimeType` = ?,`booking` = ?,`hasNewFeedback` = ?,`permittedFeatures` = ?,`problems` = ?,`reports` = ?,`costs` = ?,`requiredSkills` = ?,`newVerificationFeedback` = ?,`newComment` = ?,`lastNotificationAPISync` = ?,`lastCommentFetchDate` = ?,`lastFeedbackFetchDate` = ?,`updatedAt` = ?,`createdAt` = ?,`scheduledStartTime` = ?,`scheduledEndTime` = ?,`totalTaskCount` = ?,`totalVerificationCount` = ?,`duration` = ?,`offeredPrice` = ?,`propertyId` = ?,`note` = ?,`jobId` = ?,`title` = ?,`offeredPriceCurrency` = ?,`ownerRole` = ?,`jobType` = ?,`isDetailFetched` = ?,`isHost` = ?,`modifiedFields` = ?,`successfulMutations` = ?,`failedMutations` = ?,`totalBillableTime` = ?,`totalCost` = ?,`totalMileage` = ?,`commentAvailable` = ?,`isMarketplaceJob` = ?,`isProMarketplaceJob` = ?,`monetizedJob` = ?,`paymentId` = ?,`paymentDate` = ?,`paymentStatus` = ?,`paymentAmount` = ?,`isRIRequested` = ?,`startMutation` = ?,`finishMutation` = ?,`problemMutations` = ?,`reportMutations` = ?,`verificationMutations` = ?,`taskMutations` = ?,`costMutations` = ?,`commentMutations` = ?,`unsyncedStatus` = ? WHERE `objectId` = ?";
      }

      // Must stay in step with the insertion adapter's bind. A field added to one and not the
      // other would be written by inserts but left unchanged by updates, or the reverse.
      @Override
      public void bind(SupportSQLiteStatement stmt, JobRequest value) {
        // objectId is bound here for the SET list. The same getter is bound again at 64 for the
        // WHERE clause, so the row keeps its key unless the getter returns a different value
        // between the two calls.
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
        // From here to index 63 the bindings repeat the insertion adapter's conversions one for
        // one. A converter change affects inserts and updates alike.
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
        // The statusB written here decides which status list the row lands in after an update.
        // Changing a job's status through update moves it between the new, current, accepted and
        // history LiveData results the next time they run.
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
        // Booking goes through the special converter on updates too. A booking that serializes to
        // null clears the column in the existing row.
        _tmp_8 = __specialConverters.serializeBooking(value.getBooking());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_8);
        }
        final int _tmp_9;
        // The booleans are re-encoded as 1 or 0 on every update, so an update always writes all
        // ten of them, even ones the caller did not mean to change.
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
        // All seven timestamps are rewritten on every update. A Date that was never loaded into
        // the object, and so is null, clears the stored value.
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
        // Changing the scheduled times through update can move a row across the bounds used by the
        // list queries. For example, an accepted job whose start moves below the value passed as
        // fifteenMinutesBeforeNow leaves the accepted list and joins the current list.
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
        // Counts, duration and price have no null path on updates either, so an update always
        // stores the object's primitive values, zero included.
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
        // update writes the whole modifiedFields list, so the stored value is replaced rather than
        // merged with what was there.
        _tmp_26 = __converters.serializeStringArrayListToJson(value.modifiedFields);
        if (_tmp_26 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_26);
        }
        final String _tmp_27;
        // Both mutation-history sets are replaced wholesale by the object's current sets.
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
        // The three totals are overwritten with the object's doubles, so a stored total is lost if
        // the object was built without loading it.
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
        // paymentAmount again calls its getter twice. A null amount clears the stored one.
        if (value.getPaymentAmount() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindDouble(53, value.getPaymentAmount());
        }
        final int _tmp_34;
        _tmp_34 = value.isRIRequested() ? 1 : 0;
        stmt.bindLong(54, _tmp_34);
        final String _tmp_35;
        // Writing NULL or empty text to startMutation and finishMutation, and [] or NULL to the
        // six list columns, is what removes a row from both unsynced-mutation queries after an
        // update.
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
        // unsyncedStatus at 63 is the last SET value. The index after it belongs to the WHERE
        // clause.
        _tmp_43 = __converters.serializeJobStatusToJson(value.getUnsyncedStatus());
        if (_tmp_43 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, _tmp_43);
        }
        // Placeholder 64 is the WHERE value. A null objectId binds NULL, and objectId = NULL is
        // never true, so the update changes no row and raises no error. An objectId with no stored
        // row has the same result.
        if (value.getObjectId() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getObjectId());
        }
      }
    };
    // Shared statement for nukeTable. Room asks createQuery for its SQL when it first compiles the
    // statement.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of jobRequest is deleted, host and non-host
        // alike. The table itself and its schema stay.
        final String _query = "DELETE FROM jobRequest";
        return _query;
      }
    };
  }

  // Writes all requests in one transaction, so either all are stored or, if any insert throws,
  // none are. Elements that conflict on a key are resolved by OR REPLACE in list order, so the
  // later element's values are the ones kept.
  @Override
  public void insertAll(final List<JobRequest> requests) {
    // Room's guard against running this blocking method while a suspending transaction is active
    // on this database. In that state it throws instead of carrying on.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before inserting, so the list's rows commit together and observers
    // of jobRequest see one change instead of one per row.
    __db.beginTransaction();
    try {
      // The adapter binds each element with bind and executes the insert for it, reusing one
      // compiled statement for the whole list.
      __insertionAdapterOfJobRequest.insert(requests);
      // Marking success is what makes endTransaction commit. If an insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on both success and exception. Without it
      // the database would stay inside an open transaction.
      __db.endTransaction();
    }
  }

  // Single-row form of insertAll using the same INSERT OR REPLACE statement. An existing row that
  // conflicts is replaced as a whole, not merged field by field.
  @Override
  public void insert(final JobRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-object insert overload runs bind once and executes. The row ID Room could
      // report is not returned to the caller.
      __insertionAdapterOfJobRequest.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This runs the insertion adapter, not the update adapter. The stored row is replaced through
  // INSERT OR REPLACE, and a request with no stored row yet is inserted.
  @Override
  public void updateJobRequest(final JobRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same call as insert. The two methods differ only in name, so they behave identically.
      __insertionAdapterOfJobRequest.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the UPDATE OR ABORT adapter, which changes only an existing row found by objectId. A
  // request with no stored row leaves the table unchanged.
  @Override
  public void update(final JobRequest jobRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and executes the update. The number of changed rows it returns is
      // dropped here, so callers cannot tell whether any row matched.
      __updateAdapterOfJobRequest.handle(jobRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row inside a transaction, using the shared compiled statement instead of
  // compiling a new DELETE on each call.
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, so the compiled
    // statement is held for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is not passed on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared holder for the next nukeTable call. It sits in finally
      // so an exception from the delete or the commit does not leave the statement checked out.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  // Despite the name, this returns LiveData. Only the argument is bound now; the query runs when
  // the LiveData is observed and again after each change to jobRequest.
  @Override
  public LiveData<JobRequest> getRequestSync(final String objectId) {
    // LIMIT 1 stops after the first match, so at most one JobRequest is built, and no matching row
    // gives a null value.
    final String _sql = "SELECT * FROM jobRequest WHERE objectId = ? LIMIT 1";
    // The query object comes from Room's shared pool with one argument slot. It is released only
    // by finalize below, because each refresh re-runs it with the same bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null objectId binds NULL, which turns the WHERE into objectId = NULL. That matches no row,
    // so this LiveData then always emits null.
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    // Only jobRequest is observed, so writes through the adapters or nukeTable trigger a re-run of
    // call(). false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<JobRequest>() {
      @Override
      public JobRequest call() throws Exception {
        // false asks DBUtil for the cursor as it is, without copying it first. null means no
        // cancellation signal. The cursor is closed in finally on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are resolved once per run, before any row is read, so each field read below
          // is by index. SELECT * returns the table's column order, not the order of this list.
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
          // final with one assignment on each branch, so the compiler checks that every path sets
          // the result exactly once.
          final JobRequest _result;
          // moveToFirst is false for an empty result, which makes the emitted value null rather
          // than an empty JobRequest.
          if (_cursor.moveToFirst()) {
            // The entity is built with the no-argument constructor and then filled through
            // setters. Any default the constructor gives a mapped field is overwritten by the
            // column value, while unmapped fields keep the default.
            _result = new JobRequest();
            final String _tmpObjectId;
            // Text columns are checked with isNull first, so SQL NULL becomes Java null instead of
            // being left to getString's handling of NULL.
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
            // parseObjectId is a second plain id string, restored as stored. Unlike objectId, no
            // query here compares it.
            _result.setParseObjectId(_tmpParseObjectId);
            final String _tmp;
            // For converter-backed columns the raw text, or null, is read and passed straight to
            // the deserializer. What a null or malformed string becomes is decided by Converters,
            // not here.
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
            // requestedCleaners is restored by deserializeCleanersFromJson, separately from
            // requestedCleanersData above. Nothing here checks that the two agree.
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
            // statusB text is deserialized into the object's status. This reader does not filter
            // by status, so rows of any status come back.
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
            // booking is the one column restored through SpecialConverters. A NULL column reaches
            // deserializeBooking as null.
            _result.setBooking(__specialConverters.deserializeBooking(_tmp_8));
            final boolean _tmpHasNewFeedback;
            final int _tmp_9;
            // Boolean columns are read as int with no isNull check and mapped with != 0. So 1
            // gives true and 0 gives false, and a stored 2 would also read as true.
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasNewFeedback);
            _tmpHasNewFeedback = _tmp_9 != 0;
            _result.setHasNewFeedback(_tmpHasNewFeedback);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPermittedFeatures);
            }
            // permittedFeatures and, further down, modifiedFields both use
            // deserializeStringArrayListFromJson, matching the single serializer the adapters use
            // for both.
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
            // costs, the stored job cost data, is separate from costMutations near the end, which
            // is only read back here and is not used to work out costs.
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
            final Long _tmp_17;
            // Timestamp columns keep NULL as a null Long and pass it to fromTimestamp. A missing
            // date therefore comes back as whatever fromTimestamp returns for null.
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
            // updatedAt comes back through fromTimestamp, the same conversion getLastUpdatedAt
            // applies to its single column.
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
            // The scheduled times come back as Dates. The raw longs are what the list queries
            // compare; the objects only see the converted values.
            _result.setScheduledStartTime(__converters.fromTimestamp(_tmp_22));
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            _result.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
            final int _tmpTotalTaskCount;
            // int and double columns are read without an isNull check, mirroring the adapters,
            // which always write a number to them.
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
            // offeredPrice is read with getDouble and no NULL path, unlike paymentAmount below.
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
            // jobId is restored as plain text next to objectId. Only objectId identifies the row
            // for lookups here.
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
            // The setter names drop the is prefix (setDetailFetched, setHost), while the column
            // names keep it. Renaming either side needs both the adapters and these readers
            // changed.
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
            // modifiedFields is assigned directly to the public field, matching how the adapters
            // read it.
            _result.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            // Both mutation-history sets come back through deserializeStringHashSetFromJson, the
            // read side of the pair used when writing them.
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
            // paymentDate follows the same NULL-to-null rule as the other timestamps before
            // fromTimestamp.
            _result.setPaymentDate(__converters.fromTimestamp(_tmp_33));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _result.setPaymentStatus(_tmpPaymentStatus);
            final Double _tmpPaymentAmount;
            // paymentAmount is the one numeric column read with an isNull check, so a NULL amount
            // comes back as a null Double instead of 0.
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
            // The single-mutation columns use deserializeOfflineMutation. Empty text is passed in
            // unchanged, because only SQL NULL is turned into null here.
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
            // The six list mutation columns use deserializeOfflineMutations. A stored [] is handed
            // over as that text, and Converters decides what it becomes.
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
            // unsyncedStatus is the last column. After this the object is complete and becomes the
            // LiveData value.
            _result.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The pooled query stays bound, so the next refresh can
          // run it again.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool when this Callable is garbage-collected, because
      // the LiveData may re-run the query at any time until then. The pool slot is held for as
      // long as the LiveData lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking one-shot read of one request by objectId. It returns null when no row matches or when
  // objectId is null, for the same NULL comparison reason as getRequestSync.
  @Override
  public JobRequest getRequest(final String objectId) {
    final String _sql = "SELECT * FROM jobRequest WHERE objectId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    // Checked after binding and before querying, so a call from inside a suspending transaction
    // fails before any cursor opens.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. Room's query path refuses the main thread unless main-thread
    // queries were allowed when the database was built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // The mapping below repeats getRequestSync's mapping field for field. A column added to the
      // table needs the same addition here, in getRequestSync and in each list reader.
      if (_cursor.moveToFirst()) {
        _result = new JobRequest();
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        // objectId is restored first. It is the same value the WHERE clause matched, unless it was
        // stored as NULL, in which case this row could not have been selected.
        _result.setObjectId(_tmpObjectId);
        final String _tmpParseObjectId;
        if (_cursor.isNull(_cursorIndexOfParseObjectId)) {
          _tmpParseObjectId = null;
        } else {
          _tmpParseObjectId = _cursor.getString(_cursorIndexOfParseObjectId);
        }
        _result.setParseObjectId(_tmpParseObjectId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJobProgress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJobProgress);
        }
        // As in the LiveData readers, converter columns are passed to their deserializers as raw
        // text or null.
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
        // statusB here carries the same stored text the list queries compare. Reading a row this
        // way shows the status exactly as those filters see it, after conversion.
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
        // jobStartTimeType is converter text that no WHERE clause uses. It only round-trips
        // through the object.
        _result.setJobStartTimeType(__converters.deserializeJobStartTimeTypeFromJson(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfBooking)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfBooking);
        }
        _result.setBooking(__specialConverters.deserializeBooking(_tmp_8));
        final boolean _tmpHasNewFeedback;
        // Here the boolean read is written inline, with the same != 0 rule as the other readers.
        _tmpHasNewFeedback = _cursor.getInt(_cursorIndexOfHasNewFeedback) != 0;
        _result.setHasNewFeedback(_tmpHasNewFeedback);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPermittedFeatures);
        }
        // The local names in this method are shifted by one from getRequestSync's, but each local
        // is still paired with the same column and deserializer as there.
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
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
        }
        // Timestamps go through isNull and fromTimestamp exactly as in the LiveData reader. Only
        // the local numbering differs.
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
        // The scheduled start and end come back as Dates built from the longs the list queries
        // compare.
        _result.setScheduledStartTime(__converters.fromTimestamp(_tmp_19));
        final Long _tmp_20;
        if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
        }
        _result.setScheduledEndTime(__converters.fromTimestamp(_tmp_20));
        // Integer and double columns are set straight from the cursor, with no NULL path.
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
        // The two boolean setters drop the is prefix while their columns keep it, the same as in
        // getRequestSync.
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
        // Direct field assignment, the same as in the adapters.
        _result.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_21);
        final String _tmp_22;
        if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
        }
        // successfulMutations and failedMutations are restored from their own columns. Nothing
        // here merges them with the eight pending-mutation columns.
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
        // paymentDate reads NULL as null, and paymentAmount below keeps NULL as a null Double.
        _result.setPaymentDate(__converters.fromTimestamp(_tmp_24));
        final String _tmpPaymentStatus;
        if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
          _tmpPaymentStatus = null;
        } else {
          _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        }
        _result.setPaymentStatus(_tmpPaymentStatus);
        final Double _tmpPaymentAmount;
        if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
          _tmpPaymentAmount = null;
        } else {
          _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
        }
        _result.setPaymentAmount(_tmpPaymentAmount);
        final boolean _tmpIsRIRequested;
        _tmpIsRIRequested = _cursor.getInt(_cursorIndexOfIsRIRequested) != 0;
        _result.setIsRIRequested(_tmpIsRIRequested);
        final String _tmp_25;
        if (_cursor.isNull(_cursorIndexOfStartMutation)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getString(_cursorIndexOfStartMutation);
        }
        // startMutation and finishMutation come back through deserializeOfflineMutation, the
        // single-value side of the mutation converters.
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
        // commentMutations is the last list mutation column. Like the others, its raw text reaches
        // deserializeOfflineMutations unchanged.
        _result.setCommentMutations(__converters.deserializeOfflineMutations(_tmp_32));
        final String _tmp_33;
        if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
          _tmp_33 = null;
        } else {
          _tmp_33 = _cursor.getString(_cursorIndexOfUnsyncedStatus);
        }
        _result.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_33));
      } else {
        // No matching row leaves the result null, which the caller has to handle.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when mapping
      // throws, so the pooled query goes back after every call.
      _cursor.close();
      // Unlike the LiveData readers, this one-shot query releases its statement at once, because
      // it will not run again.
      _statement.release();
    }
  }

  // LiveData of the newest updatedAt among non-host rows. It reads one column and builds no
  // JobRequest.
  @Override
  public LiveData<Date> getLastUpdatedAt() {
    // Only updatedAt is selected. SQLite sorts NULL below every number, so with DESC a NULL
    // updatedAt comes last and is returned only when every non-host row has NULL there. Example:
    // non-host rows 100, 300 and NULL plus a host row 500 give 300.
    final String _sql = "SELECT updatedAt FROM jobRequest WHERE NOT isHost ORDER BY updatedAt DESC LIMIT 1";
    // There is no argument to bind. The same pooled query runs on every refresh and is released by
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<Date>() {
      @Override
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          // An empty table, or one holding only host rows, yields no row and therefore a null
          // value.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // The column is addressed by position 0 rather than by name because the SELECT lists
            // exactly one column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            // fromTimestamp turns the stored number back into a Date. A NULL column reaches it as
            // null.
            _result = __converters.fromTimestamp(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on each run while the statement stays bound for later refreshes.
          _cursor.close();
        }
      }

      // Same pool-release-on-collection rule as the other LiveData queries. Until this runs, the
      // pooled query stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the history of job requests and maps each database row back into a JobRequest.
  @Override
  public LiveData<List<JobRequest>> getHistoryRequestListSync(final long sevenDaysAgo) {
    // Parentheses group the five status tests with the end-time test, so a non-host row is history
    // if it has one of those statuses or its scheduledEndTime is below the bound. Example: with
    // bound 1000, an accepted row ending at 900 is history and one ending at 1100 is not. A NULL
    // end time counts only through the status tests. Rows sort newest start first, with objectId
    // breaking ties.
    final String _sql = "SELECT * FROM jobRequest WHERE (statusB ='finished' OR statusB ='canceledByCleaner' OR statusB ='canceledByHost' OR statusB ='declined' OR statusB = 'acceptedByOtherCleaner' OR scheduledEndTime < ?) AND NOT isHost ORDER BY  scheduledStartTime DESC, objectId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The bound is fixed when this method is called. Every later refresh compares with that same
    // value, so a caller wanting a moving window must call the method again.
    _statement.bindLong(_argIndex, sevenDaysAgo);
    // Re-runs the query when jobRequest changes, for example after insertAll, update or nukeTable.
    // After nukeTable it emits an empty list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // Sized from getCount, so the list does not grow while being filled.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. For an
          // empty result the body never runs and the value is an empty list, not null.
          while(_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            // objectId is restored first, and the objectId ordering in the SQL keeps rows with
            // equal start times in a stable order between refreshes.
            _item.setObjectId(_tmpObjectId);
            final String _tmpParseObjectId;
            if (_cursor.isNull(_cursorIndexOfParseObjectId)) {
              _tmpParseObjectId = null;
            } else {
              _tmpParseObjectId = _cursor.getString(_cursorIndexOfParseObjectId);
            }
            _item.setParseObjectId(_tmpParseObjectId);
            // The locals here have descriptive names, but the mapping matches the other readers:
            // read the text or NULL, then hand it to the matching deserializer.
            final String _tmpJsonProgress;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmpJsonProgress = null;
            } else {
              _tmpJsonProgress = _cursor.getString(_cursorIndexOfJobProgress);
            }
            // jobProgress is restored from its column. No query here filters on progress.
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
            // statusB is deserialized after the SQL filter compared its raw text, so the object's
            // status comes from the same stored value the WHERE clause tested.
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
            // Booking comes back through SpecialConverters, as in every other reader.
            _item.setBooking(__specialConverters.deserializeBooking(_tmpJsonBooking));
            final boolean _tmpHasNewFeedback;
            _tmpHasNewFeedback = _cursor.getInt(_cursorIndexOfHasNewFeedback) != 0;
            _item.setHasNewFeedback(_tmpHasNewFeedback);
            final String _tmpJsonPermittedFeatures;
            if (_cursor.isNull(_cursorIndexOfPermittedFeatures)) {
              _tmpJsonPermittedFeatures = null;
            } else {
              _tmpJsonPermittedFeatures = _cursor.getString(_cursorIndexOfPermittedFeatures);
            }
            // permittedFeatures uses the same deserializer as modifiedFields below, matching their
            // shared serializer.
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
            }
            // Timestamps here use locals numbered from _tmp, but each is still checked with isNull
            // before fromTimestamp.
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
            // scheduledStartTime read here is the value the SQL sorted on, newest first, now
            // converted to a Date.
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmp_5));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            // scheduledEndTime read back here is the value the WHERE clause compared with the
            // bound, converted by fromTimestamp.
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_6));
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
            // Plain text fields come back exactly as stored, with NULL turned into null.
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
            // isHost is always false in these items, because NOT isHost in the WHERE clause
            // already excluded rows storing a non-zero value.
            _item.setHost(_tmpIsHost);
            final String _tmpJsonFields;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmpJsonFields = null;
            } else {
              _tmpJsonFields = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            // modifiedFields is assigned to the public field again, as in the adapters.
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmpJsonFields);
            final String _tmpJsonSuccessful;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmpJsonSuccessful = null;
            } else {
              _tmpJsonSuccessful = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            // Mutation-history sets are read after the host flag and before the totals, the same
            // order as the column list.
            _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmpJsonSuccessful));
            final String _tmpJsonFailed;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmpJsonFailed = null;
            } else {
              _tmpJsonFailed = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            _item.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmpJsonFailed));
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
            // paymentDate is restored with the usual NULL check, and paymentAmount follows with
            // its nullable Double.
            _item.setPaymentDate(__converters.fromTimestamp(_tmp_7));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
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
            final String _tmpJsonStart;
            if (_cursor.isNull(_cursorIndexOfStartMutation)) {
              _tmpJsonStart = null;
            } else {
              _tmpJsonStart = _cursor.getString(_cursorIndexOfStartMutation);
            }
            // Pending single mutations are restored even for history rows. The history filter does
            // not look at mutation columns.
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
            // List mutation columns come back raw through deserializeOfflineMutations. A history
            // row can still carry pending entries.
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
            // commentMutations is read last among the list mutations, after costMutations, in
            // column order.
            _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmpJsonComments));
            final String _tmpJsonUnsyncedStatus;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmpJsonUnsyncedStatus = null;
            } else {
              _tmpJsonUnsyncedStatus = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // unsyncedStatus closes the mapping with the same converter used for statusB.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmpJsonUnsyncedStatus));
            // Each row produces a new JobRequest, so items in one emission share no instance.
            _result.add(_item);
          }
          // Returned to Room, which publishes it as the new LiveData value.
          return _result;
        } finally {
          // Only the cursor is closed. The statement with its fixed bound stays for the next
          // refresh.
          _cursor.close();
        }
      }

      // Released when the Callable is collected, the same as in the other LiveData readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of non-host rows whose status is pending, pendingChanges or viewed and whose
  // scheduledEndTime is above the bound, earliest start first.
  @Override
  public LiveData<List<JobRequest>> getNewRequestListSync(final long sevenDaysAgo) {
    // Status literals are compared with the stored text exactly. scheduledEndTime must be strictly
    // greater than the bound, so a row ending exactly at the bound is left out, and a NULL end
    // time never passes. Example: with bound 1000 and pending rows ending at 1000 and 1001, only
    // the second is listed.
    final String _sql = "SELECT * FROM jobRequest WHERE scheduledEndTime > ? AND (statusB = 'pending' OR statusB = 'pendingChanges' OR statusB = 'viewed') AND NOT isHost ORDER BY scheduledStartTime,objectId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter is named sevenDaysAgo, but here it is only the lower limit on
    // scheduledEndTime. The caller picks its value, in the unit dateToTimestamp writes.
    _statement.bindLong(_argIndex, sevenDaysAgo);
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // This reader names the index variables _cursorIndexOfDetailFetched and
          // _cursorIndexOfHost, but they point at the isDetailFetched and isHost columns, as in
          // the other readers.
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
          // An empty result gives an empty list, so observers can tell no matching rows apart from
          // a value not yet loaded, which LiveData leaves as null.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          // Each step of the loop builds one item in ascending scheduledStartTime order, with
          // objectId breaking ties.
          while (_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            // objectId is restored as stored. The SQL's secondary sort on it keeps equal start
            // times in a fixed order.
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
            // jobProgress and the other converter columns follow the read-text-then-deserialize
            // pattern.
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
            // The status read here is one of the three literals the WHERE clause accepted, as
            // converted by deserializeJobStatusFromJson.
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
            // jobStartTimeType is restored but does not affect selection. Only scheduledEndTime
            // and statusB do.
            _item.setJobStartTimeType(__converters.deserializeJobStartTimeTypeFromJson(_tmp_7));
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBooking);
            }
            _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
            final boolean _tmpHasNewFeedback;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasNewFeedback);
            // Booleans are read as int and compared with 0, through a separate int temporary in
            // this reader.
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
            // requiredSkills completes the four content columns before the two feedback and
            // comment booleans.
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
            // updatedAt is restored per item. This list does not sort on it; getLastUpdatedAt
            // does.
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
            // scheduledStartTime is the sort key of this list, ascending, now converted to a Date.
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmp_22));
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            // scheduledEndTime is above the bound for every item, because the WHERE clause tested
            // it with >.
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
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
            final boolean _tmpDetailFetched;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfDetailFetched);
            _tmpDetailFetched = _tmp_24 != 0;
            // The detail-fetched flag comes back from the 0 or 1 the adapters wrote, and non-zero
            // reads as true.
            _item.setDetailFetched(_tmpDetailFetched);
            final boolean _tmpHost;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHost);
            _tmpHost = _tmp_25 != 0;
            // Always false for items of this list, because the WHERE clause required NOT isHost.
            _item.setHost(_tmpHost);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmp_27));
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            // failedMutations comes back through the same set deserializer as successfulMutations.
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
            final Double _tmpPaymentAmount;
            if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
              _tmpPaymentAmount = null;
            } else {
              _tmpPaymentAmount = _cursor.getDouble(_cursorIndexOfPaymentAmount);
            }
            // paymentAmount keeps NULL as a null Double, unlike offeredPrice, which has no null
            // path.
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
            // Single pending mutations come back even though this query did not select on them.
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
            // commentMutations is restored raw through deserializeOfflineMutations.
            _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmp_42));
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // unsyncedStatus is mapped with the statusB converter, and then the item is added.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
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

  // LiveData of non-host rows that are inProgress, or accepted with a start before the given time,
  // limited to rows whose end is after the other bound.
  @Override
  public LiveData<List<JobRequest>> getCurrentRequestListSync(final long fifteenMinutesBeforeNow,
      final long sevenDaysAgo) {
    // The inner parentheses limit the start-time test to accepted rows, so an inProgress row is
    // listed whatever its start time. Example, with start bound 500: an accepted row starting at
    // 400 is listed, one starting at 600 is not, and an inProgress row starting at 600 is listed.
    final String _sql = "SELECT * FROM jobRequest WHERE scheduledEndTime > ? AND (statusB = 'inProgress' OR (statusB = 'accepted' AND scheduledStartTime <?)) AND NOT isHost ORDER BY scheduledStartTime, objectId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are numbered by position in the SQL, not by parameter order. The first ?
    // (scheduledEndTime) takes sevenDaysAgo even though it is the second parameter, and the second
    // ? (scheduledStartTime) takes fifteenMinutesBeforeNow. Swapping these lines would change
    // which rows appear, without any error.
    _statement.bindLong(_argIndex, sevenDaysAgo);
    _argIndex = 2;
    // Both bounds are fixed at call time. An accepted row whose start later falls below the wall
    // clock joins this list only when the method is called again with a new value, because a
    // refresh re-runs the query with the old one.
    _statement.bindLong(_argIndex, fifteenMinutesBeforeNow);
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // List sized from the cursor count and filled in ascending scheduledStartTime order.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          // moveToNext runs the body once per row and not at all for an empty result.
          while(_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            // objectId is restored first, as in every reader.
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
            // The status comes back as either inProgress or accepted, the only values the WHERE
            // clause let through.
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
            // Booking comes back through deserializeBooking on the special converter.
            _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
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
            // For accepted items, the start read here is below the second bound, since that is how
            // the row was selected.
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmp_22));
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            // scheduledEndTime is above the first bound for every item here.
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
            // This reader sets counts and price inline from the cursor, with the same values and
            // no NULL path.
            _item.setTotalTaskCount(_cursor.getInt(_cursorIndexOfTotalTaskCount));
            _item.setTotalVerificationCount(_cursor.getInt(_cursorIndexOfTotalVerificationCount));
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setOfferedPrice(_cursor.getDouble(_cursorIndexOfOfferedPrice));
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
            // Always false here, because the WHERE clause excluded rows whose isHost is non-zero.
            _item.setHost(_tmpIsHost);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
            _item.setSuccessfulMutations(__converters.deserializeStringHashSetFromJson(_tmp_27));
            final String _tmp_28;
            if (_cursor.isNull(_cursorIndexOfFailedMutations)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getString(_cursorIndexOfFailedMutations);
            }
            _item.setFailedMutations(__converters.deserializeStringHashSetFromJson(_tmp_28));
            // Totals are set inline from getDouble, with no NULL path.
            _item.setTotalBillableTime(_cursor.getDouble(_cursorIndexOfTotalBillableTime));
            _item.setTotalCost(_cursor.getDouble(_cursorIndexOfTotalCost));
            _item.setTotalMileage(_cursor.getDouble(_cursorIndexOfTotalMileage));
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
            // paymentDate follows the usual NULL-to-null rule.
            _item.setPaymentDate(__converters.fromTimestamp(_tmp_33));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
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
            // Pending single mutations are restored as stored. This query does not select on them.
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
            // unsyncedStatus is the last field, mapped with the job-status converter, and the item
            // is then added to the list.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
            _result.add(_item);
          }
          // Room publishes this list as the LiveData value.
          return _result;
        } finally {
          // Only the cursor is closed. The two bound values stay for later refreshes.
          _cursor.close();
        }
      }

      // The pooled statement is released once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of accepted non-host rows whose start is at or after the given time. Together with
  // getCurrentRequestListSync, it splits accepted rows on that time.
  @Override
  public LiveData<List<JobRequest>> getAcceptedRequestListSync(final long fifteenMinutesBeforeNow,
      final long sevenDaysAgo) {
    // scheduledStartTime >= ? is the exact complement of the current list's < ? for the same
    // value. With matching arguments, an accepted row with a non-NULL start appears in exactly one
    // of the two lists. Example, with bound 500: start 499 goes to current and start 500 comes
    // here. A NULL start passes neither test and appears in neither list.
    final String _sql = "SELECT * FROM jobRequest WHERE scheduledEndTime > ? AND statusB = 'accepted' AND scheduledStartTime >= ? AND NOT isHost ORDER BY scheduledStartTime , objectId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound first to the scheduledEndTime placeholder, in the same order as
    // getCurrentRequestListSync, so both readers apply the same end-time limit when given the same
    // values.
    _statement.bindLong(_argIndex, sevenDaysAgo);
    _argIndex = 2;
    // The second placeholder, the start-time lower bound, takes fifteenMinutesBeforeNow. It stays
    // fixed for the life of this LiveData.
    _statement.bindLong(_argIndex, fifteenMinutesBeforeNow);
    return __db.getInvalidationTracker().createLiveData(new String[]{"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // An empty result gives an empty list rather than null.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            // objectId is restored first, and it also breaks ties in the ORDER BY.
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
            // Every item's status is accepted, because the WHERE clause admits no other value.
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
            // booking goes through SpecialConverters as in the other readers.
            _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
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
            // scheduledStartTime here is at or above the second bound, which is what keeps the row
            // out of the current list.
            _item.setScheduledStartTime(__converters.fromTimestamp(_tmp_22));
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfScheduledEndTime)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfScheduledEndTime);
            }
            // scheduledEndTime is above the first bound for every item.
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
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
            // Always false for these items, because the WHERE clause excludes rows storing a
            // non-zero isHost.
            _item.setHost(_tmpIsHost);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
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
            // paymentDate keeps NULL as null before fromTimestamp.
            _item.setPaymentDate(__converters.fromTimestamp(_tmp_33));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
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
            _item.setStartMutation(__converters.deserializeOfflineMutation(_tmp_35));
            final String _tmp_36;
            if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getString(_cursorIndexOfFinishMutation);
            }
            // finishMutation is restored through the single-mutation deserializer.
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
            // The mapping ends with unsyncedStatus, the same as in every reader.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
            _result.add(_item);
          }
          // Room publishes this list as the LiveData value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads the job requests that still have unsynced mutations and maps each row back to a JobRequest.
  @Override
  public List<JobRequest> getRequestsWithUnsyncedMutations() {
    // A row is returned if any one of the eight mutation columns holds something. Single columns
    // count when neither NULL nor empty text; list columns count when neither NULL nor exactly [].
    // There is no NOT isHost and no ORDER BY, so host rows are included and the order is what
    // SQLite returns. Example: startMutation NULL and every list [] except one task entry, so the
    // row is returned.
    final String _sql = "SELECT * FROM jobRequest WHERE (startMutation IS NOT NULL AND  startMutation <> '') OR (finishMutation IS NOT NULL AND  finishMutation <> '') OR (problemMutations IS NOT NULL AND problemMutations <> '[]') OR (reportMutations IS NOT NULL AND reportMutations <> '[]') OR (verificationMutations IS NOT NULL AND verificationMutations <> '[]') OR (taskMutations IS NOT NULL AND taskMutations <> '[]') OR (commentMutations IS NOT NULL AND commentMutations <> '[]')OR (costMutations IS NOT NULL AND costMutations <> '[]')";
    // There are no arguments. This one-shot query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same suspending-transaction guard as the other blocking reads, checked before the cursor
    // opens.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread and returns a fully built list, so the cursor is closed before
    // the caller sees any result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Sized from the count. An empty result returns an empty list, never null.
      final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JobRequest _item;
        _item = new JobRequest();
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        // objectId is restored first, so callers can match each pending row back to update or
        // getRequest.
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
        // The whole entity is rebuilt, not just the mutation columns, so callers get every stored
        // field alongside the pending mutations.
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
        // statusB comes back even though it played no part in selection. Rows of any status can
        // hold pending mutations.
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
        // Booking is restored through SpecialConverters here too.
        _item.setBooking(__specialConverters.deserializeBooking(_tmp_8));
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
        final Long _tmp_17;
        if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
        }
        // Timestamps come back with the usual NULL check and fromTimestamp.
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
        // scheduledEndTime is restored but not filtered on, so rows whose jobs ended long ago
        // still appear while they hold mutations.
        _item.setScheduledEndTime(__converters.fromTimestamp(_tmp_23));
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
        // isHost can be true here, because this query has no host filter.
        _item.setHost(_tmpIsHost);
        final String _tmp_26;
        if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getString(_cursorIndexOfModifiedFields);
        }
        _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmp_26);
        final String _tmp_27;
        if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getString(_cursorIndexOfSuccessfulMutations);
        }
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
        // paymentDate follows the same NULL-to-null rule as the other dates.
        _item.setPaymentDate(__converters.fromTimestamp(_tmp_33));
        final String _tmpPaymentStatus;
        if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
          _tmpPaymentStatus = null;
        } else {
          _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
        }
        _item.setPaymentStatus(_tmpPaymentStatus);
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
        // The mutation columns the WHERE clause tested are deserialized into the entity, so
        // callers see the same pending entries that selected the row.
        _item.setStartMutation(__converters.deserializeOfflineMutation(_tmp_35));
        final String _tmp_36;
        if (_cursor.isNull(_cursorIndexOfFinishMutation)) {
          _tmp_36 = null;
        } else {
          _tmp_36 = _cursor.getString(_cursorIndexOfFinishMutation);
        }
        // finishMutation was a selection condition when it held non-empty text, and the same text
        // reaches the deserializer here.
        _item.setFinishMutation(__converters.deserializeOfflineMutation(_tmp_36));
        final String _tmp_37;
        if (_cursor.isNull(_cursorIndexOfProblemMutations)) {
          _tmp_37 = null;
        } else {
          _tmp_37 = _cursor.getString(_cursorIndexOfProblemMutations);
        }
        // problemMutations text other than [] is what selected the row. The deserializer turns
        // that text into the list the caller works from.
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
        // costMutations is read before commentMutations, following column order rather than the
        // order of the tests in the WHERE clause.
        _item.setCostMutations(__converters.deserializeOfflineMutations(_tmp_41));
        final String _tmp_42;
        if (_cursor.isNull(_cursorIndexOfCommentMutations)) {
          _tmp_42 = null;
        } else {
          _tmp_42 = _cursor.getString(_cursorIndexOfCommentMutations);
        }
        // commentMutations is the last list mutation column restored.
        _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmp_42));
        final String _tmp_43;
        if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
          _tmp_43 = null;
        } else {
          _tmp_43 = _cursor.getString(_cursorIndexOfUnsyncedStatus);
        }
        // unsyncedStatus is restored with the statusB converter, and then the item is added.
        _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmp_43));
        _result.add(_item);
      }
      // The list is returned after the loop ends, and the finally block then closes the cursor and
      // releases the statement.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor closes, because this one-shot query is
      // not reused.
      _statement.release();
    }
  }

  // LiveData form of getRequestsWithUnsyncedMutations with the same WHERE clause. A row drops out
  // on the refresh that follows the write clearing all its mutation columns.
  @Override
  public LiveData<List<JobRequest>> getRequestsWithUnsyncedMutationsLive() {
    // Job requests that still hold at least one pending offline mutation
    final String _sql = "SELECT * FROM jobRequest WHERE (startMutation IS NOT NULL AND  startMutation <> '') OR (finishMutation IS NOT NULL AND  finishMutation <> '') OR (problemMutations IS NOT NULL AND problemMutations <> '[]') OR (reportMutations IS NOT NULL AND reportMutations <> '[]') OR (verificationMutations IS NOT NULL AND verificationMutations <> '[]') OR (taskMutations IS NOT NULL AND taskMutations <> '[]') OR (commentMutations IS NOT NULL AND commentMutations <> '[]')OR (costMutations IS NOT NULL AND costMutations <> '[]')";
    // There are no arguments. The same pooled query serves every refresh until finalize releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes jobRequest only, so an update that clears mutation columns triggers a re-run that
    // reflects it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"jobRequest"}, false, new Callable<List<JobRequest>>() {
      @Override
      public List<JobRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // An empty result gives an empty list, which signals that no pending mutations are left.
          final List<JobRequest> _result = new ArrayList<JobRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JobRequest _item;
            _item = new JobRequest();
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            // objectId is restored first, as in the other readers.
            _item.setObjectId(_tmpObjectId);
            final String _tmpParseObjectId;
            if (_cursor.isNull(_cursorIndexOfParseObjectId)) {
              _tmpParseObjectId = null;
            } else {
              _tmpParseObjectId = _cursor.getString(_cursorIndexOfParseObjectId);
            }
            _item.setParseObjectId(_tmpParseObjectId);
            // This reader names its locals after their columns and numbers its int temporaries
            // from _tmp, but the mapping is the same as in getRequestsWithUnsyncedMutations.
            final String _tmpJobProgress;
            if (_cursor.isNull(_cursorIndexOfJobProgress)) {
              _tmpJobProgress = null;
            } else {
              _tmpJobProgress = _cursor.getString(_cursorIndexOfJobProgress);
            }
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
            // statusB is restored though not filtered on. Pending rows of any status come back.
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
            // Booking goes through SpecialConverters, as in every reader.
            _item.setBooking(__specialConverters.deserializeBooking(_tmpBooking));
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
            final Long _tmpLastNotificationAPISync;
            if (_cursor.isNull(_cursorIndexOfLastNotificationAPISync)) {
              _tmpLastNotificationAPISync = null;
            } else {
              _tmpLastNotificationAPISync = _cursor.getLong(_cursorIndexOfLastNotificationAPISync);
            }
            // Timestamp locals are named after their columns. The NULL check and fromTimestamp
            // work as elsewhere.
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
            // scheduledEndTime is restored but not filtered on here.
            _item.setScheduledEndTime(__converters.fromTimestamp(_tmpScheduledEndTime));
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetailFetched);
            _tmpIsDetailFetched = _tmp_3 != 0;
            _item.setDetailFetched(_tmpIsDetailFetched);
            final boolean _tmpIsHost;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsHost);
            _tmpIsHost = _tmp_4 != 0;
            // Host rows are included, so this flag can be true in this list.
            _item.setHost(_tmpIsHost);
            final String _tmpModifiedFields;
            if (_cursor.isNull(_cursorIndexOfModifiedFields)) {
              _tmpModifiedFields = null;
            } else {
              _tmpModifiedFields = _cursor.getString(_cursorIndexOfModifiedFields);
            }
            _item.modifiedFields = __converters.deserializeStringArrayListFromJson(_tmpModifiedFields);
            final String _tmpSuccessfulMutations;
            if (_cursor.isNull(_cursorIndexOfSuccessfulMutations)) {
              _tmpSuccessfulMutations = null;
            } else {
              _tmpSuccessfulMutations = _cursor.getString(_cursorIndexOfSuccessfulMutations);
            }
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
            // paymentDate keeps NULL as null before fromTimestamp.
            _item.setPaymentDate(__converters.fromTimestamp(_tmpPaymentDate));
            final String _tmpPaymentStatus;
            if (_cursor.isNull(_cursorIndexOfPaymentStatus)) {
              _tmpPaymentStatus = null;
            } else {
              _tmpPaymentStatus = _cursor.getString(_cursorIndexOfPaymentStatus);
            }
            _item.setPaymentStatus(_tmpPaymentStatus);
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
            _item.setIsRIRequested(_tmpIsRIRequested);
            final String _tmpStartMutation;
            if (_cursor.isNull(_cursorIndexOfStartMutation)) {
              _tmpStartMutation = null;
            } else {
              _tmpStartMutation = _cursor.getString(_cursorIndexOfStartMutation);
            }
            // The mutation values that selected the row come back through the same deserializers
            // as in the blocking version.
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
            // problemMutations text other than [] was enough on its own to select the row.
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
            // commentMutations is restored raw through deserializeOfflineMutations.
            _item.setCommentMutations(__converters.deserializeOfflineMutations(_tmpCommentMutations));
            final String _tmpUnsyncedStatus;
            if (_cursor.isNull(_cursorIndexOfUnsyncedStatus)) {
              _tmpUnsyncedStatus = null;
            } else {
              _tmpUnsyncedStatus = _cursor.getString(_cursorIndexOfUnsyncedStatus);
            }
            // unsyncedStatus is restored last, with the statusB converter.
            _item.setUnsyncedStatus(__converters.deserializeJobStatusFromJson(_tmpUnsyncedStatus));
            _result.add(_item);
          }
          // Room publishes the list as the new LiveData value.
          return _result;
        } finally {
          // Only the cursor is closed. The pooled query stays for later refreshes.
          _cursor.close();
        }
      }

      // The pooled statement is released when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Room asks for the converters that must be supplied from outside when the database is built.
  // This DAO creates its Converters and SpecialConverters itself, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
