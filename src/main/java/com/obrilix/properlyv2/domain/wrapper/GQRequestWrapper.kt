/*
 * Converts generated GraphQL response classes for jobs, comments, iCal settings and custom
 * branding into the app's own model objects. Each parseGQRequest overload pulls the fragments it
 * needs from one query or mutation type and passes them to shared helpers such as getJobProgress,
 * getUserData and getPropertyData. Most helpers build string-keyed HashMaps that model
 * constructors like JobData, JobStep, Cleaner, UserData and PropertyData take. The plain, DoJob
 * and List helper variants differ only in the generated wrapper type they read, then reach the
 * same fragment-level converter. Required response parts are unwrapped with !!, so a missing one
 * throws NullPointerException instead of giving a partial object, while optional scalars mostly
 * fall back to 0, 0.0, false or empty collections.
 */
package com.obrilix.properlyv2.domain.wrapper

import com.obrilix.properlyv2.domain.ADDRESS_KEY
import com.obrilix.properlyv2.domain.BED_CONFIGURATION_KEY
import com.obrilix.properlyv2.domain.COMPANY_NAME_KEY
import com.obrilix.properlyv2.domain.COUNTRY_CODE_KEY
import com.obrilix.properlyv2.domain.DETAILS_ACCESS_KEY
import com.obrilix.properlyv2.domain.DETAILS_GARBAGE_KEY
import com.obrilix.properlyv2.domain.DETAILS_INFORMATION_KEY
import com.obrilix.properlyv2.domain.DETAILS_PARKING_KEY
import com.obrilix.properlyv2.domain.DETAILS_WIFI_DESCRIPTION_KEY
import com.obrilix.properlyv2.domain.DETAILS_WIFI_NAME_KEY
import com.obrilix.properlyv2.domain.DETAILS_WIFI_PASSWORD_KEY
import com.obrilix.properlyv2.domain.EMAIL_KEY
import com.obrilix.properlyv2.domain.FIRST_NAME_KEY
import com.obrilix.properlyv2.domain.KEY_BED_DISPLAY_TYPE
import com.obrilix.properlyv2.domain.KEY_CENTER_X
import com.obrilix.properlyv2.domain.KEY_CENTER_Y
import com.obrilix.properlyv2.domain.KEY_DESCRIPTION
import com.obrilix.properlyv2.domain.KEY_DONE
import com.obrilix.properlyv2.domain.KEY_DONE_AT
import com.obrilix.properlyv2.domain.KEY_ICON
import com.obrilix.properlyv2.domain.KEY_IS_COMPLETE
import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.domain.KEY_OBJECTID
import com.obrilix.properlyv2.domain.KEY_ONE_OFF
import com.obrilix.properlyv2.domain.KEY_PICTURE_URL
import com.obrilix.properlyv2.domain.KEY_PICTURE_URLS
import com.obrilix.properlyv2.domain.KEY_PRO_MARKET_ID
import com.obrilix.properlyv2.domain.KEY_PROPERTY_INDEPENDENT
import com.obrilix.properlyv2.domain.KEY_QUANTITY
import com.obrilix.properlyv2.domain.KEY_SECTION
import com.obrilix.properlyv2.domain.KEY_STEP_ID
import com.obrilix.properlyv2.domain.KEY_STEP_TITLE
import com.obrilix.properlyv2.domain.KEY_TASK_TITLE
import com.obrilix.properlyv2.domain.KEY_TASKS
import com.obrilix.properlyv2.domain.KEY_TOTAL_TASK
import com.obrilix.properlyv2.domain.KEY_TOTAL_VERIFICATION
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_DONE
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_NEEDED
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_PICTURES
import com.obrilix.properlyv2.domain.LAST_NAME_KEY
import com.obrilix.properlyv2.domain.LOCATION_KEY
import com.obrilix.properlyv2.domain.NUM_OF_BATHROOMS_KEY
import com.obrilix.properlyv2.domain.NUM_OF_BEDROOMS_KEY
import com.obrilix.properlyv2.domain.NUM_OF_BEDS_KEY
import com.obrilix.properlyv2.domain.OTHER_ATTRIBUTES_KEY
import com.obrilix.properlyv2.domain.PHONE_KEY
import com.obrilix.properlyv2.domain.PICTURE_URL_KEY
import com.obrilix.properlyv2.domain.PROFILE_ID_KEY
import com.obrilix.properlyv2.domain.TIMEZONE_KEY
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.domain.TYPE_KEY
import com.obrilix.properlyv2.domain.convertDateToISOString
import com.obrilix.properlyv2.domain.request.ARRIVAL_DATE_KEY
import com.obrilix.properlyv2.domain.request.DEPARTURE_DATE_KEY
import com.obrilix.properlyv2.domain.request.GUEST_NAME_KEY
import com.obrilix.properlyv2.domain.request.NUMBER_OF_GUESTS_KEY
import com.obrilix.properlyv2.domain.request.PARTNER_KEY
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.PropertyData
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.data.UserData
import com.obrilix.properlyv2.model.data.ownerAcquisition.CustomBranding
import com.obrilix.properlyv2.model.data.ownerAcquisition.Style
import com.obrilix.properlyv2.model.subclasses.Cleaner
import com.obrilix.properlyv2.model.subclasses.ICalSetting
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobStepProblem
import com.parse.ParseGeoPoint
import com.calravan.api.graphql.CustomBrandingQuery
import com.calravan.api.graphql.DoJobRequestMutation
import com.calravan.api.graphql.GetCommentsQuery
import com.calravan.api.graphql.ICalAdaptorSettingsQuery
import com.calravan.api.graphql.JobDetailQuery
import com.calravan.api.graphql.JobListQuery
import com.calravan.api.graphql.fragment.BookingFields
import com.calravan.api.graphql.fragment.ChecklistFields
import com.calravan.api.graphql.fragment.ProgressSummaryFields
import com.calravan.api.graphql.fragment.PropertyDetailFields
import com.calravan.api.graphql.fragment.PropertyFields
import com.calravan.api.graphql.fragment.SenderFields
import com.calravan.api.graphql.fragment.StepFields
import com.calravan.api.graphql.fragment.UserFields

