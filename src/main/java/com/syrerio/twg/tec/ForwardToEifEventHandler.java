/*
 * Forwards alert events to EIF/TEC servers as a persistent alert action. GetInfo describes four
 * parameters (destinations, ports, caching choice and extra client settings), and ValidateParm
 * checks each one as it is entered. Create and Destroy keep static tables keyed by the action's
 * customization key: the last action info, a TECAgent, and the cache file name. ProcessEvent only
 * enqueues the event. The queue element's process later builds the agent on first use from the
 * text made by createTECAgentConfig, sends the event, and reports the outcome to the action log.
 */
package com.syrerio.twg.tec;

import com.syrerio.tec.event_delivery.EDException;
import com.syrerio.tec.event_delivery.TECAgent;
import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmDropDown;
import com.syrerio.twg.alertmgr.TWGActionParmListBox;
import com.syrerio.twg.alertmgr.TWGActionParmText;
import com.syrerio.twg.alertmgr.TWGActionParmTextArea;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGExtendedEventHandler;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.StringReader;
import java.util.StringTokenizer;

/**
* Implements the ForwardToEif Event Handler
*
*/
public class ForwardToEifEventHandler implements TWGExtendedEventHandler
{
	// info parameters
	private static final int DEST_ADDR = 0; // destination host address string
	private static final int PORT_NUM = 1;	// port number
	private static final int CACHING = 2;	// Caching choice
	/**
	 * CONF_PARMS is also the highest parameter index, because infoEqual loops from 0 up to it, so
	 * these indexes must stay contiguous.
	 */
	private static final int CONF_PARMS = 3;// optional config params

	// info defaults
	private static final String DEFAULT_PORT = "5529";

	/**
	 * The drop-down keys are this template plus "1" and "2". Index 0 is the default, and
	 * createTECAgentConfig treats index 0 as "no caching", so any other index turns on event
	 * buffering to a file.
	 */
	private static final String DEFAULT_CACHING_TEMPLATE = "FORWARD_TO_TEC_ACTION_CACHING_CHOICE.";
	private static final int DEFAULT_CACHING_INDEX = 0;

	// cache file parms
	private static final String FILE_PREFIX = "SendTecEvtCache";
	/**
	 * A cache file path is the data path plus prefix, key and postfix; for example key 42 gives
	 * "<dataPath>SendTecEvtCache42.dat".
	 */
	private static final String FILE_POSTFIX = ".dat";

	// String constants
	private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
	private static final String RAS_HEADER = "ForwardToEifEventHandler: ";

	// class variables
	private static QueueBatch forwarder_queue = new QueueBatch("Forward to Eif Event Queue Thread", 1, true, 15000);
	/**
	 * Maps an action key to its TECAgent. Entries are added lazily by process through
	 * createTECAgent and removed by destroyTECAgent.
	 */
	private static LongKeyTable tecAgents = new LongKeyTable();
	/**
	 * Maps an action key to the cache file name registered by createCacheFile, so destroyCacheFile
	 * can find and delete the file.
	 */
	private static LongKeyTable tecAgentCacheFiles = new LongKeyTable();
	/**
	 * Holds the last action info seen per key, so Create can tell whether the settings changed.
	 */
	private static LongKeyTable actionInfos = new LongKeyTable();

