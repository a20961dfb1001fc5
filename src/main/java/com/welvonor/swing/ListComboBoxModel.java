package com.welvonor.swing;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model over a list. A change of the selection is told to the combo box, which
 * fires its item events.
 */
public class ListComboBoxModel extends AbstractListModel implements ComboBoxModel
{
    private List list;
    private Object selectedItem;

    public ListComboBoxModel(List list)
    {
        this.list = list;
    }

    public int getSize()
    {
        return list.size();
    }

    public Object getElementAt(int index)
    {
        return list.get(index);
    }

    public Object getSelectedItem()
    {
        return selectedItem;
    }

    public void setSelectedItem(Object item)
    {
        selectedItem = item;
        fireContentsChanged(this, -1, -1);
    }
}
