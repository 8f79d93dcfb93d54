/*
 * English message table for the scheduler command line, served through Java's ResourceBundle
 * lookup as the base bundle of the SchedulerCliNLS family. When getBundle finds no locale-specific
 * class, or a locale class such as the German, Spanish or French one has no entry for a key, the
 * lookup ends here. Entries fall into a help text block (title, usage lines, tab-indented command
 * synopses), short labels and result messages, exception notices, and two numeric status tables
 * for target systems and tasks.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

/** 
 * English NLS resource bundle
 */
public class SchedulerCliNLS extends ListResourceBundle
{
  /**
   * Each row is a key and its display text, and keys must be unique within the array. Values
   * starting with \n print a line break before the message, and the CLI_COMMANDS values start with
   * \t so they sit indented under the list heading. Status keys end in a signed decimal code, so
   * code -2 must be written as TASK.STATUS.-2. Negative task codes map to finished states and 0 to
   * 6 to running, waiting or unknown ones. Different codes may share the same text, such as
   * CLIENT.STATUS.0 and CLIENT.STATUS.6.
   */
  private static final Object[][] contents = {
       {"TITLE",                       "Scheduler CLI Bundle Usage"},
       {"USAGE.1",                     "This bundle provides schduler cli command options."},
       {"USAGE.2",                     "List of job activations, their logs and job cancellations"},
       {"USAGE.3",                     "can be accomplished with these cli commands."},
       {"CLI_COMMANDS.1",              "Scheduler Bundle Command List:"},
       {"CLI_COMMANDS.2",              "\tHelp"},
       {"CLI_COMMANDS.3",              "\tList"},
       {"CLI_COMMANDS.4",              "\tListJobs"},
       {"CLI_COMMANDS.5",              "\tListJobActivations <JobID> [moid]"},
       {"CLI_COMMANDS.6",              "\tListJobActivationsBySystem <moid>"},
       {"CLI_COMMANDS.7",              "\tGetJobActivationLog <JobID> <ActivationID> [moid]"},
       {"CLI_COMMANDS.8",              "\tCancelJobActivation <JobID> <ActivationID>"},
       {"CLI_COMMANDS.9",              "\tGetJobStatus <JobID>"},
       {"CLI_COMMANDS.10",              "\tCancelRDMTaskActivation <JobID> <ActivationID> <moid>"},
       {"Active","Active"},
       {"Completed","\nCompleted."},
       {"Suspend","Suspended"},
       {"Id","Id"},
       {"Status","Status"},
       {"Date","Date"},
	   {"Moids","Moids"},
	   {"JobStatus","Job status :"},
	   {"JobFound","\nJob found..."},
	   {"SuspendJob","Suspending job :"},
	   {"BookmarkNotFullyRead","\nBookmark not fully read."},
	   {"ResumeJob","Resuming job :"},
	   {"ActivationsForMoid","Activations for moid :"},
	   {"ActivationsForJobId","Activations for job id :"},
	   {"CancellingOnMoid","Cancelling on moid :"},
	   {"Cancelling","Cancelling :"},
	   {"JobNotFound","\nJob not found."},
	   {"InvalidJobId","\nInvalid job id specified."},
	   {"NoJobsFound","\nNo jobs found."},
	   {"NoActivationLogForJob","\nNo activation log for this job activation."},
	   {"NoActivationsFoundForJob","No activations found for this job."},
	   {"NoActivationsFound","\nNo activations found."},
	   {"CancelActivationForAct","\nCancelling activation for activation :"},
	   {"CancelActivationForJob","\nCancelling activation for job        :"},
	   {"CancelActivationForMoid","\nCancelling activation for moid       :"},
	   {"UTFDataFormatExcp","\nUTFDataFormatException while reading remote log messages."},
	   {"NoSuchMethodExcp","\nNo such method exception."},
	   {"InstantiationExcp","\nInstantiation Exception."},
	   {"AccessExcp","\nIllegal access exception."},
	   {"InvocationExcp","\nInvocation target exception."},
	   {"OldVersionFormat11","\nOld version 1.1 format."},
	   {"OldVersionFormat12","\nOld version 1.2 format."},
	   {"RDMNotRunning","\nRDM Not running."},
	   {"IOExceptionIPC","\nIOException reading definitions as properties from IPC response for"},
	   {"ERROR.SYNTAX",                       "Error: Invalid command syntax."},

	   {"CLIENT.STATUS.HDR","Target system execution status:"},
	   {"CLIENT.STATUS.0","Pending"},
	   {"CLIENT.STATUS.1","Active"},
	   {"CLIENT.STATUS.2","Complete"},
	   {"CLIENT.STATUS.3","Failed"},
	   {"CLIENT.STATUS.4","Unavailible"},
	   {"CLIENT.STATUS.5","Incomplete"},
	   {"CLIENT.STATUS.6","Pending"},
	   {"CLIENT.STATUS.7","Skipped"},
	   {"CLIENT.STATUS.-1","Undefined error"},

	   {"TASK.STATUS.HDR","Task execution status:"},
	   {"TASK.STATUS.0","In progress"},
	   {"TASK.STATUS.1","In progress"},
	   {"TASK.STATUS.2","In progress (with errors)"},
	   {"TASK.STATUS.3","Unknown"},
	   {"TASK.STATUS.4","Unknown"},
	   {"TASK.STATUS.5","Waiting for additional systems"},
	   {"TASK.STATUS.6","Waiting (with errors) for additional systems"},
	   {"TASK.STATUS.-1","Complete"},
	   {"TASK.STATUS.-2","Complete (with errors)"},
	   {"TASK.STATUS.-3","Closed by console"},
	   {"TASK.STATUS.-4","Closed by server"},


    };
  
/**
 * ListResourceBundle calls this on the first lookup and copies the rows into its own key map, so
 * every lookup afterwards goes through that map. It returns the static array itself.
 */
public Object[][] getContents() {
  return contents;
  }
}
