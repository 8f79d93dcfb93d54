/*
 * Declares one method that hands any implementer a source object, typed only as Object, for a
 * popup.
 */
package com.syrerio.uif.core;

public interface UFPopupHelper {
   void setPopupSource(Object source);
}
