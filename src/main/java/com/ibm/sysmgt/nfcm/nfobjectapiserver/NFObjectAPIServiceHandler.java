/*
 * Contract for objects that set up command handlers on a given ServiceNode.
 */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.syrerio.twg.libs.ServiceNode;

public interface NFObjectAPIServiceHandler {

    public void initCmdHandlers(ServiceNode sn);

}
