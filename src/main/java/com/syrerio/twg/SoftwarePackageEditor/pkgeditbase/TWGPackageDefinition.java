package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class TWGPackageDefinition{
	public TWGPkgCfg keywords;

	private static final int INITIAL_SIZE = 100;
	private ArrayList files;
	private int stringSize = 0;

	public TWGPackageDefinition(){
		files = new ArrayList(INITIAL_SIZE);
		keywords = new TWGPkgCfg();
	}

	/**
	 * Every element of files is parsed by its toString() as a definition line, so each one must
	 * contain an unquoted d= separator.
	 */
	public TWGPackageDefinition(TWGPkgCfg cfg, Vector files){
		this.files = new ArrayList(INITIAL_SIZE);
		keywords = cfg;
		for(int i = 0; i < files.size(); i++){
			addFile(files.get(i).toString());
		}
	}

	//Takes a package definition and parses it.
	public TWGPackageDefinition(InputStream is) throws IOException{
		//Pull the words off the pkg definition
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF8"));
		StringWriter stwr = new StringWriter();
		try {
			String tmp;
			while (true){
				// The header up to and including the first % line is passed to TWGPkgCfg. A blank
				// line is passed on as it is, and end of input writes "null\n" before the loop
				// stops.
				tmp = br.readLine();
				stwr.write(tmp + "\n");
				if (tmp == null || tmp.trim().startsWith("%")){
					break;
				}
			}

			//The stuff up there is the configuration for the package
			keywords = new TWGPkgCfg(new ByteArrayInputStream(stwr.toString().getBytes("UTF8")));

			//Each line is a new file to stage
			files = new ArrayList();
			while (true){
				tmp = br.readLine();
				// The file list ends at the next % line. Blank lines are skipped.
				if (tmp == null || tmp.trim().startsWith("%")){
					break;
				}
				if (tmp.trim().length() == 0){
					continue;
				}
				addFile(tmp);
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
	}

	//Takes a package definition and parses it.
	public TWGPackageDefinition(String pkgText) throws IOException{
		//Pull the words off the pkg definition
		BufferedReader br = new BufferedReader(new StringReader(pkgText));
		StringWriter stwr = new StringWriter();
		try {
			String tmp;
			while (true){
				tmp = br.readLine();
				// Same parse as the InputStream constructor. The same rules apply to blank lines
				// and end of input.
				stwr.write(tmp + "\n");
				if (tmp == null || tmp.trim().startsWith("%")){
					break;
				}
			}

			//The stuff up there is the configuration for the package
			keywords = new TWGPkgCfg(new ByteArrayInputStream(stwr.toString().getBytes("UTF8")));

			//Each line is a new file to stage
			files = new ArrayList();
			while (true){
				tmp = br.readLine();
				if (tmp == null || tmp.trim().startsWith("%")){
					break;
				}
				if (tmp.trim().length() == 0){
					continue;
				}
				addFile(tmp);
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
	}	

	//Adds a file to the end of the pkg definition
	public void addFile(String source, String dest){
		//Keep track of the size of the generated text
		stringSize += source.length() + dest.length() + 6;
		files.add(new FileEntry(source, dest));
	}

	//Add a line from the package definition.
	//This assumes valid format.
	public void addFile(String pkgDefString) throws IllegalArgumentException{
		stringSize += pkgDefString.length();
		files.add(new FileEntry(pkgDefString));
	}

	//Replaces any existing object where d=dest
	public void replaceFile(String source, String dest){
		for(int i = 0; i < files.size(); i++){
			// Only the first entry with this dest is changed. With no match the pair is appended.
			if(((FileEntry)files.get(i)).dest.equals(dest)){
				((FileEntry)files.get(i)).source = source;
				return; //There can be only one
			}
		}

		addFile (source, dest);
	}

	public ArrayList getFiles(){
		// Returns the live list, so changes made by callers affect this definition.
		return files;
	}
	
	public String toString(){
		System.out.println ("NumFiles=" + files.size());
		StringBuffer pkg = new StringBuffer (keywords.toString() + "%\n");
		// This is only a capacity hint; an inexact stringSize just costs extra reallocations.
		pkg.ensureCapacity(pkg.length() + stringSize + 6); //To help speedup
	
		for(int i = 0; i < files.size(); i++){
			pkg.append(((FileEntry)files.get(i)).toString());
			pkg.append('\n');
		}
		// One % closes the file list and another ends the definition, matching what the parsing
		// constructors expect.
		pkg.append("%\n%\n");
		return pkg.toString();
	}

	public static class FileEntry {
		public String source;
		public String dest;

		public FileEntry(String s, String d){
			source = s;
			dest = d;
		}

		//Parses a line of a pkg definition into a file entry
		public FileEntry(String pkgDefString) throws IllegalArgumentException{
			char[] ch = pkgDefString.toCharArray();
			ArrayList tokens = new ArrayList();
			boolean inQuotes = false;
			String tmp = "";

			//Parse out the source and destination from the string
			for(int i = 0; i < ch.length; i++){
				if(ch[i] == '"'){
					inQuotes = !inQuotes;
				}
				else if(ch[i] == 'd'){
					if(!inQuotes){
						//Create a new entry
						if(i+1 != ch.length && ch[i+1] == '='){
							i++; //Advance pointer

							//Add current val to entries list (trim to remove white spaces)
							tokens.add(tmp.trim());
							tmp = "";
						}
						else{ //If it is just a d, then add it
							tmp += ch[i];
						}
					}
					else{
						tmp += ch[i];
					}
				}
				else{
					tmp += ch[i];
				}
			}
			tokens.add(tmp.trim());

			//Error checking (must be exactly 2)
			if(tokens.size() != 2){
				throw new IllegalArgumentException();
			}
			source = (String)tokens.get(0);
			dest = (String)tokens.get(1);
		}

		public String toString(){
			return "\"" + source + "\"" + " d=" + "\"" + dest + "\"";
		}
	}

	//Handles the prep for keywords that are strings.
	//For example:
	//   /etc/my\#file -> /etc/my#file
	//   /e\"tc/myfile -> /e"tc/myfile
	//   /etc/m\\yfile -> /etc/m\yfile
	//   "red" -> red
	//   "re"d" -> red
	//   "r,e" -> r,e
	//   "r\,e" -> r,e
	//   "r\"e" -> r"e
	public static String prepValForDisplay(String val){
		StringBuffer toReturn = new StringBuffer();
		char [] ca = val.toCharArray();
		boolean inQuotes = false;
		boolean inEscape = false;

		for(int i = 0; i < ca.length; i++){
			if(ca[i] == '"'){
				if (inEscape){
					//If in escape get the quote
					toReturn.append(ca[i]);
					inEscape = false;
				}
				else {
					inQuotes = !inQuotes;
				}
			}

			//An unescaped backslash starts an escape
			else if(ca[i] == '\\' && !inEscape){
				//don't put it in the string buffer
				inEscape = true;
			}

			//Any other character is kept and ends an escape
			else{
				toReturn.append(ca[i]);
				inEscape = false;
			}
		}
		return toReturn.toString();
	}

	//assumes valid format
	public static Vector parseKeywordValue(String value){
		Vector tokens = new Vector();
		char [] ca = value.toCharArray();
		boolean inQuotes = false;
		StringBuffer curToken = new StringBuffer();

		for(int i = 0; i < ca.length; i++){
			// A quote right after a backslash is kept, but the backslash also stays in the token.
			// "a,b",c gives [a,b] and [c].
			if(ca[i] == '"' && (i==0 || ca[i-1]!='\\')){
				inQuotes = !inQuotes;
			}
			else if(ca[i] == ',' && !inQuotes){
				tokens.addElement(curToken.toString());
				curToken.setLength(0);
			}
			else{
				curToken.append(ca[i]);
			}
		}
		// An empty value gives an empty Vector. A trailing comma gives a final empty token.
		if(ca.length > 0) tokens.addElement(curToken.toString());

		return tokens;
	}

	//This validates the keywords
	//Rules:	an unescaped # (comment) or % (end of section) makes the value invalid
	public static boolean validateStringValue(String val){
		// A null value counts as valid.
		if (val == null) {
			return true;
		}

		//Check for errors
		int poundInd = val.indexOf("#");
		// Only the first # and the first % are checked, so a later unescaped one passes.
		int percentInd = val.indexOf("%");

		//Error with #
		if (poundInd > 0){
			//If char before pound isn't escape char
			if(val.charAt(poundInd-1) != '\\'){
				return false;
			}
		}
		else if (poundInd == 0){
			return false;
		}

		//Error with %
		if (percentInd > 0){
			if(val.charAt(percentInd-1) != '\\'){
				return false;
			}
		}
		else if (percentInd == 0){
			return false;
		}

		return true;
	}

	//Validates %exclude, %copytree, and %softcopytree
	//if enfDos is true, the last component of each comma separated name is checked:
	// when it has at most two parts seperated by a dot ("."), the first part must be no
	// more than 8 characters long without blanks, and a blank-free second part must be
	// no more than 3 characters long.
	public static boolean validatePathValue(String val, boolean enfDos){
		if((val == null) || (val.length() == 0)) return true;
		//Make sure everything is escaped properly
		boolean rc = validateStringValue(val);	

		// Values starting with // skip the DOS name check. Names with three or more dot-separated
		// parts are not checked either.
		if(rc == true && enfDos==true && !val.startsWith("//")){
			StringTokenizer names = new StringTokenizer(val,",");
			while(names.hasMoreTokens()){
				val=names.nextToken();
				int index= val.lastIndexOf('/');
				StringTokenizer st = new StringTokenizer(val.substring(index+1),".");
				//Only names with at most two parts are checked
				if (st.hasMoreTokens() && st.countTokens() <= 2){
					// A name that is empty after the last / has no token and is not checked.
					String tmp = st.nextToken();
					//Make sure the the first part is no more than 8 chars
					if(tmp.length() > 8 || tmp.indexOf(' ') != -1){
						rc=false;
					}
					else{
						//Make sure that the second part is no more than 3 chars
						if(st.hasMoreTokens()){
							tmp = st.nextToken();
							// An extension longer than 3 fails only when it has no space, so a
							// long extension with a space passes.
							if(tmp.length() > 3 && tmp.indexOf(' ') == -1){
								rc=false;
							}	
						}
					}
				}
			}
		}
		return rc;
	}

	//Joins the values with a , to a single string
	public static String prepareList(Vector values) {
		StringBuffer rc = new StringBuffer(values.size()*8);  // Estimate the buffer size
		for(int i = 0; i < values.size(); i++) {
			rc.append(prepareValue((String)values.elementAt(i)));
			if((i+1) < values.size()) rc.append(",");
		}
		return rc.toString();
	}

	/**
	 * Escapes \ " ' % and # with a backslash, and wraps the value in quotes if it contains a space
	 * or comma. For example, a#b c becomes "a\#b c".
	 */
	public static String prepareValue(String s) {
	        StringBuffer sb = new StringBuffer(s);
		char[] ch = s.toCharArray();
		// Going right to left keeps the indexes of the characters still to be visited in sb equal
		// to their indexes in ch after each insert.
		for(int i = ch.length-1; i >= 0; i--) {
			if(ch[i] == '\\' || ch[i] == '"' || ch[i] == '\'' || ch[i] == '%' || ch[i] == '#') {
				sb.insert(i,'\\');	
			}		
		}		
		//if it contains a space or a comma then use quotes
		if(s.indexOf(" ") != -1 || s.indexOf(",") != -1) {	
			sb.insert(0,'"');
			sb.append('"');
		}
		return sb.toString();
	}

}
