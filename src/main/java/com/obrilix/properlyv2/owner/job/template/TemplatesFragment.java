/*
 * Shows the text-only templates as a grid in a full-screen dialog and hands the picked ones to the
 * host when Done is tapped; the close icon dismisses without handing anything over. The host gets
 * the list through the TemplateSelectedListener captured in onAttach and released in onDetach. The
 * adapter is built from the same context and reports each single toggle on its own. Must be
 * created through newInstance, since onCreateView reads the title flag from its arguments.
 */
package com.obrilix.properlyv2.owner.job.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration;
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData;

import java.util.ArrayList;

/**
 * Owner templates fragment.
 */

public class TemplatesFragment extends DialogFragment {

    private TemplateSelectedListener listener;
    private RelativeLayout rlTitle;
    private ImageView imgCLose;
    private TextView txtDone;
    private RecyclerView recyclerView;
    private TemplatesAdapter adapter;

    /**
     * Interface definition for our listener interface.
     */
    public interface TemplateSelectedListener {
        void templateSelected(boolean selected, int selectedNumber); // Return the selected number

        void templatesSelected(ArrayList<TextOnlyTemplateData> templateData); // An array of templates that are selected
    }

    /**
     * A true flag hides the title bar.
     */
    public static TemplatesFragment newInstance(boolean hideTitle) {
        TemplatesFragment fragment = new TemplatesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide", hideTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen each time the fragment starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TemplateSelectedListener) {
            listener = (TemplateSelectedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // A window feature has to be requested before the dialog's content is set, which is
            // why this comes before the view is built.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.fragment_owner_text_templates, container, false);
        rlTitle = view.findViewById(R.id.rlTitle);
        imgCLose = view.findViewById(R.id.imgClose);
        txtDone = view.findViewById(R.id.txtDone);
        recyclerView = view.findViewById(R.id.recycler_view_templates);

        adapter = new TemplatesAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new MarginDecoration(getContext()));

        float paddingInDp = 120; // Column width in dp used to compute the number of grid columns
        float scale = getResources().getDisplayMetrics().density;
        float dpAsPixels = paddingInDp * scale;

        // The column count is the screen width divided by one 120dp column, rounded down. At
        // density 2 a column is 240px, so a 1080px wide screen gives 4 columns. The context must
        // be an Activity for this cast.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        float width = display.getWidth();
        int gridSize = (int) (width / dpAsPixels);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridSize));

        imgCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands over the adapter's live selection list, then closes.
                if (listener != null && adapter != null) {
                    listener.templatesSelected(adapter.getSelectedTemplates());
                }
                dismiss();
            }
        });

        boolean hideTitle = getArguments().getBoolean("hide", false);
        if (hideTitle) {
            rlTitle.setVisibility(View.GONE);
        }

        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        return view;
    }

    /**
     * Before the view has been created there is no adapter, so an empty list is returned.
     */
    public ArrayList<TextOnlyTemplateData> getSelectedTemplates() {
        if (adapter != null) {
            return adapter.getSelectedTemplates();
        } else {
            return new ArrayList<>();
        }
    }
}
