package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeRemoteImplFactory;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.UserIDSecurity;

import org.junit.Test;

/**
 * The attribute request the console sends to the "TWGServer" node finds each object's values in
 * the reply entry of that object.
 */
public class TWGServerCommandTest {

    /** One reply entry as the server writes it: per attribute a type byte and the value, -1 for none. */
    private static byte[] entry(TWGString first, TWGString second) {
        int len = 2 + (first == null ? 0 : first.writeDataValueLength())
                + (second == null ? 0 : second.writeDataValueLength());
        byte[] buf = new byte[len];
        int off = 0;
        TWGString[] vals = { first, second };
        for (int i = 0; i < vals.length; i++) {
            if (vals[i] == null) {
                off = IntelByteBuffer.WriteCHAR(buf, (byte) -1, off);
            } else {
                off = IntelByteBuffer.WriteCHAR(buf, (byte) vals[i].getDataValueType(), off);
                off = vals[i].writeDataValue(buf, off);
            }
        }
        return buf;
    }

    @Test
    public void attributeReplyIsReadPerObject() {
        LongValueSet oids = new LongValueSet();
        oids.InsertValue(900L);
        oids.InsertValue(7L);
        TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(oids, new String[] { "MO.name", "MO.IPaddrs" });
        assertEquals(8193L, cmd.CommandCode());
        assertEquals(3, cmd.NumInputParms());

        // the server answers in the order of the object set it read (7, then 900)
        cmd.AttachOutputParm(entry(new TWGString("seven"), null));
        cmd.AttachOutputParm(entry(new TWGString("nine hundred"), new TWGString("10.0.0.9")));

        assertEquals("seven", ((TWGString) cmd.getAttributeValue(7L, "MO.name")).getValue());
        assertNull(cmd.getAttributeValue(7L, "MO.IPaddrs"));
        assertEquals("10.0.0.9", ((TWGString) cmd.getAttributeValue(900L, "MO.IPaddrs")).getValue());
        assertEquals("nine hundred", ((TWGString) cmd.getAttributeValues(900L)[0]).getValue());
        assertNull(cmd.getAttributeValue(8L, "MO.name"));
        assertNull(cmd.getAttributeValue(7L, "MO.other"));
    }

    /** A console whose user is no super user may not end the server. */
    @Test
    public void endServerOfAConsoleNeedsASuperUser() throws Exception {
        ServerBehindGate.start();
        ServiceNodeImplFactory core = ServiceNode.GetServiceNodeFactory();
        UserIDSecurity.removeNonNativeUserID("endop");
        UserIDSecurity.addNonNativeUserID("endop", "endop", false);
        String port = Integer.toString(ServerBehindGate.freePort());
        TWGConfigProperties.set("twg.gateway.security", "com.syrerio.twg.engine.TWGLogonSecurity");
        TWGConfigProperties.set("twg.gateway.link.1", "com.syrerio.twg.libs.TWGTCPIPLink");
        TWGConfigProperties.set("twg.gateway.link.1.initparam", "127.0.0.1:" + port);
        TWGGateway.initialize();
        ServiceNodeRemoteImplFactory console = new ServiceNodeRemoteImplFactory("com.syrerio.twg.libs.TWGTCPIPLink",
                port, "127.0.0.1", "endop", "endop");
        try {
            ServiceNode.SetServiceNodeFactory(console);
            ServiceNode node = new ServiceNode();
            ServiceNode.SetServiceNodeFactory(core);
            TWGServerEndCommand end = new TWGServerEndCommand(null);
            node.SendCommand(end);
            assertEquals(Command.RC_ACCESS_DENIED, end.ReturnCode());
        } finally {
            ServiceNode.SetServiceNodeFactory(core);
            console.Shutdown();
            TWGGateway.terminate();
        }
    }
}
