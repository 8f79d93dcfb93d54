/*
 * Exports a single event-log entry, either as a DOM element tree for a caller's XML document or as
 * one text line appended to a file. The constructor fetches the full event from a service node
 * using the key of a partial event. It then resolves two display names, the managed object and the
 * group, into fields. Both export methods read those fields and the fetched event, and
 * exportToXMLFile also needs the column labels passed in at construction.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TWGEventLogExportManager
{
  /**
   * Service node that the constructor uses to send the get-event command.
   */
  ServiceNode	sn = null;
  /**
   * Full event returned by the get-event command; both export methods read their values from it.
   */
  TWGEvent	event = null;
  
  /**
   * Column labels that exportToXMLFile reads at indexes 0 to 8, in this order: date, time, type,
   * text, sender UID, severity, category, group, sender.
   */
  String[]	tablecolumns = null;
  /**
   * Resolved once in the constructor and written as the SenderUID value of the XML export.
   */
  String managedObjName = null;
  /**
   * Empty when the event has no group id or the id does not resolve to a filter object.
   */
  String groupObjName = null;
  /**
   * Platform line separator, appended after each CSV line so that each call adds exactly one line.
   */
  String newLine = System.getProperty("line.separator");

  /**
   * The fetch must complete before name resolution, because both names are derived from the
   * fetched event.
   */
  public TWGEventLogExportManager(ServiceNode insn, TWGPartialEvent inevent, String[] intablecolumns) {
    sn = insn;
    tablecolumns = intablecolumns;
    // now get the full event
    TWGGetEventCommand cmd = new TWGGetEventCommand(inevent.getKey(),TWGEventGUIServiceNode.getLocale());
    // send the command and then get the event
    try {
	// SendCommand runs first, so that getEvent can then read the result the command received.
	sn.SendCommand(cmd);
	event = cmd.getEvent();
    } catch(ServiceNodeException e){
	// Failures are only logged at debug level 128 and are not rethrown, so the constructor goes on
	// to the name resolution below.
	TWGRas.debug(128L,"TWGEventLogExportManager: exception!",e);
    } catch (InterruptedException e){
	TWGRas.debug(128L,"TWGEventLogExportManager: exception!",e);
    }
    // release command
    cmd = null;
    // resolve managed object id's (if necessary)
    TWGConManagedObject mo = null;
    // A found object of any other type is ignored, so the name then falls back to the one stored
    // on the event.
    if (TWGConObject.FindObject(event.getManagedObjectId()) instanceof TWGConManagedObject) {
      mo = (TWGConManagedObject) TWGConObject.FindObject(event.getManagedObjectId());
    }
    // Precedence is live object name, then the event's stored name, then the empty string.
    if (mo != null)
      managedObjName = mo.getName();
    else
    if (event.getManagedObjectName() != null)
      managedObjName = event.getManagedObjectName();
    else
      managedObjName = "";
    // resolve group object id's
    long goid = event.getGroupId();
    // A group id of 0 means no group, so no lookup is done.
    if (goid == 0)
      groupObjName = "";
    else {
      TWGConFilter go = null;
      if (TWGConObject.FindObject(goid) instanceof TWGConFilter) {
        go = (TWGConFilter) TWGConObject.FindObject(goid);
      }
      if (go != null)
        groupObjName = go.getName();
      else
        groupObjName = "";
    }
  }

  /**
   * Builds a TWGEventLog element with nine labelled children and an optional detail block, and
   * returns it without attaching it to doc. Every exception is caught and logged, so a failure
   * midway returns a partly built element, or null if the first createElement call failed.
   */
  public Element exportToXMLFile(Document doc) {
        Element evtLogElement = null;
        try
        {
            // TWGEventLog tag
            evtLogElement = doc.createElement("TWGEventLog");
            // Date
            Element dateElement = doc.createElement("Date");
            // An array of labels shorter than nine entries throws here or at a later index; the
            // generic catch below then returns the element built up to that point.
            dateElement.setAttribute("Label",tablecolumns[0]);
            dateElement.setAttribute("Value",event.expandString("&date"));
            evtLogElement.appendChild(dateElement);
            // Time
	    Element timeElement = doc.createElement("Time");
            timeElement.setAttribute("Label",tablecolumns[1]);
            timeElement.setAttribute("Value",event.expandString("&time"));
            evtLogElement.appendChild(timeElement);
            // Type
            Element typeElement = doc.createElement("Type");
            typeElement.setAttribute("Label",tablecolumns[2]);
            typeElement.setAttribute("Value",event.getType());
            evtLogElement.appendChild(typeElement);
            // Text
            Element textElement = doc.createElement("Text");
            textElement.setAttribute("Label",tablecolumns[3]);
            // Each double quote in the text becomes a single quote, so He said "hi" is exported as
            // He said 'hi'.
            StringBuffer textstring = new StringBuffer(event.getText());
	    for (int i=0;i<textstring.length();i++) {
               if (textstring.charAt(i) == '\"') textstring.setCharAt(i,'\''); 
            }
            textElement.setAttribute("Value",textstring.toString());
             evtLogElement.appendChild(textElement);
	   // Sender UID
            Element sndUIDElement = doc.createElement("SenderUID");
            sndUIDElement.setAttribute("Label",tablecolumns[4]);
            // Uses the name resolved in the constructor, not a value expanded from the event.
            sndUIDElement.setAttribute("Value",managedObjName);
            evtLogElement.appendChild(sndUIDElement);
	    // Severity
            Element severityElement = doc.createElement("Severity");
            severityElement.setAttribute("Label",tablecolumns[5]);
            severityElement.setAttribute("Value",event.toStringSeverity());
            evtLogElement.appendChild(severityElement);
	    // Category
            Element categoryElement = doc.createElement("Category");
            categoryElement.setAttribute("Label",tablecolumns[6]);
            categoryElement.setAttribute("Value",event.toStringCategory());
            evtLogElement.appendChild(categoryElement);
	    // Group
            Element groupElement = doc.createElement("Group");
            groupElement.setAttribute("Label",tablecolumns[7]);
            groupElement.setAttribute("Value",groupObjName);
            evtLogElement.appendChild(groupElement);
	    // Sender
            Element senderElement = doc.createElement("Sender");
            senderElement.setAttribute("Label",tablecolumns[8]);
            senderElement.setAttribute("Value",event.expandString("&sender"));
            evtLogElement.appendChild(senderElement);
	    // details
	    if(event.getNumDetails()>0)
	    {
	      // extract details from the event and export
	      Vector det = event.getDetails();
	      Element evtLogEventDetailElement = doc.createElement("TWGEventLogDetail");
	      // All three header labels are localized strings taken from the resource bundle.
	      evtLogEventDetailElement.setAttribute("Label",TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
	      evtLogEventDetailElement.setAttribute("TypeLabel",TWGEventGUIServiceNode.getFromBundle("EventmgrEventType"));
	      evtLogEventDetailElement.setAttribute("ValueLabel",TWGEventGUIServiceNode.getFromBundle("EventmgrValues"));
	      for(int i=0;i<det.size();i++)
	      {
		Element detailElement = doc.createElement("Detail");	
		// get detail #i
		TWGEventDetail d = (TWGEventDetail)det.elementAt(i);
		// The detail id becomes the Label; Type and Value are set by the switch below from the
		// detail's data type.
		detailElement.setAttribute("Label",d.getId());
		// get the data & type
		Object v = d.getData();
		int dataType = d.getDataType();
		// Each known type sets a localized type name; most types use the data's toString for the
		// Value.
		switch(dataType)
		{
		    case TWGEventDetail.TYPE_CHAR:	  // char
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrChar"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_SHORT:    // short
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrShort"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_INT:   // int
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrInteger"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_LONG:	    // long
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrLong"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_BOOLEAN:  // boolean
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrBoolean"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_FLOAT:    // float
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrFloat"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_DOUBLE:   // double
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrDouble"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_OCTETS:    // octets as text
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrOctet"));
			// A Byte array is unboxed into a byte array for IntelByteBuffer.BytesToString; null
			// data is written as the text "null" by String.valueOf.
			if (v != null) {
			  Byte Ba[] = (Byte[]) v;
			  byte ba[] = new byte[Ba.length];
			  for(int j=0;j<ba.length;j++) {
				ba[j] = Ba[j].byteValue();
			  }
			  detailElement.setAttribute("Value",IntelByteBuffer.BytesToString(ba));
			}
			else
			  detailElement.setAttribute("Value",String.valueOf(v));
			break;
		    case TWGEventDetail.TYPE_STRING:   // string, double quotes replaced by single quotes
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrString"));
	                // The same quote replacement as the event text, applied to string details
	                // only.
	                StringBuffer detstring	= new StringBuffer(v.toString());
        		for (int ii=0;ii<detstring.length();ii++) {
                		if (detstring.charAt(ii) == '\"')
                		detstring.setCharAt(ii,'\'');
        		}
			detailElement.setAttribute("Value",detstring.toString());
			break;
		    case TWGEventDetail.TYPE_DATETIME:	   // date
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrDate"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_UNICHAR:  // unicode char
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("EventmgrUniChar"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    case TWGEventDetail.TYPE_BYTE:     // byte
			detailElement.setAttribute("Type",TWGEventGUIServiceNode.getFromBundle("Byte"));
			detailElement.setAttribute("Value",v.toString());
			break;
		    // An unrecognized type code gives an empty Type and a Value of "?".
		    default:  // unknown type
			detailElement.setAttribute("Type","");
			detailElement.setAttribute("Value","?");
			break;				
		}
	        evtLogEventDetailElement.appendChild(detailElement);
	      }
	      evtLogElement.appendChild(evtLogEventDetailElement); 
	    }
	}catch (NullPointerException e) {
	   // Both catches log only when ALERTS tracing is enabled; otherwise the exception is silent.
	   if (TWGRas.isTraceALERTS) TWGRas.debug(128L,"TWGEventActionPlanManager:writeXML():NullPointerException! ",e);
        }catch (Exception e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,"TWGEventActionPlanManager:writeXML():Exception! ",e);
        }
  	return evtLogElement;
    }

    /**
     * Appends one line of comma-separated KEY=value pairs to the file. The line holds the text,
     * the expanded event fields, the system name, and then one SLOT entry per detail. A null file
     * name returns without writing anything.
     */
    public void exportToCSVFile(String fileName) {
	if (fileName == null)
	  return;
        // build a string for the event -- first the mandatory things
        StringBuffer sb = new StringBuffer();
        // text
        sb.append("TEXT=\"");
        // The text is inserted as it is, with no quote replacement, unlike the XML export.
        sb.append(event.getText());
        sb.append("\", ");
        // next the other parts of the event
        sb.append(event.expandString("TIMESTAMP=&timestamp, TIME=\"&time\", DATE=\"&date\", SEV=&rawsev, CATEGORY=&rawcat, SENDER=\"&sender\", GROUP=\"&group\", CORR=\"&corr\", SNDUID=\"&snduid\", SYSUID=\"&sysuid\", TYPE=\"&pgmtype\","));
        sb.append(" SYSTEM=\"");
        // Uses the name stored on the event, not the resolved managedObjName used by the XML
        // export.
        sb.append(event.getManagedObjectName());
        sb.append("\"");
        // now the details
        if(event.getNumDetails()>0)
        {
            // extract details from the event
            Vector det = event.getDetails();
            for(int i=0;i<det.size();i++)
            {
                // The comma comes before each detail, which avoids a trailing comma. Two details
                // give ..., SYSTEM="x", SLOT.a=1, SLOT.b="s".
                sb.append(",");
                // get detail #i
                TWGEventDetail d = (TWGEventDetail)det.elementAt(i);
                // write the detail
                sb.append(" SLOT.");
                sb.append(d.getId());
                sb.append("=");
                // get the data & type
                Object v = d.getData();
                int dataType = d.getDataType();
                switch(dataType)
                {
                    case TWGEventDetail.TYPE_CHAR:     // char
                    case TWGEventDetail.TYPE_SHORT:     // short
                    case TWGEventDetail.TYPE_INT:     // int
                    case TWGEventDetail.TYPE_LONG:     // long
                    case TWGEventDetail.TYPE_BOOLEAN:     // boolean
                    case TWGEventDetail.TYPE_FLOAT:     // float
                    case TWGEventDetail.TYPE_DOUBLE:     // double
                    case TWGEventDetail.TYPE_BYTE:    // byte
                        // Numeric, boolean and byte values are unquoted; null data appends "null"
                        // through StringBuffer.append(Object).
                        sb.append(v);
                        break;
                    case TWGEventDetail.TYPE_OCTETS:     // octets as text
                        // Octet values are converted the same way as in the XML export and are
                        // written unquoted.
                        if (v != null) {
                          Byte Ba[] = (Byte[]) v;
                          byte ba[] = new byte[Ba.length];
                          for(int j=0;j<ba.length;j++) {
                                ba[j] = Ba[j].byteValue();
                          }
                          sb.append(IntelByteBuffer.BytesToString(ba));
                        }
                        else
                          sb.append(v);
                        break;
                    case TWGEventDetail.TYPE_STRING:     // string
                    case TWGEventDetail.TYPE_DATETIME:    // date
                    case TWGEventDetail.TYPE_UNICHAR:    // unicode char
                        // String, date and unicode-char values are wrapped in double quotes;
                        // quotes inside the value are not altered.
                        sb.append('"');
                        sb.append(v);
                        sb.append('"');
                        break;
                    default:  // unknown type
                        // An unknown type writes a bare ? as the value.
                        sb.append('?');
                        break;
                }
            }
        }
	try {
	    // The true flag opens the file in append mode, so repeated calls add lines; the file is
	    // created if it does not exist.
	    FileOutputStream fos = new FileOutputStream(fileName,true);
	    // The writer uses the platform default charset.
	    OutputStreamWriter osw= new OutputStreamWriter(fos);

	    // Write errors are rethrown unchecked, so the caller can tell when the line was not written.
	    osw.write(sb.toString() + newLine);
	    osw.flush();
	    osw.close();
	}
 	catch (FileNotFoundException fnfe) {
	    // Write failures are wrapped in an unchecked RuntimeException with the original exception
	    // as its cause.
	    throw new RuntimeException(fnfe);
	}
	catch (IOException ioe) {
	    throw new RuntimeException(ioe);
	}
    }

}
