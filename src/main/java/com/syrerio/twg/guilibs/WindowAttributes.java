package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * This class contains the client's Window Attribute preferences.
 */
public class WindowAttributes implements Serializable, Cloneable
{
  /**
   * A process-wide switch shared by every instance; while it is true, the getters report system
   * colours and no border or background image, whatever each instance stores.
   */
  private static boolean ignoreWindowAttributes = false;

  public static synchronized void setIgnoreWindowAttributes(boolean b)
  {
    ignoreWindowAttributes = b;
  }

  public static synchronized boolean isIgnoreWindowAttributes()
  {
    return ignoreWindowAttributes;
  }

  // Console border attribute.
  private boolean fShowBorder;

  // Image to paint for console border.
  private transient Image fBorderImage;

  // Flag indicates if background image is shown.
  private boolean fShowBackgroundImage;

  // Name of background image.
  private String strBackgroundImage;

  // Image to paint for console background.
  private transient Image fBackgroundImage;

  /** Constants specifying appearance color indices */
  public static final int CONSOLE_BACKGND         = 0;
  public static final int CONSOLE_TEXT            = 1;
  public static final int PANEL_BACKGND           = 2;
  public static final int PANEL_TEXT              = 3;
  public static final int ORPHAN_TEXT             = 4;
  public static final int STATUS_BACKGND          = 5;
  public static final int STATUS_TEXT             = 6;
  public static final int MARQUEE_BACKGND         = 7;
  public static final int MARQUEE_TEXT            = 8;
  public static final int MARQ_THRESH_TEXT        = 9;
  public static final int MARQ_ALERT_TEXT         = 10;
  public static final int HTML_LINK_TEXT          = 11;
  public static final int HTML_VISITED_LINK_TEXT  = 12;
  public static final int HTML_H1_TEXT            = 13;
  public static final int HTML_H2_TEXT            = 14;
  public static final int HTML_H3_TEXT            = 15;
  public static final int HTML_H4_TEXT            = 16;
  public static final int SNAP_IN_BACKGND         = 17;
  public static final int SNAP_IN_TEXT            = 18;

  private Color[] fAppearanceColor; // Appearance color attribute.

  /**
   * Must equal the number of index constants above (0 to 18); it sizes the colour table, the clone
   * copy and the flattened colour block.
   */
  public static final int APP_COLOR_COUNT = 19;

  // Encoded as month * 1000000 + day * 10000 + year.
  private static int version = 4142004;


  // ======================================================
  //                      CONSTRUCTOR
  // ======================================================

  public WindowAttributes()
  {
    super();
    // Runs setDefaults so the colour table is allocated and filled before any getter or flatten
    // can index into it.
    setDefaults();
  }

  //=============================================================
  //=                    PUBLIC METHODS
  //=============================================================

  /**
   * Set to default values.
   */
  public void setDefaults()
  {
    fShowBorder = false;
    fShowBackgroundImage = false;
    fBorderImage = null;
    strBackgroundImage = "/com/syrerio/twg/guilibs/images/background1.gif";
    fBackgroundImage = UFImageLoader.getImage(strBackgroundImage);

    // Build color table with default colors
    fAppearanceColor = new Color[APP_COLOR_COUNT];

    fAppearanceColor[CONSOLE_BACKGND] = TWGConsoleColor.getWhiteColor();

    fAppearanceColor[CONSOLE_TEXT] = TWGConsoleColor.getWindowTextColor();
    fAppearanceColor[PANEL_BACKGND] = TWGConsoleColor.getPanelColor();
    fAppearanceColor[PANEL_TEXT] = TWGConsoleColor.getWindowTextColor();
    fAppearanceColor[ORPHAN_TEXT] = TWGConsoleColor.getBlackColor();
    fAppearanceColor[STATUS_BACKGND] = TWGConsoleColor.getMenuColor();
    fAppearanceColor[STATUS_TEXT] = TWGConsoleColor.getControlTextColor();
    fAppearanceColor[MARQUEE_BACKGND] = TWGConsoleColor.getMenuColor();
    fAppearanceColor[MARQUEE_TEXT] = TWGConsoleColor.getBlueColor().darker().darker();
    fAppearanceColor[MARQ_THRESH_TEXT] = TWGConsoleColor.getGreenColor().darker();
    fAppearanceColor[MARQ_ALERT_TEXT] = TWGConsoleColor.getRedColor().darker();
    fAppearanceColor[HTML_LINK_TEXT] = TWGConsoleColor.getHTMLLinkTextColor();
    fAppearanceColor[HTML_VISITED_LINK_TEXT] = TWGConsoleColor.getVisitedHTMLLinkTextColor();
    fAppearanceColor[HTML_H1_TEXT] = TWGConsoleColor.getH1TextColor();
    fAppearanceColor[HTML_H2_TEXT] = TWGConsoleColor.getH2TextColor();
    fAppearanceColor[HTML_H3_TEXT] = TWGConsoleColor.getH3TextColor();
    fAppearanceColor[HTML_H4_TEXT] = TWGConsoleColor.getH4TextColor();

    // Snap-in colours start as copies of the marquee colours; setAppearanceColor keeps them linked
    // afterwards.
    fAppearanceColor[SNAP_IN_BACKGND] = fAppearanceColor[MARQUEE_BACKGND];
    fAppearanceColor[SNAP_IN_TEXT] = fAppearanceColor[MARQUEE_TEXT];

  }

