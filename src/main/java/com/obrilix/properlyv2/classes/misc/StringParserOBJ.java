/*
 * Converts model objects to and from strings in two ways: Java object serialization carried as
 * single-line Base64 text, and Gson JSON for UserData, EventPayload and PropertyData. The Base64
 * pair turns any failure into a printed stack trace and a null result. Each JSON method builds its
 * own Gson with the same FULL date and time style, so text from a serialize method is read back by
 * the matching deserialize method. All methods are static and share no fields.
 */
package com.obrilix.properlyv2.classes.misc;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.obrilix.properlyv2.model.data.EventPayload;
import com.obrilix.properlyv2.model.data.PropertyData;
import com.obrilix.properlyv2.model.data.UserData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DateFormat;

public class StringParserOBJ {

    // Serialize objects to strings

    public static String objectToString(Serializable object) {
        // ObjectOutputStream writes into Base64OutputStream, which writes encoded ASCII into baos.
        // NO_PADDING drops the trailing '=' and NO_WRAP drops line breaks, so the result is one
        // line. stringToObject must decode with these same flags.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream( new Base64OutputStream( baos, Base64.NO_PADDING | Base64.NO_WRAP ) );
            oos.writeObject( object );
            // Closing flushes the object stream and the last partial Base64 group into baos;
            // reading baos before this would give truncated text.
            oos.close();
            return baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null on an I/O failure and must check for it.
            return null;
        }
    }

    public static Object stringToObject(String objectString) {
        try {
            // Reverses objectToString with the same flags. Base64 text is plain ASCII, so getBytes
            // with the default charset reproduces it. A null argument, bad Base64, or an unknown
            // class all land in the catch and return null. The caller casts the returned Object.
            ObjectInputStream ois = new ObjectInputStream( new Base64InputStream( new ByteArrayInputStream(objectString.getBytes()), Base64.NO_PADDING | Base64.NO_WRAP ) );
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    //region serializeUserObject
    public static synchronized String serializeUserDataToJson(UserData s) {

        // Date fields are written and parsed as text in DateFormat.FULL date and time style rather
        // than Gson's default, so all six JSON methods must keep the same style to read each
        // other's output.
        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create();

        // The anonymous TypeToken subclass captures the full type; for a non-generic class it
        // matches UserData.class.
        Type userDataType = new TypeToken<UserData>() {}.getType();
        return gson.toJson(s, userDataType);

    }
    //endregion

    //region deSerializeUserObject
    public static synchronized UserData deserializeUserDataFromJson(String json) {

        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create();

        Type userDataType = new TypeToken<UserData>() {}.getType();

        // Unlike stringToObject, malformed JSON throws Gson's JsonSyntaxException here instead of
        // returning null.
        return gson.fromJson(json, userDataType);

    }
    //endregion


    // Same methods for EventPayload Object...

    public static synchronized String serializeEventPayloadToJson(EventPayload e) {

        // Same Gson setup as the UserData pair. Because these methods are static synchronized,
        // they share the class lock with the other four JSON methods, so only one runs at a time.
        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create();

        Type eventPayloadType = new TypeToken<EventPayload>() {}.getType();
        return gson.toJson(e, eventPayloadType);
    }

    public static synchronized EventPayload deserializeEventPayloadFromJson(String json) {

        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create();

        Type eventPayloadType = new TypeToken<EventPayload>() {}.getType();

        return gson.fromJson(json, eventPayloadType);
    }



    public static synchronized String serializePropertyDataToJson(PropertyData propertyData) {

        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create();

        // Written with the same date style that deserializePropertyDataFromJson expects.
        Type propertyDataType = new TypeToken<PropertyData>(){}.getType();
        return gson.toJson(propertyData, propertyDataType);
    }

    public static synchronized PropertyData deserializePropertyDataFromJson(String json) {


        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL)
                .create();

        Type propertyDataType = new TypeToken<PropertyData>(){}.getType();

        // Returns a new PropertyData built from the JSON fields; the input string is not changed.
        return gson.fromJson(json, propertyDataType);
    }



}
