/*
 * Holds the parsed MIB modules keyed by module name and runs passes that span all of them.
 * resolveImports copies each imported value or type from its named source module into the
 * importing module, calls that module's postprocess, and records in allResolved whether every
 * import was found. The remaining methods forward one call to each module in Hashtable enumeration
 * order, for dumping, persistence, trap publishing, summaries and object lookup.
 */
package com.syrerio.twg.MIBParser;

import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.snmp.TWGMIBCompiler;
import com.syrerio.twg.snmp.TWGSNMPException;
import com.syrerio.twg.snmp.TWGSNMPTask;

import java.util.Enumeration;
import java.util.Hashtable;

public class MibMetadata {

  private boolean debug;
  /**
   * Keyed by module name, so adding a second module with the same name replaces the first.
   */
  public Hashtable modules = new Hashtable();
  /**
   * Written only by resolveImports; stays false until that runs.
   */
  public boolean allResolved;
  public Hashtable ois = new Hashtable();

  public void addModule(MibModule module) {
    modules.put(module.name, module);
  }

  public void resolveImports(TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask) {
    MibModule mibModule;
    MibModule source;
    MibImport mibImport;
    MibType mibType;
    MibValue mibValue;
    Enumeration modulesEnum;
    Enumeration importKeyEnum;
    String index;
    // Only ever cleared, so a single missing module, value or type anywhere makes allResolved
    // false for the whole set.
    boolean resolved = true;

    modulesEnum = modules.elements();

    while (modulesEnum.hasMoreElements()==true) {
      mibModule = (MibModule)modulesEnum.nextElement();
      importKeyEnum = mibModule.imports.keys();
      while (importKeyEnum.hasMoreElements()==true) {
        index = (String)importKeyEnum.nextElement();
        mibImport = (MibImport)mibModule.imports.get(index);
        // An import whose source module was never added is left unresolved and nothing is copied.
        if (modules.containsKey(mibImport.sourceModuleName)==true) {
          source = (MibModule)modules.get(mibImport.sourceModuleName);
          // Lower-case names are values, upper-case names are types
          if (Character.isLowerCase(mibImport.importName.charAt(0))) {
            mibValue = source.getValue(mibImport.importName);
            if (mibValue!=null) {
              // Stored under the name the value has in its source module, not under the import
              // key.
              mibModule.putValue(mibValue.name, mibValue);
            }
            else {
              resolved=false;
            }
          }
          else {
            mibType = source.getType(mibImport.importName);
            if (mibType!=null) {
              mibModule.putType(mibType.name, mibType);
            }
            else {
              resolved=false;
            }
          }
        }
        else {
          resolved=false;
        }
      }
      // Runs right after this module's imports are copied; other modules may not be postprocessed
      // yet, because enumeration order follows hashing rather than the order addModule was called.
      mibModule.postprocess(mibCompiler, snmpTask);
    }
    allResolved=resolved;
  }

  public void dump() {
    MibModule m;
    Enumeration me;

    // Output is grouped per module: imports, values, objects, then types.
    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.dumpImports(System.out);
      m.dumpValues(System.out);
      m.dumpObjects(System.out);
      m.dumpTypes(System.out);
    }
  }

  public void dumpImports() {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.dumpImports(System.out);
    }
  }

  public void dumpValues() {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.dumpValues(System.out);
    }
  }

  public void dumpObjects() {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.dumpObjects(System.out);
    }
  }

  /**
   * stage1 is passed through unchanged; an exception from one module ends the loop, leaving the
   * modules after it unprocessed.
   */
  public void makePersistent(boolean stage1, TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask) throws TWGSNMPException, TWGPersistentObjectSaveException {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.makePersistent(stage1, mibCompiler, snmpTask);
    }
  }

  public void makeTypesPersistent(TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask) throws TWGSNMPException, TWGPersistentObjectSaveException {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.makeTypesPersistent(mibCompiler, snmpTask);
    }
  }

  public void makeTrapsPersistent(TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask) throws TWGSNMPException, TWGPersistentObjectSaveException {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.makeTrapsPersistent(mibCompiler, snmpTask);
    }
  }

  public void publishTraps() {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.publishTraps();
    }
  }

  public void dumpTypes() {
    MibModule m;
    Enumeration me;

    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      m.dumpTypes(System.out);
    }
  }

  public void genSummary() {
    Hashtable storage;
    MibModule m;
    Enumeration me;
    Enumeration lines;
    String line;

    try {
      // Modules add their lines to this shared table, so the lines come out in hash order, not
      // module order.
      storage = new Hashtable();
      me = modules.elements();
      while (me.hasMoreElements()==true) {
        m = (MibModule)me.nextElement();
        m.genSummary(storage);
      }

      lines = storage.elements();
      while (lines.hasMoreElements()==true) {
        line = (String) lines.nextElement();
        System.out.println(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
   }

  /**
   * Returns the MibObject with the given name from the first module that has it, or null.
   */
  public MibObject getObject(String objectName) {
    MibModule m;
    MibObject o;
    Enumeration me;

    // "First" means first in hash order, so when two modules define the same name, addModule order
    // does not decide which object is returned.
    me = modules.elements();
    while (me.hasMoreElements()==true) {
      m = (MibModule)me.nextElement();
      o = m.getObject(objectName);
      if (o!=null)
        return o;
    }
    return null;
  }

}
