/*
 * Builds a Swing panel that lists every attribute of one managed object as a two-column table of
 * description and value. The constructor looks the object up by id, sets up a titled group panel
 * and sends an attributes command asynchronously, with itself as the completion listener. When the
 * command completes, CommandComplete turns each returned value into a display string. It then
 * posts the rows to UpdateMOFTable through SwingUtilities.invokeLater, which builds the table
 * inside the group panel. Until a successful reply arrives, the group panel shows only its titled
 * border.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAllAttributesCommand;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Listens both for command completion and for dialog events, but only command completion changes
 * what the panel shows.
 */
public class MOFAttributesPanel extends JPanel
  implements UFDialogListener, CommandCompleteListener
{
  /**
   * Used only as the font of the group's titled border.
   */
  private Font boldFont = null;

  private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle viewResources = null;

  /**
   * Both table fields stay null until UpdateMOFTable runs, which happens only after a zero return
   * code.
   */
  private TWGTable ivTable = null;
  private JScrollPane ivTableScroller = null;

  /**
   * Created and added in the constructor while still empty; the table is inserted into it later.
   */
  private JPanel moGroup = null;

  /**
   * Holds the object's name, or an empty string when the lookup fails, and fills the placeholder
   * in the accessible texts.
   */
  private String systemName = null;

  /**
   * The gui argument is used only to show the service-node-closed dialog when sending the command
   * fails.
   */
  public MOFAttributesPanel(long moid, TWGMainGUI gui) {
    this.boldFont = NLSUtilities.getBoldFont();

    setLayout(new BorderLayout());
    setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)));

    setAlignmentX(0.0F);

    this.viewResources = ResourceBundle.getBundle(viewResourcesBundleName);

    // FindObject can return null, which is handled below; a non-null result is cast to a managed
    // object without a type check.
    TWGConManagedObject obj = (TWGConManagedObject)TWGConObject.FindObject(moid);

    this.moGroup = new JPanel();
    this.moGroup.setLayout(new BorderLayout());
    TitledBorder titledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, this.viewResources, "GeneralAttributesGroup"));
    // An empty string keeps MessageFormat from printing the word null into the accessible
    // description.
    if (obj == null) { this.systemName = ""; } else this.systemName = obj.getName();
    String[] tmparray = { this.systemName };
    // The object name fills placeholder {0} of the localized description.
    this.moGroup.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, this.viewResources, "GeneralAttributesGroupAccessibleDesc"), tmparray));
    titledBorder.setTitleFont(this.boldFont);
    this.moGroup.setBorder(titledBorder);

    // The attribute table is filled in asynchronously once the command completes.
    TWGGetAllAttributesCommand cmd = new TWGGetAllAttributesCommand(moid);

    // The listener must be set before the command is sent, or a fast reply could complete with no
    // one to receive it.
    cmd.setCommandCompleteListener(this);
    cmd.SetTimeOut(30000);
    try {
      // If sending throws, CommandComplete is never called and the group panel stays empty.
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    }
    catch (ServiceNodeException snx) {
      TWGRas.error(1L, "MOFAttributesPanel: TWGGetAllAttributesCommand error", snx);

      // Only a service node failure shows a dialog; an interruption is just logged.
      gui.showServiceNodeClosedDialog();
    } catch (InterruptedException ix) {
      TWGRas.error(1L, "MOFAttributesPanel: TWGGetAllAttributesCommand error", ix);
    }

    // The group panel goes in the center of the BorderLayout, so it fills the bordered area.
    add(this.moGroup);
  }

  /**
   * Ignores commands of any other type, and on a nonzero return code only logs the code, leaving
   * no table.
   */
  public void CommandComplete(Command cmd) {
    if ((cmd instanceof TWGGetAllAttributesCommand))
    {
      if (cmd.ReturnCode() == 0L)
      {
        // A count of zero still produces a table, with headers but no rows.
        int attCount = ((TWGGetAllAttributesCommand)cmd).getNumAttribsReturned();

        String[][] initData = new String[attCount][2];
        String[] colHdr = new String[2];

        // The first column, holding descriptions, has a blank header; only the value column gets a
        // localized header.
        colHdr[0] = new String("");
        colHdr[1] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, this.viewResources, "MOFSysInfoColHdr"));

        for (int i = 0; i < attCount; i++) {
          initData[i][0] = ((TWGGetAllAttributesCommand)cmd).getAttributeDesc(i);
          DataValue value = ((TWGGetAllAttributesCommand)cmd).getAttributeValue(i);

          // Stays empty when the value is null or its type code matches no case below.
          String attValue = new String("");

          if (value != null)
          {
            // Each type code is paired with the class its value is cast to, so a value of code 4
            // is cast to TWGInteger before being formatted.
            switch (value.getDataValueType())
            {
            case 4:
              attValue = ((TWGInteger)value).toString();
              break;
            case 5:
              attValue = ((TWGIntegerArray)value).toString();
              break;
            case 2:
              attValue = ((TWGLong)value).toString();
              break;
            case 3:
              attValue = ((TWGLongArray)value).toString();
              break;
            case 6:
              attValue = ((TWGShort)value).toString();
              break;
            case 7:
              attValue = ((TWGShortArray)value).toString();
              break;
            case 0:
              attValue = ((TWGString)value).toString();
              break;
            case 1:
              attValue = ((TWGStringArray)value).toString();
              break;
            case 12:
              attValue = ((TWGDate)value).toString();
              break;
            case 10:
              // Booleans use toNLSString, so their text follows the locale, while the other types
              // use toString.
              attValue = ((TWGBoolean)value).toNLSString();
              break;
            case 11:
              attValue = ((TWGBooleanArray)value).toNLSString();
              break;
            case 9:
              attValue = ((TWGByteArray)value).toString();
              break;
            case 8:
              attValue = ((TWGByte)value).toString();
            }
          }
          initData[i][1] = attValue;
        }

        // Posting to the event dispatch thread keeps all table creation and layout changes on the
        // Swing thread.
        SwingUtilities.invokeLater(new UpdateMOFTable(initData, colHdr, this.systemName));
      }
      else
      {
        TWGRas.error(1L, new StringBuffer().append("MOFAttributesPanel: TWGGetAllAttributesCommand error, rc=").append(cmd.ReturnCode()).toString());
      }
    }
  }

  public void dialogEvent(UFDialogEvent evt)
  {
    if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES);
  }

  /**
   * Carries the finished rows, headers and name from the completion callback to the Swing thread.
   */
  public class UpdateMOFTable
    implements Runnable
  {
    String[][] initData;
    String[] colHdr;
    String systemName = null;

    public UpdateMOFTable(String[][] rowData, String[] hdrData, String sysname) {
      this.initData = rowData;
      this.colHdr = hdrData;
      this.systemName = sysname;
    }

    public void run()
    {
      JPanel spacer = new JPanel();
      spacer.setBorder(new EmptyBorder(5, 5, 5, 5));
      spacer.setLayout(new BorderLayout());

      // Each run builds a new table and replaces the panel's reference to the old one.
      MOFAttributesPanel.this.ivTable = new TWGTable(this.initData, this.colHdr);
      String[] tmparray = { this.systemName };
      MOFAttributesPanel.this.ivTable.getAccessibleContext().setAccessibleName(MessageFormat.format(NLSUtilities.getNLSString(MOFAttributesPanel.viewResourcesBundleName, MOFAttributesPanel.this.viewResources, "GeneralAttributesTableAccessibleName"), tmparray));
      MOFAttributesPanel.this.ivTable.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(MOFAttributesPanel.viewResourcesBundleName, MOFAttributesPanel.this.viewResources, "GeneralAttributesTableAccessibleDesc"), tmparray));

      // Minimum widths of 240 pixels for descriptions and 400 for values keep auto-resizing from
      // squeezing either column too far.
      TableColumn dataValue = MOFAttributesPanel.this.ivTable.getColumnAtIndex(0);
      dataValue.setMinWidth(240);

      dataValue = MOFAttributesPanel.this.ivTable.getColumnAtIndex(1);
      dataValue.setMinWidth(400);

      MOFAttributesPanel.this.ivTable.setShowGrid(true);
      MOFAttributesPanel.this.ivTable.setBeveledColumnHeader(1, 0);
      MOFAttributesPanel.this.ivTable.setTopAlignedLabelColumn(0);
      MOFAttributesPanel.this.ivTable.setTWGTextAreaLabelColumn(1);

      MOFAttributesPanel.this.ivTable.setUserCanHideColumns(false);
      MOFAttributesPanel.this.ivTable.lockTable();

      MOFAttributesPanel.this.ivTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

      MOFAttributesPanel.this.ivTableScroller = MOFAttributesPanel.this.ivTable.getScrollableView();

      // The table's accessible name and description are copied to the viewport, so assistive
      // technology reports the same labels for the scrolled view.
      MOFAttributesPanel.this.ivTableScroller.getViewport().getAccessibleContext().setAccessibleName(MOFAttributesPanel.this.ivTable.getAccessibleContext().getAccessibleName());
      MOFAttributesPanel.this.ivTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(MOFAttributesPanel.this.ivTable.getAccessibleContext().getAccessibleDescription());

      spacer.add(MOFAttributesPanel.this.ivTableScroller);
      // The spacer's 5-pixel empty border puts a margin between the group's title border and the
      // scroll pane.
      MOFAttributesPanel.this.moGroup.add(spacer);

      // The table is added after the panel may already be showing, so layout is redone and the
      // panel repainted to make it appear.
      MOFAttributesPanel.this.invalidate();
      MOFAttributesPanel.this.validate();
      MOFAttributesPanel.this.repaint();
    }
  }
}
