/*
 * Builds length-limited text fields and buttons, lays out label and component rows in a
 * GridBagLayout, and switches a component's cursor between wait and default.
 */
package com.welvonor.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Factory and layout helpers shared by the panels.
 */
public class CommonUI
{
    /**
     * A text field that takes at most maxLength characters; longer input is cut to fit.
     */
    public static JTextField createTextField(String text, int columns, final int maxLength)
    {
        PlainDocument document = new PlainDocument()
        {
            public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
            {
                // room is what is left of maxLength; with maxLength 5 and 3 characters present,
                // inserting "abcd" keeps "ab", and once 5 characters are present nothing is
                // inserted.
                int room = maxLength - getLength();
                if (str != null && room > 0)
                    super.insertString(offset, str.length() > room ? str.substring(0, room) : str, a);
            }
        };
        // The document is given to JTextField with the text, and the initial text is inserted
        // through it, so that text is also cut to maxLength.
        return new JTextField(document, text, columns);
    }

    public static JButton createButton(String text, ActionListener listener, String actionCommand)
    {
        JButton button = new JButton(text);
        button.setActionCommand(actionCommand);
        // One listener can serve several buttons and tell them apart by their action command.
        button.addActionListener(listener);
        return button;
    }

    /**
     * Adds one row to a panel laid out by gridbag: the label on the left, the component on the
     * right.
     */
    public static void addLabelComponent(JLabel label, Component component, GridBagLayout gridbag, JPanel panel)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.EAST;
        // RELATIVE makes the label next to last in its row and REMAINDER below ends the row, so
        // each call fills exactly one row; the insets are kept for the component as well.
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(label, c);
        panel.add(label);

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(component, c);
        panel.add(component);
    }

    public static void setWaitCursor(Component component)
    {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void setDefaultCursor(Component component)
    {
        component.setCursor(Cursor.getDefaultCursor());
    }
}
