/*
 * Shows a job's checklist as a description header, a grid of steps and a select button, and
 * forwards each click and activity result to the presenter only while one is set. The presenter is
 * attached in onResume and detached in onPause, so its view calls land between those two
 * callbacks. Layout fields are bound in onCreateView, and setAdapter sizes the grid columns from
 * the screen width. recreationError logs whether the fragment was restored from saved state and
 * closes the host activity.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration;

public class SimpleChecklistDetailFragment extends Fragment
   implements SimpleChecklistDetailContract.View
{
   /**
    * Set from outside through setPresenter and null until then, which is why every listener and
    * lifecycle hook checks it first; clicks before that are ignored.
    */
   private SimpleChecklistDetailContract.Presenter mPresenter;

   /**
    * True only when onCreate ran without a saved state bundle, that is on a fresh creation rather
    * than a restore.
    */
   private boolean savedInstanceNull = false;

   private NestedScrollView scrollView;
   private LinearLayout llDescription;
   private TextView txtDescription;

   private RecyclerView gridView;
   private Button selectBtn;

   public SimpleChecklistDetailFragment()
   {
      // Required empty public constructor
   }

   /**
    * Use this factory method to create a new instance of
    * this fragment.
    *
    * @return A new instance of fragment SimpleChecklistDetailFragment.
    */
   public static SimpleChecklistDetailFragment newInstance()
   {
      return new SimpleChecklistDetailFragment();
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      savedInstanceNull = (savedInstanceState == null);
   }

   @Override
   public android.view.View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // Inflate the layout for this fragment
      android.view.View rootView = inflater.inflate(
         R.layout.fragment_owner_assign_checklist_detail, container, false);

      scrollView = rootView.findViewById(R.id.scrContent);
      llDescription = rootView.findViewById(R.id.llDescription);
      txtDescription = rootView.findViewById(R.id.txtDescription);
      llDescription.setOnClickListener(v -> {
         if (mPresenter != null)
         {
            mPresenter.descriptionClick();
         }
      });

      gridView = rootView.findViewById(R.id.gridView);
      selectBtn = rootView.findViewById(R.id.selectButton);
      selectBtn.setOnClickListener(v -> {
         if (mPresenter != null)
         {
            mPresenter.selectClick();
         }
      });
      return rootView;
   }

   @Override
   public void onResume()
   {
      super.onResume();

      if (mPresenter != null)
      {
         // Attaching here makes the presenter reload the job and refill the description, title and
         // grid each time the fragment returns to the foreground.
         mPresenter.takeView(this);
      }
   }

   @Override
   public void onPause()
   {
      super.onPause();

      if (mPresenter != null)
      {
         // Once detached, the presenter keeps a requested scroll in its own field and applies it
         // on the next attach.
         mPresenter.dropView();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);

      if (mPresenter != null)
      {
         // Results of activities started through loadActivityForResult, such as the description
         // editor, come back here and are handed to the presenter.
         mPresenter.activityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void setPresenter(SimpleChecklistDetailContract.Presenter presenter)
   {
      this.mPresenter = presenter;
   }

   @Override
   public void recreationError(String tag)
   {
      // Reports 1 when the fragment was restored from saved state and 0 on a fresh creation, so
      // the log shows whether the missing data followed a recreation.
      CrashlyticsHandler.logPossibleRecreationNullPointer(
         this.getClass().getName(), !savedInstanceNull ? 1 : 0, tag);
      if(getActivity() != null)
      {
         // Finishing the host leaves the screen instead of showing it without its job data.
         getActivity().finish();
      }
   }

   @Override
   public void showInternetToast()
   {
      /* do nothing */
   }

   @Override
   public void setDescriptionText(String text, int emptyRes)
   {
      // A null or empty text shows the string resource emptyRes instead, for example a prompt to
      // enter a description.
      if (!TextUtils.isEmpty(text))
         txtDescription.setText(text);
      else
         txtDescription.setText(emptyRes);
   }

   @Override
   public void setDescriptionAppearance(int textStyle)
   {
      if (txtDescription != null)
      {
         // Below API 23 only the Context-taking setTextAppearance exists; from API 23 the
         // single-argument form is used.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
         {
            txtDescription.setTextAppearance(getContext(), textStyle);
         }
         else
         {
            txtDescription.setTextAppearance(textStyle);
         }
      }
   }

   @Override
   public void loadActivity(Intent intent)
   {
      startActivity(intent);
   }

   @Override
   public void loadActivityForResult(Intent intent, int requestCode)
   {
      startActivityForResult(intent, requestCode);
   }

   @Override
   public void setActionBarTitle(String title)
   {
      // The title is set only when a host activity is attached and it has a support action bar.
      if (getActivity() != null
         && ((AppCompatActivity)getActivity()).getSupportActionBar() != null)
      {
         ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(title);
      }
   }

   @Override
   public void scrollView(int direction)
   {
      if (scrollView != null)
      {
         scrollView.fullScroll(direction);
      }
   }

   @Override
   public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter)
   {
      if (gridView != null)
      {
         gridView.setHasFixedSize(true);
         // With nested scrolling off, the outer NestedScrollView scrolls the grid together with
         // the description instead of the grid scrolling on its own.
         gridView.setNestedScrollingEnabled(false);

         //Fit as many columns as the screen width allows for an item width of 120dp.
         float density = getResources().getDisplayMetrics().density;
         // Target cell width in dp; the column count is the screen width in pixels divided by this
         // width in pixels, truncated, so a 1080px-wide screen at density 3.0 gives 1080 / 360 = 3
         // columns.
         float width = 120f;
         GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),
            (int)(((Activity)getContext()).getWindowManager().
               getDefaultDisplay().getWidth() / (width * density)));

         gridView.setLayoutManager(mLayoutManager);
         gridView.setAdapter(adapter);

         // Only one decoration is added because setAdapter runs on every resume and each added
         // decoration would stack its margins again.
         if (gridView.getItemDecorationCount() == 0)
         {
            gridView.addItemDecoration(new MarginDecoration(getContext()));
         }
      }
   }

   @Override
   public void back()
   {
      if (getFragmentManager() != null)
      {
         // The selection-list title is restored before the back stack pops this fragment.
         setActionBarTitle(getString(R.string.h_assignjob_select_a_checklist));
         getFragmentManager().popBackStack();
      }
   }
}
