/*
 * Provides a shared base for contact list adapters. It is a RecyclerView adapter that also acts as
 * a java.util Observer, and its default methods create no holders, bind nothing, ignore updates
 * and report zero items. It also holds a view holder class that looks up the contact card views
 * once. Subclasses supply refresh() and replace the defaults they need.
 */
package com.obrilix.properlyv2.owner.contact;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.chips.ClickableTagFlowLayout;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer 
{
	/**
	 * Card layout that ContactView expects; every view id the holder looks up comes from this
	 * layout.
	 */
	protected static final int LAYOUT_CONTACT = R.layout.assignjob_contacts_cardview;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	{

	}

	@Override
	public void update(Observable o, Object arg) 
	{		
	}
	
	@Override
	public int getItemCount() 
	{
		return 0;
	}

	class ContactView extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		RelativeLayout rlClickArea;
		ImageView contactImageView;
		TextView contactNameView;
		ClickableTagFlowLayout servicesLayout, tflBadges;
		TextView proBadge;
		/**
		 * Object id of the profile currently bound to this holder; asynchronous image callbacks
		 * compare against it to tell whether the holder still shows the same contact.
		 */
		String id;
		TextView txtContactImgInitials;
		RelativeLayout rlContactImageView;
		/**
		 * Each findViewById runs once here, so binding does not search the view tree for every
		 * row; a cast throws ClassCastException if the layout uses a different view type for an
		 * id.
		 */
		ContactView(View view)
		{
			super(view);
			this.rlClickArea = (RelativeLayout) view.findViewById(R.id.contactClickableArea);
			this.contactImageView = (ImageView) view.findViewById(R.id.contactImageView);
			this.contactNameView = (TextView) view.findViewById(R.id.contactNameView);
			this.txtContactImgInitials = (TextView) view.findViewById(R.id.txtContactImgInitials);
			this.rlContactImageView = (RelativeLayout) view.findViewById(R.id.rlContactImageView);
			servicesLayout = (ClickableTagFlowLayout) view.findViewById(R.id.tflServices);
			tflBadges = (ClickableTagFlowLayout) view.findViewById(R.id.tflBadges);
			proBadge = (TextView) view.findViewById(R.id.proBadge);
		}

		@Override
		public void onClick(View v) 
		{
			Log.i("CLICK", "click");			
		}
	}

	/**
	 * Package-private and abstract, so each subclass decides how its data is reloaded.
	 */
	abstract void refresh();

}
