package com.syrerio.twg.MIBParser;

import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.MibDataHeader;
import com.syrerio.twg.snmp.TWGMIBCompiler;
import com.syrerio.twg.snmp.TWGMIBItem2;
import com.syrerio.twg.snmp.TWGMIBRepository;
import com.syrerio.twg.snmp.TWGSNMPException;
import com.syrerio.twg.snmp.TWGSNMPTask;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents a module section in a MIB.
 */
public class MibModule {

  /**
   * SMI version codes stored in smiVersion; the values must stay 1, 2 and 3 if any stored or
   * compared data relies on them.
   */
  public static final byte SMI_V1 = 1;
  public static final byte SMI_V2 = 2;
  public static final byte SMI_NG = 3;
    
  /**
   * Name identifying this module.
   */
  public String id;

  /**
   * Name of this module. May be the same as id.
   */
  public String name;

  public String lastUpdated;

  public String organization;

  public String contactInfo;

  public String description;

  /**
   * SMI version, one of SMI_V1, SMI_V2 or SMI_NG.
   */
  public byte smiVersion;

  /**
   * List of imports identified in this module. Objects inside hashtable are of type MibImport.
   */
  protected Hashtable imports = new Hashtable();

  /**
   * Reference back to enclosing MIB metadata.
   */
  private MibMetadata metadata;

  /**
   * Table of MibObjects objects defined in this module. Objects
   * inside hashtable are of type MibObject.
   */
  private Hashtable objects = new Hashtable();

  /**
   * Table of OBJECT IDENTIFIER values defined in this module. Objects
   * inside hashtable are of type MibValue.
   */
  private Hashtable values = new Hashtable();

  /**
   * Table of MibType objects defined in this module. Objects
   * inside hashtable are of type MibType.
   */
  private Hashtable types = new Hashtable();

  /**
   * Table of MibTrap objects defined in this module. Objects
   * inside hashtable are of type MibTrap.
   */
  private Hashtable traps = new Hashtable();

  private boolean fileDeleted;

  /**
   * Builds a module holding only the three root OBJECT IDENTIFIER values.
   */
  protected MibModule(MibMetadata metadata) {
    // The three root arcs are seeded so that a value such as "iso.3.6" can resolve its leading
    // name against this module's own table.
    this.metadata = metadata;
    values.put("ccitt", new MibObjectIdentifierValue(this, "ccitt", "0"));
    values.put("iso", new MibObjectIdentifierValue(this, "iso", "1"));
    values.put("joint-iso-ccitt", new MibObjectIdentifierValue(this, "joint-iso-ccitt", "2"));
  }

  /**
   * Hook for resolving references to objects defined outside the module;
   * currently does nothing and always reports success.
   */
  public boolean resolveReferences() {
    // Callers that treat false as failure never see it here; any real resolution work would have
    // to be added before relying on the result.
    return true;
  }

  /**
   * Adds an object to the module.
   */
  protected void putObject(String id, MibObject value) {
    objects.put(id, value);
  }

  /**
   * Tests if this module contains an object.
   */
  public boolean containsObject(String id) {
    return objects.containsKey(id);
  }

  /**
   * Returns object specified by id.
   *
   *@return   MibObject
   */
  public MibObject getObject(String id) {
    return (MibObject) objects.get(id);
  }

  /**
   * Lists the objects.
   */
  public Enumeration getObjects() {
    // Returns the keys (object ids), not the MibObject instances; use getObject with each key to
    // fetch the object.
    return objects.keys();
  }

  /**
   * Dumps summary of objects in the module.
   * @param out stream to send output.
   */
  public void dumpObjects(PrintStream out) {
    // Hashtable enumeration order is unspecified, so the listed order can differ from the order of
    // definition in the MIB.
    out.println
      ("Objects defined in module "+name+" ("+objects.size()+"):");
    Enumeration e = objects.elements();
    MibObject next;
    while (e.hasMoreElements()) {
      next = (MibObject) e.nextElement();
      out.println("   "+next.toString());
    }
  }

