package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/** TWGSwPackage

    Software Package API on top of a TWGPackageDefinition.
   **/ 
 
public class TWGSwPackage {
	TWGPackageDefinition pkgDef = null;

	// abstraction constants for supported target operating systems.
	//
	public static final int WIN9X_PLATFORM	= 0x02;
	public static final int WINNT_PLATFORM	= 0x04;

	// abstraction constants for windows reboot after processing options.
	//
	public static final int NO_REBOOT		    = 0x00;
	public static final int REBOOT             = 0x01;
	public static final int RESTART            = 0x02;

	/**
	 *	A reference to the file server or console that created this package.
	 */
	protected FileSource _fileSource = null;

	 /**
	  * Package default constructor.
	  */
	 public TWGSwPackage() {
		  pkgDef = new TWGPackageDefinition();
	 }

	 /**
	  * Package constructor that sets the FileSource for the package.
	  */
	 public TWGSwPackage( FileSource fs ) {
		  this();
		  setFileSource( fs );
	 }

	 /**
	  * Package constructor for opening an existing package definition.
	  */
	 protected TWGSwPackage( TWGPackageDefinition pkgDef ) throws IOException {
		 // The file source follows the "server_created" keyword stored in the definition. A
		 // definition without that keyword fails here on the Boolean cast or null unboxing rather
		 // than being wrapped as an IOException.
		 this.pkgDef = pkgDef;
		 boolean server;
		 try {
			 server = ( (Boolean) pkgDef.keywords.get( "server_created" ) ).booleanValue();
		     if( server ) {
			 	_fileSource = new FSServer();
		     } else {
			 	_fileSource = new FSConsole();
		     }
		 } catch ( FTException e ) {
		    TWGRas.error( 262144L,
							 "TWGSwPackage.TWGSwPackate() - Error\n" + 
							 DumpStackTrace.getStackTraceAsString( e ) );
		    throw new IOException( "Unable to instantiate file source" );
		 } catch ( UserNotAuthorizedException e ) {
		    TWGRas.error( 262144L,
							 "TWGSwPackage.TWGSwPackate() - Error\n" + 
							 DumpStackTrace.getStackTraceAsString( e ) );
		    throw new IOException("User does not have access to the server file system.");
		 }
	 }



	 /**
	  * Get and set the file source of the create console or server.
	  */
	 public FileSource getFileSource() {
		  return _fileSource;
	 }

	 public boolean setFileSource( FileSource fs ) {
		  // Only server and console sources are accepted. Anything else, or null, returns false
		  // and leaves the keyword and the current source unchanged.
		  if ( ( fs == null ) || !( ( fs instanceof FSServer ) || ( fs instanceof FSConsole) ) )
				return false;
		  if( fs instanceof FSServer ) {
			  // The keyword is written before the field so that a saved definition reopens with
			  // the same kind of file source.
			  pkgDef.keywords.put( "server_created", true );
		  } else {
			  pkgDef.keywords.put( "server_created", false );
	 	  }
		  _fileSource = fs;
		  return true;
	 }

	 /**
	  * Add a file entry to this package.
	  * Prepend each name with an appropiate drive letter or target
	  * substitution string ( ie. &DEST )
	  *
	  * @param source can be a file or directory name.
	  */
	 public void addFile( String source, String dest ) throws IOException {
		  pkgDef.addFile( FSTObject.toStore( source ), FSTObject.toStore( dest ) );
	 }

	 /**
	  * Add multiple file entries to this package.
	  * Prepend each name with a drive letter or target
	  * substitution string ( ie. &DEST )
	  *
	  * @param source are file or directory names.
	  * @param dest are file or directory names.
	  * @throws IllegalArgumentException if arrays are not the same length.
	  */
	 public void addFiles( String[] source, String[] dest ) throws IOException, IllegalArgumentException {

		  // The lengths are checked before anything is added, so a mismatch adds no entries. A
		  // failure partway through the loop still leaves the earlier files added.
		  if ( source.length != dest.length )
				throw new IllegalArgumentException( "source and destination arrays are not the same length" );

		  for ( int i = 0; i < source.length; i++ )
				addFile( source[i], dest[i] );
	 }

