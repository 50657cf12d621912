/*
 * Shows a non-cancelable alert telling the user an invitation was sent, with a single Close
 * button. The message joins two format strings, and the same arguments are applied to both. Close
 * is forwarded to the caller's listener, so the dialog stays open until that listener dismisses
 * it.
 */
package com.obrilix.properlyv2.owner.contact.addcontact;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;

public class InvitationSentDialog {

  /**
   * A no-op listener is passed to setButton only so the positive button gets created; the real
   * handler is attached after show().
   */
  private static DialogInterface.OnClickListener empty = new DialogInterface.OnClickListener() {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
  };

  public static void show(Context context, final DialogInterface.OnClickListener listener, Object... args) {
    final AlertDialog alert = new AlertDialog.Builder(context).create();
    alert.setCanceledOnTouchOutside(false);
    // The same args fill both strings, for example a single first name used in each paragraph.
    alert.setMessage(context.getString(R.string.h_invite_sent_text1, args) + "\n\n" + context.getString(R.string.h_invite_sent_text2, args));
    alert.setTitle(App.getCurrentContext().getString(R.string.invite_sent));
    alert.setCancelable(false);
    alert.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.close), empty);
    alert.show();
    // Replace the default click handling so the dialog is not dismissed automatically
    Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClick(alert, AlertDialog.BUTTON_POSITIVE);
      }
    });
  }

}
