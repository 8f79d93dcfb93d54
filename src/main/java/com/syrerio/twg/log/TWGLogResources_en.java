/*
 * Supplies the English text for a log viewer and for job, subtask, client and system-action log
 * messages as a ListResourceBundle. ResourceBundle.getBundle picks this class by its _en suffix
 * when an English locale is requested. It then reads the key/value pairs from getContents, which
 * ListResourceBundle turns into its lookup table the first time a key is asked for. Values
 * containing {0} or {1} are java.text.MessageFormat patterns that callers fill with arguments
 * after fetching the string. The remaining values are plain window labels, menu names, accessible
 * descriptions and fixed status lines.
 */
package com.syrerio.twg.log;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; ListResourceBundle derives handleGetObject and getKeys from the
 * returned table. A key not listed here is looked up in the parent bundles that getBundle chains
 * on. If no bundle in that chain has the key, getString throws MissingResourceException.
 */
public class TWGLogResources_en extends ListResourceBundle
{
    /**
     * Returns the contents of this ResourceBundle.
     */
    public Object[][] getContents()
    {
        // Hands back the one static table itself, so every call returns the same array instead of
        // building a new one. ListResourceBundle reads it when it first loads its lookup map.
        // During that load, a key listed twice keeps the later value, and a null key or value
        // raises NullPointerException.
        return contents;
    }

