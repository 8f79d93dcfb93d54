package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 *  This class provides a mechanism for registering and tracking console snap-ins. It also provides 
 *  the mechanism by which the snap-ins are loaded. A snap-in class is loaded through the class loader
 *  of <code>TWGSnapIn</code> and instantiated with its no-argument constructor.
 * 
 *  <p>This class can be tested by using calls to <code>loadSnapIn()</code> and <code>loadSnapInForSubType()</code>.
 *  The <code>loadSnapInForSubType()</code> will allow you to select a pre-registered snap-in and load it. Alternatively you 
 *  can load and test the snap-in without registering it by passing in a <code>TWGSnapIn</code> object to the 
 *  <code>loadSnapIn()</code> method.
 */
public class TWGSnapInManager
	implements CommandReceivedListener
{
	/** This is the name under which the snap-in service node registers. */
	public static final String SnapInServiceNodeName = "TWGSnapIn";
	
	/** Command code for GetConsoleSnapInList. */
	public static final int GET_SNAPIN_LIST_CMD = 1;
	
	/** Command code for GetConsoleSnapInResource. */
	public static final int GET_SNAPIN_RESOURCE_CMD = 2;
	
	/** Command code for AppendClassPath. */
	public static final int GET_SNAPIN_APPEND_PATH = 3;
	
	private static Vect snapInList = null;
	private static List appendPath = null;
	private static ServiceNode serviceNode = null;
	private static TWGSnapInManager listener = null;

	/**
	 * Prevents construction of manager instances from outside this class.
	 */
	private TWGSnapInManager()
	{
	}
	
	/**
	 * Registers a snap-in based on a set of parameters. This method will take the parameters and
	 * create a TWGSnapIn object, pass that object to <code>RegisterSnapIn(TWGSnapIn)</code>, and 
	 * return the result of that call.
	 * 
	 * @param siType String containing the new type
	 * @param siSubType String containing the new sub-type
	 * @param siClassName String containing the new class name
	 * 
	 * @return true if the snap-in is registered. Will return false if a snap-in with the same 
	 * type and sub-type is already registered (it will not replace the existing snap-in)
	 */
	public static boolean RegisterSnapIn(String siType, 
										 String siSubType, 
										 String siClassName)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		if (siSubType == null) {
			throw new NullPointerException();
		}
		
		if (siClassName == null) {
			throw new NullPointerException();
		}
		
		return RegisterSnapIn(new TWGSnapIn(siType, siSubType, siClassName));
	}
	
	/**
	 * Registers the specified snap-in.
	 * 
	 * @param snapIn TWGSnapIn object containing the snap-in to be registered
	 * @return true if the snap-in is registered. Will return false if a snap-in with the same 
	 * type and sub-type is already registered (it will not replace the existing snap-in)
	 */
	public static boolean RegisterSnapIn(TWGSnapIn snapIn)
	{
		if (snapIn == null) {
			throw new NullPointerException();
		}
		
		boolean rc = false;
		
		initialize();
		
		synchronized (snapInList) {
			TWGSnapIn si = getSnapInForSubType(snapIn.getType(),
											   snapIn.getSubType());
			if (si == null) {
				snapInList.addElement(snapIn);
				rc = true;
			}
		}
		
		return rc;
	}
	
	/**
	 * Deregisters a snap-in based on a set of parameters. This method will take the parameters and
	 * create a TWGSnapIn object, pass that object to <code>DeregisterSnapIn(TWGSnapIn)</code>, and 
	 * return the result of that call.
	 * 
	 * @param siType String containing the type
	 * @param siSubType String containing the sub-type
	 * @param siClassName String containing the class name
	 * 
	 * @return true if the snap-in is deregistered. Will return false if a snap-in which matches
	 * these parameters could not be found.
	 */
	public static boolean DeregisterSnapIn(String siType, 
										   String siSubType, 
										   String siClassName)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		if (siSubType == null) {
			throw new NullPointerException();
		}
		
		if (siClassName == null) {
			throw new NullPointerException();
		}
		
		return DeregisterSnapIn(new TWGSnapIn(siType, siSubType, siClassName));
	}
	
	/**
	 * Deregisters the specified snap-in. If a matching snap-in is found in the snap-in list,
	 * it will be removed. The matching is done using <code>equals()</code> - all of type, sub-type,
	 * and class name must match.
	 * 
	 * @param snapIn TWGSnapIn object containing the snap-in to be deregistered
	 * @return true if the snap-in is deregistered. Will return false if a snap-in which matches
	 * these parameters could not be found.
	 */
	public static boolean DeregisterSnapIn(TWGSnapIn snapIn)
	{
		if (snapIn == null) {
			throw new NullPointerException();
		}
		
		boolean rc = false;
		
		if (snapInList != null) {
			synchronized (snapInList) {
				Enumeration enumeration = snapInList.elements();
				TWGSnapIn si = null;
				
				do {
					if (enumeration.hasMoreElements()) {
						si = (TWGSnapIn) enumeration.nextElement();
						if (si.equals(snapIn)) {
							snapInList.removeElement(si);
							si = null;
							rc = true;
						}
					} else {
						si = null;
					}
				} while (si != null);
			}
		}
		
		return rc;
	}
	
	/**
	 * Initializes the static internal data structures for the snap-in manager.
	 *
	 */
	public static void initialize()
	{
		if (snapInList == null) {
			snapInList = new Vect();
		}
		
		if (appendPath == null) {
			appendPath = new ArrayList();
		}
		
		if (listener == null) {
			listener = new TWGSnapInManager();
		}
		
		if (serviceNode == null) {
			try {
				serviceNode = new ServiceNode(TWGSnapInManager.SnapInServiceNodeName);
				serviceNode.RegisterDefaultCommandListener(listener);
			} catch (ServiceNodeClosedException snce) {
				// ignore
			} catch (BadServiceNodeImplException bsnie) {
				// ignore
			} catch (ServiceNodeException sne) {
				// ignore
			}
		}
	}
	
	/**
	 * Terminates the snap-in manager. Called when your program is finished with the snap-in
	 * manager.
	 *
	 */
	public static void terminate()
	{
		snapInList = null;
		appendPath = null;
		listener = null;

		if (serviceNode != null) {
			serviceNode.DeregisterDefaultCommandListener();
			try {
				serviceNode.Close();
			} catch (ServiceNodeException sne) {
			}
			serviceNode = null;
		}
	}
	
	/**
	 * Returns a list of snap-ins based on a given type. This method will iterate through the
	 * snap-in list and return all of the snap-ins which match the specified type.
	 * 
	 * @param siType String containing the type for the returned list
	 * @return A vect containing TWGSnapIn objects which match the specified type
	 */
	public static Vect getSnapInListForType(String siType)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		Vect list = new Vect();
		
		if (snapInList != null) {
			synchronized (snapInList) {
				Enumeration enumeration = snapInList.elements();
				TWGSnapIn si;
				
				while (enumeration.hasMoreElements()) {
					si = (TWGSnapIn) enumeration.nextElement();
					if (si.getType().equals(siType)) {
						list.addElement(si);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Returns a single snap-in based on a given type and sub-type. This method will iterate
	 * through the snap-in list and return the first snap-in which matches both the type and 
	 * sub-type specified. There can be at most one which matches, since registering a second
	 * snap-in with the same type and sub-type is rejected.
	 * 
	 * @param siType String containing the type for the returned snap-in
	 * @param siSubType String containing the sub-type for the returned snap-in
	 * @return TWGSnapIn object containing the match, or null if no match was found
	 */
	public static TWGSnapIn getSnapInForSubType(String siType, String siSubType)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		if (siSubType == null) {
			throw new NullPointerException();
		}
		
		TWGSnapIn si = null;
		
		if (snapInList != null) {
			synchronized (snapInList) {
				Enumeration enumeration = snapInList.elements();
				
				while (si == null && enumeration.hasMoreElements()) {
					si = (TWGSnapIn) enumeration.nextElement();
					if (!(si.getType().equals(siType) &&
						  si.getSubType().equals(siSubType))) {
						si = null;
					}
				}
			}
		}
		
		return si;
	}
	
	/**
	 * Loads the snap-in for a specific sub-type into an object. This is done by using 
	 * <code>getSnapInForSubType()</code> and passing the results to <code>loadSnapIn()</code>.
	 * 
	 * @param siType String identifying the type of item to load
	 * @param siSubType String identifying the name of the snap-in within the type to load
	 * 
	 * @return An instance of the corresponding snap-in class, or null if no snap-in is
	 * registered or the object is unable to be loaded
	 */
	public static Object loadSnapInForSubType(String siType, String siSubType)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		if (siSubType == null) {
			throw new NullPointerException();
		}
		
		Object obj = null;
		TWGSnapIn si = getSnapInForSubType(siType, siSubType);
		
		if (si != null) {
			obj = loadSnapIn(si);
		}
			
		return obj;
	}
	
	/**
	 * Loads the snap-in into an object. The class named by the snap-in is loaded through the
	 * class loader of the <code>TWGSnapIn</code> class and instantiated with its no-argument
	 * constructor.
	 * 
	 * @param si TWGSnapIn object describing the snap-in to be loaded into an object
	 * @return An object (or null if the class has no class loader, cannot be loaded or cannot be
	 * instantiated) which has the specified class as its type. This object may be tested using the
	 * instanceof operator to determine if it is an instance of a class which implements a certain interface.
	 */
	public static Object loadSnapIn(TWGSnapIn si)
	{
		if (si == null) {
			throw new NullPointerException();
		}
		
		Object obj = null;
		Class snapInClass = null;
		
		ClassLoader loader = si.getClass().getClassLoader();
		if (loader != null) {
			try {
				snapInClass = loader.loadClass(si.getClassName());
			} catch (Exception e) {
				snapInClass = null;
			}
		}
		
		if (snapInClass != null) {
			try {
				obj = snapInClass.newInstance();
			} catch (Exception e) {
				obj = null;
			}
		}
		
		return obj;
	}
	
	/**
	 * Services snap-in specific commands for the snap-in service node. This method is invoked 
	 * whenever a command targeted toward the TWGSnapIn service node arrives. It handles the
	 * following commands:
	 * 
	 * <ul>
	 * <li><code>GET_SNAPIN_LIST_CMD</code> - Adds one output parameter per snap-in of the
	 * requested type, each holding the flattened snap-in.</li>
	 * <li><code>GET_SNAPIN_RESOURCE_CMD</code> - Adds an output parameter containing the data 
	 * loaded from the specified resource.</li>
	 * <li><code>GET_SNAPIN_APPEND_PATH</code> - Invokes <code>appendClassPath()</code> 
	 * with the specified path, which must lie inside the classes folder. The return code will be
	 * 0 if the path was added, and 1 if it was not.</li>
	 * </ul>
	 */
	public boolean CommandReceived(ServiceNode node, Command cmd)
	{
		if (cmd.CommandCode() == GET_SNAPIN_LIST_CMD) {
			IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
			int len = buf.ReadLONG();
			
			if (len > 0) {
				String siType = new String(buf.ReadUnicodeArray(len));
				Vect list = getSnapInListForType(siType);
				Enumeration enumeration = list.elements();
				TWGSnapIn si;
				
				while (enumeration.hasMoreElements()) {
					si = (TWGSnapIn) enumeration.nextElement();
					cmd.AddOutputParm(si.flatten());
				}
			}

			cmd.SetReturnCode(0);
		}
		
		if (cmd.CommandCode() == GET_SNAPIN_RESOURCE_CMD) {
			IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
			int len = buf.ReadLONG();
			
			if (len > 0) {
				String fileName = new String(buf.ReadUnicodeArray(len));
				byte[] data = getFileData(fileName);
				if (data != null) {
					cmd.AddOutputParm(data);
				}
			}
		}
		
		if (cmd.CommandCode() == GET_SNAPIN_APPEND_PATH) {
			IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
			int len = buf.ReadLONG();
			
			if (len > 0) {
				String path = new String(buf.ReadUnicodeArray(len));
				if (isInsideDirectory(TWGEnvironment.getClassesDirectory(), path) && appendClassPath(path)) {
					cmd.SetReturnCode(0);
				} else {
					cmd.SetReturnCode(1);
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Retrieves the data from a specified resource. The system first attempts to retrieve
	 * the data from the current ClassLoader (or the environment when there is none). If that
	 * fails, each path added via <code>appendClassPath()</code> is checked in turn, either as
	 * a directory or as a .jar/.zip archive, until the data is found.
	 * 
	 * @param fileName String identifying the resource to pull data from
	 * 
	 * @return The data referenced by the resource, or null if the system is unable
	 * to load the data.
	 */
	private byte[] getFileData(String fileName)
	{
		byte[] data = null;
		InputStream input = null;
		BufferedInputStream bufferedInput = null;
		
		if (TWGRas.isTraceENGINE) {
			TWGRas.debug(4L,
						 new StringBuffer("Attempting to load ").append(fileName).toString());
		}
		
		ClassLoader loader = this.getClass().getClassLoader();
		if (loader != null) {
			// Attempt #1: Try to retrieve it using the ClassLoader
			input = loader.getResourceAsStream(fileName);
		} else {
			input = TWGEnvironment.getResourceAsStream(fileName);
		}
		
		if (input != null) {
			if (TWGRas.isTraceENGINE) {
				TWGRas.debug(4L,
							 "Reading data from resource stream.");
			}
			
			bufferedInput = new BufferedInputStream(input);
			
			try {
				data = readFully(bufferedInput);
			} catch (IOException ioe) {
			} finally {
				if (bufferedInput != null) {
					try { bufferedInput.close(); } catch (IOException ioe) {}
					bufferedInput = null;
				}
			}
		} else {
			// Attempt #2: Try each appended path, as an archive or as a directory
			synchronized (appendPath) {
				Iterator iterator = appendPath.iterator();
				while (iterator.hasNext() && data == null) {
					String path = (String) iterator.next();
					String ext = "";
					int index = path.lastIndexOf(".");
					
					if (index > 0) {
						ext = path.substring(index);
						ext = ext.toLowerCase();
					}
					
					if (ext.equals(".jar") ||
						ext.equals(".zip")) {
						// Read the entry from the archive
						if (TWGRas.isTraceENGINE) {
							TWGRas.debug(4L,
										 new StringBuffer("Checking archive ").append(path).toString());
						}
						
						ZipFile zipFile = null;
						ZipEntry zipEntry = null;
						
						try {
							zipFile = new ZipFile(path);
						} catch (ZipException ze) {
						} catch (IOException ioe) {
						}
						
						if (zipFile != null) {
							zipEntry = zipFile.getEntry(fileName);
							if (zipEntry == null) {
								String altFileName = fileName.replace('/', '\\');
								zipEntry = zipFile.getEntry(altFileName);
							}
						}
						
						if (zipEntry != null) {
							if (TWGRas.isTraceENGINE) {
								TWGRas.debug(4L,
											 new StringBuffer("Reading data from archive ").append(path).toString());
							}
							
							try {
								input = zipFile.getInputStream(zipEntry);
								if (input != null) {
									bufferedInput = new BufferedInputStream(input);
									data = readFully(bufferedInput);
								} 
							} catch (IOException ioe) {
							} finally {
								if (bufferedInput != null) {
									try { bufferedInput.close(); } catch (IOException ioe) {}
									bufferedInput = null;
								}
							}
						}
						
						if (zipFile != null) {
							try { zipFile.close(); } catch (IOException ioe) {}
						}
					} else {
						// Attempt to use the file system directly
						if (TWGRas.isTraceENGINE) {
							TWGRas.debug(4L,
										 new StringBuffer("Checking directory ").append(path).toString());
						}
						
						String dir = path;
						
						if (!path.endsWith("/")) {
							path = new StringBuffer(path).append("/").toString();
						}
						
						path = new StringBuffer(path).append(fileName).toString();
						
						try {
							if (!isInsideDirectory(dir, path)) {
								throw new FileNotFoundException(path);
							}
							input = new FileInputStream(path);
							if (TWGRas.isTraceENGINE) {
								TWGRas.debug(4L,
											 new StringBuffer("Reading data from file ").append(path).toString());
							}
							bufferedInput = new BufferedInputStream(input);
							
							try {
								int len = bufferedInput.available();
								if (len > 0) {
									data = new byte[len];
									bufferedInput.read(data);
								}
							} catch (IOException ioe) {
							} finally {
								if (bufferedInput != null) {
									try { bufferedInput.close(); } catch (IOException ioe) {}
									bufferedInput = null;
								}
							}
						} catch (FileNotFoundException fnfe) {
						}
					}
				}
			}
		}
		
		if (data == null) {
			if (TWGRas.isTraceENGINE) {
				TWGRas.debug(4L,
							 new StringBuffer("Unable to load file ").append(fileName).toString());
			}
		} else {
			if (TWGRas.isTraceENGINE) {
				TWGRas.debug(4L,
							 new StringBuffer("File ").append(fileName).append(" loaded (").append(data.length).append(" bytes)").toString());
			}
		}
		
		return data;
	}
	
	/**
	 * Reads a stream to its end; returns null when it holds no data.
	 */
	private static byte[] readFully(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.size() > 0 ? out.toByteArray() : null;
	}
	
	/**
	 * Checks whether a file path resolves to a location within the given directory.
	 */
	private static boolean isInsideDirectory(String dir, String filePath)
	{
		try {
			String base = new File(dir.length() == 0 ? "/" : dir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.startsWith(base);
		} catch (IOException ioe) {
			return false;
		}
	}
	
	/**
	 * Appends a path to the list of paths used when reading resources.
	 * 
	 * @param path String containing the path to be added
	 * @return true if the path is successfully added, false otherwise (such as when the path
	 * has already been added or is already on the Java class path)
	 */
	public static boolean appendClassPath(String path)
	{
		if (path == null) {
			throw new NullPointerException();
		}
		
		boolean rc = false;
		
		initialize();
		
		String classpath = System.getProperty("java.class.path", "");
		classpath = new StringBuffer().append(File.pathSeparator).append(classpath).append(File.pathSeparator).toString(); 
		
		synchronized (appendPath) {
			if (classpath.indexOf(new StringBuffer().append(File.pathSeparator).append(path).append(File.pathSeparator).toString()) == -1 &&
				!appendPath.contains(path)) {
				appendPath.add(path);
				rc = true;
			}
		}
		
		return rc;
	}
}
