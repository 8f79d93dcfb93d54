/*
 * Keeps a copy of a source TWGTableModel that holds only rows whose every cell the filter accepts,
 * and keeps it in step with the source. The constructor copies all columns and the passing rows.
 * tableChanged applies source INSERT and UPDATE events, and addRemovePerformed drops rows that the
 * source reports as removed. Rows are matched by row id, because a row's index here differs from
 * its index in the source.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.guilibs.TWGTableModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * TWGTableModel holding only the source rows whose values pass a filter
 */
public class
TWGFilteredTableModel
    extends TWGTableModel
    implements
        TableModelListener,
        TWGTableModel.AddRemoveListener
{

    TableModelFilter filter;
    TWGTableModel    sourceTable;

    public
    TWGFilteredTableModel(TWGTableModel sourceTable, TableModelFilter filter)
    {
        this.filter         = filter;
        this.sourceTable    = sourceTable;

        int rowcount = sourceTable.getRowCount();
        int colcount = sourceTable.getColumnCount();

        for (int j = 0; j < colcount; j++) {
            // Columns keep the source's ids and order, so column j here is column j in the source.
            addColumn(sourceTable.getColId(j), (Vector)null);
        }

        // rows with any rejected value are left out
        nextRow:
        for (int i = 0; i < rowcount; i++) {
            // Built only once a value passes; with zero columns it stays null and addRow receives
            // null.
            Vector row = null;
            for (int j = 0; j < colcount; j++) {
                Object colId =
                    getColId(j);
                Object aValue = sourceTable.getValueAt(i, j);
                if (filter.accepts(aValue, colId)) {
                    if (row == null)
                        row = new Vector();
                    row.addElement(aValue);
                } else {
                    continue nextRow;
                }
            }
            addRow(sourceTable.getRowId(i), row);
        }
    }

    public void
    addRowWithFilter(Object rowId)
    {
        int colcount = getColumnCount();
        Vector row = null;
        for (int j = 0; j < colcount; j++) {
            Object colId = getColId(j);
            // Values are fetched by ids because this row's index in the source is not passed in.
            Object aValue = sourceTable.getValueAt(rowId, colId);
            if (!filter.accepts(aValue, colId)) {
                return;
            }
            if (row == null) {
                row = new Vector();
            }
            row.addElement(aValue);
        }

        // An id already present is overwritten in place, so a repeated insert does not duplicate
        // the row.
        int rowIndex = getRowIndex(rowId);
        if (rowIndex != -1)
        {
            for (int i = 0; i < row.size(); i ++)
                setValueAt(row.get(i), rowIndex, i);
        }
        else
            addRow(rowId, row);
    }

    public void
    addRemovePerformed(TWGTableModel.AddRemoveEvent e)
    {
        ArrayList en = (ArrayList) e.getIdsList();
        switch(e.getType())
        {
            // rows removed from the source table
            case 0:
            try
            {
                // Ids that this model never held give -1 and are skipped.
                for (int i = 0; i < en.size(); i++)
                {
                    Object rowId = en.get(i);
                    int rowIndex;
                    if ((rowIndex = getRowIndex(rowId)) != -1)
                        removeRow(rowIndex);
                }
            }
            catch (IndexOutOfBoundsException ex) {}
        }
    }

    public void
    tableChanged(TableModelEvent e)
    {
        int first_row   = e.getFirstRow();
        // Clamped because an event's last row can exceed the source, e.g. Integer.MAX_VALUE from
        // fireTableDataChanged; with 5 source rows it becomes 4.
        int last_row    = Math.min(e.getLastRow(), sourceTable.getRowCount() - 1);
        int column      = e.getColumn();
        Object colId    = null;
        // For ALL_COLUMNS (-1) colId stays null; the UPDATE branch then copies every column.
        if (column != TableModelEvent.ALL_COLUMNS) {
            colId = this.getColId(column);
        }
        switch (e.getType()) {
        case TableModelEvent.INSERT:
            for (int i = first_row; i <= last_row; i++) {
                Object rowId    = sourceTable.getRowId(i);
                addRowWithFilter(rowId);
            }
            break;
        case TableModelEvent.UPDATE:
            for (int i = first_row; i <= last_row; i++){
                Object rowId    = sourceTable.getRowId(i);
                int rowIndex;
                // Only rows already held here are updated; rows absent from this model are
                // skipped.
                if ((rowIndex = getRowIndex(rowId)) != -1) {
                    // The same column index is used in both models, relying on the copied column
                    // order.
                    if (column != TableModelEvent.ALL_COLUMNS)
                        setValueAt(sourceTable.getValueAt(i, column), rowIndex, column);
                    else
                        for (int j = 0; j < getColumnCount(); j++)
                            setValueAt(sourceTable.getValueAt(i, j), rowIndex, j);
                }
            }
            break;
        default:
            // Other event types are only logged; removals arrive through addRemovePerformed.
            System.out.println(
                "TWGFilteredTableModel.tableChanged UNHANDLED event type:" +
                e.getType());
            break;
        }
    }

    public void
    modelCleanup()
    {
        // Stops both kinds of source notification before the superclass cleanup.
        sourceTable.removeTableModelListener(this);
        sourceTable.removeAddRemoveListener(this);
        super.modelCleanup();
    }
}
