/*
 * Shows URL cells as HTML links and opens a clicked link through the applet's context, with the
 * target "_new".
 */
package com.welvonor.easyshop.applet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that draws URL cells as links; a clicked link is opened through the applet context.
 */
public class HyperLinkTable extends JTable {

    private JApplet applet;

    public HyperLinkTable( TableModel model, JApplet applet ) {
        super( model );
        this.applet = applet;
        setDefaultRenderer( URL.class, new DefaultTableCellRenderer() {
            protected void setValue( Object value ) {
                // A null link, as Column gives for an empty or malformed one, draws as an empty
                // cell.
                setText( value == null ? "" : "<html><a href=\"" + value + "\">" + value + "</a></html>" );
            }
        } );
        addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
                int row = rowAtPoint( e.getPoint() );
                int column = columnAtPoint( e.getPoint() );
                // Clicks outside any cell give -1 from rowAtPoint or columnAtPoint and are
                // ignored, as are clicks on cells not holding a URL.
                if ( row > -1 && column > -1 && getValueAt( row, column ) instanceof URL )
                    applet.getAppletContext().showDocument( ( URL ) getValueAt( row, column ), "_new" );
            }
        } );
    }
}
