package com.syrerio.twg.cli;

import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.log.TWGRas;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *This facilitates storing/retrieving, splitting, creating data for discovered clients
 */
public final class CLIMODiscoveryService
{

    //Key of the header line that starts each discovery definition
    public static final String MO_DISC_HEADER_KEY = "type";

    //A map of String to CLIMODiscoveryProvider classes
    private static Map providers = new HashMap();

    //A map of Mofs so that they map can be accessed using a String (MO_DISC_HEADER_KEY)
    private static Map mofMap = new HashMap();



    /**
     * Gets the supported list of MOFs and adds them to the map
     */
    static void initialize() {
       //Query for a list of MOFS
       TWGManagedObjectFactory mofs[] = TWGManagedObjectFactory.getMOFInstances();

       //add the MOF to the map and stored by the getAddObjectTitle(Locale.ENGLISH);
       for (int i=0; i<mofs.length; i++)
           mofMap.put(mofs[i].getAddObjectTitle(java.util.Locale.ENGLISH),mofs[i]);
    }


    /**
     * Registers a single Provider for a single Management Object
     * @param MOClassName
     * @param provider
     */
    public static void registerProvider( String MOClassName, CLIMODiscoveryProvider provider )
    {
        // Providers are keyed by the English add object title, not by class name.
        TWGRas.debugH (4, "CLIMODiscoveryService.registerProvider() " + MOClassName );

        //Now validate the MOClassName by requesting a MOF for that managed object class.
        TWGManagedObjectFactory mof= TWGManagedObjectFactory.findFactoryForManagedObject(MOClassName);
        // Unknown class names are logged and dropped; no provider is registered.
        if (mof ==null)
        {
            TWGRas.error (4, "CLIMODiscoveryService.registerProvider() MOClassName is invalid and does not represent a valid Director MO type");
            return;
        }
        
        //Need to lookup with locale ENGLISH
        String addObjectTitle = mof.getAddObjectTitle(java.util.Locale.ENGLISH);

        // put the provider in the Map.
        CLIMODiscoveryService.providers.put( addObjectTitle, provider );
        TWGRas.debugH (4, "CLIMODiscoveryService.registerProvider() registration successful" );
    }




    
    public static String getDiscoveryDefinition(TWGManagedObject twgmo)
    {
        // The factory lookup is not null checked, so an object with no factory fails on the next
        // line.
        TWGManagedObjectFactory mof= TWGManagedObjectFactory.findFactoryForManagedObject(twgmo);

        //get the managed object add identifier
        String addObjectTitle = mof.getAddObjectTitle(java.util.Locale.ENGLISH);
        CLIMODiscoveryProvider provider = (CLIMODiscoveryProvider)providers.get( addObjectTitle );
        
        //check provider exists
        if (provider==null)
        {
            TWGRas.error (4, "CLIMODiscoveryService.getDiscoveryDefinition() Unsupported MO Class " + addObjectTitle);
            return null;
        }
        
        //invoke method
        Properties p = provider.getDiscoveryDefinition(twgmo);
        if (p==null)
          return null;
        
        //adjust output
        StringBuffer sb = new StringBuffer( MO_DISC_HEADER_KEY + "=" + addObjectTitle + "\n");
        Set keyset = p.keySet();
        if (keyset!=null)
        {
            Object[] keys = keyset.toArray();
            Arrays.sort(keys);
            for (int i=0;i<keys.length;i++)
            {
                String key  = (String)keys[i];
                sb.append(key + "=" + p.getProperty(key) +"\n");  
            }
        }
        
        
        return sb.toString();
    }
  
 
    
    /**
     * Gets all formated discovery specifications.
     * @param locale
     * @return A String containing all the formated data needed for the discovery()
     */
    public static String getAllFormatedDiscoverySpecifications( java.util.Locale locale )
    {
        // Only registered providers are listed, and each title needs a mofMap entry filled by
        // initialize().
        Set keyset = providers.keySet();
        if (keyset!=null)
        {
            Object[] keys = keyset.toArray();
            //sort
            Arrays.sort(keys);
            String sb = "";
            for (int i=0;i<keys.length;i++)
            {
                // Relies on initialize() having filled mofMap with the same English titles.
                TWGManagedObjectFactory mof= (TWGManagedObjectFactory)mofMap.get(keys[i]);  
                sb = sb + mof.getAddObjectTitle(locale)+ ":\n";
                sb = sb + MO_DISC_HEADER_KEY + "=" + keys[i] + "\n";
                CLIMODiscoveryProvider ci = (CLIMODiscoveryProvider)providers.get(keys[i]);
                sb = sb + ci.getDiscoveryPropertiesSpecification(locale) + "\n";
            }
            
            return sb;
        } 
        else
        {
            return "";
        }
 
    }





