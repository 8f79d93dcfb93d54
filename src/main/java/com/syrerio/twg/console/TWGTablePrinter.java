package com.syrerio.twg.console;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class prints tables to an appropriate destination, such as a printer.
 */
public class TWGTablePrinter extends TWGPrinter
{
   Dimension oldSize;
   /** Vector containing column widths for restoration after printing. */
   Vector columnSizes = null;
   
   TableColumnModel columnModel = null;
   
   /** Table auto-resize mode, saved because printing changes it. */ 
   int tableResizeMode;
   
   public TWGTablePrinter(JComponent printComponent)
   {
      super(printComponent);
   }

   public TWGTablePrinter(JComponent printComponent, boolean showPageNumbers,
   int pageNumberVerticalLocation, int pageNumberHorizontalLocation, boolean pageNumberSharesLine,
   boolean fitPrintingHorizontally, boolean fitPrintingVertically, boolean maintainAspectRatio,
   String headerText, int headerLocation, String footerText, int footerLocation, String title,
   int titleLocation, boolean drawHeaderSeparatorLine, boolean drawFooterSeparatorLine)
   {
      super(printComponent, showPageNumbers, pageNumberVerticalLocation, pageNumberHorizontalLocation,
	    pageNumberSharesLine, fitPrintingHorizontally, fitPrintingVertically, maintainAspectRatio,
	    headerText, headerLocation, footerText, footerLocation, title, titleLocation,
	    drawHeaderSeparatorLine, drawFooterSeparatorLine);
   }

   
   /**
    * Determine the best size for the component being printed, <code>printComponent</code>.
    * It is set to the total width of all the table's columns and the table's height
    * including the header.
    * This method actually modifies the table's column widths as well, all widths are set to their
    * preferred width as defined by the table and it's renderers; this is saved for restoration later.
    */
   void determineBestPrintComponentSize()
   {
      // Starts from the table's on-screen height; only the width is rebuilt from column contents
      // below.
      Rectangle componentBounds = printComponent.getBounds(null);
      double componentHeight = componentBounds.height;
      double componentWidth = 0;
      double headerHeightOnPage;  // Height of table header
      
      // Get the height of the table header to include with the table
      double printingPageWidth = pageFormat.getImageableWidth();
      double printingPageHeight = pageFormat.getImageableHeight();
      headerHeightOnPage = ((JTable)printComponent).getTableHeader().getHeight();
      
      // The table header is printed on each page too, so its height counts toward the printed
      // size.
      componentHeight += headerHeightOnPage;
      
      JTable table = (JTable)printComponent;
      int columnCount = table.getColumnCount();
      int rowCount = table.getRowCount();
      TableColumnModel columnModel = table.getColumnModel();
      
      // Auto-resize is turned off so the widths set below stay as set; doPostPrintReset restores
      // the saved mode.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
      for (int i = 0; i < columnCount; i++)
      {
	 TableColumn column = columnModel.getColumn(i);
	 int maxWidth;
	 // Zero-width columns are hidden, so they are kept at zero and add nothing to the printed
	 // width.
	 if (column.getWidth() > 0)
	 {
	    Component headerComponent = headerRenderer.getTableCellRendererComponent(
		  table, column.getHeaderValue(), false, false, -1, i);
	    // The header's preferred width is the floor, so a column is never narrower than its title.
	    maxWidth = (int)headerComponent.getPreferredSize().getWidth();

	    for (int j = 0; j < rowCount; j++)
	    {
	       TableCellRenderer renderer = table.getCellRenderer(j, i);
	       Component renderingComponent = renderer.getTableCellRendererComponent(
		     table, table.getValueAt(j, i), false, false, j, i);
	       int width = (int)renderingComponent.getPreferredSize().getWidth();
	       // Add in some spacing between columns 
	       width ++;
	       
	       // Each cell width has one pixel added for spacing, e.g. a 40 px cell counts as 41.
	       if (width > maxWidth)
		  maxWidth = width;
	    }
	 }
	 else
	 {
	    // A column with a width of zero???  This usually happens when a column
	    // is not being maintained in the table view.
	    // We should leave this column alone!
	    System.out.println("TWGTablePrinter.determineBestPrintComponentSize() Maintaining hidden column");
	    maxWidth = 0;
	 }
	 // Set column width to its preferred width
	 column.setWidth(maxWidth);
	 // The total width is the sum of the chosen column widths, in unscaled table pixels.
	 componentWidth += maxWidth;
      }
      
      // Record the print size of the component
      componentPrintSize = new Dimension((int)componentWidth, (int)componentHeight);
   }
      
