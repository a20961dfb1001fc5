package com.welvonor.swing;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * A table column header renderer that can be toggled
 * programmatically between the default case, an up
 * arrow, and a down arrow.
 *
 */
public class ToggleTableHeaderRenderer extends DefaultTableCellRenderer
{
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;
    /**
     * Maps a column index (Integer) to DOWN or UP; a column with no entry is NONE. toggle leaves
     * at most one entry, but setState can add several.
     */
    Hashtable state = new Hashtable();
    DefaultTableCellRenderer downButton;
    DefaultTableCellRenderer upButton;

 /**
  * All three renderers get the header cell border and put their text left of the icon, so the
  * arrow follows the label. This instance shows no arrow.
  */
 public ToggleTableHeaderRenderer()
 {
        super();
        setHorizontalTextPosition(JLabel.LEFT);               // text left of the icon
        setIcon(new BlankIcon());
        downButton = new DefaultTableCellRenderer();
        downButton.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        downButton.setHorizontalTextPosition(JLabel.LEFT);
        downButton.setIcon(new BevelArrowIcon(BevelArrowIcon.DOWN, false, false));

        upButton = new DefaultTableCellRenderer();
        upButton.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        upButton.setHorizontalTextPosition(JLabel.LEFT);
        upButton.setIcon(new BevelArrowIcon(BevelArrowIcon.UP, false, false));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /**
     * Changes only the icon of the no-arrow renderer. The up and down renderers keep their own
     * icons.
     */
    public void setIcon(ImageIcon anIcon)
    {
        super.setIcon(anIcon);
    }

    public void setUpIcon(ImageIcon anIcon)
    {
        upButton.setIcon(anIcon);
    }

    public void setDownIcon(ImageIcon anIcon)
    {
        downButton.setIcon(anIcon);
    }

    /**
     * Returns the table header cell renderer for the column's current state.
     *
     * @param table        the <code>JTable</code>
     * @param value        the value to assign to the header cell
     * @param isSelected   this parameter is ignored
     * @param hasFocus     this parameter is ignored
     * @param row          this parameter is ignored
     * @param column       the column of the header cell to render
     * @return             the table header cell renderer
     *
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The same three components are reused for every column and every call, so colors, font
        // and text are set again each time. A null value renders as empty text; otherwise a
        // leading space is added.
        Component renderer = this; //column header without icon

        Integer columnObj = new Integer(column);
        Object sortVal = state.get(columnObj);
        if (sortVal != null)
        {
            // Any stored value other than DOWN selects the up renderer.
            if (((Integer)sortVal).intValue() == DOWN)
                renderer = downButton;
            else
                renderer = upButton;
        }

        // With a null table or no header, the colors and font from the previous call stay in
        // place.
        if (table != null)
        {
            JTableHeader header = table.getTableHeader();
            if (header != null)
            {
                renderer.setForeground(header.getForeground());
                renderer.setBackground(header.getBackground());
                renderer.setFont(header.getFont());
            }
        }

        ((DefaultTableCellRenderer)renderer).setText((value == null) ? "" : " " +
                    value.toString());

        return renderer;
    }

    /**
     * Stores the value as given, with no range check, and keeps the other columns' entries. NONE
     * removes the column's entry.
     */
    public void setState( int column, int newState )
    {
        Integer columnObj = new Integer(column);
        if (newState == NONE)
            state.remove( columnObj );
        else
            state.put( columnObj, new Integer( newState) );
    }

    public void toggle(int column)
    {
        // A negative index is ignored and leaves the state unchanged.
        if(column < 0) return;
        Object sortVal = null;
        Integer columnObj = new Integer(column);
        sortVal = state.get(columnObj);
        Integer newVal = null;
        // The cycle is: no entry gives DOWN, DOWN gives UP, anything else gives DOWN. toggle never
        // goes back to NONE.
        if ((sortVal == null))           // this column has not been sorted previously
            newVal = new Integer(DOWN);
        else
        {
            if( ((Integer)sortVal).intValue() == DOWN)
                newVal = new Integer(UP);
            else
                newVal = new Integer(DOWN);
        }
        // newVal is computed before clearing, so the column's own previous direction still decides
        // the flip, and only this column keeps an arrow.
        state.clear();    // clear previous sort columns flags
        state.put(columnObj, newVal);
    }

    /**
     * Returns the state of the column: NONE, DOWN or UP.
     */
    public int getState(int column)
    {
        // Same reading as the renderer: no entry is NONE and any value other than DOWN is reported
        // as UP.
        int result;
        Object sortVal = null;
        Integer columnObj = new Integer(column);
        sortVal = state.get(columnObj);
        if (sortVal == null)           // this column has not been sorted previously
            result = NONE;
        else
        {
            if( ((Integer)sortVal).intValue() == DOWN)
                result = DOWN;
            else
                result = UP;
        }
        return result;
    }

}
