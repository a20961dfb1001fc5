package com.welvonor.easyshop.applet.image;

import javax.swing.ImageIcon;

/**
 * The shop's own icons, read from the image files beside this class.
 */
public class Icons {

    public static final ImageIcon BASKET = new ImageIcon( Icons.class.getResource( "basket.gif" ) );
}
