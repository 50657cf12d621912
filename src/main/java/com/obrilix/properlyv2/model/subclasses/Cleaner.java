/*
 * Wraps one map that describes a cleaner entry, reading values by the string keys declared below
 * and caching the parsed status. One constructor picks, from an array of maps, the one whose
 * userId equals the current user's object id from UserRepository; the other wraps a single map,
 * which assembleCleanerArray does for each element of a list. getHashMap returns the wrapped map
 * itself, so changes made by setSeen are visible to any holder of that map.
 */
package com.obrilix.properlyv2.model.subclasses;

import com.obrilix.properlyv2.model.HashMapReturner;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.calravan.api.graphql.type.JobStatus;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/** This class represents the basic attributes of a user, backed by a hash map */
public class Cleaner implements HashMapReturner, Serializable {

    public static final String USER_ID_KEY = "userId";
    public static final String CONTACT_ID_KEY = "contactId";
    public static final String STATUS_ID_KEY = "status";
    public static final String SEEN_ID_KEY = "seen";
    public static final String IS_SUGGESTED_KEY = "isSuggested";
    public static final String NOTE_KEY = "note";

    public static final String REPLIED_AT_KEY = "repliedAt";

    /**
     * The backing map; getters cast its values without checking their types first.
     */
    private HashMap cleaner;

    // the representative status
    private JobStatus status;


    /**
     * Stops at the first map whose userId matches; if none matches, the wrapped map and status
     * stay null.
     */
    public Cleaner(HashMap[] cleaner) {
        for(HashMap h : cleaner) {
            if (h.get(USER_ID_KEY).equals(UserRepository.Companion.getInstance().getUser().getObjectId())) {
                this.cleaner = h;
                this.status = getStatus();
                break;
            }
        }
    }

    public Cleaner(HashMap cleaner) {
        this.cleaner = cleaner;
        this.status = getStatus();
    }

    public String getContactId() {
        return (String) cleaner.get(CONTACT_ID_KEY);
    }

    public String getUserId() {
        return (String)cleaner.get(USER_ID_KEY);
    }

    public Boolean isSuggested() {
        if (cleaner.containsKey(IS_SUGGESTED_KEY)) {
            return (Boolean)cleaner.get(IS_SUGGESTED_KEY);
        }

        return false;
    }

    /**
     * The first call stores the result in status, so later edits to the map's status entry are not
     * picked up.
     */
    public JobStatus getStatus() {
        // the status may be stored either as a JobStatus instance or as its string value
        if (status == null) {
            if (cleaner.get(STATUS_ID_KEY) instanceof  JobStatus) {
                status = (JobStatus) cleaner.get(STATUS_ID_KEY);
            } else {
                status = JobStatus.safeValueOf(cleaner.containsKey(STATUS_ID_KEY)?  (String) cleaner.get(STATUS_ID_KEY) : "");
            }
        }

        return status;
    }

    public boolean isSeen() {
        // The && short-circuits, so a missing key returns false before the cast runs.
        return cleaner.containsKey(SEEN_ID_KEY) && (boolean) cleaner.get(SEEN_ID_KEY);
    }

    public void setSeen(boolean seen) { cleaner.put(SEEN_ID_KEY, seen); }

    public String getNote() {
        // An absent or null note makes toString throw; that exception is caught and null is
        // returned.
        try {
            return cleaner.get(NOTE_KEY).toString();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Accepts a Date, or a String in the full date-and-time form the local store writes (US
     * locale). Other types, or text that cannot be parsed, return null.
     */
    public Date getRepliedAt() {

        if (cleaner.containsKey(REPLIED_AT_KEY) && cleaner.get(REPLIED_AT_KEY) != null) {
            if (cleaner.get(REPLIED_AT_KEY) instanceof Date) {
                return (Date) cleaner.get(REPLIED_AT_KEY);
            } else if(cleaner.get(REPLIED_AT_KEY) instanceof String) {
                DateFormat format = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.US);

                try {
                    return format.parse((String)cleaner.get(REPLIED_AT_KEY));
                } catch (ParseException e) {
                    // A parse failure prints the stack trace and falls through to the null return
                    // below.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Cleaner[] assembleCleanerArray(ArrayList cleanerArray) {

        // A null list gives an empty array rather than null.
        if (cleanerArray == null) {
            return new Cleaner[0];
        }

        Cleaner[] cleanerArr =  new Cleaner[cleanerArray.size()];

        for(int i = 0; i < cleanerArray.size(); ++i) {
            // Each element is cast to HashMap and wrapped as is, without the current-user matching
            // of the array constructor.
            cleanerArr[i] = new Cleaner((HashMap) cleanerArray.get(i));
        }

        return cleanerArr;
    }

    @Override
    public HashMap getHashMap() {
        // Returns the live map, not a copy.
        return this.cleaner;
    }
}