    /**
     * Splits the Discovery definitions.
     * This method is called by the CLI.
     * @param args
     * @return Properties if the MO_DISC_HEADER_KEY exists on new line and was properly formatted.
     */
    public static Properties[] splitDiscoveryDefinitions(String [] args)
    {
       
        //Allow for eol characters
        Vector v = new Vector();
        // Each argument may hold several lines; lines with no word character are dropped.
        for (int i = 0; i < args.length; i++)
        {
            String[] split = CLIUtilities.parseEOL(args[i]);
            for (int j=0;j<split.length;j++)
            {
                //grab a line.  Only return lines with words, no empty lines
                String val = split[j];
                //remove leading and trailing white space, preserve internal spaces
                val = val.trim();
                
                //remove empty lines characters
                Pattern p = Pattern.compile("\\w+");
                Matcher m = p.matcher(val);
                if (m.find())
                {
                    v.add(val);
                    TWGRas.debug(4,"CLIMODiscoveryService.splitDiscoveryDefinitions() vector add = |" + val + "| ");
                }
            }
        }

        TWGRas.debug(4,"CLIMODiscoveryService.splitDiscoveryDefinitions() vector size = " + v.size());
        
        //Break up into sets
        Properties[] values = new Properties[v.size()];
        
        //Index into Properties array, with -1 as a flag that not initialzed
        int j=-1;
        
        //for every string in the vector
        for (int i = 0; i < v.size(); i++)
        {
            String val = (String)v.get(i);            
            
            //Make sure they follow - value format
            val = val.trim();
            // Lines must be key=value; the value may be empty or contain further "=" characters.
            String[] result = val.split("=", 2);
            if (result.length!=2)
            {
                TWGRas.error(4,"CLIMODiscoveryService.splitDiscoveryDefinitions() the field did not follow att=value format:" + val);
                return null;
            }

            //Create a new Properties object
            if (result[0].equals(MO_DISC_HEADER_KEY))
            {
                // Each "type=" line starts a new definition, so "type=A a=1 type=B" gives two
                // Properties.
                j++;
                //create a new properties object
                values[j] = new Properties();
            }

            //if the proeprties have yet to be created, create this now
            if (j==-1)
            {
               // Lines before any header still form a first definition without a type.
               j++;
               values[j] = new Properties();
            }
 
            //get the first and second teh remaining arts of the split
            if (result.length > 1 && result[1].length() > 0)
            {
                values[j].setProperty(result[0], result[1]);
                TWGRas.debug(4,"CLIMODiscoveryService.splitDiscoveryDefinitions() results = " + result[0]  + " " + result[1]);
            }
            else if (result.length > 0)
            {
                // here is where we have a null sort of attribute=   something
                values[j].setProperty(result[0], " ");
                TWGRas.debug(4,"CLIMODiscoveryService.splitDiscoveryDefinitions() results = " + result[0] + " ");
            }                        
        }
        
        //if we have no peroperites 
        if (j==-1)
        {
            TWGRas.error(4,"CLIMODiscoveryService.splitDiscoveryDefinitions() error no header");
            return null;
        }
        
        //Copy contents to an array of the properties objects
        Properties[] onlyValues = new Properties[j+1];
        System.arraycopy( values, 0, onlyValues, 0, j+1);
        return onlyValues;
    }  
    
    
    
    /**
     * Creates the Managed Object.
     * @param definition the discovery definition used to create the managed object
     * @param pkg CLIUtilitiesPkg used to return information to we can communicate information back out to the CLI
     * @param locale
     */
    public static void createManagedObject( Properties definition, CLIUtilitiesPkg pkg, java.util.Locale locale)
    {
        TWGRas.debug(4,"CLIMODiscoveryService.createManagedObject() ENTERING");
        if (definition==null)
        {
            TWGRas.error(4,"CLIMODiscoveryService.createManagedObject() props failed");
            return;
        }

        //Now check the getting the type parameter
        String type = definition.getProperty(MO_DISC_HEADER_KEY);
        TWGRas.debug(4,"CLIMODiscoveryService.createManagedObject() TYPE: " +type);

        //Verify MO can be intstatiated
        TWGManagedObjectFactory mof = (TWGManagedObjectFactory)mofMap.get(type);
        if (mof==null)
        {
            TWGRas.error(4,"CLIMODiscoveryService.createManagedObject() could not find MOF " + type);
            
            if (type==null)
                pkg.addError( CLIUtilitiesPkg.FAL_DISC_TYPE_NOT_SPECIFIED, definition.toString());            
            else
                pkg.addError( CLIUtilitiesPkg.FAL_DISC_TYPE_INVALID, type);
            
            TWGRas.debug(4,"CLIMODiscoveryService.createManagedObject() LEAVING: ERROR Could not find MOF or MOF not specified");
            return;
        }

        CLIMODiscoveryProvider provider = (CLIMODiscoveryProvider)providers.get(type);

        //service exists
        if (provider==null)
        {
           pkg.addError( CLIUtilitiesPkg.FAL_DISC_TYPE_NOT_SUP, type);
           
           TWGRas.debug(4,"CLIMODiscoveryService.createManagedObject() LEAVING: ERROR TYPE NOT SUPPORTED");
           return;
        }

        TWGRas.debug(4,"CLIMODiscoveryService.createManagedObject() LEAVING: " + definition);
        //We expect back a pkg with all the information that was passed into it.
        CLIUtilitiesPkg newpkg = new CLIUtilitiesPkg();
        // The empty package built just above is replaced by the provider's result.
        newpkg =  provider.createManagedObject(definition, locale );

        // Append any errors to current package, do not overwrite
        if (newpkg.getErrorList().size()>0)
        {
           List eList = newpkg.getErrorList();
           for (int e=0; e<eList.size(); e++)
           {
               Object[] err = (Object[])eList.get(e);
               Integer errCode = (Integer)err[0];
               String msg= (String)err[1];
               pkg.addError(errCode,msg);
           }
        }
        // Only errors reach the caller's package; this assignment changes only the local
        // parameter.
        pkg = newpkg;
        
    }

    
}
