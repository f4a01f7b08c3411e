/*
 * Holds the game's UI strings as public static fields with English defaults and overwrites them
 * from a JSON file under lang/ for the chosen language. The constructor picks the language: an
 * index saved in the "prefLanguage" preferences wins; otherwise the locale string from
 * IActionResolver.getLanguage is matched. Either setLanguage overload updates the static language,
 * languageItem and the private file path, then calls setStrings to load lang/<path>.json and
 * replace each string that has a matching key. Only English and Russian are mapped, and only the
 * int overload saves the choice.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnoza.doodlehopper.interfaces.IActionResolver;

public final class Language {
    /**
     * Static, so every screen reads whatever was set most recently by any Language instance.
     */
    public static Locale language = Locale.EN;
    public static int languageItem = 0;
    // BUTTONS
    public static String CANCEL = "Cancel";
    public static String INSTALL = "Install";
    public static String INSTALL_PLUS = "Install";
    public static String SIGN_IN = "Sign In";
    public static String SIGN_OUT = "Sign Out";

    // Message in POPUP WINDOWS
    public static String POPUP_SIGN_IN_A = "Sign in with Google account to get Achievements.";
    public static String POPUP_SIGN_IN_L = "Sign in with Google account to enroll in Leaderboards.";
    public static String POPUP_SIGN_IN_O = "Sign in with Google account to play online.";

    public static String EXIT_GAME = "Are you sure you want to quit?";

    public static String GAME_END = "The end";
    public static String GAME_NEW_SCORE = "Score";
    public static String GAME_MAX_SCORE = "Maximum Score";
    public static String GAME_NEW_MAX_SCORE = "New";
    public static String GAME_TAP = "Tap to jump";

    // TEXTS

    public static String RATE = "Rate it!";
    public static String SCORE = "score";

    public static String GAMENAME = "Hopper";

    public enum Locale {
        EN, RU, DE, IT, FR, ES, PT, JA, KO, ZH_TW, ZH_CN
    }

    /**
     * -1 means no choice has been saved; setLanguage(int) compares against it so preferences are
     * rewritten only when the choice changes.
     */
    private int languageSaveItem = -1;
    private String strTranslate = "";
    private String path = "en";

    private JsonValue mapJson = null;

    /**
     * A field initializer, so Gdx.app must already be set up before a Language is constructed.
     */
    private Preferences prefLanguage = Gdx.app.getPreferences("prefLanguage");

    public Language(IActionResolver actionResolver) {
        languageSaveItem = prefLanguage.getInteger("languageSaveItem", -1);
        if (languageSaveItem != -1) {
            setLanguage(languageSaveItem, actionResolver);
        } else {
            setLanguage(actionResolver.getLanguage());
        }
    }

    /**
     * Unknown indices fall back to English, but the index itself is saved: setLanguage(5, r) loads
     * en.json and stores 5, which maps to English again on the next launch.
     */
    public void setLanguage(int langItem, IActionResolver actionResolver) {
        switch (langItem) {
            case 0: {
                language = Locale.EN;
                path = "en";
                languageItem = 0;
                break;
            }
            case 1: {
                language = Locale.RU;
                path = "ru";
                languageItem = 1;
                break;
            }

            default: {
                language = Locale.EN;
                path = "en";
                languageItem = 0;
                break;
            }
        }
        setStrings();
        // For example, after the constructor restores a saved 1, a later setLanguage(1, r) finds 1
        // == 1 and skips the flush.
        if (languageSaveItem != langItem) {
            languageSaveItem = langItem;
            saveData();
        }
    }

    /**
     * Substring match, so "ru_RU" and "en_RU" both select Russian, while any other string,
     * including an empty one, selects English; this choice is not saved.
     */
    public void setLanguage(String locale) {
        if (locale.indexOf("ru") != -1 || locale.indexOf("RU") != -1) {
            language = Locale.RU;
            path = "ru";
            languageItem = 1;
        } else {
            language = Locale.EN;
            path = "en";
            languageItem = 0;
        }
        setStrings();
    }

    /**
     * Each field's current value is the fallback, so after a switch, a key missing from the new
     * file keeps the previous language's text rather than the English default.
     */
    public void setStrings() {
        // If reading or parsing fails, the exception is ignored and mapJson keeps its previous
        // value.
        try {
            strTranslate = Gdx.files.internal("lang/" + path + ".json").readString("UTF-8");
            mapJson = new JsonReader().parse(strTranslate);
        } catch (Exception e) {
        }

        // BUTTONS
        CANCEL = readTranslate(CANCEL, "CANCEL");
        SIGN_IN = readTranslate(SIGN_IN, "SIGN_IN");
        INSTALL = readTranslate(INSTALL, "INSTALL");
        INSTALL_PLUS = readTranslate(INSTALL_PLUS, "INSTALL_PLUS");
        SIGN_OUT = readTranslate(SIGN_OUT, "SIGN_OUT");

        // TEXTS
        SCORE = readTranslate(SCORE, "SCORE");
        RATE = readTranslate(RATE, "RATE");

        POPUP_SIGN_IN_A = readTranslate(POPUP_SIGN_IN_A, "POPUP_SIGN_IN_A");
        POPUP_SIGN_IN_L = readTranslate(POPUP_SIGN_IN_L, "POPUP_SIGN_IN_L");
        POPUP_SIGN_IN_O = readTranslate(POPUP_SIGN_IN_O, "POPUP_SIGN_IN_O");

        EXIT_GAME = readTranslate(EXIT_GAME, "EXIT_GAME");

        GAME_END = readTranslate(GAME_END, "GAME_END");
        GAME_TAP = readTranslate(GAME_TAP, "GAME_TAP");

        GAME_NEW_MAX_SCORE = readTranslate(GAME_NEW_MAX_SCORE, "GAME_NEW_MAX_SCORE");
        GAME_NEW_SCORE = readTranslate(GAME_NEW_SCORE, "GAME_NEW_SCORE");
        GAME_MAX_SCORE = readTranslate(GAME_MAX_SCORE, "GAME_MAX_SCORE");

        GAMENAME = readTranslate(GAMENAME, "GAMENAME");
    }

    /**
     * A key missing from the loaded file keeps the text passed in as def.
     */
    public String readTranslate(String def, String name) {
        return mapJson.getString(name, def);
    }

    /**
     * flush writes immediately; only setLanguage(int) calls this.
     */
    public void saveData() {
        prefLanguage.putInteger("languageSaveItem", languageSaveItem);
        prefLanguage.flush();
    }
}