	/**
	 * Returns false and adds no parameters when events cannot be mapped to TEC events, so the
	 * action is offered only when that mapping is available.
	 */
	public boolean GetInfo(TWGActionInfo info)
	{
		boolean enable = false;

		if(TecEventPacket.canMapToTecEvent())
		{
			// Set Action Properties
			enable = true;
			info.setTitle("FORWARD_TO_TEC_ACTION_TITLE", BUNDLE_NAME);
			info.addParm(new TWGActionParmTextBox(DEST_ADDR, "FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR", BUNDLE_NAME, "FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR", BUNDLE_NAME, null));
			info.addParm(new TWGActionParmTextBox(PORT_NUM, "FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM", BUNDLE_NAME, "FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM", BUNDLE_NAME, DEFAULT_PORT));
			// Construct array of keys to pass to TWGActionParmDropDown
			String [] cachingChoices = new String[2];
			for (int i = 0; i < cachingChoices.length; i++)
			    cachingChoices[i] = DEFAULT_CACHING_TEMPLATE + String.valueOf((i+1));
			info.addParm(new TWGActionParmDropDown (CACHING, "FORWARD_TO_TEC_ACTION_LABEL_CACHING", BUNDLE_NAME, null, null, cachingChoices, BUNDLE_NAME, DEFAULT_CACHING_INDEX));
			info.addParm(new TWGActionParmTextArea(CONF_PARMS, "FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS", BUNDLE_NAME, "FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS", BUNDLE_NAME, null));
			info.setExtendedLogging();
			info.setPersistent();
		}
		else
		{
			if(TWGRas.isTraceALERTS)
			{
				String msg = "ForwardToEifEventHandler: Cannot map to TEC Event";
				TWGRas.debug(128L, msg);
			}
		}
		return enable;
	}

