/*
 * Maps the server class JobInstructions onto a ParseObject. Steps are stored under "steps" as an
 * array of maps and converted to and from JobStep objects on every get and set; the user is stored
 * as a pointer. The counting, filtering and lookup helpers match those of JobInstructions, but
 * each call to getSteps() converts the stored array again. saveJobInstruction reorders the steps
 * by section before queueing a save, and updateStep writes a replaced step back through setSteps.
 */
package com.obrilix.properlyv2.model;

import android.widget.Toast;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.domain.request.helper.JobRequestHelperKt;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;

@ParseClassName("JobInstructions")
public class JobInstructionsParse extends ParseObject {

    public ArrayList<JobStep> getSteps() {
        // The raw array is passed unchecked to the helper, which turns its maps into JobStep
        // objects.
        ArrayList stepsMapArray = (ArrayList) get("steps");
        return JobRequestHelperKt.assembleJobStepArray(stepsMapArray);
    }

    public void setSteps(ArrayList<JobStep> steps) {
        // Stores the steps as a list of maps built by the JobStep companion helper, the form that
        // getSteps() reads back.
        put("steps", JobStep.Companion.assembleHashMapArray(steps));
    }


    public User getUser() {
        // getParseUser returns a ParseUser; the cast relies on the stored user being a User.
        return (User) getParseUser("user");
    }

    public void setUser(User user) {
        put("user", user);
    }

    public void setUser(ParseUser user) {
        put("user", user);
    }


    public static ParseQuery<JobInstructionsParse> getQuery() {
        return ParseQuery.getQuery(JobInstructionsParse.class);
    }

    /**
     * Overloads rather than overrides Object.equals; it compares only objectIds and is false when
     * either id is null.
     */
    public boolean equals(JobInstructions jobInstruction) {
        return this.getObjectId() != null && jobInstruction.getObjectId() != null
                && this.getObjectId().equals(jobInstruction.getObjectId());
    }


    /**
     * Same count as in JobInstructions: the tasks of every step plus one for each step that needs
     * verification.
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
     * Groups the steps into Access, Preparation, Cleaning and Finish, in that order, keeping their
     * relative order within each section; a step with any other section is dropped. For example,
     * [Finish A, Access B, Cleaning C, Other D] becomes [Access B, Cleaning C, Finish A]. The
     * result replaces "steps" and the object is queued with saveEventually, whose failure is only
     * printed.
     */
    public void saveJobInstruction() {
        ArrayList<JobStep> mySteps;

        ArrayList<JobStep> accessJobInstr = new ArrayList<>();
        ArrayList<JobStep> prepJobInstr = new ArrayList<>();
        ArrayList<JobStep> cleanJobInstr = new ArrayList<>();
        ArrayList<JobStep> finishJobInstr = new ArrayList<>();

        for (JobStep o : getSteps()) {
            String section = o.getSection();
            // A switch on a String throws NullPointerException if a step's section is null.
            switch (section) {
                case "Access":
                    accessJobInstr.add(o);
                    break;
                case "Preparation":
                    prepJobInstr.add(o);
                    break;
                case "Cleaning":
                    cleanJobInstr.add(o);
                    break;
                case "Finish":
                    finishJobInstr.add(o);
                    break;


            }
        }

        mySteps = new ArrayList<>();
        mySteps.addAll(accessJobInstr);
        mySteps.addAll(prepJobInstr);
        mySteps.addAll(cleanJobInstr);
        mySteps.addAll(finishJobInstr);

        setSteps(mySteps);

        saveEventually(new SaveCallback() {

            @Override
            public void done(ParseException e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * Exact, case-sensitive match on section; returns a new list, which is empty when nothing
     * matches.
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
     * Returns the first step whose objectId equals id, or null when none matches.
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

        // The stored field holds maps, so the replacement is put back into "steps" only by the
        // setSteps call below.
        ArrayList<JobStep> currentSteps = getSteps();

        boolean updatedJobData = false;
        // Will iterate through the steps to find the one that has the matching objectId
        for (int i = 0; i < currentSteps.size(); i++) {
            JobStep cStep = currentSteps.get(i);
            // Unlike the JobInstructions version, the ids are compared without null checks, so
            // every stored step needs an objectId.
            if (cStep.getObjectId().equals(newJobStep.getObjectId())) {
                updatedJobData = true;
                currentSteps.set(i, newJobStep);

                break;
            }
        }
        // Will set the new data
        if (!updatedJobData) {
            // Nothing is stored when no step matches; only the toast reports it.
            Toast.makeText(App.getCurrentContext(), "COULD NOT FIND STEP TO UPDATE", Toast.LENGTH_SHORT).show();
        } else {

            setSteps(currentSteps);
        }

    }


}
