package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
I hold the command sent to the server to validate keys.
This command receives multiple keys in.  The output is an array of 
long values, one for the status of each key.  The key order in 
the input array and the value order in the output array corresponds 
one to one.  In addition to the array of long values, a byte is 
included that is set to a 1 if all the keys in the input array are 
validated otherwise it is set to a zero.
*/
public class VerifyKeyCmd extends Command implements KeyCmdConstants{

	private String[] keys = null;
	private long[] rcs = null;
	
	/**
	@param keys the license keys in string format
	*/
	public VerifyKeyCmd(String[] keys) {
		// 8236 is the command code that the server matches. The input parm is the key count
		// followed by each key, in the same order as the keys array.
		super(8236L);
		
		SetDestinationAddress("TWGServer");
		this.keys = keys;
		// Four bytes hold the ULONG count. For example, two keys of 10 and 12 compressed bytes
		// give 4 + 10 + 12 = 26.
		int len = 4;
		for(int i=0;i<keys.length;i++)
		{
			len+= IntelByteBuffer.GetCompUnicodeLength(keys[i]);
		}
		
		byte[] buf = new byte[len];
		int off = IntelByteBuffer.WriteULONG(buf,keys.length,0);
		for(int i=0;i<keys.length;i++)
		{
			off = IntelByteBuffer.WriteCompUnicode(buf,keys[i],off);
		}
		AttachInputParm(buf);
	}
	
	public String[] getKeys(){						return keys;	}
	/**
	@param i the index of the key you want the return 
	code for.
	@return the return code for the ith key in the input array.
	A return code of 256L is returned if no output 
	parm is attached or the index is out of range
	*/
	public long getKeyRC(int i){
		
		// 256 marks "no answer" for a missing output parm or an index outside the array.
		long rc = 256L; //dummy rc
		if(rcs == null)
			getKeyRCs();
		if(rcs != null && 0<=i && i<rcs.length)
			rc = rcs[i];
		return rc;
	}
	
	/**
	@return an array of output values from the 
	servers check of the input keys
	*/
	public long[] getKeyRCs(){
		
		// The results are parsed once and cached. The reader starts at offset 1 to skip the all-OK
		// byte that attachKeyRCs writes first. The array length is taken from the local keys, not
		// from the reply.
		if(rcs == null && NumOutputParms() ==1){
			rcs = new long[keys.length];
			IntelByteBuffer ib = new IntelByteBuffer(OutputParm(0),1);
			for(int i=0;i<keys.length;i++)
			{
				rcs[i] = ib.ReadULONG();
			}
		}
		return rcs;
	}
	/**
	@return true if the server validated all the input keys
	*/
	public boolean areAllKeysOK(){
		boolean rc = false; //assum invalid
		// Byte 0 of the output is the flag written by attachKeyRCs.
		if(NumOutputParms() == 1)
			rc = (OutputParm(0)[0] != 0);
		return rc;
	}
	//-- server helpers
	/**
	Server helper
	@param cmd the command whose input parms will be used 
	to get the input keys from
	@return an array for every key in the commands input 
	parm
	*/
	static byte[][] getInputKeys(Command cmd) {
		byte[] in = cmd.InputParm(0);
		IntelByteBuffer ib = new IntelByteBuffer(in);
		long count = ib.ReadULONG();
		// every key takes up at least one byte after the 4 byte count
		if (count < 0 || count > in.length - 4)
			throw new IllegalArgumentException("Key count out of range: " + count);
		// The check above ensures the count fits in an int and cannot exceed the remaining bytes,
		// so this array allocation is bounded by the input size.
		byte[][] keys = new byte[(int)count][];
		
		String l;
		for(int i=0; i<keys.length;i++){
			l = ib.ReadCompUnicode();
			keys[i] = License.keyStringToBytes(l);
		}
		return keys;
	}
	/**
	Server helper, attaches the output parm to the 
	supplied command
	@param cmd the command to attach the output parm to
	@param rcs the return codes values for each of the input 
	keys
	@param allOk true if the server validated all the input 
	keys
	*/
	static void attachKeyRCs(Command cmd,long[] rcs, boolean allOk)
	{
		// The layout is one flag byte plus four bytes per code. For example, three codes give 1 +
		// 12 = 13 bytes.
		byte[] buf = new byte[1 + (4*rcs.length)];
		int off = 0;
		off = IntelByteBuffer.WriteUCHAR(buf,allOk ? 1 : 0,off);
		for(int i=0;i<rcs.length;i++)
		{
			off = IntelByteBuffer.WriteULONG(buf,rcs[i],off);
		}
		cmd.AttachOutputParm(buf);
	}
}
