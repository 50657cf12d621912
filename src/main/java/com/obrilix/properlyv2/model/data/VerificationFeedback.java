/*
 * Wraps one feedback record on a job request photo, either a comment or a thumbs vote, built from
 * a raw HashMap whose keys the constructor copies into typed fields, while getHashMap hands back
 * that same map. A record is identified by its server object ID when present, otherwise by a
 * client ID made from the picture URL plus a UTC timestamp; getId, isThisFeedback, equals and
 * hashCode all depend on that pair. Static helpers group records into a map keyed by picture URL,
 * merge remote rows with unsynced or locally deleted local records, and add, replace or flag
 * records on a JobRequest before storing the map back with setVerificationFeedback and pin.
 */
package com.obrilix.properlyv2.model.data;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.HashMapReturner;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class VerificationFeedback implements HashMapReturner, Serializable {

    /**
     * Type values compared against feedbackType in updateFeedbackLocal to choose between the
     * thumbs and comment paths, and stamped onto new records by createNewThumb and
     * createNewComment.
     */
    public static final String TYPE_COMMENTS = "comment";
    public static final String TYPE_THUMBS = "thumbs";
    public static final String NO_THUMBS = "noThumbs";
    public static final String THUMBS_DOWN = "down";
    public static final String THUMBS_UP = "up";

    /**
     * Raw map passed to the constructor, kept by reference and returned as is by getHashMap; the
     * public setters change only the typed fields below, so after an edit this map no longer
     * matches them.
     */
    private HashMap mVerificationData;
    /**
     * Nested "sender" map from the raw data, or null when that key is absent.
     */
    private HashMap mSenderData;

    private String mObjectId;
    private String mClientId;
    private int mVersion;
    private String mJobRequestId;
    private String mPictureUrl;
    private String mType;
    private boolean mViewed;
    private String mComment;
    private String mThumbs;
    private String mSenderId;
    private String mSenderFirstName;
    private String mSenderLastName;
    private Date mCreatedAt;
    private Date mUpdatedAt;
    private String mPropertyTimeZone;
    private boolean mLocallyDeleted;

    /*
        Constructor. Samples of HashData that this class will read:
        {
          "id": "verification feedback ID",
          "jobRequestId": "jobrequest ID",
          "pictureUrl": "fully qualified parse URL of the picture",
          "type": "comment or thumbs",
          "viewed": "true or false",
          "comment": “comment content” //only present when type is comment
          "thumbs": "up, down or noThumbs"//only present when type is thumbs
          "sender": {
                      “userId”: "user id",
                      “firstName”: "first name", //only if present
                      "lastName": "last name" //only if present
                    }
          "createdAt": “date in ISO format”
          "updatedAt": “date in ISO format”
        }
     */
    public VerificationFeedback(HashMap feedbackData) {
        mVerificationData = feedbackData;

        // Must come after mVerificationData is assigned, because getSenderMap reads from it.
        mSenderData = this.getSenderMap();

        this.setObjectId((String) mVerificationData.get("id"));

        this.setPictureUrl((String) mVerificationData.get("pictureUrl"));

        // A missing or null clientId stays null here; callers such as
        // assembleVerificationFeedbackMap generate one afterwards.
        this.setClientId(mVerificationData.get("clientId") != null ? (String) mVerificationData.get("clientId") : null);

        // Records without a version key start at version 1, the same value
        // createBasicFeedbackObject sets; a stored value must be an Integer for the cast to
        // succeed.
        this.setVersion(mVerificationData.containsKey("version") ? (int) mVerificationData.get("version") : 1);

        this.setJobRequestId((String) mVerificationData.get("jobRequestId"));

        this.setPictureUrl((String) mVerificationData.get("pictureUrl"));

        this.setType((String) mVerificationData.get("type"));

        // Absent viewed flag reads as false.
        this.setViewed(mVerificationData.containsKey("viewed") ? (boolean) mVerificationData.get("viewed") : false);

        // Any non-String value is also turned into null, not just an empty string.
        String stringComment = (mVerificationData.containsKey("comment") && mVerificationData.get("comment") instanceof String && !TextUtils.isEmpty((String)mVerificationData.get("comment"))) ? (String)mVerificationData.get("comment") : null; //Defaults empty comments to null.
        this.setComment(stringComment);

        // Only a non-empty thumbs string is kept, so "" is stored as null.
        String stringThumbs = (mVerificationData.containsKey("thumbs") && !TextUtils.isEmpty((String) mVerificationData.get("thumbs"))) ? (String)mVerificationData.get("thumbs") : null; //Defaults empty thumbs to null.
        this.setThumbs(stringThumbs);

        // Without a sender map the sender fields stay null, and the name getters then return empty
        // strings.
        if(mSenderData != null) {
            String senderID = (mSenderData.containsKey("userId") && !TextUtils.isEmpty((String) mSenderData.get("userId"))) ? (String) mSenderData.get("userId") : null;
            this.setSenderId(senderID);

            String senderFN = (mSenderData.containsKey("firstName") && !TextUtils.isEmpty((String) mSenderData.get("firstName"))) ? (String) mSenderData.get("firstName") : null;
            this.setSenderFirstName(senderFN);

            String senderLN = (mSenderData.containsKey("lastName") && !TextUtils.isEmpty((String) mSenderData.get("lastName"))) ? (String) mSenderData.get("lastName") : null;
            this.setSenderLastName(senderLN);
        }

        // getTime never returns null: a missing or unparseable date becomes the epoch, Date(0).
        this.setCreatedAt(getTime("createdAt"));
        this.setUpdatedAt(getTime("updatedAt"));

        this.setPropertyTimeZone(mVerificationData.containsKey("propertyTimeZone") && mVerificationData.get("propertyTimeZone") != null && mVerificationData.get("propertyTimeZone") instanceof String ? (String)mVerificationData.get("propertyTimeZone") : TimeZone.getDefault().getID()); //Fallback to current time zone if nothing available from the remote data.

        // Only a stored Boolean true marks the record locally deleted; any other value or type
        // reads as false.
        this.setLocallyDeleted(mVerificationData.containsKey("locallyDeleted") && mVerificationData.get("locallyDeleted") != null && mVerificationData.get("locallyDeleted") instanceof Boolean ? ((Boolean)mVerificationData.get("locallyDeleted")).booleanValue() : false);
    }

    //====ID=========================================
    public String getId(){
        // Prefers the server object ID and falls back to the client ID, so an unsynced record is
        // identified by its client ID until the server assigns an object ID.
        return this.getObjectId() != null ? this.getObjectId() : this.getClientId();
    }

    //====Object ID=========================================
    public String getObjectId ()
    {
        return mObjectId;
    }

    public void setObjectId (String feedbackID)
    {
        mObjectId = feedbackID;
    }

    //====Client ID=========================================
    public String getClientId ()
    {
        return mClientId;
    }

    public void setClientId (String clientID)
    {
        mClientId = clientID;
    }

    /**
     * Overwrites any client ID already held, and reads mPictureUrl, so the picture URL must be set
     * first.
     */
    public void generateClientId (){
        mClientId = generateClientId(this.getPictureUrl());
    }

    /**
     * The ID is the picture URL followed by the current UTC time to the millisecond in the pattern
     * below, so two calls for the same URL within one millisecond give the same ID, and a null URL
     * yields the literal prefix "null".
     */
    public static String generateClientId (String pictureUrl){
        // quoted "Z" to indicate UTC, no timezone offset
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        String id = df.format(new Date());
        id = pictureUrl + id;
        return id;
    }

    //===droplet version=========================
    public int getVersion ()
    {
        return mVersion;
    }

    public void setVersion (int version)
    {
        mVersion = version;
    }

    //==JobRequest Id==========================================
    public String getJobRequestId (){
        return mJobRequestId;
    }

    public void setJobRequestId (String jobRequestId){
        mJobRequestId = jobRequestId;
    }

    //==picture url==========================================
    public String getPictureUrl (){
        return mPictureUrl;
    }

    public void setPictureUrl (String pictureUrl){
        mPictureUrl = pictureUrl;
    }

    //========type==========================================
    public String getType(){
        return mType;
    }

    public void setType(String type){
        mType = type;
    }

    //========viewed==========================================
    public boolean isViewed (){
        return mViewed;
    }

    public void setViewed (boolean viewed){
        mViewed = viewed;
    }

    //==comment==========================================
    public String getComment (){
        return mComment;
    }

    public void setComment (String comment){
        mComment = comment;
    }

    //==thumbs==========================================
    public String getThumbs (){
        return mThumbs;
    }

    public void setThumbs (String thumbs){
        mThumbs = thumbs;
    }

    //==sender=========================================
    private HashMap getSenderMap (){
        // Returns null when no "sender" key exists; a present value must be a HashMap for the cast
        // to succeed.
        return mVerificationData.containsKey("sender") ? (HashMap) mVerificationData.get("sender") : null;
    }

    /**
     * Unlike the public setters, this writes straight into the raw map.
     */
    private void setSenderMap (HashMap senderMap){
        mVerificationData.put("sender", senderMap);
    }

    public String getSenderId() {
        return mSenderId;
    }

    public void setSenderId(String senderId) {
        this.mSenderId = senderId;
    }

    public String getSenderFirstName()
    {
        // A null first name reads as an empty string, so string concatenation in getSenderFullName
        // never produces "null".
        return mSenderFirstName == null ? "" : mSenderFirstName;
    }

    public void setSenderFirstName (String senderFirstName){
        this.mSenderFirstName = senderFirstName;
    }

    public String getSenderLastName()
    {
        return mSenderLastName == null ? "" : mSenderLastName;
    }

    public void setSenderLastName (String senderLastName){
        this.mSenderLastName = senderLastName;
    }

    public String getSenderFullName()
    {
        // trim removes the joining space when one part is empty: first name "Sam" with no last
        // name gives "Sam", and both missing gives "".
        return (this.getSenderFirstName() + " " + this.getSenderLastName()).trim();
    }

    //======Audit===========================
    public Date getUpdatedAt (){
        return mUpdatedAt;
    }

    public Date getCreatedAt (){
        return mCreatedAt;
    }

    /**
     * Expects a UTC timestamp with milliseconds and a literal Z; a ParseException is only printed,
     * so a bad value ends the same way as a missing key.
     */
    private Date getTime(String key) {
        //Putting this now because this field may not be present yet.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // quoted "Z" to indicate UTC, no timezone offset
        Date date = null;

        if(mVerificationData.containsKey(key))
        {
            try
            {
                date = df.parse((String) mVerificationData.get(key));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        // Epoch fallback keeps createdAt and updatedAt non-null for every record built by the
        // constructor.
        return (date != null ? date : new Date(0));
    }

    public void setUpdatedAt (Date updateDate){
        this.mUpdatedAt = updateDate;
    }

    public void setCreatedAt (Date createDate){
        this.mCreatedAt = createDate;
    }

    //==helpers==========================================
    public boolean isThisFeedback (String feedbackID){
        // Matches on either identifier: the object ID is checked only when both sides are
        // non-null, and a null feedbackID never matches because String.equals(null) is false.
        return (feedbackID != null && this.getObjectId() != null && this.getObjectId().equals(feedbackID))
                || (this.getClientId() != null && this.getClientId().equals(feedbackID));
    }

    public String getPropertyTimeZone() {
        return mPropertyTimeZone;
    }

    public void setPropertyTimeZone(String mPropertyTimeZone) {
        this.mPropertyTimeZone = mPropertyTimeZone;
    }

    //======Locally Deleted===========================
    public void setLocallyDeleted (boolean deleted){
        mLocallyDeleted = deleted;
    }
    public boolean getLocallyDeleted(){
        return mLocallyDeleted;
    }

    /*=======================================================Methods==========================================================*/

    //==return data==========================================
    @Override
    public HashMap getHashMap (){
        // Returns the constructor's map rather than one built from the fields; for records from
        // createBasicFeedbackObject it is the empty map they were created with.
        return mVerificationData;
    }

    //==assembly methods====================================
    public static HashMap<String, ArrayList<VerificationFeedback>> assembleVerificationFeedbackMap (JobRequest request, ArrayList<HashMap> verificationFeedBackArray){
        //null = empty arrays
        if(verificationFeedBackArray == null) {
            // Groups remote rows by picture URL and then re-adds local records that are unsynced
            // or flagged as locally deleted, so pending local changes survive a refresh; a null
            // remote list is treated as empty.
            verificationFeedBackArray = new ArrayList<>();
        }

        /**Holds feedback that is unsynced or locally deleted, to be kept alongside the remote data.*/
        HashMap<String, VerificationFeedback> deletedFeedback = new HashMap<>();
        // Existing per-URL map on the request; the loop below collects records to keep into
        // deletedFeedback, keyed by client ID.
        HashMap<String, ArrayList<VerificationFeedback>> localFeedback = request.getVerificationFeedback();

        // A request with no feedback map skips collection, and only remote rows are used.
        if(request.getVerificationFeedback() != null) {
            for (String key : localFeedback.keySet()) {
                if (localFeedback.containsKey(key) && localFeedback.get(key) != null) {
                    ArrayList<VerificationFeedback> comments = localFeedback.get(key);

                    for (VerificationFeedback currentFeedback : comments) {
                        // Unsynced records get a client ID first so they have a non-null key in
                        // deletedFeedback.
                        if (currentFeedback.getObjectId() == null) //object ID not yet available which means this comment hasn't been synced at all and will be uploaded soon.
                        {
                            if (currentFeedback.getClientId() == null) {
                                currentFeedback.generateClientId();
                            }

                            deletedFeedback.put(currentFeedback.getClientId(), currentFeedback);
                        } else {
                            // Synced records are kept only when flagged locally deleted; every
                            // other synced local record is replaced by the remote rows.
                            if (currentFeedback.getLocallyDeleted()) {
                                deletedFeedback.put(currentFeedback.getClientId(), currentFeedback);
                            }
                        }
                    }
                }
            }
        }

        /**Loop through the remote data*/
        HashMap<String, ArrayList<VerificationFeedback>> feedbackHashMap = new HashMap<>();

        // Rows without a non-null pictureUrl are dropped, since that URL is the grouping key.
        for(HashMap currentData : verificationFeedBackArray) {
            if (currentData.containsKey("pictureUrl") && currentData.get("pictureUrl") != null) {
                ArrayList<VerificationFeedback> feedbackArray = new ArrayList<>();
                String key = (String) currentData.get("pictureUrl");

                if (feedbackHashMap.containsKey(key)) {
                    feedbackArray = feedbackHashMap.get(key);
                }

                VerificationFeedback feedback = new VerificationFeedback(currentData);

                // Gives rows that have no object ID a usable getId before the equals-based indexOf
                // below.
                if(feedback.getClientId() == null){
                    feedback.generateClientId();
                }

                // indexOf relies on equals, which compares getId, so a second row with the same ID
                // under the same URL is not added again.
                int currentIndex = feedbackArray.indexOf(feedback);
                if (currentIndex == -1) {    //comment doesn't exist yet.
                    feedbackArray.add(feedback);
                }

                /**Remove current feedback from the list of deleted if it is in there */
                if((currentData.get("clientId") != null) && (currentData.get("clientId") instanceof String) && deletedFeedback.containsKey(currentData.get("clientId")) && !deletedFeedback.get(currentData.get("clientId")).getLocallyDeleted())
                {
                    // A kept local record whose client ID now appears in a remote row, and which
                    // is not flagged deleted, has been uploaded; it is dropped so it is not added
                    // twice. For example, local record with client ID c and no object ID plus a
                    // remote row carrying clientId c leaves only the remote version.
                    deletedFeedback.remove(currentData.get("clientId"));
                }

                feedbackHashMap.put(key, feedbackArray);
            }
        }

        /**If we have any local comments that are pending to be deleted after remote syncing process.*/
        if(deletedFeedback.size() > 0){
            // Each remaining kept record is appended to the list for its picture URL, creating
            // that list if the remote data had none; no indexOf check is made here.
            for(String clientId : deletedFeedback.keySet()){
                ArrayList<VerificationFeedback> feedBackLocal = new ArrayList<>();
                VerificationFeedback currentFeedback = deletedFeedback.get(clientId);

                if(feedbackHashMap.containsKey(currentFeedback.getPictureUrl())){
                    feedBackLocal = feedbackHashMap.get(currentFeedback.getPictureUrl());
                }

                feedBackLocal.add(currentFeedback);
                feedbackHashMap.put(currentFeedback.getPictureUrl(), feedBackLocal);
            }
        }

        return feedbackHashMap;
    }

    /**
     * One record per map in input order, with no grouping by URL and no duplicate check; null
     * input gives an empty list.
     */
    public static ArrayList<VerificationFeedback> assembleVerificationFeedbackArray (ArrayList<HashMap> verificationFeedbackData){
        //null = empty arrays
        if(verificationFeedbackData == null)
            verificationFeedbackData = new ArrayList<>();

        ArrayList<VerificationFeedback> feedbackArray = new ArrayList<>();

        for(int i = 0; i < verificationFeedbackData.size(); i++)
            feedbackArray.add(new VerificationFeedback(verificationFeedbackData.get(i)));

        return feedbackArray;
    }

    @Deprecated
    public static ArrayList<HashMap> assembleHashMapArray (ArrayList<VerificationFeedback> feedbackArray){
        // Collects each record's raw map, so values changed through setters are not reflected in
        // the output; null input gives an empty list.
        ArrayList<HashMap> feedbackData = new ArrayList<>();

        if(feedbackArray != null)
            for(int i = 0; i < feedbackArray.size(); i++)
                feedbackData.add(feedbackArray.get(i).getHashMap());

        return feedbackData;
    }

    @Override
    public boolean equals (Object other){
        // Equality is decided by getId alone: an unsynced record with client ID c and a synced
        // copy with object ID o and client ID c are not equal, because their getId values are c
        // and o.
        VerificationFeedback otherFeedback = (VerificationFeedback)other;

        if(otherFeedback != null  && otherFeedback.getId() != null)
            return otherFeedback.getId().equals(this.getId());
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Hashing a record with neither ID generates and stores a client ID, so calling hashCode
        // can change the object.
        if(this.getId() == null){
            this.generateClientId();
        }
        return this.getId().hashCode();
    }

    /**=====================================================VERIFICATION FEEDBACK SPECIFIC============================================ */

    /***
     * Method to remove feedback data from a local JobRequest object after remote deletion or remote deletion error.
     * Parameter: request = This is the local JobRequest object from which verification feedback has to be removed.
     * Parameter: url = This is the verification droplet URL.
     * Parameter: verificationId = This is the Parse Object ID of the feedback object.
     * Parameter: verificationClientId = This is the client ID of the feedback object.
     */
    public static HashMap<String, ArrayList<VerificationFeedback>> removeVerificationFeedback (JobRequest request, String url, String verificationId, String verificationClientId){
        // Removes at most one record under the given URL, matched by object ID or, when that is
        // null, by client ID.
        HashMap<String, ArrayList<VerificationFeedback>> verificationHash = request.getVerificationFeedback();

        // With neither ID there is nothing to match, so the map is returned without being stored
        // or pinned.
        if(verificationId == null)
            if(verificationClientId != null)
                verificationId = verificationClientId;
            else
                return verificationHash;

        if(verificationHash.containsKey(url)) {
            ArrayList<VerificationFeedback> droplethVerificationData = verificationHash.get(url);
            boolean deleted = false;

            Iterator iterator = droplethVerificationData.iterator();

            // Stops at the first match; the Iterator is used so the element can be removed during
            // traversal.
            while (iterator.hasNext() && !deleted) {
                VerificationFeedback verificationData = (VerificationFeedback) iterator.next();

                if (verificationData.isThisFeedback(verificationId)) {
                    iterator.remove();
                    deleted = true;
                }
            }

            if(deleted) {
                verificationHash.put(url, droplethVerificationData);
            }
        }

        // Stored and pinned whenever an ID was given, even if nothing under the URL matched.
        request.setVerificationFeedback(verificationHash);
        request.pin();

        return verificationHash;
    }

    /***
     * Method to update feedback data for a JobRequest object after a successful/no error remote update.
     * Parameter: dropletFeedbackFromParse = The feedback data we want to add to the JobRequest object passed as hash map.
     * Parameter: request = This is the local JobRequest object whose verification feedback is updated.
     */
    public static HashMap<String, ArrayList<VerificationFeedback>> updateVerificationFeedback (ArrayList<HashMap> dropletFeedbackFromParse, JobRequest request){
        // For each row from the server, replaces the local record under the same URL that shares
        // an object or client ID, appends it if none matches, or starts a new list for a new URL,
        // then stores and pins the map.
        HashMap<String, ArrayList<VerificationFeedback>> verificationHash = request.getVerificationFeedback();
        int currentIndex = 0;

        //Parse each HashMap to create a new VerificationFeedback object which we add to the JobRequest object data.
        for(HashMap feedbackHash : dropletFeedbackFromParse) {
            VerificationFeedback currentFeedback = new VerificationFeedback(feedbackHash);

            if(verificationHash.containsKey(currentFeedback.getPictureUrl())) {
                ArrayList<VerificationFeedback> feedbackArray = verificationHash.get(currentFeedback.getPictureUrl());

                boolean foundMatch = false;
                // Reset for each incoming row so every URL list is scanned from its start.
                currentIndex = 0;

                while(currentIndex < feedbackArray.size() && !foundMatch){
                    // Both identifiers of each existing entry are tried: a local unsynced entry
                    // with client ID c matches a server row carrying object ID o and clientId c
                    // through the client ID, so the server version replaces the local placeholder
                    // at the same index.
                    if(currentFeedback.isThisFeedback(feedbackArray.get(currentIndex).getObjectId()) || currentFeedback.isThisFeedback(feedbackArray.get(currentIndex).getClientId())){
                        foundMatch = true;
                        feedbackArray.set(currentIndex,currentFeedback);
                    }

                    currentIndex++;
                }

                if(!foundMatch)
                    feedbackArray.add(currentFeedback);

                verificationHash.put(currentFeedback.getPictureUrl(), feedbackArray);
            } else {
                ArrayList<VerificationFeedback> feedbackArray = new ArrayList<>();
                feedbackArray.add(currentFeedback);

                verificationHash.put(currentFeedback.getPictureUrl(), feedbackArray);
            }
        }

        request.setVerificationFeedback(verificationHash);
        request.pin();

        return verificationHash;
    }

    /**
     * The search key is objectID, falling back to clientID; with neither ID the result is null.
     */
    public static VerificationFeedback searchByUrlID(JobRequest request, String pictureUrl, String objectID, String clientID){
        if(objectID == null)
            if(clientID != null)
                objectID = clientID;
            else
                return null;

        // clientID is passed on but only matters when objectID was null, because the lookup
        // matches on the single chosen ID.
        return searchByUrlID(request.getVerificationFeedback(), pictureUrl, objectID, clientID);
    }

    public static VerificationFeedback searchByUrlID(HashMap<String, ArrayList<VerificationFeedback>> verificationHash, String pictureUrl, String objectID, String clientID){
        if(objectID == null)
            if(clientID != null)
                objectID = clientID;
            else
                return null;

        // Only the list under this exact URL is searched, and the first record whose object or
        // client ID equals the key is returned, or null.
        if (verificationHash.containsKey(pictureUrl)){

            //We check each feedback object.
            for(VerificationFeedback feedback : verificationHash.get(pictureUrl)){
                if(feedback.isThisFeedback(objectID))
                    return feedback;
            }
        }

        return null;
    }

    /**
     * Applies a local edit to one feedback record before it is uploaded: an existing record is
     * flagged deleted when isSaving is false, or has its thumbs or comment updated; otherwise a
     * new record is created for the current user; the map is then stored and pinned.
     */
    public static HashMap<String, ArrayList<VerificationFeedback>> updateFeedbackLocal(JobRequest request, String picUrl, String feedbackID, String clientID, String feedbackType, boolean isSaving, String message, int version, String propertyTimezone){
        HashMap<String, ArrayList<VerificationFeedback>> verificationHash = request.getVerificationFeedback();
        VerificationFeedback existingFeedback = null;

        /**Search for current feedback*/
        existingFeedback = VerificationFeedback.searchByUrlID(request, picUrl, feedbackID, clientID);

        /**Fetch existing feedbacks in the feedback array hash map*/
        ArrayList<VerificationFeedback> feedbackArray = new ArrayList<>();

        // Reusing the map's own list means edits and additions land in the list already held by
        // the request.
        if(verificationHash.containsKey(picUrl) && verificationHash.get(picUrl) != null){
            feedbackArray = verificationHash.get(picUrl);
        }

        if(existingFeedback != null) {
            if(!isSaving){
                // Deletion only sets the flag; the record stays in the list so
                // assembleVerificationFeedbackMap keeps it until the remote delete completes.
                existingFeedback.setLocallyDeleted(true); //Marking feedback as deleted before the job request is re-saved.
            } else {
                // Thumbs accept a null message, while a null comment leaves the old text in place;
                // any other type changes no content, but the version below is still set.
                if (feedbackType.equals(TYPE_THUMBS)) { //================THUMBS CASE==========================
                    existingFeedback.setThumbs(message);
                } else if (feedbackType.equals(TYPE_COMMENTS)) { //================COMMENT CASE==========================
                    if(message != null)
                        existingFeedback.setComment(message);
                }
            }

            // Applied in every existing-record case, including deletion.
            existingFeedback.setVersion(version);

            //Replace feedback data in the hash map array.
            int commentIndex = feedbackArray.indexOf(existingFeedback);

            // existingFeedback came from this same list, so the match found through equals is
            // normally the same object and set only reassigns it.
            if(commentIndex > -1)
                feedbackArray.set(commentIndex, existingFeedback);
        } else {
            // A type other than the two constants adds nothing here, and if the list stays empty
            // the URL entry is removed below.
            if (feedbackType.equals(TYPE_THUMBS)) { //================THUMBS CASE==========================
                feedbackArray.add(createNewThumb(picUrl, request.getObjectId(),
                        UserRepository.Companion.getInstance().getUser(),
                        message, clientID));
            } else if (feedbackType.equals(TYPE_COMMENTS)) { //================COMMENT CASE==========================
                feedbackArray.add(createNewComment(picUrl, request.getObjectId(),
                        UserRepository.Companion.getInstance().getUser(),
                        message, clientID, propertyTimezone));
            }
        }

        //Add array to the hash map if array has data, if not remove existing data.
        if(feedbackArray.size() > 0)
            verificationHash.put(picUrl, feedbackArray);
        else
            verificationHash.remove(picUrl);

        // Storing and pinning happen in every case, even when nothing matched or was added.
        request.setVerificationFeedback(verificationHash);
        request.pin();

        return verificationHash;

    }

    /**
     * Unlike createNewThumb, this sets the property time zone; a thumb keeps the device default
     * chosen by the constructor.
     */
    public static VerificationFeedback createNewComment(String pictureUrl, String jobRequestID, User user, String comment, String clientID, String propertyTimezone){
        VerificationFeedback feedback = VerificationFeedback.createBasicFeedbackObject(pictureUrl, jobRequestID, user.getObjectId(), user.getFirstname(), user.getLastName(), clientID);
        feedback.setPropertyTimeZone(propertyTimezone);
        feedback.setType(VerificationFeedback.TYPE_COMMENTS);
        feedback.setComment(comment);

        return feedback;
    }

    /**
     * A null thumbsStatus is stored as is, with no fallback to the no-thumbs value.
     */
    public static VerificationFeedback createNewThumb (String pictureUrl, String jobRequestID, User user, String thumbsStatus, String clientID){
        VerificationFeedback feedback = createBasicFeedbackObject(pictureUrl, jobRequestID, user.getObjectId(), user.getFirstname(), user.getLastName(), clientID);
        feedback.setType(VerificationFeedback.TYPE_THUMBS);
        feedback.setThumbs(thumbsStatus);

        return feedback;
    }

    private static VerificationFeedback createBasicFeedbackObject(String pictureUrl, String jobRequestID, String userID, String userFirstName, String userLastName, String clientID){
        // Built from an empty map, so the constructor sets defaults: version 1, not viewed, epoch
        // dates, device time zone and not locally deleted; the raw map returned by getHashMap
        // stays empty.
        VerificationFeedback feedback = new VerificationFeedback(new HashMap());

        feedback.setPictureUrl(pictureUrl);
        feedback.setJobRequestId(jobRequestID);
        feedback.setSenderFirstName(userFirstName);
        feedback.setSenderLastName(userLastName);
        feedback.setSenderId(userID);

        // One Date instance is shared by createdAt and updatedAt, so both hold the same moment.
        Date currentDate = new Date();
        feedback.setUpdatedAt(currentDate);
        feedback.setCreatedAt(currentDate);

        feedback.setVersion(1);

        feedback.setViewed(false);

        feedback.setClientId(clientID);
        // Must follow setPictureUrl because the generated ID is built from the picture URL.
        if(clientID == null)
            feedback.generateClientId();

        return  feedback;
    }
}
