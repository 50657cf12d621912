/*
 * A CoordinatorLayout behavior that overrides nothing and keeps the base defaults.
 */
package com.obrilix.properlyv2.classes.misc.scrollbehaviors;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class DoNotScrollBehavior extends CoordinatorLayout.Behavior {

}
