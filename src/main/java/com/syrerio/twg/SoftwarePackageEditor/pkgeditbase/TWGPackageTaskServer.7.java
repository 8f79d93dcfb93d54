package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgINIEntry;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgMSI;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOS;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWinNT;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgRegistryEntry;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSystemEntry;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class TWGPackageTaskServer implements TWGTaskServer
{

  /**
   * This service node also listens for block extraction events. The methods shown write package
   * definition stanzas as indented text, where every opened stanza is closed by a matching "end"
   * line.
   */
  static class PackageTaskServiceNode extends ServiceNode implements
						     BlockExtractor.Listener
    {
    // ***********************************************************************************
    // *
    // * Method - writeSPD_MSIPkgPart
    // * 
    // * Purpose - Write an MSI SPD package to the supplied buffer
    // *
    // ***********************************************************************************
    private void writeSPD_MSIPkgPart(BufferedWriter out, 
				     TWGPkgCfg pkgCfg,
				     Vector pkgFiles,
				     String pkgTempDir)throws IOException{
    	if (TWGRas.isTraceSW_DIST)
    		TWGRas.entry(262144L,"Entering TWGPackageTaskServer.writeSPD_MSIPkgPart()");
    	
    	TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
	    PkgMSI pkg = new PkgMSI(def);
		
		// Every MSI package gets this Windows-only condition, since the stanzas below are all
		// Windows Installer actions.
		out.write("   condition = \"$(os_name) LIKE 'Win*'\"\n\n");
		
        //get the program to run
        String msiFilename = pkg.getProgramFile();
        // This stays null when no listed file's destination equals the program file name.
        String msiPath = null;
        
        //look for it in the list of files to get its path
        ArrayList files = pkg.getFiles();
        int numFiles = files.size();
        // The last file whose destination equals the MSI program name sets msiPath, because the
        // loop does not stop at a match. The path is the source up to, but not including, the
        // final '/'. For example, "/tmp/pkg/setup.msi" gives "/tmp/pkg".
        for(int i = 0; i < numFiles; i++){
        	PkgFile aFile = (PkgFile)files.get(i);
        	if ( aFile.getDst().equals(msiFilename)){
        		//found it
        		int endPt = aFile.getSrc().lastIndexOf("/");
        		msiPath = aFile.getSrc().substring(0, endPt);
        	}
        }//end for-loop
 
        if (TWGRas.isTraceSW_DIST)
        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPD_MSIPkgPart() - misPath = " + msiPath + " msiFilename = " + msiFilename);
        
    	if (TWGRas.isTraceSW_DIST)
    		TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPD_MSIPkgPart() - creating an install pkg");

		String transformFile=pkg.getTransformFile();
		
		out.write("   install_msi_product\n");
		out.write("      image_dir = $(sw_pkg_inst_dir)\n");
		out.write("      source_dir = \""+ pkgTempDir + "\"\n" );
		out.write("      package_file = " + msiFilename+"\n");
        out.write("      compression_method = deflated\n");
        out.write("      log_mode = disabled\n");
        // The properties line is written only when there is a transform file or additional
        // parameters. With transform "a.mst" and parameters "X=1", it becomes: properties =
        // 'TRANSFORMS=a.mst X=1'
        if( transformFile.length()>0 || pkg.getAdditionalParms().length()>0 ) {
            out.write("      properties = ");
            if( transformFile.length()>0 ) {
                // The trailing space keeps the transform separate from any additional parameters
                // written right after it.
                out.write("'TRANSFORMS=" + transformFile + " ");
            }
            if( pkg.getAdditionalParms().length()>0 ) {
                out.write(pkg.getAdditionalParms());
            }
            //terminate 'properties = configuration string
            out.write("'\n");
        }
        out.write("   end\n");
        
        // The uninstall program stanza is added only when the package is not marked as an install.
        // It runs the MSI from the path found above, joined with the platform separator.
        if( !pkg.isInstall() ) {
            // execute_mssetup_program for uninstalling
            out.write("\n   execute_mssetup_program\n");
            out.write("      during_remove\n");
            // msiPath is the '/' form taken from the source, but File.separator is the separator
            // of the machine running this code.
            out.write("         path = \"" + msiPath + File.separator + msiFilename + "\"\n");
            out.write("         inhibit_parsing = n\n");
            out.write("         timeout = -1\n");
            out.write("         user_input_required = n\n");
            out.write("      end\n");
            out.write("     end\n");
        }
        
    	// The file stanza goes after the install stanza and any uninstall stanza, still inside the
    	// enclosing package block.
    	addFPFileStanza(out, pkgTempDir);		

        if (TWGRas.isTraceSW_DIST)
        	TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.writeSPD_MSIPkgPart()");
    }

    //***********************************************************************************
    //*
    //* Method - writeSPDCustomPkgPart
    //* 
    //* Purpose - Write a custom SPD package to the supplied buffer
    //*
    //***********************************************************************************
    private void writeSPDCustomPkgPart(BufferedWriter out, 
				       TWGPkgCfg pkgCfg,
				       Vector pkgFiles,
				       String pkgTempDir)throws IOException{

    	if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,"Entering TWGPackageTaskServer.writeSPDCustomPkgPart()");
		
		TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
	    PkgCustom pkg = new PkgCustom(def);
	    // Each platform block below is independent and is written only when the package has data
	    // for that OS. The output order is fixed: Windows, Linux, OS/400, then AIX. Each block is
	    // one generic_container closed by its own "   end".
	    PkgOS os;
	    
    	//------------------------------------------------------------------------------------		
    	// do windows ones first
        //------------------------------------------------------------------------------------		
    	os = pkg.getOS(4);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing windows info in pkg.");
    		
    		PkgOSWinNT NTos = (PkgOSWinNT) os;		
	                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "Windows Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) LIKE 'Win*'\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        // The platform prefix is read before it is defaulted further down. The disk space
	        // check therefore still sees a null or empty prefix and falls back to the install
	        // drive variable.
	        String destinationDir = os.getPlatformPrefix();
	        // A required disk space of 0 skips the check. The same package-wide value is repeated
	        // in every platform container.
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            // get drive letter from platform prefix
	            else {
	                // The drive is the prefix up to and including the first colon. For example,
	                // "C:\Apps\Tool" gives "C:", and the volume line becomes "C:,50M" for 50 MB.
	                installDrive = destinationDir.substring(0, destinationDir.indexOf(":")+1);
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            // The space is written in megabytes, with an "M" suffix after the comma.
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        // Inside each container, stanzas follow a fixed order: disk check, pre-distribution
	        // programs, directory copy, then post-distribution programs. On Windows, system file,
	        // INI, registry and restart stanzas come after those.
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        // The whole temporary package directory, including subdirectories, is copied to the
	        // destination.
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // add system file entries
	        ArrayList systemFiles = NTos.getSystemEntries();	            
	        int systemFilesSize = systemFiles.size();
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - number of system file entries = " + systemFilesSize);
	        	
	        for(int i = 0; i < systemFilesSize; i++){
	            PkgSystemEntry systemEntry = (PkgSystemEntry) systemFiles.get(i);

	            if (TWGRas.isTraceSW_DIST){
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - adding system file entry: " +
	        		                "file = " + systemEntry.getFile() + " Line = " + systemEntry.getLine() +
	        		                " Location = " + systemEntry.getLocation());
	            }

	            out.write("\n      add_text_file_objects\n");
	            // The entry index makes each text-file object name distinct, for example "Add line
	            // 0" and "Add line 1".
	            out.write("         name = \"" + "Add line " + i + "\"\n");
	            out.write("         file = \"" + systemEntry.getFile() + "\"\n");
	            out.write("         add_line\n");
	            out.write("            text = \"" + systemEntry.getLine() + "\"\n");
	            out.write("            position = ");
	            // A location of 0 puts the line at the beginning of the file. Any other value puts
	            // it at the end.
	            if(systemEntry.getLocation() == 0){
	                tempString = "begin\n";
	            }
	            else{
	                tempString = "end\n";
	            }
	            out.write(tempString);
	            out.write("         end\n");
	            out.write("      end\n");
	        }
	        
	        // add ini entries
	        ArrayList iniFiles = NTos.getINIEntries();
	        int iniSize = iniFiles.size();	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.javawriteSPDCustomPkgPart() - Number of ini file entries = " + iniSize);
	        
	        for(int i = 0; i < iniSize; i++){
	            PkgINIEntry iniEntry = (PkgINIEntry) iniFiles.get(i);
	            if (TWGRas.isTraceSW_DIST){
	            	TWGRas.debug(262144L, "TWGPackageTaskServer.javawriteSPDCustomPkgPart() - ini entry =  ");
	            	TWGRas.debug(262144L,"\t\tFile = " + iniEntry.getFile());
	            	TWGRas.debug(262144L,"\t\tSection = " + iniEntry.getSection());
	            	TWGRas.debug(262144L,"\t\tKey = " + iniEntry.getKey());
	            	TWGRas.debug(262144L,"\t\tValue = " + iniEntry.getValue());
	            }
	                
	            out.write("\n      add_win_profile_objects\n");
	            out.write("         file = \"" + iniEntry.getFile() + "\"\n");
	            out.write("         add_section\n");
	            out.write("            name = \"" + iniEntry.getSection() + "\"\n");
	            out.write("            add_item\n");
	            out.write("               key = \"" + iniEntry.getKey() + "\"\n");
	            out.write("               value = \"" + iniEntry.getValue() + "\"\n");
	            out.write("            end\n");
	            out.write("         end\n");
	            out.write("      end\n");
	        }
	        
	        // add registry entries
	        ArrayList regEntries = NTos.getRegistryEntries();
	        int regEntrySize = regEntries.size();	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.javawriteSPDCustomPkgPart() - Number of Registry entries = " + regEntrySize);
	        
	        for(int i = 0; i < regEntrySize; i++){
	            PkgRegistryEntry regEntry = (PkgRegistryEntry) regEntries.get(i);
	            if (TWGRas.isTraceSW_DIST){
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.javawriteSPDCustomPkgPart() - Registry entry =  ");
	            	TWGRas.debug(262144L,"\t\t\t" + regEntry);
	            }
	                
	            // split keys apart and find parent (i.e. all but the last key)
	            StringBuffer parentKeyBuf = new StringBuffer();
	            String[] keys = regEntry.getKeys();	            
	            parentKeyBuf.append(keys[0]);
	            int j = 1;
	            int keySize = keys.length;
	            // When the loop ends, j equals keys.length - 1, so keys[j] below is the last key.
	            while(j < keySize - 1){
	                parentKeyBuf.append("\\");
	                parentKeyBuf.append(keys[j]);
	                j++;
	            }//end while
	            
	            out.write("\n      add_win_registry_key\n");
	            out.write("         parent_key = \"" + parentKeyBuf.toString() + "\"\n");
	            out.write("         add = y\n");
	            out.write("         name = \"" + keys[j] + "\"\n");
	            out.write("         add_value\n");
	            out.write("            name = \"" + regEntry.getName() + "\"\n");
	            // only expecting string or dword so if not string must be dword
	            if(regEntry.getType() == 1){
	                tempString = "string\"\n";
	            }
	            else{
	                tempString = "dword\"\n";
	            }
	            out.write("            type = \"" + tempString);
	            // string data is quoted, dword data is not
	            if(regEntry.getType() == 1){
	                out.write("            data = \"" + regEntry.getValue() + "\"\n");
	            }
	            else{
	                out.write("            data = " + regEntry.getValue() + "\n");
	            }
	            out.write("         end\n");
	            out.write("      end\n");
	        }
	        
	        // add reboot
	        if( NTos.isReboot() ) {

				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - adding reboot stanza");               		
				
		        out.write("\n      restart\n");
		        out.write("         during_install = immediately\n");
		        out.write("      end\n");
	        }
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No windows info in this pkg.");
	    }
	            
    	//------------------------------------------------------------------------------------		
    	// do linux next
    	//------------------------------------------------------------------------------------		
    	os = pkg.getOS(256);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing linux info in pkg.");
    			                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "Linux Agents" + "\"\n");
	        // The Linux, OS/400 and AIX containers have no system file, INI, registry or restart
	        // stanzas; only Windows writes those.
	        out.write("      condition = \"$(os_name) == Linux\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            else {
	                // use "/" if platform prefix set
	                installDrive = "/";
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No Linux info in this pkg.");
	    }
	    
    	//------------------------------------------------------------------------------------		
    	// do os400 ones next
    	//------------------------------------------------------------------------------------		
    	os = pkg.getOS(32);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing OS/400 info in pkg.");
    			                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "OS/400 Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) == OS400\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            else {
	                // use "/" if platform prefix set
	                installDrive = "/";
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No OS/400 info in this pkg.");
	    }
	    
    	//------------------------------------------------------------------------------------		
    	// do AIX ones last
    	//------------------------------------------------------------------------------------		
    	os = pkg.getOS(64);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing AIX info in pkg.");
    			                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "AIX Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) == AIX\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            else {
	                // use "/" if platform prefix set
	                installDrive = "/";
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No AIX info in this pkg.");
	    }
	    
        if (TWGRas.isTraceSW_DIST)
        	TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.writeSPDCustomPkgPart()");
            
	}

} // end inner class

}
