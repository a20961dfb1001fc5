/*
 * Keeps one shared registry of actions keyed by class, and turns button hovering into
 * property-change events. Callers store an action with addAction under a class key and fetch it
 * later with getAction. When this object is added as a MouseListener on buttons, entering a button
 * fires begin-command with the short description of that button's action, and leaving fires
 * end-command.
 */
package com.welvonor.swing.action;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 *
 * Manage the actions to share them among components.
 * Objects can put their own action to the object and retrieve it later on in
 * the life of an application.
 *
 */
public class ActionManager implements MouseListener
{
    private ActionManager()
    {
        super();
    }

    public final static String ACT_PROPERTY_MESSAGE = "message-command";
    public final static String ACT_PROPERTY_BEGIN_CMD = "begin-command";
    public final static String ACT_PROPERTY_END_CMD = "end-command";
    /**
     * Keys are Class objects and values are stored as Object, but getAction casts each value to
     * SingleListenerAction, so a value of any other type fails there with ClassCastException.
     */
    private Map map = new HashMap();
    private static ActionManager instance = null;
    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    /**
     * Returns the shared instance, creating it on first use.
     * @return ActionManager
     */
    public static ActionManager getInstance()
    {
        if ( instance == null )
        {
            instance = new ActionManager();
        }

        return instance;
    }

    public void addAction( Class key, Object value )
    {
        map.put( key, value );
    }


       public void addPropertyChangeListener(PropertyChangeListener listener)
       {
               support.addPropertyChangeListener(listener);
       }

       public void removePropertyChangeListener(PropertyChangeListener listener)
       {
               support.removePropertyChangeListener(listener);
       }

    /**
     * Returns null when nothing was stored under the class.
     */
    public SingleListenerAction getAction( Class clazz )
    {
        return (SingleListenerAction) map.get( clazz );
    }

    /**
     *@see MouseListener
     */
    public void mouseClicked(MouseEvent me)
    {
    }

    /**
     *@see MouseListener
     */
    public void mouseEntered(MouseEvent me)
    {
        if ( (me.getSource() instanceof AbstractButton))
        {
            Action a = ((AbstractButton) me.getSource()).getAction();
            if ( a != null )
            {
                String message = (String) a.getValue(
                        SingleListenerAction.SHORT_DESCRIPTION);
                // The old value is "". PropertyChangeSupport skips firing when the old and new
                // values are equal and non-null, so an empty description sends no event, while a
                // null one still fires.
                support.firePropertyChange( ACT_PROPERTY_BEGIN_CMD, "", message);
            }
        }
        else
        {
            // Sources that are not buttons are only printed to standard output.
            System.out.println("MouseEntered action manager : "+me.getSource());
        }
    }

    /**
     *@see MouseListener
     */
    public void mouseExited(MouseEvent me)
    {
        // Fires on every exit, whatever the source; the constant "X" never equals the old value
        // "", so the event is never suppressed.
        support.firePropertyChange( ACT_PROPERTY_END_CMD, "", "X");
    }

    /**
     *@see MouseListener
     */
    public void mousePressed(MouseEvent me)
    {
    }

    /**
     *@see MouseListener
     */
    public void mouseReleased(MouseEvent me)
    {
    }
}
