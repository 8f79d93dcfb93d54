/*
 * Reads the encrypted credential file from the keystore directory and decrypts its password and
 * alias with the same fixed key ImportCertificate uses, keeping them for the getters. load must
 * succeed before the getters return anything but null. main just loads the file and prints both
 * values.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ListCertificateCredential {

    private final static String UTF_8 = "UTF-8";

	private byte[] decryptedPwd = null;
	private byte[] decryptedAlias = null;
	/**
	 * A file name, not a path: load resolves it inside the cim keystore directory under the data
	 * directory.
	 */
	private String credentialFileName = "key.credential";
	
	public static void main(String[] args) {
		ListCertificateCredential lcc = new ListCertificateCredential();
		if (lcc.load()) {
			System.out.println("From file : Password : " + lcc.getPassword());	
			System.out.println("From file : Alias : " + lcc.getAlias());
		} else {
			System.out.println("File could not found");
		}
	}
	
	public ListCertificateCredential() {
	}
	
	public ListCertificateCredential(String credentialFile) {
		credentialFileName = credentialFile;
	}

	/**
	 * Returns false when the file is absent or an IOException occurs while reading it; in that
	 * case the fields keep their earlier values.
	 */
	public boolean load()
	{
		try{
			char[] cipherPassword = {'C','H','A','N','G','E','M','E'};
			String keystoredir = TWGEnvironment.getDataDirectory() + File.separator + "cim" + File.separator;
			keystoredir = keystoredir + "keystore" + File.separator;

			// Read encrypted credential
			File credential = new File(keystoredir + credentialFileName);
			if(!credential.exists())
			{
				return false;
			}
			
			// Same layout ImportCertificate writes: a length byte, then the encrypted password,
			// then a length byte, then the encrypted alias.
			RandomAccessFile handle = new RandomAccessFile(credential,"r");
			int length = handle.read();
			byte[] encryptedPwdBytes = new byte[length];
			handle.read(encryptedPwdBytes, 0, length);
			length = handle.read();
			byte[] encryptedAliasBytes = new byte[length];
			handle.read(encryptedAliasBytes, 0, length);
			handle.close();
			
			// Decrypt credential
			decryptedPwd = PasswordBasedCipher.decrypt(encryptedPwdBytes, 0, encryptedPwdBytes.length, cipherPassword);
			decryptedAlias = PasswordBasedCipher.decrypt(encryptedAliasBytes, 0, encryptedAliasBytes .length, cipherPassword);			
			
			return true;
		} 
		catch(IOException ioe) {
			return false;
		}
	}
	
	public String getPassword() {
		if (decryptedPwd == null) return null;
		// The decrypted bytes are turned into a String with the platform default charset.
		return new String(decryptedPwd);
	}

	public String getAlias() {
		if (decryptedAlias == null) return null;
		return new String(decryptedAlias);
	}
}
