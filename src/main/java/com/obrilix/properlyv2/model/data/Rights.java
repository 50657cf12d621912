/*
 * Holds a team member's permission flags, either read from a map or all set to true by the boolean
 * constructor. Derived queries combine the sendJobs and doJob flags to tell which ways of creating
 * a job apply to this member.
 */
package com.obrilix.properlyv2.model.data;

import java.util.HashMap;

public class Rights {

    /**
     * Each flag starts false, so any key missing from the map leaves that permission denied.
     */
    private boolean
            createProperties,
            seeAllProperties,
            admin,
            allRights,
            sendJobs,
            doJob,
            createChecklists,
            seePrice,
            seeProblems,
            seeCleanerNames,
            canSeeVerificationPhotos;

    public Rights(HashMap data) {
        if (data.containsKey("createProperties"))
            this.createProperties = (boolean) data.get("createProperties");
        if (data.containsKey("seeAllProperties"))
            this.seeAllProperties = (boolean) data.get("seeAllProperties");
        if (data.containsKey("admin"))
            this.admin = (boolean) data.get("admin");
        if (data.containsKey("allRights"))
            this.allRights = (boolean) data.get("allRights");
        if (data.containsKey("sendJobs"))
            this.sendJobs = (boolean) data.get("sendJobs");
        if (data.containsKey("createChecklists"))
            this.createChecklists = (boolean) data.get("createChecklists");
        if (data.containsKey("seePrice"))
            this.seePrice = (boolean) data.get("seePrice");
        if (data.containsKey("seeProblems"))
            this.seeProblems = (boolean) data.get("seeProblems");
        if (data.containsKey("seeCleanerNames"))
            this.seeCleanerNames = (boolean) data.get("seeCleanerNames");
        // The map key is seeVerificationPhotos, while the field is named canSeeVerificationPhotos.
        if (data.containsKey("seeVerificationPhotos"))
            this.canSeeVerificationPhotos = (boolean) data.get("seeVerificationPhotos");
        // Must run after sendJobs is read, because a missing doJob key copies sendJobs. Example: a
        // map with only sendJobs true gives doJob true, so fullCreateJob is true and
        // canOnlySendJob is false.
        if(data.containsKey("doJob")) {
            this.doJob = (boolean) data.get("doJob");
        } else
            this.doJob = sendJobs;
    }

    /**
     * The argument is ignored: every flag becomes true, even when false is passed.
     */
    public Rights(boolean test){
        this.createProperties = true;
        this.seeAllProperties = true;
        this.admin = true;
        this.allRights = true;
        this.sendJobs = true;
        this.createChecklists = true;
        this.seePrice = true;
        this.seeProblems = true;
        this.seeCleanerNames = true;
        this.canSeeVerificationPhotos = true;
        this.doJob = true;
    }

    public boolean isCreateProperties() {
        return createProperties;
    }
    public boolean isAllRights() {
        return allRights;
    }
    public boolean isSendJobs() {
        return sendJobs;
    }
    public boolean canDoJob() {
        return doJob;
    }

    /**
     * True only for a member who can do jobs but cannot send them.
     */
    public boolean canOnlyDoJob() { return doJob && !sendJobs; }

    public boolean canOnlySendJob(){
        return !doJob && sendJobs;
    }

    /**
     * False only when both flags are false; with sendJobs true and doJob false, this is true while
     * fullCreateJob is false.
     */
    public boolean canCreateJob() { return sendJobs || doJob; }

    public boolean fullCreateJob() { return sendJobs && doJob; }

    public boolean isCreateChecklists() {
        return createChecklists;
    }
    public boolean isSeePrice() {
        return seePrice;
    }
    public boolean isSeeProblems() {
        return seeProblems;
    }
    public boolean isSeeCleanerNames() {
        return seeCleanerNames;
    }
    public boolean isCanSeeVerificationPhotos() {
        return canSeeVerificationPhotos;
    }
}
