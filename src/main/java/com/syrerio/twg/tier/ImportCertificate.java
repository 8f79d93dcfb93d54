/*
 * Imports a certificate file into the keystore under a given alias, gated by a password check
 * against a stored encrypted credential. main reads the file name, alias and password from its
 * arguments, decrypts the stored keystore password and alias, and stops unless the given password
 * matches. If the alias equals the stored one, that entry is deleted first. The import then runs
 * through the bundled KeyTool in-process, or through an external keytool process on OS/400.
 * Finally the credential file is rewritten with the new alias and the same password, encrypted
 * again.
 */
package com.syrerio.twg.tier;

import com.ibm.crypto.tools.KeyTool;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ImportCertificate
{
	private static final String UTF_8 = "UTF-8";
	
	/**
	 * Loaded lazily in main; every user-facing message except the wrong-password line and the
	 * OS/400 error text comes from this bundle.
	 */
	private static ResourceBundle certBundle = null;
	private static final String CERT_BUNDLE =  "com.syrerio.twg.tier.TieredResources";
 
	public static void main(String[] args)
	{	
		String alias = null;
		String aliasfromfile = null;
		char[] pswd = null;

		try {
			if (certBundle == null) {
				certBundle = ResourceBundle.getBundle(CERT_BUNDLE);
			}
			
			// Arguments are file name, alias and password, in that order; any extra arguments are
			// ignored.
			if( args.length < 3 )
			{
				System.out.println(certBundle.getString("cert.import.usage"));				
				return;
			}	
		} catch (MissingResourceException mre) {
			mre.printStackTrace();
			return;
		}
		
		
		String filename = args[0];
		alias = args[1];
		pswd = new char[args[2].length()];
		args[2].getChars(0, args[2].length(), pswd, 0);
		
		try {
			
			// The password is checked before the credential is read, so a five-character password
			// prints the bundle's password message and exits.
			if (pswd.length < 6) {
				System.out.println(certBundle.getString("cert.export.password"));
				return;
		}

		} catch (MissingResourceException mre) {
           	mre.printStackTrace();
           	return;
		}

		byte[] decryptedPwd = null;
		byte[] decryptedAlias = null;		

		try{
			char[] cipherPassword = {'C','H','A','N','G','E','M','E'};
			// Builds the path <data dir>/cim/keystore/, which holds both the credential file and
			// ibmd_cert.jks.
			String keystoredir = TWGEnvironment.getDataDirectory() + File.separator + "cim" + File.separator;
			keystoredir = keystoredir + "keystore" + File.separator;

			// Read encrypted credential
			File credential = new File(keystoredir + "key.credential");
			// Without a credential there is nothing to check the password against, so main returns
			// with no message.
			if(!credential.exists())
			{return;}

			RandomAccessFile handle = new RandomAccessFile(credential,"r");
			// The file holds two records, password then alias. Each is a single length byte (0 to
			// 255) followed by that many encrypted bytes, and the write at the end uses the same
			// layout.
			int length = handle.read();
			byte[] encryptedPwdBytes = new byte[length];
			handle.read(encryptedPwdBytes, 0, length);
			length = handle.read();
			byte[] encryptedAliasBytes = new byte[length];
			handle.read(encryptedAliasBytes, 0, length);
			handle.close();

			// Decrypt credential
			decryptedPwd = PasswordBasedCipher.decrypt(encryptedPwdBytes, 0, encryptedPwdBytes.length, cipherPassword);
			decryptedAlias = PasswordBasedCipher.decrypt(encryptedAliasBytes, 0, encryptedAliasBytes.length, cipherPassword);			
		
			// Check whether password matches with the credential
			if (!(new String(pswd).equals(new String(decryptedPwd)))) {
				System.out.println("Wrong password.");
				return;
			}

            // Only the alias recorded by the previous run is deleted; an entry under any other
            // alias is left for the import to handle.
            if (alias.equals(new String(decryptedAlias))) {
				// Remove existing entry if found
				String[] delargs = {"-delete", "-alias", alias, "-keystore", keystoredir + "ibmd_cert.jks", "-storepass", new String(decryptedPwd)};
				KeyTool.main(delargs);
            }

			// On OS/400 the import runs through an external keytool process
			if (TWGEnvironment.isOS400()) {
				try{
					String inputBuffer = new String(pswd);

					String[] importcmd = {"keytool", "-import", "-noprompt", "-alias", alias, "-file", filename, "-keystore", keystoredir + "ibmd_cert.jks"};
						
					StringBuffer outputBuffer = new StringBuffer();
					StringBuffer errorBuffer = new StringBuffer();

					int rc = 0;
					Process proc = Runtime.getRuntime().exec(importcmd);
					// The keystore password is given to keytool on its standard input.
					proc.getOutputStream().write((new String(decryptedPwd) + "\n").getBytes());
					proc.getOutputStream().close();
	
					CertStreamReaderThread outputThread = new CertStreamReaderThread(proc.getInputStream(),outputBuffer);
					CertStreamReaderThread errorThread = new CertStreamReaderThread(proc.getErrorStream(),errorBuffer);								
	
					// Both streams are read concurrently while waiting, so the child cannot stall
					// on a full pipe.
					outputThread.start();
					errorThread.start();
					rc= proc.waitFor();
	
					//Wait for the reader threads to exit
					outputThread.join();
					errorThread.join();
				
					if( rc != 0) 
					{
						System.out.println("ImportCertificate:  Error generating certficates for use with Tier 1 systems.\n");
						System.out.println("ImportCertificateProcess: rc = " + rc );
						System.out.println("ImportCertificateProcess output:\n"+outputBuffer.toString());
						System.out.println("ImportCertificateProcess error:\n"+errorBuffer.toString());
					}
					else {
						System.out.println(certBundle.getString("cert.complete"));
					}		
				}
				catch(IOException iox)
				{
					System.out.println("ImportCertificate:  IOException generating certficates for use with Tier 1 systems.");
					iox.printStackTrace();
				}
				catch(InterruptedException intx)
				{
					System.out.println("ImportCertificate:  InterruptedException generating certficates for use with Tier 1 systems.");
				}		
			}
			else {
				String[] keytoolgenargs = {"-import", "-alias", alias, "-file", filename, "-keypass", new String(decryptedPwd), "-keystore", keystoredir + "ibmd_cert.jks", "-storepass", new String(decryptedPwd)};
				KeyTool.main(keytoolgenargs);
				System.out.println(certBundle.getString("cert.complete"));
			}
			

			// Encrypt key alias and password
			byte[] aliasBytes = (new String(alias)).getBytes(UTF_8);
			byte[] encryptedAlias = PasswordBasedCipher.encrypt(aliasBytes, 0, aliasBytes.length, cipherPassword);
			
			String pwdString = new String(new String(decryptedPwd));
			byte[] pwdBytes = pwdString.getBytes(UTF_8);
			pwdString = null;
			
			// The password is re-encrypted unchanged; only the alias record differs from what was
			// read.
			byte[] encryptedPwd = PasswordBasedCipher.encrypt(pwdBytes, 0, pwdBytes.length, cipherPassword);

			// Blank out the cipher password
			for (int i = 0; i < cipherPassword.length; i++) {
				cipherPassword[i] = (char)32;
			}
			cipherPassword = null;

			// Write encryptedAlias and encryptedPwd to the credential file

			String keyCredentialFileName = "key.credential";
			credential = new File(keystoredir+keyCredentialFileName);
			handle = new RandomAccessFile(credential,"rw");
			// write(int) stores only the low byte of the length, matching the single-byte read at
			// the start.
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
		catch(IOException ioe) 
		{
			ioe.printStackTrace();
		}
		catch(MissingResourceException mre) 
		{
			mre.printStackTrace();
		}
	}
}
