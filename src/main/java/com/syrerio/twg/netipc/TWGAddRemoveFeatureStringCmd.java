package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGAddRemoveFeatureStringCmd extends Command
{
  
  /**
   * Creates a command asking the service manager to add or remove a feature string.
   *
   * @param featureString the feature string to add or remove
   * @param true_for_add_feature true to add the feature string, false to remove it
   */
  public TWGAddRemoveFeatureStringCmd(String featureString, boolean true_for_add_feature)
  {
    super(true_for_add_feature ? 779L : 780L);
    SetDestinationAddress("SvcMgr");

    //account for variable size of the featureString
    byte []fs=new byte[IntelByteBuffer.GetCompUnicodeLength(featureString)];
    //put it into the byte buffer
    IntelByteBuffer.WriteCompUnicode(fs, featureString, 0);
    
    //tack it onto the command
    AttachInputParm(fs);
  }
}
