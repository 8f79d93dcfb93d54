package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.Vector;

/**
 * Scans the .map files under the product data directory's "directormap" folder and publishes one
 * event type, plus its detail list, for each CIM class found in them.
 */
public class PublishCIMEventTypes
{
	/**
	 * Shared static field, reassigned on every processEvent call, so concurrent publishing would
	 * overwrite another caller's node.
	 */
	public static ServiceNode svcNode = null;
	public final static int VERSION = 1;
	/**
	 * Fully qualified class name of the resource bundle; pquals and detail names are looked up in
	 * it as keys.
	 */
	public final static String BUNDLE = "com.syrerio.twg.alertmgr.PublishCIMEventsResources"; 
	
	public PublishCIMEventTypes() 
	{
		
	}

	/**
	 * Build and send Publish commands to the Event Director Service.
	 * @param qualifiers - Vector of qualifiers of the event type
	 * @param details - Vector of detail names of the event type
	 * @param family - event family
	 */
	private static void processEvent (Vector qualifiers, Vector details, String family)
	{
		// Any failure, such as a refused command, is only printed, so one bad event never stops
		// the rest of the map files.
		try
		{
			//create the service node
			svcNode = new ServiceNode();

            Locale locale = Locale.getDefault();
            MultiLocaleBundle bundle = new MultiLocaleBundle(BUNDLE);

			System.out.println("publishing ");

			/*
			 * create quals (attribute ids) and pquals (for bundle look up)
			 *
			 */
			String []quals = new String [qualifiers.size()]; 
			// Bundle keys replace spaces with underscores, e.g. "Power State" becomes
			// "Power_State", to match the keys in PublishCIMEventsResources.
			String []pquals = new String [qualifiers.size()]; 
			for (int qpos = 0; qpos < qualifiers.size(); qpos++) 
			{	
				
				quals[qpos] = qualifiers.elementAt(qpos).toString();
				pquals[qpos] = quals[qpos].replace(' ', '_');
			}
			System.out.println("directormap : bundle : " + bundle);
			// Publishes the event type first; the detail command that follows refers to the same
			// family and quals.
			TWGPublishEventType pet = new TWGPublishEventType(family, quals, VERSION, pquals, BUNDLE, 0);
			TWGPublishCommand cmd = new TWGPublishCommand(pet);
			svcNode.SendCommand(cmd);

			/*
			 * Create attribute ids from position in vector of details
			 * 
			 */
			TWGPublishDetail pd = new TWGPublishDetail(family, quals, locale);
			// Attribute ids come from each detail's position, e.g. the third detail becomes
			// "attribID2", so reordering map lines changes the ids.
			for (int detail = 0; detail < details.size(); detail++) 
			{	
				String attribID = "attribID" + detail;
				String value = details.elementAt(detail).toString();
            	// When the bundle has no entry, the raw detail name is used as its display text.
            	pd.addDetail(new TWGDetail(attribID, bundle.getString (Locale.getDefault(), value,  value), value));
			}	
           	TWGPublishCommand cmd1 = new TWGPublishCommand(pd);
			svcNode.SendCommand(cmd1);

			 //Close the service node.
			 svcNode.Close();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Entry point. Returns quietly when the directormap directory is missing or cannot be listed.
	 */
	public static void initialize() 
	{
			try
			{

				System.out.println("Start Publish ");

				File dirmapDir = new File(TWGEnvironment.getProdDataDirectory() + File.separator + "directormap");
				dirmapDir.toString();

				File []mapFiles = dirmapDir.listFiles();
				if (mapFiles == null)
					return;
				for(int fileCounter=0; fileCounter<mapFiles.length; fileCounter++)
				{
					// Only regular files ending in ".map" are read; subdirectories and other files
					// are skipped.
					if ((mapFiles[fileCounter].isFile()) && (mapFiles[fileCounter].getName().endsWith(".map")))
					{
						//Found a file, open it and process it.
						BufferedReader mapFile = new BufferedReader(new FileReader (mapFiles[fileCounter]));
						String line = mapFile.readLine();
						String first = new String(); 
						String second = new String();
						int start, end;
						//Remember what CIM class we are mapping.
						String currentClass = new String();
						//Keep lists of things we need to process together.
						Vector qualifiers=new Vector();
						Vector details = new Vector();
						String family = new String();

						while (line != null)
						{
								line = line.trim();
								if ((line.length() == 0) || (line.startsWith("#")))
								{
								}
								else
								{
									// A non-comment line without '=' makes indexOf return -1, and
									// substring throws, ending the scan of every remaining file.
									first = line.substring(0, line.indexOf('=')).trim();
									second = line.substring(line.indexOf('=')+1).trim();
									// A key that doesn't contain the current class name starts a
									// new event. The previous event is flushed first so its
									// qualifiers and details are not mixed in.
									if ((first.indexOf(currentClass) == -1) || (currentClass.length() == 0))
									{
										//Working with a new event class.
										if (family.length() != 0)
										{
											processEvent(qualifiers, details, family);
											family = "";
											qualifiers.clear();
											details.clear();
										}
										currentClass = first;
										// The value has the form "family.qual1.qual2...", which
										// may be in quotes. The family runs from just after the
										// first quote, or from position 0 when there is none, up
										// to the first dot.
										start = second.indexOf('\"')+1;
										end = second.indexOf('.');
										family = second.substring(start, end).trim();
										start = end+1;
										end = second.indexOf('.', start);
										// With only one dot there is a single qualifier; the event
										// is published like any other once its lines are read.
										if (end == -1)
										{
											//Oops that was the only . so look for a quote
											end = second.indexOf('\"', start);
											if (end == -1)
												qualifiers.add(second.substring(start));
											else
												qualifiers.add(second.substring(start,end));
										}
										else
										{
											// Adds each dot-separated qualifier. The last one ends
											// at a closing quote or at the end of the string.
											while (end < second.length())
											{
												if (end == -1) 
													break;
												qualifiers.add(second.substring(start,end));
												start = end+1;
												end = second.indexOf('.', start);
												if (end == -1)
												{
													//Oops that was the only . so look for a quote
													end = second.indexOf('\"', start);
													if (end == -1)
														qualifiers.add(second.substring(start));
													else
														qualifiers.add(second.substring(start,end));
			
													break;
												}
											}
										}
										
									}
									else
									{
										//Working with the rule set for the current CIM event class.
										//Severity, text, and UID entries are not published as details.
										if (second.equals("SEV:") || second.equals("TEXT:") || second.equals("UID:"))
										{
										}
										else
										{
											// Detail name is the text between an optional
											// "prefix:" and an optional '=', e.g. "NUM:Voltage=x"
											// gives "Voltage".
											int startField = 0;
											int endField = second.indexOf('=');
											int startNumber = second.indexOf(':');

											if (startNumber != -1)
												startField = startNumber + 1;
											if (endField != -1)
												details.add(second.substring(startField,endField));
											else
												details.add(second.substring(startField));
										}
									}
								}
								// Checking for end of file here flushes the last event of the
								// file, which no following class line would trigger.
								line = mapFile.readLine();
								//when we are at end of file and some values remain, process
								if (line == null)
								{
									if (family.length() != 0)
									{
										processEvent(qualifiers, details, family);
										family = "";
										qualifiers.clear();
										details.clear();
									}
								}

							}
						//End file processing for file just opened.
						mapFile.close();
						}
					} // end of for of fileCounter
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
	}
}
