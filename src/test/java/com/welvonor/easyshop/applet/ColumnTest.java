/*
 * Checks how Column reads text by data type, including the fallbacks for null, empty and malformed
 * input, and that copy yields a separate object that keeps the category flag.
 */
package com.welvonor.easyshop.applet;

import static org.junit.Assert.*;

import java.net.URL;

import org.junit.Test;

public class ColumnTest {

    @Test
    public void valuesAreReadByDataType() throws Exception {
        assertEquals( "Pear", new Column( "Name", 0, true ).stringToObject( "Pear" ) );
        assertEquals( "", new Column( "Name", 0, true ).stringToObject( null ) );
        // Type 9 has no case of its own, so it reads and reports as text.
        assertEquals( "7", new Column( "Other", 9, true ).stringToObject( "7" ) );
        assertEquals( String.class, new Column( "Other", 9, true ).getColumnClass() );
        assertEquals( new URL( "http://shop.example/pear" ), new Column( "Link", 1, true ).stringToObject( "http://shop.example/pear" ) );
        assertNull( new Column( "Link", 1, true ).stringToObject( "" ) );
        // A string without a scheme makes new URL throw, which stringToObject turns into null.
        assertNull( new Column( "Link", 1, true ).stringToObject( "no link" ) );
        assertEquals( Boolean.TRUE, new Column( "", 2, true ).stringToObject( "yes" ) );
        // An unreadable integer falls back to 0.
        assertEquals( Integer.valueOf( 0 ), new Column( "Quantity", 3, true ).stringToObject( "many" ) );
        assertEquals( Double.valueOf( 2.5 ), new Column( "Price", 6, true ).stringToObject( "2.50" ) );
        assertEquals( Double.class, new Column( "Price", 6, true ).getColumnClass() );
    }

    @Test
    public void copyKeepsTheOriginalApart() {
        Column column = new Column( "Quantity", 3, false );
        column.setCategory( true );
        Column copy = column.copy();
        copy.setVisible( true );
        copy.setEditable( true );
        // Changes made to the copy leave the original's flags as constructed.
        assertFalse( column.isVisible() );
        assertFalse( column.isEditable() );
        assertTrue( copy.isCategory() );
    }
}
