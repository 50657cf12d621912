/*
 * Converts app model objects to and from values that Room can store in a column, mostly JSON text
 * made by Gson and, for dates, epoch milliseconds. Room matches a converter by its parameter and
 * return type, so each stored type has one serialize and one deserialize method, and the two must
 * use the same Gson setup for values to survive a write and a read. Each call builds its own Gson,
 * so no parser state is shared between calls. Null handling differs per type: most pass null
 * through, some parameters are non-null, enums fall back to `$UNKNOWN`, and offline mutation lists
 * fall back to an empty list.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite

import androidx.room.TypeConverter
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequestOfflineMutation
import com.obrilix.properlyv2.model.data.AddressObject
import com.obrilix.properlyv2.model.data.DefaultSettings
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.ProMarketId
import com.obrilix.properlyv2.model.data.PropertyData
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.data.UserData
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.subclasses.Cleaner
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.obrilix.properlyv2.model.subclasses.JobReport
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobStepProblem
import com.obrilix.properlyv2.model.subclasses.SkillStepProgress
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.calravan.api.graphql.type.JobStartTimeType
import com.calravan.api.graphql.type.JobStatus
import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Date

/**
 * Room calls these methods while reading and writing entity columns. No converter here reads or
 * writes a field of the class, so any instance gives the same results.
 */
class Converters {

    private val LOCK = Any()

    @TypeConverter
    fun deserializeStringStringHashFromJson(jsonString: String?): HashMap<String, String>? {
        if (jsonString == null) return null
        // With the FULL date and time styles of java.text.DateFormat, Gson writes any Date nested
        // in a value as long formatted text rather than milliseconds. The serialize and
        // deserialize methods of a pair use the same setting so that such text can be parsed back.
        // A map of plain strings has no dates, so here the setting has no effect.
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // The anonymous TypeToken subclass keeps the full generic type at runtime. A raw HashMap
        // class would lose the String value type to erasure.
        val hashMapType = object : TypeToken<HashMap<String, String>>() {}.type
        return gson.fromJson(jsonString, hashMapType)
    }

    @TypeConverter
    fun serializeStringStringHashToJson(hashMap: HashMap<String, String>?): String? {
        // A null map is stored as SQL NULL, not as the text "null", and the deserializer above
        // turns NULL back into null.
        if (hashMap == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val hashMapType = object : TypeToken<HashMap<String, String>>() {}.type
        return gson.toJson(hashMap, hashMapType)
    }

    @TypeConverter
    fun serializeUserDataToJson(myClass: UserData): String {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<UserData>() {}.type
        return gson.toJson(myClass, type)
    }

    @TypeConverter
    fun deserializeUserDataFromJson(jsonString: String?): UserData? {
        // A NULL column gives a null UserData instead of reaching Gson.
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<UserData>() {}.type
        return gson.fromJson(jsonString, type)
    }
    @TypeConverter
    fun serializeProMarketIdToJson(myClass: ProMarketId): String {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val typeToken = object : TypeToken<ProMarketId>() {}.type
        return gson.toJson(myClass, typeToken)
    }

    @TypeConverter
    fun deserializeProMarketIdFromJson(jsonString: String): ProMarketId {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val typeToken = object : TypeToken<ProMarketId>() {}.type
        return gson.fromJson(jsonString, typeToken)
    }

    @TypeConverter
    fun serializeAddressObjectToJson(myClass: AddressObject): String {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val typeToken = object : TypeToken<AddressObject>() {}.type
        return gson.toJson(myClass, typeToken)
    }

    @TypeConverter
    fun deserializeAddressObjectFromJson(jsonString: String): AddressObject {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val typeToken = object : TypeToken<AddressObject>() {}.type
        return gson.fromJson(jsonString, typeToken)
    }

    @androidx.room.TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @androidx.room.TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        // A null Date is stored as SQL NULL.
        return date?.time
    }

    // Convert a String to an ArrayList<String>
    @TypeConverter
    fun deserializeStringArrayListFromJson(value: String?): ArrayList<String>? {
        val listType: Type = object : TypeToken<ArrayList<String>>() {}.type
        // With no explicit null check, this relies on Gson's fromJson returning null for a null
        // string. A plain Gson is enough because the elements are strings.
        return GsonBuilder().create().fromJson(value, listType)
    }

    // Convert ArrayList<String> to a JSON String
    @TypeConverter
    fun serializeStringArrayListToJson(list: ArrayList<String>?): String? {
        // A null list is stored as NULL. Otherwise the list is written as a JSON array, for
        // example ["a","b"].
        return list?.let {
            GsonBuilder().create().toJson(list)
        }
    }

