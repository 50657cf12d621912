/*
 * Maps the server class Job onto a ParseObject through typed getters and setters over named
 * fields. Getters fall back when a field is absent: 0 for the counts, -1 for publishedVersion,
 * empty lists for the string arrays, an empty string for the description, and null for the title,
 * owner role and default property id. Several setters skip null values, so they cannot clear a
 * field. equals(Job) compares the title and default property id, and adds the objectId only when
 * both sides have one.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.DefaultSettings;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;

@ParseClassName("Job")
public class JobParse extends ParseObject {

    public JobParse() {
    }


    public String getTitle() {
        String title = null;
        // An IllegalStateException or NullPointerException from getString is caught, so the title
        // falls back to null.
        try {
            title = getString("title");
        } catch (IllegalStateException e) {
            // Do nothing, we use the default value null
        } catch (NullPointerException e) {

        }
        return title;
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setDescription(String description) {
        // A null description is ignored, so any stored value stays in place.
        if (description != null) {
            put("jobDescription", description);
        }
    }

    public String getDescription() {
        // An absent or null jobDescription reads as an empty string, never null.
        return getString("jobDescription") != null ? getString("jobDescription") : "";
    }


    public String getDefaultPropertyId() {
        // Returns the id of the defaultProperty pointer, or null when none is set.
        return getParseObject("defaultProperty") != null ? getParseObject("defaultProperty").getObjectId() : null;
    }


    public void setDefaultProperty(PropertyParse defaultProperty) {

        put("defaultProperty", defaultProperty);
    }


    public JobInstructionsParse getJobInstructions() {
        return (JobInstructionsParse) getParseObject("jobInstructions");
    }

    public void setJobInstructions(JobInstructionsParse jobInstructions) {
        put("jobInstructions", jobInstructions);
    }

    public String getPictureUrl() {
        return getString("pictureUrl");
    }

    public void setPictureUrl(String pictureUrl) {
        if (pictureUrl != null) {
            put("pictureUrl", pictureUrl);
        }
    }

    public HashMap<String, String> getPublisherData() {
        // Unchecked cast of the raw publisherData map; the result is null when the field is
        // absent.
        return (HashMap<String, String>) get("publisherData");
    }


    public int getTotalStepCount() {
        // Falls back to 0 when the field is absent.
        if (has("totalStepCount")) {
            return getInt("totalStepCount");
        } else {
            return 0;
        }
    }

    public String getOwnerRole() {
        if (has("ownerRole")) {
            return getString("ownerRole");
        } else {
            return null;
        }
    }

    public void setOwnerRole(String ownerRole) {
        if (ownerRole != null) {
            put("ownerRole", ownerRole);
        }
    }

    public void setTotalStepCount(int totalStepCount) {

        put("totalStepCount", totalStepCount);
    }

    public void setTotalTaskCount(int totalTaskCount) {

        put("totalTaskCount", totalTaskCount);
    }

    public int getTotalTaskCount() {
        if (has("totalTaskCount")) {
            return getInt("totalTaskCount");
        } else {
            return 0;
        }
    }

    public DefaultSettings getDefaultSettings() {
        // Wraps the raw defaultSettings map in DefaultSettings, passing it on as is even when it
        // is null.
        return new DefaultSettings((HashMap) get("defaultSettings"));
    }

    public void setTotalVerificationCount(int totalVerificationCount) {
        put("totalVerificationCount", totalVerificationCount);
    }

    public int getTotalVerificationCount() {
        if (has("totalVerificationCount")) {
            // Reads the value by casting get() to int, so the stored value must unbox as an
            // Integer; getTotalTaskCount uses getInt instead.
            return (int) get("totalVerificationCount");
        } else {
            return 0;
        }
    }


    public User getUser() {
        return (User) getParseUser("user");
    }

    public void setUser(User user) {
        put("user", user);
    }

    public void setUser(ParseUser parseUser) {
        put("user", parseUser);
    }

    public int getWeight() {
        // getInt gives 0 when weight is absent.
        return getInt("weight");
    }

    public void setWeight(int weight) {
        put("weight", weight);
    }


    public boolean getDeleted() {
        // getBoolean gives false when deleted is absent; isDeleted reads the same field.
        return getBoolean("deleted");
    }

    public void setDeleted(boolean deleted) {
        put("deleted", deleted);
    }

    public static ParseQuery<JobParse> getQuery() {
        return ParseQuery.getQuery(JobParse.class);
    }


    public boolean isDeleted() {
        return getBoolean("deleted");
    }

    public void setDeleted() {
        // Only sets the flag on this object; the server sees it once the object is saved.
        put("deleted", true);

    }


    public ArrayList<String> getGeneralTasks() {
        // Both checks are needed because the key may exist with a null value; in either case a new
        // empty list is returned and nothing is stored.
        if (containsKey("generalTasks") && get("generalTasks") != null) {
            return (ArrayList<String>) get("generalTasks");
        } else {
            return new ArrayList<>();
        }
    }

    public void setGeneralTasks(ArrayList<String> generalTasks) {
        put("generalTasks", generalTasks);
    }

    /**
     * Overloads rather than overrides Object.equals. The title and default property id must match,
     * and the ids are compared as well only when both are non-null. With the same title and
     * property, ids "a" and null give true, while ids "a" and "b" give false. The job's title and
     * property id are dereferenced, so they must be non-null.
     */
    public boolean equals(Job job) {
        boolean areTheSame = false;
        boolean titleDefaultPropertyTheSame = false;
        titleDefaultPropertyTheSame = job.getTitle().equals(this.getTitle())
                && job.getDefaultPropertyId().equals(this.getDefaultPropertyId());

        areTheSame = this.getObjectId() != null && job.getObjectId() != null
                ? titleDefaultPropertyTheSame && this.getObjectId().equals(job.getObjectId())
                : titleDefaultPropertyTheSame;

        return areTheSame;
    }

    public String getType() {
        return getString("type");
    }


    public boolean isPublished() {
        return getBoolean("published");
    }

    public ArrayList<String> getCertificationPrograms() {
        if (containsKey("publishedCertificationPrograms") && get("publishedCertificationPrograms") != null) {
            // getList returns a List; the cast to ArrayList relies on the stored value being one.
            return (ArrayList<String>) this.<String>getList("publishedCertificationPrograms");
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<String> getPublishedTags() {
        if (containsKey("publishedTags") && get("publishedTags") != null) {
            return (ArrayList<String>) this.<String>getList("publishedTags");
        } else {
            return new ArrayList<>();
        }
    }

    public int getPublishedVersion() {
        // Returns -1 when the field is absent.
        if (has("publishedVersion")) {
            return (int) get("publishedVersion");
        } else {
            return -1;
        }
    }

    public boolean isPropertyIndependent() {
        // Returns false when propertyIndependent is absent.
        return getBoolean("propertyIndependent");

    }
}