  /**
   * Set to true if border attributes set.
   */
  public void setShowBorder(boolean showBorder)
  {
    fShowBorder = showBorder;
  }

  /**
   * Return the fShowBorder. True if border attributes set.
   */
  public boolean isBorderShowing()
  {
    if (WindowAttributes.isIgnoreWindowAttributes())
      return false;

    return fShowBorder;
  }

  /**
   * Set border image.
   */
  public void setBorderImage(Image borderImage)
  {
    fBorderImage = borderImage;
  }

  /**
   * Return the border image
   */
  public Image getBorderImage()
  {
    return fBorderImage;
  }

  /**
   * Set to true when a background image is desired.
   */
  public void setShowBackgroundImage(boolean showBackgroundImage)
  {
    fShowBackgroundImage = showBackgroundImage;
  }

  /**
   * Return fShowBackgroundImage. True if a background image is desired.
   */
  public boolean isBackgroundImageShowing()
  {
    if (WindowAttributes.isIgnoreWindowAttributes())
      return false;

    return fShowBackgroundImage;
  }

  /**
   * Set background image by name and load the image.
   */
  public void setBackgroundImage(String name)
  {
    strBackgroundImage = name;
    fBackgroundImage = UFImageLoader.getImage(strBackgroundImage);
  }

  /**
   * Return the background image.
   */
  public Image getBackgroundImage()
  {
    return fBackgroundImage;
  }

  /**
   * Set appearance color at specified index.
   */
  public void setAppearanceColor(int idx, Color c)
  {
    // Ignore indices past the end of the color table.
    if (idx < APP_COLOR_COUNT)
    {
      fAppearanceColor[idx] = c;

      // Snap-in colors follow the marquee colors
      if (idx == MARQUEE_BACKGND)
        fAppearanceColor[SNAP_IN_BACKGND] = c;
      else if (idx == MARQUEE_TEXT)
        fAppearanceColor[SNAP_IN_TEXT] = c;
    }
  }

