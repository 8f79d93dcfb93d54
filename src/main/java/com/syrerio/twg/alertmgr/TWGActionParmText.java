package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

/**
 * This class represents a text field used by actions to gather information from the end-user.
 */
public abstract class TWGActionParmText extends TWGActionParm
{
    /**
     * Bit flags such as PASSWORD; they are written as-is to the buffer.
     */
    private int flags; // information about hints for how this parm should be used
    private String value = null; // string value of parm

    public static final int PASSWORD = 0x0001; // text box use should mask actual characters typed

    public TWGActionParmText(int index,
            int type,
            String label,
            String labelBundle,
            String sublabel,
            String sublabelBundle,
            String defaultValue,
            int flags)
    {
        super(index, type, label, labelBundle, sublabel, sublabelBundle);
        this.setValue(defaultValue);
        this.setFlags(flags);
    }

    public TWGActionParmText(TWGActionParmText apt)
    {
        super(apt);
        this.setValue(apt.getValue());
        this.setFlags(apt.getFlags());
    }

    // header: overall length, header length, flags and offset to the value
    public static int sizeOfHdr()
    {
        // Four 4-byte LONGs: overall length, header length, flags and the offset to the value,
        // which is 0 when there is no value.
        return 16;
    }

    public int sizeOf()
    {
        int cnt = super.sizeOf();
        cnt += this.sizeOfTWGActionParmText();
        return cnt;
    }

    public int sizeOfTWGActionParmText()
    {
        int cnt = sizeOfHdr();

        // Null and empty values add no bytes; both are written with a value offset of 0.
        if (this.getValue() != null && this.getValue().length() > 0)
        {
            cnt += IntelByteBuffer.GetCompUnicodeLength(this.getValue());
        }

        return cnt;
    }

    // Intel byte buffer methods
    public IntelByteBuffer toIntelByteBuffer()
    {
        int overallLen = this.sizeOf();

        IntelByteBuffer buf = new IntelByteBuffer(overallLen);

        this.writeIntelByteBuffer(buf);

        return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
        int newOff = this.writeIntelByteBuffer(buf, buf.GetOffset());

        buf.SetOffset(newOff);

        return newOff;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
        int savedStart = buf.GetStart(); // save start because we will set it
        int savedOffset = buf.GetOffset(); // save offset because we will set it

        int offset = off;

        // Writes the members of the superclass to off.
        offset = super.writeIntelByteBuffer(buf, offset);

        // from now on offsets will be relative to the start of this object's header.
        buf.SetStart(savedStart + offset);

        buf.SetOffset(0);

        int overallLen = this.sizeOfTWGActionParmText();
        int appendOff = TWGActionParmText.sizeOfHdr();

        // write members from this class into the buffer

        buf.WriteLONG(overallLen);
        buf.WriteLONG(appendOff);

        // write the flags we want to use
        buf.WriteLONG(this.getFlags());

        if (this.getValue() != null && this.getValue().length() > 0)
        {
            // The value is placed right after the 16-byte header, at the append offset, and its
            // relative offset is stored here.
            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(this.getValue(), appendOff);
        }
        else
        {
            // A value offset of 0 marks "no value". The reader turns it back into null, so an
            // empty string is read back as null.
            buf.WriteLONG(0);
        }

        // the following line sets start and offset to the values before entering this method.
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        // This matches the end of the written data because sizeOfTWGActionParmText counts the same
        // string bytes that WriteCompUnicode writes.
        return off + this.sizeOf(); // this should be equal to newOff
    }

    // Intel byte buffer constructors
    // construct object from buffer starting at zero
    public TWGActionParmText(IntelByteBuffer buf, int type)
    {
        super(buf);

        int newOff = this.readTWGActionParmText(buf, buf.GetOffset(), type);

        buf.SetOffset(newOff);
    }

    // construct object from buffer starting at off
    public TWGActionParmText(IntelByteBuffer buf, int off, int type)
    {
        super(buf, off);

        int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);

        // The superclass part starts with its own length, which locates this class's header.
        int newOff = off + sizeOfSuper;

        this.readTWGActionParmText(buf, newOff, type);
    }

    // construct object from buffer starting at off
    public int readTWGActionParmText(IntelByteBuffer buf, int off, int type)
    {
        int savedStart = buf.GetStart(); // save start because we will change it
        int savedOffset = buf.GetOffset(); // save offset because we will change it

        // these next two lines mean that members read here will be relative to the off-set
        // at which this object's header starts
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        // read the members local to this class from the buffer

        int overallLen = buf.ReadLONG();

        // The header length is read only to step past it; the value's position comes from its own
        // stored offset.
        int appendOff = buf.ReadLONG();

        this.setFlags(buf.ReadLONG());

        int offValue = buf.ReadLONG();
        // The offset is relative to this object's header start, because start was moved to off
        // above.
        if (offValue > 0)
        {
            this.setValue(buf.ReadCompUnicode(offValue));
        }
        else
        {
            this.setValue(null);
        }

        // The type is supplied by the caller rather than read from the buffer, so each subclass
        // fixes its own code.
        this.setType(type);

        // restore start and offset to what they were before call
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return off + overallLen; // this should be equal to newOff
    }

    // end intel byte buffer methods

    // abstract gui methods
    // return a gui component prepopulated with this components data
    // appropriate gui component must be in the specific java parm object types

    public abstract Component getGuiComponent();

    // Perform saving of the gui component into this object. This is useful for cases
    // where the user selects a field and moves around in it but the complete action
    // may be canceled.

    public abstract void saveValues(Component textfield);

    public abstract boolean wasModified(Component textfield);

    // end abstract gui methods

    public void setIsaPassword()
    {
        int flags = this.getFlags();
        // ORs in the bit so that any other flags already set are kept.
        this.setFlags(flags | TWGActionParmText.PASSWORD);
    }

    public boolean isaPassword()
    {
        if ((this.getFlags() & TWGActionParmText.PASSWORD) == TWGActionParmText.PASSWORD)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    // accessor methods

    public int getFlags()
    {
        return this.flags;
    }

    public void setFlags(int flg)
    {
        this.flags = flg;
    }

    public String getValue()
    {
        return this.value;
    }

    public void setValue(String s)
    {
        if (s != null)
        {
            // A new String is stored, so the field never refers to the caller's String object.
            this.value = new String(s);
        }
        else
        {
            this.value = null;
        }
    }

    // end accessor methods
    
    // print contents
    public void print()
    {
        super.print();
        System.out.println("\t\tParm flags " + this.getIndex() + " = " + this.getFlags());
        System.out.println("\t\tParm value " + this.getIndex() + " = " + this.getValue());

    }

    public String traceValue()
    {
        return this.getValue();
    } // end traceValue

}