import java.util.Date

/**
 * Builds a fully detailed JobRequest from a job-detail query result and marks it isDetailFetched.
 * Everything dereferenced with !! must be present: job, checklists, progress, property and its
 * details, sender and its user, payment details, connections, timestamps, duration and schedule.
 * Otherwise a NullPointerException escapes. Booking, cleaners, problems, costs and skills may be
 * null and become null or empty. It fills costs, owner role and modified fields, which the other
 * two overloads leave untouched.
 */
fun parseGQRequest(gqJob: JobDetailQuery.Job): JobRequest {
    val jobRequest = JobRequest()
    // All required fragments are read up front, so a missing one throws before any field of the
    // new JobRequest is set.
    val jobFields = gqJob.job()!!.fragments().jobFields()
    val fragmentBooking = gqJob.booking()?.fragments()?.bookingFields()
    val fragmentInspection = gqJob.checklists()!!
    val fragmentProgress = gqJob.progress()!!.fragments().progressSummaryFields()
    val fragmentCleanerFields = gqJob.cleaners()
    val fragmentProblemFields = gqJob.problems()
    val fragmentPropertyDetailFields = gqJob.property()!!.details()!!.fragments().propertyDetailFields()
    val fragmentPropertyFields = gqJob.property()!!.fragments().propertyFields()
    val fragmentSenderFields = gqJob.sender()!!.fragments().senderFields()
    val fragmentUserFields = fragmentSenderFields.userData()!!.fragments().userFields()
    val fragmentStripePaymentDetails = gqJob.stripePaymentDetails()!!.fragments().stripePaymentDetails()

    // Mutation names are copied into HashSets, so duplicate names collapse, and a null list
    // becomes an empty set rather than null.
    jobRequest.setFailedMutations(gqJob.failedMutations()?.toHashSet() ?: HashSet<String?>())
    jobRequest.setSuccessfulMutations(gqJob.successfulMutations()?.toHashSet() ?: HashSet<String?>())

    jobRequest.setObjectId(gqJob.id())

    // The parse object id is only set when the backward-compatibility block exists; otherwise the
    // JobRequest keeps the value it starts with.
    if (gqJob.backwardCompatibility() != null) {

        jobRequest.setParseObjectId(gqJob.backwardCompatibility()!!.fragments().backwardCompatibility().jobRequestId())
    }

    jobRequest.setUpdatedAt(gqJob.lastUpdatedAt()!!)
    jobRequest.setCreatedAt(jobFields.sentOn()!!)
    jobRequest.setStatusB(gqJob.status())

    jobRequest.setOwnerRole(gqJob.connections()!!.fragments().connections().ownerRole())
    // Copied into a new ArrayList so later edits do not touch the response's list; a null list
    // becomes empty.
    jobRequest.modifiedFields = ArrayList<String?>(gqJob.modifiedFields() ?: emptyList())


    jobRequest.setDuration(jobFields.duration()!!.toInt())
    jobRequest.setNote(jobFields.note())
    jobRequest.setJobStartTimeType(jobFields.startTimeType())
    jobRequest.setTitle(jobFields.title())
    // Missing price and counts default to zero, so a job with no price reads as 0.0 rather than
    // unknown.
    jobRequest.setOfferedPrice(jobFields.offeredPrice() ?: 0.0)
    jobRequest.setTotalTaskCount(jobFields.totalTaskCount() ?: 0)
    jobRequest.setTotalVerificationCount(jobFields.totalVerificationPictureCount() ?: 0)
    jobRequest.setHasNewFeedback(fragmentProgress.hasNewFeedback() ?: false)
    jobRequest.setScheduledEndTime(jobFields.scheduledEndTime()!!)
    jobRequest.setScheduledStartTime(jobFields.scheduledStartTime()!!)
    // A null feature list becomes an empty list, so callers can test membership without a null
    // check.
    if (gqJob.permittedFeatures() != null) {
        jobRequest.permittedFeatures = ArrayList<String>(gqJob.permittedFeatures()!!)
    } else {
        jobRequest.permittedFeatures = ArrayList<String>()
    }

    jobRequest.let { r ->
        r.jobProgress = getJobProgress(fragmentProgress)

        r.jobProgress.jobSteps = ArrayList(getJobDataSteps(fragmentInspection))
        // Booking stays null when the job has no booking fragment, since getBookingMap passes null
        // through.
        r.booking = getBookingMap(fragmentBooking)
        // The sender's id ends up under KEY_OBJECTID, overwriting the user's own id (see
        // getUserData).
        r.senderData = getUserData(fragmentUserFields, fragmentSenderFields)
        r.propertyData = getPropertyData(fragmentPropertyFields, fragmentPropertyDetailFields)
        r.propertyId = fragmentPropertyFields.id()
        r.problems = ArrayList(getProblems(fragmentProblemFields))
        r.costs = ArrayList(getCosts(gqJob.costs()))
        r.requiredSkills = ArrayList(getRequiredSkills(gqJob.skillRequirements()))
        r.jobType = gqJob.job()!!.fragments().jobFields().jobType()
        // The Cleaner array and the userId-keyed user map both come from the same cleaners list; a
        // null list yields an empty array and an empty map.
        r.requestedCleaners = getCleanerArray(fragmentCleanerFields)
        r.requestedCleanersData = getCleanerData(fragmentCleanerFields)
        r.isDetailFetched = true
        r.isMarketplaceJob = jobFields.isMarketplaceJob() ?: false
        r.isMonetizedJob = jobFields.isMonetizedJob() ?: false
        r.isProMarketplaceJob = jobFields.isProMarketplaceJob() ?: false
        r.jobId = jobFields.id()

        // Payment fields come from the stripe payment fragment that was unwrapped with !! above,
        // so a job without it fails before reaching this point.
        r.paymentId = fragmentStripePaymentDetails.id()
        r.paymentStatus = fragmentStripePaymentDetails.paymentStatus()
        r.paymentDate = fragmentStripePaymentDetails.paymentDate()
        r.paymentAmount = fragmentStripePaymentDetails.paymentAmount()
        r.offeredPriceCurrency = fragmentPropertyFields.currencyCode()

        // Comparing with true maps a null flag to false.
        r.setIsRIRequested(gqJob.isRiRetailJob() == true)

        // Comment availability is written only when both the comment block and its flag exist;
        // otherwise the request's own value stays.
        if (gqJob.comment() != null && gqJob.comment()!!.hasComment() != null) {
            r.setCommentAvailable(gqJob.comment()!!.hasComment()!!)
        }
    }
    return jobRequest
}

