/*
 * Defines the check-out action for a single listener. It is labelled by the CHECK_OUT resource
 * string, with "Check out" as the default, and shown with the basket icon and the C key code.
 */
package com.welvonor.easyshop.applet.action;

import com.welvonor.easyshop.applet.image.Icons;
import com.welvonor.swing.action.SingleListenerAction;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class CheckOutAction extends SingleListenerAction {

    public CheckOutAction( ActionListener l ) {
        super( l, ResourceStrings.getString( IActionStrings.CHECK_OUT, "Check out" ),
                IActionStrings.CHECK_OUT, ResourceStrings.getString( IActionStrings.CHECK_OUT, "Check out" ),
                Icons.BASKET, KeyEvent.VK_C );
    }

}
