package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;

public class TWGEventActionPlanHandle implements Serializable {

    /* Header length of version 01 */
    private final static int VERSION_01_HEADER_LEN = 26;

    // Fields

    private long key = 0;
    /**
     * Null name or hidden id is allowed. It is serialized as offset 0.
     */
    private String name;
    private String hiddenId;
    private short handleFlags = 0;

    private String objectClassName;

    // Plan flag values:.
    private static final short FLAGS_DEFAULT_PLAN     = 0x0001;    // Is default plan
    private static final short FLAGS_DISTRIBUTED_PLAN = 0x0002;    // If plan is distributed
    private static final short FLAGS_READ_ONLY_PLAN   = 0x0004;    // Plan is read-only

    /**
     * The name starts as an empty string rather than null, so it is written with an offset and not
     * as absent.
     */
    public TWGEventActionPlanHandle() {

        this.name = "";
        this.objectClassName = this.getClass().getName();
    }

    public TWGEventActionPlanHandle(String name) {

        this.name = name;
        this.objectClassName = this.getClass().getName();
    }

    public TWGEventActionPlanHandle(long key, String name) {

        this.key = key;
        this.name = name;
        this.objectClassName = this.getClass().getName();
    }

    /**
     * The default flag is the only bit set here; the other flags start cleared.
     */
    public TWGEventActionPlanHandle(long key, String name, boolean defaultFlag) {

        this.key = key;
        this.name = name;
        this.setDefaultFlag(defaultFlag);
        this.objectClassName = this.getClass().getName();
    }

    /**
     * Copies field by field. The strings are immutable, so sharing them is harmless.
     */
    public TWGEventActionPlanHandle(TWGEventActionPlanHandle handle) {

        this.key = handle.getKey();
        this.name = handle.getName();
        this.hiddenId = handle.getHiddenId();
        this.handleFlags = handle.getHandleFlags();
        this.objectClassName = handle.getObjectClassName();
    }

    public TWGEventActionPlanHandle(TWGEventActionPlanStore plan) {

        this.key = plan.getKey();
        this.name = plan.getName();
        this.hiddenId = plan.getHiddenId();
        this.handleFlags = plan.getHandleFlags();
        this.objectClassName = plan.getObjectClassName();
    }