/**
 * Builds a detailed JobRequest from the do-job-request mutation result, following the same steps
 * as the detail overload but through the mutation's generated types and the getDo* helpers. It
 * requires the same job, checklist, progress, property detail and sender user parts, and it marks
 * the result isDetailFetched. It sets no costs, owner role, modified fields, monetized or RI flag,
 * payment fields, currency or comment flag, so those keep the values a new JobRequest starts with.
 */
fun parseGQRequest(gqJob: DoJobRequestMutation.DoJobRequest): JobRequest {
    val jobRequest = JobRequest()
    val jobFields = gqJob.job()!!.fragments().jobFields()

    val fragmentBooking = gqJob.booking()?.fragments()?.bookingFields()
    val fragmentInspection = gqJob.checklists()!!
    val fragmentProgress = gqJob.progress()!!.fragments().progressSummaryFields()
    val fragmentCleanerFields = gqJob.cleaners()
    val fragmentProblemFields = gqJob.problems()

    val fragmentPropertyDetailFields = gqJob.property()!!.details()!!.fragments().propertyDetailFields()
    val fragmentPropertyFields = gqJob.property()!!.fragments().propertyFields()
    val fragmentSenderFields = gqJob.sender()!!.fragments().senderFields()
    val fragmentUserFields = fragmentSenderFields.userData()!!.fragments().userFields()

    jobRequest.failedMutations = gqJob.failedMutations()?.toHashSet() ?: HashSet()
    jobRequest.successfulMutations = gqJob.successfulMutations()?.toHashSet() ?: HashSet()

    jobRequest.objectId = gqJob.id()

    if (gqJob.backwardCompatibility() != null) {
        jobRequest.parseObjectId = gqJob.backwardCompatibility()!!.fragments().backwardCompatibility().jobRequestId();
    }
    jobRequest.updatedAt = gqJob.lastUpdatedAt()!!
    jobRequest.createdAt = jobFields.sentOn()!!
    jobRequest.setStatusB(gqJob.status())
    jobRequest.duration = jobFields.duration()!!.toInt()
    jobRequest.note = jobFields.note()
    jobRequest.setJobStartTimeType(jobFields.startTimeType())
    jobRequest.title = jobFields.title()
    jobRequest.offeredPrice = jobFields.offeredPrice() ?: 0.0
    jobRequest.totalTaskCount = jobFields.totalTaskCount() ?: 0
    jobRequest.totalVerificationCount = jobFields.totalVerificationPictureCount() ?: 0
    jobRequest.setHasNewFeedback(fragmentProgress.hasNewFeedback() ?: false)
    jobRequest.scheduledEndTime = jobFields.scheduledEndTime()!!
    jobRequest.scheduledStartTime = jobFields.scheduledStartTime()!!
    if (gqJob.permittedFeatures() != null) {
        jobRequest.permittedFeatures = ArrayList<String>(gqJob.permittedFeatures()!!)
    } else {
        jobRequest.permittedFeatures = ArrayList<String>()
    }

    // Steps must be attached after getJobProgress has created the progress object, or they would
    // be discarded along with the object they were set on.
    jobRequest.jobProgress = getJobProgress(fragmentProgress)

    jobRequest.jobProgress.jobSteps = ArrayList(getDoJobDataSteps(fragmentInspection))
    // getDoRequiredSkills has no try/catch, so a skill missing its id or title throws out of this
    // whole parse.
    jobRequest.requiredSkills = ArrayList(getDoRequiredSkills(gqJob.skillRequirements()))
    jobRequest.booking = getBookingMap(fragmentBooking)
    jobRequest.senderData = getUserData(fragmentUserFields, fragmentSenderFields)
    jobRequest.propertyData = getPropertyData(fragmentPropertyFields, fragmentPropertyDetailFields)
    jobRequest.propertyId = fragmentPropertyFields.id()
    jobRequest.problems = ArrayList(getDoJobProblems(fragmentProblemFields))
    jobRequest.jobType = gqJob.job()!!.fragments().jobFields().jobType()
    jobRequest.requestedCleaners = getDoJobCleanerArray(fragmentCleanerFields)
    jobRequest.requestedCleanersData = getDoJobCleanerData(fragmentCleanerFields)
    jobRequest.isDetailFetched = true
    jobRequest.isMarketplaceJob = jobFields.isMarketplaceJob() ?: false
    jobRequest.isProMarketplaceJob = jobFields.isProMarketplaceJob() ?: false

    return jobRequest
}


/**
 * Builds a lighter JobRequest for list results. It reads no checklists, booking, problems, costs,
 * skills or property details, and it does not set isDetailFetched. cleaners() is unwrapped with
 * !!, so an entry without a cleaners list throws. Payment details are optional here, and the
 * payment fields are assigned null when they are absent.
 */
