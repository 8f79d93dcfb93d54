/*
 * Input dialog type whose constructor only passes the parent frame on; it adds no behavior.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.TWGInputDialog;
import com.syrerio.uif.controls.UFFrame;

public class TWGCIMTaskInputDialog
  extends TWGInputDialog
{
  
  protected TWGCIMTaskInputDialog(UFFrame parent)
  {
    super(parent);
  }

}