  /**
   * Return the appearance color at the specified index.
   */
  public Color getAppearanceColor(int idx)
  {
    // With the global ignore flag set, known indices map to current system colours and never to
    // the stored table.
    if (WindowAttributes.isIgnoreWindowAttributes())
    {
      switch (idx)
      {
        case(CONSOLE_BACKGND) :
          return TWGConsoleColor.getWindowColor();
        case(CONSOLE_TEXT) :
          return TWGConsoleColor.getWindowTextColor();
        case(PANEL_BACKGND) :
          return TWGConsoleColor.getPanelColor();
        case(PANEL_TEXT) :
          return TWGConsoleColor.getWindowTextColor();
        case(ORPHAN_TEXT) :
          // Black window text means a light theme, so blue is used; a black window background
          // means a dark theme, so a pale colour stays readable; otherwise plain window text is
          // used.
          if (TWGConsoleColor.getWindowTextColor().equals(TWGConsoleColor.getBlackColor()))
            return TWGConsoleColor.getBlueColor();
          else if (TWGConsoleColor.getWindowColor().equals(TWGConsoleColor.getBlackColor()))
            return new TWGConsoleColor(192, 192, 255);
          else
            return TWGConsoleColor.getWindowTextColor();

        case(STATUS_BACKGND) :
          return TWGConsoleColor.getMenuColor();
        case(STATUS_TEXT) :
          return TWGConsoleColor.getControlTextColor();
        case(MARQUEE_BACKGND) :
        case(SNAP_IN_BACKGND) :
          return TWGConsoleColor.getMenuColor();
        case(MARQUEE_TEXT) :
        case(SNAP_IN_TEXT) :
          if (TWGConsoleColor.getWindowTextColor().equals(TWGConsoleColor.getBlackColor()))
            return TWGConsoleColor.getBlueColor().darker().darker();
          else if (TWGConsoleColor.getWindowColor().equals(TWGConsoleColor.getBlackColor()))
            return new TWGConsoleColor(192, 192, 255);
          else
            return TWGConsoleColor.getWindowTextColor();

        case(MARQ_THRESH_TEXT) :
          if (TWGConsoleColor.getWindowTextColor().equals(TWGConsoleColor.getBlackColor()))
            return TWGConsoleColor.getGreenColor().darker();
          else if (TWGConsoleColor.getWindowColor().equals(TWGConsoleColor.getBlackColor()))
            return new TWGConsoleColor(192, 255, 192);
          else
            return TWGConsoleColor.getWindowTextColor();

        case(MARQ_ALERT_TEXT) :
          if (TWGConsoleColor.getWindowTextColor().equals(TWGConsoleColor.getBlackColor()))
            return TWGConsoleColor.getRedColor().darker();
          else if (TWGConsoleColor.getWindowColor().equals(TWGConsoleColor.getBlackColor()))
            return new TWGConsoleColor(255, 192, 192);
          else
            return TWGConsoleColor.getWindowTextColor();

        case(HTML_LINK_TEXT) :
          return TWGConsoleColor.getHTMLLinkTextColor();
        case(HTML_VISITED_LINK_TEXT) :
          return TWGConsoleColor.getVisitedHTMLLinkTextColor();
        case(HTML_H1_TEXT) :
          return TWGConsoleColor.getH1TextColor();
        case(HTML_H2_TEXT) :
          return TWGConsoleColor.getH2TextColor();
        case(HTML_H3_TEXT) :
          return TWGConsoleColor.getH3TextColor();
        case(HTML_H4_TEXT) :
          return TWGConsoleColor.getH4TextColor();
      }
    }
    // Unknown indices past the table end return white instead of throwing.
    if (idx < APP_COLOR_COUNT)
      return fAppearanceColor[idx];
    else
      return TWGConsoleColor.getWhiteColor();
  }

  /**
   * Clone original attributes.
   */
  public Object clone()
  {
    WindowAttributes wa = null;
    try
    {
      wa = (WindowAttributes) super.clone();
      // A fresh array is needed because super.clone copies only the reference, so without it a
      // clone would share and change the original's colours. The Color objects and images are
      // still shared.
      wa.fAppearanceColor = new Color[APP_COLOR_COUNT];
      for (int i = 0; i < APP_COLOR_COUNT; i++)
      {
        wa.fAppearanceColor[i] = fAppearanceColor[i];
      }
    }
    catch (CloneNotSupportedException x)
    {}
    // Returns null only if super.clone fails, which cannot happen here because this class
    // implements Cloneable.
    return wa;
  }

  /**
   * Flatten this WindowAttribute's object into a byte array.
   */
  public byte[] flatten()
  {
    TWGByteArrayOutputStream bos = new TWGByteArrayOutputStream();

    bos.writeBoolean(fShowBorder);
    bos.writeBoolean(fShowBackgroundImage);
    // writeUTF is given strBackgroundImage as it stands; unflatten treats a UTF read failure as a
    // null name.
    bos.writeUTF(strBackgroundImage);

    // The colour count comes before the version; unflatten reads the version only when this count
    // equals APP_COLOR_COUNT, so the two writes must stay in this order.
    bos.writeInt(APP_COLOR_COUNT);

    bos.writeInt(version);

    // Three bytes per colour, written blue, green, red; the alpha byte is dropped. For example
    // 0xFF102030 is written as 0x30, 0x20, 0x10.
    for (int i = 0; i < APP_COLOR_COUNT; i++)
    {
      int rgb = fAppearanceColor[i].getRGB();
      bos.write(rgb & 0x000000FF);
      bos.write((rgb >>> 8) & 0x000000FF);
      bos.write((rgb >>> 16) & 0x000000FF);
    }

    return bos.toByteArray();
  }

