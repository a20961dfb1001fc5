/*
 * Builds the scroll-right action for one listener, with command SCROLL_RIGHT, the scroll-right
 * icon and mnemonic VK_RIGHT.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action that scrolls to the right.
 *
 */
public class ScrollRightAction extends SingleListenerAction
{

    public ScrollRightAction( ActionListener listener )
    {
        // The name and description are looked up under the same SCROLL_RIGHT key, with "Right" and
        // "Scroll right" as their respective defaults.
        super( listener, ResourceStrings.getString( IStandardActionStrings.SCROLL_RIGHT, "Right" ), IStandardActionStrings.SCROLL_RIGHT,
                ResourceStrings.getString( IStandardActionStrings.SCROLL_RIGHT, "Scroll right" ), StandardIcons.SCROLL_RIGHT,
                KeyEvent.VK_RIGHT );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay the same as in the default
     * constructor.
     */
    public ScrollRightAction(ActionListener listener, String strName, String strDescr)
    {
        super( listener, strName, IStandardActionStrings.SCROLL_RIGHT, strDescr, StandardIcons.SCROLL_RIGHT,
                KeyEvent.VK_RIGHT );
    }
}
