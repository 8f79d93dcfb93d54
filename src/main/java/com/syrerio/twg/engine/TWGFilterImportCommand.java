package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Packs filter import arguments into byte-buffer input parameters for a server command and
 * provides static readers that take them back out by position.
 */
public class TWGFilterImportCommand extends TWGServerCommand {

	public static final String COMMAND_IDENTIFIER = "tivoli.engine.import.filters";

  //
  //  Public constants, used as input parms for TWGFilterImportCommand constructor
	public static final int SUB_COMMAND_UNINITIALIZED = 0;
	public static final int SUB_COMMAND_ANALYSE       = 1;
	public static final int SUB_COMMAND_IMPORT        = 2;


	/* ------------------------------------------------------------------------
	  TWGFilterImportCommand
	   - the AREQ's input parms
	  ------------------------------------------------------------------------ */
	public TWGFilterImportCommand(int subCommand, String importFilename,
																int[] importFunctionSet, TWGFilterImportExportTOC expectedTOC)
	{
		super(COMMAND_IDENTIFIER);

    //variable declarations
    int iBBLength = 0;
    IntelByteBuffer iBB = null;

    TWGRas.entry(4L, "TWGFilterImportCommand.TWGFilterImportCommand");


    // On bad parameters only an error is logged and no input parameters are added, so the object
    // is still built but carries no data; readers then return their defaults.
    if ((importFilename == null) ||
        (importFilename.length()==0) ||
				((subCommand != SUB_COMMAND_ANALYSE) && (subCommand != SUB_COMMAND_IMPORT)) ||
				((subCommand == SUB_COMMAND_IMPORT) && (importFunctionSet == null)) ||
				((subCommand == SUB_COMMAND_IMPORT) && (expectedTOC == null)))
		{
  	  //error condition:  bad parameters
      TWGRas.error(4L,
		 "TWGFilterImportCommand.TWGFilterImportCommand    " +
		 "Bad parameters.  Sub-command: " + getSubCommandAsString(subCommand) +
		 "    Import filename: '" + importFilename + "'" +
		 "\n    Import function set: " + getImportFunctionSetAsString(importFunctionSet));

		}
		else
		{
  	  // command data object parameter #1
  	  // the sub-command.  integer value
  	  iBB = new IntelByteBuffer(4);
  	  // The sub-command is written first, but the readers below expect it at input index 1, so
  	  // index 0 is presumably set by the superclass.
  	  iBB.WriteLONG(subCommand);
			AddInputParm(iBB.GetBuffer());

  	  // command data object parameter #2
  	  // the import filename.  UTF-8 string
			iBBLength = IntelByteBuffer.GetUTF8Length(importFilename);
			iBB = new IntelByteBuffer(iBBLength);
			iBB.WriteUTF8(importFilename);
			AddInputParm(iBB.GetBuffer());


  	  // command data object parameter #3
  	  // the import function set
  	  // a 4-byte integer containing the count of members in the following array
  	  //    i.e. the number of possible (filterLines) in the incoming filter
  	  // a 4-byte integer for each filterLine, indicating what function should
  	  //    be performed on this TWGFilterLine
			if (importFunctionSet != null)
      {
			  // Count prefix plus four bytes per entry, for example 3 entries need 4 + 12 = 16
			  // bytes.
			  iBBLength = 4 + (4 * importFunctionSet.length);
			  iBB = new IntelByteBuffer(iBBLength);
				iBB.WriteLONG(importFunctionSet.length);
				iBB.WriteLONGArray(importFunctionSet);
			  AddInputParm(iBB.GetBuffer());
			}
			else
      {
        iBB = new IntelByteBuffer(4);
				// A null function set, allowed only for analyse, is sent as a count of zero so
				// parameter positions stay fixed.
				iBB.WriteLONG(0);
        AddInputParm(iBB.GetBuffer());
      }


  	  // command data object parameter #4
  	  // the ExpectedTOC object
			if (expectedTOC != null)
			{
			  iBBLength = 4 + expectedTOC.getIntelByteBufferSize();
			  iBB = new IntelByteBuffer(iBBLength);
        // The leading flag tells getExpectedTOC whether a serialized TOC follows; 1 means present.
        iBB.WriteLONG(1);  //1 means we have an expectedTOC
				expectedTOC.writeIntelByteBuffer(iBB);
			  AddInputParm(iBB.GetBuffer());
			}
			else
      {
        iBB = new IntelByteBuffer(4);
        // A placeholder is still added so the following parameters keep their positions.
        iBB.WriteLONG(0);  //0 means we do NOT have an expectedTOC
        AddInputParm(iBB.GetBuffer());
      }


    } // end if/else all parameters valid


	 	// exit the method and return to the caller
    TWGRas.exit(4L, "TWGFilterImportCommand.TWGFilterImportCommand");
  } // end TWGFilterImportCommand




