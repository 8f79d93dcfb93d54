/*
 * Translates numeric package type codes and OS values into display names and into package and OS
 * objects. Package types are plain codes chosen by a switch, while each OS value is a distinct
 * power of two, so one platform_type can name several OSes and createOSes adds one object per set
 * bit. create returns an uninstall package whenever headers are given and otherwise picks the
 * class for package_type; isInstall and isValidOS classify values without building anything.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/**
 *
 * <h1>PackageFactory</h1>
 *
 */
public class PkgFactory
    {
    /**
     * Package type codes as read from the package_type keyword; unlike the OS values they are
     * compared whole, never as bit masks.
     */
    public static final int PKG_CUSTOM                  = 0;
    public static final int PKG_INSTALLSHIELD           = 1;
    public static final int PKG_UNINSTALL               = 5;
    public static final int PKG_RPM                     = 9;
    public static final int PKG_OS400_RSTLIB            = 10;
    public static final int PKG_OS400_RSTLICPGM         = 11;
    public static final int PKG_OS400_RSTOBJ            = 12;
    public static final int PKG_AIX_INSTALLP            = 13;
    public static final int PKG_SOLARIS_PKGADD          = 14;
    public static final int PKG_HPUX_DEPOT              = 15;
    public static final int PKG_AIX_INSTALLP_UNINSTALL = 17;
    public static final int PKG_HPUX_DEPOT_UNINSTALL   = 18;
    public static final int PKG_RPM_UNINSTALL          = 19;
    public static final int PKG_SOLARIS_PKGADD_UNINSTALL = 20;
    
    public static final int PKG_MSI						= 16;

    /**
     * Each OS value is a single distinct bit, which lets createOSes test them with masks; for
     * example, OS_WIN32 | OS_WINNT is 1028.
     */
    public static final int OS_AIX                      = 64;
    public static final int OS_HPUX                     = 128;
    public static final int OS_LINUX                    = 256;
    public static final int OS_OS400                    = 32;
    public static final int OS_SOLARIS                  = 512;
    public static final int OS_UNIX                     = 16;
    public static final int OS_WIN32                    = 1024;
    public static final int OS_WIN9X                    = 2;
    public static final int OS_WINNT                    = 4;

    /**
     * Returns the constant's name for a known code and UNKNOWN for anything else, never null.
     */
    public static String getTypeString(int type)
	{
	String rc = null;
	switch(type)
	    {
	    case PKG_CUSTOM:        rc = "PKG_CUSTOM";          break;
	    case PKG_INSTALLSHIELD: rc = "PKG_INSTALLSHIELD";   break;
	    case PKG_UNINSTALL:     rc = "PKG_UNINSTALL";       break;
	    case PKG_RPM:           rc = "PKG_RPM";             break;
	    case PKG_OS400_RSTLIB:  rc = "PKG_OS400_RSTLIB";    break;
	    case PKG_OS400_RSTLICPGM: rc = "PKG_OS400_RSTLICPGM"; break;
	    case PKG_OS400_RSTOBJ:  rc = "PKG_OS400_RSTOBJ";    break;
	    case PKG_AIX_INSTALLP:  rc = "PKG_AIX_INSTALLP";    break;
	    case PKG_SOLARIS_PKGADD: rc = "PKG_SOLARIS_PKGADD"; break;
	    case PKG_HPUX_DEPOT:    rc = "PKG_HPUX_DEPOT";      break;
	    case PKG_MSI:			rc = "PKG_MSI";				break;
	    case PKG_AIX_INSTALLP_UNINSTALL: rc = "PKG_AIX_INSTALLP_UNINSTALL"; break;
	    case PKG_HPUX_DEPOT_UNINSTALL: rc = "PKG_HPUX_DEPOT_UNINSTALL"; break;
	    case PKG_RPM_UNINSTALL: rc = "PKG_RPM_UNINSTALL"; break;
	    case PKG_SOLARIS_PKGADD_UNINSTALL: rc = "PKG_SOLARIS_PKGADD_UNINSTALL"; break;
	    
	    default: rc = "UNKNOWN"; break;
	    }
	return rc;
	}

    /**
     * Matches only single OS values; a combined value such as 1028 returns UNKNOWN.
     */
    public static String getOSTypeString(int type)
	{
	String rc = null;
	switch(type)
	    {
	    case OS_AIX:        rc = "OS_AIX";        break;
	    case OS_HPUX:       rc = "OS_HPUX";       break;
	    case OS_LINUX:      rc = "OS_LINUX";      break;
	    case OS_OS400:      rc = "OS_OS400";      break;
	    case OS_SOLARIS:    rc = "OS_SOLARIS";    break;
	    case OS_UNIX:       rc = "OS_UNIX";       break;
	    case OS_WIN32:      rc = "OS_WIN32";      break;
	    case OS_WIN9X:      rc = "OS_WIN9X";      break;
	    case OS_WINNT:      rc = "OS_WINNT";      break;
	    default:            rc = "UNKNOWN";      break;
	    }
	return rc;
	}

    public static Pkg create(TWGPkgCfg cfg)
	{
	return null;
	}

    /**
     * The package_type keyword must hold an Integer, because it is cast before any check. Non-null
     * headers take precedence over the type, so every type yields a PkgUninstall in that case.
     */
    public static Pkg create(TWGPackageDefinition def, ArrayList headers)
	{
	int type = ((Integer)def.keywords.get("package_type")).intValue();

	if(headers != null)
	    {
	    return new PkgUninstall(def, headers);
	    }

	// PKG_UNINSTALL is only built through the headers branch above; with null headers it reaches
	// the default branch, which logs the type and throws IllegalArgumentException.
	switch(type)
	    {
	    case PKG_CUSTOM:           return new PkgCustom(def);
	    case PKG_INSTALLSHIELD:    return new PkgInstallShield(def);
	    case PKG_RPM:			       // For install or uninstall
	    case PKG_RPM_UNINSTALL:    return new PkgRPM(def);
	    case PKG_AIX_INSTALLP:     // For install or uninstall
	    case PKG_AIX_INSTALLP_UNINSTALL: return new PkgAIXInstallP(def);
	    case PKG_HPUX_DEPOT:       // For install or uninstall
	    case PKG_HPUX_DEPOT_UNINSTALL:	 return new PkgHPUXDepot(def);
	    case PKG_SOLARIS_PKGADD:		    // For install or uninstall
	    case PKG_SOLARIS_PKGADD_UNINSTALL: return new PkgSolarisPkgAdd(def);
	    case PKG_MSI:			   return new PkgMSI(def);
	    default:
		TWGRas.error(262144L, "PkgFactory.create() - Error, unknow package type of " + type);
		throw new IllegalArgumentException("Package type not supported: " + type);
	    }
	}

    /**
     * Builds the OS object for exactly one OS value. A combined or unknown value is logged and
     * returns null instead of throwing, so callers must check for null.
     */
    public static PkgOS createOS(int type, boolean install)
	{
	switch(type)
	    {
	    case OS_AIX:        return new PkgOSAIX(install);
	    case OS_HPUX:       return new PkgOSHPUX(install);
	    case OS_LINUX:      return new PkgOSLinux(install);
	    case OS_OS400:      return new PkgOSOS400(install);
	    case OS_SOLARIS:    return new PkgOSSolaris(install);
	    case OS_UNIX:       return new PkgOSUnix(install);
	    case OS_WIN32:      return new PkgOSWin32(install);
	    case OS_WIN9X:      return new PkgOSWin9X(install);
	    case OS_WINNT:      return new PkgOSWinNT(install);
	    default:
		TWGRas.error(262144L, "PkgFactory.createOS() Error - unknow package type of " + type);
	    return null;
	    }
	}

    /**
     * Convenience form that collects the objects into a fresh list.
     */
    public static ArrayList createOSes(TWGPkgCfg cfg)
	{
	ArrayList al = new ArrayList();
	createOSes(al, cfg);
	return al;
	}

    /**
     * Appends to al without clearing it, one object per bit set in platform_type, in the order the
     * checks appear. For example, 1028 adds a PkgOSWin32 and then a PkgOSWinNT, and a value with
     * no known bit adds nothing. platform_type must hold an Integer.
     */
    public static void createOSes(ArrayList al, TWGPkgCfg cfg)
	{
	int type = ((Integer)cfg.get("platform_type")).intValue();

	if((type & OS_AIX) == OS_AIX)
	    {
	    al.add(new PkgOSAIX(cfg));
	    }
	if((type & OS_HPUX) == OS_HPUX)
	    {
	    al.add(new PkgOSHPUX(cfg));
	    }
	if((type & OS_LINUX) == OS_LINUX)
	    {
	    al.add(new PkgOSLinux(cfg));
	    }
	if((type & OS_OS400) == OS_OS400)
	    {
	    al.add(new PkgOSOS400(cfg));
	    }
	if((type & OS_SOLARIS) == OS_SOLARIS)
	    {
	    al.add(new PkgOSSolaris(cfg));
	    }
	if((type & OS_UNIX) == OS_UNIX)
	    {
	    al.add(new PkgOSUnix(cfg));
	    }
	if((type & OS_WIN32) == OS_WIN32)
	    {
	    al.add(new PkgOSWin32(cfg));
	    }
	if((type & OS_WIN9X) == OS_WIN9X)
	    {
	    al.add(new PkgOSWin9X(cfg));
	    }
	if((type & OS_WINNT) == OS_WINNT)
	    {
	    al.add(new PkgOSWinNT(cfg));
	    }
	}
    
    /**
     * Both overloads reduce to isInstall(int) on the package type code.
     */
    public static boolean isInstall(Pkg pkg)
    	{
    	return PkgFactory.isInstall(pkg.getType());
    	}
    
    public static boolean isInstall(TWGPkgCfg cfg)
    	{
    	return PkgFactory.isInstall(cfg.toInt("package_type"));
    	}
    
    /*
     * Every type except the uninstall types counts as an install.
     */
    public static boolean isInstall(int type)
    	{
    	boolean rc = false;
    	
    	// Any code not listed, including unknown ones, falls to default and counts as an install;
    	// for example, 9 gives true and 19 gives false.
    	switch(type)
    		{
    		case PKG_UNINSTALL:
    		case PKG_AIX_INSTALLP_UNINSTALL:
    		case PKG_HPUX_DEPOT_UNINSTALL:
    		case PKG_RPM_UNINSTALL:
    		case PKG_SOLARIS_PKGADD_UNINSTALL:
    			break;
    			
    		default:
    			rc = true;
    			break;
    		}
    	
    	return rc;
    	}
    
    /**
     * True only for one of the nine single OS values; 0 and combined values such as 1028 give
     * false.
     */
    public static boolean isValidOS(int type)
    	{
    	boolean rc = false;
    	
    	switch(type)
    		{
    		case PkgFactory.OS_AIX:      
		    case PkgFactory.OS_HPUX:     
		    case PkgFactory.OS_LINUX:    
		    case PkgFactory.OS_OS400:    
		    case PkgFactory.OS_SOLARIS:  
		    case PkgFactory.OS_UNIX:     
		    case PkgFactory.OS_WIN32:    
		    case PkgFactory.OS_WIN9X:    
		    case PkgFactory.OS_WINNT:      
		    	rc = true;
		    	break;
    		}
    	
    	return rc;
    	}
    
    
    }
