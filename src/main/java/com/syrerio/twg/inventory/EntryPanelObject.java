/*
 * Wraps a short product entry as an inventory object showing the software icons, with both icons
 * carrying the same localized description.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.core.UFImageLoader;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class EntryPanelObject extends TWGInvObject {

  /**
   * Leaves entryReply null, so getShortEntry returns null for objects built this way.
   */
  protected EntryPanelObject() {
  }

  public EntryPanelObject( TWGInvShortProductEntry entryInfo ) {
    super( entryInfo.getTagId(),
           true,
           entryInfo.getName(),
           entryInfo.getName(),
           new ImageIcon( UFImageLoader.getImage("/com/syrerio/twg/inventory/images/invsft16.gif") ),
           new ImageIcon( UFImageLoader.getImage("/com/syrerio/twg/inventory/images/invsft32.gif") ) );
    entryReply = entryInfo;

    String taskResourcesBundleName = "com.syrerio.twg.inventory.TWGInvTaskResources";
    // Looks up "softwareIconDescription" in the task resource bundle for the default locale.
    String desc = NLSUtilities.getNLSString(taskResourcesBundleName,ResourceBundle.getBundle(taskResourcesBundleName,Locale.getDefault()),
        "softwareIconDescription");

    getSmallImage().setDescription(desc);
    getLargeImage().setDescription(desc);
  }

  public TWGInvShortProductEntry getShortEntry() {
    // Returns the entry passed to the public constructor.
    return entryReply;
  }

  private TWGInvShortProductEntry entryReply = null;


}
