package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * TWGManagedObjectFingerprint identifies a managed object by its class name and instance id.
 */
public class TWGManagedObjectFingerprint implements Serializable {

    private String moClassname = null;
    private byte[] instanceId = null;

    private static final short FINGERPRINT_VERSION_ONE = 1;

    /** TWGManagedObjectFingerprint() header field offsets from start of block. */
    private static final int off_OVERALLLEN = 0;
    private static final int off_HDRLEN = off_OVERALLLEN + 4; // LONG 4
    private static final int off_VERSION = off_HDRLEN + 4; // LONG 4
    private static final int off_OFFCLASSNAME = off_VERSION + 2; // SHORT 2
    private static final int off_OFFMOCLASSNAME = off_OFFCLASSNAME + 4; // LONG 4
    private static final int off_OFFINSTANCEID = off_OFFMOCLASSNAME + 4; // LONG 4
    private static final int off_LENINSTANCEID = off_OFFINSTANCEID + 4; // LONG 4

    /**
     * Restores the specific TWGManagedObjectFingerprint instance by using reflection to create the instance's specific class object.
     * 
     * @param buffer
     *            the buffer to restore the instance from.
     * @param offset
     *            the offset to the start of the instance.
     * 
     * @return the restored TWGManagedObjectFingerprint object.
     */
    public static TWGManagedObjectFingerprint restore(IntelByteBuffer buffer, int offset) {
        return restore(buffer, offset, null);
    }

    /**
     * Restores the specific TWGManagedObjectFingerprint instance by using reflection to create the instance's specific class object.
     * 
     * @param buffer
     *            the buffer to restore the instance from.
     * @param offset
     *            the offset to the start of the instance.
     * @param classLoader
     *            the class loader to use when restoring the specific TWGManagedObjectFingerprint class.
     * 
     * @return the restored TWGManagedObjectFingerprint instance.
     */
    public static TWGManagedObjectFingerprint restore(IntelByteBuffer buffer, int offset, ClassLoader classLoader) {
        TWGManagedObjectFingerprint fingerprint = null;

        try {
            // Get the specific class name from the buffer.
            final int offClassname = buffer.ReadLONG(offset + off_OFFCLASSNAME);
            final String className = buffer.ReadCompUnicode(offset + offClassname);

            // Find the constructor for the specific class.
            Class classObject = null;

            if (classLoader != null) {
                classObject = Class.forName(className, true, classLoader);
            } else {
                classObject = Class.forName(className);
            }

            final Class[] parameterTypes = { buffer.getClass(), int.class };
            final Constructor constructor = classObject.getConstructor(parameterTypes);

            // Invoke the constructor to create the specific TWGManagedObjectFingerprint class.
            if (constructor != null) {
                final Object[] parameters = { buffer, new Integer(offset) };
                fingerprint = (TWGManagedObjectFingerprint) constructor.newInstance(parameters);
            }
        } catch (ClassNotFoundException cnfx) {
            // No action.
        } catch (InstantiationException instx) {
            // No action.
        } catch (IllegalAccessException iax) {
            // No action.
        } catch (IllegalArgumentException iax) {
            // No action.
        } catch (InvocationTargetException itx) {
            // No action.
        } catch (NoSuchMethodException nsmx) {
            // No action.
        } catch (SecurityException sx) {
            // No action.
        }

        // If we were not able to restore a specific TWGManagedObjectFingerprint object using reflection, then just restore a generic TWGManagedObjectFingerprint object.
        if (fingerprint == null) {
            fingerprint = new TWGManagedObjectFingerprint(buffer, offset);
        }
        return fingerprint;
    }

    /**
     * TWGManagedObjectFingerprint constructor.
     * 
     * The default constructor for this class.
     */
    public TWGManagedObjectFingerprint() {
        super();
    }

    /**
     * TWGManagedObjectFingerprint constructor.
     * 
     * @param mocn
     *            the managed object class name.
     * @param id
     *            the instance id.
     */
    public TWGManagedObjectFingerprint(String mocn, byte[] id) {
        super();

        setManagedObjectClassname(mocn);

        setInstanceId(id);
    }

