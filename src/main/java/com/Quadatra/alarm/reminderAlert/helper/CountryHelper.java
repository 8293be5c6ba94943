/*
 * Maps ISO alpha-2 country codes to phone dialing codes in a HashMap that is filled on first
 * lookup through the shared instance. Static helpers check the default locale's language against
 * fixed lists. A flag in the SharedPreferences obtained from SettingsManager records whether the
 * user was asked for translation help.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Provides information about countries, e.g. country codes etc.
 */
public class CountryHelper {

    /**
     * The instance is created eagerly. The phone-code map inside it is built lazily.
     */
    public static CountryHelper instance = new CountryHelper();

    private Map<String, String> phoneCountryCodes;

    public static boolean saveAskedForTranslationHelp(){
        SharedPreferences prefs = SettingsManager.instance.getPrefs();
        // commit() writes synchronously and returns whether the write succeeded, and that result
        // is passed back to the caller.
        return prefs.edit().putBoolean("askedForTranslationHelp", true).commit();
    }

    public static boolean askedForTranslationHelp(){
        SharedPreferences prefs = SettingsManager.instance.getPrefs();
        // Returns false until saveAskedForTranslationHelp() has stored true.
        return prefs.getBoolean("askedForTranslationHelp", false);
    }

    private Map<String, String> getPhoneCountryCodes(){
        // The map is built on the first lookup and reused after that.
        if(phoneCountryCodes == null){
            initializeCountryCodesMap();
        }

        return phoneCountryCodes;
    }

    private void initializeCountryCodesMap(){
        phoneCountryCodes = new HashMap<String, String>();
        phoneCountryCodes.put("AD", "376");
        phoneCountryCodes.put("AT", "43");
        phoneCountryCodes.put("BE", "32");
        phoneCountryCodes.put("BA", "387");
        phoneCountryCodes.put("HR", "385");
        phoneCountryCodes.put("CZ", "420");
        phoneCountryCodes.put("DK", "45");
        phoneCountryCodes.put("EE", "372");
        phoneCountryCodes.put("FI", "358");
        phoneCountryCodes.put("FR", "33");
        phoneCountryCodes.put("DE", "49");
        phoneCountryCodes.put("GI", "350");
        phoneCountryCodes.put("GR", "30");
        phoneCountryCodes.put("HU", "36");
        phoneCountryCodes.put("IE", "353");
        phoneCountryCodes.put("IT", "39");
        phoneCountryCodes.put("LV", "371");
        phoneCountryCodes.put("ME", "382");
        phoneCountryCodes.put("NL", "31");
        phoneCountryCodes.put("NO", "47");
        phoneCountryCodes.put("PL", "48");
        phoneCountryCodes.put("PT", "351");
        phoneCountryCodes.put("RU", "7");
        phoneCountryCodes.put("SK", "421");
        phoneCountryCodes.put("SI", "386");
        phoneCountryCodes.put("ES", "34");
        phoneCountryCodes.put("SE", "46");
        phoneCountryCodes.put("CH", "41");
    }

    //expects iso alpha-2 country codes
    public String getPhoneCountryCode(String isoCountryName2){
        if(getPhoneCountryCodes().containsKey(isoCountryName2)){
            return getPhoneCountryCodes().get(isoCountryName2);
        }

        return "";
    }

    /**
     * Compares only the language part of the default locale, such as "fr" from "fr_CA", against
     * eight language codes. The list is rebuilt on every call.
     */
    public static boolean isUserLanguageSupported(){
        ArrayList<String> supportedLanguages = new ArrayList<String>();
        supportedLanguages.add("en");
        supportedLanguages.add("de");
        supportedLanguages.add("fr");
        supportedLanguages.add("it");
        supportedLanguages.add("hu");
        supportedLanguages.add("hr");
        supportedLanguages.add("es");
        supportedLanguages.add("pt");
        return supportedLanguages.contains(Locale.getDefault().getLanguage());
    }

    /**
     * Only English and German count here. Every other language gives false, even one that
     * isUserLanguageSupported() accepts.
     */
    public static boolean isUserLanguageTranslationPerfect(){
        ArrayList<String> supportedLanguages = new ArrayList<String>();
        supportedLanguages.add("en");
        supportedLanguages.add("de");
        if(supportedLanguages.contains(Locale.getDefault().getLanguage())){
            return true;
        }
        return false;
    }

}
