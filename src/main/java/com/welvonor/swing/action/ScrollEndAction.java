/*
 * Builds the scroll-to-end action for one listener, with command SCROLL_END, the scroll-end icon
 * and mnemonic VK_END.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action that scrolls to end.
 *
 */
public class ScrollEndAction extends SingleListenerAction
{

    public ScrollEndAction( ActionListener listener )
    {
        // The name and description are looked up under the same SCROLL_END key, with "End" and
        // "Scroll to end" as their respective defaults.
        super( listener, ResourceStrings.getString( IStandardActionStrings.SCROLL_END, "End" ), IStandardActionStrings.SCROLL_END,
                    ResourceStrings.getString( IStandardActionStrings.SCROLL_END, "Scroll to end" ), StandardIcons.SCROLL_END,
                    KeyEvent.VK_END );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay fixed.
     */
    public ScrollEndAction( ActionListener listener, String strName, String strDescr )
    {
        super( listener, strName, IStandardActionStrings.SCROLL_END, strDescr, StandardIcons.SCROLL_END,
                KeyEvent.VK_END );
    }
}
