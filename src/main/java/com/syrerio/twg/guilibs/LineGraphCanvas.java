package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.log.TWGRas;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Plots parallel arrays of x values (millisecond times) and y values as a polyline scaled to the
 * panel size, and exposes each data point to assistive technology as a selectable JLabel.
 */
public class LineGraphCanvas extends JPanel
{
   private final boolean DEBUG_CLASS = false;

   // Variables to keep track of the LineGraph that we are working
   // for and to keep track of the data for the graph.
   private LineGraph ivParent = null;

   /**
    * Read as milliseconds for Date; buildXCoords and buildXLabels index it with the same i as
    * ivYData, so it must be at least as long as ivYData.
    */
   private long[] ivXData = null;
   private double[] ivYData = null;
   /**
    * Pixel positions from the last getCoords call; they go stale after a resize until setData or
    * paint recomputes them.
    */
   private Point[] ivCoords = null;
   /**
    * Filled as a side effect of getCoords; the accessible point labels read it by index, so it
    * must be rebuilt whenever ivXData changes.
    */
   private String[] ivXLabels = null;

   private long ivMinVertUnit = 0;
   private long ivMaxVertUnit = 100;
   private long ivMinHorizUnit = 0;
   private long ivMaxHorizUnit = 60;
   private long ivVertIncrement = 5;
   private long ivHorizIncrement = 5;

   private String ivVertUnits = null;
   private String ivHorizUnits = null;

   private JPanel ivHorizLabelPnl = null;
   /**
    * Taken during field initialisation, before any constructor body runs, so it uses whatever font
    * the panel has at that moment.
    */
   private FontMetrics metrics = getFontMetrics(getFont());

   private Locale ivLocale = null;
   
