/*
 * Pairs a view and a presenter for the checklist detail screen: the view exposes display,
 * navigation and error hooks, and the presenter receives description clicks, select clicks and
 * activity results. The view is attached through takeView and released through dropView from the
 * base contracts.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.detail;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

public interface SimpleChecklistDetailContract
{
   interface View extends BaseView < Presenter >
   {
      void recreationError(String tag);
      void setDescriptionText(String text, int emptyRes);
      void setDescriptionAppearance(int textStyle);
      void loadActivity(Intent intent);
      void loadActivityForResult(Intent intent, int requestCode);
      void setActionBarTitle(String title);
      /**
       * Callers pass a focus direction such as View.FOCUS_UP, which the fragment hands to
       * NestedScrollView.fullScroll.
       */
      void scrollView(int direction);
      void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);
      void back();
      Context getContext();
   }
   interface Presenter extends BasePresenter<View>
   {
      void descriptionClick();
      void activityResult(int requestCode, int result, Intent data);
      void selectClick();
   }
}