fun parseGQRequest(gqJob: JobListQuery.JobList): JobRequest {
    val jobRequest = JobRequest()

    val fragmentJobFields = gqJob.job()!!.fragments().jobFields()
    val fragmentProgress = gqJob.progress()!!.fragments().progressSummaryFields()
    val fragmentPropertyFields = gqJob.property()!!.fragments().propertyFields()
    val fragmentSenderFields = gqJob.sender()!!.fragments().senderFields()
    val fragmentUserFields = fragmentSenderFields.userData()!!.fragments().userFields()
    // Payment details are read from inside jobFields and may be null, unlike the detail overload's
    // required top-level fragment.
    val fragmentPaymentFields = gqJob.job()!!.fragments().jobFields().stripePaymentDetails()

    jobRequest.objectId = gqJob.id()
    jobRequest.updatedAt = gqJob.lastUpdatedAt()!!
    jobRequest.createdAt = gqJob.job()!!.fragments().jobFields().sentOn()!!

    jobRequest.setStatusB(gqJob.status())

    jobRequest.jobType = gqJob.job()!!.fragments().jobFields().jobType()
    jobRequest.duration = fragmentJobFields.duration()!!.toInt()
    jobRequest.note = fragmentJobFields.note()
    jobRequest.setJobStartTimeType(fragmentJobFields.startTimeType())
    jobRequest.title = fragmentJobFields.title()
    jobRequest.offeredPrice = fragmentJobFields.offeredPrice() ?: 0.0
    jobRequest.totalTaskCount = fragmentJobFields.totalTaskCount() ?: 0
    jobRequest.totalVerificationCount = fragmentJobFields.totalVerificationPictureCount() ?: 0

    // The same cleaners list is read twice, once for Cleaner objects and once for the userId-keyed
    // user data map.
    jobRequest.requestedCleaners = getListCleanerArray(gqJob.cleaners()!!)
    jobRequest.requestedCleanersData = getListCleanerData(gqJob.cleaners()!!)

    jobRequest.setHasNewFeedback(fragmentProgress.hasNewFeedback() ?: false)
    jobRequest.scheduledEndTime = fragmentJobFields.scheduledEndTime()!!
    jobRequest.scheduledStartTime = fragmentJobFields.scheduledStartTime()!!

    jobRequest.isMarketplaceJob = fragmentJobFields.isMarketplaceJob() ?: false
    jobRequest.isMonetizedJob = fragmentJobFields.isMonetizedJob() ?: false
    jobRequest.isProMarketplaceJob = fragmentJobFields.isProMarketplaceJob() ?: false

    jobRequest.jobProgress = getJobProgress(fragmentProgress)
    jobRequest.senderData = getUserData(fragmentUserFields, fragmentSenderFields)
    // Passing null details means getPropertyData adds no access, wifi, bed or room-count keys to
    // the property map.
    jobRequest.propertyData = getPropertyData(fragmentPropertyFields, null)

    jobRequest.paymentAmount = fragmentPaymentFields?.paymentAmount()
    jobRequest.paymentDate = fragmentPaymentFields?.paymentDate()
    jobRequest.paymentStatus = fragmentPaymentFields?.paymentStatus()
    jobRequest.paymentId = fragmentPaymentFields?.id()

    jobRequest.offeredPriceCurrency = fragmentPropertyFields.currencyCode()

    if (gqJob.comment() != null && gqJob.comment()!!.hasComment() != null) {
        jobRequest.setCommentAvailable(gqJob.comment()!!.hasComment()!!)
    }
    return jobRequest
}


/**
 * Converts one comment. Sender and its user data are required and unwrapped with !!, and picture
 * identifiers are handed to the setter as they come, with no null default.
 */
fun parseGQRequest(gqComment: GetCommentsQuery.GetComment): JobComments {
    val comments = JobComments()

    val senderFields = gqComment.sender()!!.fragments().senderFields()
    val userFields = senderFields.userData()!!.fragments().userFields()


    comments.senderData = getUserData(userFields, senderFields)

    comments.date = gqComment.createdAt()
    comments.commentId = gqComment.commentId()
    comments.setPictureIdentifiers(gqComment.pictureIdentifier())
    comments.message = gqComment.message()

    return comments
}


/**
 * Copies an iCal adaptor setting field by field with no defaults, so a null in the response stays
 * null in the ICalSetting.
 */
fun parseiCalSetting(iCalAdaptorSetting: ICalAdaptorSettingsQuery.ICalAdaptorSetting): ICalSetting {
    val cal = ICalSetting()
    cal.settingID = iCalAdaptorSetting.id()
    cal.title = iCalAdaptorSetting.title()
    cal.link = iCalAdaptorSetting.link()
    cal.lastSynced = iCalAdaptorSetting.lastSync()
    cal.defaultCheckInTime = iCalAdaptorSetting.defaultCheckInTime()
    cal.defaultCheckOutTime = iCalAdaptorSetting.defaultCheckOutTime()
    return cal
}

/**
 * Builds CustomBranding from the branding query. The video URL and landing page are always copied.
 * The ad pages and style are filled only when both style and ads are present. Each onboarding flag
 * is copied only when its value is non-null, leaving the model's default otherwise.
 */
