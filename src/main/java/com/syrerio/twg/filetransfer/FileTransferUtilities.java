/*
 * Asks the user for credentials in an access request dialog and passes them to the agent's
 * requestAccess. A return code of 0 grants access and yields true. Any other code shows a
 * localized error and prompts again.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.TWGAccessRequestDialog;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.uif.controls.UFFrame;

import java.util.ResourceBundle;

public class FileTransferUtilities implements FTConstants
  {
  private static ResourceBundle taskResources = null;
  /**
   * Loaded on the first failed attempt and kept for later calls.
   */
  private static ResourceBundle mainGUIResources = null;

  // Prompts for credentials and retries until access is granted or the dialog is cancelled
  public static boolean requestAccess(UFFrame owner, FSAgent source)
    {
    boolean rc = false;
    TWGAccessRequestDialog arDlg = new TWGAccessRequestDialog(owner, TWGMainGUI.getMainConsole().getUserID(), false);
    arDlg.setVisible(true);
    // Cancelling the dialog returns false without contacting the agent.
    if (arDlg.isOK())
      {
      try
        {
        int crc = source.requestAccess(arDlg.getUser(), arDlg.getPassword());
        if (crc == 0)
          {
          rc = true;
          }
        else
          {
          if (mainGUIResources == null)
            mainGUIResources = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
          String msgid;
          // Maps the agent's code to a message key. For example, 3 and 4 share the not-authorized
          // text, and 5 or any unlisted code gets the generic failure text.
          switch (crc)
            {
            case 1: msgid = "accessreq.unsup"; break;
            case 2: msgid = "accessreq.notavail"; break;
            case 3:
            case 4: msgid = "accessreq.notauth"; break;
            case 6: msgid = "TWGErrorBadUserIDPwd"; break;
            default: msgid = "accessreq.genfail";
            }
          TWGOptionPane.showMessageDialog(owner,
                                          mainGUIResources.getString(msgid),
                                          mainGUIResources.getString("accessreq.errtitle"),
                                          0);
          // Each retry adds a recursion level, and the innermost result is passed back up.
          rc = requestAccess(owner, source);
          }
        }
      catch (FTException ftx)
        {
        }
      }
    // An FTException leaves rc false.
    return rc;
    }
  }
