package com.syrerio.twg.guilibs.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/** A layout manager that places components in a grid, row by row, in the order
  * they were added. Each column is as wide as its widest component and each
  * row is as tall as its tallest component.
  * <p>
  * If <code>rows</code> is greater than zero, the number of columns is
  * calculated from the number of components; otherwise <code>cols</code> is
  * used and the number of rows is calculated.
  * <p>
  * With <code>fillCell</code> set, each component is sized to fill its whole
  * cell; otherwise it gets its preferred size, limited to the cell size.
  * <p>
  * With <code>useColumnRemainder</code> or <code>useRowRemainder</code> set,
  * the space left over in the container is given to one column or row, chosen
  * with <code>setRemainderColumn(int)</code> or <code>setRemainderRow(int)</code>
  * (1-based; zero means the last column or row).
  * <p>
  * Column widths and row heights can be shared with other containers that use
  * a GridFlowLayout by setting them as interlocked containers.
*/
public class GridFlowLayout implements LayoutManager
{
  /** The horizontal space between components */
  protected int _hgap;
  /** The vertical space between components */
  protected int _vgap;
  /** The number of desired rows (constructor setting) */
  protected int _rows;
  /** The number of desired cols (constructor setting) */
  protected int _cols;
  /** Size each component to fill its whole cell */
  protected boolean _fillCell;
  /** Use all the remainder space for a column, default is last column,
      see _remainderColumn for other settings. */
  protected boolean _useColumnRemainder;
  /** Use all the remainder space for a row, default is last row,
      See _remainderRow for other settings */
  protected boolean _useRowRemainder;
  /** The 1-based column number to use as the remainder column when
      _useColumnRemainder is true. Default of zero indicates the last column. */
  protected int _remainderColumn = 0;
  /** The 1-based row number to use as the remainder row when
      _useRowRemainder is true. Default of zero indicates the last row. */
  protected int _remainderRow = 0;
  /** ignore size of non-visible components for sizing purposes */
  protected boolean _ignoreSizeOfNonVisibleComponents;

  // Containers sharing column widths and row heights with this layout.
  protected Container _interlockedColumnContainers[];
  protected Container _interlockedRowContainers[];

  /** Horizontal gap used by getUsefulGridFlowLayout */
  public static final int HGAP = 5;
  /** Vertical gap used by getUsefulGridFlowLayout */
  public static final int VGAP = 5;

  /**
   * Creates a new GridFlowLayout with 1 row, 0 cols, hgap=0, vgap=0, fillCell=false.
   */
  public GridFlowLayout() {
    // One row means every component goes in a single horizontal line.
    this(1,0);
  }

  /**
   * Creates a new GridFlowLayout with specified rows and cols, hgap=0, vgap=0, fillCell=false.
   * @param rows number of rows, zero means calculated from cols.
   * @param cols number of cols in each row, used only when rows is zero.
   */
  public GridFlowLayout(int rows,int cols) {
    this (rows,cols, 0, 0);
  }

  /**
   * Creates a new GridFlowLayout with specified rows and cols with specified gaps, fillCell=false.
   * @param rows number of rows, zero means calculated from cols.
   * @param cols number of cols in each row, used only when rows is zero.
   * @param hgap horizontal gap between components.
   * @param vgap vertical gap between components.
   */
  public GridFlowLayout(int rows,int cols,int hgap,int vgap) {
    this(rows, cols, hgap, vgap, false, false, false);
  }

  /** GridFlowLayout with gaps of HGAP and VGAP, fillCell and useColumnRemainder set. */
  public static GridFlowLayout getUsefulGridFlowLayout(int rows, int columns) {
    // Arguments are fillCell=true, useRowRemainder=false, useColumnRemainder=true, so the last
    // column takes the leftover width.
    return new GridFlowLayout(rows, columns, HGAP, VGAP, true, false, true);
  }