	public boolean Create(TWGActionInfo newInfo)
	{
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "Create() called";
			TWGRas.debug(128L, msg);
		}
		long actionKey = newInfo.getCustomizationKey();
		// If we already have a TWGActionInfo object stored with this action key
		// and the information has changed, destroy the previous TEC agent and
		// cache file before storing the new TWGActionInfo object.
		TWGActionInfo oldInfo = (TWGActionInfo) actionInfos.FindObject(actionKey);
		// When the settings are unchanged, the existing agent and cache file are kept and reused
		// by later events.
		if(oldInfo != null)
		{
			if(!infoEqual(newInfo, oldInfo))
			{
				destroyTECAgent(actionKey);
				destroyCacheFile(actionKey);
				actionInfos.RemoveObject(actionKey);
			}
		}
		actionInfos.InsertObject(actionKey, newInfo);
		return true;
	}

	/**
	 * Compares parameters 0 to CONF_PARMS: the caching drop-down by selected index and the others
	 * by text value. When the new text value is null, that parameter counts as unchanged whatever
	 * the old value was.
	 */
	private static boolean infoEqual(TWGActionInfo newInfo, TWGActionInfo oldInfo)
	{
		String newValue, oldValue;
		int newIndex, oldIndex;
		for(int i = 0; i <= CONF_PARMS; i++)
		{
			if (i == CACHING)
			{
				newIndex = ((TWGActionParmListBox) newInfo.getParm(i)).getSelected();
				oldIndex = ((TWGActionParmListBox) oldInfo.getParm(i)).getSelected();
				if(newIndex != oldIndex)
					return false;
				continue;
			}
			newValue = ((TWGActionParmText) newInfo.getParm(i)).getValue();
			oldValue = ((TWGActionParmText) oldInfo.getParm(i)).getValue();
			if(newValue != null)
			{
				if(!newValue.equals(oldValue))
					return false;
			}
		}
		return true;
	}

	/**
	 * Disconnects the key's agent, deletes its cache file and forgets its stored info; each step
	 * only traces when nothing is registered.
	 */
	public void Destroy(TWGActionInfo info)
	{
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "Destroy() called";
			TWGRas.debug(128L, msg);
		}
		long actionKey = info.getCustomizationKey();
		destroyTECAgent(actionKey);
		destroyCacheFile(actionKey);
		actionInfos.RemoveObject(actionKey);
	}

	/**
	 * Adds a trailing separator to the data path when it lacks one, then records the name under
	 * the action key. The file itself is not created here; the agent configured with BufEvtPath
	 * uses that name.
	 */
	public static String createCacheFile(long actionKey)
	{
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "createCacheFile(" + actionKey + ") called";
			TWGRas.debug(128L, msg);
		}
		String logPath = TWGEventServer.getDataPath();
		if(logPath.charAt(logPath.length() - 1) != File.separatorChar)
			logPath = logPath.concat(File.separator);
		String cacheFilename = logPath + FILE_PREFIX + actionKey + FILE_POSTFIX;
		tecAgentCacheFiles.InsertObject(actionKey, cacheFilename);
		return cacheFilename;
	}

	public static void destroyCacheFile(long actionKey)
	{
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "destroyCacheFile(" + actionKey + ") called";
			TWGRas.debug(128L, msg);
		}
		// Removing the entry before deleting means a second call for the same key finds nothing
		// and only traces.
		String cacheFilename = (String) tecAgentCacheFiles.RemoveObject(actionKey);
		if(cacheFilename != null)
		{
			// Delete the cache file
			File file = new File(cacheFilename);
			file.delete();
		}
		else
		{
			if(TWGRas.isTraceALERTS)
			{
				String msg = RAS_HEADER + "Could not find cache file for action key " + actionKey + " to destroy";
				TWGRas.debug(128L, msg);
			}
		}
	}

	/**
	 * Returns true at once. Sending and action-log completion happen later, when the queue calls
	 * process on the element.
	 */
	public boolean ProcessEvent(TWGEvent event, TWGActionInfo info)
	{
		forwarder_queue.enqueue(new ForwardTecEventQueueElement(event, info));
		return true;
	}

   	/**
   	 * Builds the configuration text and hands it to TECAgent through a StringReader; the agent is
   	 * stored under the action key only after construction succeeds. An EDException reaches the
   	 * caller, which is process. Building the config may also register a cache file name.
   	 */
   	public static TECAgent createTECAgent(TWGActionInfo info) throws EDException
	{
		long actionKey = info.getCustomizationKey();
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "createTECAgent(" + actionKey + ") called";
			TWGRas.debug(128L, msg);
		}
		TECAgent agent = null;
		String config = createTECAgentConfig(info);
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "Create TEC agent config ='" + config + "'";
			TWGRas.debug(128L, msg);
		}
		StringReader eifConfig = new StringReader(config);
		agent = new TECAgent(eifConfig,0,false);
		if(agent != null)
			tecAgents.InsertObject(actionKey, agent);
		return agent;
	}

	public static void destroyTECAgent(long actionKey)
	{
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "DestroyTECAgent(" + actionKey + ") called";
			TWGRas.debug(128L, msg);
		}
		// Removing the agent before disconnecting means the next event for this key builds a fresh
		// agent from the current info.
		TECAgent agent = (TECAgent) tecAgents.RemoveObject(actionKey);
		if(agent != null)
		{
		    agent.disconnect();
			agent = null;
		}
		else
		{
			if(TWGRas.isTraceALERTS)
			{
				String msg = RAS_HEADER + "Could not find TECAgent for action key " + actionKey + " to destroy";
				TWGRas.debug(128L, msg);
			}
		}
	}

	public static String createTECAgentConfig(TWGActionInfo info)
	{
		// Get destination host
		TWGActionParmTextBox parmTB1 = (TWGActionParmTextBox) info.getParm(DEST_ADDR);
		String destList = parmTB1.getValue();
		if(TWGRas.isTraceALERTS)
		{
			String msg = RAS_HEADER + "Creating TEC agent for '" + destList + "'";
			TWGRas.debug(128L, msg);
		}

		int numDest = 1;
		String destinations[] = null;
		// A null or blank destination value leaves destinations null while numDest stays 1.
		if((destList != null) && (!destList.trim().equals("")))
		{
			// Splits on commas and trims each entry, so "hostA, hostB" becomes {"hostA","hostB"}.
			// StringTokenizer skips empty tokens, so "a,,b" counts as two destinations.
			if(destList.indexOf(',') != -1)
			{
				// Multiple destinations found
				StringTokenizer st = new StringTokenizer(destList, ",");
				numDest = st.countTokens();
				destinations = new String[numDest];
				for(int i=0; i < numDest; i++)
					destinations[i] = st.nextToken().trim();
			}
			else
			{
				destinations = new String[numDest];
		   		destinations[0] = destList.trim();
			}
		}
		// Get port number
		TWGActionParmTextBox parmTB2 = (TWGActionParmTextBox) info.getParm(PORT_NUM);
		String portList = parmTB2.getValue();

		// Sized by the destination count; ports beyond the destination count are ignored when
		// the ports are parsed below.
		int ports[] = new int[numDest]; // must have a port for each destination
		// check for multiple ones in parameter
		int numPorts = 0;
		if((portList != null) && (!portList.trim().equals("")))
		{
			String portNums[] = null;
			if(portList.indexOf(',') != -1)
			{
				// Multiple port numbers found
				StringTokenizer st = new StringTokenizer(portList, ",");
				numPorts = st.countTokens();
				portNums = new String[numPorts];
				for(int i=0; i < numPorts; i++)
					portNums[i] = st.nextToken().trim();
			}
			else
			{
				numPorts = 1;
				portNums = new String[numPorts];
			 	portNums[0] = portList.trim();
			}
			// Parses at most numDest ports; an unparsable entry leaves that slot at 0.
			for(int i=0; i < portNums.length && i < numDest; i++)
			{
				try
				{
					ports[i] = Integer.parseInt(portNums[i]);
				}
				catch(NumberFormatException e)
				{
					// This should never happen as the user input is
					// already validated with the ValidateParm routine.
				}
			}
		}
		// Missing ports are filled from the last one parsed. For example, three destinations with
		// ports "5529" give numPorts 1 and ports {5529,5529,5529}, while an empty port value gives
		// {0,0,0}. Two ports for one destination give {first port} only.
		if(numDest > numPorts)
		{
			// there are more destinations than there are ports
			// so duplicate the last port read for any remaining
			// destinations; but if no numbers were read, use a
			// port number of zero
			for(int i=numPorts; i < numDest; i++)
				ports[i] = (numPorts == 0) ? 0 : ports[numPorts-1];
		}
		// Get action key
		long actionKey = info.getCustomizationKey();

		// Check whether event caching
		TWGActionParmDropDown cachingDD = (TWGActionParmDropDown) info.getParm(CACHING);
		String cacheFilename = null;
		int cachingChoice = 0;
		// Any drop-down index other than 0 registers a cache file name for this key; index 0
		// leaves cacheFilename null, which disables buffering.
		if(cachingDD.getSelected() != cachingChoice)
			cacheFilename = createCacheFile(actionKey);

		// Get any additional client configuration parameters
		TWGActionParmTextArea confParmTB = (TWGActionParmTextArea) info.getParm(CONF_PARMS);
		String confParm = confParmTB.getValue();

		return createTECAgentConfig(destinations, ports, cacheFilename, confParm);
	}

	/**
	 * Produces newline-separated key=value lines. For example, destinations {a,b}, ports
	 * {5529,5529} and no cache give
	 * "ServerLocation=a,b\nServerPort=5529,5529\nConnectionMode=connection_oriented\nBufferEvents=NO\n",
	 * followed by optParms unchanged.
	 */
	public static String createTECAgentConfig(String[] destinations, int[] ports, String cacheFilename, String optParms)
	{
		StringBuffer configBuffer = new StringBuffer("ServerLocation=");
		for(int i=0; i < destinations.length; i++)
		{
			if(i > 0)
				configBuffer.append(",");
			configBuffer.append(destinations[i]);
		}
		configBuffer.append("\n");
		if(ports != null)
		{
			configBuffer.append("ServerPort=");
			for(int i=0; i < ports.length; i++)
			{
				if(i > 0)
					configBuffer.append(",");
				configBuffer.append(ports[i]);
			}
			configBuffer.append("\n");
		}
		configBuffer.append("ConnectionMode=connection_oriented\n");
		if(cacheFilename == null)
			configBuffer.append("BufferEvents=NO\n");
		else
			configBuffer.append("BufEvtPath=" + cacheFilename.trim() + "\n");
		if(optParms != null && optParms.length() > 0)
		{
			configBuffer.append(optParms);
			// When optParms already ends with a newline, one more newline is appended; when it
			// does not, nothing is added after it.
			if(optParms.charAt(optParms.length()-1) == '\n')
				configBuffer.append("\n");
		}
		return configBuffer.toString();
	}

	public boolean Init()
	{
		return true;
	}

	public boolean Term()
	{
		return true;
	}

    // Valid keywords for the EIF client configuration.
	private static String[] validConfigParms = {
		"BufEvtMaxSize",
		"BufferFlushRate",
		"EventMaxSize",
		"RetryInterval",
		"LogLevel",
		"LogFileName"
		};
	/**
	 * ValidateParm accepts a configuration line only when the exact text before its first '=' is
	 * in this set; Find returns -1 for anything else.
	 */
	private static StringValueSet validConfParmSet = new StringValueSet(validConfigParms, 0, validConfigParms.length);
    /**
     * Returns null when the parameter is acceptable, or a message keyed into the event server
     * bundle that describes the rejection.
     */
    public TWGMessage ValidateParm(TWGActionParm ap)
    {
		// Check parameters
		int index = ap.getIndex();
		switch(index)
		{
			case CACHING:
			{
				// Nothing to check -- all options valid
				break;
			}
			// Every comma-separated token must parse as an int, and the range is not checked. For
			// example, "5529, x" fails at the second token, while an empty value is accepted and
			// later yields port 0.
			case PORT_NUM:
			{
				// Check the port number(s); an empty value is accepted
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String portList = parmTB.getValue();
				if ((portList == null) || (portList.trim().equals("")))
					return null;
				else
				{
					boolean error = false;
					if (portList.indexOf(',') != -1)
					{
						// Multiple port numbers found
						StringTokenizer st = new StringTokenizer(portList, ",");
						int numPorts = st.countTokens();
						for (int i=0; i < numPorts; i++)
						{
							try
							{
								Integer.parseInt(st.nextToken().trim());
							}
							catch (NumberFormatException e)
							{
								error = true;
								break;
							}
						}
					}
					else
					{
						try
					    {
							Integer.parseInt(portList.trim());
					    }
					    catch (NumberFormatException e)
					    {
							error = true;
					    }
					}
					if(error)
					{
						TWGMessage twgMessage;
						twgMessage = new TWGMessage("VALIDATE_INVALID_PORT", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
						return twgMessage;
					}
				}
				break;
			}
			// An empty value is rejected. With commas, each trimmed entry must be non-empty, so
			// "a, ,b" is rejected, but "a,,b" passes because the empty token is skipped. A single
			// destination gets no further check.
			case DEST_ADDR:
			{
				// Check the destination hostname(s)
				TWGActionParmTextBox parmTB = (TWGActionParmTextBox) ap;
				String destList = parmTB.getValue();
				if ((destList == null) || (destList.trim().equals("")))
					return new TWGMessage("VALIDATE_INPUT_REQUIRED", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
				else
				{
					String destination = null;
					if (destList.indexOf(',') != -1)
					{
						// Multiple destinations found
						StringTokenizer st = new StringTokenizer(destList, ",");
						int numDest = st.countTokens();
						for (int i=0; i < numDest; i++)
						{
							// reject empty destinations
							destination = st.nextToken().trim();
							if(destination.equals(""))
							{
								return new TWGMessage("VALIDATE_UNKNOWN_HOST", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
							}
						}
					}
				}
				break;
			}
			// Splits the text on newlines and requires each line to have '=' with a known keyword
			// before it. The keyword is not trimmed, so "LogLevel =3" is rejected. With only one
			// line, the whole value is checked, including any trailing newline.
			case CONF_PARMS:
			{
				// Check the configuration parameters
				TWGActionParmTextArea confParmTB = (TWGActionParmTextArea) ap;
				String confParm = confParmTB.getValue();
				if ((confParm == null) || (confParm.trim().equals("")))
					return null;
				else
				{
					String[] keyVals = null;
					StringTokenizer st = new StringTokenizer(confParm, "\n");
					if(st.countTokens() > 1)
					{
						// Multiple key=value pairs found
						keyVals = new String[st.countTokens()];
						for (int i=0; i < keyVals.length; i++)
						{
							keyVals[i] = st.nextToken();
						}
					}
					else
					{
						keyVals = new String[1];
						keyVals[0] = confParm;
					}
					for (int i=0; i < keyVals.length; i++)
					{
						int posEqual = keyVals[i].indexOf('=');
						if (posEqual == -1)
						{
							TWGMessage twgMessage;
							twgMessage = new TWGMessage("VALIDATE_INVALID_PARM", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
							return twgMessage;
						}
						String keyword = keyVals[i].substring(0,posEqual);
						if (validConfParmSet.Find(keyword) == -1)
						{
							TWGMessage twgMessage;
							twgMessage = new TWGMessage("VALIDATE_INVALID_PARM", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
							return twgMessage;
						}
					}
					break;
				}
			}
			default:
				// Nothing
		}
		return null;
	}

	/**
	 * Carries one event and its action info from ProcessEvent to the queue, which calls process
	 * later.
	 */
	private static class ForwardTecEventQueueElement implements QueueElement
	{
		private TWGActionInfo info = null;
		private TWGEvent event = null;

		ForwardTecEventQueueElement(TWGEvent event, TWGActionInfo info)
		{
			this.event = event;
			this.info = info;
		}
		/**
		 * A log key of 0 means no action-log entry, so outcomes are then only traced. Completions
		 * use -1L for success and -2L for failure, with an optional bundle message key or
		 * exception text.
		 */
		public void process(int type)
		{
			long logKey = info.getLogKey();
			try
			{
				TecEventPacket packet = new TecEventPacket(event, info.getTargetTimeZone());
				long actionKey = info.getCustomizationKey();
				TECAgent agent = (TECAgent) tecAgents.FindObject(actionKey);
				// The first event for a key creates the agent. On EDException the agent stays
				// null, and the error trace rebuilds the config text so it shows what the agent
				// was given.
				if(agent == null)
				{
					// Try to create agent
					try
					{
						agent = createTECAgent(info);
					}
					catch(EDException e)
					{
						// Rebuilding the config here runs createCacheFile again when caching is
						// on, which registers the same file name under the key again.
						String msg = RAS_HEADER + "TEC agent failed for config '" + createTECAgentConfig(info) + "'";
						TWGRas.error(128L, msg, e);
						// logger alert action failure
						if(logKey != 0)
							TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L, e.getMessage()));
					}
				}
				else
				{
					if(TWGRas.isTraceALERTS)
					{
						String msg = RAS_HEADER + "Using existing TECAgent for action key " + actionKey;
						TWGRas.debug(128L, msg);
					}
				}
				if(agent != null)
				{
					String tecEvent = packet.toEifString();
					if(TWGRas.isTraceALERTS)
					{
						String msg = RAS_HEADER + "TEC Event for action key " + actionKey + " = \""+tecEvent+"\"";
						TWGRas.debug(128L, msg);
					}
					int sendRC = agent.sendEvent(tecEvent);
					if(TWGRas.isTraceALERTS)
					{
						String msg = RAS_HEADER + "TEC return code for action key " + actionKey + " = "+sendRC;
						TWGRas.debug(128L, msg);
					}
					// A positive return code counts as sent, 0 is logged as filtered and -1 as a
					// plain failure. Other negative codes write no completion.
					if(sendRC > 0)
					{
						// logger alert action success status
						if(logKey != 0)
							TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -1L));
					}
					else
					{
						// logger alert action failure status and message
						if(logKey != 0)
						{
							if(sendRC == 0)
							{
								TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L, "FORWARD_TO_TEC_ACTION_EVENT_FILTERED", BUNDLE_NAME));
							}
							if(sendRC == -1)
							{
								TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L));
							}
						}
					}
				}
				else
				{
					// logger alert action failure status and message
					if(logKey != 0)
						TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L, "FORWARD_TO_TEC_ACTION_EVENT_NO_TEC_AGENT", BUNDLE_NAME));
				}
			}
			catch(EventToTecEventException e)
			{
				// logger alert action failure status and message
				if(logKey != 0)
					TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L, "FORWARD_TO_TEC_ACTION_EVENT_NO_MAP", BUNDLE_NAME));
			}
			catch(Throwable t)
			{
				// Any other error, including runtime errors from agent use, is caught here so the
				// queue keeps processing later elements. It is logged as a failure with the
				// throwable's message.
				String msg = "ForwardToEifEventHandler: process: caught Throwable!";
				TWGRas.error(128L, msg, t);
				if(logKey != 0)
					TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L, t.getMessage()));
			}
		}
	}
}