	/* ------------------------------------------------------------------------
	  TWGFilterImportCommand with local file bytes
	   - the AREQ's input parms
     - the local filter file data and filename parameters flow
     - through the AREQ
	  ------------------------------------------------------------------------ */
	public TWGFilterImportCommand(int subCommand, byte[] localFileBytes,
													      int[] importFunctionSet, TWGFilterImportExportTOC expectedTOC,
																String localImportFilename)
	{
		super(COMMAND_IDENTIFIER);

    //variable declarations
    int iBBLength = 0;
    IntelByteBuffer iBB = null;

    TWGRas.entry(4L, "TWGFilterImportCommand.TWGFilterImportCommand");


    // Unlike the first constructor, the file data travels as bytes and the filename goes last, as
    // parameter #5.
    if ((localFileBytes==null) ||
        (localImportFilename==null) ||
        (localImportFilename.length()==0) ||
				((subCommand != SUB_COMMAND_ANALYSE) && (subCommand != SUB_COMMAND_IMPORT)) ||
				((subCommand == SUB_COMMAND_IMPORT) && (importFunctionSet == null)) ||
				((subCommand == SUB_COMMAND_IMPORT) && (expectedTOC == null)))
		{
  	  //error condition:  bad parameters
      TWGRas.error(4L,
		 "TWGFilterImportCommand.TWGFilterImportCommand    " +
		 "Bad parameters.  Sub-command: " + getSubCommandAsString(subCommand) +
		 "    Local file byte[] length: '" + (localFileBytes == null ? "null" : "" + localFileBytes.length) + "'" +
		 "\n    Import function set: " + getImportFunctionSetAsString(importFunctionSet));

		}
		else
		{
  	  // command data object parameter #1
  	  // the sub-command.  integer value
  	  iBB = new IntelByteBuffer(4);
  	  iBB.WriteLONG(subCommand);
			AddInputParm(iBB.GetBuffer());

  	  // command data object parameter #2
  	  // the local file byte array
      iBB = new IntelByteBuffer(localFileBytes);
      AddInputParm(iBB.GetBuffer());

  	  // command data object parameter #3
  	  // the import function set
  	  // a 4-byte integer containing the count of members in the following array
  	  //    i.e. the number of possible (filterLines) in the incoming filter
  	  // a 4-byte integer for each filterLine, indicating what function should
  	  //    be performed on this TWGFilterLine
			if (importFunctionSet != null)
      {
			  iBBLength = 4 + (4 * importFunctionSet.length);
			  iBB = new IntelByteBuffer(iBBLength);
				iBB.WriteLONG(importFunctionSet.length);
				iBB.WriteLONGArray(importFunctionSet);
			  AddInputParm(iBB.GetBuffer());
			}
			else
      {
        iBB = new IntelByteBuffer(4);
				iBB.WriteLONG(0);
        AddInputParm(iBB.GetBuffer());
      }

  	  // command data object parameter #4
  	  // the  ExpectedTOC object
			if (expectedTOC != null)
			{
			  iBBLength = 4 + expectedTOC.getIntelByteBufferSize();
			  iBB = new IntelByteBuffer(iBBLength);
        iBB.WriteLONG(1);  //1 means we have an expectedTOC
				expectedTOC.writeIntelByteBuffer(iBB);
			  AddInputParm(iBB.GetBuffer());
			}
			else
      {
        iBB = new IntelByteBuffer(4);
        iBB.WriteLONG(0);  //0 means we do NOT have an expectedTOC
        AddInputParm(iBB.GetBuffer());
      }

  	  // command data object parameter #5
  	  // the local filter file filename
			iBBLength = IntelByteBuffer.GetUTF8Length(localImportFilename);
			iBB = new IntelByteBuffer(iBBLength);
			iBB.WriteUTF8(localImportFilename);
			AddInputParm(iBB.GetBuffer());


    } // end if/else all parameters valid


	 	// exit the method and return to the caller
    TWGRas.exit(4L, "TWGFilterImportCommand.TWGFilterImportCommand");
    } // end TWGFilterImportCommand




