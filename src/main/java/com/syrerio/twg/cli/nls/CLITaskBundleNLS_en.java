/*
 * Supplies the English text for the lstask and runtask commands as key/value pairs: brief usage
 * screens, full-help sections and error or result messages. Several help texts are split across
 * keys that are meant to be printed one after another. For example, the lstask header ends with
 * "Options:" and no newline, and each option block starts with "\n" so it begins on its own line.
 * Likewise manpage.option.subtask.1 ends with "one of the following:" and manpage.option.subtask.2
 * continues with the bullet list. Callers must print these pieces in that order.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * English resource bundle for the lstask and runtask commands. Because of the _en suffix,
 * ResourceBundle.getBundle picks this class for English locales under the base name
 * com.syrerio.twg.cli.nls.CLITaskBundleNLS. Keys are looked up by exact string, so renaming a key
 * here breaks the lookup unless every caller changes with it. The order of entries in the table
 * does not matter.
 */
public class CLITaskBundleNLS_en extends ListResourceBundle {
    /**
     * Returns the shared static table itself, not a copy. ListResourceBundle reads it the first
     * time any key is looked up and builds its own key map from it, so later changes to the array
     * are not seen. Each row must be a two-element {String key, Object value}. A null key or null
     * value makes that first load throw NullPointerException. A duplicate key is not rejected; one
     * of the rows simply shadows the other. Every value here is a String, so callers can use
     * getString.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Every value is a compile-time constant built by joining literals with "+". The keys share
     * prefixes: usage.err and exec.err for error messages, usage.display for the short help
     * screens, manpage for the full help pieces, and msg for result messages. The braces follow
     * java.text.MessageFormat rules if the caller formats with it. {0} and {1} are replaced by the
     * first and second arguments, and a placeholder used more than once gets the same argument
     * each time. For example, formatting exec.err.ActivationNotFound with "3" and "%x" gives
     * "Execution error: Execution 3 was not found for the following subtask: %x". The quoted '{'
     * and '}' in the lstask trailer come out as literal braces.
     */
    private static final Object[][] contents =
    {
    	{"usage.err.OnlyOneOperand", "Usage error: The command takes only a single operand.\n" + "Use the --help option for more information.\n"},
        {"usage.display.lstask", "\nUsage: dircli lstask [-h | --help] [-L language]\n\n" + 
        						 "       dircli lstask [-L language] [-v] [-p | [-i][-o]]\n" + 
        						 "                     -s subtask\n" + 
        						 "                     [-e ID [-w string |-N list |-f file | [-n] list] [-t type]\n\n" +
        						 "       dircli lstask [-L language] [-v] [-p | [-o] [-i]] [-l]\n" +
        						 "                     [-f file | [-T] list]]\n\n" +
        						 "       dircli lstask [-L language] [-v] [-E] [-o] [-i]\n\n" +
        						 "       -E | --executable\n" +
        						 "              Lists non-interactive tasks that can be scheduled\n" +        						 
        						 "       -e | --exec ID\n" +
        						 "              Specifies an execution ID\n" +
        						 "       -f | --file file\n" +
        						 "              Targets the managed objects specified in a file or standard\n" +
        						 "              input pipe\n" +
        						 "       -h | -?\n" +
        						 "              Lists brief help\n" +
        						 "       --help\n" +
        						 "              Lists full help (equivalent to man page)\n" +
        						 "       -i | --id\n" +       						 
        						 "              Lists the task string ID after the task name\n" +
        						 "       -L | --lang language\n" +
        						 "              Specifies the locale under which the command is run\n" +
        						 "       -l | --long\n" +
        						 "              Displays the task information in the long format\n" +
        						 "       -N | --groups list\n" +
        						 "              Targets the groups specified in a comma-separated list of group\n" +
        						 "              names or IDs\n" +
        						 "       -n | --names list\n" +
        						 "              Targets the managed objects specified in a comma-separated list\n" +
        						 "              of managed-object names or IDs\n" +
        						 "       -o | --oid\n" +
        						 "              Specifies that the object ID is displayed in addition to\n" +
        						 "              other information\n" +
        						 "       -p | --pipe\n" +
        						 "              Specifies that only the object ID is displayed\n" +
        						 "       -s | --subtask subtask\n" +
        						 "              Targets a task by specifying a subtask ID, task ID string,\n" +
        						 "              subtask ID string, or a subtask name\n" +
        						 "       -T | --tasks list\n" +
        						 "              Targets a comma-separated list of tasks\n" +
        						 "       -t | --type type\n" +
        						 "              Filters the targeted managed objects to select only a specific\n" + 
        						 "              type of managed object\n" +  
        						 "       -v | --verbose\n" +
        						 "              Writes verbose messages to standard output\n" +
        						 "       -w | --where string\n" +
        						 "              Targets managed objects based on managed-object attributes\n" +
        						 "              specified in a select statement\n"},
        {"usage.err.NoSubtask", "Usage error: A subtask was not specified.\n" + "Use the --help option for more information.\n"},
        {"manpage.option.option", "\nOptions:"},
        {"usage.err.InteractSubtaskNoActivations", "Usage error: Interactive subtasks do not have execution IDs.\n" + "Use the --help option for more information.\n"},
        {"manpage.option.subtask.2", "\n" + 
        							 "                  o  Unique job object ID. This must be specified in hexadecimal\n" +
        							 "                     format and is applicable to non-interactive subtasks only.\n" +
        							 "                     (Interactive subtasks have a job ID of 0x0.)\n" +                            
        							 "                  o  Unique task ID string. This takes the following format:\n" +
        							 "                         task_id_string/subtask_id_string.\n" +
        							 "                     The task ID string must begin with a percentage sign (%),\n" +
        							 "                     for example, %bluelight.ON/ BlueLight_ON. The task_id_string\n" +
        							 "                     and the subtask_id_string might be the same; if so, both\n" + 
        							 "                     must be specified.\n" +
        							 "                  o  Subtask ID string. Subtask ID strings might not be unique.\n" + 
        							 "                     The subtask ID string must begin with a percentage sign\n" + 
        							 "                     (%).\n" + 
        							 "                  o  Subtask name. Subtask names are locale-specific and might\n" + 
        							 "                     not exist for each subtask.\n" + 
        							 "\n" +   
        							 "              An execution error is displayed if the subtask value specified\n" +
        							 "              cannot be used to uniquely identify the subtask. Use the verbose\n" +      
        							 "              option to list unique subtask identifiers.\n"},
        {"manpage.option.subtask.1", "\n" + 
        							 "       -s | --subtask sub_task\n" + 
        							 "              Specifies a specific subtask. sub_task is one of the\n" +
        							 "              following:"},
        {"manpage.option.names.1", "\n" + 
        							 "       -n | --names list\n" + 
        							 "              Targets the managed objects for which the execution status for\n" + 
        							 "              a specific subtask is displayed.\n"},
        {"manpage.option.groups.run.1", "\n" + 
        							 "       -N | --groups list\n" + 
        							 "              Targets the groups on which the subtask is run.\n"},
        {"manpage.option.id", "\n" + 
        							 "       -i | --id\n" + 
        							 "              Lists the unique task or or subtask ID string.\n"},        							 
        {"manpage.runtask.header", "\nruntask command\n\n" + 
									 "Purpose:\n" +
									 "       runtask - runs a non-interactive subtask\n\n" +
									 "Synopsis:\n" +
									 "       dircli runtask [-h | --help] [-L language]\n\n" +
									 "       dircli runtask [-L language] [-v] [-t type] [-W seconds]\n" +
									 "                      {-a | -w string | -n list | -N list | -f file}\n" +
									 "                      <subtask>\n\n" +
									 "Description:\n" +
									 "       Runs a non-interactive task on the targeted managed objects.\n\n" + 
        							 "Operands:\n" + 
        							 "       <subtask>\n\n" + 
        							 "       The subtask can be specified using one of the following formats:\n" + 
        							 "           o  Unique job object ID. This must be specified in hexadecimal\n" +
        							 "              format and is applicable to non-interactive subtasks only.\n" +
        							 "              (Interactive subtasks have a job ID of 0x0.)\n" +                            
        							 "           o  Unique task ID string. This takes the following format:\n" +
        							 "              task_id_string/subtask_id_string.\n" +
        							 "              The task ID string must begin with a percentage sign (%),\n" +
        							 "              for example, %bluelight.ON/ BlueLight_ON. The task_id_string\n" +
        							 "              and the subtask_id_string might be the same; if so, both\n" + 
        							 "              must be specified.\n" +
        							 "           o  Subtask ID string. Subtask ID strings might not be unique.\n" + 
        							 "              The subtask ID string must begin with a percentage sign\n" + 
        							 "              (%).\n" + 
        							 "           o  Subtask name. Subtask names are locale-specific and might\n" + 
        							 "              not exist for each subtask.\n" + 
        							 "\n" +   
        							 "       An execution error is displayed if the subtask value specified\n" +
        							 "       cannot be used to uniquely identify the subtask. Use the verbose\n" +      
        							 "       option to list unique subtask identifiers.\n"},
								 	{"manpage.option.oid", "\n" + 
        							 "       -o | --oid\n" + 
        							 "              Lists the object IDs for tasks and managed objects and the\n" + 
        							 "              job IDs for subtasks. A job ID of 0x0 indicates an interactive\n" + 
        							 "              subtask.\n"},        							 
        {"exec.err.NoActivationsFound", "Execution error: No executionrecords were found for the following subtask: {0}\n"},      
        {"manpage.runtask.trailer", "\n" + 
        							 "Exit status:\n" + 
        							 "       0  = The task started successfully.\n" + 
        							 "       1  = A usage error occurred.\n" + 
        							 "       10 = The file was not found.\n" + 
        							 "       20 = A managed object was not found.\n" + 
        							 "       21 = A group was not found.\n" + 
        							 "       25 = A number-formatting error occurred.\n" + 
        							 "       26 = An invalid object type was specified.\n" + 
        							 "       50 = A subtask was not found.\n" + 
        							 "       51 = A subtask was not unique.\n" + 
        							 "       52 = The subtask is interactive.\n" +
        							 "       53 = The subtask failed. One or more objects were locked.\n" +
        							 "       54 = The task failed to start.\n" +
        							 "\n" + 
        							 "Examples:\n" + 
									 "       1. The following command runs the subtask with ID string \"%bluelight_ON\"\n" + 
									 "          on the managed object named \"websvr\":\n" + 
									 "              dircli runtask -n websvr %bluelight_ON\n"}, 
		{"msg.RuntaskSuccess", "Execution ID = {0}\n"},									
        {"manpage.option.execid", "\n" + 
									 "       -e | --exec ID\n" + 
									 "              Lists the execution status for the specified subtasks and\n" + 
									 "              managed objects.\n"},
			{"exec.err.ActivationNotFound", "Execution error: Execution {0} was not found for the following subtask: {1}\n"},
			{"manpage.option.all", "\n" + 
									 "       -a | --all\n" + 
									 "              Runs the subtask on all managed objects.\n"},
			{"exec.err.NoValidTargets", "Execution error: No valid targets were specified.\n"},
			{"exec.err.RunTaskUnsup", "Execution error: The following managed object is not supported: {0}\n"},
			{"manpage.option.groups.ls.1", "\n" + 
        							 "       -N | --groups list\n" + 
        							 "              Targets the groups for which the execution status for\n" + 
        							 "              a specific subtask is displayed.\n"},
        	{"manpage.option.tasklist", "\n" + 
											"       -T | --tasks list\n" +
											"              Targets the tasks for which the subtask status information is\n" +
											"              displayed. list is a comma-separated list of task names, unique\n" +
											"              task object IDs (OIDs), or unique task string IDs. Consider the\n" +
											"              following:\n" +
											"                  o  Object ID (OID) values must be specified in hexadecimal\n" +
											"                     format.\n" +
											"                  o  If a name contains a space, enclose the name in\n" +
											"                     quotation marks. If a name contains a comma, prefix the\n" +
											"                     comma with a backslash (\\).\n" +
											"                  o  String IDs must be preceded by a percentage sign (%).\n"},
			{"usage.err.SubtaskNotTargeted", "Usage error: The subtask cannot be targeted against the specified objects.\n"},		
			{"exec.err.RunTaskFailed", "Execution error: The subtask cannot be run.\n"},
			{"manpage.option.executable", "\n" + 
											"       -E | --executable\n" + 
											"              Lists the non-interactive subtasks that can be scheduled. This\n" + 
											"              output can be input for the runtask command.\n"},
			{"manpage.option.wait", "\n" + 
									 "       -W | --wait seconds\n" + 
									 "              Sets the number of seconds that {0} waits\n" + 
									 "              before listing the execution results. If seconds is set to 15,\n" + 
									 "              for example, {0} waits 15 seconds before listing\n" + 
									 "              the results. If the task has not yet completed, the results are\n" + 
									 "              displayed regardless. If seconds is set to 0, {0} waits\n" + 
									 "              indefinitely before listing the results.\n"},
			{"exec.err.SubtaskInteractive", "Execution error: The following subtask cannot be run from the command line: {0}\n"},
        	{"usage.display.runtask", "\nUsage: dircli runtask [-h | --help] [-L language]\n\n" + 
        						 "       dircli runtask [-L language] [-v] [-t type] [-W seconds]\n" + 
        						 "                      {-a | -w string | -N list | -f file | -n list}\n" +
        						 "                      <subtask>\n\n" +
        						 "       -a | --all\n" +
        						 "              Runs the subtask on all managed objects\n" +
        						 "       -f | --file file\n" +
        						 "              Targets the managed objects specified in a file or standard\n" +
        						 "              input pipe\n" +
        						 "       -h | -?\n" +
        						 "              Lists brief help\n" +
        						 "       --help\n" +
        						 "              Lists full help (equivalent to man page)\n" +
        						 "       -L | --lang language\n" +
        						 "              Specifies the locale under which the command is run\n" +
        						 "       -N | --groups list\n" +
        						 "              Targets the groups specified in a comma-separated list of group\n" +
        						 "              names or IDs\n" +
        						 "       -n | --names list\n" +
        						 "              Targets the managed objects specified in a comma-separated list\n" +
        						 "              of managed-object names or IDs\n" +
        						 "       -t | --type type\n" +
        						 "              Filters the targeted managed objects to select only a specific\n" + 
        						 "              type of managed object.\n" + 
        						 "       -v | --verbose\n" +
        						 "              Writes verbose messages to standard output\n" +
        						 "       -W | --wait seconds\n" +
        						 "              Specifies the number of seconds {0} waits before\n" +
        						 "              displaying the execution results\n" +
        						 "       -w | --where string\n" +
        						 "              Targets managed objects based on managed-object attributes\n" +
        						 "              specified in a select statement\n" +
        						 "       <subtask>\n" +
        						 "              Specifies the subtask that is run\n"},
        {"manpage.lstask.trailer", "\n" + 
        							 "Exit status:\n" + 
        							 "       0  = The tasks were listed successfully.\n" + 
        							 "       1  = A usage error occurred.\n" + 
        							 "       10 = The file was not found.\n" + 
        							 "       20 = A managed object was not found.\n" + 
        							 "       22 = A task was not found.\n" + 
        							 "       25 = A number-formatting error occurred.\n" + 
        							 "       50 = A subtask was not found.\n" + 
        							 "       51 = A Subtask is not unique.\n" + 
        							 "       53 = The execution ID was not found.\n" + 
        							 "\n" + 
        							 "Examples:\n" + 
									 "       1. The following command list all {0} tasks:\n" + 
									 "\n" + 
									 "              dircli lstask\n" + 
									 "\n" +
									 "          The output is similar to the following:\n" +
									 "\n" +
									 "          BladeCenter Assistant/BladeCenter Configuration Manager\n" +
									 "          Inventory\n" +
									 "          Power Management/Shutdown\n" +
									 "          Power Management/Power On\n" +
									 "          ... \n" +
									 "\n" +
									 "       2. The following command lists the task ID for the task named\n" +
									 "          \"BladeCenter Assistant/BladeCenter Configuration Manager\":\n" +
									 "\n" +
									 "              dircli lstask -oT \"BladeCenter Assistant/BladeCenter\n" +
									 "                     Configuration Manager\"\n" +
									 "\n" +
									 "          The output is similar to the following\n" + 
									 "\n" +
									 "              BladeCenter Assistant/BladeCenter Configuration Manager, 0x3D\n" +
									 "\n" +
									 "       3. The following commands lists information in the long format for\n" +
									 "          the task with ID \"0x40\":\n" +
									 "\n" +
									 "              dircli lstask -olT 0x40\n" +
									 "\n" +
									 "          The output is similar to the following:\n" +
									 "\n" +
									 "          Power management/ShutDown, 0x40:\n" +
									 "             ST.1.name = Power Management/ShutDown, 0x4A\n" +
									 "             ST.1.targeted = true\n" +
									 "             ST.1.interactive = false\n" +
									 "             ST.1.exec.1.stat = Active\n" +
									 "             ST.1.exec.1.stat.client.0 = '{'Sys1, 0x1A'}', Pending\n" +
									 "             ST.1.exec.1.stat.client.1 = '{'Sys2, 0x2B'}', Failed\n" +
									 "             ST.1.exec.2.stat = Complete\n" +
									 "             ST.1.exec.2.stat.client.0 = '{'ServerA, 0x5F'}', Complete\n" +
									 "             ST.1.exec.2.stat.client.1 = '{'ServerB, 0x6B'}', Failed\n" +
									 "\n" +
									 "          Note that task and subtask name are the same in this example.\n" +
									 "\n" +
									 "       4. The following command lists the job-execution status for the subtask\n" +
									 "          associated with the task ID string \"%com.ibm.sysmgt.powerapi.ShutDown\":\n" +
									 "\n" +
									 "              dircli lstask -os \"%com.ibm.sysmgt.powerapi.ShutDown\"\n" +
									 "\n" +
									 "          The output is similar to the following:\n" +
									 "\n" +
									 "          Power management/ShutDown, 0x4A:\n" +
									 "             ST.targeted = true\n" +
									 "             ST.interactive = false\n" +
									 "             ST.1.exec.1.stat = Active\n" +
									 "             ST.1.exec.1.stat.client.0 = '{'Sys1, 0x1A'}', Pending\n" +
									 "             ST.1.exec.1.stat.client.1 = '{'Sys2, 0x2B'}', Failed\n" +
									 "             ST.1.exec.2.stat = Complete\n" +
									 "             ST.1.exec.2.stat.client.0 = '{'ServerA, 0x5F'}', Complete\n" +
									 "             ST.1.exec.2.stat.client.1 = '{'ServerB, 0x6B'}', Failed\n" +
									 "\n" +
									 "       5. The following command lists the job-execution status associated\n" +
									 "          with job ID \"0x15\" and execution \"1\":\n" +
									 "\n" +
									 "              dircli lstask -s 0x15 -e 1\n" +
									 "\n" +
									 "          The output is similar to the following:\n" +
									 "\n" +
									 "             ST.1.exec.1.stat = Active\n" +
									 "             ST.1.exec.1.stat.client.0 = Sys1, Pending\n" +
									 "             ST.1.exec.1.stat.client.1 = Sys2, Failed\n" +
									 "\n" +
									 "       6. The following command lists the job-execution status associated\n" +
									 "          with task ID string \"%com.ibm.sysmgt.powerapi.ShutDown/com.ibm.\n" +
									 "          sysmgt.powerapi.PowerOn\" and execution \"1\":\n" +
									 "\n" +
									 "              dircli lstask -s %com.ibm.sysmgt.powerapi.PowerOn/com.ibm.\n" +
									 "                     sysmgt.powerapi.PowerOn -e 1\n" +
									 "\n" +
									 "          The output is similar to the following:\n" +
									 "\n" +
									 "             ST.1.exec.1.stat = Active\n" +
									 "             ST.1.exec.1.stat.client.0 = Sys1, Pending\n" +
									 "             ST.1.exec.1.stat.client.1 = Sys2, Failed\n" +
									 "\n" +
									 "           Note that the task ID string and the subtask ID string are the same.\n" +
									 "           This command produces the same results as example 5.\n" +
									 "\n" +
									 "       7. The following command lists the job-execution status specific to\n" +
									 "          the subtask associated with ID string \"%com.ibm.sysmgt.powerapi.\n" +
									 "          ShutDown\", execution ID \"1,\" and the managed object named\n" +
									 "          \"Sys1\":\n" +
									 "\n" +
									 "              dircli lstask -s \"%com.ibm.sysmgt.powerapi.ShutDown\" -e 1\n" +
									 "                     -n Sys1\n" +
									 "\n" +
									 "          The output is similar to the following:\n" +
									 "\n" +
									 "             Sys1, Pending\n"}, 
		{"manpage.option.long", "\n" + 
									 "       -l | --long\n" + 
									 "              Lists task and subtask information in the long format.\n" + 
									 "              The following information is displayed:\n" + 
									 "                  o  Task name\n" + 
									 "                  o  Subtask name\n" +
									 "                  o  Subtask targeted flag\n" +
									 "                  o  Subtask interactive flag\n" + 
									 "                  o  Subtask execution status\n" +
									 "\n" +
        							 "              The subtask name might not be unique. No execution results\n" +
        							 "              are displayed for interactive subtasks.\n"}, 
		{"manpage.option.pipe", "\n" + 
								"       -p | --pipe\n" + 
								"              Lists only the object IDs for tasks and managed objects and\n" + 
								"              the job IDs for subtasks.\n"},
		{"manpage.lstask.header", "\nlstask command\n\n" + 
									 "Purpose:\n" +
									 "       lstask - lists the {0} tasks\n\n" +
									 "Synopsis:\n" +
									 "       dircli lstask [-h | --help] [-L language]\n\n" +
									 "       dircli lstask [-L language] [-v] [-p | [-i][-o]]\n" + 
									 "                     -s subtask\n" + 
									 "                     [-e ID [-t type |-w string |-N list |-f file | [-n] list]]\n\n" +
									 "       dircli lstask [-L language] [-v] [-p | [-i][-o]] [-l]\n" +
									 "                     [-f file | [-T] list]]\n\n" +
									 "       dircli lstask [-L language] [-v] [-E] [-o] [-i]\n\n" +
									 "Description:\n" +
									 "       The lstask command lists the tasks defined in {0}.\n\n" + 
									 "       If no tasks are specifically targeted, the lstask command will list\n" +
									 "       all {0} tasks.\n\n" +
									 "       If no display options are specified, then only the task name is\n" +
									 "       displayed. The task name might not be unique. Use the -o | --oid\n" +
        							 "       or -i | --id options to list unique identifiers.\n\n" +
									 "Operands:\n" +
        							 "       The lstask command optionally takes a task list as an operand.\n" +
        							 "       The task list also can be preceded by the -T | --tasks option.\n\n" +
									 "Options:"}        						 
};
}
