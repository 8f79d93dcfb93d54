/*
 * Command-line tool that creates an RSA key pair and self-signed certificate in a new keystore
 * under cim/keystore in the data directory. It then stores the keystore password and alias,
 * encrypted, in a credential file beside it. Optional positional arguments override the defaults
 * for the keystore file name, credential file name, alias and password. Keytool runs -genkey and
 * then -selfcert, as child processes when TWGEnvironment.isOS400() is true and through
 * KeyTool.main otherwise. The credential file is what ExportCertificate later reads to recover the
 * store password.
 */
package com.syrerio.twg.tier;

import com.ibm.crypto.tools.KeyTool;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class GenCertificate
{

	private final static String UTF_8 = "UTF-8";
	private static ResourceBundle certBundle = null;
	private static final String CERT_BUNDLE = "com.syrerio.twg.tier.TieredResources";
	/**
	 * Validity in days, passed to both -genkey and -selfcert.
	 */
	private static final String validindays = "365"; 

	public static void main(String[] args)
	{
		String alias = "secureclient";
		String keyStoreFileName = "ibmd_cert.jks";
		String keyCredentialFileName = "key.credential";
		char[] pswd = {'C','H','A','N','G','E','I','T'};
		
		// Index 0 is the keystore file name, 1 the credential file name, 2 the alias and 3 the
		// password; further arguments are ignored, and missing ones keep the defaults above.
		for (int i = 0; i < args.length; i++)
		{
			switch (i)
			{
				case 0:
					keyStoreFileName = args[i];
					break;
				case 1:
					keyCredentialFileName = args[i];
					break;
				case 2:
					// use the alias sent into the command line
					alias = args[i];
					break;
				case 3:
					pswd = new char [args[i].length()];
					args[i].getChars(0, args[i].length(), pswd, 0);
					break;
			}
		}
		
		try
		{
			if (certBundle == null)
				certBundle = ResourceBundle.getBundle(CERT_BUNDLE);
		}
		catch (MissingResourceException mre)
		{
			mre.printStackTrace();
			return;
		}
		
		try
		{
			// The password must be longer than six characters; exactly six also stops the run with
			// the bundle's password message.
			if (pswd.length <= 6)
			{
				System.out.println(certBundle.getString("cert.export.password"));
				return;
			}
		}
		catch (MissingResourceException mre)
		{
			mre.printStackTrace();
			return;
		}
		
		// Creates cim, cim/truststore and cim/keystore under the data directory; mkdirs returns
		// false for a folder that already exists, and that result only lands in created.
		String truststoredir = TWGEnvironment.getDataDirectory()+File.separator+"cim"+File.separator;
		File trustdir = new File(truststoredir);
		boolean created = trustdir.mkdirs();
		
		truststoredir = truststoredir+"truststore"+File.separator;
		trustdir = new File(truststoredir);
		created = trustdir.mkdirs();
		
		String keystoredir = TWGEnvironment.getDataDirectory()+File.separator+"cim"+File.separator;
		keystoredir = keystoredir+"keystore"+File.separator;
		File keydir = new File(keystoredir);
		created = keydir.mkdirs();
		
		// An existing keystore of that name is deleted first, so each run builds a new store.
		File keyStoreFile = new File(keystoredir+keyStoreFileName);
		if (keyStoreFile.exists())
			keyStoreFile.delete();
		String addr;
		try
		{
			// The local host address goes into the certificate's common name; if it cannot be
			// resolved, the text host is used instead.
			addr = InetAddress.getLocalHost().getHostAddress();
			addr = addr.trim();
		}
		catch(UnknownHostException uhe)
		{
			uhe.printStackTrace();
			addr = "host";
		}
		// The current time in milliseconds is appended to the common name, so repeated runs on one
		// host produce different subject names.
		String randomData = new Long(System.currentTimeMillis()).toString();
		if (TWGEnvironment.isOS400())
		{
			try
			{
				String genArgs = new String(pswd);
				// -genkey creates the key pair under the alias, using the same password for key
				// and store; -selfcert then re-signs that entry with the same validity.
				String[] gencmd = { "keytool", "-genkey", "-alias", alias, "-keyalg", "RSA", "-keystore ", keystoredir+keyStoreFileName, "-dname", "cn=Example Server on "+addr+" "+randomData+",ou=Example Unit,o=Example Org,L=Springfield,S=EX,C=US", "-validity", validindays, "-keypass", new String(pswd), "-storepass", new String(pswd) };
				String[] scertcmd = { "keytool", "-selfcert", "-validity", validindays, "-alias", alias, "-keystore ", keystoredir+keyStoreFileName,  "-keypass", new String(pswd), "-storepass", new String(pswd) };
				StringBuffer outputBuffer = new StringBuffer();
				StringBuffer errorBuffer = new StringBuffer();
				Process proc = null;
				int rc = 0;
				// Spawn threads to read standard output and error for the 
				// input process so its blocking streams do not hang our program. 
				
				proc = Runtime.getRuntime().exec( gencmd );
				CertStreamReaderThread outputThread = new CertStreamReaderThread(proc.getInputStream(), outputBuffer);
				CertStreamReaderThread errorThread = new CertStreamReaderThread(proc.getErrorStream(), errorBuffer);
				outputThread.start();
				errorThread.start();
				rc = proc.waitFor();
																		
				outputThread.join();
				errorThread.join();
				
				if (rc != 0)
				{
					System.out.println("GenCertificate:  Error generating certficates for use with Tier 1 systems.\n");
					System.out.println("GenCertificateProcess: rc = "+rc);
					System.out.println("GenCertificateProcess output:\n"+outputBuffer.toString());
					System.out.println("GenCertificateProcess error:\n"+errorBuffer.toString());
				}
				else
				{
					// Self-certification runs only after -genkey exits with 0, and its output is
					// appended to the same buffers, so a failure report also shows the -genkey
					// output.
					proc = Runtime.getRuntime().exec( scertcmd );
					outputThread = new CertStreamReaderThread(proc.getInputStream(), outputBuffer);
					errorThread = new CertStreamReaderThread(proc.getErrorStream(), errorBuffer);
					outputThread.start();
					errorThread.start();
					rc = proc.waitFor();
																			
					outputThread.join();
					errorThread.join();
					
					if (rc != 0)
					{
						System.out.println("GenCertificate:  Error self-certifying certficates for use with Tier 1 systems.\n");
						System.out.println("GenCertificateProcess: rc = "+rc);
						System.out.println("GenCertificateProcess output:\n"+outputBuffer.toString());
						System.out.println("GenCertificateProcess error:\n"+errorBuffer.toString());
					}
				}
			}
			catch (IOException iox)
			{
				System.out.println("GenCertificate:  IOException generating certficates for use with Tier 1 systems.");
				iox.printStackTrace();
			}
			catch (InterruptedException intx)
			{
				System.out.println("GenCertificate:  InterruptedException generating certficates for use with Tier 1 systems.");
			}
		}
		else
		{
			// Both steps run in this JVM in the same order, and no return code is checked before
			// -selfcert.
			String[] keytoolgenargs = {"-genkey", "-alias", alias, "-keyalg", "RSA", "-keystore ", keystoredir+keyStoreFileName, "-dname", "cn=Example Server on "+addr+" "+randomData+",ou=Example Unit,o=Example Org,L=Springfield,S=EX,C=US", "-validity", validindays, "-keypass", new String(pswd), "-storepass", new String(pswd)};
			KeyTool.main(keytoolgenargs);
			String[] keytoolselfargs = { "-selfcert", "-validity", validindays, "-alias", alias, "-keystore ", keystoredir+keyStoreFileName,  "-keypass", new String(pswd), "-storepass", new String(pswd) };
			KeyTool.main(keytoolselfargs);
		}
		// Must be the same key ListCertificateCredential, ImportCertificate and ExportCertificate use
		// to decrypt the credential file.
		char cipherPassword[] = {'C','H','A','N','G','E','M','E'};
		try
		{
			// The alias and password are UTF-8 encoded and each is encrypted with the cipher
			// password; the plaintext password String reference is dropped before its bytes are
			// encrypted.
			byte[] aliasBytes = alias.getBytes(UTF_8);
			byte[] encryptedAlias = PasswordBasedCipher.encrypt(aliasBytes, 0, aliasBytes.length, cipherPassword);
			String pwdString = new String(pswd);
			byte[] pwdBytes = pwdString.getBytes(UTF_8);
			pwdString = null;
			byte[] encryptedPwd = PasswordBasedCipher.encrypt(pwdBytes, 0, pwdBytes.length, cipherPassword);
			// Blanks the cipher password characters once both encryptions are done.
			for (int i = 0; i < cipherPassword.length; i++)
			{
				cipherPassword[i] = ' ';
			}
			cipherPassword = null;
							
			File credential = new File(keystoredir+keyCredentialFileName);
			// Writes the password record first and then the alias record, the order
			// ExportCertificate reads them in; write(int) stores only the low eight bits of each
			// length.
			RandomAccessFile handle = new RandomAccessFile(credential, "rw");
			handle.write(encryptedPwd.length);
			handle.write(encryptedPwd);
			handle.write(encryptedAlias.length);
			handle.write(encryptedAlias);
			handle.close();
		}
		catch (UnsupportedEncodingException uee)
		{
			uee.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

}
