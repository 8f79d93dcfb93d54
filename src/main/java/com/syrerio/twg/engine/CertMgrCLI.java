package com.syrerio.twg.engine;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.syrerio.twg.cli.CLIGetOpts;
import com.syrerio.twg.cli.CLIInvalidArgumentException;
import com.syrerio.twg.cli.CLINoValueGivenToOptionException;
import com.syrerio.twg.cli.CLIOptionNotInUsageException;
import com.syrerio.twg.cli.CLIUtilities;
import com.syrerio.twg.cli.TWGCLIBundle;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tier.GenCertificate;
import com.syrerio.twg.tier.ListCertificateCredential;
import com.syrerio.twg.tier.TieredManagedObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import java.util.Base64;

public class CertMgrCLI implements TWGCLIBundle {
  
  private static final String LanguageBundle = "com.syrerio.twg.engine.CertMgrCLINLS";
  private static final String CommonLanguageBundle = "com.syrerio.twg.cli.nls.CLICommonNLS";
  
  // --- Return codes for this bundle ---
  public static final int RC_CERT_GENERATE_FAILED                 = 50;
  public static final int RC_CERT_IMPORT_FAILED                   = 51;
  public static final int RC_CERT_REVOKE_FAILED                   = 52;
  public static final int RC_CERT_EXPORT_FAILED                   = 53;
  public static final int RC_CERT_INSTALL_FAILED                  = 54;
  public static final int RC_IMPORT_FILE_NOT_FOUND                = 55;
  public static final int RC_EXPORT_FILE_ALREADY_EXISTS           = 56;
  public static final int RC_NO_MO_WITH_EXPORT                    = 57;
  public static final int RC_NO_MO_FITS_REQUEST                   = 58;
  public static final int RC_IMPORT_FILE_NOT_ABS                  = 59;
  
  // --- Commands for this bundle ---
  public static final int CMD_CERT_GENERATE                       =  0;
  public static final int CMD_CERT_IMPORT                         =  1;
  public static final int CMD_CERT_REVOKE                         =  2;
  public static final int CMD_CERT_EXPORT                         =  3;
  public static final int CMD_CERT_INSTALL                        =  4;

  public static final String keystoreFileName                     = "ibmd_cert.jks";
  public static final String keystoreCredentialFileName           = "key.credential";
  public static final String tmpKeystoreFileName                  = "ibmd_cert_tmp.jks";
  public static final String tmpKeystoreCredentialFileName        = "key_tmp.credential";
  public static final String csrOutputFile                        = "ibmd.csr";
  /**
   * This is the store password for the temporary keystore and for a trust entry created without a
   * stored credential: the one GenCertificate gives the keystores it makes.
   */
  public static final char[] pswd                                 = "CHANGEIT".toCharArray();
  public static final String trustCredentialFileName              = "trust.credential";
  public static final String secureclientAlias                    = "secureclient";
  public static final String trustAlias                           = "trustca";
  
  // CIM certificate provider configuration
  public static final String CERTIFICATE_NAMESPACE                = "root/pg_internal";
  public static final String CERTIFICATE_CLASS_NAME               = "PG_SSLCertificate";
  public static final String CRL_CLASS_NAME                       = "PG_SSLCertificateRevocationList";
  public static final String CERTIFICATE_METHOD_NAME              = "addCertificate";
  public static final String CRL_METHOD_NAME                      = "addCertificateRevocationList";

  // --- Attributes needed for this bundle ------
  public String keystoreDir = TWGEnvironment.getDataDirectory() + File.separator + "cim" + 
      File.separator + new String("keystore");
  public String logDir = TWGEnvironment.getLogDirectory();
  public String keytoolCmdWithPathWIN    = "\"" + TWGEnvironment.getJreDirectory() + File.separator + "bin" + File.separator + "keytool\"";
  public String keytoolCmdWithPathUNIX  = TWGEnvironment.getJreDirectory() + File.separator + "bin" + File.separator + "keytool";
  public String keytoolCmdWithoutPath  = "keytool";
  public String keytoolCmd = "";
  String quoting = "";
  
  private static final String UTF_8       = "UTF-8";
  private static final String userUNIX    = "root";
  private static final String userWINDOWS = "Administrator";
  

  /**************************************************************************
   * Constructor. Selects the keytool command and quoting for the platform.
   * 
   **************************************************************************/
  public CertMgrCLI() {
    // On OS/400 keytool is run by name from the PATH. On Windows the path is quoted because it may
    // contain spaces; keytoolExecutable strips the quotes before exec.
    if (TWGEnvironment.isOS400())
      keytoolCmd = keytoolCmdWithoutPath; 
    else if (TWGEnvironment.isWindows()) {
      keytoolCmd = keytoolCmdWithPathWIN;
      quoting = "\"";
    } else
      keytoolCmd = keytoolCmdWithPathUNIX;
  }

