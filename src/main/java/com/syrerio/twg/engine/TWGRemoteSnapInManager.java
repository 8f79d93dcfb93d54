package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Image;
import java.awt.Toolkit;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class TWGRemoteSnapInManager retrieves SnapIn objects, classes, images
 * and resources from the agent through the TWGSnapIn address, and caches
 * what it has retrieved.
 */
public class TWGRemoteSnapInManager extends ClassLoader {
	private static ServiceNode serviceNode = null;
	private static Vect snapInList = null;
	private static Hashtable loadedClasses = null;
	private static Hashtable loadedImages = null;
	private static Hashtable loadedResources = null;
	private static ClassLoader loader = null;


	// Private constructor
	private TWGRemoteSnapInManager() {
	} // constructor


	/**
	 * <p>
	 * <b>PURPOSE:</b>
	 * initialize()
	 * </p>
	 *
	 * <p>
	 * <b>DESCRIPTION:</b>
	 * Creates the SnapIn list, the service node and the caches for
	 * classes, images and resources if they do not exist yet.
	 * </p>
	 *
	 * @param none
	 * @return none
	 */
	static public void initialize() {
		if(snapInList == null) {
			snapInList = new Vect();
		}

		if(serviceNode == null) {
			// When the node cannot be opened it stays null: the requests below then fail as
			// unsent ones, and the next call tries to open it again.
			try {
				serviceNode = new ServiceNode();
			} catch(ServiceNodeClosedException snce) {
				TWGRas.error(4L, "TWGRemoteSnapInManager: cannot open the service node", snce);
			} catch(BadServiceNodeImplException bsnie) {
				TWGRas.error(4L, "TWGRemoteSnapInManager: cannot open the service node", bsnie);
			} catch(ServiceNodeException sne) {
				TWGRas.error(4L, "TWGRemoteSnapInManager: cannot open the service node", sne);
			}
		}

		if(loadedClasses == null) {
			loadedClasses = new Hashtable();
		}

		if(loadedImages == null) {
			loadedImages = new Hashtable();
		}

		if(loadedResources == null) {
			loadedResources = new Hashtable();
		}
	}


	/**
	 * <p>
	 * <b>PURPOSE:</b>
	 * terminate()
	 * </p>
	 *
	 * <p>
	 * <b>DESCRIPTION:</b>
	 * To free up resources used to instantiate this service.
	 * </p>
	 *
	 * @param none
	 * @return none
	 */
	static public void terminate() {
		snapInList = null;
		if(serviceNode != null) {
			try {
				serviceNode.Close();
			} catch(ServiceNodeException sne) {
			}
			serviceNode = null;
		}
		loadedClasses = null;
		loadedImages = null;
		loadedResources = null;
		loader = null;
	}