  /**
   * Creates a new GridFlowLayout with specified rows and cols, gaps, and extra settings.
   * @param rows number of rows, zero means calculated from cols.
   * @param cols number of cols in each row, used only when rows is zero.
   * @param hgap horizontal gap between components.
   * @param vgap vertical gap between components.
   * @param fillCell true make components fill their whole cell.
   * @param useRowRemainder true gives the remaining height to the remainder row.
   * @param useColumnRemainder true gives the remaining width to the remainder column.
   */
  public GridFlowLayout(int rows, int cols, int hgap, int vgap, boolean fillCell, boolean useRowRemainder, boolean useColumnRemainder) {
    // At least one of rows and cols must be non-zero, because the other one is derived from it by
    // division.
    if ( rows == 0 && cols == 0) {
      throw new IllegalArgumentException("rows and cols cannot both be zero");
    }
    this._rows = rows;
    this._cols = cols;
    this._hgap = hgap;
    this._vgap = vgap;
    this._fillCell = fillCell;
    this._useRowRemainder = useRowRemainder;
    this._useColumnRemainder = useColumnRemainder;
  }

  public boolean getIgnoreSizeOfNonVisibleComponents() {
    return _ignoreSizeOfNonVisibleComponents;
  }
  public void setIgnoreSizeOfNonVisibleComponents(boolean ignoreSizeOfNonVisibleComponents) {
    this._ignoreSizeOfNonVisibleComponents = ignoreSizeOfNonVisibleComponents;
  }

  /**
   * Get the number of rows.
   */
  public int getRows() { return _rows; }
  /**
   * Set the number of rows.
   */
  public void setRows(int rows)
  {
    // Keeps the same rule as the constructor, so the derived dimension always has a non-zero
    // divisor.
    if (rows == 0 && this._cols == 0) {
      throw new IllegalArgumentException("rows and cols cannot both be zero");
    }
    this._rows = rows;
  }
  /**
   * Get number of columns -- same arg as from constructor.
   */
  public int getColumns() { return _cols; }

  /**
   * Set number of columns.
   */
  public void setColumns(int cols) {
    if (cols == 0 && this._rows == 0) {
      throw new IllegalArgumentException("rows and cols cannot both be zero");
    }
    this._cols = cols;
  }

  /**
   * Get the horizontal gap between components.
   */
  public int getHgap() {return _hgap;}
  /**
   * Set the horizontal gap between components.
   */
  public void setHgap(int hgap) {this._hgap = hgap;}

  /**
   * Get the vertical gap between components.
   */
  public int getVgap(){return _vgap;}
  /**
   * Set the vertical gap between components.
   */
  public void setVgap(int vgap){this._vgap = vgap;}

  /**
   * Set fillCell attribute; when true each component is sized to fill its whole cell.
   */
  public void setFillCell(boolean fillCell) {this._fillCell = fillCell;}

  /**
   * Get fillCell attribute
   */
  public boolean getFillCell() {return _fillCell;}

  /**
   * Return the 1-based remainder column.
   * @return 0 (default) if the last column is the remainder column.
   */
  public int getRemainderColumn()
  {
    return _remainderColumn;
  }
  public void setRemainderColumn(int remainderColumn)
  {
    this._remainderColumn = remainderColumn;
  }

  /**
   * When true, the remainder column gets the width left over in the container.
   */
  public boolean getUseColumnRemainder() { return this._useColumnRemainder; }
  public void setUseColumnRemainder(boolean useColumnRemainder) { this._useColumnRemainder = useColumnRemainder; }

  /**
   * Return the 1-based remainder row.
   * @return 0 (default) if the last row is the remainder row.
   */
  public int getRemainderRow()
  {
    return _remainderRow;
  }
  public void setRemainderRow(int remainderRow)
  {
    this._remainderRow = remainderRow;
  }

  /**
   * When true, the remainder row gets the height left over in the container.
   */
  public boolean getUseRowRemainder() { return this._useRowRemainder; }
  public void setUseRowRemainder(boolean useRowRemainder) { this._useRowRemainder = useRowRemainder; }

