package com.syrerio.twg.netipc;

/**
 * Holds the bytes of a security key, such as a session key agreed with another system.
 * {@link SymmetricKeyInformation} adds the cipher the key is for.
 */
public class KeyInformation
{
    private byte[] key;

    protected KeyInformation()
    {
    }

    public KeyInformation(byte[] key)
    {
        setKey(key);
    }

    /** the key bytes (a copy) or null */
    public byte[] getKey()
    {
        return (key == null) ? null : key.clone();
    }

    public void setKey(byte[] key)
    {
        this.key = (key == null) ? null : key.clone();
    }
}