	/**
	 * <p>
	 * <b>PURPOSE:</b>
	 * getSnapInListForType()
	 * </p>
	 *
	 * <p>
	 * <b>DESCRIPTION:</b>
	 * Given a specified TWGSnapInType, a request is sent to TWG to
	 * enumerate all the available SnapIn objects.  The list of retrieved
	 * SnapIn's can be used to further request a specific SnapIn, or to
	 * call loadSnapIn() on a specific TWGSnapIn object in this list.
	 * </p>
	 *
	 * @param   String siType   the SnapIn Type to be enumerated
	 * @return  Vect  list of SnapIn objects with specified SnapIn Type
	 */
	public static Vect getSnapInListForType(String siType) {
		if(siType == null) {
			throw new NullPointerException();
		}

		initialize();

		Vect list = new Vect();

		// Go through the current list to see if we have it already
		synchronized(snapInList) {
			for(Enumeration e = snapInList.elements(); e.hasMoreElements(); ) {
				TWGSnapIn si = (TWGSnapIn) e.nextElement();

				if(si.getType().equals(siType)) {
					list.addElement(si);
				}
			}
		}

		if(list.size() == 0) {
			// Send request to agent to retrieve others
			// (length prefix plus two bytes per character)
			int buf_len = 4 + (2 * siType.length());
			IntelByteBuffer buf = new IntelByteBuffer(buf_len);

			buf.WriteLONG(siType.length());
			if(siType.length() > 0) {
				buf.WriteUnicodeArray(siType.toCharArray());
			}

			Command cmd = new Command(1L);
			cmd.AddInputParm(buf.GetBuffer());
			cmd.SetDestinationAddress("TWGSnapIn");

			try {
				if(serviceNode != null) {
					serviceNode.SendCommand(cmd);
				} else {
					cmd.SetReturnCode(Command.RC_SEND_FAILED);
				}
			} catch(ServiceNodeClosedException snce) {
			} catch(ServiceNodeException sne) {
			} catch(InterruptedException ie) {
			}

			if(cmd.ReturnCode() == 0L) {
				synchronized(snapInList) {
					if(cmd.NumOutputParms() == 0) {
						// Remember the type with a dummy entry when the agent
						// returns no SnapIn for it.
						snapInList.addElement(new TWGSnapIn(siType, "Dummy", "Dummy"));
					}

					for(int i = 0; i < cmd.NumOutputParms(); i++) {
						TWGSnapIn si = new TWGSnapIn(cmd.OutputParm(i));
						list.addElement(si);
						snapInList.addElement(si);
					}
				}
			}
		}

		return list;
	} // getSnapInListForType


	/**
	 * <p>
	 * <b>PURPOSE:</b>
	 * getSnapInForSubType()
	 * </p>
	 *
	 * <p>
	 * <b>DESCRIPTION:</b>
	 * Although this function is mainly an internal routine used by the
	 * loadSnapInForSubType() routine, it can be used to get a TWGSnapIn
	 * object that provides a level of indirection from the actual SnapIn
	 * instance itself.
	 * </p>
	 *
	 * @param   String siType     the specified SnapIn Type
	 *               String siSubType  the specified SubType within the Type
	 * @return  TWGSnapIn         the specified SnapIn object
	 */
	public static TWGSnapIn getSnapInForSubType(String siType, String siSubType) {
		if(siType == null) {
			throw new NullPointerException();
		}
		if(siSubType == null) {
			throw new NullPointerException();
		}

		initialize();

		TWGSnapIn si = null;

		// Go through the current list to see if we have this SubType
		synchronized(snapInList) {
			for(Enumeration e = snapInList.elements(); si == null && e.hasMoreElements(); ) {
				si = (TWGSnapIn) e.nextElement();

				if(!si.getType().equals(siType) || !si.getSubType().equals(siSubType)) {
					si = null;
				}
			}
		}

		if(si == null) {
			Vect list = getSnapInListForType(siType);
			for(Enumeration e = list.elements(); si == null && e.hasMoreElements(); ) {
				si = (TWGSnapIn) e.nextElement();

				if(!si.getType().equals(siType) || !si.getSubType().equals(siSubType)) {
					si = null;
				}
			}
		}

		return si;
	} // getSnapInForSubType


	/**
	 * <p>
	 * <b>PURPOSE:</b>
	 * loadSnapInForSubType()
	 * </p>
	 *
	 * <p>
	 * <b>DESCRIPTION:</b>
	 * In order to instantiate an actual SnapIn object, a reference to
	 * the TWGSnapIn object holding characteristics pertient to that
	 * object is passed to the loadSnapIn() routine.  This routine
	 * will return a generic class object which needs to be cast to
	 * the actual SnapIn class before use.
	 * </p>
	 *
	 * @param   String siType     the specified SnapIn Type
	 *               String siSubType  the specified SubType within the Type
	 * @return  Object            the requested SnapIn instance
	 */
	public static Object loadSnapInForSubType(String siType, String siSubType) {
		if(siType == null) {
			throw new NullPointerException();
		}
		if(siSubType == null) {
			throw new NullPointerException();
		}

		initialize();

		Object obj = null;

		TWGSnapIn si = getSnapInForSubType(siType, siSubType);
		if(si != null) {
			obj = loadSnapIn(si);
		}

		return obj;
	} // loadSnapInForSubType