   private static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
   private ResourceBundle guilibsResources = null;

/* ------------------------------------------------------------------------
 * LineGraphCanvas(LineGraph)
 * ------------------------------------------------------------------------ */
/**
 * LineGraphCanvas constructor.
 * 
 * @param parent - The LineGraph that we are working for.
 * 
 * @see javax.swing.JPanel
 */
   public LineGraphCanvas (LineGraph parent)
   {
      // The horizontal range here is 0 to 200 with increment 5, unlike the field defaults of 0 to
      // 60.
      this(parent, 0, 100, 0, 200, 5, "", "",
           new long[0], new double[0], Locale.getDefault());

      if(TWGRas.isDebugEnabled(524288L))
         TWGRas.entryExit(524288L,
                          "Entering/Exiting "+
                          "LineGraphCanvas.LineGraphCanvas: "+
                          "parent only ctor");
   } //END constructor:  LineGraphCanvas(LineGraph)


/* ------------------------------------------------------------------------
 * LineGraphCanvas(LineGraph, long, long, long, long, long,
 *                 String, String)
 * ------------------------------------------------------------------------ */
/**
 * LineGraphCanvas constructor.
 * 
 * @param parent - The LineGraph that we are working for.
 * @param minVertUnit - The low limit of the vertical range to be shown on
 *                      the graph.
 * @param maxVertUnit - The high limit of the vertical range to be shown on
 *                      the graph.
 * @param minHorizUnit - The low limit of the horizontal range to be shown on
 *                      the graph.
 * @param maxHorizUnit - The high limit of the horizontal range to be shown on
 *                      the graph.
 * @param horizIncrement - The step between horizontal units.
 * @param vertUnits - The text used to describe the y-axis unit.
 * @param horizUnits - The text used to describe the x-axis unit.
 * 
 * @see javax.swing.JPanel
 */
   public LineGraphCanvas (LineGraph parent,
                           long minVertUnit, long maxVertUnit,
                           long minHorizUnit, long maxHorizUnit, long horizIncrement,
                           String vertUnits, String horizUnits)
   {
      this(parent, minVertUnit, maxVertUnit,
           minHorizUnit, maxHorizUnit, horizIncrement,
           vertUnits, horizUnits, new long[0], new double[0], Locale.getDefault());
   } //END constructor:  LineGraphCanvas(LineGraph, long, long, long, long, long, String, String)

/* ------------------------------------------------------------------------
 * LineGraphCanvas(LineGraph, long, long, long, long, long,
 *                 String, String, long[], double[])
 * ------------------------------------------------------------------------ */
/**
 * LineGraphCanvas constructor.
 * 
 * @param parent - The LineGraph that we are working for.
 * @param minVertUnit - The low limit of the vertical range to be shown on
 *                      the graph.
 * @param maxVertUnit - The high limit of the vertical range to be shown on
 *                      the graph.
 * @param minHorizUnit - The low limit of the horizontal range to be shown on
 *                      the graph.
 * @param maxHorizUnit - The high limit of the horizontal range to be shown on
 *                      the graph.
 * @param horizIncrement - The step between horizontal units.
 * @param vertUnits - The text used to describe the y-axis unit.
 * @param horizUnits - The text used to describe the x-axis unit.
 * @param xData - The x values (times) of the data points.
 * @param yData - The y values of the data points.
 * 
 * @see javax.swing.JPanel
 */
   public LineGraphCanvas (LineGraph parent,
                           long minVertUnit, long maxVertUnit,
                           long minHorizUnit, long maxHorizUnit, long horizIncrement,
                           String vertUnits, String horizUnits,
                           long[] xData, double[] yData)
   {
      this(parent, minVertUnit, maxVertUnit,
           minHorizUnit, maxHorizUnit, horizIncrement,
           vertUnits, horizUnits, xData, yData, Locale.getDefault());
   } //END constructor:  LineGraphCanvas(LineGraph, long, long, long, long, long,
     //                                  String, String, long[], double[])

/* ------------------------------------------------------------------------
 * LineGraphCanvas(LineGraph, long, long, long, long, long,
 *                 String, String, long[], double[], Locale)
 * ------------------------------------------------------------------------ */
/**
 * LineGraphCanvas constructor.
 * 
 * @param parent - The LineGraph that we are working for.
 * @param minVertUnit - The low limit of the vertical range to be shown on
 *                      the graph.
 * @param maxVertUnit - The high limit of the vertical range to be shown on
 *                      the graph.
 * @param minHorizUnit - The low limit of the horizontal range to be shown on
 *                      the graph.
 * @param maxHorizUnit - The high limit of the horizontal range to be shown on
 *                      the graph.
 * @param horizIncrement - The step between horizontal units.
 * @param vertUnits - The text used to describe the y-axis unit.
 * @param horizUnits - The text used to describe the x-axis unit.
 * @param xData - The x values (times) of the data points.
 * @param yData - The y values of the data points.
 * @param locale - The locale used for labels and resources.
 * 
 * @see javax.swing.JPanel
 */
   public LineGraphCanvas (LineGraph parent,
                           long minVertUnit, long maxVertUnit,
                           long minHorizUnit, long maxHorizUnit, long horizIncrement,
                           String vertUnits, String horizUnits,
                           long[] xData, double[] yData, Locale locale)
   {
      // The locale has to be set before getCoords, because buildXLabels builds its DateFormat with
      // ivLocale.
      ivLocale = locale;

      ivParent = parent;

      ivMinVertUnit = minVertUnit;
      ivMaxVertUnit = maxVertUnit;
      ivMinHorizUnit = minHorizUnit;
      ivMaxHorizUnit = maxHorizUnit;
      ivHorizIncrement = horizIncrement;

      ivVertUnits = vertUnits;
      ivHorizUnits = horizUnits;

      ivXData = xData;
      ivYData = yData;

      // This runs while the component usually has no size yet, so every x coordinate clamps to 5
      // and every y to 5; paint recomputes the points once the panel has a real size.
      ivCoords = getCoords();
      // The bundle is loaded after getCoords but before the accessible context is first built,
      // because AccessibleLineGraphPanel reads guilibsResources in its constructor.
      if (guilibsResources == null)
         guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, ivLocale);
      if (TWGRas.isDebugEnabled(524288L)) {
         // The debug trace builds the accessible context, which fixes the point template from the
         // bundle loaded just above.
         TWGRas.debug(524288L, "AccessibleName is \""+getAccessibleContext().getAccessibleName()+"\"");
         TWGRas.debug(524288L, "AccessibleDescription is \""+getAccessibleContext().getAccessibleDescription()+"\"");
         TWGRas.debug(524288L, "AccessibleSelectionCount is "+getAccessibleContext().getAccessibleSelection().getAccessibleSelectionCount());
         for (int i=0; i<getAccessibleContext().getAccessibleSelection().getAccessibleSelectionCount(); i++) {
            // The cast holds because getAccessibleSelection below always returns a JLabel or null.
            JLabel label = (JLabel)getAccessibleContext().getAccessibleSelection().getAccessibleSelection(i);
            TWGRas.debug(524288L, "AccessibleSelection["+i+"] is "+label.getText());
         }
      }
      
   } //END constructor:  LineGraphCanvas(LineGraph, long, long, long, long, long
     //                                  String, String, long[], double[], Locale)

/* ------------------------------------------------------------------------
 * paint(Graphics)
 * ------------------------------------------------------------------------ */
