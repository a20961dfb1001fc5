/*
 * Drives the shop applet through its Swing components on a fixture that writes a configuration and
 * three products to a temporary folder. Each test starts the applet, acts on the event dispatch
 * thread through onEdt, and then checks the product table, category box, search field, tabs and
 * the recording host. The helpers names and rowNumbers read the table as it is shown, so every
 * assertion sees filtering and sorting rather than the file order.
 */
package com.welvonor.easyshop.applet;

import static com.welvonor.easyshop.applet.ShopFixture.*;
import static org.junit.Assert.*;

import com.welvonor.swing.ToggleTableHeaderRenderer;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

public class JEasyShopAppletTest {

    /**
     * Set by start, or by a test that builds the fixture itself; table is the first JTable below
     * the applet, which is the product table.
     */
    ShopFixture shop;
    JTable table;

    @After
    public void tearDown() throws Exception {
        // Disposes every window so that a dialog or frame left by one test cannot be found by
        // waitForDialog in the next.
        disposeAll();
    }

    void start() throws Exception {
        shop = new ShopFixture( CONFIG ).start();
        table = find( shop.applet, JTable.class, null );
    }

    /**
     * Joins column 1 of every shown row with single spaces; column 0 holds the check box, so for
     * the fixture this gives the product names, e.g. "Pear apple Carrot" before any sort or
     * filter.
     */
    String names() {
        StringBuffer names = new StringBuffer();
        for ( int row = 0; row < table.getRowCount(); row++ )
            names.append( table.getValueAt( row, 1 ) ).append( ' ' );
        return names.toString().trim();
    }

    int rowNumbers() {
        // The table sits in a viewport inside the scroll pane, hence two getParent steps; the row
        // header view is a list whose size should match the number of shown rows.
        JScrollPane pane = ( JScrollPane ) table.getParent().getParent();
        return ( ( JList ) pane.getRowHeader().getView() ).getModel().getSize();
    }

    @Test
    public void startShowsTheShopAndTheTrialAbout() throws Exception {
        start();
        JTabbedPane tabs = find( shop.applet, JTabbedPane.class, null );
        assertEquals( "Test Shop", tabs.getTitleAt( 0 ) );
        assertEquals( "Check out", tabs.getTitleAt( 1 ) );
        assertEquals( "Pear apple Carrot", names() );
        // Five columns: the check column plus Name, Category, Price and Link; the hidden Code
        // column is not counted.
        assertEquals( "Price", table.getColumnName( 3 ) );
        assertEquals( new URL( "http://shop.example/pear" ), table.getValueAt( 0, 4 ) );
        // apple has an empty link field in the CSV, which shows as null rather than as a URL.
        assertNull( table.getValueAt( 1, 4 ) );
        assertEquals( 5, table.getColumnCount() );
        JComboBox combo = find( shop.applet, JComboBox.class, null );
        assertEquals( 3, combo.getItemCount() );
        assertEquals( "All items", combo.getItemAt( 0 ) );
        assertEquals( "Fruit", combo.getItemAt( 1 ) );
        assertEquals( "Vegetable", combo.getItemAt( 2 ) );
        // The About dialog opens by itself after start and carries the trial license text.
        JDialog about = waitForDialog( "About" );
        assertTrue( find( about, JHtmlPanel.class, null ).editorPane.getText().contains( "TRIAL LICENSE" ) );
    }

    @Test
    public void missingConfigShowsTheLoadError() throws Exception {
        // No configuration file is written, so loading fails.
        shop = new ShopFixture( null );
        Throwable[] failure = new Throwable[1];
        // init runs on its own thread so that, if showing the error dialog blocks its caller, this
        // thread can still find the dialog and dispose of it; any throwable is kept for the
        // assertion below.
        Thread init = new Thread( () -> {
            try { shop.applet.init(); } catch ( Throwable t ) { failure[0] = t; }
        } );
        init.start();
        JDialog dialog = waitForDialog( "Error" );
        assertTrue( message( dialog ).toString().contains( "Error during load of configuration" ) );
        onEdt( () -> dialog.dispose() );
        init.join( 10000 );
        // init must return normally once the dialog is gone, and its progress window must be
        // disposed of by then.
        assertNull( failure[0] );
        assertFalse( shop.applet.progressWindow.isDisplayable() );
    }

