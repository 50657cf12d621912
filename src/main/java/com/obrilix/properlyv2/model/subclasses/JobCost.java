/*
 * Holds one reported cost as a Serializable bean, so it can be put into a Bundle or Intent extra.
 * It is built either empty and then filled through setters, or from a GraphQL CostFields fragment.
 * That constructor never sets the property id, which comes only through setPropertyId.
 */
package com.obrilix.properlyv2.model.subclasses;

import com.calravan.api.graphql.fragment.CostFields;
import com.calravan.api.graphql.type.CostType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A cost a cleaner reported on a job: mileage, time in minutes or an amount, with a note and
 * photos. A new cost is of type COST with value 0.
 */
public class JobCost implements Serializable {

    private String mPropertyId;
    private String mChecklistId;
    private String mStepId;
    private String mNote;
    private CostType mCostType = CostType.COST;
    private double mValue;
    /**
     * Starts as an empty list rather than null, so a cost built either way has a list to add photo
     * ids to, unless a setter replaces it.
     */
    private ArrayList<String> mPictureIdentifiers = new ArrayList<>();
    private Date mDate;

    public JobCost() {
        super();
    }

    /**
     * A missing value or type keeps the default, missing pictures give an empty list.
     */
    public JobCost(CostFields costFields) {
        this();
        mChecklistId = costFields.checklistId();
        mStepId = costFields.stepId();
        mNote = costFields.note();
        mDate = costFields.date();
        if (costFields.type() != null) {
            mCostType = costFields.type();
        }
        if (costFields.value() != null) {
            mValue = costFields.value();
        }
        if (costFields.pictureIdentifiers() != null) {
            // Copied into a new ArrayList, so ids added to or removed from this cost leave the
            // fragment's list untouched.
            mPictureIdentifiers = new ArrayList<>(costFields.pictureIdentifiers());
        }
    }

    public String getPropertyId() {
        return mPropertyId;
    }

    public void setPropertyId(String propertyId) {
        this.mPropertyId = propertyId;
    }

    public String getChecklistId() {
        return mChecklistId;
    }

    public void setChecklistId(String checklistId) {
        this.mChecklistId = checklistId;
    }

    public String getStepId() {
        return mStepId;
    }

    public void setStepId(String stepId) {
        this.mStepId = stepId;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public CostType getCostType() {
        return mCostType;
    }

    public void setCostType(CostType costType) {
        this.mCostType = costType;
    }

    public double getValue() {
        return mValue;
    }

    public void setValue(double value) {
        this.mValue = value;
    }

    /**
     * Returns the live list, so changes made through it change this cost.
     */
    public ArrayList<String> getPictureIdentifiers() {
        return mPictureIdentifiers;
    }

    public void setPictureIdentifiers(ArrayList<String> pictureIdentifiers) {
        this.mPictureIdentifiers = pictureIdentifiers;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }
}
