package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects of this class represent the SLP authentication block data type
 * consisting of a block structure descriptor, timestamp, security parameter
 * index and a byte array representing the structured authentication block.
 */
class AuthenticationBlock {
    // Offset of the SLP authentication block descriptor in the header.
    private static final int OFFSET_BLOCK_STRUCTURE_DESCRIPTOR = 0;
    
    // Offset of the SLP authentication block length in the header.
    private static final int OFFSET_AUTHENTICATION_BLOCK_LENGTH = 2;
    
    // Offset of the SLP authentication block timestamp in the header.
    private static final int OFFSET_TIMESTAMP = 4;

    // Offset of the SLP security parameter index in the header.
    private static final int OFFSET_SECURITY_PARAMETER_INDEX = 8;

    /**
     * The length of the static portion of the authentication block, i.e., 
     * the length of the SLP authentication block header.
     */
    private static final int LENGTH_HEADER = 10;

    /**
     * The SLP authentication block structure descriptor.
     */
    private short blockStructureDescriptor = 0;

    /**
     * The SLP authentication block timestamp.
     */
    private long timestamp = 0;
    
    /**
     * The SLP authentication block security parameter index.
     */
    private String securityParameterIndex = "";
    
    /**
     * The SLP structured authentication block.
     */
    private byte[] structuredAuthenticationBlock = null;

    /**
     * The configuration object.
     */
    private static final Configuration CONFIGURATION =
        Configuration.getInstance();
    
    /**
     * The high detail debug trace flag.
     */
    private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();
    
