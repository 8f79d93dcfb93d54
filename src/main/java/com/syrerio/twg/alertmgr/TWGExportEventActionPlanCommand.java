/*
 * Packs a request to export event action plans into a command for the event server, and reads it
 * back. The constructor attaches four input parameters in a fixed order: file name, plan keys, opt
 * and a location flag. The getters read them by those positions, so that order must not change.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGExportEventActionPlanCommand extends Command{

	public TWGExportEventActionPlanCommand(String fileName, long[] planKeys) {
		// Passes opt 1 and loc 1, so the stored flag is 0 and isThisLocalWrite returns true.
		this(fileName, planKeys, 1, 1);
	}


	public TWGExportEventActionPlanCommand(String fileName, long[] planKeys, int opt, int loc) {
		super(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS);

		SetDestinationAddress("TWGEventServer");

		byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(fileName)];
		IntelByteBuffer.WriteCompUnicode(buf, fileName, 0);
		AttachInputParm(buf);

		// Each key takes 8 bytes, and getPlanKeys gets the count back by dividing the length by 8.
		buf = new byte[planKeys.length * 8];
		IntelByteBuffer.WriteLong64Array(buf, planKeys, 0);
		AttachInputParm(buf);

		buf = new byte[4];
		IntelByteBuffer.WriteLONG(buf, opt, 0);
		AttachInputParm(buf);

		// The flag is stored inverted: loc 0 is written as 1 and any other loc as 0;
		// isThisLocalWrite reverses this.
		int i = 0;
		if (loc == 0)
			i = 1;

		buf = new byte[4];
		IntelByteBuffer.WriteLONG(buf, i, 0);
		AttachInputParm(buf);
	}



   public String getFileName() {
      return IntelByteBuffer.ReadCompUnicode(InputParm(0), 0);
   }

   public long[] getPlanKeys() {
      int length = InputParmLength(1) / 8;
      return IntelByteBuffer.ReadLong64Array(InputParm(1), 0,length);
   }

   public boolean isThisLocalWrite() {
      int i = IntelByteBuffer.ReadLONG(InputParm(3), 0);
      if (i == 1)
	 	  return false;
      else
	      	return true;
   }


	public byte [] getFile() {
		return (OutputParm(0));
	}

}
