/*
 * Shows read-only HTML in a scrollable editor pane and opens any activated link through the applet
 * context in a "_new" target.
 */
package com.welvonor.easyshop.applet;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Html Panel; activated links are opened through the applet context.
 */
public class JHtmlPanel extends JPanel implements HyperlinkListener {
	JEditorPane editorPane;
	AppletContext context;

	public JHtmlPanel(AppletContext context, String html) {
		super(new BorderLayout());
		this.context = context;
		editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(this);
		editorPane.setContentType("text/html");
		editorPane.setText(html);
		JScrollPane scrollPane = new JScrollPane(editorPane);
		scrollPane.setPreferredSize(new Dimension(400, 300));
		add(scrollPane, BorderLayout.CENTER);
	}

	public void hyperlinkUpdate(HyperlinkEvent event) {
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			URL url;
			try {
				// The link's description text is parsed as an absolute URL; a malformed one only
				// prints a stack trace and nothing opens.
				url = new URL(event.getDescription());
				context.showDocument(url, "_new");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

}
