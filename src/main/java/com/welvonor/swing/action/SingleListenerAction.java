/*
 * Base for the standard actions. It stores the values that Swing buttons and menu items read from
 * an Action (name, command, tooltip text, icon, mnemonic) and routes actionPerformed to a single
 * ActionListener. Every constructor sets NAME and ACTION_COMMAND_KEY, and the overloads without a
 * description reuse the name as SHORT_DESCRIPTION. The forwarded event carries this action's own
 * command, so a listener shared by several actions can tell them apart with getActionCommand.
 */
package com.welvonor.swing.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * A simpler action class to use in the standard set, all action events are
 * reported to a single listener with the action's command.
 *
 */
public abstract class SingleListenerAction extends AbstractAction
{
    public SingleListenerAction(ActionListener actListener, String strName, String strActionCommand,
            String strDescription, ImageIcon icon, int iKeyCode)
    {
        super();
        listener = actListener;
        putValue(Action.NAME, strName);
        putValue(Action.ACTION_COMMAND_KEY, strActionCommand);
        putValue(Action.SHORT_DESCRIPTION, strDescription);
        putValue(Action.SMALL_ICON, icon);
        // The key code is boxed because putValue takes an Object, and Swing reads MNEMONIC_KEY as
        // an Integer.
        putValue(Action.MNEMONIC_KEY, new Integer(iKeyCode));
    }

    public SingleListenerAction(ActionListener actListener, String strName, String strActionCommand,
            ImageIcon icon, int iKeyCode)
    {
        super();
        listener = actListener;
        putValue(Action.NAME, strName);
        putValue(Action.ACTION_COMMAND_KEY, strActionCommand);
        putValue(Action.SHORT_DESCRIPTION, strName);
        putValue(Action.SMALL_ICON, icon);
        putValue(Action.MNEMONIC_KEY, new Integer(iKeyCode));
    }

    /**
     * The overloads without a key code leave MNEMONIC_KEY unset.
     */
    public SingleListenerAction(ActionListener actListener, String strName, String strActionCommand,
            String strDescription, ImageIcon icon)
    {
        super();
        listener = actListener;
        putValue(Action.NAME, strName);
        putValue(Action.ACTION_COMMAND_KEY, strActionCommand);
        putValue(Action.SHORT_DESCRIPTION, strDescription);
        putValue(Action.SMALL_ICON, icon);
    }

    public SingleListenerAction(ActionListener actListener, String strName, String strActionCommand,
            String strDescription)
    {
        super();
        listener = actListener;
        putValue(Action.NAME, strName);
        putValue(Action.ACTION_COMMAND_KEY, strActionCommand);
        putValue(Action.SHORT_DESCRIPTION, strDescription);
    }

    public SingleListenerAction(
        ActionListener actListener,
        String strName,
        String strActionCommand)
    {
        super();
        listener = actListener;
        putValue(Action.NAME, strName);
        putValue(Action.ACTION_COMMAND_KEY, strActionCommand);
        putValue(Action.SHORT_DESCRIPTION, strName);
    }

    /**
     * Forwards the event to the single listener, with this action's command.
     */
    public void actionPerformed(ActionEvent ae)
    {
        // With a null listener the action does nothing.
        if (listener != null)
        {
            //still in doubt, should we mask out the regular source or not
            ActionEvent newEv =
                new ActionEvent(
                    ae.getSource(),
                    ae.getID(),
                    (String) getValue(Action.ACTION_COMMAND_KEY));
            // The new event keeps the source and id but takes its command from ACTION_COMMAND_KEY,
            // and its modifiers are zero. A SearchAction fired from a menu item, for example,
            // reaches the listener with "SEARCH", whatever the item's own command.
            listener.actionPerformed(newEv);
        }
    }

    /** the single listener.
     */
    protected ActionListener listener;
    /** the source of this action.
     */
    protected Object source = null;
}
