/*
 * Builds the standard undo action for one listener, with command UNDO, the undo icon and mnemonic
 * VK_UNDO. Its name and description come from ResourceStrings under the UNDO key, with "Undo" as
 * the default.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action for an undo menu item.
 *
 */
public class UndoAction extends SingleListenerAction
{

    public UndoAction( ActionListener listener )
    {
        super( listener, ResourceStrings.getString( IStandardActionStrings.UNDO, "Undo" ), IStandardActionStrings.UNDO, ResourceStrings.getString( IStandardActionStrings.UNDO, "Undo" ), StandardIcons.UNDO, KeyEvent.VK_UNDO );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay fixed.
     */
    public UndoAction( ActionListener listener, String strName, String strDescr )
    {
        super( listener, strName, IStandardActionStrings.UNDO, strDescr, StandardIcons.UNDO, KeyEvent.VK_UNDO );
    }

}
