package com.syrerio.twg.cim;

import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;

/** <br>
 * Defines a class cache.  When this class is implemented and set on a JACA command
 * then caching can be done at whatever level the command sets.<br> 
 * 
 * 
 * 
 */
public interface JACAClassCache
{
    /** 
     *@param cop object path naming the class
     *@param internal flag that is part of the cache key
     *@return the cached class
     *@throws CIMException
     */
    public CIMClass getCachedClass(CIMObjectPath cop, boolean internal) throws CIMException;

}
