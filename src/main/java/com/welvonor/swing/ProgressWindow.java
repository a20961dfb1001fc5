package com.welvonor.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A small window by the parent with a message and a progress bar. It shows itself when created;
 * the parent need not be on screen yet.
 */
public class ProgressWindow extends JWindow
{
    JProgressBar progressBar = new JProgressBar();

    public ProgressWindow(Component parent, String message, boolean indeterminate)
    {
        super(SwingUtilities.getWindowAncestor(parent));
        progressBar.setIndeterminate(indeterminate);
        progressBar.setStringPainted(!indeterminate);
        progressBar.setString("");
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);
        getContentPane().add(panel);
        pack();
        setSize(Math.max(getWidth(), 250), getHeight());
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    public void setMaximum(int maximum)
    {
        progressBar.setMaximum(maximum);
    }

    /**
     * Moves the bar to progress and shows the step's message in it.
     */
    public void setProgress(int progress, String message)
    {
        progressBar.setValue(progress);
        progressBar.setString(message);
    }
}
