package com.syrerio.twg.scheduler;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConImageSet;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.IntelByteBuffer;

import javax.swing.ImageIcon;

/**
** This class defines the data structures and methods used to manage the
** Content and Content Info
*/
public class SchedulerConContentInfoObject extends TWGConContentInfoObject
{
 /**
  ** Constants describing the image icons
 **/
 private static final int ACTIVE_ICON=0;
 /**
  * Icon slots in the image set; each slot spans two images, so slot n sits at index 2n plus the
  * size offset.
  */
 private static final int ERROR_ICON=1;
 private static final int COMPLETE_ICON=2;
 private static final int COMPLETE_ERROR_ICON=3;
 private static final int JOB_ICON=4;

 /**
  * Filled only from the last 12 bytes of the shadow record.
  */
 private long jobid;
 private int  actid;
 
 public SchedulerConContentInfoObject(long obj_id) throws DuplicateObjectIDException
 {
  super(obj_id);
 }

 /**
  ** This function returns the status specific image based on the supplied flags
 **/
 public ImageIcon
  getCurrentImage(int flags)
 {
  //
  // Get the image to display
  //
  TWGConImageSet imgset = null;
  long image_set_oid = getImageSet();
  // -1 means no image set, so null is returned.
  if (image_set_oid != -1) {
   imgset = (TWGConImageSet)TWGConObject.FindObject(image_set_oid);
  }

  //
  // Set the index adjustment (bit 1 selects the small image)
  //
  int imageSizeAdjustment = 0;
  // Bit 1 set selects the even image, for example index 0 for ACTIVE; clear selects the odd one
  // next to it.
  if ((flags & 1) != 0) {
   imageSizeAdjustment = 0;
  } else {
   imageSizeAdjustment = 1;
  }

  //
  // Get the actual image
  //
  ImageIcon img = null;
  if (imgset!=null) {
   int index;
   // States 0, 1, 5 and any unknown value all show the active icon.
   switch (state) {
   case -2: // completed with errors
    index = COMPLETE_ERROR_ICON;
    break;
   case -1: // completed
    index = COMPLETE_ICON;
    break;
   case 2: // in progress with errors
   case 6: // waiting with errors
    index = ERROR_ICON;
    break;
   case 200: // job object
    index = JOB_ICON;
    break;
   default:
    index = ACTIVE_ICON;
    break;
   } // End of the switch on state
 
   // Example: COMPLETE_ERROR_ICON 3 becomes 6, so the images used are 6 and 7.
   index *= 2;
   // Now make our index point to the correct image.
   img = imgset.getImage(index + imageSizeAdjustment);
  } // End of checking for an image.
 
  return img;
 }

 public long getJobID()
 {
  return jobid;
 }
 
 public int getActID()
 {
  return actid;
 }
 
 /**
  * The record ends with an 8-byte job id followed by a 4-byte activation id, both little-endian,
  * and the base class reads everything before them.
  */
 public void
  UpdateUsingShadowRecord(byte[] rec, int rec_off, int rec_len)
 {
  //
  // Call the base class to read out the fields that it knows about.
  //
  super.UpdateUsingShadowRecord(rec, rec_off, rec_len-12);
  
  //
  // Finally, update the fields that are part of Activation
  //
  int off = rec_off + rec_len - 12;
  // Must be read after the base call, at offset rec_len-12 from the record start.
  jobid = IntelByteBuffer.ReadLong64(rec, off);
  actid = IntelByteBuffer.ReadLONG(rec, off+8);
 }
}