    /**
     * Each row is a {key, value} pair. Status keys join a prefix with a signed code: jobActStatus
     * followed by -2 gives jobActStatus-2, "Complete with errors". Codes 3 and 4 have no
     * jobActStatus row, and 5 has no subtaskActClientStatus row, so those keys resolve only if a
     * parent bundle holds them. Codes -4 and -3 share the "Cancelled" text. The bracketed
     * [subtaskActivationLabel] is not a MessageFormat argument and stays literal unless the caller
     * replaces it; the newsubtaskActivation form takes the label as {0} instead.
     */
    private static final Object[][] contents =
    {
        /**
         * Log viewer
         */
        { "LogTitle", "Log Viewer" },
        { "LogListAccessibleName", "Log panel" },
        { "LogListAccessibleDesc", "This panel shows a list of log entries for the current job." },
        { "LogHighAccessibleDesc", "Check High to show all available detail in this log." },
        { "LogMediumAccessibleDesc", "Check Medium to show an average amount of detail in this log." },
        { "LogLowAccessibleDesc", "Check Low to show minimal detail in this log." },
        { "LogDynamicAccessibleDesc", "Check Dynamic Update to cause this display to automatically refresh with the current messages." },
        { "LogRefreshAccessibleDesc", "Press Refresh to update the display with the current messages." },
        { "LogClearAccessibleDesc", "Press Clear All Messages to erase all messages and clear the text in the area below." },
        { "LogClearConfirm", "Do you wish to delete all the messages for this log?" },
        { "LogIndex", "Index" },
        { "LogDetail", "Detail" },
        { "LogHigh", "High" },
        { "LogMedium", "Medium" },
        { "LogLow", "Low" },
        { "LogDynamicUpdate", "Dynamic Update" },
        { "LogClear", "Clear All Messages" },
        { "LogRefresh", "Refresh" },
        { "LogExit", "Close" },
        { "LogClose", "Close" },
        { "LogEdit", "Edit" },
        { "LogCopy", "Copy" },
        { "LogFile", "File" },
        { "LogView", "View" },
        { "LogHelp", "Help" },
        { "LogException", "An unexpected error has occurred.\nException: {0}" },
        { "LogReady", "Ready" },
        { "LogRefreshing", "Updating display..." },
        { "LogCommunicationError", "Error communicating with server." },

        // System and task specific messages

        // Task (job) messages
        { "jobActCreated", "Job \"{0}\" activated." },
        { "jobActStatus-4", "Job activation status changed to \"Cancelled\"." },
        { "jobActStatus-3", "Job activation status changed to \"Cancelled\"." },
        { "jobActStatus-2", "Job activation status changed to \"Complete with errors\"." },
        { "jobActStatus-1", "Job activation status changed to \"Complete\"." },
        { "jobActStatus0", "Job activation status changed to \"Starting\"." },
        { "jobActStatus1", "Job activation status changed to \"Active\"." },
        { "jobActStatus2", "Job activation status changed to \"Active with errors\"." },
        { "jobActStatus5", "Job activation status changed to \"Waiting for more systems\"." },
        { "jobActStatus6", "Job activation status changed to \"Waiting (with errors) for more systems\"." },
        { "jobActRestarted", "Job activation restarted." },

        // Subtask messages
        { "subtaskActivation", "Subtask \"[subtaskActivationLabel]\" activated." },
        { "subtaskDeactivation", "Subtask \"[subtaskActivationLabel]\" deactivated." },
        { "newsubtaskActivation", "Subtask \"{0}\" activated." },
        { "newsubtaskDeactivation", "Subtask \"{0}\" deactivated." },
        { "subtaskActStatus-4", "Subtask activation status changed to \"Cancelled\"." },
        { "subtaskActStatus-3", "Subtask activation status changed to \"Cancelled\"." },
        { "subtaskActStatus-2", "Subtask activation status changed to \"Complete with errors\"." },
        { "subtaskActStatus-1", "Subtask activation status changed to \"Complete\"." },
        { "subtaskActStatus0", "Subtask activation status changed to \"Starting\"." },
        { "subtaskActStatus1", "Subtask activation status changed to \"Active\"." },
        { "subtaskActStatus2", "Subtask activation status changed to \"Active with errors\"." },
        { "subtaskActStatus5", "Subtask activation status changed to \"Waiting for more systems\"." },
        { "subtaskActStatus6", "Subtask activation status changed to \"Waiting (with errors) for more systems\"." },
        { "subtaskActTaskDeleted", "Subtask \"{0}\" activation failed - task deleted." },
        { "subtaskActUnlicensedClient", "{0} is not a licensed client; client task status changed to \"Error\"." },
        { "subtaskActStartClients", "Starting clients" },
        { "subtaskActClientsStarted", "Clients started" },
        { "newsubtaskActClientsStarted", "Clients started for task \"{0}\"" },
        { "subtaskActClientsStopped", "Clients stopped" },
        { "newsubtaskActClientsStopped", "Clients stopped for task \"{0}\"" },
        { "subtaskActNoClients", "No clients to start." },
        { "subtaskActClientNoAccess", "Access denied on system {0}." },
        { "subtaskActClientStatus-1", "{0} client job status changed to \"Undefined\"." },
        { "subtaskActClientStatus0", "{0} client job status changed to \"Pending\"." },
        { "subtaskActClientStatus1", "{0} client job status changed to \"Active\"." },
        { "subtaskActClientStatus2", "{0} client job status changed to \"Complete\"." },
        { "subtaskActClientStatus3", "{0} client job status changed to \"Error\"." },
        { "subtaskActClientStatus4", "{0} client job status changed to \"Error Offline\"." },
        { "subtaskActClientStatus6", "{0} client job status changed to \"Pending (time zone)\"." },
        { "subtaskActClientStatus7", "{0} client job status changed to \"Skipped\"." },
        { "subtaskActClientStop-1", "{0} client task status changed to \"Undefined\"." },
        { "subtaskActClientStop0", "{0} client task status changed to \"Pending\"." },
        { "subtaskActClientStop1", "{0} client task status changed to \"Active\"." },
        { "subtaskActClientStop2", "Client stopped on {0}, task successful." },
        { "subtaskActClientStop3", "Client stopped on {0}, task failed." },
        { "subtaskActClientStop4", "Client {0} not on line, task failed." },
        { "subtaskActClientStop5", "Task did not complete on client {0}." },
        { "subtaskActClientStop6", "{0} client task status changed to \"Pending (time zone)\"." },
        { "subtaskActClientStop7", "Client {0} was skipped." },
        { "newsubtaskActClientStop-1", "{0} client task {1} status changed to \"Undefined\"." },
        { "newsubtaskActClientStop0", "{0} client task {1} status changed to \"Pending\"." },
        { "newsubtaskActClientStop1", "{0} client task {1} status changed to \"Active\"." },
        { "newsubtaskActClientStop2", "Client stopped on {0}, task {1} successful." },
        { "newsubtaskActClientStop3", "Client stopped on {0}, task {1} failed." },
        { "newsubtaskActClientStop4", "Client {0} not on line, task {1} failed." },
        { "newsubtaskActClientStop5", "Task {1} did not complete on client {0}." },
        { "newsubtaskActClientStop6", "{0} client task {1} status changed to \"Pending (time zone)\"." },
        { "newsubtaskActClientStop7", "Client {0}, task {1} was skipped." },
        { "subtaskActClientNoService", "Required service is not available on system {0}." },
        { "TWGRebootManagedObject0", "System {0} was restarted successfully." },
        { "TWGRebootManagedObject1", "Restart not supported on system {0}." },
        { "TWGRebootManagedObject2", "System {0} not available for restart." },
        { "TWGRebootManagedObject3", "System {0} not accessable for restart." },
        { "TWGRebootManagedObject4", "Not authorized to restart system {0}." },
        { "TWGRebootManagedObject5", "Restart failed for system {0}." },
        { "TWGPowerdownManagedObject0", "System {0} was powered down successfully." },
        { "TWGPowerdownManagedObject1", "Power down not supported on system {0}." },
        { "TWGPowerdownManagedObject2", "System {0} not available for power down." },
        { "TWGPowerdownManagedObject3", "System {0} not accessable for power down." },
        { "TWGPowerdownManagedObject4", "Not authorized to power down system {0}." },
        { "TWGPowerdownManagedObject5", "Power down failed for system {0}." },
        { "TWGShutdownManagedObject0", "System {0} was shutdown successfully." },
        { "TWGShutdownManagedObject1", "Shutdown not supported on system {0}." },
        { "TWGShutdownManagedObject2", "System {0} not available for shutdown." },
        { "TWGShutdownManagedObject3", "System {0} not accessable for shutdown." },
        { "TWGShutdownManagedObject4", "Not authorized to shutdown system {0}." },
        { "TWGShutdownManagedObject5", "Shutdown failed for system {0}." },
        { "TWGCompressDatabase0", "Database was not compressed." },
        { "TWGCompressDatabase1", "Database was successfully compressed." },
        { "TWGWakeOnLANManagedObject0", "Wake on LAN for system {0} was successful." },
        { "TWGWakeOnLANManagedObject1", "Wake on LAN not supported on system {0}." },
        { "TWGWakeOnLANManagedObject2", "System {0} not available for wake on LAN." },
        { "TWGWakeOnLANManagedObject3", "System {0} not accessable for wake on LAN." },
        { "TWGWakeOnLANManagedObject4", "Not authorized to wake on LAN for system {0}." },
        { "TWGWakeOnLANManagedObject5", "Wake on LAN failed for system {0}." }
        /**
         * End log viewer
         */
    };
}
