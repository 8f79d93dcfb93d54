/*
 * Maps keys to values while keeping the order in which keys were first added, using two parallel
 * Vectors where the key at index i pairs with the value at index i. Lookups, puts and removals
 * find a key by a linear indexOf scan that compares with equals, so each costs time in proportion
 * to the size. The inner enumerations walk either vector forward or backward by index over the
 * live vectors, not a snapshot.
 */
package com.syrerio.twg.MIBParser;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

public class OrderedHashtable extends Dictionary {

    public OrderedHashtable(int capacity, float incrementExpansion) {
        // The growth step is a fraction of the starting capacity: capacity 10 and expansion 0.5
        // give a step of 5, so the vectors grow 10, 15, 20; a product below 1 truncates to 0, and
        // Vector then doubles instead.
        keys = new Vector(capacity, (int)(incrementExpansion*capacity));
        values = new Vector(capacity, (int)(incrementExpansion*capacity));
    }

    public OrderedHashtable(int capacity) {
        keys = new Vector(capacity);
        values = new Vector(capacity);
    }

    public OrderedHashtable() {
        keys = new Vector();
        values = new Vector();
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        if (values.size() == 0)
            return true;
        return false;
    }

    public synchronized Enumeration keys() {
        return new KeyEnumeration(false);
    }

    public synchronized Enumeration elements() {
        return new ValueEnumeration(false);
    }

    public synchronized Enumeration keysReversed() {
        return new KeyEnumeration(true);
    }

    public synchronized Enumeration elementsReversed() {
        return new ValueEnumeration(true);
    }

    public synchronized boolean contains(Object value) {
        if (values.indexOf(value) >= 0)
            return true;
        return false;
    }

    public synchronized boolean containsKey(Object key) {
        if (keys.indexOf(key) >= 0)
            return true;
        return false;
    }

    public synchronized Object get(Object key) {
        Object answer = null;
        int index = keys.indexOf(key);
        if (index >= 0)
            answer = values.elementAt(index);
        return answer;
    }

    protected void rehash() {
    }

    public synchronized Object put(Object key, Object value) {
        Object answer = null;
        int index = keys.indexOf(key);
        // An existing key keeps its slot, so replacing a value does not move it in the enumeration
        // order.
        if (index >= 0) {
            // The stored key is swapped for the passed one, which is equal but may be a different
            // object.
            keys.setElementAt(key, index);
            values.setElementAt(value, index);
        }
        else {
            keys.addElement(key);
            values.addElement(value);
        }
        return answer;
    }

    public synchronized Object remove(Object key) {
        Object previous = null;
        int index = keys.indexOf(key);
        if (index >= 0) {
            previous = values.elementAt(index);
            // Both vectors drop the same index, so later entries shift down together and the pairs
            // stay aligned.
            keys.removeElementAt(index);
            values.removeElementAt(index);
        }
        return previous;
    }

    public synchronized void clear() {
        keys.removeAllElements();
        values.removeAllElements();
    }

    public synchronized Object clone() {
        return new Object();
    }

    public synchronized String toString() {
        return new String("");
    }

    private class KeyEnumeration implements Enumeration {
        private boolean reversed;
        private int currentIndex;

        public KeyEnumeration(boolean reverse) {
            reversed = reverse;
            // A forward walk starts at index 0 by field default, while a reverse walk starts at
            // the last index: with three keys it visits 2, 1, then 0.
            if (reversed)
                currentIndex = keys.size() - 1;
        }

        public boolean hasMoreElements() {
            if (reversed) {
                return currentIndex >= 0;
            }
            // The size is read on each call, so keys added during a forward walk are still
            // reached.
            return currentIndex < keys.size();
        }

        public Object nextElement() {
            Object nextElement;
            if (reversed) {
                if (currentIndex >= 0) {
                    nextElement = keys.elementAt(currentIndex--);
                    return nextElement;
                }
            }
            else {
                if (currentIndex < keys.size()) {
                    nextElement = keys.elementAt(currentIndex++);
                    return nextElement;
                }   
            }
            // Past the end this returns null rather than throwing, so a caller that skips
            // hasMoreElements sees null.
            return null;
        }
    }


    private class ValueEnumeration implements Enumeration {
        private boolean reversed;
        private int currentIndex;

        public ValueEnumeration(boolean reverse) {
            reversed = reverse;
            // Same start rule as the key walk, but over the values vector.
            if (reversed)
                currentIndex = values.size() - 1;
        }

        public boolean hasMoreElements() {
            if (reversed) {
                return currentIndex >= 0;
            }
            return currentIndex < values.size();
        }

        public Object nextElement() {
            Object nextElement;
            if (reversed) {
                if (currentIndex >= 0) {
                    nextElement = values.elementAt(currentIndex--);
                    return nextElement;
                }
            }
            else {
                if (currentIndex < values.size()) {
                    nextElement = values.elementAt(currentIndex++);
                    return nextElement;
                }   
            }
            return null;
        }
    }


    /**
     * Package-private and must stay the same length, because each key is paired with its value by
     * position.
     */
    Vector keys, values;
}
