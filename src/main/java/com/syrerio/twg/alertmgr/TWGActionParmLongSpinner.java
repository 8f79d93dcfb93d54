package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Action parameter holding a long value with an inclusive low/high range and a step, shown as a
 * numeric spinner. Serialized with type code 4.
 */
public class TWGActionParmLongSpinner extends TWGActionParm
{
    private long lowRange;
    private long highRange;
    private long increment;
    private long value;

    public TWGActionParmLongSpinner(int idx, String label, String labelBundle, String sublabel, String sublabelBundle,
                                    long low, long high, long inc, long defaultValue)
    {
        // Type code 4 marks this parameter as a long spinner; the buffer reader sets the same code
        // again after reading.
        super(idx, 4, label, labelBundle, sublabel, sublabelBundle);
        this.setLowRange(low);
        this.setHighRange(high);
        this.setIncrement(inc);
        this.setValue(defaultValue);
    }

    /**
     * Copy constructor; the four long fields are primitives, so the copy shares no state with the
     * source.
     */
    public TWGActionParmLongSpinner(TWGActionParmLongSpinner apls)
    {
        super(apls);
        this.setLowRange(apls.getLowRange());
        this.setHighRange(apls.getHighRange());
        this.setIncrement(apls.getIncrement());
        this.setValue(apls.getValue());
    }

    // header: two 4 byte lengths followed by four 8 byte values
    public static int sizeOfHdr()
    {
        // 4 + 4 + 4 * 8 = 40 bytes. This class has no variable-length data, so the header is also
        // its whole size.
        return 40;
    }

    public int sizeOfTWGActionParmLongSpinner()
    {
        return TWGActionParmLongSpinner.sizeOfHdr();
    }

    public int sizeOf()
    {
        int cnt = super.sizeOf();

        cnt += this.sizeOfTWGActionParmLongSpinner();

        return cnt;
    }

    //	write this object into byte buffer starting at offset 0.
    public IntelByteBuffer toIntelByteBuffer()
    {
        // The buffer is sized to exactly this object, superclass part included, so the write fills
        // it from offset 0.
        int overallLen = this.sizeOf();

        IntelByteBuffer buf = new IntelByteBuffer(overallLen);

        this.writeIntelByteBuffer(buf);

        return buf;
    }

    // write this object into byte buffer starting at buf.GetOffset()
    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
        // Advances the buffer's offset past this object so that a following object can be written
        // straight after it.
        int newOff = this.writeIntelByteBuffer(buf, buf.GetOffset());

        buf.SetOffset(newOff);

