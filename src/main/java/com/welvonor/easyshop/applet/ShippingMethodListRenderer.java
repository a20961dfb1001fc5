/*
 * Shows each ShippingMethod in a list by its name. The superclass call first applies the selection
 * and focus look, then the text is replaced, and a null value keeps the superclass text.
 */
package com.welvonor.easyshop.applet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ShippingMethodListRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
        super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        if ( value != null ) setText( ( ( ShippingMethod ) value ).getName() );
        return this;
    }
}
