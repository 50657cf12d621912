/*
 * Keeps a local, serializable copy of a JobInstructions record and moves it to and from the
 * server. The constructor copies the id, timestamps, user id and step list out of a
 * JobInstructionsParse. saveToParse goes the other way: it builds a server object with the same
 * id, writes the steps and user, and copies the server-assigned id and timestamps back once the
 * save succeeds. The user is held only as its objectId string. The step helpers count, filter,
 * look up and replace steps, and each of them iterates getSteps(), so steps must have been set
 * first.
 */
package com.obrilix.properlyv2.model;

import android.util.Log;
import android.widget.Toast;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.owner.search.Searchable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the steps of a Job Instruction. Steps can be from sections "Access", "Cleaning",
 * "Finish" and "Preparation"
 */

public class JobInstructions extends MyParseObject implements Serializable {

    /**
     * Server id, written by update() and by a successful saveToParse; equals and hashCode both
     * depend on it.
     */
    public String objectId;
    public Date updatedAt;
    public Date createdAt;
    public ArrayList<JobStep> steps;
    /**
     * ObjectId of the owning User, not the User itself; both setUser overloads store only this
     * string.
     */
    public String user;

    public JobInstructions() {
        // empty Constructor
    }

    /**
     * Copies every field from the given server object, so jobInstructionsParse must not be null.
     */
    public JobInstructions(JobInstructionsParse jobInstructionsParse) {
        update(jobInstructionsParse);
    }


    /**
     * Reports the content as unchanged whatever searchable is passed.
     */
    @Override
    public boolean isContentSame(Searchable searchable) {
        return true;
    }

    @Override
    public void pin() {
        // intentionally empty
    }

    /**
     * Delegates with a null callback to the overload below, which is empty, so nothing is fetched.
     */
    @Override
    public void fetchInBackground() {
        fetchInBackground(null);
    }

    @Override
    public void fetchInBackground(DBGetCallbackInterface getCallback) {
        // intentionally empty
    }

    @Override
    public void saveInBackground() {
        super.saveInBackground();
    }

    /**
     * Builds a JobInstructionsParse carrying this object's id, writes the steps and a User
     * pointer, then saves asynchronously. Only on success (e == null) are the id, user and
     * timestamps copied back; the callback, if given, receives e either way.
     */
    @Override
    protected void saveToParse(final DBSaveCallback saveCallback) {
        JobInstructionsParse self;
        self = JobInstructionsParse.createWithoutData(JobInstructionsParse.class, getObjectId());
        self.setSteps(getSteps());
        // getUser() returns the id string, so a User pointer is built from that id rather than
        // passing a full user.
        self.setUser(User.createWithoutData(User.class, getUser()));


        self.saveInBackground(e -> {
            if (e == null) {
                // Copying the id back lets an object saved without one be matched to its server
                // record by equals and by later saves.
                setObjectId(self.getObjectId());
                setUser(self.getUser());
                // setUpdatedAt and setCreatedAt ignore null, so missing server timestamps keep the
                // current values.
                setUpdatedAt(self.getUpdatedAt());
                setCreatedAt(self.getCreatedAt());
                // pin() is empty in this class, so this stores nothing locally.
                pin();
            }
            if (saveCallback != null) {
                saveCallback.done(e);
            }
        });
    }


    @Override
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public ArrayList<JobStep> getSteps() {
        return steps;
    }

    /**
     * A null list is ignored and the current steps are kept; otherwise the given list itself is
     * stored, so later changes by the caller show through.
     */
    public void setSteps(ArrayList<JobStep> steps) {

        if (steps != null) {
            if (steps != null && steps.size() == 2) {
                Log.i("STEPS", "One too many");
            }
            if (steps != null && steps.size() == 3) {
                Log.i("STEPS", "Two too many");
            }

            this.steps = steps;
        }
    }

    public String getUser() {
        return user;
    }

