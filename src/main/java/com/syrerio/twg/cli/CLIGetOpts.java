package com.syrerio.twg.cli;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Command line option parser: the constructor fixes the known options, parseCommandLine fills the
 * given values and returns the leftover arguments.
 */
public class CLIGetOpts
{
    /**
     * Keys keep the "|" aliases but lose any trailing "=", e.g. "L|lang=" is stored as "L|lang".
     */
    private HashMap usagevalues;  //Map from String(usage key) to Boolean (takes argument)
    private HashMap aliases;       //Map from single character and long options to usage keys
    private HashMap optionvalues;  //Map from String(key) to string(argument)
    /**
     * Rebuilt on each parseCommandLine call; size is the count of distinct options given, not of
     * argv entries.
     */
    private HashMap optiongiven;   // Map from usage key to "" for every option given
    private boolean relaxed ;
    
    //Options that are given in the usage are argument options which take arguments
    //Format for usage is:
    //"L|lang=" first option is short, second option is long and = sign signifies argument is needed.
    //will be passed as:  { "L|lang=" }
    // An argument to option L would be passed in as:  - L arg  or -- lang arg
    //If there is a single option character then the format is  : "x"  and the short option is x
    public CLIGetOpts( String[] usage)
    {
        relaxed = false;

        aliases = new HashMap();
        usagevalues = new HashMap();



        //Add to usage and prepend
        usagevalues.put( "L|lang=", Boolean.TRUE );
        // Every parser accepts L/lang, which maps to key "L|lang=" with the "=" kept, unlike keys
        // built from the usage array.
        aliases.put( "L", "L|lang=");        
        aliases.put( "lang", "L|lang=");

        //Now loop and update
        for (int i=0; i< usage.length; i++)
        {
            boolean takes_string = false;
            // An empty usage entry fails on charAt(-1) with StringIndexOutOfBoundsException.
            String argument = usage[i];
            
            //If an = sign, strip it off.
            if (argument.charAt(argument.length() - 1) == '=') {
               takes_string=true; //Flag to be returned
               argument =  argument.substring(0,argument.length() - 1);
            }

            //And add it to the maps
            usagevalues.put(argument, new Boolean(takes_string));

            //Now add all the aliases and point them to the argument value
            String[] args = argument.split("\\|");
            for (int j=0; j < args.length; j++)
            {
               // A later usage entry reusing an alias silently takes it over; the last one wins.
               aliases.put(args[j],argument);
            }
            
        }

    }
    
    /**
     * Relaxed mode skips unknown options instead of throwing and keeps scanning past non option
     * words.
     */
    void setRelaxedParse( boolean _relaxed)
    {
        relaxed=_relaxed;
    }
   
    /* Parse the command line arguments that begin with one or two
     * dashes. After parsing, access to the
     * specified argument values are available using the "argumentValue"
     * and the "argumentGiven" functions and access to remaining non
     * dashed arguments are returned..
     */
    public String []parseCommandLine( String[] argv) throws CLIInvalidArgumentException,CLINoValueGivenToOptionException
    {

        boolean isvalue = false;
        String newargv[] = null;

        //Save off for later
        optionvalues = new HashMap();      
        optiongiven = new HashMap();
        for (int i=0; i<argv.length; i++)
        {
            String option = argv[i];
            String opt_short = null;
            // "--" alone does not match, since \S+ needs at least one character, so it is handled
            // as a plain argument.
            if ( Pattern.matches( "^--\\S+", option))
            {
               opt_short = option.substring(2); 
               //We know there will be firstcharacter posisiton since we matched

               String name = (String)aliases.get(opt_short);
               boolean valid = aliases.containsKey(opt_short);

               //Unknown long options are skipped in relaxed mode
               if (!valid && relaxed)
                  continue;

               // One character long options are rejected even when valid, e.g. "--L" throws while
               // "-L" works.
               if (!valid || opt_short.length() <= 1)
                  throw new CLIInvalidArgumentException( "Invalid option: " + option, option);

               
               //Else we have a valid alias.  If it takes a value, look for the next one
               //Cannot attach an option arguemtn to the end of the long option --arg=value is illegal

               boolean takes_string = takesValue(name);
               
               // A value is only taken from the next argv entry; "--lang=en" looks up alias
               // "lang=" and fails.
               if (takes_string)
               {
                  //Throws if no value follows
                  i=putNextValue(name, i, argv);
               }

               else
               {
                  //Option given flag 
                  optiongiven.put(name,"");
               }

               //We are done here
                  
            }
            else  if (Pattern.matches( "^-\\S+", option))
            {
               //If dash, we must have 1 char 
               // else look at the leading option, if no arg, and more  throw an error
               opt_short = option.substring(1); 

               //Now for each character loop
               for (int j=0; j < opt_short.length(); j++)
               {
                  // Short options can be bundled, e.g. "-vx" sets v and x.
                  String opt = opt_short.substring(j, j+1);

                  if (!aliases.containsKey(opt))
                  {
                     if (!relaxed) 
                     {
                        throw new CLIInvalidArgumentException( "Invalid option: " + opt, opt);
                     }
                  }
                  else
                  {
                     //We have a valid alias
                     String name = (String)aliases.get(opt);
                     boolean takes_string = takesValue(name);
                     if (takes_string)
                     {
                        // The rest of the bundle is the value, e.g. "-Len" gives L the value "en"
                        // and stops scanning this word.
                        if (j < opt_short.length()-1)
                        {
                           String next_value = opt_short.substring(j+1,opt_short.length());
                           optionvalues.put(name,next_value);
                           //Now flag option given
                           optiongiven.put(name,"");

                           //Finished parseing this particular option value, bail out of this switch condition
                           break;                           

                        }
                        else
                        {
                           //See what the next one is, we may be offof the end
                           //This may throw an exception
                           
                           i=putNextValue(name,i,argv);
                           //Finished parseing this particular option value, bail out of this switch condition
                           break; 
                        }
                     }
                     else
                     {
                        //Option given flag 
                        optiongiven.put(name,"");
                     }
                  }
               }
            }
            else
            {
               // java methode expects leftovers to be the parameters in the proper order

               //Outside relaxed mode, the first non option and everything after it are returned
               if (!relaxed)
               {
                  // e.g. argv {"-v","a","-x"} returns {"a","-x"}; later dashed words are not
                  // parsed.
                  newargv = new String[argv.length - i];
                  for (int j=i; j<argv.length; j++)
                     newargv[j-i] = argv[j];
                  break;
               }
            }
            
        }
 
        //Make sure newargv is not null
        if (newargv==null)
        {
           // Callers get an empty array rather than null when no leftovers are kept; in relaxed
           // mode this is always the case.
           newargv = new String[0];
        }
        
        return newargv;
       
     }

