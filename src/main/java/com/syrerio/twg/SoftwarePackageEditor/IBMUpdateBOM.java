package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The bill of materials of an IBM update: the update XML, a CIM document holding one
 * IBMPSG_SystemUpdateElement INSTANCE per update package. Each package's PROPERTY and
 * PROPERTY.ARRAY elements (Name, Version, SoftwareElementID, TargetOperatingSystem,
 * rebootRequired, severity, type, unattendedInstallCommandLine, installDirectory, driverFiles,
 * applicableMachineTypes, description, buildNumber, GenericBuildID, architecture, category) are
 * turned into an IBMPkgTreeNode; the packages are grouped by their category.
 */
public class IBMUpdateBOM {

	private static final String UPDATE_CLASS = "IBMPSG_SystemUpdateElement"; //$NON-NLS-1$

	/** Lists the properties of an update package as an HTML table. */
	private static final String DETAILS_XSL =
		"<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" //$NON-NLS-1$
		+ "<xsl:output method=\"html\"/>" //$NON-NLS-1$
		+ "<xsl:template match=\"/\"><html><body><table border=\"0\">" //$NON-NLS-1$
		+ "<xsl:for-each select=\"//PROPERTY|//PROPERTY.ARRAY\"><xsl:if test=\"normalize-space(.)!=''\">" //$NON-NLS-1$
		+ "<tr><td valign=\"top\"><b><xsl:value-of select=\"@NAME\"/></b></td><td>" //$NON-NLS-1$
		+ "<xsl:for-each select=\".//VALUE\"><xsl:value-of select=\".\"/><br/></xsl:for-each>" //$NON-NLS-1$
		+ "</td></tr></xsl:if></xsl:for-each></table></body></html></xsl:template></xsl:stylesheet>"; //$NON-NLS-1$

	private ImageIcon leafIcon;
	private Document doc;
	private TreeMap data;
	private ArrayList packages;
	private boolean valid;

	/**
	 * A BOM whose package nodes have no icon.
	 */
	public IBMUpdateBOM() {
		this(null);
	}

	/**
	 * @param leafIcon the icon of the package nodes, may be null
	 */
	public IBMUpdateBOM(ImageIcon leafIcon) {
		this.leafIcon = leafIcon;
	}

	/**
	 * Parses the update XML held in memory.
	 *
	 * @param xmlBytes the XML
	 * @return true if the XML was parsed
	 */
	public boolean parseBOMFile(byte[] xmlBytes) {
		if (xmlBytes == null)
			return false;
		return parse(new ByteArrayInputStream(xmlBytes));
	}

	/**
	 * Parses an update XML file.
	 *
	 * @param fileName the file
	 * @param location 1 if the file is on the server, 0 if it is on this system
	 * @return true if the file was parsed
	 */
	public boolean parseBOMFile(String fileName, int location) {
		try {
			FileSource fs = (location == 1) ? (FileSource) new FSServer(true) : (FileSource) new FSConsole();
			InputStream in = fs.getInputStream(fileName);
			try {
				return parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			TWGRas.error(262144L, "IBMUpdateBOM.parseBOMFile() - Error reading " + fileName + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ DumpStackTrace.getStackTraceAsString(e));
			return false;
		}
	}

	private boolean parse(InputStream in) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setNamespaceAware(false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder builder = dbf.newDocumentBuilder();
			// the CIM DTD named by the document is not fetched
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); //$NON-NLS-1$
			doc = builder.parse(in);
		} catch (Exception e) {
			TWGRas.error(262144L, "IBMUpdateBOM.parse() - Error\n" + DumpStackTrace.getStackTraceAsString(e)); //$NON-NLS-1$
			doc = null;
			return false;
		}

		data = new TreeMap();
		packages = new ArrayList();
		valid = "CIM".equals(doc.getDocumentElement().getNodeName()); //$NON-NLS-1$

