package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * An immutable, parsed "service:" URL; every constructor ends in parse, so a built object always
 * has a valid type and a resolved address.
 */
public final class ServiceUrl {
	/**
	 * Configuration information
	 */
	private static final Configuration CONFIGURATION = Configuration
			.getInstance();
	
	/**
	 * Is debug high enabled
	 */
	private static final boolean DEBUG_HIGH = CONFIGURATION
			.isDebugHighEnabled();
	
	/**
	 * "service"
	 */
	static final String SERVICE_PROTOCOL = "service";
	
	/**
	 * "service:"
	 */
	static final String SERVICE_PROTOCOL_PREFIX = SERVICE_PROTOCOL + ":";
	
	/**
	 * "IANA"
	 */
	static final String NAMING_AUTHORITY_IANA = "IANA";
	
	/**
	 * "$-_.~"
	 */
	static final String SAFE = "$-_.~";
	
	/**
	 * "!*'(),+"
	 */
	static final String EXTRA = "!*'(),+";
	
	/**
	 * Initial specification
	 */
	private String specification = null;
	
	/**
	 * Service type
	 */
	private String serviceType = null;
	
	/**
	 * Abstract type
	 */
	private String abstractType = null;
	
	/**
	 * Concrete type
	 */
	private String concreteType = null;
	
	/**
	 * Naming authority
	 */
	private String namingAuthority = null;
	
	/**
	 * Service Internet address
	 */
	private InetAddress address = null;
	
	/**
	 * Service port
	 */
	private int port = -1;
	
	/**
	 * List of attributes, may be empty
	 */
	private List attributes = new ArrayList();
	