  /**
   * Unflatten a byte array. This object's field are initialized based on the received array.
   */
  public void unflatten(byte[] buf)
  {
    TWGByteArrayInputStream bis = new TWGByteArrayInputStream(buf);

    fShowBorder = bis.readBoolean();
    fShowBackgroundImage = bis.readBoolean();
    try
    {
      strBackgroundImage = bis.readUTF();
    }
    catch (UTFDataFormatException udfx)
    {
      // handle case where BackgroundImage is null
      strBackgroundImage = null;
    }

    // Data flattened with a shorter table carries no version, and tmpversion stays 0 for it.
    int itemsRead = bis.readInt();
    int tmpversion = 0;

    // the version is only present when the full color table was written
    if (itemsRead == APP_COLOR_COUNT)
    {
      tmpversion = bis.readInt();
    }

    // Every stored colour is consumed even when the count is larger than the table, so that the
    // stream stays aligned; extra entries are dropped.
    for (int i = 0; i < itemsRead; i++)
    {
      int blue = bis.read();
      int green = bis.read();
      int red = bis.read();
      if (i < fAppearanceColor.length)
      {
        fAppearanceColor[i] = new TWGConsoleColor(red, green, blue);
      }
    }

    // If old values were in use, replace them
    if (itemsRead < APP_COLOR_COUNT)
    {
      if (tmpversion == 0)
      {
        // version not set previously so initialize
        fAppearanceColor[SNAP_IN_BACKGND] = fAppearanceColor[HTML_LINK_TEXT];
        fAppearanceColor[SNAP_IN_TEXT] = fAppearanceColor[HTML_VISITED_LINK_TEXT];
        fAppearanceColor[HTML_LINK_TEXT] = TWGConsoleColor.getBlueColor();
        fAppearanceColor[HTML_VISITED_LINK_TEXT] = TWGConsoleColor.getRedColor().darker().darker();
        fAppearanceColor[HTML_H1_TEXT] = new TWGConsoleColor(48, 102, 255); // blue
        fAppearanceColor[HTML_H2_TEXT] = new TWGConsoleColor(48, 153, 255); // ltblue
        fAppearanceColor[HTML_H3_TEXT] = TWGConsoleColor.getControlTextColor();
        fAppearanceColor[HTML_H4_TEXT] = TWGConsoleColor.getControlTextColor();
      }
    }

    // The old image is kept when the name is null, so fBackgroundImage can then disagree with
    // strBackgroundImage.
    if (strBackgroundImage != null) // only if returned BackgountImage is NOT null
    {
      fBackgroundImage = UFImageLoader.getImage(strBackgroundImage);
    }
  }

  /**
   * Set the Console, Button, ProgressBar and Icon List colors.
   *
   * @param consoles contains any Console requiring color changes
   * @param imagelabels contains any Button, ProgressBar, and Icon List requiring color changes
   */
  public void applyColors(JComponent[] consoles, ImageLabel[] imagelabels)
  {
    applyColors(consoles, imagelabels, null);
  }

  /**
   * Set the Console, Button, ProgressBar, Icon List, and Preview Pane colors.
   *
   * @param consoles contains any Console requiring color changes
   * @param imagelabels contains any Button, ProgressBar, and Icon List requiring color changes
   * @param panels contains any Preview Pane requiring color changes
   */
  public void applyColors(JComponent[] consoles, ImageLabel[] imagelabels, JComponent[] panels)
  {
    applyColors(consoles, imagelabels, panels, null);
  }

