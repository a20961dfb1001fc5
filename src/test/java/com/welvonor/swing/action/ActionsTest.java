/*
 * Checks the shared actions and the action manager. Each action gets a listener that records the
 * command it forwards, while the manager test uses the process-wide instance and a property change
 * listener to see hover descriptions.
 */
package com.welvonor.swing.action;

import static org.junit.Assert.*;

import com.welvonor.easyshop.applet.action.CheckOutAction;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;

import org.junit.Test;

public class ActionsTest {

    /**
     * Filled by listener with each forwarded command, in order.
     */
    List commands = new ArrayList();
    ActionListener listener = e -> commands.add( e.getActionCommand() );

    @Test
    public void eachActionCarriesItsValuesAndForwardsItsCommand() {
        SingleListenerAction[] actions = { new AboutAction( listener ), new ClearAction( listener ),
                new HelpAction( listener ), new ScrollEndAction( listener ), new ScrollHomeAction( listener ),
                new ScrollLeftAction( listener ), new ScrollRightAction( listener ), new SearchAction( listener ),
                new UndoAction( listener ), new CheckOutAction( listener ) };
        String[] expected = { "ABOUT", "CLEAR", "HELP", "SCROLL_END", "SCROLL_HOME", "SCROLL_LEFT",
                "SCROLL_RIGHT", "SEARCH", "UNDO", "CHECK_OUT" };
        for ( int i = 0; i < actions.length; i++ ) {
            // Every action must offer a name, tooltip, icon and mnemonic.
            assertNotNull( expected[i], actions[i].getValue( Action.NAME ) );
            assertNotNull( expected[i], actions[i].getValue( Action.SHORT_DESCRIPTION ) );
            assertNotNull( expected[i], actions[i].getValue( Action.SMALL_ICON ) );
            assertNotNull( expected[i], actions[i].getValue( Action.MNEMONIC_KEY ) );
            JButton button = new JButton( actions[i] );
            // The button's own command is replaced, yet the recorded commands are the actions'
            // own, so each action forwards its fixed command rather than the event's.
            button.setActionCommand( "OTHER" );
            button.doClick();
        }
        // One command per click, in the order of the array.
        assertEquals( java.util.Arrays.asList( expected ), commands );
    }

    @Test
    public void managerSharesActionsAndReportsHoveredDescriptions() {
        ActionManager manager = ActionManager.getInstance();
        assertSame( manager, ActionManager.getInstance() );
        SearchAction search = new SearchAction( listener );
        // Registration is keyed by action class, and getAction returns the same instance.
        manager.addAction( SearchAction.class, search );
        assertSame( search, manager.getAction( SearchAction.class ) );

        List events = new ArrayList();
        manager.addPropertyChangeListener( events::add );
        // The third argument is the description the manager passes on when the pointer enters the
        // button.
        JButton button = new JButton( new AboutAction( listener, "About", "About this shop" ) );
        // Entering sends BEGIN with that description as its new value; leaving sends END.
        manager.mouseEntered( new MouseEvent( button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false ) );
        manager.mouseExited( new MouseEvent( button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false ) );
        assertEquals( ActionManager.ACT_PROPERTY_BEGIN_CMD, ( ( PropertyChangeEvent ) events.get( 0 ) ).getPropertyName() );
        assertEquals( "About this shop", ( ( PropertyChangeEvent ) events.get( 0 ) ).getNewValue() );
        assertEquals( ActionManager.ACT_PROPERTY_END_CMD, ( ( PropertyChangeEvent ) events.get( 1 ) ).getPropertyName() );
    }
}
