/*
 * Exports a certificate, chosen by the alias on the command line, from the ibmd_cert.jks keystore
 * in the data directory's cim/keystore folder, and prints it in RFC text form. The keystore
 * password does not come from the user: it is decrypted from the key.credential file beside the
 * keystore. On OS/400, keytool runs as a child process and gets the password on its standard
 * input. Elsewhere, the IBM KeyTool class runs in the same JVM. Messages for the user come from
 * the TieredResources bundle.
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

public class ExportCertificate
{

	private final static String UTF_8 = "UTF-8";
	/**
	 * Loaded on first use in main and kept for any later call in the same JVM.
	 */
	private static ResourceBundle certBundle = null;
	private static final String CERT_BUNDLE = "com.syrerio.twg.tier.TieredResources";

	public static void main(String[] args)
	{
		String alias = null;
		String aliasfromfile = null;
		char[] pswd = null;
		
		try
		{
			if (certBundle == null)
				certBundle = ResourceBundle.getBundle(CERT_BUNDLE);
			// Both an alias and a password argument are needed; with fewer, only the usage text is
			// printed.
			if (args.length < 2)
			{
				System.out.println(certBundle.getString("cert.export.usage"));
				return;
			}
		}
		catch (MissingResourceException mre)
		{
			System.out.println("Exception : "+mre);
			mre.printStackTrace();
			return;
		}
			// use the alias sent into the command line
		alias = args[0];
		pswd = new char [args[1].length()];
		args[1].getChars(0, args[1].length(), pswd, 0);
		try
		{
			// The password argument is checked only for length here, so a five-character value
			// such as "abc12" is rejected while six or more characters pass.
			if (pswd.length < 6)
			{
				System.out.println(certBundle.getString("cert.export.password"));
				return;
			}
		}
		catch (MissingResourceException mre)
		{
			System.out.println("Exception : "+mre);
			mre.printStackTrace();
			return;
		}
				
		byte decryptedPwd[] = null;	
		byte decryptedAlias[] = null;	
		try
		{
			char cipherPassword[] = {'C','H','A','N','G','E','M','E'};
			String keystoredir = TWGEnvironment.getDataDirectory()+File.separator+"cim"+File.separator;
			keystoredir = keystoredir+"keystore"+File.separator;
			File credential = new File(keystoredir+"key.credential");
			// With no credential file the program ends without printing anything.
			if (!credential.exists())
				return;
			RandomAccessFile handle = new RandomAccessFile(credential, "r");
			// The file holds two records, each a single length byte followed by that many
			// encrypted bytes: first the keystore password, then an alias. A length byte of 16
			// means the next 16 bytes are read, and one byte caps each record at 255 bytes.
			int length = handle.read();
			byte encryptedPwdBytes[] = new byte[length];
			handle.read(encryptedPwdBytes, 0, length);
			length = handle.read();
			byte encryptedAliasBytes[] = new byte[length];
			handle.read(encryptedAliasBytes, 0, length);
			handle.close();
			decryptedPwd = PasswordBasedCipher.decrypt(encryptedPwdBytes, 0, encryptedPwdBytes.length, cipherPassword);
			decryptedAlias = PasswordBasedCipher.decrypt(encryptedAliasBytes, 0, encryptedAliasBytes.length, cipherPassword);
			if (TWGEnvironment.isOS400())
			{
				try
				{
					String genArgs = new String(pswd);
					String[] exportcmd = { "keytool", "-export", "-alias", alias, "-keystore" , keystoredir+"ibmd_cert.jks", "-rfc"};
					// Because an environment array is given, the child gets only this variable and
					// does not inherit the parent's environment.
					String[] asciienv = { "QIBM_CCSID=819" };
					StringBuffer outputBuffer = new StringBuffer();
					StringBuffer errorBuffer = new StringBuffer();
					Process proc = null;
					int rc = 0;
					// Spawn threads to read standard output and error for the 
					// input process so its blocking streams do not hang our program. 
					
					proc = Runtime.getRuntime().exec( exportcmd, asciienv);
					// The keystore password is given to keytool on its standard input.
					proc.getOutputStream().write((new String(decryptedPwd) + "\n").getBytes());
					// Closing standard input lets keytool see the end of input after the password
					// line.
					proc.getOutputStream().close();
					// Each stream is drained on its own thread, so a full pipe cannot stall
					// keytool while this thread waits for it to exit.
					CertStreamReaderThread outputThread = new CertStreamReaderThread(proc.getInputStream(), outputBuffer);
					CertStreamReaderThread errorThread = new CertStreamReaderThread(proc.getErrorStream(), errorBuffer);
					outputThread.start();
					errorThread.start();
					rc = proc.waitFor();
																			
					// Joining both readers after the exit makes sure the buffers hold all output
					// before they are printed.
					outputThread.join();
					errorThread.join();
					
					if (rc != 0)
					{
						System.out.println("ExportCertificate:  Error generating certficates for use with Tier 1 systems.\n");
						System.out.println("ExportCertificateProcess: rc = "+rc);
						System.out.println("ExportCertificateProcess output:\n"+outputBuffer.toString());
						System.out.println("ExportCertificateProcess error:\n"+errorBuffer.toString());
					}
					else
					{
						System.out.println(outputBuffer.toString());
					}
				}
				catch (IOException iox)
				{
					System.out.println("ExportCertificate:  IOException generating certficates for use with Tier 1 systems.");
					iox.printStackTrace();
				}
				catch (InterruptedException intx)
				{
					System.out.println("ExportCertificate:  InterruptedException generating certficates for use with Tier 1 systems.");
				}
			}
			else
			{
				// Here the decrypted password reaches keytool through the -storepass option rather
				// than standard input.
				String[] keytoolgenargs = {"-export", "-alias", alias, "-keystore" , keystoredir+"ibmd_cert.jks", "-storepass", new String(decryptedPwd), "-rfc"};
				KeyTool.main(keytoolgenargs);
			}
		}
		catch (UnsupportedEncodingException uee)
		{
			uee.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (MissingResourceException mre)
		{
			mre.printStackTrace();
		}
	}
}
