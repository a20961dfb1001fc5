/*
 * Checks the sorting wrapper over a DefaultTableModel of three named rows, one with an empty
 * price: view order for ascending and descending sorts, edits passed back to the wrapped row, and
 * rows added to or removed from the wrapped model.
 */
package com.welvonor.swing;

import static org.junit.Assert.*;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class SortTableModelTest {

    DefaultTableModel model = new DefaultTableModel( new Object[][] {
            { "b", Double.valueOf( 10 ) }, { "a", null }, { "c", Double.valueOf( 2 ) } },
            new Object[] { "Name", "Price" } );
    SortTableModel sorted = new SortTableModel( model );

    String column( int column ) {
        StringBuffer s = new StringBuffer();
        for ( int row = 0; row < sorted.getRowCount(); row++ ) s.append( sorted.getValueAt( row, column ) ).append( ' ' );
        return s.toString().trim();
    }

    @Test
    public void sortsNumbersAsNumbersWithEmptyCellsFirst() {
        assertEquals( "b a c", column( 0 ) );
        sorted.sortByColumn( 1, true );
        // Ascending puts the empty cell first and compares 2 before 10 as numbers; compared as
        // text, "10" would come before "2".
        assertEquals( "a c b", column( 0 ) );
        sorted.sortByColumn( 1, false );
        // Descending reverses the order fully, leaving the empty cell last.
        assertEquals( "b c a", column( 0 ) );
    }

    @Test
    public void editsReachTheWrappedRow() {
        sorted.sortByColumn( 0, true );
        // After a name sort, view row 0 is "a", which is wrapped row 1, so that is where "z"
        // lands; the view resorts at once.
        sorted.setValueAt( "z", 0, 0 );
        assertEquals( "z", model.getValueAt( 1, 0 ) );
        assertEquals( "b c z", column( 0 ) );
    }

    @Test
    public void followsTheWrappedModelAndTellsItsListeners() {
        final TableModelEvent[] told = new TableModelEvent[1];
        sorted.sortByColumn( 0, false );
        sorted.addTableModelListener( e -> told[0] = e );
        model.addRow( new Object[] { "d", Double.valueOf( 1 ) } );
        assertEquals( "d c b a", column( 0 ) );
        assertNotNull( told[0] );
        // Removing wrapped row 0, which is "b", drops it from the sorted view too.
        model.removeRow( 0 );
        assertEquals( "d c a", column( 0 ) );
    }
}
