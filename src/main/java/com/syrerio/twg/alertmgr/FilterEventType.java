/*
 * Holds the filter details of one event type and stores them in an IntelByteBuffer directly after
 * the inherited TWGEventType data. The local block is a 16-byte header (overall length, header
 * length, detail count, offset to the details) followed by each FilterDetail. The read and write
 * helpers move the buffer's start window to the block, work relative to it, then restore the
 * caller's start and offset. They return the offset just past the block, so a caller can chain
 * further objects.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/******************************************************/

	/**This stores a Vector of FilterDetails for
	/* an event type.
	/*
*******************************************************/

public class FilterEventType extends TWGEventType implements Serializable, TWGXMLInterface

{

	public static final int DUPLICATE_DETAIL = 1;

	/**
	 * Never null: setDetails replaces null with an empty Vector, so the size() loops below need no
	 * null check.
	 */
	private Vector details = new Vector();

	/**********************/
		/*	Constructors
	/*
	**********************/

	public FilterEventType(String qualifiers[])
	{
		super(qualifiers);
	}


		public FilterEventType(TWGEventType type)
		{
			super(type);

		}

		/**
		 * The new Vector holds new FilterDetail objects built from the source's details, so adding
		 * or removing details on either object leaves the other unchanged.
		 */
		public FilterEventType(FilterEventType type)
		{
			super(type);

			int len = type.getNumDetails();
			details = new Vector(len);
			for (int i=0; i< len; i++)

			{
				details.addElement(new FilterDetail(type.getDetail(i)));
			}
		}
		
		public FilterEventType(IntelByteBuffer buf)
		{
			super(buf);
			// The offset left by the inherited read is where the local block begins. The offset is
			// then moved past it. For example, 40 plus a local length of 16 + 24 gives 80.
			int savedOffset = buf.GetOffset();
			int newOff = this.readLocalData(buf,savedOffset);
			buf.SetOffset(newOff);

	}
			