    /**
     * TWGManagedObjectFingerprint constructor.
     * 
     * @param fingerprint
     *            the fingerprint to copy.
     */
    public TWGManagedObjectFingerprint(TWGManagedObjectFingerprint fingerprint) {
        super();

        setManagedObjectClassname(fingerprint.getManagedObjectClassname());

        setInstanceId(fingerprint.getInstanceId());
    }

    /**
     * equals returns a true or false to indicate the equality of the TWGManagedObjectFingerprint provided. To be equal, the managed object class name and instance IDs must be equal.
     * 
     * @param fingerprint
     *            the TWGManagedObjectFingerprint to compare to this one.
     * 
     * @return true or false to indicate the equality of the TWGManagedObjectFingerprint provided. To be equal, the managed object class name and instance IDs must be equal.
     */
    public boolean equals(TWGManagedObjectFingerprint fingerprint) {
        boolean equal = false;

        if ((moClassname != null) && moClassname.equalsIgnoreCase(fingerprint.getManagedObjectClassname())) {
            final byte[] lhs = getInstanceId();
            final byte[] rhs = fingerprint.getInstanceId();

            if ((lhs != null) && (rhs != null) && (lhs.length == rhs.length)) {
                equal = true;

                for (int i = 0; equal && (i < lhs.length); i += 1) {
                    equal = (lhs[i] == rhs[i]);
                }
            }
        }
        return equal;
    }

    /**
     * getManagedObjectClassname returns the class name of the managed object to be instantiated.
     * 
     * @return the managed object class name.
     */
    public String getManagedObjectClassname() {
        return moClassname;
    }

    /**
     * setManagedObjectClassname initializes this object with the server defined class to create for this managed object to be activated.
     * 
     * @param mocn
     *            the managed object class name.
     */
    public void setManagedObjectClassname(String mocn) {
        moClassname = mocn;
    }

    /**
     * getInstanceId returns the unique byte array specifying the instance of the managed object that this object represents.
     * 
     * @return the unique byte array specifying the instance of the managed object that this object represents.
     */
    public byte[] getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(byte[] id) {
        setInstanceId(id, 0, (id == null) ? 0 : id.length);
    }

    /**
     * setInstanceId initializes this object with the server defined, unique byte array specifying the instance of the managed object that this object represents.
     * 
     * @param id
     *            the unique byte array specifying the instance of the managed object that this object represents.
     */
    public void setInstanceId(byte[] id, int off, int len) {
        if (id != null) {
            instanceId = new byte[len];

            if (id.length >= (off + len)) {
                System.arraycopy(id, off, instanceId, 0, len);
            } else {
                instanceId = null;
            }
        } else {
            instanceId = null;
        }
    }

    // Get and put the object into some different formats.

    /**
     * toIntelByteBuffer returns an IntelByteBuffer containing this object.
     * 
     * @return an IntelByteBuffer containing this object.
     */
    public IntelByteBuffer toIntelByteBuffer() {
        final int overallLen = sizeOfTWGManagedObjectFingerprint();
        final IntelByteBuffer buf = new IntelByteBuffer(overallLen);

        writeIntelByteBuffer(buf);

        return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        final int off = buf.GetOffset();
        final int newOff = off + writeIntelByteBuffer(buf, off);

        buf.SetOffset(newOff);

        return newOff;
    }

    public byte[] toByteArray() {
        final byte[] bytes = new byte[sizeOf()];

        writeByteArray(bytes, 0);

        return bytes;
    }

