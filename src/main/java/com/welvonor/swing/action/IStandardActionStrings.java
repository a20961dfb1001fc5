/*
 * Holds the strings that the standard actions use both as action command values and as keys for
 * ResourceStrings lookups. Interface fields are implicitly public static final, so the differing
 * modifiers change nothing.
 */
package com.welvonor.swing.action;

/**
 * Definitions for all standard keywords used in the Actions.
 *
 */
public interface IStandardActionStrings
{
    String OPEN = "OPEN";

    public static final String NEW_FOLDER_WIZ = "NEW_FOLDER_WIZ";
    public static final String NEW_FILE_WIZ =   "NEW_FILE_WIZ";
    public static final String NEW_WIZ =  "NEW_WIZ";
    public static final String NEW_PAGE =  "NEW_PAGE";

    String CLOSE = "CLOSE";

    static final String SCROLL_LEFT  = "SCROLL_LEFT";
    static final String SCROLL_RIGHT = "SCROLL_RIGHT";
    static final String SCROLL_HOME  = "SCROLL_HOME";
    static final String SCROLL_END   = "SCROLL_END";

    String CANCEL = "CANCEL";
    String OK = "OK";
    String FINISH = "FINISH";

    static final String DELETE = "DELETE";

    String CLEAR = "CLEAR";
    String UNDO = "UNDO";
    String HELP = "HELP";
    String EXIT = "EXIT";
    /**
     * ABOUT is AboutAction's command and also its text lookup key.
     */
    String ABOUT = "ABOUT";

    String SEARCH = "SEARCH";

    // Descriptions
    String ABOUT_DESCRIPTION = "ABOUT";
}
