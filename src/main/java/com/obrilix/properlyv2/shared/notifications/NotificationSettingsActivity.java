/*
 * Shows and edits the signed-in user's notification settings. onCreate sets up the toolbar and
 * calls loadSettings, which asks GQUserServices for the settings of the user's role and language
 * and hands each answer to setViews on the UI thread. setViews rebuilds the whole list, one
 * inflated row per setting with a SwitchCompat per channel, and wires each switch through
 * setSwitch so that only user changes reach updateChannel. updateChannel sends that single change
 * and, on an error answer or a failed call, puts the switch back through setSwitch without sending
 * again.
 */
package com.obrilix.properlyv2.shared.notifications;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cloud.graphql.GQUserServices;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.calravan.api.graphql.AllNotificationSettingsQuery;
import com.calravan.api.graphql.UpdateNotificationSettingMutation;
import com.calravan.api.graphql.fragment.NotificationChannelData;
import com.calravan.api.graphql.type.NotificationChannelType;
import com.calravan.api.graphql.type.RoleType;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Notification settings of the current role: one row per category, one switch per channel. Each
 * switch change is sent at once and turned back when the server refuses it.
 */
public class NotificationSettingsActivity extends ProperlyBaseActivity {

    /**
     * Container that setViews empties and refills with one row per setting on every answer.
     */
    private LinearLayout llNotificationSettings;
    /**
     * Hidden once an answer carries data or errors, or the call fails; an answer with neither
     * leaves it as it is.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.notification_settings_title);

        llNotificationSettings = findViewById(R.id.llNotificationSettings);
        progressBar = findViewById(R.id.progressBar);

        // Runs on each creation, so a recreated activity fetches the settings again.
        loadSettings();
    }

    private void loadSettings() {
        User user = UserRepository.Companion.getInstance().getUser();
        if (user == null) {
            // Without a user there is no role to ask for, so the screen closes before any request.
            finish();
            return;
        }
        // Role 1 maps to HOST; any other value is sent as CLEANER.
        RoleType role = user.getRole() == 1 ? RoleType.HOST : RoleType.CLEANER;
        // Cached settings may answer first and the network second; each answer redraws the list.
        GQUserServices.fetchNotificationSettings(role, ProperlyHelper.getCurrentLanguage(), new ApolloCall.Callback<AllNotificationSettingsQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<AllNotificationSettingsQuery.Data> response) {
                // runOnUiThread moves the view work to the main thread, where view changes must
                // happen.
                runOnUiThread(() -> {
                    // Data wins over errors: an answer with both still draws the list. Only the
                    // first error's message is toasted, and only when there is no data.
                    if (response.getData() != null) {
                        progressBar.setVisibility(View.GONE);
                        setViews(response.getData().notificationSetting());
                    } else if (response.getErrors() != null && !response.getErrors().isEmpty()) {
                        progressBar.setVisibility(View.GONE);
                        ErrorMessageHandler.toastErrorMessage(response.getErrors().get(0).getMessage());
                    }
                });
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    // Every ApolloException, whatever its cause, is shown as the no-connection
                    // message.
                    Toast.makeText(NotificationSettingsActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private void setViews(List<AllNotificationSettingsQuery.NotificationSetting> settings) {
        // Cleared before the null check, so a later answer replaces the rows rather than adding to
        // them, and a null list leaves the screen empty.
        llNotificationSettings.removeAllViews();
        if (settings == null) return;

        for (AllNotificationSettingsQuery.NotificationSetting setting : settings) {
            View row = getLayoutInflater().inflate(R.layout.item_notification_setting, llNotificationSettings, false);
            ((TextView) row.findViewById(R.id.txtNotificationTitle)).setText(setting.localizedTitle());
            LinearLayout llChannels = row.findViewById(R.id.llNotificationChannels);
            if (setting.notificationChannels() != null) {
                for (AllNotificationSettingsQuery.NotificationChannel channel : setting.notificationChannels()) {
                    NotificationChannelData channelData = channel.fragments().notificationChannelData();
                    SwitchCompat channelSwitch = new SwitchCompat(this);
                    channelSwitch.setText(getChannelName(channelData.type()));
                    // isDisabled true greys the switch out; null or false leaves it usable.
                    channelSwitch.setEnabled(!Boolean.TRUE.equals(channelData.isDisabled()));
                    // status is numeric: null and 0 mean off and any other value means on, e.g. 2
                    // gives a checked switch.
                    setSwitch(channelSwitch, channelData, channelData.status() != null && channelData.status() != 0);
                    llChannels.addView(channelSwitch);
                }
            }
            llNotificationSettings.addView(row);
        }
    }

    /**
     * Sets the state without sending it, then listens for the user's changes.
     */
    private void setSwitch(SwitchCompat channelSwitch, NotificationChannelData channelData, boolean checked) {
        // Dropping the listener first keeps setChecked from calling updateChannel, which would
        // re-send the state just loaded or just rolled back.
        channelSwitch.setOnCheckedChangeListener(null);
        channelSwitch.setChecked(checked);
        // The lambda captures this switch and its channelData, so each switch reports its own
        // channel id and type.
        channelSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateChannel(channelSwitch, channelData, isChecked));
    }

    private void updateChannel(SwitchCompat channelSwitch, NotificationChannelData channelData, boolean isChecked) {
        // The switch already shows isChecked while the request runs; only a refusal changes it
        // back.
        GQUserServices.updateNotificationSetting(channelData.id(), channelData.type(), isChecked, new ApolloCall.Callback<UpdateNotificationSettingMutation.Data>() {
            @Override
            public void onResponse(@Nonnull Response<UpdateNotificationSettingMutation.Data> response) {
                // A successful answer needs no UI work, so only the error case posts to the main
                // thread, restoring !isChecked and toasting the first error.
                if (response.getErrors() != null && !response.getErrors().isEmpty()) {
                    runOnUiThread(() -> {
                        setSwitch(channelSwitch, channelData, !isChecked);
                        ErrorMessageHandler.toastErrorMessage(response.getErrors().get(0).getMessage());
                    });
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                runOnUiThread(() -> {
                    // The switch returns to its state before the tap, e.g. a channel just turned
                    // on is shown off again.
                    setSwitch(channelSwitch, channelData, !isChecked);
                    Toast.makeText(NotificationSettingsActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private String getChannelName(NotificationChannelType type) {
        if (type == NotificationChannelType.EMAIL) return getString(R.string.notification_channel_email);
        if (type == NotificationChannelType.SMS) return getString(R.string.notification_channel_sms);
        if (type == NotificationChannelType.PUSH) return getString(R.string.notification_channel_push);
        // Unknown channel types fall back to their raw GraphQL value, and null to an empty label.
        return type != null ? type.rawValue() : "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes the screen here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