/**
 * This routine is called to draw this component when it first appears, repaints,
 * or revalidates.
 * 
 * @param g - Graphics
 * 
 * @see javax.swing.JPanel
 */
   public synchronized void paint(Graphics g)
   {
      // Coordinates are recomputed on every paint so that the line follows the current panel size,
      // not the size at the last setData.
      super.paint(g);
      if (ivXData != null)
      {
         // This is null when ivYData is null while ivXData is not; p.length would then throw.
         Point[] p = getCoords();

         // If there is only one point, draw a fatter colored circle
         // for the point.
         if (p.length == 1)
         {
            g.setColor(TWGConsoleColor.getRedForegroundColor());
            // A lone point is shifted 5 left (or pinned to x 5) and 2 down, so the 4x4 oval sits
            // roughly centred and inside the panel instead of being cut off at an edge.
            if (p[0].x <= 5)
               p[0].x = 5;
            else
               p[0].x = p[0].x - 5;
            // A point at or below the bottom edge is lifted to height - 5 so the whole oval stays
            // visible.
            if (p[0].y >= getSize().height)
               p[0].y = getSize().height - 5;
            else
               p[0].y = p[0].y + 2;
            g.fillOval(p[0].x, p[0].y, 4, 4);
         }
         // If there is more than one point, draw lines between all
         // the points.
         else
         {
            g.setColor(TWGConsoleColor.getBlueForegroundColor());
            for (int i = 0; i < p.length; i++)
            {
               // Each segment joins point i to point i+1, so n points give n-1 segments, and an
               // empty array draws nothing.
               if (i < p.length - 1)
               {
                  // Look at Graphics for information on drawLine
                  g.drawLine(p[i].x, p[i].y, p[i + 1].x, p[i+1].y);
               }
            }
         }
      }
   } //END method:  paint(Graphics)


/* ------------------------------------------------------------------------
 * setData(long[], double[], long, long, long, long)
 * ------------------------------------------------------------------------ */
   public void setData(long[] xdata, double[] ydata,
                       long minVertUnit, long maxVertUnit, long minHoriz, long maxHoriz)
   {
      // All bounds are replaced together before getCoords, so the coordinates never mix old and
      // new ranges; the stored increments are left unchanged.
      ivXData = xdata;
      ivYData = ydata;
      ivMinHorizUnit = minHoriz;
      ivMaxHorizUnit = maxHoriz;
      ivMinVertUnit = minVertUnit;
      ivMaxVertUnit = maxVertUnit;

      ivCoords = getCoords();

      if (TWGRas.isDebugEnabled(524288L)) {
         TWGRas.debug(524288L, "AccessibleName is \""+getAccessibleContext().getAccessibleName()+"\"");
         TWGRas.debug(524288L, "AccessibleDescription is \""+getAccessibleContext().getAccessibleDescription()+"\"");
         TWGRas.debug(524288L, "AccessibleSelectionCount is "+getAccessibleContext().getAccessibleSelection().getAccessibleSelectionCount());
         for (int i=0; i<getAccessibleContext().getAccessibleSelection().getAccessibleSelectionCount(); i++) {
            JLabel label = (JLabel)getAccessibleContext().getAccessibleSelection().getAccessibleSelection(i);
            TWGRas.debug(524288L, "AccessibleSelection["+i+"] is "+label.getText());
         }
      }
      repaint();
   } //END method:  setData(long[], double[], long, long, long, long)

   /**
    * Unlike setData, these setters neither recompute coordinates and labels nor repaint, so the
    * accessible labels stay stale until the next getCoords.
    */
   public void setXData(long[] data)
   {
      ivXData = data;
   }

   public void setYData(double[] data)
   {
      ivYData = data;
   }

/* ------------------------------------------------------------------------
 * getCoords()
 * ------------------------------------------------------------------------ */
   private Point[] getCoords()
   {
      // The Points returned from this method contain the (x, y)
      // coordinates that will be used to draw the line on the
      // graph.  The coordinates change as the data on the graph
      // changes.
      Point[] r = null;

      if (ivYData != null)
      {
         // The point count comes from ivYData, but the x arrays are sized from ivXData, so ivXData
         // shorter than ivYData throws ArrayIndexOutOfBounds.
         r = new Point[ivYData.length];

         // Build up an int array to keep track of the x coordinates
         // of the locations on the graph that will be plotted.
         int[] x = buildXCoords();
         // initialize the strings that act as labels for the points
         // on the x-axis
         ivXLabels = buildXLabels();
         // Build up an int array to keep track of the y coordinates
         // of the locations on the graph that will be plotted.
         int[] y = buildYCoords();

         // Create a Point object for each (x, y) and set it
         // in the r array.
         for (int i = 0; i < ivYData.length; i++)
         {
            r[i] = new Point(x[i], y[i]);
         }
      }

      return r;
   } //END method:  getCoords()

