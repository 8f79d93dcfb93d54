/*
 * English variant with the same twenty-two keys and texts as the base bundle; ResourceBundle picks
 * it when the requested language is English. Because of that, any change to an English text has to
 * be made both here and in the base bundle. Otherwise English-language requests and requests for
 * locales with no variant of their own would show different wording for the same key.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGTextLogBundle_en extends ListResourceBundle {
    
    /** Default Constructor
     */
    public TWGTextLogBundle_en() {
    }
    
	public Object[][] getContents()
	{
		return contents;
	}
	/**
	 * The entries match the base bundle key for key and in the same order, which lets the two
	 * lists be compared line by line.
	 */
	static private final Object[][] contents = {
	///////////////////////////////////////
	//Area:  Textual Log
	///////////////////////////////////////

	{"LogFileNameFieldSubLabel.accessible.description", "Specifies the name of the log file. The log is formatted as a plain text file and located on the Director server"},
	{"LogFileMaxSizeFieldSubLabel", "Maximum total size in KB of log file and overflow file combined"},
	{"LogFileMaxSizeFieldSubLabel.accessible.description", "Specifies the maximum size of the log file in kilobytes"},
	{"LogFileNameFieldSubLabel", "Name of base text file (overflow file for older half of log will be name plus .1)"},
	{"LogFileMaxSizeFieldLabel.accessible.name", "Maximum Log Size"},
	{"LogFileNameFieldLabel.accessible.name", "Log File Name"},
	{"LogFileCommentFieldLabel", "Log Comment Field"},
	{"VALIDATE_INVALID_FILENAME", "invalid file name"},           //$NON-NLS-1$
	{"VALIDATE_INVALID_NUMBER", "invalid number"},           //$NON-NLS-1$
	{"LogFileMaxSizeFieldSubLabel.accessible.name", "Maximum total size in KB of log file and overflow file combined"},
	{"LogFileCommentFieldLabel.accessible.name", "Log Comment Field"},
	{"LogFileCommentFieldLabel.accessible.description", "Displays comments you want to include in the log entry"},
	{"LogFileNameFieldLabel.accessible.description", "Specifies the name of the log file. The log is formatted as a plain text file and located on the Director server"},
	{"VALIDATE_INPUT_REQUIRED", "input required"},           //$NON-NLS-1$
	{"LogFileCommentFieldSubLabel", "Optional COMMENT=value field included in log entry: macros supported"},
	{"LogFileMaxSizeFieldLabel.accessible.description", "Specifies the maximum size of the log file in kilobytes"},
	{"LogFileCommentFieldSubLabel.accessible.name", "Optional COMMENT=value field included in log entry: macros supported"},
	{"LogFileCommentFieldSubLabel.accessible.description", "Displays comments you want to include in the log entry"},
	{"LogFileNameFieldSubLabel.accessible.name", "Name of base text file (overflow file for older half of log will be name plus .1)"},
	{"TWGTextLogHandlerName", "Log to Textual Log File"},
	{"LogFileMaxSizeFieldLabel", "Maximum Log Size"},
	{"LogFileNameFieldLabel", "Log File Name"},
	};
}
