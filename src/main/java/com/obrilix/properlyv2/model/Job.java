/*
 * Holds a local model of a job. update() fills it from a JobParse. pin() stores it in the local
 * database through DataHandler's database wrapper. saveToParse writes it back to the server: it
 * builds a JobParse for the same object id, makes sure job instructions exist, and saves in the
 * background. On success it copies the server-assigned id, timestamps and instruction data back
 * into this object and pins it again. Published jobs are never written back, and
 * property-independent jobs are never pinned locally. Equality uses the object id when both jobs
 * have one, and falls back to the title otherwise.
 */
package com.obrilix.properlyv2.model;

import android.text.TextUtils;
import android.util.Log;

import com.obrilix.properlyv2.model.data.DefaultSettings;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.owner.search.Searchable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Job extends MyParseObject implements Serializable {

    private Date createdAt, updatedAt;
    private int totalTaskCount, totalStepCount, totalVerificationCount, publishedVersion;
    private boolean deleted, deletedLocally, published, propertyIndependent;
    private String objectId, type, defaultPropertyId;
    private String user;
    private String jobInstructionsId, jobDescription, pictureUrl, title, ownerRole;
    private ArrayList<String> generalTasks, certificationPrograms, publishedTags;
    private JobInstructions jobInstructions;
    private DefaultSettings defaultSettings;
    private HashMap<String, String> publisherData;

    public Job() {
    }

    public Job(JobParse jobParse) {
        this.update(jobParse);
    }

    public void pin() {
        // Property-independent jobs are not written to the local database. tempMock sets this
        // flag, so calling pin afterwards does nothing.
        if (!propertyIndependent) {
            DataHandler.getInstance().getDbWrapper().pinJobInBackground(this);
        }
    }

    public void fetchInBackground() {
        // Passes a null callback to the overload.
        fetchInBackground(null);
    }

    public void fetchInBackground(DBGetCallbackInterface getCallback) {

    }

    @Override
    protected void saveToParse(final DBSaveCallback saveCallback) {
        // A published job returns here before any server write, so the save callback is not called
        // either.
        if (published) return;
        // Creates a JobParse that carries only this job's object id. Fields set below are sent on
        // save, so the server copy receives this object's values.
        final JobParse jobParse = JobParse.createWithoutData(JobParse.class, getObjectId());
        User user = null;
        // Picks the owner in this order: the stored user id, turned into a User holding only that
        // id, then the repository's current user, then null. The same user is attached to the job
        // and to any new instructions object.
        if (getUser() != null) {
            user = User.createWithoutData(User.class, getUser());
        } else if (UserRepository.Companion.getInstance().getUser() != null) {
            user = UserRepository.Companion.getInstance().getUser();
        }

        // The deleted flag is written only when it is true. A job that is not deleted sends no
        // value for it.
        if (deleted) {
            jobParse.setDeleted();
        }

        jobParse.setTitle(this.title);
        jobParse.setTotalTaskCount(this.totalTaskCount);
        jobParse.setTotalStepCount(this.totalStepCount);
        jobParse.setTotalVerificationCount(this.totalVerificationCount);
        jobParse.setDescription(this.jobDescription);
        jobParse.setGeneralTasks(this.generalTasks);
        jobParse.setPictureUrl(this.pictureUrl);
        jobParse.setUser(user);
        jobParse.setOwnerRole(this.ownerRole);

        if (defaultPropertyId != null) {
            jobParse.setDefaultProperty(PropertyParse.createWithoutData(PropertyParse.class, defaultPropertyId));
        }


        // New instructions are created only when no instructions id is known yet. They start with
        // an empty step list when this job has no JobInstructions object, and otherwise with the
        // steps of the in-memory instructions. The new object is linked to the JobParse, so it is
        // saved together with the job.
        if (jobInstructionsId == null) {
            if (jobInstructions == null) {
                JobInstructionsParse jobInstructionsParse = JobInstructionsParse.create(JobInstructionsParse.class);
                jobInstructionsParse.setUser(user);
                jobInstructionsParse.setSteps(new ArrayList<>());
                jobParse.setJobInstructions(jobInstructionsParse);
                setJobInstructions(new JobInstructions(jobInstructionsParse));
            } else {
                JobInstructionsParse jobInstructionsParse = JobInstructionsParse.create(JobInstructionsParse.class);
                jobInstructionsParse.setUser(user);
                jobInstructionsParse.setSteps(getJobInstructions().getSteps());
                jobParse.setJobInstructions(jobInstructionsParse);
                setJobInstructions(new JobInstructions(jobInstructionsParse));
            }
        }

        // Runs after the background save finishes. On success the server-assigned ids and
        // timestamps are copied back before pin(), so the locally stored copy includes them. The
        // save callback gets the error in both the success and the failure case.
        jobParse.saveInBackground(e -> {
            if (e == null) {
                setObjectId(jobParse.getObjectId());
                // Instruction fields are copied back only when the saved job carries fetched
                // instruction data. The last step stores the instructions' new object id as
                // jobInstructionsId.
                if (jobParse.has("jobInstructions")) {
                    if (jobParse.getJobInstructions().isDataAvailable()) {
                        getJobInstructions().setCreatedAt(jobParse.getJobInstructions().getCreatedAt());
                        getJobInstructions().setUpdatedAt(jobParse.getJobInstructions().getUpdatedAt());
                        getJobInstructions().setObjectId(jobParse.getJobInstructions().getObjectId());
                        getJobInstructions().setSteps(jobParse.getJobInstructions().getSteps());
                        setJobInstructions(getJobInstructions().getObjectId());
                    }
                }
                setUpdatedAt(jobParse.getUpdatedAt());
                setCreatedAt(jobParse.getCreatedAt());
                pin();
            }
            if (saveCallback != null) {
                saveCallback.done(e);
            }
        });

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Job)) return false;
        Job job = (Job) obj;
        boolean shouldEqual = TextUtils.equals(job.getTitle(), getTitle());
        if (getObjectId() != null && job.getObjectId() != null) {
            shouldEqual = getObjectId().equals(job.getObjectId());
        }
        return shouldEqual;
    }

    @Override
    public int hashCode() {
        return getObjectId().hashCode();
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        // A null date is ignored, so the server-timestamp copy in saveToParse cannot erase a value
        // already held.
        if (updatedAt != null) {
            this.updatedAt = updatedAt;
        }
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        if (createdAt != null) {
            this.createdAt = createdAt;
        }
    }

    public String getOwnerRole() {
        return ownerRole;
    }

    public void setOwnerRole(String ownerRole) {
        this.ownerRole = ownerRole;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDeletedLocally(boolean deleted_locally) {
        this.deletedLocally = deleted_locally;
    }

    public boolean isDeletedLocally() {
        return deletedLocally;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String description) {
        this.jobDescription = description;
    }

    public ArrayList<String> getGeneralTasks() {
        return generalTasks;
    }

    public void setGeneralTasks(ArrayList<String> generalTasks) {
        this.generalTasks = generalTasks;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Stores only the user's object id, not the User object.
     */
    public void setUser(User user) {
        this.user = user.getObjectId();
    }

    public String getJobInstructionsId() {
        return jobInstructionsId;
    }

    public void setJobInstructionsId(String objectId) {
        this.jobInstructionsId = objectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JobInstructions getJobInstructions() {
        return jobInstructions;
    }

    public void setDefaultSettings(DefaultSettings defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    public DefaultSettings getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * Sets only the id. Any JobInstructions object already held is left in place.
     */
    public void setJobInstructions(String objectId) {
        this.jobInstructionsId = objectId;
    }

    /**
     * A null argument is ignored, leaving both the id and the object unchanged. Otherwise the id
     * and the object are replaced together so they stay in step.
     */
    public void setJobInstructions(JobInstructions instructions) {
        if (instructions != null) {
            this.jobInstructionsId = instructions.getObjectId();
            this.jobInstructions = instructions;
        }
    }

    public String getDefaultPropertyId() {
        return defaultPropertyId;
    }

    public void setDefaultPropertyId(String defaultPropertyId) {
        this.defaultPropertyId = defaultPropertyId;
    }

    /**
     * Clears the default property and the user and marks the job property independent. After this,
     * pin() does nothing, and saveToParse sends no default-property pointer and falls back to the
     * repository user.
     */
    public void tempMock() {
        defaultPropertyId = null;
        user = null;
        propertyIndependent = true;
    }

    public int getTotalVerificationCount() {
        return totalVerificationCount;
    }

    public void setTotalVerificationCount(int totalVerificationCount) {
        this.totalVerificationCount = totalVerificationCount;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isPublished() {
        return published;
    }

    public void setCertificationPrograms(ArrayList<String> certificationPrograms) {
        this.certificationPrograms = certificationPrograms;
    }

    public ArrayList<String> getCertificationPrograms() {
        return certificationPrograms;
    }

    public void setPublishedTags(ArrayList<String> publishedTags) {
        this.publishedTags = publishedTags;
    }

    public ArrayList<String> getPublishedTags() {
        return publishedTags;
    }

    public void setPublishedVersion(int publishedVersion) {
        this.publishedVersion = publishedVersion;
    }

    public int getPublishedVersion() {
        return publishedVersion;
    }

    public void setPropertyIndependent(boolean propertyIndependent) {
        this.propertyIndependent = propertyIndependent;
    }

    public boolean isPropertyIndependent() {
        return propertyIndependent;
    }

    /**
     * True only when the job is neither property independent nor published.
     */
    public boolean isNonLibraryJob() {
        return !propertyIndependent && !published;
    }

    public HashMap<String, String> getPublisherData() {
        return publisherData;
    }

    public void setPublisherData(HashMap<String, String> publisherData) {
        this.publisherData = publisherData;
    }

    /**
     * An empty or null filter matches every job. The title is lower-cased and trimmed, but the
     * filter is used exactly as given, so callers must pass it in lower case. Example: title "
     * Deep Clean " becomes "deep clean", which matches "deep" but not "Deep". A job with no title
     * matches only an empty filter.
     */
    public boolean fitsFilter(String filterString) {
        if (TextUtils.isEmpty(filterString)) return true;
        String returnString = "";
        if (!TextUtils.isEmpty(getTitle())) {
            returnString = getTitle();
        }

        return returnString.toLowerCase().trim().contains(filterString);
    }

    /**
     * Overwrites the fields from the server object. The user id and instructions id keep their old
     * values when the JobParse has none. The in-memory JobInstructions object is not touched.
     * deletedLocally is reset to false on every update.
     */
    public void update(JobParse job) {
        this.objectId = job.getObjectId();
        this.updatedAt = job.getUpdatedAt();
        this.createdAt = job.getCreatedAt();
        this.deleted = job.isDeleted();
        this.totalStepCount = job.getTotalStepCount();
        this.totalTaskCount = job.getTotalTaskCount();
        this.totalVerificationCount = job.getTotalVerificationCount();
        this.jobDescription = job.getDescription();
        this.generalTasks = job.getGeneralTasks();
        this.pictureUrl = job.getPictureUrl();
        this.title = job.getTitle();

        if (job.getUser() != null) {
            this.user = job.getUser().getObjectId();
        }

        if (job.getJobInstructions() != null) {
            this.jobInstructionsId = job.getJobInstructions().getObjectId();
        } else {
            Log.i("INSTR", "null");
        }

        this.defaultPropertyId = job.getDefaultPropertyId();
        this.deletedLocally = false;
        this.type = job.getType();
        this.defaultSettings = job.getDefaultSettings();
        this.published = job.isPublished();
        this.certificationPrograms = job.getCertificationPrograms();
        this.publishedTags = job.getPublishedTags();
        this.publishedVersion = job.getPublishedVersion();
        this.propertyIndependent = job.isPropertyIndependent();
        this.publisherData = job.getPublisherData();
        this.ownerRole = job.getOwnerRole();
    }

    @Override
    public boolean isContentSame(Searchable searchable) {
        if (searchable instanceof Job) {
            Job job = (Job) searchable;
            return job.getTitle().equals(getTitle()) &&
                    job.getTotalStepCount() == getTotalStepCount() &&
                    job.getTotalTaskCount() == getTotalTaskCount();
        }
        return true;
    }
}
