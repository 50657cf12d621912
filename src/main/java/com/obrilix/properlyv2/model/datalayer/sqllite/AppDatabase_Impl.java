/*
 * Room's database implementation for the contact, job, property, skill, skill_progress and
 * jobRequest tables. createOpenHelper wraps the schema callbacks in a RoomOpenHelper: it creates
 * the tables on a new file, drops them on a destructive migration, and compares each live table
 * with the expected column layout after migrations. The same six table names also appear in
 * dropAllTables, createInvalidationTracker and clearAllTables, so adding or renaming a table means
 * editing all of them together. Each DAO is created lazily, once per database object.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obrilix.properlyv2.model.datalayer.sqllite.daos.ContactDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.ContactDao_Impl;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.JobDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.JobDao_Impl;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.PropertyDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.PropertyDao_Impl;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.RequestDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.RequestDao_Impl;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillDao_Impl;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillProgressDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillProgressDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AppDatabase that Room.databaseBuilder loads by name. It creates the version 8 tables with
 * the table and column names the DAO implementations read and write, and checks an opened
 * database against the same layout.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAOs, null until the matching getter first runs; this applies to this field and the
  // five below. volatile ensures that a DAO assigned inside the synchronized block is seen fully
  // built by threads that read the field without taking the lock.
  private volatile ContactDao _contactDao;

  private volatile JobDao _jobDao;

  private volatile PropertyDao _propertyDao;

  private volatile SkillDao _skillDao;

  private volatile SkillProgressDao _skillProgressDao;

  private volatile RequestDao _requestDao;

  // Room calls this once while building the database. It hands the schema callbacks to the
  // open-helper factory from the builder, which opens the SQLite file only when a database is
  // first requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 8 is the schema version kept in the file. On a file with another version, Room runs the
    // migrations registered on the builder and then onValidateSchema. The two hash strings after
    // this delegate are what Room compares with the value stored in room_master_table each time it
    // opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table and its rows untouched. In contact, objectId is
        // the key but carries no NOT NULL, and isSuggested and deleted are the only NOT NULL
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`objectId` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `contactId` TEXT, `counterpartProfileId` TEXT, `marketplaceOptedInOut` TEXT, `isPro` INTEGER, `ownerId` TEXT, `isSuggested` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `userData` TEXT, `lastJobSent` INTEGER, `activeVersions` TEXT, `lastName` TEXT, `firstName` TEXT, PRIMARY KEY(`objectId`))");
        // The job table keeps three NOT NULL counters (totalTaskCount, totalStepCount,
        // totalVerificationCount). Its five columns prefixed instructions_ live in the same row,
        // not in a table of their own.
        db.execSQL("CREATE TABLE IF NOT EXISTS `job` (`objectId` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `deleted` INTEGER NOT NULL, `deletedLocally` INTEGER NOT NULL, `totalTaskCount` INTEGER NOT NULL, `totalStepCount` INTEGER NOT NULL, `totalVerificationCount` INTEGER NOT NULL, `user` TEXT, `jobInstructionsId` TEXT, `defaultPropertyId` TEXT, `type` TEXT, `jobDescription` TEXT, `generalTasks` TEXT, `pictureUrl` TEXT, `title` TEXT, `defaultSettings` TEXT, `ownerRole` TEXT, `published` INTEGER NOT NULL, `certificationPrograms` TEXT, `publishedTags` TEXT, `publishedVersion` INTEGER NOT NULL, `propertyIndependent` INTEGER NOT NULL, `publisherData` TEXT, `instructions_objectId` TEXT, `instructions_updatedAt` INTEGER, `instructions_createdAt` INTEGER, `instructions_user` TEXT, `instructions_steps` TEXT, PRIMARY KEY(`objectId`))");
        // numOfBathrooms, latitude and longitude are REAL NOT NULL, while numOfBeds and
        // numOfBedrooms are INTEGER NOT NULL. So 1.5 bathrooms is stored as given, but bed counts
        // hold whole numbers. Several column names, such as detailsWifiName, numOfBathrooms,
        // bedConfiguration and otherAttributes, are the same strings as keys in the domain
        // Constants file. Renaming one does not rename the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `property` (`objectId` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `deleted` INTEGER NOT NULL, `associatedPictureUrls` TEXT, `detailsWifiName` TEXT, `detailsWifiDescription` TEXT, `detailsAccess` TEXT, `numOfBathrooms` REAL NOT NULL, `detailsInformation` TEXT, `host` TEXT, `numOfBeds` INTEGER NOT NULL, `propertyPictureUrl` TEXT, `detailsWifiPassword` TEXT, `detailsGarbage` TEXT, `numOfBedrooms` INTEGER NOT NULL, `address` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `detailsParking` TEXT, `title` TEXT, `timeZone` TEXT, `type` TEXT, `sample` INTEGER NOT NULL, `detailCounts` INTEGER NOT NULL, `mergedTo` TEXT, `partner` TEXT, `countryCode` TEXT, `userTitle` INTEGER NOT NULL, `userData` TEXT, `ownerRole` TEXT, `bedConfiguration` TEXT, `otherAttributes` TEXT, `defaultJob` TEXT, `marketId` TEXT, PRIMARY KEY(`objectId`))");
        // skill is the only table whose key column is declared NOT NULL. steps is NOT NULL too, so
        // SQLite rejects a skill row with a null id or null steps.
        db.execSQL("CREATE TABLE IF NOT EXISTS `skill` (`objectId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `stepCount` INTEGER NOT NULL, `steps` TEXT NOT NULL, `stepsLoaded` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `version` INTEGER NOT NULL, `published` INTEGER NOT NULL, PRIMARY KEY(`objectId`))");
        // skill_progress is keyed by skillProgressId, its third column. relatedSkillId has no
        // REFERENCES clause, so deleting a skill leaves its progress rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `skill_progress` (`relatedSkillId` TEXT, `version` INTEGER NOT NULL, `skillProgressId` TEXT, `completedOn` INTEGER, `synced` INTEGER NOT NULL, `stepProgressList` TEXT, PRIMARY KEY(`skillProgressId`))");
        // jobRequest has 63 columns, and 17 besides the key are NOT NULL, such as duration,
        // offeredPrice and the is... flags. Every other column accepts null. The columns from
        // startMutation through unsyncedStatus are ordinary TEXT columns, dropped and cleared
        // together with the rest of the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `jobRequest` (`objectId` TEXT, `parseObjectId` TEXT, `jobProgress` TEXT, `requestedCleanersData` TEXT, `senderData` TEXT, `requestedCleaners` TEXT, `propertyData` TEXT, `statusB` TEXT, `verificationFeedback` TEXT, `jobStartTimeType` TEXT, `booking` TEXT, `hasNewFeedback` INTEGER NOT NULL, `permittedFeatures` TEXT, `problems` TEXT, `reports` TEXT, `costs` TEXT, `requiredSkills` TEXT, `newVerificationFeedback` INTEGER NOT NULL, `newComment` INTEGER NOT NULL, `lastNotificationAPISync` INTEGER, `lastCommentFetchDate` INTEGER, `lastFeedbackFetchDate` INTEGER, `updatedAt` INTEGER, `createdAt` INTEGER, `scheduledStartTime` INTEGER, `scheduledEndTime` INTEGER, `totalTaskCount` INTEGER NOT NULL, `totalVerificationCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `offeredPrice` REAL NOT NULL, `propertyId` TEXT, `note` TEXT, `jobId` TEXT, `title` TEXT, `offeredPriceCurrency` TEXT, `ownerRole` TEXT, `jobType` TEXT, `isDetailFetched` INTEGER NOT NULL, `isHost` INTEGER NOT NULL, `modifiedFields` TEXT, `successfulMutations` TEXT, `failedMutations` TEXT, `totalBillableTime` REAL NOT NULL, `totalCost` REAL NOT NULL, `totalMileage` REAL NOT NULL, `commentAvailable` INTEGER NOT NULL, `isMarketplaceJob` INTEGER NOT NULL, `isProMarketplaceJob` INTEGER NOT NULL, `monetizedJob` INTEGER NOT NULL, `paymentId` TEXT, `paymentDate` INTEGER, `paymentStatus` TEXT, `paymentAmount` REAL, `isRIRequested` INTEGER NOT NULL, `startMutation` TEXT, `finishMutation` TEXT, `problemMutations` TEXT, `reportMutations` TEXT, `verificationMutations` TEXT, `taskMutations` TEXT, `costMutations` TEXT, `commentMutations` TEXT, `unsyncedStatus` TEXT, PRIMARY KEY(`objectId`))");
        // room_master_table holds a single row, which Room reads on every open to confirm the file
        // matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one row. The stored hash must equal
        // the first hash string passed to RoomOpenHelper; if neither given hash matches the stored
        // one, opening the file throws IllegalStateException.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5c0e849df1d66f5c66585a5c265a838')");
      }

      // Room calls this when it falls back to a destructive migration, then createAllTables builds
      // empty tables. Every row in the six tables is lost. No table has foreign keys, so the drop
      // order does not matter.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `contact`");
        db.execSQL("DROP TABLE IF EXISTS `job`");
        db.execSQL("DROP TABLE IF EXISTS `property`");
        db.execSQL("DROP TABLE IF EXISTS `skill`");
        db.execSQL("DROP TABLE IF EXISTS `skill_progress`");
        db.execSQL("DROP TABLE IF EXISTS `jobRequest`");
        // mCallbacks is read once into a local and may be null when the builder was given no
        // callbacks. The same pattern repeats in onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this right after createAllTables on a new file, so builder callbacks
      // see the empty tables already in place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker initialised before any builder callback
        // runs. A callback that queries or observes tables therefore works against this open
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migrations run. None of these six tables
      // uses FTS, as the empty shadow-table map in createInvalidationTracker also shows.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations: each table must hold exactly the columns created above, with the
      // same types, NOT NULL flags and primary key.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The initial capacity equals the table's column count (15) and only sizes the map. The
        // keys must be the exact column names, because the map is compared with what SQLite
        // reports.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(15);
        // Column arguments are: name, declared type, NOT NULL flag, position in the primary key (1
        // for the key column, 0 otherwise), default value (none), and where the description came
        // from. objectId is key column 1 but nullable, as in its CREATE statement.
        _columnsContact.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("counterpartProfileId", new TableInfo.Column("counterpartProfileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("marketplaceOptedInOut", new TableInfo.Column("marketplaceOptedInOut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("isPro", new TableInfo.Column("isPro", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Any NOT NULL column a migration adds must be added with NOT NULL, and SQLite then
        // requires a non-null DEFAULT in that ALTER TABLE.
        _columnsContact.put("isSuggested", new TableInfo.Column("isSuggested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("userData", new TableInfo.Column("userData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("lastJobSent", new TableInfo.Column("lastJobSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("activeVersions", new TableInfo.Column("activeVersions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign-key and index sets are empty. An index that a migration creates on
        // this table shows up in the live layout and makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        // TableInfo.read asks SQLite for the live columns, foreign keys and indices of the table
        // after migration. A missing table reads as having no columns, so it fails the comparison
        // too.
        final TableInfo _existingContact = TableInfo.read(db, "contact");
        // Column types are compared by SQLite affinity. A column created as INTEGER where TEXT is
        // expected fails, even though SQLite would store the values.
        if (!_infoContact.equals(_existingContact)) {
          // The message names the table and its entity class and prints both layouts.
          // RoomOpenHelper turns an invalid result into an IllegalStateException, and the tables
          // after this one are not checked at all.
          return new RoomOpenHelper.ValidationResult(false, "contact(com.obrilix.properlyv2.model.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }

        // The job layout has 29 columns. published, publishedVersion and propertyIndependent are
        // among its NOT NULL ones, so a migration adding them must give them a default.
        final HashMap<String, TableInfo.Column> _columnsJob = new HashMap<String, TableInfo.Column>(29);
        _columnsJob.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("deletedLocally", new TableInfo.Column("deletedLocally", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("totalTaskCount", new TableInfo.Column("totalTaskCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("totalStepCount", new TableInfo.Column("totalStepCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("totalVerificationCount", new TableInfo.Column("totalVerificationCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("jobInstructionsId", new TableInfo.Column("jobInstructionsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("defaultPropertyId", new TableInfo.Column("defaultPropertyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("jobDescription", new TableInfo.Column("jobDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("generalTasks", new TableInfo.Column("generalTasks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("defaultSettings", new TableInfo.Column("defaultSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("ownerRole", new TableInfo.Column("ownerRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("certificationPrograms", new TableInfo.Column("certificationPrograms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("publishedTags", new TableInfo.Column("publishedTags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("publishedVersion", new TableInfo.Column("publishedVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("propertyIndependent", new TableInfo.Column("propertyIndependent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("publisherData", new TableInfo.Column("publisherData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The instructions_ columns are checked like any other. Renaming the prefix means renaming
        // all five columns in a migration and in the CREATE statement together.
        _columnsJob.put("instructions_objectId", new TableInfo.Column("instructions_objectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("instructions_updatedAt", new TableInfo.Column("instructions_updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("instructions_createdAt", new TableInfo.Column("instructions_createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("instructions_user", new TableInfo.Column("instructions_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("instructions_steps", new TableInfo.Column("instructions_steps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJob = new TableInfo("job", _columnsJob, _foreignKeysJob, _indicesJob);
        final TableInfo _existingJob = TableInfo.read(db, "job");
        if (!_infoJob.equals(_existingJob)) {
          return new RoomOpenHelper.ValidationResult(false, "job(com.obrilix.properlyv2.model.Job).\n"
                  + " Expected:\n" + _infoJob + "\n"
                  + " Found:\n" + _existingJob);
        }

        // The property layout has 35 columns, the second largest after jobRequest.
        final HashMap<String, TableInfo.Column> _columnsProperty = new HashMap<String, TableInfo.Column>(35);
        _columnsProperty.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("associatedPictureUrls", new TableInfo.Column("associatedPictureUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsWifiName", new TableInfo.Column("detailsWifiName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsWifiDescription", new TableInfo.Column("detailsWifiDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsAccess", new TableInfo.Column("detailsAccess", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("numOfBathrooms", new TableInfo.Column("numOfBathrooms", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsInformation", new TableInfo.Column("detailsInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("numOfBeds", new TableInfo.Column("numOfBeds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("propertyPictureUrl", new TableInfo.Column("propertyPictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsWifiPassword", new TableInfo.Column("detailsWifiPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsGarbage", new TableInfo.Column("detailsGarbage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("numOfBedrooms", new TableInfo.Column("numOfBedrooms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // latitude and longitude must be REAL and NOT NULL in the live table. A migration that
        // adds them as nullable, or as INTEGER or TEXT, fails validation.
        _columnsProperty.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailsParking", new TableInfo.Column("detailsParking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("sample", new TableInfo.Column("sample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("detailCounts", new TableInfo.Column("detailCounts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("mergedTo", new TableInfo.Column("mergedTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("partner", new TableInfo.Column("partner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("userTitle", new TableInfo.Column("userTitle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("userData", new TableInfo.Column("userData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("ownerRole", new TableInfo.Column("ownerRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("bedConfiguration", new TableInfo.Column("bedConfiguration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("otherAttributes", new TableInfo.Column("otherAttributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("defaultJob", new TableInfo.Column("defaultJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperty.put("marketId", new TableInfo.Column("marketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProperty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProperty = new TableInfo("property", _columnsProperty, _foreignKeysProperty, _indicesProperty);
        final TableInfo _existingProperty = TableInfo.read(db, "property");
        if (!_infoProperty.equals(_existingProperty)) {
          return new RoomOpenHelper.ValidationResult(false, "property(com.obrilix.properlyv2.model.Property).\n"
                  + " Expected:\n" + _infoProperty + "\n"
                  + " Found:\n" + _existingProperty);
        }

        // skill is checked with 11 columns and is the only table here whose key is expected NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsSkill = new HashMap<String, TableInfo.Column>(11);
        // notNull is true on the key, unlike the other tables, so a live objectId column without
        // NOT NULL fails validation here.
        _columnsSkill.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("stepCount", new TableInfo.Column("stepCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // steps must be NOT NULL as well, so every skill row carries a steps value.
        _columnsSkill.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("stepsLoaded", new TableInfo.Column("stepsLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkill = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkill = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkill = new TableInfo("skill", _columnsSkill, _foreignKeysSkill, _indicesSkill);
        final TableInfo _existingSkill = TableInfo.read(db, "skill");
        if (!_infoSkill.equals(_existingSkill)) {
          return new RoomOpenHelper.ValidationResult(false, "skill(com.obrilix.properlyv2.model.subclasses.SkillContent).\n"
                  + " Expected:\n" + _infoSkill + "\n"
                  + " Found:\n" + _existingSkill);
        }

        // skill_progress has 6 columns, and only version and synced are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSkillProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsSkillProgress.put("relatedSkillId", new TableInfo.Column("relatedSkillId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkillProgress.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // skillProgressId is the third entry but has key position 1. The key position, not the map
        // order, marks the primary key.
        _columnsSkillProgress.put("skillProgressId", new TableInfo.Column("skillProgressId", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkillProgress.put("completedOn", new TableInfo.Column("completedOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkillProgress.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkillProgress.put("stepProgressList", new TableInfo.Column("stepProgressList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkillProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkillProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkillProgress = new TableInfo("skill_progress", _columnsSkillProgress, _foreignKeysSkillProgress, _indicesSkillProgress);
        final TableInfo _existingSkillProgress = TableInfo.read(db, "skill_progress");
        if (!_infoSkillProgress.equals(_existingSkillProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "skill_progress(com.obrilix.properlyv2.model.subclasses.SkillProgress).\n"
                  + " Expected:\n" + _infoSkillProgress + "\n"
                  + " Found:\n" + _existingSkillProgress);
        }

        // jobRequest is the last and largest check, with 63 columns. Passing it means all six
        // tables matched.
        final HashMap<String, TableInfo.Column> _columnsJobRequest = new HashMap<String, TableInfo.Column>(63);
        _columnsJobRequest.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("parseObjectId", new TableInfo.Column("parseObjectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("jobProgress", new TableInfo.Column("jobProgress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("requestedCleanersData", new TableInfo.Column("requestedCleanersData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("senderData", new TableInfo.Column("senderData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("requestedCleaners", new TableInfo.Column("requestedCleaners", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("propertyData", new TableInfo.Column("propertyData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("statusB", new TableInfo.Column("statusB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("verificationFeedback", new TableInfo.Column("verificationFeedback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("jobStartTimeType", new TableInfo.Column("jobStartTimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("booking", new TableInfo.Column("booking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("hasNewFeedback", new TableInfo.Column("hasNewFeedback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("permittedFeatures", new TableInfo.Column("permittedFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("problems", new TableInfo.Column("problems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("reports", new TableInfo.Column("reports", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("costs", new TableInfo.Column("costs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("requiredSkills", new TableInfo.Column("requiredSkills", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("newVerificationFeedback", new TableInfo.Column("newVerificationFeedback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("newComment", new TableInfo.Column("newComment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("lastNotificationAPISync", new TableInfo.Column("lastNotificationAPISync", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("lastCommentFetchDate", new TableInfo.Column("lastCommentFetchDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("lastFeedbackFetchDate", new TableInfo.Column("lastFeedbackFetchDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("scheduledStartTime", new TableInfo.Column("scheduledStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("scheduledEndTime", new TableInfo.Column("scheduledEndTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("totalTaskCount", new TableInfo.Column("totalTaskCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("totalVerificationCount", new TableInfo.Column("totalVerificationCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // offeredPrice is REAL NOT NULL, while paymentAmount further down is nullable REAL. A row
        // may leave paymentAmount null, but it always holds a number in offeredPrice.
        _columnsJobRequest.put("offeredPrice", new TableInfo.Column("offeredPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("propertyId", new TableInfo.Column("propertyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("jobId", new TableInfo.Column("jobId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("offeredPriceCurrency", new TableInfo.Column("offeredPriceCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("ownerRole", new TableInfo.Column("ownerRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("jobType", new TableInfo.Column("jobType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("isDetailFetched", new TableInfo.Column("isDetailFetched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("isHost", new TableInfo.Column("isHost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("modifiedFields", new TableInfo.Column("modifiedFields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("successfulMutations", new TableInfo.Column("successfulMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("failedMutations", new TableInfo.Column("failedMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("totalBillableTime", new TableInfo.Column("totalBillableTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("totalCost", new TableInfo.Column("totalCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("totalMileage", new TableInfo.Column("totalMileage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("commentAvailable", new TableInfo.Column("commentAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("isMarketplaceJob", new TableInfo.Column("isMarketplaceJob", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("isProMarketplaceJob", new TableInfo.Column("isProMarketplaceJob", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("monetizedJob", new TableInfo.Column("monetizedJob", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("paymentId", new TableInfo.Column("paymentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("paymentDate", new TableInfo.Column("paymentDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("paymentStatus", new TableInfo.Column("paymentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("paymentAmount", new TableInfo.Column("paymentAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("isRIRequested", new TableInfo.Column("isRIRequested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("startMutation", new TableInfo.Column("startMutation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("finishMutation", new TableInfo.Column("finishMutation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("problemMutations", new TableInfo.Column("problemMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("reportMutations", new TableInfo.Column("reportMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("verificationMutations", new TableInfo.Column("verificationMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("taskMutations", new TableInfo.Column("taskMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("costMutations", new TableInfo.Column("costMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("commentMutations", new TableInfo.Column("commentMutations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobRequest.put("unsyncedStatus", new TableInfo.Column("unsyncedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobRequest = new TableInfo("jobRequest", _columnsJobRequest, _foreignKeysJobRequest, _indicesJobRequest);
        final TableInfo _existingJobRequest = TableInfo.read(db, "jobRequest");
        if (!_infoJobRequest.equals(_existingJobRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "jobRequest(com.obrilix.properlyv2.model.JobRequest).\n"
                  + " Expected:\n" + _infoJobRequest + "\n"
                  + " Found:\n" + _existingJobRequest);
        }
        // Reached only when all six tables matched, so Room goes on to finish opening the
        // database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a5c0e849df1d66f5c66585a5c265a838", "f1d79b1fdc7b94d25a206b4e4a111268");
    // The file name comes from the builder configuration, and the open callback carries the schema
    // logic above into the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The open-helper factory from the builder decides how the SQLite file is opened. Room uses
    // the framework SQLite helper unless another factory was set.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker tells observers of these tables about writes to them. No shadow tables or views
  // exist here, so both maps are empty.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must be the table names created above. The tracker accepts observers only for
    // tables listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contact","job","property","skill","skill_progress","jobRequest");
  }

  // Deletes every row of the six tables but keeps the tables and the schema version, then shrinks
  // the file.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through Room's transaction makes the six deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `job`");
      _db.execSQL("DELETE FROM `property`");
      _db.execSQL("DELETE FROM `skill`");
      _db.execSQL("DELETE FROM `skill_progress`");
      _db.execSQL("DELETE FROM `jobRequest`");
      // Without this mark, endTransaction in the finally block rolls the deletes back, which is
      // what happens when any delete throws.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables ran within an outer
      // transaction, endTransaction above closed only the inner level and inTransaction stays
      // true. VACUUM is then skipped, and the deletes commit with the outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // that any converter instances those DAOs require were given to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JobDao.class, JobDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PropertyDao.class, PropertyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SkillDao.class, SkillDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SkillProgressDao.class, SkillProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RequestDao.class, RequestDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Both auto-migration hooks return empty collections. Moving an older file to version 8
  // therefore relies on migrations added through the builder, or on a destructive fallback.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns one shared ContactDao per database. The unlocked first check keeps later calls free of
  // locking. The second check inside the lock stops two threads that both saw null from each
  // creating a DAO. All six getters lock on the same database object, so their first calls briefly
  // block one another.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public JobDao jobDao() {
    if (_jobDao != null) {
      return _jobDao;
    } else {
      synchronized(this) {
        if(_jobDao == null) {
          _jobDao = new JobDao_Impl(this);
        }
        return _jobDao;
      }
    }
  }

  @Override
  public PropertyDao propertyDao() {
    if (_propertyDao != null) {
      return _propertyDao;
    } else {
      synchronized(this) {
        if(_propertyDao == null) {
          _propertyDao = new PropertyDao_Impl(this);
        }
        return _propertyDao;
      }
    }
  }

  @Override
  public SkillDao skillDao() {
    if (_skillDao != null) {
      return _skillDao;
    } else {
      synchronized(this) {
        if(_skillDao == null) {
          _skillDao = new SkillDao_Impl(this);
        }
        return _skillDao;
      }
    }
  }

  @Override
  public SkillProgressDao skillProgressDao() {
    if (_skillProgressDao != null) {
      return _skillProgressDao;
    } else {
      synchronized(this) {
        if(_skillProgressDao == null) {
          _skillProgressDao = new SkillProgressDao_Impl(this);
        }
        return _skillProgressDao;
      }
    }
  }

  @Override
  public RequestDao requestDao() {
    if (_requestDao != null) {
      return _requestDao;
    } else {
      synchronized(this) {
        if(_requestDao == null) {
          _requestDao = new RequestDao_Impl(this);
        }
        return _requestDao;
      }
    }
  }
}
