package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JPanel;

/**
 * Draws the time labels of the x axis, spread across the panel width. The number of labels is
 * recomputed after a resize so that they fit.
 */
public class LineGraphHorizUnitPanel extends JPanel
{
   private final boolean DEBUG_CLASS = false;

   // Variables to keep track of the LineGraph that we are working
   // for and to keep track of the data for the graph.
   private LineGraph ivParent = null;

   // Keep track of the range for the horizontal units.
   private long ivMinUnit = 0;
   private long ivMaxUnit = 60;
   /**
    * Kept as given to the constructor; the later calculations use ivIncrement, which buildNewUnits
    * can overwrite.
    */
   private long ivOrigIncrement = 0;
   private long ivIncrement = 5;
   /**
    * The label count implied by range and increment; a resize never shows more labels than this.
    */
   private int ivOrigNumUnits = 0;
   private int ivNumUnits = 0;
   private String ivUnitText = null;
   private String[] ivUnits = null;
   private int ivMaxStrWidth = 0;

   private Locale ivLocale = null;

   /**
    * Set by sizeChanged and setData, so the next paint rebuilds the labels for the current width.
    */
   private boolean resized = false;
   /**
    * Extra gap between labels, about 0.42 of the widest character advance of the bold font.
    */
   private int offset = 10;

   private DateFormat df = null;

   private FontMetrics metrics = null;
   private Font boldFont = null;

   private String labelSeparator = null;

   private static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
   /**
    * Static and loaded with the default locale, not the locale passed in; the first instance
    * decides the bundle for every later one.
    */
   private static ResourceBundle guilibsResources = null;

/* ------------------------------------------------------------------------
 * LineGraphHorizUnitPanel(LineGraph, Locale)
 * ------------------------------------------------------------------------ */
/**
 * LineGraphHorizUnitPanel constructor.
 * 
 * @param parent - The LineGraph that we are working for.
 * @param locale - The locale used to format the labels.
 * 
 * @see javax.swing.JPanel
 */
   public LineGraphHorizUnitPanel (LineGraph parent, Locale locale)
   {
      this(parent, 0, 200, 5, "", locale);
   } //END constructor:  LineGraphHorizUnitPanel(LineGraph, Locale)

/* ------------------------------------------------------------------------
 * LineGraphHorizUnitPanel(LineGraph, long, long, long, String, Locale)
 * ------------------------------------------------------------------------ */
/**
 * LineGraphHorizUnitPanel constructor.
 * 
 * @param parent - The LineGraph that we are working for.
 * @param minUnit - The low limit of the range to be shown on
 *                      the graph.
 * @param maxUnit - The high limit of the range to be shown on
 *                      the graph.
 * @param increment - The step between labels.
 * @param units - The text used to describe the unit.
 * @param locale - The locale used to format the labels.
 * 
 * @see javax.swing.JPanel
 */
   public LineGraphHorizUnitPanel (LineGraph parent,
                                   long minUnit, long maxUnit, long increment, String units,
                                   Locale locale)
   {
      if (guilibsResources == null)
         guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());

      ivParent = parent;
      ivMinUnit = minUnit;
      ivMaxUnit = maxUnit;
      ivOrigIncrement = increment;
      ivIncrement = increment;
      ivUnitText = units;
      ivLocale = locale;

      labelSeparator = " "+NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LineGraphAxisLabelSeparator")+" ";

      pInit();
   } //END constructor:  LineGraphHorizUnitPanel(LineGraph, long, long, long, String, Locale)

   private void pInit()
   {
      boldFont = NLSUtilities.getBoldFont();
      setFont (boldFont);
      metrics = getFontMetrics(getFont());
      // Font metrics must exist before updateMaxStrWidth, which measures the labels with them.
      offset = (int) (metrics.getMaxAdvance() * 0.42);

      // Example: 0 to 60000 ms in steps of 5000 gives 60000 / 5000 + 1 = 13 labels, both ends
      // included. An empty range or a step of zero or less gives one label.
      if ((ivMaxUnit - ivMinUnit > 0) && (ivIncrement > 0))
         ivOrigNumUnits =
            (int)((ivMaxUnit - ivMinUnit) / ivIncrement) + 1;
      else
         ivOrigNumUnits = 1;

      ivNumUnits = ivOrigNumUnits;

      ivUnits = buildInitUnits();
      updateMaxStrWidth(ivUnits);
   } //END method:  pInit()

   public void updateUI()
   {
      super.updateUI();
      // updateUI runs from the JPanel constructor, before the fields are assigned; boldFont is
      // still null then, so pInit waits until a real look-and-feel change.
      if (boldFont != null)
      {
         pInit();
      }
   } //END method:  updateUI()

