/*
 * Names and codes the agent shares: its application and service node name, the command codes
 * CommandReceived switches on, and event names. The event names are padded with spaces to ten
 * characters, and receiveExternalEvent compares them with equals, so senders must use the same
 * padding.
 */
package com.syrerio.twg.agent;

/**
 * Java Agent constants
 */
public interface TWGAgentConstants {
    public static final String AGENT_APPNAME = "TWGAgent";

    public static final String AGENT_SVCNODE_NAME = "TWGAgent";
    
    // svcmgr commands
    public static final int AGENTCMD_LIST_AVAIL = 0x100;

    public static final int AGENTCMD_START_SVC = 0x101;

    public static final int AGENTCMD_STOP_SVC = 0x102;

    public static final int AGENTCMD_SVCMGR_ACTIVE = 0x201;

    public static final int AGENTCMD_END_AGENT     = 0x202;
        
    // ExternalEvents
    
    public static final String EVENT_TYPE_ENDAGENT = 
        "ENDAGENT  ";

    public static final String EVENT_TYPE_STRAGENT = 
        "STARTAGENT";
    
    public static final String EVENT_TYPE_STRSVR =  
        "STRSVR    ";
    
    public static final String EVENT_TYPE_ENDSVR =  
        "ENDSVR    ";
}
