/*
 * Persists and reads Property rows in the SQLite table named property through Room, mapping each
 * of 35 columns to one Property field or accessor. Writes go through two reusable statement
 * adapters built in the constructor: an insert-or-replace adapter and an update adapter keyed on
 * objectId, each wrapped in its own transaction by insert, insertAll and update. Reads come in two
 * forms: getPropertyById runs once on the calling thread, while the methods returning LiveData
 * hand a Callable to Room's invalidation tracker, which reruns it whenever the property table
 * changes while observed. Every path turns dates and nested objects to and from stored values
 * through one shared Converters instance, so a change to a converter affects writing and reading
 * together. The SQL column lists, placeholder numbers and cursor column names must stay in step
 * for any field added or removed.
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

import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.sqllite.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no mutable state of its own beyond the two adapters and the converter instance, all fixed
 * at construction, so every method works only through the database passed in.
 */
public final class PropertyDao_Impl implements PropertyDao {
  /**
   * Database handle used for every transaction, query and invalidation subscription below; all
   * methods and both adapters share it.
   */
  private final RoomDatabase __db;

  /**
   * Reused by insert and insertAll; its bind method fills placeholders 1 to 35 of the INSERT OR
   * REPLACE statement from a Property.
   */
  private final EntityInsertionAdapter<Property> __insertionAdapterOfProperty;

  /**
   * Reused by update; binds the same 35 SET values plus the objectId again as placeholder 36 for
   * the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Property> __updateAdapterOfProperty;

  /**
   * One converter instance serves the write adapters and all read callables, so a value written
   * through a serializer here is later read back by the matching deserializer on this same object.
   */
  private final Converters __converters = new Converters();