  /**
   * Does nothing; components are placed by their index in the container.
   * @param name the component name
   * @param comp the component to be added
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * Does nothing; components are placed by their index in the container.
   * @param comp the component to be removed
   */
  public void removeLayoutComponent(Component comp) { }

  /** Public access to preferred rowHeight */
  public final int[] getPreferredRowHeightsPublic(Container parent, int nrows, int ncols) {
    return getPreferredRowHeights(parent, nrows, ncols);
  }

  protected int[] getPreferredRowHeights(Container parent, int nrows, int ncols) {
    int ncomponents = parent.getComponentCount();
    int[] rowHeights=new int[nrows];
    for ( int row = 0; row < nrows; row++) {
      for ( int i=0; i < ncomponents; i++) {
        // The row of component i is i / ncols; e.g. with 3 columns, component 4 is in row 1. The
        // outer loop makes this O(nrows * ncomponents).
        int componentRow = i / (ncols);
        if ( componentRow == row) {
          Dimension size;
          // Hidden components count as 0x0 only when the flag is set; otherwise they still widen
          // rows and columns.
          if (_ignoreSizeOfNonVisibleComponents && !parent.getComponent(i).isVisible()) {
            size=new Dimension(0,0);
          } else {
            size=parent.getComponent(i).getPreferredSize();
          }
          if (size.height > rowHeights[componentRow]) {
            rowHeights[componentRow]=size.height;
          }
        }
      }
    }
    return rowHeights;
  }//end method

  public int[] getPreferredColumnWidths(Container parent, int ncols) {
    int ncomponents = parent.getComponentCount();
    int[] columnWidths=new int[ncols];
    for ( int col = 0; col < ncols; col++) {
      for ( int i=0; i < ncomponents; i++) {
        // The column of component i is i % ncols, matching the row-by-row placement in
        // layoutContainer.
        int column = i % ncols;
        if ( column == col) {
          Dimension size;
          if (_ignoreSizeOfNonVisibleComponents && !parent.getComponent(i).isVisible()) {
            size = new Dimension(0, 0);
          } else {
            size = parent.getComponent(i).getPreferredSize();
          }
          if (size.width > columnWidths[column]) {
            columnWidths[column] = size.width;
          }
        }
      }
    }
    return columnWidths;
  }//end method

  public Container[] getInterlockedColumnContainers() {return _interlockedColumnContainers;}
  public void setInterlockedColumnContainer(Container interlockedColumnContainer) {
      // Replaces any containers set before with a single-element array.
      setInterlockedColumnContainers(new Container[] {interlockedColumnContainer});
  }
  /**
   * The array is stored as given, not copied; null turns off column interlocking.
   */
  public void setInterlockedColumnContainers(Container[] interlockedColumnContainers) {this._interlockedColumnContainers = interlockedColumnContainers;}

  public Container[] getInterlockedRowContainers() {return _interlockedRowContainers;}
  public void setInterlockedRowContainer(Container interlockedRowContainer) {
      setInterlockedRowContainers(new Container[] {interlockedRowContainer});
  }
  /**
   * Stored as given; null turns off row interlocking.
   */
  public void setInterlockedRowContainers(Container[] interlockedRowContainers) {this._interlockedRowContainers = interlockedRowContainers;}

