/*
 * Holds shop settings as plain fields: name, email address, email subject, title and signature,
 * currency, order instructions and a tax figure. Setters store values as given with no checks, so
 * string fields stay null until they are set.
 */
package com.welvonor.easyshop.applet;

public class Shop {

    private String name;
    private String email;
    private String emailSubject;
    private String emailTitle;
    private String emailSignature;
    private String currency;
    private String orderInstructions;
    /**
     * Starts at 0 until setTax is called, and getTax returns it unchanged.
     */
    private double tax;

    public String getName() { return name; }
    public void setName( String name ) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail( String email ) { this.email = email; }

    public String getCurrency() { return currency; }
    public void setCurrency( String currency ) { this.currency = currency; }

    public String getEmailSubject() { return emailSubject; }
    public void setEmailSubject( String emailSubject ) { this.emailSubject = emailSubject; }

    public String getOrderInstructions() { return orderInstructions; }
    public void setOrderInstructions( String orderInstructions ) { this.orderInstructions = orderInstructions; }

    public String getEmailTitle() { return emailTitle; }
    public void setEmailTitle( String emailTitle ) { this.emailTitle = emailTitle; }

    public String getEmailSignature() { return emailSignature; }
    public void setEmailSignature( String emailSignature ) { this.emailSignature = emailSignature; }

    public double getTax() { return tax; }

    public void setTax( double tax ) { this.tax = tax; }
}
