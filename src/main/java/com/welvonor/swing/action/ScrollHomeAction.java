/*
 * Builds the scroll-home action for one listener, with command SCROLL_HOME, the scroll-home icon
 * and mnemonic VK_HOME.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action that scrolls to home position.
 *
 */
public class ScrollHomeAction extends SingleListenerAction
{

    public ScrollHomeAction( ActionListener listener )
    {
        // The name and description are looked up under the same SCROLL_HOME key, with "Home" and
        // "Scroll home" as their respective defaults.
        super( listener, ResourceStrings.getString( IStandardActionStrings.SCROLL_HOME, "Home" ), IStandardActionStrings.SCROLL_HOME,
                    ResourceStrings.getString( IStandardActionStrings.SCROLL_HOME, "Scroll home" ), StandardIcons.SCROLL_HOME,
                    KeyEvent.VK_HOME );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay fixed.
     */
    public ScrollHomeAction( ActionListener listener, String strName, String strDescr )
    {
        super(listener, strName, IStandardActionStrings.SCROLL_HOME, strDescr, StandardIcons.SCROLL_HOME, KeyEvent.VK_HOME );
    }
}
