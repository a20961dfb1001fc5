/*
 * Builds the scroll-left action for one listener, with command SCROLL_LEFT, the scroll-left icon
 * and mnemonic VK_LEFT.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action that scrolls to the left.
 *
 */
public class ScrollLeftAction extends SingleListenerAction
{

    public ScrollLeftAction( ActionListener listener )
    {
        // The name and description are looked up under the same SCROLL_LEFT key, with "Left" and
        // "Scroll left" as their respective defaults.
        super( listener, ResourceStrings.getString( IStandardActionStrings.SCROLL_LEFT, "Left" ), IStandardActionStrings.SCROLL_LEFT,
                ResourceStrings.getString( IStandardActionStrings.SCROLL_LEFT, "Scroll left" ), StandardIcons.SCROLL_LEFT,
                KeyEvent.VK_LEFT );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay fixed.
     */
    public ScrollLeftAction(ActionListener listener, String strName, String strDescr)
    {
        super( listener, strName, IStandardActionStrings.SCROLL_LEFT, strDescr, StandardIcons.SCROLL_LEFT, KeyEvent.VK_LEFT );
    }
}
