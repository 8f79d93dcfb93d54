package com.syrerio.twg.netipc;

import java.io.IOException;
import java.net.SocketException;

/**
 * This is the base class for implementing unreliable datagram sockets.
 * The constants provide default tuning parameters.
 *
 * @see TWGNetAddress
 */

public abstract class TWGDatagramSocket
{

  protected static final int MAX_DATAGRAM_SIZE = 1024;
  
//	Give this some extra room for encryption
  protected static final int ENCRYPTION_OVERHEAD = 128;

/**
 * The default window size for the connection.
 */
  protected static final int DEFAULT_WINDOW_SIZE = 3;

/**
 * The default maximum number of retries of data frames.
 */
  protected static final int MAX_DATA_RETRIES = 5;

/**
 * The default maximum number of retries of empty ACK frames.
 */
  protected static final int MAX_SEND_ACK_RETRIES = 5;

/**
 * The default maximum number of retries of missing ACK frames.
 */
  protected static final int MAX_RECV_ACK_RETRIES = 5;

/**
 * The default maximum number of retries for the send InitConnection command.
 */
  protected static final int MAX_SEND_INIT_RETRIES = 5;

/**
 * The default time (in millisec) to wait for InitConnection..DataDone to complete.
 */
  protected static final int SEND_INIT_TIMEOUT = 6000;

/**
 * The default time (in millisec) to wait for SimpleSend..SimpleSendDone to complete.
 */
  protected static final int SIMPLE_SEND_TIMEOUT = 6000;

/**
 * The default time (in millisec) to wait for DataDone..DataAck to complete.
 */
  protected static final int DATA_ACK_TIMEOUT = 8000;

/**
 * The default time (in millisec) to wait for each Data/DataAck datagram exchange.
 */
  protected static final int DATA_RECV_TIMEOUT = 6000;

/**
 * The default time (in millisec) to wait for each AckAck datagram exchange.
 */
  protected static final int RECV_ACK_TIMEOUT = 6000;

/**
 * The default time (in millisec) to wait for CloseConnection..CloseConnection.
 */
  protected static final int SEND_DONE_TIMEOUT = 6000;

/**
 * The maximum time (in millisec) allowed to transfer a message
 * (DATA_RECV_TIMEOUT * greatest retry limit).
 */
  protected static final int MAX_XFER_WAIT_TIME = 30000;

/**
 * Is this protocol driver reliable on its own, not needing NetIpc's reliable protocol support?
 */
  protected static final boolean IS_RELIABLE = false;


//
//
// The following are the actual values used by the running application.
//
//
  protected int max_datagram_size = MAX_DATAGRAM_SIZE;
  protected int default_window_size = DEFAULT_WINDOW_SIZE;
  protected int max_data_retries = MAX_DATA_RETRIES;
  protected int max_send_ack_retries = MAX_SEND_ACK_RETRIES;
  protected int max_recv_ack_retries = MAX_RECV_ACK_RETRIES;
  protected int max_send_init_retries = MAX_SEND_INIT_RETRIES;
  protected int send_init_timeout = SEND_INIT_TIMEOUT;
  protected int simple_send_timeout = SIMPLE_SEND_TIMEOUT;
  protected int data_ack_timeout = DATA_ACK_TIMEOUT;
  protected int data_recv_timeout = DATA_RECV_TIMEOUT;
  protected int recv_ack_timeout = RECV_ACK_TIMEOUT;
  protected int send_done_timeout = SEND_DONE_TIMEOUT;
  protected int max_xfer_wait_time;
  protected boolean is_reliable = IS_RELIABLE;
  protected String protocol_name;


/**
 * This is the constructor for TWGDatagramSocket.
 */

public TWGDatagramSocket()
{
	max_xfer_wait_time = MAX_XFER_WAIT_TIME;
}


/**
 * Start/initialize this datagram driver.
 *
 * @param protocol_name the protocol supported by this driver, such as "ip".
 * @param init_string the string to initialize (configure) this driver.
 */

public void Start(String protocol_name, String init_string) throws SocketException, TWGIPCTransportException
{
	this.protocol_name = protocol_name;
}


/**
 * Get the protocol name for this datagram driver.
 *
 * @return the protocol name, such as "ip".
 */

public String getProtocolName()
{
	return protocol_name;
}


/**
 * Send a datagram to the specified address.
 *
 * @param recipient  the address to send the datagram to
 * @param b  the data for the datagram
 * @param len  the length (in bytes) of the data
 * @exception java.io.IOException  if there is an error sending the datagram
 */

public abstract void SendDatagram(TWGNetAddress recipient, byte[] b, int len)
		throws java.io.IOException;


/**
 * Send part of a buffer as a datagram to the specified address.
 *
 * @param recipient  the address to send the datagram to
 * @param b  the data for the datagram
 * @param offset  offset in b to start sending from
 * @param len  the length (in bytes) of the data
 * @exception java.io.IOException  if there is an error sending the datagram
 */

public abstract void SendDatagram(TWGNetAddress recipient, byte[] b, int offset, int len)
		throws java.io.IOException;


/**
 * Broadcast a datagram.
 *
 * @param b  the data for the datagram
 * @param len  the length (in bytes) of the data
 * @exception java.io.IOException  if there is an error sending the datagram
 */

public abstract void BroadcastDatagram(byte[] b, int len)
		throws java.io.IOException;


/**
 * Broadcast a datagram on the discard port.  Does nothing by default.
 *
 * @param b  the data for the datagram
 * @param len  the length (in bytes) of the data
 * @exception java.io.IOException  if there is an error sending the datagram
 */

public void BroadcastDatagramOnDiscardPort(byte[] b, int len)
		throws java.io.IOException
{
}


/**
 * Receive a datagram from the network.
 * This method waits until a datagram has been received from the driver.
 *
 * @return a TWGReceivedDatagram object representing the kind of datagram received
 * @exception java.io.IOException  if there is an error receiving the datagram
 */

public abstract TWGReceivedDatagram ReceiveDatagram()
		throws java.io.IOException;


/**
 * Shut down this socket.
 *
 * @exception java.io.IOException  if there is an error closing the socket
 */