    @Test
    public void headerClickSortsDownThenUpAndChecksTheShownProduct() throws Exception {
        start();
        JTableHeader header = table.getTableHeader();
        ToggleTableHeaderRenderer renderer = ( ToggleTableHeaderRenderer ) header.getDefaultRenderer();
        Rectangle price = header.getHeaderRect( 3 );
        // A click 5 pixels inside the Price header cell, dispatched by the header itself as a user
        // click would be.
        Runnable click = () -> header.dispatchEvent( new MouseEvent( header, MouseEvent.MOUSE_CLICKED,
                0, 0, price.x + 5, price.y + 5, 1, false ) );
        // The first click sorts prices ascending, 1.25, 2.50, 10.00, which the renderer reports as
        // DOWN while other columns stay NONE; the second click reverses the order and reports UP.
        onEdt( click );
        assertEquals( "Carrot Pear apple", names() );
        assertEquals( ToggleTableHeaderRenderer.DOWN, renderer.getState( 3 ) );
        assertEquals( ToggleTableHeaderRenderer.NONE, renderer.getState( 1 ) );
        onEdt( click );
        assertEquals( "apple Pear Carrot", names() );
        assertEquals( ToggleTableHeaderRenderer.UP, renderer.getState( 3 ) );

        // Checks the row shown third, Carrot after the reversal, then opens Check out; the basket
        // must hold just that product, with its name in basket column 2.
        onEdt( () -> table.setValueAt( Boolean.TRUE, 2, 0 ) );
        onEdt( () -> find( shop.applet, JTabbedPane.class, null ).setSelectedIndex( 1 ) );
        assertEquals( 1, shop.applet.basketTableModel.getRowCount() );
        assertEquals( "Carrot", shop.applet.basketTableModel.getValueAt( 0, 2 ) );
    }

    @Test
    public void categoryFiltersAndAllItemsShowsAll() throws Exception {
        start();
        JComboBox combo = find( shop.applet, JComboBox.class, null );
        // Only Carrot is in Vegetable, and the row header list shrinks to one entry with it.
        onEdt( () -> combo.setSelectedItem( "Vegetable" ) );
        assertEquals( "Carrot", names() );
        assertEquals( 1, rowNumbers() );
        onEdt( () -> combo.setSelectedIndex( 0 ) );
        assertEquals( "Pear apple Carrot", names() );
        assertEquals( 3, rowNumbers() );
    }

    @Test
    public void searchIgnoresCaseAndBlankResetsTheCategory() throws Exception {
        start();
        JComboBox combo = find( shop.applet, JComboBox.class, null );
        onEdt( () -> combo.setSelectedItem( "Fruit" ) );
        // postActionEvent fires the field's action as Enter would; "APP" matches only apple within
        // Fruit, so matching ignores case.
        onEdt( () -> { shop.applet.tfSearch.setText( "APP" ); shop.applet.tfSearch.postActionEvent(); } );
        assertEquals( "apple", names() );
        // A blank search sent through the SEARCH button shows all rows again and puts the category
        // back on All items.
        onEdt( () -> { shop.applet.tfSearch.setText( "  " ); find( shop.applet, AbstractButton.class, "SEARCH" ).doClick(); } );
        assertEquals( "Pear apple Carrot", names() );
        assertEquals( 0, combo.getSelectedIndex() );
    }

    @Test
    public void undoClearsSearchAndCategory() throws Exception {
        start();
        JComboBox combo = find( shop.applet, JComboBox.class, null );
        onEdt( () -> combo.setSelectedItem( "Fruit" ) );
        onEdt( () -> { shop.applet.tfSearch.setText( "pear" ); shop.applet.tfSearch.postActionEvent(); } );
        assertEquals( "Pear", names() );
        // UNDO clears both the search text and the category selection.
        onEdt( () -> find( shop.applet, AbstractButton.class, "UNDO" ).doClick() );
        assertEquals( "", shop.applet.tfSearch.getText() );
        assertEquals( 0, combo.getSelectedIndex() );
        assertEquals( "Pear apple Carrot", names() );
    }

    @Test
    public void aboutOpensAndCloseHidesIt() throws Exception {
        start();
        JDialog about = waitForDialog( "About" );
        // After CLOSE hides the dialog, ABOUT shows the same dialog object again.
        onEdt( () -> find( about, AbstractButton.class, "CLOSE" ).doClick() );
        assertFalse( about.isVisible() );
        onEdt( () -> find( shop.applet, AbstractButton.class, "ABOUT" ).doClick() );
        assertTrue( about.isVisible() );
    }

    @Test
    public void linksOpenThroughTheAppletContext() throws Exception {
        start();
        // Carrot's Link cell, row 2 and column 4 in file order; clicking it must pass its URL to
        // the host's showDocument, which the stub records.
        Rectangle cell = table.getCellRect( 2, 4, true );
        onEdt( () -> table.dispatchEvent( new MouseEvent( table, MouseEvent.MOUSE_CLICKED, 0, 0,
                cell.x + 5, cell.y + 5, 1, false ) ) );
        assertEquals( new URL( "http://shop.example/carrot" ), shop.stub.documents.get( 0 ) );

        JHtmlPanel about = shop.applet.getAboutPanel();
        // The event carries no URL, only a description, so the recorded URL shows that the panel
        // builds it from the description text.
        onEdt( () -> about.hyperlinkUpdate( new HyperlinkEvent( about.editorPane,
                HyperlinkEvent.EventType.ACTIVATED, null, "mailto:contact@store.example" ) ) );
        assertEquals( new URL( "mailto:contact@store.example" ), shop.stub.documents.get( 1 ) );
    }
}
