/*
 * Register request with no payload of its own; Pack adds only what the base Pack writes.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;

class DMIRegisterCmd extends DMICommand {
    static final int VERSION = 1;

    public DMIRegisterCmd() {
        super(1L);
    }

    public DMIRegisterCmd(Command cmd) {
        super(cmd);
    }

    void Pack(int Correlator, String Language) {
        super.Pack(Correlator, Language);
    }
}