 public abstract void Close()
		 throws java.io.IOException;


/**
 * Get the name of the driver for this type of socket.
 *
 * @return the name of the driver
 */

public abstract String GetDriverName();


/**
 * Get the network address object for this socket.
 *
 * @param address_name  the address name of the remote end of this socket
 * @return the TWGNetAddress object representing this address
 * @exception TWGNetAddressException  if the name is invalid
 */

public abstract TWGNetAddress GetNetAddress(
	String address_name)
	throws TWGNetAddressException;


/**
 * Normalize an address name relative to the specified driver.
 *
 * @param address_name  the address name to be normalized
 * @return the normalized address name
 * @exception TWGNetAddressException  if the name is invalid
 */

public abstract String NormalizeAddressName(
		String address_name)
		throws TWGNetAddressException;


//	tuning parameters

/**
 * Get the default maximum datagram size for the network layer.
 *
 * @return the maximum datagram size (in bytes)
 */

public int GetMaxDatagramSize()
{
	return max_datagram_size;
}


/**
 * Get the maximum datagram size we can send for the network layer.
 *
 * @return the maximum data to be sent in a datagram (in bytes)
 */

public int GetMaxSendDatagramSize()
{
	return (max_datagram_size - ENCRYPTION_OVERHEAD);
}


/**
 * Get the default datagram window size.
 *
 * @return the datagram window size
 */

public int GetDefaultWindowSize()
{
	return default_window_size;
}


/**
 * Get the default maximum number of retries for sending data frames.
 *
 * @return the maximum number of retries
 */

public int GetMaxDataRetries()
{
	return max_data_retries;
}


/**
 * Get the default maximum number of retries for sending ackack frames.
 *
 * @return the maximum number of retries
 */

public int GetMaxSendAckRetries()
{
	return max_send_ack_retries;
}


/**
 * Get the default maximum number of retries for receiving ackack frames.
 *
 * @return the maximum number of retries
 */

public int GetMaxRecvAckRetries()
{
	return max_recv_ack_retries;
}


/**
 * Get the default maximum number of retries for InitConnection command.
 *
 * @return the maximum number of retries
 */

public int GetMaxSendInitRetries()
{
	return max_send_init_retries;
}


/**
 * Get the default timeout (in millisec) for InitConnection..DataDone to complete.
 *
 * @return the timeout in millisec
 */

public int GetSendInitTimeout()
{
	return send_init_timeout;
}


/**
 * Get the default timeout (in millisec) for SimpleSend..SimpleSendDone to complete.
 *
 * @return the timeout in millisec
 */

public int GetSimpleSendTimeout()
{
	return simple_send_timeout;
}


/**
 * Get the default timeout (in millisec) for DataDone..DataAck to complete.
 *
 * @return the timeout in millisec
 */

public int GetDataAckTimeout()
{
	return data_ack_timeout;
}


/**
 * Get the default timeout (in millisec) for each Data..DataAck to complete.
 *
 * @return the timeout in millisec
 */

public int GetDataRecvTimeout()
{
	return data_recv_timeout;
}


/**
 * Get the default timeout (in millisec) for each AckAck to complete.
 *
 * @return the timeout in millisec
 */

public int GetRecvAckTimeout()
{
	return recv_ack_timeout;
}


/**
 * Get the default timeout (in millisec) for CloseConnection..CloseAccept to complete.
 *
 * @return the timeout in millisec
 */

public int GetSendDoneTimeout()
{
	return send_done_timeout;
}


/**
 * Get the maximum time allowed to transfer a message.
 *
 * @return the timeout in millisec
 */

public int GetMaxXferWaitTime()
{
	return max_xfer_wait_time;
}


/**
 * Is this protocol driver reliable on its own, not needing NetIpc's reliable protocol support?
 *
 * @return the reliability boolean
 */

public boolean IsReliable()
{
	return is_reliable;
}


}
