/*
 * Builds a throwaway shop for the UI tests and holds the helpers they share. The constructor
 * writes the files, attaches a recording host to a new applet and puts the applet in a frame;
 * start must follow before any component can be found. The static helpers search component trees
 * depth first, run code on the event thread, poll for dialogs and click buttons, while disposeAll
 * closes every window once a test ends.
 */
package com.welvonor.easyshop.applet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Writes a small site to a temporary folder and starts the applet on it the way main does, with a
 * host that records the documents it is asked to show.
 */
class ShopFixture {

    /**
     * Code is a hidden column and Category supplies the filter box entries; tax 0.2 and the fees
     * feed the order figures checked in JOrderPanelTest.
     */
    static final String CONFIG = "<config>"
            + "<shop name=\"Test Shop\" email=\"orders@shop.example\" currency=\"EUR\" tax=\"0.2\""
            + " emailSubject=\"Order\" emailTitle=\"Order\">"
            + "<emailSignature>Regards, Test Shop</emailSignature>"
            + "<orderInstructions>Pay before delivery</orderInstructions></shop>"
            + "<data fileName=\"products.csv\" delimiter=\",\"/>"
            + "<columns><column name=\"Name\" dataType=\"0\"/>"
            + "<column name=\"Category\" dataType=\"0\" category=\"true\"/>"
            + "<column name=\"Price\" dataType=\"6\"/><column name=\"Link\" dataType=\"1\"/>"
            + "<column name=\"Code\" dataType=\"0\" visible=\"false\"/></columns>"
            + "<paymentMethods><paymentMethod name=\"Invoice\" fee=\"1\" info=\"Pay later\"/>"
            + "<paymentMethod name=\"Card\" fee=\"2\" creditCard=\"true\" info=\"Visa\"/></paymentMethods>"
            + "<shippingMethods><shippingMethod name=\"Post\" fee=\"5\" info=\"Slow\"/>"
            + "<shippingMethod name=\"Express\" fee=\"10\" info=\"Fast\"/></shippingMethods></config>";

    /**
     * Name order, price order and file order all differ, and lowercase apple with no link
     * exercises case folding in search and a null link cell.
     */
    static final String PRODUCTS = "Pear,Fruit,2.50,http://shop.example/pear,P1\n"
            + "apple,Fruit,10.00,,A1\n"
            + "Carrot,Vegetable,1.25,http://shop.example/carrot,C1\n";

    /**
     * The host: the stub that main uses, recording instead of opening documents.
     */
    static class RecordingStub extends StandaloneAppletStub {
        /**
         * URLs passed to showDocument, in call order; the target argument is not kept.
         */
        List documents = new ArrayList();

        RecordingStub( String[] args ) throws Exception { super( args ); }

        public void showDocument( URL url, String target ) { documents.add( url ); }
    }

    File dir;
    RecordingStub stub;
    JEasyShopApplet applet = new JEasyShopApplet();
    JFrame frame = new JFrame();

    ShopFixture( String config ) throws Exception {
        dir = Files.createTempDirectory( "shop" ).toFile();
        // Registered before the files: deleteOnExit removes in reverse order of registration, so
        // the files go first and the folder is empty when its turn comes.
        dir.deleteOnExit();
        if ( config != null ) write( "config.xml", config );
        write( "products.csv", PRODUCTS );
        // The folder path is the only argument, as main would pass it.
        stub = new RecordingStub( new String[] { dir.getPath() } );
        applet.setStub( stub );
        frame.getContentPane().add( applet );
    }

    void write( String name, String text ) throws Exception {
        File file = new File( dir, name );
        Files.write( file.toPath(), text.getBytes( "UTF-8" ) );
        file.deleteOnExit();
    }

    /**
     * As main: shows the frame, then init and start on this thread.
     */
    ShopFixture start() throws Exception {
        // The frame is shown on the event thread, init and start then run on the caller's thread,
        // and pack runs on the event thread once the components exist.
        onEdt( () -> frame.setVisible( true ) );
        applet.init();
        applet.start();
        onEdt( () -> frame.pack() );
        return this;
    }

    static void onEdt( Runnable r ) throws Exception {
        // invokeAndWait returns only after r has run, so assertions following an onEdt call see
        // its effects; calling it from the event thread itself throws an Error.
        SwingUtilities.invokeAndWait( r );
    }

    static void disposeAll() throws Exception {
        onEdt( () -> { for ( Window w : Window.getWindows() ) w.dispose(); } );
    }

    /**
     * The first component below root of that type for which the text, when given, is the
     * button's action command or the label's text.
     */
    static <T extends Component> T find( Container root, Class<T> type, String text ) {
        // Depth first in child order, so a matching container is returned before its children are
        // searched; with text given, only buttons by action command and labels by text can match.
        for ( Component c : root.getComponents() ) {
            if ( type.isInstance( c ) && ( text == null
                    || c instanceof AbstractButton && text.equals( ( ( AbstractButton ) c ).getActionCommand() )
                    || c instanceof JLabel && text.equals( ( ( JLabel ) c ).getText() ) ) )
                return type.cast( c );
            if ( c instanceof Container ) {
                T found = find( ( Container ) c, type, text );
                if ( found != null ) return found;
            }
        }
        return null;
    }

    /**
     * The component beside the label of that text, as CommonUI.addLabelComponent lays them out.
     */
    static Component field( Container root, String label ) {
        JLabel l = find( root, JLabel.class, label );
        Container parent = l.getParent();
        for ( int i = 0; i < parent.getComponentCount(); i++ )
            if ( parent.getComponent( i ) == l ) return parent.getComponent( i + 1 );
        return null;
    }

    static JDialog waitForDialog( String title ) throws Exception {
        // Up to 100 rounds of 100 ms, about ten seconds, before giving up with an AssertionError
        // that fails the test.
        for ( int i = 0; i < 100; i++ ) {
            for ( Window w : Window.getWindows() )
                if ( w instanceof JDialog && w.isShowing() && title.equals( ( ( JDialog ) w ).getTitle() ) )
                    return ( JDialog ) w;
            Thread.sleep( 100 );
        }
        throw new AssertionError( "no dialog " + title );
    }

    static Object message( JDialog dialog ) {
        // The dialog must hold a JOptionPane; its message object is returned as it is.
        return find( dialog.getContentPane(), JOptionPane.class, null ).getMessage();
    }

    static void click( Container root, String command ) throws Exception {
        AbstractButton button = find( root, AbstractButton.class, command );
        // invokeLater rather than onEdt: if the click opens a modal dialog, invokeAndWait would
        // not return until that dialog closed.
        SwingUtilities.invokeLater( () -> button.doClick() );
    }
}