  /**
   * Set the Console, Button, ProgressBar, Icon List, and Preview Pane colors.
   *
   * @param consoles contains any Console requiring color changes
   * @param imagelabels contains any Button, ProgressBar, and Icon List requiring color changes
   * @param panels contains any Preview Pane requiring color changes
   * @param imagebuttons contains any image button requiring color changes
   */
  public void applyColors(JComponent[] consoles, ImageLabel[] imagelabels, JComponent[] panels, ImageButton[] imagebuttons)
  {
    // Colours are read through getAppearanceColor so the global ignore flag is honoured here too.
    Color bc = getAppearanceColor(CONSOLE_BACKGND);
    Color fc = getAppearanceColor(CONSOLE_TEXT);
    Color pbc = getAppearanceColor(PANEL_BACKGND);
    Color pfc = getAppearanceColor(PANEL_TEXT);

    // Set borders around the consoles
    ShadowBorder shadowBorder = new ShadowBorder();
    if (isBorderShowing())
    {
      shadowBorder.setShadowSize(new Dimension(8, 8));
      shadowBorder.setBorderPad(new Insets(5, 5, 5, 5));

      if (isBackgroundImageShowing())
      {
        shadowBorder.setBorderImage(getBackgroundImage());
      }
      else
      {
        shadowBorder.setBorderImage(null);
      }
    }
    else
    {
      shadowBorder.setShadowSize(new Dimension(0, 0));
      shadowBorder.setBorderPad(new Insets(0, 0, 0, 0));
    }

    if (consoles != null)
    {
      for (int i = 0; i < consoles.length; i++)
      {
        consoles[i].setBackground(bc);
        // For the first two component types, a panel-specific setter is used; only the striped
        // table has its own background replaced by the panel colour, so the JScrollPane branch
        // keeps the console background set just above.
        if (consoles[i] instanceof UFTreeListView)
        {
          ((UFTreeListView) consoles[i]).setPanelBackground(pbc);
          ((UFTreeListView) consoles[i]).setPanelForeground(pfc);
        }
        else if (consoles[i] instanceof TWGStripedTableCellInterface)
        {
          ((TWGStripedTableCellInterface) consoles[i]).setCellBackground(pbc);
          ((TWGStripedTableCellInterface) consoles[i]).setAlternateCellBackground(pbc);
          ((TWGStripedTableCellInterface) consoles[i]).setEditableCellBackground(pbc);
          ((TWGStripedTableCellInterface) consoles[i]).setEditableAlternateCellBackground(pbc);
          consoles[i].setBackground(pbc);
          consoles[i].setForeground(pfc);
        }
        else if (consoles[i] instanceof JScrollPane)
        {
          JScrollPane temp=(JScrollPane)consoles[i];
          // The scroll pane is made non-opaque so the viewport's panel colour shows instead of the
          // pane's own background.
          temp.setOpaque(false);
          temp.getViewport().setBackground(pbc);
          temp.getViewport().setForeground(pfc);
        }
        consoles[i].setBorder(shadowBorder);
      }
    }

    if (panels != null)
    {
      for (int i = 0; i < panels.length; i++)
      {
        if (panels[i] instanceof UFTreeListView)
        {
          ((UFTreeListView) panels[i]).setPanelBackground(pbc);
          ((UFTreeListView) panels[i]).setPanelForeground(pfc);
        }
        else if (panels[i] instanceof TWGStripedTableCellInterface)
        {
          ((TWGStripedTableCellInterface) panels[i]).setCellBackground(pbc);
          ((TWGStripedTableCellInterface) panels[i]).setAlternateCellBackground(pbc);
          ((TWGStripedTableCellInterface) panels[i]).setEditableCellBackground(pbc);
          ((TWGStripedTableCellInterface) panels[i]).setEditableAlternateCellBackground(pbc);
          panels[i].setBackground(pbc);
          panels[i].setForeground(pfc);
        }
        else
        {
          panels[i].setBackground(pbc);
          panels[i].setForeground(pfc);
          if (panels[i] instanceof JScrollPane)
          {
            JScrollPane temp=(JScrollPane)panels[i];
            temp.setOpaque(false);
            temp.getViewport().setBackground(pbc);
            temp.getViewport().setForeground(pfc);
          }
          // Only a TitledBorder, whether direct or one level inside a CompoundBorder, gets the
          // panel text colour; the inside border is checked before the outside one, and deeper
          // nesting is not searched.
          Border b = panels[i].getBorder();
          if (b != null)
          {
            TitledBorder tb = null;

            if (b instanceof TitledBorder)
            {
              tb = (TitledBorder) b;
            }
            else if (b instanceof CompoundBorder)
            {

              if (((CompoundBorder) b).getInsideBorder() instanceof TitledBorder)
              {
                tb = (TitledBorder) ((CompoundBorder) b).getInsideBorder();
              }
              else if (((CompoundBorder) b).getOutsideBorder() instanceof TitledBorder)
              {
                tb = (TitledBorder) ((CompoundBorder) b).getOutsideBorder();
              }
            }

            if (tb != null)
              tb.setTitleColor(pfc);
          }
        }
      }
    }

    if (imagelabels != null)
    {
      for (int i = 0; i < imagelabels.length; i++)
      {
        imagelabels[i].setBackground(bc);
        imagelabels[i].setForeground(fc);
        // The background image is set only when showing is enabled and the ignore flag is off;
        // otherwise it is cleared to null.
        if (isBackgroundImageShowing())
        {
          imagelabels[i].setImage(getBackgroundImage());
        }
        else
        {
          imagelabels[i].setImage(null);
        }
      }
    }

    if (imagebuttons != null)
    {
      for (int i = 0; i < imagebuttons.length; i++)
      {
        imagebuttons[i].setBackground(bc);
        imagebuttons[i].setForeground(fc);
        if (isBackgroundImageShowing())
        {
          imagebuttons[i].setImage(getBackgroundImage());
        }
        else
        {
          imagebuttons[i].setImage(null);
        }
      }
    }

  }

