package com.obrilix.properlyv2.shared;

import android.util.Log;

import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * Each role's settings are a string with one digit character per notification category, indexed by
 * the HOST_ or CLEANER_ constants. Each digit is a three-bit mask over the TYPE_ channels.
 */
public class NotificationHandler {

    //notification type -> email, text, push
    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PUSH = 2;

    //host notifications
    public static final int HOST_REQ_ACCEPTED = 0;
    public static final int HOST_REQ_DECLINED = 1;
    public static final int HOST_JOB_CANCELLED = 2;
    public static final int HOST_PROB_REPORTED = 3;
    public static final int HOST_JOB_STARTED = 4;
    public static final int HOST_JOB_FINISHED = 5;
    public static final int HOST_CONTACTS = 6;
    public static final int HOST_BOOKINGS = 7;
    public static final int HOST_OTHER = 8;
    public static final int HOST_NOTIFICATION_COUNT = 9;

    //cleaner notifications
    public static final int CLEANER_REQ_NEW = 0;
    public static final int CLEANER_REQ_EXPIRED = 1;
    public static final int CLEANER_JOB_CANCELLED = 2;
    public static final int CLEANER_OTHER = 3;
    public static final int CLEANER_NOTIFICATION_COUNT = 4;

    public static String updateNotificationStringHost(int notificationIndex, int notificationType, boolean editToTrue, String receivedNotification) {

        // With a digit '0' to '7' (codes 48 to 55), the binary string is six bits long, so
        // skipping three bits leaves the digit's own bits; '5' (53, "110101") gives "101".
        int disregardLength = 3;

        //leave the string untouched if the index is out of range or the string has the cleaner's length
        if ((notificationIndex >= receivedNotification.length()) || (receivedNotification.length() == CLEANER_NOTIFICATION_COUNT)) {
            return receivedNotification;
        }

        return updateNotificationString(notificationIndex, notificationType, editToTrue, receivedNotification, disregardLength);
    }

    public static String updateNotificationStringCleaner(int notificationIndex, int notificationType, boolean editToTrue, String receivedNotification) {

        int disregardLength = 3;

        //leave the string untouched if the index is out of range or the string has the host's length
        if ((notificationIndex >= receivedNotification.length()) || (receivedNotification.length() == HOST_NOTIFICATION_COUNT)) {
            return receivedNotification;
        }

        return updateNotificationString(notificationIndex, notificationType, editToTrue, receivedNotification, disregardLength);
    }

    /**
     * Precondition: the character at notificationIndex is '0' to '7', and notificationType is 0, 1
     * or 2. The type picks a bit from the left, so email is worth 4, text 2 and push 1.
     */
    private static String updateNotificationString(int notificationIndex, int notificationType, boolean editToTrue, String receivedNotification, int disregardLength) {

        //the notification string is comprised of numbers represented as ASCII characters.  To manipulate the string, first we must compute what the ASCII character's integer value translates to.
        String ascciNum = Integer.toBinaryString(receivedNotification.charAt(notificationIndex));

        //next, we strip the leading bits that are a byproduct of the above conversion, leaving only the three bits after the first disregardLength bits.
        ascciNum = ascciNum.substring(disregardLength,disregardLength+3);

        //now, we convert the above values into a numVal that is easily editable.
        StringBuilder stringBuilder = new StringBuilder(ascciNum);
        if (editToTrue) {
            stringBuilder.setCharAt(notificationType, '1');
        } else {
            stringBuilder.setCharAt(notificationType, '0');
        }

        //finally, we convert the binary string representation into decimal representation so that it can be computed on.
        double newValueDouble = 0.0;
        // Example: "101" with text enabled becomes "111", giving 4 + 2 + 1 = 7, which is written
        // back as '7'.
        for (int i = 0; i < stringBuilder.length(); i++) {
            //if this bit in that Position is set (1), add 2^power to newValueDouble.  If this bit is not set (0), add nothing to newValDouble.
            newValueDouble += (Character.getNumericValue(stringBuilder.charAt(i)) == 1 ? Math.pow (2,2-i) : 0);
        }

        int newValueInt = (int) newValueDouble;
        //newValueInt now contains the modified value for the targeted notification.  We now put its digit back into the notification string.
        StringBuffer changeNotifString = new StringBuffer(receivedNotification);
        // The value is 0 to 7, so its first character is the whole digit and the string length
        // stays the same.
        changeNotifString.setCharAt(notificationIndex, String.valueOf(newValueInt).charAt(0));

        //We've got our edited notification string!
        return changeNotifString.toString();

    }

    /**
     * Both role strings are sent together. The role not being edited is copied from the current
     * user so its settings are kept.
     */
    public static void updateNotification(String notification, boolean isHost){
        //put the changes into a hashmap
        HashMap<String, Object> userDataChanges = new HashMap<>();

        HashMap<String,Object> notifDataChanges = new HashMap<>();

        if (isHost) {
            notifDataChanges.put("host", notification);
            notifDataChanges.put("cleaner", UserRepository.Companion.getInstance().getUser().getNotification(false));
        } else {
            notifDataChanges.put("host", UserRepository.Companion.getInstance().getUser().getNotification(true));
            notifDataChanges.put("cleaner", notification);
        }

        userDataChanges.put("notificationSettings", notifDataChanges);

        // Analytics gets the change before the server saves it, whatever the outcome of the save.
        MixpanelHandler.getInstance().UpdateUser(userDataChanges);

        UserRepository.Companion.getInstance().getUser().updatePartialUserData(userDataChanges, new FunctionCallback<User>() {
            @Override
            public void done(User object, ParseException e) {
                if (e == null) {
                    Log.d("updateUser", "Success!");
                } else {
                    Log.d("updateUser", "Error: " + e.getMessage());
                    ErrorMessageHandler.toastErrorMessage(e.getMessage());
                }
            }
        });
    }

}
