package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action for an clear menuitem.
 *
 */
public class ClearAction extends SingleListenerAction
{

    /**
     * The command is CLEAR, the mnemonic is C, and name and description come from the same lookup.
     */
    public ClearAction( ActionListener listener )
    {
        super( listener, ResourceStrings.getString( IStandardActionStrings.CLEAR, "Clear" ), IStandardActionStrings.CLEAR,
                ResourceStrings.getString( IStandardActionStrings.CLEAR, "Clear" ), StandardIcons.CLEAR,
                KeyEvent.VK_C );
    }

    /**
     * Caller supplies the text. The command, icon and VK_C mnemonic stay fixed.
     */
    public ClearAction(ActionListener listener, String strName, String strDescr)
    {
        super( listener, strName, IStandardActionStrings.CLEAR, strDescr, StandardIcons.CLEAR, KeyEvent.VK_C );
    }

}