    @TypeConverter
    fun deserializeStringHashSetFromJson(value: String?): HashSet<String>? {
        // A NULL column gives null, so an absent set can be told apart from an empty one, which is
        // stored as [].
        if (value ==  null) return null
        // Reading into a HashSet collapses duplicates, so ["a","a","b"] gives a set of two.
        // Element order is not kept.
        val listType: Type = object : TypeToken<HashSet<String>>() {}.type
        return GsonBuilder().create().fromJson(value, listType)
    }

    @TypeConverter
    fun serializeStringHashSetListToJson(list: HashSet<String>?): String? {
        return list?.let {
            // The elements are written in the HashSet's iteration order, which does not have to
            // match insertion order.
            GsonBuilder().create().toJson(list)
        }
    }

    @TypeConverter
    fun deserializeMapArrayListFromJson(value: String): ArrayList<Map<Any, Any>> {
        // Because the map type is Map<Any, Any>, Gson picks the runtime types itself. JSON numbers
        // come back as Double, so a stored 3 is read as 3.0, and nested objects come back as
        // Gson's own map type.
        val listType: Type = object : TypeToken<ArrayList<Map<Any, Any>>>() {}.type
        return GsonBuilder().create().fromJson(value, listType)
    }

    @TypeConverter
    fun serializeMapArrayListToJson(list: ArrayList<Map<Any, Any>>): String {
        // The parameter is non-null, so a field using this converter must never be null. The map
        // values are written by their runtime classes.
        return GsonBuilder().create().toJson(list)
    }

    @TypeConverter
    fun serializeDefaultSettingsToJson(myClass: DefaultSettings?): String? {
        // Null settings are stored as NULL, and the matching deserializer turns NULL back into
        // null.
        if(myClass == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<DefaultSettings>() {}.type
        return gson.toJson(myClass, type)
    }

    @TypeConverter
    fun deserializeDefaultSettingsFromJson(jsonString: String?): DefaultSettings? {
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<DefaultSettings>() {}.type
        return gson.fromJson(jsonString, type)
    }

    @TypeConverter
    fun serializeJobStepToJson(myClass: ArrayList<JobStep>): String {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // If you want to ensure there's no reference back to the original list:
        val listCopy = ArrayList(myClass) // Create a new ArrayList to break the reference
        val type = object : TypeToken<ArrayList<JobStep>>() {}.type
        return gson.toJson(listCopy, type)
    }

    @TypeConverter
    fun deserializeJobStepFromJson(jsonString: String): ArrayList<JobStep> {
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<ArrayList<JobStep>>() {}.type
        return gson.fromJson(jsonString, type)
    }


    @TypeConverter
    fun serializeVerificationFeedbackToJson(myClass: HashMap<String, ArrayList<VerificationFeedback>>?): String? {
        if(myClass == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // If you want to ensure there's no reference back to the original map:
        val listCopy = HashMap(myClass) // Create a new HashMap to break the reference
        // The full nested type tells Gson that each map value is a list of VerificationFeedback.
        // Without it, the values would be read as generic maps.
        val type = object : TypeToken<HashMap<String, ArrayList<VerificationFeedback>>>() {}.type
        return gson.toJson(listCopy, type)
    }

    @TypeConverter
    fun deserializeVerificationFeedbackFromJson(jsonString: String?): HashMap<String, ArrayList<VerificationFeedback>>? {
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<HashMap<String, ArrayList<VerificationFeedback>>>() {}.type
        return gson.fromJson(jsonString, type)
    }

    @TypeConverter
    fun serializeJobDataToJson(myClass: JobData?): String? {
        // A single JobData and a list of JobData each have their own converter pair. Room picks
        // one by the entity field's declared type.
        if(myClass == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<JobData>() {}.type
        return gson.toJson(myClass, type)
    }

    @TypeConverter
    fun deserializeJobDataFromJson(jsonString: String?): JobData? {
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<JobData>() {}.type
        return gson.fromJson(jsonString, type)
    }

    @TypeConverter
    fun serializeJobDatasToJson(myClass: ArrayList<JobData>?): String? {
        if(myClass == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // If you want to ensure there's no reference back to the original list:
        val listCopy = ArrayList(myClass) // Create a new ArrayList to break the reference
        val type = object : TypeToken<ArrayList<JobData>>() {}.type
        return gson.toJson(listCopy, type)
    }

    @TypeConverter
    fun deserializeJobDatasFromJson(jsonString: String?): ArrayList<JobData>? {
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        val type = object : TypeToken<ArrayList<JobData>>() {}.type
        // A NULL column returns null rather than an empty list. Callers can therefore tell "never
        // stored" apart from an empty list, which is stored as [].
        return gson.fromJson(jsonString, type)
    }


    @TypeConverter
    fun serializeCleanersToJson(myClass: Array<Cleaner>?): String? {
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<Array<Cleaner>>() {}.type)
    }

    @TypeConverter
    fun deserializeCleanersFromJson(jsonString: String?): Array<Cleaner>? {
        if (jsonString == null) {
            return null
        }
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // Gson builds a Cleaner[] directly from the JSON array. A JSON null returns null.
        return gson.fromJson(jsonString, object : TypeToken<Array<Cleaner>>() {}.type)
    }


    @TypeConverter
    fun deserializeUserDataHashFromJson(jsonString: String?): HashMap<String, UserData>?  {
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // The values are parsed with the same date setting as the single UserData converter, so a
        // UserData reads the same whether it is stored alone or in this map.
        val type = object : TypeToken<HashMap<String, UserData>>() {}.type
        return gson.fromJson(jsonString, type)
    }

    @TypeConverter
    fun serializeUserDataHashToJson(myClass: HashMap<String, UserData>?): String? {
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<HashMap<String, UserData>>() {}.type)
    }

    @TypeConverter
    fun deserializeProMarketIdHashFromJson(jsonString: String?): HashMap<String, ProMarketId>?  {
        if(jsonString == null) return null
        val gson = GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
        // The keys stay strings, and each value is built as a ProMarketId with the same Gson setup
        // as the single-value converter.
        val type = object : TypeToken<HashMap<String, ProMarketId>>() {}.type
        return gson.fromJson(jsonString, type)
    }

    @TypeConverter
    fun serializeProMarketIdHashToJson(myClass: HashMap<String, ProMarketId>?): String? {
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<HashMap<String, ProMarketId>>() {}.type)
    }

    @TypeConverter
    fun serializeJobProgressToJson(myClass: JobProgress?): String? {
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<JobProgress>() {}.type)
    }

