/*
 * Holds one job request as the app sees it: schedule, status, price, payment, property, sender,
 * requested cleaners, and a JobProgress with the job's checklists. Local edits made while offline
 * are queued as JobRequestOfflineMutation objects in one list per kind, plus single start and
 * finish slots. getJobs overlays pending verification and task mutations onto the checklist data
 * and recomputes each checklist's done count, so views show local progress before it is synced.
 * getStatus likewise prefers an unsynced local status over the server one. Equality and hashing
 * use the objectId alone.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.domain.ConstantsKt;
import com.obrilix.properlyv2.domain.progress.JobProgressHelperKt;
import com.obrilix.properlyv2.domain.request.helper.JobRequestHelperKt;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.PropertyData;
import com.obrilix.properlyv2.model.data.SkillData;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.data.VerificationFeedback;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.model.subclasses.Cleaner;
import com.obrilix.properlyv2.model.subclasses.JobCost;
import com.obrilix.properlyv2.model.subclasses.JobReport;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobStepProblem;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.obrilix.properlyv2.owner.search.Searchable;
import com.calravan.api.graphql.type.JobStartTimeType;
import com.calravan.api.graphql.type.JobStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class JobRequest extends MyParseObject {

    /**
     * Value isDoJob compares jobType against; the comparison is exact and case-sensitive.
     */
    public static final String JOB_TYPE_DO_JOB = "do_job";

    private long TWENTY_FOUR_HRS_IN_MS = 86400000L;
    /**
     * Threshold for isExpired: a job whose scheduled end lies further in the past than this counts
     * as expired.
     */
    private long SEVEN_DAYS_IN_MS = 86400000L * 7L;  //604800000 ms
    private String note, objectId, jobId, parseObjectId, jobType;
    /**
     * One queue of pending offline mutations per kind. Each getter creates its list empty on first
     * use, so callers going through the getters never see null, and getMutationList picks a list
     * by mutation type.
     */
    private ArrayList<JobRequestOfflineMutation> verificationMutations;
    private ArrayList<JobRequestOfflineMutation> taskMutations;
    private ArrayList<JobRequestOfflineMutation> commentMutations;
    private ArrayList<JobRequestOfflineMutation> reportMutations;
    private ArrayList<JobRequestOfflineMutation> costMutations;
    private ArrayList<JobRequestOfflineMutation> problemMutations;
    private ArrayList<String> permittedFeatures;
    /**
     * Start and finish are single slots rather than queues: setting a new mutation replaces the
     * previous one.
     */
    private JobRequestOfflineMutation startMutation;
    private JobRequestOfflineMutation finishMutation;
    private String title, propertyId, ownerRole;
    private JobProgress jobProgress;
    private UserData senderData;
    private PropertyData propertyData;
    private int totalTaskCount, totalVerificationCount, duration;
    private HashMap booking;
    private Date scheduledStartTime, scheduledEndTime;
    private Cleaner[] requestedCleaners;
    private JobStartTimeType jobStartTimeType;
    private HashMap<String, UserData> requestedCleanersData;
    private Date updatedAt;
    private Date lastNotificationAPISync;
    private Date lastCommentFetchDate;
    private Date lastFeedbackFetchDate;
    private Date createdAt;
    private double offeredPrice;
    private double totalBillableTime;
    private double totalCost;
    private double totalMileage;
    private String offeredPriceCurrency;
    /**
     * Picture identifier of the sender's company. RequestDao.updateJobRequest keeps a stored one
     * when an update has none.
     */
    private String sellerCompanyPhoto;
    private JobStatus statusB;
    private HashMap<String, ArrayList<VerificationFeedback>> verificationFeedback;
    private boolean hasNewFeedback;
    private ArrayList<SkillData> requiredSkills;
    private ArrayList<JobStepProblem> problems;
    private ArrayList<JobCost> costs;
    private ArrayList<JobReport> reports;
    /**
     * Local status not yet synced. When set to anything other than $UNKNOWN it overrides statusB
     * in getStatus, and so in isPreview, isAccepted and areCleanerContentsTheSame.
     */
    private JobStatus unsyncedStatus;
    private boolean isHost = false;
    private boolean isMarketplaceJob;
    private boolean isProMarketplaceJob;
    private boolean isRIRequested = false;
    private boolean isDetailFetched;
    private boolean commentAvailable;
    private boolean newComment;
    private boolean newVerificationFeedback;
    /**
     * Sets of strings recorded about mutation outcomes, created empty on first get; replacing
     * either set through its setter also clears jobDataMutation.
     */
    private HashSet<String> successfulMutations;
    private HashSet<String> failedMutations;
    /**
     * Last list built by getJobs. It is set to null when a verification or task mutation is added
     * or when either outcome set is replaced; setTaskMutations and setVerificationMutations leave
     * it unchanged.
     */
    public ArrayList<JobData> jobDataMutation;
    public ArrayList<String> modifiedFields;

    public boolean isProMarketplaceJob() {
        return isProMarketplaceJob;
    }

    public void setProMarketplaceJob(boolean proMarketplaceJob) {
        isProMarketplaceJob = proMarketplaceJob;
    }

    public boolean isRIRequested() {
        return isRIRequested;
    }

    public void setIsRIRequested(boolean riRequested) {
        this.isRIRequested = riRequested;
    }

    public ArrayList<String> getModifiedFields() {
        return modifiedFields;
    }

    public void setModifiedFields(ArrayList<String> modifiedFields) {
        this.modifiedFields = modifiedFields;
    }

    public String getSellerCompanyPhoto() {
        return sellerCompanyPhoto;
    }

    public void setSellerCompanyPhoto(String sellerCompanyPhoto) {
        this.sellerCompanyPhoto = sellerCompanyPhoto;
    }

    /**
     * Lazily created like the mutation lists, so the returned set can be added to directly and the
     * additions stay on this request.
     */
    public HashSet<String> getSuccessfulMutations() {
        if (successfulMutations == null)
            successfulMutations = new HashSet<>();
        return successfulMutations;
    }

    /**
     * Replacing the set also drops the cached jobDataMutation list.
     */
    public void setSuccessfulMutations(HashSet<String> successFullMutations) {
        this.successfulMutations = successFullMutations;
        jobDataMutation = null;
    }

    public HashSet<String> getFailedMutations() {
        if (failedMutations == null) {
            failedMutations = new HashSet<>();
        }
        return failedMutations;
    }

    public void setFailedMutations(HashSet<String> failedMutations) {
        this.failedMutations = failedMutations;
        jobDataMutation = null;
    }

    public ArrayList<JobRequestOfflineMutation> getProblemMutations() {
        if (problemMutations == null) {
            problemMutations = new ArrayList<>();
        }
        return problemMutations;
    }

    public void setProblemMutations(ArrayList<JobRequestOfflineMutation> problemMutations) {
        this.problemMutations = problemMutations;
    }

    public void addProblemMutation(JobRequestOfflineMutation problemMutation) {
        getProblemMutations().add(problemMutation);
    }

    public ArrayList<JobRequestOfflineMutation> getCostMutations() {
        if (costMutations == null) {
            costMutations = new ArrayList<>();
        }
        return costMutations;
    }

    public void setCostMutations(ArrayList<JobRequestOfflineMutation> costMutations) {
        this.costMutations = costMutations;
    }

    public void addCostMutation(JobRequestOfflineMutation costMutation) {
        getCostMutations().add(costMutation);
    }

    public boolean isNewVerificationFeedback() {
        return newVerificationFeedback;
    }

    public void setNewVerificationFeedback(boolean newVerificationFeedback) {
        this.newVerificationFeedback = newVerificationFeedback;
    }

    public boolean isNewComment() {
        return newComment;
    }

    public void setNewComment(boolean newComment) {
        this.newComment = newComment;
    }

    public Date getLastNotificationAPISync() {
        return lastNotificationAPISync;
    }

    public void setLastNotificationAPISync(Date lastNotificationAPISync) {
        this.lastNotificationAPISync = lastNotificationAPISync;
    }

    public Date getLastCommentFetchDate() {
        return lastCommentFetchDate;
    }

    public void setLastCommentFetchDate(Date lastCommentFetchDate) {
        this.lastCommentFetchDate = lastCommentFetchDate;
    }

    public Date getLastFeedbackFetchDate() {
        return lastFeedbackFetchDate;
    }

    public void setLastFeedbackFetchDate(Date lastFeedbackFetchDate) {
        this.lastFeedbackFetchDate = lastFeedbackFetchDate;
    }

    public ArrayList<JobRequestOfflineMutation> getCommentMutations() {
        if (commentMutations == null) {
            commentMutations = new ArrayList<>();
        }
        return commentMutations;
    }

    public void setCommentMutations(ArrayList<JobRequestOfflineMutation> commentMutations) {
        this.commentMutations = commentMutations;
    }

    public void addCommentMutation(JobRequestOfflineMutation commentMutation) {
        getCommentMutations().add(commentMutation);
    }

    public ArrayList<JobRequestOfflineMutation> getReportMutations() {
        if (reportMutations == null) {
            reportMutations = new ArrayList<>();
        }
        return reportMutations;
    }

    public void setReportMutations(ArrayList<JobRequestOfflineMutation> reportMutations) {
        this.reportMutations = reportMutations;
    }

    public void addReportMutation(JobRequestOfflineMutation reportMutation) {
        getReportMutations().add(reportMutation);
    }

    public ArrayList<JobRequestOfflineMutation> getVerificationMutations() {
        if (verificationMutations == null) {
            verificationMutations = new ArrayList<>();
        }
        return verificationMutations;
    }

    public void setVerificationMutations(ArrayList<JobRequestOfflineMutation> verificationMutations) {
        this.verificationMutations = verificationMutations;
    }


    /**
     * Keeps at most one pending mutation per step and checklist pair when mutations arrive through
     * this method. For example, with (step s1, checklist c1) pending, adding a new (s1, c1)
     * replaces it, while adding (s1, c2) leaves both. The loop stops right after removing, because
     * continuing a for-each over a list that has just been modified would throw
     * ConcurrentModificationException.
     */
    public void addVerificationMutation(JobRequestOfflineMutation mutation) {
        /*Remove similar mutation before adding new one*/
        for (JobRequestOfflineMutation offlineMutation : getVerificationMutations()) {
            // Every queued and incoming mutation must carry step and checklist ids, since equals
            // is called on the stored value.
            if (offlineMutation.data.get(ConstantsKt.getKEY_STEP_ID()).equals(mutation.data.get(ConstantsKt.getKEY_STEP_ID())) &&
                    offlineMutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()).equals(mutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()))) {
                verificationMutations.remove(offlineMutation);
                break;
            }
        }
        // The cached overlay list is cleared because the verification mutations it reflects have
        // changed.
        getVerificationMutations().add(mutation);
        jobDataMutation = null;
    }

    /**
     * Matches on step id alone, whatever the checklist, and removes only the first matching
     * mutation.
     */
    public void removeVerificationMutation(String stepId) {
        for (JobRequestOfflineMutation offlineMutation : getVerificationMutations()) {
            if (offlineMutation.data.get(ConstantsKt.getKEY_STEP_ID()).equals(stepId)) {
                verificationMutations.remove(offlineMutation);
                break;
            }
        }
    }

    public ArrayList<JobRequestOfflineMutation> getTaskMutations() {
        if (taskMutations == null) {
            taskMutations = new ArrayList<>();
        }
        return taskMutations;
    }

    public void setTaskMutations(ArrayList<JobRequestOfflineMutation> taskMutations) {
        this.taskMutations = taskMutations;
    }

    /**
     * The replacement key is step, checklist and task together. The same task id under a different
     * step or checklist is queued alongside rather than replaced, and each stored mutation must
     * carry all three ids.
     */
    public void addTaskMutations(JobRequestOfflineMutation mutation) {
        /*only remove mutation if ids are same*/
        for (JobRequestOfflineMutation offlineMutation : getTaskMutations()) {
            if (offlineMutation.data.get(ConstantsKt.getKEY_STEP_ID()).equals(mutation.data.get(ConstantsKt.getKEY_STEP_ID())) &&
                    offlineMutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()).equals(mutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID())) &&
                    offlineMutation.data.get(ConstantsKt.getKEY_TASK_ID()).equals(mutation.data.get(ConstantsKt.getKEY_TASK_ID()))) {
                taskMutations.remove(offlineMutation);
                break;
            }
        }
        // The field is non-null here because the loop's getTaskMutations call created it if it was
        // missing.
        taskMutations.add(mutation);
        jobDataMutation = null;
    }

    public void setStartMutation(JobRequestOfflineMutation mutation) {
        this.startMutation = mutation;
    }

    public JobRequestOfflineMutation getStartMutation() {
        return startMutation;
    }

    public void setFinishMutation(JobRequestOfflineMutation mutation) {
        this.finishMutation = mutation;
    }

    public JobRequestOfflineMutation getFinishMutation() {
        return finishMutation;
    }

    public void setUnsyncedStatus(JobStatus unsyncedStatus) {
        this.unsyncedStatus = unsyncedStatus;
    }

    public JobStatus getUnsyncedStatus() {
        return unsyncedStatus;
    }

    public boolean isDetailFetched() {
        return isDetailFetched;
    }

    public void setDetailFetched(boolean detailFetched) {
        isDetailFetched = detailFetched;
    }

    public boolean isMarketplaceJob() {
        return isMarketplaceJob;
    }

    public void setMarketplaceJob(boolean marketplaceJob) {
        isMarketplaceJob = marketplaceJob;
    }

    private String paymentId;
    private Date paymentDate;
    private String paymentStatus;
    private Double paymentAmount;
    private boolean monetizedJob;

    public boolean isMonetizedJob() {
        return monetizedJob;
    }

    public void setMonetizedJob(boolean monetizedJob) {
        this.monetizedJob = monetizedJob;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * Looks at the raw steps from the progress, not the mutation-overlaid list from getJobs.
     */
    public boolean isNotEmpty() {
        return getBJobs() != null && getBJobs().size() > 0;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    /**
     * Each call goes through getJobs, which rebuilds the overlay and each checklist's aggregate
     * before the counts are summed, so the result includes pending task and verification
     * mutations.
     */
    public int getTaskDoneCount() {

        int doneCount = 0;
        for (JobData jobData : getJobs()) {
            doneCount += jobData.getDoneTaskCount();
        }
        return doneCount;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public int getTotalVerificationCount() {
        return totalVerificationCount;
    }

    public void setTotalVerificationCount(int totalVerificationCount) {
        this.totalVerificationCount = totalVerificationCount;
    }

    @Override
    public void pin() {

    }

    @Override
    protected void saveToParse(DBSaveCallback dbSaveCallback) {

    }

    @Override
    public void fetchInBackground() {

    }

    @Override
    public void fetchInBackground(final DBGetCallbackInterface theCallback) {

    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    public void setParseObjectId(String parseObjectId) {
        this.parseObjectId = parseObjectId;
    }

    public String getParseObjectId() {
        return parseObjectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Reads the jobProgress field directly rather than through getJobProgress, so a progress must
     * already be set; the same holds for the other coordinate getters.
     */
    public double getStartLat() {
        return jobProgress.getStartLat();
    }

    public double getStartLng() {
        return jobProgress.getStartLng();
    }

    public Date getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(Date scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public double getEndLat() {
        return jobProgress.getEndLat();
    }

    public double getEndLng() {
        return jobProgress.getEndLng();
    }

    /**
     * Created on first access, which lets fakeJobRequest set steps on a brand-new request.
     */
    public JobProgress getJobProgress() {
        if (jobProgress == null) {
            jobProgress = new JobProgress();
        }
        return jobProgress;
    }

    public void setJobProgress(JobProgress jobProgress) {
        this.jobProgress = jobProgress;
    }

    public Cleaner[] getRequestedCleaners() {
        return requestedCleaners;
    }

    public void setRequestedCleaners(Cleaner[] requestedCleaners) {
        this.requestedCleaners = requestedCleaners;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setSenderData(UserData userData) {
        this.senderData = userData;
    }

    public UserData getSenderData() {
        return this.senderData;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Example: if statusB is PENDING and unsyncedStatus is ACCEPTED, this returns ACCEPTED, so
     * isPreview is false and isAccepted is true until the unsynced status is cleared or set to
     * $UNKNOWN.
     */
    public JobStatus getStatus() {
        if (unsyncedStatus != null && !unsyncedStatus.equals(JobStatus.$UNKNOWN)) {
            return unsyncedStatus;
        } else {
            return statusB;
        }
    }

    public JobStatus getStatusB() {
        return statusB;
    }

    public void setStatusB(JobStatus status) {
        this.statusB = status;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public Date getScheduledEndTime() {
        return scheduledEndTime;
    }

    public void setScheduledEndTime(Date scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

    public PropertyData getPropertyData() {
        return propertyData;
    }

    public void setPropertyData(PropertyData propertyData) {
        this.propertyData = propertyData;
    }

    public Cleaner[] getCleanerArray() {
        return requestedCleaners;
    }

    /**
     * Returns the first requested cleaner, or null when the array is null or empty.
     */
    public Cleaner getCleaner() {
        if (getCleanerArray() != null && getCleanerArray().length >= 1) {
            return getCleanerArray()[0];
        }
        return null;
    }

    /**
     * Both checks use getStatus, so an unsynced local status counts here.
     */
    public boolean isPreview() {
        return (getStatus() == JobStatus.PENDING)
                || (getStatus() == JobStatus.VIEWED);
    }

    public boolean isAccepted() {
        return (getStatus() == JobStatus.ACCEPTED);
    }

    /**
     * Example: a scheduled end 8 days ago gives 691,200,000 ms, which is over the 604,800,000
     * threshold, so the job is expired. Exactly 7 days is not, because the comparison is strict.
     * The scheduled end time must be set.
     */
    public boolean isExpired() {
        long delayTime = (Calendar.getInstance().getTimeInMillis()) - getScheduledEndTime().getTime();
        return delayTime > SEVEN_DAYS_IN_MS;
    }

    /**
     * The flexibility flag comes from the helper and is passed to the delay rule together with
     * duration and the scheduled start and end.
     */
    public boolean isDelayed() {
        boolean isFlexible = JobRequestHelperKt.isFlexible(this);
        return JobRequestHelperKt.isDelayed(isFlexible, getDuration(), getScheduledStartTime(), getScheduledEndTime());
    }

    public String getOfferedPriceCurrency() {
        return offeredPriceCurrency;
    }

    public void setOfferedPriceCurrency(String offeredPriceCurrency) {
        this.offeredPriceCurrency = offeredPriceCurrency;
    }

    public double getOfferedPrice() {
        return offeredPrice;
    }

    public void setOfferedPrice(double offeredPrice) {
        this.offeredPrice = offeredPrice;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    @Override
    public boolean isContentSame(Searchable another) {
        return true;
    }

    /**
     * Identity is the objectId alone, so two requests with the same id but different status or
     * progress are equal; hashCode uses the same field to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        else
            return ((JobRequest) o).getObjectId().equals(objectId);
    }

    @Override
    public int hashCode() {
        return objectId.hashCode();
    }

    public String getOwnerRole() {
        return ownerRole;
    }

    public void setOwnerRole(String ownerRole) {
        this.ownerRole = ownerRole;
    }

    public HashMap<String, ArrayList<VerificationFeedback>> getVerificationFeedback() {
        if (verificationFeedback == null) {
            verificationFeedback = new HashMap<>();
        }
        return verificationFeedback;
    }


    public void setVerificationFeedback(HashMap<String, ArrayList<VerificationFeedback>> verificationFeedback) {
        this.verificationFeedback = verificationFeedback;
    }

    public void setRequestedCleanersData(HashMap<String, UserData> requestedCleanersData) {
        this.requestedCleanersData = requestedCleanersData;
    }

    public HashMap<String, UserData> getRequestedCleanersData() {
        return requestedCleanersData;
    }

    public UserData getSentByUserData() {
        return this.senderData;
    }

    public boolean hasNewFeedback() {
        return hasNewFeedback;
    }

    public void setHasNewFeedback(boolean hasNewFeedback) {
        this.hasNewFeedback = hasNewFeedback;
    }

    /**
     * Uses getStatus on both sides, so an unsynced status on either request counts. The JobStatus
     * values are enum constants, so the identity comparison is enough.
     */
    public boolean areCleanerContentsTheSame(JobRequest another) {
        /* Only the status is compared */
        boolean areCleanersTheSame = true;
        if (this.getStatus() != another.getStatus())
            areCleanersTheSame = false;
        return areCleanersTheSame;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public JobStartTimeType getJobStartTimeType() {
        return jobStartTimeType;
    }

    public void setJobStartTimeType(JobStartTimeType jobStartTimeType) {
        this.jobStartTimeType = jobStartTimeType;
    }

    public HashMap getBooking() {
        return booking;
    }

    public String getTitle() {
        return title;
    }

    public void setBooking(HashMap booking) {
        this.booking = booking;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Returns the progress's steps as stored, without the mutation overlay or rebuilt counts that
     * getJobs adds.
     */
    public ArrayList<JobData> getBJobs() {
        return jobProgress.getJobSteps();
    }

    /**
     * The returned list is new, but it holds the same JobData objects the progress holds, so the
     * pictures, done flags and aggregates written here also land on the progress's objects. For
     * each checklist index, the steps run in order: pictures are set from the helper, then the
     * pending mutations are overlaid, then the done count is recomputed.
     */
    public ArrayList<JobData> getJobs() {
        ArrayList<JobData> jobData = new ArrayList<>(jobProgress.getJobSteps());
        for (int jobIndex = 0; jobIndex < jobData.size(); jobIndex++) {
            jobData.get(jobIndex).setVerificationPictures(JobProgressHelperKt.getRequestVerificationPictures(this, jobIndex));
            jobData.set(jobIndex, addTasksAndVerificationPicturesFromMutation(jobData.get(jobIndex)));
            jobData.get(jobIndex).setDoneTaskCountAggregate(calculateTaskDoneCounts(jobData.get(jobIndex)));
        }
        // The built list is also kept in jobDataMutation until a mutation change clears it.
        jobDataMutation = jobData;
        return jobData;
    }

    /**
     * Worked example: original done count 3, two verification mutations on this checklist, one
     * task mutation with "true" on a task not done on the server and one with "false" on a task
     * done there gives 3 + 2 + 1 - 1 = 5. A task mutation that matches the task's server state
     * leaves the count as it is.
     */
    private int calculateTaskDoneCounts(JobData jobData) {
        // The count is rebuilt from scratch on every call: the server's original done count plus
        // the effect of each pending mutation on this checklist, so calling it repeatedly does not
        // accumulate.
        int doneCount = 0;
        /*Aggregate verificationDone from mutation */
        for (JobRequestOfflineMutation verificationMutation : getVerificationMutations()) {
            // Every verification mutation on this checklist adds one, whatever its step.
            // addVerificationMutation keeps one per step and checklist, so this counts verified
            // steps.
            if (verificationMutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()).equals(jobData.getJobId())) {
                doneCount++;
            }
        }

        /*Aggregate original done count*/
        doneCount += jobData.getOriginalDoneTaskCount();
        /*Aggregate taskDone from mutation */
        for (JobRequestOfflineMutation taskMutation : getTaskMutations()) {
            if (taskMutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()).equals(jobData.getJobId())) {
                // The server state is needed so that a mutation that only repeats what the server
                // already has does not move the count.
                boolean doneOnServer = isTaskDoneOnServer(jobData, taskMutation);
                // The completion flag is stored as a string; any value other than "true" is
                // treated as marking the task undone.
                if (taskMutation.data.get(ConstantsKt.getKEY_IS_COMPLETE()).equals("true")) {
                    if (!doneOnServer) doneCount++;
                } else if (doneOnServer) {
                    doneCount--;
                }
            }
        }
        return doneCount;
    }

    /**
     * Reads the task's state from the step's stored task maps, which keep what the server sent:
     * the mutations are overlaid only on the JobTask copies built from them.
     */
    private boolean isTaskDoneOnServer(JobData jobData, JobRequestOfflineMutation taskMutation) {
        // When the step named by the mutation is not in this checklist, the task counts as not
        // done on the server.
        JobStep jobStep = jobData.getStepById(taskMutation.data.get(ConstantsKt.getKEY_STEP_ID()));
        if (jobStep == null) return false;
        // Assumes the step's map holds its tasks under the tasks key as a list of maps.
        for (Map<?, ?> task : (List<Map<?, ?>>) jobStep.getHashMap().get(ConstantsKt.getKEY_TASKS())) {
            if (taskMutation.data.get(ConstantsKt.getKEY_TASK_ID()).equals(task.get(ConstantsKt.getKEY_OBJECTID()))) {
                // Boolean.TRUE.equals makes a missing or non-Boolean done value count as not done.
                return Boolean.TRUE.equals(task.get(ConstantsKt.getKEY_DONE()));
            }
        }
        return false;
    }


    /**
     * Changes the steps and tasks in place and returns the same JobData. Verification mutations
     * only ever set a step's verificationDone to true and never clear it, while task mutations set
     * each matching task's done flag to the mutation's value.
     */
    private JobData addTasksAndVerificationPicturesFromMutation(JobData jobData) {
        for (JobStep jobStep : jobData.getSteps()) {
            /*verification done*/
            for (JobRequestOfflineMutation verificationMutation : getVerificationMutations()) {
                if (verificationMutation.data.get(ConstantsKt.getKEY_STEP_ID()).equals(jobStep.getObjectId()) &&
                        verificationMutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()).equals(jobData.getJobId())) {
                    // Both the step id and the checklist id must match, so a mutation for the same
                    // step id on another checklist is ignored.
                    jobStep.setVerificationDone(true);
                }
            }

            /*tasks done*/
            for (JobRequestOfflineMutation taskMutation : getTaskMutations()) {
                for (JobTask jobTask : jobStep.getTasks()) {
                    if (taskMutation.data.get(ConstantsKt.getKEY_STEP_ID()).equals(jobStep.getObjectId()) &&
                            taskMutation.data.get(ConstantsKt.getKEY_TASK_ID()).equals(jobTask.getObjectId()) &&
                            taskMutation.data.get(ConstantsKt.getKEY_CHECKLIST_ID()).equals(jobData.getJobId())) {
                        // A task is updated only when the step, task and checklist ids all match;
                        // if several mutations matched, the last in queue order would win.
                        jobTask.setDone(taskMutation.data.get(ConstantsKt.getKEY_IS_COMPLETE()).equals("true"));
                    }
                }
            }
        }
        return jobData;
    }

    /**
     * Rebuilds the overlaid list through getJobs on every call. A position of -1, or one equal to
     * or past the size, gets a new empty list instead of an exception.
     */
    public ArrayList<JobStep> getJobStepsForPosition(int position) {
        ArrayList<JobData> jobDataList = getJobs();
        if (position > -1 && position < jobDataList.size() && jobDataList.get(position) != null) {
            return jobDataList.get(position).getSteps();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * permittedFeatures must be set before this is called; the check is exact membership of the
     * feature string.
     */
    public boolean isFeatureEnabled(String feature) {
        return permittedFeatures.contains(feature);
    }

    public ArrayList<String> getPermittedFeatures() {
        return permittedFeatures;
    }

    public void setPermittedFeatures(ArrayList<String> permittedFeatures) {
        this.permittedFeatures = permittedFeatures;
    }

    public ArrayList<JobStepProblem> getProblems() {
        return this.problems;
    }

    public void setProblems(ArrayList<JobStepProblem> problems) {
        this.problems = problems;
    }

    public ArrayList<JobCost> getCosts() {
        return this.costs;
    }

    public void setCosts(ArrayList<JobCost> costs) {
        this.costs = costs;
    }

    public ArrayList<SkillData> getRequiredSkills() {
        return this.requiredSkills;
    }

    /**
     * True only when the skill list is set and has at least one entry.
     */
    public boolean skillsRequired() {
        return getRequiredSkills() != null && getRequiredSkills().size() > 0;
    }

    /**
     * Returns an empty list, never null, when no skills are set, and keeps the skills' order.
     */
    public ArrayList<String> getRequiredSkillsIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (this.requiredSkills != null) {
            for (SkillData skill : this.requiredSkills) {
                ids.add(skill.getSkillId());
            }
        }
        return ids;
    }

    public void setRequiredSkills(ArrayList<SkillData> requiredSkills) {
        this.requiredSkills = requiredSkills;
    }

    public ArrayList<JobReport> getReports() {
        return reports;
    }

    public void setReports(ArrayList<JobReport> reports) {
        this.reports = reports;
    }

    public double getTotalBillableTime() {
        return totalBillableTime;
    }

    public void setTotalBillableTime(double totalBillableTime) {
        this.totalBillableTime = totalBillableTime;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public boolean isCommentAvailable() {
        return commentAvailable;
    }

    public void setCommentAvailable(boolean commentAvailable) {
        this.commentAvailable = commentAvailable;
    }

    /**
     * True when the server reports a verification done or any verification mutation is pending,
     * whichever checklist it belongs to.
     */
    public boolean atLeastOneVerificationCompleted() {
        return jobProgress.getVerificationDoneCount() > 0 || getVerificationMutations().size() > 0;
    }

    public boolean isDoJob() {
        return jobType != null && jobType.equals(JOB_TYPE_DO_JOB);
    }

    /**
     * Requires a non-empty pro-market id on the property, plus either the pro-marketplace flag or
     * at least one requested cleaner marked suggested. Because of short-circuiting, the cleaner
     * array is streamed only when the flag is false; property data must be set.
     */
    public boolean isProspectProJob() {
        return getPropertyData().getProMarketId() != null
                && !getPropertyData().getProMarketId().isEmpty() &&
                ( isProMarketplaceJob || Arrays.stream(getCleanerArray()).anyMatch(cleaner -> cleaner.isSuggested()));
    }

    /**
     * Builds a detached request around the given checklists. Its objectId "FAKE" drives equals and
     * hashCode, so any two fake requests compare equal.
     */
    public static JobRequest fakeJobRequest(ArrayList<JobData> jobDataList) {
        JobRequest fakeJobRequest = new JobRequest();
        fakeJobRequest.setObjectId("FAKE");
        fakeJobRequest.getJobProgress().setJobSteps(jobDataList);
        return fakeJobRequest;
    }

    /**
     * Known types return the request's own lazily created list, so additions persist. Any other
     * type gets a fresh list that is not stored, so anything added to it is lost.
     */
    public ArrayList<JobRequestOfflineMutation> getMutationList(JobRequestOfflineMutation.TYPES type) {
        switch (type) {
            case VERIFICATION:
                return getVerificationMutations();
            case TASK:
                return getTaskMutations();
            case COMMENT:
                return getCommentMutations();
            case REPORT:
                return getReportMutations();
            case COST:
                return getCostMutations();
            case PROBLEM:
                return getProblemMutations();
            default:
                return new ArrayList<>();
        }
    }

}
