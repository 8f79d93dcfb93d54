/*
 * Builds a Swing tree of query names from the lines of every file ending in "tree" in a query-tree
 * directory. TreeList reads and sorts those lines, each a slash-separated path such as
 * "hardware/disk/size". A constructor then passes each line to AddBranch, which splits off the
 * first segment, looks for an existing node at that position with FindNodeByLevel and recurses on
 * the rest, so lines sharing a prefix share nodes under one root. A "table:" prefix on a line is
 * either stripped or used to choose which lines go in. getRootOf, getTreeList and printTreeTrace
 * then read the finished tree.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TWGInvQueryTree
{
	/**
	 * Ends with a separator.
	 */
	static public String QUERYTREEDIR=TWGEnvironment.getProdDataDirectory()+
						File.separator+"inventory"+
						File.separator+"querytree"+
						File.separator;
		
	/**
	 * Shared top node named "querytree"; every constructor adds branches beneath it, and
	 * FindNodeByLevel and getRootOf search from it.
	 */
	DefaultMutableTreeNode root = new  DefaultMutableTreeNode(new QueryNode("querytree"));
	public static void main(String[] arg)
	{
	    TWGInvQueryTree test= new TWGInvQueryTree(false);
	    test.printTreeTrace(test.getRootOf("hardware"));

	    String[] testarr=test.getTreeList(test.getRootOf("hardware"));
	    for (int i=0; i<testarr.length; i++ )
	    {
		System.out.println("Value: "+i+" is "+testarr[i]);
	    }
	    
	}

	public TWGInvQueryTree()
	{
		// Keeps plain and "table:" lines alike, stripping the prefix first so both kinds merge
		// into the same branches.
		TreeList list = new TreeList();
		String[] mystr = list.list();
		for (int i=0; i<mystr.length; i++)			
		{
			root.add(AddBranch(removeTableDesignation(mystr[i]),GetPathName(removeTableDesignation(mystr[i]))) ) ;
			
			
		}
	}	
	// if noTables true, then filter out table queries
	public TWGInvQueryTree(boolean no_tables) 
	{
	    if (no_tables)
	    {
		TreeList list = new TreeList();
		String[] mystr = list.list();
		for (int i=0; i<mystr.length; i++)			
		{
			if (!isTable(mystr[i]))
			{
			    root.add(AddBranch(mystr[i],GetPathName(mystr[i]) ));
			}
		}
	    }
	    else // create only table nodes
	    {
		TreeList list = new TreeList();
		String[] mystr = list.list();
		for (int i=0; i<mystr.length; i++)			
		{
			// Lines go to AddBranch unchanged here, so "table:hardware/disk" yields a top node
			// named "table:hardware".
			if (isTable(mystr[i]))
			{
			    root.add(AddBranch(mystr[i],GetPathName(mystr[i]) ));
			}
	        }
	    }

	}

    public boolean  isTable(String temp)
    {
        if (temp.startsWith("table:"))	
	    return true;
	return false;
    }
    public String removeTableDesignation( String temp)
    {
        // 6 is the length of "table:", so "table:hardware/disk" becomes "hardware/disk".
        if (temp.startsWith("table:"))
	    return (temp.substring(6));
	return temp;
    }


    /**
     * Walks depth-first in pre-order and prints one dash per level counted from the tree root, not
     * from dmtnroot, so a node two levels down prints as "--disk".
     */
    public void printTreeTrace(DefaultMutableTreeNode dmtnroot)
    {
	// printing stuff out for testing
	Enumeration childs = dmtnroot.children();
	while (childs.hasMoreElements())
	{
	    	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)childs.nextElement();
		int lvl;
		int cnt;
		if (dmtn.isLeaf())
		{
		       QueryNode mynode=(QueryNode)dmtn.getUserObject();
		       lvl=dmtn.getLevel();

		       for (cnt=0; cnt < lvl; cnt++)
			   System.out.print("-");
		       System.out.println(mynode.getNodeName());
		}
		else
		{
		       QueryNode mynode=(QueryNode)dmtn.getUserObject();

		       lvl=dmtn.getLevel();
		       for ( cnt=0; cnt < lvl; cnt++)
			    System.out.print("-");
		       System.out.println(mynode.getNodeName());
		       printTreeTrace(dmtn);
		}

	}
    }

    /**
     * Appends leaf names in depth-first order to the caller's list; inner nodes contribute only
     * through their children.
     */
    public void recurseTree(DefaultMutableTreeNode dmtnroot, ArrayList list)
    {
	// collect (and print) the names of all leaf nodes
	Enumeration childs = dmtnroot.children();
	while (childs.hasMoreElements())
	{
	    	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)childs.nextElement();
		if (dmtn.isLeaf())
		{
		       QueryNode mynode=(QueryNode)dmtn.getUserObject();
			list.add(mynode.getNodeName());
			System.out.println(mynode.getNodeName());
		}
		else
		{
		       QueryNode mynode=(QueryNode)dmtn.getUserObject();
		        recurseTree(dmtn, list);
		}
	}
    }




    /**
     * Returns null for a null start node; a start node that is itself a leaf yields an empty
     * array, since only its children are visited.
     */
    public String[] getTreeList(DefaultMutableTreeNode dmtnroot)
    {
	if (dmtnroot == null)
	    return null;
	String[] results=null;

	ArrayList list = new ArrayList();
	recurseTree(dmtnroot,list);
	Object[] listarr=list.toArray();
	results= new String[listarr.length];
	for ( int i=0; i < listarr.length; i++)
	{
	    results[i]=(String)listarr[i];
	}

	return results;
				
    }


	// accepts a different tree location as starting point
	public TWGInvQueryTree(String dirname)
	{
		TreeList list = new TreeList(dirname);
		String[] mystr = list.list();
		for (int i=0; i<mystr.length; i++)			
		{
			root.add(AddBranch(removeTableDesignation(mystr[i]),GetPathName(removeTableDesignation(mystr[i]))) ) ;
			
		}
	}	

	/**
	 * Drops everything through the first slash, so "hardware/disk/size" gives "disk/size"; a line
	 * with no slash comes back unchanged.
	 */
	public String GetBranch(String line)
	{
		if (line != null)
		{
			int endbranch = line.indexOf("/");
			if (endbranch >=0)
			{
				return line.substring(endbranch+1);		
			}
		}
		return line; 
	}
	
	/**
	 * Keeps everything through the last slash, so "hardware/disk/size" gives "hardware/disk/";
	 * with no slash the whole line is returned.
	 */
	public String GetPathName(String line)
	{
		if (line != null)
		{
			int endbranch = line.lastIndexOf("/");
			if (endbranch >=0)
			{
				return line.substring(0,endbranch+1);		
			}
		}
		return line; 
	}
	
	
	/**
	 * Returns the part from the last slash on, slash included, e.g. "/size"; null when there is no
	 * slash.
	 */
	public String GetLeaf(String line)
	{
		if (line != null)
		{
			int endbranch = line.lastIndexOf("/");
			if (endbranch >=0)
			{
				return line.substring(endbranch);		
			}
		}
		return null;
	}

	public String GetTreeRoot(String branch)
	{
		if (branch == null) 
			return null;
		int slash = branch.indexOf("/");
		if (slash >= 0)
		{
			return branch.substring(0,slash);
		}
		return branch;
	}

	public DefaultMutableTreeNode FindNodeByLevel(String branch, String pathname)
	{
		// Only the first segment of the branch is looked for. The pathname prefix check below
		// narrows the match to a node whose ancestors and own name spell out the start of the line.
		String level = GetTreeRoot(branch);
		// Breadth-first, so a shallower match is returned before a deeper one.
		Enumeration treeenum = root.breadthFirstEnumeration(); 
		while(treeenum.hasMoreElements())
		{
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeenum.nextElement();
			TreeNode[] testree= dmtn.getPath();
			// path holds the names of the node's ancestors below the root, each with a trailing
			// slash. For a "disk" node under "hardware" it is "hardware/", so that node matches
			// level "disk" with pathname "hardware/disk/".
			String path= new String();
			for (int cnt=1; cnt < (testree.length-  1) ; cnt++)
			{
				QueryNode ancestor = (QueryNode)((DefaultMutableTreeNode) testree[cnt]).getUserObject();
				path =path + ancestor.getNodeName()+"/";
				
			}
			if ((pathname.indexOf(path + level + "/")) == 0)
			{
				QueryNode querynode=(QueryNode)dmtn.getUserObject();		
				if ((querynode.getNodeName()).equals(level))
				{
					return dmtn;
				}
			}
			
		}
		return null; 
	}
	
	/**
	 * Returns the top of a node chain for the caller to add. When the first segment already
	 * exists, that node comes back with the rest grafted on; Swing's add then moves a child
	 * already under the same parent to the end of its children rather than duplicating it.
	 */
	public DefaultMutableTreeNode AddBranch(String branch, String pathname)
{
	String tofind = GetTreeRoot(branch);
	String remainingbranch=GetBranch(branch);
	// For the last segment GetTreeRoot and GetBranch both return it unchanged; it always becomes a
	// fresh leaf, so a duplicated line yields two leaves with the same name.
	if ((tofind.equals(remainingbranch)) == true)
	{
	    DefaultMutableTreeNode newnode = 
		new DefaultMutableTreeNode( new QueryNode(tofind));
	   return newnode;
	}

	DefaultMutableTreeNode tmpbranch = FindNodeByLevel(tofind, pathname);
	if (tmpbranch != null)
	{
	    tmpbranch.add(AddBranch(remainingbranch,pathname));
	    return tmpbranch;
	}
    else
    {
	DefaultMutableTreeNode newnode = new DefaultMutableTreeNode( 
		new QueryNode(tofind));
	    newnode.add(AddBranch(remainingbranch,pathname));
	    return newnode;
    }
	
}
	
	public DefaultMutableTreeNode GetRoot() 
	{ 
		return root;
	}

	/**
	 * Searches breadth-first from the root, root included, printing every name visited, and
	 * returns the shallowest exact match or null.
	 */
	public DefaultMutableTreeNode getRootOf( String name)
	{
	    DefaultMutableTreeNode root = GetRoot();
	    Enumeration treeenum = root.breadthFirstEnumeration(); 
	    while(treeenum.hasMoreElements())
	    {
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)treeenum.nextElement();
		QueryNode node= (QueryNode)dmtn.getUserObject();
		System.out.println("nodename "+node.getNodeName());
		if (node.getNodeName().equals(name))
		{
		    return dmtn;
		}
		
	    }
	    return null;
	}
	
	/**
	 * Custom writeObject and readObject write and read only the name string.
	 */
	public class QueryNode    implements Serializable
	{
		String filename=null; 

		public QueryNode(){}
		public QueryNode(String fname) 
		{
			filename=new String(fname); 
			return;
		}
		
		public String getNodeName()
		{
			return filename;		
		}
		private void writeObject(java.io.ObjectOutputStream out) throws IOException
		{
			out.writeObject(filename);		
		}

		
		   private void readObject(java.io.ObjectInputStream in) 
		   throws IOException, ClassNotFoundException
		   {
		      filename= (String)in.readObject();
		   }
	}

	
	
	/**
	 * Reads all lines once at construction and keeps them sorted; list() is empty when the
	 * directory is missing or holds no matching files.
	 */
	public class TreeList
	{
		ArrayList files = new ArrayList();
		String[] listarray=null;

		public TreeList(String dirname)
		{
			GatherList(dirname);
			if (files != null)
			{
				Object[] objarr = files.toArray();
				listarray=new String[objarr.length]; 
				for (int cnt=0; cnt< objarr.length; cnt++)
				{
					listarray[cnt]=(String)objarr[cnt];
				}
			}
			Arrays.sort(listarray);
		}

		public TreeList() 
		{ 
			this(QUERYTREEDIR);
		}
		//gather all the files out of the filesystem.
		public void GatherList(String dirname)
		{
			File qtreedir = new File(dirname);
			// qtreedir.list returns null when dirname is not a readable directory, which leaves
			// files empty.
			String[] filelist = qtreedir.list(new TreeFileFilter());
			if (filelist != null)
			{
				for (int i=0; i < filelist.length; i++)
				{
					try
					{
						// Works whether or not dirname ends with a separator. The String
						// constructor passes dirname straight through.
						File list= new File(dirname, filelist[i]);
						// On a failure to open or read, the exception is printed and the next file
						// is tried; lines already added stay.
						BufferedReader listreader= new BufferedReader(new FileReader(list));
						String line=listreader.readLine();
						while (line != null)
						{
							// Comment lines are skipped, and of the rest only lines with a slash
							// after the first character are kept, so "disk" and "/disk" are
							// dropped.
							if (line.startsWith("#") == false)
							{
								if ((line.indexOf("/"))>0)
							    	{
							       		files.add(line);
								}
							}
							line=listreader.readLine();	
						}
						listreader.close();
					}
					catch(FileNotFoundException fnfe)
					{
						fnfe.printStackTrace();			
					}
					catch(IOException ioe)
					{
						ioe.printStackTrace();			
					}
				}
			}
			return;
		}
		//filefilter class
		public class TreeFileFilter implements FilenameFilter
		{
			public boolean accept( File dir, String name )
			{
				if (name.endsWith("tree"))
				{
		        		return true;
		      		}
		      		return false;
		   	}
		 }	

		public String[] list()
		{
			return listarray;
		}
		public boolean isLeaf()
		{
			return true; 
		}
	}
	
}
