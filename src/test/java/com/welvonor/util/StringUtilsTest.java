/*
 * Checks the string conversions, which return the given default for input they cannot parse, and
 * the resource lookup, which reads a bundle held statically by ResourceStrings.
 */
package com.welvonor.util;

import static org.junit.Assert.*;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;

import org.junit.After;
import org.junit.Test;

public class StringUtilsTest {

    @After
    public void noBundle() {
        // The bundle is static, so it is cleared after each test and the next one starts without
        // it.
        ResourceStrings.setResourceBundle( null );
    }

    @Test
    public void conversionsFallBackToTheDefault() {
        assertEquals( 2.5, StringUtils.stringToDouble( " 2.5 ", 0 ), 0 );
        // A comma is not taken as a decimal point, so the default comes back.
        assertEquals( 7, StringUtils.stringToDouble( "2,5", 7 ), 0 );
        assertEquals( 7, StringUtils.stringToDouble( null, 7 ), 0 );
        assertEquals( 3, StringUtils.stringToInt( "3", 0 ) );
        // Unlike the double conversion, a leading blank is not accepted here; 2147483648 exceeds
        // the int range and also yields the default.
        assertEquals( 7, StringUtils.stringToInt( " 3", 7 ) );
        assertEquals( 7, StringUtils.stringToInt( "2147483648", 7 ) );
        // Case is ignored, while an empty or null string returns the default.
        assertTrue( StringUtils.stringToBoolean( "YES", false ) );
        assertFalse( StringUtils.stringToBoolean( "off", true ) );
        assertTrue( StringUtils.stringToBoolean( "", true ) );
        assertFalse( StringUtils.stringToBoolean( null, false ) );
    }

    @Test
    public void resourceStringsFallBackWithoutBundleOrKey() {
        // With no bundle set, the default is returned.
        assertEquals( "Check out", ResourceStrings.getString( "CHECK_OUT", "Check out" ) );
        ResourceStrings.setResourceBundle( new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] { { "CHECK_OUT", "Zur Kasse" }, { "MONTHS", "Jan;Feb;" } };
            }
        } );
        assertEquals( "Zur Kasse", ResourceStrings.getString( "CHECK_OUT", "Check out" ) );
        assertEquals( "Zur Kasse", ResourceStrings.getString( "CHECK_OUT" ) );
        assertEquals( "Undo", ResourceStrings.getString( "UNDO", "Undo" ) );
        // Splits on ';' with the trailing empty entry left out.
        assertArrayEquals( new String[] { "Jan", "Feb" }, ResourceStrings.getStringArray( "MONTHS" ) );
        try {
            // Without a default, a missing key throws MissingResourceException.
            ResourceStrings.getString( "UNDO" );
            fail();
        } catch ( MissingResourceException e ) {
        }
    }
}