    /**
     * Keeps only the user's objectId; user must not be null.
     */
    public void setUser(User user) {
        this.user = user.getObjectId();
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when it is the same instance, or when both objectIds are non-null and match.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JobInstructions)) {
            return false;
        }
        JobInstructions jobInstruction = (JobInstructions) obj;
        return this.getObjectId() != null && jobInstruction.getObjectId() != null
                && this.getObjectId().equals(jobInstruction.getObjectId());
    }

    @Override
    public int hashCode() {
        // Hashes on objectId to stay consistent with equals; every object with a null id hashes to
        // 0 but is equal only to itself.
        return objectId != null ? objectId.hashCode() : 0;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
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


    /**
     * Counts each step's tasks plus one for each step that needs a verification picture. For
     * example, a verified step with 3 tasks and an unverified step with 2 tasks give 3 + 1 + 2 =
     * 6.
     */
    public int getTotalTaskCount() {
        int taskCount = 0;

        for (JobStep js : getSteps()) {
            taskCount = taskCount + js.getTasks().size();
            if (js.isVerificationNeeded()) {
                taskCount = taskCount + 1;
            }
        }
        return taskCount;
    }

    /**
     * Counts the steps that need verification; the example above gives 1, the part of
     * getTotalTaskCount that is not plain tasks.
     */
    public int getTotalVerificationCount() {
        int totalVerificationPictures = 0;
        for (JobStep js : getSteps()) {
            if (js.isVerificationNeeded()) {
                totalVerificationPictures = totalVerificationPictures + 1;
            }
        }
        return totalVerificationPictures;
    }


    /**
     * Returns a new list of the steps whose section matches exactly (case-sensitive); no match
     * gives an empty list.
     */
    public ArrayList<JobStep> getJobStepsBySection(String section) {
        ArrayList<JobStep> jobInstructionsBySection = new ArrayList<>();

        for (JobStep step : getSteps()) {
            if (step.getSection().equals(section)) {
                jobInstructionsBySection.add(step);
            }
        }

        return jobInstructionsBySection;
    }

    /**
     * Linear search that returns the first step whose objectId equals id, or null when none
     * matches.
     */
    public JobStep getStepByID(String id) {
        for (JobStep step : getSteps()) {
            if (step.getObjectId().equals(id)) {
                return step;
            }
        }
        return null;
    }

    /**
     * This function will go through the steps and replace the one that has the same objectId of the JobStep passed
     *
     * @param newJobStep is the new step we want to update existing one.
     */
    public void updateStep(JobStep newJobStep) {

        // Works on the stored list itself, so the set() below changes steps directly; setSteps
        // afterwards stores that same list again.
        ArrayList<JobStep> currentSteps = getSteps();


        if (currentSteps.size() == 2) {
            Log.i("STEPS", "One too many");
        }

        boolean updatedJobData = false;
        // Will iterate through the steps to find the one that has the matching objectId
        for (int i = 0; i < currentSteps.size(); i++) {
            JobStep cStep = currentSteps.get(i);

            // Null steps and null ids on either side are skipped rather than compared, and only
            // the first match is replaced.
            if (cStep != null
                    && cStep.getObjectId() != null
                    && newJobStep.getObjectId() != null
                    && cStep.getObjectId().equals(newJobStep.getObjectId())
            ) {
                updatedJobData = true;
                currentSteps.set(i, newJobStep);

                break;
            }
        }
        // Will set the new data
        if (!updatedJobData) {
            // When no step matches, the list stays unchanged and only a short toast reports it.
            Toast.makeText(App.getCurrentContext(), "COULD NOT FIND STEP TO UPDATE", Toast.LENGTH_SHORT).show();
        } else {

            setSteps(currentSteps);
        }

    }

    /**
     * Assigns the fields directly instead of through the null-ignoring setters, so null server
     * timestamps are copied as null. The user field is left as it was, which is null when called
     * from the constructor, if the server object has no user.
     */
    private void update(JobInstructionsParse jobInstructionsParse) {
        this.objectId = jobInstructionsParse.getObjectId();
        this.updatedAt = jobInstructionsParse.getUpdatedAt();
        this.createdAt = jobInstructionsParse.getCreatedAt();
        if (jobInstructionsParse.getUser() != null) {
            this.user = jobInstructionsParse.getUser().getObjectId();
        }
        this.steps = jobInstructionsParse.getSteps();
    }
}