/* ------------------------------------------------------------------------
 * sizeChanged()
 * ------------------------------------------------------------------------ */
   public synchronized void sizeChanged(int newWidth)
   {
      resized = true;    
      Dimension currentSize = getSize();
      // Only the width follows the graph; the height stays as laid out.
      setSize(newWidth, currentSize.height);
   } //END method:  sizeChanged()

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
   public void paint(Graphics g)
   {
      super.paint(g);

      if (resized)
      {
         // Labels are rebuilt during paint, where getSize already reflects the new width.
         ivUnits = buildNewUnits();
         resized = false;
      }

      if (ivUnits != null)
      {
         int labelSpace = ivMaxStrWidth + offset;
         int w = getSize().width;
         int x = 0;
         int y = getSize().height / 2;

         int divisor = 1;

         if (df == null)
            df = DateFormat.getTimeInstance(DateFormat.MEDIUM, ivLocale);

         // A single label or none falls back to the range start, in medium time format, at the
         // left edge.
         if (ivUnits.length <= 1)
         {
            Date temp1 = new Date(ivMinUnit);
            g.drawString(df.format(temp1), 0, y);
         }

	 divisor = ivUnits.length - 1;
         // The widest label is taken off the usable width so that the last label, drawn at w,
         // still fits.
         w -= ivMaxStrWidth;

         if (ivUnits.length > 1)
         {
            for (int i = 0; i < ivUnits.length; i++)
            {
               // Integer division is applied before multiplying. Example: w 395, 5 labels gives
               // divisor 4 and step 98, so x is 0, 98, 196, 294, 392.
               x = (w/divisor) * i;

               g.drawString(ivUnits[i], x, y);
            } 
         }
      }
   } //END method:  paint(Graphics)


   /**
    * dataRate becomes the label step in the same millisecond units as the start and stop times.
    */
   public void setData(long startTime, long stopTime, long dataRate)
   {
      ivMinUnit = startTime;
      ivMaxUnit = stopTime;
      ivIncrement = dataRate;

      if ((ivMaxUnit - ivMinUnit > 0) && (ivIncrement > 0))
         ivOrigNumUnits =
            (int)((ivMaxUnit - ivMinUnit) / ivIncrement) + 1;
      else
         ivOrigNumUnits = 1;

      ivNumUnits = ivOrigNumUnits;
      ivUnits = buildUnits();
      updateMaxStrWidth(ivUnits);

      // Marking the panel as resized makes the next paint fit the label count to the current width
      // instead of showing every data-rate label.
      resized = true;
      repaint();
      invalidate();
      validate();
   } //END method:  setData()

   private int getLongestStringWidth(String[] strings)
   {
      int maxlen = 0;

      int width = 0;

      for (int i = 0; i < strings.length; i++)
      {
         width = metrics.stringWidth(strings[i]);

         if (width > maxlen)
            maxlen = width;

      }

      return maxlen;
   }

   private void updateMaxStrWidth(String[] strings)
   {
      ivMaxStrWidth = getLongestStringWidth(strings); 

      int strHeight = metrics. getHeight();

      // The fixed height is the font height plus 10. The preferred width allows each label its
      // width plus a third.
      Dimension d = new Dimension(ivMaxStrWidth, strHeight+10);
      setMinimumSize(d);
      d = new Dimension(5000, strHeight+10);
      setMaximumSize(d);
      d = new Dimension((ivMaxStrWidth+(ivMaxStrWidth/3))*
	    strings.length, strHeight+10);
      setPreferredSize(d);

   } //END method:  updateMaxStrWidth(String[])

   private String[] buildInitUnits()
   {
      String[] labels = new String[ivOrigNumUnits];
      int index = 0;
      long unit = ivMinUnit;

      if (df == null)
         df = DateFormat.getTimeInstance(DateFormat.MEDIUM, ivLocale);
      
      for (; index < ivOrigNumUnits; index++)
      {
         Date temp = new Date(unit);
         labels[index] = df.format(temp);
         unit += ivIncrement;
      }

      return labels;
   } //END method:  buildInitUnits()

   private String[] buildNewUnits()
   {
      Dimension currentSize = getSize();
      int labelSpace = ivMaxStrWidth + offset;

      // Matches any width that is not exactly labelSpace times the count; only an exact fit keeps
      // the current labels.
      if ((labelSpace * ivUnits.length > currentSize.width) ||
          (labelSpace * ivUnits.length  < currentSize.width))
      {
         // Resized.
         boolean zero = false;

         // One label slot is held back. Example: width 500, labelSpace 90 gives (500 - 90) / 90 =
         // 4 intervals and then 5 labels.
         ivNumUnits = (currentSize.width - labelSpace)/labelSpace;

         if (ivNumUnits == 0)
         {
            ivNumUnits = 1;
            // When not even one interval fits, one label is kept, and the count is not raised
            // below.
            zero = true;
         }
         else if (ivNumUnits > ivOrigNumUnits)
         {
            ivNumUnits = ivOrigNumUnits;
         }

	 long duration = ivMaxUnit - ivMinUnit;
      	 if (duration >= 10*24*60*60*1000L)	// 10 days
            df = DateFormat.getDateInstance(DateFormat.SHORT, ivLocale);
      	 else if (duration >= 5*24*60*60*1000L)	// 5 days
            df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                DateFormat.SHORT, ivLocale);
      	 else if (duration >= 10*60*1000L)	// 10 minutes
            df = DateFormat.getTimeInstance(DateFormat.SHORT, ivLocale);
      	 else
            df = DateFormat.getTimeInstance(DateFormat.MEDIUM, ivLocale);

         // The step spreads the whole range over the intervals. Example: 0 to 60000 ms over 4
         // intervals gives 15000.
         ivIncrement = Math.round(((double)ivMaxUnit - ivMinUnit) /
            ivNumUnits);

         if (!zero)
            ivNumUnits++;

         // A step of 0 would repeat the same time; 1 ms keeps the step positive so that buildUnits
         // fills the labels.
         if (ivIncrement == 0)
            ivIncrement = 1;
      }

      String[] result = buildUnits();

      return result;
   } //END method:  buildNewUnits()


   private String[] buildUnits()
   {
      // When there is no usable step or count, a single empty label is returned so that callers
      // still get an array.
      String[] labels = {""};

      if ((ivIncrement > 0) && (ivNumUnits > 0))
      {
         labels = new String[ivNumUnits];

         int index = 0;
         long unit = ivMinUnit;

         if (df == null)
	    df = DateFormat.getTimeInstance(DateFormat.MEDIUM, ivLocale);

         for (; index < ivNumUnits; index++)
         {
            Date temp = new Date(unit);
            labels[index] = df.format(temp);
            unit += ivIncrement;
         }
      }

      // The width limits are updated here, so each rebuild changes the minimum and preferred
      // sizes.
      updateMaxStrWidth(labels);

      return labels;
   } //END method:  buildUnits()


   /**
    * Return the AccessibleJPanel.
    * 
    */ 
   public AccessibleContext getAccessibleContext() {
      if (accessibleContext == null)
         accessibleContext = new AccessibleLineGraphXAxisPanel();
      return accessibleContext;
   }
   

   protected class AccessibleLineGraphXAxisPanel extends AccessibleJPanel {
      protected AccessibleLineGraphXAxisPanel() {
         super();
      }

      /**
       * Return the AccessibleRole as 
       * TWGAccessibleRole.LINE_GRAPH_X_AXIS.
       *  
       */ 
      public AccessibleRole getAccessibleRole() {
         return TWGAccessibleRole.LINE_GRAPH_X_AXIS;
      }

      /**
       * Return the AccessibleName as set. If none was previously set, it
       * returns the x axis name from the resources.
       * 
       */ 
      public String getAccessibleName() {      
         String accessibleName = super.getAccessibleName();
         if (accessibleName == null) {
            accessibleName = NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LineGraphXAxisAccessibleName");
         }
         return accessibleName;
      }

      /**
       * Return the AccessibleDescription as set. If none was previously set, 
       * it returns a description built from the axis labels.
       * 
       */ 
      public String getAccessibleDescription() {      
         String accessibleName = super.getAccessibleDescription();
         if (accessibleName == null) {
            // The description is the labels joined by the separator from the bundle and put into
            // the resource template as {0}.
            if (ivUnits.length > 0) {
               StringBuffer string = new StringBuffer();
               string.append(ivUnits[0]);
               String[] tmparray = {string.toString()};
               for (int i = 1; i < ivUnits.length; i++)
               {
                  // The buffer keeps growing, so after the loop tmparray[0] holds the full joined
                  // list.
                  tmparray[0] = string.append(labelSeparator+ivUnits[i]).toString();
               }
               accessibleName = MessageFormat.format(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "LineGraphXAxisAccessibleDesc"), tmparray);
            }
         }
         return accessibleName;
      }

   }   
}