		NodeList instances = doc.getElementsByTagName("INSTANCE"); //$NON-NLS-1$
		for (int i = 0; i < instances.getLength(); i++) {
			Element inst = (Element) instances.item(i);
			if (!UPDATE_CLASS.equals(inst.getAttribute("CLASSNAME"))) { //$NON-NLS-1$
				valid = false;
				continue;
			}
			IBMPkgTreeNode node = buildNode(inst);
			if (node == null) {
				valid = false;
				continue;
			}
			packages.add(node);
			String key = getProperty(inst, "category"); //$NON-NLS-1$
			if (key == null || key.length() == 0)
				key = node.getNodeTitle();
			ArrayList list = (ArrayList) data.get(key);
			if (list == null) {
				list = new ArrayList();
				data.put(key, list);
			}
			list.add(node);
		}
		if (packages.isEmpty())
			valid = false;
		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "IBMUpdateBOM.parse() - packages = " + packages.size() + " valid = " + valid); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
	}

	/**
	 * Builds the package node of an update instance.
	 *
	 * @return the node, or null if the instance lacks its name or software element id, or names
	 *         a file outside the package
	 */
	private IBMPkgTreeNode buildNode(Element inst) {
		String name = getProperty(inst, "Name"); //$NON-NLS-1$
		String seid = getProperty(inst, "SoftwareElementID"); //$NON-NLS-1$
		if (name == null || name.length() == 0 || seid == null || seid.length() == 0)
			return null;

		String version = getProperty(inst, "Version"); //$NON-NLS-1$
		String installDir = getProperty(inst, "installDirectory"); //$NON-NLS-1$
		ArrayList driverFiles = getArrayProperty(inst, "driverFiles"); //$NON-NLS-1$
		if (hasParentSegment(installDir))
			return null;
		for (int i = 0; i < driverFiles.size(); i++) {
			if (hasParentSegment((String) driverFiles.get(i)))
				return null;
		}

		int updateType = toInt(getProperty(inst, "type"), IBMPkgTreeNode.UPDATE_TYPE_OTHER); //$NON-NLS-1$
		ArrayList driverInfo = new ArrayList();
		for (int i = 0; i < driverFiles.size(); i++)
			driverInfo.add(new IBMUpdateDriverInfo((String) driverFiles.get(i), version));
		String buildID = getProperty(inst, "buildNumber"); //$NON-NLS-1$
		String genericBuildID = getProperty(inst, "GenericBuildID"); //$NON-NLS-1$

		// The health check compares the inventory with what the update brings: the firmware
		// build, the driver files or the agent version.
		boolean healthCheck;
		switch (updateType) {
		case IBMPkgTreeNode.UPDATE_TYPE_FIRMWARE_NOS:
		case IBMPkgTreeNode.UPDATE_TYPE_FIRMWARE_DOS:
			healthCheck = buildID != null && buildID.length() > 0;
			break;
		case IBMPkgTreeNode.UPDATE_TYPE_DRIVER:
			healthCheck = !driverInfo.isEmpty();
			break;
		case IBMPkgTreeNode.UPDATE_TYPE_DIRECTOR:
			healthCheck = version != null && version.length() > 0;
			break;
		default:
			healthCheck = false;
			break;
		}

		return new IBMPkgTreeNode(name,
				toInt(getProperty(inst, "rebootRequired"), IBMPkgTreeNode.NO_REBOOT_DEFINED), //$NON-NLS-1$
				toInt(getProperty(inst, "TargetOperatingSystem"), 0), //$NON-NLS-1$
				inst, leafIcon, IBMPkgTreeNode.LEAF_NODE,
				toInt(getProperty(inst, "severity"), IBMPkgTreeNode.NO_SEVERITY_DEFINED), //$NON-NLS-1$
				getProperty(inst, "unattendedInstallCommandLine"), //$NON-NLS-1$
				installDir == null ? "" : installDir, //$NON-NLS-1$
				version, seid, updateType, driverInfo, healthCheck,
				getArrayProperty(inst, "applicableMachineTypes"), //$NON-NLS-1$
				getProperty(inst, "description"), //$NON-NLS-1$
				buildID, genericBuildID,
				getArrayProperty(inst, "architecture")); //$NON-NLS-1$
	}

	/**
	 * @return the value of a PROPERTY of the instance, null if it has none
	 */
	private static String getProperty(Element inst, String name) {
		NodeList props = inst.getElementsByTagName("PROPERTY"); //$NON-NLS-1$
		for (int i = 0; i < props.getLength(); i++) {
			Element p = (Element) props.item(i);
			if (name.equalsIgnoreCase(p.getAttribute("NAME"))) { //$NON-NLS-1$
				NodeList values = p.getElementsByTagName("VALUE"); //$NON-NLS-1$
				return values.getLength() == 0 ? null : values.item(0).getTextContent().trim();
			}
		}
		return null;
	}

	/**
	 * @return the values of a PROPERTY.ARRAY of the instance, empty if it has none
	 */
	private static ArrayList getArrayProperty(Element inst, String name) {
		ArrayList list = new ArrayList();
		NodeList props = inst.getElementsByTagName("PROPERTY.ARRAY"); //$NON-NLS-1$
		for (int i = 0; i < props.getLength(); i++) {
			Element p = (Element) props.item(i);
			if (name.equalsIgnoreCase(p.getAttribute("NAME"))) { //$NON-NLS-1$
				NodeList values = p.getElementsByTagName("VALUE"); //$NON-NLS-1$
				for (int j = 0; j < values.getLength(); j++)
					list.add(values.item(j).getTextContent().trim());
			}
		}
		return list;
	}

	private static int toInt(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static boolean hasParentSegment(String path) {
		if (path == null)
			return false;
		String[] parts = path.split("[/\\\\]"); //$NON-NLS-1$
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().equals("..")) //$NON-NLS-1$
				return true;
		}
		return false;
	}

	/**
	 * @return true if the BOM is an update document whose every instance is a complete update
	 *         package that keeps its files inside the package
	 */
	public boolean isValidBOM() {
		return doc != null && valid;
	}

	/**
	 * @return the packages grouped by category: category name to an ArrayList of
	 *         IBMPkgTreeNode, null before a successful parse
	 */
	public TreeMap getData() {
		return data;
	}

	public int getNumPkgsFound() {
		return packages == null ? 0 : packages.size();
	}

	/**
	 * @return the first package of the BOM, null if there is none
	 */
	public IBMPkgTreeNode getFirstPkgInfo() {
		return (packages == null || packages.isEmpty()) ? null : (IBMPkgTreeNode) packages.get(0);
	}

	/**
	 * The information that holds for the whole BOM: when every package applies to the same
	 * machine types, those types as " (type, type)".
	 *
	 * @return the information, or null if the packages differ or name no machine type
	 */
	public String getOverallInfo() {
		if (packages == null || packages.isEmpty())
			return null;
		ArrayList types = ((IBMPkgTreeNode) packages.get(0)).getMachineTypes();
		if (types == null || types.isEmpty())
			return null;
		for (Iterator it = packages.iterator(); it.hasNext();) {
			if (!types.equals(((IBMPkgTreeNode) it.next()).getMachineTypes()))
				return null;
		}
		StringBuffer sb = new StringBuffer(" ("); //$NON-NLS-1$
		for (int i = 0; i < types.size(); i++) {
			if (i > 0)
				sb.append(", "); //$NON-NLS-1$
			sb.append(types.get(i));
		}
		return sb.append(')').toString();
	}

	/** Drops the parsed document and the packages. */
	public void cleanUp() {
		doc = null;
		data = null;
		packages = null;
		valid = false;
	}

	/**
	 * The details of an update package as HTML: a table of its properties.
	 *
	 * @param updateNode the INSTANCE node of the package
	 * @return the HTML text
	 */
	public static String getUpdateDetailsInHTML(Node updateNode)
			throws TransformerConfigurationException, TransformerException {
		Transformer t = TransformerFactory.newInstance().newTransformer(new StreamSource(new StringReader(DETAILS_XSL)));
		StringWriter out = new StringWriter();
		t.transform(new DOMSource(updateNode), new StreamResult(out));
		return out.toString();
	}
}