   /**
    * Determine the number of pages needed to print the width of the component.
    */
   void determineNumberOfPagesForWidth()
   {
      double printingPageWidth = pageFormat.getImageableWidth();
      double componentWidth = componentPrintSize.getWidth();
      JTable table = (JTable)printComponent;
      int columnCount = table.getColumnCount();
      double widthSoFar = 0;
      int horizontalPages = 1;
      double brokenWidth = 0;
      double columnOnPage = 0;
      for (int i = 0; i < columnCount; i++)
      {
	 columnOnPage = (double)table.getColumnModel().getColumn(i).getWidth();
	 // brokenWidth is the part of a split column already placed on earlier pages; only the rest is
	 // measured again.
	 columnOnPage *= xScaleFactor;
	 columnOnPage -= brokenWidth;
	 
	 // Column widths are scaled by xScaleFactor before being compared with the page's imageable
	 // width.
	 if ((columnOnPage + widthSoFar) > printingPageWidth)
	 {
	    // This column can't fit on the current page
	    if (columnOnPage > printingPageWidth)
	    {
	       // We have to break this column across pages
	       columnOnPage = printingPageWidth - widthSoFar;
	       // Example: a 900 px scaled column on a 500 px page puts 500 on one page and leaves 400
	       // for the next.
	       brokenWidth += columnOnPage;
	    }
	    horizontalPages++;

	    // Revisiting the same column is what ends a split: the remainder is tried again on the
	    // fresh page.
	    i--;	 // Redo this loop without incrementing i to get the next column
	    widthSoFar = 0;
	 }
	 else
	 {
	    // This column can fit on the current page,
	    // add it's width to the widthSoFar counter
	    widthSoFar += columnOnPage;
	    // A column that fits completely clears the split state, so the next column is measured
	    // whole.
	    brokenWidth = 0;
	 }
      }
      numberOfPagesForHorizontal = horizontalPages;
   }

   /**
    * Determine the number of pages needed to print the height of the component.
    */
   void determineNumberOfPagesForHeight()
   {
      // Uses the page height left after headers and footers, so the row count per page matches
      // what setupHeightClips lays out.
      double printingPageHeight = getAvailablePageHeight(0);
      double componentHeight = componentPrintSize.getHeight();
      JTable table = (JTable)printComponent;
      int rowCount = table.getRowCount();
      double heightSoFar = 0;
      int verticalPages = 1;
      double brokenHeight = 0;
      double rowOnPage = 0;
      double rowHeight=0;
      double rowHeightScaled=0;
      for (int i = 0; i < rowCount; i++)
      {
	 // As with columns, only the unprinted part of a split row is measured again on the next page.
	 rowHeight = (double)table.getRowHeight(i);
	 rowHeightScaled = rowHeight *yScaleFactor - brokenHeight;
	 if ((rowHeightScaled + heightSoFar) > printingPageHeight)
	 {
	    // This row can't fit on the current page
	    if (rowHeightScaled > printingPageHeight)
	    {
	       // We have to break this row across pages
	       rowOnPage = printingPageHeight - heightSoFar;
	       brokenHeight += rowOnPage;
	    }
	    verticalPages++;

	    // The row is retried on the new page until its remainder fits.
	    i--;	 // Redo this loop without incrementing i to get the next row
	    heightSoFar = 0;
	 }
	 else
	 {
	    // This row can fit on the current page,
	    // add it's height to the heightSoFar counter
	    heightSoFar += rowHeightScaled;
	    brokenHeight = 0;
	 }
      }
      numberOfPagesForVertical = verticalPages;
   }
    
