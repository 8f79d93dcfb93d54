package com.syrerio.twg.procman;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * One monitored program as a packed record: a 16-byte header followed by the encoded program name.
 */
public class ProcMonPacket
{
	private static final byte ALERT_TERM = 1;
	private static final byte ALERT_START = 2;
	private static final byte ALERT_FAIL = 4;

	// Alert type for new agent installations
	private static final byte ALERT_NEW_AGENT = (byte)0x40;
	
	private boolean bStartAlert = false;
	private boolean bStopAlert = false;
	private boolean bFailAlert = false;
	private String szExecName = "";
	private int iTimeOut = 0;
	private byte iSeverity = 0;
	private byte iAlert;
	private int iKey = 0;
	/**
	 * Shared by every instance and never reset, so packets built in the same millisecond still get
	 * different keys.
	 */
	private static int iKeyTweak = 0;

  // *************************************************************************
  // ProcMonPacket - public constructor.
  //
  // Initialize the member variables to default values.
  // Create a unique key for this packet from the system time and
  // a tweak value.
  // *************************************************************************
	public ProcMonPacket()
  {
		// The addition happens before the mask, so the key is (time + tweak) kept to 28 bits and
		// is never negative.
		this.iKey = (int)System.currentTimeMillis() + iKeyTweak++ & 0x0FFFFFFF;
		
		// Only the new agent alert is set initially.
		iAlert = ALERT_NEW_AGENT;
	}

  // *************************************************************************
  // ProcMonPacket - public constructor.
  //
  // Build this object's member variables from an IntelByteBuffer
  // *************************************************************************
	public ProcMonPacket(IntelByteBuffer packet)
	{
		packet.ReadUSHORT();	// size
		
		this.iKey = (int)packet.ReadULONG();

		packet.ReadUSHORT();

		this.iSeverity = (byte)packet.ReadUCHAR();

		this.iAlert = (byte)packet.ReadUCHAR();

		this.iTimeOut = packet.ReadUSHORT();
		
		packet.ReadUSHORT();	// iFlags
		
		packet.ReadUSHORT();	// iCount
		
		this.szExecName = packet.ReadCompUnicode();
	}

  // *************************************************************************
  // pack                                           accessible
  // Pack up this packet's member variables to distribute
  // *************************************************************************
	public IntelByteBuffer pack()
	{
		IntelByteBuffer packet = new IntelByteBuffer(this.getSize());
		this.pack(packet);

		return packet;
	}

  // *************************************************************************
  // pack                                           accessible
  // Pack up this packet's member variables to distribute
  // *************************************************************************
	public void pack(IntelByteBuffer packet)
	{
		// Don't pack it if the executable name length is 0 - dosn't make
		// sense to list a program without a name.
		if(this.szExecName.length() <= 0)
			return;

		// Since the exe name is the only variable that contains any real
		// data, this is the only check to do
		if(CompUnicodeString.GetEncodedLength(this.szExecName) <= 0)
			return;
		
		// The header is USHORT size, ULONG key, USHORT, two UCHARs and three USHORTs, 2 + 4 + 2 +
		// 1 + 1 + 2 + 2 + 2 = 16 bytes.
		packet.WriteUSHORT(this.getSize());
		packet.WriteULONG(this.iKey);
		packet.WriteUSHORT(0x0010);
		packet.WriteUCHAR(this.iSeverity);
		packet.WriteUCHAR(this.iAlert);
		// Written as a USHORT, so only timeouts from 0 to 65535 survive packing.
		packet.WriteUSHORT(this.iTimeOut);
		packet.WriteUSHORT(0x0000);		// iFlags
		packet.WriteUSHORT(0x0000);		// iCount
		packet.WriteCompUnicode(this.szExecName);
		return;
	}

  // *************************************************************************
  // size                                           accessible
  // Get the size of this packet's data.
  // *************************************************************************
	public int getSize()
  {
		// If the string is empty, or the unicode string generate by it
		// comes in with zero length, this object is not a valid packet
		if(this.szExecName.length() <= 0 ||
			CompUnicodeString.GetEncodedLength(this.szExecName) <= 0)
		{
      		return 0;
		}

		// size is 16 bytes for the header, plus the length of the encoded string
		return(16 + CompUnicodeString.GetEncodedLength(this.szExecName));
	}

  // *************************************************************************
  // setExecutable                                  accessible
  // Set the executable name
  // *************************************************************************
	public void setExecutable(String exec)
	{
		// Trims the name, so a name of blanks becomes empty and the packet then packs to nothing;
		// a null name throws.
		this.szExecName = exec.trim();
	}

