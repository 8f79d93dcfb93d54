package com.syrerio.twg.tec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** This class is a representation of an event definition from a baroc file.
 * This definition includes all the superclasses that the event is built with.
 *  It also includes a table (hashtable) of slot definitions.The key is the slot
 *  and the data is a TecSlotDefinition.
 * @see TecSlotDefinition
 * @see Hashtable
 */

public class TecEventDefinition {
    private String name = null;
    private Vector superClassNames = null;
    private Hashtable slotDefinitions = null; // keep a table of slots & class defn
    
    /**
     * Builds a new event definition representation.
     * @param name name of the event
     */
    public TecEventDefinition(String name) {
        this.superClassNames = new Vector();
        this.slotDefinitions = new Hashtable();
        this.name = name;
    }
    
    /**
     * Builds a new event definition representation.
     * @param name name of the event
     * @param parents vector of superclasses (of Strings) that the event inherits
     * from
     */

    public TecEventDefinition(String name, Vector parents) {
        this.superClassNames = new Vector();
        this.slotDefinitions = new Hashtable();
        this.name = name;
        if (parents != null) {
            for (int i=0; i<parents.size(); i++) {
                // toString() is used, so elements need not be Strings; a null element would throw.
                addSuperClass(parents.elementAt(i).toString());
            }
        }
    }
    
    /**
     * Adds a new definition of a superclass 
     * @param superClassName superclass to add
     */
      
    public void addSuperClass(String superClassName) {
        this.superClassNames.addElement(superClassName);
    }
    /**
     * Returns the name of the event definition
     * @return name of the event
     */
    public String getName() {
        return this.name;
    }
    /**
     * Returns the superclass of the event.  This is the FIRST
     * superclass added, or null if there is none
     * @return the name of the super class or null if it doesn't exist
     */
    public String getSuperClass() {
      if (this.superClassNames.size() > 0) {
         return (String) this.superClassNames.elementAt(0);
      }
      else {
         return null;
      }        
    }
    /**
     * Returns an array of slots that can be set by a specifier (automatic or
     * manual), or null if there are none
     * @return Array of TecSlotDefinition items
     * @see TecSlotDefinition
     */
    public TecSlotDefinition[] getParsableSlots() {
        Vector slots = new Vector();
        TecSlotDefinition slotDef = null;
        // Hashtable order is unspecified, so the returned array order is not the order the slots
        // were added.
        for (Enumeration enum_slots = this.slotDefinitions.elements();enum_slots.hasMoreElements(); ) {
            slotDef = (TecSlotDefinition) enum_slots.nextElement();
            if (slotDef.isParsable()) {
                slots.addElement((Object)slotDef);
            }            
        }
        TecSlotDefinition[] slotsDefined = null;
        int numSlots = slots.size();
        if (numSlots != 0) {
            slotsDefined = new TecSlotDefinition[numSlots];  
            for (int i=0; i<numSlots; i++) {
                slotsDefined[i] = (TecSlotDefinition)slots.elementAt(i);
            }
        }
        return slotsDefined;
        
    }
    /**
     * Returns an array of slot defintions that have default values
     * @return Array of TecSlotDefinition items
     * @see TecSlotDefinition
     */
    public TecSlotDefinition[] getDefaultingSlots() {
        Vector slotDefs = new Vector();
        for (Enumeration slots = this.slotDefinitions.elements();
                slots.hasMoreElements(); ) {
            TecSlotDefinition slotDef = (TecSlotDefinition)slots.nextElement();
            // A slot counts only if it has a default and is also parsable.
            if (slotDef.getDefaultValue() != null && slotDef.isParsable()) {
                slotDefs.addElement(slotDef);
            }
        }

        TecSlotDefinition[] slotsWithDefault = null;
        int numSlotNames = slotDefs.size();
        if (numSlotNames != 0) {
            slotsWithDefault = new TecSlotDefinition[numSlotNames]; 
            for (int i=0; i<numSlotNames; i++) {
                slotsWithDefault[i] = (TecSlotDefinition)slotDefs.elementAt(i);
            }
        }
        return  slotsWithDefault;
    }

    /**
     * Returns an array of slot defintions that are explicitly defined.
     * @return Array of TecSlotDefinition items
     * @see TecSlotDefinition
     */
    public TecSlotDefinition[] getExplicitSlots() {
        Vector slotDefs = new Vector();
        for (Enumeration slots = this.slotDefinitions.elements();
                slots.hasMoreElements(); ) {
            TecSlotDefinition slotDef = (TecSlotDefinition)slots.nextElement();
            // Hashtable never holds null values, so this test always passes and every slot is
            // returned.
            if( slotDef != null )
                slotDefs.addElement(slotDef);
        }

        TecSlotDefinition[] slots = null;
        int numSlotNames = slotDefs.size();
        if (numSlotNames != 0) {
            slots = new TecSlotDefinition[numSlotNames];
            for (int i=0; i<numSlotNames; i++) {
                slots[i] = (TecSlotDefinition)slotDefs.elementAt(i);
            }
        }
        return  slots;
    }
    /** 
     * Adds a slot definition to the class defintion
     * @param slotDef slot defintion to add
     * @see TecSlotDefinition
     */
    public void addSlotDefinition(TecSlotDefinition slotDef) {
        // The slot name is the key; a null name throws.
        slotDefinitions.put(slotDef.getName(), slotDef);
    }
    /**
     * Get TecSlotDefinition of a slot
     * @param slotname key to use to get the slot definition
     * This works as in a HashTable.  You pass in a key and it returns
     * an object.  In this case, the slot's name is the key and the
     * value is the definition of that slot (TecSlotDefinition).
     * @return TecSlotDefinition that matches slotname or null if not found
     * @see TecSlotDefinition
     */
    public TecSlotDefinition getSlotDefinition(String slotname) {
        if (slotDefinitions != null) {
            return (TecSlotDefinition)slotDefinitions.get(slotname);
        }
        return null;
    }
    public String toString() {
        return superClassesToString() + slotsToString();
    }
    public String superClassesToString() {
        StringBuffer buf = new StringBuffer();
        // Output resembles baroc syntax, e.g. "name isa { a  b }" followed by one indented line
        // per slot.
        buf.append("\n   ");
        buf.append(this.name);

        if (superClassNames.size() > 0) {
           buf.append(" isa {");
           for (Enumeration names = superClassNames.elements() ; names.hasMoreElements() ; ) {
              String superclassname = (String)names.nextElement();
              buf.append(" ");
              buf.append(superclassname);
              buf.append(" ");
           }
           buf.append("}");
        }
        return buf.toString();
    }
    public String slotsToString() {
        StringBuffer buf = new StringBuffer();

        for (Enumeration enum_slots = this.slotDefinitions.elements();enum_slots.hasMoreElements(); ) {
            buf.append("\n      ");
            buf.append((TecSlotDefinition)enum_slots.nextElement());
        }
        return buf.toString();
    }
}
