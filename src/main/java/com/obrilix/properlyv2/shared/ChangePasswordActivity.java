/*
 * Lets the signed-in user request a password reset link by email or phone through the
 * "resetPassword" Parse cloud function. onCreate binds the toolbar and buttons, attaches click
 * handlers, then hides each option the user has no contact detail for. Each button sends its type
 * string as the function's parameter, and a successful call closes the screen.
 */
package com.obrilix.properlyv2.shared;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

public class ChangePasswordActivity extends ProperlyBaseActivity {

    private Button emailButton;
    private Button phoneButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_changepassword);
        // initViews must run first, because initListeners and setViews both dereference the button
        // fields it assigns.
        initViews();
        initListeners();
        setViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.change_password));
        this.emailButton = (Button) findViewById(R.id.emailButton);
        this.phoneButton = (Button) findViewById(R.id.phoneButton);
    }

    private void initListeners() {
        this.emailButton.setOnClickListener(v -> parseChangePassword("email"));

        this.phoneButton.setOnClickListener(v -> parseChangePassword("phone"));
    }

    private void setViews() {
        User user = UserRepository.Companion.getInstance().getUser();
        if (user != null) {
            this.emailButton.setText(getString(R.string.send_a_link_to_my_mail));
            this.phoneButton.setText(getString(R.string.send_a_link_to_my_phone));

            // A null or empty email hides its button, so the user is only offered channels that
            // have a contact detail; if both are empty, no button is shown.
            if (user.getEmail() == null || user.getEmail().length() <= 0) {
                emailButton.setVisibility(View.GONE);
            }

            if (user.getPhone() == null || user.getPhone().length() <= 0) {
                phoneButton.setVisibility(View.GONE);
            }
        } else {
            // Without a user the screen closes, and the toast uses the app's main context rather
            // than this finishing activity.
            finish();
            Toast.makeText(App.getMainContext(), getString(R.string.error_app_generic), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the progress dialog before the background call and dismisses it on both outcomes. On
     * success the screen finishes; on failure it stays open and the server's message is toasted,
     * so the user can try the other option.
     */
    public void parseChangePassword(final String cloudOption) {
        initProgressDialog();

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", cloudOption);
        ParseCloud.callFunctionInBackground("resetPassword", params, (Object object, ParseException e) -> {
            if (e == null) {
                dismissProgressDialog();
                finish();
            } else {
                dismissProgressDialog();
                ErrorMessageHandler.toastErrorMessage(e.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow closes the screen and consumes the event; other items go to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
