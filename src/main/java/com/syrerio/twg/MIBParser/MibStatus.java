/*
 * Defines integer status codes and maps them to lowercase names.
 */
package com.syrerio.twg.MIBParser;

public class MibStatus {
	public final static int UNKNOWN    = 0;
	public final static int MANDATORY  = 1;
	public final static int OPTIONAL   = 2;
	public final static int OBSOLETE   = 3;
	public final static int DEPRECATED = 4;
	public final static int CURRENT    = 5;

	/**
	 * Any code outside 1 to 5, including UNKNOWN, falls through the switch and yields unknown.
	 */
	public static String toString(int input){
		switch (input){
			case MANDATORY:
				return "mandatory";
			case OPTIONAL:
				return "optional";
			case OBSOLETE:
				return "obsolete";
			case DEPRECATED:
				return "deprecated";
			case CURRENT:
				return "current";
		}

		return "unknown";
	}
}