  /**
   * Adds an value to the module.
   */
  protected void putValue(String id, MibValue value) {
    values.put(id, value);
  }

  /**
   * Tests if this module contains an value.
   */
  public boolean containsValue(String id) {
    return values.containsKey(id);
  }

  /**
   * Returns value specified by id.
   *
   *@return   MibValue
   */
  public MibValue getValue(String id) {
    return (MibValue) values.get(id);
  }

  /**
   * Lists the values.
   */
  public Enumeration getValues() {
    return values.keys();
  }

  /**
   * Dumps summary of values in the module.
   * @param out stream to send output.
   */
  public void dumpValues(PrintStream out) {
    out.println
      ("Values defined in module "+name+" ("+values.size()+"):");
    Enumeration e = values.keys();
    String index;
    MibObjectIdentifierValue v;
    while (e.hasMoreElements()) {
      index = (String) e.nextElement();
      // Every value is cast to MibObjectIdentifierValue, so a value of any other MibValue subclass
      // stored with putValue makes this throw ClassCastException.
      v = (MibObjectIdentifierValue) values.get(index);
      out.println(v + ":" + index);
    }
  }

  /**
   * Adds an type to the module.
   */
  protected void putType(String id, MibType value) {
    types.put(id, value);
  }

  /**
   * Tests if this module contains an type.
   */
  public boolean containsType(String id) {
    return types.containsKey(id);
  }

  /**
   * Returns type specified by id.
   *
   *@return   MibType
   */
  public MibType getType(String id) {
    return (MibType) types.get(id);
  }

  /**
   * Lists the types.
   */
  public Enumeration getTypes() {
    return types.keys();
  }

  /**
   * Dumps summary of types in the module.
   * @param out stream to send output.
   */
  public void dumpTypes(PrintStream out) {
    out.println
      ("Types defined in module "+name+" ("+types.size()+"):");
    Enumeration e = types.keys();
    MibType next;
    String index;
    while (e.hasMoreElements()) {
      index = (String) e.nextElement();
      next = (MibType) types.get(index);
      out.println("   "+index+":"+next.toString());
    }
  }

  /**
   * Adds an trap to the module.
   */
  protected void putTrap(String id, MibTrap trap) {
    traps.put(id, trap);
  }

  /**
   * Tests if this module contains an trap.
   */
  public boolean containsTrap(String id) {
    return traps.containsKey(id);
  }

  /**
   * Returns trap specified by id.
   *
   *@return   MibTrap
   */
  public MibTrap getTrap(String id) {
    return (MibTrap) traps.get(id);
  }

  /**
   * Lists the traps.
   */
  public Enumeration getTraps() {
    return traps.keys();
  }

  /**
   * Dumps summary of traps in the module.
   * @param out stream to send output.
   */
  public void dumpTraps(PrintStream out) {
    out.println
      ("Traps defined in module "+name+" ("+traps.size()+"):");
    Enumeration e = traps.elements();
    MibTrap next;
    while (e.hasMoreElements()) {
      next = (MibTrap) e.nextElement();
      out.println("   "+next.toString());
    }
  }

  /**
   * Adds an import to the module.
   */
  protected void putImport(String id, MibImport value) {
    // A second import under the same id replaces the first.
    imports.put(id, value);
  }

  /**
   * Returns import specified by id.
   *
   *@return   MibImport
   */
  public MibImport getImport(String id) {
    return (MibImport) imports.get(id);
  }

  /**
   * Dumps summary of importss in module.
   * @param out stream to send output.
   */
  public void dumpImports(PrintStream out) {
    out.println
      ("Imports defined in module "+name+" ("+imports.size()+"):");
    Enumeration e = imports.elements();
    MibImport next;
    while (e.hasMoreElements()) {
      next = (MibImport) e.nextElement();
      out.println("   "+next.toString());
    }
  }

