/*
 * Shows one pin's icon, title, note text and image pager, and lets cleaners mark the pin done or
 * undone and translate its note into a chosen language. onCreate reads the launching intent into
 * fields (initVars), binds views and click handlers (initViews), then fills the views and wires
 * the language spinner (setViews); each step relies on what the previous one set. The done button
 * hands done, taskId and an optionally changed language back to the caller through setResult
 * before finishing. Translations run in the nested Translate task, which fetches a JSON response
 * from the translation API off the main thread and writes the result into the note view. Image
 * taps come back through the PinNoteImageListener callback and open a full-screen viewer.
 */
package com.obrilix.properlyv2.shared.pinnote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.TealDotView;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.pinprocessor.PinIconHelper;
import com.obrilix.properlyv2.shared.FullScreenImageActivity;
import com.obrilix.properlyv2.shared.SpinnerNoSelectionAdapter;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays a matched Pin (image) with description
 */
public class PinNoteActivity extends ProperlyBaseActivity implements PinNoteImageListener {

    /**
     * Done/undo button; it is hidden for non-cleaners, and in preview mode its click never changes
     * the done state.
     */
    private RelativeLayout doneToggle;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private Spinner spinner;
    private ImageView imgTaskIcon,
            spinnerIcon,
            imgCheckTask, imgCancel;
    private TextView txtTitle, txtNote, txtUncheckTask;
    private TealDotView imgTaskStatus;

    /**
     * Note text with every U+FFFC object replacement character removed; it is both the text shown
     * untranslated and the text sent for translation.
     */
    String note;
    private ArrayList<String> urls;
    /**
     * selectedLanguage starts from the intent extra and is replaced by a language code, or by
     * "originalLanguage", when the user picks a spinner entry.
     */
    String taskId, selectedLanguage, icon;

