/*
 * Lets the command-line discovery framework describe, read back and create SNMP devices as a flat
 * set of properties: ip, version, community and seed. getDiscoveryPropertiesSpecification lists
 * the accepted keys with localized hints. getDiscoveryDefinition rebuilds those same keys from an
 * existing SNMP device. createManagedObject checks them and sends a creation command to the
 * server's SNMP task. Failures are not thrown but collected in the returned CLIUtilitiesPkg, with
 * localized text from one resource bundle.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.cli.CLIMODiscoveryProvider;
import com.syrerio.twg.cli.CLIUtilitiesPkg;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class TWGSNMPDeviceDiscoveryProvider implements CLIMODiscoveryProvider
{

    /*
    Discovery properties:
    ip=<address>
    version=<snmp version>
    community=<snmp community>
    seed=(true|false)
    */


	public static final String PROP_IP 		  = "ip";
	public static final String PROP_VERSION   = "version";
	public static final String PROP_COMMNAME  = "community";
	public static final String PROP_SEED = "seed";

	private static final String NLSBUNDLE ="com.syrerio.twg.snmp.TWGSNMPResources";

    public TWGSNMPDeviceDiscoveryProvider()
    {
    }


	/**
	 * Builds one "key=<hint>" line per property, in the order ip, version, community, seed, with
	 * each hint looked up in the bundle for the client's locale.
	 */
	public String getDiscoveryPropertiesSpecification(Locale clientLocale)
	{
		ResourceBundle mlb = ResourceBundle.getBundle(NLSBUNDLE, clientLocale);
		StringBuffer sb = new StringBuffer() ;

		// ip

		sb.append(PROP_IP);
		sb.append( "=<" );
		sb.append(mlb.getString("specifyIP"));
		sb.append( ">\n" );

		// version
		sb.append(PROP_VERSION);
		sb.append( "=<" );
		sb.append(mlb.getString("specifyVersion"));
		sb.append( ">\n" );


		// community
		sb.append(PROP_COMMNAME);
		sb.append( "=<" );
		sb.append(mlb.getString("specifyCommunity"));
		sb.append( ">\n" );


		// seed
		sb.append(PROP_SEED);
		sb.append( "=<" );
		// The seed hint is a MessageFormat pattern whose placeholder is filled with the quoted
		// literal "true", the only value createManagedObject treats as seeding.
		String[] parms = { "\"true\"" };
		sb.append(MessageFormat.format(mlb.getString("specifySeed"), parms));
		sb.append( ">\n" );

		return sb.toString() ;
	}


    /**
     * Returns null for any object that is not a TWGSNMPDevice or has no MO.IPaddrs attribute, so
     * callers must handle null.
     */
    public Properties getDiscoveryDefinition(TWGManagedObject location)
    {
        if(!(location instanceof TWGSNMPDevice)) {
            return null;
        }
        TWGSNMPDevice twgos = (TWGSNMPDevice)location;

		Properties p = new Properties() ;

        // determine the ip_address discovery property
		TWGStringArray dv =  (TWGStringArray) twgos.getAttributeValue("MO.IPaddrs", null);
		if(dv == null) {
			return null;
		}
		else {

			// Only the first address in the attribute's array becomes the ip property.
			p.setProperty(this.PROP_IP,     dv.getValueAt(0) );

			// Concatenating with "" turns the version number into its decimal text, which
			// createManagedObject parses back with Integer.parseInt.
			String version = "" + twgos.getVersion() ;

			p.setProperty(this.PROP_VERSION,    version);

			String commName = "" + twgos.GetContext() ;

			p.setProperty(this.PROP_COMMNAME,   commName);

			// A definition read back from an existing device is always marked as not a seed.
			p.setProperty(this.PROP_SEED,       "false");

			return p ;
		}

	}


	/**
	 * Checks the four properties in a fixed order and returns at the first missing or invalid one,
	 * so the package holds at most one validation error. For example, a version of "2c" fails
	 * parseInt and yields only FAL_DISC_VAL_INVALID for version, even if community is also absent.
	 */
	public CLIUtilitiesPkg createManagedObject(Properties discoveryDefinition, Locale loc)
	{
		TWGRas.debug(4096L, "TWGSNMPDeviceDiscoveryProvider.createManagedObject() " + discoveryDefinition);
		CLIUtilitiesPkg pkg = new CLIUtilitiesPkg();

		// get the mandatory attribute
		String ip = discoveryDefinition.getProperty(this.PROP_IP);
		if(ip == null) {
			pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING, this.PROP_IP ) ;
			return pkg;
		}

		// get the mandatory attribute
		String 	version = discoveryDefinition.getProperty(this.PROP_VERSION);
		if(version == null) {
			pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING, this.PROP_VERSION ) ;
			return pkg;
		}

		// A version that is not a decimal integer is reported as an error in the package.
		int iversion;
		try {
			iversion = Integer.parseInt(version);
		}
		catch(NumberFormatException nfe) {
			pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_INVALID, this.PROP_VERSION ) ;
			return pkg;
		}


		// get the mandatory attribute
		String community = discoveryDefinition.getProperty(this.PROP_COMMNAME);
		if(community == null) {
			pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING, this.PROP_COMMNAME ) ;
			return pkg;
		}

		// get the mandatory attribute
		String seed = discoveryDefinition.getProperty(this.PROP_SEED);
		if(seed == null) {
			pkg.addError(CLIUtilitiesPkg.FAL_DISC_VAL_MISSING, this.PROP_SEED ) ;
			return pkg;
		}

		boolean bseed = false ;
		// The comparison is case-sensitive, so "TRUE" or "yes" leave seeding off.
		if(seed.equals("true")) {
			bseed = true ;
		}


		TWGSNMPNewDevice newSNMPDevice = new TWGSNMPNewDevice(ip, iversion, community, bseed, 0);
		try
		{
			Command cmd = new Command(14L);
			cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
			cmd.AddObjectAsInputParm(newSNMPDevice);
			TWGServerServiceNode.GetServiceNode().SendCommand(cmd);
			// After SendCommand, output parameter 0 is read as a Boolean. A false result adds the
			// localized CR_Fail_CantCreate message with the ip filled in.
			boolean result = ((Boolean)cmd.GetObjectFromOutputParm(0)).booleanValue();
			if(!result)
			{
				ResourceBundle mlb = ResourceBundle.getBundle(NLSBUNDLE, loc);
				String[] parms =  {  ip } ;
				String errorString = MessageFormat.format(mlb.getString("CR_Fail_CantCreate"),parms);
				pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, errorString);
			}
		}
		catch(Exception exception)
		{
			// Any exception from building, sending or reading the command, including a failed
			// Boolean cast, is logged and reported with the same message as a false result.
			TWGRas.error(4096L, "TWGSNMPDeviceDiscoveryProvider.createManagedObject() " + exception);
			ResourceBundle mlb = ResourceBundle.getBundle(NLSBUNDLE, loc);
			String[] parms =  {  ip } ;
			pkg.addError(CLIUtilitiesPkg.FAL_DISC_PROVIDER_MSG, MessageFormat.format(mlb.getString("CR_Fail_CantCreate"), parms));
		}

		return pkg;

	}

 }
