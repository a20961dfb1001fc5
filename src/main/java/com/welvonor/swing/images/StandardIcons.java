/*
 * Loads each action icon once, when the class is first used, from a GIF resource in this class's
 * package.
 */
package com.welvonor.swing.images;

import javax.swing.ImageIcon;

/**
 * The icons of the standard actions, read from the image files beside this class.
 */
public class StandardIcons
{
    public static final ImageIcon HELP = load("help.gif");
    public static final ImageIcon CLEAR = load("clear.gif");
    public static final ImageIcon SCROLL_END = load("scroll_end.gif");
    public static final ImageIcon SCROLL_HOME = load("scroll_home.gif");
    public static final ImageIcon SCROLL_LEFT = load("scroll_left.gif");
    public static final ImageIcon SCROLL_RIGHT = load("scroll_right.gif");
    public static final ImageIcon SEARCH = load("search.gif");
    public static final ImageIcon UNDO = load("undo.gif");

    private static ImageIcon load(String fileName)
    {
        // Class.getResource resolves the bare file name against this class's package and returns
        // null for a file it cannot find.
        return new ImageIcon(StandardIcons.class.getResource(fileName));
    }
}