    public int writeByteArray(final byte[] array, final int off) {
        // Work out the size of the byte block.
        final int overallLen = sizeOfTWGManagedObjectFingerprint();

        // Variable data is appended after the header.
        int appendOff = off + sizeOfHdr();

        // Build the Byte Array
        IntelByteBuffer.WriteLONG(array, overallLen, off + off_OVERALLLEN);
        IntelByteBuffer.WriteLONG(array, appendOff - off, off + off_HDRLEN);
        IntelByteBuffer.WriteSHORT(array, FINGERPRINT_VERSION_ONE, off + off_VERSION);

        IntelByteBuffer.WriteLONG(array, appendOff - off, off + off_OFFCLASSNAME);
        appendOff = IntelByteBuffer.WriteCompUnicode(array, getClass().getName(), appendOff);

        if (moClassname != null) {
            IntelByteBuffer.WriteLONG(array, appendOff - off, off + off_OFFMOCLASSNAME);
            appendOff = IntelByteBuffer.WriteCompUnicode(array, moClassname, appendOff);
        } else {
            IntelByteBuffer.WriteLONG(array, 0, off + off_OFFMOCLASSNAME);
        }

        if (instanceId != null) {
            IntelByteBuffer.WriteLONG(array, appendOff - off, off + off_OFFINSTANCEID);
            IntelByteBuffer.WriteLONG(array, instanceId.length, off + off_LENINSTANCEID);

            appendOff = IntelByteBuffer.WriteCHARArray(array, instanceId, appendOff);
        } else {
            IntelByteBuffer.WriteLONG(array, 0, off + off_OFFINSTANCEID);
            IntelByteBuffer.WriteLONG(array, 0, off + off_LENINSTANCEID);
        }

        return overallLen;
    }

    /**
     * writeIntelByteBuffer places the TWGManagedObjectFingerprint represented by this object into an IntelByteBuffer.
     * 
     * @param buf
     *            the IntelByteBuffer to place the TWGManagedObjectFingerprint object into.
     * @param off
     *            the offset to start placing this TWGManagedObjectFingerprint into.
     * 
     * @return the number of bytes written.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
        // Save the current start and offset so we can restore the IntelByteBuffer after writing the TWGManagedObjectFingerprint object.
        final int savedStart = buf.GetStart();
        final int savedOffset = buf.GetOffset();

        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        // Work out the size of the byte block.
        final int overallLen = sizeOfTWGManagedObjectFingerprint();
        int appendOff = sizeOfHdr();

        // Build the IntelByteBuffer
        buf.WriteLONG(overallLen);
        buf.WriteLONG(appendOff);
        buf.WriteSHORT(FINGERPRINT_VERSION_ONE);

        buf.WriteLONG(appendOff);
        appendOff = buf.WriteCompUnicode(getClass().getName(), appendOff);

        if (moClassname != null) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(moClassname, appendOff);
        } else {
            buf.WriteLONG(0);
        }

        if (instanceId != null) {
            buf.WriteLONG(appendOff);
            buf.WriteLONG(instanceId.length);
            appendOff = buf.WriteCHARArray(instanceId, appendOff);
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }
        // Restore the IntelByteBuffer start and offset.
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return overallLen;
    }

    /**
     * Returns the size of the TWGManagedObjectFingerprint header block in bytes.
     * 
     * The header is the size of the fixed part of the message. (i.e. the values for overall length, header length, version and offsets that follow the header length.)
     * 
     * @return the size of the TWGManagedObjectFingerprint header block in bytes.
     */
    public static int sizeOfHdr() {
        return off_LENINSTANCEID + 4; // LONG 4
    }

    /**
     * Returns the size of the TWGManagedObjectFingerprint base object in bytes.
     * 
     * @return the size of the TWGManagedObjectFingerprint base object in bytes.
     */
    private int sizeOfTWGManagedObjectFingerprint() {
        int size = sizeOfHdr();

        size += IntelByteBuffer.GetCompUnicodeLength(getClass().getName());

        if (moClassname != null) {
            size += IntelByteBuffer.GetCompUnicodeLength(moClassname);
        }
        if (instanceId != null) {
            size += 1 * instanceId.length; // uBYTE
        }
        return size;
    }

