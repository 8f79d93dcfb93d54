/*
 * Supplies the CIM browser's display strings as a list resource bundle: labels, titles, status
 * texts, error and confirmation messages, and accessible names and descriptions, each found by a
 * string key. The methods panel, for example, loads it through ResourceBundle.getBundle with this
 * class's fully qualified name and reads keys such as CIMDetailsPanelMethTitle, Execute and
 * ExecuteAccessibleDesc. Several values carry indexed placeholders such as {0} and {1}, which the
 * bundle returns unchanged. Others contain \n line breaks. Callers must fill in or lay out these
 * texts themselves.
 */
package com.syrerio.twg.cim;

import java.util.ListResourceBundle;

/**
 * getBundle resolves the base name to this class, so it is the fallback for every locale. A class
 * with the same name plus a locale suffix in this package would be searched first, and any key it
 * lacks would come from here.
 */
public class TWGCIMResources extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this the first time the bundle is queried and copies the pairs into
	 * its own lookup table. Each row must therefore hold a non-null String key and a non-null
	 * value. Keys are case sensitive, so pairs such as cancel and Cancel are separate entries.
	 * Asking getString for a key not listed here throws MissingResourceException.
	 */
	public Object[][] getContents() {
		// Returns the static array itself. Its rows are Java string literals, so escapes are
		// already resolved: dblbackslash holds two backslash characters, sglbackslash and root
		// hold one each, and defaultNamespace is root, one backslash, then CIMV2.
		return contents;
	}

	// The contents array contains the values of the strings in the resource bundle.

	private static final Object[][] contents = {
			{"CIMTaskDelay", "This task will be available immediately on the main console. \nHowever, you may not be able to apply the task to all available \nsystems for several minutes while the server determines which \nsystems support this task."},
			{"CIMMethodQueryError", "Unable to get method information on {0}."},
			{"nameSpaceIconAccessibleDesc", "Name Space Icon."}, {"InstanceLabel", "Instance :"},
			{"TWGCIMTaskFrameTitle", "CIM"}, {"CIMResponsePropertyError", "Please ensure that the client's CIM Support is operational \nbefore trying to access property data for the instance:"},
			{"CIMDetailsPanelTitle", "Instances:"},
			{"CIMBrowserTaskDuplicateClass", "A browser task already exists for the specified class. \nDo you wish to continue?"},
			{"noProp", "There are no properties for the selected instance."}, {"CIMRequestFailure", "CIM Request Failure"}, {"Execute", "Execute..."},
			{"image.desc.com.tivoli.twg.cim.images.cimbr24.gif", "CIM Browser Icon"}, {"TWGCIMBrowseMenuLabel", "CIM Browser"},
			{"saveButtonAccessibleDesc", "Press the \"Save\" button to save all current values and exit this dialog."},
			{"selectAnInstance", "Selecting an instance will display its properties."},
			{"setValueAccessibleDesc", "Use this dialog to set the value for property {0} to a new value."}, {"Busy", "Busy"},
			{"DeleteTaskConfirm", "Are you sure you want to delete the selected task?"},
			{"ClassLabelAccessibleDesc", "Show the class containing the selected method."},
			{"InputPropValueAccessibleDesc", "Enter or select a new {1} value for Property: {0}."}, {"cancel", "Cancel"},
			{"CIMResponseClassError", "Please ensure that the client's CIM Support is operational \nbefore trying to access subclasses for class:"},
			{"InvalidInput", "The input value entered is not valid."}, {"CIMAgentIsNotActive", "The CIM agent is no longer active."},
			{"DeleteTaskOk", "Task deleted successfully."}, {"setError", "Unable to update:"},
			{"MethodOutputLabelAccessibleDesc", "Display the output of this method."}, {"selectValue", "Select a Value:"},
			{"OutputPropValueAccessibleDesc", "The new value for Property {0} is {1}."}, {"mNameSpace", "Namespace"},
			{"MethodExecute", "Executing method..."}, {"OutputPropNameAccessibleDesc", "Output Property Name: {0}."},
			{"InstanceLabelAccessibleDesc", "Show the instance of the class containing the selected method."},
			{"TWGHelpIndex", "Index"}, {"CIMMethodCallError", "Unable to execute method on {0}."},
			{"CIMValuesQueryError", "Unable to retrieve property values."}, {"ClassErrorTitle", "CIM Class Error"},
			{"propertyIconAccessibleDesc", "Property Icon."}, {"miRefresh", "Refresh"},
			{"setValueMenuItemAccessibleDesc", "Press Set value to modify the value of this property."},
			{"instanceIconAccessibleDesc", "Instance Icon."},
			{"arrayDialogTableAccessibleDesc", "Right-click on a property and select \"{0}\" to change property values."},
			{"image.desc.com.tivoli.twg.cim.images.cimbr16.gif", "CIM Browser Icon"}, {"setValue", "Set value"},
			{"unsupportedSet", "Set Value is not supported on this property."}, {"MethodOutputLabel", "Output"},
			{"CreateTaskError", "Unable to create browser task for class."},
			{"InputPropNameAccessibleDesc", "Input Property Name: {0}."}, {"CIMError", "CIM ERROR"},
			{"CreateMethodTaskText", "Please enter a descriptive name."}, {"ClassLabel", "Class :"},
			{"CIMResponseNSError2", "Please ensure that the client's CIM Support\nis operational on systems that appear on the\nCIM Browser without expansion capability."},
			{"noInstances", "No instances were found for this class."},
			{"CIMResponseNSError1", "An error occurred while retrieving CIM data\nfor at least one of the requested systems."}, {"Ok", "Ok"},
			{"CIMInstanceTreeAccessibleDesc", "Selecting an instance from this list will display its attributes."},
			{"pendingIconAccessibleDesc", "Operation pending Icon."},
			{"noMethAccessibleDesc", "The selected instance of this class has no methods associated with it."},
			{"MethodLabelAccessibleDesc", "Show the selected method."}, {"CreateTaskTitle", "Create Browser Task for Class"},
			{"inputFieldAccessibleName", "Current value for this property:"}, {"ExecuteNow", "Execute"},
			{"CreateMethodTaskError", "Unable to save method."}, {"refreshAll", "Refresh all properties"},
			{"OutputPropTypeAccessibleDesc", "Output Property Type: {1}."}, {"mHelp", "Help"},
			{"CIMResponseMethodError", "Please ensure that the client's CIM Support is operational \nbefore trying to access method data for the instance:"},
			{"CIMDetailsPanelTitleAccessibleDesc", "The Instances for class: {0}."}, {"invalidValue", "Invalid value"},
			{"MethodErrorTitle", "CIM Method Error"}, {"PropTabbedPaneAccessibleName", "Attributes provided by the selected instance."},
			{"True", "True"}, {"CreateMethodTaskTitle", "Save Method"}, {"dblbackslash", "\\\\"}, {"NoOutputs", "There are no outputs for this method."},
			{"ExecuteSave", "Save"},
			{"CreateTaskAccessibleDesc", "Press Create browser task for class... to create a CIM subtask for this class in the Main Console Task Pane."},
			{"CIMBrowserTaskDuplicateName", "A browser task already exists with the specified name."},
			{"UnsupportedInput", "This method has an unsupported type ({0})\nfor input, so it cannot be executed or saved."}, {"MethodInputLabel", "Input"},
			{"DeleteTask", "Delete"}, {"selectAClassAccessibleDesc", "This panel will display class instances attributes if a class is selected."},
			{"MethodInfoAccessibleDesc", "Show the name of the selected method."}, {"ExecuteMethodTitle", "Execute Method"},
			{"miExit", "Close"}, {"BusyGettingInstances", "Searching for requested CIM Instances..."}, {"pending", "Request pending..."},
			{"InstanceErrorTitle", "CIM Instance Error"}, {"selectAClass", "Selecting a class will display its instances."},
			{"MethodLabel", "Method :"}, {"PropertyErrorTitle", "CIM Properties Error"},
			{"InputPropTypeAccessibleDesc", "Input Property Type: {1}."}, {"arrayValues", "Array Values"},
			{"CIMTreePanelTitle", "CIM Classes"}, {"editArrayAccessibleDesc", "Press Set Array Values to modify value(s) in this array."},
			{"refreshAllAccessibleDesc", "Press Refresh all properties to get a current copy of this properties values."},
			{"noInstancesAccessibleDesc", "There are no instances to be displayed for this class."},
			{"ClassInfoAccessibleDesc", "Show the name of the class containing the selected method."},
			{"CIMMethodTaskDuplicateName", "A method task already exists with the specified name."}, {"ptype", "Type"},
			{"mname", "Method Name"}, {"CreateTask", "Create browser task for class..."}, {"editArray", "Set Array Values"},
			{"CreateMethodTaskOk", "Method saved successfully."}, {"noMeth", "There are no methods for the selected instance."},
			{"CIMTreePanelTitleAccessibleDesc", "The CIM Classes available for selected system(s)."},
			{"cimbrIconAccessibleDesc", "CIM Browser Icon."},
			{"noPropAccessibleDesc", "The selected instance of this class has no properties associated with it."},
			{"inputFieldAccessibleDesc", "Enter a new value for this property."},
			{"CIMDetailsPanelMethTreeAccessibleDesc", "Use this list to view and execute methods provided by the selected Instance."},
			{"methodIconAccessibleDesc", "Method Icon."},
			{"CIMResponseErrorAccessibleDesc", "The requested CIM data could not be retrieved."}, {"save", "Save"}, {"False", "False"},
			{"ExecuteSaveAccessibleDesc", "Press this button to add this task to the main console Tasks pane."},
			{"CIMDetailsPanelMethTitle", "Methods"}, {"classIconAccessibleDesc", "Class Icon."},
			{"ExecuteNowAccessibleDesc", "Press this button to execute this method using the input property values shown above."},
			{"PropTabbedPaneAccessibleDesc", "Use this notebook to work with attributes provided by the selected instance."},
			{"TWGCIMBrowseFrameTitle", "CIM Browser"}, {"CIMResponseInstanceError", "Please ensure that the client's CIM Support is operational \nbefore trying to access instance data for the class:"},
			{"CreateTaskOk", "Browser task for class created successfully."}, {"DeleteTaskError", "Unable to delete task."},
			{"NoInputs", "There are no inputs for this method."}, {"setIconAccessibleDesc", "Set Value Icon."},
			{"defaultNamespace", "root\\CIMV2"}, {"pname", "Property Name"}, {"sglbackslash", "\\"},
			{"CIMDetailsPanelPropTitle", "Properties"},
			{"InputPropValueAccessibleName", "Current value for Property: {0}."},
			{"CIMMethodInputMismatch", "The specified inputs for the method do not match the expected inputs on {0}."},
			{"InstanceInfoAccessibleDesc", "Show the name of the instance of the class containing the selected method."},
			{"CIMMethodError", "An unexpected CIM error occurred on {0}."}, {"DeleteTaskTitle", "Delete Task"},
			{"CreateTaskText", "Please enter a descriptive name for the task."},
			{"CIMDetailsPanelTableAccessibleDesc", "Use this table to view Property values for the selected Instance."},
			{"MethodQuery", "Retrieving Method information..."}, {"mSysClass", "Show System Classes"},
			{"CIMDetailsPanelAssocTitle", "Associations"}, {"colon", ":"}, {"pvalue", "Value"}, {"root", "root\\"},
			{"InputPropUnsppportedAccessibleDesc", "The value of Property: {0} is unsupported and cannot be changed."},
			{"image.desc.com.tivoli.twg.cim.images.cimbr32.gif", "CIM Browser Icon"},
			{"ExecuteAccessibleDesc", "Press Execute... to execute this method."},
			{"selectAnInstanceAccessibleDesc", "This panel will display instance attributes if an instance is selected."},
			{"embeddedObject", "Embedded Object"}, {"Cancel", "Cancel"},
			{"MethodInputLabelAccessibleDesc", "Display and collect input information for this method."},
			{"extension.vendor", "Example Vendor"}, {"arrayDialogTableAccessibleName", "Current Values for property: {0}"},
			{"DeleteTaskDelayed", "The task cannot be deleted immediately because \nit is currently active.  It will be deleted when all \ncurrent activations of the task complete."},
			{"unknownClass", "Class name is unavailable"}, {"Ready", "Ready"}, {"mFile", "File"}, {"extension.name", "CIM Support"},
			{"CIMTreeAccessibleDesc", "View the CIM Classes for the chosen system. Select a class to display its instances."},
			{"pflavor", "Flavor"}, {"CIMResponseError", "An error occurred while retrieving CIM data."},
			{"mSysClassAccessibleDesc", "Check Show System Classes if system classes are to be displayed."},

	};

	}
