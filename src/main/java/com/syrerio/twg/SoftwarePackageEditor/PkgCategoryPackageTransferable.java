/*
 * Carries a set of package names through AWT data transfer under one custom flavor. The
 * constructor wraps the given StringValueSet in a PackageNameSetFlavor, and getTransferData
 * returns a new PackageNameSetFlavor built from that stored wrapper on each call.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.libs.StringValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class PkgCategoryPackageTransferable implements Transferable, ClipboardOwner {
  private static final int PACKAGE_NAME = 0;

  /**
   * The flavor's representation class is the wrapper class itself, so the transferred object is a
   * PackageNameSetFlavor, not the raw StringValueSet.
   */
  public static final DataFlavor PackageNameSetFlavor =
      new DataFlavor(PackageNameSetFlavor.class, "Package Name StringValueSet");

  private static final DataFlavor flavors[] = {PackageNameSetFlavor};

  private PackageNameSetFlavor _packageNameSet;

  public PkgCategoryPackageTransferable(StringValueSet packageNameSet) {
    _packageNameSet = new PackageNameSetFlavor(packageNameSet);
  }

  public DataFlavor[] getTransferDataFlavors() {
    // Cloning keeps callers from altering the shared static array that lookups depend on.
    return flavors.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    for (int loop = 0; loop < flavors.length; loop++) {
      if (flavor.equals(flavors[loop])) {
        return true;
      }
    }

    return false;
  }

  private PackageNameSetFlavor getPackageNames() {
    return new PackageNameSetFlavor(_packageNameSet);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    // PACKAGE_NAME indexes the only entry in flavors; any other flavor throws.
    if (flavor.equals(flavors[PACKAGE_NAME])) {
      return getPackageNames();
    } else {
      throw new UnsupportedFlavorException(flavor);
    }
  }

/**
 * Called when our contents are replaced on the clipboard;
 * nothing needs to be freed up.
 */
  public void lostOwnership(Clipboard clipboard, Transferable contents) {}
}