fun parseCustomBranding(gqCustomBranding: CustomBrandingQuery.CustomBranding): CustomBranding {
    val customBranding = CustomBranding()
    customBranding.onBoardingVideoUrl = gqCustomBranding.onBoardingVideoUrl()
    customBranding.landingPage = gqCustomBranding.landingPage()

    // Inside this branch all four ad pages and each page's link must be present, because they are
    // unwrapped with !!; a missing one throws instead of skipping that page.
    if (gqCustomBranding.style() != null && gqCustomBranding.ads() != null) {
        val styleFragment = gqCustomBranding.style()!!.fragments().styleFragment()
        val adsCalenderFragment = gqCustomBranding.ads()!!.calendarPage()!!.fragments().adsPageFragment()
        val adsChecklistLibraryFragment = gqCustomBranding.ads()!!.checklistLibraryPage()!!.fragments().adsPageFragment()
        val adsCleanerFragment = gqCustomBranding.ads()!!.cleanerPage()!!.fragments().adsPageFragment()
        val adsPropertyFragment = gqCustomBranding.ads()!!.propertyPage()!!.fragments().adsPageFragment()


        // Writes into the ads object of the new CustomBranding in place; each page and its link
        // are dereferenced with !!, so this depends on CustomBranding creating them.
        customBranding.ads!!.calendarPage!!.name = adsCalenderFragment.name()
        customBranding.ads!!.calendarPage!!.text = adsCalenderFragment.text()
        customBranding.ads!!.calendarPage!!.pictureIdentifier = adsCalenderFragment.pictureIdentifier()
        customBranding.ads!!.calendarPage!!.link!!.text = adsCalenderFragment.link()!!.fragments().linkFragment().text()
        customBranding.ads!!.calendarPage!!.link!!.url = adsCalenderFragment.link()!!.fragments().linkFragment().url()

        customBranding.ads!!.checklistLibraryPage!!.name = adsChecklistLibraryFragment.name()
        customBranding.ads!!.checklistLibraryPage!!.text = adsChecklistLibraryFragment.text()
        customBranding.ads!!.checklistLibraryPage!!.pictureIdentifier = adsChecklistLibraryFragment.pictureIdentifier()
        customBranding.ads!!.checklistLibraryPage!!.link!!.text = adsChecklistLibraryFragment.link()!!.fragments().linkFragment().text()
        customBranding.ads!!.checklistLibraryPage!!.link!!.url = adsChecklistLibraryFragment.link()!!.fragments().linkFragment().url()

        customBranding.ads!!.cleanerPage!!.name = adsCleanerFragment.name()
        customBranding.ads!!.cleanerPage!!.text = adsCleanerFragment.text()
        customBranding.ads!!.cleanerPage!!.pictureIdentifier = adsCleanerFragment.pictureIdentifier()
        customBranding.ads!!.cleanerPage!!.link!!.text = adsCleanerFragment.link()!!.fragments().linkFragment().text()
        customBranding.ads!!.cleanerPage!!.link!!.url = adsCleanerFragment.link()!!.fragments().linkFragment().url()

        customBranding.ads!!.propertyPage!!.name = adsPropertyFragment.name()
        customBranding.ads!!.propertyPage!!.text = adsPropertyFragment.text()
        customBranding.ads!!.propertyPage!!.pictureIdentifier = adsPropertyFragment.pictureIdentifier()
        customBranding.ads!!.propertyPage!!.link!!.text = adsPropertyFragment.link()!!.fragments().linkFragment().text()
        customBranding.ads!!.propertyPage!!.link!!.url = adsPropertyFragment.link()!!.fragments().linkFragment().url()

        // Style is built fresh and replaces the current one, unlike the ad pages, which are filled
        // in place.
        val style = Style().apply {
            this.adBackgroundColor = styleFragment.adBackgroundColor()
            this.adLinkTextColor = styleFragment.adLinkTextColor()
            this.adTextColor = styleFragment.adTextColor()
        }
        customBranding.style = style
    }
    // Each flag needs both the onboarding config and the flag itself to be non-null; a null leaves
    // CustomBranding's default untouched.
    if (gqCustomBranding.onboardingConfig() != null && gqCustomBranding.onboardingConfig()!!.hideConnectAccount() != null) {
        customBranding.hideConnectAccount = gqCustomBranding.onboardingConfig()!!.hideConnectAccount()!!
    }
    if (gqCustomBranding.onboardingConfig() != null && gqCustomBranding.onboardingConfig()!!.hideRoleType() != null) {
        customBranding.hideRoleType = gqCustomBranding.onboardingConfig()!!.hideRoleType()!!
    }
    return customBranding
}

/**
 * Copies the progress summary into a new JobProgress. A missing start or end location gives 0.0
 * for both of its coordinates; for example, a null startLocation yields startLat 0.0 and startLng
 * 0.0, which cannot be told apart from a real point at 0,0. Counts and totals default to 0 or 0.0.
 * Steps are not set here, so callers attach them afterwards.
 */
fun getJobProgress(progressSummaryFields: ProgressSummaryFields): JobProgress = JobProgress().also { progress ->
    progress.actualStartTime = progressSummaryFields.actualStartTime()
    progress.actualEndTime = progressSummaryFields.actualEndTime()
    progress.startLat = progressSummaryFields.startLocation()?.latitude() ?: 0.0
    progress.startLng = progressSummaryFields.startLocation()?.longitude() ?: 0.0
    progress.endLat = progressSummaryFields.endLocation()?.latitude() ?: 0.0
    progress.endLng = progressSummaryFields.endLocation()?.longitude() ?: 0.0
    progress.tasksDoneCount = progressSummaryFields.completedTaskCount() ?: 0
    progress.problemCount = progressSummaryFields.problemCount() ?: 0
    progress.bilableTime = progressSummaryFields.bilableTime() ?: 0.0
    progress.totalCost = progressSummaryFields.totalCost() ?: 0.0
    progress.totalMileage = progressSummaryFields.totalMileage() ?: 0.0
    progress.verificationDoneCount = progressSummaryFields.verificationPictureCount() ?: 0

}

/**
 * Detail-query and mutation checklists have different wrapper types but share the ChecklistFields
 * fragment, so both map straight into getJobData in response order.
 */
fun getJobDataSteps(checklists: List<JobDetailQuery.Checklist>): List<JobData> = checklists.map { checklist ->
    getJobData(checklist.fragments().checklistFields())
}

fun getDoJobDataSteps(checklists: List<DoJobRequestMutation.Checklist>): List<JobData> = checklists.map { checklist ->
    getJobData(checklist.fragments().checklistFields())
}

/**
 * Builds one checklist as JobData. The scalar fields go into a string-keyed map given to the
 * JobData constructor, then the steps are set separately through setSteps. propertyIndependent
 * defaults to false, while the task and verification totals are stored as given and may be null.
 */
fun getJobData(checklist: ChecklistFields): JobData {
    val map: HashMap<String, Any?> = HashMap<String, Any?>().apply {
        this[TYPE_KEY] = checklist.type()
        this[KEY_OBJECTID] = checklist.id()
        this[KEY_PICTURE_URL] = checklist.pictureIdentifier()
        this[KEY_DESCRIPTION] = checklist.description()
        this[TITLE_KEY] = checklist.title()
        this[KEY_PROPERTY_INDEPENDENT] = checklist.propertyIndependent() ?: false
        this[KEY_TOTAL_TASK] = checklist.totalTaskCount()
        this[KEY_TOTAL_VERIFICATION] = checklist.totalVerificationPictureCount()
        // Verification photos are stored as a list of maps, empty when the response has none.
        this[KEY_VERIFICATION_PICTURES] = getVerificationPictures(checklist.verificationPhotos())
    }
    return JobData(map).apply { setSteps(ArrayList(getJobSteps(checklist.steps()))) }
}

