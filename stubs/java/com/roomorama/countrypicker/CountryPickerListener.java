// Stand-in for the CountryPicker library's listener: told the picked country's name and ISO code.
package com.roomorama.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code);
}
