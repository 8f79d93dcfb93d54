/*
 * Holds the event classes and enumerations read from a definition file and answers questions about
 * them by walking each class's superclass chain. Definitions are added with addEventDefinition and
 * addEnumeration and stored by name in hashtables, which later queries look up.
 * getEventClassHierarchy builds the root-first chain of stored classes. The slot queries walk that
 * chain in one direction or the other, and the direction decides whether an ancestor's or a
 * descendant's slot definition wins. isValid checks every explicit slot against that chain, so it
 * gives meaningful results only after all definitions have been added.
 */
package com.syrerio.twg.tec;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BarocData
{
    // instance data

    private Hashtable eventClasses       = new Hashtable();
    /**
     * Enumerations keyed by name, as added by addEnumeration; Hashtable rejects a null name or
     * value.
     */
    private Hashtable enumerations       = new Hashtable();
    private ServiceNode node = null;
    private static final String SERVICE_NODE_NAME = "TecEventObserver";
           


    public BarocData()
    {
        
    }

    /**
     * Never returns false: it either returns true or throws ParseException for the first slot that
     * getDefiningSlot cannot resolve. Each slot is looked up under the class name the slot itself
     * records, not the key its event is stored under. Classes are checked in hashtable order, so
     * which failure is reported first is not fixed.
     */
    public boolean isValid() throws com.syrerio.twg.tec.ParseException
    {
        TecEventDefinition event = null;
        TecSlotDefinition[] slots = null;

        // Run the event definitions to see if each slot has a defined datatype somewhere
        // in the event hierarchy
        Enumeration defs = eventClasses.elements();
        while (defs.hasMoreElements())
        {
            event = (TecEventDefinition)defs.nextElement();
            if (event != null)
            {
                slots = event.getExplicitSlots();
                for (int i = 0; (slots != null) && (i < slots.length); i++)
                {
                    TecSlotDefinition slot = getDefiningSlot(slots[i].getClassName(), slots[i].getName());
                    if (slot == null)
                    {
                        // This indicates something is wrong in the definition file
                        throw new ParseException("No DATA_TYPE was defined or inherited for Slot=" + slots[i].getName() + " in Class=" + slots[i].getClassName());
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns null for an unknown name and also for a null one; the check avoids the
     * NullPointerException that Hashtable.get throws on a null key.
     */
    public TecEventDefinition getEventDefinition(String eventName)
    {
        TecEventDefinition eventDef = null;

        // An event name is optional
        if (eventName != null)
        {
            eventDef = (TecEventDefinition)eventClasses.get(eventName);
        }

        return eventDef;
    }

    /**
     * Copies every stored definition into an array sized from the table; the order is hashtable
     * enumeration order, not insertion order.
     */
    public TecEventDefinition[] getEventDefinitions()
    {
        TecEventDefinition[] classes = new TecEventDefinition[eventClasses.size()];

        int i = 0;
        Enumeration defs = eventClasses.elements();
        while (defs.hasMoreElements())
        {
            classes[i] = (TecEventDefinition)defs.nextElement();
            i ++;
        }

        return classes;
    }

    /**
     * Returns the names of all stored event classes in hashtable order, after printing their count
     * to standard output.
     */
    public String[] getEventClasses()
    {
        System.out.println("Number of known TEC Event classes = " + eventClasses.size());
        String[] classNames = new String[eventClasses.size()];

        int i = 0;
        Enumeration keys = eventClasses.keys();
        while (keys.hasMoreElements())
        {
            classNames[i] = (String)keys.nextElement();
            i ++;
        }

        return classNames;
    }

    /**
     * Follows getSuperClass links upward until a name is null or has no stored definition, then
     * reverses the list so the root comes first. Example: with C ISA B, B ISA A and A having no
     * superclass, the result is [A, B, C]; if A were not stored, the walk stops at A and gives [B,
     * C]. A null or unknown name yields an empty array, never null.
     */
    public String[] getEventClassHierarchy(String eventClass)
    {
        Vector names = new Vector();
        TecEventDefinition eventDef = null;
        String name = eventClass;

        // An event class name is optional
        while (name != null)
        {
            eventDef = (TecEventDefinition)eventClasses.get(name);
            if (eventDef == null)
            {
                break;
            }
            names.addElement(name);
            name = eventDef.getSuperClass();
        }

        int numNames = names.size();
        String[] eventHierarchy = new String[numNames];
        // Reverse the order so that the highest superclass is 0, it's subclass is 1....
        for (int i = 0; i < numNames; i++)
        {
            eventHierarchy[i] = (String)names.elementAt(numNames - i - 1);
        }

        return eventHierarchy;
    }

    /**
     * Returns the explicit slots of the class that the direct superclass's getSlotDefinition does
     * not know, i.e. the slots this class introduces. A class with no superclass gets its explicit
     * array back unchanged. If the superclass has no stored definition, or no slot qualifies, the
     * result is null rather than an empty array. The class itself must be stored, because eventDef
     * is used without a null check.
     */
    public TecSlotDefinition[] getDefiningSlots(String eventClass)
    {
        Vector definedSlots = new Vector();
        TecEventDefinition eventDef = getEventDefinition(eventClass);
        TecSlotDefinition[] explicitSlots = eventDef.getExplicitSlots();
        if (explicitSlots != null)
        {
            String superClass = eventDef.getSuperClass();
            if (superClass == null)
            {
                return explicitSlots;
            }

            TecEventDefinition supersEventDef = getEventDefinition(superClass);
            if (supersEventDef != null)
            {
                for (int i = 0; i < explicitSlots.length; i++)
                {
                    if (supersEventDef.getSlotDefinition(explicitSlots[i].getName()) == null)
                    {
                        definedSlots.addElement(explicitSlots[i]);
                    }
                }
            }
        }

        TecSlotDefinition[] slots = null;
        int numSlots = definedSlots.size();
        if (numSlots != 0)
        {
            slots = new TecSlotDefinition[numSlots];
            int i = 0;
            Enumeration e = definedSlots.elements();
            while (e.hasMoreElements())
            {
                slots[i] = (TecSlotDefinition)e.nextElement();
                i ++;
            }
        }

        return slots;
    }

    /**
     * Collects parsable slots root first and keeps the first definition seen for each name, so an
     * ancestor's definition wins over a redefinition lower down. Example: if A and C both mark
     * slot msg parsable, A's definition is returned for C. Returns null when none are found; array
     * order is hashtable order.
     */
    public TecSlotDefinition[] getParsableSlots(String eventClass)
    {
        Hashtable slots = new Hashtable();
        String[] superClasses = getEventClassHierarchy(eventClass);
        for (int i = 0; i < superClasses.length; i++)
        {
            TecEventDefinition eventDef = getEventDefinition(superClasses[i]);
            if (eventDef != null)
            {
                TecSlotDefinition[] slotDefs = eventDef.getParsableSlots();
                if (slotDefs != null)
                {
                    for (int j = 0; j < slotDefs.length; j++)
                    {
                        if (slots.containsKey(slotDefs[j].getName()) == false)
                        {
                            slots.put(slotDefs[j].getName(), slotDefs[j]);
                        }
                    }
                }
            }
        }

        TecSlotDefinition[] parsableSlots = null;
        int numSlots = slots.size();
        if (numSlots != 0)
        {
            parsableSlots = new TecSlotDefinition[numSlots];
            int i = 0;
            Enumeration e = slots.elements();
            while (e.hasMoreElements())
            {
                parsableSlots[i] = (TecSlotDefinition)e.nextElement();
                i ++;
            }
        }

        return parsableSlots;
    }

    /**
     * Uses the same root-first walk as getParsableSlots, but put overwrites earlier entries, so
     * the definition from the class nearest the given one wins. Example: if A and C both give slot
     * severity a default, C's definition is returned.
     */
    public TecSlotDefinition[] getDefaultingSlots(String eventClass)
    {
        Hashtable slots = new Hashtable();
        String[] superClasses = getEventClassHierarchy(eventClass);
        for (int i = 0; i < superClasses.length; i++)
        {
            TecEventDefinition eventDef = getEventDefinition(superClasses[i]);
            if (eventDef != null)
            {
                TecSlotDefinition[] slotDefs = eventDef.getDefaultingSlots();
                if (slotDefs != null)
                {
                    for (int j = 0; j < slotDefs.length; j++)
                    {
                        slots.put(slotDefs[j].getName(), slotDefs[j]);
                    }
                }
            }
        }

        TecSlotDefinition[] slotsWithDefault = null;
        int numSlots = slots.size();
        if (numSlots != 0)
        {
            slotsWithDefault = new TecSlotDefinition[numSlots];
            int i = 0;
            Enumeration e = slots.elements();
            while (e.hasMoreElements())
            {
                slotsWithDefault[i] = (TecSlotDefinition)e.nextElement();
                i ++;
            }
        }

        return slotsWithDefault;
    }

    /**
     * Scans the hierarchy root first and returns the first explicitly declared slot with the given
     * name, so the topmost ancestor that declares it counts as the defining one. A null result
     * means no class in the chain declares it, and isValid treats that as a parse error.
     */
    public TecSlotDefinition getDefiningSlot(String eventClass, String slotName)
    {
        String[] superClasses = getEventClassHierarchy(eventClass);

        if (superClasses != null)
        {
            for (int i = 0; i < superClasses.length; i++)
            {
                TecEventDefinition eventDef = getEventDefinition(superClasses[i]);
                if (eventDef != null)
                {
                    TecSlotDefinition[] slotDefs = eventDef.getExplicitSlots();
                    if (slotDefs != null)
                    {
                        for (int j = 0; j < slotDefs.length; j++)
                        {
                            if (slotDefs[j].getName().equals(slotName))
                            {
                                return slotDefs[j];
                            }
                        }
                    }
                }
            }
        }

        // The slot definition was not found.  Create debug entries to assist
        // in determining why the slot definition was not found.
        if (TWGRas.isDebugEnabled(128L))
        {
            // This debug output tells apart a class that is stored but lacks the slot from a class
            // that is not stored at all. In the first case it lists only the class's own explicit
            // slots, not inherited ones.
            TecEventDefinition eventDef = getEventDefinition(eventClass);
            if (eventDef != null)
            {
                TWGRas.debug(128L, "BarocData.getDefiningSlot(): Slot definition could not be found for slot '" + slotName + "' in class '" + eventClass + "'");
                String dbmsg = "BarocData.getDefiningSlot(): The following slots are defined by event class '" + eventClass + "': ";
                TecSlotDefinition[] slotDefs = eventDef.getExplicitSlots();
                if (slotDefs != null)
                {
                    for (int x = 0; x < slotDefs.length; x++)
                    {
                        dbmsg = dbmsg.concat(" " + slotDefs[x].getName());
                    }
                }
                TWGRas.debug(128L, dbmsg);
            }
            else
            {
                TWGRas.debug(128L, "BarocData.getDefiningSlot(): Event definition for event class '" + eventClass + "' was not found");
            }
        }
        return null;
    }

    /**
     * Unlike getDefiningSlot, this walks from the class itself toward the root and returns the
     * first match from getSlotDefinition, so the nearest class wins. Returns null if no class in
     * the chain knows the slot.
     */
    public TecSlotDefinition getDefaultingSlot(String eventClass, String slotName)
    {
        String[] superClasses = getEventClassHierarchy(eventClass);

        if (superClasses != null)
        {
            // Look for the slot definition, beginning with the class itself and
            // ending with the outermost superclass
            for (int i = superClasses.length - 1; i >= 0; i--)
            {
                TecEventDefinition eventDef = getEventDefinition(superClasses[i]);
                if (eventDef != null)
                {
                    TecSlotDefinition slotDef = eventDef.getSlotDefinition(slotName);
                    if (slotDef != null)
                    {
                        return slotDef;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A null name is passed straight to Hashtable.get, which throws NullPointerException.
     */
    public TecEnumeration getTecEnumeration(String enumerationName)
    {
        if (this.enumerations != null)
            return (TecEnumeration) this.enumerations.get(enumerationName);
        else
            return null;
    }

    /**
     * Stores the enumeration under its name, replacing any earlier enumeration with the same name.
     */
    public void addEnumeration(TecEnumeration enumeration)
    {
        enumerations.put(enumeration.getName(), enumeration);
    }

    /**
     * Stores the definition under its name, replacing any earlier class with the same name.
     */
    public void addEventDefinition(TecEventDefinition eventDef) throws ParseException
    {
        eventClasses.put(eventDef.getName(), eventDef);
    }

    /**
     * Returns -1 when the name is null or no such enumeration is stored; otherwise returns
     * whatever the enumeration's getValue gives for the keyword.
     */
    public int getEnumerationValue(String enumerationName, String keyword)
    {
        if (enumerationName != null)
        {
            TecEnumeration enumeration = (TecEnumeration)enumerations.get(enumerationName);
            if (enumeration != null)
            {
                return enumeration.getValue(keyword);
            }
        }

        return -1;
    }

    /**
     * Returns false when the name is null or unknown; otherwise delegates to the enumeration's
     * contains.
     */
    public boolean enumerationKeywordIsValid(String enumerationName, String keyword)
    {
        boolean valid = false;

        if (enumerationName != null)
        {
            TecEnumeration enumeration = (TecEnumeration)enumerations.get(enumerationName);
            if (enumeration != null)
            {
                return enumeration.contains(keyword);
            }
        }

        return valid;
    }

    /**
     * Event classes come first, then enumerations; each section starts with a newline and a
     * heading, and each entry sits indented on its own line.
     */
    public String toString()
    {
        return eventClassesToString() + enumerationsToString();
    }

    public String eventClassesToString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("\nEvent Classes:");

        Enumeration keys = eventClasses.keys();
        while (keys.hasMoreElements())
        {
            String name = (String)keys.nextElement();
            TecEventDefinition eventDef = (TecEventDefinition)eventClasses.get(name);
            if (eventDef != null)
            {
                buf.append("\n   ");
                buf.append(eventDef.toString());
            }
        }

        return buf.toString();
    }

    public String enumerationsToString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("\nEnumerations:");

        Enumeration enumeration = enumerations.elements();
        while (enumeration.hasMoreElements())
        {
            buf.append("\n   ");
            TecEnumeration tecEnum = (TecEnumeration)enumeration.nextElement();
            if (tecEnum != null)
            {
                buf.append(tecEnum.toString());
            }
        }

        return buf.toString();
    }
}