	/* ------------------------------------------------------------------------
	  Get the sub-command constant from the AREQ's IntelByteBuffer input parms
	 ------------------------------------------------------------------------ */
  public static int getSubCommand(Command command)
  {

    //variable declarations
    int subCommand = SUB_COMMAND_UNINITIALIZED;  //default:  0
    IntelByteBuffer iBB = null;


    // sub-command is the second input parm
    if (command.NumInputParms() > 1)
    {
      // Index 1 holds the sub-command; with one or no input parameters this returns
      // SUB_COMMAND_UNINITIALIZED.
      iBB = new IntelByteBuffer(command.InputParm(1));
			subCommand = iBB.ReadLONG();
	  }

    return subCommand;
  } // end getSubCommand

	/* ------------------------------------------------------------------------
	  Get the import filename from the AREQ's IntelByteBuffer input parms
	 ------------------------------------------------------------------------ */
  static String getImportFilename(Command command)
  {

    //variable declarations
    String importFilename = "";
    IntelByteBuffer iBB = null;


    // import filename is the third input parm
    if (command.NumInputParms() > 2)
    {
			  // Index 2 holds the filename only for commands from the first constructor; for
			  // local-file commands the same slot holds raw file bytes.
			  iBB = new IntelByteBuffer(command.InputParm(2));
			  importFilename = iBB.ReadUTF8();
	  }

    return importFilename;
  } // end getImportFilename



	/* ------------------------------------------------------------------------
   Get the local file bytes from the AREQ's IntelByteBuffer input parms.
	 ------------------------------------------------------------------------ */
  static byte[] getLocalFileBytes(Command command)
  {

    //variable declarations
    byte[] localFileBytes = null;
    IntelByteBuffer iBB = null;


    // local file bytes are the third input parm
    if (command.NumInputParms() > 2)
    {
			// Returns the whole slot as stored, so this is meaningful only for commands built by
			// the local-file constructor.
			iBB = new IntelByteBuffer(command.InputParm(2));
			localFileBytes = iBB.GetBuffer();
	  }

    return localFileBytes;
  } // end getLocalFileBytes






	/* ------------------------------------------------------------------------
	  Get the local filter file filename from the AREQ's IntelByteBuffer input parms
	 ------------------------------------------------------------------------ */
  static String getLocalImportFilename(Command command)
  {

    //variable declarations
    String localImportFilename = "";
    IntelByteBuffer iBB = null;


    // local filter file filename is the sixth input parm
    if (command.NumInputParms() > 5)
    {
			// Index 5 exists only for commands from the local-file constructor; otherwise an empty
			// string is returned.
			iBB = new IntelByteBuffer(command.InputParm(5));
			localImportFilename = iBB.ReadUTF8();
	  }

    return localImportFilename;
  } // end getLocalImportFilename



