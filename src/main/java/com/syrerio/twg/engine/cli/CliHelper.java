/*
 * Maps command-line switches to a listing mode: -terse or -t gives terse, -report or -r gives
 * report, no switch gives standard, and -1 marks a conflict or a bad argument count.
 * parseReportingType does the scanning, and the other two parse methods wrap it with rules on how
 * many arguments are allowed.
 */
package com.syrerio.twg.engine.cli;

public final class CliHelper {

	public final static String SWITCH_REPORT = "-report";

	public final static String SWITCH_R = "-r";

	public final static String SWITCH_TERSE = "-terse";

	public final static String SWITCH_T = "-t";

	public final static int LISTING_ERROR = -1;

	public final static int LISTING_TERSE = 1;

	public final static int LISTING_STANDARD = 2;

	public final static int LISTING_REPORT = 3;

	/**
	 * Non-switch arguments are ignored, and matching ignores case. The second listing switch
	 * returns ERROR at once, even when it repeats the first, so {"-R","-r"} goes REPORT then
	 * ERROR.
	 */
	public static int parseReportingType( String[] args )
	{
		int type = LISTING_STANDARD;
		for(int i=0; i < args.length; i++)
		{
			if (isReportListingOption(args[i]))
			{
				if (type != LISTING_STANDARD )
					return LISTING_ERROR;
				else
					type = LISTING_REPORT;			
			}
			else if (isTerseListingOption(args[i]))
			{
				if (type != LISTING_STANDARD)
					return LISTING_ERROR;
				else
					type = LISTING_TERSE;			
			}
		}
		return type;
	}

	/**
	 * Allows no arguments (standard) or one argument that must be a switch; a lone {"foo"} parses
	 * as STANDARD and is turned into ERROR.
	 */
	public static int parseOnlyAReportingType( String[] args )
	{
		if (args.length == 0)
			return LISTING_STANDARD;
		else if (args.length == 1)
		{
			int i = CliHelper.parseReportingType(args);
			if (i == LISTING_STANDARD)
				return LISTING_ERROR;
			else
				return i;
		}
		else
			return LISTING_ERROR;
	}

	/**
	 * A lone argument must be data, not a switch: {"x"} gives STANDARD and {"-t"} gives ERROR. Two
	 * or more are parsed normally, so {"x","-t"} gives TERSE.
	 */
	public static int parseReportingTypeWithDataNeeded(String[] args)
	{
		if (args.length == 0)
			return LISTING_ERROR;
		else if (args.length == 1)
		{
			int i = CliHelper.parseReportingType(args);
			if (i == LISTING_STANDARD)
				return LISTING_STANDARD;
			else 
				return LISTING_ERROR;						
		}
		else
			return CliHelper.parseReportingType(args);	
	}

	public static boolean isListingOption( String s )
	{
		if ( isReportListingOption(s) ||
		     isTerseListingOption(s) )
			return true;
		else
			return false;
	}

	public static boolean isReportListingOption( String s )
	{
		if ( ( CliHelper.SWITCH_REPORT.equalsIgnoreCase(s) ) ||
		     ( CliHelper.SWITCH_R.equalsIgnoreCase(s) ) )
			return true;
		else
			return false;
	}

	public static boolean isTerseListingOption( String s )
	{
		if ( ( CliHelper.SWITCH_TERSE.equalsIgnoreCase(s) ) ||
		     ( CliHelper.SWITCH_T.equalsIgnoreCase(s) ) )
			return true;
		else
			return false;
	}
}
