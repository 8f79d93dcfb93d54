/*
 * Buffers bytes written by the caller into a ring of 64000-byte blocks and sends them to a file
 * source's agent from a background BlockPutter thread, one asynchronous stateless send-file
 * command per block. Writers fill the block at toWrite and the putter drains the block at toRead,
 * both under LOCK. The putter keeps at most three commands outstanding, counted under CMD_LOCK and
 * decremented by the CommandComplete callback. The constructor prepares the remote file before the
 * thread starts, flush waits for both the ring and the outstanding commands to empty, and close
 * flushes, stops the putter and sends a final command carrying the total length and optional
 * attributes.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

class FSOutputStream extends OutputStream implements FTConstants
{
	/**
	 * Slots in the ring; a block is allocated only when toWrite first reaches its slot, so
	 * allocated slots always form a prefix starting at index 0.
	 */
	private static final int NUM_BLOCKS = 16;
	/**
	 * Upper bound on data commands handed to the service node whose completion has not yet been
	 * reported.
	 */
	private static final int COMMAND_SEND_AHEAD = 3;
	private FileSource fs;
	private String filename;
	private DataBlock[] blockBuffer;
	/**
	 * Slot the putter sends next; like toWrite it wraps modulo blockBuffer.length, e.g. 15
	 * advances to 0.
	 */
	private int toRead = 0;
	private int toWrite = 0;
	/**
	 * Guards blockBuffer, toRead, toWrite and the flags; every wait on it uses a 500 ms timeout,
	 * so a waiter rechecks its condition even when no notify arrives.
	 */
	private Object LOCK = new Object();
	/**
	 * Set only by putterDied; write and flush check it and turn it into an IOException for the
	 * caller.
	 */
	private boolean putterDeath = false; // In error case
	/**
	 * While true the putter may send a block that is not full.
	 */
	private boolean flushing = false;
	private boolean closeCalled = false;
	/**
	 * Set by close or by a failed command; the putter's loop and the waits in flush and run stop
	 * on it.
	 */
	private boolean putterThreadstop = false;
	/**
	 * Raised by CommandComplete, by 64000 for each command that returns 0.
	 */
	private int ivSizeSent = 0;
	private FileAttrs attributes = null;
	private BufferCompressor zipper = null;
	protected BlockPutter putterThread;
	
	public String toString(){
	  String result = new StringBuffer().append(" FileName = ").append(filename).toString();
	  result += new StringBuffer().append(" blockbuffer allocated = ").append(blockBuffer != null).toString();
	  result += new StringBuffer().append(" closeCalled = ").append(closeCalled).toString();
	  result += new StringBuffer().append(" putterDeath = ").append(putterDeath).toString(); 
	  result += new StringBuffer().append(" flushing = ").append(flushing).toString (); 
	  return result;
	}

	/**
	 * The file is prepared before any thread starts, so a failure throws from the constructor and
	 * no putter is left running.
	 */
	protected FSOutputStream(String filename, FileSource fs) throws IOException
	{
	  if(TWGRas.isTraceFILE_XFER) { 
		TWGRas.entryH(256L, new StringBuffer ().append("Entering FSOutputStream.FSOutputStream() - filename = ").append(filename).toString ());
	  }
	  
	  this.fs = fs;
	  this.filename = filename;
	  ivSizeSent = 0;

	  if(!clearFile())
		  throw new IOException(new StringBuffer().append("Unable to access file: ").append(filename).toString());

	  zipper = new BufferCompressor();

	  blockBuffer = new DataBlock[NUM_BLOCKS];
	  // Slot 0 is allocated eagerly because write and run index blockBuffer[toWrite] and
	  // blockBuffer[toRead] without a null check, and both start at 0.
	  blockBuffer[0] = new DataBlock();

	  putterThread = new BlockPutter(new StringBuffer().append("Output Stream BlockPutter for ").append(filename).toString());
	  // The putter then waits on LOCK until a block fills or a flush begins.
	  putterThread.start();
	  
	  if(TWGRas.isTraceFILE_XFER) { 
		TWGRas.exitH(256L, "Exiting FSOutputStream.FSOutputStream()");
	  }	   
	}
	
	/**
	 * Non-agent sources need nothing and get true. Agents at version 4.2 or later get one
	 * synchronous STATELESS_SEND_FILE2 with an empty data parameter, zero reserved fields and the
	 * current local time, which succeeds only when a service node exists and the return code is 0.
	 * Older agents have the file deleted through deleteFile instead. Exceptions are logged and
	 * leave the result false, which makes the constructor throw.
	 */
	private boolean clearFile()
	{
		boolean rc = false;
		
		// Nothing to clear unless the source is an agent.
		if (!(fs instanceof FSAgent))  return true;
		
		// For version 4.2 or greater agents delete and set attributes 
		// all at once.
		if((((FSAgent) fs).getVersion() >= 4.2F))
		{
			Command cmd = ((FSAgent) fs).buildStatelessRemoteCommand(STATELESS_SEND_FILE2, filename);
			cmd.SetSessionMode((byte) 2);
			
			cmd.AttachInputParm(new byte[0]); // Empty source filename.
			
			// Reserved1
			IntelByteBuffer buff = new IntelByteBuffer(4);
			buff.WriteULONG(0);
			cmd.AttachInputParm(buff.GetBuffer());
			
			// Reserved2
			buff = new IntelByteBuffer(4);
			buff.WriteULONG(0);
			cmd.AttachInputParm(buff.GetBuffer());
			
			// Reserved3
			buff = new IntelByteBuffer(2);
			buff.WriteUSHORT(0);
			cmd.AttachInputParm(buff.GetBuffer());
			
			java.util.Calendar date = java.util.Calendar.getInstance();
			
			// Time structure
			buff = new IntelByteBuffer(13);  // 13 bytes, with a padding byte after the seconds.
			buff.WriteUCHAR(date.get(java.util.Calendar.HOUR_OF_DAY));
			buff.WriteUCHAR(date.get(java.util.Calendar.MINUTE));
			buff.WriteUCHAR(date.get(java.util.Calendar.SECOND));
			buff.WriteUCHAR(0);  // No Hundredths
			buff.WriteUCHAR(date.get(java.util.Calendar.DATE));
			// Calendar months are zero-based, so March (MONTH 2) is written as 3.
			buff.WriteUCHAR(date.get(java.util.Calendar.MONTH)+1);
			buff.WriteUSHORT((short) date.get(java.util.Calendar.YEAR));
			buff.WriteSHORT((short) date.get(java.util.Calendar.ZONE_OFFSET));
			buff.WriteUCHAR(date.get(java.util.Calendar.DAY_OF_WEEK));
			cmd.AttachInputParm(buff.GetBuffer());
			
			// reserved8
			buff = new IntelByteBuffer(8);
			buff.WriteLong64(0);
			cmd.AttachInputParm(buff.GetBuffer());
			
			// reserved9
			buff = new IntelByteBuffer(2);
			cmd.AttachInputParm(buff.GetBuffer());
			
			// transactionTag
			buff = new IntelByteBuffer(2);
			buff.WriteUSHORT(1);
			cmd.AttachInputParm(buff.GetBuffer());
			
			buff = new IntelByteBuffer(8);
			buff.WriteLong64(0);
			cmd.AttachInputParm(buff.GetBuffer());
			try {
				// With no service node, rc stays false and the stream cannot be opened.
				if (FileSource.FSServiceNode != null)
				{
					FileSource.FSServiceNode.SendCommand(cmd);
					if(cmd.ReturnCode() == 0) rc = true;
				}
			} catch (ServiceNodeException e) {
				TWGRas.debugH(256L, "ServiceNodeException: " + e);
			} catch (InterruptedException e) {
				TWGRas.debugH(256L, "InterruptedException: " + e);
			}
		}
		else
		{
			try
			{
				fs.deleteFile(filename);
				rc = true;
			}
			catch (FTException ftx) { TWGRas.debugH(256L, "FTException: " + ftx); }
		}
			
		return rc;
	}

	/**
	 * Hands off any partly filled block and waits until every block is drained, then waits until
	 * each command sent has been reported complete. Either wait ends early if the putter died, and
	 * that case throws.
	 */
	public void flush() throws IOException
	{
		if(putterDeath)
			throw new IOException("Failure occured writing to agent.");

		//  Wait for Write and putterThread to catch up to the current write block.
		//  This is so any flushed data can get past the internal buffers.
		synchronized(LOCK)
		{
			if(!areAllBuffersEmpty())
			{
				flushing = true;
				// Moving toWrite past the partial block sends later writes into a fresh block
				// while the putter sends this one.
				toWrite = (toWrite + 1) % blockBuffer.length;

				if (blockBuffer[toWrite] == null) blockBuffer[toWrite] = new DataBlock(); 
			
				LOCK.notifyAll();

				// LOCK.wait releases the lock, so the putter can reset blocks meanwhile and
				// writers on other threads can still add data.
				while(!areAllBuffersEmpty() && !putterDeath)
				{
					try
					{
						LOCK.wait(500L);
					}
					catch(InterruptedException ie) {}
				}

				if(putterDeath)
					throw new IOException("Failure occured writing to agent.");

				// Once everything is drained, the putter resumes at the block that writers fill
				// next.
				toRead = toWrite;
				flushing = false;
			}
		}
		
		// An empty ring only means every command was handed to the service node; this waits for
		// CommandComplete to bring commandsPending back to 0.
		synchronized (putterThread.CMD_LOCK)
		{
		  while(putterThread.commandsStillPending() && !putterThreadstop
			  && !putterDeath)
		  {
			try
			  {			 
				putterThread.CMD_LOCK.wait(500L);
			  }
			catch(InterruptedException ie) {}
		  }

		  if(putterDeath)
			throw new IOException("Failure occured writing to agent.");
		}

	}
	
	/**
	 * The scan stops at the first null slot, because allocated slots form a prefix and later slots
	 * cannot hold data.
	 */
	private boolean areAllBuffersEmpty()
	{
		boolean rc = true;

		for(int i = 0; i < blockBuffer.length; i++)
		{
			if(blockBuffer[i] != null)
			{				
				if(!blockBuffer[i].isEmpty())
				{
					rc = false;
					break;
				}
			}
			else
			  break;
		}
		
		return rc;
	}

	public void write(int b) throws IOException
	{
		// Only the low 8 bits of b are kept.
		byte[] buff = { (byte) b };
		write(buff, 0, 1);
	}

	/**
	 * Copies the caller's range across as many blocks as needed. For example, 100000 bytes into an
	 * empty block 0 put 64000 there, advance toWrite to 1, allocate block 1 and put the remaining
	 * 36000 there. The putter is notified once at the end, and its timed wait lets it pick up
	 * blocks that fill before that.
	 */
	public void write(byte[] b, int off, int len) throws IOException
	{
		if(putterDeath)
			throw new IOException("Failure occured writing to agent.");

		synchronized(LOCK)
		{
			int written = 0;

			while(written < len)
			{
				// A full block at toWrite means the ring has wrapped onto a block the putter has
				// not sent and reset yet.
				while(blockBuffer[toWrite].isFull() && !putterDeath)
				{
					try
					{				
						LOCK.wait(500L);
					}
					catch(InterruptedException ie) {
					  TWGRas.debugH(256L, "InterruptedException: " + ie);
					  // An interrupt ends only this wait; copying into a full block moves 0 bytes,
					  // so the outer loop comes back here.
					  break;  
					}
				}

				if(putterDeath)
					throw new IOException("Failure occured writing to agent.");

				written += blockBuffer[toWrite].write(b, off + written, len - written);

				// Advancing as soon as a block fills keeps toWrite on a block with room unless the
				// ring has wrapped.
				if(blockBuffer[toWrite].isFull())
				{
					toWrite = (toWrite + 1) % blockBuffer.length;
					if (blockBuffer[toWrite] == null) blockBuffer[toWrite] = new DataBlock(); 
				}
			}

			LOCK.notifyAll();
		}
	}

	/**
	 * A second call returns at once. Flush errors are dropped, the putter is told to stop, and the
	 * end command is sent from the calling thread. Clearing blockBuffer afterwards also makes a
	 * putter still in run return.
	 */
	public void close()
	{
		if(closeCalled)
			return;

		closeCalled = true;

		if(putterThread != null)
		{
			try { flush(); } catch(IOException ioe) {}
		}

		synchronized(LOCK)
		{
			if(putterThread != null)
			{
				putterThreadstop = true;
				LOCK.notifyAll();
			}
		}

		// sendEnd reads fs, filename, attributes and the putter's byte count, so it has to run
		// before those fields are cleared below.
		if (putterThread != null) putterThread.sendEnd();

		// Garbage Cleanup
		putterThread = null;
		blockBuffer = null;
		fs = null;
		attributes = null;
	}

	public void write(byte[] b) throws IOException
	{
		write(b, 0, b.length);
	}

	public int getSizeSent()
	{
		return ivSizeSent;
	}

	public void setAttributesToSend(FileAttrs attrs)
	{
		attributes = attrs;
	}

	/**
	 * Called from the putter thread; the notify wakes writers and flush so they can see the
	 * failure and throw.
	 */
	protected void putterDied()
	{
		synchronized(LOCK)
		{
			putterDeath = true;
			LOCK.notifyAll();
		}
	}

	///////////////////////////////////////////////////////
	//
	//  Inner Class - DataBlock
	//
	///////////////////////////////////////////////////////
	static class DataBlock
	{
		/**
		 * Count of bytes filled, and the offset where the next write goes.
		 */
		int ptr = 0;
		byte[] data = new byte[64000];

		public DataBlock(){ }

		/**
		 * Copies as much of the range as fits and returns the count copied. For example, with ptr
		 * 63990 and len 20, 10 bytes are copied, 10 is returned and the block is now full.
		 */
		public int write(byte[] b, int off, int len)
		{
			int rc = 0;
			if (data.length - ptr >= len)
			{
				System.arraycopy(b, off, data, ptr, len);
				ptr += len;
				rc = len;
			}
			else
			{
				System.arraycopy(b, off, data, ptr, data.length - ptr);
				rc = (data.length - ptr);
				ptr = data.length;
			}
			return rc;
		}

		public boolean isFull()
		{
			return (ptr >= data.length);
		}

		public boolean isEmpty()
		{
			return (ptr == 0);
		}

		public int getPointer()
		{
			return ptr;
		}

		/**
		 * A full block returns its backing array itself; a partial one returns a copy trimmed to
		 * ptr bytes.
		 */
		public byte[] getData()
		{
			byte[] rc = null;
			if (ptr == data.length)
			{
				rc = data;
			}
			else
			{
				rc = new byte[ptr];
				System.arraycopy(data, 0, rc, 0, ptr);
			}
			return rc;
		}

		/**
		 * Marks the block empty for reuse without clearing its bytes.
		 */
		public void resetPointer()
		{
			ptr = 0;
		}
	}

	///////////////////////////////////////////////////////
	//
	//  Inner Thread Class - BlockPutter
	//
	///////////////////////////////////////////////////////

	class BlockPutter extends Thread implements CommandCompleteListener
	{
		int maxRetries = 5;
		/**
		 * Marks the first data command, the only one whose first-block field may be 1.
		 */
		boolean firstchunk = true;
        /**
         * Uncompressed bytes queued so far; each data command carries the value from before its
         * own block, and the end command carries the total.
         */
        long written = 0;
        /**
         * Guarded by CMD_LOCK; raised in run when the service node accepts a command and lowered
         * in CommandComplete.
         */
        int commandsPending = 0;
    Object CMD_LOCK = new Object();

		public BlockPutter(String s)
		{
			super(s);
		}
		
		public boolean commandsStillPending()
		{
		  boolean rc = true;
		  
		  synchronized (CMD_LOCK)
		  {
			rc = commandsPending > 0;
		  }
		  
		  return rc;
		}

		/**
		 * Builds the closing command. Agents older than 3.1 get STATELESS_SEND_FILE with 4-byte
		 * length fields, and others get STATELESS_SEND_FILE2 with 8-byte ones. The time comes from
		 * attributes when hours is set and is otherwise sent empty. Flags go in a 4-byte field,
		 * and permissions are added only when mode is above -1. No completion listener is set, and
		 * send errors are only logged.
		 */
		public void sendEnd()
		{
			Command cmd;
			IntelByteBuffer buff;

			if (fs instanceof FSAgent && (((FSAgent)fs).getVersion() < 3.1f))
				cmd = ((FSAgent) fs).buildStatelessRemoteCommand(STATELESS_SEND_FILE, filename);
			else
				cmd = ((FSAgent) fs).buildStatelessRemoteCommand(STATELESS_SEND_FILE2, filename);
			cmd.SetSessionMode((byte) 2);

			cmd.AttachInputParm(new byte[0]);

			buff = new IntelByteBuffer(4);
			buff.WriteULONG(0);
			cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedL1

			buff = new IntelByteBuffer(4);
			buff.WriteULONG(0);
			cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedL2

			buff = new IntelByteBuffer(2);
			buff.WriteUSHORT(0);
			cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedS2
			
			buff = new IntelByteBuffer(13);
			java.util.Calendar cal = java.util.Calendar.getInstance();
			if (attributes != null && attributes.hours != -1)
			{
				// attributes holds 1-based months, hence month - 1. For example, 12 becomes
				// Calendar's 11 and is written back as 12 below.
				cal.set(attributes.year, attributes.month - 1, attributes.day, 
					attributes.hours, attributes.minutes, attributes.seconds);

				buff.WriteUCHAR(cal.get(java.util.Calendar.HOUR_OF_DAY));
				buff.WriteUCHAR(cal.get(java.util.Calendar.MINUTE));
				buff.WriteUCHAR(cal.get(java.util.Calendar.SECOND));
				buff.WriteUCHAR(0);
				buff.WriteUCHAR(cal.get(java.util.Calendar.DATE));
				buff.WriteUCHAR(cal.get(java.util.Calendar.MONTH)+1);
				buff.WriteUSHORT((short) cal.get(java.util.Calendar.YEAR));
				buff.WriteSHORT((short) cal.get(java.util.Calendar.ZONE_OFFSET));
				buff.WriteUCHAR(cal.get(java.util.Calendar.DAY_OF_WEEK));

				cmd.AttachInputParm(buff.GetBuffer()); //rd_ccTime
			}
			else
			{
				cmd.AttachInputParm(new byte[0]); //rd_ccTime
			}

			if (cmd.CommandCode() == STATELESS_SEND_FILE2)
			{
				buff = new IntelByteBuffer(8);
				buff.WriteLong64(written);
				cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedI64
			}
			else
			{
				buff = new IntelByteBuffer(4);
				buff.WriteULONG(written);
				cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedI64
			}

			//dwFlags
			buff = new IntelByteBuffer(4);
			// Without attributes the flags buffer is attached with nothing written into it.
			if(attributes != null)
				buff.WriteULONG(attributes.flags);
			cmd.AttachInputParm(buff.GetBuffer());

			buff = new IntelByteBuffer(2);
			buff.WriteUSHORT(2);  //Dummy
			cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedUS3

			//rd_LongReply
			if (cmd.CommandCode() == STATELESS_SEND_FILE2)
			{
				buff = new IntelByteBuffer(8);
				buff.WriteLong64(written);
				cmd.AttachInputParm(buff.GetBuffer());
			}
			else
			{
				buff = new IntelByteBuffer(4);
				buff.WriteULONG(written);
				cmd.AttachInputParm(buff.GetBuffer());
			}

			if(attributes != null && attributes.mode > -1)
			{
				//rd_FilePermissions
				buff = new IntelByteBuffer(2);
				buff.WriteSHORT(attributes.mode);
				cmd.AttachInputParm(buff.GetBuffer());
			}

			try {
				if (FileSource.FSServiceNode != null)
					FileSource.FSServiceNode.SendAsynchCommand(cmd);
			} catch (ServiceNodeException e) {
				TWGRas.debugH(256L, "ServiceNodeException: " + e);
			} catch (InterruptedException e) {
				TWGRas.debugH(256L, "InterruptedException: " + e);
			}
		}

		/**
		 * Runs once for each data command sent from run. A nonzero return code stops the putter,
		 * marks the stream failed and empties the block at toRead. The notify wakes run's
		 * send-ahead wait and flush's pending wait.
		 */
		public void CommandComplete(Command cmd)
		{
			cmd.CommandCode();
			long rc = cmd.ReturnCode();
            
			synchronized (CMD_LOCK)
			{			
			  //decrement number of commands currently being executed on agent
			  commandsPending--;
			  
			  if (rc == 0)
			  {
				ivSizeSent += 64000;			  
			  }
			  else
			  {
				putterThreadstop = true;
				putterDied();
				//force resend of current read block in the event that the
				//client application doesn't quit immediately and catches
				//the exception.
				if (blockBuffer != null)
				{
				  if(blockBuffer[toRead] != null)
				    blockBuffer[toRead].resetPointer();
				}
			  }
			  
			  CMD_LOCK.notifyAll();
			}
		}

		/**
		 * Each pass waits under LOCK for a sendable block and builds its command. It then waits
		 * under CMD_LOCK for a send-ahead slot and sends the command. Only after the service node
		 * accepts it does the pass reset the block and advance toRead. The loop exits on
		 * putterThreadstop, a cleared ring or a send failure.
		 */
		public void run()
		{
			while(!putterThreadstop)
			{
				Command cmd = null;
				byte[] b = null;
				IntelByteBuffer buff = null;

				synchronized(LOCK)
				{
					// Waits while the block is empty, or while it is only partly filled and no
					// flush is in progress.
					while(blockBuffer != null && !putterThreadstop &&
						((!blockBuffer[toRead].isFull() &&
						!flushing) || blockBuffer[toRead].isEmpty()))
					{
						try
						{
							LOCK.wait(500L);
						}
						catch(InterruptedException ie) {}
					}
				  
					if (blockBuffer == null || putterThreadstop)
					{
						return;
					}

					// Build command
					if (fs instanceof FSAgent && (((FSAgent)fs).getVersion() < 3.1f))
						cmd = ((FSAgent) fs).buildStatelessRemoteCommand(STATELESS_SEND_FILE, filename);
					else
						cmd = ((FSAgent) fs).buildStatelessRemoteCommand(STATELESS_SEND_FILE2, filename);
					cmd.SetSessionMode((byte) 2);
					
					//associate this thread for call back once the command has
					//completed.
					cmd.setCommandCompleteListener(this);

					// decide to send compressed or uncompressed
					b = blockBuffer[toRead].getData();

					long compSize = b.length;
					long originalSize = b.length;

					byte[] compOutBuffer = b;
					// When the agent asks for compression, the block is compressed at that level
					// and both the compressed and original sizes are sent, e.g. 64000 raw bytes
					// compressed to 20000 give sizes 20000 and 64000.
					if ((fs instanceof FSAgent) &&
						(((FSAgent)fs).getRequestedCompression() != 0))
					{
						zipper.setCompressionLevel(((FSAgent)fs).getRequestedCompression());
						compOutBuffer = zipper.compress(b);
						compSize = compOutBuffer.length;
					}

					cmd.AttachInputParm(compOutBuffer);

					// How many bytes we are transfering.
					buff = new IntelByteBuffer(4);
					buff.WriteULONG(compSize);
					cmd.AttachInputParm(buff.GetBuffer());

					// Size Past Compression
					buff = new IntelByteBuffer(4);
					buff.WriteULONG(originalSize);
					cmd.AttachInputParm(buff.GetBuffer());

					// Granted Compression
					buff = new IntelByteBuffer(2);

					if (fs instanceof FSAgent)
						buff.WriteUSHORT(((FSAgent)fs).getRequestedCompression());
					else
						buff.WriteUSHORT(0);

					cmd.AttachInputParm(buff.GetBuffer());

					//Always send 0-length operations.
					byte[] nothing = { 0 };

					cmd.AddInputParm(nothing);  //path1
					cmd.AddInputParm(nothing);  //path2
					cmd.AddInputParm(nothing);  //fromOSIDstr
					
					buff = new IntelByteBuffer(2);

					// The first-block field is 1 only on the first data command to agents older
					// than 4.2; newer agents were prepared by clearFile's own command and always
					// get 0.
					if (firstchunk)
					{
						firstchunk = false;
						if (fs instanceof FSAgent && ((FSAgent)fs).getVersion() < 4.2f)
						{
							buff.WriteUSHORT(1);
						}
						else
						{
							buff.WriteUSHORT(0);
						}
					}
					else
						buff.WriteUSHORT(0);

					cmd.AttachInputParm(buff.GetBuffer()); //rd_FirstBlock

					// written has not yet counted this block, so the field holds the block's
					// starting offset, e.g. 128000 for the third full block.
					if (cmd.CommandCode() == STATELESS_SEND_FILE2)
					{
						buff = new IntelByteBuffer(8);
						buff.WriteLong64(written);
						cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedI64
					}
					else
					{
						buff = new IntelByteBuffer(4);
						buff.WriteULONG(written);
						cmd.AttachInputParm(buff.GetBuffer()); //rd_ReservedI64
					}
					
					written += b.length;
				}
				
				// Checked again because close may have run while LOCK was released.
				if (blockBuffer == null || putterThreadstop)
				{
				  return;
				}
				
				synchronized (CMD_LOCK)
				{
					// Holds back this command while three are outstanding, until CommandComplete
					// lowers the count.
					while (commandsPending >= COMMAND_SEND_AHEAD
					  && !putterThreadstop)
					{
					  try
					  {
						CMD_LOCK.wait(500L);
					  }
					  catch(InterruptedException ex) {}
					}
					
					if (putterThreadstop)
					{
					  return;
					}
				  
					try {
						// A false return counts as a failure, and commandsPending is raised only
						// when the service node accepts the command.
						if (!FileSource.FSServiceNode.SendAsynchCommand(cmd))
						{
						  putterDied();
						  //force resend of current read block in the event that the
						  //client application doesn't quit immediately and catches
						  //the exception.
						  blockBuffer[toRead].resetPointer();
						  return;
						}
						else
						  commandsPending++;
					} catch (ServiceNodeException e) {
						TWGRas.debugH(256L, "ServiceNodeException: " + e);
						putterDied();
						//force resend of current read block in the event that the
						//client application doesn't quit immediately and catches
						//the exception.
						blockBuffer[toRead].resetPointer();
						return;
					} catch (InterruptedException e) {
						TWGRas.debugH(256L, "InterruptedException: " + e);
						putterDied();
						//force resend of current read block in the event that the
						//client application doesn't quit immediately and catches
						//the exception.
						blockBuffer[toRead].resetPointer();
						return;
					}
					
					CMD_LOCK.notifyAll();
				}
				
				if (blockBuffer == null || putterThreadstop)
				{
				  return;
				}
				
				synchronized(LOCK)
				{
					// Resetting only after the command was accepted frees the slot for write; the
					// notify wakes blocked writers and a waiting flush.
					blockBuffer[toRead].resetPointer();
					toRead = (toRead + 1) % blockBuffer.length;

					LOCK.notifyAll();
					Thread.yield();
				}
			}
		}
	}
}
