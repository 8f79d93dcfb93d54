/*
 * Draws a fixed grid of text cells, each a character plus a 16-bit attribute, into an off-screen
 * image that Swing copies to the panel, then paints the selection and cursor over it in XOR mode.
 * Callers push whole rows through updateRow. Off the event dispatch thread, the row is copied into
 * a queue and run is scheduled with invokeLater, so each scheduled run applies one queued row. The
 * arrays in allUnicode and allAttributes are the model, and the image is redrawn from them
 * whenever it is created. setScreenSize and Close discard the image; update rebuilds it on the
 * next paint unless the panel is closed.
 */
package com.syrerio.twg.rsession;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.libs.ObjectQueue;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.SwingUtilities;

final class RemoteSessionTextPanel extends javax.swing.JPanel
  implements Runnable
{
  private Image panelImage;
  private int rows;
  private int columns;
  private java.awt.Font font;
  private java.awt.Font boldFont;
  private int fontWidth;
  private int fontHeight;
  private int fontDescent;
  private java.awt.Dimension dimensions;
  private TWGConsoleColor[] colors;
  private int cursorSize = 20;
  private boolean cursorBlinks;
  private boolean cursorTelnet;
  private int cursorRow;
  private int cursorColumn;
  private short cursorAttribute;
  private boolean cursorFilled = true;
  private int selectionBeginRow = -1;
  private int selectionBeginColumn = -1;
  private int selectionEndRow = -1;
  private int selectionEndColumn = -1;
  private boolean closed;
  private Vector allUnicode;
  private Vector allAttributes;
  private Graphics panelContext;
  private ObjectQueue updateQueue;

  /**
   * Cells holding character 0 are skipped entirely, so they keep whatever pixels the image already
   * had there. Each background fill spans two cell widths, and the next drawn cell's fill paints
   * over the overhang.
   */
  private void updateRowImage(int row, char[] unicode, short[] attrib)
  {
    if (this.panelImage == null)
      return;

    if (this.panelContext == null)
    {
      this.panelContext = this.panelImage.getGraphics();
    }

    for (int i = 0; i < this.columns; i++)
    {
      if (unicode[i] == 0)
        continue;

      // Low byte holds foreground (low nibble) and background (high nibble);
      // 0x100 bold, 0x200 dimmed foreground, 0x400 underline.
      int fg = (attrib[i] & 0xFFFFF0FF) % 16;
      int bg = (attrib[i] & 0xFFFFF0FF) / 16;

     
      this.panelContext.setColor(this.colors[bg]);
     
      this.panelContext.fillRect(i * this.fontWidth, row * this.fontHeight, 2 * this.fontWidth, this.fontHeight);
     
      if ((attrib[i] & 0x100) != 0)
      {
       
        this.panelContext.setFont(this.boldFont);
      }
      else
      {
       
        this.panelContext.setFont(this.font);
      }

      if ((attrib[i] & 0x200) != 0)
      {
       
        // Dimmed foreground scales each component to 80 percent and truncates, so 200 becomes 160.
        this.panelContext.setColor(new TWGConsoleColor((int)(this.colors[fg].getRed() * 0.8), (int)(this.colors[fg].getGreen() * 0.8), (int)(this.colors[fg].getBlue() * 0.8)));
      }
      else
      {
       
        this.panelContext.setColor(this.colors[fg]);
      }

      if (unicode[i] != ' ')
      {
       
        // The baseline sits fontDescent above the bottom of the row. With fontHeight 16 and
        // descent 4, row 2 draws at y = 48 - 4 = 44.
        this.panelContext.drawString(new String(unicode, i, 1), i * this.fontWidth, (row + 1) * this.fontHeight - this.fontDescent);
      }

      if ((attrib[i] & 0x400) != 0)
      {
       
        // The underline runs along the last pixel row of the cell and spans two cell widths,
        // matching the background fill.
        this.panelContext.drawLine(i * this.fontWidth, row * this.fontHeight + this.fontHeight - 1, i * this.fontWidth + 2 * this.fontWidth, row * this.fontHeight + this.fontHeight - 1);
      }

      if ((attrib[i] & 0x800) != 0)
      {
      }

      repaint();
    }
  }

  private void updateRowImage(int row)
  {
    updateRowImage(row, (char[])this.allUnicode.elementAt(row), (short[])this.allAttributes.elementAt(row));
  }

  /**
   * Returns false only after Close. Off the event dispatch thread, UpdateRowData copies the arrays
   * so the caller may reuse its buffers, and any exception from queueing is dropped. On the event
   * dispatch thread the arrays are stored without copying, so the caller must not change them
   * afterwards.
   */
  boolean updateRow(int row, char[] unicode, short[] attrib)
  {
    if (this.closed)
      return false;

    if (!(SwingUtilities.isEventDispatchThread()))
    {
      try
      {
        this.updateQueue.enqueue(new UpdateRowData(row, unicode, attrib));
        SwingUtilities.invokeLater(this);
      }
      catch (Exception exc)
      {
      }
    }
    else
    {
      updateGraphicsForRow(row, unicode, attrib);
    }
    return true;
  }

  /**
   * Bit 0x1 sets cursorBlinks and bit 0x2 sets cursorTelnet; update draws the outlined cursor only
   * when cursorTelnet is set and cursorFilled is false.
   */
  synchronized void updateCursorType(int size, byte flags)
  {
    this.cursorSize = size;
    if ((flags & 0x1) != 0)
    {
      this.cursorBlinks = true;
    }
    else
    {
      this.cursorBlinks = false;
    }

    if ((flags & 0x2) != 0)
    {
      this.cursorTelnet = true;
    }
    else
    {
      this.cursorTelnet = false;
    }
  }

  /**
   * Nothing is repainted here, so the new position shows at the next paint.
   */
  synchronized void updateCursorLocation(int row, int col, short attrib)
  {
    this.cursorRow = row;
    this.cursorColumn = col;
    this.cursorAttribute = attrib;
  }

  synchronized void updateCursorShape(boolean enabled)
  {
    this.cursorFilled = enabled;
    repaint();
  }

  /**
   * Arguments come column first. The corners are normalised so begin is never past end: (5,3) to
   * (2,1) becomes rows 1..3, columns 2..5.
   */
  synchronized void updateSelectionRect(int beginColumn, int beginRow, int endColumn, int endRow)
  {
    this.selectionBeginRow = Math.min(beginRow, endRow);
    this.selectionBeginColumn = Math.min(beginColumn, endColumn);
    this.selectionEndRow = Math.max(beginRow, endRow);
    this.selectionEndColumn = Math.max(beginColumn, endColumn);
    repaint();
  }

  public void update(Graphics g)
  {
    if ((this.panelImage == null) && (!(this.closed))) {
      createPanelImage();
    }
    if ((this.closed) || (this.panelImage == null)) {
      return;
    }

    g.drawImage(this.panelImage, 0, 0, null);

    // The -1 values set at construction mean there is no selection.
    if ((this.selectionBeginRow != -1) && (this.selectionBeginColumn != -1))
    {
      for (int row = this.selectionBeginRow; row <= this.selectionEndRow; ++row)
      {
        short[] attribs = (short[])this.allAttributes.elementAt(row);
        for (int column = this.selectionBeginColumn; column <= this.selectionEndColumn; ++column)
        {
          int fg = (attribs[column] & 0xFFFFF0FF) % 16;
          int bg = (attribs[column] & 0xFFFFF0FF) / 16;
          g.setColor(this.colors[fg]);
          // Painting colour fg in XOR mode with bg swaps those two colours inside the cell, so
          // selected text shows inverted.
          g.setXORMode(this.colors[bg]);
          g.fillRect(column * this.fontWidth, row * this.fontHeight, this.fontWidth, this.fontHeight);
          g.setPaintMode();
        }

      }

    }

    // cursorRow is -1 after construction or a resize, which hides the cursor until
    // updateCursorLocation runs.
    if (this.cursorRow != -1)
    {
      int fg = (this.cursorAttribute & 0xFFFFF0FF) % 16;
      int bg = (this.cursorAttribute & 0xFFFFF0FF) / 16;
      g.setFont(this.font);
      if ((this.cursorAttribute & 0x200) != 0)
      {
        g.setColor(new TWGConsoleColor((int)(this.colors[fg].getRed() * 0.8), (int)(this.colors[fg].getGreen() * 0.8), (int)(this.colors[fg].getBlue() * 0.8)));
      }
      else
      {
        g.setColor(this.colors[fg]);
      }
      g.setXORMode(this.colors[bg]);
      // cursorSize is a percentage of the character cell height
      int height = this.fontHeight * this.cursorSize / 100;
      // The cursor bar is bottom-aligned in its cell: with fontHeight 16 and cursorSize 25, height
      // is 4, and for cursorRow 2 the top is 16 - 4 + 32 = 44.
      int row = this.fontHeight - height + this.cursorRow * this.fontHeight;
      if (this.cursorFilled)
      {
        g.fillRect(this.cursorColumn * this.fontWidth, row, this.fontWidth, height);
      }
      else if (this.cursorTelnet)
      {
        g.drawRect(this.cursorColumn * this.fontWidth, row, this.fontWidth, height);
      }
      g.setPaintMode();
    }
  }

  /**
   * super.paint clears the background before update copies the image. Being synchronized, painting
   * cannot interleave with the model and cursor setters.
   */
  public synchronized void paint(Graphics g)
  {
    super.paint(g);
    update(g);
  }

  int getRows()
  {
    return this.rows;
  }

  int getColumns() {
    return this.columns;
  }

  public Dimension getPreferredSize() {
    return this.dimensions;
  }

  /**
   * update checks closed before using the image, so later paints draw nothing.
   */
  synchronized void Close()
  {
    this.closed = true;
    this.panelContext = null;
    this.panelImage = null;
    this.font = null;
    this.boldFont = null;
    this.dimensions = null;
    this.colors = null;
    this.allUnicode.clear();
    this.allAttributes.clear();
    this.updateQueue = null;
  }

  /**
   * Returns the live model vector, whose row arrays change as updates arrive.
   */
  Vector getUnicode()
  {
    return this.allUnicode;
  }

  java.awt.Font getTextFont()
  {
    return this.font;
  }

  int getFontWidth()
  {
    return this.fontWidth;
  }

  int getFontHeight()
  {
    return this.fontHeight;
  }

  void setTextFont(java.awt.Font f)
  {
    if ((this.font == null) || (!(f.equals(this.font))))
    {
      this.font = f;
      // Style 1 is Font.BOLD.
      this.boldFont = this.font.deriveFont(1);
      FontMetrics fm = getFontMetrics(this.font);
      // The cell height is leading plus max ascent plus max descent, minus one.
      this.fontHeight = (fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent() - 1);
      this.fontDescent = fm.getMaxDescent();
      // The cell width is the widest advance among the 256 characters FontMetrics.getWidths
      // covers, with 1 as the minimum.
      this.fontWidth = 1;
      int[] w = fm.getWidths();
      for (int i = 0; i < w.length; ++i)
      {
        if (w[i] > this.fontWidth) {
          this.fontWidth = w[i];
        }
      }

      this.dimensions = new Dimension(this.columns * this.fontWidth, this.rows * this.fontHeight);

      // An existing image is rebuilt at the new cell size and every row is redrawn.
      if (this.panelImage != null)
      {
        this.panelImage = null;
        this.panelContext = null;
        createPanelImage();
      }
    }
  }

  /**
   * Nothing happens unless the size changes. A change allocates blank rows, hides the cursor, and
   * drops the image. It also replaces the queue, so rows still waiting in the old one are never
   * applied.
   */
  void setScreenSize(int rows, int columns)
  {
    if ((this.rows != rows) || (this.columns != columns))
    {
      this.rows = rows;
      this.columns = columns;
      this.dimensions = new Dimension(this.columns * this.fontWidth, this.rows * this.fontHeight);
      this.cursorRow = -1;
      this.cursorColumn = -1;
      this.cursorAttribute = 0;
      this.allUnicode = new Vector();
      this.allAttributes = new Vector();
      while (rows > 0)
      {
        this.allUnicode.addElement(new char[columns]);
        this.allAttributes.addElement(new short[columns]);
        --rows;
      }
      this.panelImage = null;
      this.panelContext = null;
      this.updateQueue = new ObjectQueue();
    }
  }

  private void createPanelImage()
  {
    if (this.panelImage == null)
    {
      int width = this.columns * this.fontWidth;
      // The image is three pixels taller than the grid.
      int height = this.rows * this.fontHeight + 3;
      // Component.createImage returns null while the panel is not displayable, leaving panelImage
      // null so a later call can try again.
      this.panelImage = createImage(width, height);
    }

    if (this.panelImage != null)
    {
      for (int i = 0; i < this.rows; ++i)
        updateRowImage(i);
    }
  }

  /**
   * The given arrays become the model row itself, and the row is drawn immediately.
   */
  private synchronized void updateGraphicsForRow(int row, char[] unicode, short[] attrib)
  {
   
    this.allUnicode.setElementAt(unicode, row);

    this.allAttributes.setElementAt(attrib, row);
     
    if (this.panelImage == null)
      createPanelImage();
    
    this.updateRowImage(row);
  }

  public RemoteSessionTextPanel(int rows, int columns, java.awt.Font font)
  {
    this.rows = rows;
    this.columns = columns;

    // rows and columns are assigned first so setTextFont can size the preferred dimensions; no
    // image exists yet, so no drawing happens.
    setTextFont(font);

    // The palette index is the 4-bit colour code taken from an attribute.
    this.colors = new TWGConsoleColor[16];

    this.colors[0] = TWGConsoleColor.getBlackColor();
    this.colors[1] = new TWGConsoleColor(0, 0, 129);
    this.colors[2] = new TWGConsoleColor(143, 188, 143);
    this.colors[3] = new TWGConsoleColor(0, 129, 129);
    this.colors[4] = new TWGConsoleColor(129, 0, 0);
    this.colors[5] = new TWGConsoleColor(139, 10, 80);
    this.colors[6] = new TWGConsoleColor(165, 42, 42);
    this.colors[7] = TWGConsoleColor.getLightGrayColor();
    this.colors[8] = TWGConsoleColor.getDarkGrayColor();
    this.colors[9] = TWGConsoleColor.getBlueColor();
    this.colors[10] = TWGConsoleColor.getGreenColor();
    this.colors[11] = TWGConsoleColor.getCyanColor();
    this.colors[12] = TWGConsoleColor.getRedColor();
    this.colors[13] = TWGConsoleColor.getPinkColor();
    this.colors[14] = TWGConsoleColor.getYellowColor();
    this.colors[15] = TWGConsoleColor.getWhiteColor();

    this.cursorRow = -1;
    this.cursorColumn = -1;

    this.allUnicode = new Vector();
    this.allAttributes = new Vector();

    while (rows > 0)
    {
      this.allUnicode.addElement(new char[columns]);
      this.allAttributes.addElement(new short[columns]);
      --rows;
    }

    this.updateQueue = new ObjectQueue();
  }

  // Applies one queued row update on the event dispatch thread.
  public void run()
  {
    try
    {
      // An interrupted dequeue is ignored and a null result does nothing, so that scheduled run
      // applies no row.
      UpdateRowData data = (UpdateRowData)this.updateQueue.dequeue();
      if (data != null)
      {
        updateGraphicsForRow(data.row, data.unicode, data.attrib);
        data = null;
      }
    }
    catch (InterruptedException exc)
    {
    }
  }

  /**
   * The arrays are copied so later changes to the caller's buffers do not alter a queued row.
   */
  private static class UpdateRowData
  {
    int row;
    char[] unicode;
    short[] attrib;

    UpdateRowData(int row, char[] unicode, short[] attrib)
    {
      this.row = row;
      this.unicode = new char[unicode.length];
      this.attrib = new short[attrib.length];

      System.arraycopy(unicode, 0, this.unicode, 0, unicode.length);
      System.arraycopy(attrib, 0, this.attrib, 0, attrib.length);
    }
  }
}
