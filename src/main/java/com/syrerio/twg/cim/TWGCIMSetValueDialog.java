/*
 * Shows a dialog that lets the user edit one value, with the property name in a label and the
 * current value in an editable text area. The constructor stores the name and value, builds the
 * panel and makes the text area the default focus. OK copies the text into the result and Cancel
 * clears it, so callers read getValue after the dialog closes. As a listener on itself, it also
 * records its latest size and its last two locations for callers to query.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class TWGCIMSetValueDialog
  extends TWGDialog
  implements ComponentListener
{
  private JScrollPane scrollPane = null;
  private ImageIcon msgIcon = null;
  private ClientPanel clientPanel = null;
  private TWGDialogPanel msgPanel = null;     
  private TWGDialogPanel textAreaPanel = null;  
  private JLabel msgLabel = null;
  private JTextArea textArea = null; 
  private TWGCIMPropertiesPanel propPanel = null;
  private UFFrame frame = null;
  /**
   * Chooses which saved location getLastLocation returns; the iconify and deiconify callbacks set
   * and clear it.
   */
  private boolean iconified = false; 
  private Dimension last_size, dlg_size;
  /**
   * previous_location holds the location before the most recent move, and last_location the
   * location after it.
   */
  private Point last_location, previous_location, dlg_location;

  private String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";
  private ResourceBundle cimResources = null;
  /**
   * Stays null unless OK was pressed; Cancel resets it to null, so null means no value was
   * accepted.
   */
  private String returnStr = null; 
  private String nameText = null;
  private String valueText = null;

  /**
   * The name and value must be stored before buildView runs because it reads them, and the text
   * area exists only after buildView, so the focus call has to come last.
   */
  TWGCIMSetValueDialog(UFFrame parentframe,
                       TWGCIMPropertiesPanel pp,
                       String title,
                       String name,
                       String value)
  {
     super(parentframe, true);
     setTitle(title);	
     cimResources = ResourceBundle.getBundle(cimResourcesBundleName, Locale.getDefault());
     frame = parentframe;
     nameText = name;
     valueText = value;
     propPanel = pp;
     addComponentListener(this);
     iconified = false;
     addClient(buildView());
     setDefaultFocusComponent(textArea);
  }

  protected JPanel buildView()
  {
    // Accessible description for the message label
    String tmparray[] = { valueText };
    // The current value is passed as argument {0} of the resource pattern, giving the label an
    // accessible description that includes the value.
    String setValueAccessibleDescStr = 
	 MessageFormat.format(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "setValueAccessibleDesc"), 
       tmparray);   
  
    // Access Strings for text area label  
    String msgLabelStr = new StringBuffer(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "setValue"))
    	.append(":  ").append(nameText).toString();

    //
    // Access Strings for textAreas
    //
    String textAreaAccessibleNameStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "inputFieldAccessibleName");
    String textAreaAccessibleDescStr = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "inputFieldAccessibleDesc");
   
    // Now build gui
    clientPanel = new ClientPanel(new BorderLayout());
    clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    msgPanel = new TWGDialogPanel(new BorderLayout()); 
    msgPanel.setBorder(new EmptyBorder(10, 5, 10, 5));

    msgIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/cim/images/method_16.gif"));     
    msgLabel = new JLabel(msgLabelStr, msgIcon, SwingConstants.LEFT);
    msgLabel.getAccessibleContext().setAccessibleDescription(setValueAccessibleDescStr);
    msgPanel.add(msgLabel, BorderLayout.CENTER);
    // JTEXTAREA 
    textArea = new JTextArea(valueText, 3, 40);
    textArea.setEditable(true);

    // AccessibleDesc
    textArea.getAccessibleContext().setAccessibleName(textAreaAccessibleNameStr);
    textArea.getAccessibleContext().setAccessibleDescription(textAreaAccessibleDescStr);

    // The scroll pane lets a value longer than the visible rows still be read and edited.
    scrollPane = new JScrollPane(textArea);
    textAreaPanel = new TWGDialogPanel(new BorderLayout());
    textAreaPanel.setBorder(new EmptyBorder(10, 5, 10, 5));
    textAreaPanel.add(scrollPane, BorderLayout.CENTER);	   

    clientPanel.add(msgPanel, BorderLayout.NORTH);
    clientPanel.add(textAreaPanel, BorderLayout.CENTER);

    return clientPanel;
  }

  public void pCleanUp()
  {
    // Removing the listener first stops move and resize callbacks from touching fields while they
    // are being cleared.
    removeComponentListener(this);
    removeAll();
    clientPanel.removeAll();
    clientPanel = null;
    msgPanel.removeAll();
    msgPanel = null;
    textAreaPanel.removeAll();
    textAreaPanel = null;
    textArea.removeAll();
    textArea = null;
    msgIcon = null;
    msgLabel = null;
    super.pCleanUp();
  }

  public Point getLastLocation()
  {
     // While iconified, this returns the location from before the latest move instead of the
     // newest one.
     if (iconified) 
       return previous_location;
     else 
       return last_location;
  }

  public Dimension getLastSize()
  {
    return last_size;
  }

  protected void onCancel()
  {
   returnStr = null;
   super.onCancel();
  }

  protected void onOK()
  {
     // Captures the edited text before the base class handles OK, so getValue returns it
     // afterwards.
     returnStr = textArea.getText();
     super.onOK();
  }

  public void windowIconified(WindowEvent e)
  {
    iconified = true;
    super.windowIconified(e);
  }

  public void windowDeiconified(WindowEvent e)
  { 
    iconified = false;
    super.windowDeiconified(e);
  }

  public void componentResized(ComponentEvent e)
  {
    last_size = getSize();
  }

  /**
   * Shifts the newest location into previous_location before recording the new one, keeping the
   * last two positions.
   */
  public void componentMoved(ComponentEvent e)
  {
    previous_location = last_location;
    last_location = getLocation();
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void componentHidden(ComponentEvent e)
  {
  }

  public String getValue()
  {
    return returnStr;
  }

  /**
   * Sizes the client area from the plain font instead of from its children.
   */
  class ClientPanel
    extends TWGDialogPanel
  {
    public ClientPanel(LayoutManager layout)
    {
      super(layout);
    }

    /**
     * Example: a font height of 16 and a max advance of 20 give 176 by 280; a max advance of 40
     * gives 40*14 plus 80, so a width of 640.
     */
    public Dimension getPreferredSize()
    {
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      int height = fm.getHeight() * 11;
      int width = fm.getMaxAdvance() * 14;
      if ((fm.getMaxAdvance() == 46) ||
          (fm.getMaxAdvance() == 40))
        width = width + (fm.getMaxAdvance() * 2);
      return new Dimension(width, height);
    }
  }

}
