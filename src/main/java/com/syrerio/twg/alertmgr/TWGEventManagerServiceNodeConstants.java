package com.syrerio.twg.alertmgr;

/**
 * This class defines command tokens for the event manager service node.
 *
 */
public class TWGEventManagerServiceNodeConstants {

    // Name of the service node itself
    public final static String SERVICE_NODE_NAME = "TWGEventServer";

    // command tokens
    public final static int DIST_EVENT_POLICY_RECORD_UPDATED = 0x0A0A0600;
    /**
     * The policy command tokens are consecutive from 0x0A0A0600; a new token must not reuse an
     * existing value.
     */
    public final static int DIST_EVENT_POLICY_RECORD_DELETED = 0x0A0A0601;
    public final static int GET_DIST_EVENT_POLICY_CONFIG     = 0x0A0A0602;
    public final static int GET_EVENT_POLICY_INFO            = 0x0A0A0603;
    public final static int TERMINATE_CMD                    = 0x0A0A0604;
    /**
     * This token lies in the 0x0A0A05xx range, outside the sequence above.
     */
    public final static int EVENTMGR_WIZARD_COMPLETE         = 0x0A0A050B;
}
