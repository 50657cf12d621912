/*
 * Abstract fragment base with four package-private hooks. Only subclasses in this package can
 * implement them.
 */
package com.obrilix.properlyv2.cleaner.work.landscape;

import androidx.fragment.app.Fragment;

public abstract class BaseStepFragment extends Fragment {

    abstract void showGuide();

    abstract void checkUI();

    abstract void checkVerificationState();

    abstract void refreshStep();
}
