/*
 * Every constructor reuses TWGGetAttributeCommand's parameter building (one or many object IDs,
 * one or many attribute IDs, optional locale) and then replaces the command code with 8260, so
 * only the request type differs.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongValueSet;

import java.util.Locale;

public class TWGGetAttributeValuesCommand extends TWGGetAttributeCommand {

  public TWGGetAttributeValuesCommand(LongValueSet oids,String[] aids) {
    super(oids,aids);
    SetCommandCode(8260L);
  }

  public TWGGetAttributeValuesCommand(long oid,String[] aids) {
    super(oid,aids);
    SetCommandCode(8260L);
  }

  public TWGGetAttributeValuesCommand(long oid,String aid) {
    super(oid,aid);
    SetCommandCode(8260L);
  }

  public TWGGetAttributeValuesCommand(LongValueSet oids,String aid) {
    super(oids,aid);
    SetCommandCode(8260L);
  }

  public TWGGetAttributeValuesCommand(Locale locale,LongValueSet oids,String[] aids) {
  	super(locale,oids,aids);
    SetCommandCode(8260L);
  }

}