  /**
   * Returns list of unknown module dependencies for this particular module. If
   * no missing dependencies exist then an empty set is returned.
   * 
   * @return Set Names of each module dependency that is missing.
   */
  public Set getUnknownImports() {
    // A module imported several times is reported once because the result is a set; an empty set
    // means every source module is known to the repository.
    Set unknown = new HashSet();
    Enumeration e = imports.elements();
    while (e.hasMoreElements()) {
      MibImport next = (MibImport) e.nextElement();
      String name = next.sourceModuleName;
      if (!TWGMIBRepository.isKnown(name)) {
        unknown.add(name);
      }
    }
    return unknown;
  }

  /**
   * Pass one deletes the module's stored file once and saves every object; the other pass saves
   * only the OBJECT IDENTIFIER values. A failure on one item is reported through the compiler
   * callback and the loop goes on with the next item.
   */
  public void makePersistent(boolean passOne, TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask) throws TWGPersistentObjectSaveException {
		if (passOne) {
			// fileDeleted keeps the delete from running again if the repository reported success
			// on an earlier call.
			if (!fileDeleted) {
				fileDeleted = TWGMIBRepository.deleteFile(name);
			}
			Enumeration e = objects.elements();
			while (e.hasMoreElements()) {
				MibObject mibObject = (MibObject) e.nextElement();
				// save it as a TWGMIBItem2
				try {
					int typeEnum = mibObject.type.getTypeEnum();
					TWGMIBItem2 typeItem = null;
					String reference = null;
					if (mibObject.type instanceof MibTypeRef) {
						reference = ((MibTypeRef) mibObject.type).getReference();
					} else {
						MibType mibType = mibObject.type.getActualType();
						// Since the parser does not resolves MibTypeRef, we
						// do it.
						if (mibType instanceof MibTypeRef) {
							reference = ((MibTypeRef) mibType).getReference();
						}
					}
					// A type enum of 0 means the object's type is only a reference to a named
					// type; the enum and the enumerated values are then taken from that type's
					// stored item. This only works if the type was saved before, for example by
					// makeTypesPersistent.
					if (typeEnum == 0) {
						// This is a Defintion of the form 'ObjectName ::= {Tyname}' and the
						// actual type is a referenced type
						MibType mibType = mibObject.type.getActualType();
						if (mibType instanceof MibTypeRef) {
							reference = ((MibTypeRef) mibType).getReference();
							if (reference != null)
							{
								typeItem = TWGMIBRepository.findType(reference);
								if (typeItem != null)
									typeEnum = typeItem.getType();
							}
						}
					}

					// The item constructor is given an empty string instead of null when no
					// reference was found.
					if (reference == null)
						reference = "";
					TWGMIBItem2 mibitem =
						new TWGMIBItem2(
							mibObject.name,
							mibObject.access,
							mibObject.status,
							typeEnum,
							reference,
							mibObject.lastUpdated,
							mibObject.organization,
							mibObject.contactInfo,
							mibObject.description,
							mibObject.units,
							mibObject.id.getValue(),
							false,
							false);
					if (mibObject.type.isInTable()) {
						mibitem.setTable(true);
					}
					if (mibObject.type.range != null) {
						mibitem.SetRange(mibObject.type.range.toString());
					}
					// Values inherited from the referenced type are added first; values declared
					// on the object itself, or on its actual type, are added after them.
					if (typeItem != null && typeItem.ValuesPresent()) {
						Enumeration enumIDs = typeItem.GetValueIDsReversed();
						while (enumIDs.hasMoreElements()) {
							long index = ((Long) enumIDs.nextElement()).longValue();
							mibitem.AddValue(index, typeItem.GetValue(index));
						}
					}

					// The object's own allowed values take precedence; the actual type's values
					// are used only when the object declares none.
					if (mibObject.type.allowedValues != null) {
						MibValueSubtype subType = mibObject.type.allowedValues;
						if (subType.size() != 0) {
							Enumeration enumKeys = subType.keysReversed();
							while (enumKeys.hasMoreElements()) {
								String index = (String) enumKeys.nextElement();
								Long ID = (Long) subType.get(index);
								mibitem.AddValue(ID.longValue(), index);
							}
						}
					}
					else if (mibObject.type.getActualType().allowedValues != null) {
						MibValueSubtype subType = mibObject.type.getActualType().allowedValues;
						if (subType.size() != 0) {
							Enumeration enumKeys = subType.keysReversed();
							while (enumKeys.hasMoreElements()) {
								String index = (String) enumKeys.nextElement();
								Long ID = (Long) subType.get(index);
								mibitem.AddValue(ID.longValue(), index);
							}
						}
					}
					// resolve all forward references before storing the item
					mibitem.resolveForwardRef();
					TWGMIBRepository.add(mibitem, MakeHeader());

				} catch (TWGSNMPException Err) {
					mibCompiler.MessageCallback(Err.getMessage(), snmpTask);
				}
			}
		}
    else {
      // Every value is saved with zero access, status and type. The root values seeded by the
      // constructor are included.
      Enumeration e = values.keys();
      while (e.hasMoreElements()) {
        String index = (String) e.nextElement();
        MibObjectIdentifierValue v = (MibObjectIdentifierValue) values.get(index);
        try {
          TWGMIBItem2 mibitem =
            new TWGMIBItem2(index, 0, 0, 0, "", "", "", "", "", "", v.getValue(), false, false);
          // resolve all forward references before storing the item
          mibitem.resolveForwardRef();

          TWGMIBRepository.add(mibitem, MakeHeader());
        } catch (TWGSNMPException Err) {
          mibCompiler.MessageCallback(Err.getMessage(), snmpTask);
        }
      }

    } // End of else
  }

