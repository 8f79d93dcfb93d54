package com.syrerio.twg.console;

import com.syrerio.twg.log.TWGRas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class TWGPrinter implements Pageable, Printable {

    /**
     * The component to print
     */
    JComponent printComponent;
    
    /**
     * The parent component for dialogs.
     */
    Component printParent = null;
    
    /**
     * Whether or not to show page numbers.
     */
    boolean showPageNumbers;
    
    /**
     * Whether to scale to fit page horizontally.
     */
    boolean fitPrintingHorizontally;
    
    /**
     * Whether to scale to fit vertically.
     */
    boolean fitPrintingVertically;
    
    /**
     * Whether to keep component's aspect ratio when scaling.
     */
    boolean maintainAspectRatio;
    
    /**
     * Vertical location of page number on page.  Valid values are
     * LOCATION_TOP and LOCATION_BOTTOM.
     */
    int pageNumberVerticalLocation;
    
    /**
     * Horizontal location of page number on page.  Valid values
     * are LOCATION_LEFT, LOCATION_CENTER, LOCATION_RIGHT.
     */
    int pageNumberHorizontalLocation;
    
    /**
     * Text string for page header.
     */
    String headerText;
    
    /**
     * Text string for page footer.
     */
    String footerText;
    
    /**
     * Text string for page title.
     */
    String title;
    
    /**
     * The horizontal location of the title.
     * Valid values are
     * LOCATION_LEFT, LOCATION_CENTER, LOCATION_RIGHT.
     */
    int titleLocation;
    
    /**
     * The horizontal location of the footer.
     * Valid values are
     * LOCATION_LEFT, LOCATION_CENTER, LOCATION_RIGHT.
     */
    int footerLocation;
    
    /**
     * The horizontal location of the header.
     * Valid values are
     * LOCATION_LEFT, LOCATION_CENTER, LOCATION_RIGHT.
     */
    int headerLocation;
    
    /**
     * Number of pages required to cover component in
     * horizontal direction.
     */
    int numberOfPagesForHorizontal;
    
    /**
     * Number of pages required to cover component in
     * vertical direction.
     */
    int numberOfPagesForVertical;
    
    /**
     * PageFormat for pages to print on.
     */
    PageFormat pageFormat;
    
    /**
     * Size to print component.
     */
    Dimension componentPrintSize;
    
    /**
     * Scaling factor in x direction for component. 
     */
    double xScaleFactor;
    
    /**
     * Scaling factor in y direction for component. 
     */
    double yScaleFactor;
    
    /**
     * Page currently being printed.
     */
    int currentPrintingPage;
    
    /**
     * HashMap of individual page rectangles to print.
     */
    HashMap pagePrintingClips;
    
    /**
     * Y-height of page header
     */
    int headerHeight;
    
    /**
     * Y-height of page footer.
     */
    int footerHeight;
    
    /**
     * Whether to draw a line underneath the page header.
     */
    boolean drawHeaderSeparatorLine;
    
    /**
     * Whether to draw a line above the page footer.
     */
    boolean drawFooterSeparatorLine;
    
    /**
     * Whether to put page number and page header on same line.
     */
    boolean pageNumberSharesLine;
    
    /**
     * Value indicating whether application is already in a print job.
     */
    public static boolean inPrintJob = false;

    /**
     * A location of bottom.
     */
    public static final int LOCATION_BOTTOM = 0;
    
    /**
     * A location of top.
     */
    public static final int LOCATION_TOP = 1;
    
    /**
     * A location of left.
     */
    public static final int LOCATION_LEFT = 0;
    
    /**
     * A location of center.
     */
    public static final int LOCATION_CENTER = 1;
    
    /**
     * A location of right.
     */
    public static final int LOCATION_RIGHT = 2;

    /**
     * Multiple of the line height used to space lines of text.
     */
    private final double TEXT_GAP = 1.5;
    private final double WIDTH_GAP = 1.1;
    private final double SMALL_WIDTH_GAP = 1.02;

    /**
     * Default scaling factor for Graphics2D objects.
     */
    private final int SCALE_FACTOR = 1;
    

    private final String NLS_CLASS = "com.syrerio.twg.console.MainViewResources"; 
    private ResourceBundle nlsBundle = null;
    
    
    /**
     * The constructor.  Set the component to print, and use defaults
     * for everything else.
     *
     * @param aPrintComponent the component to print.
     */
    public TWGPrinter(JComponent aPrintComponent) {
	// Default: page numbers shown at top centre on their own line, fit to width with aspect ratio
	// kept, and no header, footer, title or separator lines.
	this(aPrintComponent, true,
	     LOCATION_TOP, /* default page number location */
	     LOCATION_CENTER,
	     false, /* page number does not share the header line */
	     true, // fitPrintingHorizontally
	     false, // fitPrintingVertically
	     true, // maintain aspect ratio.
	     null, -1, null, -1, null, -1, false, false);
  }

    /**
     * A constructor.
     *
     * @param aPrintComponent the component to print
     * @param showPage whether to show page number
     * @param pageNumberVert page number vertical location
     * @param pageNumberHorz page number alignment
     * @param sharePageNumber whether page number shares the header line
     * @param fitHorizontally whether to scale to fit horizontally
     * @param fitVertically whether to scale to fit vertically
     * @param maintain whether to maintain aspect ratio
     * @param header string for the header
     * @param headerJust justification for header
     * @param footer string for the footer
     * @param footerJust justification for footer.
     * @param aTitle string for the title
     * @param titleJust justification for title.
     * @param useHeaderLine whether to draw line below header.
     * @param useFooterLine whether to draw line above footer.
     */
  public TWGPrinter(JComponent aPrintComponent, boolean showPage,
                    int pageNumberVert, int pageNumberHorz,
                      boolean sharePageNumber,
                      boolean fitHorizontally, boolean fitVertically,
                      boolean maintain,
                    String header, int headerJust,
                    String footer, int footerJust,
                    String aTitle, int titleJust,
		    boolean useHeaderLine,
		    boolean useFooterLine) {
        printComponent = aPrintComponent;
        showPageNumbers = showPage;

        pageNumberVerticalLocation = pageNumberVert;
        pageNumberHorizontalLocation = pageNumberHorz;
	
        pageNumberSharesLine = sharePageNumber;
        fitPrintingHorizontally = fitHorizontally;
        fitPrintingVertically = fitVertically;
        maintainAspectRatio = maintain;

        headerText = header;
        headerLocation = headerJust;
        footerText = footer;
        footerLocation = footerJust;
        title = aTitle;
        titleLocation = titleJust;

	drawHeaderSeparatorLine = useHeaderLine;
        drawFooterSeparatorLine = useFooterLine;
  }

  /**
   * Set the show page numbers value.
   *
   * @param value whether to show page numbers
   */
  public void setDisplayPageNumbers(boolean value) {
      showPageNumbers = value;
  }

  /**
   * Set the fitPrintingHorizontally value.
   *
   * @param value whether to scale to fit horizontally
   */
  public void setScaleHorizontally(boolean value) {
      fitPrintingHorizontally = value;
  }

  /**
   * Set the fitPrintingVertically value.
   *
   * @param value whether to scale to fit vertically
   */
  public void setScaleVertically(boolean value) {
      fitPrintingVertically = value;
  }

  /**
   * Set the maintainAspectRatio value.
   *
   * @param value whether to maintain the aspect ratio
   */
  public void setMaintainAspectRatio(boolean value) {
      maintainAspectRatio = value;
  }

  /**
   * Set the pageNumberVerticalLocation value.
   * 
   * @param value a vertical location
   */
  public void setPageNumberVerticalLocation(int value) {
      pageNumberVerticalLocation = value;
  }

  /**
   * Set the pageNumberHorizontalLocation value.
   *
   * @param value a horizontal alignment
   */
  public void setPageNumberHorizontalLocation(int value) {
      pageNumberHorizontalLocation = value;
  }

  /**
   * Set the header value to a string.
   *
   * @param value the header to show
   */
  public void setHeader(String value) {
      headerText = value;
  }

  /**
   * Set the footer value to a string.
   *
   * @param value the footer to show
   */
  public void setFooter(String value) {
      footerText = value;
  }

  /**
   * Set the title string.
   *
   * @param value the title to show
   */
  public void setTitle(String value) {
      title = value;
  }

  /**
   * Set the titleLocation value.
   *
   * @param value a horizontal alignment
   */
  public void setTitleHorizontalLocation(int value) {
      titleLocation = value;
  }

  /**
   * Set the footerLocation value.
   *
   * @param value a horizontal alignment
   */
  public void setFooterHorizontalLocation(int value) {
      footerLocation = value;
  }

  /**
   * Set the headerLocation value.
   *
   * @param value a horizontal alignment
   */
  public void setHeaderHorizontalLocation(int value) {
      headerLocation = value;
  }

  /**
   * Set the drawHeaderSeparatorLine value.
   *
   * @param value whether to draw the line below the header
   */
  public void setDrawHeaderSeparatorLine(boolean value) {
      drawHeaderSeparatorLine = value;
  }

  /**
   * Set the drawFooterSeparatorLine value.
   *
   * @param value whether to draw the line above the footer
   */
  public void setDrawFooterSeparatorLine(boolean value) {
      drawFooterSeparatorLine = value;
  }

  /**
   * Set the pageNumberSharesLine value.
   *
   * @param value true or false
   */
   public void setPageNumberSharesLine(boolean value) {
      pageNumberSharesLine = value;
  }
  
   public void setParent(Component parent)
   {
      printParent = parent;
   }

  /**
   * determineYScalingFactor
   */
    void determineYScalingFactor() {
        // get height that can be printed on a single page.
        double pageHeight = getAvailablePageHeight(0);

        // get available page widths.
        double pageWidth = pageFormat.getImageableWidth();

        // set the default scaling factor.
        double scaleFactor = SCALE_FACTOR;

        if (fitPrintingVertically &&
            (componentPrintSize.getHeight() > pageHeight)) {
            // Adding 1 to the height keeps the scaled result a little under the page height, so
            // the ceiling in the page count gives 1, not 2. Example: height 1000 on 700 available
            // gives 700/1001 = 0.6993.
            scaleFactor = pageHeight / (componentPrintSize.getHeight() + 1);
        }

        // see if we have to scale width.
        if (fitPrintingHorizontally && maintainAspectRatio &&
            (componentPrintSize.getWidth() > pageWidth)) {
            double scaleXFactor = pageWidth / (componentPrintSize.getWidth() + 1);
	    
            // With aspect ratio kept, the smaller of the two factors wins so the component fits
            // both ways; the X method does the mirror step, so both factors end up equal.
            if ((scaleFactor) > (scaleXFactor)) {
                scaleFactor = scaleXFactor;
            }
        }

        // store the Y scaling factor.
        yScaleFactor = scaleFactor;
    }

    /**
     * determineXScalingFactor
     */
    void determineXScalingFactor() {
        // get available page widths.
        double pageWidth = pageFormat.getImageableWidth();

        // make sure we have enough space for headers.
        double pageHeight = getAvailablePageHeight(0);

        // set the default scaling factor.
        double scaleFactor = SCALE_FACTOR;

        if (fitPrintingHorizontally &&
            (componentPrintSize.getWidth() > pageWidth)) {
            scaleFactor = pageWidth / (componentPrintSize.getWidth() + 1);
        }

        // see if we have to scale height.
        if (fitPrintingVertically && maintainAspectRatio &&
            (componentPrintSize.getHeight() > pageHeight)) {
                // Uses the same available height as the Y method, so with aspect ratio kept the X
                // and Y factors agree.
                double scaleYFactor = pageHeight / (componentPrintSize.getHeight() + 1);
	    
            if ((scaleFactor) > (scaleYFactor)) {
                scaleFactor = scaleYFactor;
            }
        }

        // store the X scaling factor.
        xScaleFactor = scaleFactor;
    }
  
  /**
   * determineBestPrintComponentSize
   *
   */
  void determineBestPrintComponentSize() {
      // determine the size of the component to print.
      Rectangle componentBounds = printComponent.getBounds(null);
      
      double componentHeight = componentBounds.height;
      double componentWidth = componentBounds.width;
      componentPrintSize = new Dimension((int) componentWidth,
                                         (int) componentHeight);
  }

  /**
   * Get the number of horizontal pages.
   *
   */
    void determineNumberOfPagesForWidth() {
        // get the available pages horizontal space
        double pageWidth = pageFormat.getImageableWidth();

        // determine the number of horizontal pages needed.
        double printComponentWidth = componentPrintSize.getWidth();

        // Example: width 1200 at factor 1.0 on a 468-unit page gives ceil(2.56) = 3 pages across.
        // With fit-to-width, the +1 in the factor keeps this at 1.
        numberOfPagesForHorizontal =
	    (int) Math.ceil((printComponentWidth
			     * xScaleFactor) / pageWidth);
    }

    /**
     * determineNumberOfPagesForHeight
     *
    */
    void determineNumberOfPagesForHeight() {
        // get the available pages vertical space.
        double pageHeight =  getAvailablePageHeight(0);

        // determine the number of vertical pages needed.
        double printComponentHeight = componentPrintSize.getHeight();

        // Uses the height left after the header and footer, so determineHeaderAndFooterHeights
        // must run before this.
        numberOfPagesForVertical =
	    (int) Math.ceil ((printComponentHeight
			      * yScaleFactor) / pageHeight);
    }

    /**
     * setupPageClips
     *
    */
    void setupPageClips() {
        double pageHeight =  getAvailablePageHeight(0);
        double pageWidth = pageFormat.getImageableWidth();
        // The page counts must be computed before this runs; a horizontal count of zero
        // (zero-width component) would make the modulo below divide by zero.
        int numPages = getNumberOfPages();
        pagePrintingClips = new HashMap(numPages);

        for (int i=0; i < numPages; i++) {
            // Pages are numbered row by row: index i is column i % horizontal count and row i /
            // horizontal count. For 3 columns, page 4 is column 1, row 1.
            double originX = ((i % numberOfPagesForHorizontal)
                                  * pageWidth);
            double originY = ((i / numberOfPagesForHorizontal)
                                  * pageHeight);

            // The clip rectangles are in scaled page units, while the graphics are scaled
            // afterwards in print, so the clip tiles the page area, not the component's unscaled
            // bounds.
            Rectangle printRect =
		new Rectangle((int) originX,
			      (int) originY,
			      (int) pageWidth, (int) pageHeight);
            pagePrintingClips.put(new Integer(i), printRect);
        }
    }

    /**
     * Convenience method to fetch a string value from the resource file.
     *
     * @param key the key for the string.
     * @return the string value associated with the key.
     */
     private String getString(String key)
     {
      String value = "";
      try
      {
         // The bundle is loaded again on every call. If the default locale is missing the key, the
         // US bundle is tried; if that also fails, the exception goes to the caller.
         nlsBundle = ResourceBundle.getBundle(NLS_CLASS, Locale.getDefault());
         value = nlsBundle.getString(key);
      }
      catch(Exception e)
      {
         nlsBundle = ResourceBundle.getBundle(NLS_CLASS, Locale.US);
         value = nlsBundle.getString(key);
      }
      return(value);
   }

    /**
     * doPrint
     * Perform the general print request.
     */
  public boolean doPrint() {
      return doPrint (true);
  }
  
  /**
   * doPrint
   *
   * perform the print
   */
  public boolean doPrint(boolean confirm) {
      boolean statusSuccess = true;

      // Only one print job may run at a time across all instances. The flag is a plain static, not
      // synchronized, so callers are expected to start printing from a single thread.
      if(inPrintJob == true)
      {
         // A print job is already active.
         TWGRas.debug(1L, "TWGPrinter.doPrint() Not allowing print request due to already active");
         return false;
      }
      
      inPrintJob = true;

      // make print job
      PrinterJob pj = PrinterJob.getPrinterJob ();

      try {
	 if(confirm)
	 {
	   String[] args = new String[] { TWGMainGUI.getProductInfo().getFullProductName() };
  
           String printTitle = getString("TWGPrintTitle");
           printTitle = MessageFormat.format(printTitle, args);

           String printQuestion = getString("TWGPrintQuestion");
           int selection = JOptionPane.showConfirmDialog(printParent,
                                                         printQuestion,
                                                         printTitle,
						      JOptionPane.OK_CANCEL_OPTION,
                                                         JOptionPane.QUESTION_MESSAGE);
	    // A cancelled confirmation must clear the flag, or every later request would be refused.
	    if(selection != JOptionPane.OK_OPTION)
		{
		inPrintJob = false;
	       return false;
	    }
	 }
         // Make sure that we can grab a PageFormat object from the PrinterJob.
         pageFormat = pj.defaultPage();
	 
         TWGRas.debug(1L, "TWGPrinter.doPrint() height=" + pageFormat.getHeight());
         TWGRas.debug(1L, "TWGPrinter.doPrint() width =" + pageFormat.getWidth());

         // A zero-sized default page means the printer gave no usable page definition; throwing
         // sends this into the error dialog path below.
         if(pageFormat.getHeight() == 0.0 || pageFormat.getWidth() == 0.0)
         {
            throw new PrinterException("Printer Page Definition Error");
         }
           
         doInitialPrePrintSetup();
	
         // The order matters. Size comes first, then header and footer heights (needed for the
         // available height), then scale factors, then page counts, which depend on the factors.
         // setupPageClips needs the counts.
         determineBestPrintComponentSize();
         determineHeaderAndFooterHeights();
         determineXScalingFactor();
         determineYScalingFactor();
         determineNumberOfPagesForWidth();
         determineNumberOfPagesForHeight();
	
         // make this class print using the PageFormat passed in.
         pj.setPageable(this);
	
         // calculate page printing areas
         setupPageClips();
	
         // set double buffering off and set the background to white.
         boolean wasBuffered = printComponent.isDoubleBuffered();
         boolean wasOpaque = printComponent.isOpaque();
         Color oldBackground = printComponent.getBackground();
         Color oldForeground = printComponent.getForeground();

         // Turning off double buffering draws straight to the printer graphics. A white background
         // and black foreground give print-friendly colors; the old values are restored once the
         // job finishes.
         printComponent.setDoubleBuffered(false);
         printComponent.setOpaque(false);
         printComponent.setBackground(Color.white);
         printComponent.setForeground(Color.black);
	      
         try {
         doFinalPrePrintSetup();
	
         //grab the printerjob and print
          pj.print ();
	
         doPostPrintReset();
         } finally {
	
         // set buffering back on and restore the background.
         printComponent.setBackground(oldBackground);
         printComponent.setForeground(oldForeground);
         printComponent.setOpaque(wasOpaque);
         printComponent.setDoubleBuffered(wasBuffered);
         printComponent.validate();
         }
	
      } catch (Exception e) {
         TWGRas.error(1L, "TWGPrinter.doPrint() " + e);
         e.printStackTrace(System.out);

         String printOK = getString("TWGPrintOK"); 
         String printError = getString("TWGPrintError");

         String[] args = new String[] { TWGMainGUI.getProductInfo().getFullProductName() };
  
         String printTitle = getString("TWGPrintTitle");
         printTitle = MessageFormat.format(printTitle, args);

         Object[] options = { printOK };
         JOptionPane errorPane = new JOptionPane();
         errorPane.setOptionType(JOptionPane.YES_NO_OPTION);
         errorPane.setMessageType(JOptionPane.ERROR_MESSAGE);
         errorPane.setMessage(printError);
         errorPane.setOptions(options);

         JDialog dialog = errorPane.createDialog(printParent, printTitle);
         dialog.show();

         // On failure the component's buffering and colors are restored by the finally block
         // above; here only doPostPrintReset and validate run.
         pj.cancel();

         if (printComponent != null) {
             doPostPrintReset();
             printComponent.validate();
         }
         statusSuccess = false;
      }
      // Indicate that we are done. 
      inPrintJob = false;
      return statusSuccess;
  }

  /**
   * doInitialPrePrintSetup
   * do any necessary handling prior to print.
   */
  protected void doInitialPrePrintSetup() {
  }

  /**
   * doPostPrintReset
   *
   * do any necessary handling post print.
   */
  protected void doPostPrintReset() {
  }

  /**
   * doFinalPrePrintSetup
   * do any necessary handling just before the print call.
   */
  protected void doFinalPrePrintSetup() {
  }

  /**
   * getCurrentPrintingPage
   * @return the page being printed.
   */
    int getCurrentPrintingPage () {
        return currentPrintingPage;
  }

  /**
   * getClipForPage
   *
   * @param pageIndex
   * @return a rectangle of the clip to print for a page.
   */
  Rectangle getClipForPage (int pageIndex) {
      return (Rectangle) pagePrintingClips.get(new Integer(pageIndex));
  }

  /**
   * getAvailablePageHeight
   *
   * @param page page to be printed
   * @return available page height.
   */
    int getAvailablePageHeight(int page) {
      // The header and footer heights come from determineHeaderAndFooterHeights; before that runs
      // they are 0 and the whole imageable height is returned. The page argument is not used.
      int returnHeight =
           (int) Math.ceil(pageFormat.getImageableHeight() -
		     headerHeight - footerHeight);

        return returnHeight;
  }

  /**
   * determineHeaderAndFooterHeights
   *
   */
    void determineHeaderAndFooterHeights() {
        // initialize header and footer heights.
        headerHeight = 0;
        footerHeight = 0;

        // get the font metrics.
        FontMetrics metrics = printComponent.getFontMetrics(printComponent.getFont());
        int descent = metrics.getMaxDescent();
        int ascent = metrics.getMaxAscent();
        int lineHeight = metrics.getHeight ();
	
        // A page number that shares a line adds no height of its own; it is drawn inside the
        // header or footer space.
        if (showPageNumbers && !pageNumberSharesLine) {
            if (pageNumberVerticalLocation == LOCATION_TOP) {
                // place page number at top of page.
                headerHeight += lineHeight * TEXT_GAP;
            } else if (pageNumberVerticalLocation == LOCATION_BOTTOM) {
                // place page number at bottom of page.
                footerHeight += lineHeight * TEXT_GAP;
            }
        }
	
        // see if we even have headers and footers.
        if (headerText != null) {
            headerHeight += lineHeight * TEXT_GAP;
            if (drawHeaderSeparatorLine == true) {
                // The header separator is drawn one descent below the header baseline, so that
                // much extra height is reserved.
                headerHeight += descent;
            }
        }
	
        if (footerText != null) {
            // The footer reserves an extra ascent on top of its text line, and a second ascent for
            // the separator line, which paintHeadersAndFooters draws one ascent above the
            // baseline.
            footerHeight += ascent + lineHeight * TEXT_GAP;
            if (drawFooterSeparatorLine == true) {
                footerHeight += ascent;
            }
        }

        if (title != null) {
            headerHeight += lineHeight * TEXT_GAP;
        }
    }

    /**
     * paintHeadersAndFooters
     * 
     * @param g2
     * @param pageIndex
     * @param pageFormat
     */
    void paintHeadersAndFooters(Graphics2D g2, int pageIndex,
                                PageFormat pageFormat) {
        // get available page widths.
        double pageWidth = pageFormat.getImageableWidth();

        // get available page height.
        double pageHeight = pageFormat.getImageableHeight ();

        // get font metrics.
        FontMetrics metrics = g2.getFontMetrics ();

        int lineHeight = metrics.getHeight ();
        int descent = metrics.getMaxDescent ();
        int ascent = metrics.getMaxAscent ();
        int horizontalLocation;

        //  handle the header text.
        if (headerText != null) {
            horizontalLocation =
		getHorizontalLocation(g2, headerText,
				      headerLocation);
            // The header baseline sits one line below the current origin; when the page number was
            // drawn at the top without sharing, the origin has already moved down.
            int yLocation = lineHeight;

            g2.drawString(headerText, horizontalLocation, yLocation);

            //draw a line under the header text if needed.
            if (drawHeaderSeparatorLine) {
                g2.drawLine(0, yLocation + descent, (int) pageWidth,
				      yLocation + descent);
            }

            //move down so that we can add something else if we need to.
            g2.translate (0.0, lineHeight * TEXT_GAP);
        }

        // handle the title for the console.
        if (title != null) {
            // The title is drawn only on the first page, but the translate below still runs on
            // every page so that body placement stays the same for all pages.
            if (pageIndex == 0) {
                paintTitle(g2, pageFormat, lineHeight);
            }
            g2.translate (0.0, lineHeight * TEXT_GAP);
        }

        // handle the footer text.
        if (footerText != null) {
            // The footer baseline is measured from the imageable height, but the origin has
            // already been moved down by the page number, header and title translates; the
            // subtractions below take those offsets back out.
            int yLocation = (int) pageHeight - lineHeight;

            // A page number at the bottom takes the line below the footer; the condition is also
            // true when the number is at the top and shares a line, so the footer moves up one
            // line in that case too.
            if (showPageNumbers &&
                ((!pageNumberSharesLine) ||
                 (pageNumberVerticalLocation != LOCATION_BOTTOM))) {
                yLocation -= lineHeight;
            }

            if (headerText != null) {
                yLocation -= lineHeight * TEXT_GAP;
            }

            if (title != null) {
                yLocation -= lineHeight * TEXT_GAP;
            }

            // get the horizontal location.
            horizontalLocation =
		getHorizontalLocation(g2, footerText,
				      footerLocation);

            // do the drawtext call.
            g2.drawString(footerText, horizontalLocation, yLocation);

            // draw the line above the footer.
            if (drawFooterSeparatorLine) {
                g2.drawLine(0, yLocation - ascent, (int) pageWidth,
				      yLocation - ascent);
            }
        }
    }

    /**
     * paintPageNumbers
     * 
     * @param g2
     * @param pageIndex
     * @param pageFormat
     */
  void paintPageNumbers(Graphics2D g2, int pageIndex, PageFormat pageFormat) {
      String numString = NumberFormat.getInstance().format(pageIndex+1);
      FontMetrics metrics = g2.getFontMetrics();
      int lineHeight = metrics.getHeight ();
      int pageHeight = (int) pageFormat.getImageableHeight();
      int horizontalLocation = getHorizontalLocation(g2, numString,
						     pageNumberHorizontalLocation);

      if (pageNumberVerticalLocation == LOCATION_TOP) {
          // draw the page number string.
          g2.drawString(numString, horizontalLocation, lineHeight);
	  
          // translate the coordinate to allow for page number.
          double translateAmount = lineHeight * TEXT_GAP;

          // with a header, don't move down if the page number shares
          // the header line, otherwise move down one line.
          if (headerText != null) {
              // The shares-line check is repeated here, so inside this branch only
              // pageNumberSharesLine matters. Sharing draws the header on the same baseline;
              // otherwise the header moves down one line.
              if (pageNumberSharesLine &&
                  (pageNumberVerticalLocation == LOCATION_TOP)) {
                  translateAmount = 0;
              } else {
                  translateAmount = lineHeight;
              }
          }

          // translate the coordinate system.
          g2.translate (0.0, translateAmount);
      } else if (pageNumberVerticalLocation == LOCATION_BOTTOM) {
          // A bottom page number takes the last line of the imageable area, which the footer
          // placement leaves free.
          int yLocation = pageHeight - lineHeight;
          g2.drawString(numString, horizontalLocation, yLocation);
      }
  }

  /**
   * paintTitle
   * 
   * @param g2
   * @param pageFormat
   * @param yPos
   */
    void paintTitle(Graphics2D g2, PageFormat pageFormat, 
                    int yPos) {
        // determine the horizontal location
        int horizontalLoc =
	    getHorizontalLocation(g2, title, titleLocation);

        // see if the place it on the page needs scaling.
       if (Math.ceil(g2.getFontMetrics().getStringBounds(title, g2).getWidth()) * WIDTH_GAP
           > pageFormat.getImageableWidth()) {
            // we need to scale the drawing of text.
            horizontalLoc = 0;
            FontMetrics metrics = g2.getFontMetrics ();
            Rectangle2D rect = metrics.getStringBounds(title, g2);
            double width = rect.getWidth();
            width = Math.ceil(width);

            //add a slight gap factor.
            width = width * SMALL_WIDTH_GAP;
            double titleScaleFactor = pageFormat.getImageableWidth() / width;

            // scale the drawing.
            g2.scale(titleScaleFactor, titleScaleFactor);

            // draw the text.
            g2.drawString(title, horizontalLoc, yPos);

            // undo the scaling.
            g2.scale(1/titleScaleFactor, 1/titleScaleFactor);
        } else {
            // it will fit.
            g2.drawString(title, horizontalLoc, yPos);
        }
    }

    /**
     *getHorizontalLocation
     *
     * @param g2
     * @param text text for which to find location
     * @param location
     * @return the horizontal location for a piece of text.
   */
    private int getHorizontalLocation(Graphics2D g2, String text, int location) {
        double horizontalLocation = 0;

        // find out the length of the text string.
        FontMetrics metrics = g2.getFontMetrics ();
        Rectangle2D rect = metrics.getStringBounds(text, g2);
        double width = rect.getWidth();
        width = Math.ceil(width);
	
        //add a slight gap factor.
        width = width * WIDTH_GAP;

        // see if we need to center it on the page.
        switch(location) {
	case LOCATION_LEFT:
	    horizontalLocation = 0;
	    break;
	case LOCATION_CENTER:
	    horizontalLocation =
		pageFormat.getImageableWidth()/2 - width / 2;
	    break;
	case LOCATION_RIGHT:
	    horizontalLocation =
		pageFormat.getImageableWidth() - width;
	    break;
	// An unknown location value is centred.
	default:
	    horizontalLocation =
		pageFormat.getImageableWidth()/2 - width / 2;
            }       
        return (int) horizontalLocation;
    }

    /**
     * getNumberOfPages
     * @return the number of pages that will be printed.
    */
  public int getNumberOfPages() {
      // Zero until both page counts are computed, so the printable pages exist only after
      // doPrint's setup.
      return (numberOfPagesForVertical * numberOfPagesForHorizontal);
  }

  /**
   * getPageFormat
   * 
   * @param aPageNumber identifies the page to get the format of.
   * @return the PageFormat of the page requested.
  */
  public PageFormat getPageFormat(int aPageNumber) {
      return pageFormat; // this class returns the same page format.
  }

  /**
   * getPrintable
   *
   * @param aPageNumber identifies the page to print
   * @return this
   *
  */
  public Printable getPrintable(int aPageNumber) {
      return this;
  }

  /**
   * print
   * This methods does the actual printing for a page.
   * 
   * @param targetGraphics
   * @param pageFormat
   * @param pageIndex
   * @return status indicating whether printing is done.
  */
    public int print(Graphics targetGraphics,
		     PageFormat pageFormat, int pageIndex)
	throws PrinterException {

	// validate that the page exists.
        if (pageIndex >= getNumberOfPages()) {
            // Printing stops here: the print system asks for page indexes in order and treats
            // NO_SUCH_PAGE as the end of the document.
            TWGRas.error(1L, "TWGPrinter.print() page index out of bounds " +
				pageIndex + " of " + getNumberOfPages());

            return Printable.NO_SUCH_PAGE;
        }

        // Stored so subclasses hooking into printing can tell which page is being painted.
        currentPrintingPage = pageIndex;
        Graphics2D g2 = (Graphics2D) targetGraphics;

        // get available page widths and heights.
        double pageWidth, pageHeight;
        pageWidth = pageFormat.getImageableWidth();
        pageHeight = pageFormat.getImageableHeight();
	
        // translate the coordinates to start at drawable location.
        g2.translate(pageFormat.getImageableX(),
		     pageFormat.getImageableY ());

        // see if we need to show page numbers.
        if (showPageNumbers) {
            paintPageNumbers(g2, pageIndex, pageFormat);
        }

        // see if we need to show header/footer text.
        paintHeadersAndFooters(g2, pageIndex, pageFormat);

        // get the clip rectangle for the page.
        Rectangle pageClip =
	    (Rectangle) pagePrintingClips.get(new Integer(pageIndex));

        //get the page's area of the component
        g2.translate(-pageClip.getX (), -pageClip.getY ());
        // The clip is set after the translate, so it is expressed in component coordinates: the
        // page's slice at (originX, originY) is what remains visible, which places that slice at
        // the top-left of the body area.
        g2.setClip(new Rectangle(pageClip));

        // set the scaling factor
        g2.scale(xScaleFactor, yScaleFactor);
        
        // Set the view port to the desired size to print.
        printComponent.setSize(componentPrintSize);

        // print the contents of the component corresponding to the clip,
        // scaled.
        printComponent.print(g2);

        // tell caller that printing of this page successfully completed.
        return Printable.PAGE_EXISTS;
  }
}
