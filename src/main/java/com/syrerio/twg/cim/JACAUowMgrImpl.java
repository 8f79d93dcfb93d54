/*
 * Queues unit-of-work elements in a synchronized list and runs them one at a time, in FIFO order,
 * on a background thread that setTwgServiceNode starts. Callers hand work to processElement, which
 * appends to the list and notifies the worker waiting on this object's monitor. The worker removes
 * the head element, calls notifyAll, then calls process on the element with this manager as the
 * argument, so the element can call back into it. The four CIM client getters build a principal
 * from the run-as user or a local principal, add a local password credential, and get a handle
 * from CIMClientFactory for either the default (null) or a given namespace.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMClientFactory;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.security.LocalPasswordCredential;
import com.sun.wbem.security.LocalUserPrincipal;
import com.sun.wbem.security.UserPrincipal;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.security.Principal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JACAUowMgrImpl implements JACAUowMgr, java.lang.Runnable{

    /**
     * Read once when the class loads; a non-empty value selects a named UserPrincipal in every
     * client getter, while null or empty selects LocalUserPrincipal.
     */
    private static String cimUser = TWGEnvironment.getRunAsUser();
    /**
     * Set only through setTwgServiceNode, which also starts a worker thread.
     */
    private ServiceNode twgServiceNode;     //stores the ServiceNode
    
    /**
     * stores a synchronized list of JACAUowElements
     */
    private List uow;     
    
    /**
     * thread which drives this UowMgr
     */
    private Thread kicker;

    /**
     * creates a JACAUowMgrImpl object without the service node; no worker thread is started
     */
    public JACAUowMgrImpl(){
        super();
        TWGRas.entry(67108864L,"UowMgrImpl constructor without ServiceNode");
        //CIM Uow manager only executes serial - simple java list
        LinkedList ll = new LinkedList();
        // The wrapper makes each single add or remove atomic, but the check-then-remove in run
        // still needs its own synchronized block on this list.
        uow = Collections.synchronizedList(ll);
        // With no service node no worker runs, so elements passed to processElement stay in the
        // list until setTwgServiceNode is called.
        kicker = null;
        TWGRas.exit(67108864L,"UowMgrImpl constructor without ServiceNode");
    }

    /**
     * creates a JACAUowMgrImpl object
     * @param sn ServiceNode
     */
    public JACAUowMgrImpl(ServiceNode sn){
        super();
        TWGRas.entry(67108864L,"UowMgrImpl constructor with ServiceNode");
        //CIM Uow manager only executes serial - simple java list
        LinkedList ll = new LinkedList();
        uow = Collections.synchronizedList(ll);
        // Starts the worker thread while the constructor is still running.
        setTwgServiceNode(sn);
        TWGRas.exit(67108864L,"UowMgrImpl constructor with ServiceNode");
    }
    
    public ServiceNode getTwgServiceNode(){
        return twgServiceNode;
    }

    /**
     * initialize this Manager with a ServiceNode object and begin excuting
     * @param newTwgServiceNode
     */
    public synchronized void setTwgServiceNode(ServiceNode newTwgServiceNode) {
        TWGRas.entry(67108864L,"UowMgrImpl.setTwgServiceNode");
        this.twgServiceNode = newTwgServiceNode;
        // Each call creates and starts a new thread named JACA_UOW_MGR, and kicker refers only to
        // the latest one; a second call leaves the earlier thread running, and both take from the
        // same list.
        kicker = new Thread(this,"JACA_UOW_MGR");
        kicker.start();
        TWGRas.exit(67108864L,"UowMgrImpl.setTwgServiceNode");
    }
    
    /**
     * Loops forever; it returns only when a Throwable escapes the inner handler, for example an
     * InterruptedException thrown by waitForNotify.
     */
    public void run() {
        TWGRas.entry(67108864L,"UowMgrImpl.run");
        try{
            while (true){
                //while running process any itms in list if the Q is empty then wait until the Q has something in it
                JACAUowElement uowElement = null;
                // The size check is repeated under this object's monitor in waitForNotify, so a
                // notify between the check and the wait still wakes the worker.
                if (uow.size()==0){
                  TWGRas.debugH(67108864L,"UowMgrImpl.run waiting");
                  waitForNotify();
                }   
                else{
                  TWGRas.debugH(67108864L,"UowMgrImpl.run processing");
                    //be careful only remove the top element of the Queue
                    synchronized(uow){
                        // The size may have changed since the unsynchronized check above, so it is
                        // checked again while the list lock is held before removing.
                        if (uow.size()>0){
                            // Removing index 0 of a list that grows at its tail gives first-in,
                            // first-out order.
                            uowElement = (JACAUowElement)uow.remove(0);
                        }
                    }
                }

                try{
                    if (uowElement!=null){
                        //put the call to the real handler last
                        notifyEverybody();
                        // Passes this manager, giving the element access to its public methods
                        // such as getCIMClientRead and getCIMClientWrite.
                        uowElement.process(this);
                    }
                }catch(Throwable e){
                    // Any Throwable from one element, Errors included, is logged with its stack
                    // trace and the loop moves on to the next element.
                    TWGRas.error(67108864L,"UowMgrImpl.run CIM Command processing aborted - trying to continue: "+e+" "+JACACimDataUtils.stackTraceToString(e));
                }
            }          
        }catch(Throwable e){
            // Reached only for failures outside the per-element try, such as an interrupt while
            // waiting; this thread then ends and queued elements wait for another worker.
            TWGRas.error(67108864L,"UowMgrImpl.run terminating: "+e);
            TWGRas.error(67108864L,JACACimDataUtils.stackTraceToString(e));
            TWGRas.exit(67108864L,"UowMgrImpl.run");
        }
    }

    private synchronized void notifyEverybody(){
        // notifyAll requires holding this object's monitor, which is why the method is
        // synchronized.
        notifyAll();
    }

    private synchronized void waitForNotify() throws InterruptedException {
        // Because processElement notifies under this same monitor after adding, an element added
        // before this check is seen here, and one added during the wait wakes it; after any
        // wake-up, run checks the size again.
        if (uow.size()==0) wait();
    }

    //this method adds the JACAUowElement to the uow list
    public void processElement(JACAUowElement uowParm ){
        TWGRas.entry(67108864L,"UowMgrImpl.processElement");
        // The add takes only the list's own lock; the notify that follows takes this object's
        // monitor.
        uow.add(uowParm);
        notifyEverybody();
        TWGRas.exit(67108864L,"UowMgrImpl.processElement");    
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   get a CIMClient for either read or write using 
    //       a default name space or well-formed CIM name space
    ////////////////////////////////////////////////////////////////////////////

    public synchronized CIMOMHandle getCIMClientWrite() throws CIMException {
        CIMOMHandle cc = null;
        UserPrincipal princ = null;
        Principal p = null;
        // For example, a run-as user named "svc" gives UserPrincipal("svc"), and an empty string
        // falls through to LocalUserPrincipal.
        if ((cimUser != null) && (cimUser.length() > 0))
            p = new UserPrincipal(cimUser);
        else
            p = new LocalUserPrincipal();
        LocalPasswordCredential lpc = new LocalPasswordCredential();
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientWrite(): LocalUserPrincipal: " + p.toString());
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientWrite(): LocalPasswordCredential: " + lpc.toString());
        try{
            // A null namespace leaves the choice to the factory's default; the final 0 is passed
            // through unchanged.
            cc = CIMClientFactory.getClient(null, p, lpc, 0);
        }catch(ClassNotFoundException e){
            // Each of the three reflection failures from the factory is logged and replaced by a
            // CIMException with CIM_ERR_FAILED; the original exception survives only in the log.
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(IllegalAccessException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(InstantiationException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }
        return cc;
      }

    /**
     * Same steps as the no-argument form, but passes ns to the factory; the read and write getters
     * build identical arguments and differ only in their log text.
     */
    public synchronized CIMOMHandle getCIMClientWrite(CIMNameSpace ns) 
      throws CIMException{
        CIMOMHandle cc = null;
        UserPrincipal princ = null;
        Principal p = null;
        if ((cimUser != null) && (cimUser.length() > 0))
            p = new UserPrincipal(cimUser);
        else
            p = new LocalUserPrincipal();
        LocalPasswordCredential lpc = new LocalPasswordCredential();
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientWrite(ns): LocalUserPrincipal: " + p.toString());
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientWrite(ns): LocalPasswordCredential: " + lpc.toString());
        try{
            cc = CIMClientFactory.getClient(ns, p, lpc, 0);
        }catch(ClassNotFoundException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(IllegalAccessException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(InstantiationException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }
        return cc;
    }

    /**
     * Identical to getCIMClientWrite(ns) apart from log text; synchronized on the same monitor as
     * the worker's wait and notify.
     */
    public synchronized CIMOMHandle getCIMClientRead(CIMNameSpace ns) 
      throws CIMException{
        CIMOMHandle cc = null;
        UserPrincipal princ = null;
        Principal p = null;
        if ((cimUser != null) && (cimUser.length() > 0))
            p = new UserPrincipal(cimUser);
        else
            p = new LocalUserPrincipal();
        LocalPasswordCredential lpc = new LocalPasswordCredential();
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientRead(ns): LocalUserPrincipal: " + p.toString());
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientRead(ns): LocalPasswordCredential: " + lpc.toString());
        try{
            cc = CIMClientFactory.getClient(ns, p, lpc, 0);
        }catch(ClassNotFoundException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(IllegalAccessException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(InstantiationException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }
        return cc;
    }

    /**
     * Default-namespace read client, built the same way as the no-argument write client.
     */
    public synchronized CIMOMHandle getCIMClientRead() throws CIMException {
        CIMOMHandle cc = null;
        UserPrincipal princ = null;
        Principal p = null;
        if ((cimUser != null) && (cimUser.length() > 0))
            p = new UserPrincipal(cimUser);
        else
            p = new LocalUserPrincipal();
        LocalPasswordCredential lpc = new LocalPasswordCredential();
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientRead(): LocalUserPrincipal: " + p.toString());
        TWGRas.debugH(67108864L, "JACAUowMgrImpl.getCIMClientRead(): LocalPasswordCredential: " + lpc.toString());
        try{
            cc = CIMClientFactory.getClient(null, p, lpc, 0);
        }catch(ClassNotFoundException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(IllegalAccessException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }catch(InstantiationException e){
            TWGRas.error(67108864L,"JACAUowMgrImpl.getCIMClientRead(ns) : " + e.toString());
            CIMException phaffe = new CIMException("CIM_ERR_FAILED");
            throw phaffe;          
        }
        return cc;
    }
}
