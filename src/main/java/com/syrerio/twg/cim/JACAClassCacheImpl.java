/*
 * Caches CIM class definitions in a hashtable; it fetches a class from the CIMOM client passed to
 * the constructor only on the first request and reuses the stored class afterwards.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;

import java.util.Hashtable;

/** <br>
 * 
 * The default cache manager implementation - simple hashstore<br>
 * 
 */
public class JACAClassCacheImpl implements JACAClassCache
{
    private Hashtable classCache = new Hashtable();
    
    private CIMOMHandle myCimClient = null;
    
    public JACAClassCacheImpl(CIMOMHandle cc)
    {
        myCimClient = cc;
    }
    
    /*
     * 
     * @see com.syrerio.twg.cim.JACAClassCache#getCachedClass(CIMObjectPath, boolean)
     */
    public CIMClass getCachedClass(CIMObjectPath cop, boolean internal) throws CIMException
    {
        // The key is the lowercased class name plus the flag, so "CIM_Foo" with true becomes
        // "cim_foo.true", and names that differ only in case share one entry.
        String classId=cop.getObjectName().toLowerCase() + "."+internal;
        CIMClass cls = (CIMClass)classCache.get(classId);
        
        if (cls == null)
        {
            
            cls = myCimClient.getClass(new CIMObjectPath(cop.getObjectName()), false, true, true, null);
            
            classCache.put(classId,cls);
        }
        
        return cls; 
    }
    
}
