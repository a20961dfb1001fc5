/*
 * Builds the search action for one listener, with command SEARCH, the search icon and mnemonic
 * VK_F3. Its name and description come from ResourceStrings under the SEARCH key, with "Search" as
 * the default.
 */
package com.welvonor.swing.action;

import com.welvonor.swing.images.StandardIcons;
import com.welvonor.util.ResourceStrings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Action for searching items.
 *
 */
public class SearchAction extends SingleListenerAction
{

    public SearchAction( ActionListener listener )
    {
        super( listener, ResourceStrings.getString( IStandardActionStrings.SEARCH, "Search" ), IStandardActionStrings.SEARCH,
                    ResourceStrings.getString( IStandardActionStrings.SEARCH, "Search" ), StandardIcons.SEARCH,
                    KeyEvent.VK_F3 );
    }

    /**
     * The caller supplies the text; the command, icon and mnemonic stay fixed.
     */
    public SearchAction( ActionListener listener, String strName, String strDescr )
    {
        super(listener, strName, IStandardActionStrings.SEARCH, strDescr, StandardIcons.SEARCH, KeyEvent.VK_F3 );
    }
}
