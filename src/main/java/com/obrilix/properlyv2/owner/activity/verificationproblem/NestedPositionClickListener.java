/*
 * Click callbacks for a nested list, addressing an item by header position and inner position,
 * plus a retake request carrying a prepared Intent.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem;

import android.content.Intent;
import android.view.View;

public interface NestedPositionClickListener {

    void onItemClick(View view, int headerPosition, int position);
    void retakeVerificationClick(Intent recordIntent);

}
