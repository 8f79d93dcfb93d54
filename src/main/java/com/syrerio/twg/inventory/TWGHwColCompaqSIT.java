package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Calendar;
import java.util.Date;

/**
 * This class represents the MAC representeer for the TWG Native InventoryCollector
 * for extracting microcode patch information from a Compaq SIT
 */
class TWGHwColCompaqSIT  extends TWGInvNativeHwCollector {
    public static final long PACKET_ID  = 0x10203087L;
   public long getPacketId() { return PACKET_ID; }

   private byte[] sit_data = null;
   private String sys_model = null;

   private int    proc_speed = 0;

   private long[] patch_version = null;
   private long[] patch_date = null;
   private long[] patch_fam_model_step = null;

   private String bios_ver = null;

   private static final int OFF_SIT_DATA_LEN  = 0;
   private static final int OFF_SIT_DATA      = 2;

   //----------------------------------------------------------------
   public boolean receivePacket(byte[] packet)
   {
      // get the SIT
      int sit_data_len =
         IntelByteBuffer.ReadUSHORT(packet, 12+OFF_SIT_DATA_LEN);

      sit_data = IntelByteBuffer.ReadCHARArray(packet, 12+OFF_SIT_DATA,
                                               sit_data_len);
      if (sit_data.length > 0) {
         // be sure to replace all old values
         patch_version = null;
         patch_date = null;
         patch_fam_model_step = null;

         sys_model = null;
         proc_speed = 0;
         bios_ver = null;
         
         // READ THE SIT - the first 4 bytes represent type and length of
         //   the struct, which we don't care about so move up 4 bytes.
         // For bios data, there is just a simple <ASCIIZ>, and its not
         //   embedded in this SIT structure
         int off = 4;
         while (sit_data[off] != (byte)0x00) {
            if (sit_data[off] == 0x10) {  // SystemModel
               sys_model = IntelByteBuffer.ReadASCIIZ(sit_data, off+2);
            } else if (sit_data[off] == 0x06) {  // ProcessorSpeed
               proc_speed = IntelByteBuffer.ReadSHORT(sit_data, off+2);
            } else if (sit_data[off] == 0x12) { // Microcode update
               // Each patch entry is 12 bytes: version, date, family/model/step
               int num_patches = IntelByteBuffer.ReadUCHAR(sit_data, off+1) / 12;
               patch_version = new long[num_patches];
               patch_date = new long[num_patches];
               patch_fam_model_step = new long[num_patches];
               for (int i=0; i<num_patches; i++) {
                  patch_version[i] = IntelByteBuffer.ReadULONG(sit_data, off+2+i*12);
                  patch_date[i] = IntelByteBuffer.ReadULONG(sit_data, off+6+i*12);
                  patch_fam_model_step[i] = IntelByteBuffer.ReadULONG(sit_data, off+10+i*12);
               }
            } 
            off += (2+(0xff & sit_data[off+1]));
         }
         
         if (IntelByteBuffer.ReadLONG(packet, 0) > 14+sit_data_len) {
            bios_ver = IntelByteBuffer.ReadASCIIZ(packet, 14+sit_data_len);
         }
      }
      return true;
   }

   //----------------------------------------------------------------
   public String getSystemModel()
   {
      return sys_model;
   }
   
   //----------------------------------------------------------------
   public int getProcessorSpeed()
   {
      return proc_speed;
   }

   //----------------------------------------------------------------
   public boolean isCompaq()
   {
      return sit_data != null;
   }

   //----------------------------------------------------------------
   public int numMicrocodePatches()
   {
      if (patch_version != null) {
         return patch_version.length;
      } else {
         return 0;
      }
   }

   public Date getMicrocodePatchDate(int index)
   {
      Calendar calendar = Calendar.getInstance();

      // year is one digit per nibble
      long year = 1000*((patch_date[index]>>12)&0xf) +
         100*((patch_date[index]>>8)&0xf) +
         10*((patch_date[index]>>4)&0xf) +
         1*((patch_date[index]>>0)&0xf);
      // month is 2 digits, 1 per nibble
      long month = 10*((patch_date[index]>>20)&0xf) +
         1*((patch_date[index]>>16)&0xf);
      // day is 2 digits, 1 per nibble
      long day = 10*((patch_date[index]>>28)&0xf) +
         1*((patch_date[index]>>24)&0xf);

      // Use noon to avoid timezone differences
      calendar.set((int)year, (int)month-1, (int)day, 12, 0);
      return calendar.getTime();
   }

   public long getMicrocodePatchVersion(int index)
   {
      return patch_version[index];
   }
   
   public long getMicrocodePatchModelFamilyStep(int index)
   {
   	return patch_fam_model_step[index];
   }
   
   public String getBIOSVer()
   {
      return bios_ver;
   }
   
}
