/*
 * Serves two server commands, filter export and filter import, by queueing each incoming command
 * and running it later from the import/export queue, which then sends the postponed reply. Export
 * writes each requested filter's save buffer as a record in a DataStore file, and a
 * TWGFilterImportExportTOC in that file records where each filter sits; in local console mode the
 * finished file's bytes are returned to the caller instead of being left on disk. Import runs in
 * two sub-command phases. Analyse reads every filter, classifies it against this server's database
 * and returns per-filter results plus the file's TOC. Import then checks the file still matches
 * the caller's expected TOC and applies a caller-chosen function to each filter.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * One instance registers for both command identifiers, and the perform methods run one command at
 * a time from a queue element; the only state shared between commands is the static queue and the
 * fixed temp file paths.
 */
public class TWGFilterImportExport implements TWGServerCommandHandler {

    /*

        Export and import commands are placed on the import/export queue as they arrive.
        When an element reaches the front of the queue, the matching perform... method
        is called; the export or import file is opened, processed and closed within
        that single call.
        
    */
    
	public static final String CLASSNAME = "com.syrerio.twg.engine.TWGFilterImportExport";

	/**
	 * Passed as the signature argument to every DataStore this class creates or opens, so export
	 * files and both import phases use one shared value.
	 */
	private static final int FILTER_IMPORT_EXPORT_FILE_SIGNATURE = 0x23456789;

    /**
     * Fixed path in the temp data directory for local console imports. The analyse phase writes
     * the client's file bytes here and the import phase reopens the same path, so every local
     * import uses this one file.
     */
    public static final String LOCAL_IMPORT_FILENAME = new StringBuffer().append(TWGEnvironment.getTempDataDirectory()).append(File.separator).append("fltr_imp.tmp").toString();
    /**
     * Fixed temp path for local console exports; the export is written here, read back into the
     * command response, then deleted on success.
     */
    public static final String LOCAL_EXPORT_FILENAME = new StringBuffer().append(TWGEnvironment.getTempDataDirectory()).append(File.separator).append("fltr_exp.tmp").toString();


	/* 
	 * Command Return Codes
	 */

	public static final long RC_UNINITIALIZED							= 0;
	/**
	 * Each command ends with one of these codes set through SetReturnCode; getCommandRCAsString
	 * turns them back into log text.
	 */
	public static final long RC_OK										= 1;
	
	public static final long RC_INVALID_COMMAND_CODE					= 2;
	public static final long RC_INVALID_SUBCOMMAND_CODE					= 3;
	public static final long RC_PARAMETER_OMITTED						= 4;
	/**
	 * Set when export finds some but not all requested filter IDs; only in this case are the
	 * skipped IDs also returned as an output parameter.
	 */
	public static final long RC_SOME_FILTERS_NOT_FOUND					= 5;
	/**
	 * Set when none of the requested IDs resolve to a filter; no skipped-ID list is returned in
	 * this case.
	 */
	public static final long RC_ALL_FILTERS_NOT_FOUND					= 6;
	/**
	 * Used for a null, relative or directory export path; the file is not touched in these cases.
	 */
	public static final long RC_FILENAME_NOT_VALID						= 7;
	public static final long RC_FILE_SECURITY_VIOLATION					= 8;
	
	public static final long RC_EXPORT_FILE_CREATION_ERROR				= 9;

	public static final long RC_IMPORT_FILE_READ_ERROR                  = 10;
	public static final long RC_IMPORT_FILE_CHANGED                     = 11;
	public static final long RC_IMPORT_FILE_BAD_FUNCTION_CODE           = 12;	
	public static final long RC_IMPORT_PERSISTENT_SAVE_ERROR            = 13;


    /*
     * Filter disposition codes for individual filters in an import file
     */
         
	public static final int FILTER_DISP_UNINITIALIZED                   = 0;
	/**
	 * Set by the analyse phase for filter types other than 0 and 3.
	 */
	public static final int FILTER_DISP_ERRANT				            = 1;
	public static final int FILTER_DISP_OK				                = 2;
	public static final int FILTER_DISP_DUPLICATE		                = 3;
	/**
	 * Set when analyseDynamicFilter finds that filter.verify() fails.
	 */
	public static final int FILTER_DISP_DATABASE		                = 4;
	/**
	 * Set when analyseTaskFilter cannot find one of the filter's task IDs.
	 */
	public static final int FILTER_DISP_TASK			                = 5;

    /*
     * Filter age relationship codes for individual filters in an import file
     */

	public static final int IMPORT_AGE_UNINITIALIZED                    = 0;
	/**
	 * Age codes describe the imported filter relative to an existing filter with the same GUID, as
	 * computed by getFilterAgeRelationship.
	 */
	public static final int IMPORT_AGE_SAME                             = 1;
	public static final int IMPORT_AGE_NEWER                            = 2;
	public static final int IMPORT_AGE_OLDER                            = 3;
    /**
     * Reported when no existing filter shares the GUID or when the filter's disposition was not OK
     * before the duplicate check.
     */
    public static final int IMPORT_AGE_NA                               = 4;
    
    /*
     * Import function codes
     */

	public static final int IMPORT_FUNCTION_UNINITIALIZED               = 0;
	/**
	 * Function codes arrive per filter in the import phase; any value outside these four rejects
	 * the whole import before anything is saved.
	 */
	public static final int IMPORT_FUNCTION_ADD                         = 1;
	public static final int IMPORT_FUNCTION_UPDATE                      = 2;
	public static final int IMPORT_FUNCTION_SKIP                        = 3;
	public static final int IMPORT_FUNCTION_NOP                         = 4;

    /*
     * Import return codes
     */

	public static final int IMPORT_RC_UNINITIALIZED                       = 0;
	/**
	 * Per-filter results returned by the import phase, one per entry of the function set.
	 */
	public static final int IMPORT_RC_ADDED                               = 1;
	public static final int IMPORT_RC_UPDATED                             = 2;
	public static final int IMPORT_RC_SKIPPED                             = 3;
	public static final int IMPORT_RC_SKIPPED_NAME_ERROR                  = 4;
	public static final int IMPORT_RC_SKIPPED_SYS_ERROR                   = 5;
	public static final int IMPORT_RC_SKIPPED_UPDATE_TARGET_ERROR         = 6;
	/**
	 * Returned for entries whose function is IMPORT_FUNCTION_NOP.
	 */
	public static final int IMPORT_RC_NOT_SPECIFIED                       = 7;


    /*
     * Import default functions for each filter disposition
     */

    public static final int IMPORT_DEFAULT_FUNCTION_DUPLICATE           = IMPORT_FUNCTION_ADD;
    public static final int IMPORT_DEFAULT_FUNCTION_NON_DUPLICATE       = IMPORT_FUNCTION_ADD;
    public static final int IMPORT_DEFAULT_FUNCTION_ERRANT              = IMPORT_FUNCTION_SKIP;
    public static final int IMPORT_DEFAULT_FUNCTION_RESULT_ERRANT       = IMPORT_FUNCTION_SKIP;
    