	 public PkgFileEntry[] getFiles() {

		  ArrayList v = pkgDef.getFiles();
		  PkgFileEntry[] entries = new PkgFileEntry[ v.size() ];

		  for ( int i = 0; i < entries.length; i++ ) {
				TWGPackageDefinition.FileEntry tmp = (TWGPackageDefinition.FileEntry) v.get( i );
				entries[i] = new PkgFileEntry( tmp.source, tmp.dest );
		  }

		  return entries;
	 }

	 /**
	  * Expects raw name.
	  */
	 public void setName( String name ) {
		  pkgDef.keywords.put( "package_title", TWGPackageDefinition.prepareValue( name ) );
	 }

	 /**
	  * Return raw name.
	  */
	 public String getName( ) {
		  return TWGPackageDefinition.prepValForDisplay( (String) pkgDef.keywords.get( "package_title" ) );
	 }

	 public void setWebRequestable( boolean requestable ) {
		  pkgDef.keywords.put( "web_requestable", requestable );
	 }

	 public boolean isWebRequestable() {
		  return ( (Boolean) pkgDef.keywords.get( "web_requestable" ) ).booleanValue();
	 }

	 public void setForcedStreaming( boolean stream ) {
		  pkgDef.keywords.put( "forced_streaming", stream );
	 }

	 public boolean isStreamingForced() {
		  return ( (Boolean) pkgDef.keywords.get( "forced_streaming" ) ).booleanValue();
	 }

	 public void setMinimumMemory( int mem ) {
		  pkgDef.keywords.put( "required_memory", mem );
	 }

	 public int getMinimumMemory() {
		  return ( (Integer) pkgDef.keywords.get( "required_memory" ) ).intValue();
	 }

	 /**
	  * This equates the &DEST string value to the given value.
	  * this will over write any other setting in the required_disk_space
	  * value.
	  *
	  * @param size of the minimum disk space.
	  */
	 public void setMinimumDiskSpace( int size ) {
		  // This writes the quoted form "&DEST,<size>" and replaces any other entries in the
		  // value. For example, 500 is stored as "&DEST,500" with the quotes included.
		  pkgDef.keywords.put( "required_disk_space", "\"&DEST," + size + '"' );
	 }

	 public int getMinimumDiskSpace( ) {
		  int reqDS = 0;
		  String value = pkgDef.keywords.getStringValue( "required_disk_space" );
		  StringTokenizer st;
		  String temp;

		  // Quotes become spaces and are trimmed away, so "&DEST,500" is split on commas into
		  // "&DEST" and "500".
		  value = value.replace( '"', ' ' );
		  value = value.trim();
		  st = new StringTokenizer( value, "," );
		  while ( st.hasMoreTokens() ) {
				if ( ( ( temp = st.nextToken() ) ).equals( "&DEST" ) ) {
					 // If &DEST is the last token, there is no value after it and nextToken throws
					 // NoSuchElementException.
					 temp = st.nextToken();
					 try {
						  // A value that is not a number is ignored and the result stays 0, which
						  // is also returned when &DEST is missing.
						  reqDS = Integer.valueOf( temp ).intValue();
					 } catch ( NumberFormatException e ) {
					 }
					 break;
				}
		  }
		  return reqDS;
	 }

	 public boolean addOSAsTarget( int os ) {
		  if ( _isValidOS( os ) ) {
				// The OS constants are bit flags. Adding ORs a bit into platform_type, so with
				// both present the value is 0x02|0x04 = 0x06. Removing clears only that bit.
				pkgDef.keywords.put( "platform_type", getOSTargets() | os );
				return true;
		  }
		  return false;
	 }

	 public boolean removeOSAsTarget( int os ) {
		  if ( _isValidOS( os ) ) {
				pkgDef.keywords.put( "platform_type", getOSTargets() & ~os );
				return true;
		  }
		  return false;
	 }

	 public int getOSTargets() {
		  return ( (Integer) pkgDef.keywords.get( "platform_type" ) ).intValue();
	 }

