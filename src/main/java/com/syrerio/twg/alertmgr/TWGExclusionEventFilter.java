package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An exclusion based filter.
 */
public class TWGExclusionEventFilter extends TWGSimpleEventFilter implements Cloneable, TWGXMLInterface
{
   /**
    * Used to specify the class name for this class.
    */
   public static final String CLASS_NAME = "com.syrerio.twg.alertmgr.TWGExclusionEventFilter";
   
   /**
    * This is the default adapter class for this type of filter.
    */

   private static final String DEFAULT_FILTER_ADAPTER_CLASS = CLASS_NAME + "Adapter";

   /**
    * This is never null: the constructors and setters replace null with an empty array.
    */
   private FilterEventType[] excludedTypes;

   /**
     * This method creates a clone of this filter.
     * 
     * @return Object The returned filter.
     */
   public Object clone()
   {
      return new TWGExclusionEventFilter(this);
   }

   /**
    * This is the constructor for the TWGExclusionEventFilter class.
    * 
    * @param name
    *            The name to assign to this filter.
    */
   public TWGExclusionEventFilter(String name)
   {
      super(name);
      this.excludedTypes = new FilterEventType[0];
   }

   /**
    * Copy constructor.
    * 
    * @param filter
    *            The filter to copy.
    */
   public TWGExclusionEventFilter(TWGExclusionEventFilter filter)
   {
      super(filter);
      // The copy shares the same excludedTypes array as the source filter, because the getter
      // returns the field and the setter stores the reference as is.
      setExcludedEventTypes(filter.getExcludedEventTypes());
   }

