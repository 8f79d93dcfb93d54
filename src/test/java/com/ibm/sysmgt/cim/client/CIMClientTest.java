package com.ibm.sysmgt.cim.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import org.junit.Test;

/**
 * The in-memory CIMOM stand-in, driven the way the indication subscription code drives a CIMOM.
 */
public class CIMClientTest {

    private static CIMInstance instance(String className, Object... nameValues) {
        CIMInstance instance = new CIMInstance();
        instance.setClassName(className);
        Vector props = new Vector();
        for (int i = 0; i < nameValues.length; i += 2) {
            props.addElement(new CIMProperty((String) nameValues[i], new CIMValue(nameValues[i + 1])));
        }
        instance.setProperties(props);
        return instance;
    }

    private interface CimCall { void run() throws CIMException; }

    private static void assertFails(String id, CimCall call) {
        try {
            call.run();
            fail("expected " + id);
        } catch (CIMException e) {
            assertEquals(id, e.getID());
        }
    }

    @Test
    public void subscriptionIsStoredAssociatedAndDeletedAndMethodsFail() throws Exception {
        CIMOMHandle cimom = CIMClientFactory.getClient(new CIMNameSpace("10.0.0.7", "root/ibmsd"), null, null, 0x100);
        CIMObjectPath filter = cimom.createInstance(new CIMObjectPath("CIM_IndicationFilter"),
            instance("CIM_IndicationFilter", "Name", "f1", "Query", "SELECT * FROM CIM_AlertIndication"));
        CIMObjectPath handler = cimom.createInstance(new CIMObjectPath("CIM_IndicationHandlerCIMXML"),
            instance("CIM_IndicationHandlerCIMXML", "Name", "h1", "Destination", "http://127.0.0.1:6988/x"));
        CIMInstance subscription = instance("CIM_IndicationSubscription");
        subscription.setProperties(new Vector(List.of(
            new CIMProperty("Filter", new CIMValue(filter, new CIMDataType("CIM_IndicationFilter"))),
            new CIMProperty("Handler", new CIMValue(handler, new CIMDataType("CIM_IndicationHandlerCIMXML"))))));
        CIMObjectPath sub = cimom.createInstance(new CIMObjectPath("CIM_IndicationSubscription"), subscription);
        assertFails("CIM_ERR_ALREADY_EXISTS", () -> cimom.createInstance(null,
            instance("CIM_IndicationFilter", "Name", "f1")));

        // a second client of the same host sees what the first stored
        CIMClient other = (CIMClient) CIMClientFactory.getClient(new CIMNameSpace("10.0.0.7", "root/ibmsd"), null, null, 0);
        CIMInstance stored = (CIMInstance) other.enumerateInstances(new CIMObjectPath("CIM_IndicationFilter"), true, false, false, false, null).nextElement();
        assertEquals("10.0.0.7", stored.getProperty("SystemName").getValue().getValue());
        assertEquals(List.of(handler), Collections.list(other.associatorNames(filter, null, null, "Filter", null)));

        other.deleteInstance(sub);
        assertFalse(other.enumerateInstanceNames(new CIMObjectPath("CIM_IndicationSubscription")).hasMoreElements());
        assertEquals(List.of(), Collections.list(other.associatorNames(filter, null, null, null, null)));
        assertFails("CIM_ERR_NOT_FOUND", () -> other.deleteInstance(sub));

        assertFails("CIM_ERR_METHOD_NOT_FOUND", () -> other.invokeMethod(filter, "addCertificate", new Vector(), new Vector()));
        assertFails("CIM_ERR_INVALID_CLASS", () -> other.enumerateInstances(new CIMObjectPath("IBMPSG_ComponentHealth"), true, false, false, false, null));
    }
}