/**
 * Each photo becomes a map of picture identifier, step title and step id. KEY_DONE_AT is added
 * only when a date exists, holding that date as an ISO string from convertDateToISOString, so
 * without a date the key is absent rather than null. A null photo list gives an empty list.
 */
fun getVerificationPictures(list: List<ChecklistFields.VerificationPhoto>?): List<HashMap<String?, String?>> {
    return list?.map { photo ->
        HashMap<String?, String?>().apply {
            this[KEY_PICTURE_URL] = photo.fragments().verificationPhotoFields().pictureIdentifier()
            this[KEY_STEP_TITLE] = photo.fragments().verificationPhotoFields().stepTitle()
            if (photo.fragments().verificationPhotoFields().date() != null) {
                this[KEY_DONE_AT] = convertDateToISOString(photo.fragments().verificationPhotoFields().date()!!)
            }
            this[KEY_STEP_ID] = photo.fragments().verificationPhotoFields().stepId()
        }
    } ?: emptyList()
}

/**
 * Null steps give an empty list, and order follows the response.
 */
fun getJobSteps(steps: List<ChecklistFields.Step>?): List<JobStep> = steps?.map { step -> getJobStep(step) } ?: emptyList()

/**
 * Maps one step fragment to the keyed map JobStep is constructed from. Flags such as isComplete
 * and isVerificationComplete are stored as given, possibly null, with no false default. The step's
 * tasks are nested under KEY_TASKS as an ArrayList of task maps from getJobTasks.
 */
fun getJobStep(step: ChecklistFields.Step): JobStep {
    val map = HashMap<String, Any?>().apply {
        val stepFields = step.fragments().stepFields()
        this[KEY_OBJECTID] = stepFields.id()
        this[TITLE_KEY] = stepFields.title()
        this[KEY_NOTE] = stepFields.note()
        this[KEY_SECTION] = stepFields.section()
        this[KEY_VERIFICATION_NEEDED] = stepFields.isVerificationRequired()
        this[PICTURE_URL_KEY] = stepFields.pictureIdentifier()
        this[KEY_IS_COMPLETE] = stepFields.isComplete()
        this[KEY_ONE_OFF] = stepFields.isOneOff()
        this[KEY_VERIFICATION_DONE] = stepFields.isVerificationComplete()
        this[KEY_TASKS] = ArrayList(getJobTasks(stepFields.tasks()))
    }
    return JobStep(map)
}

fun getJobTasks(tasks: List<StepFields.Task>?): List<HashMap<String?, Any?>?> {
    return tasks?.map { getJobTask(it) } ?: emptyList()
}

/**
 * Builds a task map straight from taskFields. Here KEY_DONE_AT holds completedOn as returned, not
 * converted with convertDateToISOString as in getVerificationPictures, and it is written even when
 * null.
 */
fun getJobTask(task: StepFields.Task): HashMap<String?, Any?> {
    val map = HashMap<String?, Any?>()
    task.fragments().taskFields().apply {
        map[KEY_OBJECTID] = id()
        map[KEY_CENTER_X] = centerX()
        map[KEY_CENTER_Y] = centerY()
        map[KEY_ICON] = icon()
        map[KEY_NOTE] = note()
        map[KEY_PICTURE_URLS] = notePictureIdentifiers()
        map[KEY_DONE] = isComplete()
        map[KEY_DONE_AT] = completedOn()
        map[KEY_ONE_OFF] = isOneOff()
        map[KEY_TASK_TITLE] = title()
    }
    return map
}


/**
 * A null problem list gives an empty list; each entry goes through getProblem.
 */
fun getProblems(problemFields: List<JobDetailQuery.Problem>?): List<JobStepProblem> {
    return problemFields?.map { problem -> getProblem(problem) } ?: emptyList()
}

fun getDoJobProblems(problemFields: List<DoJobRequestMutation.Problem>?): List<JobStepProblem> {
    return problemFields?.map { problem -> getDoJobProblem(problem) } ?: emptyList()
}

/**
 * Each cost hands its costFields fragment directly to the JobCost constructor; null input gives an
 * empty ArrayList.
 */
fun getCosts(costs: List<JobDetailQuery.Cost>?): List<JobCost> {
    return costs?.map { cost -> JobCost(cost.fragments().costFields()) }
            ?: ArrayList()
}

/**
 * A skill with a null id or title throws inside map. The catch prints the stack trace and returns
 * an empty list, so one incomplete skill drops every skill for the job.
 */
fun getRequiredSkills(skills: List<JobDetailQuery.SkillRequirement>?): List<SkillData> {
    return try {
        skills?.map { skill -> SkillData(skill.skillId()!!, skill.title()!!) } ?: ArrayList()
    } catch (e: Exception) {
        e.printStackTrace()
        ArrayList()
    }
}

/**
 * Same mapping as getRequiredSkills but without the catch, so a null id or title throws to the
 * caller.
 */
fun getDoRequiredSkills(skills: List<DoJobRequestMutation.SkillRequirement>?): List<SkillData> {
    return skills?.map { skill -> SkillData(skill.skillId()!!, skill.title()!!) } ?: ArrayList()
}

/**
 * Builds a JobStepProblem from the problem fragment. The checklist id and title go into jobId and
 * jobTitle, and severity is converted with toInt and becomes 0 when missing. pictureUrls is
 * replaced with a copy only when identifiers exist; otherwise it keeps JobStepProblem's default.
 */
fun getProblem(problemField: JobDetailQuery.Problem): JobStepProblem {
    val stuff = problemField.fragments().problemFields()
    return JobStepProblem().apply {
        this.jobId = stuff.checklistId()
        this.jobTitle = stuff.checklistTitle()
        this.note = stuff.note()
        this.title = stuff.title()
        this.reportedAt = stuff.date()
        this.severity = stuff.severity()?.toInt() ?: 0
        this.stepTitle = stuff.stepTitle()
        if (stuff.pictureIdentifiers() != null) {
            this.pictureUrls = ArrayList<String?>(stuff.pictureIdentifiers()!!)
        }
        this.objectId = stuff.id()
    }
}

