package com.welvonor.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A sorted view of another table model. A click on a column header of a table showing this view
 * sorts by that column, down (ascending) first and then up, and the header shows the arrow of
 * ToggleTableHeaderRenderer. Reads and edits reach the wrapped model's row; when the wrapped model
 * changes, the view is sorted again and tells its tables.
 */
public class SortTableModel extends AbstractTableModel implements TableModelListener, PropertyChangeListener
{
    protected TableModel model;
    /**
     * Maps each row of the view to a row of the wrapped model.
     */
    protected int[] indexes;
    protected int sortColumn = -1;
    protected boolean ascending = true;
    protected ToggleTableHeaderRenderer headerRenderer = new ToggleTableHeaderRenderer();

    public SortTableModel(TableModel model)
    {
        this.model = model;
        model.addTableModelListener(this);
        sort();
    }

    public int getRowCount()
    {
        return indexes.length;
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(indexes[row], column);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        model.setValueAt(value, indexes[row], column);
    }

    public void sortByColumn(int column, boolean ascending)
    {
        sortColumn = column;
        this.ascending = ascending;
        sort();
        fireTableDataChanged();
    }

    /**
     * Builds the row map anew from the wrapped model, in the order of the sort column.
     */
    protected void sort()
    {
        List rows = new ArrayList();
        for (int i = 0; i < model.getRowCount(); i++)
            rows.add(Integer.valueOf(i));
        if (sortColumn > -1)
            Collections.sort(rows, new Comparator()
            {
                public int compare(Object o1, Object o2)
                {
                    Object v1 = model.getValueAt(((Integer) o1).intValue(), sortColumn);
                    Object v2 = model.getValueAt(((Integer) o2).intValue(), sortColumn);
                    int result;
                    if (v1 == null || v2 == null)      // empty cells first
                        result = (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
                    else if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
                        result = ((Comparable) v1).compareTo(v2);
                    else
                        result = v1.toString().compareTo(v2.toString());
                    return ascending ? result : -result;
                }
            });
        indexes = new int[rows.size()];
        for (int i = 0; i < indexes.length; i++)
            indexes[i] = ((Integer) rows.get(i)).intValue();
    }

    /**
     * The wrapped model changed: the view follows it.
     */
    public void tableChanged(TableModelEvent e)
    {
        sort();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
            fireTableStructureChanged();
        else
            fireTableDataChanged();
    }

    /**
     * A table showing this view is one of its listeners; its header, once set, gets the sort
     * renderer and the sort on click.
     */
    public void addTableModelListener(TableModelListener l)
    {
        super.addTableModelListener(l);
        if (l instanceof JTable)
            ((JTable) l).addPropertyChangeListener("tableHeader", this);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        final JTableHeader header = (JTableHeader) evt.getNewValue();
        if (header == null)
            return;
        header.setDefaultRenderer(headerRenderer);
        header.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn < 0)
                    return;
                headerRenderer.toggle(viewColumn);
                sortByColumn(header.getTable().convertColumnIndexToModel(viewColumn),
                        headerRenderer.getState(viewColumn) == ToggleTableHeaderRenderer.DOWN);
                header.repaint();
            }
        });
    }
}