     /**
      * Returns 0 before the first parse.
      */
     public int getNumOptionsGiven()
     {
        if (optiongiven==null)
          return 0;
         
        return optiongiven.size(); 
     }
      

     /**
      * Unknown names count as not taking a value.
      */
     private boolean takesValue(String name)
     {
         Boolean s =( Boolean)usagevalues.get(name);
         if (s==null) return false;
         return s.booleanValue();

     }
  
   
    /**
     * Returns the index of the consumed value so the caller skips it.
     */
    private int putNextValue(String name, int i, String[] argv) throws CLINoValueGivenToOptionException
    {

        //Now see if the next entry is the value
        if (i+1 >= argv.length)
        { 	
               if (relaxed) 
               {
                  // In relaxed mode a missing value is ignored: the option is not recorded as
                  // given.
                  return i+1;
               }
               throw new CLINoValueGivenToOptionException( "No value provided to option: " + name, name);
        }
	else
        {
           String value = argv[i+1];
           optionvalues.put(name, value);
           //Now flag option given
           optiongiven.put(name,"");

           //Advance i since next entry is a value for a previous option and should not be treated as an option
           i++;
           
            return i;
        }
  
    }

        
    //Can be called with either a short or long option name
    public String argumentValue( String arg) throws CLIOptionNotSpecifiedInArgvException, CLIOptionNotInUsageException
    {

       //If this is not a usage key, resolve it as an alias
       if (!usagevalues.containsKey(arg))
       {
          // Converts a short or long alias to its usage key, e.g. "lang" to "L|lang=".
          if (aliases.containsKey(arg))
              arg=(String)aliases.get(arg);
          else
            throw new CLIOptionNotInUsageException("Programming error: this option was not specified in usage array = " + arg);
       }

       // Checks given before takes value, so a flag option that was not given reports not
       // specified.
       if (!argumentGiven(arg))
          throw new CLIOptionNotSpecifiedInArgvException("This value was not specified in argv");

       if (!takesValue(arg))
           throw new CLIOptionNotInUsageException("Programming error: this option does not take an argument = " + arg);
        
        //we know we have a valid string otherwise it would have raised an exception
        return (String)optionvalues.get(arg);
        

    }

    //Can be called with either a short or long option name
    public boolean argumentGiven( String arg) throws CLIOptionNotInUsageException
    {
       //try the usage key first, then resolve it as an alias
       if (optiongiven.containsKey(arg))
           return true;
       else if (aliases.containsKey(arg))
       {
           // Aliases are resolved to the usage key because optiongiven holds keys only.
           String name = (String)aliases.get(arg);
           if (optiongiven.containsKey(name))
               return true;
           else 
               return false;
       }
       //If we could not find the options in the option given list, then it was not given or invalid
       //Lets make sure though that it was not a an invalid option
       else if (!usagevalues.containsKey(arg))
          throw new CLIOptionNotInUsageException("Programming error: this option was not specified in usage array = " + arg);
       else return false;

        
    }
        
}