	/**
	 * <p>
	 * <b>PURPOSE:</b>
	 * loadSnapIn()
	 * </p>
	 *
	 * <p>
	 * <b>DESCRIPTION:</b>
	 * Loads the class named by the given TWGSnapIn object and creates
	 * an instance of it.  This routine will return a generic class object
	 * which needs to be cast to the actual SnapIn class before use.
	 * </p>
	 *
	 * @param   TWGSnapIn si              the specified SnapIn object
	 * @return  Object                    the requested SnapIn instance
	 */
	static public Object loadSnapIn(TWGSnapIn si) {
		if(si == null) {
			throw new NullPointerException();
		}

		initialize();

		Object obj = null;
		Class c = null;

		if(loader == null) {
			try {
				loader = (ClassLoader) AccessController.doPrivileged(
						new PrivilegedAction() {
							public Object run() {
								return new TWGRemoteSnapInManager();
							}
						});
			} catch(Exception x) {
				loader = si.getClass().getClassLoader();
			}
		}

		try {
			if(loader != null) {
				c = loader.loadClass(si.getClassName());
			} else {
				c = Class.forName(si.getClassName());
			}
		} catch(Exception e) {
			c = null;
		}

		if(c != null) {
			try {
				obj = c.newInstance();
			} catch(Exception e2) {
				obj = null;
			}
		}

		return obj;
	} // loadSnapIn


	/**
	 * Loads and resolves the named class.
	 */
	public Class loadClass(String name) throws ClassNotFoundException {
		return loadClass(name, true);
	} // loadClass


	/**
	 * Loads the named class from the cache, the system class path or
	 * the agent, in that order.
	 */
	synchronized public Class loadClass(String className, boolean resolve)
			throws ClassNotFoundException {
		Class newClass = (Class) loadedClasses.get(className);
		byte[] classData;

		if(newClass != null) {
			if(resolve) {
				resolveClass(newClass);
			}
			return (newClass);
		}

		try {
			newClass = findSystemClass(className);
			return (newClass);
		} catch(ClassNotFoundException notFound) {
			try {
				classData = getClassData(className);
				if(classData == null) {
					throw new ClassNotFoundException(className, notFound);
				}
				newClass = defineClass(className, classData, 0, classData.length);
			} catch(Exception x) {
				throw new ClassNotFoundException(className, x);
			}

			loadedClasses.put(className, newClass);

			if(resolve) {
				try {
					resolveClass(newClass);
				} catch(Exception x) {
					throw new ClassNotFoundException(className, x);
				}
			}

			return (newClass);
		}
	} // loadClass


	/**
	 * Requests the class file bytes of the named class from the agent.
	 */
	private byte[] getClassData(String className) {
		byte data[] = null;

		String fileName = className;
		fileName = fileName.replace('.', '/');
		fileName += ".class";

		int buf_len = 4 + (2 * fileName.length());
		IntelByteBuffer buf = new IntelByteBuffer(buf_len);

		buf.WriteLONG(fileName.length());
		if(fileName.length() > 0) {
			buf.WriteUnicodeArray(fileName.toCharArray());
		}

		Command cmd = new Command(2L);
		cmd.AddInputParm(buf.GetBuffer());
		cmd.SetDestinationAddress("TWGSnapIn");

		try {
			if(serviceNode != null) {
				serviceNode.SendCommand(cmd);
			} else {
				cmd.SetReturnCode(Command.RC_SEND_FAILED);
			}
		} catch(ServiceNodeClosedException snce) {
		} catch(ServiceNodeException sne) {
		} catch(InterruptedException ie) {
		}

		if(cmd.ReturnCode() == 0L
				&& cmd.NumOutputParms() > 0) {
			data = cmd.OutputParm(0);
		}

		return (data);
	} // getClassData


