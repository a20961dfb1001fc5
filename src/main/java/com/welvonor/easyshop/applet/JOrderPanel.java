/*
 * Builds the checkout panel of the shop applet, with a running total label on top, the basket
 * table in the middle, and payment, shipping and customer-address forms plus buttons below. The
 * basket model and both combo boxes feed totalChanged, which sums the checked rows' price times
 * amount plus the two selected fees and refreshes the total label. It runs whenever the basket
 * changes or a method is picked. createOrder checks the mandatory fields, then renders the whole
 * order as one HTML string, adding the card details encrypted with desEncrypter when the payment
 * method is a credit card. "Send order" mails that HTML from a background SwingWorker, while the
 * view buttons show HTML in a modal dialog. The constructor must build the order pane before it
 * calls paymentChanged, because that method reads the combo boxes and labels.
 */
package com.welvonor.easyshop.applet;

import com.welvonor.swing.CommonUI;
import com.welvonor.swing.JTableRowHeaderAdapter;
import com.welvonor.swing.ListComboBoxModel;
import com.welvonor.swing.ProgressWindow;
import com.welvonor.swing.SortTableModel;
import com.welvonor.swing.SwingWorker;
import com.welvonor.util.DesEncrypter;
import com.welvonor.util.DnsSmtpClient;
import com.welvonor.util.ResourceStrings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class JOrderPanel
extends JPanel
implements ActionListener, ItemListener, TableModelListener {

    /**
     * Shared with the table view, totalChanged and createOrder: column 0 holds the Boolean checked
     * flag, column 1 the Integer amount, and getPrice gives the unit price of a row.
     */
    private ProductTableModel basketTableModel;

    private JApplet applet;

    private JButton bSendOrder;

    private JTextField tfInputEmail;

    private JTextField tfInputName;

    private JTextField tfInputAddress;

    private JTextField tfInputCity;

    private JTextField tfInputZip;

    private JTextField tfInputState;

    private JTextField tfInputCountry;

    private JTextField tfInputTelephone;

    private JLabel lPrice;

    /**
     * Two fixed decimals for every money value, so 12.5 prints as "12.50" and 3 as "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private Config config;

    private JComboBox cbPaymentMethods;

    private JComboBox cbShippingMethods;

    private JComboBox cbExpirationMonth;

    private JComboBox cbExpirationYear;

    private JTextField tfCreditCardNumber;

    private JTextField tfNameOnCreditCard;

    private JLabel lPaymentFee;

    private JLabel lShippingFee;

    private JLabel lPaymentInfo;

    private JLabel lShippingInfo;

    /**
     * Set at the end of the constructor and used only by createOrder, to encrypt the card block.
     */
    private DesEncrypter desEncrypter;

    /**
     * Stays null if the constructor's attempt throws; the send worker then creates it on first
     * use.
     */
    private DnsSmtpClient dnsSmtpClient = null;

    public JOrderPanel(JApplet applet, ProductTableModel basketTableModel, Config config) {
        this.applet = applet;
        this.config = config;
        this.basketTableModel = basketTableModel;

        // A failure here is only printed, so the panel still opens, and sending retries the
        // creation later.
        try {
            dnsSmtpClient = new DnsSmtpClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listen for table changes
        basketTableModel.addTableModelListener(this);

        // The blank text reserves width in the NORTH slot until totalChanged writes the first
        // total.
        this.lPrice = new JLabel("                                                      ");
        setLayout(new BorderLayout());
        add(lPrice, BorderLayout.NORTH);
        add(createTablePane(), BorderLayout.CENTER);
        JPanel p = new JPanel(new BorderLayout());
        p.add(createOrderPane(), BorderLayout.CENTER);
        p.add(createButtonPane(), BorderLayout.SOUTH);
        add(p, BorderLayout.SOUTH);
        // The fee labels built in createPaymentPanel lack the currency. This call rewrites them
        // with it, sets whether the card fields are enabled and computes the first total, so it
        // must come after the order pane is created.
        paymentChanged();

        // Without a configured license key, a fixed built-in key string is passed to the encrypter
        // instead.
        if (config.getLicenseKey() == null) {
            desEncrypter = new DesEncrypter("trial321");
        } else {
            desEncrypter = new DesEncrypter(config.getLicenseKey());
        }
    }

    // Product table
    private Component createTablePane() {
        // Rows are read from basketTableModel through a SortTableModel wrapper, and the table is
        // then handed to JTableRowHeaderAdapter, whose result is the returned component.
        HyperLinkTable productTable = new HyperLinkTable(new SortTableModel(basketTableModel), applet);
        productTable.setPreferredScrollableViewportSize(new Dimension(400, 150));
        return new JTableRowHeaderAdapter(productTable);
    }

    // Payment method - selection
    private Component createPaymentPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        JPanel p = new JPanel(gridbag);

        // An empty list gets one default entry, so setSelectedIndex(0) and get(0) below always
        // find an element; this adds to the config's own list.
        if (config.getPaymentMethods().size() == 0) {
            config.getPaymentMethods().add(new PaymentMethod(ResourceStrings.getString("Default payment", "Default payment"),
                    ResourceStrings.getString("See instruction", "See instruction")));
        }
        cbPaymentMethods = new JComboBox<>(new ListComboBoxModel(config.getPaymentMethods()));
        cbPaymentMethods.setRenderer(new PaymentMethodListRenderer());

        // The index is selected before the listener is added, so no item event fires while
        // building, and the fee and info labels are filled in directly below.
        cbPaymentMethods.setSelectedIndex(0);
        cbPaymentMethods.addItemListener(this);
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Payment", "Payment")), cbPaymentMethods, gridbag, p);

        tfCreditCardNumber = CommonUI.createTextField("", 16, 20);
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Credit card no.", "Credit card no.")), tfCreditCardNumber, gridbag, p);

        tfNameOnCreditCard = CommonUI.createTextField("", 24, 20);
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Name on card", "Name on card")), tfNameOnCreditCard, gridbag, p);

        Box valid = Box.createHorizontalBox();
        String[] validMonthStrings = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
        cbExpirationMonth = new JComboBox<>(validMonthStrings);
        valid.add(Box.createRigidArea(new Dimension(2, 2)));
        valid.add(cbExpirationMonth);
        valid.add(new JLabel(" / "));
        // This year and the seven after it
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Expiry years run from the current year Y through Y+7, eight entries in all.
        String[] validYearStrings = new String[8];
        for (int i = 0; i < validYearStrings.length; i++) {
            validYearStrings[i] = String.valueOf(year + i);
        }
        cbExpirationYear = new JComboBox<>(validYearStrings);
        valid.add(cbExpirationYear);
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Valid month / year", "Valid month / year")), valid, gridbag, p);

        // The selected payment
        PaymentMethod paymentMethod = (PaymentMethod) config.getPaymentMethods().get(0);

        // Fee
        lPaymentFee = new JLabel(df.format(paymentMethod.getFee()));
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Fee", "Fee")), lPaymentFee, gridbag, p);

        // Info
        lPaymentInfo = new JLabel(paymentMethod.getInfo());
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Info", "Info")), lPaymentInfo, gridbag, p);

        p.setBorder(BorderFactory.createTitledBorder("Payment"));
        return p;
    }

    // Shipping method - selection
    private Component createShippingPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        JPanel p = new JPanel(gridbag);

        // Same guard as for payment: an empty shipping list gets a default entry so index 0
        // exists.
        if (config.getShippingMethods().size() == 0) {
            config.getShippingMethods().add(
                new ShippingMethod(ResourceStrings.getString("Default shipping", "Default shipping"),
                    ResourceStrings.getString("See instruction", "See instruction")));
        }
        cbShippingMethods = new JComboBox<>(new ListComboBoxModel(config.getShippingMethods()));
        // Selected before the listener is attached, so the initial fee and info come from get(0)
        // below rather than from shippingChanged.
        cbShippingMethods.setSelectedIndex(0);
        cbShippingMethods.addItemListener(this);
        cbShippingMethods.setRenderer(new ShippingMethodListRenderer());
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Shipping", "Shipping")), cbShippingMethods, gridbag, p);

        // The selected shipping
        ShippingMethod shippingMethod = (ShippingMethod) config.getShippingMethods().get(0);

        // Fee
        lShippingFee = new JLabel(df.format(shippingMethod.getFee()));
        lShippingInfo = new JLabel(shippingMethod.getInfo());
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Fee", "Fee")), lShippingFee, gridbag, p);
        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Info", "Info")), lShippingInfo, gridbag, p);

        p.setBorder(BorderFactory.createTitledBorder("Shipping"));
        return p;
    }

    // Customer inputs - shipping address
    private Component createInputPanel() {

        // Of these fields, createOrder requires only email, name, address, city and zip; state,
        // country and telephone may stay empty.
        GridBagLayout gridbag = new GridBagLayout();
        JPanel p = new JPanel(gridbag);

        tfInputEmail = CommonUI.createTextField("", 20, 100);
        tfInputName = CommonUI.createTextField("", 20, 100);
        tfInputAddress = CommonUI.createTextField("", 20, 100);
        tfInputCity = CommonUI.createTextField("", 20, 100);
        tfInputZip = CommonUI.createTextField("", 10, 100);
        tfInputState = CommonUI.createTextField("", 10, 100);
        tfInputCountry = CommonUI.createTextField("", 10, 100);
        tfInputTelephone = CommonUI.createTextField("", 10, 100);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Email", "Email")), tfInputEmail, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Name", "Name")), tfInputName, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Address", "Address")), tfInputAddress, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("City", "City")), tfInputCity, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Zip", "Zip")), tfInputZip, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("State", "State")), tfInputState, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Country", "Country")), tfInputCountry, gridbag, p);

        CommonUI.addLabelComponent(new JLabel(ResourceStrings.getString("Telephone", "Telephone")), tfInputTelephone, gridbag, p);

        p.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("Customer input", "Customer input")));

        return p;
    }

    private Component createOrderPane() {
        // Payment and shipping are stacked on the left, with the customer input on the right.
        // Building the payment panel here creates cbPaymentMethods and the card fields that the
        // constructor's paymentChanged call relies on.
        Box box = Box.createVerticalBox();
        box.add(createPaymentPanel());
        box.add(createShippingPanel());
        Box orderBox = Box.createHorizontalBox();
        orderBox.add(box);
        orderBox.add(createInputPanel());
        return orderBox;
    }

    // Buttons
    private Component createButtonPane() {
        JPanel p = new JPanel();
        JButton bViewInstruction = CommonUI.createButton(ResourceStrings.getString("View Instruction", "View Instruction"), this, "VIEW_INSTRUCTION");
        JButton bViewOrder = CommonUI.createButton(ResourceStrings.getString("View order", "View order"), this, "VIEW_ORDER");
        // Kept as a field so the send worker can re-enable it in finished.
        bSendOrder = CommonUI.createButton(ResourceStrings.getString("Send order", "Send order"), this, "SEND_ORDER");

        // The instruction button appears only when the shop has order instructions, since its
        // handler displays them.
        if (config.getShop().getOrderInstructions() != null) {
            p.add(bViewInstruction);
        }
        p.add(bViewOrder);
        p.add(bSendOrder);

        return p;
    }

    /**
     * Uses invokeLater because the caller may be the worker's background thread, and the dialog
     * must open on the event-dispatching thread.
     */
    private void fireMessage(String title, String message, int errorType) {
        SwingUtilities.invokeLater(new DoShowMessage(title, message, errorType));
    }

    public void actionPerformed(ActionEvent ev) {

        if (ev.getActionCommand().equals("SEND_ORDER")) {
            // The progress window is created before validation, and disposed at once when
            // createOrder returns null.
            final ProgressWindow pw = new ProgressWindow(this, "Sending order", true);

            // Built on the event thread before the worker starts, because it reads Swing fields
            // and may show its own error dialog; null means validation failed.
            final String order = createOrder();
            if (order == null) {
                pw.dispose();
                return;
            }
            final Shop shop = config.getShop();
            // Read here on the event thread and captured as a final value for the background
            // thread.
            final String emailFrom = tfInputEmail.getText();
            bSendOrder.setEnabled(false);
            bSendOrder.setEnabled(true);

            // Send email message / the order.
            SwingWorker sendEmail = new SwingWorker() {
                // Runs off the event thread. Success and any exception are both reported through
                // fireMessage, and the return value is null either way.
                public Object construct() {
                    try {
                        if (dnsSmtpClient == null) {
                            dnsSmtpClient = new DnsSmtpClient();
                        }
                        // The same order is sent twice, with the shop address and the customer
                        // address swapped between the first two arguments.
                        dnsSmtpClient.sendEmail(shop.getEmail(), emailFrom, shop.getEmailSubject(), order);
                        dnsSmtpClient.sendEmail(emailFrom, shop.getEmail(), shop.getEmailSubject(), order);
                        fireMessage("EasyShop Applet", "Order send", JOptionPane.INFORMATION_MESSAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        fireMessage("Error", e.getMessage(), JOptionPane.ERROR_MESSAGE);
                    }
                    return null;
                }

                // Runs on the event-dispatching thread.
                public void finished() {
                    pw.dispose();
                    pw.setVisible(false);
                    bSendOrder.setEnabled(true);
                }
            };
            sendEmail.start();
        } else if (ev.getActionCommand().equals("VIEW_ORDER")) {
            // Viewing applies the same validation as sending, so an incomplete form shows the
            // error list and no preview.
            String order = createOrder();
            if (order == null) {
                return;
            }

            // showOptionDialog blocks until the dialog is closed, so the default cursor returns
            // only after the user dismisses it.
            CommonUI.setWaitCursor(this);
            String[] options = { "Close" };
            JHtmlPanel html = new JHtmlPanel(applet.getAppletContext(), order);
            html.setPreferredSize(new Dimension(600, 400));
            JOptionPane.showOptionDialog(this, html, "View order", 0, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
            CommonUI.setDefaultCursor(this);

        } else if (ev.getActionCommand().equals("VIEW_INSTRUCTION")) {
            CommonUI.setWaitCursor(this);
            // Reached only when the button exists, which createButtonPane allows only for non-null
            // instructions.
            JHtmlPanel html = new JHtmlPanel(applet.getAppletContext(), config.getShop().getOrderInstructions());
            String[] options = { "Close" };
            JOptionPane.showOptionDialog(this, html, "View order", 0, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
            CommonUI.setDefaultCursor(this);
        }
    }

    // Escapes customer text so it cannot inject markup into the order HTML
    private static String escapeHtml(String s) {
        // Example: "a<b & \"c\"" becomes "a&lt;b &amp; &quot;c&quot;"; every other character, the
        // single quote included, is copied unchanged.
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    private String createOrder() {
        // Both combo boxes always hold an item, because the panel builders add a default entry to
        // empty lists and select index 0.
        PaymentMethod paymentMethod = (PaymentMethod) cbPaymentMethods.getSelectedItem();
        ShippingMethod shippingMethod = (ShippingMethod) cbShippingMethods.getSelectedItem();
        String email = tfInputEmail.getText();

        // Check missing mandatory fields
        StringBuffer errorMessage = new StringBuffer();
        // Only the presence of "@" is checked and nothing is trimmed, so "x@" passes while "john"
        // fails.
        if (email.indexOf("@") < 0) {
            errorMessage.append("Email required<br>");
        }
        if (tfInputName.getText().trim().length() < 2) {
            errorMessage.append("Name required<br>");
        }
        if (tfInputAddress.getText().trim().length() < 2) {
            errorMessage.append("Address required<br>");
        }
        if (tfInputCity.getText().trim().length() < 2) {
            errorMessage.append("City required<br>");
        }
        if (tfInputZip.getText().trim().length() < 2) {
            errorMessage.append("Zip required<br>");
        }
        // Card number (at least 10 characters after trimming) and name on card (at least 3) are
        // required only for a credit card method.
        if (paymentMethod.isCreditCard()) {
            if (tfCreditCardNumber.getText().trim().length() < 10) {
                errorMessage.append("Credit card number required<br>");
            }
            if (tfNameOnCreditCard.getText().trim().length() < 3) {
                errorMessage.append("Name on credit card required<br>");
            }
        }

        if (errorMessage.length() > 0) {
            JOptionPane.showMessageDialog(this, new StringBuffer().append("<html>").append(errorMessage.toString()).append("</html>").toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // Customer Email
        Shop shop = config.getShop();

        StringBuffer sb = new StringBuffer();
        // Only the customer's typed values go through escapeHtml; shop texts, method names and
        // cell values are appended as they are.
        sb.append("<html><title>").append(shop.getEmailTitle()).append("</title>").append("<body>");
        sb.append("<h3>").append(shop.getEmailTitle()).append("</h3>");
        sb.append("<table border=\"1\" cellpadding=\"2\">");
        sb.append("<tr><th>").append(ResourceStrings.getString("Email", "Email")).append("</th><td>").append(escapeHtml(tfInputEmail.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("Name", "Name")).append("</th><td>").append(escapeHtml(tfInputName.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("Address", "Address")).append("</th><td>").append(escapeHtml(tfInputAddress.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("City", "City")).append("</th><td>").append(escapeHtml(tfInputCity.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("Zip", "Zip")).append("</th><td>").append(escapeHtml(tfInputZip.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("State", "State")).append("</th><td>").append(escapeHtml(tfInputState.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("Country", "Country")).append("</th><td>").append(escapeHtml(tfInputCountry.getText().trim())).append("</td></tr>");
        sb.append("<tr><th>").append(ResourceStrings.getString("Telephone", "Telephone")).append("</th><td>").append(escapeHtml(tfInputTelephone.getText().trim())).append("</td></tr>");

        // Payment
        sb.append("<tr><th>").append(ResourceStrings.getString("Payment", "Payment")).append("</th><td>").append(paymentMethod.getName()).append("</td></tr>");

        // Credit Card
        if (paymentMethod.isCreditCard()) {
            // The readable order shows placeholders for the card data; the real values appear only
            // in the encrypted block at the end.
            sb.append("<tr><th>").append(ResourceStrings.getString("Credit card no.", "Credit card no.")).append("</th><td>").append("xxxxxxx").append("</td></tr>");
            sb.append("<tr><th>").append(ResourceStrings.getString("Name on card.", "Name on card")).append("</th><td>").append("xxxxxxx").append("</td></tr>");
            sb.append("<tr><th>").append(ResourceStrings.getString("Expiration month", "Expiration month")).append("</th><td>").append("xxxxxxx").append("</td></tr>");
            sb.append("<tr><th>").append(ResourceStrings.getString("Expiration year", "Expiration year")).append("</th><td>").append("xxxxxxx").append("</td></tr>");
        }
        // Shipping
        sb.append("<tr><th>").append(ResourceStrings.getString("Shipping", "Shipping")).append("</th><td>").append(shippingMethod.getName()).append("</td></tr>");

        sb.append("</table>");

        sb.append("<p></p>");

        // Products
        sb.append("<table border=\"1\" cellpadding=\"2\">");
        sb.append("<tr>");
        // Column loops start at 1 because column 0 is the checked flag, not product data.
        for (int col = 1; col < basketTableModel.getColumnCount(); col++) {
            sb.append("<th>").append(basketTableModel.getColumnName(col)).append("</th>");
        }
        sb.append("</tr>");
        for (int row = 0; row < basketTableModel.getRowCount(); row++) {
            // Only checked rows, as in totalChanged
            if (((Boolean) basketTableModel.getValueAt(row, 0)).booleanValue() == false) {
                continue;
            }
            sb.append("<tr>");
            for (int col = 1; col < basketTableModel.getColumnCount(); col++) {
                Object val = basketTableModel.getValueAt(row, col);
                if (val == null) {
                    sb.append("<td></td>");
                } else {
                    sb.append("<td>").append(val.toString()).append("</td>");
                }
            }
            sb.append("</tr>");
        }
        sb.append("</table><p>");

        // Price
        sb.append("<table border=\"1\" cellpadding=\"2\">");
        double paymentFee = paymentMethod.getFee();
        double shippingFee = shippingMethod.getFee();
        // totalChanged returns items plus both fees and refreshes the top label, so subtracting
        // the fees recovers the item sum. Example: items 20.00, payment fee 2, shipping fee 5 give
        // 27; subTotal is 20, and a tax rate of 0.1 gives tax 2.00 and total 20*1.1+2+5 = 29.00.
        double subTotal = totalChanged() - paymentFee - shippingFee;
        double taxRate = shop.getTax();
        String currency = shop.getCurrency();

        // Subtotal
        sb.append("<tr><th>").append(ResourceStrings.getString("Subtotal", "Subtotal")).append("</th>");
        sb.append("<td align=\"right\">").append(df.format(subTotal)).append(" ").append(currency).append("</td></tr>");

        // Tax
        sb.append("<tr><th>").append(ResourceStrings.getString("Tax", "Tax")).append("</th>");
        // Tax is charged on the item subtotal only, never on the fees.
        sb.append("<td align=\"right\">").append(df.format(subTotal * taxRate)).append(" ").append(currency).append("</td></tr>");

        // Payment fee
        sb.append("<tr><th>").append(ResourceStrings.getString("Payment fee", "Payment fee")).append("</th>");
        sb.append("<td align=\"right\">").append(df.format(paymentFee)).append(" ").append(currency).append("</td></tr>");

        // Shipping fee
        sb.append("<tr><th>").append(ResourceStrings.getString("Shipping fee", "Shipping fee")).append("</th>");
        sb.append("<td align=\"right\">").append(df.format(shippingFee)).append(" ").append(currency).append("</td></tr>");

        // Total
        sb.append("<tr><th>").append(ResourceStrings.getString("Total", "Total")).append("</th>");
        sb.append("<td align=\"right\">").append(df.format(subTotal * (1 + taxRate) + paymentFee + shippingFee)).append(" ").append(currency).append("</td></tr>");

        sb.append("</table><p>");

        // Email signature
        sb.append(shop.getEmailSignature());

        // Encrypted credit card msg
        if (paymentMethod.isCreditCard()) {
            // The card details become one newline-separated plain-text message, which is encrypted
            // as a whole and placed in a textarea so it can be copied out of the mail.
            StringBuffer credidCardMsg = new StringBuffer();
            credidCardMsg.append("Credit card name: ").append(paymentMethod.getName()).append("\n");
            credidCardMsg.append("Credit card no: ").append(tfCreditCardNumber.getText()).append("\n");
            credidCardMsg.append("Name on credit card: ").append(tfNameOnCreditCard.getText()).append("\n");
            credidCardMsg.append("Expiration month: ").append(cbExpirationMonth.getSelectedItem()).append("\n");
            credidCardMsg.append("Expiration year: ").append(cbExpirationYear.getSelectedItem()).append("\n");
            String encryptedMessage = desEncrypter.encrypt(credidCardMsg.toString());

            sb.append("<p>-------------- CREDIT CARD BEGIN -------------<br>");
            sb.append("<form><textarea cols=\"60\" rows=\"10\">");
            sb.append(encryptedMessage);
            sb.append("</textarea></form>");
        }
        sb.append("</body></html>");

        return sb.toString();
    }

    /**
     * Holds the dialog arguments until invokeLater runs it on the event thread, with this panel as
     * the parent.
     */
    private class DoShowMessage implements Runnable {
        private String title;

        private String text;

        private int type;

        public DoShowMessage(String title, String text, int type) {
            this.title = title;
            this.text = text;
            this.type = type;
        }

        public void run() {
            JOptionPane.showMessageDialog(JOrderPanel.this, text, title, type);
        }
    }

    // Shopping basket changed (product added to basket)
    public void tableChanged(TableModelEvent ev) {
        // Any basket edit, including toggling a row's checked flag, recomputes the total label.
        totalChanged();
    }

    // Customer selected shipping or payment method changed
    public void itemStateChanged(ItemEvent ev) {
        if (ev.getItem() instanceof PaymentMethod) {
            paymentChanged();
        }
        if (ev.getItem() instanceof ShippingMethod) {
            shippingChanged();
        }
    }

    private void shippingChanged() {

        ShippingMethod shippingMethod = (ShippingMethod) cbShippingMethods.getSelectedItem();
        // Returns early when nothing is selected, leaving the labels unchanged.
        if (shippingMethod == null) {
            return;
        }

        // Example: fee 5 with currency "EUR" shows "5.00 EUR".
        lShippingFee.setText(new StringBuffer().append(df.format(shippingMethod.getFee())).append(" ").append(config.getShop().getCurrency()).toString());
        lShippingInfo.setText(shippingMethod.getInfo());
        totalChanged();
    }

    private void paymentChanged() {

        PaymentMethod paymentMethod = (PaymentMethod) cbPaymentMethods.getSelectedItem();
        if (paymentMethod == null) {
            return;
        }

        lPaymentFee.setText(new StringBuffer().append(df.format(paymentMethod.getFee())).append(" ").append(config.getShop().getCurrency()).toString());
        lPaymentInfo.setText(paymentMethod.getInfo());

        // Only the card number and the expiry combo boxes follow isCreditCard here.
        if (paymentMethod.isCreditCard()) {
            tfCreditCardNumber.setEnabled(true);
            cbExpirationMonth.setEnabled(true);
            cbExpirationYear.setEnabled(true);
        } else {
            tfCreditCardNumber.setEnabled(false);
            cbExpirationMonth.setEnabled(false);
            cbExpirationYear.setEnabled(false);
        }
        totalChanged();
    }

    /**
     * Sums price times amount over checked rows, then adds the selected payment and shipping fees,
     * without tax. Example: rows (checked, 2, 3.50) and (unchecked, 1, 10.00) give 7.00, and with
     * fees 2 and 5 the label reads "Total: 14.00" plus the currency.
     */
    private double totalChanged() {
        double t = 0;
        for (int i = 0; i < basketTableModel.getRowCount(); i++) {
            // Column 0 holds the selection flag, column 1 the amount
            if (((Boolean) basketTableModel.getValueAt(i, 0)).booleanValue() == true) {
                int amount = ((Integer) basketTableModel.getValueAt(i, 1)).intValue();
                t = t + basketTableModel.getPrice(i) * amount;
            }
        }

        PaymentMethod paymentMethod = (PaymentMethod) cbPaymentMethods.getSelectedItem();
        if (paymentMethod != null) {
            t += paymentMethod.getFee();
        }

        ShippingMethod shippingMethod = (ShippingMethod) cbShippingMethods.getSelectedItem();
        if (shippingMethod != null) {
            t += shippingMethod.getFee();
        }

        lPrice.setText(new StringBuffer().append("Total: ").append(df.format(t)).append(" ").append(config.getShop().getCurrency()).toString());
        return t;
    }

}