  /*
   * Column widths of this container, widened to the widest matching column of
   * any interlocked container using a GridFlowLayout.
   */
  protected int[] getInterlockedColumnWidths(Container parent, int ncols) {
    int[] columnWidths = getPreferredColumnWidths(parent, ncols);
    if (_interlockedColumnContainers != null) {
      for (int i = 0, ni = _interlockedColumnContainers.length; i < ni; i++) {
        Container interlockedContainer = _interlockedColumnContainers[i];
        // Skips this container itself, in case it is listed in its own interlocked array.
        if (interlockedContainer != parent) {
            LayoutManager interlockedLayout = interlockedContainer.getLayout();
            // Containers that use another layout manager are ignored.
            if (interlockedLayout != null && interlockedLayout instanceof GridFlowLayout) {
              int[] interlockedWidths
                      = ((GridFlowLayout)interlockedLayout).getPreferredColumnWidths(interlockedContainer, ncols);
              for (int j = 0, nj = ncols; j < nj; j++) {
                columnWidths[j] = Math.max(columnWidths[j], interlockedWidths[j]);
              }
            }
        }
      }
    }
    return columnWidths;
  }

  protected int[] getInterlockedRowHeights(Container parent, int nrows, int ncols) {
    int[] rowHeights = getPreferredRowHeights(parent, nrows, ncols);
    if (_interlockedRowContainers != null) {
        for (int i = 0, ni = _interlockedRowContainers.length; i < ni; i++) {
            Container interlockedContainer = _interlockedRowContainers[i];
            if (interlockedContainer != parent) {
                LayoutManager interlockedLayout = interlockedContainer.getLayout();
                if (interlockedLayout != null && interlockedLayout instanceof GridFlowLayout) {
                  int[] interlockedHeights = ((GridFlowLayout)interlockedLayout).
                          getPreferredRowHeightsPublic(interlockedContainer, nrows, ncols);
                  for (int j = 0, nj = nrows; j < nj; j++) {
                    rowHeights[j] = Math.max(rowHeights[j], interlockedHeights[j]);
                  }
                }
            }
        }
    }
    return rowHeights;
  }

  /**
   * Returns the preferred dimensions for this layout given the components in the specified target container.
   * @param parent the container which needs to be laid out
   * @see Container
   * @see #minimumLayoutSize
   */
  public Dimension preferredLayoutSize(Container parent) {
    // The tree lock keeps the component count and preferred sizes consistent while they are read.
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int ncomponents = parent.getComponentCount();
      int nrows = this._rows;
      int ncols = this._cols;
      int w = 0;
      int h = 0;
      if ( nrows > 0) {
        // Ceiling division: with nrows fixed, ncols = ceil(ncomponents / nrows), e.g. 7 components
        // in 3 rows give (7+2)/3 = 3 columns. With no components this gives 0 columns, and the gap
        // term below becomes -_hgap.
        ncols = ((ncomponents + nrows - 1) / nrows);
      } else {
        // Ceiling division the other way: 7 components in 3 columns give (7+2)/3 = 3 rows, the
        // last holding one component. The constructor and setters reject rows and cols both zero,
        // so this branch never divides by zero for that reason.
        nrows = ((ncomponents + ncols - 1) / ncols);
      }
      int[] heights = getInterlockedRowHeights(parent, nrows, ncols);
      int[] widths = getInterlockedColumnWidths(parent, ncols);

      for (int i = 0; i < heights.length; i++) {
        h += heights[i];
      }
      for (int i = 0; i < widths.length; i++) {
        w += widths[i];
      }
      // Gaps lie only between cells: 3 columns of width 40 with _hgap 5 give 120 + 2*5 = 130 plus
      // insets.
      Dimension dim = new Dimension( insets.left + insets.right + w + (ncols - 1) * _hgap,
                                     insets.top + insets.bottom + h + (nrows - 1) * _vgap);
      return dim;
    }
  }
  /**
   * Returns the minimum dimensions needed to layout the components contained in the specified target container.
   * @param parent the container which needs to be laid out
   * @see #preferredLayoutSize
   */
