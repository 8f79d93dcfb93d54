package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.syrerio.twg.libs.ServiceNode;

/**
 * Runs units of work and supplies CIM clients split by read or write access; callers close the
 * clients they obtain.
 */
public interface JACAUowMgr
{
    public ServiceNode getTwgServiceNode();
    public void setTwgServiceNode(ServiceNode sn);

    public void processElement(JACAUowElement uowE);

	// READ e.g. getclass, getinstance, execquery, getassociators, etc.
    public CIMOMHandle getCIMClientRead(com.sun.wbem.cim.CIMNameSpace ns) throws CIMException; 
	// WRITE without a name space
    public CIMOMHandle getCIMClientWrite() throws CIMException;
	// WRITE e.g. setProperty, deleteClass, createInstance, etc.
    public CIMOMHandle getCIMClientWrite(com.sun.wbem.cim.CIMNameSpace ns) throws CIMException;
	// READ without a name space
    public CIMOMHandle getCIMClientRead() throws CIMException;

}
