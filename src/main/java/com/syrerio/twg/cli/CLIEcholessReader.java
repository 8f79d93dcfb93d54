package com.syrerio.twg.cli;

import com.syrerio.twg.log.TWGRas;

import java.io.Reader;

/**
 * <pre>
 * Module Name:  CLIEcholessReader.java
 * Component Name: Command Line Framework
 * 
 * Purpose: The implementation of the echo-less Reader is
 *          dependent on the CLI transport method..
 * 
 * </pre>
 */
public class CLIEcholessReader
{
    private CLIEcholessReader()
    {
    }

    public static final Reader getInstance()
    {
        Thread cmdThread = Thread.currentThread();

        return getInstance(cmdThread);

    }
    
    private static final Reader getInstance(Thread cmdThread)
    {
        TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(cmdThread);
        
        if (elem == null)
        {
            TWGRas.debug(4L, "CLIEcholessReader.getInstance() No runtime context found");
            return null;
        }
        else if (elem instanceof CLISocketQueueElement)
        {
            CLISocketQueueElement sqElem = (CLISocketQueueElement)elem;
            // 13: interactive data request, 14: its response
            return new SocketDaemonReader(sqElem.os, sqElem.is, sqElem.codePage, (byte) 13, (byte) 14);
        }
        TWGRas.debug(4L, 
                new StringBuffer().append("CLIEcholessReader.getInstance() Unsupported transport ").append(elem).toString());        
        return null;
    }
}