    @TypeConverter
    fun deserializeJobProgressFromJson(jsonString: String?): JobProgress? {
        if (jsonString == null) {
            return null
        }
        // Any exception while parsing, including malformed JSON or a date that does not match the
        // FULL format, returns null. The row still loads, with no progress, instead of the read
        // failing.
        return try {
            GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create()
                .fromJson(jsonString, object : TypeToken<JobProgress>() {}.type)
        } catch (e: Exception) {
            null
        }
    }



    @TypeConverter
    fun serializePropertyDataToJson(myClass: PropertyData?): String? {
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<PropertyData>() {}.type)
    }

    @TypeConverter
    fun deserializePropertyDataFromJson(jsonString: String?): PropertyData? {
        if (jsonString == null) {
            return null
        }
        // Unlike the JobProgress read, a parse error here is not caught, so it leaves this method
        // and reaches the code that reads the row.
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .fromJson(jsonString, object : TypeToken<PropertyData>() {}.type)
    }

    @TypeConverter
    fun serializeJobStatusToJson(myClass: JobStatus?): String? {
        if (myClass == null) {
            return null
        }
        // The enum is stored by its rawValue() text, not by its Kotlin name.
        return myClass.rawValue()
    }

    @TypeConverter
    fun deserializeJobStatusFromJson(jsonString: String?): JobStatus {
        if (jsonString == null) {
            // A NULL column never yields a null JobStatus: it maps to `$UNKNOWN`, and any other
            // text is handed to safeValueOf.
            return JobStatus.`$UNKNOWN`
        }
        return JobStatus.safeValueOf(jsonString)
    }

    @TypeConverter
    fun serializeJobStartTimeTypeToJson(myClass: JobStartTimeType?): String? {
        if (myClass == null) {
            return null
        }
        // This enum is written with name, whereas JobStatus is written with rawValue(). Its read
        // side passes the stored text to safeValueOf.
        return myClass.name
    }

    @TypeConverter
    fun deserializeJobStartTimeTypeFromJson(jsonString: String?): JobStartTimeType {
        if (jsonString == null) {
            // A NULL column maps to `$UNKNOWN`, so the read side always returns a
            // JobStartTimeType.
            return JobStartTimeType.`$UNKNOWN`
        }
        return JobStartTimeType.safeValueOf(jsonString)
    }


    @TypeConverter
    fun serializeOfflineMutation(myClass: JobRequestOfflineMutation?): String? {
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<JobRequestOfflineMutation>() {}.type)
    }

    @TypeConverter
    fun deserializeOfflineMutation(jsonString: String?): JobRequestOfflineMutation? {
        if (jsonString == null) {
            return null
        }

        // If parsing fails, the stack trace is printed and null is returned, so a corrupt stored
        // mutation loads as absent instead of failing the read.
        return try {
            GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create()
                .fromJson(
                    jsonString,
                    object : TypeToken<JobRequestOfflineMutation>() {}.type
                )

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun serializeOfflineMutations(myClass: ArrayList<JobRequestOfflineMutation>?): String? {
        if (myClass == null) {
            return null
        }

        // Any error while writing is caught and null is returned, so the column is stored as NULL
        // and later reads as a null list.
        return try {
            val gson = GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create()
            val type = object : TypeToken<ArrayList<JobRequestOfflineMutation>>() {}.type

            gson.toJson(myClass, type)
        }
        catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun deserializeOfflineMutations(jsonString: String?): ArrayList<JobRequestOfflineMutation>? {
        if (jsonString == null) {
            return null
        }
        // Here a parse failure is logged and an empty list is returned, not null. Callers then see
        // no pending offline mutations instead of a missing value.
        try {
            return GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create()
                .fromJson(
                    jsonString,
                    object : TypeToken<ArrayList<JobRequestOfflineMutation>>() {}.type
                )

        } catch (e: Exception) {
            e.printStackTrace()
            // The first report carries the raw stored JSON, so the exact text that failed to parse
            // can be seen in the crash log.
            CrashlyticsHandler.logException(
                "Converters",
                jsonString,
                e
            )
            // The second report carries the exception message. Each report is sent separately
            // under the "Converters" tag.
            CrashlyticsHandler.logException(
                "Converters",
                e.message,
                e
            )
            // This user lookup runs inside a database read, during the converter call.
            val user = UserRepository.getInstance().getUser()

            // The third report is sent only when the user, the profile and the userId are all
            // non-null. Otherwise it is skipped, and the method still returns the empty list.
            user?.profile?.userId?.let {
                CrashlyticsHandler.logException(
                    "Converters",
                    it,
                    e
                )
            }
            return ArrayList()
        }
    }

    /*JobStep*/
    @TypeConverter
    fun serializeProblems(myClass: ArrayList<JobStepProblem>?): String? {
        // Null problem lists are stored as NULL. An empty list is stored as [].
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<ArrayList<JobStepProblem>>() {}.type)
    }

    @TypeConverter
    fun deserializeProblems(jsonString: String?): ArrayList<JobStepProblem>? {
        if (jsonString == null) {
            return null
        }
        // Problems are read with the same FULL date setting used to write them, so dates inside
        // them parse back.
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .fromJson(jsonString, object : TypeToken<ArrayList<JobStepProblem>>() {}.type)
    }

    @TypeConverter
    fun serializeJobCosts(myClass: ArrayList<JobCost>?): String? {
        // Costs are written as a JSON array through the same Gson setup as the other job
        // sub-objects.
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<ArrayList<JobCost>>() {}.type)
    }

    @TypeConverter
    fun deserializeJobCosts(jsonString: String?): ArrayList<JobCost>? {
        if (jsonString == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .fromJson<ArrayList<JobCost>>(jsonString, object : TypeToken<ArrayList<JobCost>>() {}.type)
    }

    @TypeConverter
    fun serializeRequiredSkills(myClass: ArrayList<SkillData>?): String? {
        // Null skill lists are stored as NULL, and the deserializer turns NULL back into null.
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<ArrayList<SkillData>>() {}.type)
    }

    @TypeConverter
    fun deserializeRequiredSkills(jsonString: String?): ArrayList<SkillData>? {
        if (jsonString == null) {
            return null
        }
        // Each element is built as a SkillData from the stored JSON array.
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .fromJson(jsonString, object : TypeToken<ArrayList<SkillData>>() {}.type)
    }

    @TypeConverter
    fun serializeReports(myClass: ArrayList<JobReport>?): String? {
        // Null report lists are stored as NULL, and a non-null list is written as a JSON array.
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<ArrayList<JobReport>>() {}.type)
    }

    @TypeConverter
    fun deserializeReports(jsonString: String?): ArrayList<JobReport>? {
        if (jsonString == null) {
            return null
        }
        // Parse errors here are not caught, so malformed report JSON makes the row read fail.
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .fromJson(jsonString, object : TypeToken<ArrayList<JobReport>>() {}.type)
    }

    @TypeConverter
    fun serializeSkillStepProgress(myClass: ArrayList<SkillStepProgress>?): String? {
        // Null progress lists are stored as NULL. This pair keeps the same null-through rule as
        // the other job sub-object lists.
        if (myClass == null) {
            return null
        }
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .toJson(myClass, object : TypeToken<ArrayList<SkillStepProgress>>() {}.type)
    }

    @TypeConverter
    fun deserializeSkillStepProgress(jsonString: String?): ArrayList<SkillStepProgress>? {
        if (jsonString == null) {
            return null
        }
        // The list is read with the same date setting used by serializeSkillStepProgress, so
        // nested dates round-trip.
        return GsonBuilder()
            .setDateFormat(DateFormat.FULL, DateFormat.FULL)
            .create()
            .fromJson(jsonString, object : TypeToken<ArrayList<SkillStepProgress>>() {}.type)
    }

}
