package com.welvonor.easyshop.applet;

/**
 * A payment method offered at check out; a credit card method asks for the card data.
 */
public class PaymentMethod {

    private String name;
    private String info;
    private double fee;
    private boolean creditCard;

    public PaymentMethod( String name, String info ) {
        this.name = name;
        this.info = info;
    }

    public String getName() { return name; }

    public String getInfo() { return info; }

    public double getFee() { return fee; }
    public void setFee( double fee ) { this.fee = fee; }

    public boolean isCreditCard() { return creditCard; }
    public void setCreditCard( boolean creditCard ) { this.creditCard = creditCard; }
}
