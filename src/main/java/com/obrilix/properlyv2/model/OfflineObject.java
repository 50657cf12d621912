/*
 * Mutable record of an object id, a class type name and a dirty flag.
 */
package com.obrilix.properlyv2.model;

public class OfflineObject {
    private String objectId;
    private String classType;
    private boolean dirty;

    /**
     * Leaves the id and type null and dirty false until the setters are called.
     */
    public OfflineObject(){

    }

    public OfflineObject(String objectId, String classType, boolean dirty){
        this.objectId = objectId;
        this.classType = classType;
        this.dirty = dirty;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
