/*
 * Pushes locally changed objects back to the server from a JobIntentService. onHandleWork reads
 * the offline object list through DataHandler's database wrapper and, while it is non-empty,
 * waits, hands each entry to saveObject, waits again and re-reads the list. saveObject looks the
 * object up in the data handler matching its class name and starts a background save. The static
 * running flag is true while this work is in progress.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.JobInstructions;
import com.obrilix.properlyv2.model.MyParseObject;
import com.obrilix.properlyv2.model.OfflineObject;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;

import java.util.ArrayList;

public class ServerSyncBackgroundService extends JobIntentService {

    /**
     * JobIntentService needs the same job id for every enqueue of this class.
     */
    static final int JOB_ID = 1000;
    private boolean finished = false;
    private ArrayList<OfflineObject> mList;
    public static boolean running;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ServerSyncBackgroundService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // We have received work to do.  The system or framework is already
        // holding a wake lock for us at this point, so we can just go.
        running = true;
        mList = DataHandler.getInstance().getDbWrapper().getAllOfflineObjects();

        // A null list ends the work at once, with running reset first.
        if (mList == null) {
            running = false;
            return;
        }
        // Each round waits 5 s, saves, waits 15 s and re-reads, so a round takes at least 20 s;
        // the loop stops when the re-read list is empty or finished is true.
        while (mList.size() > 0 && !finished) {
            try {
                Thread.sleep(5000);
                for (OfflineObject object : mList) {
                    saveObject(object);
                }
                Thread.sleep(15000);
                mList = DataHandler.getInstance().getDbWrapper().getAllOfflineObjects();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        running = false;
    }

    /**
     * Class types are compared by exact fully qualified class name; a type with no matching
     * branch, or an id the handler cannot find, leaves mObject null and nothing is saved.
     */
    private void saveObject(OfflineObject offlineObject) {
        MyParseObject mObject = null;
        if (offlineObject.getClassType().equals(Property.class.getName())) {
            mObject = PropertyDataHandler.Companion.getInstance().getPropertyById(offlineObject.getObjectId());
        }
        if (offlineObject.getClassType().equals(Job.class.getName())) {
            mObject = JobDataHandler.Companion.getInstance().getJobByID(offlineObject.getObjectId());
        }
        if (offlineObject.getClassType().equals(Contact.class.getName())) {
            mObject = ContactDataHandler.Companion.getInstance().getContactById(offlineObject.getObjectId());
        }

        if (offlineObject.getClassType().equals(JobInstructions.class.getName())) {
        }
        if (mObject != null) {
            mObject.saveInBackground();
        }
    }
}
