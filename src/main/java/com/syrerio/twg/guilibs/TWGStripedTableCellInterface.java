package com.syrerio.twg.guilibs;

import java.awt.Color;

/**
 * Class TWGStripedTableCellInterface
 * Description:
 *      The following class is an interface used to standardize
 *      alternating striped table cell backgrounds. Table cell
 *      rendering objects implementing it expose public methods to
 *      fetch and set the backgrounds for alternating table cells,
 *      both for normal and for editable cells, so that these colors
 *      can be changed programmatically and dynamically.
 */

public interface TWGStripedTableCellInterface {

    /**
     * Method setCellBackground
     * @param backgroundColor    The new background color for the
     *                                table cells.
     * @return void
     * Description: This method is used to set the background color for
     *              the table cells.
     */
    public void setCellBackground(Color backgroundColor);

    /**
     * Method getCellBackground
     * @param none
     * @return Color                The background color for the
     *                                  table cells.
     * Description: This method is used to fetch the background color for
     *              the table cells.
     */
    public Color getCellBackground();

    /**
     * Method setAlternateCellBackground
     * @param backgroundColor    The new background color for every
     *                                    other table cell.
     * @return void
     * Description: This method is used to set the background color for
     *              every other table cell.
     */
    public void setAlternateCellBackground(Color backgroundColor);

    /**
     * Method getAlternateCellBackground
     * @param none
     * @return Color                The background color for every
     *                                   other table cell.
     * Description: This method is used to fetch the background color
     *              for every other table cell.
     */
    public Color getAlternateCellBackground();

    /**
     * Method setEditableCellBackground
     * @param backgroundColor    The new background color for the
     *                                    editable table cells.
     * @return void
     * Description: This method is used to set the background color for
     *              the editable table cells.
     */
    public void setEditableCellBackground(Color backgroundColor);

    /**
     * Method getEditableCellBackground
     * @param none
     * @return Color                The background color for the
     *                                   editable table cells.
     * Description: This method is used to fetch the background color
     *              for the editable table cells.
     */
    public Color getEditableCellBackground();

    /**
     * Method setEditableAlternateCellBackground
     * @param backgroundColor    The new background color for every
     *                                    other editable table cell.
     * @return void
     * Description: This method is used to set the background color for
     *              every other editable table cell.
     */
    public void setEditableAlternateCellBackground(Color backgroundColor);

    /**
     * Method getEditableAlternateCellBackground
     * @param none
     * @return Color                The background color for every
     *                                   other editable table cell.
     * Description: This method is used to fetch the background color
     *              for every other editable table cell.
     */
    public Color getEditableAlternateCellBackground();
}