   /**
    * Determine the rectangular areas of the componentPrintSize to be printed on each page.
    */
   private void setupWidthClips()
   {
      double printingPageWidth = pageFormat.getImageableWidth();
      JTable printTable = (JTable)printComponent;
      // Rectangle used to store information about the printable area of each page
      Rectangle printRect=null; 
      double printingWidthScaled = 0;
      double lastPagePrintingWidth = 0;
      int lastColumn = 0;
      double brokenColumnPrinted = 0;
      int columnCount = printTable.getColumnCount();
      int numPages = getNumberOfPages();
      boolean brokeColumn = false;
      
      // Loop over all pages relative to the horizontal slices
      for (int i = 0; i < numPages; i++)
      {
	 // The first numberOfPagesForHorizontal pages make up the top row of pages and get fresh
	 // column slices; later pages reuse the slice of the page directly above.
	 if (i < numberOfPagesForHorizontal)
	 {
	    printingWidthScaled = 0;	    
	    double originX=lastPagePrintingWidth;
	    for (int j = lastColumn; j < columnCount; j++)
	    {
	       int columnWidth = printTable.getColumnModel().getColumn(j).getWidth();
	       double columnWidthScaled = columnWidth*xScaleFactor;
	       
	       // When the last page split a column, only its unprinted remainder is counted on this
	       // page.
	       if (brokeColumn)
		  columnWidthScaled -= brokenColumnPrinted;

	       if (columnWidthScaled + printingWidthScaled > printingPageWidth)
	       {
		  if (columnWidthScaled > printingPageWidth)
		  {
		     // Break the column across pages.
		     columnWidthScaled = printingPageWidth - printingWidthScaled;

		     printingWidthScaled += columnWidthScaled;
		     brokenColumnPrinted += columnWidthScaled;
		     brokeColumn = true;
		  }

		  // This column can't fit on the current page, break from the loop.
		  lastColumn = j;
		  break;
	       }
	       brokeColumn = false;
	       brokenColumnPrinted=0;

	       printingWidthScaled += columnWidthScaled;
	    }
	    // Create a rectangle of the printable area on the current page.
	    printRect = new Rectangle((int)originX, 0,
		  (int)Math.ceil(printingWidthScaled), 0);
	    // originX of the next page is the running sum of the widths printed so far.
	    lastPagePrintingWidth += printingWidthScaled;
	 }
	 // We own page(s) above, copy their widths. This assumes that we start
	 // with page 0 as the top left.
	 else
	 {
	    int pageAbove = i - numberOfPagesForHorizontal;
	    // The page above is already stored because pages are numbered row by row starting at the
	    // top left.
	    Rectangle rectAbove = (Rectangle)pagePrintingClips.get(new Integer(pageAbove));
	    printRect =
	       new Rectangle((int)rectAbove.getX(), 0,
		     (int)rectAbove.getWidth(), 0);
	    
	 }
	 pagePrintingClips.put(new Integer(i), printRect);
      }
   }
   
   /**
    * Determine the rectangular areas of the componentPrintSize to be printed on each page.
    */
   private void setupHeightClips()
   {
      double printingPageHeight = getAvailablePageHeight(0);
      JTable printTable = (JTable)printComponent;
      // Rectangle used to store information about the printable area of each page
      Rectangle printRect=null; 
      double printingHeightScaled = 0;
      double lastPagePrintingHeight = 0;
      int lastRow = 0;
      double brokenRowPrinted = 0;
      int numPages = getNumberOfPages();
      int rowCount = printTable.getRowCount();
      boolean brokeRow = false;
      
      // Loop over all pages relative to the horizontal slices 
      for (int i = 0; i < numPages; i++)
      {
	 // Copy the left/right positions of the page left/above
	 Rectangle currentRect = (Rectangle)pagePrintingClips.get(new Integer(i));
	 // The first page of each row of pages works out the next band of rows; the other pages in
	 // that row copy it from their left neighbor.
	 if ((i % numberOfPagesForHorizontal) == 0)
	 {
	    printingHeightScaled = 0;
	    double originY=lastPagePrintingHeight;

	    for (int j = lastRow; j<  rowCount; j++)
	    {
	       int rowHeight = printTable.getRowHeight(j);
	       double rowHeightScaled = rowHeight *yScaleFactor;
	       if (brokeRow)
		  rowHeightScaled -= brokenRowPrinted;

	       if ((rowHeightScaled + printingHeightScaled) > printingPageHeight)
	       {
		  // This row can't fit on the current page
		  if (rowHeightScaled > printingPageHeight)
		  {
		     // We have to break this row across pages
		     brokeRow = true;
		     rowHeightScaled = printingPageHeight - printingHeightScaled;
		     printingHeightScaled += rowHeightScaled;
		     brokenRowPrinted += rowHeightScaled;
		  }
		  // This row won't fit on this page, break from the loop.
		  lastRow = j;
		  break;
	       }
	       brokeRow = false;
	       brokenRowPrinted=0;
	       printingHeightScaled += rowHeightScaled;
	    }
	    // Create a rectangle of the printable area on the current page.
	    printRect = new Rectangle((int)currentRect.getX(), (int)originY,
		  (int)currentRect.getWidth(),
		  (int)Math.ceil(printingHeightScaled));
	    lastPagePrintingHeight += printingHeightScaled;
	 }
	 // We own page(s) to our left, copy their widths. This assumes that we start
	 // with page 0 as the top left.
	 else
	 {
	    int pageToTheLeft = i-1;
	    Rectangle rectToTheLeft=(Rectangle)pagePrintingClips.get(new Integer(pageToTheLeft));
	    printRect =
	       new Rectangle((int)currentRect.getX(), (int)rectToTheLeft.getY(),
		     (int)currentRect.getWidth(), (int)rectToTheLeft.getHeight());
	    
	 }
	 pagePrintingClips.put(new Integer(i), printRect);
      }

   }
   
