/*
 * Builds an XML document describing one software update from the values of an SIPackageProcessor,
 * writes it to a temporary file and can later delete that file. The caller must call createDOM
 * first, because writeDOMtoFile serializes the xSeriesDoc field that createDOM fills.
 * deleteTempFiles acts on the path that writeDOMtoFile stored in uxXmlPath. The isServer flag
 * chosen at construction decides, for every file operation, whether an FSServer or an FSConsole
 * file source is used. getNLSkeyValue gives the name and description properties localized text
 * when the package names a properties bundle and a matching key.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class SItoxSeriesUpdateDOMBuilder
{
	/**
	 * Source of every value written into the document; createDOM and getNLSkeyValue read from it
	 * and never change it.
	 */
	private SIPackageProcessor siPackage;
	/**
	 * Null until createDOM runs; writeDOMtoFile passes it to OutputFormat and XMLSerializer, so
	 * calling writeDOMtoFile first gives them a null document.
	 */
	private Document xSeriesDoc;
	/**
	 * Selects the file source in writeDOMtoFile, getNLSkeyValue and deleteTempFiles: true uses
	 * FSServer, false uses FSConsole.
	 */
	private boolean isServer;
	/**
	 * Set by writeDOMtoFile to the temporary file it wrote, or to null when writing failed;
	 * deleteTempFiles only acts when it is non-empty.
	 */
	private String uxXmlPath = null;
	
	/**
	 * Base name handed to PkgUtilities.createUniqueTempFile, which makes the actual temporary file
	 * name.
	 */
	public static final String UX_XML_FILE = new String("ux.xml");
	
	/**
	 * Only stores the arguments; no document is built and no file is touched until the other
	 * methods are called.
	 */
	public SItoxSeriesUpdateDOMBuilder(SIPackageProcessor siPkg, boolean isServer)
	{
		siPackage = siPkg;
		this.isServer = isServer;
	}
	
	/**
	 * Builds a new document and replaces any earlier one, so calling it again discards the
	 * previous tree. The nesting is CIM, MESSAGE, SIMPLEREQ, IMETHODCALL named CreateInstance,
	 * which holds a LOCALNAMESPACEPATH of root and cimv2 and an IPARAMVALUE named NewInstance
	 * holding one INSTANCE. Each package value becomes a PROPERTY with one VALUE, or a
	 * PROPERTY.ARRAY with a VALUE.ARRAY, under that INSTANCE, in the order the code appends them.
	 */
	public void createDOM()
	{
		if (TWGRas.isTraceSW_DIST)
		{
			TWGRas.entry(262144L, "SItoxSeriesUpdateDOMBuilder.createDOM");
		}
		
		try {
			xSeriesDoc = new DocumentImpl();
			
			// Appended to the document before the CIM root element, so the serializer writes this
			// stylesheet instruction ahead of the root.
			ProcessingInstruction pi = xSeriesDoc.createProcessingInstruction(
					"xml-stylesheet", "type=\"test/xsl\" " + "href=\"ibmupdate.xsl\" ");
			xSeriesDoc.appendChild(pi);
			Element cim = xSeriesDoc.createElement("CIM");
			cim.setAttribute("CIMVERSION", "2.0");
			cim.setAttribute("DTDVERSION", "2.0");
			xSeriesDoc.appendChild(cim);
			Element message = xSeriesDoc.createElement("MESSAGE");
			message.setAttribute("ID", "1");
			message.setAttribute("PROTOCOLVERSION", "1.0");
			cim.appendChild(message);
			Element simpleReq = xSeriesDoc.createElement("SIMPLEREQ");
			message.appendChild(simpleReq);
			Element imCall = xSeriesDoc.createElement("IMETHODCALL");
			imCall.setAttribute("NAME", "CreateInstance");
			simpleReq.appendChild(imCall);
			Element localNames = xSeriesDoc.createElement("LOCALNAMESPACEPATH");
			Element ns1 = xSeriesDoc.createElement("NAMESPACE");
			ns1.setAttribute("NAME", "root");
			Element ns2 = xSeriesDoc.createElement("NAMESPACE");
			ns2.setAttribute("NAME", "cimv2");
			imCall.appendChild(localNames);
			localNames.appendChild(ns1);
			localNames.appendChild(ns2);
			Element iParamVal = xSeriesDoc.createElement("IPARAMVALUE");
			iParamVal.setAttribute("NAME", "NewInstance");
			imCall.appendChild(iParamVal);
			Element instance = xSeriesDoc.createElement("INSTANCE");
			instance.setAttribute("CLASSNAME", "IBMPSG_SystemUpdateElement");
			iParamVal.appendChild(instance);
			Element property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "Name");
			property.setAttribute("TYPE", "string");
			Element value = xSeriesDoc.createElement("VALUE");
			Text text = null;
			// The Name value falls back to getIUname in two cases: the package has no name key, or
			// getNLSkeyValue returns null because there is no bundle path, no properties file, no
			// such key, or a read error. Only a found key supplies the localized text.
			String text1 = siPackage.getIUnameKey();
			if (text1 == null)
			{
				text = xSeriesDoc.createTextNode(siPackage.getIUname());
			} else
			{
				String name1 = getNLSkeyValue(text1);
				if (name1 == null)
				{
					text = xSeriesDoc.createTextNode(siPackage.getIUname());
				} else
				{
					text = xSeriesDoc.createTextNode(name1);
				}
			}
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			// The property, value and text variables are reused for every property; each element
			// is appended into the tree before its variable is reassigned, so nothing already
			// built is lost.
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "SoftwareElementID");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUuuid());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "SoftwareElementState");
			property.setAttribute("TYPE", "uint16");
			value = xSeriesDoc.createElement("VALUE");
			// SoftwareElementState is always written as the fixed value 1, whatever the package
			// holds.
			text = xSeriesDoc.createTextNode("1");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);

			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "TargetOperatingSystem");
			property.setAttribute("TYPE", "uint16");
			value = xSeriesDoc.createElement("VALUE");
			// Concatenating with an empty string turns whatever getIUtargetOS returns into its
			// text form, e.g. a return of 36 becomes the text "36".
			text = xSeriesDoc.createTextNode("" + siPackage.getIUtargetOS());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);

			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "Version");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUversion());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			// applicableMachineTypes is always a one-entry array holding "Unknown"; the package is
			// not consulted for it.
			property = xSeriesDoc.createElement("PROPERTY.ARRAY");
			property.setAttribute("NAME", "applicableMachineTypes");
			property.setAttribute("TYPE", "string");
			Element value_array = xSeriesDoc.createElement("VALUE.ARRAY");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("Unknown");
			value.appendChild(text);
			value_array.appendChild(value);
			property.appendChild(value_array);
			instance.appendChild(property);

			// Optional array property: it is emitted only when the package returns a non-null,
			// non-empty array, with one VALUE per entry in array order, e.g. {"a", "b"} gives two
			// VALUE elements; otherwise the property is left out entirely.
			String alterOses[] = siPackage.getIUalternateOS();
			if ((alterOses != null) && (alterOses.length > 0))
			{
				property = xSeriesDoc.createElement("PROPERTY.ARRAY");
				property.setAttribute("NAME", "applicableOperatingSystems");
				property.setAttribute("TYPE", "string");
				value_array = xSeriesDoc.createElement("VALUE.ARRAY");
				for (int j = 0; j < alterOses.length; j++)
				{
					value = xSeriesDoc.createElement("VALUE");
					text = xSeriesDoc.createTextNode(alterOses[j]);
					value.appendChild(text);
					value_array.appendChild(value);
				}

				property.appendChild(value_array);
				instance.appendChild(property);
			}
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "buildNumber");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUbldID());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "description");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			// The description property uses the same fallback as Name, but with the display-name
			// key and getIUdisplayName.
			String text3 = siPackage.getIUdisplayNameKey();
			if (text3 == null)
			{
				text = xSeriesDoc.createTextNode(siPackage.getIUdisplayName());
			} else
			{
				String name3 = getNLSkeyValue(text3);
				if (name3 == null)
				{
					text = xSeriesDoc.createTextNode(siPackage.getIUdisplayName());
				} else
				{
					text = xSeriesDoc.createTextNode(name3);
				}
			}
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "ibmSchemaVersion");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUschemaVersion());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "identificationCode");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			// Several properties, such as this one, are always written with an empty text node, so
			// the property and its VALUE element are present but carry no text.
			text = xSeriesDoc.createTextNode("");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "installCommandLine");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			// The interactive install command and both uninstall commands are always written as
			// the literal "Not Supported".
			text = xSeriesDoc.createTextNode("Not Supported");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "installDirectory");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUpayloadFilePath());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "installLog");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "installationNotes");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "languageEdition");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "manufacturer");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUmfrName());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "rebootRequired");
			property.setAttribute("TYPE", "uint8");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("" + siPackage.getIUrebootCode());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "regions");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "releaseDate");
			property.setAttribute("TYPE", "datetime");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getIUbldDate());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "revisionHistory");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "severity");
			property.setAttribute("TYPE", "uint8");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("" + siPackage.getIUseverity());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);

			// category and GenericBuildID are appended only when the package returns a non-null,
			// non-empty string, so later properties shift up in the output when they are absent.
			String categ = siPackage.getUXcategory();
			if ((categ != null) && (categ.length() > 0))
			{
				property = xSeriesDoc.createElement("PROPERTY");
				property.setAttribute("NAME", "category");
				property.setAttribute("TYPE", "string");
				value = xSeriesDoc.createElement("VALUE");
				text = xSeriesDoc.createTextNode(categ);
				value.appendChild(text);
				property.appendChild(value);
				instance.appendChild(property);
			}

			String generic_id = siPackage.getUXgenericBuildID();
			if ((generic_id != null) && (generic_id.length() > 0))
			{
				property = xSeriesDoc.createElement("PROPERTY");
				property.setAttribute("NAME", "GenericBuildID");
				property.setAttribute("TYPE", "string");
				value = xSeriesDoc.createElement("VALUE");
				text = xSeriesDoc.createTextNode(generic_id);
				value.appendChild(text);
				property.appendChild(value);
				instance.appendChild(property);
			}

			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "type");
			property.setAttribute("TYPE", "uint16");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode(siPackage.getUXtype());
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);

			// driverFiles, driverFileEquivalencies and architecture follow the same rule as
			// applicableOperatingSystems: present only for a non-empty array, one VALUE per entry.
			String driverFiles[] = siPackage.getUXdriverFiles();
			if ((driverFiles != null) && (driverFiles.length > 0))
			{
				property = xSeriesDoc.createElement("PROPERTY.ARRAY");
				property.setAttribute("NAME", "driverFiles");
				property.setAttribute("TYPE", "string");
				value_array = xSeriesDoc.createElement("VALUE.ARRAY");
				for (int j = 0; j < driverFiles.length; j++)
				{
					value = xSeriesDoc.createElement("VALUE");
					text = xSeriesDoc.createTextNode(driverFiles[j]);
					value.appendChild(text);
					value_array.appendChild(value);
				}

				property.appendChild(value_array);
				instance.appendChild(property);
			}

			String driverFileEquivs[] = siPackage.getUXdriverFileEquivs();
			if ((driverFileEquivs != null) && (driverFileEquivs.length > 0))
			{
				property = xSeriesDoc.createElement("PROPERTY.ARRAY");
				property.setAttribute("NAME", "driverFileEquivalencies");
				property.setAttribute("TYPE", "string");
				value_array = xSeriesDoc.createElement("VALUE.ARRAY");
				for (int j = 0; j < driverFileEquivs.length; j++)
				{
					value = xSeriesDoc.createElement("VALUE");
					text = xSeriesDoc.createTextNode(driverFileEquivs[j]);
					value.appendChild(text);
					value_array.appendChild(value);
				}

				property.appendChild(value_array);
				instance.appendChild(property);
			}

			String uxArchs[] = siPackage.getUXarchitecture();
			if ((uxArchs != null) && (uxArchs.length > 0))
			{
				property = xSeriesDoc.createElement("PROPERTY.ARRAY");
				property.setAttribute("NAME", "architecture");
				property.setAttribute("TYPE", "string");
				value_array = xSeriesDoc.createElement("VALUE.ARRAY");
				for (int j = 0; j < uxArchs.length; j++)
				{
					value = xSeriesDoc.createElement("VALUE");
					text = xSeriesDoc.createTextNode(uxArchs[j]);
					value.appendChild(text);
					value_array.appendChild(value);
				}

				property.appendChild(value_array);
				instance.appendChild(property);
			}


			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "unattendedInstallCommandLine");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			String cmd = siPackage.getIUInstallCmd();
			String args = siPackage.getIUInstallCmdArgs();
			// The unattended command line joins command and arguments with one space only when
			// arguments exist, e.g. command "setup.exe" and arguments "-s" give "setup.exe -s";
			// null or empty arguments leave the command alone.
			if ((args != null) && (args.length() > 0))
			{
				text = xSeriesDoc.createTextNode(cmd + " " + args);
			} else
			{
				text = xSeriesDoc.createTextNode(cmd);
			}
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild( property );
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "unattendedUninstallCommandLine");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("Not Supported");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
			property = xSeriesDoc.createElement("PROPERTY");
			property.setAttribute("NAME", "uninstallCommandLine");
			property.setAttribute("TYPE", "string");
			value = xSeriesDoc.createElement("VALUE");
			text = xSeriesDoc.createTextNode("Not Supported");
			value.appendChild(text);
			property.appendChild(value);
			instance.appendChild(property);
		} catch (DOMException exc)
		{
			TWGRas.error(262144L,
					"SItoxSeriesUpdateDOMBuilder.createDOM. DOMException\n" + DumpStackTrace.getStackTraceAsString(exc));
		}
		if (TWGRas.isTraceSW_DIST)
		{
			TWGRas.exit(262144L, "SItoxSeriesUpdateDOMBuilder.createDOM");
		}

	}
		
	
	/**
	 * Serializes the document built by createDOM to a new uniquely named temporary file and
	 * returns its path, or null when the file source reports an authorization or I/O failure. The
	 * returned path is also kept in uxXmlPath for deleteTempFiles.
	 */
	public String writeDOMtoFile()
	{
		if (TWGRas.isTraceSW_DIST)
		{
			TWGRas.entry(262144L, "SItoxSeriesUpdateDOMBuilder.writeDOMtoFile");
		}

		try
		{
			// Output is indented by two spaces, uses the encoding named by PkgUtilities, and gets
			// a DOCTYPE with no public identifier and the system identifier cimv20.dtd.
			OutputFormat of = new OutputFormat(xSeriesDoc);
			of.setIndenting(true);
			of.setIndent(2);
			of.setEncoding(PkgUtilities.getXMLencodingString());
			of.setDoctype(null, "cimv20.dtd");

			FileSource domFs;
			if (isServer)
			{
				domFs = new FSServer(true);
			} else
			{
				domFs = new FSConsole();
			}

			// The unique name is derived from UX_XML_FILE; the same isServer flag is passed so the
			// name is made for the same side that will hold the file.
			uxXmlPath = PkgUtilities.createUniqueTempFile(isServer, UX_XML_FILE, 2);
			OutputStream os = domFs.getOutputStream(uxXmlPath);

			// asDOMSerializer prepares the serializer for DOM input, and serialize then writes the
			// whole document, stylesheet instruction included, to the stream.
			XMLSerializer serial = new XMLSerializer(os, of);
			serial.asDOMSerializer();
			serial.serialize(xSeriesDoc);
			os.close();
		} catch (UserNotAuthorizedException noAuthExc)
		{
			TWGRas.error(262144L, "SItoxSeriesUpdateDOMBuilder.writeDOMtoFile. UserNotAuthorizedException\n"
					+ DumpStackTrace.getStackTraceAsString(noAuthExc));
			// Clearing the path makes the method return null and makes a later deleteTempFiles do
			// nothing.
			uxXmlPath = null;
		} catch (IOException ioExc)
		{
			TWGRas.error(262144L,
					"SItoxSeriesUpdateDOMBuilder.writeDOMtoFile. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
			uxXmlPath = null;
		}
		if (TWGRas.isTraceSW_DIST)
		{
			TWGRas.exit(262144L, "SItoxSeriesUpdateDOMBuilder.writeDOMtoFile");
		}
		return uxXmlPath;
	}
	
	/**
	 * Looks up a key in a properties bundle chosen by the JVM default locale, trying the most
	 * specific file first. With bundle path "nls/pkg" and locale en_US the candidates are
	 * "nls/pkg_en_US.properties", then "nls/pkg_en.properties", then "nls/pkg.properties". Returns
	 * null when the package has no bundle path, none of the files exists, the key is absent, or
	 * loading fails.
	 */
	private String getNLSkeyValue(String key)
	{
		String rc = null;
		String lang = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		String bundle = siPackage.getPathToNLSbundle();
		
		if (bundle != null)
		{
			
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "SItoxSeriesUpdateDOMBuilder.getNLSkeyValue. " + lang + ", " + country);
			}
			InputStream propFileIn = null;
			try 
			{
				// An empty country still produces an underscore, e.g. "nls/pkg_en_.properties";
				// when such a file does not exist the lookup falls back to the language file as
				// usual.
				String propFile = bundle + "_" + lang + "_" + country + ".properties"; 
				FileSource sourceFs;
				if (isServer)
				{
					sourceFs = new FSServer(true);
				} else
				{
					//console
					sourceFs = new FSConsole();
				}
				// if couldn't find specific file, decrease from the language and country 
				// to language alone
				if (!sourceFs.exists(propFile))
				{
					propFile = bundle + "_" + lang + ".properties";
					// if language file doesn't exist, try just the bundle
					if (!sourceFs.exists(propFile))
					{
						propFile = bundle + ".properties";
					}
				}
				
				// Checked again because the last fallback, the bare bundle file, may be missing
				// too; in that case only an error trace is written and rc stays null.
				if (sourceFs.exists(propFile))
				{
					if (TWGRas.isTraceSW_DIST)
					{
						TWGRas.debug(262144L,
								"SItoxSeriesUpdateDOMBuilder.getNLSkeyValue. loading prop file " + propFile);
					}
					Properties nlsProps = new Properties();
					propFileIn = sourceFs.getInputStream(propFile);
					nlsProps.load(propFileIn);
					// Properties.getProperty returns null for a missing key, which the callers in
					// createDOM treat as "use the unlocalized name".
					rc = nlsProps.getProperty(key);
				} else
				{
					if (TWGRas.isTraceSW_DIST)
					{
						TWGRas.error(262144L,
								"SItoxSeriesUpdateDOMBuilder.getNLSkeyValue. cannot find prop file " + propFile);
					}
				}
				
			} catch (UserNotAuthorizedException noAuthExc)
			{
				TWGRas.error(262144L, "SItoxSeriesUpdateDOMBuilder.getNLSkeyValue. UserNotAuthorizedException\n"
						+ DumpStackTrace.getStackTraceAsString(noAuthExc));
				rc = null;
			}catch (IOException ioExc)
			{
				TWGRas.error(262144L, "SItoxSeriesUpdateDOMBuilder.getNLSkeyValue. IOException\n"
						+ DumpStackTrace.getStackTraceAsString(ioExc));
				rc = null;
			} finally
			{
				// The stream is closed on success and on failure alike; an error during close is
				// ignored so it cannot replace the lookup result.
				try
				{
			        if (propFileIn != null)
			        {
			    		propFileIn.close();
			        }
				} catch (IOException ie) {}
			}
			
		} 
		
		if (TWGRas.isTraceSW_DIST)
		{
			TWGRas.exit(262144L, "SItoxSeriesUpdateDOMBuilder.getNLSkeyValue rc=" + rc);
		}
		
		return rc;
	}

	/**
	 * Deletes the file that writeDOMtoFile created, on the same side chosen by isServer; without a
	 * stored path, for example when writing failed, it does nothing. The deletion result is only
	 * written to the trace, and uxXmlPath is not cleared, so calling it again tries to delete the
	 * same path again.
	 */
	public void deleteTempFiles()
	{
		if ((uxXmlPath != null) && (uxXmlPath.length() > 0))
		{
			FileSource fSvr = null;
			boolean rc = false;
			try
			{
				if (isServer)
				{
					// Here FSServer is built with its no-argument constructor, unlike the
					// FSServer(true) used when writing and reading files.
					fSvr = new FSServer();
				} else
				{
					fSvr = new FSConsole();
				}
				rc = fSvr.deleteFile(uxXmlPath);
				if (TWGRas.isTraceSW_DIST)
				{
					TWGRas.debug(262144L, "SItoxSeriesUpdateDOMBuilder.deleteTempFiles. " + uxXmlPath
							+ ", rc = " + rc);
				}
			} catch (UserNotAuthorizedException noAuthExc)
			{
				// Authorization and I/O failures are logged and swallowed, so a failed deletion
				// leaves the temporary file in place without telling the caller.
				TWGRas.error(262144L, "SItoxSeriesUpdateDOMBuilder.deleteTempFiles. UserNotAuthorizedException\n"
						+ DumpStackTrace.getStackTraceAsString(noAuthExc));
			} catch (IOException ioExc)
			{
				TWGRas.error(262144L,
						"SItoxSeriesUpdateDOMBuilder.deleteTempFiles. IOException\n" + DumpStackTrace.getStackTraceAsString(ioExc));
			}
		}
	}
}
