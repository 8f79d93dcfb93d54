package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.uif.controls.UFFrame;

/**
 * This is the Linux tab for a package.
 *
 *
 */
class LinuxOptionsTab extends UnixOptionsTab {

  /**
   * Creates an instance of the options tab.
   *
   * @param parent UFFrame parent for this tab
   * @param mode installation type
   */
  public LinuxOptionsTab(UFFrame parent, int mode) {
    // The last argument passes false to the UnixOptionsTab constructor.
    super(parent, mode, bundle.getString("distribLinux"), bundle
      .getString("distribLinuxAccessibleDesc"), false);
  }

  /**
   * Returns the help topic ID as a string
   *
   * @return help topic ID
   */
  public String getHelpTopicID() {
    // The help topic depends on whether the tab edits an install or an uninstall.
    return((os.isInstall()) ? "TWGSwDistMgr.Custom.Linux"
                             : "TWGSwDistMgr.Uninstall.Linux");
  }

  /**
   * Returns the title for the Linux tab.
   *
   * @return title for Linux
   */
  public String getTitle() {
    return bundle.getString("linux");
  }

  /**
   * Returns the software description type for Linux.
   *
   * @return type
   */
  protected int getType() {
    // Fixed software description type code that marks Linux.
    return 256;
  }

  /**
   * Returns the error msg for Linux source file pre distribution.
   *
   * @return error message
   */
  protected String getSourceErrorMsg() {
    // Install mode reports a bad pre-distribution source; uninstall reports a bad post-removal
    // one.
    if (os.isInstall()) {
      return bundle.getString("linuxBadPreDist");
    }
    else {
      return bundle.getString("linuxBadPostRemoval");
    }
  }

  /**
   * Returns the error msg for Linux verify string.
   *
   * @return error message
   */
  protected String getVerifyErrorMsg() {
    return bundle.getString("linuxBadInput");
  }
}