  // *************************************************************************
  // getExecutable                                  accessible
  // Get the executable name
  // *************************************************************************
	public String getExecutable()
	{
		return this.szExecName;
	}

  // *************************************************************************
  // setStartAlert                                  accessible
  // Bit twiddle to set the alert flag to ALERT_START or turn it off
  // *************************************************************************
	public void setStartAlert(boolean alert)
	{
		if(alert)
			this.iAlert = (byte)(this.iAlert | ALERT_START);
		else
			this.iAlert = (byte)(this.iAlert & (~ALERT_START));
		return;
	}

  // *************************************************************************
  // getStartAlert                                  accessible
  // Bit twiddle to return the alert flag
  // *************************************************************************
	public boolean getStartAlert()
  {
		return((this.iAlert & ALERT_START) > 0);
	}

  // *************************************************************************
  // setStopAlert                                   accessible
  // Bit twiddle to set the alert flag to ALERT_TERM or turn it off
  // *************************************************************************
	public void setStopAlert(boolean alert)
	{
		if(alert)
			this.iAlert = (byte)(this.iAlert | ALERT_TERM);
		else
			this.iAlert = (byte)(this.iAlert & (~ALERT_TERM));
		return;
	}

  // *************************************************************************
  // getStopAlert                                   accessible
  // Bit twiddle to return the alert flag
  // *************************************************************************
	public boolean getStopAlert()
  {
		return((this.iAlert & ALERT_TERM) > 0);
	}

  // *************************************************************************
  // setFailAlert                                   accessible
  // Bit twiddle to set the alert flag to ALERT_FAIL or turn it off
  // *************************************************************************
	public void setFailAlert(boolean alert)
	{
		if(alert)
			this.iAlert = (byte)(this.iAlert | ALERT_FAIL);
		else
			this.iAlert = (byte)(this.iAlert & (~ALERT_FAIL));
		return;
	}

  // *************************************************************************
  // getFailAlert                                   accessible
  // Bit twiddle to return the alert flag
  // *************************************************************************
	public boolean getFailAlert()
  {
		return((this.iAlert & ALERT_FAIL) > 0);
	}
	
	// Bit twiddle to set the alert flag to ALERT_NEW_AGENT or turn it off
	public void setNewAgentAlert(boolean alert)
	{
		if (alert)
			this.iAlert = (byte)(this.iAlert | ALERT_NEW_AGENT);
		else
			this.iAlert = (byte)(this.iAlert & (~ALERT_NEW_AGENT));
    
		return;
	}

	public boolean getNewAgentAlert()
	{
		return((this.iAlert & ALERT_NEW_AGENT) > 0);
	}

  // *************************************************************************
  // clearAlerts                                    accessible
  // Clear all alerts for this packet except the new agent alert
  // *************************************************************************
	public void clearAlerts() {
		// Resets to the value the default constructor sets, which also turns the new agent bit
		// back on if it was off.
		this.iAlert = ALERT_NEW_AGENT;
		return;
	}

  // *************************************************************************
  // setTimeout                                     accessible
  // Set the Timeout
  // *************************************************************************
	public void setTimeout(int timer)
	{
		this.iTimeOut = timer;
		return;
	}

  // *************************************************************************
  // getTimeout                                     accessible
  // Get the Timeout
  // *************************************************************************
	public int getTimeout()
	{
		return this.iTimeOut;
	}

  // *************************************************************************
  // setSeverity                                    accessible
  // Set the severity
  // *************************************************************************
	public void setSeverity(byte sev)
	{
		this.iSeverity = sev;
		return;
	}

  // *************************************************************************
  // getSeverity                                    accessible
  // Get the severity
  // *************************************************************************
	public byte getSeverity()
	{
		return this.iSeverity;
	}

  // *************************************************************************
  // setKey                                         accessible
  // Set the key
  // *************************************************************************
	public void setKey(int key) {
		this.iKey = key;
		return;
	}

  // *************************************************************************
  // getKey                                         accessible
  // Get the key
  // *************************************************************************
	public int getKey()
	{
		return this.iKey;
	}

  // *************************************************************************
  // getKeyAsBytes                               accessible
  // Pack the key as an intelbyte array
  // *************************************************************************
	public byte[] getKeyAsBytes()
	{
	    IntelByteBuffer iBuf = new IntelByteBuffer(4);
	    iBuf.WriteLONG(iKey);
	    return iBuf.GetBuffer();
	}

}
