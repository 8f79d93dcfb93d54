/*
 * Replacement (stubs/) for the SSH client library the code imports, written from its callers.
 * The SSH work is handed on to Apache MINA SSHD (sshd-core, sshd-sftp).
 */
package com.ibm.net.ssh;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

import org.apache.sshd.common.config.keys.PublicKeyEntry;

/**
 * A public key in the one-line form of an authorized-keys file
 * ("ssh-rsa AAAA..."), written in a chosen charset (the platform's by default).
 */
public class PublicKeyFile
{
    private final PublicKey publicKey;
    private String charsetName;

    /**
     * @param publicKey the key
     */
    public PublicKeyFile(PublicKey publicKey)
    {
        this.publicKey = publicKey;
    }

    /**
     * @param charsetName the charset the key line is written in, e.g. "IBM-1047"
     */
    public void setCharsetName(String charsetName)
    {
        this.charsetName = charsetName;
    }

    /**
     * @return the key line, without a line end
     * @throws IllegalArgumentException if the key's type has no SSH form
     */
    String getLine()
    {
        return PublicKeyEntry.toString(publicKey);
    }

    /**
     * @param text text to write into the key file
     * @return the text in the key file's charset
     * @throws UnsupportedEncodingException if the charset is unknown here
     */
    byte[] encode(String text) throws UnsupportedEncodingException
    {
        return (charsetName == null) ? text.getBytes() : text.getBytes(charsetName);
    }
}