	/**
	 * Returns the image at the given path, loaded locally, from the cache
	 * or from the agent.
	 */
	static public Image getImage(String ImagePath) {
		if(ImagePath == null) {
			throw new NullPointerException();
		}

		initialize();

		Image i = null;

		// First see if this image can be found with normal image loading
		i = UFImageLoader.getImage(ImagePath);

		if(i == null) {
			i = (Image) loadedImages.get(ImagePath);
		}
		if(i == null) {
			int buf_len = 4 + (2 * ImagePath.length());
			IntelByteBuffer buf = new IntelByteBuffer(buf_len);

			buf.WriteLONG(ImagePath.length());
			if(ImagePath.length() > 0) {
				buf.WriteUnicodeArray(ImagePath.toCharArray());
			}

			Command cmd = new Command(2L);
			cmd.AddInputParm(buf.GetBuffer());
			cmd.SetDestinationAddress("TWGSnapIn");

			try {
				if(serviceNode != null) {
					serviceNode.SendCommand(cmd);
				} else {
					cmd.SetReturnCode(Command.RC_SEND_FAILED);
				}
			} catch(ServiceNodeClosedException snce) {
			} catch(ServiceNodeException sne) {
			} catch(InterruptedException ie) {
			}

			if(cmd.ReturnCode() == 0L
					&& cmd.NumOutputParms() > 0) {
				byte[] data = cmd.OutputParm(0);
				i = Toolkit.getDefaultToolkit().createImage(data);
				loadedImages.put(ImagePath, i);
			}
		}

		return (i);
	} // getImage


	/**
	 * Returns the bytes of the named resource, from the cache or from
	 * the agent.
	 */
	static public byte[] loadResource(String res) {
		if(res == null) {
			throw new NullPointerException();
		}

		initialize();

		byte[] b = null;

		b = (byte[]) loadedResources.get(res);
		if(b == null) {
			int buf_len = 4 + (2 * res.length());
			IntelByteBuffer buf = new IntelByteBuffer(buf_len);

			buf.WriteLONG(res.length());
			if(res.length() > 0) {
				buf.WriteUnicodeArray(res.toCharArray());
			}

			Command cmd = new Command(2L);
			cmd.AddInputParm(buf.GetBuffer());
			cmd.SetDestinationAddress("TWGSnapIn");

			try {
				if(serviceNode != null) {
					serviceNode.SendCommand(cmd);
				} else {
					cmd.SetReturnCode(Command.RC_SEND_FAILED);
				}
			} catch(ServiceNodeClosedException snce) {
			} catch(ServiceNodeException sne) {
			} catch(InterruptedException ie) {
			}

			if(cmd.ReturnCode() == 0L
					&& cmd.NumOutputParms() > 0) {
				b = cmd.OutputParm(0);
				loadedResources.put(res, b);
			}
		}

		return (b);
	} // loadResource


	/**
	 * Asks the agent to append the given path to its class path.
	 */
	static public boolean appendClassPath(String path) {
		if(path == null) {
			throw new NullPointerException();
		}

		initialize();

		boolean rc = false;

		int buf_len = 4 + (2 * path.length());
		IntelByteBuffer buf = new IntelByteBuffer(buf_len);

		buf.WriteLONG(path.length());
		if(path.length() > 0) {
			buf.WriteUnicodeArray(path.toCharArray());
		}

		Command cmd = new Command(3L);
		cmd.AddInputParm(buf.GetBuffer());
		cmd.SetDestinationAddress("TWGSnapIn");

		try {
			if(serviceNode != null) {
				serviceNode.SendCommand(cmd);
			} else {
				cmd.SetReturnCode(Command.RC_SEND_FAILED);
			}
		} catch(ServiceNodeClosedException snce) {
		} catch(ServiceNodeException sne) {
		} catch(InterruptedException ie) {
		}

		if(cmd.ReturnCode() == 0L) {
			rc = true;
		}

		return (rc);
	} // appendClassPath

} // end class TWGRemoteSnapInManager