	 public boolean setOSRoot( String rootPath, int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				rootPath = FSTObject.toStore( rootPath );
				pkgDef.keywords.put( pre + "_platform_prefix", rootPath );
				return true;
		  }
		  return false;
	 }

	 /**
	  * Returns a path to the root directory of the given operating system
	  * target.  This may return null.
	  */
	 public String getOSRoot( int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				return FSTObject.toDisplay( (String) pkgDef.keywords.get( pre + "_platform_prefix" ) );
		  }
		  return null;
	 }

	 public boolean setOSRebootOption( int rbOpt, int os ) {
		  String v = "";

		  // NO_REBOOT falls through to default and is logged as unknown, but it is still stored as
		  // the empty string, the same as an unrecognised option.
		  switch ( rbOpt ) {
		  case REBOOT:
				v = "b";
				break;

		  case RESTART:
				v = "r";
				break;

		  case NO_REBOOT:
				;
		  default:
				TWGRas.error( 262144L,
						 "TWGSwPackage.setOSRebootOption() - unknown reboot option of " +
						 rbOpt );
				break;
		  }	/** end of switch **/

		  try {
				String pre = _getOSPrefix( os );

				if ( pre == null )
					 return false;

				pkgDef.keywords.put( pre + "_after_option", v );
		  } catch ( IllegalArgumentException e ) {
			    TWGRas.error( 262144L,
							 "TWGSwPackage.setOSRebootOption - Error\n" + 
							 DumpStackTrace.getStackTraceAsString( e ) );
				return false;
		  }
		  return true;
	 }

	 public int getOSRebootOption( int os ) {
		  String pre = _getOSPrefix( os );

		  try {
				// -1 means either an unknown OS or an option string that could not be converted.
				if ( pre == null )
					 return -1;

				String v = pkgDef.keywords.getStringValue( pre + "_after_option" );

				return TWGPkgCfg.stringToT_WIN_OPT( v );
		  } catch ( IllegalArgumentException e ) {
			    TWGRas.error( 262144L,
							 "TWGSwPackage.getOSRebootOption() - Error\n" + 
							 DumpStackTrace.getStackTraceAsString( e ) );
				return -1;
		  }
	 }

	 public boolean setPreExecutable( String ex, boolean onTarget, int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				pkgDef.keywords.put( pre + "_before_prog_path", FSTObject.toStore( ex ) );
				// The keyword records whether the program runs from the source, which is the
				// inverse of onTarget.
				pkgDef.keywords.put( pre + "_before_prog_from_src", !onTarget );
				return true;
		  }
		  return false;
	 }

	 public String getPreExecutable( int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				return FSTObject.toDisplay( (String) pkgDef.keywords.get( pre + "_before_prog_path" ) );
		  }
		  return null;

	 }

	 public boolean isPreExecutableOnTarget( int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				// the stored keyword says whether it runs from the source, the opposite of on target
				return !( (Boolean) pkgDef.keywords.get( pre + "_before_prog_from_src" ) ).booleanValue();
		  }
		  return false;
	 }

	 public boolean setPostExecutable( String ex, int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				pkgDef.keywords.put( pre + "_after_prog_path", FSTObject.toStore( ex ) );
				return true;
		  }
		  return false;
	 }

	 public String getPostExecutable( int os ) {
		  String pre = _getOSPrefix( os );

		  if ( pre != null ) {
				return FSTObject.toDisplay( (String) pkgDef.keywords.get( pre + "_after_prog_path" ) );
		  }
		  return null;
	 }

	 /**
	  * Maps a single OS flag to the prefix used in keyword names, such as "nt_after_option".
	  * Combined flags or unknown values give null.
	  */
	 private String _getOSPrefix( int os ) {
		  String pre = null;

		  switch ( os ) {
		  case WIN9X_PLATFORM:
				pre = "win95";
				break;

		  case WINNT_PLATFORM:
				pre = "nt";
				break;
		  }
		  return pre;
	 }

	 private boolean _isValidOS( int os ) {
		  return ( _getOSPrefix( os ) != null );
	 }

	 // Gives subclasses access to the package definition behind this package.
	 //
	 protected TWGPackageDefinition getUnderlyingDefinition() {
		  return pkgDef;
	 }
}
