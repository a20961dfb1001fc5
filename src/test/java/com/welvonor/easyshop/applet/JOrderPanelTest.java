/*
 * Exercises the check out tab: the basket built from checked products, payment and shipping
 * choices with their fees, field validation, the order view and sending. Each test starts the
 * fixture through startWithBasket, usually with CONFIG, which leaves Pear at quantity 2 and Carrot
 * in the basket. Fields are reached through their labels with field and panel, and buttons by
 * action command through click, which runs later on the event thread so a blocking dialog cannot
 * stall the test; waitForDialog then polls for the result.
 */
package com.welvonor.easyshop.applet;

import static com.welvonor.easyshop.applet.ShopFixture.*;
import static org.junit.Assert.*;

import com.welvonor.util.DesEncrypter;

import java.awt.Container;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Test;

public class JOrderPanelTest {

    ShopFixture shop;
    /**
     * The order panel found below the applet once it has started; startWithBasket sets it.
     */
    JOrderPanel order;

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    /**
     * Starts the shop, checks Pear (quantity 2) and Carrot in the product tab, opens Check out.
     */
    void startWithBasket( String config ) throws Exception {
        shop = new ShopFixture( config ).start();
        order = find( shop.applet, JOrderPanel.class, null );
        JTable products = find( shop.applet, JTable.class, null );
        onEdt( () -> {
            products.setValueAt( Boolean.TRUE, 0, 0 );
            products.setValueAt( Boolean.TRUE, 2, 0 );
            find( shop.applet, JTabbedPane.class, null ).setSelectedIndex( 1 );
            // Pear is the first basket row, so its quantity in column 1 becomes 2.
            find( order, JTable.class, null ).setValueAt( Integer.valueOf( 2 ), 0, 1 );
        } );
    }

    String total() {
        // Only direct children of the order panel are looked at; the first label there holds the
        // running total.
        for ( java.awt.Component c : order.getComponents() )
            if ( c instanceof JLabel ) return ( ( JLabel ) c ).getText();
        return null;
    }

    Container panel( String title ) {
        // The container holding a section's title label, so that field picks the Fee and Info
        // labels of that section when both sections use the same label texts.
        return find( order, JLabel.class, title ).getParent();
    }

    void fill( String... labelsAndTexts ) throws Exception {
        onEdt( () -> {
            // Arguments come in pairs: a label text, then the text for the field beside that
            // label.
            for ( int i = 0; i < labelsAndTexts.length; i += 2 )
                ( ( JTextField ) field( order, labelsAndTexts[i] ) ).setText( labelsAndTexts[i + 1] );
        } );
    }

    void fillAddress() throws Exception {
        fill( "Email", "jo@customer.example", "Name", "Jo Doe", "Address", "1 Main Street",
                "City", "Springfield", "Zip", "12345" );
    }

    /**
     * What the order dialog shows: its text with blanks folded, then its HTML. The dialog is
     * closed.
     */
    String viewOrder() throws Exception {
        click( order, "VIEW_ORDER" );
        JDialog dialog = waitForDialog( "View order" );
        Document doc = find( dialog, JHtmlPanel.class, null ).editorPane.getDocument();
        // Folding runs of blanks lets rows such as "2 Pear Fruit 2.5" match whatever spacing the
        // layout puts between cells.
        String text = doc.getText( 0, doc.getLength() ).replaceAll( "\\s+", " " );
        String html = find( dialog, JHtmlPanel.class, null ).editorPane.getText();
        onEdt( () -> dialog.dispose() );
        // Text and HTML are joined so that a single contains check can match either.
        return text + html;
    }

    @Test
    public void basketTotalFollowsChecksAndQuantities() throws Exception {
        startWithBasket( CONFIG );
        // Only the two checked products, not apple, make up the basket.
        assertEquals( 2, shop.applet.basketTableModel.getRowCount() );
        // 2 x 2.50 + 1.25 + payment 1 + shipping 5
        assertEquals( "Total: 12.25 EUR", total() );
    }

    @Test
    public void methodsShowTheirFeeAndEnableTheCardFields() throws Exception {
        startWithBasket( CONFIG );
        Container payment = panel( "Payment" );
        JComboBox methods = ( JComboBox ) field( payment, "Payment" );
        JTextField cardNumber = ( JTextField ) field( payment, "Credit card no." );
        // The first method, Invoice, has fee 1 and takes no card, so the card field stays
        // disabled.
        assertEquals( "1.00 EUR", ( ( JLabel ) field( payment, "Fee" ) ).getText() );
        assertFalse( cardNumber.isEnabled() );
        // Card has fee 2 and enables the card fields; the total grows by the fee difference, 12.25
        // - 1 + 2 = 13.25.
        onEdt( () -> methods.setSelectedIndex( 1 ) );
        assertEquals( "2.00 EUR", ( ( JLabel ) field( payment, "Fee" ) ).getText() );
        assertEquals( "Visa", ( ( JLabel ) field( payment, "Info" ) ).getText() );
        assertTrue( cardNumber.isEnabled() );
        assertEquals( "Total: 13.25 EUR", total() );

        Container shipping = panel( "Shipping" );
        // Express replaces Post, fee 5 becoming 10, giving 13.25 + 5 = 18.25.
        onEdt( () -> ( ( JComboBox ) field( shipping, "Shipping" ) ).setSelectedIndex( 1 ) );
        assertEquals( "10.00 EUR", ( ( JLabel ) field( shipping, "Fee" ) ).getText() );
        assertEquals( "Fast", ( ( JLabel ) field( shipping, "Info" ) ).getText() );
        assertEquals( "Total: 18.25 EUR", total() );
    }

