/*
 * Serves a list of Object[] product rows to a Swing table by mapping view indexes to the
 * underlying data through two index arrays: one for visible columns and one for the rows currently
 * shown. The constructor builds both maps. search, showCheckedRows and showAllRows rewrite the row
 * map and rowCount, then fire a full data change so the table reads everything again. Every getter
 * and setter goes through the maps, so callers always pass view indexes.
 */
package com.welvonor.easyshop.applet;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ProductTableModel extends AbstractTableModel {

    protected Column columns[];
    /**
     * Maps each view column index to its index in columns and in every row array.
     */
    protected int visibleColumns[];
    /**
     * Holds source row indexes, and only the first rowCount entries are live after a filter; its
     * length stays the full row count.
     */
    protected int visibleRows[];
    protected int priceColumnIndex = -1;
    protected int visiblePriceColumnIndex = -1;
    protected List rows;
    protected int rowCount;

    public ProductTableModel( ) {}

    public ProductTableModel( Column columns[], List rows  ) {
	    this.columns = columns;
        setVisibleIndexes();
	    this.rows = rows;
	    visibleRows = new int[rows.size()];
	    rowCount = visibleRows.length;
	    for ( int i = 0; i < visibleRows.length; i++ ) visibleRows[i] = i;
    }

    /**
     * Finds the price column and builds the visible column map. For example, visibility [yes, no,
     * yes and price, yes] gives visibleColumns [0, 2, 3], priceColumnIndex 2 and
     * visiblePriceColumnIndex 1, because the count is read before the current column adds to it.
     */
    protected void setVisibleIndexes( ) {
        int visibleColumnCount = 0;
        for ( int i = 0; i < columns.length; i++ ) {
            // data type 6 marks the price column
            if ( columns[ i ].getDataType() == 6 ) {
                priceColumnIndex = i;
                if ( columns[ i ].isVisible() ) visiblePriceColumnIndex = visibleColumnCount;
            }
            if ( columns[ i ].isVisible() ) visibleColumnCount++;
        }
        visibleColumns = new int[ visibleColumnCount ];
        int j = 0;
        for ( int i = 0; i < columns.length; i++ )
            if ( columns[ i ].isVisible() ) visibleColumns[ j++ ] = i;
    }

    public boolean isPriceColumn() { return priceColumnIndex > -1; }
    public int getVisiblePriceColumnIndex() { return visiblePriceColumnIndex; }
    public Column getColumn( int i ) { return columns[ visibleColumns[ i ] ]; }

    /**
     * Takes a view row index, and the price cell must hold a Double. It returns 0 when there are
     * no rows or no price column.
     */
    public double getPrice( int i ) {
        return rows == null || !isPriceColumn() ? 0d :
                ((Double)((Object[])rows.get( visibleRows[ i ] ))[ priceColumnIndex ]).doubleValue();
    }

    public int getRowCount() { return rowCount; }

    public int getColumnCount() { return visibleColumns.length; }

    public String getColumnName( int columnIndex ) { return columns[ visibleColumns[ columnIndex ] ].getName(); }

    public Class getColumnClass( int columnIndex ) { return columns[ visibleColumns[ columnIndex ] ].getColumnClass(); }

    public Object getValueAt( int rowIndex, int columnIndex ) {
	    if ( rows == null ) return null;
        return ((Object[])rows.get( visibleRows[ rowIndex ] ))[visibleColumns[ columnIndex ] ];
    }

    public void setValueAt( Object value, int rowIndex, int columnIndex ) {
        ((Object[])rows.get( visibleRows[ rowIndex ] ))[ visibleColumns[ columnIndex ] ] = value;
	    // The event is fired for the view row index, not the source row.
	    fireTableRowsUpdated( rowIndex, rowIndex );
    }

    public boolean isCellEditable( int rowIndex, int columnIndex ) { return columns[ visibleColumns[ columnIndex ] ].isEditable(); }

    /**
     * Scans all source rows, not just the shown ones, so each search starts from the full list.
     * Matching is a case-insensitive substring test, and a row is kept at its first matching cell.
     * An empty string matches any row with a non-null cell in an eligible column.
     */
    public void search( String s, boolean categoryOnly ) {
        int count = 0;
        s = s.toLowerCase();
        for ( int i = 0; i < visibleRows.length; i++ ) {
            Object values[] = (Object[])( rows.get( i ) );
            for ( int j = 0; j < values.length; j++ ) {
                // With categoryOnly set, only cells whose column isCategory count, and columns is
                // indexed here by raw row position.
                if ( ( !categoryOnly || categoryOnly && columns[ j ].isCategory() ) &&
                        values[ j ] != null && values[ j ].toString().toLowerCase().indexOf( s ) > -1 ) {
                    visibleRows[ count++ ] = i;
                    break;
                }
            }
        }
        rowCount = count;
        fireTableDataChanged();
    }

    public void showAllRows( ) {
        // Skips the reset and the event when every row is already shown, since in that case the
        // map is already in source order.
        if ( rowCount == visibleRows.length ) return;
        for ( int i = 0; i < visibleRows.length; i++ ) visibleRows[ i ] = i;
        rowCount = visibleRows.length;
        fireTableDataChanged();
    }

    public void showCheckedRows( ) {
        int count = 0;
        for ( int i = 0; i < visibleRows.length; i++ ) {
            // A row counts as checked when its first cell, which must hold a Boolean, is true.
            if ( ((Boolean)((Object[])rows.get( i ))[ 0 ]).booleanValue() ) {
                visibleRows[ count ] = i;
                count++;
            }
        }
        rowCount = count;
        fireTableDataChanged();
    }

    public List getRows() { return rows; }

    public Column[] getColumns() { return columns; }

}
