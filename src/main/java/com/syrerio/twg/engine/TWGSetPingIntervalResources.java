/*
 * Supplies the fallback English strings for the ping interval task as a list resource bundle: the
 * extension name and vendor, the dialog labels and prompts, and the accessibility descriptions.
 * ResourceBundle lookup uses this base bundle when no locale-specific bundle matches, and for any
 * key that a locale bundle leaves out.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
  * The default language (English) resources for the TWGSetPingInterval task.
  */
public class TWGSetPingIntervalResources extends ListResourceBundle
{
  /**
   * Returns the shared static table as is; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and a locale bundle that defines the same key overrides
   * the value here.
   */
  private static final Object[][] contents =
  {
      // Extension strings.
      {"extension.name", "Ping Interval Support" },
      {"extension.vendor", "IBM"},

      {"YesButton", "Yes"},
      {"NoButton", "No"},
      {"Disabled", "Disabled"},
      {"Default", "Default"},
      {"TWGSetPingIntervalTitle", "Set Presence Check Interval"},
      {"CancelButton", "Cancel"},
      {"OKButton", "OK"},

      {"FramePrompt", "Set the Presence Check Interval for the following systems:"},
      {"QuestionIcon", "Question Icon"},
      {"ControlsPrompt", "Presence Check period (minutes)"},
      { "ConfirmText", "The following systems do not support presence checking and their presence check interval will not be set.  Do you wish to set the presence check interval on the remaining systems?"},
      {"SystemsListAccessibleName", "Systems"},

      // Accessibility strings.
      {"FramePromptAccessibleDesc", "Use this dialog to set the frequency with which the network status of the selected systems are updated."},
      {"SystemsListAccessibleDesc", "View systems for which the presence check interval is to be set."},
      {"QuestionIconAccessibleDesc", "This icon indicates that a question is being asked."},
      {"ControlsPromptAccessibleDesc", "The Presence Check time interval specified in minutes."},
      {"ControlsPromptBoxAccessibleDesc", "Set the Presence Check time interval specified in minutes."},
      {"YesButtonAccessibleDesc", "Activate the Yes button if you want to continue."},
      {"NoButtonAccessibleDesc", "Activate the No button if you want to cancel this action."},
      {"CancelButtonAccessibleDesc", "Activate the Cancel button to cancel this dialog."},
      {"OKButtonAccessibleDesc", "Activate the OK button to accept these selections."}
  };
}
