package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConImageSet;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import javax.swing.ImageIcon;

/**
 * RuleBaseConContentInfoObject represents the console object in the db for a RuleBaseStatus
 */
public class RuleBaseConContentInfoObject extends TWGConContentInfoObject
{
  /** the rule base status read from the shadow record */
  private RuleBaseStatus rbs;

  /** Constructor */
  public RuleBaseConContentInfoObject(long obj_id) throws DuplicateObjectIDException
  {
    super(obj_id);
    if (TWGRas.isDebugEnabledH(268435456L))
    {
      TWGRas.entryExit(268435456L, "RuleBaseConContentInfoObject.ctor");
    }
  }

  /**
   * Override getCurrentImage to check the state as well.
   */
  public javax.swing.ImageIcon getCurrentImage(int flags)
  {
    if (TWGRas.isDebugEnabledH(268435456L))
    {
      TWGRas.entryH(268435456L, "RuleBaseConContentInfoObject.getCurrentImage: flags= " + flags);
    }
    // Stays null if the image set cannot be found or read.
    javax.swing.ImageIcon image = null;
    int index = 0;
    if (rbs != null)
    {
      if (TWGRas.isDebugEnabledH(268435456L))
      {
        TWGRas.debugH(268435456L, "RuleBaseConContentInfoObject.getCurrentImage: rbs state=" + rbs.getState());
        TWGRas.debugH(268435456L, "RuleBaseConContentInfoObject.getCurrentImage: rbs =" + rbs.toString());
      }
      // Groups take image 2. Other objects take image 0 in state 0 and image 1 in any other state.
      // With no status yet, index stays 0.
      if (isGroup()) // groups use image 2 of the image set
      {
        index = 2;
      }
      else
      {
        // image 0 for state 0, image 1 for any other state
        if (rbs.getState() == 0)
        {
          index = 0;
        }
        else
        {
          index = 1;
        }
      }
    }
    if (TWGRas.isDebugEnabledH(268435456L))
    {
      TWGRas.debugH(268435456L, "RuleBaseConContentInfoObject.getCurrentImage: index=" + index);
    }
    TWGConImageSet imgset = null;
    try
    {
      long image_set_oid = this.getImageSet();
      if (image_set_oid != -1)
      {
        imgset = (TWGConImageSet) TWGConObject.FindObject(image_set_oid);
      }
      // When getImageSet returns -1, imgset stays null and this line throws; the catch logs it and
      // the method returns null.
      image = imgset.getImage(index);
    }
    catch (Exception ex)
    {

      TWGRas.error(268435456L, "RuleBaseContentInfoObject.getCurrentImage: caught Exception!", ex);
    }
    if (TWGRas.isDebugEnabledH(268435456L))
    {
      TWGRas.exitH(268435456L, "RuleBaseConContentInfoObject.getCurrentImage: image=" + image);
    }
    return image;
  }

  /***************************************************************************
   * * Get the current RuleBaseStatus for this object * @returns rbs *
   **************************************************************************/
  public RuleBaseStatus getRuleBaseStatus()
  {
    return rbs;
  }
  
  /** is this a config group content info (i.e. a filter or the node) */
  public boolean isGroup()
  {
    if (rbs != null)
    {
      ConfigDataId cdi = rbs.getConfigId();
      if (cdi != null)
      {
        return cdi.getIsGroup();
      }
    }
    // With no status, or with no config id, the object is treated as a group.
    return true;
  }
    
  
  /**
   * is the rule base status owned by the server
   */
  public boolean isServerOwned()
  {
    if (rbs != null)
    {
      return rbs.getIsServerOwned();
    }
    // With no status yet, the object counts as not server owned.
    return false;
   }

  /**
   * Updates the saved RuleBaseStatus object from the IntelByteBuffer record
   */
  public void UpdateUsingShadowRecord(byte[] rec, int rec_off, int rec_len)
  {
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseConContentInfoObject.UpdateUsingShadowRecord");
    }
    try
    {
      if (TWGRas.isDebugEnabledH(268435456L))
      {
        TWGRas.debugH(268435456L, "RuleBaseConContentInfoObject.UpdateUsingShadowRecord: rec.length=" + rec.length + " rec_off=" + rec_off
            + " rec_len=" + rec_len);
      }
      // The first 4 bytes of the record hold an offset to the RuleBaseStatus data, so the base
      // class parses from rec_off + 4 while rec_len is passed unchanged.
      super.UpdateUsingShadowRecord(rec, rec_off + 4, rec_len); // move past the
      // 4-byte offset at the start of the record
      IntelByteBuffer ibb = new IntelByteBuffer(rec, rec_off);
      // An offset of 0 means the record carries no status, and a default RuleBaseStatus is built
      // instead.
      int offset = ibb.ReadLONG();
      if (offset == 0)
      {
        rbs = new RuleBaseStatus();
      }
      else
      {
        // The offset is set on a buffer that starts at rec_off; for example, offset 40 with
        // rec_off 8 reads the status from rec[48].
        ibb.SetOffset(offset);
        rbs = new RuleBaseStatus(ibb);
      }
      if (TWGRas.isDebugEnabledH(268435456L))
      {
        TWGRas.debugH(268435456L, "RuleBaseConContentInfoObject.UpdateUsingShadowRecord: rbs=" + rbs);
      }
    }
    catch (Exception e)
    {
      TWGRas.error(268435456L, "RuleBaseConContentInfoObject.UpdateUsingShadowRecord: caught Exception!", e);
      // Any parse failure still leaves rbs non-null, so later calls to isGroup and isServerOwned
      // see a default status.
      rbs = new RuleBaseStatus();
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseConContentInfoObject.UpdateUsingShadowRecord");
    }
  }

}
