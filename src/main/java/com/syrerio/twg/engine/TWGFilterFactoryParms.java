package com.syrerio.twg.engine;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the resource bundle name, bundle key, graphic name and an ordered list of table class
 * names; every field may stay null except the table list, which starts empty.
 */
public class TWGFilterFactoryParms
{

	private String bundleName;
	private String bundleKey;
	private String graphicName;
	private Vector tableClasses = new Vector();


	/*-----------------------------------------------------------------------*/
	/* constructors                                                          */
	/*-----------------------------------------------------------------------*/
	public TWGFilterFactoryParms()
	{
	}


	public TWGFilterFactoryParms(Vector table_classes)
	{
		// The given vector is cloned, so later changes to the caller's vector do not reach this
		// list; a null argument throws NullPointerException here.
		tableClasses = (Vector)table_classes.clone();
	}


	/*-----------------------------------------------------------------------*/
	/* getBundleName       -  Get the name of the resource bundle that contains all */
	/*                        resource keys                                  */
	/*-----------------------------------------------------------------------*/
	public String getBundleName()
	{
		return bundleName;
	}


	/*-----------------------------------------------------------------------*/
	/* setBundleName       -  Set the name of the resource bundle that contains all */
	/*                        resource keys                                  */
	/*-----------------------------------------------------------------------*/
	public void setBundleName(String bundle)
	{
		bundleName = bundle;
	}


	/*-----------------------------------------------------------------------*/
	/* getBundleKey        -  Get the bundle key                             */
	/*-----------------------------------------------------------------------*/
	public String getBundleKey()
	{
		return bundleKey;
	}


	/*-----------------------------------------------------------------------*/
	/* setBundleKey        -  Set the bundle key                             */
	/*-----------------------------------------------------------------------*/
	public void setBundleKey(String key)
	{
		bundleKey = key;
	}


	/*-----------------------------------------------------------------------*/
	/* getGraphicName      -  Get the name of the graphic file used for the  */
	/*                        filter factory                                 */
	/*-----------------------------------------------------------------------*/
	public String getGraphicName()
	{
		return graphicName;
	}


	/*-----------------------------------------------------------------------*/
	/* setGraphicName      -  Set the name of the graphic file used for the  */
	/*                        filter factory                                 */
	/*-----------------------------------------------------------------------*/
	public void setGraphicName(String graphic)
	{
		graphicName = graphic;
	}


	/*-----------------------------------------------------------------------*/
	/* addTable            -   Add a table class to the list of classes used  */
	/*                         to generate the list of available columns     */
	/*-----------------------------------------------------------------------*/
	public void addTable(String table_class)
	{
		// Duplicates and nulls are accepted; entries keep insertion order.
		tableClasses.addElement(table_class);
	}


	/*-----------------------------------------------------------------------*/
	/* getTableClasses     -   Get the list of table classes                  */
	/*-----------------------------------------------------------------------*/
	public Vector getTableClasses()
	{
		// Returns the live vector, not a copy, so callers that modify it change this object's
		// list.
		return tableClasses;
	}


	public String toString()
	{
		// declare and initialize object
		String out = null;


		// The literal "a" ends up directly after the "Table Classes:" line, ahead of the first
		// table entry; the bundle key is not printed.
		out = " TWGFilterFactoryParms Object: \n" +
			" \tFactory Bundle Name:  " + bundleName + '\n' +
			" \tGraphicName:          " + graphicName + '\n' +
			" \tTable Classes: \n" +
			"a";

		Enumeration enumeration = tableClasses.elements();
		while (enumeration.hasMoreElements())
		{
			// Each entry is followed by a newline, so an empty list adds nothing after the header.
			out += " \t\t" + enumeration.nextElement() + '\n';
		}
		return out;
	}
}
