package com.obrilix.properlyv2.domain

/**
 * Keys of the data maps: user data (the fields updateUser2 writes), property data (the Property
 * columns), checklists with their steps and tasks, verification pictures and queued mutations.
 */
val KEY_OBJECTID = "objectId"
val TITLE_KEY = "title"
val TYPE_KEY = "type"
val KEY_NOTE = "note"
val KEY_DESCRIPTION = "description"
val KEY_JOB_DESCRIPTION = "jobDescription"
val KEY_ICON = "icon"

// User data
val FIRST_NAME_KEY = "firstName"
val LAST_NAME_KEY = "lastName"
val EMAIL_KEY = "email"
val PHONE_KEY = "phone"
val COUNTRY_CODE_KEY = "phoneCountryCode"
val REGIONAL_NUMBER_KEY = "phoneRegionalNumber"
val PICTURE_URL_KEY = "pictureUrl"
val BIO_KEY = "bio"
val SIGNED_UP_KEY = "signedUp"
val SIGNED_UP_DATE_KEY = "signedUpDate"
val COMPANY_NAME_KEY = "companyName"
val PROFILE_ID_KEY = "profileId"

// Property data
val ADDRESS_KEY = "address"
val LOCATION_KEY = "location"
val TIMEZONE_KEY = "timeZone"
val KEY_PRO_MARKET_ID = "proMarketId"
val DETAILS_ACCESS_KEY = "detailsAccess"
val DETAILS_GARBAGE_KEY = "detailsGarbage"
val DETAILS_INFORMATION_KEY = "detailsInformation"
val DETAILS_PARKING_KEY = "detailsParking"
val DETAILS_WIFI_DESCRIPTION_KEY = "detailsWifiDescription"
val DETAILS_WIFI_NAME_KEY = "detailsWifiName"
val DETAILS_WIFI_PASSWORD_KEY = "detailsWifiPassword"
val NUM_OF_BATHROOMS_KEY = "numOfBathrooms"
val NUM_OF_BEDROOMS_KEY = "numOfBedrooms"
val NUM_OF_BEDS_KEY = "numOfBeds"
val OTHER_ATTRIBUTES_KEY = "otherAttributes"
val BED_CONFIGURATION_KEY = "bedConfiguration"
val KEY_QUANTITY = "quantity"
val KEY_BED_DISPLAY_TYPE = "displayType"

// Checklist data. The picture of a checklist, step or verification picture is its identifier,
// stored under the same key as a user's or property's picture.
val KEY_PICTURE_URL = "pictureUrl"
val KEY_PICTURE_IDENTIFIER = "pictureIdentifier"
val KEY_PICTURE_URLS = "pictureUrls"
val KEY_PROPERTY_INDEPENDENT = "propertyIndependent"
val KEY_PUBLISHER_DATA = "publisherData"
val KEY_STEPS = "steps"
val KEY_TOTAL_STEP = "totalStepCount"
val KEY_TOTAL_TASK = "totalTaskCount"
val KEY_TOTAL_VERIFICATION = "totalVerificationCount"
val KEY_DONE_STEP = "stepDoneCount"
val KEY_DONE_TASK = "taskDoneCount"
val KEY_DONE_TASK_AGG = "taskDoneCountAggregate"
val KEY_DONE_VERIFICATION = "verificationDoneCount"
val KEY_VERIFICATION_PICTURES = "verificationPictures"
val KEY_VERIFICATION_PICTURES_CACHE = "verificationPicturesCache"

// Steps and tasks
val KEY_SECTION = "section"
val KEY_TASKS = "tasks"
val KEY_TASK_TITLE = "taskTitle"
val KEY_ONE_OFF = "oneOff"
val KEY_IS_COMPLETE = "isComplete"
val KEY_DONE = "done"
val KEY_DONE_AT = "doneAt"
val KEY_VERIFICATION_NEEDED = "verificationNeeded"
val KEY_VERIFICATION_DONE = "verificationDone"
val KEY_CENTER_X = "centerX"
val KEY_CENTER_Y = "centerY"

/**
 * A step picture with this value stands for the plain fallback background, not a photo.
 */
val KEY_FALLBACK_BACKGROUND = "fallback_background"

// Verification pictures and queued mutations
val KEY_CHECKLIST_ID = "checklistId"
val KEY_CHECKLIST_TITLE = "checklistTitle"
val KEY_STEP_ID = "stepId"
val KEY_STEP_TITLE = "stepTitle"
val KEY_TASK_ID = "taskId"
val KEY_LAT = "lat"
val KEY_LNG = "lng"
val KEY_ROLE_TYPE = "roleType"

// Names in a job request's modifiedFields; title and note use TITLE_KEY and KEY_NOTE
val KEY_SCHEDULED_START_TIME = "scheduledStartTime"
val KEY_SCHEDULED_END_TIME = "scheduledEndTime"
val KEY_DURATION = "duration"
val KEY_OFFERED_PRICE = "offeredPrice"
val KEY_CHECKLIST = "checklists"