        return newOff;
    }

    // write this object into byte buffer starting at off.
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
        // The superclass writes first; this class's header follows at the offset that write
        // returns.
        int savedStart = buf.GetStart(); // save start because we will set it
        int savedOffset = buf.GetOffset(); // save offset because we will set it

        int offset = off;

        // Writes the members of the superclass to off.
        offset = super.writeIntelByteBuffer(buf, offset);

        // from now on offsets will be relative to the start of this object's header.
        buf.SetStart(savedStart + offset);

        // Header fields are written relative to the new start, so they begin at byte 0 of this
        // object's part.
        buf.SetOffset(0);

        int overallLen = this.sizeOfTWGActionParmLongSpinner();
        int appendOff = TWGActionParmLongSpinner.sizeOfHdr();

        // write members from this class into the buffer

        buf.WriteLONG(overallLen);
        // The append offset equals the header size because nothing is appended after the header.
        buf.WriteLONG(appendOff);

        // The order low, high, increment, value must match the reads in
        // readTWGActionParmLongSpinner.
        buf.WriteLong64(this.getLowRange());
        buf.WriteLong64(this.getHighRange());
        buf.WriteLong64(this.getIncrement());
        buf.WriteLong64(this.getValue());

        // the following line sets start and offset to the values before entering this method.
        buf.SetStart(savedStart);
        // Start and offset are restored so callers see the buffer state unchanged. The return
        // value alone reports where this object ends.
        buf.SetOffset(savedOffset);
        return off + this.sizeOf(); // this should be equal to newOff
    }

    // Intel byte buffer constructors
    // construct object from buffer starting at zero
    public TWGActionParmLongSpinner(IntelByteBuffer buf)
    {
        super(buf);

        int newOff = this.readTWGActionParmLongSpinner(buf, buf.GetOffset());

        buf.SetOffset(newOff);
    }

    // construct object from buffer starting at off
    public TWGActionParmLongSpinner(IntelByteBuffer buf, int off)
    {
        super(buf, off);

        // The first LONG of the superclass part is its length, so adding it to off gives the start
        // of this class's header.
        int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);

        int newOff = off + sizeOfSuper;

        this.readTWGActionParmLongSpinner(buf, newOff);
    }

    // construct object from buffer starting at off
    public int readTWGActionParmLongSpinner(IntelByteBuffer buf, int off)
    {
        int savedStart = buf.GetStart(); // save start because we will change it
        int savedOffset = buf.GetOffset(); // save offset because we will change it

        // these next two lines mean that members read here will be relative to the off-set
        // at which this object's header starts
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        // read the members local to this class from the buffer
        int overallLen = buf.ReadLONG();
        // The append offset is read only to step past it; nothing follows the fixed fields.
        int appendOff = buf.ReadLONG();

        this.setLowRange(buf.ReadLong64());
        this.setHighRange(buf.ReadLong64());
        this.setIncrement(buf.ReadLong64());
        this.setValue(buf.ReadLong64());

        // Type is forced to 4 whatever the superclass part held.
        this.setType(4);

        // restore start and offset to what they were before call
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        // Returns the position just after this object, using the stored length rather than
        // sizeOfHdr.
        return off + overallLen;
    }

    // end intel byte buffer methods

    // return a JSpinner prepopulated with this components data
    // The caller must know the object type returned is a JSpinner
    // It is assumed that the JSpinner will not be combined with other gui components.
    // This is not a limitation of the API.
    public Component getGuiComponent()
    {
        // For a typical range this loop only counts; count, defaultval and the longs array do not
        // reach the spinner, which gets its own number model below. If increment is zero or
        // negative, these loops never end. For example, with high 10, low 0 and increment 5, the
        // values are 10, 5 and 0, so count is 3.
        int count = 0;
        int defaultval = 0;
        JSpinner jsp = null;

        // count will contain how many items we expect to show
        // defaultval will contain the position of the current value in the descending list of items.
        for (long i = this.getHighRange(); i >= this.getLowRange(); i -= this.getIncrement())
        {
            if (i == this.getValue())
            {
                defaultval = count;
            }
            count++;
        }

        // build the list of items in descending order
        int j = 0;
        Long[] longs = new Long[count];
        for (long i = this.getHighRange(); i >= this.getLowRange(); i -= this.getIncrement())
        {
            longs[j++] = new Long(i);
        }

        // create a number model over the range and increment of this component
        SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(new Long(getValue()), new Long(getLowRange()),
                                                                       new Long(getHighRange()), new Long(getIncrement()));

        // The model enforces the range and step itself; the value passed in becomes the initial
        // value shown.
        jsp = new JSpinner(spinnerNumberModel);

        // the label is used for both the accessible name and description
        if (jsp.getAccessibleContext() != null)
        {
            jsp.getAccessibleContext().setAccessibleName(this.getLabel(Locale.getDefault()));
            jsp.getAccessibleContext().setAccessibleDescription(this.getLabel(Locale.getDefault()));
        }

        return jsp;
    }

    // Perform saving of the gui component into this object. This is useful for cases
    // where the user selects a field and moves around in it but the complete action
    // may be canceled.

    public void saveValues(Component spinner)
    {
        JSpinner spin = (JSpinner) spinner;

        SpinnerNumberModel snm = (SpinnerNumberModel) spin.getModel();

        // The model holds a Number, so it is narrowed to long before it is stored.
        setValue(snm.getNumber().longValue());
    }

    public boolean wasModified(Component spinner)
    {
        JSpinner spin = (JSpinner) spinner;

        SpinnerNumberModel snm = (SpinnerNumberModel) spin.getModel();

        // The spinner counts as modified only when its number differs from the stored value.
        if (this.getValue() == snm.getNumber().longValue())
        {
            return false;
        }
        else
        {
            return true;
        }

    }

    // accessor methods

    public long getLowRange()
    {
        return lowRange;
    }

    public void setLowRange(long lr)
    {
        this.lowRange = lr;
    }

    public long getHighRange()
    {
        return highRange;
    }

    public void setHighRange(long hr)
    {
        this.highRange = hr;
    }

    public long getIncrement()
    {
        return increment;
    }

    public void setIncrement(long i)
    {
        this.increment = i;
    }

    public long getValue()
    {
        return value;
    }

    public void setValue(long v)
    {
        this.value = v;
    }

    // end accessor methods
    
    // print contents
    public void print()
    {
        super.print();
        System.out.println("\t\tLow range  = " + this.getLowRange());
        System.out.println("\t\tHigh range = " + this.getHighRange());
        System.out.println("\t\tIncrement  = " + this.getIncrement());
        System.out.println("\t\tValue      = " + this.getValue());
    }

}
