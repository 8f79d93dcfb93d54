/*
 * Packs a pair of files sharing a prefix, <prefix>.fp and <prefix>.blk, into one zip archive whose
 * entries are PackDef.fp and PackCont.blk. It can do this for a single prefix or for every
 * matching pair in a directory. main parses the arguments and calls export, or calls
 * exportDirectory, which names each archive from the package's package_title keyword before
 * calling export. With -rm the source pair is deleted after the archive is written, and failures
 * end the process with one of the status codes below.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class SAExportWriter{

	/**
	 * Status codes; the three nonzero ones are passed to System.exit on the matching failure.
	 */
	public static final int SUCCESS = 0;
	public static final int INVALID_SOURCE = 1;
	public static final int INVALID_TARGET = 2;
	public static final int IO_EXCEPTION = 3;

	public static void printInstructions(){
		System.out.println("Usage :");
		System.out.println(" SAExportWriter [-rm] <blk file prefix>");
		System.out.println(" SAExportWriter [-rm] <blk file prefix> <target file name>");
		System.out.println(" SAExportWriter -d [-rm] <source diretory>");
		System.out.println(" SAExportWriter -d [-rm] <source diretory> <target directory>");
	}

	public static void export(String targetFile, String fileSource, boolean delRequired){
		System.out.println("************Entering TWGExport Writer*************");

		int count = 0;
		try{
			// With no target given, the archive goes next to the sources, e.g. prefix "pkg1" gives
			// "pkg1.bfp".
			if(targetFile == null)
				targetFile = fileSource+".bfp";

			ZipOutputStream zout = new ZipOutputStream(new
														FileOutputStream(targetFile));
			BufferedInputStream fin;
			BufferedInputStream bin;
			// The target file is already created before the sources are opened, so a missing .fp
			// or .blk still leaves it behind when the IOException exits with IO_EXCEPTION.
			fin = new BufferedInputStream(new FileInputStream(fileSource+".fp"));
			bin = new BufferedInputStream(new FileInputStream(fileSource+".blk"));

			System.out.println("************Writing FP file*************");
			byte[] buf = new byte[45000];

			// FP
			zout.setComment("Tivoli IT Director Exported File Pack");
			zout.putNextEntry(new ZipEntry("PackDef.fp"));
				count = 0;
				// count starts at 0, so the first pass writes nothing; each later pass writes
				// exactly the bytes the previous read returned, and the loop stops on -1 before
				// that value reaches write.
				while ( count != -1)
				{
					zout.write(buf, 0, count);
					count = fin.read(buf);
				}
		        zout.flush();
				zout.closeEntry();
			System.out.println("************Wrote FP file*************");
			// bin
			System.out.println("************Writing BLK file*************");
			zout.putNextEntry(new ZipEntry("PackCont.blk"));

				count = 0;

				while ( count != -1 )
				{
					zout.write(buf, 0, count);
					count = bin.read(buf);

				}
		        zout.flush();
				zout.closeEntry();
			// Closing the zip stream finishes the archive; the sources are deleted only after this
			// and both input closes succeed.
			zout.close();

			System.out.println("************Wrote BLK file*************");
			fin.close();
			bin.close();
			if(delRequired){
				System.out.println("************Deleting Files*************");
				(new File(fileSource+".fp")).delete();
				(new File(fileSource+".blk")).delete();
				System.out.println("************Deleted  Files*************");
			}
			System.out.println("************Sending Ready*************");
		}catch(IOException ie){
			System.out.println("************IOException*************");
			ie.printStackTrace();
			// Any I/O failure ends the whole process, so in directory mode the remaining pairs are
			// not exported.
			System.exit(IO_EXCEPTION);
		}
    }


	public static void exportDirectory(String sourceDir, String targetDir, boolean delReq){
		if(targetDir == null)
			targetDir = sourceDir;

		try{
			File sDir = new File(sourceDir);
			if(!sDir.isDirectory()){
				System.out.println("Invalid Source Directory.");
				System.exit(SAExportWriter.INVALID_SOURCE);
			}

			File dDir = new File(targetDir);
			if(!dDir.exists()){
				// mkdir creates only the last path element, so a target whose parent is missing
				// ends with INVALID_TARGET.
				if(!dDir.mkdir()){
					System.out.println("Invalid Target Directory.");
					System.exit(SAExportWriter.INVALID_TARGET);
				}
			}else{
				if(!dDir.isDirectory()){
					System.out.println("Invalid Target Directory.");
					System.exit(SAExportWriter.INVALID_TARGET);
				}
			}

			String[] files = sDir.list();
			for(int i=0; i<files.length; i++){
				if(files[i].endsWith(".blk")){
					// The prefix is the text before the first ".blk", e.g. "app.blk" gives "app";
					// a .blk without a sibling .fp is skipped.
					int index = files[i].indexOf(".blk");
					String temp = files[i].substring(0, index);
					if(!(new File(sourceDir+File.separator+temp+".fp")).isFile())
						continue;
					BufferedInputStream input = new BufferedInputStream(new FileInputStream(sourceDir+File.separator+temp+".fp"));
				    TWGPackageDefinition pkgDef = new TWGPackageDefinition(input);
					String temp2 = pkgDef.keywords.getStringValue("package_title");
				    // Characters that file systems commonly reject, plus '.', become '_' and outer
				    // spaces are trimmed, e.g. "Tool v2.0: x/y" becomes "Tool v2_0_ x_y".
				    temp2 = temp2.replace('"','_');
				    temp2 = temp2.replace('\\','_');
				    temp2 = temp2.replace('/','_');
				    temp2 = temp2.replace('>','_');
				    temp2 = temp2.replace('<','_');
				    temp2 = temp2.replace('|','_');
				    temp2 = temp2.replace('.','_');
				    temp2 = temp2.replace('*','_');
				    temp2 = temp2.replace('?','_');
				    temp2 = temp2.replace(':','_');
				    temp2 = temp2.trim();
					input.close();

					temp  = sourceDir+File.separator+temp;
					temp2 = targetDir+File.separator+temp2;

					String tempName = temp2+".bfp";
					int k =1;
					// Existing archives are never overwritten: with "T.bfp" present the name
					// becomes "T(1).bfp", then "T(2).bfp", until a free name is found.
					while((new File(tempName)).exists()){
						tempName = temp2+"("+k+")"+".bfp";
						k++;
					}


					export(tempName, temp, delReq);
				}
			}
		}catch(IOException ie){
			System.out.println("************IOException*************");
			ie.printStackTrace();
			System.exit(SAExportWriter.IO_EXCEPTION);
		}
	}



	/**
	 * Options are positional: "-d" must be first and "-rm" follows it, or comes first without -d.
	 * For example, "-d -rm in out" calls exportDirectory("in", "out", true), and "pkg1 out.bfp"
	 * calls export("out.bfp", "pkg1", false). Arguments after the target are ignored.
	 */
	public static void main(String[] args){

		if(args.length == 0 ||  args[0].equals("?")){
			printInstructions();
		}else if(args[0].equals("-d")){
			if(args.length == 1)
				printInstructions();
			else{
				if(args[1].equals("-rm")){
					if(args.length == 2)
						printInstructions();
					else if(args.length == 3)
						exportDirectory(args[2], null, true);
					else
						exportDirectory(args[2], args[3], true);
				}else{
					if(args.length == 2)
						exportDirectory (args[1], null,false);
					else
						exportDirectory (args[1], args[2],false);
				}
			}
		}else if(args[0].equals("-rm")){
			if(args.length == 1)
				printInstructions();
			else if(args.length == 2)
				export(null, args[1], true);
			else
				export(args[2], args[1], true);
		}else{
			if(args.length == 1)
				export(null, args[0], false);
			else
				export(args[1], args[0], false);
		}

	}

}
