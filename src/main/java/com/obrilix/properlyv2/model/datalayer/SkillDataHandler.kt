/*
 * Keeps a local Room cache of skills in step with a GraphQL backend and hands it to callers as
 * LiveData. Each fetch method asks the server for pageSize items at a time, inserts every page
 * through SkillDao, and calls itself with a larger offset until a short page comes back; only then
 * does it call the callback. Full loads and incremental loads share the skillsLoading flag, so a
 * second one started while one is running returns without fetching. Both also raise skillDateSync,
 * which is saved in shared preferences, to the newest updatedAt they see. getInstance must run
 * first, since it sets every lateinit field and reads the stored date.
 */
package com.obrilix.properlyv2.model.datalayer

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.cloud.graphql.GQSkillService
import com.obrilix.properlyv2.domain.wrapper.parseGQSkillDetail
import com.obrilix.properlyv2.domain.wrapper.parseGQSkillListItem
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.obrilix.properlyv2.model.datalayer.sqllite.AppDatabase
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillDao
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.SkillProgressDao
import com.obrilix.properlyv2.model.subclasses.SkillContent
import com.obrilix.properlyv2.model.subclasses.SkillProgress
import com.calravan.api.graphql.CompleteSkillMutation
import com.calravan.api.graphql.FetchSkillQuery
import com.calravan.api.graphql.FetchSkillsQuery
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SkillDataHandler private constructor() {

    /*
     * `skillList` is provided managed observables that will be used to notify registers of db events
     *
     * `sharedPreferences` since we save flags and dates
     *
     * `appDb` general instance
     *
     * `skillDao` access to Skill Database
     *
     * `skillProgressDao` access to Skill Progress Database
     *
     * `handler` this is to run something with delay (this isn't used atm)
     */
    private lateinit var sharedPreferences: SharedPreferences
    internal lateinit var skillDao: SkillDao
    private lateinit var skillProgressDao: SkillProgressDao
    private lateinit var appDb: AppDatabase
    private lateinit var handler: Handler


    /**
     * Cached so that every call to getSkills returns the same observable instead of a new DAO
     * query.
     */
    private var skillList: LiveData<List<Skill>>? = null

    /*
     * `skillDateSync` is the flag to allow update local db values
     *
     * `skillsLoading` avoid make multiple calls to api
     */
    internal lateinit var skillDateSync: Date
    internal var skillsLoading = false
    /**
     * A page holding exactly this many items is read as "more may follow". With 45 skills the
     * offsets are 0, 20 and 40, and the third page of 5 ends the load. With 40 skills a fourth
     * request at offset 40 returns an empty page, and that empty page ends it.
     */
    internal val pageSize = 20


    fun getSkills(): LiveData<List<Skill>> {
        // Created lazily on the first call, because skillDao is only set once getInstance has run.
        if (skillList == null) skillList = skillDao.getSkills()
        return skillList!!
    }

    fun getSkill(skillId: String): LiveData<Skill> {
        return skillDao.getSkillById(skillId)
    }

    /*
     * Public load all skills
     *
     * `shouldDelete` this should be true in order to remove previous Skills on db if any
     */
    fun loadSkills(shouldDelete: Boolean = false) {
        // Passes a callback that does nothing, for callers that only watch the LiveData.
        loadSkills({ _: Skill?, _: String? -> }, shouldDelete)
    }

    fun loadSkills(callback: APICallback<Skill>, shouldDelete: Boolean = false) {
        // The delete runs on an IO coroutine and is not awaited, so the first page request starts
        // at once.
        if (shouldDelete) MainScope().launch(Dispatchers.IO) { skillDao.deleteSkills() }
        loadInitialSetupSkills(0, callback)
    }

    fun getSkillsByIds(skillIds: ArrayList<String>): LiveData<List<Skill>> {
        return skillDao.getSkillsByIds(skillIds)
    }

    fun loadSkillsByIdsWithCompletion(skillIds: ArrayList<String>, callback: APICallback<Skill>?) {
        // Starts at the first page and asks for completion data.
        loadSkillsByIds(skillIds, 0, true, callback)
    }

    fun loadSkillsByIds(skillIds: ArrayList<String>, callback: APICallback<Skill>?) {
        // Makes the same call as loadSkillsByIdsWithCompletion, including completion data.
        loadSkillsByIds(skillIds, 0, true, callback)
    }

    /*
     * This one will run batch of `pageSize` items to fill info for the given skill ids
     */
    internal fun loadSkillsByIds(skillIds: ArrayList<String>, offset: Int, includeCompletion: Boolean? = false,
                                callback: APICallback<Skill>?) {

        // Does not use skillsLoading, so it can run alongside a full or incremental load.
        GQSkillService.fetchSkillsByIds(skillIds, offset, pageSize, includeCompletion!!, object : ApolloCall.Callback<FetchSkillsQuery.Data>() {
            override fun onResponse(response: Response<FetchSkillsQuery.Data>) {
                if (response.hasErrors()) {
                    if (callback != null) {
                        // Only the first GraphQL error message reaches the caller.
                        callback.done(null, response.errors!![0].message)
                    }
                } else {
                    val skillContentList = ArrayList<SkillContent>()
                    val fetchSkills = response.data!!.fetchSkills()!!
                    for (skill in fetchSkills) {
                        skillContentList.add(parseGQSkillListItem(skill))
                    }

                    skillDao.insertAll(skillContentList)
                    // A full page triggers the next request, and this invocation returns without
                    // calling the callback.
                    if (skillContentList.size == pageSize) {
                        loadSkillsByIds(skillIds, offset + pageSize, includeCompletion, callback)
                        return
                    }
                    // The callback fires once, after the last page of the id list.
                    callback?.done(null, null)
                }
            }

            override fun onFailure(e: ApolloException) {
                callback?.done(null, e.message)
            }
        })
    }

    fun loadSkillById(skillId: String, callback: APICallback<Skill>?) {
        // Fetches one skill and stores only the content returned by parseGQSkillDetail.
        GQSkillService.fetchSkillWithCompletion(skillId, object : ApolloCall.Callback<FetchSkillQuery.Data>() {
            override fun onResponse(response: Response<FetchSkillQuery.Data>) {
                if (response.hasErrors()) {
                    if (callback != null) {
                        callback.done(null, response.errors!![0].message)
                    }
                } else {
                    val fetchSkill = response.data!!.fetchSkill()!!
                    val skill = parseGQSkillDetail(fetchSkill)

                    // writeSkillContent starts the insert on a coroutine and returns, so done
                    // below can be called before the row is stored.
                    writeSkillContent(skill)

                    if (callback != null) {
                        callback.done(null, null)
                    }
                }
            }

            override fun onFailure(e: ApolloException) {
                if (callback != null) {
                    callback.done(null, e.message)
                }
            }
        })
    }

    /*
     * This one will run batch of `pageSize` items to fill initial DB info
     */
    internal fun loadInitialSetupSkills(offset: Int, callback: APICallback<Skill>) {
        // When a load is already running, this returns without calling the callback at all.
        if (skillsLoading) return
        skillsLoading = true

            GQSkillService.fetchSkills(offset, pageSize, object : ApolloCall.Callback<FetchSkillsQuery.Data>() {
                override fun onResponse(response: Response<FetchSkillsQuery.Data>) {
                    if (response.hasErrors()) {
                        callback.done(null, response.errors!![0].message)
                    } else {
                        val skillContentList = ArrayList<SkillContent>()
                        val fetchSkills = response.data!!.fetchSkills()!!
                        for (skill in fetchSkills) {
                            val skillContent = parseGQSkillListItem(skill)
                            // skillDateSync rises as dates are seen. With a stored 5 March and
                            // page dates of 6, 4 and 8 March, writeDate runs for 6 and then for 8,
                            // and the 4 is ignored.
                            if (skillContent.updatedAt!!.after(skillDateSync)) {
                                writeDate(skillContent.updatedAt!!)
                            }
                            skillContentList.add(skillContent)
                        }

                        skillDao.insertAll(skillContentList)
                        if (skillContentList.size == pageSize) {
                            // The flag is cleared before recursing so that the next page passes
                            // the guard above.
                            skillsLoading = false
                            loadInitialSetupSkills(offset + pageSize, callback)
                            return
                        } else callback.done(null, null) // Success!
                    }
                    // Reached after an error response and after the final short page.
                    skillsLoading = false
                }

                override fun onFailure(e: ApolloException) {
                    callback.done(null, e.message)
                    skillsLoading = false
                }

            })

    }



    internal fun loadUpdatedSkills(offset: Int, updatedAt: Date?, callback: APICallback<Skill>) {
        // A null date or the epoch is treated as "no sync point yet". The epoch is what
        // updateDates and reset store, so this method does nothing until a full load has recorded
        // a newer date.
        if (updatedAt == null || updatedAt == Date(0) || skillsLoading) return
        skillsLoading = true

        GQSkillService.fetchSkillsUpdated(offset, pageSize, updatedAt, object : ApolloCall.Callback<FetchSkillsQuery.Data>() {
            override fun onResponse(response: Response<FetchSkillsQuery.Data>) {
                if (response.hasErrors()) {
                    callback.done(null, response.errors!![0].message)
                } else {
                    val skillContentList = ArrayList<SkillContent>()
                    val fetchSkills = response.data!!.fetchSkills()!!
                    for (skill in fetchSkills) {
                        val skillContent = parseGQSkillListItem(skill)
                        // Same high-water-mark update as in loadInitialSetupSkills.
                        if (skillContent.updatedAt!!.after(skillDateSync)) {
                            writeDate(skillContent.updatedAt!!)
                        }
                        skillContentList.add(skillContent)
                    }

                    skillDao.insertAll(skillContentList)
                    if (skillContentList.size == pageSize) {
                        skillsLoading = false
                        // Passes the same updatedAt on, so each page filters on the date the load
                        // started with, not on the raised skillDateSync.
                        loadUpdatedSkills(offset + pageSize, updatedAt, callback)
                        return
                    }
                    // This runs only after the last page, so callers get one success call per load.
                    callback.done(null, null)
                }
                skillsLoading = false
            }

            override fun onFailure(e: ApolloException) {
                callback.done(null, e.message)
                skillsLoading = false
            }
        })
    }

    fun completeSkill(skill: Skill, completedOn: Date, callback: APICallback<SkillProgress>?) {
        // Sends the progress version stored locally, so skill.progress must not be null.
        GQSkillService.completeSkill(skill.skillId, completedOn, skill.progress!!.version, object : ApolloCall.Callback<CompleteSkillMutation.Data>() {
            override fun onResponse(response: Response<CompleteSkillMutation.Data>) {
                if (response.hasErrors()) {
                    if (callback != null) {
                        callback.done(null, response.errors!![0].message)
                    }
                } else {
                    // The local copy changes only after the server accepts the mutation. updatedAt
                    // is set to the device's current time, not a server value.
                    skill.progress!!.completedOn = completedOn
                    skill!!.content.updatedAt = Date()
                    writeSkill(skill)
                    if (callback != null) {
                        callback.done(null, null)
                    }
                }
            }

            override fun onFailure(e: ApolloException) {
                if (callback != null) {
                    callback.done(null, e.message)
                }
            }
        })
    }



    /**
     * Writing section, some functions use coroutines to allow db writes on disk avoiding ui freezes
     */

    internal fun writeDate(date: Date) {
        // The field changes at once, while apply writes the preference to disk in the background.
        skillDateSync = date
        val editor = sharedPreferences.edit()
        editor.putString(SKILLS_DATE, StringParserOBJ.objectToString(skillDateSync))
        editor.apply()
    }

    private fun updateDates() {
        // An empty default means the key has never been saved.
        val strDate = sharedPreferences.getString(SKILLS_DATE, "")!!
        if (strDate.isEmpty()) {
            val editor = sharedPreferences.edit()
            // A fresh install starts at the epoch, so the first full load records any real date
            // seen.
            skillDateSync = Date(0)
            editor.putString(SKILLS_DATE, StringParserOBJ.objectToString(skillDateSync))
            editor.apply()
        } else {
            // Reads back the string that writeDate stored with StringParserOBJ and casts it to
            // Date.
            skillDateSync = StringParserOBJ.stringToObject(strDate) as Date
        }
    }

    fun reset() {
        // Going back to the epoch stops loadUpdatedSkills from running until a full load records a
        // newer date.
        writeDate(Date(0))
    }

    fun writeSkill(skill: Skill) {
        GlobalScope.launch {
            // The transaction stores the content row and the optional progress row together, so
            // they are kept or lost as a pair.
            appDb.runInTransaction {
                skillDao.insert(skill.content)
                skill.progress?.let{ skillProgressDao.insert(it)}
            }
        }
    }

    fun writeSkillContent(skillContent: SkillContent) {
        GlobalScope.launch {
            // Runs on a GlobalScope coroutine, so the caller never waits for the insert.
            appDb.runInTransaction { skillDao.insert(skillContent) }
        }
    }

    fun writeSkillProgress(skillProgress: SkillProgress) {
        GlobalScope.launch {
            appDb.runInTransaction { skillProgressDao.insert(skillProgress) }
        }
    }



    /*
    * Singleton stuff and private constructor for this
    */
    companion object {
        private var mInstance: SkillDataHandler? = null
        private const val SKILLS_DATE = "skills_date"
        /**
         * Creates the single instance on the first call and gives it its DAOs, database, handler
         * and preferences.
         */
        fun getInstance(): SkillDataHandler {
            if (mInstance == null) {
                mInstance = SkillDataHandler()
                mInstance!!.skillDao = AppDatabase.getDatabase(App.getCurrentContext()).skillDao()
                mInstance!!.skillProgressDao = AppDatabase.getDatabase(App.getCurrentContext()).skillProgressDao()
                mInstance!!.appDb = AppDatabase.getDatabase(App.getCurrentContext())
                mInstance!!.handler = Handler(Looper.getMainLooper())
                mInstance!!.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                // Must come after sharedPreferences is assigned, because it reads the stored sync
                // date from it.
                mInstance!!.updateDates()
            }
            return mInstance!!
        }
    }
}
