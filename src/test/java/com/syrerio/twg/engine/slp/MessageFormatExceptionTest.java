package com.syrerio.twg.engine.slp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Received SLP datagrams that cannot be parsed: a message of another protocol version is refused
 * as unsupported (error code 9, dropped by the network layer), a message shorter than the header
 * as a parse error (error code 2).
 */
public class MessageFormatExceptionTest {

    @Test
    public void badDatagramsAreRefusedWithTheirErrorCodes() throws Exception {
        byte[] v1 = new byte[64];
        v1[0] = 1;
        try {
            Message.valueOf(v1, 0, v1.length);
            fail("version 1 accepted");
        } catch (VersionNotSupportedException e) {
            assertEquals(9, e.getErrorCode());
        }

        byte[] shortMsg = { 2, 1, 0 };
        try {
            Message.valueOf(shortMsg, 0, shortMsg.length);
            fail("short message accepted");
        } catch (VersionNotSupportedException e) {
            fail("short message taken as a version error");
        } catch (MessageFormatException e) {
            assertEquals(2, e.getErrorCode());
        }
    }

    /** An extension whose next-extension offset points back at itself is a parse error, not an endless walk. */
    @Test(timeout = 10000)
    public void extensionChainPointingBackIsAParseError() throws Exception {
        byte[] body = new ServiceRequest("service:test", java.util.Collections.singletonList("DEFAULT"), null, null).toByteArray();
        byte[] msg = new byte[body.length + 5];
        System.arraycopy(body, 0, msg, 0, body.length);
        Util.writeInt24(msg, Message.OFFSET_MESSAGE_LENGTH, msg.length);
        Util.writeInt24(msg, Message.OFFSET_NEXT_EXTENSION_OFFSET, body.length);
        Util.writeInt24(msg, body.length + 2, body.length);
        assertEquals(2, Message.valueOf(msg, 0, msg.length).parseErrorCode);
    }
}
