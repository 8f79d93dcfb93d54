/*
 * Models a SEQUENCE type as named component types kept in an OrderedHashtable, which both the
 * printed form and the component enumeration read.
 */
package com.syrerio.twg.MIBParser;

import java.util.Enumeration;

public class MibSequence extends MibType
{
    public OrderedHashtable components;

    public MibSequence(MibModule module) {
        super(module);
        this.components = new OrderedHashtable();
    }

    /**
     * Each component becomes an indented line of its name, a colon and its type's own string, in
     * the order components.keys() yields them.
     */
    public String toString() {
        String representation = new String("Sequence:");
        String index;

        for (Enumeration e=components.keys(); e.hasMoreElements(); ) {
            index = (String)(e.nextElement());
            representation += "\n     - " + index + ":"
                    + components.get(index).toString();
        }
        return representation;
    }

    public Enumeration getComponents() { return components.keys(); }

    public int size() { return components.size(); }

    public void addComponent(String name, MibType component) {
        components.put(name, component);
    }

    public MibType getActualType() { return (MibType)this; }
    public int getTypeEnum() { return SEQUENCE; }
}
