/*
 * Holds a shipping method's name, info text and fee; the fee is 0 until setFee is called.
 */
package com.welvonor.easyshop.applet;

/**
 * A shipping method offered at check out.
 */
public class ShippingMethod {

    private String name;
    private String info;
    private double fee;

    public ShippingMethod( String name, String info ) {
        this.name = name;
        this.info = info;
    }

    public String getName() { return name; }

    public String getInfo() { return info; }

    public double getFee() { return fee; }
    public void setFee( double fee ) { this.fee = fee; }
}
