/*
 * Holds the progress of one job run as a serializable value: times, coordinates, counters, status,
 * billing totals, the selected language and a list of JobData entries whose steps carry completion
 * state. checkIfDone reports whether every step, or every step of one entry, is complete. The
 * verification-picture getters collect picture maps from all entries (position -1) or from a
 * single entry. updateJobProgressCounters recounts the done tasks and verifications from the
 * entries and stores them in the counters. The methods that walk the entries read the field
 * directly, so setJobSteps must have been called with a non-null list.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JobProgress implements Serializable {

    private String jobRequestId;
    private Date actualStartTime;
    private double startLat, startLng;
    private double endLat, endLng;
    /**
     * Overwritten by updateJobProgressCounters with the done tasks plus the done verifications.
     */
    private int tasksDoneCount;
    private int problemCount;
    private int verificationDoneCount;
    private int status;
    private Date actualEndTime;
    private Double bilableTime;
    private Double totalMileage;
    private Double totalCost;
    private String selectedLanguage = null;

    /**
     * One JobData per entry; getJobSteps turns null into an empty list, but the other methods read
     * this field directly.
     */
    private ArrayList<JobData> jobSteps;

    public Double getBilableTime() {
        return bilableTime;
    }

    public void setBilableTime(Double bilableTime) {
        this.bilableTime = bilableTime;
    }

    public Double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(Double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public String getJobRequestId() {
        return jobRequestId;
    }

    public void setJobRequestId(String jobRequestId) {
        this.jobRequestId = jobRequestId;
    }

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    /**
     * @return The total tasks done, this includes verification pictures.
     */
    public int getTasksDoneCount() {
        return tasksDoneCount;
    }

    public void setTasksDoneCount(int tasksDoneCount) {
        this.tasksDoneCount = tasksDoneCount;
    }

    public int getProblemCount() {
        return problemCount;
    }

    public void setProblemCount(int problemCount) {
        this.problemCount = problemCount;
    }

    public int getVerificationDoneCount() {
        return verificationDoneCount;
    }

    public void setVerificationDoneCount(int verificationPicturesDone) {
        this.verificationDoneCount = verificationPicturesDone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(Date actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public ArrayList<JobData> getJobSteps() {
        // A null field yields a new empty list, so additions to it are not kept; otherwise the
        // stored list itself is returned.
        if (jobSteps == null) {
            return new ArrayList<>();
        } else {
            return jobSteps;

        }
    }

    public void setJobSteps(ArrayList<JobData> jobSteps) {
        this.jobSteps = jobSteps;
    }


    /**
     * Returns false at the first incomplete step in any entry; with no entries or no steps the
     * result is true.
     */
    public boolean checkIfDone() {

        // Goes through each job
        for (JobData jd : jobSteps) {

            // through the job's steps.
            for (JobStep js : jd.getSteps()) {
                // if a step is not done, then we return false
                if (!js.isComplete()) {
                    return false;
                }
            }
        }
        // if we get here it means that there were no steps marked as false, so it should be done.
        return true;
    }

    /**
     * Checks only the entry at position, which must be a valid index; an entry without steps
     * counts as done.
     */
    public boolean checkIfDone(int position) {

        JobData jd = jobSteps.get(position);
        // through the job's steps.
        for (JobStep js : jd.getSteps()) {
            // if a step is not done, then we return false
            if (!js.isComplete()) {
                return false;
            }

        }
        // if we get here it means that there were no steps marked as false, so it should be done.
        return true;
    }

    public ArrayList<Map<String, String>> getVerificationImageUrls() {
        return getVerificationImageUrls(-1);
    }
    /**
     * Position -1 gathers the pictures of all entries into a new list. Any other position reads
     * one entry, and positions past the end are clamped to the last one: for example, 5 with 3
     * entries reads entry 2. That entry's result is passed back as is.
     */
    public ArrayList<Map<String, String>> getVerificationImageUrls(int position) {
        ArrayList<Map<String, String>> verificationPictures = new ArrayList<>();

        // goes through all the data
        if (position == -1) {


        for (JobData jd : jobSteps) {
            ArrayList<Map<String, String>> incomingVerificationPictures = jd.getVerificationPictures();
            if (!incomingVerificationPictures.isEmpty()) {
                verificationPictures.addAll(incomingVerificationPictures);
            }
        }
        return verificationPictures;
        } else {
            if (position >= jobSteps.size()) {
                position  = jobSteps.size() - 1;
            }
            JobData jd = jobSteps.get(position);

            return verificationPictures = jd.getVerificationPictures();

        }
    }


    /**
     * Uses the same position rules as getVerificationImageUrls, but reads each entry's unique step
     * verification pictures.
     */
    public ArrayList<Map<String, String>> getUniqueVerificationImageUrls(int position) {
        ArrayList<Map<String, String>> verificationPictures = new ArrayList<>();

        // goes through all the data
        if (position == -1) {


            for (JobData jd : jobSteps) {
                ArrayList<Map<String, String>> incomingVerificationPictures = jd.getUniqueStepVerificationPictures();
                if (!incomingVerificationPictures.isEmpty()) {
                    verificationPictures.addAll(incomingVerificationPictures);
                }
            }
            return verificationPictures;
        } else {
            if (position >= jobSteps.size()) {
                position  = jobSteps.size() - 1;
            }
            JobData jd = jobSteps.get(position);

            return verificationPictures = jd.getUniqueStepVerificationPictures();

        }

    }
    /**
     * Uses the same position rules, reading the backend form of the pictures as HashMaps; the
     * single-entry result falls through to the final return.
     */
    public ArrayList<HashMap<String, String>> getBackendVerificationImageUrls(int position) {
        ArrayList<HashMap<String, String>> verificationPictures = new ArrayList<>();

        // goes through all the data
        if (position == -1) {

            for (JobData jd : jobSteps) {
                ArrayList<HashMap<String, String>> incomingVerificationPictures = jd.getVerificationPicturesBackend();
                if (!incomingVerificationPictures.isEmpty()) {
                    verificationPictures.addAll(incomingVerificationPictures);
                }
            }
            return verificationPictures;
        } else {
            if (position >= jobSteps.size()) {
                position  = jobSteps.size() - 1;
            }
            JobData jd = jobSteps.get(position);
            verificationPictures = jd.getVerificationPicturesBackend();
        }
        return verificationPictures;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    /**
     * Counts the done tasks across every step of every entry, plus the steps whose verification is
     * both needed and done; the counters are overwritten, not added to.
     */
    public void updateJobProgressCounters() {

        int tasksDone = 0;
        int verificationStepsDone = 0;

        // Will get all the tasks done of every step.
        for (JobData jd : jobSteps) {

            for (JobStep js : jd.getSteps()) {

                for (JobTask jt : js.getTasks()) {
                    if (jt.isDone()) {
                        tasksDone = tasksDone + 1;
                    }
                }

                if (js.isVerificationNeeded() && js.isVerificationDone()) {
                    verificationStepsDone = verificationStepsDone + 1;
                }
            }

        }


        // The task counter includes verifications: 5 done tasks and 2 done verifications store 7
        // here and 2 in the verification counter.
        setTasksDoneCount(tasksDone + verificationStepsDone);
        setVerificationDoneCount(verificationStepsDone);

    }


}
