/*
 * Lets the user view and replace their profile picture. onCreateView loads the current picture
 * through ProperlyHelper and Picasso, and enables the next button only if the user already has a
 * picture URL. Tapping the picture or the add button opens the image picker. A picked image goes
 * to cacheImage, which records its local path and generated parse path and shows a preview.
 * saveMenuAction then uploads it through updateImage, which stores that same parse path as the
 * user's pictureUrl, and onPictureUpdated ends the flow.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.PhotoPicker;
import com.obrilix.properlyv2.cleaner.suggestedoptin.OnFragmentInteractionListener;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.OfflineImage;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.ParseException;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class ProfilePhotoFragment extends AbstractSaveFragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    private ImageView profilePicture;
    private TextView txtProfileDesc;
    /**
     * Local path of the picked image; null means there is nothing new to save, so saveMenuAction
     * just closes the activity.
     */
    private String selectedImagePath = null;
    private Button addPhoto;
    /**
     * Parse path generated in cacheImage and reused by updateImage, so the uploaded file matches
     * the cached preview.
     */
    private String mParsePath = null;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProfilePhotoFragment.
     */
    public static ProfilePhotoFragment newInstance(boolean nextBtn) {
        ProfilePhotoFragment fragment = new ProfilePhotoFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNext", nextBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_step1_add_photo, container, false);
        txtProfileDesc = (TextView)view.findViewById(R.id.txtPhotoDescription);

        // Hosts get a different description; everyone else keeps the layout's text.
        if(UserRepository.Companion.getInstance().getUser().isHost()) {
            txtProfileDesc.setText(R.string.h_edit_profile_photo_desc_host);
        }
        nextButton = (Button) view.findViewById(R.id.btnNextLocation);
        if (!getArguments().getBoolean("isNext")) {
            nextButton.setVisibility(View.GONE);
        }
        profilePicture = (ImageView) view.findViewById(R.id.profilePicture);
        addPhoto = (Button) view.findViewById(R.id.addPhotoTextView);

        String pictureUrl = UserRepository.Companion.getInstance().getUser().getPictureUrl();
        // Without a picture URL the next button starts disabled; onPictureUpdated enables it after
        // a successful update.
        if (pictureUrl != null) {
            ProperlyHelper.getPictureFile(
                    getActivity(),
                    pictureUrl,
                    "profile",
                    (done, file) -> {
                        if (done) {
                                Picasso.with(getActivity()).load(file).fit().centerCrop().into(profilePicture);
                        }
                    },
                    false);
        } else nextButton.setEnabled(false);
        nextButton.setOnClickListener(v -> {
            // The URL is checked again at click time because it is set on the user only after an
            // update succeeds.
            if (mListener != null && (UserRepository.Companion.getInstance().getUser().getPictureUrl() != null)) {
                mListener.onFragmentInteraction(1);
            }
        });
        profilePicture.setOnClickListener(this);
        addPhoto.setOnClickListener(this);
        return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The picture and the add button share this listener, so either view opens the picker.
        PhotoPicker.startImagePickerActivity((AppCompatActivity)getActivity(), 1, 9000);
    }

    void cacheImage(final String selectedImagePath) {

        final ProfilePhotoFragment parentFragment = this;
        // Stored before caching finishes so saveMenuAction can upload it; it is reset to null
        // below if caching fails.
        this.selectedImagePath = selectedImagePath;
        OfflineImage image = new OfflineImage();
        image.setLocalPath(selectedImagePath);
        // A fresh OfflineImage generates the parse path, which is kept so later steps use the same
        // value.
        mParsePath = image.getParsePath();
        ProperlyHelper.cacheOriginalImage(getActivity(), image.getParsePath(), selectedImagePath,
                (done, file) -> {
                    if (done) {
                        // The callback can arrive after the fragment has left its activity, so
                        // each UI step checks for one first.
                        if (getActivity() != null) {
                                Picasso.with(getActivity()).load(file).fit().centerCrop().into(profilePicture);
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(
                                    getActivity(),
                                    getString(R.string.image_load_error),
                                    Toast.LENGTH_LONG).show();
                        }
                        parentFragment.selectedImagePath = null;
                    }
                });
    }

    public void updateImage(final String selectedImagePath) {
        if(CheckNetwork.checkInternet(getActivity())){
            final ProfilePhotoFragment parentFragment = this;
            // Raw HashMap holding the single field sent in the partial user update.
            final HashMap hMap = new HashMap();
            initProgressDialog();
            final OfflineImage image = new OfflineImage();
            image.setLocalPath(selectedImagePath);
            // Reuses the path from cacheImage when there is one, so the cache entry, the upload
            // and pictureUrl all point to the same parse path; otherwise the new image's own path
            // is used.
            if (mParsePath != null)
                image.setParsePath(mParsePath);
            image.setType(OfflineImageHandler.Type.PROFILE);
            ProperlyHelper.cacheOriginalImage(getActivity(), image.getParsePath(), image.getLocalPath(),
                    (done, file) -> {
                        if (done) {
                            if (getActivity() != null) {
                                Picasso.with(getActivity()).load(file).fit().centerCrop().into(profilePicture);
                            }
                        }
                    });

            // The upload starts without a callback, and the user record is updated right after
            // without waiting for it.
            OfflineImageHandler.getInstance().uploadImage(getActivity(), image, null);

            hMap.put("pictureUrl", image.getParsePath());
            UserRepository.Companion.getInstance().getUser().updatePartialUserData(hMap,
                    (success, parseException) -> parentFragment.onPictureUpdated(success, parseException));
        }else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
        // Requested on both branches, after the update has been started.
        System.gc();
    }

    /**
     * Receives the outcome of the pictureUrl update. Inside EditDataActivity, a success also shows
     * a toast and closes the activity; elsewhere it only enables the next button.
     */
    public void onPictureUpdated(User u, ParseException e) {
        // Next is enabled only when the update succeeded.
        if (e != null) {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            dismissProgressDialog();
            return;
        }
        nextButton.setEnabled(true);
        if (getActivity() != null && getActivity() instanceof EditDataActivity) {
            Toast.makeText(
                    getActivity(),
                    getActivity().getResources().getString(R.string.profile_updated),
                    Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Dismissed here as well, so a dialog opened by updateImage does not outlive the fragment.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    void saveMenuAction() {
        // With no picked image there is nothing to upload, so the activity closes with nothing
        // changed.
        if (selectedImagePath != null) {
            updateImage(selectedImagePath);
        } else {
            getActivity().finish();
        }
    }
}