    /**
     * Reads at the buffer's current offset and then advances it past the whole handle.
     */
    public TWGEventActionPlanHandle(IntelByteBuffer buf) {

        int newOff = this.readHandle(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    /**
     * Reads at the given offset and leaves the buffer's offset unchanged.
     */
    public TWGEventActionPlanHandle(IntelByteBuffer buf, int off) {

        this.readHandle(buf, off);
    }

    public int readHandle(IntelByteBuffer buf, int off) {

        // All offsets in the record are relative to its own start. The start is moved to the
        // record, then restored with the offset, so the caller's position is left unchanged.
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);

        int overallLen = buf.ReadLONG();
        int headerLen = buf.ReadLONG();

        // Read header
        this.key = buf.ReadLong64();
        this.handleFlags = buf.ReadSHORT();
        int offName = buf.ReadLONG();
        int offHiddenId = buf.ReadLONG();

        int offObjClass = 0;

        // Headers of 26 bytes or fewer carry no object-class offset. The current header is 30
        // bytes: 4 overall length, 4 header length, 8 key, 2 flags, 4 name offset, 4 hidden-id
        // offset and 4 object-class offset.
        if ( headerLen > VERSION_01_HEADER_LEN)
            offObjClass = buf.ReadLONG();

        // Read data
        if ( offName > 0 )
            this.name = buf.ReadCompUnicode(offName);

        if ( offHiddenId > 0 )
            this.hiddenId = buf.ReadASCIIZ(offHiddenId);

        // A missing class offset falls back to this class's name, so a read handle never ends with
        // a null class name.
        if ( offObjClass > 0 )
            this.objectClassName = buf.ReadCompUnicode(offObjClass);
        else
            this.objectClassName = this.getClass().getName();

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        // The end offset comes from the stored overall length, not from the bytes read, so a
        // longer record from a newer writer is skipped whole.
        return (off+overallLen);
    }

    public static int sizeOfHeader() {

        // This returns 30: the 26-byte version 01 header plus the 4-byte object-class offset. A
        // writer must keep it in step with the field writes below.
        return VERSION_01_HEADER_LEN + 4; // Version 01 Header length + version 2 field.
    }

    /**
     * This must match exactly what writeIntelByteBuffer writes, because toIntelByteBuffer sizes
     * its buffer from it. Null strings add nothing and are written as a zero offset.
     */
    public int sizeOfHandle() {

        int cnt = sizeOfHeader();
        if ( this.name != null )
            cnt += IntelByteBuffer.GetCompUnicodeLength(this.name);
        if ( this.hiddenId != null )
            cnt += IntelByteBuffer.GetASCIIZLength(this.hiddenId);
        if ( this.objectClassName != null )
            cnt += IntelByteBuffer.GetCompUnicodeLength(this.objectClassName);
        return cnt;
    }

    public IntelByteBuffer toIntelByteBuffer() {

        IntelByteBuffer buf = new IntelByteBuffer(this.sizeOfHandle());
        this.writeIntelByteBuffer(buf);
        return buf;
    }

    /**
     * Writes at the buffer's current offset and advances it past the handle.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf) {

        int newOff = this.writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);
        return newOff;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {

        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);
        int overallLen = this.sizeOfHandle();
        int headerLen = this.sizeOfHeader();
        // Variable data is appended right after the header. Each Write call returns the next free
        // offset within the record.
        int appendOff = headerLen;

        buf.WriteLONG(overallLen);
        buf.WriteLONG(headerLen);
        buf.WriteLong64(this.key);
        buf.WriteSHORT(handleFlags);

        // A null string is written as offset 0, which readHandle takes as absent. This means no
        // string can be stored at offset 0.
        if ( this.name != null ) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(this.name, appendOff);
        } else
            buf.WriteLONG(0);

        if ( this.hiddenId != null ) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteASCIIZ(this.hiddenId, appendOff);
        } else
            buf.WriteLONG(0);

        // Version 2 field
        if ( this.objectClassName != null ) {
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(this.objectClassName, appendOff);
        } else
            buf.WriteLONG(0);

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return (off+overallLen);
    }

    /**
     * Return the key value for the object.
     *
     * @return The long key value.
     */
    public long getKey() {

        return key;
    }

    /**
     * Return the name of the plan.
     *
     * @return The String name.
     */
    public String getName() {

        return name;
    }

    /**
     * Return the hidden id for the plan.
     *
     * @return The String hiddenId.
     */
    public String getHiddenId() {

        return hiddenId;
    }

    /**
     * Returns this object's Handle Flags.
     * The TWGEventActionPlanHandle class has methods that
     * provide a simpler API for obtaining and setting specific
     * values in the handle flags.
     *
     * @return short
     * @see #isDefault
     * @see #isDistributed
     * @see #isReadOnly
     */
    short getHandleFlags() {

        return handleFlags;
    }

    /**
     * Checks the DEFAULT flag in the handle flags and returns
     * the result.
     *
     * @return <CODE>true</CODE> if the plan is the default plan.
     */
    boolean isDefault() {

        if ( (handleFlags & FLAGS_DEFAULT_PLAN) == FLAGS_DEFAULT_PLAN )
            return true;
        else
            return false;
    }

    /**
     * Checks the DISTRIBUTED flag in the handle flags and returns
     * the result.
     *
     * @return <CODE>true</CODE> if the plan is distributed.
     */
    boolean isDistributed() {

        if ( (handleFlags & FLAGS_DISTRIBUTED_PLAN) == FLAGS_DISTRIBUTED_PLAN )
            return true;
        else
            return false;
    }

    /**
     * Checks the READ_ONLY flag in the handle flags and returns
     * the result.
     *
     * @return <CODE>true</CODE> if the plan is read-only.
     */
    boolean isReadOnly() {

        if ( (handleFlags & FLAGS_READ_ONLY_PLAN) == FLAGS_READ_ONLY_PLAN )
            return true;
        else
            return false;
    }

    /**
     * Returns the object's class name.
     *
     * @return The String objectClassName.
     */
    public String getObjectClassName() {

        return objectClassName;
    }

    /**
     * Sets the key value.
     *
     * @param key The new key value.
     */
    public void setKey(long key) {

        this.key = key;
    }

    /**
     * Sets the plan name.
     *
     * @param name The new name.
     */
    public void setName(String name) {

        this.name = name;
    }

    /**
     * Sets the hidden id for the plan.
     *
     * @param id The new hidden id for the plan.
     */
    public void setHiddenId(String id) {

        this.hiddenId = id;
    }

    /**
     * Sets all of the Handle Flag's bits using this <CODE>flags</CODE> argument.
     *
     * @param flags
     */
    private void setHandleFlags(short flags) {

        handleFlags = flags;
    }

    /**
     * Reflects the state of the DEFAULT flag.
     *
     * @param flag If <CODE>true</CODE> the plan is the default plan.
     */
    void setDefaultFlag(boolean flag) {

        if ( flag )
            handleFlags |= FLAGS_DEFAULT_PLAN;
        else
            handleFlags &= ~FLAGS_DEFAULT_PLAN;
    }

    /**
     * Reflects the state of the DISTRIBUTED flag.
     *
     * @param flag If <CODE>true</CODE> the plan is distributed.
     */
    void setDistributedFlag(boolean flag) {

        if ( flag )
            handleFlags |= FLAGS_DISTRIBUTED_PLAN;
        else
            handleFlags &= ~FLAGS_DISTRIBUTED_PLAN;
    }

    /**
     * Reflects the state of the READ_ONLY flag.
     *
     * @param flag If <CODE>true</CODE> the plan is read-only
     */
    void setReadOnlyFlag(boolean flag) {

        if ( flag )
            handleFlags |= FLAGS_READ_ONLY_PLAN;
        else
            handleFlags &= ~FLAGS_READ_ONLY_PLAN;
    }

    /**
     * Sets the READ_ONLY bit on in the flags field.
     */
    void setReadOnly() {

        handleFlags |= FLAGS_READ_ONLY_PLAN;
    }

    /**
     * Sets the READ_ONLY bit off in the flags field.
     */
    void setNotReadOnly() {

        handleFlags &= ~FLAGS_READ_ONLY_PLAN;
    }

    /**
     * Sets the object's class name.
     *
     * @param name The new class name.
     */
    public void setObjectClassName(String name) {

        objectClassName = name;
    }

    /**
     * A utility method to print the handle for debugging.
     */
    public void print() {

        System.out.println("\tPlan key           = " + this.getKey());

        System.out.println("\tPlan name          = " + this.getName());

        System.out.println("\tPlan hidden id     = " + this.getHiddenId());

        System.out.println("\tDefault plan       = " + (this.isDefault() ? "Yes" : "No"));

        System.out.println("\tDistributed plan   = " + (this.isDistributed() ? "Yes" : "No"));

        System.out.println("\tRead-only plan     = " + (this.isReadOnly() ? "Yes" : "No"));

        System.out.println("\tObject class name  = " + this.getObjectClassName());
    }
}
