package com.syrerio.twg.engine;

import com.sun.wbem.security.KeystoreCredential;
import com.sun.wbem.security.PasswordCredential;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;

/**
 * Class to handle simple key store based token
 *
 */
public class CIMKeyStoreCredential {
	/**
	 * KEYSTORE_TYPE type is JKS
	 */
	public static final String KEYSTORE_TYPE = "JKS";
	private String keyStorePath; // Full qualified path of the file
	private String keyAlias = null; // Key entry whose public key is required
									// (not thread safe)
	private char[] passwd;
	
	/**
	 * Only reachable through the public constructor, so every instance gets its path and password
	 * from there.
	 */
	private CIMKeyStoreCredential() {
	}

	/**
	 * Creates a Keystore Credential
	 * 
	 * @param keyStorePath
	 *            - Full path to a Keystore
	 * @param password
	 *            - password of the Keystore
	 */
	public CIMKeyStoreCredential(String keyStorePath, char[] password) {
		this();
		this.setKeyStorePath(keyStorePath);
		this.setPasswd(password);
	}
	
	/**
	 * Copies the caller's array so the caller can zero its own copy. A null password leaves passwd
	 * null.
	 */
	private final void setPasswd(char[] password){
		if(password != null){
			passwd = new char[password.length];
			System.arraycopy(password, 0, passwd, 0, password.length);
		}
	}
	/**
	 * Class should return immutable copy to maintain security 
	 * @return a copy of the password
	 */
	private final char[] getPasswd(){
		// Returns a fresh copy on each call, so the keystore load can't alter the stored password.
		char[] pw = new char[passwd.length];
		for(int i =0; i < passwd.length; i++ ){
			pw[i] = passwd[i];
		}
		return pw;
	}
	
	/**
	 * Zeroes the stored array in place. Any later getCertificate or getLegacyKeyStoreCredential
	 * call then uses an all-zero password of the same length.
	 */
	public void clearPassword(){
		for(int i = 0; i < passwd.length; i++ ){
			passwd[i] = 0;
		}
	}
	
	/**
	 * Gets the key alias
	 * 
	 * @return Key Alias
	 */
	public String getKeyAlias() {
		return keyAlias;
	}

	/**
	 * Sets the key alias.
	 * 
	 * @param keyAlias
	 *            Use this method to use the public key for the specified
	 *            key-entry only. If not set, the first Certificate in the key
	 *            store is used
	 */
	public void setKeyAlias(String keyAlias) {
		this.keyAlias = keyAlias;
	}

	/**
	 * Returns the Keystore's path
	 * 
	 * @return Full path of the Keystore
	 */
	public String getKeyStorePath() {
		// Returns a copy of the stored path, not the stored instance.
		return String.copyValueOf(keyStorePath.toCharArray());
	}

	public final void setKeyStorePath(String keyStorePath) {
		// Stores a copy of the argument. A null path throws here, during construction.
		this.keyStorePath = String.copyValueOf(keyStorePath.toCharArray());
	}

	/**
	 * Helper Method
	 * 
	 * @return KeyStoreCredential token
	 */
	public KeystoreCredential getLegacyKeyStoreCredential() {
		PasswordCredential pc = new PasswordCredential();
		// Builds the String from the stored array as it is now, so a cleared password passes zero
		// characters.
		pc.setUserPassword(String.valueOf(passwd));
		return new KeystoreCredential(keyStorePath, pc);
	}

	/**
	 * Reads the public certificate
	 * 
	 * @return the certificate, or null if none was found
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws KeyStoreException
	 */
	public Certificate getCertificate() throws NoSuchAlgorithmException,
			CertificateException, FileNotFoundException, IOException,
			KeyStoreException {
		Certificate cert = null;
		// The keystore is always read as JKS, whatever the file holds.
		KeyStore truststore = KeyStore.getInstance(KEYSTORE_TYPE);
		FileInputStream in = new FileInputStream(this.getKeyStorePath());
		// try/finally closes the stream even when load throws, for example on a wrong password or
		// a bad format.
		try {
			truststore.load(in, getPasswd());
		} finally {
			in.close();
		}
		// Without an alias, the first alias in the keystore's enumeration order is used. An empty
		// keystore yields null.
		if (this.keyAlias == null) {
			Enumeration aliasEnum = truststore.aliases();
			if (aliasEnum != null && aliasEnum.hasMoreElements()) {
				String alias = (String) aliasEnum.nextElement();
				cert = truststore.getCertificate(alias);
			}
		} else {
			// An alias not in the keystore gives null from KeyStore.getCertificate, not an
			// exception.
			cert = truststore.getCertificate(keyAlias);
		}
		return cert;
	}
}