	/**
	 * Static, so every instance enqueues onto the queue created by the most recent constructor
	 * call.
	 */
	private static QueueBatch commandQueue = null;
    
    /*
     * Allocates the import/export command queue and registers the
     * export and import command handlers.
     */

    public TWGFilterImportExport() {

        // Replaces the static queue on each construction; ServerCommandReceived always enqueues
        // onto whatever queue was assigned last.
        commandQueue = new QueueBatch("Group Import/Export queue", 1, true, 30000);

		// Both identifiers route to this instance; CommandElement.process compares against the
		// same two strings to pick the export or import path.
		TWGServerServiceNode.RegisterServerCommandHandler("tivoli.engine.export.filters", this);
		TWGServerServiceNode.RegisterServerCommandHandler("tivoli.engine.import.filters", this);

    }

	/* 
	 * inner class to handle command queue element
	 */
	
	private class CommandElement implements QueueElement
	{
		/**
		 * The command being processed; its output parameters and return code are filled in by the
		 * perform methods before the reply is sent.
		 */
		private Command command = null;
		private String commandID = null;

		/**
		 * Instance whose perform methods are called when this element reaches the front of the
		 * queue.
		 */
		private TWGFilterImportExport xiParent = null;

		/**
		 * Captures everything process needs, because the element runs later on the queue rather
		 * than on the receiving call.
		 */
		public CommandElement(String commandID, Command command, TWGFilterImportExport xiParent) 
		{
			TWGRas.entryExit(4L, new StringBuffer().append("TWGFilterImportExport").append(".CommandElement").append(": Command identifier = '").append(commandID).append("'").toString());
			this.commandID = commandID;
			this.command = command;
			this.xiParent = xiParent;
		}

		/**
		 * Drops the references held by the element and then chains to the superclass finalizer.
		 */
		public void finalize() throws Throwable
		{
			TWGRas.entryExitH(4L, new StringBuffer().append("TWGFilterImportExport").append(".CommandElement.finalize").toString());
			command = null;
			commandID = null;
			xiParent = null;
			super.finalize();
		}

		/**
		 * Runs when the element reaches the front of the queue. It picks the export or import path
		 * by command identifier, then always sends the postponed reply, including after an unknown
		 * identifier.
		 */
		public void process(int queueType)
		{
			TWGRas.entry(4L, new StringBuffer().append("TWGFilterImportExport").append(".CommandElement.process").append(": command identifier = '").append(commandID).append("'").toString());
			if( commandID.equals("tivoli.engine.export.filters") )
			{
				xiParent.performFilterExport(command);
			}
			else if( commandID.equals("tivoli.engine.import.filters") )
			{
				xiParent.performFilterImport(command);
			}
			else 
			{
				// Unknown identifier: no work is done and only the return code is set before the
				// reply goes out.
				command.SetReturnCode(RC_INVALID_COMMAND_CODE);
			}

			// send command response to client
			
			try
			{
				// Sends the reply held back by PostponeReply in ServerCommandReceived, carrying
				// whatever return code and output parameters the perform method set.
				TWGServerServiceNode.GetServiceNode().SendPostponedReply(command);
			}
			catch (ServiceNodeException exception)
			{
                // A failed reply is only logged; the command is not retried and the element still
                // finishes normally.
                TWGRas.error(4L, new StringBuffer().append("TWGFilterImportExport").append(".CommandElement.process").append(": Exception: ").append(exception).toString());
			}
			TWGRas.exit(4L, new StringBuffer().append("TWGFilterImportExport").append(".CommandElement.process").toString());
		}
	}


