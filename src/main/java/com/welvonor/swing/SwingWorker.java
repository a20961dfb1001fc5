package com.welvonor.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event dispatching thread.
 */
public abstract class SwingWorker
{
    /**
     * The work done on the worker thread.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatching thread once construct() has returned.
     */
    public void finished()
    {
    }

    public void start()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                construct();
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        finished();
                    }
                });
            }
        }).start();
    }
}
