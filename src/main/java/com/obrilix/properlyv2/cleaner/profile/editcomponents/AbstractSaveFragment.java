/*
 * Base type for the profile edit fragments: the host activity calls saveMenuAction when its save
 * item is pressed. The progress helpers forward to the host only when it is the app's base
 * activity, and do nothing otherwise.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;

public abstract class AbstractSaveFragment extends Fragment {

    Button nextButton;

    abstract void saveMenuAction();

    protected void dismissProgressDialog() {
        if (getActivity()!= null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    protected void initProgressDialog(){
        if (getActivity()!= null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) getActivity()).initProgressDialog();
        }
    }

}
