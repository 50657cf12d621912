/*
 * A job-request change that was recorded offline and waits to be synced: it holds a payload map,
 * its kind and a synced flag, plus a retry backoff. Each failed sync calls delay(), which raises
 * delayLevel and sets nextSync. isDelayed() reports whether that time is still ahead.
 * setSynced(true) resets the backoff.
 */
package com.obrilix.properlyv2.model;

import android.text.TextUtils;

import com.obrilix.properlyv2.domain.ConstantsKt;
import com.obrilix.properlyv2.domain.TimeHelperKt;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class JobRequestOfflineMutation {
    public enum TYPES {
        START, FINISH, MARK_AS_SEEN, PROBLEM, REPORT, VERIFICATION, TASK, COST, COMMENT
    }

    public String mutationId;
    public HashMap<String, String> data;
    public TYPES type;
    public boolean isSynced;

    // This int is dictating how long and offline mutation will be delayed if it fails to sync with backend
    // each failed attempt delays with a longer period
    public final int MAX_DELAY_LEVEL = 5;

    public int delayLevel = 0;
    public Date nextSync = null;

    public JobRequestOfflineMutation(String mutationId, HashMap data, TYPES type){
        this.mutationId = mutationId;
        this.data = data;
        this.type = type;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        this.isSynced = synced;
        if(synced){
            this.delayLevel = 0;
            this.nextSync = null;
        }
    }

    /**
     * Returns null when there is no payload or its done-at entry is missing or empty; otherwise it
     * parses that entry as an ISO date string.
     */
    public Date getDoneAt(){
        if(data != null && !TextUtils.isEmpty(data.get(ConstantsKt.getKEY_DONE_AT()))){
            return TimeHelperKt.convertIsoDateStringToDate(data.get(ConstantsKt.getKEY_DONE_AT()));
        }
        return null;
    }

    public boolean isDelayed(){
        // A null nextSync, which is the state after construction or a successful sync, means the
        // mutation may be synced now.
        return nextSync != null && nextSync.after(new Date());
    }

    public void delay(){
        delay(-1);
    }

    /**
     * -1 means take the next default step, which stops at MAX_DELAY_LEVEL. For example, starting
     * from 0, three failures give levels 1, 2 and 3, which wait 3, 8 and 16 minutes, and level 5
     * keeps waiting one hour. Any other value is used as given, so a level outside 1 to 5 falls to
     * the 16-minute default.
     */
    public void delay(int customDelayLevel){
        if(customDelayLevel == -1){
            // default delay
            if(delayLevel < MAX_DELAY_LEVEL) delayLevel++;
        } else {
            delayLevel = customDelayLevel;
        }
        nextSync = calculateNextSync();
    }

    private Date calculateNextSync(){
        Calendar now = Calendar.getInstance();
        switch (delayLevel) {
            case 1:
                now.add(Calendar.MINUTE, 3);
                break;
            case 2:
                now.add(Calendar.MINUTE, 8);
                break;
            case 3:
                now.add(Calendar.MINUTE, 16);
                break;
            case 4:
                now.add(Calendar.MINUTE, 32);
                break;
            case 5:
                now.add(Calendar.HOUR, 1);
                break;
            default:
                now.add(Calendar.MINUTE, 16);
        }
        return now.getTime();
    }
}