  /**
   * Makes all user-defined types persistent.
   * 
   * @param mibCompiler
   *                        compiler used to report errors
   * @param snmpTask
   *                        task passed along with reported errors
   */
  public void makeTypesPersistent(TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask)
    throws TWGPersistentObjectSaveException {
    Enumeration e = types.elements();
    while (e.hasMoreElements()) {
      MibType mibType = (MibType) e.nextElement();
      try {
        TWGMIBItem2 mibitem =
          new TWGMIBItem2(
            mibType.name,
            0,
            mibType.getStatus(),
            mibType.getTypeEnum(),
            mibType.displayHint,
            "",
            "",
            "",
            mibType.getDescription(),
            "",
            "",
            false,
            true);
        // A range or enumeration set directly on the type wins over the one inherited from its
        // actual type.
        if (mibType.range != null) {
          mibitem.SetRange(mibType.range.toString());
        } else if (mibType.getActualType().range != null) {
          mibitem.SetRange(mibType.getActualType().range.toString());
        }
        if (mibType.allowedValues != null) {
          MibValueSubtype subType = mibType.allowedValues;
          if (subType.size() != 0) {
            Enumeration enumKeys = subType.keysReversed();
            while (enumKeys.hasMoreElements()) {
              String index = (String) enumKeys.nextElement();
              Long ID = (Long) subType.get(index);
              mibitem.AddValue(ID.longValue(), index);
            }
          }
        } else if (mibType.getActualType().allowedValues != null) {
          MibValueSubtype subType = mibType.getActualType().allowedValues;
          if (subType.size() != 0) {
            Enumeration enumKeys = subType.keysReversed();
            while (enumKeys.hasMoreElements()) {
              String index = (String) enumKeys.nextElement();
              Long ID = (Long) subType.get(index);
              mibitem.AddValue(ID.longValue(), index);
            }
          }
        }
        TWGMIBRepository.add(mibitem, MakeHeader());
      } catch (TWGSNMPException err) {
        mibCompiler.MessageCallback(err.getMessage(), snmpTask);
      }
    }

  }

