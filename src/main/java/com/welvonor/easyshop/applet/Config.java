/*
 * Parses an XML settings document into the shop data, the product file description, the column
 * list and the payment and shipping methods that the getters hand out. collect reads everything in
 * one pass over the root element. A missing attribute reaches StringUtils as null and falls back
 * to that call's default, so absent numbers become 0 and absent flags false, except column
 * visibility, which defaults to true. Columns and methods are appended, so a second call to
 * collect would add them again, while shop fields are overwritten. data stays null until a
 * document with a data element is read.
 */
package com.welvonor.easyshop.applet;

import com.welvonor.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The shop's settings, read from config.xml. The column list starts empty, so that the applet can
 * add its own leading columns before collect appends the configured ones.
 */
public class Config {

    /**
     * The getter hands out this list itself, so entries added through it and those from collect
     * share one list.
     */
    private List columnList = new ArrayList();
    private List paymentMethods = new ArrayList();
    private List shippingMethods = new ArrayList();
    private Shop shop = new Shop();
    private Data data;
    private String licenseKey;
    private boolean autoResize;

    public void collect( InputStream in ) throws IOException {
        Element root;
        try {
            // Parser and configuration failures are wrapped below as IOException, so callers
            // handle a single exception type.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in ).getDocumentElement();
        } catch ( ParserConfigurationException | SAXException e ) {
            throw new IOException( e.getMessage(), e );
        }
        // autoResize comes from an attribute of the root, while licenseKey is the text of a child
        // element anywhere below it.
        autoResize = StringUtils.stringToBoolean( attribute( root, "autoResize" ), false );
        licenseKey = text( root, "licenseKey" );

        NodeList list = root.getElementsByTagName( "shop" );
        // Only the first shop element counts; without one the Shop keeps the values a fresh Shop
        // has.
        if ( list.getLength() > 0 ) {
            Element e = ( Element ) list.item( 0 );
            shop.setName( attribute( e, "name" ) );
            shop.setEmail( attribute( e, "email" ) );
            shop.setCurrency( attribute( e, "currency" ) );
            // A missing tax attribute gives 0.
            shop.setTax( StringUtils.stringToDouble( attribute( e, "tax" ), 0d ) );
            shop.setEmailSubject( attribute( e, "emailSubject" ) );
            shop.setEmailTitle( attribute( e, "emailTitle" ) );
            shop.setEmailSignature( text( e, "emailSignature" ) );
            shop.setOrderInstructions( text( e, "orderInstructions" ) );
        }

        list = root.getElementsByTagName( "data" );
        if ( list.getLength() > 0 ) {
            Element e = ( Element ) list.item( 0 );
            // Without a data element, data stays null and getData returns null.
            data = new Data( attribute( e, "fileName" ), attribute( e, "delimiter" ) );
        }

        // getElementsByTagName searches the whole tree, so column elements are found at any depth,
        // in document order.
        list = root.getElementsByTagName( "column" );
        for ( int i = 0; i < list.getLength(); i++ ) {
            Element e = ( Element ) list.item( i );
            // A missing dataType gives 0, which is text.
            Column column = new Column( attribute( e, "name" ),
                    StringUtils.stringToInt( attribute( e, "dataType" ), 0 ),
                    StringUtils.stringToBoolean( attribute( e, "visible" ), true ),
                    StringUtils.stringToBoolean( attribute( e, "editable" ), false ) );
            column.setCategory( StringUtils.stringToBoolean( attribute( e, "category" ), false ) );
            columnList.add( column );
        }

        list = root.getElementsByTagName( "paymentMethod" );
        for ( int i = 0; i < list.getLength(); i++ ) {
            Element e = ( Element ) list.item( i );
            PaymentMethod method = new PaymentMethod( attribute( e, "name" ), attribute( e, "info" ) );
            method.setFee( StringUtils.stringToDouble( attribute( e, "fee" ), 0d ) );
            // creditCard is read only for payment methods; shipping methods read name, info and
            // fee alone.
            method.setCreditCard( StringUtils.stringToBoolean( attribute( e, "creditCard" ), false ) );
            paymentMethods.add( method );
        }

        list = root.getElementsByTagName( "shippingMethod" );
        for ( int i = 0; i < list.getLength(); i++ ) {
            Element e = ( Element ) list.item( i );
            ShippingMethod method = new ShippingMethod( attribute( e, "name" ), attribute( e, "info" ) );
            method.setFee( StringUtils.stringToDouble( attribute( e, "fee" ), 0d ) );
            shippingMethods.add( method );
        }
    }

    /**
     * The attribute's value, or null when the element doesn't have it.
     */
    private static String attribute( Element e, String name ) {
        // hasAttribute is checked because DOM getAttribute returns an empty string, not null, for
        // a missing attribute; the null lets the StringUtils calls apply their defaults.
        return e.hasAttribute( name ) ? e.getAttribute( name ) : null;
    }

    /**
     * The text of the first element of that name below e, or null when there is none.
     */
    private static String text( Element e, String tagName ) {
        NodeList list = e.getElementsByTagName( tagName );
        // getTextContent joins the text of all descendants of that first element.
        return list.getLength() > 0 ? list.item( 0 ).getTextContent() : null;
    }

    public List getColumnList() { return columnList; }

    public String getLicenseKey() { return licenseKey; }

    public boolean isAutoResize() { return autoResize; }

    public Shop getShop() { return shop; }

    public Data getData() { return data; }

    public List getPaymentMethods() { return paymentMethods; }

    public List getShippingMethods() { return shippingMethods; }
}
