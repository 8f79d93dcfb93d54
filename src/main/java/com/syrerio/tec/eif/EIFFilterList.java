package com.syrerio.tec.eif;

import java.util.Enumeration;
import java.util.Vector;

/*
 * An EIFFilterList instance represents an event filter.
 *
 */

class EIFFilterList {

  /**
   * Filters are kept in insertion order; an empty list never matches, so no event passes.
   */
  private Vector filterList = new Vector();

  /*
   * Creates a new filter which doesn't allow any events to pass.
   */
  public EIFFilterList() { }

  /**
   * Adds filters to this EIFFilterList object.
   *
   * @param filters  A String array. Each String specifies a filter.
   * @exception EIFException can be thrown if a filter is badly formed.
   */
  public void addFilters(String [] filters) throws EIFException {
    for (int i = 0; i < filters.length; i++) {
      TECEvent tEv = new TECEvent();
      // A filter must start with "Class=" and name something after it; the rest is parsed as an
      // event body terminated with ";END", and any skipped whitespace makes it invalid.
      if (filters[i].indexOf("Class=") != 0 || filters[i].length() == 6 ||
        !tEv.init(filters[i].substring(6) + ";END") ||
        tEv.skippedWhitespace()) {
        String msg = MD.g(MD.BadFilter, new String[] {filters[i]});
        EIFDbg.err(msg);
        throw new EIFException(msg);
      }
      // Only reached after all checks pass, so a bad filter earlier in the array leaves previously
      // added ones in place.
      addFilter(tEv);
    }
  }

  /*
   * Adds a filter.
   */
  public void addFilter(TECEvent filter) {
    filterList.addElement(filter);
  }

  /**
   * Checks for match with this event filter.
   *
   * @param ev  A TECEvent containing an event to match.
   * @return  True if there is a match with this event.
   */
  public boolean hasMatch(TECEvent ev) {
    for (int i = 0; i < filterList.size(); i++) {
      TECEvent filter = (TECEvent)filterList.elementAt(i);
      // Filters are ORed: the first filter whose class and every listed slot match wins. A filter
      // with no slots matches any event of its class.
      if (ev.className().equals(filter.className())) {
        // Check the slots
        boolean matches = true;
        Enumeration e = filter.slots();
        String slot, val;
        while (matches && e.hasMoreElements()) {
          slot = (String)e.nextElement();
          // Now check equality of the slot values
          matches = (((val = ev.getSlot(slot)) != null) &&
            val.equals(filter.getSlot(slot)));
        }
        if (matches) {
          return true;
        }
      }
    }
    return false;
  }
}