	public FilterEventType(IntelByteBuffer buf, int off)
	{
		//read in TWGEventType		
		super(buf,off);
		
		// save off size of TWGEventType so know where to start reading FilterEventType data
		int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(),off);
		int newOff = off + sizeOfSuper;
		// read in TWGFilterEventType data
		this.readLocalData(buf,newOff);
	}

	/*****************************************************************/
		/* read in TWGFilterEventType data
		/*****************************************************************/
		public int readFilterEventType(IntelByteBuffer buf, int off)
		{
			int newOff = -1;
			//read in TWGEventType		
			readTWGEventType(buf,off);
			// save off size of TWGEventType so know where to start reading FilterEventType data
			int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(),off);
			newOff = off + sizeOfSuper;
			// read in TWGFilterEventType data
			newOff = this.readLocalData(buf,newOff);
			return newOff;
		}


	private int readLocalData(IntelByteBuffer buf, int off)
	{
  		// The caller's start and offset are saved so they can be restored on both the normal and
  		// the exception path.
  		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
		int overallLen = buf.ReadLONG();
		buf.ReadLONG();
		int numDetails = buf.ReadLONG();
		int offDetails = buf.ReadLONG();
		// A negative count, or one larger than the whole byte array, is rejected before any Vector
		// is allocated. The window is restored first, so the caller's position is unchanged.
		if (numDetails < 0 || numDetails > buf.GetBuffer().length)
		{
			buf.SetStart(savedStart);
			buf.SetOffset(savedOffset);
			throw new IllegalArgumentException("Invalid detail count: " + numDetails);
		}
		details = new Vector(numDetails);
		// Details are read in sequence from the stored offset, which is relative to the block.
		// Each FilterDetail constructor reads from the buffer's current position.
		buf.SetOffset(offDetails);
		for(int g=0; g<numDetails; g++)
		{
			details.addElement(new FilterDetail(buf));

		}
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		// The return is based on the stored overall length, not on how far the details were read.
		// The next object therefore starts exactly where the writer placed it.
		return (off + overallLen);
	}

	/*****************************************************************/
	/* Get size of header
	/*****************************************************************/

	public static int sizeOfHeader()
	{
		return 16;
	}

	/*****************************************************************/
	/* Get size of this object's local data
	/*****************************************************************/ 
	private int sizeOfLocalData()
	{
				int cnt = FilterEventType.sizeOfHeader();

				for (int i=0; i< details.size();i++)
				{
					cnt += ((FilterDetail)(details.elementAt(i))).sizeOfFilterDetail();
				}

				return cnt;
	}

	/*****************************************************************/
	/* Get size of this object
	/*****************************************************************/ 
	public int sizeOfFilterEventType()
	{
				// The header plus all detail sizes are added to the inherited size. This must
				// match what writeIntelByteBuffer emits, because toIntelByteBuffer allocates
				// exactly this many bytes.
				return sizeOfTWGEventType()+sizeOfLocalData();
	}

	/*****************************************************************/
	/* Return the equivalent IntelByteBuffer representation
	/* of this object
	/*****************************************************************/ 

	public IntelByteBuffer toIntelByteBuffer() 
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfFilterEventType());
   
		/*Now write out as an IntelByteBuffer*/
		this.writeIntelByteBuffer(buf);
			return buf;

	}



	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		// The write starts at the current offset and leaves the offset at the end of the written
		// data, ready for the next object.
		int newOff = this.writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff); 
	    return newOff;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf, int off) 
	{
	int newOff = super.writeIntelByteBuffer(buf, off);
	return this.writeLocalData(buf,newOff);

	}

	
	private int writeLocalData(IntelByteBuffer buf, int off) 
	{
	  int savedStart = buf.GetStart();
	  int savedOffset = buf.GetOffset();
	  
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
	
		int overallLen = sizeOfLocalData();
	
		int headerLen = FilterEventType.sizeOfHeader();
		int appendOff = headerLen;

		buf.WriteLONG(overallLen);
		buf.WriteLONG(headerLen);

		if (details.size() > 0)
		{
			buf.WriteLONG(details.size());
			buf.WriteLONG(appendOff);
			for (int g=0; g<details.size(); g++)
			{
				// Each detail writes at appendOff and returns the offset after itself, which
				// becomes the next detail's position.
				appendOff = ((FilterDetail)(details.elementAt(g))).writeIntelByteBuffer(buf, appendOff);
			}
		}
		else		// Event Type has no detail items
		{
			// With no details, both the count and the offset are 0, so the read loop runs zero
			// times.
			buf.WriteLONG(0); // num details
			buf.WriteLONG(0); // offset to details
		}
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return (off + overallLen);
	}

	/**
	 * A detail is a duplicate if another detail has the same getId() value. In that case it
	 * returns DUPLICATE_DETAIL (1) and the list is unchanged. Otherwise it appends and returns 0.
	 */
	public int addDetail(FilterDetail detail)
	{
		int rc = 0;
		for (int i=0; i< details.size();i++)
		{
			if (detail.getId() == ((FilterDetail)(details.elementAt(i))).getId())
			{
			
				rc = FilterEventType.DUPLICATE_DETAIL;
				break;
			}
		}
		if (rc == 0)
			details.addElement(detail);
		return rc;

	}

	/**
	 * The match is by getId(), not by object identity. Only the first matching detail is removed.
	 */
	public void deleteDetail(FilterDetail detail)
	{
		for (int i=0; i<details.size(); i++)
		{
			if (detail.getId() == ((FilterDetail)(details.elementAt(i))).getId())
			{
				details.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * An out-of-range index is ignored instead of throwing.
	 */
	public void deleteDetail(int index)
	{
		if (index >= 0 && index < details.size())
		{
			details.removeElementAt(index);
		}
	}

	public int getNumDetails()
	{
		return details.size();
	}

	public FilterDetail getDetail(int index)
	{
		if ((index < 0) || (index >= details.size()))
		{
			return null;
		}
		else
		{
			return (FilterDetail)details.elementAt(index);
		}
	}

	/**
	 * This returns the internal Vector itself, so changes the caller makes to it alter this
	 * object's details.
	 */
	public Vector getDetails()
	{
		return details;
	}

	public void setDetails(Vector details)
	{
		if (details != null)
			this.details = details;
		else
			this.details = new Vector();
	}

	/**
	 * The returned element is not attached to the given element. The argument supplies the owner
	 * Document and serves as the parent passed to each detail's writeXML. Both Title values come
	 * from the resource bundle for the given locale.
	 */
	public Element writeXML(Element element, Locale locale)
	{
		System.out.println(">>FilterEventType:writeXML");

		Document doc = element.getOwnerDocument();

		Element filterEvtType = doc.createElement("TWGEventFilterEventType");
		filterEvtType.setAttribute("Type",getType());

		ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);
		filterEvtType.setAttribute("Title", bundle.getString("EventmgrEventType"));

		Element extendedAttributes = doc.createElement("TWGEventExtendedAttribute");
		extendedAttributes.setAttribute("Title",bundle.getString("EventmgrExtendedAttrs"));

		for(int i=0; i<details.size();i++)
		{
			System.out.println("\t\t***** Detail ["+i+"] *****");
			((FilterDetail)details.elementAt(i)).print();

			Element filterDetail = ((FilterDetail)details.elementAt(i)).writeXML(extendedAttributes, locale);

			extendedAttributes.appendChild(filterDetail);
		}
		filterEvtType.appendChild(extendedAttributes);

		System.out.println("<<FilterEventType:writeXML");
		return(filterEvtType);
	}


	public void print()
	{
		System.out.println("\t\tEvent Type = "+getType());
		System.out.println("\t\tNumber of details = "+details.size());

		for(int i=0; i<details.size();i++)
		{
			System.out.println("\t\t***** Detail ["+i+"] *****");
			((FilterDetail)details.elementAt(i)).print();
		}

	}

}
