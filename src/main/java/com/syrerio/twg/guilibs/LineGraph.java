package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class LineGraph extends JPanel implements ComponentListener, WindowAttributeListener
{
   
   /** Constructor for line graph class
       @param locale - the locale
       */
   public LineGraph (Locale locale)
   {
      this (0,100,0,200,5,"","",locale);
   }
   
   /** Constructor for line graph class
        @param minVertUnit - minimum vertical unit being graphed
        @param maxVertUnit - maximum vertical unit being graphed
        @param minHorizUnit - minimum horizontal unit being graphed
        @param maxHorizUnit - maximum horizontal unit being graphed
        @param horizIncrement - unit increment in the horizontal direction
        @param vertUnits - text to display on vertical panel
        @param horizUnits - text to display on horizontal panel
        @param locale - the locale
   */
   public LineGraph (long minVertUnit, long maxVertUnit, long minHorizUnit, long maxHorizUnit,
                   long horizIncrement, String vertUnits, String horizUnits, Locale locale)
   {
      this (minVertUnit,maxVertUnit,minHorizUnit,maxHorizUnit,horizIncrement,vertUnits,
              horizUnits,new long[0], new double[0], locale);
   }
   
   /** Constructor for line graph class
        @param minVertUnit - minimum vertical unit being graphed
        @param maxVertUnit - maximum vertical unit being graphed
        @param minHorizUnit - minimum horizontal unit being graphed
        @param maxHorizUnit - maximum horizontal unit being graphed
        @param horizIncrement - unit increment in the horizontal direction
        @param vertUnits - text to display on vertical panel
        @param horizUnits - text to display on horizontal panel
        @param xData - x data points
        @param yData - y data points
        @param locale - the locale
   */
   public LineGraph (long minVertUnit, long maxVertUnit, long minHorizUnit, long maxHorizUnit,
                   long horizIncrement, String vertUnits, String horizUnits, long [] xData, double [] yData,
                   Locale locale)
   {
      //set up class variables
      ivMinVertUnit = minVertUnit;
      ivMaxVertUnit = maxVertUnit;
      ivMinHorizUnit = minHorizUnit;
      ivMaxHorizUnit = maxHorizUnit;
      ivHorizIncrement = horizIncrement;
      ivVertUnitText = vertUnits;
      ivHorizUnitText = horizUnits;
      ivXData = xData;
      ivYData = yData;
      ivLocale = locale;
      // The graph registers itself with the main console. pCleanUp must be called to remove it, or
      // the console keeps this panel reachable.
      TWGMainGUI.getMainConsole ().addWindowAttributeChangeListener (this);
      
      // build the view
      buildView ();
      
      // set up listener and then add it
      addComponentListener (this);
   } // constructor
   
   /**
    * After this call the label panels and main panel are null, and componentResized and setData
    * skip them. ivCanvas is kept, so updateWithNewAttributes still repaints it.
    */
   public void pCleanUp ()
   {
      // disconnect listener
      TWGMainGUI.getMainConsole ().removeWindowAttributeChangeListener (this);
      removeComponentListener (this);
      
      // free up graphics resources
      removeAll ();
      ivMainPanel.removeAll ();
      ivMainPanel.setLayout (null);
      ivMainPanel = null;
      ivHorizLabelPnl.removeAll ();
      ivHorizLabelPnl = null;
      ivVertLabelPnl.removeAll ();
      ivVertLabelPnl = null;
   }
   
   public void setData (long[] xdata, double [] ydata, long startTime, long stopTime, long dataRate)
   {
      // set up class variables
      ivXData = xdata;
      ivYData = ydata;
      // The y range is taken from the new data. An empty y array keeps the current range.
      Bounds ybounds = getYBounds ();
      
      // propagate new data
      if (ivVertLabelPnl != null) ivVertLabelPnl.setData (ybounds.min,ybounds.max);
      if (ivHorizLabelPnl != null) ivHorizLabelPnl.setData (startTime,stopTime,dataRate);
      if (ivCanvas != null) ivCanvas.setData (xdata,ydata,ybounds.min,ybounds.max,startTime,stopTime);
   }

   /** Sets the maximum string width.
    @param width This is the max string width.
    */
   public void setMaxStringWidth (int width)
   {
      ivMaxStrWidth = width;
   }

   /** Returns the maximum string width.
    @return The max string width.
    */
   public int getMaxStringWidth ()
   {
      return ivMaxStrWidth;
   }
   
   public void setXData (long [] data)
   {
      // set up class variables
      ivXData = data;
      
      // propagate new data
      if (ivCanvas != null)
         ivCanvas.setXData (data);
   }
   public void setYData (double [] data)
   {
      // set up class variables
      ivYData = data;
      
      // propagate new data
      if (ivCanvas != null)
         ivCanvas.setYData (data);
   }
   
   /**
    * Invoked when the component has been made invisible.
    */
   public void componentHidden(ComponentEvent e) {}
   
   /**
    * Invoked when the component's position changes.
    */
   public void componentMoved(ComponentEvent e) {}
   
   /**
    * Invoked when the component's size changes.
    * Used to redraw graph area
    */
   public void componentResized(ComponentEvent e)
   {
      if (ivCanvas != null && ivVertLabelPnl != null && ivHorizLabelPnl != null)
      {
         ivVertLabelPnl.sizeChanged (ivCanvas.getSize ().height);
         ivHorizLabelPnl.sizeChanged (ivCanvas.getSize ().width);
      }
   }
   
   /**
    * Invoked when the component has been made visible.
    */
   public void componentShown(ComponentEvent e) {} 
   
   // builds the view
   private void buildView ()
   {
      // set up panel
      setLayout (new BorderLayout ());
      setBorder (new EmptyBorder (5,5,5,5));
      
      // create gridbag layout
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.gridheight = 1;
      c.gridwidth = 1;
      
      ivMainPanel  = new JPanel(gridbag);
   
      // set up ivVertLabelPanel
      getYBounds ();
      ivVertLabelPnl = new LineGraphVertUnitPanel (ivMinVertUnit,ivMaxVertUnit,ivVertUnitText);
      ivHorizLabelPnl = new LineGraphHorizUnitPanel (this,ivMinHorizUnit,ivMaxHorizUnit,ivHorizIncrement,ivHorizUnitText,
                                                     ivLocale);

      // set up canvas
      ivCanvas = new LineGraphCanvas (this,ivMinVertUnit,ivMaxVertUnit,ivMinHorizUnit,ivMaxHorizUnit,
                                      ivHorizIncrement,ivVertUnitText,ivHorizUnitText,ivXData,ivYData,ivLocale);
      ivCanvas.setBorder (new EtchedBorder ());
      ivCanvas.setMinimumSize (new Dimension (500,500));
      // The canvas preferred size is copied from the horizontal label panel. Before layout that
      // size is probably zero.
      ivCanvas.setPreferredSize (ivHorizLabelPnl.getSize ());

      
      c.weightx = 0.0;
      // The graph row gets 9/10 of the extra height and the axis-label row gets 1/10.
      c.weighty = 0.9;
      c.insets =  new Insets(15,15,0,0);
      c.anchor = GridBagConstraints.SOUTHEAST;
      c.gridx = 0;
      c.gridy = 0;
      gridbag.setConstraints (ivVertLabelPnl,c);
      ivMainPanel.add (ivVertLabelPnl);
      
      c.weightx = 1.0;
      c.insets =  new Insets(15,3,0,15);
      c.anchor = GridBagConstraints.SOUTHWEST;
      c.gridx = 1;
      gridbag.setConstraints (ivCanvas,c);
      ivMainPanel.add (ivCanvas);
   
      // add filler label in the bottom left
      fillerLabel = new JLabel ();
      c.anchor = GridBagConstraints.NORTHEAST;
      c.insets =  new Insets(0,15,0,0);
      c.weightx = 0.0;
      c.weighty = 0.1;
      c.gridx = 0;
      c.gridy = 1;
      gridbag.setConstraints (fillerLabel,c);
      ivMainPanel.add (fillerLabel);

      // add horizontal label panel
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.gridx = 1; 
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets =  new Insets(0,0,0,15);
      gridbag.setConstraints (ivHorizLabelPnl,c);
      ivMainPanel.add (ivHorizLabelPnl);

      // force colors to be correct
      updateWithNewAttributes (TWGMainGUI.getMainConsole ().getWindowAttributes ());
      
      // place the main panel in the center
      add (ivMainPanel,BorderLayout.CENTER);
   }
   
   private Bounds getYBounds ()
   {
      Bounds r = new Bounds ();
      
      // An empty yData keeps the current vertical range, so the default constructors, which pass
      // empty arrays, use the range they were given. Values are rounded to long first, so 2.4 and
      // 2.6 give a range of 2 to 3.
      if (ivYData.length == 0)
      {
         r.min = ivMinVertUnit;
         r.max = ivMaxVertUnit;
         return r;
      }
      long longData = Math.round (ivYData[0]);
      long min = longData;
      long max = longData;
      for (int i=0; i < ivYData.length; i++)
      {
         longData = Math.round (ivYData[i]);
         if (longData < min)
            min = longData;
         if (longData > max)
            max = longData;
      }
      // A flat series is widened to a span of one unit, so the scale never divides by zero. All
      // values 7 gives a range of 7 to 8.
      if (min == max)
      {
         max = min + 1;
      }
      r.min = min;
      r.max = max;
      
      ivMinVertUnit = min;
      ivMaxVertUnit = max;
      
      return r;
   }
   
   private final boolean DEBUG_CLASS = false;
   private long ivMinVertUnit = 0; // the minimum vertical unit being graphed
   private long ivMaxVertUnit = 100; // the maximum vertical unit being graphed
   private long ivMinHorizUnit = 0; // the minimum horizontal unit being graphed
   private long ivMaxHorizUnit = 60; // the maximum horizontal unit being graphed
   private long ivVertIncrement = 5; // the vertical unit increment
   private long ivHorizIncrement = 5; // the horizontal unit increment
   private long [] ivXData; // the x data points to graph
   private double [] ivYData; // the y data points to graph
   private String ivVertUnitText = null; // text to appear on vertical panel
   private String ivHorizUnitText = null; // text to appear on horizontal panel
   private LineGraphCanvas ivCanvas = null; // The Graph
   private JPanel ivMainPanel = null; // window panel, gridbag layout
   private LineGraphHorizUnitPanel ivHorizLabelPnl = null; // panel with horizontal label info
   private LineGraphVertUnitPanel ivVertLabelPnl = null; // panel with vertical label info
   private String [] ivHorizUnits = null; // Horizontal units for the horizontal panel
   private int ivMaxStrWidth = 0;
   private int offset = 20;
   private Locale ivLocale = null;

   private JLabel fillerLabel = null;

   // inner classes
   static class Bounds
   {
      long min = 0;
      long max = 100;
   }
   
   /* (non-Javadoc)
    * @see javax.swing.JComponent#getMinimumSize()
    */
   public Dimension getMinimumSize() {
       FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
       Dimension dim = new Dimension(500,500);
       // The minimum size grows with the plain font's height: above 30 pixels it is 800x800, above
       // 20 pixels it is 700x700, and otherwise 500x500.
       if (fm.getHeight() > 30)
       {
          dim = new Dimension(800,800);
       }
       else if (fm.getHeight() > 20)
       {
          dim = new Dimension(700,700);
       }
        return dim;
    }
    
   /* (non-Javadoc)
    * @see javax.swing.JComponent#getPreferredSize()
    */
   public Dimension getPreferredSize() {
       // The preferred size is always the same as the minimum size.
       return getMinimumSize();
   }
    

    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        updateWithNewAttributes (windowAttributeEvent.getWindowAttributes ());
    }
    
    /** Update the colors in the object with the new attributes.
     @param wa The new attributes
     */
    public void updateWithNewAttributes (WindowAttributes wa)
    {
        // component color can be changed
        JComponent [] componentsToChange = new JComponent[0];
        
        // image color can be changed
        ImageLabel [] imageLabelToChange = new ImageLabel[0];
        
        // list of components for which background color can be changed
        JComponent [] backgroundComponentsToChange = new JComponent[] {
                ivHorizLabelPnl,
                ivVertLabelPnl,
                ivMainPanel,
                this
        };
        
        // Only background colors are updated. The foreground and image lists are empty.
        wa.applyColors (componentsToChange,imageLabelToChange,backgroundComponentsToChange);
        
        // repaint the graph
        ivCanvas.repaint ();
        
        // tell vertical label panel that size changed, so vertical label can be redrawn
        if (ivVertLabelPnl != null)
        {
           // The vertical labels are recomputed from the canvas height, because the new attributes
           // may have changed the font and so the label layout.
           ivVertLabelPnl.sizeChanged (ivCanvas.getSize ().height);
        }
        
    }         
    
} // LineGraph
