/*
 * Loads a software package definition either from a local zip archive or through an asynchronous
 * request to a package task server, and reports the outcome to registered listeners. The
 * constructor chosen fixes the source: with no service node, run() reads the archive directly;
 * with one, it sends a command whose code depends on the package id and mode. For server loads,
 * CommandComplete later turns the reply into a result and may resend the same command once as an
 * uninstall request. Results and failures reach listeners through firePkgLoadFinished, as a
 * definition or null plus one of the return codes. Local loads also record optional XML text,
 * which callers read through isXMLFileAvailable and getXMLData.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.event.EventListenerList;

/**
 * PkgLoader loads a package definition from either a local
 * file or a remote file.
 * It produces for XML compatible files an XML string
 * other than for SMP files.
 */
public class PkgLoader
        implements CommandCompleteListener, Runnable
{
    /**
     * Marks the line in the XML entry at which reading stops, once that line's trimmed text starts
     * with this character.
     */
    static private final char PER_CENT = '%';

    /**
     * Return code single for success
     */
    public final static int SUCCESS = 0;

    /**
     * Return code signifies cannot access SPB
     */
    public final static int FAIL_CANNOT_ACCESS_PKG = 1;

    /**
     * Return code for reporting failed communication
     */
    public final static int FAIL_COMMUNICATION = 2;

    /**
     * Return code for reporting file load fails to IOException
     */
    public final static int FAIL_IOEXCEPTION = 3;

    /**
     * Return code for reporting invalid package
     */
    public final static int FAIL_INVALID_SPB_FILE = 4;
    
    //Package has Non-SMP XML File
    private boolean xmlAvailable = false;
    /**
     * Filled only by loadFromLocal, and set before listeners are notified, so a listener may call
     * getXMLData inside its callback; server loads leave it null.
     */
    private char[] xmlCharArray = null;

    /**
     * A null service node makes run() load from the local archive; otherwise the load goes to the
     * server.
     */
    private ServiceNode _sn = null;
    /**
     * When set, loadFromServer picks its command from _mode and sends this id; when null, it sends
     * _path with the native export command.
     */
    private String _pkgId = null;
    private String _path = null;
    /**
     * Stays null with the path-only constructor, which is harmless because that loader never
     * reaches the mode-dependent server code.
     */
    private Mode _mode = null;

    /**
     * List of listeners
     */
    private EventListenerList _listeners = new EventListenerList();

    /**
     * Create Package Loader getting from server
     */
    public PkgLoader( ServiceNode sn, String pkgId, Mode mode )
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.PkgLoader(sn, pkgId, mode) - pkgId = "+pkgId+" mode = "+mode );
        _sn = sn;
        _pkgId = pkgId;
        _mode = mode;
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.PkgLoader(sn, pkgId, mode)" );
    }

    /**
     * Create Package Loader getting from server
     */
    public PkgLoader( ServiceNode sn, String path )
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.PkgLoader(sn, path) path = "+path );

        _sn = sn;
        _path = path;
        // The path-with-node form is a plain read, so the uninstall-specific branches in
        // loadFromServer and CommandComplete never apply to it.
        _mode = Mode.READ;
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.PkgLoader(sn, path)" );
    }

    /**
     * Constructor allows running load file as thread
     * @param path name of package file
     */
    public PkgLoader( String path )
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.PkgLoader(path) + path = "+path );
        _path = path;
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.PkgLoader(path)" );
    }

    /**
     * Add listener
     */
    public void addPkgLoaderListener( Listener l )
    {
        // Listeners are stored under the Listener class key, which firePkgLoadFinished matches
        // when it scans the list.
        _listeners.add( Listener.class, l );
    }

    /**
     * Remove listener
     */
    public void removePkgLoaderListener( Listener l )
    {
        _listeners.remove( Listener.class, l );
    }

    /**
     * loads the package from the local file or from the server
     */
    public void run()
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.run()" );
        try
        {
            // For a server load, run() returns as soon as the command is sent; the result arrives
            // later on CommandComplete.
            if ( _sn == null )
                loadFromLocal();
            else
                loadFromServer();
        }
        catch ( InterruptedException e )
        {
            e.printStackTrace();
            // On any exception, listeners get a null definition and no providers, and only the
            // code tells them which failure happened.
            firePkgLoadFinished( null, null, FAIL_COMMUNICATION );
            TWGRas.error( 262144L, "PkgLoader.run() - Error FAIL_COMMUNICATION "+e.getMessage() );
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            firePkgLoadFinished( null, null, FAIL_IOEXCEPTION );
            TWGRas.error( 262144L, "PkgLoader.run() - Error FAIL_IOEXCEPTION "+e.getMessage() );
        }
        catch ( ServiceNodeException e )
        {
            e.printStackTrace();
            firePkgLoadFinished( null, null, FAIL_COMMUNICATION );
            TWGRas.error( 262144L, "PkgLoader.run() - Error FAIL_COMMUNICATION"+e.getMessage() );
        }
    }

    /**
     * Load package directly from local file
     */
    private void loadFromLocal() throws IOException
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.loadFromLocal()" );
        FileInputStream in = null;
        ZipFile zip = null;
        BufferedReader br = null;
        try
        {
            // The package file is opened as a zip archive; a file that is not a valid zip fails
            // here with an IOException, which run() reports as FAIL_IOEXCEPTION.
            zip = new ZipFile(_path);
            ZipEntry fpEntry = null;
            Enumeration enumeration = zip.entries();
            // Every entry is scanned without stopping early, so if several entry names end in
            // PackDef.fp, the last one in archive order is used.
            while(enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)enumeration.nextElement();
                if(entry.getName().endsWith("PackDef.fp")) {
                    fpEntry = entry;
                }
            }
            // An archive with no definition entry is reported as an invalid package rather than
            // thrown.
            if(fpEntry != null) {
                TWGPackageDefinition pkgDef = new TWGPackageDefinition(zip.getInputStream(fpEntry));
                
                // The XML entry is optional, and a second full scan finds it the same way, again
                // keeping the last match.
                ZipEntry xmlEntry = null;
                Enumeration xmlEnumeration = zip.entries();
                while(xmlEnumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)xmlEnumeration.nextElement();
                    if(entry.getName().endsWith("PackXML.xml")) {
                        xmlEntry = entry;
                    }
                }
                if(xmlEntry != null) {
                    xmlAvailable = true;
                    // The entry is decoded as UTF-8.
                    br = new BufferedReader(new InputStreamReader(zip.getInputStream(xmlEntry),"UTF8"));
                    StringWriter stwr = new StringWriter();
                    String tmp;

                    // readLine strips line terminators, so the collected lines are joined with no
                    // newline between them. The loop runs until it has written the first line
                    // whose trimmed text begins with PER_CENT, or until end of stream; blank lines
                    // are written and do not stop it.
                    do
                    {
                        tmp = br.readLine();
                        stwr.write(tmp);
                    } while(
                            (tmp!=null) &&
                            (tmp.trim().length() <= 0 || tmp.trim().charAt(0) != PER_CENT)
                           );

                    // The collected text is copied, minus its final four characters, into the char
                    // array that getXMLData returns.
                    String xmlString = stwr.toString();
                    //dont need to read the percent line

                    xmlCharArray = new char[xmlString.length() - 4];
                    xmlString.getChars(0, xmlString.length()-4, xmlCharArray,0);
                }
                else {
                    // Resetting the flag matters if the same loader runs again on an archive
                    // without XML.
                    xmlAvailable = false;
                }
                // Success is fired only after the XML fields are set, so listeners see a
                // consistent state.
                firePkgLoadFinished( pkgDef, null, SUCCESS );
            }
            else {
                firePkgLoadFinished( null, null, FAIL_INVALID_SPB_FILE );
            }
        }
        finally
        {
            try
            {
                // Closing errors are only logged, so a load that has already fired SUCCESS is not
                // reported a second time as a failure.
                if ( in != null )
                    in.close();
                if ( zip != null )
                    zip.close();
                if ( br != null )
                    br.close();
            }
            catch ( IOException e )
            {
                TWGRas.error( 262144L, " PkgLoader.loadFromLocal() - Error\n" + DumpStackTrace.getStackTraceAsString( e ) );
            }
        }
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.loadFromLocal()" );
    }

    /**
     * Requests the package definition from the server.
     * The response is handled in CommandComplete.
     */
    private void loadFromServer() throws IOException,
            InterruptedException,
            ServiceNodeException
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.loadFromServer()" );
        int cmdCode = 0;
        String parm = null;

        // The package-id constructor chooses the command from the mode: CREATE_UNINSTALL asks for
        // uninstall info, EDIT opens the package for editing, and any other mode, including READ,
        // fetches the definition file.
        if ( _pkgId != null )
        {
            if ( _mode == Mode.CREATE_UNINSTALL )
                cmdCode = PackageTaskConstants.GET_UNINSTALL_INFO;
            else if ( _mode == Mode.EDIT )
                cmdCode = PackageTaskConstants.OPEN_SW_PKG_FOR_EDIT;
            else
                cmdCode = PackageTaskConstants.GET_FP_FILE;

            parm = _pkgId;
        }
        else
        {
            // Without a package id, the server is asked for native export information about the
            // given path.
            cmdCode = PackageTaskConstants.GET_NATV_EXPORT_INFO;

            parm = _path;
        }

        // This loader is registered as the completion listener, so the server reply is delivered
        // to CommandComplete.
        Command cmd = new Command( cmdCode, this );
        cmd.SetDestinationAddress( "TWGPackageTaskServer" );
        cmd.AddObjectAsInputParm( parm );
        // Only create-uninstall requests carry a second input parameter, the single byte 1;
        // CommandComplete sends 0 in that position when it re-requests a package.
        if ( _mode == Mode.CREATE_UNINSTALL )
            cmd.AddObjectAsInputParm( new byte[] { 1 } );

        _sn.SendAsynchCommand( cmd );
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.loadFromServer()" );
    }

    /**
     * Command complete actions for synchronous / asynch command handler
     * @param cmd command to process
     */
    public void CommandComplete( Command cmd )
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.CommandComplete() cmd.ReturnCode = "+cmd.ReturnCode() );
        // Return code 1 is success; 4, 5, 6 and 7 map to the listener codes shown, and any other
        // value counts as a communication failure.
        switch ( (int)cmd.ReturnCode() )
        {
            case 4:
            {
                firePkgLoadFinished( null, null, FAIL_INVALID_SPB_FILE );

                break;
            }
            case 5:
            {
                firePkgLoadFinished( null, null, FAIL_CANNOT_ACCESS_PKG );

                break;
            }
            // Codes 6 and 7 are both reported as an I/O failure.
            case 6:
            case 7:
            {
                firePkgLoadFinished( null, null, FAIL_IOEXCEPTION );

                break;
            }
            case 1:
            {
                // The type of object to handle is a TWGPackageDefinition
                try
                {
                    // Output parameter 0 holds the serialized package definition bytes, read the
                    // same way as a definition entry from a local archive.
                    ByteArrayInputStream in = new ByteArrayInputStream( cmd.OutputParm( 0 ) );

                    TWGPackageDefinition def = new TWGPackageDefinition( in );
                    // Checking the command code, not the mode, lets a resent uninstall request,
                    // issued from the other branch, also end here.
                    if ( cmd.CommandCode() == PackageTaskConstants.GET_UNINSTALL_INFO )
                    {
                        // for create uninstall allow editing
                        if ( _mode == Mode.CREATE_UNINSTALL )
                        {
                            // to permit editing during create, change package type here
                            def.keywords.put("package_type", 5);
                        }
                        // Output parameter 1 is passed on as the providers vector, which only this
                        // branch supplies; other successful loads pass null.
                        firePkgLoadFinished( def, (Vector)cmd.GetObjectFromOutputParm( 1 ), SUCCESS );
                    }
                    else
                    {
                        //read SPB from server
                        int pkgType = ((Integer)def.keywords.get("package_type")).intValue();
                        // A package whose type is 5, opened in any mode other than READ, is not
                        // returned yet; the same Command object is cleared and resent as an
                        // uninstall-info request. Example: EDIT on a type-5 package produces a
                        // second reply, which the branch above then finishes with its providers.
                        if ( pkgType == 5 && _mode != Mode.READ)
                        {
                            // request the package again as an uninstall package
                            cmd.ResetInput();
                            // Clearing output drops the first reply's definition bytes, so the
                            // next completion reads only the new response.
                            cmd.ResetOutput();

                            cmd.SetCommandCode( PackageTaskConstants.GET_UNINSTALL_INFO );
                            cmd.SetDestinationAddress( "TWGPackageTaskServer" );
                            // The resent request gets a 60000 ms timeout.
                            cmd.SetTimeOut( 60000 );

                            cmd.AddObjectAsInputParm( _pkgId );
                            // The flag byte 0 here differs from the 1 sent for CREATE_UNINSTALL in
                            // loadFromServer.
                            cmd.AttachInputParm( new byte[] { 0 } );

                            _sn.SendAsynchCommand( cmd );
                        }
                        else
                        {
                            firePkgLoadFinished( def, null, SUCCESS );
                        }
                    }
                }
                catch ( ClassNotFoundException e )
                {
                    // Any failure while decoding or resending is turned into a listener
                    // notification, so callers are not left waiting with no result.
                    e.printStackTrace();
                    firePkgLoadFinished( null, null, FAIL_COMMUNICATION );
                    TWGRas.error( 262144L, "PkgLoader.CommandComplete() - Error, msg =" + e.getMessage() );
                }
                catch ( InterruptedException e )
                {
                    e.printStackTrace();

                    firePkgLoadFinished( null, null, FAIL_COMMUNICATION );
                    TWGRas.error( 262144L, "PkgLoader.CommandComplete() - Error, msg =" + e.getMessage() );
                }
                catch ( IOException e )
                {
                    e.printStackTrace();

                    firePkgLoadFinished( null, null, FAIL_IOEXCEPTION );
                    TWGRas.error( 262144L, "PkgLoader.CommandComplete() - Error, msg =" + e.getMessage() );
                }
                catch ( ServiceNodeException e )
                {
                    e.printStackTrace();
                    firePkgLoadFinished( null, null, FAIL_COMMUNICATION );
                    TWGRas.error( 262144L, "PkgLoader.CommandComplete() - Error, msg =" + e.getMessage() );
                }


                break;
            }
            default:
            {
                // failure to communicate
                firePkgLoadFinished( null, null, FAIL_COMMUNICATION );

                break;
            }
        }
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.CommandComplete()" );
    }


    /**
     * Package load result listener
     */
    static public interface Listener
            extends EventListener
    {
        // rc is SUCCESS | FAIL_COMMUNICATION | FAIL_CANNOT_ACCESS_PKG | FAIL_IOEXCEPTION | FAIL_INVALID_SPB_FILE
        void pkgLoadFinished( TWGPackageDefinition def,
                              Vector allProviders,
                              int rc );
    }

    /**
     * fires package loaded
     */
    protected void firePkgLoadFinished( TWGPackageDefinition def,
                                        Vector allProviders,
                                        int rc )
    {
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.entry( 262144L, "Entering PkgLoader.firePkgLoadFinished()" );
        // EventListenerList returns a flat array of alternating class keys and listener objects.
        // Walking it backwards in steps of two notifies the most recently added listener first;
        // for example, with two listeners the array has four slots, and index 2 is visited before
        // index 0.
        Object[] listeners = _listeners.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            if ( listeners[i] == Listener.class )
                ( (Listener)listeners[i + 1] ).pkgLoadFinished( def, allProviders, rc );
        }
        if ( TWGRas.isTraceSW_DIST )
            TWGRas.exit( 262144L, "Exiting PkgLoader.firePkgLoadFinished()" );
    }
    
    //Utility methods
    public boolean isXMLFileAvailable() {
        // True only after a local load found an XML entry, and false again after a later local
        // load that found none.
        return xmlAvailable;
    }
    
    public char[] getXMLData() {
        return xmlCharArray;
    }
    /**
     * A fixed set of three modes, each a single shared instance created here; the private
     * constructor stops any others from being made, so the loader can compare modes with ==
     * instead of equals.
     */
    public static class Mode
    {
        private String _name;

        private Mode( String name )
        {
            _name = name;
        }

        // singleton types
        public static final Mode CREATE_UNINSTALL = new Mode( "CREATE_UNINSTALL" );
        public static final Mode EDIT = new Mode( "EDIT" );
        public static final Mode READ = new Mode( "READ" );
    }
}