    @Test
    public void withoutMethodsOrInstructionsDefaultsAreOffered() throws Exception {
        // The backreference makes each removed element end at its own closing tag, so all three
        // blocks vanish and defaults must fill in; the view instruction button is then absent.
        startWithBasket( CONFIG.replaceAll( "<(paymentMethods|shippingMethods|orderInstructions)>.*?</\\1>", "" ) );
        assertEquals( "Default payment", ( ( PaymentMethod ) ( ( JComboBox ) field( order, "Payment" ) ).getSelectedItem() ).getName() );
        assertEquals( "Default shipping", ( ( ShippingMethod ) ( ( JComboBox ) field( order, "Shipping" ) ).getSelectedItem() ).getName() );
        assertNull( find( order, AbstractButton.class, "VIEW_INSTRUCTION" ) );
    }

    @Test
    public void instructionsAreShown() throws Exception {
        startWithBasket( CONFIG );
        click( order, "VIEW_INSTRUCTION" );
        JDialog dialog = waitForDialog( "View order" );
        // The instructions appear in a dialog with the same title as the order view.
        assertTrue( find( dialog, JHtmlPanel.class, null ).editorPane.getText().contains( "Pay before delivery" ) );
    }

    @Test
    public void missingFieldsAreListedAndNoOrderShows() throws Exception {
        startWithBasket( CONFIG );
        // Choosing the card method makes its two card fields required as well.
        onEdt( () -> ( ( JComboBox ) field( order, "Payment" ) ).setSelectedIndex( 1 ) );
        // Email and name are filled yet are still reported, together with the empty address and
        // card fields.
        fill( "Email", "no address", "Name", "J" );
        click( order, "VIEW_ORDER" );
        String message = message( waitForDialog( "Error" ) ).toString();
        for ( String missing : new String[] { "Email", "Name", "Address", "City", "Zip",
                "Credit card number", "Name on credit card" } )
            assertTrue( missing, message.contains( missing + " required" ) );
        // No order view may be showing after a failed check.
        for ( java.awt.Window w : java.awt.Window.getWindows() )
            assertFalse( w instanceof JDialog && w.isShowing() && "View order".equals( ( ( JDialog ) w ).getTitle() ) );
    }

    @Test
    public void orderShowsCustomerBasketAndFigures() throws Exception {
        startWithBasket( CONFIG );
        fillAddress();
        // Order figures: subtotal 2 x 2.50 + 1.25 = 6.25, tax 0.2 x 6.25 = 1.25, then fees 1 and
        // 5, total 13.50; unlike the running total on the tab, the order adds tax.
        String text = viewOrder();
        for ( String part : new String[] { "Jo Doe", "1 Main Street", "Springfield", "12345",
                "Payment Invoice", "Shipping Post", "2 Pear Fruit 2.5", "1 Carrot Vegetable 1.25",
                "Subtotal 6.25 EUR", "Tax 1.25 EUR", "Payment fee 1.00 EUR", "Shipping fee 5.00 EUR",
                "Total 13.50 EUR", "Regards, Test Shop" } )
            assertTrue( part, text.contains( part ) );
        // Invoice takes no card, so no card block appears.
        assertFalse( text.contains( "CREDIT CARD" ) );

        // Carrot unchecked in the basket leaves the order and its figures
        onEdt( () -> find( order, JTable.class, null ).setValueAt( Boolean.FALSE, 1, 0 ) );
        text = viewOrder();
        assertFalse( text.contains( "Carrot" ) );
        // With only Pear left, the subtotal is 2 x 2.50 = 5.00.
        assertTrue( text.contains( "Subtotal 5.00 EUR" ) );
    }

    @Test
    public void cardDataIsEncrypted() throws Exception {
        startWithBasket( CONFIG );
        fillAddress();
        onEdt( () -> ( ( JComboBox ) field( order, "Payment" ) ).setSelectedIndex( 1 ) );
        // "Name on card" is the field's label; the order text calls it "Name on credit card".
        fill( "Credit card no.", "4111111111111111", "Name on card", "Jo Doe" );
        String text = viewOrder();
        // The card block carries only ciphertext; since the same text under the same passphrase
        // encrypts to the same output, the expected block is rebuilt here with the default
        // expiration, month 01 and the current year.
        assertTrue( text.contains( "CREDIT CARD BEGIN" ) );
        assertFalse( text.contains( "4111111111111111" ) );
        assertTrue( text.contains( new DesEncrypter( "trial321" ).encrypt( "Credit card name: Card\n"
                + "Credit card no: 4111111111111111\nName on credit card: Jo Doe\n"
                + "Expiration month: 01\nExpiration year: " + Calendar.getInstance().get( Calendar.YEAR ) + "\n" ) ) );
    }

    @Test
    public void failedSendShowsItsError() throws Exception {
        // Replacing the shop address with a bare word makes sending fail, and the error dialog
        // shows the mail client's message unchanged.
        startWithBasket( CONFIG.replace( "orders@shop.example", "orders" ) );
        fillAddress();
        click( order, "SEND_ORDER" );
        assertEquals( "Invalid emailTo", message( waitForDialog( "Error" ) ) );
    }
}
