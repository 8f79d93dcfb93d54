/*
 * Drives one package, or one set of client preferences, to a client's distribution agent as a
 * state machine held in clientState. nDWorker acts on the state and sends the next command
 * asynchronously. Replies reach CommandComplete or the inner status, info, start and stop
 * commands, which set a new state and mostly call nDWorker again. Blocks read from a
 * RandomAccessFile, one read ahead, go out as stream commands or, once a reachable redirector
 * share is chosen, as redirector commands. Offsets, the read-ahead flag and slot flags are shared
 * with three helper threads that re-enter the worker. The agent info reply must come before block
 * sending, since it sets block size, rate and agent version.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGCRC32;
import com.syrerio.twg.engine.TWGPingCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * <b>Title: </b> TWGSwDistNativeDistributor
 * </p>
 * <p>
 * <b>Description: </b> TWGSwDistNativeDistributor distributes packages to a native client.
 * </p>
 */
class TWGSwDistNativeDistributor extends TWGSwDistDistributor implements CommandCompleteListener
{
    /**
     * Sequence number sent in each status command. It starts at 1 in the distribution constructor.
     * Each successful status reply advances it by half its output parameter count, one per status
     * entry. Example: a reply with 6 output parameters holds 3 entries and moves it from 1 to 4.
     */
    private int statusSeq;

    /**
     * Path of the package file. The file is opened, reopened and CRC-checked by this path, while
     * only its base name is sent to the agent.
     */
    private String pkgName = new String();

    /**
     * UTF-8 bytes of the package file's base name, not its full path. The stream init, data, end,
     * abort, resume and redirector data commands carry it as a parameter. It stays null when
     * opening the file failed, and under the preference constructor.
     */
    private IntelByteBuffer pkgNameBB;

    /**
     * Four-byte copy of the package length, written once by the distribution constructor. It is
     * sent with the stream init, redirector init and resume commands.
     */
    private IntelByteBuffer pkgFileLenBB;

    /**
     * Single four-byte buffer, rewritten from offset 0 with the block's starting position each
     * time a stream data command is built.
     */
    private IntelByteBuffer offsetBB;

    /**
     * Agent block size as a four-byte value, created when the agent info reply is processed and
     * sent in the resume command.
     */
    private IntelByteBuffer maxDataBlockSizeBB;

    /**
     * Length taken from File.length when the distributor is built; a file that does not exist
     * gives 0 here and then fails to open.
     */
    private long pkgFileLen;

    private long clientID;

    private String clientName;

    private String address;

    private TWGSwDistJobTemplate jobReference;

    private TWGSwDistJobServiceNode jobServiceNode;

    private String distDestinationAddress;

    private TWGSwDistNativeDistributor me;

    /**
     * Payload of the block being sent: the read buffer itself when the read filled it, otherwise a
     * trimmed array holding exactly the bytes read.
     */
    private byte pkgBuffer[];

    /**
     * Set by the start-service reply when the agent service started, and cleared by every
     * stop-service reply whatever its code. nDWorker diverts to OFFLINE_IGNORE while it is false,
     * except for jobs whose package type is -1.
     */
    private boolean clientServiceStarted;

    /**
     * True while filePkg is open. The final-state cleanup closes the file only when this is set,
     * and clears it so a second pass does not close it again.
     */
    private boolean packageFileOpened;

    /**
     * Last agent code stored by processStatus. A negative value makes the next worker pass fail
     * the distribution, or do nothing once the final-state cleanup has already run.
     */
    private int clientExtendedStatus;

    /**
     * Set after a command built by nDWorker is sent, and cleared when its reply is handled.
     * cancelDistribution and processStatus call the worker directly only while it is false;
     * otherwise the pending reply drives the next step.
     */
    private boolean commandToClientPending;

    /**
     * Guards the final-state cleanup so it runs once even when several callers reach a final
     * state. The resume path clears it again.
     */
    private boolean enteredCompleteState;

    /**
     * Read-ahead flag. When true, readBuffer already holds the next block and bytesRead its
     * length, so the next INPROCESS pass sends without reading. It is cleared after a block is
     * sent and whenever the file position is moved.
     */
    private boolean readBufferFull;

    /**
     * Count of blocks sent, used only in trace output.
     */
    private int loopCount;

    /**
     * Result of the last read into readBuffer; -1 marks end of file and stops block sending.
     */
    private long bytesRead;

    /**
     * File position of the next block to send. Each sent block adds its length; glitch recovery,
     * resume and start-over move it back.
     */
    private long offset;

    private int maxDataBlockSize;

    private byte readBuffer[];

    private RandomAccessFile filePkg;

    /**
     * Asks the first status command sent over a TCPIP address to hold its session; sendStatus
     * clears it after that one use.
     */
    private boolean holdSession;

    /**
     * Passed as the session-release flag of each status command over TCPIP. processStatus sets it
     * on the unpacking, redirector install and redirector streaming statuses.
     */
    private boolean killSession;

    /**
     * Set once a suspended distribution has gone through the resume path. The info reply then
     * moves to RESUMED instead of STARTED, and redirector data commands send a one-byte
     * placeholder instead of the block. Final cleanup also stops the agent after a cancel.
     */
    private boolean isThisResumed;

    /**
     * Set when a poing is sent and cleared when its successful reply arrives.
     */
    private boolean poinging;

    /**
     * Counts poing attempts made in the SUSPENDED case. A send failure or timeout while it is
     * above 5 fails the client instead of suspending again. At most six poings are therefore tried
     * before glitch recovery or resume resets it.
     */
    private int suspendRetries;

    private long lastAckedOffset;

    /**
     * Starting offset of the block most recently sent. Glitch recovery rewinds offset to this
     * value, because that block may not have reached the agent.
     */
    private long offsetSentToAgent;

    /**
     * Agent version from the info reply, -1 before it arrives. Values below 3 select the older
     * parameter layouts of the redirector commands and strip the first four characters of FTP
     * share names.
     */
    private int agentMajorVersion;

    private int agentMinorVersion;

    private int agentReserved;

    /**
     * Taken from info replies of agents of version 3 or later. When set, the redirector init
     * command carries no run-as credentials.
     */
    private boolean agentStreamFromRedir;

    /**
     * Values taken from a resume reply: how many bytes the agent holds, the CRC of all of them,
     * and the CRC of all but the final block. CRC32CalcThread compares them with CRCs of the local
     * file.
     */
    private int fileSizeClientHas;

    private int crcClientFile;

    private int crcClientFileMinus;

    /**
     * Share chosen for the redirector path, or the share the agent names when resuming a
     * redirected stream. It builds pkgPathOnRedirector, frees the cache manager entry at the end
     * and appears in status log lines.
     */
    private String redirectorToUse;

    /**
     * Share, then a backslash, then the package ID in base 36. Example: share X and pkgID 1000
     * give X\rs, since 1000 is 27 times 36 plus 28.
     */
    private String pkgPathOnRedirector;

    private IntelByteBuffer pkgPathOnRedirectorBB;

    /**
     * True when blocks go to the agent as stream commands, false while the redirector path is
     * used. It starts from the job setting and becomes true when redirection is unavailable or a
     * resume begins.
     */
    private boolean streamToClient;

    /**
     * Whether the server granted a streaming slot. Non-final worker passes request one until it is
     * granted; the final cleanup gives it back.
     */
    private boolean authorizedToStream;

    /**
     * Set after a share has been requested from the package cache manager for this client. While
     * it is set, CommandComplete does not call the worker after the reply. The final cleanup tells
     * the cache manager the distribution is done.
     */
    private boolean redirectorQueued;

    private long pkgID;

    /**
     * True only under the preference constructor. Send failures and some error codes then report
     * to the GUI instead of suspending.
     */
    private boolean clientPrefActivation;

    /**
     * Alternates the preference cases between starting the agent service and sending the
     * preference command. It is set when the start is issued; the start reply calls the worker,
     * which sees it set, clears it and sends the preference command.
     */
    private boolean issuedStartToClient;

    /**
     * Offset for the data in the byte arrays that come from the agent
     */
    static final int COUNT_OFFSET = 0;

    /**
     * Offset for the type in the byte arrays that come from the agent
     */
    static final int TYPE_OFFSET = 4;

    /**
     * Offset for the length of the data in the byte arrays that come from the agent
     */
    static final int LEN_OFFSET = 8;

    /**
     * Offset for the actual data in the byte arrays that come from the agent
     */
    static final int DATA_OFFSET = 12;

    /**
     * Length of the type and length
     */
    static final int TYPELEN_LEN = 8;

    /**
     * ID that indicates the data is an Integer
     */
    static final int INTEGER = 1;

    /**
     * ID that indicates the data is a String
     */
    static final int STRING = 2;

    /**
     * Time at which the last stream data command was built, or 0 when there is no rate limit.
     */
    private long t1 = 0;

    /**
     * Time the acknowledgement of that block arrived; the difference from t1 is the time the block
     * took.
     */
    private long t2 = 0;

    /**
     * Target time per block under a rate limit, set from the info reply as 1000 divided by whole
     * blocks per second.
     */
    private long msTimePerPacket = 0;

    /**
     * Effective limit in bytes per second, the lower of the agent and server rates; 0 means no
     * limit.
     */
    private long streamRate = 0;

    /**
     * Server-wide limit read in the constructor. Values below 256 are treated as no limit when the
     * info reply is processed.
     */
    private long serverStreamRate = 0;

    private long agentStreamRate = 0;

    private int minPacketSize = 0;

    /**
     * True until the first read-ahead, which replaces a possibly larger first buffer with one of
     * the agent's block size.
     */
    private boolean firstBlock = true;

    /**
     * Set when the agent reports it streams from a redirector, or resumes such a stream. Blocks
     * then go as redirector commands, send failures suspend rather than fail, and getShare returns
     * the share.
     */
    private boolean redirectorStream = false;

    /**
     * Redirector slot granted by the server for the redirector init. It is given back when the
     * init reply arrives or in the final cleanup.
     */
    private boolean authorizedToRedirect = false;

    /**
     * Set once the redirector init has been built, so later worker passes skip the redirector slot
     * request.
     */
    private boolean sentRedirInit = false;

    /**
     * Read from the job when the worker enters INITIAL. When set, an empty redirector list falls
     * back to streaming even when the server forbids reverting to stream.
     */
    private boolean streamOnlyAgent = false;

    /**
     * Consecutive offline replies to status commands. Below 4, and outside INITIAL and the
     * suspended states, the status command is retried; otherwise the managed object is pinged. A
     * successful status reply resets it.
     */
    private int gotStatusOffline = 0;

    /**
     * Makes the first eligible worker pass start the agent service and wait for it, once per
     * distributor.
     */
    private boolean startKludge = false;

    /**
     * Set when the abort for a cancel request is sent. While it is set, the worker returns at
     * once; the abort reply clears it and calls the worker.
     */
    private boolean abortPending = false;

    /**
     * Job cookie sent to the agent in the info command, and to the server with agentUsingShare
     * when an abort reply has code 4.
     */
    private String secretCookie;

    /**
     * Wait thread started when the agent reports it is busy. cancelDistribution wakes it, and the
     * thread clears this field when it ends.
     */
    private WaitForAgentToFinish waitAgent = null;

    /**
     * Read-aheads since the package file was last reopened; reaching 10 reopens it at the same
     * position.
     */
    private int pkgReadCount = 0;
    
    /**
     * Set by an info reply from a version 3 agent whose second output parameter equals 1. The
     * worker then sends the security command before starting the distribution.
     */
    private boolean securityCheck = false;