	/* ------------------------------------------------------------------------
	  Get the import function set from the AREQ's IntelByteBuffer input parms
	 ------------------------------------------------------------------------ */
  static int[] getImportFunctionSet(Command command)
  {

    //variable declarations
    int[] importFunctionSet = null;
    int size = 0;
    IntelByteBuffer iBB = null;


    // import function set is the fourth input parm
    if (command.NumInputParms() > 3)
    {
      iBB = new IntelByteBuffer(command.InputParm(3));
			// The stored count sets how many entries are read; a count of 0 gives an empty array.
			size = iBB.ReadLONG();
			importFunctionSet = iBB.ReadLONGArray(size);
	  }
    else
    {
      // A missing parameter yields an empty array rather than null.
      importFunctionSet = new int[0];
    }

		return importFunctionSet;
  } // end getImportFunctionSet



	/* ------------------------------------------------------------------------
	  Get the ExpectedTOC object from the AREQ's IntelByteBuffer input parms
	 ------------------------------------------------------------------------ */
  static TWGFilterImportExportTOC getExpectedTOC(Command command)
  {

    //variable declarations
    TWGFilterImportExportTOC expectedTOC = null;
    boolean tocExists = false;
    IntelByteBuffer iBB = null;


    // expected TOC object is the fifth input parm
    if (command.NumInputParms() > 4)
    {
			  iBB = new IntelByteBuffer(command.InputParm(4));
        // Any value other than 1 is treated as no TOC, and null is returned.
        tocExists = (iBB.ReadLONG() == 1);  //1 means we have an expectedTOC
			  if (tocExists == true)
        {
          // Reads the TOC from the buffer straight after the flag, matching the write order in the
          // constructors.
          expectedTOC = new TWGFilterImportExportTOC(iBB);
        }
	  }

		return expectedTOC;
  } // end getExpectedTOC








  /* 
	'static' utility methods for debugging and exception handling
  */


  /*-----------------------------------------------------------------------*/
  /* getSubCommandAsString: Debugging/exception handling utility method.        */
  /*                   Return a string representation of a sub-command int.    */
  /*-----------------------------------------------------------------------*/
  public static String getSubCommandAsString(int subCommand)
  {
    //variable declarations
    String rcString = null;


		//use a block of if statements to derive the appropriate string for the rc
		if (subCommand == SUB_COMMAND_ANALYSE)
		  rcString = "Analyse";
		else if (subCommand == SUB_COMMAND_IMPORT)
		  rcString = "Import";
		else if (subCommand == SUB_COMMAND_UNINITIALIZED)
		  rcString = "null";
		else
		  rcString = "Undefined.  #: " + subCommand;


    // Zero maps to "null" because it is the uninitialized default.
    return rcString;
  } // end getSubCommandAsString




  /*-----------------------------------------------------------------------*/
  /* getImportFunctionSetAsString: Debugging/exception handling utility method.        */
  /*-----------------------------------------------------------------------*/
  public static String getImportFunctionSetAsString(int[] importFunctionSet)
  {

    //variable declarations
    String rcString = "";


    if (importFunctionSet != null)
    {
      for (int i=0; i<importFunctionSet.length; i++)
	  {
 		//use a block of if statements to derive the appropriate string for the rc
		if ((i % 5) == 0)
		  rcString = rcString + "\n     ";
		// Codes 1 to 3 map to Add, Update and Skip, 0 maps to "null", and any other value is
		// printed as Unknown with its number.
		if (importFunctionSet[i] == 1)
		  rcString = rcString + i + ".Add     ";
		else if (importFunctionSet[i] == 2)
		  rcString = rcString + i + ".Update  ";
		else if (importFunctionSet[i] == 3)
		  rcString = rcString + i + ".Skip    ";
		else if (importFunctionSet[i] == 0)
		  rcString = rcString + i + ".null    ";
		else
		  rcString = rcString + i + ".Unknown(" + importFunctionSet[i] + ")   ";
      } // end for all import functions
      rcString = rcString + "\n";
    } // end if importFunctionSet not null
    else
      rcString = "null";


    return rcString;
  } // end getImportFunctionSetAsString
}
