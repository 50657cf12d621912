// Stand-in for the roomorama CountryPicker dialog: lists every country (display name from
// java.util.Locale, ISO code, dialling code from libphonenumber) sorted by name, narrows the list to
// the rows containing the typed text, and tells the listener the tapped country's name and ISO code.
// Its views are built in code.
package com.roomorama.countrypicker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {
    private CountryPickerListener listener;
    private final List<String[]> countries = new ArrayList<>();
    private final List<String[]> shown = new ArrayList<>();

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("title", title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (countries.isEmpty()) loadCountries();
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(requireContext());
        title.setText(getArguments() != null ? getArguments().getString("title") : null);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        EditText search = new EditText(requireContext());
        search.setSingleLine();
        root.addView(search);
        ListView list = new ListView(requireContext());
        // Rows are plain text with no flag image, unlike the library's rows, which show each
        // country's flag.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(list);
        filter(adapter, "");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(adapter, s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onSelectCountry(shown.get(position)[0], shown.get(position)[1]);
        });
        return root;
    }

    private void loadCountries() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        for (String code : Locale.getISOCountries()) {
            if (!phoneUtil.getSupportedRegions().contains(code)) continue;
            int dial = phoneUtil.getCountryCodeForRegion(code);
            String name = new Locale("", code).getDisplayCountry();
            countries.add(new String[]{name, code, name + " (" + code + ")  +" + dial});
        }
        Collator collator = Collator.getInstance();
        countries.sort((a, b) -> collator.compare(a[0], b[0]));
    }

    private void filter(ArrayAdapter<String> adapter, String text) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        adapter.clear();
        for (String[] country : countries) {
            if (country[2].toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(country);
                adapter.add(country[2]);
            }
        }
    }
}