/* ------------------------------------------------------------------------
 * buildXCoords()
 * ------------------------------------------------------------------------ */
   private int[] buildXCoords()
   {
      // The ints returned from this method contain the x coordinates
      // that will be used to draw the line on the graph.  The
      // coordinates change as the data on the graph changes.
      int[] r = new int[ivXData.length];

      // Store the length of the graph so that when we decide where
      // the point goes on the graph we know how wide the window is.
      int width = getSize().width;
      // A 5-pixel margin at each side keeps the ends of the line from touching the panel edges.
      int adjWidth = width - 5;

      // The maxValue is the maximum value for the x-axis.
      long maxValue = ivMaxHorizUnit;

      // Find the range of values that need to fit on the graph.  This will
      // determine how large each item in the array will be.
      long range = maxValue - ivMinHorizUnit;

      // For each item of the x coordinate data array...

      for (int i = 0; i < ivXData.length; i++)
      {
         // The part length represents the amount of values
         // that the current data is above the minimum value.
         long partLength = ivXData[i] - ivMinHorizUnit;
         // The partValue is the percentage (in decimal form)
         // of partLength out of range.
         double partValue = (double) partLength / range;
         // Scale the fraction to the window width.
         r[i] = (int)(partValue * width);

         // If the value is less than or the same as the minimum
         // value set it to be the same as the minimum.
         if (r[i] <= 5)
         {
            // Anything left of the margin, including times before the minimum, is pinned to x 5.
            r[i] = 5;
         }
         // If the value is greater than or the same as the maximum
         // value set it to be the same as the maximum.
         else if (r[i] >= adjWidth)
         {
            r[i] = adjWidth;
         }
      }

      return r;
   } //END method:  buildXCoords()

/* ------------------------------------------------------------------------
 * buildXLabels()
 * ------------------------------------------------------------------------ */
   private String[] buildXLabels()
   {
      // The strings returned from this method are the formatted
      // x values of the data points, used as labels for the points.
      String[] r = new String[ivXData.length];

      // Store the length of the graph so that when we decide where
      // the point goes on the graph we know how wide the window is.
      int width = getSize().width;
      int adjWidth = width - 5;

      DateFormat df = null;
      long duration = ivMaxHorizUnit - ivMinHorizUnit;
      // The label format is chosen from the whole span: 10 days or more gives a short date, 5 days
      // or more gives short date and time, 10 minutes or more gives short time, and anything less
      // gives medium time with seconds.
      if (duration >= 10*24*60*60*1000L)	// 10 days
         df = DateFormat.getDateInstance(DateFormat.SHORT, ivLocale);
      else if (duration >= 5*24*60*60*1000L)	// 5 days
         df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, ivLocale);
      else if (duration >= 10*60*1000L)		// 10 minutes
         df = DateFormat.getTimeInstance(DateFormat.SHORT, ivLocale);
      else
         df = DateFormat.getTimeInstance(DateFormat.MEDIUM, ivLocale);

      // For each item of the x coordinate data array...
      for (int i = 0; i < ivXData.length; i++)
      {
         long x = ivXData[i];
         Date temp = new Date(x);
         r[i] = df.format(temp);
      }

      return r;
   } //END method:  buildXLabels()