public Dimension minimumLayoutSize(Container parent) {
  // The minimum size is the same as the preferred size, so this layout never asks for less than
  // the full preferred grid.
  return preferredLayoutSize(parent);
}
  /**
  * Lays out the container in the specified panel.
  * @param parent the component which needs to be laid out
  */
  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int ncomponents = parent.getComponentCount();
      int nrows = this._rows;
      int ncols = this._cols;
      // Returning early avoids computing column positions for an empty container.
      if (ncomponents == 0) {
        return;
      }
      if (nrows > 0) {
        ncols = (ncomponents + nrows - 1) / nrows;
      } else {
        nrows = (ncomponents + ncols - 1) / ncols;
      }
      int[] heights = getInterlockedRowHeights(parent, nrows, ncols);
      int[] widths = getInterlockedColumnWidths(parent, ncols);
      Dimension parentSize = parent.getSize();
      int w = parentSize.width - (insets.left + insets.right);
      int h = parentSize.height - (insets.top + insets.bottom);

      int usedWidth = 0;
      for (int i=0; i < widths.length; i++) {
        usedWidth = usedWidth + widths[i];
      }
      // n columns have n-1 gaps between them.
      usedWidth = usedWidth + _hgap * (widths.length -1);
      int colRemainder = 0;
      if ( _useColumnRemainder) {
        colRemainder = w - usedWidth;
      }
      int usedHeight = 0;
      for (int i=0; i < heights.length; i++) {
        usedHeight = usedHeight + heights[i];
      }
      usedHeight = usedHeight + _vgap * (heights.length -1);
      int rowRemainder = 0;
      if ( _useRowRemainder) {
        rowRemainder = h - usedHeight;
      }
      // These totals are computed but not used for placement.
      int totalRemainingHeight = h - usedHeight;
      int totalRemainingWidth = w - usedWidth;
      int startX = insets.left;
      int startY = insets.top;

      int width=0;
      int height=0;

      for (int c = 0, x = startX; c < ncols; c++) {
        boolean isRemainderColumn = false;
        // A _remainderColumn beyond the column count matches no column, so no column gets the
        // leftover space while later columns are still laid out normally.
        if (_useColumnRemainder && (((c+1) == _remainderColumn) || ((_remainderColumn==0) && c == (ncols -1)))) {
          isRemainderColumn = true;
        }
        for (int r = 0, y = startY; r < nrows; r++) {
          boolean isRemainderRow = false;
          if (_useRowRemainder && (((r+1) == _remainderRow) || ((_remainderRow==0) && r == (nrows -1)))) {
            isRemainderRow = true;
          }
          // Components are filled row by row, so index = r * ncols + c; with 7 components in 3
          // columns, cell (2,1) is index 7 and is left empty.
          int i = r * ncols + c;
          // The last row may be partly filled; empty cells still advance y so later rows keep
          // their positions.
          if ( i < ncomponents) {
            Component component = parent.getComponent(i);
            if (this._fillCell) {
              width=widths[c];
              height=heights[r];
            } else {
              Dimension size;
              if (_ignoreSizeOfNonVisibleComponents && !component.isVisible()) {
                size=new Dimension(0,0);
              } else {
                size=component.getPreferredSize();
              }
              width=size.width;
              height=size.height;
              if (width > widths[c]) {
                width=widths[c];
              }
              if (height > heights[r]) {
                height=heights[r];
              }
            }
            // The remainder column/row fills its cell plus the leftover space.
            if ( isRemainderColumn) {
              // This equals widths[c] + colRemainder, so the remainder column always fills its
              // cell even without fillCell. If the container is smaller than the used width,
              // colRemainder is negative and the component shrinks, possibly to a negative width.
              width = width + (widths[c]-width) + colRemainder;
            }
            if ( isRemainderRow) {
              // Same rule for height: heights[r] + rowRemainder, negative when the container is
              // too short.
              height = height + (heights[r]-height) + rowRemainder;
            }
            component.setBounds(x, y, width, height);
          }
          if ( isRemainderRow) {
            // Every row after the remainder row is pushed down by the leftover height so it
            // doesn't overlap the grown row.
            y = y + rowRemainder;
          }
          y += heights[r] + _vgap;
        }
        if ( isRemainderColumn) {
          // Columns to the right of the remainder column shift by the leftover width. The row loop
          // restarts y at startY for each column, so rows stay aligned across columns.
          x = x + colRemainder;
        }
        x += widths[c] + _hgap;
      }
    }
  }

  /**
   * Returns the x positions of the lines between columns, each midway in the
   * gap after the previous column. The first entry is 0.
   * @param parent the container laid out by this layout
   * @return the column positions, or null if the container has no components.
   */
  public int[] getActualColumnPositions(Container parent) {
    Insets insets = parent.getInsets();
    int ncomponents = parent.getComponentCount();
    int nrows = this._rows;
    int ncols = this._cols;
    if (ncomponents == 0) {
      return null;
    } else {
      if (nrows > 0) {
        ncols = (ncomponents + nrows - 1) / nrows;
      } else {
        nrows = (ncomponents + ncols - 1) / ncols;
      }
    }
    int[] columnPositions = new int[ncols];
    // The first column has no line before it, so its entry stays 0 instead of insets.left.
    columnPositions[0] = 0;
    int[] widths = getInterlockedColumnWidths(parent, ncols);
    // x starts at the right edge of the first column; each later position adds half a gap. E.g.
    // widths 40,30, _hgap 6, left inset 0: the second position is 40 + 3 = 43.
    int x = widths[0] + insets.left;
    int gap = _hgap / 2;  //nail gap to the middle between left/right so consistent space on edges.
    for (int column = 1; column < ncols; column++) {
      columnPositions[column] = x + gap;
      x += widths[column] + this._hgap;
    }
    return columnPositions;
  }
  /**
   * Draws lines midway in the gaps between columns and between rows, across
   * the whole height or width of the container.
   * @param g Graphics to draw with
   * @param parent the container laid out by this layout
   */
  public void paintLines(Graphics g, Container parent) {
    // Locks the container object itself, not getTreeLock() as the layout methods do.
    synchronized(parent) {
      Insets insets = parent.getInsets();
      int ncomponents = parent.getComponentCount();
      int nrows = this._rows;
      int ncols = this._cols;
      if (ncomponents == 0) {
        return;
      }
      if (nrows > 0) {
        ncols = (ncomponents + nrows - 1) / nrows;
      } else {
        nrows = (ncomponents + ncols - 1) / ncols;
      }
      Dimension size = parent.getSize();
      int width = size.width;
      int height = size.height;
      // get the max dim in components
      int[] heights = getInterlockedRowHeights(parent, nrows, ncols);
      int[] widths = getInterlockedColumnWidths(parent, ncols);
      //Column lines.
      int x = widths[0] + insets.left;
      int gap = _hgap / 2;  //nail gap to the middle between left/right so consistant space on edges.
      for (int column = 1; column < ncols; column++) {
        // Lines span the full container height, including insets, not just the grid.
        g.drawLine(x +gap, 0, x + gap, height);
        x += widths[column] + this._hgap;
      }

      //Row lines
      int y = heights[0] + insets.top;
      gap = _vgap / 2;  //nail gap to the middle between top/bottom so consistant space on edges.
      for (int row = 1; row < nrows; row++) {
        // Row lines likewise span the full width, each midway in the vertical gap.
        g.drawLine(0, y + gap, width, y + gap);
        y += heights[row] + this._vgap;
      }
    }
  }

  /**
   * An invisible component with 0x0 preferred size that takes up a grid cell, e.g. to leave a
   * position empty. Under fillCell it is still stretched to its cell.
   */
  public static JComponent getFillerComponent() {
    return new JComponent() {
      @Override
      public Dimension getPreferredSize() {
        return new Dimension(0, 0);
      }
    };
  }

  /**
   * Returns the string representation of this grid flow layout's values.
   * @return  a string representation of this grid flow layout.
   */
  @Override
  public String toString() {
    return getClass().getName() + "[hgap=" + _hgap + ",vgap="
                      + _vgap + ",rows=" + _rows + ",cols=" + _cols
                      + "]";
  }
}
