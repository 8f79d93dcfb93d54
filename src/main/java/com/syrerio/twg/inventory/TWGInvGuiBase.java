/*
 * Base helper for inventory windows that holds the task activator, the owning frame and that
 * frame's service node. GetPanel installs a new panel in the frame's content centre, and ShowIt
 * packs the frame. getFrameSize picks one of three sizes from the height of the plain font.
 * earlyCleanUp drops all three references, so GetPanel and ShowIt must not be called after it.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.libs.ServiceNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JPanel;

/******************************************************************************/
public class TWGInvGuiBase
{
  public TWGTaskActivator ta = null;
  public TWGInvTaskFrame Owner = null;
  public ServiceNode sn = null;

  /******************************************************************************/
  public TWGInvGuiBase(TWGTaskActivator taskactivator, TWGInvTaskFrame toid)
  {
    ta = taskactivator;  
    Owner = toid;
    // The owning frame must be non-null here, because its service node is read at construction
    // time.
    sn = Owner.sn;
  }
  
  /******************************************************************************/
  public JPanel GetPanel()
  {
    // Passing true makes the panel double-buffered; each call adds another panel to the frame's
    // centre region.
    JPanel content = new JPanel(true);
    Owner.getContentPane().add(content, BorderLayout.CENTER);
    content.setLayout(new BorderLayout());
  
    return content;
  }

  // Picks the frame size matching the height of the plain font
  public static Dimension getFrameSize(int width, int height, int widthl, int heightl, int widthxl, int heightxl)
  {
    Dimension dim = new Dimension(width,height);
    JLabel label = new JLabel();
    FontMetrics fm = label.getFontMetrics(NLSUtilities.getPlainFont());
    // The tests are strict: a font height of 31 picks the extra-large size, 21 to 30 picks the
    // large size, and 20 or less keeps the base width and height.
    if (fm.getHeight() > 30)
    {
      dim = new Dimension(widthxl,heightxl);
    }
    else if (fm.getHeight() >20)
    {
      dim = new Dimension(widthl,heightl);
    }

    return dim;
  }

  /******************************************************************************/
  public void updateUI()
  {
  }

  /******************************************************************************/
  public void ShowIt()
  {
    // Sizes the owner frame to the preferred size of whatever was added through GetPanel.
    Owner.pack();
  }
  
  // Nullify internal references
  public void earlyCleanUp()
  {
    ta = null;
    Owner = null;
    sn = null;
  }
  
}