    /**
     * Constructor used for distribution
     * 
     * @param jobReference
     *            TWGSwDistJob object to work from
     * @param pkgName
     *            String package name
     * @param cID
     *            Long client ID
     */
    public TWGSwDistNativeDistributor(TWGSwDistJob jobReference, String pkgName, Long cID)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L, "TWGSwDistNativeDistributor.start. MOID " + clientID);
        }

        // The distributor begins in INITIAL; the first worker pass that reaches the switch
        // normally sends the status and info commands.
        clientState = TWGSwDistConstants.DISTRIBUTOR_INITIAL;
        this.jobReference = jobReference;
        this.pkgName = pkgName;
        clientID = cID;
        jobServiceNode = jobReference.getJobSNReference();
        pkgID = jobReference.getPkgID();
        // The ID names the package on a redirector share. The cookie goes out in the info command.
        secretCookie = jobReference.getSecretCookie();

        me = this;
        clientServiceStarted = false;
        packageFileOpened = false;
        clientExtendedStatus = 0;
        commandToClientPending = false;
        enteredCompleteState = false;

        readBufferFull = false;
        loopCount = 0;
        bytesRead = 0;
        offset = 0;

        maxDataBlockSize = 0;
        filePkg = null;

        agentMajorVersion = -1;
        agentMinorVersion = -1;
        agentReserved = -1;

        // Starts with a session hold requested and release off; sendStatus uses up the hold on the
        // first TCPIP status command.
        holdSession = true;
        killSession = false;

        isThisResumed = false;
        poinging = false;
        suspendRetries = 0;
        lastAckedOffset = 0;
        offsetSentToAgent = 0;

        // The job decides whether to stream or to try redirection first; the redirector path can
        // still fall back to streaming later.
        streamToClient = jobReference.distributeByStreaming();
        authorizedToStream = false;

        redirectorQueued = false;
        clientPrefActivation = false;
        issuedStartToClient = false;

        statusSeq = 1;

        // Read once here; the info reply combines it with the agent's own rate.
        serverStreamRate = TWGSwDistServer.getStreamRate();

        // get client address and name
        TWGSwDistMOInfo mOInfo = (TWGSwDistMOInfo) jobReference.getJobInfoReference()
                .getJobClientInfoTable().FindObject(clientID);
        // The first worker pass treats a null address as an unavailable client and does not start
        // the agent.
        address = mOInfo.getClientAddressPath();

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L,
                    "TWGSwDistNativeDistributor. " + clientID + " has address: " + address);
        }

        // Distribution commands go to the agent's SoftwareDist service. Start and stop service
        // commands go to SvcMgr at the same address.
        distDestinationAddress = address + "::SoftwareDist";

        clientName = mOInfo.getClientName();

        File pkgFile = new File(pkgName);
        // The length is taken before the open, so a missing file yields 0 here and then fails the
        // open below.
        pkgFileLen = pkgFile.length();

        // open distribution package file
        try
        {
            // Opened read-only and kept open for the whole distribution. The final-state case
            // closes it, and the read-ahead reopens it every 10 reads.
            filePkg = new RandomAccessFile(pkgFile, "r");
        }
        catch (IOException openpkgfile)
        {

            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor. " + clientID + " Error opening package file: "
                            + pkgName, openpkgfile);
            // On an open failure the command buffers below are never built, so pkgNameBB and the
            // length and offset buffers stay null. packageFileOpened stays false, so the worker's
            // cleanup skips the close.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            return;
        }

        packageFileOpened = true;

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L, "TWGSwDistNativeDistributor. " + clientID
                    + " Package file " + pkgName + " has size " + pkgFileLen + " bytes.");
        }

        // Only the base name goes to the agent. Example: a package path ending in p.pkg is sent as
        // p.pkg.
        String fileName = new String(pkgFile.getName());
        // Sized with GetUTF8Length for the name and filled from offset 0.
        pkgNameBB = new IntelByteBuffer(IntelByteBuffer.GetUTF8Length(fileName));
        IntelByteBuffer.WriteUTF8(pkgNameBB.GetBuffer(), fileName, 0);

        // the offset buffer is filled in when each block is sent
        pkgFileLenBB = new IntelByteBuffer(4);
        // The cast keeps only the low 32 bits of the length.
        pkgFileLenBB.WriteLONG((int) pkgFileLen);
        // Left empty here; buildStreamDistCommand writes each block's position into it.
        offsetBB = new IntelByteBuffer(4);

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.start. MOID " + clientID);
        }
    }

    /**
     * Constructor for client preference activation
     * 
     * @param jobReference
     *            TWGSwDistCliPrefJob object to work from
     * @param pkgName
     *            String package name
     * @param cID
     *            Long client ID
     */
    public TWGSwDistNativeDistributor(TWGSwDistCliPrefJob jobReference, String pkgName, Long cID)
    {

        // Preference activation opens no package file and builds none of the package buffers.
        // Commands that carry the package name or length cannot be built by this distributor.
        clientState = TWGSwDistConstants.DISTRIBUTOR_INITIAL;
        this.pkgName = pkgName;
        clientID = cID;
        this.jobReference = jobReference;
        jobServiceNode = jobReference.getJobSNReference();
        me = this;
        // With streamToClient false and clientPrefActivation true, send failures report GUI error
        // 6 and fail instead of suspending.
        streamToClient = false;
        clientPrefActivation = true;

        clientServiceStarted = false;

        // get client address and name
        TWGSwDistMOInfo mOInfo = (TWGSwDistMOInfo) jobReference.getJobInfoReference()
                .getJobClientInfoTable().FindObject(clientID);
        address = mOInfo.getClientAddressPath();

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L,
                    "TWGSwDistNativeDistributor. " + clientID + " has address: " + address);
        }

        distDestinationAddress = address + "::SoftwareDist";

        clientName = mOInfo.getClientName();

    }

    /**
     * SwDistDistributor
     */
    @Override
    public void SwDistDistributor()
    {
        // Runs one worker pass with the current state.
        nDWorker(clientState);

    }

    /**
     * The worker method that directs distribution of a package. This looks at the current state and takes the appropriate action, often generating a command
     * to the client and setting a new client state.
     */
    @Override
    public void nDWorker()
    {
        nDWorker(clientState);
    }
    
    /**
     * Performs the logic of distribution. Depending upon state and the command completion received it decides what software distribution command to send next.
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#nDWorker(int)
     */
    @Override
    synchronized public void nDWorker(int nextState)
    {
        // Synchronized on this, so passes from reply callbacks and helper threads run one at a
        // time. The 60-second waits below release the monitor, so the start-service reply can take
        // it and notify.
        int new_state;
        Command distCmd;

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L, "TWGSwDistNativeDistributor.nDWorker. " + clientID
                    + " Worker called with state " + Integer.toHexString(nextState));
        }
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debugH(262144L,
                    "TWGSwDistNativeDistributor.nDWorker() -  1 enteredCompleteState = "
                            + enteredCompleteState);
        }

        // Runs once, on the first pass for a job whose package type is not -1: it starts the agent
        // service and waits up to 60 s. The wait ends early when the start reply sets
        // clientServiceStarted and calls notifyAll on this object.
        if ((!startKludge) && (jobReference.getPkgType() != -1))
        {
            startKludge = true;
            if (address == null)
            {

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor. Client "
                            + clientID + " must be unavailable");
                }
                clientServiceStarted = false;

            }
            else
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor. Client "
                            + clientID + " address != null ");
                }
                startClientAgent(address + "::" + "SvcMgr");
                try
                {
                    // If no reply comes within 60 s, the pass continues with clientServiceStarted
                    // still false and is diverted to OFFLINE_IGNORE below.
                    wait(60000);
                }
                catch (InterruptedException ix)
                {
                    TWGRas
                            .error(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                                    + clientID
                                    + " Attempted to start client agent after suspend.",
                                    ix);
                }
            }
        }

        // Checked on every pass. Once a final state is set, setClientState keeps it. nextState is
        // still replaced, which routes the pass to the final-state case, where
        // enteredCompleteState stops the cleanup from repeating.
        if ((clientServiceStarted == false) && (jobReference.getPkgType() != -1))
        {
            setClientState(TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE);
            nextState = TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE;
        }

        // After a cancel request has sent its abort, each pass returns here until the abort reply
        // clears the flag.
        if (abortPending)
        {
            return;
        }

        // A fresh command per pass, with this object as completion listener. The code given here
        // is replaced by whichever build method runs; a pass that builds nothing does not send it.
        distCmd = new Command(4097L, me);
        distCmd.SetDestinationAddress(distDestinationAddress);

        // streaming and redirection are both queued so that only a limited number
        // of agents are served at the same time

        if ((streamToClient == true)
                && (authorizedToStream != true)
                && ((nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE)))
        {

            // Streaming gate: outside final states, a streamer without a slot asks the server for
            // one. Final states skip the gate, so cleanup runs without a slot.
            authorizedToStream = TWGSwDistServer.requestToStream(me);
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                        + clientID + " now authorized to stream " + authorizedToStream);
            }

            if (authorizedToStream != true)
            {
                // No slot yet: return without sending. The state is unchanged, so another call to
                // the worker repeats the request.
                return;
            }
        }
        // here is where we will limit active redirectors
        else if ((streamToClient == false)
                && (authorizedToRedirect != true)
                && (sentRedirInit == false)
                && (jobReference.getPkgType() != -1)
                && ((nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE)
                        && (nextState != TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE)))
        {

            // Redirector gate: asked only until the redirector init has been built, and not for
            // package type -1. Final states skip it as above.
            authorizedToRedirect = TWGSwDistServer.requestToRedirect(me);
            if (!(authorizedToRedirect))
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " waiting for turn to do redir init.");
                }
                return;
            }
        }

        // TCPIP destinations get session mode 2 on each distribution command built by this pass.
        if (distDestinationAddress.startsWith("TCPIP"))
        {
            distCmd.SetSessionMode((byte) 2);
        }

        // A negative code stored by processStatus overrides the requested state. It fails the
        // client the first time, and turns into NOOP once the final-state cleanup has already run.
        if (clientExtendedStatus < 0)
        {

            TWGRas.error(262144L, "TWGSwDistNativeDistributor.nDWorker. " + clientID
                    + " FAILS! with error code " + Integer.toHexString(clientExtendedStatus));

            // The choice rests on enteredCompleteState, so a repeated error does not redo the
            // cleanup.
            if (enteredCompleteState == false)
            {
                new_state = TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL;
            }
            else
            {
                new_state = TWGSwDistConstants.DISTRIBUTOR_NOOP;
            }
            nextState = new_state;

        }

        // a suspended distribution is resumed by restarting the agent service
        if ((nextState == TWGSwDistConstants.DISTRIBUTOR_RESUMED) && (isThisResumed == false))
        {
            // we doing the resume via streaming...set bool
            streamToClient = true;
            // A resume restarts the agent and streams. Retries and the completion guard are reset,
            // so a later final state runs the cleanup again.
            suspendRetries = 0;
            // complete state will be reset
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debugH(262144L,
                        "TWGSwDistNativeDistributor.nDWorker() - setting enteredCompleteState to false");
            }
            enteredCompleteState = false;

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                        + clientID + " Attempting to start agent after suspend.");
            }
            // Start the service, then wait up to 60 s for its reply to notify this object.
            startClientAgent(address + "::" + "SvcMgr");
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debugH(262144L, "TWGSwDistNativeDistributor.nDWorker() - 1 before sync(this)");
            }
            // The method already holds this monitor; the nested block re-enters it.
            synchronized (this)
            {
                try
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debugH(262144L, "TWGSwDistNativeDistributor.nDWorker() - 1 before wait");
                    }
                    // Waits up to 60 s for the start-service reply, which notifies this object.
                    wait(60000);
                }
                catch (InterruptedException ix)
                {
                    TWGRas.error(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Attempted to start client agent after suspend.",
                            ix);
                }
            }
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debugH(262144L, "TWGSwDistNativeDistributor.nDWorker() - 1 after wait");
            }
            // No successful start within the wait: the client is set to COMPLETE_FAIL.
            if (clientServiceStarted == false)
            {

                TWGRas.error(262144L,
                        "TWGSwDistNativeDistributor.nDWorker. Unable to start service for client "
                                + clientID);
                new_state = TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL;
                setClientState(new_state);

            }
            else
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Start after suspend successful.");
                }
                // On success the pass goes to INITIAL, which resends status and info.
                // isThisResumed is set below before those replies arrive, so the info reply moves
                // to RESUMED and the worker then sends the resume command.
                nextState = TWGSwDistConstants.DISTRIBUTOR_INITIAL;
            }

            // Set whether or not the start succeeded, so this block runs once per distributor.
            isThisResumed = true;

        }

        // after a successful poing, go back to the last block sent and continue
        if (nextState == TWGSwDistConstants.DISTRIBUTOR_GLITCHED)
        {

            // After a successful poing, rewind to the start of the last block sent and resend from
            // there. Example: with 4096-byte blocks, if the block at 8192 was the last one sent,
            // offset goes from 12288 back to 8192. That block is then read and sent again.
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                        + clientID
                        + " Recovery from communication glitch. Setting offset back to "
                        + offsetSentToAgent);
            }

            // The agent answered, so the poing count starts again.
            suspendRetries = 0;
            offset = offsetSentToAgent;
            nextState = TWGSwDistConstants.DISTRIBUTOR_INPROCESS;

            try
            {
                // The file pointer must match offset, since each read takes the next bytes from
                // the pointer.
                filePkg.seek(offset);
            }
            catch (IOException iox)
            {
                TWGRas.error(262144L, "TWGSwDistNativeDistributor.nDWorker."
                        + clientID + " Error on glitch SEEK at offset " + offset, iox);

                // A failed seek sends an abort and routes the pass to COMPLETE_FAIL, where the
                // cleanup runs.
                buildAbortCommand(distCmd);
                sendCommandToClient(distCmd);

                new_state = TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL;
                nextState = new_state;

            }

            // Any read-ahead belonged to the old position and is dropped. The next INPROCESS pass
            // reads a fresh block of the agent's size.
            readBufferFull = false;
            readBuffer = new byte[maxDataBlockSize];

        }

        switch (nextState)
        {

        // First pass: start the agent service and set the flag. The start reply calls the worker
        // again, which finds the flag set, clears it and asks for the preferences. A failed start
        // sets NOOP and clears the flag in the start reply.
        case TWGSwDistConstants.DISTRIBUTOR_GET_CLIENT_PREFS:
            // get client preferences once the agent service has been started
            if (issuedStartToClient)
            {
                issuedStartToClient = false;
                buildGetClientPrefsCommand(distCmd);
                sendCommandToClient(distCmd);
                break;
            }
            issuedStartToClient = true;
            startClientAgent(address + "::" + "SvcMgr");
            break;

        // Same two-step pattern as the case above, ending with the set-preferences command built
        // from the job's data.
        case TWGSwDistConstants.DISTRIBUTOR_SET_CLIENT_PREFS:
            // set client preferences once the agent service has been started
            if (issuedStartToClient)
            {
                issuedStartToClient = false;
                buildSetClientPrefsCommand(distCmd);
                sendCommandToClient(distCmd);
                break;
            }
            issuedStartToClient = true;
            startClientAgent(address + "::" + "SvcMgr");
            break;

        case TWGSwDistConstants.DISTRIBUTOR_INITIAL:
            // Read here so the redirector init built after STARTED knows whether an empty
            // redirector list may fall back to streaming.
            streamOnlyAgent = jobReference.isStreamingOnly(clientID);
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. Agent Stream Only Pref: "
                        + streamOnlyAgent);
            }
            // Both go out asynchronously. The info reply carries block size, rate and version,
            // moves the state to STARTED or RESUMED and calls the worker.
            sendStatus(distDestinationAddress);
            sendInfoRequest(distDestinationAddress);
            break;

        // No break: after switching to streaming the case continues into STARTED, which then
        // builds the stream init.
        case TWGSwDistConstants.DISTRIBUTOR_REVERT_TO_STREAM:
            streamToClient = true;
            redirectorQueued = false;
        case TWGSwDistConstants.DISTRIBUTOR_STARTED:

            if (streamToClient)
            {
                buildStreamInitCommand(distCmd);
            }
            else
            {
                // Marking the init as built keeps later passes from asking for another redirector
                // slot.
                sentRedirInit = true;
                buildRedirInitCommand(distCmd);
            }

            // The init reply in CommandComplete sets the next state. With an empty redirector
            // list, buildRedirInitCommand may have built a stream init or a poing instead.
            sendCommandToClient(distCmd);
            commandToClientPending = true;
            break;

        // Each SUSPENDED pass counts one retry, pings the managed object and sends a poing. A
        // successful poing reply moves to GLITCHED; a failed or timed-out one comes back through
        // the send-failure branch of CommandComplete.
        case TWGSwDistConstants.DISTRIBUTOR_SUSPENDED:
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistNativeDistributor.nDWorker() - DISTIBUTOR_SUSPENED " + " pkgType = "
                                + jobReference.getPkgType() + " pkg title = "
                                + jobReference.getPkgTitle());

            // ping the mo to make sure it is still around
            suspendRetries++;
            pingManagedObjects(clientID);
            poinging = true;
            buildPoingCommand(distCmd);
            sendCommandToClient(distCmd);
            break;

        case TWGSwDistConstants.DISTRIBUTOR_RESUMED:
            if (TWGRas.isTraceSW_DIST)
            	TWGRas.debug(262144L,
            			"TWGSwDistNativeDistributor.nDWorker() - DISTRIBUTOR_RESUMED - pkgType = "
            			+ jobReference.getPkgType() + " package title = "
            			+ jobReference.getPkgTitle());

            // The first parameter of the resume reply tells whether to start over, resume at a
            // CRC-checked point, fail, or switch to a redirected stream.
            buildStreamResumeCommand(distCmd);
            sendCommandToClient(distCmd);

            // The job is told the client is in process before the resume reply arrives.
            TWGSwDistServer.reportClientInfo(jobReference.getJobID(), clientID, TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
            commandToClientPending = true;
            break;

        case TWGSwDistConstants.DISTRIBUTOR_INPROCESS:

            if (TWGRas.isTraceSW_DIST)
            	TWGRas.debug(262144L,
                    "TWGSwDistNativeDistributor.nDWorker() - entering DISTRIBUTOR_INPROESS");

            // A read is done here only when no block was read ahead, as on the first pass or after
            // a rewind.
            if (!readBufferFull)
            {

                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.nDWorker() - in  !readBufferFull 1");
                try
                {
                    // With a rate limit and a block size under 32768 bytes, the first read takes
                    // 32768 bytes; the read-ahead below then resizes the buffer. Example: block
                    // size 8192 and rate 8192 give a first block of 32768 bytes, then 8192-byte
                    // blocks.
                    if ((streamRate > 0) && (maxDataBlockSize < 32768))
                    {
                        // with a stream limit the first block is at least 32k
                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L,
                                    "TWGSwDistNativeDistributor.nDWorker. Limit first block...Stream rate="
                                            + streamRate);
                        }
                        readBuffer = new byte[32768];
                    }
                    else
                    {
                        // normal path
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,
                                    "TWGSwDistNativeDistributor.nDWorker. No stream limit, or it is big enough. BlkSize="
                                            + maxDataBlockSize);
                        readBuffer = new byte[maxDataBlockSize];
                    }

                    // RandomAccessFile.read returns the count read, which is fewer than the buffer
                    // length near the end, or -1 at end of file.
                    bytesRead = (long) filePkg.read(readBuffer);
                }

                catch (IOException readPkgFile)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistNativeDistributor.nDWorker." + clientID
                                    + " Error on READ at offset " + offset, readPkgFile);
                    buildAbortCommand(distCmd);
                    sendCommandToClient(distCmd);
                    break;
                }

                // Marks the buffer as holding the block about to be sent.
                readBufferFull = true;
            }

            // -1 means nothing is left. The pass sends nothing, and the distribution waits for
            // status replies to move the state on.
            if (bytesRead != -1)
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Read in " + bytesRead + " bytes.");
                }

                // Example: with 8192-byte blocks and a 20000-byte file, the third read returns
                // 3616, so a 3616-byte copy is sent instead of the full buffer.
                if (readBuffer.length == bytesRead)
                {
                    pkgBuffer = readBuffer;
                }
                else
                {
                    pkgBuffer = new byte[(int) bytesRead];
                    // copy what we did read into the array that will be send to the agent
                    // on this iteration
                    try
                    {
                        System.arraycopy(readBuffer, 0, pkgBuffer, 0, (int) bytesRead);
                    }
                    catch (ArrayIndexOutOfBoundsException aiobx)
                    {
                        TWGRas.error(262144L,
                                "TWGSwDistNativeDistributor.nDWorker. " + clientID
                                        + " Array index out of bounds exception.", aiobx);
                        buildAbortCommand(distCmd);
                        sendCommandToClient(distCmd);
                        break;

                    }
                    catch (ArrayStoreException asex)
                    {
                        TWGRas.error(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                                + clientID + " Array store exception.", asex);
                        buildAbortCommand(distCmd);
                        sendCommandToClient(distCmd);
                        break;

                    }
                }

                // Once the agent streams from a redirector, later blocks go as redirector
                // commands.
                if (redirectorStream)
                    streamToClient = false;

                if (streamToClient)
                {
                    if (TWGRas.isTraceSW_DIST)
                    	TWGRas.debug(262144L,
                                "TWGSwDistNativeDistributor.nDWorker() - in streamToClient 3");

                    buildStreamDistCommand(distCmd, offset, pkgBuffer);
                }
                else
                {
                    buildRedirDistCommand(distCmd, offset, pkgBuffer);
                }

                // Remember where this block starts before advancing. Example: offset 16384 and an
                // 8192-byte block give offsetSentToAgent 16384 and offset 24576.
                offsetSentToAgent = offset;
                // now increase buffer cursor
                offset += bytesRead;

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Sending stream....block = " + loopCount);
                }

                loopCount++;
                if (TWGRas.isTraceSW_DIST)
                	TWGRas.debug(262144L,
                    "TWGSwDistNativeDistributor.nDWorker() - sendCommandToClinet 4");
                // One data command is outstanding at a time. The next block goes after its reply
                // in CommandComplete, possibly after the governor delay.
                sendCommandToClient(distCmd);
                commandToClientPending = true;
                // Clearing the flag triggers the read-ahead below, so the next block is ready when
                // the reply arrives.
                readBufferFull = false;
            }
            else
            {

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Reached end of file");
                }
            }

            // Read-ahead: fetch the next block now, while the agent handles the one just sent.
            if (!readBufferFull)
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Reading ahead.");
                }
                try
                {
                    // On the tenth read-ahead since the last reopen, the file is closed and
                    // reopened at the same pointer, and the count restarts.
                    if (pkgReadCount >= 10)
                    {
                        // recycle the file handle
                        long cfp = filePkg.getFilePointer();
                        filePkg.close();
                        filePkg = null;
                        filePkg = new RandomAccessFile(new File(pkgName),"r");
                        filePkg.seek(cfp);
                        pkgReadCount = 0;
                    }

                    // The first read-ahead swaps any 32768-byte first buffer for one of the
                    // agent's block size.
                    if (firstBlock)
                    {
                        readBuffer = new byte[maxDataBlockSize];
                        firstBlock = false;
                    }

                    // Reading at end of file stores -1, which the next INPROCESS pass treats as
                    // the end.
                    bytesRead = (long) filePkg.read(readBuffer);
                    pkgReadCount++;
                }

                catch (IOException readPkgFile)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistNativeDistributor.nDWorker. " + clientID
                                    + " Error on READ processing at offset " + offset,
                            readPkgFile);
                    buildAbortCommand(distCmd);
                    sendCommandToClient(distCmd);
                    break;

                }

                // Set even when the read hit end of file; the -1 in bytesRead then marks the end.
                readBufferFull = true;
            }

            break;

        // Reached when processStatus sees the received-package status and moves to PROCESSING.
        case TWGSwDistConstants.DISTRIBUTOR_PROCESSING:
            buildStreamEndCommand(distCmd);
            sendCommandToClient(distCmd);
            commandToClientPending = true;
            break;

        case TWGSwDistConstants.DISTRIBUTOR_CANCEL_REQUEST:
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistNativeDistributor.nDWorker() - case - DISTRIBUTOR_CANCEL_REQUEST ");

            // Blocks further passes until the abort reply. CANCEL_REQUEST to CANCEL_COMPLETE is a
            // change setClientState permits out of a cancel request.
            abortPending = true;
            setClientState(TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE);

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debugH(262144L,
                        "TWGSwDistNativeDistributor.nDWorker() - building and sending abort command to client");

            // The abort carries the package name. Its reply clears abortPending and runs the
            // worker again.
            buildAbortCommand(distCmd);
            sendCommandToClient(distCmd);
            break;

        // Each final state shares one cleanup. It runs once per distributor unless a resume clears
        // enteredCompleteState.
        case TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE:
        case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS:
        case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED:
        case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL:
        case TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE:
        case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT:
        case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING:

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                        + clientID + " We have reached final state.");
            }

            // Close only when this distributor opened the file and has not closed it yet.
            if (packageFileOpened == true)
            {
                try
                {
                    filePkg.close();
                }
                catch (IOException iox)
                {
                    TWGRas.error(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID + " Error closing package file " + pkgName, iox);
                }
                packageFileOpened = false;
            }

            if (TWGRas.isTraceSW_DIST)
            {
            	TWGRas.debugH(262144L,
                "TWGSwDistNativeDistributor.nDWorker() -  2 enteredCompletState = "
                        + enteredCompleteState);
            }
            if (!enteredCompleteState)
            {
            	if (TWGRas.isTraceSW_DIST)
            	{
                    TWGRas.debug(262144L,
            		"TWGSwDistNativeDistributor.nDWorker() - setting enteredCompleteState to true");
            	}
                enteredCompleteState = true;
                // The agent service is stopped unless the state is CANCEL_COMPLETE. In that state
                // it is stopped only after a resume; cancelDistribution stops it on some cancel
                // paths.
                if (clientState != TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE)
                {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistNativeDistributor.nDWorker() - DISTRIBUTION_CANCEL_COMPLETE - calling stopClientAgent");

                    stopClientAgent(address + "::" + "SvcMgr");
                }
                else if (isThisResumed)
                {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistNativeDistributor.nDWorker() - isThisResumeed = true calling stopClientAgent");

                    stopClientAgent(address + "::" + "SvcMgr");
                }

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. Client "
                            + clientID + " Reporting complete = "
                            + Integer.toHexString(nextState));
                }

                // The job gets nextState, the state this pass acted on; setClientState then
                // applies its own rules to it.
                jobReference.updateClientState(clientID, nextState);

                setClientState(nextState);

                // Release the cache manager entry requested for this client's share.
                if (redirectorQueued)
                {
                    jobReference.getPkgCacheMgr().distributionComplete(redirectorToUse);
                    redirectorQueued = false;
                }

                // Give back whichever server slot this distributor holds, or leave the queue it
                // waits in. A streamer without a slot leaves the stream queue; on the redirector
                // path without a slot, the redirector queue is left.
                if (streamToClient)
                {
                    if (authorizedToStream)
                    {
                        TWGSwDistServer.completedStream();
                        authorizedToStream = false;
                    }
                    else
                    {
                        TWGSwDistServer.quitWaitingToStream(this);
                    }
                }
                else if (authorizedToRedirect)
                {
                    TWGSwDistServer.completedRedirect();
                    authorizedToRedirect = false;
                }
                else
                {
                    TWGSwDistServer.quitWaitingToRedirect(this);
                }

                // Wake any thread waiting on the job object's monitor, now that this client's
                // final state is recorded.
                synchronized (jobReference)
                {
                    jobReference.notifyAll();
                }

            }
            else
            {

                // A second arrival at a final state changes nothing.
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                            + clientID
                            + " Hit final state twice. Startup is likely.");
                }
            }

            break;

        // States that wait for work outside the worker, such as the CRC thread or a preference
        // reply, land here and send nothing.
        case TWGSwDistConstants.DISTRIBUTOR_NOOP:
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.nDWorker. NO-OP");
            }
            break;

        // jobReference must be a TWGSwDistJob here, or the casts throw ClassCastException. The
        // security reply calls the worker with the current state, STARTED or RESUMED as the info
        // reply set it.
        case TWGSwDistConstants.DISTRIBUTOR_SECURITY_CHECK:
            buildSecurityCommand(distCmd, ((TWGSwDistJob)jobReference).pkgSecurityDataU(),
            							  ((TWGSwDistJob)jobReference).pkgSecurityDataP());
            sendCommandToClient(distCmd);
            commandToClientPending = true;
            break;

        // Unknown states are logged and nothing is sent.
        default:
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.nDWorker. "
                    + clientID + " TWGSwDistNativeDistributor.nDWorker INVALID STATE = "
                    + Integer.toHexString(nextState));

            break;

        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.nDWorker. MOID "
                    + clientID);
        }
    }

    /**
     * Sets the client state depending upon the passed in state.
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#setClientState(int)
     */
    synchronized public void setClientState(int state)
    {
        // Final states stick. Outside them any change is taken. Once in COMPLETE_SUCCESS, a reboot
        // state, COMPLETE_SUSPENDED, COMPLETE_FAIL or a cancel state, three changes pass:
        // CANCEL_REQUEST to CANCEL_COMPLETE, any move to RESUMED, and a suspend attempt, which
        // becomes COMPLETE_FAIL. Example: from COMPLETE_SUCCESS, INPROCESS is ignored and
        // COMPLETE_SUSPENDED becomes COMPLETE_FAIL. OFFLINE_IGNORE is not among the sticky states.
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entryExitH(262144L, "TWGSwDistNativeDistributor.setClientState. old "
                    + Integer.toHexString(clientState) + " new " + Integer.toHexString(state));
        }

        // prevent state from being changed past a complete point
        if ((clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS)
                && (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT)
                && (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING)
                && (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                && (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL)
                && (clientState != TWGSwDistConstants.DISTRIBUTOR_CANCEL_REQUEST)
                && (clientState != TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE))
        {
            clientState = state;
        }
        else if ((state == TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE) && (clientState == TWGSwDistConstants.DISTRIBUTOR_CANCEL_REQUEST))
        {
            clientState = state;
        }
        else if (state == TWGSwDistConstants.DISTRIBUTOR_RESUMED)
        {
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L,
                        "TWGSwDistNativeDistributor.setClientState. " + clientID
                                + " Setting state to resume...");
            }
            // This lets RESUMED replace a final state such as COMPLETE_SUSPENDED.
            clientState = state;

        }
        // a final state stays, except that a suspend attempt turns into a failure
        else if (clientState != state)
        {
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas
                        .debug(262144L,
                                "TWGSwDistNativeDistributor.setClientState. " + clientID
                                        + " Attempt to reset final state.");
            }
            if (state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.setClientState. "
                                    + clientID + " failing a complete distribution trying to suspend.");
                }
                clientState = TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL;
            }
        }
    }

    /**
     * Gets the clientID
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#getClientID()
     */
    @Override
    public long getClientID()
    {
        return clientID;
    }

    /**
     * Gets the job reference
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#getJobReference()
     */
    @Override
    public TWGSwDistJobTemplate getJobReference()
    {
        return jobReference;
    }

    /**
     * Gets the clientName
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#getClientName()
     */
    @Override
    public String getClientName()
    {
        return clientName;
    }

    /**
     * Add a client to this distributor Used for grouped installs on the same client
     */
    @Override
    public void addClientDistributor(long d)
    {
        // do nothing for a native distributor
    }

    /**
     * Cancels a distribution.
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#cancelDistribution(boolean)
     */
    @Override
    public void cancelDistribution(boolean isCategory)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.cancelDistribution. "
                    + clientID + " setting state to cancel requested.");
        }

        // Read the field once into a local, since the wait thread may set it to null at any
        // moment.
        WaitForAgentToFinish w = waitAgent;
        if (w != null)
        {
            //
            // Special case for when we were waiting on the agent.
            // Kill the Command by notifying the thread we're waiting on.
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debugH(262144L,
                    "TWGSwDistNativeDistributor.cancelDistribution() - waitAgent not null, setting client state to DISTRIBUTION_COMPLETE_FAIL");
            // The agent was busy and a wait is running: fail the client and wake the wait thread,
            // which then calls the worker for the final cleanup.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);

            synchronized (w)
            {
                w.notifyAll();
            }            
        }
        else
        if (isCategory)
        {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                    "TWGSwDistNativeDistributor.cancelDistribution() - is category. set state to DISTRIBUTOR_CANCEL_COMPLETE");
            // Category cancels go straight to CANCEL_COMPLETE, without an abort command.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE);
        }
        else
        {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                    "TWGSwDistNativeDistributor.cancelDistribution() - setting client state to DISTRIBUTOR_CANCEL_REQUEST");

            // Other cancels go to CANCEL_REQUEST. The worker then sends the abort, and the abort
            // reply runs the worker again.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_CANCEL_REQUEST);

            if (jobReference instanceof TWGSwDistJob)
            {
                // For a distribution job with no category, the agent service is stopped at once.
                if (((TWGSwDistJob) jobReference).category == null)
                {
                    stopClientAgent(address + "::" + "SvcMgr");
                }

            }
        }

        // With a command outstanding, its reply reaches CommandComplete, which sees CANCEL_REQUEST
        // and calls the worker. Otherwise the worker runs now.
        if (commandToClientPending != true)
        {
            nDWorker();
        }

    }

    /**
     * CommandComplete method. This is user code. It gets called when the command that was sent to the client is completed. In this method we set the new
     * client state and then call the worker method nDWorker
     * 
     * @see com.syrerio.twg.libs.CommandCompleteListener#CommandComplete(com.syrerio.twg.libs.Command)
     */
    public void CommandComplete(Command cmd)
    {

        int blocksSent = 0;
        byte outBuf[] = null;
        int code = 0;
        int numParms = 0;

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L, "TWGSwDistNativeDistributor.CommandComplete. MOID "
                    + clientID);
        }

        // Replies to commands built by nDWorker arrive here. The status, info, start and stop
        // commands are handled by their own CommandComplete methods.
        long cmdCode = cmd.CommandCode();
        long cmdReturnCode = cmd.ReturnCode();

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                    + clientID + " CC cmd = " + Long.toHexString(cmdCode) + " RC = "
                    + Long.toHexString(cmdReturnCode));
        }

        // a cancel was requested, only the abort reply is processed normally
        if ((clientState == TWGSwDistConstants.DISTRIBUTOR_CANCEL_REQUEST)
                && (cmdCode != TWGSwDistConstants.SWDIST_AGENT_ABORT))
        {
            // During a cancel request, any reply other than the abort only releases the pending
            // flag and runs the worker, whose CANCEL_REQUEST case sends the abort. The state is
            // then assigned CANCEL_COMPLETE directly, bypassing setClientState.
            commandToClientPending = false;
            nDWorker();
            clientState = TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE;
            return;

        }

        // The cast keeps the low 32 bits, so the negative codes below compare as int. Groups:
        // failed or timed-out sends, access or service failures, success, codes 1 to 5 passed to
        // the GUI, security failure, prerequisites pending, and anything else.
        switch ((int)cmdReturnCode)
        {
        // The trace text names these two codes as send failure and timeout. Preference jobs fail
        // with GUI error 6; redirected streams and plain streams suspend; the redirector path
        // fails.
        case -65536:
        case -65534:
        {

            if (TWGRas.isTraceSW_DIST)
            {
            	TWGRas.debug(262144L,
                "TWGSwDistNativeDistributor.CommandComplete() - CMDRET_SEND_FAILURE or TIMEOUT");
            }
            // When true, the retry thread below waits 5 to 15 seconds before calling the worker.
            boolean delay = false;
            if (clientPrefActivation)
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debugH(262144L,
                                        "TWGSwDistNativeDistributor.CommandComplete() - " +
                            "calling tellGUIError and setCLientState to DISTRIBUTOR_COMPLETE_FAIL");
                }
                jobReference.tellGUIError(clientID, clientName, 6);
                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            }
            else
            {

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debugH(262144L,
                            "TWGSwDistNativeDistributor.CommandComplete() -" + 
                            " NOT clientPrefActivation redirectorStream = " + redirectorStream +
                            " streamToClient = " + streamToClient);
                }

                if (redirectorStream)
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                                "REDIR LOST: Let it die... " + clientID);
                    }
                    synchronized (this)
                    {
                        // More than five poing attempts already made means give up. Otherwise
                        // suspend, unless the state is already the final suspended state.
                        if (suspendRetries > 5)
                        {
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                        }
                        else if (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                        {
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_SUSPENDED);
                            delay = true;
                        }
                    }
                }
                else if ( streamToClient != true )
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debugH( 262144L, "TWGSwDistNativeDistributor.CommandComplete() - NOT streamToClient" );
                    }

                    // Only the log text differs between a failed send and a timeout.
                    if (cmdReturnCode == Command.RC_SEND_FAILED)
                    {
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "sendOfflineFailure|" + clientName, TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    }
                    else
                    {
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "sendTimeoutFailure|" + clientName, TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    }

                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.CommandComplete() - setting client state to DISTRIBUTOR_COMPLETE_FAIL");

                    // On the redirector path a lost send fails the client at once, with no suspend
                    // or retry.
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                }
                else
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.CommandComplete() - comm error, will suspend this client 6");
                    }

                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. Client = "
                                + clientID + ". Command = " + Long.toHexString(cmdCode) + " CommandComplete RC = "
                                + Long.toHexString(cmdReturnCode));
                    }

                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                                "TWGSwDistNativeDistributor.CommandComplete. It came from "
                                        + cmd.DestinationAddress() + " there are "
                                        + cmd.NumInputParms() + " input parms and "
                                        + cmd.NumOutputParms() + " output parms.");
                    }
                    synchronized (this)
                    {
                        // Example: after the sixth SUSPENDED pass suspendRetries is 6, so the next
                        // failed poing fails the client.
                        if (suspendRetries > 5)
                        {
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                        }
                        else if (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                        {
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_SUSPENDED);
                            delay = true;
                        }
                    }
                }
            }

            // a failed client is finished now, otherwise the worker is called again after a delay
            if (getClientState() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL)
            {
                // A failed client gets its final cleanup now; any other outcome hands the worker
                // to a new thread.
                nDWorker(clientState);
                break;
            }

            // The thread calls the worker only if the state is INPROCESS or SUSPENDED when it
            // wakes; from SUSPENDED the worker sends the next poing. With delay false it does not
            // sleep.
            MicroThread m = new MicroThread(delay);
            m.setName("CommErrDelay_" + suspendRetries);
            m.start();

            break;
        }

        // As the names compared below show, these are access-denied and service failures. Outside
        // preference jobs they are logged and fail the client.
        case -65535:
        case -65533:
            if (clientPrefActivation)
            {
                jobReference.tellGUIError(clientID, clientName, 7);
                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            }
            else
            {
                // security related failure or service failure
                if (cmdReturnCode == Command.RC_ACCESS_DENIED)
                {
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendSecureFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                }
                else
                {
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendServiceFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                }

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. Client = "
                            + clientID + ". Command = " + Long.toHexString(cmdCode) + " CommandComplete RC = "
                            + Long.toHexString(cmdReturnCode));
                }

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.CommandComplete. It came from "
                                    + cmd.ReturnAddress() + " there are "
                                    + cmd.NumInputParms() + " input parms and "
                                    + cmd.NumOutputParms() + " output parms.");
                }
                synchronized (this)
                {
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                }
            }
            // Runs the worker with the state set above, which for a failure is the final cleanup.
            nDWorker(clientState);

            break;

        case TWGSwDistConstants.COMMANDCOMPLETE_SUCCESS:

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                        + clientID + " CCSuccess");
            }

            switch ((int) cmdCode)
            {

            // The agent accepted the stream; INPROCESS makes the worker read and send the first
            // block.
            case TWGSwDistConstants.SWDIST_AGENT_STREAM_INIT:
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.CommandComplete. " + clientID + " Stream INIT");
                }

                setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
                commandToClientPending = false;
                nDWorker(clientState);
            }    
                break;

            // Block acknowledged. With no rate limit the next block goes at once; with one, the
            // next pass waits out the rest of msTimePerPacket.
            case TWGSwDistConstants.SWDIST_AGENT_STREAM_DIST:
                blocksSent++;
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Blocks sent = " + blocksSent);
                }

                setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
                lastAckedOffset = offsetSentToAgent; // verification that our offset pointer is valid for resume
                commandToClientPending = false;

                if (t1 != 0)
                {
                    t2 = System.currentTimeMillis();

                    // Example: msTimePerPacket 1000 and a reply 300 ms after the block was built
                    // give a 700 ms wait; a reply after 1200 ms gives 0.
                    long delay = msTimePerPacket - (t2 - t1);
                    delay = delay < 0 ? 0 : delay;
                    // The governor thread then calls the worker, provided the state is still
                    // INPROCESS or SUSPENDED.
                    MicroThread m = new MicroThread(delay);
                    m.setName("StreamGovernor");
                    m.start();
                    // nDWorker to be called from the MicroThread
                }
                else
                {
                    // No rate limit: send the next block from this callback.
                    nDWorker(clientState);
                }
                break;

            // End of stream acknowledged. Nothing is sent; the remaining states come from status
            // replies.
            case TWGSwDistConstants.SWDIST_AGENT_STREAM_END:
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Stream END");
                }

                commandToClientPending = false;
                break;

            case TWGSwDistConstants.SWDIST_AGENT_STREAM_RESUME:

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Stream RESUME");
                }

                numParms = cmd.NumOutputParms();
                // The resume reply holds its code in the first output parameter; the CRC thread
                // reads parameters 1 to 3.
                outBuf = cmd.DetachOutputParm(0);
                commandToClientPending = false;

                if (outBuf != null)
                {
                    code = (int) IntelByteBuffer.ReadULONG(outBuf, 0);

                    switch (code)
                    {
                    // The agent holds nothing usable: rewind the file and offset to 0 and stream
                    // from the start.
                    case TWGSwDistConstants.SWDIST_RESUME_START_OVER:
                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                    + clientID + " Resuming from beginning.");
                        }

                        offset = 0;
                        readBufferFull = false;
                        try
                        {
                            filePkg.seek(0);
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
                        }
                        catch (IOException iox)
                        {
                            TWGRas.error(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                    + clientID + " Error on SEEK at offset 0", iox);
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                        }
                        break;

                    case TWGSwDistConstants.SWDIST_RESUME_START_HERE:
                    {

                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L,"TWGSwDistNativeDistributor.CommandComplete. "
                                            + clientID + " Attempting resume.");
                        }

                        // detect corruption
                        setClientState(TWGSwDistConstants.DISTRIBUTOR_NOOP);

                        // NOOP keeps worker passes from sending while the thread compares CRCs.
                        // The thread sets INPROCESS at the chosen offset, or COMPLETE_FAIL, and
                        // calls the worker itself. The worker call after this switch finds NOOP
                        // and sends nothing unless the thread has already finished.
                        CRC32CalcThread t = new CRC32CalcThread(cmd);
                        t.setName("CRC32CalcThread");
                        t.start();

                        break;
                    }

                    case TWGSwDistConstants.SWDIST_RESUME_START_IMPOSSIBLE:

                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                            + clientID + " Resume failed by client.");
                        }

                        // The agent cannot resume, so the client fails and the worker call below
                        // runs the cleanup.
                        setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                        break;

                    case TWGSwDistConstants.SWDIST_RESUME_REDIR_STREAMING:
                    {

                        // get share name in an attempt to resume
                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                    + clientID + " Attempting resume redirected stream. ");
                        }

                        // The agent names the share it was streaming from in the second output
                        // parameter.
                        byte[] b = cmd.OutputParm(1);

                        redirectorToUse = IntelByteBuffer.ReadUTF8(b, 0);
                        redirectorStream = true;

                        setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);

                        // Built in the same form as after a redirector init: share, backslash,
                        // package ID in base 36.
                        pkgPathOnRedirector = redirectorToUse + "\\" + Long.toString(pkgID, 36);
                        // The request is queued with the cache manager; the worker is not called
                        // from here while it is queued.
                        jobReference.getPkgCacheMgr().requestRedirDist(this, redirectorToUse);

                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "redirStreamResumeGood|" + clientName + "|" + jobReference.getPkgTitle() + "|" + redirectorToUse,
                                TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                        redirectorQueued = true;

                        break;
                    }

                        // agent just went through power mgmt. suspend
                    case 8197:
                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                    + clientID
                                    + " Resume after agent went into power mgmt. suspend. Wait for status.");
                        }
                        // Nothing changes here; the call after the switch runs the worker with the
                        // unchanged state.
                        break;

                    default:
                        break;
                    }

                    // Skipped once a redirector request is queued, including one queued earlier in
                    // this distribution.
                    if (!redirectorQueued)
                    {
                        nDWorker(clientState);
                    }
                }
                else
                {
                    TWGRas.error(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " No code on RESUME");
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                }
                break;

            case TWGSwDistConstants.SWDIST_AGENT_REDIR_INIT:

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Redirector INIT");
                }

                // The redirector slot covers only the init exchange, so it is given back as soon
                // as the reply arrives.
                authorizedToRedirect = false;
                TWGSwDistServer.completedRedirect();

                numParms = cmd.NumOutputParms();
                outBuf = cmd.DetachOutputParm(0);
                commandToClientPending = false;

                if (outBuf != null)
                {
                    // The first output parameter holds how many share results follow. With 0, the
                    // agent sends a single code in the second parameter instead.
                    int count = (int) IntelByteBuffer.ReadULONG(outBuf, 0);
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L, clientID+
                                "TWGSwDistNativeDistributor.CommandComplete. count is "
                                        + Integer.toHexString(count));

                    }
                    if (count == 0)
                    {
                        // Both codes compared below lead to streaming. The server's do-not-revert
                        // setting is checked only for the second one.
                        code = IntelByteBuffer.ReadLONG(cmd.OutputParm(1), 0);
                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L, clientID+
                                    "TWGSwDistNativeDistributor.CommandComplete. code is "
                                            + Integer.toHexString(code));

                        }

                        // if couldn't find any servers
                        if (code == 12291)
                        {
                            // The worker pass with STARTED now builds a stream init, since
                            // streamToClient is set.
                            streamToClient = true;
                            setClientState(TWGSwDistConstants.DISTRIBUTOR_STARTED);
                        }
                        // if no servers were left after filtering, do normal stream distribution
                        else if (code == 12292)
                        {
                            // check to see if don't want to revert to stream (redir required)
                            if (TWGSwDistServer.doNotRevertToStream())
                            {
                                if (TWGRas.isTraceSW_DIST)
                                {
                                    TWGRas.debug(262144L,
                                            "TWGSwDistNativeDistributor.CommandComplete. Do NOT stream.");
                                }
                                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                        "doNotStreamFailure|" + clientName + "|" +
                                        jobReference.getPkgTitle(), TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                            }
                            else
                            {
                                streamToClient = true;
                                setClientState(TWGSwDistConstants.DISTRIBUTOR_STARTED);
                            }
                        }
                    }
                    else
                    { // if servers were found

                        outBuf = cmd.DetachOutputParm(1);
                        // The second output parameter holds count pairs of share index and
                        // reachability code.
                        redirResultStruct redir = new redirResultStruct(count, outBuf);

                        // determine which shares the client can actually reach
                        TWGStringArray straServerShares = new TWGStringArray();
                        // The share names are read back from the list this command carried as its
                        // second input parameter, so the indices refer to that list.
                        straServerShares.readDataValue(cmd.InputParm(1), 0);
                        // Returns the reachable indices in reply order, logging the result for
                        // each share.
                        int uNCIndexes[] = redir.getReachableUNCRefs(straServerShares.getValue());

                        // if no usable servers found, do normal stream distribution
                        if (uNCIndexes == null)
                        {

                            if (TWGSwDistServer.doNotRevertToStream())
                            {
                                if (TWGRas.isTraceSW_DIST)
                                {
                                    TWGRas.debug(262144L,
                                            "TWGSwDistNativeDistributor.CommandComplete. Do NOT stream.");
                                }
                                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                        "doNotStreamFailure|" + clientName + "|" +
                                        jobReference.getPkgTitle(), TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                            }
                            else
                            {
                                streamToClient = true;
                                setClientState(TWGSwDistConstants.DISTRIBUTOR_STARTED);
                            }
                        }
                        else
                        {
                            // list of the redirectors the client can reach
                            String[] clientRedirList = new String[uNCIndexes.length];
                            // Map each reachable index to the server's filtered redirector list.
                            // Example: indices 0 and 2 pick its first and third entries.
                            for (int i = 0; i < uNCIndexes.length; i++)
                            {
                                clientRedirList[i] = TWGSwDistServer.getFilteredRedirectorList()[uNCIndexes[i]];
                            }

                            // filled with the redirectors that could not take the package
                            Vector failedRedirectors = new Vector();

                            // The cache manager picks one of these shares for the package or
                            // returns null; shares that cannot take it are added to
                            // failedRedirectors.
                            redirectorToUse = jobReference.getPkgCacheMgr().requestShare(jobReference, pkgID,
                                                          jobReference.getPkgTitle(),clientRedirList,
                                                              jobReference.getPkgType(), failedRedirectors);

                            if (TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L,
                                        "TWGSwDistNativeDistributor.CommandComplete. Use Redir: " + redirectorToUse + ".");

                            // no redirector could be used
                            if (redirectorToUse == null)
                            {
                                // Each share the cache manager rejected is logged as out of disk
                                // space.
                                if (failedRedirectors != null)
                                {
                                	Enumeration e = failedRedirectors.elements();

                                	TWGRas.debug(262144L,
                                			"TWGSwDistNativeDistributor.CommandComplete." +
                                			"Getting redirectors that are out of disk space"
                                		);
                                	while (e.hasMoreElements())
                                	{
                                		String currRedir = (String)e.nextElement();
                                		TWGRas.debug(262144L,
                                				"TWGSwDistNativeDistributor.CommandComplete." +
                                						"Redirector " + currRedir + " is out of disk space"
                                			);
                                		TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                			"redirOutOfSpace|" + currRedir,
                                			TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                                	}
                                }

                                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                         "redirPkgClientBad|" + clientName +
                                         "|" + jobReference.getPkgTitle(),
                                         TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);

                                // Fall back to streaming unless the server forbids reverting.
                                if (TWGSwDistServer.doNotRevertToStream())
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                    {
                                        TWGRas.debug(262144L,
                                                "TWGSwDistNativeDistributor.CommandComplete. Do NOT stream.");
                                    }
                                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                            "doNotStreamFailure|" + clientName + "|" +
                                            jobReference.getPkgTitle(), TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                                }
                                else
                                {
                                    streamToClient = true;
                                    setClientState(TWGSwDistConstants.DISTRIBUTOR_STARTED);
                                }                                
                            }
                            else
                            {
                                // A share was chosen: set INPROCESS, log it, build the package
                                // path on it and queue the request.
                                setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
                                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                        "redirPkgClientGood|" + clientName + "|" +
                                        jobReference.getPkgTitle() + "|" + redirectorToUse,
                                        TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);

                                pkgPathOnRedirector = redirectorToUse + "\\" + Long.toString(pkgID, 36);

                                jobReference.getPkgCacheMgr().requestRedirDist(this, redirectorToUse);

                                // While this is set, the worker is not called below.
                                redirectorQueued = true;
                            }
                        }
                    }
                } // end if outBuf != null

                else
                {
                    TWGRas.error(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " No code on Redir INIT");
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                }
                // if the above did not generate a job queue, we should call nDWorker
                if (!redirectorQueued)
                {
                    // Runs the worker with the state set above, such as STARTED for a stream
                    // fallback, or COMPLETE_FAIL.
                    nDWorker(clientState);
                }
                break;

            // Redirector block acknowledged. Only the pending flag is cleared, and no worker pass
            // is started here.
            case TWGSwDistConstants.SWDIST_AGENT_REDIR_DIST:

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Redirector Distribute.");
                }

                setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
                commandToClientPending = false;
                break;

            case TWGSwDistConstants.SWDIST_AGENT_POING:

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Poing");
                }

                // The agent answered. GLITCHED makes the worker rewind to the last block sent and
                // continue.
                setClientState(TWGSwDistConstants.DISTRIBUTOR_GLITCHED);
                poinging = false;
                nDWorker(clientState);
                break;

            case TWGSwDistConstants.SWDIST_AGENT_GET_UNC_PREFS:

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " GET Client Prefs");
                }
                // Hand both output parameters to the job, then park in NOOP.
                jobReference.tellGUIData(cmd.OutputParm(0), cmd.OutputParm(1));
                setClientState(TWGSwDistConstants.DISTRIBUTOR_NOOP);
                nDWorker(clientState);
                break;

            case TWGSwDistConstants.SWDIST_AGENT_SET_UNC_PREFS:

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " SET Client Prefs");
                }

                // Code 0 reports success to the GUI; the state parks in NOOP.
                jobReference.tellGUIResult(clientID, clientName, 0); // success
                setClientState(TWGSwDistConstants.DISTRIBUTOR_NOOP);
                // stop the client agent because activation is done
                stopClientAgent(address + "::" + "SvcMgr");

                nDWorker(clientState);
                break;

            case TWGSwDistConstants.SWDIST_AGENT_ABORT:
            {

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                            + clientID + " Abort");
                }

                // Releases the worker, which has been returning early since the cancel request.
                abortPending = false;
                outBuf = cmd.DetachOutputParm(0);
                if (outBuf != null)
                {
                    // code stays 0 when the agent returned no first parameter, which is logged as
                    // a hard abort.
                    code = (int) IntelByteBuffer.ReadULONG(outBuf, 0);
                }

                String msg = "agentAbort";

                // Codes 3 and 4 are logged as soft aborts, any other as hard. Example: code 4
                // gives agentAbort2| followed by the client name and package title.
                if ((code != 4) && (code != 3))
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                + clientID + " Hard abort -- agent completely cleaning up...code "
                                + code);
                    }
                    msg += "1|";
                }
                else
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                                        + clientID
                                        + "Soft abort -- agent will complete install...code "
                                        + code);
                    }
                    msg += "2|";
                }
                if (code == 4)
                {
                    // Code 4 also tells the server that the agent is using the share, with the
                    // cookie and the package ID in base 36.
                    TWGSwDistServer.agentUsingShare(distDestinationAddress, redirectorToUse, secretCookie, Long.toString(pkgID, 36));

                }
                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                        msg + clientName + "|" + jobReference.getPkgTitle(),
                        TWGSwDistConstants.LOG_DETAIL_MED, clientID);

                // Runs the worker with the current state; after a cancel this is CANCEL_COMPLETE,
                // which runs the final cleanup.
                nDWorker(clientState);

                break;
            }

            case TWGSwDistConstants.SWDIST_AGENT_SECURITY:
            	if (TWGRas.isTraceSW_DIST)
             		TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. " +
             				"Security check passed.");
            	// Security passed: the worker continues from STARTED or RESUMED, as the info reply
            	// set it.
            	nDWorker();
            	break;

            default:
                TWGRas.error(262144L, "TWGSwDistNativeDistributor.CommandComplete. "
                        + clientID + " Unknown cmdCode = " + Long.toHexString(cmdCode)
                        + ".  RetCode = " + Long.toHexString(cmdReturnCode));
                break;
            }// end of case command code success switch
            break;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            // Codes 1 to 5 are passed to the GUI as they are, and the client fails.
            jobReference.tellGUIError(clientID, clientName, (int) cmdReturnCode);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);

            break;

        case TWGSwDistConstants.COMMANDCOMPLETE_SECURE_FAIL:
            TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                "securityCheckFailure|" + clientName + "|" + jobReference.getPkgTitle(),
                TWGSwDistConstants.LOG_DETAIL_MED, clientID);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
            break;

        // The worker is not called; a later PREREQ_PROCESSING_COMPLETE status moves the state to
        // INPROCESS.
        case TWGSwDistConstants.COMMANDCOMPLETE_PREREQ_PENDING: // this means pre-reqs are still being installed, and is not an error
            commandToClientPending = false;
            TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(), "prereqpending|" +
                    clientName + "|" + jobReference.getPkgTitle(),
                    TWGSwDistConstants.LOG_DETAIL_MED, clientID);
            break;
            
        // Any other code is logged with its decimal value and fails the client.
        default:
            TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                "sendUnknownFailure|" + clientName + "|" +
                    Long.toString(cmdReturnCode),
                TWGSwDistConstants.LOG_DETAIL_MED, clientID);

            TWGRas.error(262144L, "TWGSwDistNativeDistributor.CommandComplete. Client = "
                    + clientID + ". Command = " + Long.toHexString(cmdCode)
                    + " UNKNOWN CommandComplete RC = " + Long.toHexString(cmdReturnCode));

            synchronized (this)
            {
                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            }

            nDWorker(clientState);
            break;

        }

        // A negative agent code triggers one more worker pass, which turns it into a failure or a
        // NOOP.
        if (clientExtendedStatus < 0)
        {
            nDWorker();
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.CommandComplete. MOID "
                    + clientID);
        }
    }

    /**
     * Per-share results of a redirector init reply: the index of each share in the list sent, and
     * the agent's reachability code for it.
     */
    private class redirResultStruct
    {
        private int UNCRefIndex[];

        private int reachableCode[];

        public redirResultStruct(int size, byte buf[])
        {
            UNCRefIndex = new int[size];
            reachableCode = new int[size];

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.redirResultStruct. MOID " + clientID);
            }

            // Each entry is two unsigned 32-bit reads, index then code. Example: a count of 3
            // reads 24 bytes.
            IntelByteBuffer bufBB = new IntelByteBuffer(buf);
            for (int i = 0; i < size; i++)
            {
                UNCRefIndex[i] = (int) bufBB.ReadULONG();
                reachableCode[i] = (int) bufBB.ReadULONG();

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, clientID + " Index " + i +
                                            " RedirIndex "  + UNCRefIndex[i] +
                                            " UNC code "    + Integer.toHexString(reachableCode[i]));
                }
            }
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.redirResultStruct. MOID " + clientID);
            }
        }

        public int[] getReachableUNCRefs(String[] shareNames)
        {
            int count = 0;
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.getReachableUNCRefs. MOID " + clientID);
            }
            // temp array holds the indexes of the reachable shares
            int tempIndexArray[] = new int[UNCRefIndex.length];
            // With no share names nothing is checked, and an empty array comes back.
            if (shareNames != null)
            {
                for (int i = 0; i < UNCRefIndex.length; i++)
                {
                    // Each result is logged with the share's name; only UNC_REACHABLE adds the
                    // index.
                    switch (reachableCode[i])
                    {
                    case TWGSwDistConstants.UNC_UNREACHABLE:
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "redirShareClientBad|" +
                                        clientName + "|" +
                                        shareNames[UNCRefIndex[i]],
                                TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                        break;

                    case TWGSwDistConstants.SWDIST_REDIR_RES_SKIPPING:
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "redirShareClientSkip|" +
                                        clientName + "|" +
                                        shareNames[UNCRefIndex[i]],
                                TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                        break;

                    case TWGSwDistConstants.SWDIST_REDIR_RES_UNSUPPORTED:
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "redirShareClientUnsupported|" +
                                        clientName + "|" +
                                        shareNames[UNCRefIndex[i]],
                                TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                        break;

                    case TWGSwDistConstants.SWDIST_REDIR_LOGON_FAILED:
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                             "redirShareClientLogonFailed|" +
                                             clientName + "|" +
                                             shareNames[UNCRefIndex[i]],
                                             TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                        break;

                    case TWGSwDistConstants.UNC_REACHABLE:
                        tempIndexArray[count] = UNCRefIndex[i];
                        count++;

                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                               "redirShareClientGood|" + clientName + "|" +
                                    shareNames[UNCRefIndex[i]],
                                TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);

                        break;

                    default:
                        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                                "redirShareClientBad|" +
                                        clientName + "|" +
                                        shareNames[UNCRefIndex[i]],
                                TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);
                        break;
                    }
                }
            }

            // Trim to the reachable count. Example: codes unreachable, reachable, reachable for
            // indices 0, 1, 2 give the array 1, 2.
            int[] idx = new int[count];
            System.arraycopy(tempIndexArray, 0, idx, 0, count);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.getReachableUNCRefs. MOID " + clientID);
            }
            return idx;
        }
    }

    /**
     * One entry of a status reply: a sequence number and a status code, read from one output
     * parameter.
     */
    private class statusStruct
    {
        private int sequence;

        private int code;

        public statusStruct(byte buf[])
        {
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.statusStruct. MOID" + clientID);

            }
            // Two unsigned 32-bit reads, sequence then code. The cast to int keeps the low 32
            // bits, so a code with the top bit set becomes negative and counts as an agent error
            // in processStatus.
            IntelByteBuffer bufBB = new IntelByteBuffer(buf);
            sequence = (int) bufBB.ReadULONG();
            code = (int) bufBB.ReadULONG();
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.statusStruct. MOID " + clientID);
            }
        }

        /**
         * Entry built from a sequence alone, with code 0.
         */
        public statusStruct(int s)
        {
            sequence = s;
            code = 0;
        }

        public int getStatusSequence()
        {
            return sequence;
        }

        public int getStatusCode()
        {
            return code;
        }

        public void setStatusSequence(int s)
        {
            sequence = s;
        }

        public void setStatusCode(int c)
        {
            code = c;
        }
    }

    /**
     * Parsed agent info reply; which fields are present depends on the agent's major version.
     */
    private class infoStruct
    {
        private int majorVersion;

        private int minorVersion;

        private int maxBufSize;

        private int agentStreamRate;

        private boolean streamFromRedir;

        private int reserved;

        public infoStruct(byte buf[])
        {

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.infoStruct. MOID " + clientID);

            }

            // Layout: major and minor version as 16-bit values, block size, the rate from version
            // 2 on, a redirector flag from version 3 on, then a reserved word. Example: a version
            // 1 reply is 12 bytes, a version 3 reply 20.
            IntelByteBuffer bufBB = new IntelByteBuffer(buf);
            majorVersion = bufBB.ReadUSHORT();
            minorVersion = bufBB.ReadUSHORT();
            maxBufSize = (int) bufBB.ReadULONG();

            if (majorVersion >= 2)
                agentStreamRate = (int) bufBB.ReadULONG();
            else
                agentStreamRate = 0;

            // major version 3 agents also report whether they stream from a redirector
            if (majorVersion >= 3)
            {
                // Any nonzero value means the agent streams from a redirector; older agents leave
                // it false.
                if (bufBB.ReadLONG() == 0)
                {
                    streamFromRedir = false;
                }
                else
                {
                    streamFromRedir = true;
                }
            }

            reserved = (int) bufBB.ReadULONG();
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.infoStruct. MOID " + clientID);
            }
        }

        public int getMajorVer()
        {
            return majorVersion;
        }

        public int getMinorVer()
        {
            return minorVersion;
        }

        public int getMaxBufSize()
        {
            return maxBufSize;
        }

        public int getAgentStreamRate()
        {
            return agentStreamRate;
        }

        public boolean isStreamingFromRedirector()
        {
            return streamFromRedir;
        }

        public int getReserved()
        {
            return reserved;
        }
    }

    private void buildSecurityCommand(Command c, byte dataU[], byte dataP[])
    {
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entryExit(262144L,
                        "TWGSwDistNativeDistributor.buildSecurityCommand. " + clientID);
        }
        
        // Parameters in order: pkgSecurityDataU, then pkgSecurityDataP, both from the job.
        c.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_SECURITY);
        c.AddInputParm(dataU);
        c.AddInputParm(dataP);
    }
    /**
     * Builds the streaming package distribution initialization command that the software distribution agent needs to receive before we can stream the package in
     * question.
     */
    private void buildStreamInitCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSWDistNativeDistributor.buildStreamInitCommand. MOID " + clientID
                            + " Building Stream INIT Command.");
        }

        // Parameters in order: package name, package length, action word.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_STREAM_INIT);
        cmd.AddInputParm(pkgNameBB.GetBuffer());
        cmd.AddInputParm(pkgFileLenBB.GetBuffer());
        // package action: 2 for package types 5 and 6, 1 otherwise
        IntelByteBuffer pkgActionBB;
                        
        // Example: package type 5 or 6 sends action 2, type 0 sends 1.
        if( (jobReference.getPkgType() != 5) && (jobReference.getPkgType() != 6))
        {
            pkgActionBB = new IntelByteBuffer (4);
            pkgActionBB.WriteLONG(1);
        }
        else
        {
            pkgActionBB = new IntelByteBuffer (4);
            pkgActionBB.WriteLONG(2);            
        }
        
        cmd.AttachInputParm(pkgActionBB.GetBuffer());

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.buildStreamInitCommand. MOID "
                    + clientID);
        }

    }

    /**
     * Builds the redirected package distribution initialization command that the distribution agent needs to receive before we can distribute the package in
     * question.
     */

    private void buildRedirInitCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildRedirInitCommand. " + clientID
                            + " Building Redir INIT Command.");
        }

        IntelByteBuffer m_redir_list_len_buf;

        // The code is set before the list is examined; an empty list replaces it with a stream
        // init or a poing below.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_REDIR_INIT);

        // list of redirected servers (UNCs)
        String[] redirList = TWGSwDistServer.getFilteredRedirectorList();

        // No redirectors at all: give the redirector slot back and stream. If the server forbids
        // reverting and the agent is not stream-only, the client fails instead.
        if( redirList.length == 0 )
        {
            // there aren't any potential redirectors, so stream instead
            streamToClient = true;
            TWGSwDistServer.completedRedirect();
            authorizedToRedirect = false;

            if (TWGSwDistServer.doNotRevertToStream() && (!streamOnlyAgent))
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L, "TWGSwDistNativeDistributor.CommandComplete. Do NOT stream.");
                }
                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                        "doNotStreamFailure|" + clientName + "|" +
                        jobReference.getPkgTitle(), TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                // The worker still sends what is built here; on this path that is a poing.
                buildPoingCommand(cmd);
            }
            else
            {
                buildStreamInitCommand(cmd);
            }
        }
        else
        {
            // older agents do not understand the ftp share prefix
            if (agentMajorVersion < 3)
            {
                // Agents below version 3 get FTP share names without their first four characters.
                for (int i = 0; i < redirList.length; i++) {
                    if (TWGSwDistShare.isFtpShare(redirList[i])) {
                        redirList[i] = redirList[i].substring(4);
                    }
                }
            }

            // put the list in the TWGStringArray
            TWGStringArray r = new TWGStringArray(redirList);

            // get the right size for the array
            int listWriteLength = r.writeDataValueLength();
            // Buffer sized from writeDataValueLength; a different count from writeDataValue is
            // only logged.
            byte redirectorBuf[] = new byte[listWriteLength];

            // write the list of servers to the array
            int wrote = r.writeDataValue(redirectorBuf, 0);
            if (wrote != listWriteLength)
            {
                // let us know of discrepancies
                TWGRas.error(262144L, "TWGSwDistNativeDistributor.buildRedirInitCommand. Wrote: "
                        + wrote + " Expected to write: " + listWriteLength);

            }

            // fill the redirList len buffer then write the two parms to the command
            m_redir_list_len_buf = new IntelByteBuffer(4);
            m_redir_list_len_buf.SetOffset(0);
            // First parameter is the number of shares, second the serialized list. The timeout
            // that follows allows six minutes per share; for example, 3 shares give 1,080,000 ms.
            m_redir_list_len_buf.WriteULONG((long)r.getLength());
            cmd.AttachInputParm(m_redir_list_len_buf.GetBuffer());
            // six minutes per redirector
            cmd.SetTimeOut((r.getLength()*(6*1000*60)));

            cmd.AttachInputParm(redirectorBuf);

            int pkgType = jobReference.getPkgType();
            
            // Agents above version 2 get the package type itself; older ones get the same action
            // word as the stream init.
            if (agentMajorVersion > 2)
        	{
            	byte[] pkgTypeBB = new byte[4];
            	IntelByteBuffer.WriteULONG(pkgTypeBB, pkgType, 0);
            	cmd.AddInputParm(pkgTypeBB);
        	}
            else
            {            
            	IntelByteBuffer pkgActionBB ;

                // package action: 2 for package types 5 and 6, 1 otherwise
                if( (pkgType != 5) && (pkgType != 6))
                {
                    pkgActionBB = new IntelByteBuffer (4);
                    pkgActionBB.WriteLONG(1);
                }
                else
                {
                    pkgActionBB = new IntelByteBuffer (4);
                    pkgActionBB.WriteLONG(2);            
                }

                cmd.AttachInputParm(pkgActionBB.GetBuffer());
            }
            
            // The package length follows in both layouts.
            cmd.AddInputParm(pkgFileLenBB.GetBuffer());

            if (agentMajorVersion > 2)
            {
                // Run-as credentials go only to agents above version 2 that do not stream from a
                // redirector, for package types other than 0 and 5, and only when a user ID is
                // set. The password buffer follows the user ID.
                if( !agentStreamFromRedir)
                {
                	// add run-as credentials for package types other than 0 and 5
                    if ( (pkgType != 0) && (pkgType != 5) )
                    {
                        String userID = jobReference.getRunAsUid();
                        if( (userID != null) && (userID.length() > 0 ) )
                        {
                            IntelByteBuffer uidBB = new IntelByteBuffer( IntelByteBuffer.GetUTF8Length(userID) ); 
                            uidBB.WriteUTF8( userID );
                            cmd.AttachInputParm(uidBB.GetBuffer());
                            if (TWGRas.isTraceSW_DIST)
                            {
                            	TWGRas.debug(262144L,
                                    "TWGSWDistNativeDistributor.buildRedirInitCommand. User ID is " +
                                    userID);
                            }
                            IntelByteBuffer passwdBB = new IntelByteBuffer( IntelByteBuffer.GetUTF8Length(jobReference.getRunPassword()) ); 
                            passwdBB.WriteUTF8( jobReference.getRunPassword() );
                            cmd.AttachInputParm(passwdBB.GetBuffer());
                        }
                    }
                }            	
            }            
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.buildRedirInitCommand. MOID " +
                    clientID + " Command: " + cmd.toString());
        }
    }

    /**
     * Builds the resume streaming package distribution initialization command that the distribution agent needs to receive before we can distribute the package
     * in question.
     */

    private void buildStreamResumeCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildStreamResumeCommand. MOID " + clientID
                            + " Building RESUME Command.");
        }

        // Parameters: package name, package length, block size.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_STREAM_RESUME);
        cmd.AddInputParm(pkgNameBB.GetBuffer());
        cmd.AddInputParm(pkgFileLenBB.GetBuffer());
        // use whatever was there before
        if (maxDataBlockSizeBB == null)
            maxDataBlockSizeBB = new IntelByteBuffer(0);
        // An empty buffer stands in when no info reply has set the block size yet.
        cmd.AddInputParm(maxDataBlockSizeBB.GetBuffer());

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.buildStreamResumeCommand. MOID " + clientID);
        }

    }

    /**
     * Builds the streaming package data command that delivers a portion of the package the software distribution agent.
     */
    private void buildStreamDistCommand(Command cmd, long i, byte[] buf)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildStreamDistCommand. MOID " + clientID
                            + " Building Stream Command.");
        }

        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_STREAM_DIST);
        cmd.AddInputParm(pkgNameBB.GetBuffer());

        // The shared offset buffer is rewound and overwritten; the cast keeps the low 32 bits of
        // the position.
        offsetBB.SetOffset(0);
        offsetBB.WriteULONG((int) i);

        cmd.AddInputParm(offsetBB.GetBuffer());
        cmd.AttachInputParm(buf);

        // The governor in CommandComplete measures the block's time from here; 0 disables it.
        if (streamRate > 0)
            t1 = System.currentTimeMillis();
        else
            t1 = 0;

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.buildStreamDistCommand. MOID " + clientID);
        }

    }

    /**
     * Builds the package data command that delivers a portion of the package to be redirected.
     */
    private void buildRedirDistCommand(Command cmd, long i, byte[] buf)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildRedirDistCommand. MOID " + clientID
                            + " Building Redir Command.");
        }

        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_REDIR_DIST);
        
        // For older agents the stored path loses its first four characters here, and later blocks
        // reuse the shortened form.
        if ((agentMajorVersion < 3) && 
        		TWGSwDistShare.isFtpShare(pkgPathOnRedirector)) {
        	pkgPathOnRedirector = 
        		pkgPathOnRedirector.substring(4);
        }
        
        // Parameters: path on the redirector, package name, then the block or a one-byte
        // placeholder, then the package type for agents below version 3.
        pkgPathOnRedirectorBB = new IntelByteBuffer(IntelByteBuffer
                .GetUTF8Length(pkgPathOnRedirector));
        IntelByteBuffer.WriteUTF8(pkgPathOnRedirectorBB.GetBuffer(), pkgPathOnRedirector, 0);

        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.buildRedirDistCommand. " +
            		clientID + " getting redir " + pkgPathOnRedirector);

        cmd.AddInputParm(pkgPathOnRedirectorBB.GetBuffer());

        cmd.AddInputParm(pkgNameBB.GetBuffer());

        // After a resume the agent gets a single zero byte instead of the block.
        if (isThisResumed)
        {
            cmd.AddInputParm(new byte[1]);
        }
        else
        {
            cmd.AddInputParm(buf);
        }

        if (agentMajorVersion < 3)
        {
        	byte[] pkgTypeBB = new byte[4];
        	IntelByteBuffer.WriteULONG(pkgTypeBB, jobReference.getPkgType(), 0);
        	cmd.AddInputParm(pkgTypeBB);        	
        }        
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.buildRedirDistCommand. MOID " + clientID);
        }

    }

    /**
     * Builds the ping command.
     */
    private void buildPoingCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildPoingCommand. MOID " + clientID
                            + " Building POING Command.");
        }

        // Carries no parameters; a successful reply moves the state to GLITCHED.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_POING);

        cmd.SetTimeOut(30000);

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.buildPoingCommand. MOID "
                    + clientID);
        }

    }

    /**
     * Builds the stream end command.
     */
    private void buildStreamEndCommand(Command cmd)
    {
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildStreamEndCommand. MOID " + clientID
                            + " Building Stream END Command.");
        }

        // The package name alone identifies the stream to end.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_STREAM_END);
        cmd.AddInputParm(pkgNameBB.GetBuffer());

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.buildStreamEndCommand. MOID " + clientID);
        }

    }

    /**
     * Builds the streaming abort command.
     */
    private void buildAbortCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildAbortCommand. MOID " + clientID
                            + " Building Abort Command.");
        }

        // Takes only the package name; the reply's code chooses soft or hard abort logging.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_ABORT);
        cmd.AddInputParm(pkgNameBB.GetBuffer());

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.buildAbortCommand. MOID "
                    + clientID);
        }

    }

    private void buildGetClientPrefsCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildGetClientPrefsCommand. MOID " + clientID);
        }

        // No parameters; the reply's two output parameters are handed to the job.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_GET_UNC_PREFS);

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.buildGetClientPrefsCommand. MOID " + clientID);

        }
    }

    private void buildSetClientPrefsCommand(Command cmd)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.buildSetClientPrefsCommand. MOID " + clientID);
        }

        // Two parameters from the job: the preference data length buffer, then the data.
        cmd.SetCommandCode(TWGSwDistConstants.SWDIST_AGENT_SET_UNC_PREFS);
        cmd.AddInputParm(jobReference.getClientPrefDataLenBuff());
        cmd.AddInputParm(jobReference.getClientPrefDataBuff());

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.buildSetClientPrefsCommand. MOID " + clientID);

        }
    }

    /**
     * Sends a command to the client, asynchronously or synchronously.
     */
    public void sendCommandToClient(Command c, boolean asynch)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.sendAsynchCommandToClient. MOID " + clientID
                            + " Sending Command.");
        }

        // Every command sent through this method except redirector init gets 168000 ms here,
        // which overrides any timeout its builder set.
        if (c.CommandCode() != TWGSwDistConstants.SWDIST_AGENT_REDIR_INIT)
        {
            c.SetTimeOut(168000);
        }

        try
        {
            // The one-argument overload passes true, so commands built by the worker go
            // asynchronously and their replies come to CommandComplete.
            if (asynch)
            {
                jobServiceNode.SendAsynchCommand(c);
            }
            else
            {
                jobServiceNode.SendCommand(c);
            }

        }
        catch (ServiceNodeClosedException snce)
        {
            // Each send exception marks the client COMPLETE_SUSPENDED and runs the worker, which
            // does the final cleanup. If a different final state is already set, setClientState
            // turns the suspend into COMPLETE_FAIL.
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.sendAsynchCommandToClient. " + clientID
                            + " ServiceNodeClosed Exception", snce);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        catch (ServiceNodeException sne)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.sendAsynchCommandToClient. " + clientID
                            + " ServiceNode Exception", sne);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        catch (InterruptedException ie)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.sendAsynchCommandToClient. " + clientID
                            + " Interrupted Exception", ie);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.sendAsynchCommandToClient. MOID " + clientID);
        }
    }

    /**
     * Sends a specified command to the client. The command is sent asynchronously. This derives from TWGSwDistDistributor.
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#sendCommandToClient(com.syrerio.twg.libs.Command)
     */

    @Override
    public void sendCommandToClient(Command c)
    {
        sendCommandToClient(c, true);
    }

    /**
     * Inner class that defines the status command
     */
    private class SwDistStatusCommand extends Command
    {
        /**
         * Sequence buffer built once per status command from statusSeq.
         */
        IntelByteBuffer statusSeqBB;

        /**
         * Class constructor.
         * 
         * @param destination
         *            the destination address to use
         */
        private SwDistStatusCommand(String destination)
        {
            // Status requests use code 4104 and a 240 s timeout; the reply is handled by
            // CommandComplete below.
            super(4104L);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.SwDistStatusCommand. MOID " + clientID);
            }

            SetDestinationAddress(destination);

            SetTimeOut(240000);

            statusSeqBB = new IntelByteBuffer(4);
            statusSeqBB.SetOffset(0);
            // The current statusSeq is the only input parameter.
            statusSeqBB.WriteULONG(statusSeq);
            AttachInputParm(statusSeqBB.GetBuffer());

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.SwDistStatusCommand. MOID " + clientID);
            }
        }

        /**
         * CommandComplete method. This is user code. After a command complete this method is called.
         */
        @Override
        public void CommandComplete()
        {
            int numParms;
            byte m_outBuf[] = null;
            statusStruct m_statBuf = null;

            long rc = ReturnCode();
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.statusCommandComplete. MOID " + clientID
                                + " Agent Status CC rc = " + Long.toHexString(rc));
            }

            switch ((int)rc)
            {
                // Offline reply, as the log text names it. A redirected stream is suspended, the
                // managed object pinged, and a retry thread started with a 5 to 15 s delay.
                case -65536:
                {
                    // we are streaming and redirected by the agent
                    if (redirectorStream) 
                    {
                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L,
                                    "REDIR LOST: Pinging managed object " + clientID);
                        }

                        setClientState(TWGSwDistConstants.DISTRIBUTOR_SUSPENDED);
                        pingManagedObjects(clientID);
                        // After the delay the thread calls the worker while the state is
                        // SUSPENDED, which sends a poing.
                        MicroThread m = new MicroThread(true);
                        m.setName("RedirSuspended");
                        m.start();
            
                        break;
                    }

                    // Ignored while a stream command is outstanding, since that command's own
                    // reply reports the lost link, or once the client has failed.
                    if ((streamToClient && commandToClientPending)
                            || (getClientState() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL))
                    {
                        break;
                    }

                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendOfflineFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);

                    // gotStatusOffline counts the status retries after an offline reply;
                    // after enough retries the managed object is pinged instead
                    if ((clientState != TWGSwDistConstants.DISTRIBUTOR_INITIAL)
                            && (clientState != TWGSwDistConstants.DISTRIBUTOR_SUSPENDED)
                            && (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                            && (gotStatusOffline < 4))
                    {
                        // Example: four offline replies in INPROCESS resend the status four times;
                        // the fifth pings the managed object instead.
                        gotStatusOffline++;
                        sendStatus(distDestinationAddress);
                        break;
                    }
                    // In INITIAL or a suspended state, the first offline reply already pings.
                    pingManagedObjects(clientID);
                    break;
                }
                    
                case -65535:
                {
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendSecureFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);

                    // kill the distributor and mark the job as failed
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    // Security failure, as the log text names it: fail the client and run the
                    // cleanup.
                    nDWorker();
                    break;
                }
                    
                case -65534:
                {
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.statusCommandComplete. " + clientID + " StatusCC.CCSendTimeOut");
                    }

                    if (clientState != TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                    {
                        // A timed-out status is resent, except in the final suspended state.
                        sendStatus(distDestinationAddress);
                    }
                    break;
                }
                    
                case -65533:
                {

                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendServiceFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();
                    break;
                }
                    
                case TWGSwDistConstants.COMMANDCOMPLETE_SUCCESS:
                {

                    // Output parameters come in pairs: a status entry, then its detail buffer.
                    numParms = NumOutputParms();
                    // Example: 4 output parameters are 2 entries, so statusSeq grows by 2.
                    statusSeq += numParms / 2;
                    boolean sendStatusMsg = true;

                    for (int index = 0; index < numParms; index += 2)
                    {
                        m_outBuf = DetachOutputParm(index);
                        m_statBuf = new statusStruct(m_outBuf);

                        // collect info structure to retrieve client detail count
                        byte m_outBuf2[] = DetachOutputParm(index + 1);

                        // The flag is threaded through the entries, so at most one follow-up
                        // status command is sent for the whole reply; processStatus returns false
                        // once it has sent one.
                        sendStatusMsg = processStatus(m_statBuf, m_outBuf2, sendStatusMsg);
                    }

                    // Any successful status reply clears the offline count.
                    gotStatusOffline = 0;
                    break;
                }

                default:
                {
                    TWGSwDistServer
                    .SwDistLOG(jobReference.getActivationCorrelator(),
                        "sendUnknownFailure|" + clientName + "|" +
                            Long.toString(rc),
                        TWGSwDistConstants.LOG_DETAIL_MED, clientID);

                    // Unknown return codes fail the client and run the cleanup.
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();

                    break;
                }
            }

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.statusCommandComplete. MOID " + clientID);
            }
        }
    }

    /**
     * Inner class that defines the info command.
     */
    private class SwDistAgentInfoCommand extends Command
    {

        /**
         * Class constructor.
         * 
         * @param destination
         *            destination address to use for the command
         */
        private SwDistAgentInfoCommand(String destination)
        {

            // Info requests use code 4105. Parameters: scale factor, server version 3.1, the job
            // cookie, and a 12-byte block holding an OID and the server UID.
            super(4105L);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.SwDistAgentInfoCommand. MOID " + clientID);
            }

            SetDestinationAddress(destination);

            int scaleFactor = 1;
            int timeFactor = 100;

            ServiceNodeImplFactory snFact = ServiceNode.GetServiceNodeFactory();

            try
            {
                // The destination's global timeout becomes a scale factor; 100 is used when the
                // lookup throws.
                timeFactor = snFact.GetGlobalTimeout(destination, 100);
            }
            catch (ServiceNodeException sne)
            {
                TWGRas.error(262144L,
                        "TWGSwDistNativeDistributor.SwDistAgentInfoCommand. " + clientID
                                + " ServiceNode exception trying to determine scale factor.  Scale to 1",
                        sne);
                timeFactor = 100;
            }

            // round up to the next multiple of 100
            scaleFactor = (timeFactor % 100 == 0) ? timeFactor / 100 : timeFactor / 100 + 1;

            // Example: 250 gives 3, 300 gives 3, 100 gives 1.
            IntelByteBuffer scaleFactorBB = new IntelByteBuffer(4);
            scaleFactorBB.WriteLONG(scaleFactor);
            AttachInputParm(scaleFactorBB.GetBuffer());

            // add server version to agent info
            IntelByteBuffer majVerBB = new IntelByteBuffer(4);
            majVerBB.WriteULONG(3L);
            AttachInputParm(majVerBB.GetBuffer());
            IntelByteBuffer minVerBB = new IntelByteBuffer(4);
            minVerBB.WriteULONG(1L);
            AttachInputParm(minVerBB.GetBuffer());

            // add correlator to agent info
            IntelByteBuffer cookieBB = new IntelByteBuffer(
                    IntelByteBuffer.GetUTF8Length(secretCookie));
            cookieBB.WriteUTF8(secretCookie);
            AttachInputParm(cookieBB.GetBuffer());

            // A 32-bit OID then the server UID characters. The OID is the first one found for the
            // activation, or the client ID when none is found.
            IntelByteBuffer prefOIDBB = new IntelByteBuffer(12);
            long prefOID=clientID;
            LongValueSet foundOids=null;
            foundOids  =TWGSwDistServer.getFoid(jobReference.getActivationCorrelator());
            if ( foundOids.Length() > 0 ) {
            	prefOID = foundOids.GetValue(0);
    	    }
            prefOIDBB.WriteULONG(prefOID);
            prefOIDBB.WriteCHARArray(TWGSwDistServer.getServerUID());
            AttachInputParm(prefOIDBB.GetBuffer());

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.SwDistAgentInfoCommand. "
                                + clientID
                                + " Scale factor = "
                                + scaleFactor
                                + " Server version = "
                                + 3
                                + "."
                                + 1);
            }

            SetTimeOut(168000);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.SwDistAgentInfoCommand. MOID " + clientID);
            }
        }

        public void CommandComplete()
        {
            int numParms;
            byte m_outBuf[] = null;
            infoStruct infoBuf = null;

            long rc = ReturnCode();
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.infoCommandComplete. MOID " + clientID
                                + " Agent Info CC rc = " + Long.toHexString(rc));
            }

            // Replies that arrive after the client has already failed are ignored.
            if (clientState == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL)
            {
                // distribution already failed, ignore agent
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.CommandComplete. Early failure...ignore agent info "
                                    + clientID);
                }

            }
            else
            {
                switch ((int)rc)
                {

                // Each error code other than 128 is logged under the name its log text gives,
                // fails the client and runs the cleanup.
                case -65536:
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendOfflineFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();
                    break;

                case -65535:
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendSecureFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();
                    break;

                case -65534:
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendTimeoutFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();
                    break;

                case -65533:
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendServiceFailure|" + clientName,
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();
                    break;

                case TWGSwDistConstants.COMMANDCOMPLETE_SUCCESS:
                	
                    numParms = NumOutputParms();
                    m_outBuf = DetachOutputParm(0);
                    infoBuf = new infoStruct(m_outBuf);
                    agentMajorVersion = infoBuf.getMajorVer();
                    agentMinorVersion = infoBuf.getMinorVer();
                    // Block size from the agent; the rate limit below may lower it.
                    maxDataBlockSize = infoBuf.getMaxBufSize();

                    switch (agentMajorVersion)
                    {
                    case (1):
                    {
                        agentReserved = infoBuf.getReserved();

                        // Version 1 agents get no rate limit.
                        streamRate = 0;
                        break;
                    }
                    
                    case (2):
                    case (3):
                    {
                        agentStreamRate = infoBuf.getAgentStreamRate();

                        if (TWGRas.isTraceSW_DIST)
                        {
                            TWGRas.debug(262144L, "Stream rate of agent " +
                            	agentStreamRate);
                        }
                        agentReserved = infoBuf.getReserved();

                        // rates below 256 mean no limit
                        agentStreamRate = (agentStreamRate < 256)
                            ? Integer.MAX_VALUE
                            : agentStreamRate;
                        // Example: agent rate 100 counts as no limit and server rate 65536 stays,
                        // so streamRate is 65536. With block size 32768, msTimePerPacket is 1000 /
                        // 2 = 500.
                        serverStreamRate = (serverStreamRate < 256)
                            ? Integer.MAX_VALUE
                            : serverStreamRate;

                        // When both are unlimited the minimum is Integer.MAX_VALUE, which is
                        // turned into 0 for no limit.
                        streamRate = Math.min(agentStreamRate, serverStreamRate);
                        
                        streamRate = (streamRate == Integer.MAX_VALUE) ? 0 : streamRate;

                        if (streamRate > 0)
                        {
                            // The block is capped at one second's worth of data. Example: rate
                            // 8192 and block 32768 give an 8192-byte block and 1000 ms per block.
                            // Rate 10000 and block 4096 give 1000 / 2 = 500 ms, since the division
                            // is by whole blocks.
                            maxDataBlockSize = (int)((streamRate < maxDataBlockSize) ? streamRate : maxDataBlockSize);
                            msTimePerPacket = 1000 / (streamRate / maxDataBlockSize);
                        }
                        
                        if (agentMajorVersion >= 3)
                        {
                        	agentStreamFromRedir = infoBuf.isStreamingFromRedirector();
                        }
                        // A version 3 agent may return a second output parameter; a value of 1
                        // requires the security command before distribution.
                        if ((agentMajorVersion > 2) && (this.NumOutputParms() > 1))
                        {
                        	int secInfo = IntelByteBuffer.ReadLONG(this.OutputParm(1), 0);
                        	if (secInfo == 1)
                        	{
                        		securityCheck = true;
                        	}
                        }
                        break;
                    }

                    default:
                        break;
                    }

                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                                        "stream rate---->" + streamRate);
                    }
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                                        "ms per packet---->" + msTimePerPacket);
                    }
                    
                    // Stored for the resume command, which sends the block size back to the agent.
                    maxDataBlockSizeBB = new IntelByteBuffer(4);
			        maxDataBlockSizeBB.WriteLONG(maxDataBlockSize);
    
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                                        "TWGSwDistNativeDistributor.infoCommandComplete. "
                                        + clientID + " MajVer " + agentMajorVersion + " MinVer "
                                        + agentMinorVersion + " BlkSz " + maxDataBlockSize
                                        + " AgStrm " + agentStreamRate + " Reserved "
                                        + agentReserved);
                    }

                    // Resumed distributions go to RESUMED, others to STARTED. With securityCheck
                    // set, the worker first runs the security case, and its reply returns to this
                    // state.
                    if (isThisResumed)
                    {
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,
                               "TWGSwDistNativeDistributor.CommandComplete() - DISTRIBUTOR RESUMED 7");
                        setClientState(TWGSwDistConstants.DISTRIBUTOR_RESUMED);
                    }
                    else
                    {
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,
                                   "TWGSwDistNativeDistributor.CommandComplete() - DISTRIBUTER_STARTED 8");
                        setClientState(TWGSwDistConstants.DISTRIBUTOR_STARTED);
                    }
                    if (securityCheck) 
                    {
                    	nDWorker(TWGSwDistConstants.DISTRIBUTOR_SECURITY_CHECK);
                    }
                    else
                    {
                    	nDWorker(clientState);
                    }
                    break;

                // Code 128 is skipped, with no state change and no worker call.
                case 128:

                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L,
                                        "TWGSwDistNativeDistributor.CommandComplete. "
                                        + clientID + " Agent info ignored...agent busy with prior install.");
                    }
                    break;

                default:
                {
                	
                    TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                            "sendUnknownFailure|" + clientName + "|" +
                                Long.toString(rc),
                            TWGSwDistConstants.LOG_DETAIL_MED, clientID);
                    // Any other code is logged with its decimal value and fails the client.
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                    nDWorker();
                    break;
                }
                }
            }

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.agentInfoCommandComplete. MOID " + clientID);
            }
        }
    }

    /**
     * Sends a 'status' command to the specified destination
     * 
     * @param destination
     *            the destination
     */
    public void sendStatus(String destination)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L, "TWGSwDistNativeDistributor.sendStatus. MOID " + clientID);
        }

        SwDistStatusCommand statusCmd = new SwDistStatusCommand(destination);

        // Over TCPIP, the first status command asks to hold the session and later ones do not;
        // each carries the current killSession value.
        if (distDestinationAddress.startsWith("TCPIP"))
        {
            if (holdSession == true)
            {
                statusCmd.SetSessionHold(holdSession);
                holdSession = false;
            }

            statusCmd.SetSessionMode((byte) 2);
            statusCmd.SetSessionRelease(killSession);
        }

        try
        {
            // The reply runs SwDistStatusCommand.CommandComplete. A send exception suspends the
            // client and runs the worker, as in sendCommandToClient.
            jobServiceNode.SendAsynchCommand(statusCmd);

        }

        catch (ServiceNodeClosedException snce)
        {
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.sendStatus. " + clientID
                    + " ServiceNodeClosed Exception", snce);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        catch (ServiceNodeException sne)
        {
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.sendStatus. " + clientID
                    + " ServiceNode Exception", sne);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        catch (InterruptedException ie)
        {
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.sendStatus. " + clientID
                    + " Interrupted Exception", ie);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.sendStatus. MOID " + clientID);
        }
    }

    /**
     * Sends an info request command to the specified destination
     * 
     * @param destination
     *            the destination address
     */
    public void sendInfoRequest(String destination)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                "TWGSwDistNativeDistributor.sendInfoRequest. MOID " + clientID);
        }

        SwDistAgentInfoCommand infoCmd = new SwDistAgentInfoCommand(destination);

        if (distDestinationAddress.startsWith("TCPIP"))
        {
            infoCmd.SetSessionMode((byte) 2);
        }

        try
        {
            // The reply runs SwDistAgentInfoCommand.CommandComplete.
            jobServiceNode.SendAsynchCommand(infoCmd);
        }

        catch (ServiceNodeClosedException snce)
        {
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.sendInfoRequest. " + clientID
                    + " ServiceNodeClosed Exception", snce);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        catch (ServiceNodeException sne)
        {
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.sendInfoRequest. " + clientID
                    + " ServiceNode Exception", sne);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }
        catch (InterruptedException ie)
        {
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.sendInfoRequest. " + clientID
                    + " Interrupted Exception", ie);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
            nDWorker(clientState);
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                "TWGSwDistNativeDistributor.sendInfoRequest. MOID " + clientID);
        }
    }

    /**
     * Inner class that defines the start service command
     */
    private class SwDistStartServiceCommand extends Command
    {

        private SwDistStartServiceCommand(String destination)
        {
            // Code 257 with a 120 s timeout, sent to SvcMgr with the service name SoftwareDist
            // written by WriteASCIIZ.
            super(257L);

            SetTimeOut(120000);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.SwDistStartServiceCommand. MOID " + clientID);
            }

            String svcName = "SoftwareDist";

            SetDestinationAddress(destination);

            byte svcNameBytes[] = new byte[IntelByteBuffer.GetASCIIZLength(svcName)];
            IntelByteBuffer.WriteASCIIZ(svcNameBytes, svcName, 0);
            AttachInputParm(svcNameBytes);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.SwDistStartServiceCommand. MOID " + clientID);
            }

        }

        public void CommandComplete()
        {
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.startCommandComplete. MOID " + clientID
                                + " Start service Command Complete");
            }

            long rc = ReturnCode();

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.startCommandComplete. Client "
                        + clientID + " start, RC = " + Long.toHexString(rc));
            }

            // Two kinds of caller share this reply. For preference jobs the flag is set: a failure
            // reports GUI error 6 and parks in NOOP, and the worker runs either way. For
            // distributions the result is recorded and the worker waiting in nDWorker is woken.
            if (issuedStartToClient)
            {

                if (rc != 0)
                {
                    jobReference.tellGUIError(clientID, clientName, 6);
                    setClientState(TWGSwDistConstants.DISTRIBUTOR_NOOP);
                    issuedStartToClient = false;
                }
                nDWorker();
            }
            else
            {

                if (rc == 0)
                {
                    clientServiceStarted = true;
                }
                else
                {
                    TWGRas.error(262144L, 
                            "TWGSwDistNativeDistributor.startCommandComplete. Start client " + clientID
                            + " service failed, RC =" + Long.toHexString(rc));
                }

                // notifyAll needs the monitor of me, which is this distributor, so it proceeds
                // only once the worker's wait has released it.
                synchronized (me)
                {
                    me.notifyAll();
                }
            }

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.startCommandComplete. MOID " + clientID);
            }
        }
    }

    private class SwDistStopServiceCommand extends Command
    {

        private SwDistStopServiceCommand(String destination)
        {
            // Code 258, with the same service name and timeout as the start command.
            super(258L);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.SwDistStopServiceCommand. MOID " + clientID);
            }

            String svcName = "SoftwareDist";
            SetDestinationAddress(destination);

            SetTimeOut(120000);

            byte svcNameBytes[] = new byte[IntelByteBuffer.GetASCIIZLength(svcName)];
            IntelByteBuffer.WriteASCIIZ(svcNameBytes, svcName, 0);
            AttachInputParm(svcNameBytes);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.SwDistStopServiceCommand. MOID " + clientID);
            }
        }

        public void CommandComplete()
        {
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.entry(262144L,
                        "TWGSwDistNativeDistributor.stopCommandComplete. MOID " + clientID
                                + " Stop service Command Complete");
            }

            long rc = ReturnCode();

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistNativeDistributor.stopCommandComplete. Client "
                        + clientID + " stop RC = " + Long.toHexString(rc));
            }

            if (rc == 0)
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.stopCommandComplete. Stop client " + clientID
                                    + " Command Complete, RC =" + Long.toHexString(rc));
                }
            }
            else
            {

                TWGRas.error(262144L, "TWGSwDistNativeDistributor.stopCommandComplete. Stop client "
                        + clientID + " service failed, RC =" + Long.toHexString(rc));
            }

            // The flag is cleared whatever the return code, so later worker passes see the service
            // as stopped.
            synchronized (me)
            {
                clientServiceStarted = false;
            }

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.exit(262144L,
                        "TWGSwDistNativeDistributor.stopCommandComplete. MOID " + clientID);
            }
        }
    }

    /**
     * Starts the specified client agent.
     * 
     * @param destination
     *            the destination address
     */
    public void startClientAgent(String destination)
    {

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.startClientAgent. MOID " + clientID);
        }

        SwDistStartServiceCommand startSvcCmd = new SwDistStartServiceCommand(destination);

        try
        {
            // A send exception fails the client and runs the worker for cleanup, even when called
            // from inside a worker pass, since the monitor is reentrant.
            jobServiceNode.SendAsynchCommand(startSvcCmd);

        }
        catch (ServiceNodeClosedException snce)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.startClientAgent. " + clientID
                            + " ServiceNodeClosed Exception", snce);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
        }
        catch (ServiceNodeException sne)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.startClientAgent. " + clientID
                            + " ServiceNode Exception", sne);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
        }
        catch (InterruptedException ie)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.startClientAgent. " + clientID
                            + " Interrupted Exception", ie);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.startClientAgent. MOID " + clientID);
        }
    }

    /**
     * Stops the specified client agent.
     */
    public void stopClientAgent(String destination)
    {
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L,
                    "TWGSwDistNativeDistributor.stopClientAgent. MOID " + clientID);
        }

        SwDistStopServiceCommand stopSvcCmd = new SwDistStopServiceCommand(destination);

        try
        {
            // Same failure handling as startClientAgent: COMPLETE_FAIL and a worker pass.
            jobServiceNode.SendAsynchCommand(stopSvcCmd);

        }
        catch (ServiceNodeClosedException snce)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.stopClientAgent. " + clientID
                            + " ServiceNodeClosed Exception", snce);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
        }
        catch (ServiceNodeException sne)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.stopClientAgent. " + clientID
                            + " ServiceNode Exception", sne);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
        }
        catch (InterruptedException ie)
        {
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.stopClientAgent. " + clientID
                            + " Interrupted Exception", ie);
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            nDWorker(clientState);
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                    "TWGSwDistNativeDistributor.stopClientAgent. MOID " + clientID);
        }

    }

    /**
     * Gets the clientExtendedStatus value.
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#getClientExtendedStatus()
     */
    @Override
    public int getClientExtendedStatus()
    {
        return clientExtendedStatus;
    }

    /**
     * Evaluates the status received by the agent. The agent sends back a status code that may be standard or nonstandard. Based upon this code we decide what
     * action to take next.
     */
    public boolean processStatus(statusStruct buf, byte infoBuf[], boolean sendStatusMsg)
    {
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.entry(262144L, "TWGSwDistNativeDistributor.processStatus. MOID "
                    + clientID + " Processing status reply");
        }

        // returnVal starts as the caller's flag and turns false when this call sends a status
        // command, so later entries of the same reply do not send another.
        boolean returnVal = sendStatusMsg;

        boolean callnDWorker = false;
        int statusDistDetailCount = 0;
        int type = 0;
        int len = 0;

        // set statusProcessed to false
        jobReference.setStatusProcessed(false);

        // Distribution details are the client name and the package title; each case logs one or
        // both of them.
        String statusDistDetail[] = new String[2];
        statusDistDetail[0] = clientName;
        statusDistDetail[1] = jobReference.getPkgTitle();
        int statusClientDetailCount = 0;
        String statusClientDetail[] = new String[0];
        TWGStringArray stderr = null;

        int statusCode = buf.getStatusCode();

        if (statusCode != 4096)
        {
            try
            {
                // A null buffer throws NullPointerException in the read, which is caught so the
                // count becomes 0.
                statusClientDetailCount = (int) IntelByteBuffer.ReadULONG(infoBuf, 0);
            }
            catch (NullPointerException npe)
            {
                // if the info buf is null, use 0 for the detail count and continue
                TWGRas.error(262144L,
                        "Info buffer reference was null, using 0 for client detail count");
                statusClientDetailCount = 0;
            }

            // The information structure is one ULONG detail count followed by entries of
            // [ULONG type][ULONG length][data]
            statusClientDetail = new String[statusClientDetailCount];
            // Example: the first entry's type is at 4, its length at 8 and its data at 12. An
            // entry of length 4 moves the next type to 16, length to 20 and data to 24.
            int typeOffset = TYPE_OFFSET;
            int lenOffset = LEN_OFFSET;
            int dataOffset = DATA_OFFSET;

            for (int i = 0; i < statusClientDetailCount; i++)
            {

                // Read type out of infoBuf[]
                type = (int) IntelByteBuffer.ReadULONG(infoBuf, typeOffset);
                len = (int) IntelByteBuffer.ReadULONG(infoBuf, lenOffset);

                switch (type)
                {
                case INTEGER:
                    statusClientDetail[i] = Integer.toString((int) IntelByteBuffer.ReadULONG(
                            infoBuf, dataOffset));
                    break;
                case STRING:
                    statusClientDetail[i] = new String(IntelByteBuffer
                         .ReadUTF8(infoBuf,dataOffset));
                    break;
                default:
                    // An unknown type sets the count to 0. That ends the loop after this entry and
                    // drops all client details from the log line.
                    statusClientDetailCount = 0;
                    TWGRas.error(262144L,
                            "TWGSwDistNativeDistributor.processStatus." + clientID
                                    + " Unknown client detail type: " + type);
                    break;
                }

                typeOffset = typeOffset + TYPELEN_LEN + len;
                lenOffset = lenOffset + TYPELEN_LEN + len;
                dataOffset = dataOffset + TYPELEN_LEN + len;
            }
        }
        else
        {
            // status 4096 is returned with the stderr TWGStringArray
            stderr = new TWGStringArray();
            // For 4096 the buffer is a string array of stderr lines. The single detail is the line
            // count, and the lines are logged one by one further down.
            stderr.readDataValue(infoBuf, 0);
            statusClientDetailCount = 1;
            statusClientDetail = new String[statusClientDetailCount];
            statusClientDetail[0] = Integer.toString(stderr.getLength());
        }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L, "TWGSwDistNativeDistributor.processStatus. "
                    + clientID + " Sequence = " + buf.getStatusSequence() + " Status code = "
                    + Integer.toHexString(statusCode));
        }

        switch (statusCode)
        {
        // agent errors reported with one detail
        case TWGSwDistConstants.SERVER_ALREADY_INUSE:
        // Errors logged with the client name only. Storing the code makes the worker fail the
        // client when the code is negative.
        case TWGSwDistConstants.NOT_SAME_SERVER_ERROR:
        case TWGSwDistConstants.NOT_SAME_PACKAGE_ERROR:
        case TWGSwDistConstants.MEMORY_ALLOCATION_FAILED:
        case TWGSwDistConstants.STREAM_THREAD_CREATE_FAILED:
        case TWGSwDistConstants.STREAM_THREAD_START_FAILED:
        case TWGSwDistConstants.PKGENG_THREAD_CREATE_FAILED:
        case TWGSwDistConstants.PKGENG_THREAD_START_FAILED:
        case TWGSwDistConstants.FILE_ACCESS_ERROR:
        case TWGSwDistConstants.FILE_HANDLES_EXHAUSTED:
        case TWGSwDistConstants.FILE_NOT_FOUND:
        case TWGSwDistConstants.FILE_HANDLE_INVALID:
        case TWGSwDistConstants.FILE_NAME_INVALID:
        case TWGSwDistConstants.FILE_DISKSPACE_EXHAUSTED:
        case TWGSwDistConstants.FILE_UNKNOWN_TYPE:
        case TWGSwDistConstants.FILE_STREAM_READ_ERROR:
        case TWGSwDistConstants.FILE_BAD_WRITE_ERROR:
        case TWGSwDistConstants.FP_CONTEXT_CREATE_FAILED:
        case TWGSwDistConstants.FP_INPUTCHANNEL_INIT_FAILED:
        case TWGSwDistConstants.FP_BEFORE_REMOVE_SCRIPT_ERR:
        case TWGSwDistConstants.FP_BEFORE_SCRIPT_ERR:
        case TWGSwDistConstants.FP_PKG_REFUSED_WIN16:
        case TWGSwDistConstants.FP_AFTER_REMOVE_SCRIPT_ERR:
        case TWGSwDistConstants.FP_AFTER_SCRIPT_ERR:
        case TWGSwDistConstants.FP_ILLEGAL_FILENAME:
        case TWGSwDistConstants.FP_INSTALLER_FAILED_TO_RUN:
        case TWGSwDistConstants.FP_OVERWRITE_NOT_ALLOWED:
        case TWGSwDistConstants.FP_BACKUP_MULTIPLE_VERSIONS:
        case TWGSwDistConstants.FP_NO_SPACE_FOR_BACKUP:
        case TWGSwDistConstants.FP_CREATE_DIR_NOT_ALLOWED:
        case TWGSwDistConstants.FP_CLEAR_DIR_FAILED:
        case TWGSwDistConstants.FP_GET_WIN_DIR_FAILED:
        case TWGSwDistConstants.FP_GET_SYS_DIR_FAILED:
        case TWGSwDistConstants.FP_UNSUPPORTED_MACRO:
        case TWGSwDistConstants.FP_UTF8_CONVERSION_FAILED:
        case TWGSwDistConstants.FP_COMMIT_SCRIPT_ERR:
        case TWGSwDistConstants.FP_MKDIR_ON_INVALID_DRIVE:
        case TWGSwDistConstants.FP_OS400_PROGRAM_FAILED:
        case TWGSwDistConstants.REDIR_INIT_BAD_PARM:
        case TWGSwDistConstants.REDIR_THREAD_CREATE_FAILED:
        case TWGSwDistConstants.REDIR_THREAD_START_FAILED:
        case TWGSwDistConstants.REDIR_INIT_PREFS_CORRUPTED:
        case TWGSwDistConstants.REDIR_STATUS_OPEN_FAILED:
        case TWGSwDistConstants.REDIR_STATUS_STATE_UNKNOWN:
        case TWGSwDistConstants.REDIR_DIST_NO_NETACC_LIST:
        case TWGSwDistConstants.PREREQ_OS_VERSION_FAILED:
        case TWGSwDistConstants.PREREQ_FILE_EXISTS_FAILED:
        case TWGSwDistConstants.PREREQ_FILE_VERSION_FAILED:
        case TWGSwDistConstants.PREREQ_FILE_EXCLUDED_FAILED:
        case TWGSwDistConstants.PREREQ_INI_EXISTS_FAILED:
        case TWGSwDistConstants.PREREQ_INI_EXCLUDED_FAILED:
        case TWGSwDistConstants.PREREQ_REG_EXISTS_FAILED:
        case TWGSwDistConstants.PREREQ_REG_EXCLUDED_FAILED:
        case TWGSwDistConstants.PREREQ_CUSTOM_DEPEND_FAILED:
        case TWGSwDistConstants.PREREQ_DISK_ACCESS_DENIED:
        case TWGSwDistConstants.UPDATE_REGISTRY_ENTRY_FAILED:
        case TWGSwDistConstants.UPDATE_INI_FILE_ENTRY_FAILED:
        case TWGSwDistConstants.UPDATE_SYS_FILE_ENTRY_FAILED:
        case TWGSwDistConstants.STREAM_DATA_BUFFER_EMPTY:
        case TWGSwDistConstants.FILE_INVALID_ARGUMENT:
        case TWGSwDistConstants.REDIR_STATUS_UPDATE_FAILED:
        case TWGSwDistConstants.UNIX_CHG_MODE_FILE_FAILED:
        case TWGSwDistConstants.UNIX_CHG_OWNER_FILE_FAILED:
        case TWGSwDistConstants.UNIX_CHG_MODE_DIR_FAILED:
        case TWGSwDistConstants.UNIX_CHG_OWNER_DIR_FAILED:
        case TWGSwDistConstants.FTP_GET_FAILURE:
        case TWGSwDistConstants.FTP_UNEXPECTED_FAILURE:
        case TWGSwDistConstants.UNIX_READLINK_FILE_FAILED:
        case TWGSwDistConstants.UNIX_SET_TIME_FILE_FAILED:
        case TWGSwDistConstants.UNIX_STAT_FILE_FAILED:
        case TWGSwDistConstants.UNIX_READLINK_DIR_FAILED:
        case TWGSwDistConstants.UNIX_SET_TIME_DIR_FAILED:
        case TWGSwDistConstants.UNIX_STAT_DIR_FAILED:
            statusDistDetailCount = 1;
            clientExtendedStatus = statusCode;
            break;

        // agent errors reported with two details
        case TWGSwDistConstants.FP_UNPACK_OPERATION_FAILED:
        // Errors logged with the client name and the package title.
        case TWGSwDistConstants.FP_BAD_PKG_HEADER:
        case TWGSwDistConstants.FP_UNSUPPORTED_PKG_VERSION:
        case TWGSwDistConstants.FP_HEADERS_ONLY_INSTALL:
        case TWGSwDistConstants.FP_BAD_READ_MAGIC_NUM:
        case TWGSwDistConstants.FP_BAD_READ_FILE_HEADER:
        case TWGSwDistConstants.FP_HEADER_OUT_OF_PHASE:
        case TWGSwDistConstants.FP_CNTL_FILES_NOT_FOUND:
        case TWGSwDistConstants.FP_BAD_READ_CNTL_FILE:
        case TWGSwDistConstants.FP_SCRIPT_PATH_TOO_LONG:
        case TWGSwDistConstants.FP_SCRIPT_TEMP_FAILED:
        case TWGSwDistConstants.FP_SCRIPT_PATH_NOT_FOUND:
        case TWGSwDistConstants.FP_UNKNOWN_PKG_TYPE:
        case TWGSwDistConstants.FP_BAD_PACKAGE:
        case TWGSwDistConstants.REDIR_SESSION_CANCELLED:
        case TWGSwDistConstants.REDIR_DIST_INVALID_SERVER:
        case TWGSwDistConstants.PREREQ_PLATFORM_TYPE_FAILED:
        case TWGSwDistConstants.PREREQ_MEMORY_FAILED:
        case TWGSwDistConstants.PREREQ_DISK_SPACE_FAILED:
        case TWGSwDistConstants.W16INST_AND_NT4_NOT_SP3:
        case TWGSwDistConstants.UNKNOWN_USERID_OR_PASSWORD:
        case TWGSwDistConstants.VOL_RESERVE_EXCEEDED:
            statusDistDetailCount = 2;
            clientExtendedStatus = statusCode;
            break;

        case TWGSwDistConstants.REDIR_PACKAGE_NOT_FOUND:
            // the share that was used is reported as client detail
            statusDistDetailCount = 2;
            clientExtendedStatus = statusCode;
            // The client detail becomes the share that was used, or the fixed text \\*\* when none
            // was chosen.
            statusClientDetail = new String[1];
            statusClientDetailCount = 1;
            if (redirectorToUse != null)
            {
                statusClientDetail[0] = redirectorToUse;
            }
            else
            {
                statusClientDetail[0] = "\\\\*\\*";
            }
            break;

        // Progress status: the first such entry in a reply asks for another status, so polling
        // continues.
        case TWGSwDistConstants.CREATING_SW_PACKAGE:
            statusDistDetailCount = 2;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            break;

        case TWGSwDistConstants.RECEIVED_SW_PACKAGE:
            statusDistDetailCount = 2;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            // Package received: PROCESSING makes the worker send the stream end.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_PROCESSING);
            callnDWorker = true;
            break;

        case TWGSwDistConstants.UNPACKING_SW_PACKAGE:
            statusDistDetailCount = 2;
            // Later status commands ask for their session to be released.
            killSession = true;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            break;

        case TWGSwDistConstants.FINISHED_SW_PACKAGE:
            statusDistDetailCount = 2;

            // For package type 7 this status does not complete the client, and no later entry of
            // this reply sends a status command.
            if (jobReference.getPkgType() == 7)
                returnVal = false;
            else
            {
                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS);
                callnDWorker = true;
            }
            break;

        case TWGSwDistConstants.SERVER_AVAILABLE:
            statusDistDetailCount = 1;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            break;

        case TWGSwDistConstants.STARTING_REDIR_INSTALL:
            statusDistDetailCount = 1;
            killSession = true;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            break;

        case TWGSwDistConstants.FINISHED_REDIR_INSTALL:
            statusDistDetailCount = 1;

            if (jobReference.getPkgType() == 7)
                returnVal = false;
            else
            {
                setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS);
                callnDWorker = true;
            }
            break;

        case TWGSwDistConstants.REDIR_STREAMING_INSTALL:
            // the agent streams from the redirector
            statusDistDetailCount = 2;
            // The log line shows the share in place of the package title.
            statusDistDetail[1] = redirectorToUse;
            redirectorStream = true;
            killSession = true;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            break;

        case TWGSwDistConstants.FINISHED_REBOOT_REQUIRED:
            statusDistDetailCount = 2;
            // Reboot-required and reboot-initiated finish in their own success states.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT);
            callnDWorker = true;
            break;

        case TWGSwDistConstants.UNPACKING_ON_WIN16_CLIENT:
            statusDistDetailCount = 1;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            break;

        case TWGSwDistConstants.PREREQ_PROCESSING_COMPLETE:
            statusDistDetailCount = 2;
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            // Prerequisites done: INPROCESS lets the worker resume sending blocks.
            setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
            callnDWorker = true;
            break;

        case TWGSwDistConstants.NATIVE_BORG_FINISHED:

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
            		"TWGSwDistNativeDistributor.processStatus() - received NATIVE_BORG_FINISHED");
            statusDistDetailCount = 2;
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS);
            callnDWorker = true;
            break;

        case TWGSwDistConstants.FINISHED_REBOOT_INITIATED:
            statusDistDetailCount = 2;
            setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING);
            callnDWorker = true;
            break;

        // Code 128 starts a thread that waits up to 300 s, or until cancelDistribution wakes it,
        // then runs the worker.
        case 128:
        {
            // the agent is busy, wait for it before calling the worker again
            statusDistDetailCount = 2;
            waitAgent = new WaitForAgentToFinish();
            Thread t = new Thread(waitAgent);
            t.setName("AgentWait_" + clientID);
            t.start();
            break;
        }

        case TWGSwDistConstants.STD_ERR_OUTPUT:
            if (sendStatusMsg)
            {
                sendStatus(distDestinationAddress);
                returnVal = false;
            }
            statusDistDetailCount = 2;
            break;

        default:
            TWGRas.error(262144L, "TWGSwDistNativeDistributor.processStatus. "
                    + clientID + " Invalid:  Sequence = " + buf.getStatusSequence()
                    + " Status code = " + Integer.toHexString(statusCode));
            // Unknown codes are stored as well; only a negative one then fails the client.
            clientExtendedStatus = statusCode;
            break;
        }

        // Example: code -5 is written as agentErrFFFFFFFB and code 17 as agentStat11; each detail
        // is then appended after a bar.
        StringBuffer statusStringBuf = new StringBuffer((statusCode < 0) ? "agentErr"
                + Integer.toHexString(statusCode).toUpperCase() : "agentStat"
                + Integer.toHexString(statusCode).toUpperCase());

        for (int s = 0; s < statusDistDetailCount; s++)
        {
            statusStringBuf.append("|");
            statusStringBuf.append(statusDistDetail[s]);
        }

        for (int s = 0; s < statusClientDetailCount; s++)
        {
            statusStringBuf.append("|");
            statusStringBuf.append(statusClientDetail[s]);
        }

        String statusString = statusStringBuf.toString();

        // Agent errors log at medium detail, other statuses at high.
        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
            statusString, (statusCode < 0 ? TWGSwDistConstants.LOG_DETAIL_MED : TWGSwDistConstants.LOG_DETAIL_HIGH), clientID);

        // Status 17 adds a second log line naming the package and the client.
        if (statusCode == 17)
        {
            TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                "sendingPackage|" + jobReference.getPkgTitle() +
                                  "|" + clientName, TWGSwDistConstants.LOG_DETAIL_HIGH,
                clientID);
        }

        if (statusCode == 4096)
        {
            // dump all of the STDERR into the client log
            for (int i = 0; i < stderr.getLength(); i++)
            {
                TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(),
                    stderr.getValueAt(i), TWGSwDistConstants.LOG_DETAIL_HIGH, clientID);

                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.error(262144L, "TWGSwDistNativeDistributor.processStatus. STDERR:"
                            + stderr.getValueAt(i));
                }
            }
        }

        // Worker passes run after logging: first for a state change made here, then for a negative
        // agent code when no command is outstanding.
        if (callnDWorker)
        {
            nDWorker(clientState);
        }

        if ((clientExtendedStatus < 0) && (commandToClientPending != true))
        {
            nDWorker();
        }

        jobReference.setStatusProcessed(true);

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L, "TWGSwDistNativeDistributor.processStatus. MOID " + clientID);
        }

        return returnVal;
    }

    /**
     * Gets the package share name
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#getShare()
     */
    @Override
    public String getShare()
    {
        // A share is reported only while the agent streams from a redirector.
        if (redirectorStream)
        {
            return redirectorToUse;
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets boolean value indicating if this task is suspendable
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#isSuspendable()
     */
    @Override
    public boolean isSuspendable()
    {
        // we will consider all server streams to be suspendable

        return (streamToClient | redirectorStream);
    }

    /**
     * Pings the managed object associated with a client.
     * 
     * @see com.syrerio.twg.softwaredist.TWGSwDistDistributor#pingManagedObjects(long)
     */
    @Override
    public void pingManagedObjects(long moid)
    {

        // Without a service node nothing is pinged.
        if (jobServiceNode == null)
        {
            return;
        }

        LongValueSet moidSet = new LongValueSet();
        moidSet.InsertValue(moid);
        // The ID is narrowed to int by translateLongToInt. Example: 4294967297 becomes 1.
        TWGPingCommand cmd = new TWGPingCommand(translateLongToInt(moidSet));
        try
        {
            jobServiceNode.SendAsynchCommand(cmd);
        }
        catch (ServiceNodeClosedException sncx)
        {
            // Failures are printed to standard output; only service node errors also reach the
            // trace log.
            System.out
                    .println("TWGSwDistNativeDistributor.pingManageObjects - Unable to ping moid: "
                            + moid + ".  Service Node is closed.");
        }
        catch (ServiceNodeException snx)
        {
            System.out.println("TWGSwDistNativeDistributor.pingManageObjects - "
                    + "Unable to ping moid: " + moid);
            System.out.println(snx);
            snx.printStackTrace();
            TWGRas.error(262144L,
                    "TWGSwDistNativeDistributor.pingManagedObjects - Error, ServiceNodeException "
                            + snx);
        }
        catch (InterruptedException ix)
        {
            System.out.println(ix);
            ix.printStackTrace();
        }
    }

    private IntValueSet translateLongToInt(LongValueSet longMembers)
    {
        int setLength = longMembers.Length(); // Number of elements
        IntValueSet intMembers = new IntValueSet(setLength);
        long[] longArray = longMembers.GetValues();
        int[] intArray = new int[setLength];

        for (int i = 0; i < setLength; i++)
        {
            // Each long is cast to int, keeping its low 32 bits.
            intArray[i] = (int)longArray[i];
        }
        intMembers.InsertArray(intArray, 0, setLength);
        return intMembers;
    }

    /**
     * Thread that calls the worker again, optionally after a delay.
     */
    class MicroThread extends Thread
    {

        /**
         * Whether to sleep before calling the worker.
         */
        boolean waitAwhile;

        long delayTime;

        public MicroThread(boolean b)
        {
            // Example: a clock reading ending in 4567 ms gives 9567 ms; the range is 5000 to 14999
            // ms.
            waitAwhile = b;
            // between 5 and 15 seconds
            delayTime = 5000L + System.currentTimeMillis() % 10000L;
        }

        public MicroThread(long t)
        {
            // A given delay always sleeps, even for 0 ms.
            waitAwhile = true;
            delayTime = t;
        }

        @Override
        public void run()
        {
            Thread.currentThread();

            if (waitAwhile)
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.MicroThread.run " + clientID
                                    + ". Taking a bit of a delay....just about " + delayTime);
                }
                try
                {
                    // An interrupt ends the sleep early; the state check below still runs.
                    Thread.sleep(delayTime);
                }
                catch (InterruptedException ix)
                {
                }
            }

            // the state may have changed during the delay
            if ((clientState != TWGSwDistConstants.DISTRIBUTOR_INPROCESS) && (clientState != TWGSwDistConstants.DISTRIBUTOR_SUSPENDED))
            {
                if (TWGRas.isTraceSW_DIST)
                {
                    TWGRas.debug(262144L,
                            "TWGSwDistNativeDistributor.run. " + clientID
                                    + " Skip calling worker, state is "
                                    + Integer.toHexString(clientState));
                }
            }
            else
            {
                // The worker runs with the state current at that moment.
                nDWorker();
            }
        }
    }

    /**
     * Thread that compares the agent's CRCs with the package to find the resume offset.
     */
    class CRC32CalcThread extends Thread
    {
    	/**
    	 * The resume reply; its output parameters are detached on this thread.
    	 */
    	Command cmd = null;

    	/**
    	 * mode is fixed at 1, and the switch below has only a default branch, so each run takes
    	 * that path.
    	 */
    	int mode = 1;

    	public CRC32CalcThread(Command c)
    	{
    		cmd = c;
    	}

    	@Override
    	public void run()
    	{
    		byte m_outBuf[] = null;

    		switch (mode)
    		{

    		default:

    			// now get the size of the file the agent has
    			m_outBuf = cmd.DetachOutputParm(1);
    			// Parameter 1 holds how many bytes of the package the agent already has; a missing
    			// parameter fails the client.
    			if (m_outBuf != null)
    			{
    				fileSizeClientHas = (int) IntelByteBuffer.ReadULONG(m_outBuf, 0);
    			}
    			else
    			{
    				TWGRas.error(262144L,
    						"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    							+ " Did not get filesize on resume response");

    				setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
    				nDWorker();
    				return;
    			}

    			// get the crc from the agent (all of its data)

    			m_outBuf = cmd.DetachOutputParm(2);
    			if (m_outBuf != null)
    			{
    				crcClientFile = (int) IntelByteBuffer.ReadULONG(m_outBuf, 0);
    			}
    			else
    			{
    				TWGRas.error(262144L,
    						"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    							+ " Did not get first CRC on resume response");

    				setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
    				nDWorker();
    				return;
    			}

    			// get the crc from the agent (all but the last buffer of the
    			// agent data)
    			m_outBuf = cmd.DetachOutputParm(3);
    			if (m_outBuf != null)
    			{
    				crcClientFileMinus = (int) IntelByteBuffer.ReadULONG(m_outBuf, 0);
    				if (TWGRas.isTraceSW_DIST)
    				{
    					TWGRas.debug(262144L,
    							"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    								+ " Size " + fileSizeClientHas + " CRC all "
    								+ Integer.toHexString(crcClientFile) + " CRC all less 48k "
    								+ Integer.toHexString(crcClientFileMinus));
    				}
    			}
    			else {
    				TWGRas.error(262144L,
    						"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    							+ " Did not get second CRC on resume response");

    				setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
    				nDWorker();
    				return;
    			}

    			// now go compute the same CRC for our package

    			try
    			{

    				// Two CRCs over the local file for the agent's size, one for all of it and one
    				// for all but the final block of maxDataBlockSize bytes.
    				int ckcrc[] = TWGCRC32.getPartialFileCRC32(pkgName, fileSizeClientHas,
    						maxDataBlockSize);

    				int ck1 = ckcrc[1]; // full CRC
    				int ck2 = ckcrc[0]; // all but final CRC

    				// if full CRC matches, then we can restart at that point
    				if (ck1 == crcClientFile)
    				{
    					// Example: with 20480 bytes held and 4096-byte blocks, a full match
    					// resumes at 20480, a match of the shorter CRC at 16384, and no match at
    					// 0.
    					offset = fileSizeClientHas;

    					if (TWGRas.isTraceSW_DIST)
    					{
    						TWGRas.debug(262144L,
    								"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    									+ " Best, resuming at " + offset);
    					}
    				}

    				// full CRC did not match, try the CRC that ignores the last buffer
    				else
    				{

    					if (ck2 == crcClientFileMinus)
    					{
    						offset = fileSizeClientHas - maxDataBlockSize;
    						if (TWGRas.isTraceSW_DIST)
    						{
    							TWGRas.debug(262144L,
    									"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    										+ " OK, resuming at " + offset);
    						}
    					}
    					else
    					{

    						offset = 0;
    						if (TWGRas.isTraceSW_DIST)
    						{
    							TWGRas.debug(262144L,
    									"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    										+ " Partial resume failed, starting over.");
    						}
    					}
    				}

    				if (TWGRas.isTraceSW_DIST)
    				{
    					TWGRas.debug(262144L,
    							"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    								+ " CRC all " + Integer.toHexString(ck1)
    								+ " CRC all less 48k " + Integer.toHexString(ck2));

    				}

      				// jump to the correct file location
    				filePkg.seek(offset);
    				// The pointer moved, so any read-ahead is stale; the next pass reads from
    				// offset.
    				readBufferFull = false;
    	      		// let the state machine continue sending data
    	            setClientState(TWGSwDistConstants.DISTRIBUTOR_INPROCESS);
    			}

    			catch (IOException iox)
    			{
    				TWGRas.error(262144L,
    						"TWGSwDistNativeDistributor.CRC32CalcThread. " + clientID
    							+ " Resume failed CRC check.", iox);

    				setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
    			}
    			// Runs the worker whether the resume check succeeded or failed: INPROCESS sends
    			// the next block, COMPLETE_FAIL runs the cleanup.
    			nDWorker();

    			break;
    		}
    	}
    }

    class WaitForAgentToFinish implements Runnable
    {
    	/**
    	 * Checked after the wait; when false the worker is not called.
    	 */
    	private boolean go = true;

    	/**
    	 * Keeps the worker from being called when the wait ends.
    	 */
    	public void doNotRun() {
    		go = false;
    	}

    	public void run()
        {
            // Waits on its own monitor for up to 300 s; cancelDistribution notifies it to end
            // early.
            synchronized (this)
            {
    	        try 
    	        {
    				wait(300000L);
    			}
    	        catch (InterruptedException ix) {}
            }
            // Clear the field only if no newer wait has replaced it.
            if (waitAgent == this) {
            	waitAgent = null;
            }
            if (go) {
            	// The worker runs with the current state, which cancelDistribution may have set to
            	// COMPLETE_FAIL.
            	nDWorker();
            }
        }
    }
}