    /**
     * sizeOf returns the number of bytes this object will use when flattened in an IntelByteBuffer.
     * 
     * The size for the object is the size of the header plus the size of the class name, managed object class name and instance id fields.
     * 
     * @return the number of bytes this object will use when flattened in an IntelByteBuffer.
     */
    public int sizeOf() {
        return sizeOfTWGManagedObjectFingerprint();
    }

    // IntelByteBuffer constructor
    // ----------------------------------------------------

    /**
     * TWGManagedObjectFingerprint constructor
     * <p>
     * 
     * This constructor takes an IntelByteBuffer and returns a TWGManagedObjectFingerprint object.
     * <p>
     * 
     * The IntelByteBuffer passed into this constructor must be setup at the start of a TWGManagedObjectFingerprint object.
     * </p>
     * 
     * @param buf
     *            the IntelByteBuffer that contains the TWGManagedObjectFingerprint object.
     */
    protected TWGManagedObjectFingerprint(IntelByteBuffer buf) {
        final int newOff = readTWGManagedObjectFingerprint(buf, buf.GetOffset());

        buf.SetOffset(newOff);
    }

    protected TWGManagedObjectFingerprint(IntelByteBuffer buf, int off) {
        readTWGManagedObjectFingerprint(buf, off);
    }

    /**
     * readTWGManagedObjectFingerprint initializes this object using the data in buf.
     * 
     * @param buf
     *            the buffer to take the data from.
     * 
     * @return the new offset in buf.
     */
    public int readTWGManagedObjectFingerprint(final IntelByteBuffer buf, final int off) {
        // Save the current start and offset so we can restore the IntelByteBuffer
        // after reading the TWGManagedObjectFingerprint object.

        final int savedStart = buf.GetStart();
        final int savedOffset = buf.GetOffset();

        // Setup up the IntelByteBuffer for reading from.

        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        // Restore this object.

        final int overallLen = buf.ReadLONG();

        buf.ReadLONG(); // hdrLen
        buf.ReadSHORT(); // version

        buf.ReadLONG(); // class name offset

        final int offMOClassname = buf.ReadLONG();
        final int offInstanceId = buf.ReadLONG();
        final int lenInstanceId = buf.ReadLONG();

        if (offMOClassname > 0) {
            moClassname = buf.ReadCompUnicode(offMOClassname);
        }
        if (offInstanceId > 0) {
            instanceId = buf.ReadCHARArray(offInstanceId, lenInstanceId);
        }

        // Restore the IntelByteBuffer start and offset.

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return off + overallLen;
    }

    /**
     * print prints an expanded representation of this object; primarily for debugging.
     */
    public void print() {
        System.out.print(toString());
    }

    /**
     * toString returns the managed object class name and instance id as a string.
     * 
     * @return the fingerprint as a string.
     */
    public String toString() {
        final String s = new StringBuffer().append("{MO Classname = ").append((moClassname != null) ? moClassname : "null")
                .append("; Instance id = ").append((instanceId != null) ? IntelByteBuffer.BytesToString(instanceId) : "null").append("}")
                .toString();

        return s;
    }

    public static void main(String[] argv) {
        byte[] uniqueId = null;

        try {
            Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
            ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();

            ServiceNode.SetServiceNodeFactory(fct);

            ServiceNode node = new ServiceNode();

            if ((node != null) && (node.Create())) {
                uniqueId = ServiceNode.LocalUniqueID();
            }
        } catch (Exception xyz) {
            System.out.println("New Failed");

            return;
        }
        TWGManagedObjectFingerprint fingerprint = new TWGManagedObjectFingerprint("com.syrerio.twg.engine.TWGNativeManagedObject", uniqueId);

        System.out.println("fingerprint = " + fingerprint);

        IntelByteBuffer buf = fingerprint.toIntelByteBuffer();

        buf.SetStart(0);
        buf.SetOffset(0);

        TWGManagedObjectFingerprint fingerprint_1 = new TWGManagedObjectFingerprint(buf);

        System.out.println("fingerprint_1 = " + fingerprint_1);
    }
}