  /**
   * Only builds the two adapters around the given database; the SQL text and binding order they
   * carry are what insert, insertAll and update later execute.
   */
  public PropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProperty = new EntityInsertionAdapter<Property>(__db) {
      @Override
      public String createQuery() {
        // In SQLite, INSERT OR REPLACE deletes any existing row that would break a uniqueness or
        // primary-key constraint and then inserts the new one, so inserting a Property whose key
        // already exists overwrites the whole stored row rather than failing. The 35 placeholders
        // are numbered in the order of this column list, which bind must follow exactly.
        return "INSERT OR REPLACE INTO `property` (`objectId`,`updatedAt`,`createdAt`,`deleted`,`associatedPictureUrls`,`detailsWifiName`,`detailsWifiDescription`,`detailsAccess`,`numOfBathrooms`,`detailsInformation`,`host`,`numOfBeds`,`propertyPictureUrl`,`detailsWifiPassword`,`detailsGarbage`,`numOfBedrooms`,`address`,`latitude`,`longitude`,`detailsParking`,`title`,`timeZone`,`type`,`sample`,`detailCounts`,`mergedTo`,`partner`,`countryCode`,`userTitle`,`userData`,`ownerRole`,`bedConfiguration`,`otherAttributes`,`defaultJob`,`marketId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Property value) {
        // Each nullable reference field is bound as SQL NULL when absent, because bindString
        // cannot take a null value; placeholder 1 is objectId, the first listed column.
        if (value.objectId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.objectId);
        }
        // dateToTimestamp turns the Date into a Long; a null result is stored as NULL and read
        // back later by fromTimestamp, so the two converter methods must stay inverses of each
        // other.
        final Long _tmp = __converters.dateToTimestamp(value.updatedAt);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // Booleans are stored as the integers 1 and 0; the list queries filter on deleted <> 1, so
        // a row written with deleted true disappears from them but stays reachable by
        // getPropertyById.
        final int _tmp_2 = value.deleted ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // The picture URL list is read through its getter and stored as one JSON text produced by
        // the converter; whatever the converter returns for an empty or missing list is what later
        // reads will deserialize.
        final String _tmp_3 = __converters.serializeStringArrayListToJson(value.getAssociatedPictureUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        if (value.detailsWifiName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.detailsWifiName);
        }
        if (value.detailsWifiDescription == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.detailsWifiDescription);
        }
        if (value.detailsAccess == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.detailsAccess);
        }
        // Primitive numeric fields have no null branch: numOfBathrooms is bound as a double, so a
        // fractional count such as 1.5 is kept as stored.
        stmt.bindDouble(9, value.numOfBathrooms);
        if (value.detailsInformation == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.detailsInformation);
        }
        if (value.host == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.host);
        }
        // numOfBeds and numOfBedrooms are bound with bindLong from an int, so any int value fits
        // without loss.
        stmt.bindLong(12, value.numOfBeds);
        if (value.propertyPictureUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.propertyPictureUrl);
        }
        if (value.detailsWifiPassword == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.detailsWifiPassword);
        }
        if (value.detailsGarbage == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.detailsGarbage);
        }
        stmt.bindLong(16, value.numOfBedrooms);
        // The address object is flattened to JSON text in the address column; null from the
        // serializer becomes SQL NULL.
        final String _tmp_4 = __converters.serializeAddressObjectToJson(value.address);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        // Latitude and longitude are primitive doubles, so a Property with no known position still
        // writes whatever default the fields hold, with no NULL.
        stmt.bindDouble(18, value.latitude);
        stmt.bindDouble(19, value.longitude);
        if (value.detailsParking == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.detailsParking);
        }
        if (value.title == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.title);
        }
        if (value.timeZone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.timeZone);
        }
        if (value.type == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.type);
        }
        // sample becomes 1 or 0; getPropertiesSync sorts on this column and
        // getNonSamplePropertiesSync excludes rows where it is 1.
        final int _tmp_5 = value.sample ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        // detailCounts is read through its getter, an int, and always bound as a number.
        stmt.bindLong(25, value.getDetailCounts());
        // The getter is called twice, once for the null test and once to bind; mergedTo must be
        // NULL for the row to appear in any of the three list or count queries.
        if (value.getMergedTo() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMergedTo());
        }
        if (value.partner == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.partner);
        }
        if (value.countryCode == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.countryCode);
        }
        // The userTitle column takes the result of hasUserTitle as 1 or 0 and is read back through
        // setUserTitle, so these two accessors form the round trip for this column.
        final int _tmp_6 = value.hasUserTitle() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        // userData is stored as JSON text from the converter, NULL when the converter yields null.
        final String _tmp_7 = __converters.serializeUserDataToJson(value.userData);
        if (_tmp_7 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_7);
        }
        if (value.ownerRole == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.ownerRole);
        }
        // bedConfiguration and otherAttributes use the same map-list serializer, and both are read
        // back with deserializeMapArrayListFromJson.
        final String _tmp_8 = __converters.serializeMapArrayListToJson(value.bedConfiguration);
        if (_tmp_8 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_8);
        }
        final String _tmp_9 = __converters.serializeMapArrayListToJson(value.otherAttributes);
        if (_tmp_9 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_9);
        }
        if (value.defaultJob == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.defaultJob);
        }
        // marketId fills placeholder 35, the last column in the INSERT list; adding a column means
        // extending the SQL list and appending a binding with the next number.
        if (value.marketId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.marketId);
        }
      }
    };
    this.__updateAdapterOfProperty = new EntityDeletionOrUpdateAdapter<Property>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation cancel this statement and raise an error,
        // which then prevents the surrounding transaction in update from committing. The first 35
        // placeholders set every column, and placeholder 36 selects the row by objectId.
        return "UPDATE OR ABORT `property` SET `objectId` = ?,`updatedAt` = ?,`createdAt` = ?,`deleted` = ?,`associatedPictureUrls` = ?,`detailsWifiName` = ?,`detailsWifiDescription` = ?,`detailsAccess` = ?,`numOfBathrooms` = ?,`detailsInformation` = ?,`host` = ?,`numOfBeds` = ?,`propertyPictureUrl` = ?,`detailsWifiPassword` = ?,`detailsGarbage` = ?,`numOfBedrooms` = ?,`address` = ?,`latitude` = ?,`longitude` = ?,`detailsParking` = ?,`title` = ?,`timeZone` = ?,`type` = ?,`sample` = ?,`detailCounts` = ?,`mergedTo` = ?,`partner` = ?,`countryCode` = ?,`userTitle` = ?,`userData` = ?,`ownerRole` = ?,`bedConfiguration` = ?,`otherAttributes` = ?,`defaultJob` = ?,`marketId` = ? WHERE `objectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Property value) {
        // Placeholders 1 to 35 are bound exactly as in the insert adapter, so both write paths
        // store a Property identically.
        if (value.objectId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.objectId);
        }
        final Long _tmp = __converters.dateToTimestamp(value.updatedAt);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2 = value.deleted ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final String _tmp_3 = __converters.serializeStringArrayListToJson(value.getAssociatedPictureUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        if (value.detailsWifiName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.detailsWifiName);
        }
        if (value.detailsWifiDescription == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.detailsWifiDescription);
        }
        if (value.detailsAccess == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.detailsAccess);
        }
        stmt.bindDouble(9, value.numOfBathrooms);
        if (value.detailsInformation == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.detailsInformation);
        }
        if (value.host == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.host);
        }
        stmt.bindLong(12, value.numOfBeds);
        if (value.propertyPictureUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.propertyPictureUrl);
        }
        if (value.detailsWifiPassword == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.detailsWifiPassword);
        }
        if (value.detailsGarbage == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.detailsGarbage);
        }
        stmt.bindLong(16, value.numOfBedrooms);
        final String _tmp_4 = __converters.serializeAddressObjectToJson(value.address);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        stmt.bindDouble(18, value.latitude);
        stmt.bindDouble(19, value.longitude);
        if (value.detailsParking == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.detailsParking);
        }
        if (value.title == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.title);
        }
        if (value.timeZone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.timeZone);
        }
        if (value.type == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.type);
        }
        final int _tmp_5 = value.sample ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        stmt.bindLong(25, value.getDetailCounts());
        if (value.getMergedTo() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMergedTo());
        }
        if (value.partner == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.partner);
        }
        if (value.countryCode == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.countryCode);
        }
        final int _tmp_6 = value.hasUserTitle() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        final String _tmp_7 = __converters.serializeUserDataToJson(value.userData);
        if (_tmp_7 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_7);
        }
        if (value.ownerRole == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.ownerRole);
        }
        final String _tmp_8 = __converters.serializeMapArrayListToJson(value.bedConfiguration);
        if (_tmp_8 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_8);
        }
        final String _tmp_9 = __converters.serializeMapArrayListToJson(value.otherAttributes);
        if (_tmp_9 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_9);
        }
        if (value.defaultJob == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.defaultJob);
        }
        if (value.marketId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.marketId);
        }
        // Placeholder 36 is the WHERE key, bound from the same objectId as placeholder 1, so the
        // key column is rewritten with its current value. With a null objectId the clause becomes
        // objectId = NULL, which matches no row in SQL, so nothing is updated.
        if (value.objectId == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.objectId);
        }
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction: either every Property is written or, if any
   * insert throws, none of them are. An empty list commits an empty transaction and changes
   * nothing.
   */
  @Override
  public void insertAll(final List<Property> properties) {
    // Room check that throws if this blocking call is made from inside a suspending transaction,
    // where it could deadlock.
    __db.assertNotSuspendingTransaction();
    // beginTransaction, setTransactionSuccessful and endTransaction must stay in this order;
    // endTransaction in finally commits only when the success mark was set, so an exception in the
    // insert rolls the batch back and still releases the transaction.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its shared statement once per element, reusing the same
      // compiled INSERT OR REPLACE for all of them.
      __insertionAdapterOfProperty.insert(properties);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll: one insert-or-replace in its own transaction, so an existing row
   * with the same key is overwritten.
   */
  @Override
  public void insert(final Property property) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Observers of the LiveData queries below are notified after this transaction ends, because
      // the invalidation tracker watches the property table.
      __insertionAdapterOfProperty.insert(property);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the row whose objectId matches the given Property, in its own
   * transaction.
   */
  @Override
  public void update(final Property property) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here; updating a Property
      // that has no stored row therefore does nothing and reports no error, unlike insert which
      // would create it.
      __updateAdapterOfProperty.handle(property);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an observable list of the live properties, rebuilt from the table each time the
   * property table is invalidated while the LiveData is active.
   */
  @Override
  public LiveData<List<Property>> getPropertiesSync() {
    // Keeps rows whose deleted is not 1 and whose mergedTo is NULL. Rows with a NULL deleted are
    // also dropped, since NULL <> 1 is not true. Sorting by sample ascending puts non-sample rows
    // first: with rows (sample 1, title A) and (sample 0, title B), B comes first; ties sort by
    // title, then objectId, and in SQLite NULL titles sort before any text.
    final String _sql = "SELECT * FROM property WHERE deleted <> 1 AND mergedTo IS NULL ORDER BY sample ASC, title, objectId ASC";
    // Takes a pooled query object with zero arguments; it is kept for the life of the LiveData and
    // handed back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names what the tracker watches; any write to property reruns call on Room's
    // query executor. false means the query runs without wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"property"}, false, new Callable<List<Property>>() {
      @Override
      public List<Property> call() throws Exception {
        // Runs the statement on the current executor thread; the false argument asks Room not to
        // copy the cursor and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than assumed from SELECT *,
          // so table column order does not matter; a missing column makes getColumnIndexOrThrow
          // throw and the run fails.
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfAssociatedPictureUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPictureUrls");
          final int _cursorIndexOfDetailsWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiName");
          final int _cursorIndexOfDetailsWifiDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiDescription");
          final int _cursorIndexOfDetailsAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsAccess");
          final int _cursorIndexOfNumOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBathrooms");
          final int _cursorIndexOfDetailsInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsInformation");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfNumOfBeds = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBeds");
          final int _cursorIndexOfPropertyPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyPictureUrl");
          final int _cursorIndexOfDetailsWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiPassword");
          final int _cursorIndexOfDetailsGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsGarbage");
          final int _cursorIndexOfNumOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBedrooms");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfDetailsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsParking");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSample = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfDetailCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detailCounts");
          final int _cursorIndexOfMergedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "mergedTo");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "userTitle");
          final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfBedConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedConfiguration");
          final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAttributes");
          final int _cursorIndexOfDefaultJob = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultJob");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          // Presizes the list to the row count so adding rows does not grow it; with no matching
          // rows the result is an empty list, not null.
          final List<Property> _result = new ArrayList<Property>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // A fresh Property is created for every row, so each emission holds new objects that
            // share nothing with the previous list.
            final Property _item;
            _item = new Property();
            // String columns are copied only when not NULL; the explicit null branch keeps the
            // field null rather than reading an empty value.
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.objectId = null;
            } else {
              _item.objectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            // Timestamps are read into a nullable Long so a NULL column reaches fromTimestamp as
            // null instead of as 0.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.updatedAt = __converters.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = __converters.fromTimestamp(_tmp_1);
            final int _tmp_2;
            // Booleans are decoded as any nonzero integer meaning true, so a stored 2 would also
            // read as true; only 0 reads as false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _item.deleted = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAssociatedPictureUrls)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAssociatedPictureUrls);
            }
            // The JSON text, or null for a NULL column, goes through the list deserializer and
            // into the setter rather than a field assignment.
            _item.setAssociatedPictureUrls(__converters.deserializeStringArrayListFromJson(_tmp_3));
            if (_cursor.isNull(_cursorIndexOfDetailsWifiName)) {
              _item.detailsWifiName = null;
            } else {
              _item.detailsWifiName = _cursor.getString(_cursorIndexOfDetailsWifiName);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsWifiDescription)) {
              _item.detailsWifiDescription = null;
            } else {
              _item.detailsWifiDescription = _cursor.getString(_cursorIndexOfDetailsWifiDescription);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsAccess)) {
              _item.detailsAccess = null;
            } else {
              _item.detailsAccess = _cursor.getString(_cursorIndexOfDetailsAccess);
            }
            // Primitive columns are read with no null check; on Android's SQLite cursor a NULL
            // read with getDouble or getInt comes back as 0.
            _item.numOfBathrooms = _cursor.getDouble(_cursorIndexOfNumOfBathrooms);
            if (_cursor.isNull(_cursorIndexOfDetailsInformation)) {
              _item.detailsInformation = null;
            } else {
              _item.detailsInformation = _cursor.getString(_cursorIndexOfDetailsInformation);
            }
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _item.host = null;
            } else {
              _item.host = _cursor.getString(_cursorIndexOfHost);
            }
            // numOfBeds and numOfBedrooms are read with getInt, matching the bindLong of an int on
            // the write side.
            _item.numOfBeds = _cursor.getInt(_cursorIndexOfNumOfBeds);
            if (_cursor.isNull(_cursorIndexOfPropertyPictureUrl)) {
              _item.propertyPictureUrl = null;
            } else {
              _item.propertyPictureUrl = _cursor.getString(_cursorIndexOfPropertyPictureUrl);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsWifiPassword)) {
              _item.detailsWifiPassword = null;
            } else {
              _item.detailsWifiPassword = _cursor.getString(_cursorIndexOfDetailsWifiPassword);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsGarbage)) {
              _item.detailsGarbage = null;
            } else {
              _item.detailsGarbage = _cursor.getString(_cursorIndexOfDetailsGarbage);
            }
            _item.numOfBedrooms = _cursor.getInt(_cursorIndexOfNumOfBedrooms);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAddress);
            }
            // The address column is rebuilt into an object by the converter; a NULL column passes
            // null to it.
            _item.address = __converters.deserializeAddressObjectFromJson(_tmp_4);
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfDetailsParking)) {
              _item.detailsParking = null;
            } else {
              _item.detailsParking = _cursor.getString(_cursorIndexOfDetailsParking);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _item.timeZone = null;
            } else {
              _item.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSample);
            _item.sample = _tmp_5 != 0;
            // detailCounts is set through its setter with the stored int.
            _item.setDetailCounts(_cursor.getInt(_cursorIndexOfDetailCounts));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfMergedTo)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfMergedTo);
            }
            // Because the WHERE clause requires mergedTo IS NULL, this setter always receives null
            // in this query.
            _item.setMergedTo(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfPartner)) {
              _item.partner = null;
            } else {
              _item.partner = _cursor.getString(_cursorIndexOfPartner);
            }
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item.countryCode = null;
            } else {
              _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfUserTitle);
            // Restores the flag written from hasUserTitle, using the same nonzero-means-true rule.
            _item.setUserTitle(_tmp_7 != 0);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUserData)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUserData);
            }
            // userData is rebuilt from JSON by the converter that serialized it.
            _item.userData = __converters.deserializeUserDataFromJson(_tmp_8);
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.ownerRole = null;
            } else {
              _item.ownerRole = _cursor.getString(_cursorIndexOfOwnerRole);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfBedConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBedConfiguration);
            }
            // Both map-list columns go through deserializeMapArrayListFromJson, the inverse of the
            // serializer used in bind.
            _item.bedConfiguration = __converters.deserializeMapArrayListFromJson(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOtherAttributes);
            }
            _item.otherAttributes = __converters.deserializeMapArrayListFromJson(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfDefaultJob)) {
              _item.defaultJob = null;
            } else {
              _item.defaultJob = _cursor.getString(_cursorIndexOfDefaultJob);
            }
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _item.marketId = null;
            } else {
              _item.marketId = _cursor.getString(_cursorIndexOfMarketId);
            }
            // Rows are appended in cursor order, so the list keeps the ORDER BY of the query.
            _result.add(_item);
          }
          // The cursor is closed in finally even when this returns, and also when a converter
          // throws partway through a row.
          return _result;
        } finally {
          // Closing per run is required because call may be invoked many times on the same
          // statement; the statement itself stays open for later runs.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage collected, because
      // every invalidation reuses it for another run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one Property by objectId, run on the calling thread; returns null when no
   * row matches.
   */
  @Override
  public Property getPropertyById(final String propertyId) {
    // Unlike the list queries, this does not filter on deleted, mergedTo or sample, so deleted,
    // merged and sample rows are all returned when their objectId matches. LIMIT 1 stops after the
    // first match.
    final String _sql = "SELECT * FROM property WHERE objectId = ? LIMIT 1";
    // Pooled query with one argument slot, bound below and released in finally once this single
    // run ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and objectId = NULL is never true in SQL, so
    // getPropertyById(null) returns null.
    if (propertyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyId);
    }
    __db.assertNotSuspendingTransaction();
    // Executes immediately on the calling thread, which is why the transaction assertion comes
    // first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the list queries, done before the row is read.
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfAssociatedPictureUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPictureUrls");
      final int _cursorIndexOfDetailsWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiName");
      final int _cursorIndexOfDetailsWifiDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiDescription");
      final int _cursorIndexOfDetailsAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsAccess");
      final int _cursorIndexOfNumOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBathrooms");
      final int _cursorIndexOfDetailsInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsInformation");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfNumOfBeds = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBeds");
      final int _cursorIndexOfPropertyPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyPictureUrl");
      final int _cursorIndexOfDetailsWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiPassword");
      final int _cursorIndexOfDetailsGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsGarbage");
      final int _cursorIndexOfNumOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBedrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDetailsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsParking");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSample = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
      final int _cursorIndexOfDetailCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detailCounts");
      final int _cursorIndexOfMergedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "mergedTo");
      final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "userTitle");
      final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
      final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
      final int _cursorIndexOfBedConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedConfiguration");
      final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAttributes");
      final int _cursorIndexOfDefaultJob = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultJob");
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final Property _result;
      // moveToFirst is false on an empty result, which leads to the null return below; otherwise
      // only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Property();
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _result.objectId = null;
        } else {
          _result.objectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.updatedAt = __converters.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // A NULL createdAt column reaches fromTimestamp as null, so the result depends on how that
        // converter treats null.
        _result.createdAt = __converters.fromTimestamp(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _result.deleted = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAssociatedPictureUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAssociatedPictureUrls);
        }
        _result.setAssociatedPictureUrls(__converters.deserializeStringArrayListFromJson(_tmp_3));
        if (_cursor.isNull(_cursorIndexOfDetailsWifiName)) {
          _result.detailsWifiName = null;
        } else {
          _result.detailsWifiName = _cursor.getString(_cursorIndexOfDetailsWifiName);
        }
        if (_cursor.isNull(_cursorIndexOfDetailsWifiDescription)) {
          _result.detailsWifiDescription = null;
        } else {
          _result.detailsWifiDescription = _cursor.getString(_cursorIndexOfDetailsWifiDescription);
        }
        if (_cursor.isNull(_cursorIndexOfDetailsAccess)) {
          _result.detailsAccess = null;
        } else {
          _result.detailsAccess = _cursor.getString(_cursorIndexOfDetailsAccess);
        }
        // As in the list mapping, a NULL in a primitive column becomes 0 in the returned object.
        _result.numOfBathrooms = _cursor.getDouble(_cursorIndexOfNumOfBathrooms);
        if (_cursor.isNull(_cursorIndexOfDetailsInformation)) {
          _result.detailsInformation = null;
        } else {
          _result.detailsInformation = _cursor.getString(_cursorIndexOfDetailsInformation);
        }
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _result.host = null;
        } else {
          _result.host = _cursor.getString(_cursorIndexOfHost);
        }
        _result.numOfBeds = _cursor.getInt(_cursorIndexOfNumOfBeds);
        if (_cursor.isNull(_cursorIndexOfPropertyPictureUrl)) {
          _result.propertyPictureUrl = null;
        } else {
          _result.propertyPictureUrl = _cursor.getString(_cursorIndexOfPropertyPictureUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDetailsWifiPassword)) {
          _result.detailsWifiPassword = null;
        } else {
          _result.detailsWifiPassword = _cursor.getString(_cursorIndexOfDetailsWifiPassword);
        }
        if (_cursor.isNull(_cursorIndexOfDetailsGarbage)) {
          _result.detailsGarbage = null;
        } else {
          _result.detailsGarbage = _cursor.getString(_cursorIndexOfDetailsGarbage);
        }
        _result.numOfBedrooms = _cursor.getInt(_cursorIndexOfNumOfBedrooms);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.address = __converters.deserializeAddressObjectFromJson(_tmp_4);
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfDetailsParking)) {
          _result.detailsParking = null;
        } else {
          _result.detailsParking = _cursor.getString(_cursorIndexOfDetailsParking);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _result.timeZone = null;
        } else {
          _result.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSample);
        _result.sample = _tmp_5 != 0;
        _result.setDetailCounts(_cursor.getInt(_cursorIndexOfDetailCounts));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMergedTo)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMergedTo);
        }
        // Unlike in the list queries, mergedTo can be non-null here, because this query does not
        // exclude merged rows.
        _result.setMergedTo(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfPartner)) {
          _result.partner = null;
        } else {
          _result.partner = _cursor.getString(_cursorIndexOfPartner);
        }
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _result.countryCode = null;
        } else {
          _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUserTitle);
        // Restores the userTitle flag through its setter, any nonzero stored value meaning true.
        _result.setUserTitle(_tmp_7 != 0);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUserData)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfUserData);
        }
        _result.userData = __converters.deserializeUserDataFromJson(_tmp_8);
        if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
          _result.ownerRole = null;
        } else {
          _result.ownerRole = _cursor.getString(_cursorIndexOfOwnerRole);
        }
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfBedConfiguration)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfBedConfiguration);
        }
        _result.bedConfiguration = __converters.deserializeMapArrayListFromJson(_tmp_9);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfOtherAttributes);
        }
        _result.otherAttributes = __converters.deserializeMapArrayListFromJson(_tmp_10);
        if (_cursor.isNull(_cursorIndexOfDefaultJob)) {
          _result.defaultJob = null;
        } else {
          _result.defaultJob = _cursor.getString(_cursorIndexOfDefaultJob);
        }
        if (_cursor.isNull(_cursorIndexOfMarketId)) {
          _result.marketId = null;
        } else {
          _result.marketId = _cursor.getString(_cursorIndexOfMarketId);
        }
      } else {
        // No matching row yields null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are both freed here because this statement serves exactly one run,
      // unlike the LiveData queries, which keep theirs until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of getPropertyById: emits the matching Property, or null, each time the
   * property table changes while observed.
   */
  @Override
  public LiveData<Property> getPropertyByIdSync(final String propertyId) {
    final String _sql = "SELECT * FROM property WHERE objectId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once when the LiveData is built; every rerun uses that same value, so a
    // different id needs a new call.
    if (propertyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyId);
    }
    // Watches the property table, so a change to any row, not only the requested one, reruns the
    // query and emits a freshly built object.
    return __db.getInvalidationTracker().createLiveData(new String[]{"property"}, false, new Callable<Property>() {
      @Override
      public Property call() throws Exception {
        // Runs on Room's executor without the transaction assertion that the blocking variant
        // performs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfAssociatedPictureUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPictureUrls");
          final int _cursorIndexOfDetailsWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiName");
          final int _cursorIndexOfDetailsWifiDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiDescription");
          final int _cursorIndexOfDetailsAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsAccess");
          final int _cursorIndexOfNumOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBathrooms");
          final int _cursorIndexOfDetailsInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsInformation");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfNumOfBeds = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBeds");
          final int _cursorIndexOfPropertyPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyPictureUrl");
          final int _cursorIndexOfDetailsWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiPassword");
          final int _cursorIndexOfDetailsGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsGarbage");
          final int _cursorIndexOfNumOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBedrooms");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfDetailsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsParking");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSample = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfDetailCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detailCounts");
          final int _cursorIndexOfMergedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "mergedTo");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "userTitle");
          final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfBedConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedConfiguration");
          final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAttributes");
          final int _cursorIndexOfDefaultJob = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultJob");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final Property _result;
          // When the row is absent, or deleted from the table later, the next emission is null
          // rather than the previous object.
          if(_cursor.moveToFirst()) {
            _result = new Property();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _result.objectId = null;
            } else {
              _result.objectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _result.updatedAt = __converters.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.createdAt = __converters.fromTimestamp(_tmp_1);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _result.deleted = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAssociatedPictureUrls)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAssociatedPictureUrls);
            }
            _result.setAssociatedPictureUrls(__converters.deserializeStringArrayListFromJson(_tmp_3));
            if (_cursor.isNull(_cursorIndexOfDetailsWifiName)) {
              _result.detailsWifiName = null;
            } else {
              _result.detailsWifiName = _cursor.getString(_cursorIndexOfDetailsWifiName);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsWifiDescription)) {
              _result.detailsWifiDescription = null;
            } else {
              _result.detailsWifiDescription = _cursor.getString(_cursorIndexOfDetailsWifiDescription);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsAccess)) {
              _result.detailsAccess = null;
            } else {
              _result.detailsAccess = _cursor.getString(_cursorIndexOfDetailsAccess);
            }
            _result.numOfBathrooms = _cursor.getDouble(_cursorIndexOfNumOfBathrooms);
            if (_cursor.isNull(_cursorIndexOfDetailsInformation)) {
              _result.detailsInformation = null;
            } else {
              _result.detailsInformation = _cursor.getString(_cursorIndexOfDetailsInformation);
            }
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _result.host = null;
            } else {
              _result.host = _cursor.getString(_cursorIndexOfHost);
            }
            _result.numOfBeds = _cursor.getInt(_cursorIndexOfNumOfBeds);
            if (_cursor.isNull(_cursorIndexOfPropertyPictureUrl)) {
              _result.propertyPictureUrl = null;
            } else {
              _result.propertyPictureUrl = _cursor.getString(_cursorIndexOfPropertyPictureUrl);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsWifiPassword)) {
              _result.detailsWifiPassword = null;
            } else {
              _result.detailsWifiPassword = _cursor.getString(_cursorIndexOfDetailsWifiPassword);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsGarbage)) {
              _result.detailsGarbage = null;
            } else {
              _result.detailsGarbage = _cursor.getString(_cursorIndexOfDetailsGarbage);
            }
            _result.numOfBedrooms = _cursor.getInt(_cursorIndexOfNumOfBedrooms);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.address = __converters.deserializeAddressObjectFromJson(_tmp_4);
            _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfDetailsParking)) {
              _result.detailsParking = null;
            } else {
              _result.detailsParking = _cursor.getString(_cursorIndexOfDetailsParking);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _result.timeZone = null;
            } else {
              _result.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSample);
            _result.sample = _tmp_5 != 0;
            _result.setDetailCounts(_cursor.getInt(_cursorIndexOfDetailCounts));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfMergedTo)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfMergedTo);
            }
            // mergedTo is read through its setter and may be non-null, since this query has no
            // mergedTo filter.
            _result.setMergedTo(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfPartner)) {
              _result.partner = null;
            } else {
              _result.partner = _cursor.getString(_cursorIndexOfPartner);
            }
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _result.countryCode = null;
            } else {
              _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfUserTitle);
            _result.setUserTitle(_tmp_7 != 0);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUserData)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUserData);
            }
            _result.userData = __converters.deserializeUserDataFromJson(_tmp_8);
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _result.ownerRole = null;
            } else {
              _result.ownerRole = _cursor.getString(_cursorIndexOfOwnerRole);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfBedConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBedConfiguration);
            }
            _result.bedConfiguration = __converters.deserializeMapArrayListFromJson(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOtherAttributes);
            }
            _result.otherAttributes = __converters.deserializeMapArrayListFromJson(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfDefaultJob)) {
              _result.defaultJob = null;
            } else {
              _result.defaultJob = _cursor.getString(_cursorIndexOfDefaultJob);
            }
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _result.marketId = null;
            } else {
              _result.marketId = _cursor.getString(_cursorIndexOfMarketId);
            }
          } else {
            // Null is emitted as the value when nothing matches, so observers must handle a null
            // Property.
            _result = null;
          }
          // The cursor closes after each run; the bound statement stays pooled until finalize.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement, with its bound id, is returned to the pool only when this Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as getPropertiesSync but leaves out sample rows, giving the observable list of real,
   * live, unmerged properties.
   */
  @Override
  public LiveData<List<Property>> getNonSamplePropertiesSync() {
    // Adds sample <> 1 to the filters, so only rows whose sample is not 1 remain; sorting is by
    // title then objectId. Example: rows (sample 0, title B), (sample 1, title A), (sample 0,
    // title C) give B, C.
    final String _sql = "SELECT * FROM property WHERE deleted <> 1 AND mergedTo IS NULL AND sample <> 1 ORDER BY title, objectId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidated by any change to the property table, including a row whose sample flag changes,
    // which can add it to or remove it from this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"property"}, false, new Callable<List<Property>>() {
      @Override
      public List<Property> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfAssociatedPictureUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPictureUrls");
          final int _cursorIndexOfDetailsWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiName");
          final int _cursorIndexOfDetailsWifiDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiDescription");
          final int _cursorIndexOfDetailsAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsAccess");
          final int _cursorIndexOfNumOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBathrooms");
          final int _cursorIndexOfDetailsInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsInformation");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfNumOfBeds = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBeds");
          final int _cursorIndexOfPropertyPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyPictureUrl");
          final int _cursorIndexOfDetailsWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsWifiPassword");
          final int _cursorIndexOfDetailsGarbage = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsGarbage");
          final int _cursorIndexOfNumOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfBedrooms");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfDetailsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsParking");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSample = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfDetailCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detailCounts");
          final int _cursorIndexOfMergedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "mergedTo");
          final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "userTitle");
          final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
          final int _cursorIndexOfOwnerRole = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerRole");
          final int _cursorIndexOfBedConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "bedConfiguration");
          final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAttributes");
          final int _cursorIndexOfDefaultJob = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultJob");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          // Presized to the filtered row count; an empty table yields an empty list.
          final List<Property> _result = new ArrayList<Property>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Property _item;
            _item = new Property();
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _item.objectId = null;
            } else {
              _item.objectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.updatedAt = __converters.fromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = __converters.fromTimestamp(_tmp_1);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            // Always false here, since deleted <> 1 leaves only rows with 0 among those this class
            // writes.
            _item.deleted = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAssociatedPictureUrls)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAssociatedPictureUrls);
            }
            _item.setAssociatedPictureUrls(__converters.deserializeStringArrayListFromJson(_tmp_3));
            if (_cursor.isNull(_cursorIndexOfDetailsWifiName)) {
              _item.detailsWifiName = null;
            } else {
              _item.detailsWifiName = _cursor.getString(_cursorIndexOfDetailsWifiName);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsWifiDescription)) {
              _item.detailsWifiDescription = null;
            } else {
              _item.detailsWifiDescription = _cursor.getString(_cursorIndexOfDetailsWifiDescription);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsAccess)) {
              _item.detailsAccess = null;
            } else {
              _item.detailsAccess = _cursor.getString(_cursorIndexOfDetailsAccess);
            }
            _item.numOfBathrooms = _cursor.getDouble(_cursorIndexOfNumOfBathrooms);
            if (_cursor.isNull(_cursorIndexOfDetailsInformation)) {
              _item.detailsInformation = null;
            } else {
              _item.detailsInformation = _cursor.getString(_cursorIndexOfDetailsInformation);
            }
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _item.host = null;
            } else {
              _item.host = _cursor.getString(_cursorIndexOfHost);
            }
            _item.numOfBeds = _cursor.getInt(_cursorIndexOfNumOfBeds);
            if (_cursor.isNull(_cursorIndexOfPropertyPictureUrl)) {
              _item.propertyPictureUrl = null;
            } else {
              _item.propertyPictureUrl = _cursor.getString(_cursorIndexOfPropertyPictureUrl);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsWifiPassword)) {
              _item.detailsWifiPassword = null;
            } else {
              _item.detailsWifiPassword = _cursor.getString(_cursorIndexOfDetailsWifiPassword);
            }
            if (_cursor.isNull(_cursorIndexOfDetailsGarbage)) {
              _item.detailsGarbage = null;
            } else {
              _item.detailsGarbage = _cursor.getString(_cursorIndexOfDetailsGarbage);
            }
            _item.numOfBedrooms = _cursor.getInt(_cursorIndexOfNumOfBedrooms);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.address = __converters.deserializeAddressObjectFromJson(_tmp_4);
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfDetailsParking)) {
              _item.detailsParking = null;
            } else {
              _item.detailsParking = _cursor.getString(_cursorIndexOfDetailsParking);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _item.timeZone = null;
            } else {
              _item.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSample);
            // Rows written by this class store sample as 0 or 1, so after the sample <> 1 filter
            // this flag reads false for them.
            _item.sample = _tmp_5 != 0;
            _item.setDetailCounts(_cursor.getInt(_cursorIndexOfDetailCounts));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfMergedTo)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfMergedTo);
            }
            // Always receives null, because mergedTo IS NULL is part of the WHERE clause.
            _item.setMergedTo(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfPartner)) {
              _item.partner = null;
            } else {
              _item.partner = _cursor.getString(_cursorIndexOfPartner);
            }
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _item.countryCode = null;
            } else {
              _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfUserTitle);
            _item.setUserTitle(_tmp_7 != 0);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUserData)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUserData);
            }
            _item.userData = __converters.deserializeUserDataFromJson(_tmp_8);
            if (_cursor.isNull(_cursorIndexOfOwnerRole)) {
              _item.ownerRole = null;
            } else {
              _item.ownerRole = _cursor.getString(_cursorIndexOfOwnerRole);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfBedConfiguration)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBedConfiguration);
            }
            _item.bedConfiguration = __converters.deserializeMapArrayListFromJson(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOtherAttributes);
            }
            _item.otherAttributes = __converters.deserializeMapArrayListFromJson(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfDefaultJob)) {
              _item.defaultJob = null;
            } else {
              _item.defaultJob = _cursor.getString(_cursorIndexOfDefaultJob);
            }
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _item.marketId = null;
            } else {
              _item.marketId = _cursor.getString(_cursorIndexOfMarketId);
            }
            _result.add(_item);
          }
          // Returned list follows the title, objectId order of the query.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when the Callable is collected, as in the other observable
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable count of the rows that getNonSamplePropertiesSync would list, recomputed on every
   * change to the property table.
   */
  @Override
  public LiveData<Integer> getNonSamplePropertiesCountSync() {
    // COUNT(objectId) counts only rows whose objectId is not NULL among those passing the same
    // deleted, mergedTo and sample filters as getNonSamplePropertiesSync. With three such rows,
    // one of them with a NULL objectId, the count is 2.
    final String _sql = "SELECT COUNT(objectId) FROM property WHERE deleted <> 1 AND mergedTo IS NULL AND sample <> 1";
    // No arguments are bound; the statement is reused for every recount until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"property"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The query returns a single column, read by index 0 rather than by name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate COUNT always yields exactly one row, so with no matching properties the
          // value read here is 0, not null.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // The NULL branch keeps the Integer result nullable, and the emitted value is null
            // only if the cursor holds NULL.
            if (!_cursor.isNull(0)) {
              _tmp = _cursor.getInt(0);
              _result = _tmp;
            } else {
              _result = null;
            }
          } else {
            // Reached only if the cursor has no row at all; observers then receive null instead of
            // a number.
            _result = null;
          }
          return _result;
        } finally {
          // Closed after every recount; the statement itself lives until the Callable is
          // collected.
          _cursor.close();
        }
      }

      // Returns the pooled count statement when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so this DAO asks the database for no externally supplied type
   * converters; it builds its own Converters in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
