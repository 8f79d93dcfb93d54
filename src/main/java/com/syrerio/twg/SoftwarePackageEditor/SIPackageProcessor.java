package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SIPackageProcessor {

	// Possible return values for getPkgValidityCode method
	public static final int SECURITY_CHECK_FAILED = -1;
	public static final int INVALID_PKG           = -2;
	public static final int PKG_OK                = 0;

	// Validity code returned to caller; 0 = ok, -1=ok but security check failed
	//                                   -2=invalid pkg file
	private int pkgValidityCode = PKG_OK;

	private String inputFile;
	private String iuddPath;
	private String unJarPath;
	private Document xSeriesDoc;
	private DocumentBuilderFactory factory;
	private DocumentBuilder builder;
	private boolean isServer;
	private boolean parseIUDDonly = false;
	private String nlsBundlePath;

	private String   iuName;
	private String   iuNameKey;
	private String   iuDisplayName;
	private String   iuDisplayNameKey;
	private String   iuMfrName;
	private String   iuUUID;
	private String   iuBldDate;
	private String   iuBldID;
	private String   iuVersion;
	private String   iuSchemaVersion;
	private String   iuSchemaBld;
	private String[] iuAlternateOS;
	private String   iuPayloadFileID;
	private String   iuPayloadFileName;
	private String   iuPayloadFilePath;
	private String   iuRespFileID;
	private String   iuRespFileName;
	private String   iuRespFilePath;
	private String   iuInstallCmd;
	private String   iuInstallCmdArgs;
	private String   iuArtifactFileID;
	private String   iuArtifactFileName;
	private int      iuRebootCode  = 0;
	private int      iuSeverity    = 2;
	private int      iuTargetOS    = -1;
	private long     iuPayloadFileLength = 0;
	private long     iuRespFileLen = 0;

	// values discovered from xSeries Update xml file
	private String   uxCategory;
	private String   uxGenBldID;
	private String[] uxDriverFiles;
	private String[] uxDriverFileEqs;
	private String[] uxArchitecture;

	// Type of Scalable Inventory-based package - can be used for generating a query to find matching
	// inventory package.  Default type of 0 = Multi-platform; any other type is platform-specific
	private String uxType = new String("0");

	public static final String SI_JAR_FILE = new String("si.jar");

	/**
	* Constructor: initialize parsing of Scalable Inventory-based package
	* @param filePath          pathname to package; if filePath ends with "packagediu.xml",
	                           pathname is for an unjarred package.
	                           If filePath ends with ".jar" or ".zip", pathname is for a jar/zip file.
	* @param isSrv             calling class is running in a server
	* @param iuddOnly          only parse the IUDD
	*/
	public SIPackageProcessor(String filePath, boolean isSrv, boolean iuddOnly)
	{
		inputFile    = filePath;
		isServer     = isSrv;
		parseIUDDonly = iuddOnly;

		factory          = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		try {
			builder          = factory.newDocumentBuilder();

			// Give our XML parser an EntityResolver that loads cimv20.dtd from a local folder
    		builder.setEntityResolver( new EntityResolver() {
				public InputSource resolveEntity( String publicId, String systemId )
				throws SAXException, IOException {
				    String dtd       = systemId.toLowerCase();
        		    InputSource inputSource;

    				if (TWGRas.isTraceSW_DIST)
				        TWGRas.debug( 262144L,
                       					   "SIPackageProcessor.processSIPackage.resolveEntity() "+ publicId +
	                   					   ", " + systemId);

				    // Load the DTD from prodData directory
      				if( dtd.indexOf("cimv20.dtd") >= 0 ) {
						String dtdFileName = new String( TWGEnvironment.getProdDataDirectory() +
							                             File.separator + "cimv20.dtd" );
                		try {
        					inputSource =
        						new InputSource( new FileInputStream(dtdFileName) );
        					if (TWGRas.isTraceSW_DIST)
                				TWGRas.debug( 262144L,
                           					  "SIPackageProcessor.processSIPackage.resolveEntity() " +
                           					  "- Set dtd to  " + dtdFileName);

                		} catch (FileNotFoundException exc ) {
        					// Don't throw exception here, just log the error
        					ByteArrayInputStream in =
        						new ByteArrayInputStream( "".getBytes() );
        					inputSource = new InputSource( in );

        			    	if (TWGRas.isTraceSW_DIST)
        			        	TWGRas.debug( 262144L,
                           					  "SIPackageProcessor.processSIPackage.resolveEntity() " +
                           					  "- could not find dtd " + dtdFileName);
                		 }

    			        return inputSource;
        			} else
        				// Don't resolve any other external entity
        				return new InputSource( new ByteArrayInputStream( "".getBytes() ) );
        			        }
        		} );
	    } catch (ParserConfigurationException pcExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processSIPackage. " +
						  "ParserConfigurationException\n" +
						   DumpStackTrace.getStackTraceAsString(pcExc) );
		}
	}

	/**
	* Top level process method; calls methods to process IUDD and artifact files
	*/
	public void processSIPackage()
	{
		if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L,
                            "SIPackageProcessor.processSIPackage "+inputFile);
		try {
			if ( inputFile.toLowerCase().endsWith("packagediu.xml") ) {
				// Handle scenario where we are passed in pathname to a packagediu.xml
				iuddPath = new String(inputFile);
				FileSource iuddFs,artifactFs;
				if ( isServer ) {
					iuddFs     = new FSServer( true );
					artifactFs = new FSServer( true );
				} else {
					iuddFs     = new FSConsole();
					artifactFs = new FSConsole();
				}
				String sep = File.separator;

				// Parse IUDD
				Document iuddDoc = builder.parse( iuddFs.getInputStream(iuddPath) );
				processIUDD( iuddDoc );
				if ( pkgValidityCode != PKG_OK )
					return;

				// Return if only interested in parsing the IUDD
				if ( parseIUDDonly )
					return;

				// Parse artifact
				String artifact = iuddPath.substring(0, iuddPath.lastIndexOf(sep)+1) + iuArtifactFileName;
				if (TWGRas.isTraceSW_DIST)
		            TWGRas.debug( 262144L,
                   					  "SIPackageProcessor.processSIPackage artifact "+artifact);
				Document artifactDoc = builder.parse( artifactFs.getInputStream(artifact) );
				processArtifact( artifactDoc );
				if ( pkgValidityCode != PKG_OK )
					return;

                // Check for xSeries Update XML
				if ( containsxSeriesUpdateXML() ) {

					parseSWHCfields();
				}

			} else if ( inputFile.toLowerCase().endsWith(".jar") ||
					    inputFile.toLowerCase().endsWith(".zip") ) {
				// Handle scenario where we are passed in pathname to a jar/zip file

				// Get path to folder to unjar the plug-in to
				unJarPath = PkgUtilities.makeTempSIdir( isServer );

				// Unpack jar file
				PkgUtilities.unJar( inputFile, unJarPath, isServer, isServer );

				// Now we need to find the pathname to the packagediu.xml file, which we find
				// by *recursively* searching through the unjarred files for that name
				this.findIUDD( unJarPath );
				if (TWGRas.isTraceSW_DIST)
		            TWGRas.debug( 262144L,
                   					  "SIPackageProcessor.processSIPackage IUDD in jar is "+iuddPath);
				if ( iuddPath == null )
					pkgValidityCode = INVALID_PKG;
				else {

					// Initialize a FileSource object
					FileSource iuddFs,artifactFs;
					if ( isServer ) {
						iuddFs     = new FSServer( true );
						artifactFs = new FSServer( true );
					} else {
						iuddFs     = new FSConsole();
						artifactFs = new FSConsole();
					}

					// Parse the packagediu.xml file into a Document object
					Document iuddDoc = builder.parse( iuddFs.getInputStream(iuddPath) );
					processIUDD( iuddDoc );
					if ( pkgValidityCode != PKG_OK )
						return;

					// Return if only interested in parsing the IUDD
					if ( parseIUDDonly )
						return;

					String artifact = iuddPath.substring(0, iuddPath.lastIndexOf("/")+1) +
									  iuArtifactFileName;
					if (TWGRas.isTraceSW_DIST)
						   TWGRas.debug( 262144L,
									 "SIPackageProcessor.processSIPackage artifact "+artifact);
					Document artifactDoc = builder.parse( artifactFs.getInputStream(artifact) );
					processArtifact( artifactDoc );
					if ( pkgValidityCode != PKG_OK )
						return;

					// Check for xSeries Update XML
					if ( containsxSeriesUpdateXML() )
						parseSWHCfields();

				}
			}
		} catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processSIPackage. " +
						  "UserNotAuthorizedException\n" +
						   DumpStackTrace.getStackTraceAsString(noAuthExc) );
			pkgValidityCode = INVALID_PKG;
		} catch (SAXException saxExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processSIPackage. " +
						  "SAXException\n" +
						   DumpStackTrace.getStackTraceAsString(saxExc) );
			pkgValidityCode = INVALID_PKG;
		} catch (IOException ioExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processSIPackage. " +
						  "IOException\n" +
						   DumpStackTrace.getStackTraceAsString(ioExc) );
			pkgValidityCode = INVALID_PKG;
		}
		if (TWGRas.isTraceSW_DIST)
		   TWGRas.exit(262144L,
					   "SIPackageProcessor.processSIPackage");
	}

	/**
	* This routine recursively searches the unjarred Scalable Inventory-based package
	* so it can find where 'packagediu.xml' resides in the folder hierarchy.
	*/
	private void findIUDD( String path )
	{
		FileSource fs = null;

		try {

			// Initialize a FileSource object, based on whether we are in a server or not
			if ( isServer )
				fs = new FSServer();
			else
				fs = new FSConsole();

			// Get top level content of folder we are looking in (type 1 = directory, 0 = file)
			FSTObject dir = new FSTObject( "", path, 1 );
			fs.getDirectoryTree( dir );
			for (int i=0; i<dir.getChildCount(); i++) {
				FSTObject fst = (FSTObject) dir.getChildAt(i);
				if (TWGRas.isTraceSW_DIST)
		            TWGRas.debug( 262144L,
                   					  "SIPackageProcessor.findIUDD. " + fst.toString() );
				if ( fst.getType() == 1 && !fst.isEmpty() ) {

					// Recursively search this directory
					findIUDD( fst.toString() );
				} else if ( fst.getType() == 0 &&
							fst.getName().toLowerCase().endsWith("packagediu.xml") ) {
					iuddPath = fst.toString();	// save pathname to the IUDD
					return;
				}
			}
		} catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.findIUDD. " +
						  "UserNotAuthorizedException\n" +
						   DumpStackTrace.getStackTraceAsString(noAuthExc) );
        } catch (IOException ioExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.findIUDD. " +
						  "IOException\n" +
						   DumpStackTrace.getStackTraceAsString(ioExc) );
        }
	}

	/**
	* This method looks in Scalable Inventory package to see if there is an xSeries Update XML doc present
	* @return   true if xSeries Update XML is present, otherwise false
	*/
	public boolean containsxSeriesUpdateXML()
	{
		boolean rc = false;
		if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L,
                            "SIPackageProcessor.containsxSeriesUpdateXML");

		// First check to see if we've already found the file; if not, do search
		if ( xSeriesDoc != null )
			rc = true;
		else {

			String sep         = null;
			FileSource fs      = null;
			try {

				// Initialize a FileSource object, based on whether we are in a server or not
				if ( isServer )
					fs = new FSServer();
				else
				    fs = new FSConsole();

				// Get path to directory holding all files in the package
				sep = File.separator;
				if ( inputFile.toLowerCase().endsWith(".jar") ||
					 inputFile.toLowerCase().endsWith(".zip") )
					sep = "/";
				FSTObject parent = new FSTObject( "", iuddPath.substring(0, iuddPath.lastIndexOf(sep)), 1 );
				if ( parent != null  ) {

					// Get the children of this directory
					fs.getDirectoryTree( parent );
					for (int i=0; i<parent.getChildCount(); i++) {
						FSTObject fstFile = (FSTObject) parent.getChildAt(i);
						if (TWGRas.isTraceSW_DIST)
				            TWGRas.debug( 262144L,
			                   			  "SIPackageProcessor.containsxSeriesUpdateXML " +
			                   			  "processing file "+fstFile.toString() );
						if ( fstFile.getType() == 0 &&
							 !fstFile.getName().toLowerCase().endsWith("packagediu.xml") &&
							 !fstFile.getName().toLowerCase().endsWith("installartifact.xml") ) {

							 // Parse file and look for a doctype with a CIM root element
							 InputStream is = fs.getInputStream(fstFile);

							try {
								xSeriesDoc = builder.parse( is );
							} catch (SAXException parseExc) {
								xSeriesDoc = null;
								if (TWGRas.isTraceSW_DIST)
									TWGRas.debug( 262144L,
												  "SIPackageProcessor.containsxSeriesUpdateXML " +
												  "skipping file "+fstFile.toString() );
								continue;
							}
							if (xSeriesDoc.getDoctype() != null) {
								NodeList nodes = xSeriesDoc.getElementsByTagName("CIM");
								Node node = nodes.item(0);
							    if  ( node != null && node.getNodeName().equals("CIM") ) {
									rc = true;
									break;
							    }
							}
						}
					}
				}
			} catch (UserNotAuthorizedException noAuthExc) {
				TWGRas.error( 262144L,
							  "SIPackageProcessor.containsxSeriesUpdateXML. " +
							  "UserNotAuthorizedException\n" +
							   DumpStackTrace.getStackTraceAsString(noAuthExc) );
	        } catch (IOException ioExc) {
				TWGRas.error( 262144L,
							  "SIPackageProcessor.containsxSeriesUpdateXML. " +
							  "IOException\n" +
							   DumpStackTrace.getStackTraceAsString(ioExc) );
	        }
		}
		if (TWGRas.isTraceSW_DIST)
		   TWGRas.exit(262144L,
					   "SIPackageProcessor.containsxSeriesUpdateXML returning "+rc);
		return rc;
	}

	/**
	* Jar-up a Scalable Inventory package, preparatory to putting it in the inventory;
	* result is a unique temp jar file based on the name 'si.jar'
	* @param cliCall          flag indicating if method is called from command line import utility
	* @param impHlpr          helper for sending the jar file to the server
	* @param rspFile          alternate response file name; if non-blank is used to replace hardcoded name already in package
	* @return                 pathname to si.jar file
	*/
	public String jarItUp( boolean cliCall,
						   IBMUpdateImporterHelper.SendJarFileToServer impHlpr,
						   String rspFile)
	{
		String siJar = null;
		byte buf[] = new byte[1024];
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		String sep = null;
		String tmpDir = null;
		int idx,len;
		FileSource fsOut = null;
		// Do we need to replace the 'hardcoded' name of the response file?
		boolean replaceRsp = false;
		if (iuRespFilePath != null && iuRespFilePath.length()>0 &&
			rspFile != null && rspFile.length()>0 &&
			!iuRespFilePath.equals(rspFile))
			replaceRsp = true;

		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug( 262144L,
					  "SIPackageProcessor.jarItUp. new alt rsp file = " + rspFile );

		try {

			// Jar up the Scalable Inventory-based package

			// If we were passed as input a pathname to an already-created jar, no jarring is needed
			if ( inputFile.toLowerCase().endsWith(".jar") ||
				 inputFile.toLowerCase().endsWith(".zip") ) {
				if ( cliCall ) {

					// If we need to replace response file, do that
					if ( replaceRsp ) {
						siJar = PkgUtilities.replaceSIaltRspFile(inputFile, iuRespFileName, rspFile, cliCall, isServer);

					// Otherwise just pass back input file
					} else {

						// Replace used separator with one appropriate for running platform
						siJar = inputFile.replace('\\', File.separatorChar);
						siJar = siJar.replace('/', File.separatorChar);
					}

				// If in a server and not a command line import operation
				} else if ( isServer && !cliCall ) {

					// If we need to replace response file, do that
					if ( replaceRsp ) {
						siJar = PkgUtilities.replaceSIaltRspFile(inputFile, iuRespFileName, rspFile, cliCall, isServer);

					// Otherwise just pass back input file
					} else {

						// Replace used separator with the server's separator
						siJar = inputFile.replace('\\', TWGConServer.getSeparator().charAt(0));
						siJar = siJar.replace('/', TWGConServer.getSeparator().charAt(0));
					}

				// If not in a server and not a command line import operation, copy jar file to temp directory
				// and allocate FSServer object for use in OutputStream methods
				} else if ( !isServer && !cliCall ) {

					// Allocate a server file source for writing the jar copy
					fsOut = new FSServer();

					// Get pathname to temp directory
					siJar = PkgUtilities.createUniqueTempFile( true, SI_JAR_FILE, 2 );
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.jarItUp. SI jar " + siJar );

					// Copy the jar file to temp directory
					bis = new BufferedInputStream(
                              new FileInputStream(inputFile), buf.length);
					bos = new BufferedOutputStream(
					          fsOut.getOutputStream(siJar), buf.length);
					while ( (len = bis.read(buf)) > 0 )
						bos.write( buf, 0, len );
					bos.flush();
					bos.close();
					bos = null;  // Set to null so we don't try closing again in finally clause

					// If we need to replace response file, do that
					if ( replaceRsp )
						siJar = PkgUtilities.replaceSIaltRspFile(siJar, iuRespFileName, rspFile, cliCall, isServer);
				}

			// If we were NOT passed in pathname to jar/zip, we must jar-up the contents of iuddPath
			} else {
				sep = File.separator;
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.jarItUp. seperator "+sep );

				// Determine how many directories to add to package
				idx = inputFile.lastIndexOf(sep);
				if ( idx > 0 )
					idx = inputFile.lastIndexOf(sep, idx-1);
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.jarItUp. idx = "+idx );

				// Get pathname to create jar file in
				if ( cliCall )
					siJar = PkgUtilities.createUniqueTempFile(false, SI_JAR_FILE, 2);
				else
					siJar = PkgUtilities.createUniqueTempFile(true, SI_JAR_FILE, 2);
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.jarItUp. SI jar "+siJar );
				PkgUtilities.jarItUp( inputFile.substring(0, idx), siJar, isServer, !cliCall );

				// Replace alternate response file?
				if ( replaceRsp )
					siJar = PkgUtilities.replaceSIaltRspFile(siJar, iuRespFileName, rspFile, cliCall, isServer);
			}

		} catch (UserNotAuthorizedException noAuthExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.jarItUp. " +
						  "UserNotAuthorizedException\n" +
						   DumpStackTrace.getStackTraceAsString(noAuthExc) );
			siJar = null;
        } catch (IOException ioExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.jarItUp. " +
						  "IOException\n" +
						   DumpStackTrace.getStackTraceAsString(ioExc) );
			siJar = null;
        } finally {
        	try {
        		if (bos != null) {
	        		bos.flush();
    	    		bos.close();
	        	}
	        	if ( bis != null ) {
    		    	bis.close();
        		}
        	} catch (IOException ioExc) {
	        	TWGRas.error( 262144L,
            	              "SIPackageProcessor.jarItUp. " +
                   	          "IOException " +
							  ioExc.getMessage() );
			}
		}

		return siJar;
	}

	/**
	* Delete the temporary directory created when this SIPackage was parsed
	* @return true if file was successfully deleted, else false
	*/
	public boolean deleteUnJarPath() {
		FileSource fs = null;
		boolean rc    = false;

		if ( unJarPath != null && unJarPath.length() > 0 ) {
			try {

				// Initialize a FileSource object, based on whether we are in a server or not
				if ( isServer )
					fs = new FSServer();
				else
				    fs = new FSConsole();

				// Delete the temporary directory
				rc = fs.deleteFile( unJarPath );
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.deleteUnJarPath. " +
								  unJarPath + ", rc = " + rc );
			} catch (UserNotAuthorizedException noAuthExc) {
				TWGRas.error( 262144L,
						  	  "SIPackageProcessor.deleteUnJarPath. " +
						  	  "UserNotAuthorizedException\n" +
						   	  DumpStackTrace.getStackTraceAsString(noAuthExc) );
			} catch (IOException ioExc) {
				TWGRas.error( 262144L,
						  	  "SIPackageProcessor.deleteUnJarPath. " +
						  	  "IOException\n" +
						   	  DumpStackTrace.getStackTraceAsString(ioExc) );
        	}
		} else
			rc = true;

        return rc;
	}

	/**
	* Parse Update XML-specific UX_SoftwareHostingCapabilities fields to extract.  Assumes
	* that we have already confirmed the existence of the xSeries doc by using containsxSeriesUpdateXML method
	*/
	public void parseSWHCfields() {
		if (TWGRas.isTraceSW_DIST)
                   TWGRas.entry(262144L,
                            "SIPackageProcessor.parseSWHCfields");

		try {

			// Process the PROPERTY elements
  			NodeList props = xSeriesDoc.getElementsByTagName("PROPERTY");
  			if ( props != null ) {
  				for ( int i=0; i<props.getLength(); i++ ) {
  					Node prop = props.item(i);
  					String name = ((Element)prop).getAttribute("NAME");
  					String type = ((Element)prop).getAttribute("TYPE");
					if ( name != null && name.equalsIgnoreCase("category") &&
						 type != null && type.equalsIgnoreCase("string") ) {
						NodeList values = ((Element)prop).getElementsByTagName("VALUE");
						uxCategory = new String(values.item(0).getFirstChild().getNodeValue());
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug( 262144L,
										  "SIPackageProcessor.parseSWHCfields. " +
										  "Category=" +uxCategory );
					} else if ( name != null && name.equalsIgnoreCase("type") &&
								type != null && type.equalsIgnoreCase("uint16") ) {
  						NodeList values = ((Element)prop).getElementsByTagName("VALUE");
  						uxType = new String(values.item(0).getFirstChild().getNodeValue());
  						if (TWGRas.isTraceSW_DIST)
                   			TWGRas.debug( 262144L,
                          						  "SIPackageProcessor.parseSWHCfields. Type=" + uxType);
					} else  if ( name != null && name.equalsIgnoreCase("genericbuildid") &&
								type != null && type.equalsIgnoreCase("string") ) {
  						NodeList values = ((Element)prop).getElementsByTagName("VALUE");
  						uxGenBldID = new String(values.item(0).getFirstChild().getNodeValue());
  						if (TWGRas.isTraceSW_DIST)
                   			TWGRas.debug( 262144L,
                          						  "SIPackageProcessor.parseSWHCfields. Gen bld id=" + uxGenBldID);
					}
  				}

  			}

  			// Process the PROPERTY.ARRAY elements
  			NodeList propsArray = xSeriesDoc.getElementsByTagName("PROPERTY.ARRAY");
  			if ( propsArray != null ) {
  				for ( int i=0; i<propsArray.getLength(); i++ ) {
  					Node propArray = propsArray.item(i);
  					String name = ((Element)propArray).getAttribute("NAME");
  					String type = ((Element)propArray).getAttribute("TYPE");
					if ( name != null && name.equalsIgnoreCase("driverFiles") &&
						 type != null && type.equalsIgnoreCase("string") ) {
						NodeList valuesArray = ((Element)propArray).getElementsByTagName("VALUE.ARRAY");
  						NodeList values = ((Element)valuesArray.item(0)).getElementsByTagName("VALUE");
  						uxDriverFiles = new String[values.getLength()];
  						for ( int j=0; j<values.getLength(); j++ ) {
  							uxDriverFiles[j] = new String(values.item(j).getFirstChild().getNodeValue());
							if (TWGRas.isTraceSW_DIST)
								TWGRas.debug( 262144L,
											  "SIPackageProcessor.parseSWHCfields. " +
											  "driverFiles["+j+"]="+uxDriverFiles[j] );
  						}
					} else if ( name != null && name.equalsIgnoreCase("driverFileEquivalencies") &&
								type != null && type.equalsIgnoreCase("string") ) {
						NodeList valuesArray = ((Element)propArray).getElementsByTagName("VALUE.ARRAY");
  						NodeList values = ((Element)valuesArray.item(0)).getElementsByTagName("VALUE");
  						uxDriverFileEqs = new String[values.getLength()];
  						for ( int j=0; j<values.getLength(); j++ ) {
  							uxDriverFileEqs[j] = new String(values.item(j).getFirstChild().getNodeValue());
							if (TWGRas.isTraceSW_DIST)
             					TWGRas.debug( 262144L,
                           					  "SIPackageProcessor.parseSWHCfields. " +
                           					  "driverFileEquivalencies["+j+"]="+uxDriverFileEqs[j] );
  						}
					} else if ( name != null && name.equalsIgnoreCase("architecture") &&
								type != null && type.equalsIgnoreCase("string") ) {
						NodeList valuesArray = ((Element)propArray).getElementsByTagName("VALUE.ARRAY");
  						NodeList values = ((Element)valuesArray.item(0)).getElementsByTagName("VALUE");
  						uxArchitecture = new String[values.getLength()];
  						for ( int j=0; j<values.getLength(); j++ ) {
  							uxArchitecture[j] = new String(values.item(j).getFirstChild().getNodeValue());
							if (TWGRas.isTraceSW_DIST)
             					TWGRas.debug( 262144L,
                           					  "SIPackageProcessor.parseSWHCfields. " +
                           					  "architecture["+j+"]="+uxArchitecture[j] );
  						}
					}
  				}
  			}
  		} catch (NullPointerException npExc) {
  			TWGRas.error( 262144L,
						  "SIPackageProcessor.parseSWHCfields. " +
						  "NullPointerException\n" +
						   DumpStackTrace.getStackTraceAsString(npExc) );
  			pkgValidityCode = INVALID_PKG;
  		}

  		if (TWGRas.isTraceSW_DIST)
  			   TWGRas.exit(262144L,
							"SIPackageProcessor.parseSWHCfields");
  	}

	private void processIUDD( Document doc )
	{
		if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L,
                            "SIPackageProcessor.processIUDD");
		try {

			// Get path to the NLS resource bundle
			NodeList rootNodes = doc.getElementsByTagName("iudd:rootIU");
			nlsBundlePath = new String(((Element)rootNodes.item(0)).
					   getAttribute("language_bundle"));
			if ( nlsBundlePath != null ) {
				if ( inputFile.toLowerCase().endsWith(".jar") ||
					 inputFile.toLowerCase().endsWith(".zip") )
					nlsBundlePath = iuddPath.substring(0, iuddPath.lastIndexOf("/")+1) +
								   "resources/" + nlsBundlePath;
				else
					nlsBundlePath = iuddPath.substring(0, iuddPath.lastIndexOf(File.separator)+1) +
								   "resources" + File.separator + nlsBundlePath;
			}
			if (TWGRas.isTraceSW_DIST)
			   TWGRas.debug( 262144L,
							 "SIPackageProcessor.processIUDD. NLS bundle name="+nlsBundlePath);

			// Process 'identity' section to get some IU identifying information
			if (TWGRas.isTraceSW_DIST)
                TWGRas.debug( 262144L,
                          "SIPackageProcessor.processIUDD. Parsing identity section" );
			NodeList identityNodes = doc.getElementsByTagName("identity");
			NodeList children = identityNodes.item(0).getChildNodes();
			for ( int i=0; i<children.getLength(); i++ ) {
				Node el = children.item(i);

				// IU name
				if ( el.getNodeName().equals("name") && el.hasChildNodes() ) {
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. identity->"+el.getNodeName()+
									  "="+el.getFirstChild().getNodeValue() );

				// IU UUID
				} else if ( el.getNodeName().equals("UUID") && el.hasChildNodes() ) {
					iuUUID = new String(el.getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. identity->"+el.getNodeName()+
									  "="+iuUUID );

				// IU build date
				} else if ( el.getNodeName().equals("buildDate") && el.hasChildNodes() ) {
					iuBldDate = new String(el.getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. identity->"+el.getNodeName()+
									  "="+iuBldDate );

				// IU build ID
				} else if ( el.getNodeName().equals("buildID") && el.hasChildNodes() ) {
					iuBldID = new String(el.getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. identity->"+el.getNodeName()+
									  "="+iuBldID );

				// IU version
				} else if ( el.getNodeName().equals("version") && el.hasChildNodes() ) {
					iuVersion = new String(el.getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. identity->"+el.getNodeName()+
									  "="+iuVersion );

				// IU display name
				} else if ( el.getNodeName().equals("displayName") ) {
					NodeList nl = ((Element)el).getElementsByTagName("defaultLineText");
					iuName = new String(nl.item(0).getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. IU Name=" + iuName );
					iuNameKey = new String(((Element)nl.item(0)).getAttribute("key"));
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. IU Name key=" + iuNameKey );
					nl = ((Element)el).getElementsByTagName("defaultText");
					if ( nl != null && nl.getLength() > 0) {
						iuDisplayName = new String(nl.item(0).getFirstChild().getNodeValue());
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug( 262144L,
										  "SIPackageProcessor.processIUDD. display name=" + iuDisplayName );
						iuDisplayNameKey = new String(((Element)nl.item(0)).getAttribute("key"));
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug( 262144L,
										  "SIPackageProcessor.processIUDD. IU Display Name key=" +
										  iuDisplayNameKey );
					}

				// IU manufacturer
				} else if ( el.getNodeName().equals("manufacturer") ) {
					NodeList nl = ((Element)el).getElementsByTagName("defaultLineText");
					iuMfrName = new String(nl.item(0).getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. " +
									  "Mfr=" + iuMfrName );
					// Return immediately if not IBM; let caller know that security check failed
					if ( !iuMfrName.equals("IBM") ) {
						pkgValidityCode = SECURITY_CHECK_FAILED;
						return;
					}
				}
			}

			// Process 'variables' section to get reboot code
			if (TWGRas.isTraceSW_DIST)
                TWGRas.debug( 262144L,
                          "SIPackageProcessor.processIUDD. Parsing variables section" );
			NodeList varNodes = doc.getElementsByTagName("variables");
			if ( varNodes != null && varNodes.getLength() > 0 ) {
				NodeList vars = varNodes.item(0).getChildNodes();
				for ( int i=0; i<vars.getLength(); i++ ) {
					Node varNode = vars.item(i);
					if ( varNode.getNodeName().equals("variable") ) {
						String name = ((Element)varNode).getAttribute("name");
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug( 262144L,
										  "SIPackageProcessor.processIUDD. variable name=" + name );
						if ( name != null && name.equalsIgnoreCase("REBOOT_OPTION") ) {
							NodeList params = ((Element)varNode).getElementsByTagName("parameter");
							iuRebootCode = Integer.parseInt(((Element)params.item(0)).getAttribute("defaultValue"));
							if (TWGRas.isTraceSW_DIST)
								TWGRas.debug( 262144L,
											  "SIPackageProcessor.processIUDD. reboot code=" + iuRebootCode );
							// Map the reboot code from Scalable Inventory to UX equivalent:
							// code 5 becomes reboot code 1 with severity 99.
							if ( iuRebootCode == 5 ) {
								iuRebootCode = 1;
								iuSeverity   = 99;
							}
							if (TWGRas.isTraceSW_DIST)
								TWGRas.debug( 262144L,
											  "SIPackageProcessor.processIUDD. " +
											  "UX compatible reboot code=" + iuRebootCode );
						}
					}
				}
			}

			// Process 'installArtifacts' section to get filename of artifact XML doc
			if (TWGRas.isTraceSW_DIST)
                TWGRas.debug( 262144L,
                          "SIPackageProcessor.processIUDD. Parsing installArtifacts section" );
			NodeList artsNodes = doc.getElementsByTagName("installArtifacts");
			NodeList artsChildren = ((Element)artsNodes.item(0)).getElementsByTagName("installArtifact");
			NodeList artFileIDNodes = ((Element)artsChildren.item(0)).getElementsByTagName("fileIdRef");
			iuArtifactFileID = new String(((Element)artFileIDNodes.item(0)).getFirstChild().getNodeValue());
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug( 262144L,
							  "SIPackageProcessor.processIUDD. artifact file id=" + iuArtifactFileID );

			// Process 'rootInfo' section to get schema version and build
			if (TWGRas.isTraceSW_DIST)
                TWGRas.debug( 262144L,
                          "SIPackageProcessor.processIUDD. Parsing rootInfo section" );
			NodeList riNodes = doc.getElementsByTagName("rootInfo");
			NodeList riChildren = riNodes.item(0).getChildNodes();
			for ( int i=0; i<riChildren.getLength(); i++ ) {
				Node el = riChildren.item(i);
				if ( el.getNodeName().equals("schemaVersion") ) {
					iuSchemaVersion = new String(el.getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. rootInfo->"+el.getNodeName()+
									  "="+iuSchemaVersion );
				} else if ( el.getNodeName().equals("build") ) {
					iuSchemaBld = new String(el.getFirstChild().getNodeValue());
					if (TWGRas.isTraceSW_DIST)
						TWGRas.debug( 262144L,
									  "SIPackageProcessor.processIUDD. rootInfo->"+el.getNodeName()+
									  "="+iuSchemaBld );
				}
			}

			// Process 'topology' section to determine what OSes the IU supports
			if (TWGRas.isTraceSW_DIST)
                TWGRas.debug( 262144L,
                          "SIPackageProcessor.processIUDD. Parsing topology section" );
			NodeList topNodes = doc.getElementsByTagName("topology");
			NodeList targetNodes = ((Element)topNodes.item(0)).getElementsByTagName("target");
			Node targetNode = targetNodes.item(0);
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug( 262144L,
							  "SIPackageProcessor.processIUDD. topology->target id=" +
							   ((Element)targetNode).getAttribute("id") );
			// Make sure this is an OS topology
			if ( !((Element)targetNode).getAttribute("id").equals("os") ) {
				// Not an OS topology, so this is an invalid Scalable Inventory-based package
				pkgValidityCode = INVALID_PKG;
				return;
			}
			NodeList selNodes = ((Element)targetNode).getElementsByTagName("selectionRequirements");
			Node selNode = selNodes.item(0);
			NodeList reqNodes = ((Element)selNode).getElementsByTagName("requirement");
			Node reqNode = reqNodes.item(0);
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug( 262144L,
							  "SIPackageProcessor.processIUDD. " +
							  "selectionRequirements->requirement name=" + ((Element)reqNode).getAttribute("name") );
			// Make sure this is an OS selection topology
			if ( !((Element)reqNode).getAttribute("name").equals("os_selection") ) {
				// Not an OS selection topology, so this is an invalid Scalable Inventory-based package
				pkgValidityCode = INVALID_PKG;
				return;
			}
			NodeList altNames = ((Element)reqNode).getElementsByTagName("alternative");
			// Get the check node
			NodeList checks = ((Element)targetNode).getElementsByTagName("checks");

			// Note in case of multiple alternates, we parse all of them and store the target OS
			// as the 1st one and the remaining ones as alternate OSes
			Vector osTypes = new Vector();
			for ( int i=0; i<altNames.getLength(); i++ ) {
				Node altName = altNames.item(i);
				NodeList inlineChecks = ((Element)altName).getElementsByTagName("inlineCheck");
				NodeList checkItems   = ((Element)altName).getElementsByTagName("checkItem");
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.processIUDD. alternative name=" +
								  ((Element)altName).getAttribute("name") );
				if ( inlineChecks != null && inlineChecks.getLength() > 0 ) {
					// resourceType property is nested directly under the inlineCheck element
					for ( int j=0; j<inlineChecks.getLength(); j++ ) {
						NodeList props = ((Element)inlineChecks.item(j)).getElementsByTagName("property");
						if ( props != null && props.getLength() > 0 ) {
							NodeList propNames =
								((Element)props.item(0)).getElementsByTagName("propertyName");
							String propName = propNames.item(0).getFirstChild().getNodeValue();
							if (TWGRas.isTraceSW_DIST)
								TWGRas.debug( 262144L,
											  "SIPackageProcessor.processIUDD. propertyName=" + propName );
							if ( propName.equals("resourceType") ) {
								// Take the OS from the first pattern, or else the first value
								String checkId = ((Element)props.item(0)).getAttribute("checkId");
								NodeList patterns = ((Element)props.item(0)).getElementsByTagName("pattern");
								NodeList values   = ((Element)props.item(0)).getElementsByTagName("value");
								if (TWGRas.isTraceSW_DIST)
									TWGRas.debug( 262144L,
												  "SIPackageProcessor.processIUDD. property checkId=" + checkId);
								if ( patterns != null && patterns.getLength() > 0 ) {
									osTypes.add(new String(patterns.item(0).getFirstChild().getNodeValue()));
									if (TWGRas.isTraceSW_DIST)
										TWGRas.debug( 262144L,
													  "SIPackageProcessor.processIUDD. OS=" +
													  patterns.item(0).getFirstChild().getNodeValue());
								} else if ( values != null && values.getLength() > 0 ) {
									osTypes.add(new String(values.item(0).getFirstChild().getNodeValue()));
									if (TWGRas.isTraceSW_DIST)
										TWGRas.debug( 262144L,
													  "SIPackageProcessor.processIUDD. OS=" +
													  values.item(0).getFirstChild().getNodeValue());
								} else {
									pkgValidityCode = INVALID_PKG;
									return;
								}
							}
						}
					}
				} else {
					// resourceType property is nested under a checkItem element
					if ( checkItems != null && checkItems.getLength() > 0 &&
						 checks     != null && checks.getLength() > 0 ) {
						for ( int j=0; j<checkItems.getLength(); j++ ) {
							String checkIdRef = ((Element)checkItems.item(j)).getAttribute("checkIdRef");
							if (TWGRas.isTraceSW_DIST)
								TWGRas.debug( 262144L,
											  "SIPackageProcessor.processIUDD. checkItem checkIdRef=" + checkIdRef );
							Node checkNode = checks.item(0);
							NodeList props = ((Element)checkNode).getElementsByTagName("property");
							if ( props != null && props.getLength() > 0 ) {
								for ( int k=0; k<props.getLength(); k++ ) {
									NodeList propNames =
										((Element)props.item(k)).getElementsByTagName("propertyName");
									String propName = propNames.item(0).getFirstChild().getNodeValue();
									if (TWGRas.isTraceSW_DIST)
										TWGRas.debug( 262144L,
													  "SIPackageProcessor.processIUDD. propertyName=" +
													  propName );
									if ( propName.equals("resourceType") ) {
										// Correlate the checkIdRef attribute to find the OS specified
										String checkId = ((Element)props.item(k)).getAttribute("checkId");
										if (TWGRas.isTraceSW_DIST)
											TWGRas.debug( 262144L,
														  "SIPackageProcessor.processIUDD. property checkId=" +
														  checkId );
										if ( checkId.equals(checkIdRef) ) {
											NodeList patterns = ((Element)props.item(k)).getElementsByTagName("pattern");
											NodeList values   = ((Element)props.item(k)).getElementsByTagName("value");
											if ( patterns != null && patterns.getLength() > 0 ) {
												osTypes.add(new String(patterns.item(0).getFirstChild().getNodeValue()));
												if (TWGRas.isTraceSW_DIST)
													TWGRas.debug( 262144L,
																  "SIPackageProcessor.processIUDD. OS=" +
																  patterns.item(0).getFirstChild().getNodeValue() );
												break;
											} else if ( values != null && values.getLength() > 0 ) {
												osTypes.add(new String(values.item(0).getFirstChild().getNodeValue()));
												if (TWGRas.isTraceSW_DIST)
													TWGRas.debug( 262144L,
																  "SIPackageProcessor.processIUDD. OS=" +
																  values.item(0).getFirstChild().getNodeValue() );
												break;
											} else {
												pkgValidityCode = INVALID_PKG;
												return;
											}
										}
									}
								}
							}
						}
					} else {
						pkgValidityCode = INVALID_PKG;
						return;
					}
				}
			}

			// Translate the OS Types found into internal OS equivalents
			getSupportedOSes( osTypes );

			if ( iuTargetOS == -1 ) {
				if (TWGRas.isTraceSW_DIST)
							TWGRas.error( 262144L,
										  "SIPackageProcessor.processIUDD. " +
										  "Target OS not defined" );
				pkgValidityCode = INVALID_PKG;
				return;
			}

		    // Process 'files' section to get payload and response filenames and paths
			// Note we are assuming that there is only one response file to deal with
			if (TWGRas.isTraceSW_DIST)
                TWGRas.debug( 262144L,
                          "SIPackageProcessor.processIUDD. Parsing files section" );
			NodeList filesNodes = doc.getElementsByTagName("files");
			NodeList fileNodes = ((Element)filesNodes.item(0)).getElementsByTagName("file");
			for ( int i=0; i<fileNodes.getLength(); i++ ) {
				String fileID       = ((Element)fileNodes.item(i)).getAttribute("id");
				NodeList pathNodes  = ((Element)fileNodes.item(i)).getElementsByTagName("pathname");
				NodeList lenNodes   = ((Element)fileNodes.item(i)).getElementsByTagName("length");
				String path         = ((Element)pathNodes.item(0)).getFirstChild().getNodeValue();
				long fileLen        = Long.parseLong(((Element)lenNodes.item(0)).getFirstChild().getNodeValue());
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.processIUDD. files->file id=" + fileID );
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.processIUDD. file path=" + path );
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.processIUDD. file length=" + fileLen );
				if ( fileID.startsWith("Payload") ) {
					iuPayloadFileID = new String(fileID);
					int idx = path.lastIndexOf("/");
					if ( idx != -1 ) {
						iuPayloadFileName = new String(path.substring(idx+1));
						iuPayloadFilePath = new String(path.substring(0,idx));
					} else {
						iuPayloadFileName = new String(path);
						iuPayloadFilePath = new String(".");
					}
					iuPayloadFileLength = fileLen;
				} else if ( fileID.startsWith("Response_file") ) {
					iuRespFileID   = new String(fileID);
					iuRespFileName = new String(path);
					// iuRespFilePath is needed to decide whether to replace the alternate response file in si.jar
					String rspPath = new String(path);

					// Determine the file separator used in iuddPath (caller sometimes passes in pathname
					// formatted for UX, other times passes in pathname formatted for Windows)
					char sep;
					if (iuddPath.indexOf('\\') >= 0)
						sep = '\\';
					else
						sep = '/';

					// Replace the file separator
					rspPath = rspPath.replace('/', sep);
					rspPath = rspPath.replace('\\', sep);
					iuRespFilePath = new String( iuddPath.substring(0, iuddPath.lastIndexOf(sep)+1) +
													rspPath );
					iuRespFileLen = fileLen;
				} else if ( fileID.equals(iuArtifactFileID) ) {
					iuArtifactFileName = new String(path);
				}
			}


		} catch (DOMException domExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processIUDD. " +
						  "DOMException\n" +
						   DumpStackTrace.getStackTraceAsString(domExc) );
			pkgValidityCode = INVALID_PKG;
		} catch (NullPointerException npExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processIUDD. " +
						  "NullPointerException\n" +
						   DumpStackTrace.getStackTraceAsString(npExc) );
			pkgValidityCode = INVALID_PKG;
		}

		if (TWGRas.isTraceSW_DIST)
	       TWGRas.exit(262144L,
					   "SIPackageProcessor.processIUDD");
	}

	private void processArtifact( Document doc )
	{
		if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L,
                            "SIPackageProcessor.processArtifact");
		try {

			// Get the version of this schema
			NodeList schemaNodes = doc.getElementsByTagName("artifactSchemaVersion");
			if ( schemaNodes != null && schemaNodes.getLength() > 0 ) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug( 262144L,
								  "SIPackageProcessor.processArtifact artifactSchemaVersion=" +
								   ((Element)schemaNodes.item(0)).getFirstChild().getNodeValue() );
			} else {
				// Invalid Scalable Inventory-based package
				TWGRas.error( 262144L,
							  "SIPackageProcessor.processArtifact. " +
							  "element artifactSchemaVersion not defined" );
				pkgValidityCode = INVALID_PKG;
				return;
			}

			// Get info out of actionGroup section
			NodeList actGrpNodes = doc.getElementsByTagName("actionGroup");
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug( 262144L,
							  "SIPackageProcessor.processArtifact actionGroup=" +
							  ((Element)actGrpNodes.item(0)).getAttribute("xsi:type") );
			// We're interested in "osac:OsActionGroup", as that's where add/remove file operations take place
			if ( !((Element)actGrpNodes.item(0)).getAttribute("xsi:type").equals("osac:OsActionGroup") ) {
					// Not an OsActionGroup topology, so this is an invalid Scalable Inventory-based package
				pkgValidityCode = INVALID_PKG;
				return;
			}
			NodeList actionNodes  = ((Element)actGrpNodes.item(0)).getElementsByTagName("actions");

			// Make sure addFile operation is defined
			NodeList addFileNodes = ((Element)actionNodes.item(0)).getElementsByTagName("addFile");
			for ( int i=0; i<addFileNodes.getLength(); i++ ) {
				NodeList fileNodes = ((Element)addFileNodes.item(i)).getElementsByTagName("file");
				for ( int j=0; j<fileNodes.getLength(); j++ ) {
					NodeList locations = ((Element)fileNodes.item(j)).getElementsByTagName("location");
					NodeList names     = ((Element)fileNodes.item(j)).getElementsByTagName("name");
					NodeList sources   = ((Element)fileNodes.item(j)).getElementsByTagName("source");
					NodeList fileIds   = ((Element)sources.item(0)).getElementsByTagName("fileIdRef");
					if ( locations == null || locations.getLength() <= 0 ) {
						// Invalid Scalable Inventory-based package
						TWGRas.error( 262144L,
									  "SIPackageProcessor.processArtifact. " +
									  "element addFile->file->location not defined" );
						pkgValidityCode = INVALID_PKG;
						return;
					}
					if ( names == null || names.getLength() <= 0 ) {
						// Invalid Scalable Inventory-based package
						TWGRas.error( 262144L,
									  "SIPackageProcessor.processArtifact. " +
									  "element addFile->file->name not defined" );
						pkgValidityCode = INVALID_PKG;
						return;
					}
					if ( sources == null || sources.getLength() <= 0 ) {
						// Invalid Scalable Inventory-based package
						TWGRas.error( 262144L,
									  "SIPackageProcessor.processArtifact. " +
									  "element addFile->file->source not defined" );
						pkgValidityCode = INVALID_PKG;
						return;
					}
					if ( fileIds == null || fileIds.getLength() <= 0 ) {
						// Invalid Scalable Inventory-based package
						TWGRas.error( 262144L,
									  "SIPackageProcessor.processArtifact. " +
									  "element addFile->file->source->fileIdRef not defined" );
						pkgValidityCode = INVALID_PKG;
						return;
					}
				}
			}

			// Get the install command; first we need to get to the executeExternalCommand toplevel element
			NodeList execNodes = ((Element)actionNodes.item(0)).
						getElementsByTagName("executeExternalCommand");

			// Next get the 'action' element
			NodeList actions = ((Element)execNodes.item(0)).
						getElementsByTagName("action");

			// Next the 'invocation_string' element
			NodeList invokes = ((Element)actions.item(0)).
							getElementsByTagName("invocation_string");

			// Finally we get the 'command'/'arguments' elements needed to get the install cmd
			NodeList cmds = ((Element)invokes.item(0)).getElementsByTagName("command");
			iuInstallCmd = new String(((Element)cmds.item(0)).getFirstChild().getNodeValue());
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug( 262144L,
							  "SIPackageProcessor.processArtifact. Install cmd="+iuInstallCmd );

			// Finally we get the 'arguments' (command arguments), which are optional
			NodeList args = ((Element)invokes.item(0)).getElementsByTagName("arguments");
			if ( args != null && args.getLength() > 0 ) {
				NodeList cmdArgs = ((Element)args.item(0)).getElementsByTagName("argument");
				if ( cmdArgs != null && cmdArgs.getLength() > 0 ) {
					StringBuffer cmdArgsBuf = new StringBuffer();
					for ( int i=0; i<cmdArgs.getLength(); i++ ) {
						Node argNode = ((Element)cmdArgs.item(i)).getFirstChild();
						if ( argNode != null ) {
							String arg = argNode.getNodeValue();
							if ( arg != null && arg.length() > 0 ) {
								if ( i>0 )
									cmdArgsBuf.append(" ");
								cmdArgsBuf.append(arg);
							}
						}
					}
					iuInstallCmdArgs = new String(new String(cmdArgsBuf));
				}
			}
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug( 262144L,
							  "SIPackageProcessor.processArtifact. Install cmd args="+iuInstallCmdArgs);


		} catch (DOMException domExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processArtifact. " +
						  "DOMException\n" +
						   DumpStackTrace.getStackTraceAsString(domExc) );
			pkgValidityCode = INVALID_PKG;
		} catch (NullPointerException npExc) {
			TWGRas.error( 262144L,
						  "SIPackageProcessor.processArtifact. " +
						  "NullPointerException\n" +
						   DumpStackTrace.getStackTraceAsString(npExc) );
			pkgValidityCode = INVALID_PKG;
		}

		if (TWGRas.isTraceSW_DIST)
	       TWGRas.exit(262144L,
					   "SIPackageProcessor.processArtifact");
	}

	private void getSupportedOSes( Vector osTypes )
	{
		int size = osTypes.size();
		if ( size > 1 )
			iuAlternateOS = new String[size-1];
		for ( int i=0; i<size; i++ ) {
			if ( i==0 ) {
				iuTargetOS = translateOStype( (String) osTypes.elementAt(i) );
				if (TWGRas.isTraceSW_DIST)
		    	   TWGRas.debug( 262144L,
		    					 "SIPackageProcessor.getSupportedOSes. xSeries OS="+iuTargetOS );
			} else {
				iuAlternateOS[i-1] = new String((String) osTypes.elementAt(i));
				if (TWGRas.isTraceSW_DIST)
		    	   TWGRas.debug( 262144L,
		    					 "SIPackageProcessor.getSupportedOSes. xSeries OS="+iuAlternateOS[i-1]);
			}
		}
	}

	// Map an OS type name to the internal OS code (58 windows, 36 linux, 9 aix, 11 os400, 0 unknown)
	private int translateOStype( String os ) {
		int retOS;
		if (TWGRas.isTraceSW_DIST)
		   TWGRas.debug( 262144L,
						 "SIPackageProcessor.translateOStype. OS="+os);
		if ( os.toLowerCase().indexOf("windows") != -1 )
			retOS = 58;
		else if ( os.toLowerCase().indexOf("linux") != -1 )
			retOS = 36;
		else if ( os.toLowerCase().indexOf("aix") != -1 )
			retOS = 9;
		else if ( os.toLowerCase().indexOf("os400") != -1 )
			retOS = 11;
		else
			retOS = 0;
		return retOS;
	}

	public String getPathToNLSbundle() {
		return nlsBundlePath;
	}

	public String getIUDDpath() {
		return iuddPath;
	}

	public String getIUname() {
		return iuName;
	}

	public String getIUnameKey() {
		return iuNameKey;
	}

	public String getIUuuid() {
		return iuUUID;
	}

	public String getIUdisplayName() {
		return iuDisplayName;
	}

	public String getIUdisplayNameKey() {
		return iuDisplayNameKey;
	}

	public String getIUmfrName() {
		return iuMfrName;
	}

	public String getIUbldDate() {
		return iuBldDate;
	}

	public String getIUbldID() {
		return iuBldID;
	}

	public String getIUversion() {
		return iuVersion;
	}

	public int  getIUrebootCode() {
		return iuRebootCode;
	}

	public int  getIUseverity() {
		return iuSeverity;
	}

	public String getIUschemaVersion() {
		return iuSchemaVersion;
	}

	public String getIUschemaBld() {
		return iuSchemaBld;
	}

	public int getIUtargetOS() {
		return iuTargetOS;
	}

	public String[] getIUalternateOS() {
		return iuAlternateOS;
	}

	public String getIUpayloadFileID() {
		return iuPayloadFileID;
	}

	public String getIUpayloadFileName() {
		return iuPayloadFileName;
	}

	public String getIUpayloadFilePath() {
		return iuPayloadFilePath;
	}

	public long getIUpayloadFileLength() {
		return iuPayloadFileLength;
	}

	public String getIUrespFileID() {
		return iuRespFileID;
	}

	public String getIUrespFileName() {
		return iuRespFileName;
	}

	public String getIUrespFilePath() {
		return iuRespFilePath;
	}

	public long getIUrespFileLength() {
		return iuRespFileLen;
	}

	public String getIUArtifactFileID() {
		return iuArtifactFileID;
	}

	public String getIUArtifactFileName() {
		return iuArtifactFileName;
	}

	public String getIUInstallCmd() {
		return iuInstallCmd;
	}

	public String getIUInstallCmdArgs() {
		return iuInstallCmdArgs;
	}

	public String getUXtype() {
		return uxType;
	}

	public String getUXcategory() {
		return uxCategory;
	}

	public String getUXgenericBuildID() {
		return uxGenBldID;
	}

	public String[] getUXdriverFiles() {
		return uxDriverFiles;
	}

	public String[] getUXdriverFileEquivs() {
		return uxDriverFileEqs;
	}

	public String[] getUXarchitecture() {
		return uxArchitecture;
	}

	public String getUnJarPath() {
		return unJarPath;
	}

	public int getPkgValidityCode() {
		return pkgValidityCode;
	}

	// Print out IUDD data values; used for debugging
	public void printValues() {
		if (TWGRas.isTraceSW_DIST) {
			System.out.println("************* Begin IUDD values ********************");
			System.out.println("IU name: " + getIUname());
			System.out.println("IU UUID: " + getIUuuid());
			System.out.println("IU Build Date: " + getIUbldDate());
			System.out.println("IU Build ID: " + getIUbldID());
			System.out.println("IU version: " + getIUversion());
			System.out.println("IU display name: " + getIUdisplayName());
			System.out.println("IU Manufacturer: " + getIUmfrName());
			System.out.println("IU reboot code: " + getIUrebootCode());
			System.out.println("IU schema version: " + getIUschemaVersion());
			System.out.println("IU schema build: " + getIUschemaBld());
			System.out.println("Target OS: " + getIUtargetOS());
			System.out.println("Alternate OS: " + getIUalternateOS());
			System.out.println("Payload file ID: " + getIUpayloadFileID());
			System.out.println("Payload: " + getIUpayloadFileName());
			System.out.println("Payload path: " + getIUpayloadFilePath());
			System.out.println("Payload file length: " + getIUpayloadFileLength());
			System.out.println("Response file ID: " + getIUrespFileID());
			System.out.println("Response file: " + getIUrespFileName());
			System.out.println("Response file path: " + getIUrespFilePath());
			System.out.println("Response file length: " + getIUrespFileLength());
			System.out.println("Install cmd: " + getIUInstallCmd());
			System.out.println("Install cmd args: " + getIUInstallCmdArgs());
			System.out.println("Unattended Install cmd: " + getIUInstallCmd() + " " + getIUInstallCmdArgs());
			System.out.println("Artifact file ID: " + getIUArtifactFileID());
			System.out.println("Artifact file: " + getIUArtifactFileName());
			System.out.println("************* End IUDD values ********************");
		}
	}

}
