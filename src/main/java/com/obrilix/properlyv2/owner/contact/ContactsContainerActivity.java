/*
 * Hosts the contacts screen. It loads the property named by the intent's propertyId and places a
 * SelectContactsFragment in main_content, passing the property's coordinates when one is found. As
 * a ProfessionalSelectedListener, it turns selections into launches of
 * CleanerProfileDetailActivity or AllContactsActivity with intent extras, or shows an
 * InviteStatusFragment for a contact who has not signed up. A lifecycle-bound observer on the
 * property list records whether any property has a market id.
 */
package com.obrilix.properlyv2.owner.contact;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.contact.addcontact.InviteStatusFragment;
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity;
import com.google.android.gms.maps.model.LatLng;

public class ContactsContainerActivity extends ProperlyBaseActivity implements ProfessionalSelectedListener
{
    private Property property;
    /**
     * Read from the isPro extra (default false) and passed through to the fragment.
     */
    private boolean isProSelected = false;
    /**
     * Set true once any observed property has a non-empty marketId; nothing here resets it to
     * false.
     */
    private boolean hasProProperty = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.activity_contacts_container);               
        isProSelected = getIntent().getBooleanExtra("isPro", false);
		initView();
		// Must run before the branch below, which picks the fragment arguments based on property.
		initVar();
		
		// The observer is tied to this activity's lifecycle, and the loop stops at the first
		// property with a market id.
		PropertyDataHandler.Companion.getInstance().getPropertyListSync().observe(this, properties -> {
			if(properties != null && !properties.isEmpty()) {
				for (Property p: properties){
					if(p.marketId != null && !p.marketId.isEmpty()){
						hasProProperty = true;
						break;
					}
				}
			}
		});
		
		getSupportActionBar().setTitle(getString(R.string.properly_contacts));
		
		if (property != null)
		{
			getSupportActionBar().setSubtitle(property.getTitle());	
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// The fourth argument is true only for a non-sample property; with no property it is
			// false and the location is null.
			transaction.replace(R.id.main_content, SelectContactsFragment.Companion.newInstance(new LatLng(property.getLocation().getLatitude(), property.getLocation().getLongitude()), false, true, !property.isSample(), isProSelected), "contact");
			transaction.commit();
		}
		else
		{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.main_content, SelectContactsFragment.Companion.newInstance(null, false, true, false, isProSelected), "contact");
			transaction.commit();
		}

    }
    
    private void initView() 
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    	setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    
    private void initVar() 
    {
        property = PropertyDataHandler.Companion.getInstance().getPropertyById(getIntent().getStringExtra("propertyId"));
    }

	@Override
	protected void onResume() {
		super.onResume();

		// setStatusBarColor exists only from API 21 onward, hence the version check; the
		// system-bar flag lets the window paint that color.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId()) 
        {
            // The up button closes this activity; every item still reaches the superclass handler.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void meSelected(String contactId, final boolean hide, final boolean selecting)
    {
		Intent intent = new Intent(this, CleanerProfileDetailActivity.class);
		intent.putExtra("contactId", contactId);
		intent.putExtra("isSelecting", selecting);
		// When there is no property, propertyId is put as null.
		intent.putExtra("propertyId", property != null ? property.getObjectId() : null);
		intent.putExtra("hide", hide);
		startActivity(intent);
	}
	
	@Override
	public void myProSelected(String contactId, String userId, final boolean hide, final boolean selecting) 
	{
		Contact c = ContactDataHandler.Companion.getInstance().getContactById(contactId);
		
		// A contact id that resolves to nothing leads to no action at all.
		if(c != null){

			// Signed-up contacts open their profile, while others get the invite-status dialog
			// with the given contact id.
			if(c.getUserData().isSignedUp()){
				Intent intent = new Intent(this, CleanerProfileDetailActivity.class);
				intent.putExtra("contactId", c.getObjectId());
				intent.putExtra("userId", c.getContactId());
				intent.putExtra("profileId", c.getCounterpartProfileId());
				intent.putExtra("isSelecting", selecting);
				intent.putExtra("propertyId", property != null ? property.getObjectId() : null);
				// True only when the property exists, has a non-empty marketId and the contact is
				// suggested; for example, a suggested contact on a property with no market id gets
				// false.
				intent.putExtra("isPro", property != null && property.marketId != null && !property.marketId.isEmpty() && c.isSuggested());
				intent.putExtra("isSuggested", c.isSuggested());
				intent.putExtra("hide", hide);		
				startActivity(intent);
			}
			else{
				InviteStatusFragment fragment = InviteStatusFragment.newInstance(contactId, false);
				fragment.show(getSupportFragmentManager(), "inviteStatus");
			}
		}
	}

	@Override
	public void suggestedProChosen(String objectId, int position) {}
	
	@Override
	public void suggestedProSelected(String profileId, String userId, int position, boolean isPro) 
	{
		Intent intent = new Intent(this, CleanerProfileDetailActivity.class);
		intent.putExtra("profileId", profileId);
		intent.putExtra("userId", userId);
		// isSuggested carries the caller's flag unchanged, while isPro also requires a non-empty
		// market id on the property.
		intent.putExtra("isPro", property.marketId != null && !property.marketId.isEmpty() && isPro);
		intent.putExtra("isSuggested", isPro);
		intent.putExtra("propertyId", property.getObjectId());
		startActivity(intent);		
	}

	@Override
	public void showAllSelected() {
		Intent intent = new Intent(this, AllContactsActivity.class);
		// True only for a loaded property with a non-empty market id.
		intent.putExtra("isPro", property != null && property.marketId != null && !property.marketId.isEmpty());
		startActivity(intent);
	}

	@Override
	public void donePressed() {
		Toast.makeText(this, "OPS DONE PRESSED,", Toast.LENGTH_SHORT).show();
	}

}
