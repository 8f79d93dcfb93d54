package com.syrerio.twg.libs.as400;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Looks up the name of the local relational database (RDB).
 */
public class AS400Rdb {
	
	/**
	 * Variables for system call to get RDB name.
	 */
	private static final String PROGRAM_NAME = "QDIRGETRDB";
	/**
	 * The program writes its result to this file; the path is built once when the class loads.
	 */
	private static final String OUTPUT_FILE_NAME = TWGEnvironment.getTempDataDirectory() + File.separator + "RDBDIRE.OUTF";
	private static final String REMOTE_LOCATION_VALUE = "*LOCAL";
	
	/**
	 * Cache for the RDB name, so the system call is only made until
	 * the name has been found once.
	 */
	private static String rdbName = null;
	
	/** 
	  * Retrieve the name of the local RDB. Returns the value saved in the
	  * class static variable if it has already been set.
	  * @return the name of the local RDB.
	  */
	 public static synchronized String getRdbName() throws AS400Exception {
	 	// A null name means no earlier call succeeded, so a failed lookup is retried on the next
	 	// call.
	 	if (rdbName == null) {
		 	// Delete the output file first if it exists.
		 	File file = new File(OUTPUT_FILE_NAME);
		 	// Removing a stale file keeps an earlier run's output from being read if the call
		 	// writes nothing.
		 	if (file.exists())
		 		file.delete();
			StringBuffer systemCall = new StringBuffer();
			systemCall.append("CALL PGM(");
			systemCall.append(AS400Config.getProdLib());
			systemCall.append('/');
			systemCall.append(PROGRAM_NAME);
			systemCall.append(") PARM('");
			systemCall.append(OUTPUT_FILE_NAME);
			// Sixty-four blanks pad the quoted file name inside the parameter string.
			for(int i=0;i<64;i++)
				systemCall.append(' ');
			systemCall.append("')");
			AS400Native.Qp0zSystem(systemCall.toString());
			Reader reader = null;
			try {
				reader = new FileReader(file);
				BufferedReader bufReader = new BufferedReader(reader);
				// Scan through the lines to find the one with the local remote location on it.
				String line = bufReader.readLine();
				while (line != null) {
					boolean localRdb = line.indexOf(REMOTE_LOCATION_VALUE) != -1;
					if (localRdb) {
						// Make sure the line is long enough for it to have an RDB name on it.
						int lineLen = line.length();
						// The name is taken from columns 21 to 39 and trimmed; for a 30-character
						// line that is substring(21,30).
						if (lineLen > 21) {
							rdbName = line.substring(21,Math.min(40,lineLen)).trim();
						}
						// Only the first line holding the local location value is used, even when
						// it is too short to carry a name.
						break;
					}
					line = bufReader.readLine();
				}
				// Without a name, the call fails here and nothing is cached.
				if (rdbName == null)
					throw new AS400Exception("local rdb directory entry not found");
			} catch (IOException e) {
				throw new AS400Exception("error reading file " + OUTPUT_FILE_NAME, e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e2) {
						System.err.println("AS400Rdb.getRdbName: error closing file " + OUTPUT_FILE_NAME
							+ "; exception = " + e2);
					}
					reader = null;
				}
			}
	 	}
		return rdbName;
	 }
}
