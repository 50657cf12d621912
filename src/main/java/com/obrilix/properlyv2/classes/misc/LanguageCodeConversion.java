/*
 * Converts language codes between several code sets. Two methods look codes up in parallel
 * string-array resources read row by row, and three map fixed codes through switch statements. The
 * array lookups match case-insensitively and return the lower-cased input when no row matches. The
 * switches are case-sensitive: two return unlisted input unchanged, while AndroidToParse returns
 * "en".
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;

import com.obrilix.properlyv2.R;

public class LanguageCodeConversion {
    /**
     * Lower-cases the code, then scans LanguageCodesParse_iOS and LanguageCodesAndroid in step and
     * returns the LanguageNames entry at the first row where either matches. The three arrays must
     * keep equal length and aligned order, since an Android array shorter than the first would
     * throw ArrayIndexOutOfBoundsException. With no match, "XX" comes back as "xx", and a null
     * code throws NullPointerException.
     */
    public static String ParseCodeToName(String mCode, Context mContext) {
        String mName = mCode.toLowerCase();
        String[] mLanguageName = mContext.getResources().getStringArray(R.array.LanguageNames);
        String[] mLanguageCodeParse = mContext.getResources().getStringArray(R.array.LanguageCodesParse_iOS);
        String[] mLanguageCodeAndroid = mContext.getResources().getStringArray(R.array.LanguageCodesAndroid);
        for (int i = 0; i < mLanguageCodeParse.length; i++) {
            if (mLanguageCodeParse[i].toLowerCase().equals(mName.toLowerCase()) || mLanguageCodeAndroid[i].toLowerCase().equals(mName.toLowerCase())) {
                mName = mLanguageName[i];
                break;
            }
        }
        return mName;
    }
    /**
     * Matches only against the LanguageCodesParse_iOS column and returns the lower-cased Android
     * code from the same row. With no match the lower-cased input comes back, so an input already
     * in Android form passes through as is unless it also appears in the first column.
     */
    public static String ParseCodeToAndroidCode(String mName, Context mContext) {
        String mAndroidCode = mName.toLowerCase();
        String[] mLanguageCodeParse = mContext.getResources().getStringArray(R.array.LanguageCodesParse_iOS);
        String[] mLanguageCodeAndroid = mContext.getResources().getStringArray(R.array.LanguageCodesAndroid);
        for (int i = 0; i < mLanguageCodeParse.length; i++) {
            if (mLanguageCodeParse[i].toLowerCase().equals(mName.toLowerCase())){
                mAndroidCode = mLanguageCodeAndroid[i].toLowerCase();
                break;
            }
        }
        return mAndroidCode;
    }
    /**
     * Matches exactly and case-sensitively: "zh-CN" and "zh-TW" both give Chinese, "DE" is
     * returned unchanged, and a null argument throws NullPointerException from the switch.
     */
    public static String GoogleTranslateToLangaugeName(String mGoogleName) {
        String mReturned = mGoogleName;
        switch (mReturned) {
            case "de":
                mReturned = "German";
                break;
            case "en":
                mReturned = "English";
                break;
            case "es":
                mReturned = "Spanish";
                break;
            case "fr":
                mReturned = "French";
                break;
            case "it":
                mReturned = "Italian";
                break;
            case "nl":
                mReturned = "Dutch";
                break;
            case "pt":
                mReturned = "Portuguese";
                break;
            case "zh-CN":
            case "zh-TW":
                mReturned = "Chinese";
                break;
        }

        return mReturned;
    }
    /**
     * Most codes map to themselves, but nl maps to de, pt to pt-BR and both Chinese variants to
     * zh-Hant; unlisted codes pass through unchanged.
     */
    public static String GoogleTranslateToParseLangaugeName(String mGoogleName) {
        String mReturned = mGoogleName;
        //Android's language code is based on google
        //a mapping should be add when Parse does not support some google/android codes
        switch (mReturned) {
            case "de":
                mReturned = "de";
                break;
            case "en":
                mReturned = "en";
                break;
            case "es":
                mReturned = "es";
                break;
            case "fr":
                mReturned = "fr";
                break;
            case "it":
                mReturned = "it";
                break;
            case "nl":
                mReturned = "de";
                break;
            case "pt":
                mReturned = "pt-BR";
                break;
            case "zh-CN":
            case "zh-TW":
                mReturned = "zh-Hant";
                break;
        }
        return mReturned;
    }
    /**
     * Accepts both bare codes and underscore locale forms: fr_FR gives fr, pt_PT gives pt-BR,
     * zh_TW gives zh-Hant and nl gives de. Any unlisted value, such as bare pt or en_US, returns
     * en, and null throws NullPointerException.
     */
    public static String AndroidToParse(String mAndroid) {
        String mReturned ="en";
        switch (mAndroid) {
            case "de":
            case "de_DE":
                mReturned = "de";
                break;
            case "en":
                mReturned = "en";
                break;
            case "es":
            case "es_ES":
                mReturned = "es";
                break;
            case "fr":
            case "fr_FR":
                mReturned = "fr";
                break;
            case "it":
            case "it_IT":
                mReturned = "it";
                break;
            case "nl":
                mReturned = "de";
                break;
            case "pt_BR":
            case "pt_PT":
                mReturned = "pt-BR";
                break;
            case "zh_CN":
            case "zh_TW":
                mReturned = "zh-Hant";
                break;
        }
        return mReturned;
    }
}
