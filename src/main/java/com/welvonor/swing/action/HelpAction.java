/*
 * Builds the standard help action for one listener, with command HELP, the help icon and mnemonic
 * VK_HELP. Its name and description come from ResourceStrings under the HELP key, with "Help" as
 * the default.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Help action for the menuitem.
 * @see SingleListenerAction
 */
public class HelpAction extends SingleListenerAction
{

    public HelpAction( ActionListener listener )
    {
        super( listener, ResourceStrings.getString( IStandardActionStrings.HELP, "Help" ), IStandardActionStrings.HELP,
                ResourceStrings.getString( IStandardActionStrings.HELP, "Help" ), StandardIcons.HELP,
                KeyEvent.VK_HELP );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay the same.
     */
    public HelpAction( ActionListener listener, String strName, String strDescr )
    {
        super( listener, strName, IStandardActionStrings.HELP, strDescr, StandardIcons.HELP, KeyEvent.VK_HELP );
    }
}
