/*
 * Supplies the text for the rpower power-management command. This covers its short usage screen,
 * the header, options and trailer pieces of its --help page, and the verbose and error lines
 * reported for each managed object an operation runs on. getContents hands ListResourceBundle the
 * static table, which then answers key lookups.
 */
package com.syrerio.twg.cli.nls;

/**
 * With no locale suffix in its name, this is the base bundle for its base name.
 * ResourceBundle.getBundle returns it when no locale-specific variant is found, and it becomes the
 * parent of any such variant, so keys a variant lacks are looked up here.
 */
public class CLIHWControlBundleNLS extends java.util.ListResourceBundle
{

  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the rows into its own
   * table. Each row must be a non-null String key and a non-null value, and a later row with a
   * duplicate key replaces an earlier one.
   */
  public java.lang.Object[][] getContents()
  {
    // Hands back the static array itself rather than a copy, so callers must not modify it.
    return contents;
  }

  /**
   * The two-argument messages fill {0} and {1} by position. For example, msg.verbose.RunningCmd
   * with arguments A and node1 reads "Running A on the following managed object: node1" plus a
   * line break. The operation names appear in three entries: usage.display.rpower, the operands
   * section and the examples. An edit to the list of operations has to be repeated in each entry.
   */
  private static final java.lang.Object contents[][] = {
    {"usage.display.rpower", 
      "\nUsage:\n       rpower [-h |--help] [-L language]\n\n       rpower [-v] [-t type]  [-L language]\n              {-a | -w string | -n list | -N list | -f file} [-t type]\n              <power_operation>\n\n       -a | --all\n              Targets all managed objects.\n       -f | --file file\n              Targets the managed objects specified in a file or standard\n              input pipe.\n       -h | -?\n              Lists short help.\n       --help\n              Lists full help (equivalent to a man page).\n       -L | --lang language\n              Specifies the locale under which the command is run.\n       -N | --groups list\n              Targets the groups specified in a list of group names or IDs.\n       -n | --names list\n              Targets the managed objects specified in a list of\n              managed-object names or IDs.\n       -t | --type type\n              Filters the targeted managed objects to include only a\n              specific type of managed object.\n       -v | --verbose\n              Writes verbose messages to standard output.\n       -w | --where string\n              Targets managed objects based on attributes specified in\n              a select statement.\n       <power_operation>\n              Identifies the power-management operation. It must be one of\n              the following values: PowerOffNow, PowerOn, PowerOnHold,\n              PowerOnRelease, Restart, RestartNow, Resume, ShutDown,\n              ShutDownAndPowerOff, Support, Suspend\n"}, 
    {
      "manpage.rpower.header.synopsis", 
        "\nSynopsis:\n       rpower [-h |--help] [-L language]\n\n       rpower [-v] [-t type] [-L language]\n              {-a | -w string | -n list | -N list | -f file} [-t type]\n              <power_operation>\n"}, 
    {
      "msg.verbose.RunningCmd", 
        "Running {0} on the following managed object: {1}\n"}, 
    {
      "exec.error.CommandFailed", 
        "Execution error: {0} failed on the following managed object: {1}\n"}, 
    {
      "manpage.rpower.header.main", 
        "\nrpower command\n\nPurpose:\n       rpower - power-management operations\n"}, 
    {
      "manpage.rpower.header.description", 
        "\nDescription:\n       The rpower command performs power-management operations on managed\n       objects. This command only can be run against unlocked managed\n       objects.\n"}, 
    {
      "manpage.rpower.header.operands", 
        "\nOperands:\n       <power_operation> is an operand and must be one of the following\n        values:\n           o  PowerOffNow - Powers the system off\n           o  PowerOn - Powers on the system\n           o  PowerOnHold - Power on and hold initializing.\n           o  PowerOnRelease - Resume power on from a power-on-hold.\n           o  Restart - Restarts the operating system\n           o  RestartNow - Forces the operating system to restart\n                           (equivalent to Ctrl+Alt+Delete)\n           o  Resume - Resumes the operating system\n           o  ShutDown - Shuts down the operating system\n           o  ShutDownAndPowerOff - Shuts down the operating system and then\n                                    powers off the system\n           o  Support - Lists the power operations supported for the\n                        targeted systems\n           o  Suspend - Suspends the operating system\n       All  values are case insensitive.\n\nOptions:"}, 
    {
      "manpage.rpower.trailer", 
        "\nExit status:\n       0  =  The power-management operation started successfully.\n       1  =  A usage error occurred.\n       10 =  A file was not found.\n       20 =  A managed object was not found.\n       21 =  A group was not found.\n       25 =  A number-formatting error occurred.\n       50 =  An invalid power-management operation was specified.\n       51 =  The power-management operation failed.\n       52 =  One or more managed objects were locked.\n\nExamples:\n       1. The following command restarts (reboots) all managed objects in the\n          group named \"bladecenter1\":\n             dircli rpower -N bladecenter1 restart\n"}, 
    {
      "manpage.option.all.rpower", 
        "\n       -a | --all\n              Targets all managed objects."}, {
      "msg.verbose.CommandComplete", 
        "{0} was completed on the following managed object: {1}\n"}
  };

}
