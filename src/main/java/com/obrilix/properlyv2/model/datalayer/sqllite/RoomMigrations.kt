/*
 * Supplies the Room Migration objects that carry a database from version 2 up to 8. Each factory
 * builds a new Migration on every call. The five steps from 2 to 7 are instances of the private
 * no-op Unchanged class, and only MIGRATION_7_8 runs SQL. That step drops each name in TABLES_V8
 * and then runs each statement in CREATE_V8, so the two lists must name the same tables.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The AppDatabase migrations. No layout of versions 2 to 7 is known, so the steps up to 7 change
 * nothing, and 7 to 8 rebuilds every table in its version 8 layout. The cached rows are lost as
 * with the destructive fallback, and the next sync loads them again.
 */
object RoomMigrations {

    /**
     * Room chains steps whose end version equals the next one's start version. So 2→3, 3→4 and on
     * to 6→7, then 7→8, take a version 2 database to 8, and SQL runs only in the last step.
     */
    fun MIGRATION_2_3(): Migration = Unchanged(2, 3)

    fun MIGRATION_3_4(): Migration = Unchanged(3, 4)

    fun MIGRATION_4_5(): Migration = Unchanged(4, 5)

    fun MIGRATION_5_6(): Migration = Unchanged(5, 6)

    fun MIGRATION_6_7(): Migration = Unchanged(6, 7)