  /**************************************************************************
   * The certmgr CLI command. Returns 0 on success, or a positive return
   * code on error.
   * 
   * This command performs various tasks for certificates.
   * use:
   * certmgr -g 
   * certmgr -i -c <certificate> 
   * certmgr -s -c <signed certificate> 
   * certmgr -r -c <certificate revocation list>
   * certmgr -e -c <file> 
   * 
   * For generating a certificate, only the -g option is required.
   * For import, install, export, and revoking a certificate, an absolute
   * file name must be specified with the -c option.
   * 
   * 
   * @param clientLocale
   *            The locale of the client.
   * @param args
   *            The command line arguments.
   * @param fileBuffers
   *            A list of file contents. (Not used.)
   * @param client_stderr
   *            The stderr stream to send output to.
   * @param client_stdout
   *            The stdout stream to send output to.
   * @param client_stdin
   *            When prompting is needed, user data is read from this stream
   * @return 0 on success, or an error code.
   * @throws IOException
   *             If an errors occurs while writing to the client.
   */
  public int certmgr (Locale clientLocale, String[] args,
                      String [] fileBuffers, Writer client_stdout, 
                      Writer client_stderr, Reader client_stdin)
         throws IOException {
    // Here are the CLI options
    String usage[] = { "h|?", "help", "v|verbose" ,
                       "g|generate",
                       "i|import", "s|set",
                       "r|revoke",
                       "e|export",
                       "c|cert=" };
    int pCode = 0;
    int high_pCode = pCode;
    
    try {
      // call the CLIGetOpts utility
      CLIGetOpts opts = new CLIGetOpts( usage );
      args = opts.parseCommandLine( args );

      // Handle all the displays up front.
      if( opts.argumentGiven( "help" ) ) {
        client_stdout.write( certmgrManPage( clientLocale ) );
        return 0;
      }

      if( opts.argumentGiven( "h" ) ) {
        client_stdout.write( CLIUtilities.getString(LanguageBundle,
                                          "usage.display.certmgr", clientLocale ) );
        return 0;
      }
      
      // verbose mode
      boolean verbose = opts.argumentGiven("v");
      
      // determine the command to be executed
      
      int numActionOptions = 0;
      int cmd = -1;
      // The else-if chain takes the first action flag in the order g, i, r, e, s and ignores the
      // rest. numActionOptions can therefore only be 0 or 1, and giving two action flags does not
      // raise the "only one flag" error.
      if (opts.argumentGiven("g")) {
        numActionOptions++;
        cmd = CMD_CERT_GENERATE;
      }
      else if (opts.argumentGiven("i")) {
        numActionOptions++;
        cmd = CMD_CERT_IMPORT;
      }
      else if (opts.argumentGiven("r")) {
        numActionOptions++;
        cmd = CMD_CERT_REVOKE;
      }
      else if (opts.argumentGiven("e")) {
        numActionOptions++;
        cmd = CMD_CERT_EXPORT;
      }
      else if (opts.argumentGiven("s")) {
        numActionOptions++;
        cmd = CMD_CERT_INSTALL;
      }
      
      // Only one of the primary options
      if(numActionOptions != 1 || cmd == -1) {
        client_stderr.write( CLIUtilities.getString(CommonLanguageBundle,
                                                    "usage.err.OnlyOneFlag",
                                                    new String[] { "-g, -i", "-r", "-e", "-s" },
                                                    clientLocale ) );
        return 1;
      }
      
      // certificate input argument must not be used with -g
      if(opts.argumentGiven("c") && cmd == CMD_CERT_GENERATE) {
        client_stderr.write(CLIUtilities.getString(LanguageBundle,
            "usage.invalidcertarg.certmgr", clientLocale));
        return 1;        
      }
      
      // certificate input argument is required with -i, -e, -s and -r
      if(!opts.argumentGiven("c") && (cmd == CMD_CERT_IMPORT || cmd == CMD_CERT_EXPORT || 
          cmd == CMD_CERT_INSTALL || cmd == CMD_CERT_REVOKE)) {
        client_stderr.write(CLIUtilities.getString(LanguageBundle,
            "usage.missingcertarg.certmgr", clientLocale));
        return 1;        
      }
      
      // check certificate input file
      String certFileName = null;
      // Import, install and revoke read an existing input file. Export writes a new file instead,
      // so it has its own checks below, which refuse an existing file.
      if (cmd == CMD_CERT_IMPORT || cmd == CMD_CERT_INSTALL || cmd == CMD_CERT_REVOKE) {
        // The value is looked up by the full "c|cert" name here but by "c" for export. Both are
        // expected to match the same option.
        certFileName = opts.argumentValue("c|cert");
        File certFile = new File(certFileName);
        
        // check if the file name is absolute
        if (!certFile.isAbsolute()) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle,
              "usage.filenotabs.certmgr", certFileName, clientLocale));
          return RC_IMPORT_FILE_NOT_ABS;                    
        }
        