/* ------------------------------------------------------------------------
 * buildYCoords()
 * ------------------------------------------------------------------------ */
   private int[] buildYCoords()
   {
      // The ints returned from this method contain the y coordinates
      // that will be used to draw the line on the graph.  The
      // coordinates change as the data on the graph changes.
      int[] r = new int[ivYData.length];

      // Store the length of the graph so that when we decide where
      // the point goes on the graph we know how wide the window is.
      int height = getSize().height;
      int adjHeight = height - 5;

      // The maxValue is the maximum value for the y-axis.
      double maxValue = ivMaxVertUnit;
      // The default of 1 only stands when the range is zero or negative, and that branch never
      // divides.
      double deltaMax = 1;

      // Find the range of values that need to fit on the graph.  This will
      // determine how large each item in the array will be.
      if (maxValue - ivMinVertUnit > 0)
      {
         deltaMax = maxValue - ivMinVertUnit;
         // Used to set the data point coordinates
         for (int i = 0; i < ivYData.length; i++)
         {
            // Scale the value to the window height, measured from the bottom.
            r[i] = height - (int)Math.round(((ivYData[i] - ivMinVertUnit) /
                                             deltaMax) * height);
            // If the value is less than or the same as the minimum
            // value set it to be the same as the minimum.
            if (r[i] <= 5)
            {
               r[i] = 5;
            }
            // If the value is greater than or the same as the maximum
            // value set it to be the same as the maximum.
            else if (r[i] >= adjHeight)
            {
               r[i] = adjHeight;
            }
         }
      }
      // If the range is reported as being zero or less set all values in
      // array r to be equal to the minimum
      else
      {
         // An empty or inverted vertical range puts every point on the top margin line.
         for (int i = 0; i < ivYData.length; i++)
         {
            r[i] = 5;
         }
      }

      return r;
   } //END method:  buildYCoords()

   /**
    * Return the AccessibleJPanel.
    * 
    */ 
   public AccessibleContext getAccessibleContext() {
      // Created lazily, so the first call must come after guilibsResources is loaded; the inner
      // constructor reads it.
      if (accessibleContext == null)
         accessibleContext = new AccessibleLineGraphPanel();
      return accessibleContext;
   }
   

   /**
    * Each data point is a selection item: every valid index counts as selected, and the add,
    * remove and clear calls do nothing.
    */
   protected class AccessibleLineGraphPanel extends AccessibleJPanel
   implements AccessibleSelection {
      private String pointTemplate = null;
      
      protected AccessibleLineGraphPanel() {
         super();
         // Template used to describe a single data point
         pointTemplate = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LineGraphPointString");
      }

      /**
       * Return the AccessibleRole as TWGAccessibleRole.LINE_GRAPH.
       *  
       */ 
      public AccessibleRole getAccessibleRole() {
         return TWGAccessibleRole.LINE_GRAPH;
      }

      /**
       * Return the AccessibleName as set. If none was previously set, it
       * returns the line graph name from the resources.
       * 
       */ 
      public String getAccessibleName() {      
         String accessibleName = super.getAccessibleName();
         if (accessibleName == null)
            accessibleName = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LineGraphAccessibleName");
         return accessibleName;
      }


      /**
       * Works on the Double.toString text and not on the number. It only acts when at least five
       * digits follow the point, and it keeps at most two.
       */
      private String getRoundedDouble(double d)
      {
         String str = Double.toString(d);
         int index = str.indexOf('.');
         if (index != -1 && str.length() > index + 5)
         {// Round off to 2 decimal places
            // Rounds half up on the whole decimal value, exponent included, and writes it without
            // exponent notation.
            str = new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
         }
         return str;
      }

      /**
       * Return the AccessibleDescription as set. If none was previously set, 
       * it returns the line graph description from the resources.
       * 
       */ 
      public String getAccessibleDescription() {      
         String accessibleDesc = super.getAccessibleDescription();
         if (accessibleDesc == null)
            accessibleDesc = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LineGraphAccessibleDesc");
         return accessibleDesc;
      }

      public void addAccessibleSelection(int i) {
      }

      public void removeAccessibleSelection(int i) {
      }

      public void clearAccessibleSelection() {
      }

      public void selectAllAccessibleSelection() {
      }

      public AccessibleSelection getAccessibleSelection() {
         return this;
      }

      /**
       * Returns wether or not the data point at the specified
       * index is "selected".  In this case, all data points
       * are return as true is the specified index is realistic.
       */ 
      public boolean isAccessibleChildSelected(int i) {
         boolean bv = false;
         // Takes valid indices from ivYData, so any index below its length counts as selected.
         if ( i>=0 && ivYData != null && i < ivYData.length)
            bv = true;
         return bv;
      }
      
      /**
       * Returns the number of data points in this graph.
       */ 
      public int getAccessibleSelectionCount() {
         int count = 0;
         if (ivYData != null)
            count = ivYData.length;
         return count;
      }

      /**
       * Returns the JLabel with all the data for the selected point
       * represented by index i.
       */ 
      public Accessible getAccessibleSelection(int i) {
         JLabel label = null;
         if ( i>=0 && ivYData != null && i < ivYData.length) {
            String[] pointarray = new String[2];
            // ivXLabels is indexed with the ivYData bound, so this relies on the two arrays having
            // the same length and on getCoords having run.
            pointarray[0] = ivXLabels[i];
            pointarray[1] = getRoundedDouble(ivYData[i]);
            // The template gets the formatted time as {0} and the rounded y value as {1}.
            label = new JLabel(MessageFormat.format(pointTemplate, pointarray));
            label.setFocusable(false);
         }
         return label;
      }
   }
}
