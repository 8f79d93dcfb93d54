/*
 * Gives a command's code access to the requesting client's environment variables over the socket
 * transport. getInstance looks up the current thread's execution element and, for a socket element
 * only, wraps that element's streams; with no context or another transport it returns null. Each
 * getenv call writes a request code and reads the reply through readThroughClient, then decodes it
 * with the element's code page, so calls belong on the command's own thread.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * Module Name:  CLIEnvironment.java
 * Component Name: Command Line Framework
 * 
 * Purpose: The implementation of the environment is
 *          dependent on the CLI transport method..
 * 
 * </pre>
 */
public class CLIEnvironment
{
	InputStream is = null;

	OutputStream os = null;

	private CLIEnvironment()
    {
    }

	CLIEnvironment(InputStream _is, OutputStream _os) {
		is = _is;
		os = _os;
	}

	public static final CLIEnvironment getInstance()
    {
        Thread cmdThread = Thread.currentThread();

        return getInstance(cmdThread);
    }
        
    private static final CLIEnvironment getInstance(Thread cmdThread)
    {
        TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(cmdThread);
        
        if (elem == null)
        {
            TWGRas.error(4L, "CLIEnvironment.getInstance() No runtime context found");
            return null;
        }
        else if (elem instanceof CLISocketQueueElement)
        {
            CLISocketQueueElement sqElem = (CLISocketQueueElement)elem;
            return new CLIEnvironment(sqElem.is, sqElem.os);
        }
        
        TWGRas.debug(4L, 
                new StringBuffer().append("CLIEnvironment.getInstance() Unsupported transport ").append(elem).toString());
        return null;
    }

	/**
	 * Sends the name with request code 30 and expects code 31 back. An empty reply means the
	 * variable is not set. Otherwise the reply ends in a NUL that length-1 drops, so a 4-byte
	 * reply "abc\0" yields "abc".
	 */
	public String getenv(String envName) throws IOException {
		TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(Thread
				.currentThread());

		String codepage = elem.getCodePage();

		byte[] nameBytes = envName.getBytes(codepage);

		// 30: get env var request, 31: its response
		byte[] respBuf = CLIClientUtilities.readThroughClient(is, os,
				(byte) 30, nameBytes,
				(byte) 31);

		if (respBuf.length == 0) {
			TWGRas.debugH(4L,
					new StringBuffer().append("CLIEnvironment.getenv(").append(
							envName).append(") Not found").toString());
			return null;
		}

		return new String(respBuf, 0, respBuf.length - 1, codepage);
    }

	public Map getenv() throws IOException {
		Map envMap = new HashMap();

		// 32: get all env vars request, 33: its response
		byte[] respBuf = CLIClientUtilities.readThroughClient(is, os,
				(byte) 32, new byte[0],
				(byte) 33);

		if (respBuf.length == 0) {
			TWGRas.debug(4L,
					"CLIEnvironment.getenv() No resp data");
			return envMap;
		}

		TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(Thread
				.currentThread());

		String codepage = elem.getCodePage();

		String name = null;

		String tmp = null;

		// The reply is NUL-terminated strings alternating name and value, and tIdx marks where the
		// current string starts; "A\0 1\0 B\0 2\0" (without spaces) gives {A=1, B=2}. Bytes after
		// the last NUL are ignored.
		for (int i = 0, tIdx = 0; i < respBuf.length; i++) {
			if (respBuf[i] == 0x00) {
				tmp = new String(respBuf, tIdx, (i - tIdx), codepage);
				tIdx = i + 1;
				if (name == null)
					name = tmp;
				else {
					envMap.put(name, tmp);
					name = null; /* reset this, only holds our temp counterpart */
				}
			}
	    }

		// An odd number of strings leaves a name with no value; it is logged and not put in the
		// map.
		if (name != null)
			TWGRas.error(4L,
					"CLIEnvironment.getenv() Unbalanced name=val pair error");
		return envMap;
	}
}
