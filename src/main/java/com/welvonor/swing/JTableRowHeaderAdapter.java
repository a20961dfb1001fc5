/*
 * Puts the table in a scroll pane and sets a list of row numbers as its row header, drawn like
 * table header cells. The list's model reads the table's row count on each request and listens to
 * the table model, so adding or removing rows renews the numbers.
 */
package com.welvonor.swing;

import java.awt.Component;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A scroll pane showing the table, with the row numbers as its row header. The numbers follow the
 * table's row count.
 */
public class JTableRowHeaderAdapter extends JScrollPane
{
    public JTableRowHeaderAdapter(JTable table)
    {
        super(table);
        RowNumbers rowNumbers = new RowNumbers(table);
        // Without this listener the list would keep the row count it first read.
        table.getModel().addTableModelListener(rowNumbers);

        JList rowHeader = new JList(rowNumbers);
        rowHeader.setFixedCellWidth(40);
        // The fixed height is the table's row height at this moment, which keeps each number level
        // with its table row.
        rowHeader.setFixedCellHeight(table.getRowHeight());
        rowHeader.setBackground(table.getTableHeader().getBackground());
        rowHeader.setCellRenderer(new ListCellRenderer()
        {
            JLabel label = new JLabel();
            {
                label.setHorizontalAlignment(JLabel.CENTER);
                label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            }

            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus)
            {
                // One label is reused for every cell, with only its text changed.
                label.setText(value.toString());
                return label;
            }
        });
        setRowHeaderView(rowHeader);
    }

    /**
     * The numbers 1 to the table's row count; a change of the table model tells the list.
     */
    private static class RowNumbers extends AbstractListModel implements TableModelListener
    {
        private JTable table;

        RowNumbers(JTable table)
        {
            this.table = table;
        }

        public int getSize()
        {
            return table.getRowCount();
        }

        public Object getElementAt(int index)
        {
            // Index 0 shows "1".
            return String.valueOf(index + 1);
        }

        public void tableChanged(TableModelEvent e)
        {
            // Integer.MAX_VALUE as end index marks every row as changed, however many there are.
            fireContentsChanged(this, 0, Integer.MAX_VALUE);
        }
    }
}