  /**
   * MAke all user-defined Traps persistent.
   * 
   * @param mibCompiler
   *                        compiler used to report errors
   * @param snmpTask
   *                        task passed along with reported errors
   */
  public void makeTrapsPersistent(TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask)
    throws TWGPersistentObjectSaveException {
    Enumeration e = traps.elements();
    while (e.hasMoreElements()) {
      MibTrap mibTrap = (MibTrap) e.nextElement();
      try {
        TWGMIBItem2 mibItem =
          new TWGMIBItem2(
            mibTrap.getName(),
            0,
            0,
            0,
            "",
            "",
            "",
            "",
            mibTrap.getDescription(),
            "",
            mibTrap.getTrapID().getValue(),
            true,
            false);
        // Once forward references are resolved, the numeric OID is written back into the trap's
        // id, so publishTraps later sees the resolved dotted form.
        mibItem.resolveForwardRef();
        MibObjectIdentifierValue oidValue = mibTrap.getTrapID();
        oidValue.putValue(mibItem.getOID());
        mibTrap.setTrapID(oidValue);
        TWGMIBRepository.add(mibItem, MakeHeader());
      } catch (TWGSNMPException err) {
        mibCompiler.MessageCallback(err.getMessage(), snmpTask);
      }
    }
  }
  
  /**
   * Publish all the traps within this module.
   */
  public void publishTraps() {
    StringTokenizer parser = null;
    String oidResolvedName = null;
    boolean publishFlag = false;
    Vector vec = null;
    Vector repVec = null;
    TWGMIBItem2 OIDVal = null;
    TWGPublishEventType publishEvent = null;

    Enumeration e = traps.elements();
    while (e.hasMoreElements()) {
      MibTrap mibTrap = (MibTrap) e.nextElement();
      String trapOIDval = mibTrap.getTrapID().getValue();
      // Drops the last arc. For example, "1.3.6.1.4.1.2.0.5" gives the enterprise
      // "1.3.6.1.4.1.2.0". A trap id with no dot makes lastIndexOf return -1, and substring then
      // throws.
      String enterpriseOIDVal = trapOIDval.substring(0, trapOIDval.lastIndexOf("."));
      if (TWGRas.isTraceSNMP) {
        TWGRas.debug(4096L, "enterprise OID: " + enterpriseOIDVal);
        TWGRas.debug(4096L, "trap OID: " + trapOIDval);
      }
      // Only an initial capacity: one arc for every two characters of the enterprise OID, plus
      // one. The Vector grows if more arcs arrive.
      int vectorsize = (enterpriseOIDVal.length() / 2) + 1;
      vec = new Vector(vectorsize);
      // parse the OID using a string tokenizer
      parser = new StringTokenizer(trapOIDval, ".");
      try {
        while (parser.hasMoreElements()) {
          // add each token to the Vector
          vec.addElement(parser.nextElement());
        }
      } catch (NoSuchElementException err) {
      }

      // Create an array of strings to store the Vector
      String[] qualifiers = new String[vec.size()];
      // copy the Vector to the string array
      vec.copyInto(qualifiers);

      // create a second vector to store the resolved names
      repVec = new Vector(vec.size());
      // a temporary string for use in finding the OID in the MIB
      // repository
      String tempstr = "";
      // Each step widens the prefix by one arc: "1", "1.3", "1.3.6", and so on. The full OID is
      // looked up as a trap, every shorter prefix as an ordinary item. A prefix that cannot be
      // resolved keeps its numeric arc.
      for (int i = 0; i < vec.size(); i++) {
        // add the next number in the OID to the tempstr
        tempstr = tempstr.concat((String) vec.elementAt(i));
        // find the OID string
        if (i == (vec.size() - 1))
          OIDVal = TWGMIBRepository.findTrap(tempstr);
        else
          OIDVal = TWGMIBRepository.find(tempstr);

        // if the OID is found, get the name, and add
        // the name to the vector of strings with the resolved names.
        if (OIDVal != null) {
          oidResolvedName = OIDVal.getName();
          // check to see if the corresponding OID has been published
          // or not.
          if (OIDVal.IsPublished() == false) {
            // flag for at least ONE OID is not published
            publishFlag = true;
            repVec.addElement(oidResolvedName);
          } else {
            repVec.addElement(oidResolvedName);
          }
        } else if (tempstr.equals(trapOIDval)) {
          // special case - an OID ending in a number (trap
          // number) won't be resolved, because the name is
          // resolved from the trap name field.
          if (TWGRas.isTraceSNMP)
            TWGRas.debug(4096L, ("OID: " + tempstr + " is a trap"));
          // An unresolved final arc is named after the trap itself and always causes the trap to
          // be published.
          publishFlag = true;
          repVec.addElement(mibTrap.getName());
        } else {
          // add the unresolved substring to the array of
          // Strings containing the resolved names
          repVec.addElement(vec.elementAt(i));
        }
        tempstr = tempstr.concat(".");
      }
      // remove the last '.' from the string
      tempstr = tempstr.substring(0, tempstr.length() - 1);
      // convert the vector containing the resolved names into a String
      // array
      String[] replaceQualifiers = new String[repVec.size()];
      repVec.copyInto(replaceQualifiers);

      if (TWGRas.isTraceSNMP) {
        String resolvedTrap = "";
        for (int i = 0; i < replaceQualifiers.length; i++) {
          resolvedTrap = resolvedTrap + replaceQualifiers[i];
          if (i != (replaceQualifiers.length - 1))
            resolvedTrap = resolvedTrap + ".";
        }
        TWGRas.debug(4096L, "Trap to publish: " + resolvedTrap);
      }

      // publishFlag is never reset between traps, so once one trap sets it, every later trap in
      // the loop is also published.
      if (publishFlag) {
        try {
          publishEvent = new TWGPublishEventType("SNMP", qualifiers, 1, Locale.US, replaceQualifiers);
          TWGEventRouter.enqueuePublish(publishEvent);
        } catch (TWGPublishException err) {
          publishFlag = false;
        }
      }
    }
  }

