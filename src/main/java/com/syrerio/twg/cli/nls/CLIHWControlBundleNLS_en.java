/*
 * Supplies the English texts of the rpower command as key/value pairs for
 * java.util.ListResourceBundle: its short usage, the man-page pieces (main header, synopsis,
 * description, operands, the -a option and the trailer with exit codes and an example), and the
 * per-object progress and error messages. ResourceBundle.getBundle selects this class by its _en
 * suffix when the requested locale's language is English. A lookup by key then reads the table
 * that ListResourceBundle builds from getContents the first time it is needed. The German, Spanish
 * and French classes define the same ten keys, so one key returns the matching text in each
 * language.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Must remain public and keep a no-argument constructor, here the implicit one, because
 * ResourceBundle.getBundle instantiates bundle classes by reflection. When a key is not in this
 * table, the lookup continues in the parent bundle that getBundle chains in. If no bundle has the
 * key, getString throws MissingResourceException rather than returning null.
 */
public class CLIHWControlBundleNLS_en extends ListResourceBundle
{

	/**
	 * Each row holds exactly two elements, the String key and then its text. ListResourceBundle
	 * loads the rows into a hash map on first lookup, so a duplicated key keeps only the later
	 * row, and a null key or value throws NullPointerException. The English texts use man-page
	 * layout, with option names indented seven spaces and their descriptions fourteen. In the
	 * msg.verbose and exec.error templates {0} and {1} are positional arguments: in the running
	 * message {0} names what is run and {1} the managed object. The operands text ends on
	 * "Options:" with no newline, while the -a option text starts with "\n", so printed back to
	 * back the option begins on its own line.
	 */
	private static final Object contents[][] =
		{
			 { "usage.display.rpower",
					"\n" +
					"Usage:\n" +                                                   
					"       rpower [-h |--help] [-L language]\n" +               
					"\n" +                                                         
					"       rpower [-v] [-t type]  [-L language]\n" +             
					"              {-a | -w string | -n list | -N list | -f file} [-t type]\n" + 
					"              <power_operation>\n" +                               
					"\n" +
					"       -a | --all\n" +                                             
					"              Targets all managed objects.\n" +                         
					"       -f | --file file\n" +                                       
					"              Targets the managed objects specified in a file or standard\n" +
					"              input pipe.\n" +                                    
			    "       -h | -?\n" +                                                
					"              Lists short help.\n" +                                    
			    "       --help\n" +                                                 
					"              Lists full help (equivalent to a man page).\n" +          
			    "       -L | --lang language\n" +                                   
					"              Specifies the locale under which the command is run.\n" +  
			    "       -N | --groups list\n" +                                     
					"              Targets the groups specified in a list of group names or IDs.\n" +
			    "       -n | --names list\n" +                                      
					"              Targets the managed objects specified in a list of\n" +   
					"              managed-object names or IDs.\n" +                         
			    "       -t | --type type\n" +                                       
					"              Filters the targeted managed objects to include only a\n" +                                                      
					"              specific type of managed object.\n" +                     
			    "       -v | --verbose\n" +                                         
					"              Writes verbose messages to standard output.\n" +          
			    "       -w | --where string\n" +                                    
					"              Targets managed objects based on attributes specified in\n" +
					"              a select statement.\n" +                                                                        
			    "       <power_operation>\n" +                  
					"              Identifies the power-management operation. It must be one of\n" +
					"              the following values: PowerOffNow, PowerOn, PowerOnHold,\n" + 
					"              PowerOnRelease, Restart, RestartNow, Resume, ShutDown,\n" + 
					"              ShutDownAndPowerOff, Support, Suspend\n" 
			 },
			 
			 { "manpage.rpower.header.synopsis",
					"\n" + 
					"Synopsis:\n" + 
					"       rpower [-h |--help] [-L language]\n" + 
					"\n" + 
					"       rpower [-v] [-t type] [-L language]\n" + 
					"              {-a | -w string | -n list | -N list | -f file} [-t type]\n" + 
					"              <power_operation>\n" 
			 },
			 
			 { "msg.verbose.RunningCmd",
					"Running {0} on the following managed object: {1}\n"
			 },
			 
			 { "exec.error.CommandFailed",
					"Execution error: {0} failed on the following managed object: {1}\n"
			 },
			 
     	{ "manpage.rpower.header.main",
     		  "\n" +                                                        
      		"rpower command\n" +                                         
     		  "\n" +                                                        
     		  "Purpose:\n" + 
     		  "       rpower - power-management operations\n" 
     	},

     	{ "manpage.rpower.header.description",
     		  "\n" +                                                        
     		  "Description:\n" +                                            
     		  "       The rpower command performs power-management operations on managed\n" +
     		  "       objects. This command only can be run against unlocked managed\n" + 
     		  "       objects.\n" 
     	},

      { "manpage.rpower.header.operands",
      	  "\n" +                                                          
      	  "Operands:\n" +                                                     
      	  "       <power_operation> is an operand and must be one of the following\n" +
      	  "        values:\n" +                                               
      	  "           o  PowerOffNow - Powers the system off\n" +             
      	  "           o  PowerOn - Powers on the system\n" +                  
      	  "           o  PowerOnHold - Power on and hold initializing.\n" +   
      	  "           o  PowerOnRelease - Resume power on from a power-on-hold.\n" +                                           
      	  "           o  Restart - Restarts the operating system\n" +       
      	  "           o  RestartNow - Forces the operating system to restart\n" +
      	  "                           (equivalent to Ctrl+Alt+Delete)\n" +    
      	  "           o  Resume - Resumes the operating system\n" +           
      	  "           o  ShutDown - Shuts down the operating system\n" +      
      	  "           o  ShutDownAndPowerOff - Shuts down the operating system and then\n" +                                                            
      	  "                                    powers off the system\n" +     
      	  "           o  Support - Lists the power operations supported for the\n" +  
      	  "                        targeted systems\n" +                      
      	  "           o  Suspend - Suspends the operating system\n" +         
      	  "       All  values are case insensitive.\n" +                          
      	  "\n" +                                                              
	      "Options:" 
    	},
    	
     	{ "manpage.rpower.trailer",
      	  "\n" +                                                        
      	  "Exit status:\n" +                                                
      	  "       0  =  The power-management operation started successfully.\n" +
      	  "       1  =  A usage error occurred.\n" +                        
      	  "       10 =  A file was not found.\n" +                          
      	  "       20 =  A managed object was not found.\n" +    
      	  "       21 =  A group was not found.\n" +                         
      	  "       25 =  A number-formatting error occurred.\n" +                         
       	  "       50 =  An invalid power-management operation was specified.\n" +
      	  "       51 =  The power-management operation failed.\n" +      
      	  "       52 =  One or more managed objects were locked.\n" +      
      	  "\n" +                                                  
      	  "Examples:\n" +                                                   
      	  "       1. The following command restarts (reboots) all managed objects in the\n" +
      	  "          group named \"bladecenter1\":\n" +                                               
      	  "             dircli rpower -N bladecenter1 restart\n" 
 				 
     	},

     	{ "manpage.option.all.rpower",
                "\n"+
                "       -a | --all\n" +
                "              Targets all managed objects."
      	},
      	
  	{ "msg.verbose.CommandComplete",
  		 "{0} was completed on the following managed object: {1}\n"
  	}
	};

	/**
	 * Hands back the static array itself rather than a copy, so every instance of this class
	 * shares one set of rows. ListResourceBundle calls this once, while building its lookup map,
	 * and answers each later getString or getObject from that map. Editing the rows at run time
	 * after the first lookup therefore has no effect on what callers receive.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
