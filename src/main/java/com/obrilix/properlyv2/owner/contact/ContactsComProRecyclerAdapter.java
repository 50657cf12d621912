/*
 * Shows suggested cleaner profiles from ContactDataHandler as cards with a name, a picture or
 * initials, service chips, badges and an optional pro badge. refresh() takes the current list and
 * count. While the suggested-cleaners config flag is on, the adapter subscribes to DataHandler's
 * CONTACTS channel. The first update with bool set reloads the list if data changed, unsubscribes
 * and marks the adapter loaded, so it does not subscribe again. Subscription also follows the
 * RecyclerView's window attachment, and a card click passes that row's profile to the Context when
 * the Context implements ProfessionalSelectedListener.
 */
package com.obrilix.properlyv2.owner.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.badges.Badge;
import com.obrilix.properlyv2.classes.misc.ui.badges.BadgeAdapter;
import com.obrilix.properlyv2.classes.misc.ui.chips.ServicesMiniChipsAdapter;
import com.obrilix.properlyv2.model.ObserverData;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ContactsComProRecyclerAdapter extends BaseContactsAdapter
{
	private List<Profile> suggestedCleaners = new ArrayList<Profile>();
	private Context context;
	private ProfessionalSelectedListener listener;
	/**
	 * Kept apart from the list so getItemCount reports the size captured at the last refresh.
	 */
	private int itemCount = 0;
	private boolean topMarketProperty = false;
	/**
	 * Tracks whether this adapter is registered with DataHandler, which keeps add and delete calls
	 * paired; loaded turns true after the first completing update and blocks later subscriptions.
	 */
	private boolean observing = false;
	private boolean loaded = false;
	private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener()
	{
		@Override
		public void onViewAttachedToWindow(View v) { startObserving(); }

		@Override
		public void onViewDetachedFromWindow(View v) { stopObserving(); }
	};
	
	public ContactsComProRecyclerAdapter(Context ctx)
    {
        this.context = ctx;
        // refresh runs before subscribing, so the list first shows whatever suggested cleaners are
        // already held.
        refresh();

        if(ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled()){
        	DataHandler.getInstance().addObserver(DataHandler.CONTACTS, this);
        	observing = true;
		}
        
        // Only a Context that implements the listener gets click callbacks; otherwise listener
        // stays null and clicks do nothing.
        if(ctx instanceof ProfessionalSelectedListener)
        {
        	listener = (ProfessionalSelectedListener)ctx;
        }
    }
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) 
	{
		View v = LayoutInflater.from(viewGroup.getContext())
		        .inflate(LAYOUT_CONTACT, null);
    	ContactView contactView = new ContactView(v);
    	// The listener is set once per holder and reads the position at click time, so a recycled
    	// holder reports its current row.
    	setToProfileClickListener(v, contactView, true);
		return contactView;
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder customViewHolder, final int i) 
	{
		Profile profile = suggestedCleaners.get(i);
		String firstName = profile.getUserData().getFirstName();
		String contactName = firstName + " " + profile.getUserData().getLastName();
		String contactImageUrl = profile.getUserData().getPictureUrl();
		
		ContactView cv = (ContactView)customViewHolder;
		// Stored before the asynchronous image load so the callback below can check it.
		cv.id = profile.getObjectId();
    	cv.contactNameView.setText(contactName);

		if (contactImageUrl != null && contactImageUrl.length() > 0)
		{
			// Initials are hidden first; they reappear only if the picture load falls back to
			// setContactInitials.
			cv.txtContactImgInitials.setVisibility(View.GONE);
			final String objectId = profile.getObjectId();
			ProperlyHelper.getPictureFile(context, contactImageUrl, "profile", (isCacheFile, file) ->
			{
				// the holder may have been rebound to another profile meanwhile
				if (TextUtils.isEmpty(cv.id) || cv.id.equals(objectId))
				{
					// A cached file is fitted and center-cropped into the image view by Picasso;
					// any other result shows initials from the first name instead.
					if (isCacheFile)
					{
						Picasso.with(context).load(file).fit().centerCrop().into(cv.contactImageView);
					}
					else
					{
						ProperlyHelper.setContactInitials(context, cv.txtContactImgInitials, cv.contactImageView, firstName);
					}
				}
			}, false);
		}
		else
		{
			ProperlyHelper.setContactInitials(context, cv.txtContactImgInitials, cv.contactImageView, firstName);
		}


    	// Empty chip and badge rows are set to GONE because a recycled holder may still show the
    	// previous row's content.
    	if(profile.getOfferedServices().size() > 0){
    		ServicesMiniChipsAdapter adapter = new ServicesMiniChipsAdapter(profile.getOfferedServices());
    		cv.servicesLayout.setAdapter(adapter);
    		cv.servicesLayout.setVisibility(View.VISIBLE);
    		adapter.refresh();
    	} 
    	else{
    		cv.servicesLayout.setVisibility(View.GONE);
    	}
    	
    	// At least one badge must pass Badge.containsValidBadge; a non-empty list with only
    	// invalid badges hides the row.
    	if(profile.getBadges().size() > 0 && Badge.containsValidBadge(profile.getBadges())){
    		BadgeAdapter adapter = new BadgeAdapter(profile.getBadges(), true);
    		cv.tflBadges.setAdapter(adapter);
    		cv.tflBadges.setVisibility(View.VISIBLE);
    		adapter.refresh();
    	} 
    	else{
    		cv.tflBadges.setVisibility(View.GONE);
    	}

		// The same flag applies to every row, and a change made through setTopMarketProperty shows
		// only on the next bind.
		if(topMarketProperty){
			cv.proBadge.setVisibility(View.VISIBLE);
		}
		else{
			cv.proBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public void update(Observable observable, Object o) {
		
		ObserverData data = (ObserverData)o;
		
		// Updates with bool false, or those arriving while the flag is off, are ignored and leave
		// the subscription in place.
		if(data.bool && ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled()){
			
			if(data.dataChanged){
				refresh();
			}
			
			// Unsubscribing here makes loading one-shot: once loaded is true, startObserving will
			// not register again.
			DataHandler.getInstance().deleteObserver(DataHandler.CONTACTS, this);
			observing = false;
			loaded = true;
			// Rows are rebound even when dataChanged is false and refresh did not run.
			notifyDataSetChanged();
		}
		
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
		recyclerView.addOnAttachStateChangeListener(attachListener);
		// When the list is already on screen, no attach callback will fire for it, so observing
		// starts now.
		if (recyclerView.isAttachedToWindow())
		{
			startObserving();
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView)
	{
		super.onDetachedFromRecyclerView(recyclerView);
		recyclerView.removeOnAttachStateChangeListener(attachListener);
		stopObserving();
	}

	private void startObserving()
	{
		// Three guards: no double registration, no subscription after the first load, and none
		// while the feature flag is off.
		if (!observing && !loaded && ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled())
		{
			DataHandler.getInstance().addObserver(DataHandler.CONTACTS, this);
			observing = true;
		}
	}

	private void stopObserving()
	{
		if (observing)
		{
			DataHandler.getInstance().deleteObserver(DataHandler.CONTACTS, this);
			observing = false;
		}
	}
	
	private void setToProfileClickListener(View v, final RecyclerView.ViewHolder vHolder, final boolean isCommunityPro)
	{    	
    	v.setOnClickListener(
				view ->
				{
					if(listener != null)
					{
                        // The position from the last layout pass is used for all three lookups
                        // into the current list.
                        int position = vHolder.getLayoutPosition();
                        listener.suggestedProSelected(suggestedCleaners.get(position).getObjectId(), suggestedCleaners.get(position).getUserId(), position, suggestedCleaners.get(position).getListSuggestedCleaner());
                    }
				});
		
	}

	@Override
	public void refresh() 
	{				
		if(ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled()){
					
			// A non-empty handler list is taken as is; an empty list or a disabled flag both reset
			// to a new empty list with a count of zero.
			if(ContactDataHandler.Companion.getInstance().getSuggestedCleaners().size() > 0){
				suggestedCleaners = ContactDataHandler.Companion.getInstance().getSuggestedCleaners();
				itemCount = suggestedCleaners.size();
			}
			else{
				itemCount = 0;
		    	suggestedCleaners = new ArrayList<Profile>();
			}
		}
		else{
			itemCount = 0;
	    	suggestedCleaners = new ArrayList<Profile>();
		}
		
		notifyDataSetChanged();
	}
	
	public void setTopMarketProperty(boolean isTopMarket){
		topMarketProperty = isTopMarket;
	}
}
