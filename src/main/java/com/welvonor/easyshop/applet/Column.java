/*
 * Describes one product table column and turns the text of a product file into the cell value its
 * data type calls for. getColumnClass and stringToObject switch on the same numbers, so a value
 * from stringToObject is an instance of the class getColumnClass reports, except that a link can
 * be null. The category flag is set only through its setter and is carried over by copy.
 */
package com.welvonor.easyshop.applet;

import com.welvonor.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A product table column. The data type tells how a product file value is read: 0 text, 1 link
 * (URL), 2 check box (Boolean), 3 integer, 6 price (Double); any other number is read as text.
 */
public class Column {

    private String name;
    private int dataType;
    private boolean visible;
    private boolean editable;
    private boolean category;

    public Column( String name, int dataType, boolean visible ) {
        // Columns made with this constructor are not editable.
        this( name, dataType, visible, false );
    }

    public Column( String name, int dataType, boolean visible, boolean editable ) {
        this.name = name;
        this.dataType = dataType;
        this.visible = visible;
        this.editable = editable;
    }

    public Column copy() {
        Column column = new Column( name, dataType, visible, editable );
        // category is not a constructor argument, so copy sets it separately; without this line
        // the copy would lose the flag.
        column.category = category;
        return column;
    }

    public String getName() { return name; }

    public int getDataType() { return dataType; }

    public boolean isVisible() { return visible; }
    public void setVisible( boolean visible ) { this.visible = visible; }

    public boolean isEditable() { return editable; }
    public void setEditable( boolean editable ) { this.editable = editable; }

    public boolean isCategory() { return category; }
    public void setCategory( boolean category ) { this.category = category; }

    public Class getColumnClass() {
        switch ( dataType ) {
            case 1: return URL.class;
            case 2: return Boolean.class;
            case 3: return Integer.class;
            case 6: return Double.class;
            default: return String.class;
        }
    }

    /**
     * Text is never null; a link that is empty or malformed gives null.
     */
    public Object stringToObject( String s ) {
        switch ( dataType ) {
            case 1:
                try {
                    // Null and the empty string give null before URL is tried; for example ""
                    // gives null here, while "no link" makes new URL throw and gives null in the
                    // catch below.
                    return s == null || s.length() == 0 ? null : new URL( s );
                } catch ( MalformedURLException e ) {
                    return null;
                }
            case 2: return Boolean.valueOf( StringUtils.stringToBoolean( s, false ) );
            case 3: return Integer.valueOf( StringUtils.stringToInt( s, 0 ) );
            case 6: return Double.valueOf( StringUtils.stringToDouble( s, 0d ) );
            default: return s == null ? "" : s;
        }
    }
}
