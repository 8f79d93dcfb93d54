package com.syrerio.tec.event_delivery;

import com.syrerio.tec.eif.EIFException;

import java.io.Reader;

/**
 * Sends events to TEC servers for the "send TEC event" action: an event delivery agent over the
 * EIF agent of com.syrerio.tec.eif, configured with EIF keywords (ServerLocation, ServerPort,
 * BufEvtPath ...), with its own return codes.
 */
public class TECAgent
{
	/** Delivery through the TME framework (any other mode delivers over a socket connection to the server). */
	public static final int MODE_TME = 1;

	private final com.syrerio.tec.eif.TECAgent agent;

	/**
	 * Makes an agent from the configuration.
	 *
	 * @param config      the EIF configuration
	 * @param mode        MODE_TME, or 0 for a socket connection
	 * @param connectNow  true to connect at once, sending the events cached earlier; else the
	 *                    first event connects
	 * @exception EDException the configuration can't be read
	 */
	public TECAgent(Reader config, int mode, boolean connectNow) throws EDException
	{
		try
		{
			agent = new com.syrerio.tec.eif.TECAgent(config,
				(mode == MODE_TME) ? com.syrerio.tec.eif.TECAgent.COMM_TME : com.syrerio.tec.eif.TECAgent.COMM_NONTME);
		}
		catch (EIFException e)
		{
			throw new EDException(e.getMessage());
		}
		if (connectNow)
			agent.sendEvent(null);
	}

	/**
	 * Sends the event (in TEC's text form).
	 *
	 * @return 1 when it was sent (or dropped by the configured filters), 2 when it was cached to
	 *         be sent later, -1 when it could be neither sent nor cached
	 */
	public int sendEvent(String event)
	{
		switch (agent.sendEvent(event))
		{
			case com.syrerio.tec.eif.TECAgent.SEND_SUCCESS:
				return 1;
			case com.syrerio.tec.eif.TECAgent.SEND_BUFFERED:
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * Ends the connection to the server.
	 */
	public void disconnect()
	{
		agent.disconnect();
	}
}