  /**
   * Generates a summary representation of the information in a MIB module. Values whose OID is
   * already a key in the storage are skipped. This method is used by the browser and the alert manager.
   * 
   * @param storage
   *                        Summary entries keyed by OID
   */
  public void genSummary(Hashtable storage) {
    System.err.println("Generating summary for module: " + name);

    // identify all values
    Enumeration e = values.keys();
    while (e.hasMoreElements()) {
      String index = (String) e.nextElement();
      MibObjectIdentifierValue v = (MibObjectIdentifierValue) values.get(index);
      String value = v.toString();

      // The first entry stored for an OID wins. Only OIDs under "1." go into the summary; every
      // other OID except the bare roots 0, 1 and 2 is reported on stderr.
      if (!storage.containsKey(value)) {
        if (value.startsWith("1.")) {
          storage.put(value, "1:" + value + ":" + index + ":");
        }
        // Do nothing here for 0, 1, and 2 values. The temporary
        // accomodation is to simply ignore these top-level OIDs and
        // avoid reporting them as errors. An optimum solution would
        // be to simply track missing prefixes and use that to match
        // suitable objects, values, etc. and the prefix in a second
        // pass through the tables.
        else if (!value.equals("0") && !value.equals("1") && !value.equals("2")) {
          System.err.println("Warning: OBJECT IDENTIFIER " + value + " not placed in summary file");
          System.err.println("         It is a current limitation of the MIB Browser that only OIs");
          System.err.println("         starting with a one are supported.");
        }
      }
    }

    // specify all objects in the module
    Enumeration e1 = objects.elements();
    while (e1.hasMoreElements()) {
      // Record layout:
      // "2:oid:name:access:inTable:typeEnum:fixedLength:indexOids:descLength:description:". The
      // description length comes before the text because the text may itself contain ':'.
      StringBuffer buffer = new StringBuffer("2:");
      MibObject next = (MibObject) e1.nextElement();
        buffer.append(next.id).append(":");
        buffer.append(next.name).append(":");
        buffer.append(next.access).append(":");
        buffer.append(next.isInTable()).append(":");
        buffer.append(next.type.getTypeEnum()).append(":"); 
        buffer.append(next.getFixedLength()).append(":");
        if (next.indexList != null) {
          for (int i = 0; i < next.indexList.size(); i++) {
            if (i > 0) {
              buffer.append(",");
            }
            // Index names are looked up across the whole MIB through metadata, not just this
            // module. An unknown index is written as "unknown" so the number of index fields is
            // unchanged.
            MibObject indexObj = metadata.getObject((String) next.indexList.elementAt(i));
            if (indexObj != null) {
              buffer.append(indexObj.id.toString());
            } else {
              buffer.append("unknown");
              System.err.println
                ("Error: Unable to locate index" + next.indexList.elementAt(i) +
                 " for object " + next.name);
            }                
          }
        }
        buffer.append(":");
        if (next.description != null) {
          buffer.append(next.description.length()).append(":");
          buffer.append(next.description).append(":");
        } else {
          buffer.append("0::");
        }
        // Objects overwrite any entry already stored under the same OID, unlike values, which
        // never replace an existing entry.
        storage.put(next.id.toString(), buffer.toString());
    }
  }

