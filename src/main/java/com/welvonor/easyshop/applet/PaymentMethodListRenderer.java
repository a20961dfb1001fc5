/*
 * Shows each PaymentMethod in a combo box by its name, while the default label renderer handles
 * colours and focus; a null value keeps the default renderer's text.
 */
package com.welvonor.easyshop.applet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Used by the payment method jcombo box
 */
public class PaymentMethodListRenderer
    extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            setText(((PaymentMethod) value).getName());
        }
        return this;
    }
}