/**
 * Same conversion as getProblem, reading the mutation's problem type.
 */
fun getDoJobProblem(problemField: DoJobRequestMutation.Problem): JobStepProblem {
    val stuff = problemField.fragments().problemFields()
    return JobStepProblem().apply {
        this.jobId = stuff.checklistId()
        this.jobTitle = stuff.checklistTitle()
        this.note = stuff.note()
        this.title = stuff.title()
        this.reportedAt = stuff.date()
        this.severity = stuff.severity()?.toInt() ?: 0
        this.stepTitle = stuff.stepTitle()
        if (stuff.pictureIdentifiers() != null) {
            this.pictureUrls = ArrayList<String?>(stuff.pictureIdentifiers()!!)
        }
        this.objectId = stuff.id()
    }
}

/**
 * Converts cleaner entries to an Array<Cleaner> in response order; null input gives an empty
 * array.
 */
fun getCleanerArray(cleanerFields: List<JobDetailQuery.Cleaner>?): Array<Cleaner> = cleanerFields?.map { getCleaner(it) }?.toTypedArray() ?: emptyArray()

fun getDoJobCleanerArray(cleanerFields: List<DoJobRequestMutation.Cleaner>?): Array<Cleaner> = cleanerFields?.map { getDoJobCleaner(it) }?.toTypedArray() ?: emptyArray()

/**
 * Builds the keyed map Cleaner is constructed from, using literal string keys: the fragment's date
 * becomes repliedAt and viewed becomes seen. The cleaner's user data is unwrapped with !!, so an
 * entry without a user throws here, while getCleanerData turns the same case into UserData(null).
 */
fun getCleaner(cleanerFields: JobDetailQuery.Cleaner): Cleaner {
    val map: HashMap<String, Any?> = HashMap<String, Any?>()
    map["contactId"] = cleanerFields.fragments().cleanerFields().contactId()
    map["note"] = cleanerFields.fragments().cleanerFields().note()
    map["repliedAt"] = cleanerFields.fragments().cleanerFields().date()
    map["userId"] = cleanerFields.fragments().cleanerFields().userData()!!.fragments().userFields().id()
    map["status"] = cleanerFields.fragments().cleanerFields().status()
    map["seen"] = cleanerFields.fragments().cleanerFields().viewed()
    map["isSuggested"] = cleanerFields.fragments().cleanerFields().isSuggested()
    return Cleaner(map)
}

/**
 * Same map as getCleaner, built from the mutation's cleaner type.
 */
fun getDoJobCleaner(cleanerFields: DoJobRequestMutation.Cleaner): Cleaner {
    val map: HashMap<String, Any?> = HashMap<String, Any?>()
    map["contactId"] = cleanerFields.fragments().cleanerFields().contactId()
    map["note"] = cleanerFields.fragments().cleanerFields().note()
    map["repliedAt"] = cleanerFields.fragments().cleanerFields().date()
    map["userId"] = cleanerFields.fragments().cleanerFields().userData()!!.fragments().userFields().id()
    map["status"] = cleanerFields.fragments().cleanerFields().status()
    map["seen"] = cleanerFields.fragments().cleanerFields().viewed()
    map["isSuggested"] = cleanerFields.fragments().cleanerFields().isSuggested()
    return Cleaner(map)
}

/**
 * Calls the getCleaner overload that takes JobListQuery.Cleaner, chosen by the list's element
 * type.
 */
fun getListCleanerArray(cleanerFields: List<JobListQuery.Cleaner>?): Array<Cleaner> = cleanerFields?.map { getCleaner(it) }?.toTypedArray() ?: emptyArray()

/**
 * Same map as the detail-query getCleaner, built from the list query's cleaner type.
 */
fun getCleaner(cleanerFields: JobListQuery.Cleaner): Cleaner {
    val map: HashMap<String, Any?> = HashMap<String, Any?>()
    map["contactId"] = cleanerFields.fragments().cleanerFields().contactId()
    map["note"] = cleanerFields.fragments().cleanerFields().note()
    map["repliedAt"] = cleanerFields.fragments().cleanerFields().date()
    map["userId"] = cleanerFields.fragments().cleanerFields().userData()!!.fragments().userFields().id()
    map["status"] = cleanerFields.fragments().cleanerFields().status()
    map["seen"] = cleanerFields.fragments().cleanerFields().viewed()
    map["isSuggested"] = cleanerFields.fragments().cleanerFields().isSuggested()
    return Cleaner(map)
}


/**
 * Builds a userId-keyed map of cleaners' user data. A cleaner without user data gives
 * UserData(null) instead of throwing. associateBy keeps the last entry per key: if entries A then
 * B both have user id u1, only B's data stays under u1. The result is copied into a HashMap to
 * match the return type, and null input gives an empty map.
 */
fun getCleanerData(cleanerFields: List<JobDetailQuery.Cleaner>?): HashMap<String, UserData> {
    return cleanerFields?.map {
        UserData(getUserMap(it.fragments().cleanerFields().userData()?.fragments()?.userFields()))
    }?.associateBy { it.userId }
            ?.toMap(HashMap())
            ?: HashMap()
}

/**
 * Same as getCleanerData, for the mutation's cleaner type.
 */
fun getDoJobCleanerData(cleanerFields: List<DoJobRequestMutation.Cleaner>?): HashMap<String, UserData> {
    return cleanerFields?.map {
        UserData(getUserMap(it.fragments().cleanerFields().userData()?.fragments()?.userFields()))
    }
            ?.associateBy { it.userId }
            ?.toMap(HashMap())
            ?: HashMap()
}

/**
 * Same as getCleanerData, for the list query's cleaner type.
 */
fun getListCleanerData(cleanerFields: List<JobListQuery.Cleaner>?): HashMap<String, UserData> {
    return cleanerFields?.map {
        UserData(getUserMap(it.fragments().cleanerFields().userData()?.fragments()?.userFields()))
    }
            ?.associateBy { it.userId }
            ?.toMap(HashMap())
            ?: HashMap()
}


