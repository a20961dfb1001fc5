/*
 * Builds the standard about action for one listener, with command ABOUT, the help icon and
 * mnemonic VK_A. Its name and short description are both read from ResourceStrings.getString under
 * the ABOUT key, with "About" as the default text.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

/**
 * Action for an about menuitem.
 *
 */
public class AboutAction extends SingleListenerAction
{
    public static final String ACTION_COMMAND = IStandardActionStrings.ABOUT;

    public static ImageIcon ICON;

    public AboutAction( ActionListener listener )
    {
        super( listener, ResourceStrings.getString( IStandardActionStrings.ABOUT, "About" ), ACTION_COMMAND,
                ResourceStrings.getString( IStandardActionStrings.ABOUT, "About" ), StandardIcons.HELP,
                KeyEvent.VK_A );
    }

    /**
     * The caller supplies the name and description; the command, icon and mnemonic stay fixed.
     */
    public AboutAction(ActionListener listener, String strName, String strDescr)
    {
        super(listener, strName, ACTION_COMMAND, strDescr, StandardIcons.HELP, KeyEvent.VK_A);
    }
}
