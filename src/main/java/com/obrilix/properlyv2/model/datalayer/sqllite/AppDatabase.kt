/*
 * Room database with six entity tables at schema version 8. It uses SpecialConverters for column
 * types Room cannot store directly. Callers get DAOs through the abstract accessors, and Room
 * generates their implementations.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobRequest as Request
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.subclasses.SkillProgress
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.ContactDao
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.JobDao
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.PropertyDao
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.RequestDao
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillDao
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillProgressDao

@Database(entities = arrayOf(Contact::class, Job::class, Property::class, Skill::class, SkillProgress::class, Request::class), version = 8, exportSchema = false)
@TypeConverters(SpecialConverters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun contactDao(): ContactDao

    abstract fun jobDao(): JobDao

    abstract fun propertyDao(): PropertyDao

    abstract fun skillDao(): SkillDao

    abstract fun skillProgressDao(): SkillProgressDao

    abstract fun requestDao(): RequestDao

    companion object {

        // For Singleton instantiation
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The volatile read is the fast path. Inside the lock INSTANCE is checked again, so
            // two racing first callers still build only one database.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an activity. The
                // migrations step through versions 2 to 8 one at a time. A path they do not cover,
                // such as starting from version 1, falls back to dropping and recreating the
                // tables, which loses the stored rows.
                val instance = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, "App_database")
                        // wipes and rebuilds instead of migrating if no Migration object.
                        .addMigrations(RoomMigrations.MIGRATION_2_3(), RoomMigrations.MIGRATION_3_4(), RoomMigrations.MIGRATION_4_5(), RoomMigrations.MIGRATION_5_6(), RoomMigrations.MIGRATION_6_7(), RoomMigrations.MIGRATION_7_8())
                        .fallbackToDestructiveMigration()
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }

}