   /**
    * Determine the rectangular areas of the componentPrintSize to be printed on each page.
    * Prerequesites: The number of pages for the horizontal and vertical clippings 
    * have been determined.  Assumes that these pages are ordered starting from
    * 0 at the top left page, going left to right horizontally and continuing
    * with this ordering on each following row of pages.
    */
   void setupPageClips()
   {
      int numPages = getNumberOfPages();
      // Fresh map per layout: setupWidthClips must run first because setupHeightClips reads the
      // rectangles it stored.
      pagePrintingClips = new HashMap(numPages);

      // Determine horizontal clips
      setupWidthClips();
      
      // Determine vertical clips
      setupHeightClips();
      
   }
   
   protected void doInitialPrePrintSetup()
   {
      // Saves size, resize mode and column widths before determineBestPrintComponentSize changes
      // them.
      oldSize = printComponent.getSize();
      JTable table = (JTable)printComponent;
      tableResizeMode = table.getAutoResizeMode();

      // Save the column sizes before printing so that they can be restored after printing.
      columnModel = table.getColumnModel();
      int columnCount = table.getColumnCount();
      columnSizes = new Vector(columnCount);
      for (int i=0; i<columnCount; i++)
      {
	 TableColumn column = columnModel.getColumn(i);
	 columnSizes.add(new Integer(column.getWidth()));
      }
      
   }
   
   protected void doPostPrintReset()
   {
      // columnModel is only set in doInitialPrePrintSetup; without it there is nothing saved to
      // restore.
      if (columnModel==null)
	 return;
      
      JTable table = (JTable)printComponent;
      int columnCount = table.getColumnCount();
      for (int i=0; i<columnCount; i++)
      {
	 TableColumn column = columnModel.getColumn(i);
	 // Widths are restored by index, so the column count must match the count at save time.
	 int width = ((Integer)columnSizes.get(i)).intValue();
	 column.setWidth(width);
      }
      
      table.setAutoResizeMode(tableResizeMode);
      printComponent.setSize(oldSize);
   }
   
   /** Determine the heights of the headers and footers to be printed on each page */
   void determineHeaderAndFooterHeights()
   {
      super.determineHeaderAndFooterHeights();
      // Add the height of the table header to the header height
      double tableHeaderHeightOnPage = ((JTable)printComponent).getTableHeader().getHeight()*yScaleFactor;
      // Rounded up so the reserved space is never smaller than the scaled table header.
      headerHeight += (int)Math.ceil(tableHeaderHeightOnPage);
   }

   void paintHeadersAndFooters(Graphics2D g2, int pageIndex, PageFormat pageFormat)
   {
      super.paintHeadersAndFooters(g2, pageIndex, pageFormat);
      Rectangle pageClip = (Rectangle)pagePrintingClips.get(new Integer(pageIndex));
      
      // Print the table headers
      double tableHeaderHeightOnPage = ((JTable)printComponent).getTableHeader().getHeight()*yScaleFactor;
      // Moves the table header left by the page's X offset so only this page's column slice falls
      // inside the clip.
      g2.translate(-pageClip.getX(), 0d);
      g2.setClip((int)pageClip.getX(), 0, (int)pageClip.getWidth(), (int)Math.ceil(tableHeaderHeightOnPage));
      g2.scale(xScaleFactor, yScaleFactor);
      ((JTable)printComponent).getTableHeader().print(g2);

      // Go back to normal exact scaling.
      g2.scale(1.0/xScaleFactor, 1.0/yScaleFactor);
      g2.translate(pageClip.getX(), 0d);
   
      // Adjust for the header height
      g2.translate(0d, tableHeaderHeightOnPage);
   }

}
