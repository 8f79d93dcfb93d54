package com.syrerio.uif.core;

//----------------------------------------------------------------------------
/**
Prints the optional error text and stack trace of an exception and sorts it
by its type.
<br>
*/
public class UFExceptionHandler
{
	/**
	*	Generalized Exception Handler.
	*
	*	Handles all Java Standard Exceptions (including RMI Exceptions)
	*	and prints out additional information if needed.
	*
	*	@param ex			The Exception that occurred on the thread.
	*	@param wantStackTrace	Print the stack trace to System.err or not.
	*	@param errorText	Error Message to display as part of the exception.
	*/
	public static void GeneralExceptionHandler(
		Exception ex, 
		boolean wantStackTrace,
		String	  errorText)
	{
		// print out optional caller supplied error message text
		if (null != errorText)
			System.err.println(errorText);

		// print out a trace of exception if requested
		if (true == wantStackTrace)
   			ex.printStackTrace(System.err);	

		//
		//	Tells us which java.awt.AWT Java exception we got so we can catch it.
		//
		if (ex instanceof java.awt.AWTException) {
		}
		//
		// There was a serious component related problem.
		//
		else if (ex instanceof java.awt.IllegalComponentStateException) {
		}
		//
		// There was a problem with the introspection on one of the BeanInfos.
		//
		else if (ex instanceof java.beans.IntrospectionException) {
		}
		//
		// There was a problem with the integrity of bean properties.
		//
		else if (ex instanceof java.beans.PropertyVetoException) {
		}
		//
		//	Tells us which java.io Java exception we got so we can catch it.
		//
		// There was a problem with a character conversion.
		//
		else if (ex instanceof java.io.CharConversionException) {
		}
		//
		// The read failed because the end of file has been reached.
		//
		else if (ex instanceof java.io.EOFException) {
		}
		//
		// The operation failed because the file was not found.
		//
		else if (ex instanceof java.io.FileNotFoundException) {
		}
		//
		// An I/O operation was interrupted.
		//
		else if (ex instanceof java.io.InterruptedIOException) {
		}
		//
		// An exception occured during the class serialization.
		//
		else if (ex instanceof java.io.InvalidClassException) {
		}
		//
		// One or more deserialized objects failed validation.
		//
		else if (ex instanceof java.io.InvalidObjectException) {
		}
		//
		// An I/O operation generalized failure.
		//
		else if (ex instanceof java.io.IOException) {
		}
		//
		// An exception occured during serialization because no serilizalble
		// object is active.
		//
		else if (ex instanceof java.io.NotActiveException) {
		}
		//
		// An operation failed because the object it is trying to serialize is
		// not Serializable.
		//
		else if (ex instanceof java.io.NotSerializableException) {
		}
		//
		// An exception occurred during an object stream exception.
		//
		else if (ex instanceof java.io.ObjectStreamException) {
		}
		//
		// The object stream is not tagged.
		//
		else if (ex instanceof java.io.OptionalDataException) {
		}
		//
		// The control information read from the object stream violates
		// internal consistency checks.
		//
		else if (ex instanceof java.io.StreamCorruptedException) {
		}
		//
		// An error occurred in a java.io.File object...could not synchronize
		// with a physical medium.
		//
		else if (ex instanceof java.io.SyncFailedException) {
		}
		//
		// The specified encoding is not supported.
		//
		else if (ex instanceof java.io.UnsupportedEncodingException) {
		}
		//
		// An error occurred when reading or writing UTF-8 encoded characters.
		//
		else if (ex instanceof java.io.UTFDataFormatException) {
		}
		//
		// THrown because the stream was broken during serialization.
		//
		else if (ex instanceof java.io.WriteAbortedException) {
		}
		//
		//	Tells us which java.lang Java exception we got so we can catch it.
		//
		// Program tried to perform division by 0 etc.
		//
		else if (ex instanceof java.lang.ArithmeticException) {
		}
		//
		// Signals an array index that was out of range.
		//
		else if (ex instanceof java.lang.ArrayIndexOutOfBoundsException) {
		}
		//
		// A Class store type violation.
		//
		else if (ex instanceof java.lang.ArrayStoreException) {
		}
		//
		// A program tried to cast an object to type that was not its 
		// real type.
		//
		else if (ex instanceof java.lang.ClassCastException) {
		}
		//
		// The class definition could not be found.
		//
		else if (ex instanceof java.lang.ClassNotFoundException) {
		}
		//
		// The clone interface is not being implemented.
		//
		else if (ex instanceof java.lang.CloneNotSupportedException) {
		}
		//
		// The code tried to access a class it does not have access to.
		//
		else if (ex instanceof java.lang.IllegalAccessException) {
		}
		//
		// The code tried to call a method with an illegal or inappropriate
		// argument.
		//
		else if (ex instanceof java.lang.IllegalArgumentException) {
		}
		//
		// The code tried to perform an operation which violates the thread's
		// monitor.
		//
		else if (ex instanceof java.lang.IllegalMonitorStateException) {
		}
		//
		// A method was invoked at an illegal or inappropriate time.
		//
		else if (ex instanceof java.lang.IllegalStateException) {
		}
		//
		// The thread is not in a correct state for the requested operation.
		//
		else if (ex instanceof java.lang.IllegalThreadStateException) {
		}
		//
		// Thrown when a list or array is accessed with an illegal index.
		//
		else if (ex instanceof java.lang.IndexOutOfBoundsException) {
		}
		//
		// An attempt was made to create an instance of some class which is
		// either abstract or is an interface.
		//
		else if (ex instanceof java.lang.InstantiationException) {
		}
		//
		// Thrown when a thread is interrupted while waiting or sleeping.
		//
		else if (ex instanceof java.lang.InterruptedException) {
		}
		//
		// An attempt has been made to create an array with a negative
		// number of components.
		//
		else if (ex instanceof java.lang.NegativeArraySizeException) {
		}
		//
		// An application tried to access a field of a class where there
		// is none with this specified name.
		//
		else if (ex instanceof java.lang.NoSuchFieldException) {
		}
		//
		// An application tried to access a method where none exists.  Used
		// for reflection.
		//
		else if (ex instanceof java.lang.NoSuchMethodException) {
		}
		//
		// An application tried to read or write a null object.
		//
		else if (ex instanceof java.lang.NullPointerException) {
		}
		//
		// Application tried to convert a string to one of the numeric types,
		// but the string doesn't match the appropriate format.
		//
		else if (ex instanceof java.lang.NumberFormatException) {
		}
		//
		// Indicates that some sort of runtime exception has occurred.
		//
		else if (ex instanceof java.lang.RuntimeException) {
		}
		//
		// A program has tried to violate the SecurityManager security
		// rules for the programming -- such as to read a local file or
		// open a socket.
		//
		else if (ex instanceof java.lang.SecurityException) {
		}
		//
		// Signal that a string index is out of range.
		//
		else if (ex instanceof java.lang.StringIndexOutOfBoundsException) {
		}
		//
		//	Tells us which java.net Java exception we got so we can catch
		//	it.
		//
		// Unable to bind a socket to the requested host address.
		//
		else if (ex instanceof java.net.BindException) {
		}
		//
		// Cannot make a connection to a remote port/address combination.  
		//
		else if (ex instanceof java.net.ConnectException) {
		}
		//
		// Certain parts of the URL were not specified in the correct format.
		//
		else if (ex instanceof java.net.MalformedURLException) {
		}
		//
		// Can't establish a socket with the given host.
		//
		else if (ex instanceof java.net.NoRouteToHostException) {
		}
		//
		// A protocol exception occurred when trying to manipulate a socket.
		//
		else if (ex instanceof java.net.ProtocolException) {
		}
		//
		// An error occurred when creating or accepting a socket.
		//
		else if (ex instanceof java.net.SocketException) {
		}
		//
		// The host is unknown to the nameserver.
		//
		else if (ex instanceof java.net.UnknownHostException) {
		}
		//
		// No service can be found that can handle this URL.
		//
		else if (ex instanceof java.net.UnknownServiceException) {
		}
		//
		//	Tells us which java.rmi Java exception we got so we can catch
		//	it.
		//
		// An illegal or inappropriate attempt by the current client to
		// access a bound name in the registry has occurred.
		//
		else if (ex instanceof java.rmi.AccessException) {
		}
		//
		// An attempt has been made to bind a name to a remote reference
		// when the name is already bound.
		//
		else if (ex instanceof java.rmi.AlreadyBoundException) {
		}
		//
		// The RMI variant: cannot connect to the remote host during a
		// remote method call.
		//
		else if (ex instanceof java.rmi.ConnectException) {
		}
		//
		// A ConnectException that occurs while making a connection to the RMI
		// registry or during a remote method call.
		//
		else if (ex instanceof java.rmi.ConnectIOException) {
		}
		//
		// Indicates that a remote call could not occur because of a failure
		// during parameter or return value marshalling.
		//
		else if (ex instanceof java.rmi.MarshalException) {
		}
		//
		// The object is no longer resident.
		//
		else if (ex instanceof java.rmi.NoSuchObjectException) {
		}
		//
		// An attempt was made to lookup or unbind in the registry a name
		// that has no associated binding.
		//
		else if (ex instanceof java.rmi.NotBoundException) {
		}
		//
		// A RemoteException occurred during a remote method call.
		//
		else if (ex instanceof java.rmi.RemoteException) {
		}
		//
		// Indicates that an error occurred server-side during a remote method
		// call.
		//
		else if (ex instanceof java.rmi.ServerException) {
		}
		//
		// Indicates that the client class corresponding to the remote object
		// could not be found.
		//
		else if (ex instanceof java.rmi.StubNotFoundException) {
		}
		//
		// An invalid response was received from the server during a remote
		// method call.
		//
		else if (ex instanceof java.rmi.UnexpectedException) {
		}
		//
		// The UnknownHostException for RMI.
		//
		else if (ex instanceof java.rmi.UnknownHostException) {
		}
		//
		// Indicates that data could not be read from the stream during 
		// unmarshalling.
		//
		else if (ex instanceof java.rmi.UnmarshalException) {
		}
		//
		//	Tells us which java.rmi.server Java exception we got so we can
		//	catch it.
		//
		// The ExportException occurs if it fails to export a remote object.
		//
		else if (ex instanceof java.rmi.server.ExportException) {
		}
		//
		// ServerCloneException is thrown if remote exception occurs in server
		// during the cloning process of a server object.
		//
		else if (ex instanceof java.rmi.server.ServerCloneException) {
		}
		//
		// Client information was requested while no remote method call is
		// active on the current thread.
		//
		else if (ex instanceof java.rmi.server.ServerNotActiveException) {
		}
		//
		// An exception occurred when creating a server socket or a socket
		// in the RMISocketFactory.
		//
		else if (ex instanceof java.rmi.server.SocketSecurityException) {
		}
		//
		//	Tells us which java.security Java exception we got so we can catch
		//	it.
		//
		// An exception occurred during the Digest type.
		//
		else if (ex instanceof java.security.DigestException) {
		}
		//
		// The key is invalid.
		//
		else if (ex instanceof java.security.InvalidKeyException) {
		}
		//
		// The argument is invalid.
		//
		else if (ex instanceof java.security.InvalidParameterException) {
		}
		//
		// An exception occurred --- either the key is invalid or the
		// parameters are invalid.
		//
		else if (ex instanceof java.security.KeyException) {
		}
		//
		// A key management operation failed.
		//
		else if (ex instanceof java.security.KeyManagementException) {
		}
		//
		// The specified security algorithm does not exist.
		//
		else if (ex instanceof java.security.NoSuchAlgorithmException) {
		}
		//
		// The provider does not exist.
		//
		else if (ex instanceof java.security.NoSuchProviderException) {
		}
		//
		// A configuration problem in one of the providers.
		//
		else if (ex instanceof java.security.ProviderException) {
		}
		//
		// A signature problem in one of the providers.
		//
		else if (ex instanceof java.security.SignatureException) {
		}
		//
		//	Tells us which java.text Java exception we got so we can catch it.
		//
		// A parse error occurred.
		//
		else if (ex instanceof java.text.ParseException) {
		}
		//
		//	Tells us which java.util Java exception we got so we can catch it.
		//
		// Trying to pop from an empty stack.
		//
		else if (ex instanceof java.util.EmptyStackException) {
		}
		//
		// The called resource is missing.
		//
		else if (ex instanceof java.util.MissingResourceException) {
		}
		//
		// There are no more elements in the enumeration or iteration.
		//
		else if (ex instanceof java.util.NoSuchElementException) {
		}
		//
		// Exception implies that there are no more listeners that can
		// be registered.
		//
		else if (ex instanceof java.util.TooManyListenersException) {
		}
		//
		// Base Class for Exceptions --- catch-all for any exception not
		// matched above.
		//
		else if (ex instanceof java.lang.Exception) {
		}

	}
}
