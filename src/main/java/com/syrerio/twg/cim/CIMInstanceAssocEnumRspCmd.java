/*
 * Decodes association enumeration replies exactly like instance enumeration replies, appending
 * each returned name to EnumVector.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;

import java.util.Vector;

class CIMInstanceAssocEnumRspCmd extends CIMInstanceEnumRspCmd {
   static final int VERSION=1;

   public CIMInstanceAssocEnumRspCmd(Command cmd, Vector EnumVector) {
      super(cmd, EnumVector);
   }
}