	/**
	 * Called by the server for each registered command; it does no work itself and only defers the
	 * command onto the queue.
	 */
	public void ServerCommandReceived(String commandIdentifier, Command command)
	{
	  TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".ServerCommandReceived: ").append("  Command identifier: \"").append(commandIdentifier).append("\"").toString());

      // Holds the reply back so it is sent only from CommandElement.process after the queued work
      // has run.
      command.PostponeReply();

      CommandElement observerCommand = new CommandElement(commandIdentifier, command, this);

      commandQueue.enqueue(observerCommand);
      
      TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".ServerCommandReceived").toString());
	}


    
    /**
     * Exports the filters named in the command to a file. At least two input parameters are
     * needed, and more than three select local console mode. All outcomes funnel into commandRC,
     * which is set on the command once at the end, while output parameters are added along the
     * way.
     */
    public void performFilterExport( Command command )
    {
        long foid                      = 0L;                  // identifier for each filter object
        TWGFilter fo                   = null;                
        LongValueSet foidSet           = null;                // original set of foid's regarding objects for export
        LongValueSet foidSetSkipped    = null;                // non-extant objects, skipped during export
        String exportFilename          = null;
        IntelByteBuffer iBB            = null;
        DataStore exportFile           = null;
        boolean previousFileDeleted    = false;               // indicates output file already existed
        boolean error                  = false;               // 'true' indicates error condtions during export
        long commandRC                 = RC_OK;               // return code from command, assuming one is not forced
        TWGFilterImportExportTOC fileTOC   = null;
        int xpCnt                      = 0;                   // # of filters exported
        boolean local                  = false;               // "local console" mode specified?
        
        // functions used to read the local file and include in the output to the calling console
        FileInputStream fis = null;
        byte localFileBytes[] = null;
        
        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport").toString());

        // Created before the parameter check so the exit log can call Length() even when the
        // command is rejected early.
        foidSetSkipped = new LongValueSet();

        if( command.NumInputParms() < 2 )
        {
            commandRC = RC_PARAMETER_OMITTED;
            error = true;
            TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Command parameter omitted.").toString());
        }
        else
        {

        /*
         * More than three input parameters select "local console" mode: the export is
         * written to a temporary file whose contents become part of the command response.
         */
           
            if( command.NumInputParms() > 3 )
            {
                // Local mode ignores any client path and writes to LOCAL_EXPORT_FILENAME instead.
                local = true;
            }
            
            foidSet = TWGFilterExportCommand.getFoidSet(command);
            
            if( local )
            {
                exportFilename = LOCAL_EXPORT_FILENAME;
            }
            else
            {
                // Client-supplied path with its slashes converted to this platform's separator
                // before validation.
                exportFilename = asPlatformPath(TWGFilterExportCommand.getExportFilename(command));
            }

            try {

                // The path is checked before the old file is deleted, so a directory or relative
                // path leaves the disk unchanged and returns RC_FILENAME_NOT_VALID.
                File tmpFile = new File(exportFilename);
                
                if( tmpFile.isDirectory() )
                {
                    commandRC = RC_FILENAME_NOT_VALID;
                    error = true;                		    
                }
                else if( !tmpFile.isAbsolute() )
                {
                    commandRC = RC_FILENAME_NOT_VALID;
                    error = true;                		
                }
                else
                {

                	// delete old export file, if it already exists...

                	previousFileDeleted = tmpFile.delete();
                	if( previousFileDeleted )
                	{
                		TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file: \"").append(exportFilename).append("\"  already exists. It will be overwritten.").toString());
                	}
                	else
                	{
                		TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file: \"").append(exportFilename).append("\"  does not exist. It will be created.").toString());
                	}                	
                    // Creates the export file with the shared signature; the TOC is written right
                    // after so the file has one even before any filter record is added.
                    exportFile = new DataStore(exportFilename, FILTER_IMPORT_EXPORT_FILE_SIGNATURE, true, false);
                    
                    fileTOC = new TWGFilterImportExportTOC();
                    // First TOC write; it is flushed again in the finally block so the stored TOC
                    // reflects every index handed out by getNewFilterIndex.
                    fileTOC.flush(exportFile);

                    int fileRecIndex = 0;

                    // Each requested FOID is looked up; IDs that do not resolve to a filter go
                    // into foidSetSkipped, and every other filter is stored as one record at the
                    // next TOC index.
                    for( int i = 0 ; i < foidSet.Length() ; i++ )
                    {
                        foid = foidSet.GetValue(i);
                        fo = (TWGFilter)TWGObject.FindObject(foid);

                        if( fo == null || !(fo instanceof TWGFilter) )
                        {
                            foidSetSkipped.InsertValue(foid);
                            TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport").append("  Skipping FOID: ").append(foid).toString());
                        }
                        else
                        {
                            // The record body is the filter's own save buffer, so import can
                            // rebuild it with restoreDataFromBuffer.
                            iBB = new IntelByteBuffer(fo.getSaveDataBuffer());
                            fileRecIndex = fileTOC.getNewFilterIndex();
                            exportFile.addUpdate(fileRecIndex, iBB.GetBuffer(), iBB.GetBuffer().length);
                            xpCnt++;
                            TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport").append("  Exporting filter... \n     Name: \"").append(fo.getName()).append("\"    ID_String: \"").append(fo.getIDString()).append("\"    Type: ").append(fo.getType()).append("    RecIndex: ").append(fileRecIndex).append("    FOID: ").append(foid).append("\n     GUID: \"").append(fo.getGUID()).toString());
                        }
                    }

                    // Example: 5 IDs requested, 2 missing gives RC_SOME_FILTERS_NOT_FOUND plus the
                    // 2 skipped IDs as an output; 5 of 5 missing gives RC_ALL_FILTERS_NOT_FOUND
                    // with no list. An empty request has no skips and keeps RC_OK.
                    if( foidSetSkipped.Length() != 0 )
                    {
                        if( foidSetSkipped.Length() == foidSet.Length() )
                        {
                            commandRC = RC_ALL_FILTERS_NOT_FOUND;
                        }
                        else
                        {
                            commandRC = RC_SOME_FILTERS_NOT_FOUND;
                            // The buffer is sized with GetLongValueSetLength before
                            // WriteLongValueSet fills it.
                            iBB = new IntelByteBuffer(IntelByteBuffer.GetLongValueSetLength(foidSetSkipped));
                            iBB.WriteLongValueSet(foidSetSkipped);
                            command.AddOutputParm(iBB.GetBuffer());
                        }
                    }
                }
            }
            catch( SecurityException sx )
            {
                // Raised by the File checks or the delete when access is denied; the error flag
                // triggers the cleanup after the finally block.
                commandRC = RC_FILE_SECURITY_VIOLATION;
                error = true;                
                TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("File access denied. File: \n").append(exportFilename).append("\"").toString());
            }
            catch( NullPointerException npx )
            {
                // A null export path ends up here and is reported as an invalid filename.
                commandRC = RC_FILENAME_NOT_VALID;
                error = true;                
                TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export filename cannot be null.").toString());
            }
            catch( DataStoreException dsx )
            {
                // DataStore creation or writing failed; the partly written file is removed by the
                // cleanup below because exportFile may already be open.
                commandRC = RC_EXPORT_FILE_CREATION_ERROR;
                error = true;
                TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file could not be created. File: \"").append(exportFilename).append("\"").toString(), dsx);
            }
            catch( TWGPersistentObjectSaveException pose )
            {
                commandRC = RC_EXPORT_FILE_CREATION_ERROR;
                error = true;
                TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file could not be created. File: \"").append(exportFilename).append("\"").toString(), pose);
            }
            finally
            {
                try
                {
                    if( exportFile != null )
                    {
                        TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Flushing and closing export file. File: '").append(exportFilename).append("'").toString());
                        // Rewrites the TOC and closes the file whether or not the loop completed,
                        // so the file is never left open after the call.
                        fileTOC.flush(exportFile);
                        exportFile.close();
                        
                        // Only a successful local export returns file data. The outputs are a
                        // one-byte marker and then the whole file, after any skipped-ID list added
                        // earlier; the temp file is then deleted.
                        if( local && (!error) )
                        {
                        	// "local" mode is successful. Construct return data...
                        	// (1)  Return Code Okay/Not Okay marker byte.
                        	// (2)  Now that the export has been flushed and closed,
                        	//      read the resulting export file's bytes and
                        	//      package them as part of the successful command return.
                            
                        	// Return code okay/not okay marker byte
                        	iBB = new IntelByteBuffer(1);
                        	// The marker byte is written as 0 on this success path, before the
                        	// file contents.
                        	iBB.WriteCHAR( 0 );
                            command.AddOutputParm(iBB.GetBuffer());

                            // Read the export and add it to the return parameters...

                            fis = new FileInputStream( exportFilename );
                            // The file is read only after close so the bytes include the final TOC
                            // flush.
                            localFileBytes = new byte[fis.available()];

                            fis.read( localFileBytes );
                            iBB = new IntelByteBuffer(localFileBytes);
                            command.AddOutputParm(iBB.GetBuffer());
                            fis.close();

                            // delete the temporary file...
                            
                            deleteTempFile(true);
                            
                            
                        }

                    }
                    
                }
                catch( DataStoreException dsx )
                {
                    // A close failure changes the return code only when no earlier error was
                    // recorded, so the first failure's code is the one reported.
                    if( ! error )
                    {
                        commandRC = RC_EXPORT_FILE_CREATION_ERROR;
                        error = true;
                        try
                        {
                            exportFile.close();
                        } catch (DataStoreException dsx2){}

                        TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file could not be closed down properly. File: '").append(exportFilename).append("'").toString(), dsx);
                    }
                }
                catch( FileNotFoundException fnfe )
                {
                    // Raised when the just-closed local export file cannot be reopened for
                    // reading.
                    commandRC = RC_EXPORT_FILE_CREATION_ERROR;
                    error = true;                    
                    TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file could not be created. File: \"").append(exportFilename).append("\"").toString(), fnfe);
                }
                catch( IOException ioe )
                {
                    commandRC = RC_EXPORT_FILE_CREATION_ERROR;
                    error = true;                    
                    TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Export file could not be created. File: \"").append(exportFilename).append("\"").toString(), ioe);                                
                }
            }

            // An incomplete export file is removed only if it was actually opened and its path
            // passes the same directory and absolute checks; in local mode this removes the temp
            // export file.
            if( error && (exportFile != null) )
            {
                // remove export output file, hasn't been completed...

                File tmpFile = new File(exportFilename);
                
                if( !tmpFile.isDirectory() && tmpFile.isAbsolute() )
                {
                    previousFileDeleted = tmpFile.delete();
                    tmpFile = null;
                }
            }
        }
        
        // The single place the export return code is set, covering every branch above.
        command.SetReturnCode(commandRC);
        
        // foidSet stays null when the command parameters were omitted
        TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterExport   ").append("Error ocurred: ").append(error).append("\n     Total filters exported: ").append((foidSet == null ? 0 : foidSet.Length()) - foidSetSkipped.Length()).append("    Total filters skipped: ").append(foidSetSkipped.Length()).toString());
    }

    /**
     * Needs more than three input parameters. Sub-command 1 runs the analyse phase and 2 runs the
     * import phase; any other value sets RC_INVALID_SUBCOMMAND_CODE without touching a file.
     */
    public void performFilterImport( Command command )
    {
        String importFilename          = null;       
        int subCommandCode = 0;
        
        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImport").toString());

        // Starts at RC_OK; the phase methods overwrite it on failure.
        command.SetReturnCode(RC_OK);
        
        if( command.NumInputParms() > 3 )
        {
            subCommandCode = TWGFilterImportCommand.getSubCommand( command );
            switch (subCommandCode) {

                case 1:

                    performFilterImportPhaseAnalyse( command );

                	break;
                
                case 2:
                    
                    performFilterImportPhaseImport( command );
                    
                    break;

				default:
					command.SetReturnCode(RC_INVALID_SUBCOMMAND_CODE);
                    TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImport   ").append("Invalid sub-command code: ").append(TWGFilterImportCommand.getSubCommandAsString(subCommandCode)).toString());
					break;
            }
        }
        else
        {
            command.SetReturnCode(RC_PARAMETER_OMITTED);
        }
        
        TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImport").toString());
    }
    
    /**
     * First import phase: it reads every filter in the file without saving anything and reports,
     * per filter, its disposition against this server and how its age compares with an existing
     * copy. More than five input parameters mean the file bytes came with the command (local
     * mode).
     */
    public void performFilterImportPhaseAnalyse( Command command )
    {
        String importFilename          = null;
        String titleDuplicate          = "";                  // no duplicate to start
        DataStore importFile           = null;                // import file
        TWGFilterImportExportTOC fileTOC = null;              // import file's TOC
        TWGFilter filterSet[]          = null;                // array of filters contained in import file
        TWGFilter filter               = null;                // filter object for a single filter from the filterSet
        boolean sameServer             = false;               // 'true' means this file was derived on this same server
        long localServerUID            = 0L;                  // this server's unique ID
        int filterDisposition          = FILTER_DISP_UNINITIALIZED; // represents the status of the filter
                                                              // with respect to the current site's database
        int ageRelationship            = IMPORT_AGE_UNINITIALIZED; // relationship between import filter's last update date and existing
                                                              // filter's last update date
        long lastUpdateDuplicate       = 0L;                  // if duplication detected, this is last update date of the duplicate
        FilterDuplicationResults
            dupResults                 = null;
        boolean local                  = false;

        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").toString());

        try
        {
            command.SetReturnCode(RC_OK);
            // Locale of the calling console's user, used for the filter names placed in the
            // results.
            Locale consoleLocale = getConsoleLocale(command);

            // Local mode writes the received bytes to LOCAL_IMPORT_FILENAME, and that same temp
            // file is reopened later by the import phase.
            if( command.NumInputParms() > 5 )
            {
            	// local console mode in effect...
            	// the import file contents come with the command
            	
            	byte localFileBytes[] = TWGFilterImportCommand.getLocalFileBytes(command);
                FileOutputStream fos = new FileOutputStream( LOCAL_IMPORT_FILENAME );
                fos.write(localFileBytes);
                fos.close();
                
                // now the import file exists as a temp-file, and the DataStore
                // is opened on that temp-file
                
                importFilename = LOCAL_IMPORT_FILENAME;
                local = true;
            }
            else
            {
            	importFilename = asPlatformPath(TWGFilterImportCommand.getImportFilename(command));
            }

            // Opens the import file with the shared signature; the TOC is then read back from the
            // file itself.
            importFile = new DataStore(importFilename, FILTER_IMPORT_EXPORT_FILE_SIGNATURE, true, true);
            fileTOC = new TWGFilterImportExportTOC(importFile);

            if( local )
            {
	            // After the temp file is opened, the reported filename becomes the client's own
	            // name for it, used in the result and in logs.
	            importFilename = TWGFilterImportCommand.getLocalImportFilename(command);
            }

            TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("     Import file: '").append(importFilename).append("'\n      TOC: ").append(fileTOC).toString());

            // All filters are read up front; a record that cannot be restored aborts the whole
            // analysis with RC_IMPORT_FILE_READ_ERROR.
            filterSet = readFilterSet(importFile, fileTOC);

            localServerUID = TWGFilter.getLocalUniqueID();
            // True when the server ID stored in the file's TOC equals this server's unique ID.
            sameServer = (localServerUID == fileTOC.getServerUID());

            // Phase-1 result built around the file's TOC; the import phase later compares that
            // TOC's GUID and filter count with the file before changing anything.
            TWGFilterImportCommandResult commandResult = new TWGFilterImportCommandResult(1, importFilename, sameServer, fileTOC);

             for( int i = 0; i < filterSet.length; i++ )
            {
                // Reset per filter so a duplicate title from an earlier entry is not carried into
                // this one.
                titleDuplicate = "";
                filter = filterSet[i];

                TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("   Processing filter: ").append(i).append(" )  Title: '").append(filter.getName()).append("'").toString());

                filterDisposition = FILTER_DISP_OK;

                // Type 0 filters are checked with analyseDynamicFilter and type 3 with
                // analyseTaskFilter; every other type is marked errant.
                switch (filter.getType()) {
                    
                    case 0:
                    filterDisposition = analyseDynamicFilter(filter);
                    
                    break;
    
                    case 3:
                    
                    filterDisposition = analyseTaskFilter(filter);
                    
                    break;
                    
                    default:

                    filterDisposition = FILTER_DISP_ERRANT;
    
                    break;
                }
                
                // Only filters that passed the type check are looked up by GUID. A match changes
                // the disposition to DUPLICATE and reports the existing filter's title and
                // last-update date.
                if( filterDisposition == FILTER_DISP_OK )
                {
                	dupResults = analyseFilterDuplication(filter);
                	filterDisposition = dupResults.filterDisposition;
                	ageRelationship = dupResults.ageRelationship;
                    if( filterDisposition == FILTER_DISP_OK )
                    {
                        // No existing copy: the current time is reported as the duplicate date and
                        // the duplicate title stays empty.
                        lastUpdateDuplicate = System.currentTimeMillis();                    
                    }
                    else
                    {
                    	lastUpdateDuplicate = dupResults.existingFilter.getDateLastUpdated().getTime();
                        titleDuplicate = dupResults.existingFilter.getName(consoleLocale);
                    }
                }
                else
                {
                	// Filters that failed the type check skip the duplicate lookup, so their age
                	// is reported as N/A.
                	ageRelationship = IMPORT_AGE_NA;
                	lastUpdateDuplicate = System.currentTimeMillis();
                }
                
                // One entry per file position i, so the client's later function set lines up with
                // the TOC order.
                commandResult.addFilterData( i, 
                                             filter.getName(consoleLocale), 
                                             titleDuplicate, 
                                             filter.getDateLastUpdated().getTime(), 
                                             lastUpdateDuplicate, 
                                             filterDisposition, 
                                             ageRelationship );
            }

            TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("    \n     Analysis complete. Results: ").append(commandResult).toString());
            // Results are attached only when the whole loop completes; any exception leaves the
            // command with just its return code.
            commandResult.attachToCommand(command);
        }
        catch( FileNotFoundException fnfe )
        {
            // Every read failure, including local temp-file writing and wrapped restore errors, is
            // reported as RC_IMPORT_FILE_READ_ERROR.
            command.SetReturnCode(RC_IMPORT_FILE_READ_ERROR);
            TWGRas.error( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("\n    Import file could not be read.  Filename: ").append(importFilename).toString());
        }
        catch( IOException ioe )
        {
            command.SetReturnCode(RC_IMPORT_FILE_READ_ERROR);
            TWGRas.error( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("\n    Import file could not be read.  Filename: ").append(importFilename).toString());
        }
        catch( DataStoreException dsx )
        {
            // error in data store functionality

            command.SetReturnCode(RC_IMPORT_FILE_READ_ERROR);
            TWGRas.error( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("\n    Import file could not be read.  Filename: ").append(importFilename).toString());
        }

        finally
        {
            try
            {
                if( importFile != null )
                {
                    TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("   Closing import file. File: '").append(importFilename).append("'").toString());
                    importFile.close();
                }
                if( local )
                {
                	// On success the local temp file is kept for the import phase; on any failure
                	// it is deleted.
                	if( command.ReturnCode() != RC_OK )
                	{
                		deleteTempFile(false);                		
                	}
                }                
            }
            catch( DataStoreException dsx )
            {
                TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse").append("   Import file could not be closed properly. File: '").append(importFilename).append("'").toString(), dsx);
            }
        }       

        TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse ").append("   Comand RC: ").append(getCommandRCAsString(command.ReturnCode())).toString());
    }

    /**
     * Second import phase: it applies one function code per filter position, in TOC order. It
     * first checks that the file matches the caller's expected TOC and that every code is valid,
     * so a mismatch changes nothing. A save failure stops processing, and filters already saved
     * stay saved.
     */
    public void performFilterImportPhaseImport( Command command )
    {
        String importFilename          = null;
        DataStore importFile           = null;                // import file
        TWGFilterImportExportTOC fileTOC = null;              // import file's TOC
        TWGFilterImportExportTOC expectedTOC = null;          // TOC expected by the caller
        TWGFilter importFilter         = null;                // filter for import
        TWGFilter existingFilter       = null;                // filter in database, if one exists
        boolean sameServer             = false;               // 'true' means this file was derived on this same server
        boolean newNameFound           = false;
        long localServerUID            = 0L;                  // this server's unique ID
        FilterDuplicationResults
            dupResults                 = null;
        int importFunctionSet[]        = null;                // import function set
        int importFunction             = 0;
        int functionResult             = 0;
        String newTitle                = null;
        boolean local                  = false;

        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport").toString());

        try
        {
            command.SetReturnCode(RC_OK);
            Locale consoleLocale = getConsoleLocale(command);

            // Local mode relies on the temp file written by the analyse phase rather than on any
            // bytes sent with this command.
            if( command.NumInputParms() > 5 )
            {
            	// local console mode in effect, the import file has already been created
                // by the analysis phase...
            	
                importFilename = LOCAL_IMPORT_FILENAME;
                local = true;
            }
            else
            {
            	importFilename = asPlatformPath(TWGFilterImportCommand.getImportFilename(command));
            }



            // TOC the caller expects, normally the one returned by the analyse phase.
            expectedTOC = TWGFilterImportCommand.getExpectedTOC(command);
            importFile = new DataStore(importFilename, FILTER_IMPORT_EXPORT_FILE_SIGNATURE, true, true);
            if( local )
            {
	            importFilename = TWGFilterImportCommand.getLocalImportFilename(command);
            }
            fileTOC = new TWGFilterImportExportTOC(importFile);

            importFunctionSet = TWGFilterImportCommand.getImportFunctionSet(command);

            TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport").append("\n    Expected TOC GUID: ").append(expectedTOC.getGUID()).append("\n    File     TOC GUID: ").append(fileTOC.getGUID()).toString());

            // Example: analyse returned 4 entries for TOC GUID X. A function set of 4 against a
            // file that now holds 5 filters, or a different GUID, sets RC_IMPORT_FILE_CHANGED and
            // stops before any save.
            if( (importFunctionSet.length != fileTOC.getFilterCount()) || (!expectedTOC.getGUID().equals(fileTOC.getGUID())) )
            {
                command.SetReturnCode(RC_IMPORT_FILE_CHANGED);
                throw new TWGFilterImportExportException(new StringBuffer().append("Import file changed between analysis and import phase.\n    Filename: '").append(importFilename).append("'").append("\n    Expecting GUID: ").append(expectedTOC.getGUID()).append("\n    Expecting ").append(importFunctionSet.length).append(" entries.").append("\n    Table of contents as follows...").append(fileTOC).toString());
            }
            
            // Every code is validated before the first filter is touched, so a bad code at the
            // last index still leaves the database unchanged.
            for( int i = 0; i < importFunctionSet.length; i++ )
            {
                if(    (importFunctionSet[i] == IMPORT_FUNCTION_ADD)
                       || (importFunctionSet[i] == IMPORT_FUNCTION_UPDATE)
                       || (importFunctionSet[i] == IMPORT_FUNCTION_NOP)
                       || (importFunctionSet[i] == IMPORT_FUNCTION_SKIP) )
                {
                    // good function code.  Next!
                }
                else
                {
                    command.SetReturnCode(RC_IMPORT_FILE_BAD_FUNCTION_CODE);
                   
                    throw new TWGFilterImportExportException(new StringBuffer().append("Import function set contains an unsupported command code.\n    Code: ").append(importFunctionSet[i]).append("    at index: ").append(i).append("\n    Filename: '").append(importFilename).append("'").append("\n    Table of contents as follows...").append(fileTOC).toString());
                }
            }

            localServerUID = TWGFilter.getLocalUniqueID();
            sameServer = (localServerUID == fileTOC.getServerUID());

            TWGFilterImportCommandResult commandResult = new TWGFilterImportCommandResult(2, importFilename, sameServer, fileTOC);

            for( int i = 0; i < importFunctionSet.length; i++ )
            {
            	// Preset so an entry reports a system error unless its function completes.
            	functionResult = IMPORT_RC_SKIPPED_SYS_ERROR;
                importFunction = importFunctionSet[i];
                switch (importFunction) {
                    
                    case IMPORT_FUNCTION_ADD:
          
                    // Read the filter once to check for a duplicate, then again as a public filter.
                    // A duplicate gets a new group unique ID, and the filter-specific
                    // "make title unique" function guarantees a unique name.

                    importFilter = readFilter(importFile, i, false, false, true );
                    // The first read, without making the filter public, is only used to look for
                    // an existing filter with the same GUID.
                    dupResults = analyseFilterDuplication(importFilter);
    				            
                    // Re-read as a public filter with error reporting and a unique ID string; this
                    // copy is the one that gets saved.
                    importFilter = readFilter(importFile, i, true, true, true);
                    if( dupResults.filterDisposition == FILTER_DISP_DUPLICATE )
                    {
                    	TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport  ").append("  Assigning new 'group unique ID' to filter.").toString());
                        // Clearing the GUID makes the added filter distinct from the existing one,
                        // which is left untouched.
                        importFilter.setGUID(null);
                    }
    
			        functionResult = IMPORT_RC_ADDED;

                    importFilter.makeTitleUnique(consoleLocale);
                    
                    try
                    {
                        // A save failure sets RC_IMPORT_PERSISTENT_SAVE_ERROR and aborts the
                        // remaining entries; filters saved earlier in the loop stay saved.
                        importFilter.save();
                    }
                    catch( TWGPersistentObjectSaveException posx )
                    {
                        command.SetReturnCode(RC_IMPORT_PERSISTENT_SAVE_ERROR);
                        functionResult = IMPORT_RC_SKIPPED_SYS_ERROR;
                        
                        throw new TWGFilterImportExportException(new StringBuffer().append("Added filter could not be saved to persistent data store.    Filter name: '").append(importFilter).append("'").append("\n    Filename: '").append(importFilename).append("'").append("\n    Table of contents as follows...").append(fileTOC).toString(),posx);

                    }
                    
    
                    break;

                    case IMPORT_FUNCTION_UPDATE:

                    // Read without making the filter public, only to locate the existing filter
                    // with the same GUID.
                    importFilter = readFilter(importFile, i, false, false, false);
                    dupResults = analyseFilterDuplication(importFilter);
   				            
                    existingFilter = dupResults.existingFilter;
                    
			        functionResult = IMPORT_RC_UPDATED;
                    
                    // No existing filter matches, so the entry is added as a new public filter,
                    // yet its result is still reported as IMPORT_RC_UPDATED.
                    if( dupResults.filterDisposition == FILTER_DISP_OK )
                    {
                        // it was actually an add...

                        importFilter = readFilter(importFile, i, true, true, true);
                        existingFilter = importFilter;
                    }
				    else
    				{
					    // The existing filter object takes on the imported contents, so its
					    // identity in the database is kept.
					    existingFilter.copyFrom( importFilter );
    				}
    				
                    // Applied to whichever object is about to be saved, the updated existing
                    // filter or the newly read one.
                    existingFilter.makeTitleUnique(consoleLocale);

                    try
                    {
                        existingFilter.save();
                    }
                    catch( TWGPersistentObjectSaveException posx )
                    {
                        command.SetReturnCode(RC_IMPORT_PERSISTENT_SAVE_ERROR);
                        functionResult = IMPORT_RC_SKIPPED_SYS_ERROR;
                        
                        throw new TWGFilterImportExportException(new StringBuffer().append("Updated filter could not be saved to persistent data store.    Filter name: '").append(existingFilter).append("'").append("\n    Filename: '").append(importFilename).append("'").append("\n    Table of contents as follows...").append(fileTOC).toString(),posx);

                    }

                    break;
                    
                    // Skip and NOP change nothing; they differ only in the per-filter result they
                    // report.
                    case IMPORT_FUNCTION_SKIP:

                        functionResult = IMPORT_RC_SKIPPED;

                    break;
                    
                    case IMPORT_FUNCTION_NOP:

                        functionResult = IMPORT_RC_NOT_SPECIFIED;
                        
                        break;
                    
                    default:

                    command.SetReturnCode(RC_IMPORT_FILE_BAD_FUNCTION_CODE);
                   
                    throw new TWGFilterImportExportException(new StringBuffer().append("Import function set contains an unsupported command code.\n    Code: ").append(importFunctionSet[i]).append("    at index: ").append(i).append("\n    Filename: '").append(importFilename).append("'").append("\n    Table of contents as follows...").append(fileTOC).toString());
                }
                
                // The import phase reports only the per-filter result code; name and date fields
                // are left empty.
                commandResult.addFilterData( i, null, null, 0L, 0L, 0, 0, functionResult );
            }

            commandResult.attachToCommand(command);
        }
        catch( DataStoreException dsx )
        {
            // error in data store functionality

            command.SetReturnCode(RC_IMPORT_FILE_READ_ERROR);
            TWGRas.error( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport").append("\n    Import file could not be read.  Filename: '").append(importFilename).append("'").toString(), dsx);
        }
        catch( TWGFilterImportExportException iex )
        {
        	// Thrown only after the return code was set, so this catch just logs; no result is
        	// attached.
        	TWGRas.error( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseAnalyse ").append("   Import file error.\n").append(iex).toString());
        }


        finally
        {
            try
            {
                if( importFile != null )
                {
                    TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport").append("   Closing import file. File: '").append(importFilename).append("'").toString());
                    importFile.close();
                    if( local )
                    {
                    	// Local temp file is removed only on failure and only after the file was
                    	// opened; a successful import leaves it in place.
                    	if( command.ReturnCode() != RC_OK )
                    	{
                    		deleteTempFile(false);                		
                    	}
                    }                
                }
            }
            catch( DataStoreException dsx )
            {
                TWGRas.debug(4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport").append("   Import file could not be closed properly. File: '").append(importFilename).append("'").toString(), dsx);
            }
        }       

        TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".performFilterImportPhaseImport").toString());
    }

    /**
     * Builds a public copy of a filter by restoring its own save buffer with all three restore
     * flags true, bumping the shadow version and marking it for saving. Active consoles are told
     * when the new filter is active; the caller decides whether to save it.
     */
    TWGFilter makeFilterPublic( TWGFilter oldFilter )
        throws TWGPersistentObjectSaveException, TWGPersistentObjectRestoreException
    {
        byte[] oldFilterBlob = oldFilter.getSaveDataBuffer();
        TWGFilter newFilter  = new TWGFilter();

        newFilter.restoreDataFromBuffer(oldFilterBlob, true, true, true);

        newFilter.UpdateShadowVersion();
        newFilter.setSaveRequired();
        
        if( newFilter.isActive() )
        {
            TWGActiveConsole.objectUpdated(newFilter);
        }

        return ( newFilter );
    }

    /**
     * Locale of the user behind the command's active console, or the JVM default when there is no
     * console or user.
     */
    public static Locale getConsoleLocale(Command command)
	{
		TWGUser usr = null;
		Locale localeRC = null;
		String sLoc  = null;

		TWGActiveConsole ac = TWGActiveConsole.getConsole(command);
		if( ac != null )
		{
			usr = ac.getUser();
		}
		if( usr != null )
		{
		        sLoc = usr.getLocale();
			// Short locale strings are padded with spaces to four characters: "en" becomes "en  ",
			// giving language "en" and country "  ", while "enUS" gives language "en", country
			// "US".
			if( sLoc.length() < 4 )
			{
			  sLoc = new StringBuffer().append(sLoc).append("    ").toString().substring(0, 4);
			}
			localeRC = new Locale(sLoc.substring(0,2),sLoc.substring(2,4));
		}
		else
		{
			localeRC = Locale.getDefault();
		}
		
		return (localeRC);
	}
	
    /**
     * Bundle returned by analyseFilterDuplication; existingFilter stays null unless a GUID match
     * was found.
     */
    private class FilterDuplicationResults
    {
    	int ageRelationship      = IMPORT_AGE_UNINITIALIZED;
    	int filterDisposition    = FILTER_DISP_UNINITIALIZED;
    	TWGFilter existingFilter = null;
    }
    
    /**
     * Looks up a filter with the same GUID on this server. No match gives OK with age N/A; a match
     * gives DUPLICATE with the imported filter's age relative to the match.
     */
    FilterDuplicationResults analyseFilterDuplication( TWGFilter filter )
    {
    	FilterDuplicationResults results = new FilterDuplicationResults();
    	
        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".analyseFilterDuplication").toString());

        results.ageRelationship = IMPORT_AGE_NA;
        results.filterDisposition = FILTER_DISP_OK;
        results.existingFilter = TWGFilter.findByGUID(filter.getGUID());
    	
        if( results.existingFilter != null )
        {
            results.filterDisposition = FILTER_DISP_DUPLICATE;
            results.ageRelationship = getFilterAgeRelationship(filter, results.existingFilter);
        }

        TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".analyseFilterDuplication").append("     \n  Results...  Filter disposition: ").append(getFilterDispositionAsString(results.filterDisposition)).append("   Age relationship: ").append(getFilterAgeRelationshipAsString(results.ageRelationship)).toString());
        
        return (results);
    }
	
    /**
     * Compares filter1 to filter2 by last-update date. Example: filter1 updated on day 3 and
     * filter2 on day 5 gives OLDER; reversed gives NEWER; equal dates give SAME; a null argument
     * gives N/A.
     */
    int getFilterAgeRelationship( TWGFilter filter1, TWGFilter filter2 )
    {
        int ageRelationship = IMPORT_AGE_SAME;

        if( (filter1 != null) && (filter2 != null) )
        {
            if( filter1.getDateLastUpdated().before(filter2.getDateLastUpdated()) )
            {
                ageRelationship = IMPORT_AGE_OLDER;
            }
            else if( filter1.getDateLastUpdated().after(filter2.getDateLastUpdated()) )
            {
                ageRelationship = IMPORT_AGE_NEWER;
            }            
        }
        else
        {
            ageRelationship = IMPORT_AGE_NA;
        }
        
        return (ageRelationship);
    }

    /**
     * Log text for age codes; unknown values become "Undefined: " plus the number.
     */
    public static String getFilterAgeRelationshipAsString( int c )
    {
        String rcString = null;
    
        switch (c) {
            
            case IMPORT_AGE_UNINITIALIZED:
            rcString = "null";
            break;
    
            case IMPORT_AGE_SAME:
            rcString = "SAME";
            break;
    
            case IMPORT_AGE_NEWER:
            rcString = "NEWER";
            break;
    
            case IMPORT_AGE_OLDER:
            rcString = "OLDER";
            break;
    
            case IMPORT_AGE_NA:
            rcString = "N/A";
            break;
    
            default:
            rcString = new StringBuffer().append("Undefined: ").append(c).toString();
            break;
        }
    
        return (rcString);
    }
    

    /**
     * Log text for disposition codes; unknown values become "Undefined: " plus the number.
     */
    public static String getFilterDispositionAsString( int c )
    {
        String rcString = null;
    
        switch (c) {
            
            case FILTER_DISP_UNINITIALIZED:
            rcString = "null";
            break;
    
            case FILTER_DISP_ERRANT:
            rcString = "ERRANT";
            break;
    
            case FILTER_DISP_OK:
            rcString = "OK";
            break;
    
            case FILTER_DISP_DUPLICATE:
            rcString = "DUPLICATE";
            break;
    
            case FILTER_DISP_TASK:
            rcString = "TASK";
            break;
    
            case FILTER_DISP_DATABASE:
            rcString = "DATABASE";
            break;
    
            default:
            rcString = new StringBuffer().append("Undefined: ").append(c).toString();
            break;
        }
    
        return (rcString);
    }
    

    /**
     * Log text for per-filter import result codes; unknown values become "Undefined: " plus the
     * number.
     */
    public static String getFunctionRCAsString( int c )
    {
        String rcString = null;
    
        switch (c) {
            
        	case IMPORT_RC_UNINITIALIZED:
            rcString = "null";
            break;
            
            case IMPORT_RC_ADDED:
            rcString = "Added";
            break;
    
            case IMPORT_RC_UPDATED:
            rcString = "Updated";
            break;
    
            case IMPORT_RC_SKIPPED:
            rcString = "Skipped";
            break;
    
            case IMPORT_RC_SKIPPED_NAME_ERROR:
            rcString = "Skipped - Name Error";
            break;
    
            case IMPORT_RC_SKIPPED_SYS_ERROR:
            rcString = "Skipped - System Error";
            break;
    
            case IMPORT_RC_SKIPPED_UPDATE_TARGET_ERROR:
            rcString = "Skipped - Update Target Error";
            break;
    
            case IMPORT_RC_NOT_SPECIFIED:
            rcString = "Not Specified";
            break;
    
            default:
            rcString = new StringBuffer().append("Undefined: ").append(c).toString();
            break;
        }
    
        return (rcString);
    }

    /**
     * Log text for import function codes; value 0 is matched through IMPORT_RC_UNINITIALIZED,
     * which also equals 0.
     */
    public static String getImportFunctionAsString( int c )
    {
        String rcString = null;
    
        switch (c) {
            
            case IMPORT_RC_UNINITIALIZED:
            rcString = "null";                
            break;
            
            case IMPORT_FUNCTION_ADD:
            rcString = "Add";                
            break;
    
            case IMPORT_FUNCTION_UPDATE:
            rcString = "Update";                
            break;
    
            case IMPORT_FUNCTION_SKIP:
            rcString = "Skip";                
            break;
    
            case IMPORT_FUNCTION_NOP:
            rcString = "NOP";                
            break;
    
            default:
            rcString = new StringBuffer().append("Undefined: ").append(c).toString();               
            break;
        }
    
        return (rcString);
    }
    
    /**
     * A filter that fails verify() is marked DATABASE; otherwise it stays OK.
     */
    int analyseDynamicFilter( TWGFilter filter )
    {
    	int filterDisposition = FILTER_DISP_OK;
    	
        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".analyseDynamicFilter").toString());

    	if( !filter.verify() )
        {
            filterDisposition = FILTER_DISP_DATABASE;
        }

    	TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".analyseDynamicFilter").append("     Filter name: '").append(filter.getName()).append("'    Filter disposition: ").append(getFilterDispositionAsString(filterDisposition)).toString());

    	return (filterDisposition);
    }

    /**
     * Resolves each task ID the filter refers to and marks it TASK at the first one not found. A
     * filter with no task IDs stays OK.
     */
    int analyseTaskFilter( TWGFilter filter )
    {
    	int filterDisposition = FILTER_DISP_OK;
    	TWGTask task = null;
        String filterTaskIDs[] = null;
        
        TWGRas.entry( 4L, new StringBuffer().append("TWGFilterImportExport").append(".analyseTaskFilter").toString());

        filterTaskIDs = filter.getTaskIDs().GetValues();

        for( int i = 0 ; i < filterTaskIDs.length ; i++ )
        {
        	task = TWGTask.getTask(filterTaskIDs[i]);
        	if( task == null )
        	{
        		filterDisposition = FILTER_DISP_TASK;
        		break;
        	}
        }

    	TWGRas.exit( 4L, new StringBuffer().append("TWGFilterImportExport").append(".analyseTaskFilter").append("     Filter name: '").append(filter.getName()).append("'    Filter disposition: ").append(getFilterDispositionAsString(filterDisposition)).toString());
    	
    	return (filterDisposition);
    }


    /**
     * Valid keys run from 1 to ds.highestKey(). With a highest key of 6, index 0 or 7 is logged
     * and thrown as a DataStoreException instead of being read.
     */
    public static byte[] readDataStoreRecord(DataStore ds, int index)
        throws DataStoreException {

        byte[] record = null;

        if (index < 1 || index > ds.highestKey()) {
            TWGRas.error(4L, new StringBuffer().append("TWGFilterImportExport").append(".readDataStoreRecord").append("    Index out-of-bounds.  Index: ").append(index).toString());
            throw new DataStoreException(new StringBuffer().append("Index out-of-bounds.   Index: ").append(index).toString());
        }

        // read takes an array of keys and returns an array of records; only the first is used.
        record = (ds.read(new long[]{index})[0]);

        return (record);
    }

    /**
     * Reads every filter the TOC counts, in TOC order, without making them public; the first
     * failing record aborts the whole set.
     */
    private TWGFilter[] readFilterSet(DataStore importFile, TWGFilterImportExportTOC fileTOC)
    	throws DataStoreException
    {
        byte filterBlob[]         = null;
        TWGFilter[] resultFilterSet = new TWGFilter[fileTOC.getFilterCount()];

        
        for( int i = 0; i < resultFilterSet.length; i++ )
        {
            resultFilterSet[i] = readFilter( importFile, i, false, false, false );
        }

        return( resultFilterSet );
    }

    /**
     * Rebuilds the filter at zero-based file position index. The three flags are passed straight
     * through to restoreDataFromBuffer, so callers choose whether the result is public, reports
     * errors and gets a unique ID string.
     */
    private TWGFilter readFilter(DataStore importFile, int index, boolean makePublic, boolean reportErrors, boolean makeIDStringUnique)
    	throws DataStoreException
    {
        byte filterBlob[]         = null;
        TWGFilter newFilter = null;
        
        // The TOC maps the zero-based position to the record key used when the export was written.
        filterBlob = readDataStoreRecord( importFile, TWGFilterImportExportTOC.getFilterRecordIndex(index) );

        newFilter = new TWGFilter();

        try
        {
            newFilter.restoreDataFromBuffer(filterBlob, makePublic, reportErrors, makeIDStringUnique );

            TWGRas.debug( 4L, new StringBuffer().append("TWGFilterImportExport").append(".readFilter").append("    Reading index: ").append(index).append("\n       Filter Name: '").append(newFilter.getName()).append("'     GUID: '").append(newFilter.getGUID()).append("'").toString());
        }
        catch( TWGPersistentObjectRestoreException porx )
        {
            TWGRas.error( 4L, new StringBuffer().append("TWGFilterImportExport").append(".readFilter").append("    Error restoring filter from import file at index: ").append(index).toString(), porx );
            // Restore failures are rewrapped as DataStoreException so callers handle a single
            // exception type for any bad record.
            throw new DataStoreException( new StringBuffer().append("Error restoring filter from import file at index: ").append(index).toString(), porx);
        }
        
        return( newFilter );
    }

    /**
     * Log text for command return codes; RC_UNINITIALIZED and any unknown value fall through to
     * "Undefined Return Code #:".
     */
    public static String getCommandRCAsString( long rc )
	{
		String rcString = null;

		if( rc == RC_OK )
		{
			rcString = "Okay";
		}
		else if( rc == RC_INVALID_COMMAND_CODE )
		{
			rcString = "Invalid Command Code";
		}
		else if( rc == RC_INVALID_SUBCOMMAND_CODE )
		{
			rcString = "Invalid Sub-command Code";
		}
		else if( rc == RC_PARAMETER_OMITTED )
		{
			rcString = "Missing Parameter";
		}
		else if( rc == RC_SOME_FILTERS_NOT_FOUND )
		{
			rcString = "Some export filters not found.";
		}
		else if( rc == RC_ALL_FILTERS_NOT_FOUND )
		{
			rcString = "All export filters not found.";
		}
		else if( rc == RC_FILENAME_NOT_VALID )
		{
			rcString = "Filename Not Valid.";
		}
		else if( rc == RC_FILE_SECURITY_VIOLATION )
		{
			rcString = "File Security Violation.";
		}
		else if( rc == RC_EXPORT_FILE_CREATION_ERROR )
		{
			rcString = "File Creation Error.";
		}
		else if( rc == RC_IMPORT_FILE_READ_ERROR )
		{
			rcString = "Import file could not be read.";
		}
		else if( rc == RC_IMPORT_FILE_CHANGED )
		{
			rcString = "Import file changed between phases.";
		}
		else if( rc == RC_IMPORT_FILE_BAD_FUNCTION_CODE )
		{
			rcString = "Invalid import function code.";
		}
		else if( rc == RC_IMPORT_PERSISTENT_SAVE_ERROR )
		{
			rcString = "ITD Persistent datastore save error.";
		}
		else
		{
			rcString = new StringBuffer().append("Undefined Return Code  #: ").append(rc).toString();
		}

		return (rcString);
	}
	
    /**
     * This method tries to convert a file path to platform specific format
     */
    public static String asPlatformPath(String path)
    {
        // Only one branch applies on a given platform. With '\\' as separator, "C:/tmp/a.dat"
        // becomes "C:\\tmp\\a.dat"; with '/', backslashes become forward slashes. A null path
        // throws NullPointerException.
        if (File.separatorChar != '/') {
            path = path.replace('/', File.separatorChar);
        }
        if (File.separatorChar != '\\') {
            path = path.replace('\\', File.separatorChar);
        }
        return path;
    }

    /**
     * Removes the fixed export temp file when export is true, otherwise the import temp file; a
     * missing file is left alone and the delete result is not checked.
     */
    public void deleteTempFile(boolean export)
    {
        File tempFile = null;

        if( export )
        {
            tempFile = new File(LOCAL_EXPORT_FILENAME);
        }
        else
        {
            tempFile = new File(LOCAL_IMPORT_FILENAME);
        }
        if( tempFile.exists() )
        {
            tempFile.delete();
        }
    }    

}