        // check if the file exists
        if (!certFile.exists()) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle,
              "usage.filenotfound.certmgr", certFileName, clientLocale));
          return RC_IMPORT_FILE_NOT_FOUND;          
        }
      }
      if (cmd == CMD_CERT_EXPORT) {
        certFileName = opts.argumentValue("c");
        File certFile = new File(certFileName);
        
        // check if the file name is absolute
        if (!certFile.isAbsolute()) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle,
              "usage.filenotabs.certmgr", certFileName, clientLocale));
          return RC_IMPORT_FILE_NOT_ABS;                    
        }

        // the output file must not exist yet
        if (certFile.exists()) {
          client_stderr.write(CLIUtilities.getString(LanguageBundle,
              "usage.fileexists.certmgr", certFileName, clientLocale));
          return RC_EXPORT_FILE_ALREADY_EXISTS;          
        }
      }
      
      // process the command
      int rc = -1;
      // Import and export only touch the local keystore, so they return here. Generate, install
      // and revoke go on to push the result to every tier-1 managed object.
      switch (cmd) {
        case CMD_CERT_GENERATE:
          // generateSelfSignedCertificate always returns 0, so this failure branch is never taken.
          rc = generateSelfSignedCertificate();
          if (rc != 0) {
            return RC_CERT_GENERATE_FAILED;
          }
          break;
        case CMD_CERT_IMPORT:
          rc = importCertificate(certFileName, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
          return rc == 0 ? 0 : RC_CERT_IMPORT_FAILED;
        case CMD_CERT_INSTALL: 
          rc = installCertificate(certFileName, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
          if (rc != 0) {
            return RC_CERT_INSTALL_FAILED;
          }
          break;
        case CMD_CERT_REVOKE:
          rc = revokeCertificate(certFileName, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
          if (rc != 0) {
            return RC_CERT_REVOKE_FAILED;
          }
          break;
        case CMD_CERT_EXPORT:
          rc = exportCertificateSigningRequest(certFileName, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
          return rc == 0 ? 0 : RC_CERT_EXPORT_FAILED;
      }
      
      // Add certificates to all tier1 MO's
      // Get set of MO's
      IntValueSet setIDs = TWGManagedObjectFactory.getAllManagedObjectSetAsIds();
      
      if(verbose) {
        client_stdout.write( CLIUtilities.getString(LanguageBundle,
                                                    "msg.verbose.motargetmatches",
                                   new Integer( setIDs.Length() ).toString(),
                                                    clientLocale ) );        
      }
      
      // if there are no managed objects, return an error
      if(setIDs.Length() < 1) {
        // cleanup temp keystore files if required
        if (cmd == CMD_CERT_GENERATE) {
          cleanupTmpKeystore();
        }
        return RC_NO_MO_FITS_REQUEST;
      }
      
      // Set up variables to invoke method
      CIMObjectPath className = null;
      String methodName = null;
     
      Vector inparams = new Vector();
      Vector outparams = new Vector();
      
      
      // The in parameters are built once and reused for every system. Only the user name at index
      // 1 is replaced for each one.
      if (cmd == CMD_CERT_GENERATE || cmd == CMD_CERT_INSTALL) {
        if( verbose ) {
          client_stdout.write(  CLIUtilities.getString(LanguageBundle,
                                                "msg.verbose.addCertificate",
                                                clientLocale ) );
        }
        className = new CIMObjectPath( CERTIFICATE_CLASS_NAME);
        methodName = new String(CERTIFICATE_METHOD_NAME);
        
        String certificateContentsString = "";
        
        // Both use the fixed store password pswd. The installed trust certificate is read from the
        // main keystore, and the generated one from the temporary keystore, which has not been
        // renamed yet.
        if (cmd == CMD_CERT_GENERATE) {
          // build the contents of the newly generated certificate
          certificateContentsString = getCertificateContents("ibmd_cert_tmp.jks",secureclientAlias);
        } else {
          // build the contents of the installed trust certificate
          certificateContentsString = getCertificateContents("ibmd_cert.jks",trustAlias);
        }
       
        // now construct the needed cim values
        CIMValue certificateContents = new CIMValue( certificateContentsString, 
                                                     CIMDataType.getPredefinedType( CIMDataType.STRING ) );

        // This user name is only a placeholder at index 1. It is overwritten before each call.
        CIMValue userName = new CIMValue(userWINDOWS, CIMDataType.getPredefinedType( CIMDataType.STRING ));

        // truststore type
        UnsignedInt16 truststore = new UnsignedInt16(2);
        CIMValue truststoreType = new CIMValue( truststore, CIMDataType.getPredefinedType( CIMDataType.UINT16 ) );
        
        
        // in parameters: certificate, user name, truststore type
        inparams.add( certificateContents );
        inparams.add( userName );
        inparams.add( truststoreType );
        
      } else if (cmd == CMD_CERT_REVOKE) {
        className = new CIMObjectPath( CRL_CLASS_NAME);
        methodName = new String(CRL_METHOD_NAME);
        // pass the CRL file contents as the in parameter
        String crlContentsString = getCrlContents(certFileName);
        CIMValue crlContents = new CIMValue( crlContentsString, CIMDataType.getPredefinedType( CIMDataType.STRING ) );        
        inparams.addElement( crlContents );
      }
      
      CIMOMHandle cl = null;
      CIMValue returnValue = null;
      TieredManagedObject tmo = null;
      for( int i = 0; i < setIDs.Length(); i++ ) {
        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(setIDs.GetValue( i ));
        if(verbose) {
          client_stdout.write( CLIUtilities.getString(LanguageBundle,
                                                      "msg.verbose.motostring",
                                                      mo.toString(),
                                                      clientLocale ) );
        }
        
        // make sure that the mo is a tier one system
        if(mo instanceof TieredManagedObject) {
          tmo = (TieredManagedObject)mo;
          
          // Systems that are not tier 1, or that deny access, are skipped quietly. They do not
          // change pCode.
          if(!tmo.isTier1System() || tmo.isAccessDenied()) {
            continue;
          }
        } else {
          continue;
        }

        String ipAddress = tmo.getInetAddress().getHostAddress();
        String osStr = null;
        DataValue osValue = tmo.getAttributeValue("MO.OpSys", clientLocale);
        if (osValue instanceof TWGString) {
          osStr = ((TWGString)osValue).getValue();
        }

        String osUser = ((TieredManagedObject)mo).getUsername();
        // A system without a username is skipped, because the certificate call needs a user to map
        // it to.
        if(osUser == null) {
          continue;
        }

        // Only the certificate call takes a user name. The revocation list call has a single in
        // parameter, so index 1 must not be set.
        if (methodName.equals(CERTIFICATE_METHOD_NAME)) {
          CIMValue userName = new CIMValue(osUser, CIMDataType.getPredefinedType( CIMDataType.STRING ));
          inparams.setElementAt( userName, 1 );
        }
        
        if( verbose ) {
          client_stdout.write( CLIUtilities.getString(LanguageBundle,
                                                "msg.verbose.moip",
                                                ipAddress,
                                                clientLocale ) );
        }
        try {

          cl = tmo.newLegacyCIMClient(CERTIFICATE_NAMESPACE);
          if(verbose) {
            client_stdout.write(  CLIUtilities.getString(LanguageBundle,
                                                  "msg.verbose.invokeMethod",
                                                  clientLocale ) );
          }
          returnValue = cl.invokeMethod( className, methodName, inparams, outparams );

          // check the return value
          if(((Boolean)returnValue.getValue()).booleanValue()) {
            client_stderr.write( CLIUtilities.getString(LanguageBundle,
                                                  "msg.verbose.mosuccess",
                                                  tmo.getName(),
                                                  clientLocale ) );            
          } else {
            client_stderr.write( CLIUtilities.getString(LanguageBundle,
                                                  "msg.verbose.mofailure",
                                                  tmo.getName(),
                                                  clientLocale ) );            
          }

        } catch( CIMException ce )  { 
          client_stderr.write( "Error executing task on "+ tmo.getName() +" : "+ ce.toString() );
          continue; 
        } catch( Exception ex ) {
          client_stderr.write( "Error executing task on "+ tmo.getName() +" : "+ ex.toString() );
          continue; 
        }
      }
      
      // cleanup temp keystore files if required
      if (cmd == CMD_CERT_GENERATE) {
        cleanupTmpKeystore();
      }
      // pCode is never changed, so reaching this line always returns 0.
      return pCode;
    } catch( CLIInvalidArgumentException e ) {
      client_stderr.write( CLIUtilities.getString(CommonLanguageBundle, "usage.err.InvalidCmdOpt",
                                         new String[] { e.getInvalidArg().toString() },
                                         clientLocale ) );
      return 1;
    } catch( CLINoValueGivenToOptionException e ) {
      client_stderr.write( CLIUtilities.getString(CommonLanguageBundle, 
                                         "usage.err.NoValueGivenToOption",
                                         new String[] { e.getInvalidArg().toString() },
                                         clientLocale ) );
      return 1;
    } catch( CLIOptionNotInUsageException e ) {
      TWGRas.error( 4L, "ManagedObjectBundle.certmgr() "+e );
      client_stderr.write( CLIUtilities.getString(CommonLanguageBundle, "exec.err.GenFailure",
                                         clientLocale ) ); 
      return 122;
    } catch( Exception e ) {
      // Any other kind of error
      TWGRas.error( 4L, "ManagedObjectBundle.certmgr() "+e );
      client_stderr.write( CLIUtilities.getString(CommonLanguageBundle, "exec.err.GenFailure",
                                         clientLocale ) );
      return 122;
    } catch( Throwable t ) {
      client_stderr.write( t.toString() );
      client_stderr.flush();
      return 122;
    }
  }

  /**************************************************************************
   * Generates a self signed certificate into the temporary keystore.
   * @return 0
   *
   **************************************************************************/
  private int generateSelfSignedCertificate() { 
    String[] genCertArgs = { tmpKeystoreFileName, tmpKeystoreCredentialFileName };
    GenCertificate.main(genCertArgs);
    return 0;
  }
  
  /**************************************************************************
   * Imports a certificate into the keystore under the current alias.
   * @param certInput
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return the keytool return code, or -1 if no credential is available
   * @throws IOException
   *
   **************************************************************************/
  private int importCertificate(String certInput, Writer client_stdout, Writer client_stderr, Reader client_stdin,
      boolean verbose, Locale clientLocale)
    throws IOException {
    String keystoreFile = keystoreDir + File.separator + keystoreFileName;
    String alias = getCurrentAlias();
    String keypass = getCurrentKeypass();
    // The alias and password come from two separate loads of the key credential. Either one being
    // null means the credential could not be loaded, and keytool is not run.
    if (alias==null || keypass==null) 
      return -1; // Return is processed by the caller;
    String[] csrgenargs = { keytoolExecutable(), "-import", "-trustcacerts", "-alias", alias,
      "-file", certInput, "-keystore", keystoreFile, "-keypass",
      keypass, "-storepass", keypass, "-noprompt" };
    return processKeyTool(csrgenargs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
  }
  
  /**************************************************************************
   * Installs a trust CA certificate into the keystore, replacing an
   * existing one.
   * @param certInput
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return 0 on success, otherwise the keytool return code
   * @throws Exception
   *
   **************************************************************************/
  private int installCertificate(String certInput, Writer client_stdout, Writer client_stderr, Reader client_stdin,
      boolean verbose, Locale clientLocale)
    throws Exception {
    int rc = -1;
    
    String keystoreFile = keystoreDir + File.separator + keystoreFileName;
    
    // Check if the trust credential file exists
    File trustFile = new File(keystoreDir + File.separator + trustCredentialFileName);
    boolean trustCredentialExists = trustFile.exists();
    String alias = null;
    String keypass = null;
    
    // With a stored trust credential, the old trust entry is deleted first under its stored alias
    // and password. keytool -import fails when the alias already exists.
    if (trustCredentialExists) {
      if (verbose) {
        client_stdout.write(CLIUtilities.getString(LanguageBundle,
                              "msg.verbose.trustCredentialExists", clientLocale));
      }
      alias = getCurrentTrustAlias();
      keypass = getCurrentTrustKeypass();
      
      // Here we delete the current trust CA certificate
      String[] delargs = { keytoolExecutable(),
      "-delete",
      "-alias", alias,
      "-keystore", keystoreFile,
      "-keypass", keypass,
      "-storepass", keypass,
      "-noprompt" };
      rc = processKeyTool(delargs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
      if (rc != 0) {
        client_stderr.write(CLIUtilities.getString(LanguageBundle,
                              "msg.verbose.trustCredentialDeleteError", clientLocale));
        return rc;
      }
    } else {
      if (verbose) {
        client_stdout.write(CLIUtilities.getString(LanguageBundle,
                               "msg.verbose.trustCredentialDNE", clientLocale));
      }
      // With no stored credential, the fixed trust alias and the class's fixed store password are
      // used. The credential is written only after the import succeeds, below.
      alias = trustAlias;
      keypass = new String(pswd);
    }
    
    // Here add the newly received CA certificate into the keystore
    String[] csrgenargs = { keytoolExecutable(), "-import", "-alias", alias,
    "-file", certInput, "-keystore", keystoreFile, "-keypass",
    keypass, "-storepass", keypass, "-noprompt" };
    rc = processKeyTool(csrgenargs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
    if (rc != 0) {
      // The new trust entry was not added, so the trust credential file is removed. If an old
      // entry was deleted above, the keystore and the credential file then both lack a trust
      // entry, and the next install takes the "does not exist" path again.
      trustFile.delete();
      client_stderr.write(CLIUtilities.getString(LanguageBundle,
                   "msg.verbose.trustCredentialCreateError", clientLocale));
      return rc;
    }
    
    // An existing credential is not rewritten, because its alias and password were reused for the
    // new import.
    if (!trustCredentialExists) {
      if (verbose) {
        client_stdout.write(CLIUtilities.getString(LanguageBundle,
                               "msg.verbose.trustCredentialStoring", clientLocale));
      }
      storeEncryptedTrustCredentials(alias, keypass);
    }
    
    return 0;
  }
  
  /**************************************************************************
   * Revocation needs no local keystore work.
   * @param fileName
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return 0
   * @throws IOException
   *
   **************************************************************************/
  private int revokeCertificate(String fileName, Writer client_stdout, Writer client_stderr, Reader client_stdin,
                                boolean verbose, Locale clientLocale)
    throws IOException {   
    return 0;
  }

  /**************************************************************************
   * Exports a certificate signing request to a file.
   * @param csrFileName 
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return the keytool return code, or -1 if no credential is available
   * @throws IOException
   *
   **************************************************************************/
  private int exportCertificateSigningRequest(String csrFileName, Writer client_stdout, Writer client_stderr, Reader client_stdin,
                                              boolean verbose, Locale clientLocale)
    throws IOException {
    // Here we export the CSR to a file
    String keystoreFile = keystoreDir + File.separator + keystoreFileName; 
    String alias = getCurrentAlias();
    String keypass = getCurrentKeypass();
    if (alias==null || keypass==null) 
      return -1; // Return is processed by the caller;
    String[] csrgenargs = { keytoolExecutable(), "-certreq", "-alias", alias,
    "-file", csrFileName, "-keystore", keystoreFile, "-keypass",
    keypass, "-storepass", keypass, "-noprompt" };
    return processKeyTool(csrgenargs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
  }

  /**************************************************************************
   * Returns the PEM encoded certificate stored under the given alias.
   * @param keystoreToFind
   * @param aliasToFind
   * @return
   * @throws IOException
   * @throws CertificateEncodingException
   *
   **************************************************************************/
  private String getCertificateContents(String keystoreToFind, String aliasToFind)
      throws IOException, CertificateEncodingException {
    // Here get the certificate
    StringBuffer fileContents  = new StringBuffer();
    CIMKeyStoreCredential newCertCredential =
      new CIMKeyStoreCredential(keystoreDir + File.separator + keystoreToFind,pswd);
    newCertCredential.setKeyAlias(aliasToFind);
    Certificate cf = null;
    
    try {
      cf = newCertCredential.getCertificate();
    } catch (NoSuchAlgorithmException ns) {
      System.out.println(ns.toString());
    } catch (CertificateException ce) {
      System.out.println(ce.toString());
    } catch (FileNotFoundException fnf) {
      System.out.println(fnf.toString());
    } catch (IOException io) {
      System.out.println(io.toString());
    } catch (KeyStoreException ke) {
      System.out.println(ke.toString());
    }
    byte [] buf = cf.getEncoded();
    fileContents.append("-----BEGIN CERTIFICATE-----\n");
    String bb = Base64.getMimeEncoder().encodeToString(buf);
    fileContents.append(bb);
    fileContents.append("\n-----END CERTIFICATE-----\n");    

    // strip all carriage returns
    byte[] tempbytes = fileContents.toString().getBytes();
    int numberofnewlines = 0;
    for (int i = 0; i < tempbytes.length; i++) {
      if (tempbytes[i] == '\r') ++numberofnewlines;
    }
    byte[] tempbytes1 = new byte[tempbytes.length - numberofnewlines];
    int j = 0;
    for (int i = 0; i < tempbytes.length; i++) {
      if (tempbytes[i] != '\r') tempbytes1[j++] = tempbytes[i];
    }
    fileContents  = new StringBuffer(new String(tempbytes1)); 
    
    return fileContents.toString(); 
  }  


  /**************************************************************************
   * Reads the contents of a CRL file.
   * @param fileName
   * @return
   * @throws IOException
   *
   **************************************************************************/
  private String getCrlContents(String fileName)
                        throws IOException {
    
    // This method reads in the file and returns the contents of the CRL
    BufferedReader inFile = new BufferedReader(new FileReader(fileName));
    StringBuffer fileContents  = new StringBuffer();
    String line = new String();
    
    // Line terminators of any kind are normalised to "\n", and a final newline is always added. An
    // empty file yields an empty string.
    while ( (line = inFile.readLine()) != null ) {
      fileContents.append(line);
      fileContents.append("\n");
    }

    return fileContents.toString();
  }

  /**************************************************************************
   * @return the alias of the current key credential, or null
   *
   **************************************************************************/
  private String getCurrentAlias() {
    ListCertificateCredential credential = new ListCertificateCredential();
    if (credential.load())
      return credential.getAlias();
    return null;
  }
  
  /**************************************************************************
   * @return the password of the current key credential, or null
   *
   **************************************************************************/
  private String getCurrentKeypass() {
    ListCertificateCredential credential = new ListCertificateCredential();
    if (credential.load()) 
      return credential.getPassword();
    return null;
  }
  
  /**************************************************************************
   * @return the alias of the trust credential, or null
   *
   **************************************************************************/
  private String getCurrentTrustAlias() {
    ListCertificateCredential credential = new ListCertificateCredential(trustCredentialFileName);
    if (credential.load())
      return credential.getAlias();
    return null;
  }
  
  /**************************************************************************
   * @return the password of the trust credential, or null
   *
   **************************************************************************/
  private String getCurrentTrustKeypass() {
    ListCertificateCredential credential = new ListCertificateCredential(trustCredentialFileName);
    if (credential.load())
      return credential.getPassword();
    return null;
  }
  
  /**************************************************************************
   * Writes the encrypted alias and password to the trust credential file.
   * @param alias
   * @param password
   *
   **************************************************************************/
  private void storeEncryptedTrustCredentials(String alias, String password)
  {
    char[] cipherPassword = {'C','H','A','N','G','E','M','E'};
    try {
      byte[] aliasBytes = alias.getBytes(UTF_8);
      byte[] encryptedAlias = PasswordBasedCipher.encrypt(aliasBytes, 0, aliasBytes.length, cipherPassword);
      String pwdString = new String(password);
      byte[] pwdBytes = pwdString.getBytes(UTF_8);
      pwdString = null;
      byte[] encryptedPwd = PasswordBasedCipher.encrypt(pwdBytes, 0, pwdBytes.length, cipherPassword);
      // The cipher password array is blanked once both values are encrypted, so it does not stay
      // in memory. Encryption must finish before this point.
      for (int i = 0; i < cipherPassword.length; ++i) cipherPassword[i] = ' ';
      cipherPassword = null;
      File credential = new File(new String(keystoreDir + File.separator + trustCredentialFileName));
      // "rw" creates the file if it is missing. It does not truncate an existing, longer file, so
      // bytes left over from an older file stay at the end.
      RandomAccessFile handle = new RandomAccessFile(credential, "rw");
      // RandomAccessFile.write(int) stores only the low 8 bits of the length. Each length
      // therefore fits in one byte only when the encrypted block is under 256 bytes. The order is
      // password length, password, alias length, alias; a reader of the trust credential file must
      // expect that order.
      handle.write(encryptedPwd.length);
      handle.write(encryptedPwd);
      handle.write(encryptedAlias.length);
      handle.write(encryptedAlias);
      handle.close();
    } catch (UnsupportedEncodingException uee) {
      uee.printStackTrace();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }
  
  /**************************************************************************
   * Lists the current keystore entry.
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @throws Exception
   *
   **************************************************************************/
  private void listCertificates(Writer client_stdout, Writer client_stderr, Reader client_stdin,
                                boolean verbose, Locale clientLocale)
    throws Exception {
      String keystoreFile = keystoreDir + File.separator + keystoreFileName;
      String alias = getCurrentAlias();
      String keypass = getCurrentKeypass();
      String[] csrgenargs = { keytoolExecutable(), "-list", "-alias", alias,
        "-keystore", keystoreFile, "-keypass",
        keypass, "-storepass", keypass };
      processKeyTool(csrgenargs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
  }

  /**************************************************************************
   * Deletes the current key pair entry from the keystore.
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return the keytool return code, or -1 if no credential is available
   * @throws Exception
   *
   **************************************************************************/
  private int deleteCurrentKeypair(Writer client_stdout, Writer client_stderr, Reader client_stdin,
                                   boolean verbose, Locale clientLocale)
    throws Exception {
      String keystore = keystoreDir + File.separator + keystoreFileName;
      String alias = getCurrentAlias();
      String password = getCurrentKeypass();
      if (alias==null || password==null) return -1; 
      String[] keytoolArgs = {
          keytoolExecutable(),
          "-delete",
          "-alias",
          alias,
          "-keystore",
          keystore,
          "-keypass",
          password,
          "-storepass",
          password };
      return processKeyTool(keytoolArgs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
  }
  
  /**************************************************************************
   * Deletes the current trust entry from the keystore.
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return the keytool return code, or -1 if no credential is available
   * @throws Exception
   *
   **************************************************************************/
  private int deleteCurrentTrustEntry(Writer client_stdout, Writer client_stderr, Reader client_stdin,
                                      boolean verbose, Locale clientLocale)
    throws Exception {
      String keystore = keystoreDir + File.separator + keystoreFileName;
      String alias = getCurrentTrustAlias();
      String password = getCurrentTrustKeypass();
      if (alias==null || password==null) return -1; 
      String[] keytoolArgs = {
          keytoolExecutable(),
          "-delete",
          "-alias",
          alias,
          "-keystore",
          keystore,
          "-keypass",
          password,
          "-storepass",
          password };
      return processKeyTool(keytoolArgs, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
  }
  
  /**************************************************************************
   * Replaces the keystore and its credential with the temporary ones and
   * removes the trust credential.
   *
   **************************************************************************/
  private void cleanupTmpKeystore() throws Exception {
    String keystoreFile           = keystoreDir + File.separator + keystoreFileName;
    String keyCredentialFile      = keystoreDir + File.separator + keystoreCredentialFileName;
    String tmpKeystoreFile        = keystoreDir + File.separator + tmpKeystoreFileName;
    String tmpKeyCredentialFile   = keystoreDir + File.separator + tmpKeystoreCredentialFileName;
    deleteFile(keystoreFile);
    deleteFile(keyCredentialFile);
    renameFile(tmpKeystoreFile, keystoreFile);
    renameFile(tmpKeyCredentialFile, keyCredentialFile);
    String trustCredentialFile = keystoreDir + File.separator + trustCredentialFileName;
    deleteFile(trustCredentialFile);
  }
  
  /**************************************************************************
   * Deletes a file, retrying until it succeeds.
   * @param filename
   *
   **************************************************************************/
  private void deleteFile(String filename) {
      File file = new File(filename);
      boolean rc = false;
      if(!file.exists()) return;
      while(!rc) rc = file.delete();
  }

  /**************************************************************************
   * Renames a file, retrying until it succeeds.
   * @param fromFilename
   * @param toFilename
   *
   **************************************************************************/
  private void renameFile(String fromFilename, String toFilename) {
    File fromFile = new File(fromFilename);
    File toFile = new File(toFilename);
    boolean rc = false;
    if(!fromFile.exists()) return;
    while(!rc) rc = fromFile.renameTo(toFile);
  }

  /**************************************************************************
   * Runs keytool and writes its output to the client stderr.
   * @param args 
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return the keytool exit value, or -1 on error
   * @throws IOException
   *
   **************************************************************************/
  private int processKeyTool(String args, Writer client_stdout, Writer client_stderr, Reader client_stdin,
                             boolean verbose, Locale clientLocale)
    throws IOException {
      StringTokenizer st = new StringTokenizer(args);
      String[] cmdarray = new String[st.countTokens()];
      for (int i = 0; st.hasMoreTokens(); i++) cmdarray[i] = st.nextToken();
      return processKeyTool(cmdarray, client_stdout, client_stderr, client_stdin, verbose, clientLocale);
  }

  /**************************************************************************
   * @return the keytool command without surrounding quotes
   *
   **************************************************************************/
  private String keytoolExecutable() {
    if (keytoolCmd.length() > 1 && keytoolCmd.startsWith("\"") && keytoolCmd.endsWith("\""))
      return keytoolCmd.substring(1, keytoolCmd.length() - 1);
    return keytoolCmd;
  }

  /**************************************************************************
   * Runs keytool with the given argument list and writes its output to the
   * client stderr.
   * @param args 
   * @param client_stdout 
   * @param client_stderr 
   * @param client_stdin 
   * @param verbose
   * @param clientLocale 
   * @return the keytool exit value, or -1 on error
   * @throws IOException
   *
   **************************************************************************/
  private int processKeyTool(String[] args, Writer client_stdout, Writer client_stderr, Reader client_stdin,
                             boolean verbose, Locale clientLocale)
    throws IOException {
      try {
        Process proc = Runtime.getRuntime().exec(args);
        BufferedReader buff = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String longOutput = "";
        String keyErrorOut = null;
        while ((keyErrorOut = buff.readLine()) != null) longOutput = longOutput + keyErrorOut +"\n";
        proc.waitFor();
        int rc = proc.exitValue();
        if (verbose) {
          client_stdout.write(CLIUtilities.getString(LanguageBundle,
                                "msg.verbose.keytoolRC", new Integer(rc).toString(),clientLocale));
          client_stdout.flush();
        }
        // The whole keytool output goes to the client's stderr whether rc is zero or not, so the
        // two branches act the same.
        if (rc != 0) {
          client_stderr.write(longOutput);
        }

        else client_stderr.write(longOutput);
        client_stderr.flush();

        buff.close();
        return rc;
      } catch (InterruptedException ie) {
      	client_stderr.write(ie.toString());
      } catch (Exception e) {
        client_stderr.write(e.toString());
      }
     // Reached only if exec, reading or waiting throws. The caller cannot tell -1 from a keytool
     // exit value of -1.
     return -1;
    }

  /**************************************************************************
   * Builds the certmgr man page.
   * @param loc 
   * @return
   *
   **************************************************************************/
  private static final String certmgrManPage(Locale loc) {
    String dirStdName = BaseOEMProductInfo.getFullProductName(loc);

    StringBuffer sb = new StringBuffer( CLIUtilities.getString( LanguageBundle,
                                                                "manpage.certmgr.header.main", loc ) );
    sb.append( CLIUtilities.getString( LanguageBundle,
                                       "manpage.certmgr.header.synopsis", loc ) );
    sb.append( CLIUtilities.getString( LanguageBundle,
                                       "manpage.certmgr.header.description",
                                       new String[] { dirStdName }, loc ) );
    sb.append( CLIUtilities.getString( LanguageBundle,
                                       "manpage.certmgr.header.operands", loc ) );
    sb.append( CLIUtilities.getString( CommonLanguageBundle,
                                       "manpage.option.?", loc ) );
    sb.append( CLIUtilities.getString( LanguageBundle,
                                       "manpage.option.all.certmgr", loc ) );
    sb.append( CLIUtilities.getString( CommonLanguageBundle,
                                       "manpage.option.h", loc ) );
    sb.append( CLIUtilities.getString( CommonLanguageBundle,
                                       "manpage.option.help", loc ) );
    sb.append( CLIUtilities.getString( CommonLanguageBundle,
                                       "manpage.option.lang",
                                       new String[] { dirStdName }, loc ) );
    sb.append( CLIUtilities.getString( CommonLanguageBundle,
                                       "manpage.option.verbose", loc ) );

    sb.append( CLIUtilities.getString( LanguageBundle,
                                       "manpage.certmgr.trailer", loc ) );

    return sb.toString();
  }
  
}