  /**
   * Returns the actual type for a particular MIB object. The actual type is usually a union of subtyping statements between the MIB definition and any
   * referenced types.
   * 
   * @param id
   *                        Object identifier
   * @return MibType Actual type for that object.
   */
  public MibType getActualObjectType(String id) {
    // An unknown id makes o null, and the next line then throws NullPointerException.
    MibObject o = (MibObject) objects.get(id);
    return o.type.getActualType();
  }

  /**
   * Post-processes the Mib in order to resolve the table fields.
   * 
   */
  protected void postprocess(TWGMIBCompiler mibCompiler, TWGSNMPTask snmpTask) {
    Enumeration e = objects.elements();
    MibObject currentObject;

    while (e.hasMoreElements()) {
      currentObject = (MibObject) e.nextElement();

      // Only SEQUENCE OF a SEQUENCE is treated as a table. Each named column is replaced by the
      // column object's own type, and that type is marked as being in a table.
      MibType t = currentObject.type.getActualType();
      if (t instanceof MibSequenceOf) {
        MibSequenceOf seqof = (MibSequenceOf) t;
        MibType comp = seqof.getComponentType().getActualType();
        if (comp != null && comp instanceof MibSequence) {
          MibSequence seq = (MibSequence) comp;
          if (seq != null) {
            Enumeration ie;
            for (ie = seq.getComponents(); ie.hasMoreElements();) {
              Object x = ie.nextElement();
              // Get all the types in the table definition.
              MibType elem = (MibType) seq.components.get(x);
              if (elem.name != null) {
                // Find the corresponding definition in the objects table.
                MibObject actual = this.getObject(elem.name);
                if (actual != null) {
                  // Mark the definition in the table as
                  // BEING IN A TABLE
                  actual.type.markInTable();
                  // Put the new definition in the sequence.
                  seq.components.put(x, actual.type);
                } else {
                  mibCompiler.MessageCallback("Error: Table member not defined as an object!", snmpTask);
                  mibCompiler.MessageCallback("       Unable to locate object corresponding to " + elem.name, snmpTask);
                }
              }
            }
          }
        }
      }
    }
  }

  private MibDataHeader MakeHeader() {
    // Every stored item is given this module's header, including the full imports table.
    return new MibDataHeader(name, lastUpdated, organization, contactInfo, description, imports);
  }

}