    /**
     * Room runs this inside the transaction it opens for the upgrade, so a failing statement
     * leaves the database at version 7.
     */
    fun MIGRATION_7_8(): Migration = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The drops come first because every CREATE below says IF NOT EXISTS. A version 7
            // table left in place would keep its old columns, and Room's schema check after the
            // migration would not match. IF EXISTS lets the drop pass for a table the old database
            // never had.
            TABLES_V8.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            // Runs the creates in list order. None of them refers to another table, so their order
            // does not matter.
            CREATE_V8.forEach { db.execSQL(it) }
        }
    }

    /**
     * Its migrate does nothing. It only records a start and end version for Room to chain on.
     */
    private class Unchanged(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(db: SupportSQLiteDatabase) {}
    }

    /**
     * The six table names dropped by MIGRATION_7_8, in the same order as their statements in
     * CREATE_V8.
     */
    private val TABLES_V8 = listOf("contact", "job", "property", "skill", "skill_progress", "jobRequest")

    /**
     * One statement per table, and the column lists match what the DAOs bind and read. The 15
     * contact columns are those of the ContactDao_Impl INSERT, the 11 skill columns those of the
     * SkillDao_Impl INSERT, and the 6 skill_progress columns those its relation query selects.
     * Booleans are INTEGER NOT NULL to hold the 0 or 1 the DAOs bind. Dates are INTEGER to hold
     * the Long from dateToTimestamp.
     */
    private val CREATE_V8 = listOf(
        "CREATE TABLE IF NOT EXISTS `contact` (`objectId` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `contactId` TEXT, `counterpartProfileId` TEXT, `marketplaceOptedInOut` TEXT, `isPro` INTEGER, `ownerId` TEXT, `isSuggested` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `userData` TEXT, `lastJobSent` INTEGER, `activeVersions` TEXT, `lastName` TEXT, `firstName` TEXT, PRIMARY KEY(`objectId`))",
        "CREATE TABLE IF NOT EXISTS `job` (`objectId` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `deleted` INTEGER NOT NULL, `deletedLocally` INTEGER NOT NULL, `totalTaskCount` INTEGER NOT NULL, `totalStepCount` INTEGER NOT NULL, `totalVerificationCount` INTEGER NOT NULL, `user` TEXT, `jobInstructionsId` TEXT, `defaultPropertyId` TEXT, `type` TEXT, `jobDescription` TEXT, `generalTasks` TEXT, `pictureUrl` TEXT, `title` TEXT, `defaultSettings` TEXT, `ownerRole` TEXT, `published` INTEGER NOT NULL, `certificationPrograms` TEXT, `publishedTags` TEXT, `publishedVersion` INTEGER NOT NULL, `propertyIndependent` INTEGER NOT NULL, `publisherData` TEXT, `instructions_objectId` TEXT, `instructions_updatedAt` INTEGER, `instructions_createdAt` INTEGER, `instructions_user` TEXT, `instructions_steps` TEXT, PRIMARY KEY(`objectId`))",
        "CREATE TABLE IF NOT EXISTS `property` (`objectId` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `deleted` INTEGER NOT NULL, `associatedPictureUrls` TEXT, `detailsWifiName` TEXT, `detailsWifiDescription` TEXT, `detailsAccess` TEXT, `numOfBathrooms` REAL NOT NULL, `detailsInformation` TEXT, `host` TEXT, `numOfBeds` INTEGER NOT NULL, `propertyPictureUrl` TEXT, `detailsWifiPassword` TEXT, `detailsGarbage` TEXT, `numOfBedrooms` INTEGER NOT NULL, `address` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `detailsParking` TEXT, `title` TEXT, `timeZone` TEXT, `type` TEXT, `sample` INTEGER NOT NULL, `detailCounts` INTEGER NOT NULL, `mergedTo` TEXT, `partner` TEXT, `countryCode` TEXT, `userTitle` INTEGER NOT NULL, `userData` TEXT, `ownerRole` TEXT, `bedConfiguration` TEXT, `otherAttributes` TEXT, `defaultJob` TEXT, `marketId` TEXT, PRIMARY KEY(`objectId`))",
        "CREATE TABLE IF NOT EXISTS `skill` (`objectId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `updatedAt` INTEGER, `createdAt` INTEGER, `stepCount` INTEGER NOT NULL, `steps` TEXT NOT NULL, `stepsLoaded` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `version` INTEGER NOT NULL, `published` INTEGER NOT NULL, PRIMARY KEY(`objectId`))",
        "CREATE TABLE IF NOT EXISTS `skill_progress` (`relatedSkillId` TEXT, `version` INTEGER NOT NULL, `skillProgressId` TEXT, `completedOn` INTEGER, `synced` INTEGER NOT NULL, `stepProgressList` TEXT, PRIMARY KEY(`skillProgressId`))",
        "CREATE TABLE IF NOT EXISTS `jobRequest` (`objectId` TEXT, `parseObjectId` TEXT, `jobProgress` TEXT, `requestedCleanersData` TEXT, `senderData` TEXT, `requestedCleaners` TEXT, `propertyData` TEXT, `statusB` TEXT, `verificationFeedback` TEXT, `jobStartTimeType` TEXT, `booking` TEXT, `hasNewFeedback` INTEGER NOT NULL, `permittedFeatures` TEXT, `problems` TEXT, `reports` TEXT, `costs` TEXT, `requiredSkills` TEXT, `newVerificationFeedback` INTEGER NOT NULL, `newComment` INTEGER NOT NULL, `lastNotificationAPISync` INTEGER, `lastCommentFetchDate` INTEGER, `lastFeedbackFetchDate` INTEGER, `updatedAt` INTEGER, `createdAt` INTEGER, `scheduledStartTime` INTEGER, `scheduledEndTime` INTEGER, `totalTaskCount` INTEGER NOT NULL, `totalVerificationCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `offeredPrice` REAL NOT NULL, `propertyId` TEXT, `note` TEXT, `jobId` TEXT, `title` TEXT, `offeredPriceCurrency` TEXT, `ownerRole` TEXT, `jobType` TEXT, `isDetailFetched` INTEGER NOT NULL, `isHost` INTEGER NOT NULL, `modifiedFields` TEXT, `successfulMutations` TEXT, `failedMutations` TEXT, `totalBillableTime` REAL NOT NULL, `totalCost` REAL NOT NULL, `totalMileage` REAL NOT NULL, `commentAvailable` INTEGER NOT NULL, `isMarketplaceJob` INTEGER NOT NULL, `isProMarketplaceJob` INTEGER NOT NULL, `monetizedJob` INTEGER NOT NULL, `paymentId` TEXT, `paymentDate` INTEGER, `paymentStatus` TEXT, `paymentAmount` REAL, `isRIRequested` INTEGER NOT NULL, `startMutation` TEXT, `finishMutation` TEXT, `problemMutations` TEXT, `reportMutations` TEXT, `verificationMutations` TEXT, `taskMutations` TEXT, `costMutations` TEXT, `commentMutations` TEXT, `unsyncedStatus` TEXT, PRIMARY KEY(`objectId`))"
    )
}
