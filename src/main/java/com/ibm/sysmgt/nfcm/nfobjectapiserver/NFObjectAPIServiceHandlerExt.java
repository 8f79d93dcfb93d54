/*
 * Contract for objects that set up command handlers on an NFServicePostponed service.
 */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.libs.NFServicePostponed;

public interface NFObjectAPIServiceHandlerExt {

    public void initCmdHandlers(NFServicePostponed sp);

}