    /**
     * languageChanged decides whether selectedLanguage goes into the result; isPreview makes the
     * done button read-only and forces the not-done look.
     */
    private boolean background, languageChanged, isCleaner, isDone, isPreview;
    private PinNoteImageAdapter mRecyclerAdapter;
    /**
     * Spinner positions are shifted against the resource arrays: position 0 is ignored, position 1
     * is the original text, and position p of 2 or more maps to LanguageCodesAndroid[p - 2], so
     * position 3 means code index 1.
     */
    private final int LANG_CODE_ARRAY_OFFSET = 2;
    /**
     * Subtracting this from a spinner position gives 0 exactly for the original-language entry.
     */
    private final int LANG_ARRAY_OFFSET = 1;
    private final int IMAGE_BOTTOM_DP_MARGIN = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_note);

        // Order matters: initViews reads isCleaner, isDone and icon set by initVars, and setViews
        // needs the views that initViews finds.
        initVars();
        initViews();
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVars() {
        String descrWithRelPlaceholders = getIntent().getStringExtra("note");

        icon = getIntent().getStringExtra("icon");
        taskId = getIntent().getStringExtra("taskId");
        urls = getIntent().getStringArrayListExtra("urls");
        isDone = getIntent().getBooleanExtra("isDone", false);
        isCleaner = getIntent().getBooleanExtra("isCleaner", false);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        background = getIntent().getBooleanExtra("background", false);
        selectedLanguage = getIntent().getStringExtra("selectedLanguage");
        languageChanged = false;
        note = "";

        // Copies the intent note character by character, skipping U+FFFC; a null extra leaves note
        // empty, so the note view and spinner are hidden later.
        if (descrWithRelPlaceholders != null)
        for(int i = 0; i < descrWithRelPlaceholders.length(); i++)
            if (descrWithRelPlaceholders.charAt(i) != '\ufffc')
                note += descrWithRelPlaceholders.charAt(i);
    }

    private void initViews() {
        imgTaskIcon = findViewById(R.id.taskIcon);
        txtTitle = findViewById(R.id.taskTitle);
        txtNote = findViewById(R.id.taskNote);
        imgTaskStatus = findViewById(R.id.imgTaskStatus);
        imgCheckTask = findViewById(R.id.imgCheckTask);
        txtUncheckTask = findViewById(R.id.txtUnCheckTask);
        mViewPager = findViewById(R.id.pagerTaskImages);
        mTabLayout = findViewById(R.id.tabLayoutTaskImages);

        //Return selected result on clicking on toggle done/select button
        doneToggle = findViewById(R.id.done_btn);
        // Outside preview, this flips isDone and refreshes the button and icon to match, then
        // closes after 500 ms so the new state is briefly visible.
        doneToggle.setOnClickListener(view -> {
            if (!isPreview) {
                isDone = !isDone;

                // Only cleaners get a result set here; for other users the activity closes without
                // one.
                if (isCleaner) {
                    Intent results = new Intent();
                    results.putExtra("done", isDone);
                    results.putExtra("taskId", taskId);

                    // The language is returned only after a spinner pick, so a language that came
                    // in through the intent and was never changed is not sent back.
                    if (languageChanged && selectedLanguage != null)
                        results.putExtra("selectedLanguage", selectedLanguage);

                    setResult(RESULT_OK, results);
                }

                updateButtonBackground();
                updateTaskIconBackground();

                // The shared blurred bitmap is recycled only after finishing, and only when the
                // same blur support check passes that setViews used before drawing it.
                new Handler().postDelayed(() -> {
                    finish();

                    if (DataHandler.getInstance().isRsslibrarySupported())
                        BlurredBackgroundBuilder.getInstance().recycleBitmap();
                }, 500);
            } else {
                // In preview mode, hosts simply close the screen, while other users get a message
                // and stay.
                if (UserRepository.Companion.getInstance().getUser().isHost()) {
                    finish();
                } else {
                    Toast.makeText(this,
                            getString(R.string.c_fre_preview_pin_check),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        imgCancel = findViewById(R.id.cancelButton);
        imgCancel.setOnClickListener(view -> {
            finish();

            // Same cleanup as the done path: the blurred bitmap is released when blur is
            // supported.
            if (DataHandler.getInstance().isRsslibrarySupported())
                BlurredBackgroundBuilder.getInstance().recycleBitmap();
        });

        spinner = findViewById(R.id.spinner);
        spinnerIcon = findViewById(R.id.spinnerIcon);

        // The button is hidden for non-cleaners, yet both refresh calls below still run;
        // updateButtonBackground changes nothing unless isCleaner is set.
        if (!isCleaner)
            doneToggle.setVisibility(View.GONE);

        updateButtonBackground();
        updateTaskIconBackground();
    }

    /**
     * For cleaners, shows the check on the done button if the pin is not completed and the
     * uncheck text if it is, and sets the button background accordingly. In preview mode the
     * check and the grey background are shown.
     */
    private void updateButtonBackground() {
        // Orange is the default for a cleaner's pin that is not done; grey replaces it when the
        // pin is done or shown as a preview.
        int colorRes = R.drawable.rounded_corner_orange;

        if (isCleaner) {
            if (isDone) {
                imgCheckTask.setVisibility(View.GONE);
                txtUncheckTask.setVisibility(View.VISIBLE);
                colorRes = R.drawable.rounded_corner_grey;
            } else {
                imgCheckTask.setVisibility(View.VISIBLE);
                txtUncheckTask.setVisibility(View.GONE);
            }

            // Preview overrides the done state, so a previewed pin shows the check on grey
            // whatever isDone holds.
            if (isPreview) {
                colorRes = R.drawable.rounded_corner_grey;
                imgCheckTask.setVisibility(View.VISIBLE);
                txtUncheckTask.setVisibility(View.GONE);
            }

            // The theme-aware drawable overload is used where available, and setBackgroundDrawable
            // below API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                doneToggle.setBackground(getResources().getDrawable(colorRes, getTheme()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                doneToggle.setBackground(getResources().getDrawable(colorRes));
            } else {
                doneToggle.setBackgroundDrawable(getResources().getDrawable(colorRes));
            }
        }
    }

    /**
     * The status dot and icon take their completed, grey form only when the pin is done and this
     * is not a preview.
     */
    private void updateTaskIconBackground() {
        if (isDone && !isPreview) {
            imgTaskStatus.setColor(R.color.grey);
        } else {
            imgTaskStatus.setColor(R.color.oldPrimary);
        }

        imgTaskIcon.setImageResource(PinIconHelper.fetchIconResourceId(
                icon,
                PinNoteActivity.this,
                isDone && !isPreview));
    }

    private void setViews() {
        // The blurred image is drawn behind the content only when the caller asked for a
        // background and blur is supported, the same condition that guards recycling on close.
        if (background && DataHandler.getInstance().isRsslibrarySupported()) {
            RelativeLayout blur = findViewById(R.id.main_content_blurred);
            RelativeLayout main = findViewById(net.yazeed44.imagepicker.library.R.id.main_content);
            BlurredBackgroundBuilder.getInstance().setBlurRadius(25f);
            Bitmap bitmap = BlurredBackgroundBuilder.getInstance().doubleBlur();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                main.setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                main.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }

            blur.setVisibility(View.VISIBLE);
        }

        // With no icon id, the icon and title keep their layout defaults.
        if (icon != null && icon.length() > 0) {
            imgTaskIcon.setImageResource(PinIconHelper.fetchIconResourceId(
                    icon,
                    this,
                    isDone && !isPreview));

            txtTitle.setText(PinIconHelper.iconIdToName(icon, PinNoteActivity.this));
        }

        // Blank notes and the literal text "null" count as no note, and the note view is hidden.
        if (note == null || note.trim().length() <= 0 || note.trim().equals("null")) {
            txtNote.setVisibility(View.GONE);
        } else {
            txtNote.setText(note);
        }

        // Tabs act as page indicators and appear only for two or more images; with no images the
        // pager is hidden too.
        if (urls != null && urls.size() > 0) {
            if (urls.size() > 1) {
                mTabLayout.setVisibility(View.VISIBLE);
                mTabLayout.setupWithViewPager(mViewPager);
            }

            //Initiate Adapter
            mRecyclerAdapter = new PinNoteImageAdapter(this, R.layout.item_match_imageview, urls, this);
            mViewPager.setAdapter(mRecyclerAdapter);
        } else {
            mViewPager.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        }

        // The language spinner is offered only to cleaners with a non-blank note; otherwise the
        // spinner and its icon are hidden.
        if (note != null && note.trim().length() != 0 && isCleaner) {

            //Changing text color for dropdown elements with a custom ArrayAdapter
            ArrayAdapter<CharSequence> spinnerAdapter =
                    ArrayAdapter.createFromResource(this, R.array.LanguageNames, R.layout.spinner_item_white);

            spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_black);
            spinner.setAdapter(new SpinnerNoSelectionAdapter(spinnerAdapter, R.layout.spinner_item_select_language, this));


            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    //if selected item is not the first element
                    if (CheckNetwork.checkInternet(PinNoteActivity.this)) {
                        if (position > 0) {
                            languageChanged = true;

                            //If original language selected
                            if (position - LANG_ARRAY_OFFSET == 0) {
                                // Position 1 restores the untranslated note locally, with no
                                // network request, and records "originalLanguage" as the choice.
                                txtNote.setText(note);
                                languageChanged = true;
                                selectedLanguage = "originalLanguage";

                                //If desired language selected
                            } else {
                                // dynamic language selection using Google Translate
                                String languageToLoad = getResources().getStringArray(R.array.LanguageCodesAndroid)[position - LANG_CODE_ARRAY_OFFSET];
                                // Builds a GET request from the configured server API key, the
                                // target code and the URL-encoded note in q; for example, position
                                // 4 targets LanguageCodesAndroid[2].
                                String toTranslateURL = "https://www.googleapis.com/language/translate/v2?key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey() + "&prettyprint=true&target=" + languageToLoad + "&q=";

                                try {
                                    toTranslateURL += URLEncoder.encode(note, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    languageChanged = false;
                                }

                                selectedLanguage = languageToLoad;
                                // The request runs asynchronously; txtNote keeps its current text
                                // until the response arrives, and a failed request leaves it
                                // unchanged.
                                new Translate(txtNote, spinner, false).execute( toTranslateURL );
                            }
                        }
                    } else if (position > 0) {
                        spinner.setSelection(0);
                        Toast.makeText(PinNoteActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //if user selected a language earlier and has internet connection, set spinner on the
            //previously selected language
            if (selectedLanguage != null && CheckNetwork.checkInternet(PinNoteActivity.this)) {
                // A language passed in by the caller is restored: the spinner moves to its entry
                // when the code is in LanguageCodesAndroid, and the note is translated into it
                // straight away.
                setSpinnerSelection(selectedLanguage);

                String toTranslateParseURL = "https://www.googleapis.com/language/translate/v2?key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey() + "&prettyprint=true&target=" + selectedLanguage + "&q=";

                try {
                    toTranslateParseURL += URLEncoder.encode(note, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    languageChanged = false;
                }

                new Translate(txtNote, spinner, false).execute( toTranslateParseURL );
            }

            // Tapping the icon opens the spinner's drop-down.
            spinnerIcon.setOnClickListener(view -> {
                spinner.performClick();
            });

        } else {
            spinner.setVisibility(View.GONE);
            spinnerIcon.setVisibility(View.GONE);
        }
    }


    //Fetches a Google Translate response and shows the translated text (or selects the detected language)
    private static class Translate extends AsyncTask<String, Void, String> {
        /**
         * The task holds only the views it writes to; as a static class it keeps no reference to
         * the activity.
         */
        private URL url;
        private TextView textView;
        /**
         * When true, the response only selects the spinner entry of the detected source language;
         * every call shown passes false, so the translated text is displayed.
         */
        private boolean detectOnly;
        private Spinner spinner;

        public Translate(TextView textView, Spinner spinner, boolean detectOnly) {
            this.detectOnly = detectOnly;
            this.textView = textView;
            this.spinner = spinner;
        }

        @Override
        protected String doInBackground(String... uri) {
            // Reads the whole response body, joining lines with '\r'; any exception, including the
            // IOException getInputStream throws for an HTTP error status, is logged and yields
            // null, which onPostExecute ignores.
            HttpURLConnection c = null;

            try {
                url = new URL(uri[0]);
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                InputStream inputStream = c.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                    stringBuffer.append('\r');
                }
                bufferedReader.close();

                return stringBuffer.toString();

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("doInBackground", e.toString() + " - Message");
            } finally {
                // The connection is released whether reading succeeded or not.
                if (c != null) {
                    c.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String translatableResult) {

            if (translatableResult != null) {

                try {
                    String translatedSentence;
                    String detectedSourceLanguage;
                    // Expects data.translations[0] to hold both translatedText and
                    // detectedSourceLanguage; if either is missing, getString throws and the catch
                    // leaves the views as they are.
                    JSONObject jsonObject = new JSONObject(translatableResult);

                    translatedSentence = jsonObject
                            .getJSONObject("data")
                            .getJSONArray("translations")
                            .getJSONObject(0)
                            .getString("translatedText");

                    detectedSourceLanguage = jsonObject
                            .getJSONObject("data")
                            .getJSONArray("translations")
                            .getJSONObject(0)
                            .getString("detectedSourceLanguage");

                    if (detectOnly) {
                        boolean detected = false;
                        int tempindex = -1;

                        // Linear search for the detected code; the first matching index is
                        // selected, and an unknown code changes nothing.
                        for (int index = 0; index < App.getMainContext().getResources().getStringArray(R.array.LanguageCodesAndroid).length; index++) {
                            if (App.getMainContext().getResources().getStringArray(R.array.LanguageCodesAndroid)[index].equals(detectedSourceLanguage)) {
                                detected = true;
                                tempindex = index;
                                break;
                            }
                        }

                        if (detected)
                            spinner.setSelection(tempindex);

                    } else {
                        textView.setText(translatedSentence);
                    }

                } catch (JSONException e) {
                    Log.e("onPostExecute", e.toString());
                }
            }
        }
    }

    /**
     * Sets the selection of the language dropdown on the given language code.
     *
     * @return whether the language code was found
     */
    protected boolean setSpinnerSelection(String languageCode) {
        // Scans LanguageCodesAndroid for an exact match; a code at index 0 moves the spinner to
        // position 2, past the two leading entries, and an unknown code leaves the selection
        // unchanged and returns false.
        boolean found = false;
        int i;

        // find the index of the language code
        for (i = 0; i < App.getMainContext().getResources().getStringArray(R.array.LanguageCodesAndroid).length; i++) {
            if (App.getMainContext().getResources().getStringArray(R.array.LanguageCodesAndroid)[i].equals(languageCode)) {
                found = true;
                break;
            }
        }

        if (found)
            spinner.setSelection(i + LANG_CODE_ARRAY_OFFSET);

        return found;
    }

    @Override
    public void imageSelected(String imgURL) {
        // Called by PinNoteImageAdapter when a page's image is tapped; opens the full-screen
        // viewer with that image's URL.
        Intent intent = new Intent(PinNoteActivity.this, FullScreenImageActivity.class);
        intent.putExtra("image", imgURL);
        startActivity(intent);
    }

}