    /**
     * Constructs an exclude type filter based on the contents of the supplied buffer.
     *
     * @param buf The buffer to unpack.
     */
    public TWGExclusionEventFilter(IntelByteBuffer buf) {
        super(buf);
        // The local data starts at the buffer's current offset, and the offset is then moved past
        // it.
        int newOff = readLocalData(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    /**
     * Constructs an exclude type filter based on the contents of the supplied
     * buffer.
     * 
     * @param buf
     *            The buffer to unpack.
     * @param off
     *            The index to start unpacking at.
     */
   public TWGExclusionEventFilter(IntelByteBuffer buf, int off)
   {
      super(buf, off);
      int newOff = off;
      // Each ReadLONG reads a block's length at newOff, and adding it skips the whole block. The
      // three skips step past the superclass data to reach the local data.
      newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
      newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
      newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
      // The returned end offset is dropped, and this constructor leaves the buffer offset
      // unchanged.
      readLocalData(buf, newOff);
   }



    /**
     * This method will read the local data from the specified buffer and update
     * the local data.
     * 
     * @param buf
     *            The buffer to read from.
     * @param off
     *            The index to start reading at.
     * @return int The offset following the local data.
     */
    private int readLocalData(IntelByteBuffer buf, int off) {
        // save the current start and offset values for restore later
        int savedStart = buf.GetStart();
        // Start and offset are rebased so that offsets inside the local data, such as offTypes,
        // are relative to the local data's own beginning.
        int savedOffset = buf.GetOffset();

        // set the buffer start to the index and the offset to zero
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        // read the overall size of the local data
        int overallLen = buf.ReadLONG();
        // read and skip the size of the header
        buf.ReadLONG();

        // read the number of objects in the following array
        int numTypes = buf.ReadLONG();
        // read the offset to the object array
        int offTypes = buf.ReadLONG();
        // numTypes comes from the buffer unchecked, so a negative count would make this allocation
        // throw.
        this.excludedTypes = new FilterEventType[numTypes];

        // move the offset to the array
        buf.SetOffset(offTypes);

        // Add each object in the array to the local data
        for (int i = 0; i < numTypes; i++)
        {
            this.excludedTypes[i] = new FilterEventType(buf);
        }

        // restore the original start and offset values
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        // The return value is based on the stored overall length rather than on how far the reads
        // went, so any unknown trailing bytes are skipped.
        return off + overallLen;
    }


   public static int sizeOfHeader()
   {
      // The header is four 4-byte longs: overall length, header length, type count and offset to
      // the types.
      return 16;
   }

   private int sizeOfLocalData()
   {
      // For example, two types of 20 bytes each give 16 + 40 = 56 bytes.
      int cnt = sizeOfHeader();

      for (int i = 0; i < this.excludedTypes.length; i++)
         cnt += this.excludedTypes[i].sizeOfFilterEventType();

      return cnt;
   }

   public int sizeOfExclusionEventFilter()
   {
      return sizeOfSimpleEventFilter() + sizeOfLocalData();
   }

   /**
     * Determines the size of the filter
     * 
     * @return int The size of the filter.
     */
   public int size()
   {
      return this.sizeOfExclusionEventFilter();
   }

    /**
     * This method will write "this" filter to a IntelByteBuffer and return it
     * to the user.
     * 
     * @return IntelByteBuffer
     */
    public IntelByteBuffer toIntelByteBuffer() {
        IntelByteBuffer buf = new IntelByteBuffer(sizeOfExclusionEventFilter());
        writeIntelByteBuffer(buf);
        return buf;
    }
    /**
     * This method will write "this" to the supplied IntelByteBuffer.
     * 
     * @param buf
     *            The buffer to write to.
     * @return int The offset following the written data.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        // This writes at the current offset and then moves the offset past the data, to match the
        // buffer-only constructor.
        int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);
        return newOff;
    }
   /**
     * This method will write "this" to the supplied IntelByteBuffer.
     * 
     * @param buf
     *            The buffer to write to.
     * @param off
     *            The index to start writing at.
     * @return int The offset following the written data.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
        int newOff = super.writeIntelByteBuffer(buf, off);
        return writeLocalData(buf, newOff);
    }

    private int writeLocalData(IntelByteBuffer buf, int off) {
        // save the current start and offset values for restore later
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();

        // set the buffer start to the index and the offset to zero
        buf.SetStart(savedStart + off);
        buf.SetOffset(0);

        // get the overall size of this local data area and the size of the
        // header
        int overallLen = sizeOfLocalData();
        int headerLen = sizeOfHeader();

        // The types follow directly after the 16-byte header, so their offset relative to the
        // local data is always 16.
        int appendOff = headerLen;
        // write the size of the LocalData and the size of the header
        buf.WriteLONG(overallLen);
        buf.WriteLONG(headerLen);
        if (this.excludedTypes.length > 0)
        {
            // write the number of objects and the index where the data will go
            buf.WriteLONG(this.excludedTypes.length);
            buf.WriteLONG(appendOff);

            // Add each object to the buffer also update the appendOffset
            // to point to the next location for data.
            for (int i = 0; i < this.excludedTypes.length; i++)
            {
                // Each type returns the next free offset, which packs the types back to back.
                appendOff = this.excludedTypes[i].writeIntelByteBuffer(buf, appendOff);
            }

        }
        else
        {
            // An empty list stores count 0 and offset 0; on reading, no types are read, so the
            // offset is never used.
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        // restore the original start and offset values
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        // This matches readLocalData, which also moves forward by overallLen, so the size computed
        // here must equal the bytes actually written.
        return off + overallLen;

    }




   /**
    * This method provides the default adapter class for this type of filter.
    * 
    * @return String The default Adapter class name.
    */
   public String getDefaultFilterAdapter()
   {
      return DEFAULT_FILTER_ADAPTER_CLASS;
   }

    /**
     * This method determines if a specified event matches the criteria in this filter.
     *
     * @param event
     *            The event to be checked.
     * @return boolean True if the event matches this filter, False otherwise.
     */
    public boolean matchEvent(TWGPartialEvent event) {
        boolean match = true;

        if (!super.matchEvent(event)) {
            match = false;
        }
        if (match && this.excludedTypes.length > 0) {
            for (int i = 0; i < this.excludedTypes.length; i++) {
                // This is a prefix test: an event is excluded when its type string begins with an
                // excluded type, not only when the two are equal.
                if (event.getUglyType().indexOf(this.excludedTypes[i].getType()) == 0) {
                    match = false;
                    break;
                }
            }
        }
        return match;
    }

    /**
     * This method provides the list of event types that are to be excluded from
     * the matching.
     *
     * @return String[] the list of event types
     */
   public String[] getExcludedTypes()
   {
      String[] strTypes = new String[this.excludedTypes.length];
      for (int i = 0; i < this.excludedTypes.length; i++)
      {
         strTypes[i] = this.excludedTypes[i].getType();
      }
      return strTypes;
   }

    /**
     * This method provides the list of event types that are to be excluded from
     * the matching.
     *
     * @return FilterEventType[] the list of event types
     */
   public FilterEventType[] getExcludedEventTypes()
   {
      return this.excludedTypes;
   }

    /**
     * This method specifies an array of types
     *
     * @param types
     *            The array of event types to exclude
     */
   public void setExcludedTypes(String[] types)
   {
      // Each string is tokenized into a new FilterEventType; null clears the list.
      if (types != null)
      {
         this.excludedTypes = new FilterEventType[types.length];
         for (int i = 0; i < types.length; i++)
            this.excludedTypes[i] = new FilterEventType(TWGEventType.tokenizeEventType(types[i]));
      }
      else
         this.excludedTypes = new FilterEventType[0];
   }

    /**
     * This method specifies an array of types
     *
     * @param types
     *            The array of event types to exclude
     */
   public void setExcludedEventTypes(FilterEventType[] types)
   {
      if (types != null)
      {
         // The caller's array is kept and not copied, so later changes to it change this filter.
         this.excludedTypes = types;
      }
      else
         this.excludedTypes = new FilterEventType[0];
   }


    public Element writeXML(Element element, Locale locale) {
        Element filterElement = super.writeXML(element, locale);
        Document doc = element.getOwnerDocument();
        ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);
        Element excludedElement = doc.createElement("TWGExcludedEvent");
        excludedElement.setAttribute("Title", bundle.getString("EventmgrExcludedEventType"));
        for (int i = 0; i < excludedTypes.length; i++) {
            // print writes each type to standard output as a side effect of building the XML.
            excludedTypes[i].print();
            Element eventType = excludedTypes[i].writeXML(element, locale);
            excludedElement.appendChild(eventType);
        }
        filterElement.appendChild(excludedElement);

        return filterElement;
    }


    public void print() {
        super.print();
        for (int i = 0; i < excludedTypes.length; i++) {
            System.out.println("\tExcluded event type [" + i + "]");
            excludedTypes[i].print();

        }
    }

     }