  /**
   * Set colors particular to the status field
   * @param fields contains JComponent objects that are fields
   */
  public void applyStatusColors(JComponent[] fields)
  {
    Color bc = getAppearanceColor(STATUS_BACKGND);
    Color fc = getAppearanceColor(STATUS_TEXT);

    if (fields != null)
    {
      for (int i = 0; i < fields.length; i++)
      {
        fields[i].setBackground(bc);
        fields[i].setForeground(fc);
      }
    }
  }

  /**
   * Set colors particular to orphaned rows in the console.
   * @param orphanParent the "Orphaned Rows" label in the treeListView
   * @param v all the orphan labels within the treeListView
   */
  public void applyOrphanColor(UFTreeListViewObject orphanParent, Vector v)
  {
    // A null vector skips everything, including the parent caption.
    if (v != null)
    {
      Color fc = getAppearanceColor(ORPHAN_TEXT);
      if (orphanParent != null)
        orphanParent.setCaptionForegroundColor(fc);

      Object obj = null;
      for (int i = 0; i < v.size(); i++)
      {
        obj = v.elementAt(i);
        if (obj instanceof UFTreeListViewObject)
        {
          ((UFTreeListViewObject) obj).setCaptionForegroundColor(fc);
        }
      }
    }
  }

  /**
   * Returns 1 when newVersion is later than this class's version, -1 when it is earlier, and 0
   * when equal, comparing year, then month, then day. For example 4142004 splits into month 4, day
   * 14, year 2004.
   */
  private int compareVersions(int newVersion)
  {
    int rc = 0;

    // set the version from what was persisted
    int tmpv = newVersion;

    int newDay = 0;
    int newMon = 0;
    int newYear = 0;

    newMon = (tmpv / 1000000);
    tmpv = tmpv - (newMon * 1000000);
    newDay = (tmpv / 10000);
    newYear = tmpv - (newDay * 10000);

    int day = 0;
    int mon = 0;
    int year = 0;

    tmpv = version;
    mon = (tmpv / 1000000);
    tmpv = tmpv - (mon * 1000000);
    day = (tmpv / 10000);
    year = tmpv - (day * 10000);

    if (year < newYear)
      rc = 1;
    else if (year > newYear)
      rc = -1;
    else if (mon < newMon)
      rc = 1;
    else if (mon > newMon)
      rc = -1;
    else if (day < newDay)
      rc = 1;
    else if (day > newDay)
      rc = -1;
    else
      rc = 0;

    return rc;
  }

}
