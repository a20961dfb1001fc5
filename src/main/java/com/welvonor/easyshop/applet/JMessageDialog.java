package com.welvonor.easyshop.applet;

import com.welvonor.swing.CommonUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Message Dialog - Combination of a panel and close button. Can be used with 
 * multiple different panels as contents.
 */
public class JMessageDialog extends JDialog implements ActionListener {

	public JMessageDialog(Component parent, Component content, String title) {
		// The null owner frame leaves the dialog tied to no window. It is modeless, so the applet
		// stays usable while it is open.
		super((JFrame) null, title, false);
		getContentPane().add(content, BorderLayout.CENTER);
		JPanel panel = new JPanel();
		panel.add(CommonUI.createButton("Close", this, "CLOSE"));
		getContentPane().add(panel, BorderLayout.SOUTH);
		pack();
		// This runs after pack() so that the dialog's own size is known for centering.
		Rectangle parentBounds = parent.getBounds();
		// The parent's place on the screen, as the dialog's location is on the screen
		Point parentLocation = new Point(0, 0);
		SwingUtilities.convertPointToScreen(parentLocation, parent);
		parentBounds.setLocation(parentLocation);
		Rectangle bounds = getBounds();
		// center in parent
		Point location = new Point(parentBounds.x + parentBounds.width / 2
				- bounds.width / 2, parentBounds.y + parentBounds.height / 2
				- bounds.height / 2);

		// adjustments
		if (location.x <= 0)
			location.x = parentBounds.x / 2;
		// If centering gives a non-positive position, it falls back to half the parent's offset,
		// and then to 10 px if that is still not positive. The y axis follows the same rule.
		if (location.x <= 0)
			location.x = 10;
		if (location.y <= 0)
			location.y = parentBounds.y / 2;
		if (location.y <= 0)
			location.y = 10;

		setLocation(location);
	}

	public void close() {
		this.setVisible(false);
	}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("CLOSE"))
			close();
	}
}
