package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * TWGFilterExportCommand: Export path and selection data for the selected filters.
 *
 */

public class TWGFilterExportCommand extends TWGServerCommand
  {
  /** Command name */
  public static final String COMMAND_IDENTIFIER = "tivoli.engine.export.filters";
 
  /**
   * Constructor for TWGFilterExportCommand
   */
  public TWGFilterExportCommand(LongValueSet foidSet, String exportFilename)
    {
    // A null set or file name is only logged; the command is still built, just with no input
    // parameters.
    super(COMMAND_IDENTIFIER);
    int IBBLength = 0;
    IntelByteBuffer IBB = null;
  
    TWGRas.entryH(4L,"TWGFilterExportCommand.TWGFilterExportCommand");
  
    //Null parameter check
    if((foidSet != null) && (exportFilename != null))
      {
      // Foid set
      IBBLength = IntelByteBuffer.GetLongValueSetLength(foidSet);
      IBB = new IntelByteBuffer(IBBLength);
      IBB.WriteLongValueSet(foidSet);
      AddInputParm(IBB.GetBuffer());
  
      // Export file name
      IBBLength = IntelByteBuffer.GetUTF8Length(exportFilename);
      IBB = new IntelByteBuffer(IBBLength);
      IBB.WriteUTF8(exportFilename);
      AddInputParm(IBB.GetBuffer());
      }
    else
      {
      //Don't throw an exception
      TWGRas.error(4L, "TWGFilterExportCommand.TWGFilterExportCommand    Parameters cannot be null.");
      }
  TWGRas.exitH(4L,"TWGFilterExportCommand.TWGFilterExportCommand");
  }
  
  
  /**
   * Constructor for TWGFilterExportCommand
   */
  public TWGFilterExportCommand(LongValueSet foidSet, String exportFilename, boolean localFlag)
    {
    super(COMMAND_IDENTIFIER);
    int IBBLength = 0;
    IntelByteBuffer IBB = null;
  
    TWGRas.entryH(4L,"TWGFilterExportCommand.TWGFilterExportCommand");
  
    //Null parameter check
    if((foidSet != null) && (exportFilename != null))
      {
      // Foid set
      IBBLength = IntelByteBuffer.GetLongValueSetLength(foidSet);
      // The file name is written as the parameter after the id set; getExportFilename reads it by
      // position.
      IBB = new IntelByteBuffer(IBBLength);
      IBB.WriteLongValueSet(foidSet);
      AddInputParm(IBB.GetBuffer());
  
      // Export file name
      IBBLength = IntelByteBuffer.GetUTF8Length(exportFilename);
      IBB = new IntelByteBuffer(IBBLength);
      IBB.WriteUTF8(exportFilename);
      AddInputParm(IBB.GetBuffer());
      
      // Flag byte, always written as 0
      IBBLength = 1;
      IBB = new IntelByteBuffer(IBBLength);
      // The extra one-byte parameter is always 0; localFlag is never written into it.
      IBB.WriteCHAR(0);
      
      AddInputParm(IBB.GetBuffer());
      }
    else
      {
      //Don't throw an exception
      TWGRas.error(4L, "TWGFilterExportCommand.TWGFilterExportCommand    Parameters cannot be null.");
      }
  TWGRas.exitH(4L,"TWGFilterExportCommand.TWGFilterExportCommand");
  }
  
 /**
   * This method retrieves the LongValueSet of filter MOIDs from the initial packed command.
   */
  static LongValueSet getFoidSet(Command command)
    {
    IntelByteBuffer IBB;
    LongValueSet foidSet = null;
  
    // Reads input parameter 1, not 0, so the command's own input parameters are taken to start at
    // index 1; returns null if there are too few.
    if(command.NumInputParms() > 1)
      {  
      IBB = new IntelByteBuffer(command.InputParm(1));
      foidSet = IBB.ReadLongValueSet();
      }
    return foidSet;
    }

  
    
 /**
   * This method retrieves the name of the export file from the initial packed command.
   */
  static String getExportFilename(Command command)
    {
    IntelByteBuffer IBB;
    String exportFilename = null;
  
    // The file name is read from parameter 2, right after the id set; returns null when it is
    // missing.
    if(command.NumInputParms() > 2)
      {
      IBB = new IntelByteBuffer(command.InputParm(2));
      exportFilename = IBB.ReadUTF8();
      }
    
    return exportFilename;
    }

 } // End of TWGFilterExportCommand()
