/*
 * List resource bundle holding fixed English texts for the product: server, console and help
 * names, dialog titles, menu and vendor labels, and agent level names. The about-dialog accessible
 * text takes the version as its {0} argument, and getContents returns the static array itself.
 */
package com.syrerio.twg.console;

import java.util.ListResourceBundle;

public class ProductResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents = { { "ProductServerName", "IBM Director Server" }, { "as400.mof.name", "Level 2: IBM Director i5/OS Agents" }, { "AboutDialogTitle", "IBM Director" }, { "LoginDialogTitle", "IBM Director Login" }, { "ProductName", "Director" }, { "ProductMenu", "Director" }, { "nativemof.name", "Level 2: IBM Director Agents" }, { "ProductLicenseLabel", "Level 2: IBM Director Agents" }, { "extension.vendor", "IBM" }, { "MainConsoleTitle", "IBM Director Console" }, { "add.object.title", "Systems" }, { "UserGuideName", "IBM Director Information Center" }, { "console.extension.name", "Director Console" }, { "HelpNavigatorTitle", "IBM Director Help" }, { "AboutDialogAccessibilityDesc", "IBM Director version {0}, (C) Copyright IBM Corp. 1999, 2005. All Rights Reserved." }, { "FullProductName", "IBM Director" } };
}