/**
 * Returns null when there is no booking, otherwise a map. Arrival and departure dates are added
 * only when non-null, so their keys may be absent. Title, partner, guest count, guest name and bed
 * configurations are always present and may hold null. Bed configurations are stored as the raw
 * response list, not converted with getBedConfigurations.
 */
fun getBookingMap(bookingFields: BookingFields?): HashMap<String, Any?>? = bookingFields?.let { bookingField ->
    HashMap<String, Any?>().apply {
        bookingField.arrivalDate()?.let { this[ARRIVAL_DATE_KEY] = it }
        bookingField.departureDate()?.let { this[DEPARTURE_DATE_KEY] = it }
        this[GUEST_NAME_KEY] = bookingField.guestName()
        this[TITLE_KEY] = bookingField.title()
        this[PARTNER_KEY] = bookingField.partner()
        this[NUMBER_OF_GUESTS_KEY] = bookingField.numberOfGuests()
        this[GUEST_NAME_KEY] = bookingField.guestName()
        this[BED_CONFIGURATION_KEY] = bookingField.bedConfigurations()
    }
}

/**
 * Builds the keyed map PropertyData is constructed from. Core fields and the address are always
 * written. LOCATION_KEY is added as a ParseGeoPoint only when both latitude and longitude are
 * non-null. The detail keys for access, garbage, parking, wifi, information, beds, other
 * attributes and room counts exist only when details are passed.
 */
fun getPropertyData(propertyFields: PropertyFields, propertyDetailFields: PropertyDetailFields?): PropertyData {
    val map = HashMap<String, Any?>().apply {
        this[KEY_OBJECTID] = propertyFields.id()
        this[TITLE_KEY] = propertyFields.title()
        this[TIMEZONE_KEY] = propertyFields.timeZone()
        this[TYPE_KEY] = propertyFields.type()
        this[KEY_PRO_MARKET_ID] = propertyFields.proMarketId()
        this[PICTURE_URL_KEY] = propertyFields.pictureIdentifier()
        propertyFields.location()?.let {
            if (it.latitude() != null && it.longitude() != null) {
                this[LOCATION_KEY] = ParseGeoPoint(it.latitude()!!, it.longitude()!!)
            }
        }
        // The address is a nested map with literal keys, built by getAddressMap.
        this[ADDRESS_KEY] = getAddressMap(propertyFields)
        propertyDetailFields?.let { details ->

            this[DETAILS_ACCESS_KEY] = details.accessInformation()
            this[DETAILS_GARBAGE_KEY] = details.garbageInformation()
            this[DETAILS_PARKING_KEY] = details.parkingInformation()
            this[DETAILS_WIFI_DESCRIPTION_KEY] = details.wifiInformation()
            this[DETAILS_WIFI_NAME_KEY] = details.wifiName()
            this[DETAILS_WIFI_PASSWORD_KEY] = details.wifiPassword()
            this[DETAILS_INFORMATION_KEY] = details.information()
            this[BED_CONFIGURATION_KEY] = getBedConfigurations(details.bedConfigurations())
            this[OTHER_ATTRIBUTES_KEY] = details.dynamicAttributes()
            this[NUM_OF_BATHROOMS_KEY] = details.numberOfBathrooms()
            this[NUM_OF_BEDROOMS_KEY] = details.numberOfBedrooms()
            this[NUM_OF_BEDS_KEY] = details.numberOfBeds()
        }
    }
    return PropertyData(map)
}

/**
 * Turns each bed configuration fragment into a map of quantity and display type, where the display
 * type is the fragment's GraphQL __typename, the concrete schema type name. Null input gives an
 * empty ArrayList, so BED_CONFIGURATION_KEY holds a list whenever details exist.
 */
fun getBedConfigurations(bedConfiguration: List<PropertyDetailFields.BedConfiguration>?): ArrayList<Map<Any?, Any?>> = bedConfiguration?.let {
    it.map {
        HashMap<Any?, Any?>().apply {
            this[KEY_QUANTITY] = it.fragments().bedConfigurationFragment().quantity()
            this[KEY_BED_DISPLAY_TYPE] = it.fragments().bedConfigurationFragment().__typename()

        }
    }.toCollection(ArrayList())
} ?: ArrayList()


/**
 * Stores address parts under the literal keys apt, city, country, state, street and zip; null
 * values are kept as null entries.
 */
fun getAddressMap(propertyFields: PropertyFields): HashMap<String?, Any?> = HashMap<String?, Any?>().apply {
    this["apt"] = propertyFields.apartment()
    this["city"] = propertyFields.city()
    this["country"] = propertyFields.country()
    this["state"] = propertyFields.state()
    this["street"] = propertyFields.street()
    this["zip"] = propertyFields.zip()
}


/**
 * Builds a user map from userFields, adds the company name and then overwrites KEY_OBJECTID with
 * the sender id. For example, user id u1 and sender id s1 give KEY_OBJECTID = s1, while the
 * profile id stays under PROFILE_ID_KEY.
 */
fun getUserData(userFields: UserFields, senderFields: SenderFields): UserData {
    return getUserMap(userFields)?.let { map ->
        map.apply {
            this[COMPANY_NAME_KEY] = senderFields.companyName()
            this[KEY_OBJECTID] = senderFields.id()
        }
        UserData(map)
    } ?: UserData(null)
}

/**
 * Returns null for null input, which is how the getCleanerData variants produce UserData(null) for
 * a cleaner without a user; otherwise every key is written, possibly with a null value.
 */
fun getUserMap(userFields: UserFields?): HashMap<String?, Any?>? = userFields?.let {
    HashMap<String?, Any?>().apply {
        this[COUNTRY_CODE_KEY] = it.countryCode()
        this[EMAIL_KEY] = it.email()
        this[FIRST_NAME_KEY] = it.firstName()
        this[LAST_NAME_KEY] = it.lastName()
        this[PHONE_KEY] = it.phoneNumber()
        this[PICTURE_URL_KEY] = it.pictureIdentifier()
        this[KEY_OBJECTID] = it.id()
        this[PROFILE_ID_KEY] = it.profileId()
    }
}
