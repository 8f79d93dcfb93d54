package com.syrerio.twg.snmp;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;

/**
 * A transferable that carries a set of MIB headers.
 */
public class MIBTransferable implements Transferable, ClipboardOwner {
  // Index of the MIB set flavor in the flavors array.
  private static final int MIB_NAME = 0 ;
  /**
   * The class argument is loaded once through classForName and cached in mibSetFlavorClass, which
   * is still null while the class initializes. If MIBSetFlavor cannot be loaded, class
   * initialization fails with NoClassDefFoundError.
   */
  public static final DataFlavor MIBSetFlavor = new DataFlavor(MIBTransferable.mibSetFlavorClass == null ? (MIBTransferable.mibSetFlavorClass = classForName("com.syrerio.twg.snmp.MIBSetFlavor")) : MIBTransferable.mibSetFlavorClass, "MIB Name StringValueSet") ; 
  
  
  /**
   * This holds the only supported flavor, and MIB_NAME indexes it.
   */
  private static final DataFlavor flavors[] = { MIBSetFlavor } ;

  private MIBSetFlavor _mibSet;

  public MIBTransferable(MibDataHeader[] mibs) {
    super();  
    _mibSet = new MIBSetFlavor(mibs);
  }

  public MIBTransferable(Collection mibs) {
    super();  
    _mibSet = new MIBSetFlavor(mibs);
  }

  public DataFlavor[] getTransferDataFlavors() {
    // A clone is returned so that callers cannot replace entries in the shared static array.
    return flavors.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    for (int ivcnt = 0; ivcnt < flavors.length; ivcnt++) {
	  if (flavor.equals(flavors[ivcnt])) return true ;
	}
	return false ;
  }

  public Object getTransferData(DataFlavor flavor) throws
      UnsupportedFlavorException, IOException {
    // Only the MIB set flavor is served, and each call builds a new MIBSetFlavor from _mibSet
    // through getMIBs.
    if (flavor.equals(flavors[MIB_NAME]))
        return getMIBs();
    else
        throw new UnsupportedFlavorException(flavor);
  }

  public void lostOwnership(Clipboard clipboard, Transferable contents) {
    // We don't care
  }

  private MIBSetFlavor getMIBs() {
    return new MIBSetFlavor(_mibSet);
  }
  
  /**
   * Returns a class object for the specified class name
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // The checked exception is rethrown as an Error with its cause kept, so the static field
      // initializer above can call this without a try block.
      throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(ex));
    }
  }

  // Class object for the MIBSetFlavor class
  static Class mibSetFlavorClass;  
}
