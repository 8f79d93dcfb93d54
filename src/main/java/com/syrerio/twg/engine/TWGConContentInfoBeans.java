/*
 * Decodes a record holding an instance id, a sort weight, a menu label and two handler class
 * names, each string located through a relative offset. getEventHandler lazily loads the event
 * handler class named in the record. It instantiates the class through Beans with that class's
 * loader and caches the result only if it implements TWGContentInfoEventHandler, initializing it
 * with this object's id.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.beans.Beans;
import java.io.IOException;

/**
 * Describes a content-info bean definition for the console.
 */

public class TWGConContentInfoBeans extends TWGConObject {
    
    /**
     * Byte offsets into the header, relative to rec_off. Apart from the sort weight, each field
     * holds the offset of a string.
     */
    private static final int SREC_HDRLEN_OFF			= 0;
    private static final int SREC_OFFINSTID_OFF			= 4;
    private static final int SREC_SORTWEIGHT_OFF		= 8;
    private static final int SREC_OFFMENULBL_OFF		= 12;
    private static final int SREC_OFFOBJHDLNAME_OFF		= 16;
    private static final int SREC_OFFEVTHDLNAME_OFF		= 20;
    
    private static final int SREC_HDRLEN = 24;

    private String instance_id = null;
    private String menu_label = null;
    private String ci_object_handler = null;
    private String ci_event_handler = null;
    /**
     * A cached handler, built on the first successful call to getEventHandler.
     */
    private TWGContentInfoEventHandler ci_handler_event;
    private int sort_weight;

    public TWGConContentInfoBeans(long obj_id)
    		throws DuplicateObjectIDException
    {
        super(obj_id);
    }

    public void UpdateUsingShadowRecord(
            byte[] rec, int rec_off, int rec_len)
    {
        // Each stored offset is made absolute by adding rec_off. The string is then read at that
        // position.
        int off = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_OFFINSTID_OFF) + rec_off;
        this.instance_id = IntelByteBuffer.ReadCompUnicode(rec, off);

        this.sort_weight = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_SORTWEIGHT_OFF);

        off = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_OFFMENULBL_OFF) + rec_off;
        this.menu_label = IntelByteBuffer.ReadCompUnicode(rec, off);

        off = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_OFFOBJHDLNAME_OFF) + rec_off;
        this.ci_object_handler = IntelByteBuffer.ReadCompUnicode(rec, off);

        off = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_OFFEVTHDLNAME_OFF) + rec_off;
        this.ci_event_handler = IntelByteBuffer.ReadCompUnicode(rec, off);
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", bean_id=");
        s.append(this.instance_id);
        s.append(", sort_weight=");
        s.append(this.sort_weight);
        s.append(", menu_label=");
        s.append(this.menu_label);
        s.append(", obj_handler_name=");
        s.append(this.ci_object_handler);
        s.append(", evt_handler_name=");
        s.append(this.ci_event_handler);
        return s.toString();
    }

    public String getInstanceID()
    {
        return this.instance_id;
    }

    public String getMenuLabel()
    {
        return this.menu_label;
    }

	public String getContentInfoObjectHandler()
    {
        return this.ci_object_handler;
    }

	public String getContentInfoEventHandler()
    {
        return this.ci_event_handler;
    }

    public int getSortingWeight()
    {
        return this.sort_weight;
    }
    
    public TWGContentInfoEventHandler getEventHandler()
    {
        // While nothing is cached, every call retries loading, including after a failure or after
        // a non-handler object was built.
        if(ci_handler_event == null) {
            try {
				// The class is looked up first only to obtain its loader. Beans.instantiate then
				// creates the instance, using a serialized form if one exists or the no-argument
				// constructor otherwise.
				Object obj = Class.forName(ci_event_handler);
				ClassLoader cl = ((Class) obj).getClassLoader();
				Object handler = Beans.instantiate(cl, ci_event_handler);
				if(handler instanceof TWGContentInfoEventHandler){
				    ci_handler_event = (TWGContentInfoEventHandler) handler;
					// Initialization runs once per cached handler, with this object's id.
					ci_handler_event.initializeHandler(ObjectID());
			    }
			} catch (ClassNotFoundException cnfe) {
				TWGRas.error(1L, "TWGContentInfoEventHandler.getEventHandler(), Class not found exception");
			} catch (IOException ioe) {
				TWGRas.error(1L, "TWGContentInfoEventHandler.getEventHandler(), IO exception");
			}
        }
        return ci_handler_event;
    }
}