    /**
     * Default constructor.
     */
    protected AuthenticationBlock() {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entryExit(17592186044416L, "AuthenticationBlock.<init>");
        }
    }

    /**
     * Constructor for an SLP authentication block.
     * 
     * @param blockStructureDescriptor the SLP authentication block structure
     * identifier.
     * @param timestamp the timestamp.
     * @param securityParameterIndex the security parameter index.
     * @param structuredAuthenticationBlock the structured authentication block.
     * @throws ServiceLocationException
     */
    AuthenticationBlock(short blockStructureDescriptor,
        long timestamp, String securityParameterIndex,
        byte[] structuredAuthenticationBlock) throws ServiceLocationException {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AuthenticationBlock.<init>: blockStructureDescriptor = " +
                (int)blockStructureDescriptor + ", timestamp = " + timestamp +
                ", spi = " + securityParameterIndex +
                ", structuredAuthenticationBlock = " +
                Util.byteArrayToString(structuredAuthenticationBlock));
        }

        // The structured block is mandatory and kept by reference, not copied; the SPI falls back
        // to the empty string when null.
        if (structuredAuthenticationBlock == null) {
            throw new NullPointerException("structuredAuthenticationBlock is null");
        }

        this.blockStructureDescriptor = blockStructureDescriptor;
        this.timestamp = timestamp;
        
        if (securityParameterIndex != null) {
            this.securityParameterIndex = securityParameterIndex;
        }
        
        this.structuredAuthenticationBlock = structuredAuthenticationBlock;

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AuthenticationBlock.<init>");
        }
    }

    /**
     * Populates this object by reading from the specified input stream.
     * 
     * @param buffer the input stream.
     * @throws IOException
     * @throws MessageFormatException
     */
    protected void read(MessageInputStream buffer)
        throws IOException, MessageFormatException {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AuthenticationBlock.read");
        }

        blockStructureDescriptor = buffer.readShort();
        
        int authenticationBlockLength = buffer.readUnsignedShort();
        timestamp = buffer.readUnsignedInt();

        // Peek at the SPI length without consuming it.
        buffer.mark(2);
        
        int securityParameterIndexLength = buffer.readUnsignedShort();
        
        buffer.reset();

        securityParameterIndex = buffer.readString();

        // The declared block length covers the 10-byte header, the SPI and the structured block;
        // for example a length of 30 with a 4-byte SPI leaves 16 bytes of structured data.
        int structuredAuthenticationBlockLength = authenticationBlockLength -
            (LENGTH_HEADER + securityParameterIndexLength);

        // A declared length shorter than header plus SPI is a malformed block and is rejected
        // before any array is allocated.
        if (structuredAuthenticationBlockLength < 0) {
            throw new MessageFormatException(
                "authentication block length error; authentication block length = " +
                authenticationBlockLength +
                ", spi length = " + securityParameterIndexLength);
        }

        structuredAuthenticationBlock = new byte[structuredAuthenticationBlockLength];
            
        buffer.readFully(structuredAuthenticationBlock);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AuthenticationBlock.read");
        }
    }

    /**
     * Write this object to the specified output stream.
     * 
     * @param buffer the output stream.
     * @throws IOException
     */
    protected void write(MessageOutputStream buffer) throws IOException {
        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.entry(17592186044416L, "AuthenticationBlock.write");
        }

        buffer.writeShort(blockStructureDescriptor);

        // The length is computed from the escaped SPI because that is the form writeString()
        // sends; header 10 plus a 4-character SPI plus 16 bytes gives 30.
        int authenticationBlockLength = LENGTH_HEADER +
            Util.toEscapedString(securityParameterIndex).length() +
            structuredAuthenticationBlock.length;

        buffer.writeShort(authenticationBlockLength);
        // The timestamp is sent as a 32-bit value; read() takes it back as unsigned, so only the
        // low 32 bits survive.
        buffer.writeInt((int)timestamp);
        buffer.writeString(securityParameterIndex);
        buffer.write(structuredAuthenticationBlock);

        if (TWGRas.isTraceSLP && DEBUG_HIGH) {
            TWGRas.exit(17592186044416L, "AuthenticationBlock.write");
        }
    }
    
    /**
     * Returns the block structure descriptor for this data object.
     * 
     * @return the block structure descriptor.
     */
    short getBlockStructureDescriptor() {
        return blockStructureDescriptor;
    }
    
    /**
     * Returns the timestamp for this data object.
     * 
     * @return the timestamp.
     */
    long getTimestamp() {
        return timestamp;
    }
    
    /**
     * Returns the structured authentication block for this data object.
     * 
     * @return the structured authentication block.
     */
    byte[] getStructuredAuthenticationBlock() {
        // A copy is returned so callers cannot change the stored block.
        byte[] buffer = new byte[structuredAuthenticationBlock.length];
        
        System.arraycopy(structuredAuthenticationBlock, 0, buffer, 0,
            buffer.length);
        
        return buffer;
    }


    /**
     * This class cannot be cloned.
     * 
     * @return nothing.
     * @throws CloneNotSupportedException
     */
    public final Object clone() throws CloneNotSupportedException {
        // Cloning is refused, so the block array is never shared through a clone.
        throw new CloneNotSupportedException("object is not cloneable");
    }

    /**
     * This class cannot be deserialized.
     * 
     * @param objectInputStream the input stream.
     * @throws IOException
     */
    private final void readObject(ObjectInputStream objectInputStream)
        throws IOException {
        throw new IOException("object cannot be deserialized");
    }

    /**
     * This class cannot be serialized.
     * 
     * @param objectOutputStream the output stream.
     * @throws IOException
     */
    private final void writeObject(ObjectOutputStream objectOutputStream)
        throws IOException {
        throw new IOException("object cannot be serialized");
    }

    /**
     * Returns a string description of this object.
     * 
     * @return a string description.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("\nAuthentication Block:");
        buffer.append("\n  block structure descriptor ........ 0x");
        buffer.append(Util.toHexString(blockStructureDescriptor));
        buffer.append("\n  timestamp ......................... ");
        buffer.append(timestamp);
        buffer.append("\n  security parameter index .......... ");
        buffer.append(securityParameterIndex);
        buffer.append("\n  structured authentication block ... 0x");
        buffer.append(Util.byteArrayToString(structuredAuthenticationBlock));
        buffer.append("\n");

        return buffer.toString();
    }
}
