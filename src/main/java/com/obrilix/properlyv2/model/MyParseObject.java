/*
 * Abstract base for app models that save to the backend through saveToParse, with offline
 * bookkeeping around each save. Before saving, an object that has an id is recorded for offline
 * sync and pinned locally, and that record is removed once the backend save succeeds. Only one
 * save runs at a time: calls that arrive meanwhile are counted, their callbacks are queued, and a
 * follow-up save is run for them. For Searchable, every filter matches and the object id serves as
 * the filter id.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.owner.search.Searchable;

import java.util.ArrayList;

public abstract class MyParseObject implements Searchable {

    private int mSaverCount = 0;
    private ArrayList<DBSaveCallback> mCallBacks = new ArrayList<>();
    private boolean isSaving = false;

    abstract public void fetchInBackground();

    abstract public void fetchInBackground(final DBGetCallbackInterface callback);

    abstract public void pin();

    abstract protected void saveToParse(final DBSaveCallback callback);

    @Override
    public boolean fitsFilter(String filter) {
        return true;
    }

    @Override
    public String getFilterId() {
        return getObjectId();
    }

    abstract public String getObjectId();

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * Example: save A is running when B and C are called, so mSaverCount becomes 2 and the
     * callbacks of B and C are queued. When A succeeds, the count is reset, a follow-up save with
     * no callback starts, and A's callback gets done(null). When the follow-up succeeds with the
     * count at 0, the offline record is removed and the callbacks of B and C fire. On failure,
     * only the current call's callback gets the error, and queued callbacks wait.
     */
    public void saveInBackground(final DBSaveCallback saveCallback) {
        //START OFFLINE SAVE
        if (getObjectId() != null) {
            // Objects without an id are not recorded or pinned. For them, the offline removal
            // after success is skipped too.
            DataHandler.getInstance().getDbWrapper().pinOfflineSync(getObjectId(), getClass().getName());
            pin();
        }
        //END OFFLINE SAVE

        if (!isSaving) {
            isSaving = true;
            saveToParse(e -> {
                isSaving = false;
                if (e != null) {
                    // A failed save starts the local sync service. The offline record made above
                    // stays in place.
                    DataHandler.getInstance().startLocalSyncService();
                    if(saveCallback != null){
                        saveCallback.done(e);
                    }
                } else {
                    if (mSaverCount == 0) {
                        //START REMOVE OFFLINE SAVE
                        if (getObjectId() != null) {
                            // super.getClass() still gives the runtime class, so this name matches
                            // the one used when pinning.
                            DataHandler.getInstance().getDbWrapper().removeOfflineSync(getObjectId(), MyParseObject.super.getClass().getName());
                        }
                        //END REMOVE OFFLINE SAVE

                        boolean alreadyQueued = saveCallback != null && mCallBacks.contains(saveCallback);
                        // alreadyQueued is read before the queue is drained, so a callback passed
                        // here that was also queued earlier fires only once.
                        if (mCallBacks.size() > 0) {
                            triggerCallbacks();
                        }

                        if(saveCallback != null && !alreadyQueued){
                            saveCallback.done(null);
                        }
                    } else {
                        // saves were requested while this one was running, save again
                        mSaverCount = 0;
                        saveInBackground();
                        if(saveCallback != null){
                            saveCallback.done(null);
                        }
                    }
                }
            });
        } else {
            mSaverCount++;
            if(null != saveCallback){
                mCallBacks.add(saveCallback);
            }
        }
    }

    /**
     * Reports success to each queued callback, then empties the queue so none fires twice.
     */
    private void triggerCallbacks(){
        for (DBSaveCallback callBack : mCallBacks) {
            if(callBack != null){
                callBack.done(null);
            }
        }
        mCallBacks.clear();
    }

}
