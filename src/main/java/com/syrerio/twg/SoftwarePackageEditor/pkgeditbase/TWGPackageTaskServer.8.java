package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcMgr;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class TWGPackageTaskServer implements TWGTaskServer
{
    private static ActiveConsoles activeConsoles = new ActiveConsoles();
    protected static ServiceNode defSN = null;

    static class PackageTaskServiceNode extends ServiceNode
                                 implements BlockExtractor.Listener
    {
         private Object LOCK;
         private volatile boolean extractComplete = false;

         /**
          * Writes one execute_user_program block per entry. An empty list writes nothing. Every
          * entry must be a PkgProgram, or the cast below throws ClassCastException.
          */
         private void writeSPDCustomPkgExecuteSection( BufferedWriter out,
                                                       ArrayList      executeCmds,
                                                       boolean        preDistribution)
                 throws IOException
         {
             if( TWGRas.isTraceSW_DIST)
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPDCustomPkgExecuteSection()");
             }
             int numberOfCmds = executeCmds.size();
             for( int i=0; i<numberOfCmds; i++ ) {
                 if( TWGRas.isTraceSW_DIST)
                 {
                     TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgExecuteSection() - adding command: "+ executeCmds.get(i).toString() );
                 }
                 out.write("\n      execute_user_program\n");
                 if( preDistribution )
                 {
                     out.write("         caption = \"Execute pre-distribution program\"\n");
                 }
                 else
                 {
                     out.write("         caption = \"Execute post-distribution program\"\n");
                 }
                 // Each program runs during install as a non-transactional step.
                 out.write("         transactional = n\n");
                 out.write("         during_install\n");
                 PkgProgram executeCmd = (PkgProgram)executeCmds.get(i);
                 // Double quotes are stripped because the path is written inside double quotes in
                 // the .spd text.
                 out.write("            path = \"" + stripDoubleQuotes(executeCmd.getPath()) + "\"\n");
                 // Empty arguments leave out the arguments line entirely. Otherwise they are
                 // written inside single quotes.
                 if( executeCmd.getArgs().length() > 0 )
                 {
                    out.write("            arguments = '" 
                            + stripDoubleQuotes(executeCmd.getArgs()) + "'\n");
                 }
                 out.write("         end\n");
                 out.write("      end\n");
             }

             if( TWGRas.isTraceSW_DIST)
             {
                 TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPDCustomPkgExecuteSection()");
             }
         }


         /**
          * Builds the .spb from the .spd in pkgTempDir by running the wdcrtsp CLI. It returns
          * without running anything if any argument holds a double quote. The CLI return code is
          * only traced; it is not passed back to the caller.
          */
         private void createSPB( String pkgTempDir, String pkgId, 
                                 String SPBFileName)
         {
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.entry(262144L, "Entering TWGPackageTaskServer.createSPB()");
            }

            // Each value is passed as one double-quoted argument, so a value
            // holding a double quote cannot be passed to the CLI
            if( containsDoubleQuote( pkgTempDir ) || containsDoubleQuote( pkgId )
                || containsDoubleQuote( SPBFileName ) )
            {
                TWGRas.error( 262144L, "TWGPackageTaskServer.createSPB() - invalid character in package file name" );
                if( TWGRas.isTraceSW_DIST )
                {
                    TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.createSPB()");
                }
                return;
            }

            // Formulate command
            StringBuffer cmdLine = new StringBuffer();
            cmdLine.append( "\"" + TWGEnvironment.getBinDirectory());
            cmdLine.append( File.separator );
            cmdLine.append( "swdcli" );
            cmdLine.append( File.separator );
            cmdLine.append( "wdcrtsp" + "\"" + " -o -f " + "\"" );
            cmdLine.append( pkgTempDir + File.separator );
            cmdLine.append( pkgId + ".spd" + "\" " + "\"" );
            cmdLine.append( SPBFileName + "\"" ); 
            if( TWGRas.isTraceSW_DIST )
            {
               TWGRas.debug( 262144L, "TWGPackageTaskServer.createSPB() - CLI cmd = " + cmdLine );
            }

            // Set up the environment variables for the CLI
            String[] envVariables = new String[3];
            envVariables[0] = "SPEDITOR_LIB_PATH=" + TWGEnvironment.getBinDirectory()
                              + File.separator
                              + "swdcli";
            envVariables[1] = "LD_LIBRARY_PATH=" + TWGEnvironment.getBinDirectory()
                              + File.separator
                              + "swdcli";
            envVariables[2] = "LIBPATH=" + TWGEnvironment.getBinDirectory()
                              + File.separator
                              + "swdcli";
            if( TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug( 262144L, "TWGPackageTaskServer.createSPB() - environemnt variable = " 
                              + envVariables[0]);
            }

            // Execute the CLI to create the .spb file
            ProcMgr.CommandExecutor cmdExec = ProcMgr.CommandExecutor.newInstance();
            // Slot 0 receives stderr and slot 1 receives stdout, which matches the labels given to
            // dumpCmdOutput below.
            String[] output = new String[2];
            int flags = 133;
            int retVal = 0;
            retVal = cmdExec.exec(cmdLine.toString(), output, flags,
                                   0L, TWGEnvironment.getDefaultEncoding(),
                                   envVariables, null, null, null);
            int rc = cmdExec.getActualReturnCode();
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.debug( 262144L, "TWGPackageTaskServer.createSPB() - rc = " + rc );
            }

            // Dump any output from the CLI
            if( TWGRas.isTraceSW_DIST )
            {
                // Stderr lines are dumped only while tracing is on, but dumpCmdOutput then logs
                // each one as an error.
                if( output[0].length() > 0 )
                {
		    dumpCmdOutput( output[0], "Stderr" );
		}
            }
            // Stdout is always passed on, but dumpCmdOutput writes its lines only when tracing is
            // on.
            if( output[1].length() > 0 )
            {
		dumpCmdOutput( output[1], "Stdout" );
            }

            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.createSPB()");
            }
         }


         /**
          * A null value counts as having no quote, so null arguments are not rejected here.
          */
         private static boolean containsDoubleQuote( String value )
         {
             return value != null && value.indexOf('"') >= 0;
         }

         private void dumpCmdOutput( String dataToDump, String dataSource )
         {
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.dumpCmdOutput()");
             }

             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.debug( 262144L, "TWGPackageTaskServer.dumpCmdOutput() - Dumping " + dataSource );
             }

             // StringTokenizer skips empty lines, so output made only of newlines gives zero
             // tokens and logs nothing.
             StringTokenizer st = new StringTokenizer( dataToDump, "\n" );
             int count = st.countTokens();
             if( count == 0 )
             {
                 if( TWGRas.isTraceSW_DIST )
                 {
                     TWGRas.debug( 262144L, "TWGPackageTaskServer.dumpCmdOutput() - No data to dump" );
                 }
                 return;
             } 
             
             for( int i=0; i < count; i++ ) {
                 String str = st.nextToken();
                 // If the data source is stderr then issue an error trace entry
                 if( dataSource.equals("Stderr") )
                 {
                     TWGRas.error( 262144L, "\t\t" +  str );
                 }
                 else if( TWGRas.isTraceSW_DIST )
                 {
                     TWGRas.debug( 262144L, "\t\t" +  str );

                 }
             }
                 
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.dumpCmdOutput()");
             }
         }

         /**
          * Finishes an export. It sets the return code, removes the temp dir, writes the audit
          * record and drops the console entry. An rc of 1 is treated as success; any other value
          * is logged as a failure.
          */
         private void cleanUp( Command cmd,    // command
                               int rc,         // Return code
                               String pkgId,   // Package ID
                               String exportFilename,   // Export file name
                               String pkgTempDir )      // Full path to package temp dir
         {
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.cleanUp() rc = " + rc);
             }

             // Set the return code in the command object
             cmd.SetReturnCode(rc);

             // Determine if the export debug file exists.  If so then don't delete the
             // build directory so that we can get the spd file and the xml directory
             // for debug purposes.
             File exportDbg = new File( TWGEnvironment.getLogDirectory() 
                        + File.separator + "swdExport.dbg" );
             // When swdExport.dbg exists in the log directory, the build directory is kept so the
             // .spd and its xml can be inspected.
             if( exportDbg.exists())
             {
                 if( TWGRas.isTraceSW_DIST )
                 {
                     TWGRas.debug( 262144L, "TWGPackageTaskServer.cleanUp() - Export debug file exists - Do NOT delete build directory: " + pkgTempDir);
                 }
             }
             else
             {
                File dir = new File( pkgTempDir );
                if( dir.exists() )
                {
                    PkgUtilities.deleteDir(dir);
                }
             }

            // The title is looked up by the package's .blk task id. Both audit messages include
            // it.
            String title = getPkgTitle( "Tivoli|TWGSwPkg|" + pkgId + ".blk" );
            if( rc == 1 )
            {
               // Success so log successful audit message
               TWGPackageTaskServer.LogAuditMsg( "swpkgExportGood|"
                   + TWGPackageTaskServer.getUser(cmd.DestinationAddress()) + "|"
                   + title + "|" + exportFilename );

            }
            else
            {
               // Failed so log failed audit message
               TWGPackageTaskServer.LogAuditMsg( "swpkgExportBad|"
                   +  TWGPackageTaskServer.getUser(cmd.DestinationAddress()) + "|"
                   + title );
            }
            // The console is removed after the audit record is written, on both success and
            // failure.
            TWGPackageTaskServer.activeConsoles.removeConsole(cmd.DestinationAddress());
         } // end - cleanUp()

         /**
          * Returns the console task name for tId, or the NLS "unknownPkg" string when the task
          * cannot be resolved.
          */
         private String getPkgTitle( String tId ) 
         {
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.getPkgTitle() task Id = " + tId );
            }

            String retVal = null;
            long toid = 0;
            LongKeyTable t = null;
            TWGConTask c = null;
            t = TWGRemoteTaskManager.getConTasks( TWGPackageTaskServer.defSN, Locale.getDefault());
            try
            {
                // If the task id is unknown locally, the toid is asked of the remote task manager
                // instead.
                toid = TWGTask.getTask(tId).ObjectID();
            }
            catch( InvalidObjectIDException invoide )
            {
                toid = TWGRemoteTaskManager.getToid( TWGPackageTaskServer.defSN, tId);
            }

            // A null task table leaves c null, so the title falls back to the NLS default.
            if( t != null )
            {
                c = (TWGConTask) t.FindObject(toid);
            }

            if( c != null )
            {
                retVal = c.getName();
            }

            if( retVal == null ) 
            {
                retVal = TWGPackageTaskServer.getNlsString( "unknownPkg" );
            }
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.getPkgTitle() - return " + retVal );
            }
            return retVal;
         } // end - getPkgTitle()


        /**
         * This should be called when the extraction of a spd out of the spb
         * is complete.
         */
        public void blockExtractComplete(int rc)
        {
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.entry(262144L, "Entering TWGPackageTaskServer.blockExtractComplete() rc = " + rc);
            }

            // The flag is set before notifying. A waiter that checks extractComplete under LOCK
            // after waking, or before it starts waiting, then sees the completion and does not
            // miss the notification.
            extractComplete = true;
            // notifyAll needs the monitor of LOCK, so the call must be inside this synchronized
            // block, or it throws IllegalMonitorStateException.
            synchronized(LOCK) 
            {
                LOCK.notifyAll();
            }

            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.blockExtractComplete()");
            }
        }



    } // TWGPackageTaskServer::PackageTaskServiceNode

}