	/**
	 * Construct Service URL from a string specification.
	 * <p>
	 * 
	 * @param specification
	 *            service URL string
	 * @throws NullPointerException
	 *             if the specification is null
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	public ServiceUrl(String specification) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.<init>: specification = " + specification);
		}
		
		// Throw an exception if the specification is null
		if (specification == null) {
			throw new NullPointerException("specification is null");
		}
		
		// Parse the specification
		parse(specification);
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.<init>");
		}
	}
	
	/**
	 * Construct Service URL from constituent parts.
	 * <p>
	 * 
	 * @param abstractType
	 *            abstract service type
	 * @param namingAuthority
	 *            optional concrete service naming authority
	 * @param concreteType
	 *            concrete service type
	 * @param address
	 *            node address
	 * @param port
	 *            optional node port
	 * @param attributes
	 *            optional list of <code>Attribute</code> objects
	 * @throws IllegalArgumentException
	 *             if the attributes contain a non-Attribute object
	 * @throws NullPointerException
	 *             if a required argument or an attribute is null
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	public ServiceUrl(String abstractType, String namingAuthority,
			String concreteType, InetAddress address, Integer port,
			List attributes) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.<init>: abstractType = " + abstractType
							+ ", namingAuthority = " + namingAuthority
							+ ", concreteType = " + concreteType
							+ ", address = " + address + ", port = " + port
							+ ", attributes = " + attributes);
		}
		
		// Throw an exception if the abstract type is null
		if (abstractType == null) {
			throw new NullPointerException("abstractType is null");
		}
		
		// Throw an exception if the concrete type is null
		if (concreteType == null) {
			throw new NullPointerException("concreteType is null");
		}
		
		// Throw an exception if the address is null
		if (address == null) {
			throw new NullPointerException("address is null");
		}
		
		// Build the URL string
		StringBuffer sb = new StringBuffer();
		
		sb.append(SERVICE_PROTOCOL_PREFIX);
		sb.append(abstractType);
		
		if (namingAuthority != null) {
			// An exact "IANA" is omitted because a written IANA authority is refused when the
			// result is parsed.
			if (!namingAuthority.equals(NAMING_AUTHORITY_IANA)) {
				sb.append(".");
				sb.append(namingAuthority);
			}
		}
		
		sb.append(":");
		sb.append(concreteType);
		
		// The type is taken before "://" is added so it can be compared with the agent types.
		String serviceType = sb.toString();
		
		sb.append("://");
		
		// Directory and service agent URLs must carry a numeric host, which parseHostPort checks,
		// so the literal address is written for them and the host name for all others.
		if (serviceType.equals("service:directory-agent")
				|| serviceType.equals("service:service-agent")) {
			sb.append(address.getHostAddress());
		} else {
			sb.append(address.getHostName());
		}
		
		// With no port given the URL has no ":port", and getPort later may give a default.
		if (port != null) {
			sb.append(":");
			sb.append(port.intValue());
		}
		
		// A null list adds nothing; an empty list does the same.
		if (attributes != null) {
			appendAttributes(sb, attributes);
		}
		
		// Parse it now that the URL has been formed
		parse(sb.toString());
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.<init>");
		}
	}
	
	/**
	 * Construct Service URL from constituent parts.
	 * <p>
	 * 
	 * @param concreteType
	 *            concrete service type
	 * @param namingAuthority
	 *            optional concrete service naming authority
	 * @param address
	 *            node address
	 * @param port
	 *            optional node port
	 * @param attributes
	 *            optional list of <code>Attribute</code> objects
	 * @throws IllegalArgumentException
	 *             if the attributes contain a non-Attribute object
	 * @throws NullPointerException
	 *             if a required argument or an attribute is null
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	public ServiceUrl(String concreteType, String namingAuthority,
			InetAddress address, Integer port, List attributes)
			throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.<init>: concreteType = " + concreteType
							+ ", namingAuthority = " + namingAuthority
							+ ", address = " + address + ", port = " + port
							+ ", attributes = " + attributes);
		}
		
		// Throw an exception if the concrete type is null
		if (concreteType == null) {
			throw new NullPointerException("concreteType is null");
		}
		
		// Throw an exception if the address is null
		if (address == null) {
			throw new NullPointerException("address is null");
		}
		
		// Build the URL string
		StringBuffer sb = new StringBuffer();
		
		sb.append(SERVICE_PROTOCOL_PREFIX);
		sb.append(concreteType);
		
		if (namingAuthority != null) {
			if (!namingAuthority.equals(NAMING_AUTHORITY_IANA)) {
				sb.append(".");
				sb.append(namingAuthority);
			}
		}
		
		String serviceType = sb.toString();
		
		sb.append("://");
		
		if (serviceType.equals("service:directory-agent")
				|| serviceType.equals("service:service-agent")) {
			sb.append(address.getHostAddress());
		} else {
			sb.append(address.getHostName());
		}
		
		if (port != null) {
			sb.append(":");
			sb.append(port.intValue());
		}
		
		if (attributes != null) {
			appendAttributes(sb, attributes);
		}
		
		// Parse it now that the URL has been formed
		parse(sb.toString());
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.<init>");
		}
	}
	
	/**
	 * Construct Service URL from constituent parts.
	 * <p>
	 * 
	 * @param serviceType
	 *            service type
	 * @param address
	 *            node address
	 * @param port
	 *            optional node port
	 * @param attributes
	 *            optional list of <code>Attribute</code> objects
	 * @throws IllegalArgumentException
	 *             if the attributes contain a non-Attribute object
	 * @throws NullPointerException
	 *             if a required argument or an attribute is null
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	public ServiceUrl(String serviceType, InetAddress address, Integer port,
			List attributes) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.<init>: serviceType = " + serviceType
							+ ", address = " + address + ", port = " + port
							+ ", attributes = " + attributes);
		}
		
		// Throw an exception if the service type is null
		if (serviceType == null) {
			throw new NullPointerException("serviceType is null");
		}
		
		// Throw an exception if the address is null
		if (address == null) {
			throw new NullPointerException("address is null");
		}
		
		// Build the URL string
		StringBuffer sb = new StringBuffer();
		
		// The caller's type is written unchecked; parse later requires the "service:" prefix.
		sb.append(serviceType);
		sb.append("://");
		
		if (serviceType.equals("service:directory-agent")
				|| serviceType.equals("service:service-agent")) {
			sb.append(address.getHostAddress());
		} else {
			sb.append(address.getHostName());
		}
		
		if (port != null) {
			sb.append(":");
			sb.append(port.intValue());
		}
		
		if (attributes != null) {
			appendAttributes(sb, attributes);
		}
		
		// Parse it now that the URL has been formed
		parse(sb.toString());
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.<init>");
		}
	}
	
	/**
	 * Append attributes to the specified string buffer.
	 * <p>
	 * 
	 * @param sb
	 *            string buffer to append the attributes to
	 * @param attributes
	 *            optional list of <code>Attribute</code> objects
	 * @throws IllegalArgumentException
	 *             if the list contains an object that is not an
	 *             <code>Attribute</code> instance
	 * @throws NullPointerException
	 *             if the list contains a null object
	 */
	private void appendAttributes(StringBuffer sb, List attributes)
			throws IllegalArgumentException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.appendAttributes: attributes = " + attributes);
		}
		
		// Append each attribute to the string buffer
		Iterator iter = attributes.iterator();
		
		while (iter.hasNext()) {
			// Append the attribute delimiter
			sb.append(";");
			
			Object o = iter.next();
			
			// Throw an exception if the object is null
			if (o == null) {
				throw new NullPointerException(
						"attributes contains null object");
			}
			
			// Throw an exception if the object is not of the correct type
			if (!(o instanceof Attribute)) {
				throw new IllegalArgumentException(
						"attributes contains non-Attribute object "
								+ o.getClass().getName());
			}
			
			Attribute attribute = (Attribute) o;
			
			// Append the attribute tag and value
			String tag = attribute.getTag();
			Object value = attribute.getValue();
			
			// Attribute without a value
			if (value == null) {
				// The tag is escaped so that reserved characters in it do not break the list when
				// it is parsed again.
				sb.append(Util.toEscapedString(tag));
			}
			// Attribute with a value
			else {
				sb.append(Util.toEscapedString(tag));
				sb.append("=");
			
				// Opaque attribute value
				if (value instanceof Opaque) {
					sb.append(((Opaque) value).toEscapedString());
				}
				// Boolean, integer, or string attribute value
				else if ((value instanceof Boolean) || (value instanceof Integer) || (value instanceof String)) {
					sb.append(Util.toEscapedString(value.toString()));
				}
				// Attribute list
				else if (value instanceof Object[]) {
					Object[] values = (Object[]) value;
					int length = values.length;
					
					for (int i = 0; i < length; i++) {
						// Opaque attribute value
						if (values[i] instanceof Opaque) {
							sb.append(((Opaque) values[i]).toEscapedString());
						}
						// Boolean, integer, or string attribute
						else {
							// Elements that are not Opaque are written with toString; a null
							// element throws NullPointerException.
							sb.append(Util.toEscapedString(values[i].toString()));
						}
						
						// Need to add a "," if i is not the last element
						if (i < (length - 1)) {
							sb.append(",");
						}
					}
				}
			}
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.appendAttributes");
		}
	}
	
	/**
	 * Parse string specification.
	 * <p>
	 * 
	 * @param specification
	 *            string specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parse(String specification) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas
					.entry(17592186044416L,
							"ServiceUrl.parse: specification = \""
									+ specification + "\"");
		}
		
		// Set the initial specification
		this.specification = specification;
		
		// Is it a service URL ?
		if (specification.toLowerCase().startsWith(SERVICE_PROTOCOL_PREFIX)) {
			// Locate the format delimiter
			int index = specification.indexOf(":/");
			
			// Should have found it
			if (index > 0) {
				// Extract the service type
				serviceType = specification.substring(0, index);
				
				// Parse the service type
				parseServiceType(serviceType);
				
				// Parse the protocol specific portion of the string
				parseServiceAccessPoint(specification.substring(index + 1));
				
				if (TWGRas.isTraceSLP && DEBUG_HIGH) {
					TWGRas.exit(17592186044416L, "ServiceUrl.parse");
				}
				
				return;
			}
			// Could not locate the format delimiter
			else {
				throw new MalformedURLException(
						"unable to locate service access point delimiter \"/\" in service url \""
								+ this.specification + "\"");
			}
		}
		// Wrong protocol
		else {
			throw new MalformedURLException(
					"service url must start with \"service:\"; string = "
							+ this.specification + "\"");
		}
	}
	
	/**
	 * Parse the service type specification.
	 * <p>
	 * 
	 * @param serviceType
	 *            service type specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseServiceType(String serviceType)
			throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseServiceType: serviceType = \""
							+ serviceType + "\"");
		}
		
		// Locate the abstract type, if present
		int start = SERVICE_PROTOCOL_PREFIX.length();
		// A second ':' after "service:" marks an abstract type, e.g. "service:printer:lpr" gives
		// abstract "printer" and concrete "lpr".
		int index = serviceType.indexOf(':', start);
		
		// Abstract service type present
		if (index > 0) {
			abstractType = serviceType.substring(start, index);
			concreteType = serviceType.substring(index + 1);
			
			// Locate the optional naming authority for the abstract service
			// type
			index = abstractType.indexOf('.');
			
			// Naming authority present
			if (index > 0) {
				// Everything after the first '.' is the authority, so any further '.' makes
				// validation fail.
				namingAuthority = abstractType.substring(index + 1);
				
				// Validate the abstract service type and naming authority
				validateResourceName(abstractType.substring(0, index));
				validateResourceName(namingAuthority);
				
				// Should not be using IANA as a naming authority
				if (namingAuthority.equalsIgnoreCase(NAMING_AUTHORITY_IANA)) {
					throw new MalformedURLException(
							"reserved naming authority "
									+ namingAuthority
									+ " specified for abstract service type in service url \""
									+ specification + "\"");
				}
			}
			// Naming authority absent
			else {
				// Validate the abstract service type only
				validateResourceName(abstractType);
			}
			
			// Validate the concrete service type
			validateResourceName(concreteType);
		}
		// No abstract service type present
		else {
			concreteType = serviceType.substring(start);
			
			// Locate the optional naming authority for the concrete service
			// type
			index = concreteType.indexOf('.');
			
			// Naming authority present
			if (index > 0) {
				namingAuthority = concreteType.substring(index + 1);
				
				// Validate the concrete service type and naming authority
				validateResourceName(concreteType.substring(0, index));
				validateResourceName(namingAuthority);
				
				// Should not be using IANA as a naming authority
				if (namingAuthority.equalsIgnoreCase(NAMING_AUTHORITY_IANA)) {
					throw new MalformedURLException(
							"reserved naming authority "
									+ namingAuthority
									+ " specified for concrete service type in service url \""
									+ specification + "\"");
				}
			}
			// Naming authority absent
			else {
				// Validate the concrete service type only
				validateResourceName(concreteType);
			}
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseServiceType");
		}
	}
	
	/**
	 * Validate the specified resource name.
	 * <p>
	 * A resource name can contain: upper and lower case ALPHA DIGIT <code>-</code>
	 * <code>+</code> The first character must be upper or lower case ALPHA.
	 * <p>
	 * 
	 * @param resourceName
	 *            resource name
	 * @throws MalformedURLException
	 *             if the resource name is invalid
	 */
	private void validateResourceName(String resourceName)
			throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.validateResourceName: resourceName = \""
							+ resourceName + "\"");
		}

		// Must have at least one character
		if (resourceName.length() > 0) {
			// First character must be upper or lower case alpha
			if (Character.isLetter(resourceName.charAt(0))) {

				// Perform remaining character validation
				for (int i = 1; i < resourceName.length(); i++) {
					char c = resourceName.charAt(i);

					// Character is invalid
					if (!(Character.isLetterOrDigit(c) || (c == '+') || (c == '-'))) {
						throw new MalformedURLException("resource name \""
								+ resourceName + "\" contains invalid character '"
								+ c + "' in service url \"" + specification
								+ "\"");
					}
				}
			}
			// First character is invalid
			else {
				throw new MalformedURLException("resource name \""
						+ resourceName
						+ "\" must start with ALPHA in service url \""
						+ specification + "\"");
			}
		}
		// Zero length resource name specified
		else {
			throw new MalformedURLException(
					"zero length resource name specified in service url \""
							+ specification + "\"");
		}

		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.validateResourceName");
		}
	}
	
	/**
	 * Parse the service access point specification.
	 * <p>
	 * 
	 * @param sap
	 *            service access point specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseServiceAccessPoint(String sap)
			throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseServiceAccessPoint: sap = \"" + sap + "\"");
		}
		
		// Determine the starting index
		int start = 0;
		
		// The prefix is skipped so that the slashes of the protocol marker are not taken as the
		// trailing slash.
		if (sap.startsWith("//")) {
			start = "//".length();
		} else if (sap.startsWith("/at/")) {
			start = "/at/".length();
		} else if (sap.startsWith("/ipx/")) {
			start = "/ipx/".length();
		}
		
		// Locate the trailing slash
		int index = sap.indexOf("/", start);
		
		// No trailing slash, locate the attribute delimiter instead
		if (index < 0) {
			index = sap.indexOf(";", start);
		}
		
		// Attribute list or URL part present
		if (index > 0) {
			parseSite(sap.substring(0, index));
			parseUrlPart(sap.substring(index));
		}
		// No attribute list or URL part
		else {
			parseSite(sap);
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseServiceAccessPoint");
		}
	}
	
	/**
	 * Parse the site specification.
	 * <p>
	 * 
	 * @param site
	 *            site specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseSite(String site) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L, "ServiceUrl.parseSite: site = \""
					+ site + "\"");
		}
		
		// Internet protocol
		if (site.startsWith("//")) {
			parseIPSite(site);
		}
		// AppleTalk protocol
		else if (site.startsWith("/at/")) {
			parseATSite(site);
		}
		// IPX protocol
		else if (site.startsWith("/ipx/")) {
			parseIPXSite(site);
		}
		// Unknown protocol
		else {
			throw new MalformedURLException(
					"unable to determine protocol in service url \""
							+ specification + "\"");
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseSite");
		}
	}
	
	/**
	 * Parse the IP site specification.
	 * <p>
	 * 
	 * @param ipSite
	 *            IP site specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseIPSite(String ipSite) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseIPSite: ipSite = \"" + ipSite + "\"");
		}
		
		// Determine the starting index
		int start = "//".length();
		
		// Locate the '@' character indicating the presence of user information
		int index = ipSite.indexOf('@', start);
		
		// User information present
		if (index > 0) {
			String user = ipSite.substring(start, index);
			
			// Validate the user information
			validateUser(user);
			parseHostPort(ipSite.substring(index + 1));
		}
		// No user information present
		else {
			parseHostPort(ipSite.substring(start));
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseIPSite");
		}
	}
	
	/**
	 * Validate the user portion of a URL. No checks are currently performed.
	 * <p>
	 * User information is represented as,
	 * 
	 * <pre>
	 *                     userinfo      = *( unreserved / escaped / extra )
	 *                             
	 *                     unreserved    = alphanum / mark
	 *                     mark          = SAFE / EXTRA
	 *                     SAFE          = &quot;$-_.~&quot;
	 *                     EXTRA         = &quot;!*'(),+&quot;
	 *                             
	 *                     alphanum      = ALPHA / DIGIT
	 *                     ALPHA         = lowalpha / upalpha
	 *                     DIGIT         = &lt;any US-ASCII digit &quot;0&quot;..&quot;9&quot;&gt;
	 *                     lowalpha      = &lt;any US-ASCII lowercase letter &quot;a&quot;..&quot;z&quot;&gt;
	 *                     upalpha       = &lt;any US-ASCII uppercase letter &quot;A&quot;..&quot;Z&quot;&gt;
	 *                             
	 *                     escaped       = &quot;%&quot; hex hex
	 *                     hex           = DIGIT / &quot;A&quot; / &quot;B&quot; / &quot;C&quot; / &quot;D&quot; / &quot;E&quot; / &quot;F&quot; /
	 *                                     &quot;a&quot; / &quot;b&quot; / &quot;c&quot; / &quot;d&quot; / &quot;e&quot; / &quot;f&quot;
	 * </pre>
	 * 
	 * <p>
	 * 
	 * @param user
	 *            user specification
	 */
	private void validateUser(String user) {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L, "ServiceUrl.validateUser: user = \""
					+ user + "\"");
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.validateUser");
		}
	}
	
	/**
	 * Parse the host and port portion of a URL.
	 * <p>
	 * 
	 * @param hostPort
	 *            host and port
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseHostPort(String hostPort) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas
					.entry(17592186044416L,
							"ServiceUrl.parseHostPort: hostPort = \""
									+ hostPort + "\"");
		}
		
		String host = null;
		
		// Locate the port delimiter
		int index = hostPort.indexOf(":");
		
		// Port specified
		if (index > 0) {
			host = hostPort.substring(0, index);
			
			// Parse the port
			try {
				// Assigns the field before the range check, so a thrown range error leaves the
				// field set to the bad value.
				port = Integer.parseInt(hostPort.substring(index + 1));
				
				// Validate the port
				if (port < 0 || port > 65535)
					throw new MalformedURLException("port " + port
							+ " out of range in service url \"" + specification
							+ "\"");
					
			}
			// Port is not a valid integer
			catch (NumberFormatException nfe) {
				MalformedURLException murle = new MalformedURLException(
						"invalid port \"" + hostPort.substring(index + 1)
								+ "\" in service url \"" + specification + "\"");
				
				murle.initCause(nfe);
				
				throw murle;
			}
		}
		// Port not specified
		else {
			host = hostPort;
		}
		
		// Instantiate the host address
		try {
			// Host names are resolved here, so building the object may do a name lookup and fails
			// when the name cannot be resolved.
			address = InetAddress.getByName(host);
			
			// Directory agents and service agents present host in numeric form
			if (serviceType.toLowerCase().equals(
					"service:directory-agent")
					|| serviceType.toLowerCase().equals(
							"service:service-agent")) {
				// Host address is not numeric
				if (!host.equals(address.getHostAddress())) {
					throw new MalformedURLException(
							"host must be specified as dotted decimal numeric "
									+ "address in service url \""
									+ specification + "\"");
				}
			}
		}
		// Could not resolve the host address
		catch (UnknownHostException uhe) {
			MalformedURLException murle = new MalformedURLException(
					"unknown host " + host + " in service url \""
							+ specification + "\"");
			
			murle.initCause(uhe);
			
			throw murle;
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseHostPort");
		}
	}
	
	/**
	 * Parse the AT site specification.
	 * <p>
	 * 
	 * @param atSite
	 *            AppleTalk site specification
	 * @throws MalformedURLException
	 *             always, the protocol is not supported
	 */
	private void parseATSite(String atSite) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseATSite: atSite = \"" + atSite + "\"");
		}
		
		// Determine the starting index
		int start = "/at/".length();
		
		// Protocol not supported
		throw new MalformedURLException("unsupported protocol \""
				+ "/at/" + "\" (AppleTalk) in"
				+ " service url \"" + specification + "\"");
	}
	
	/**
	 * Parse the IPX site specification.
	 * <p>
	 * 
	 * @param ipxSite
	 *            IPX site specification
	 * @throws MalformedURLException
	 *             always, the protocol is not supported
	 */
	private void parseIPXSite(String ipxSite) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseIPXSite: ipxSite = \"" + ipxSite + "\"");
		}
		
		// Determine the starting index
		int start = "/ipx/".length();
		
		// Protocol not supported
		throw new MalformedURLException("unsupported protocol \""
				+ "/ipx/" + "\" (IPX) in service url \""
				+ specification + "\"");
	}
	
	/**
	 * Parse the URL part specification.
	 * <p>
	 * 
	 * @param urlPart
	 *            URL part specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseUrlPart(String urlPart) throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseUrlPart: urlPart = \"" + urlPart + "\"");
		}
		
		// Locate the optional attribute list
		int index = urlPart.indexOf(";");
		
		// Attribute list present
		if (index >= 0) {
			// Anything between the site and the first ';', such as a path, is accepted and
			// discarded.
			parseAttributeList(urlPart.substring(index + 1));
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseUrlPart");
		}
	}
	
	/**
	 * Parse the attribute list specification.
	 * <p>
	 * 
	 * @param attributeList
	 *            attribute list specification
	 * @throws MalformedURLException
	 *             if the service URL is not well-formed
	 */
	private void parseAttributeList(String attributeList)
			throws MalformedURLException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseAttributeList: attributeList = \""
							+ attributeList + "\"");
		}
		
		// Semicolons come back as tokens so that the code after each attribute can require exactly
		// one delimiter; ";;" fails because the second ";" is then parsed as an attribute.
		StringTokenizer st = new StringTokenizer(attributeList,
				";", true);
		
		while (st.hasMoreTokens()) {
			// Parse the attribute
			try {
				parseAttribute(st.nextToken());
				
				// Check for a trailing semicolon
				if (st.hasMoreTokens()) {
					String s = st.nextToken();
					
					// Not a semicolon
					if (!s.equals(";")) {
						throw new MalformedURLException("expected \""
								+ ";"
								+ "\" but found \"" + s + "\" in "
								+ "attribute list");
					}
				}
			}
			// Could not parse the attribute
			catch (AttributeFormatException afe) {
				// Both attribute exceptions are wrapped so that callers only ever see
				// MalformedURLException, with the cause kept.
				MalformedURLException murle = new MalformedURLException();
				
				murle.initCause(afe);
				
				throw murle;
			}
			// Could not parse the attribute
			catch (MessageFormatException mfe) {
				MalformedURLException murle = new MalformedURLException();
				
				murle.initCause(mfe);
				
				throw murle;
			}
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseAttributeList");
		}
	}
	
	/**
	 * Parse the attribute specification.
	 * <p>
	 * 
	 * @param string
	 *            specification
	 * @throws AttributeFormatException
	 *             if the attribute is not well-formed
	 * @throws MessageFormatException
	 *             if the attribute is not well-formed
	 */
	private void parseAttribute(String string) throws AttributeFormatException,
			MessageFormatException {
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.entry(17592186044416L,
					"ServiceUrl.parseAttribute: string = \"" + string + "\"");
		}
		
		// Attribute with a value
		int index = string.indexOf('=');
		
		// Text before the first '=' is the tag; text after it is a value list that may itself hold
		// '='.
		if (index >= 0) {
			String tag = Util.toUnescapedString(string.substring(0, index));
			String list = string.substring(index + 1);
			Object value = null;
			
			// Determine how many values are specified
			StringTokenizer st = new StringTokenizer(list, ",", true);
			
			// Delimiters are returned as tokens, so "a,b" counts 3 and a single value counts 1; an
			// empty list counts 0 and is handled as one value.
			int count = st.countTokens();
			
			// Multiple values are specified
			if (count > 1) {
				boolean isBoolean = false;
				boolean isInteger = true;
				boolean isOpaque = true;
				boolean isString = true;
				
				List values = new ArrayList();
				
				// Parse each value
				while (st.hasMoreTokens()) {
					// Parse the value
					Object o = Attribute.parseValue(st.nextToken());
					
					// Add the Boolean, Integer, Opaque or String value to the
					// list
					values.add(o);
					
					// Boolean value
					if (o instanceof Boolean) {
						isInteger = false;
						isOpaque = false;
						isString = false;
					}
					// Integer value
					else if (o instanceof Integer) {
						isBoolean = false;
						isOpaque = false;
						isString = false;
					}
					// Opaque value
					else if (o instanceof Opaque) {
						isBoolean = false;
						isInteger = false;
						isString = false;
					}
					// String value
					else if (o instanceof String) {
						isBoolean = false;
						isInteger = false;
						isOpaque = false;
					}
					
					// Check for a comma
					if (st.hasMoreTokens()) {
						// Tokens alternate value and comma; two adjacent commas leave an empty
						// value, which goes to parseValue as a "," token and fails the comma
						// check.
						String s = st.nextToken();
						
						// Not a comma
						if (!s.equals(",")) {
							throw new AttributeFormatException("expected \""
									+ ","
									+ "\" but found \"" + s + "\""
									+ " in attribute value list of tag \"" + tag
									+ "\"");
						}
					}
				}
				
				// Package the values into an array
				try {
					// Booleans
					if (isBoolean) {
						// Each flag survives only if every parsed value had that one type;
						// isBoolean starts false, so a list of only Booleans falls to the mixed
						// branch and becomes a String array, e.g. "true,false" gives
						// {"true","false"}.
						value = (Boolean[]) values.toArray(new Boolean[values
								.size()]);
					}
					// Integers
					else if (isInteger) {
						value = (Integer[]) values.toArray(new Integer[values
								.size()]);
					}
					// Opaques
					else if (isOpaque) {
						value = (Opaque[]) values.toArray(new Opaque[values
								.size()]);
					}
					// Strings
					else if (isString) {
						value = (String[]) values.toArray(new String[values
								.size()]);
					}
					// Mixed types, convert to strings
					else {
						// Mixed Boolean, Integer and String values are all turned into strings,
						// e.g. "1,x" gives {"1","x"}; an Opaque in a mixed list is rejected
						// instead.
						String[] s = new String[values.size()];
						int i = 0;
						
						Iterator iter = values.iterator();
						
						while (iter.hasNext()) {
							Object o = iter.next();
							
							// Opaque value unexpected
							if (o instanceof Opaque) {
								throw new AttributeFormatException(
										"inconsistent types specified in "
												+ "attribute value list \""
												+ list + "\" of tag \"" + tag
												+ "\"");
							}
							
							// Convert value to string
							s[i] = o.toString();
							
							i++;
						}
						
						value = s;
					}
				}
				// The array store is not of the correct type
				catch (ArrayStoreException ase) {
					// Raised if a list flagged as one type still holds an element of another type
					// when copied into the typed array.
					throw new AttributeFormatException(
							"unexpected error parsing "
									+ "attribute value list \"" + list
									+ "\" of tag \"" + tag + "\"", ase);
				}
			}
			// Only one value is specified
			else {
				value = Attribute.parseValue(list);
			}
			
			// Add the attribute
			attributes.add(new Attribute(tag, value));
		}
		// Attribute without a value
		else {
			// An attribute without '=' is stored as a tag alone, which appendAttributes writes
			// back without "=".
			attributes.add(new Attribute(Util.toUnescapedString(string)));
		}
		
		if (TWGRas.isTraceSLP && DEBUG_HIGH) {
			TWGRas.exit(17592186044416L, "ServiceUrl.parseAttribute");
		}
	}
	
	/**
	 * Get the service URL.
	 * <p>
	 * 
	 * @return string representing the service URL
	 */
	public String getUrl() {
		return specification;
	}
	
	/**
	 * Get the service type.
	 * <p>
	 * 
	 * @return string representing the service type
	 */
	public String getServiceType() {
		return serviceType;
	}
	
	/**
	 * Get the abstract type.
	 * <p>
	 * 
	 * @return string representing the abstract type
	 */
	public String getAbstractType() {
		return abstractType;
	}
	
	/**
	 * Get the URL scheme, same as the concrete type.
	 * <p>
	 * 
	 * @return string representing the concrete type
	 */
	public String getUrlScheme() {
		// The scheme and the concrete type are one field, so the two getters always agree.
		return concreteType;
	}
	
	/**
	 * Get the concrete type.
	 * <p>
	 * 
	 * @return string representing the concrete type
	 */
	public String getConcreteType() {
		return concreteType;
	}
	
	/**
	 * Get the naming authority.
	 * <p>
	 * 
	 * @return string representing the naming authority
	 */
	public String getNamingAuthority() {
		return namingAuthority;
	}
	
	/**
	 * Get the address.
	 * <p>
	 * 
	 * @return Internet address
	 */
	public InetAddress getAddress() {
		return address;
	}
	
	/**
	 * Get the port.
	 * <p>
	 * 
	 * @return the port
	 */
	public int getPort() {
		int result = port;
		
		// Directory agents and service agents default to the SLP port when
		// none was specified
		if (result == -1
				&& (serviceType.toLowerCase().equals(
						"service:directory-agent")
						|| serviceType.toLowerCase().equals(
								"service:service-agent"))) {
			result = 427;
		}
		
		return result;
	}
	
	/**
	 * Get list of service attribute objects. This list may be an empty list but
	 * never be null.
	 * <p>
	 * 
	 * @return service attribute objects
	 */
	public List getAttributes() {
		// Callers get a read-only view of the live list, so they cannot add attributes but see the
		// ones parsing adds.
		return Collections.unmodifiableList(attributes);
	}
	
	/**
	 * This object is not cloneable.
	 */
	public final Object clone() throws CloneNotSupportedException {
		// Cloning is refused outright even though the class does not declare Cloneable.
		throw new CloneNotSupportedException("object is not cloneable");
	}
	
	/**
	 * This object cannot be deserialized.
	 */
	private final void readObject(ObjectInputStream in)
			throws IOException {
		// Deserialization is always refused with an IOException.
		throw new IOException("object cannot be deserialized");
	}
	
	/**
	 * This object cannot be serialized.
	 */
	private final void writeObject(ObjectOutputStream out)
			throws IOException {
		// Serialization is always refused with an IOException.
		throw new IOException("object cannot be serialized");
	}
	
	/**
	 * Get the string representation of the properties of this object.
	 * <p>
	 * 
	 * @return string representation of the properties
	 */
	public String toString() {
		// Returns the string given to parse, not a rebuilt one, so its case and spelling are kept.
		return specification;
	}
}
