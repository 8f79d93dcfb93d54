package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * <p>
 * This class manages aliases for the TWG environment.  This class
 * allows the composite server to create aliases, delete aliases,
 * and scan through an node list answering alias queries.
 * 
 * <p>
 * An alias reference represents a path to an attribute in the TWG
 * composite repository.  An alias is only valid if it has been
 * exported to the system asking for information about attributes.
 * 
 * <p>
 * Aliases have been exported by managed systems when a filter
 * element (in the permanent set of attributes) contains an alias.
 */
public class TWGMonAliasManager implements QueueElement {
   public static final String ALIAS_FILE_SIGNATURE="TWGMonAlias";
   public static final int ORIGINAL_ALIAS_FILE_VERSION=1;
   public static final int CURRENT_ALIAS_FILE_VERSION=2;
   public static final int DEFAULT_ALIAS_UPDATE_TIMEOUT=60000;

   private final static String ALIAS_PERSISTENT_FILENAME="MonAlias.dat";

   private Vector subSysList=null;
   private int flushTimeout=DEFAULT_ALIAS_UPDATE_TIMEOUT; 

   private Vector aliasList=new Vector();  // vector of TWGMonAlias objects
   private boolean aliasListChanged=false; // have any aliases been changed since last flush
   private QueueTimer flushQueue=null; 

   /**
    * constructure for the alias manager
    * 
    * @param subSysList Vector of sub-systems
    */
   public TWGMonAliasManager(Vector subSysList) {
      super();
      this.subSysList=subSysList;
      // The timer has to exist before startup, because restoring a version-1 file enqueues a flush
      // on it.
      flushQueue = new QueueTimer("AliasFileFlush");
      // read in the file and populate list
      startup();
   }

   /**
    * default constructor.
    * Only sets an empty subsystem list.  Only included for use in command with main routine
    */
   public TWGMonAliasManager() {
      super();
      subSysList=new Vector();
   }

   /**
    * This method allows a caller to add an alias.
    * applied, the attributes in the alias will be exported to
    * the reigstered systems
    *
    * @param aliasPath the TWG path that represents the programatic
    *            name of this alias.  No two aliases can have the
    *            same programatic name.
    * @param aliasByLocale the path that has been localized and
    *            is what will be seen on clients who have a
    *            registered relationship with this attibute query
    *            manager's provider.  A NON-LOCALE aware client will
    *            see the programatic representation
    * @param localesForAlias for each aliasByLocale, this parameter
    *            identifies what locale that alias path represents
    * @param realPath the real path of for this alias
    * @param systemList the list of systems that will be affected by
    *            this addition or creation of an alias
    * @param tree if this parameter is true, all sub-paths under
    *            the programatic alias path are also considered aliases
    *            and must be localized
    * @return error code
    */
   public synchronized int addAlias(TWGMonAttributePath aliasPath,
                                    TWGMonAttributePath[] aliasByLocale,
                                    Locale[] localesForAlias,
                                    TWGMonAttributePath realPath,
                                    long[]systemList,
                                    boolean tree) {

      
      int rc=0;

      long startTime=0;

      if (TWGRas.isDebugEnabled(512L)) {
         startTime=System.currentTimeMillis();
         TWGRas.entry(512L,
                      "Entering TWGMonAliasManager.addAlias: "+
                      "Adding alias to list of aliases");
      }

      /*********************************************************
       * Force a flush to occur right after the timeout happens
       * so no reads of alias information occur while doing alias
       * updates
       *
       * When done we will re-enqueue for a snapshot
       *********************************************************/
      boolean wasLinked=flushQueue.remove(this);

      /**********************************************************
       *  Check for potential error conditions with adding this
       *  alias to the list
       *
       * 1) Check to be sure this alias does not try to add an alias
       *    with a row that is already used by a sub-system
       *
       * 2) Check to be sure there are no alias conflicts
       **********************************************************/

      /** -----------------------------------------------------
       * 1) Check to see this alias conflicts with any subsystem
       *    row (such as ALL)
       *------------------------------------------------------ **/
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.debug(512L,
                      "TWGMonAliasManager.addAlias: "+
                      "Check Alias root against subsystem roots.");
      }
      // Only the first level of the alias is compared against subsystem roots, so an alias may
      // still reuse a subsystem name at deeper levels. Error 22 is reported when the first level
      // matches a subsystem root.
      String aliasRoot=aliasPath.getPathAtLevel(0);
      TWGMonSubSys tempSubSys;
      for (int subSysIndex=0;
           subSysIndex < subSysList.size();
           subSysIndex++) {
         tempSubSys=(TWGMonSubSys)subSysList.elementAt(subSysIndex);
         if (tempSubSys.isRoot(aliasRoot)) {
            // bad, the user has asked us to define an alias
            // that matches one of our subsystem root names
            rc=22;
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.addAlias: "+
                            "User tried to define alias that matched "+
                            "existing subsystem root.");
            }
            break;
         }
      }

      /**------------------------------- ------------------------
       * 2) Check for potential error conditions with adding
       *    the alias (attempting to re-define other aliases)
       *------------------------------------------------------**/
      if (rc == 0) {
         if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,
                         "TWGMonAliasManager.addAlias: "+
                         "Check Alias against existing aliases");
         }
         // for each system in systemList, make sure that it does
         // not conflict with an existing alias for the systems
         // in the list

         TWGMonAlias matchingAlias=null;

         for (int systemIndex=0;
              systemIndex < systemList.length;
              systemIndex++) {

            // NOTE, We want to search the entire list of aliases
            //       to see if there has been an alias already created
            //       for this collection.  However we need to go back to
            //       the higher level tree aliases to support Alias conflict
            //       detection (tree of tree detection).
            //
            //       This is why it is searching for aliases more than once
            matchingAlias=getAliasBySystem(aliasPath,
                                           systemList[systemIndex],
                                           false,  // root path match allowed
                                           true);  // include deleted systems

            if (matchingAlias != null) {
               /**********************************************
                * Possible issues with matching an alias on a
                * system where an alias is already defined.
                *
                * 1) The real path being defined matches existing real path
                * 2) The real path being defined does NOT match real path
                *********************************************/
               if (!realPath.equals(matchingAlias.getRealPath())) {
                  // attempting to define a different subsys path
                  // for an alias that is already defined
                  rc=23;
                  if (TWGRas.isDebugEnabled(512L)) {
                     TWGRas.debug(512L,
                                  "TWGMonAliasManager.addAlias: "+
                                  "User Tried to define multiple real paths for alias "+
                                  "on 1 system\n"+
                                  " original Alias:\n"+
                                  matchingAlias+  "\n"+
                                  " path that was being added:"+
                                  realPath);
                  }
                  break;
               }
               /*******************************************
                * If the alias was already defined, then
                * We don't want the user to choose a different type
                * of alias
                *******************************************/
               else if (tree != matchingAlias.getTree()) {
                  // Attempt to match existing alias, but
                  // with different tree designation
                  rc=26;
                  if (TWGRas.isDebugEnabled(512L)) {
                     TWGRas.debug(512L,
                                  "TWGMonAliasManager.addAlias: "+
                                  "User Tried to define multiple types for "+
                                  "alias on 1 system");
                  }
                  break;
               }
            }

            /*******************************************
             * Only continue if the caller asked for a TREE
             * alias.  It makes no sense to check for alias
             * conflicts that involve a tree, if the new
             * alias is a non-tree alias.  IE, tree alias
             * can't generate a conflict with a non-tree alias
             *
             * A tree alias could generate a conflict if one
             * of the parent paths was already aliased.
             *
             * If the new alias is a tree where existing aliases
             * are children (an alias of an alias), we could
             * have infinite recursion that could not be solved
             * because the alias overwrites the possible real world
             * path that we would use to find out what attributes
             * are associated with the alias.
             *
             *******************************************/
            if (tree) {
               TWGMonAlias[] existingAliasList=getAllAliasesBySystem(systemList[systemIndex]);
               for (int aliasIndex=0;
                    aliasIndex < existingAliasList.length;
                    aliasIndex++) {

                  /**************************************************
                   * Only need to check if the existing alias is a
                   * tree alias.  If it is a non-tree alias, then
                   * it will not be used to branch further up
                   * the tree.  If the check was done for trees
                   * then we'd get a conflict, but there actually
                   * is none.  For example list:
                   *
                   * cmdtl:tests:Hello
                   * cmdtl:tests:NEW
                   *
                   * Can't define following list of aliases
                   * on same system:
                   *
                   * cmdtl:tree = cmdtl:tests:*
                   * cmdtl:*Entry = cmdtl:tests:Hello
                   * cmdtl:SENSOR6 = cmdtl:tests:NEW:??
                   *
                   * If the type of the existing alias is a non-tree
                   * alias then we get conflict with the third alias
                   * when trying to process the new tree alias, even
                   * though there is really no conflict in the paths
                   ***************************************************/
                  if (existingAliasList[aliasIndex].getTree()) {
                     TWGMonAttributePath existingAliasPath=existingAliasList[aliasIndex].getProgramaticAliasPath();
                     // Error 27 is given when either tree path contains the other. This rejects a
                     // tree nested inside a tree in both directions, so a tree alias can never
                     // hide the real path of another tree alias.
                     if (existingAliasPath.hasRootPath(aliasPath)
                         || aliasPath.hasRootPath(existingAliasPath)) {

                        rc=27;

                        if (TWGRas.isDebugEnabled(512L)) {
                           TWGRas.debug(512L,
                                        "TWGMonAliasManager.addAlias: "+
                                        "User tried to define a tree alias that is sub/super tree of "+
                                        "existing one");
                           TWGRas.debug(512L,
                                        "TWGMonAliasManager.addAlias: "+
                                        "Existing alias path: "+
                                        existingAliasPath);
                           TWGRas.debug(512L,
                                        "TWGMonAliasManager.addAlias: "+
                                        "Attempted alias path: "+
                                        aliasPath);
                        }
                        break;
                     }
                  }
               }
               /*******************************
                * break out of loop through system array
                *******************************/
               if (rc != 0) {
                  break;
               }
            }

         }
      }

      /**********************************************************
       *  If no error condition was found in step 1 and 2 above
       *  Then go ahead and try to add new alias and
       *  export to systems in the provided list
       **********************************************************/
      if (rc == 0) {
         if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,
                         "TWGMonAliasManager.addAlias: "+
                         "Looks ok to add Alias ");
         }

         TWGMonAlias workingAlias;
         /*******************************************
          * Determine if this alias has already been
          * added to the alias manager.  If so, then we
          * simple add systems to the alias.  NOTE: we
          * do not compare the real path or the alias
          * tree flag because they had to match the 
          * previously defined one
          *******************************************/
         workingAlias=getAliasByRealPath(aliasPath, realPath);

         if (workingAlias == null) {
            // we are adding an alias for the first time.
            workingAlias=new TWGMonAlias(aliasPath,
                                         aliasByLocale,
                                         localesForAlias,
                                         realPath,
                                         systemList,
                                         tree);
            aliasList.addElement(workingAlias);
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.addAlias: "+
                            " Added Brand New alias:\n"+
                            workingAlias);
            }
         }
         else {
            // we already have the alias registered
            // for at least one of the systems
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.addAlias: "+
                            " Added systems to existing alias "+
                            "and refresh information." +
                            "  "+
                            "Original Alias = "+
                            workingAlias);
            }

            // Adding systems to the existing alias keeps a single entry per alias path and real
            // path, rather than one entry for each call.
            workingAlias.addSystems(systemList);
            // the call below will refresh the information
            // for each current locale if new locales are specified
            workingAlias.mergeRefreshedInformation(aliasByLocale,
                                                   localesForAlias,
                                                   tree);
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.addAlias: "+
                            " UPdated Alias = "+
                            workingAlias);
            }
         }

         /*******************************************
          * mark the list having changed so it can
          * be dumped to disk by the worker thread
          *******************************************/
         aliasListChanged=true;
      }

      /*********************************************************
       * re-enqueue the requests to flush the list only if
       * the list had been changed or the thread was
       * released for a null process
       *********************************************************/
      if (aliasListChanged || wasLinked) {
         flushQueue.enqueue(this, flushTimeout, false);
      }

      if (TWGRas.isDebugEnabled(512L)) {
         long endTime=System.currentTimeMillis();
         TWGRas.exit(512L,
                     "Exiting TWGMonAliasManager.addAlias: "+
                     "Adding alias to list of aliases, rc = "+
                     rc+
                     ", list size = "+aliasList.size()+
                     ", add time (seconds) = "+
                     ((endTime-startTime)/1000)
                     );
      }

      return rc;
   }

   /**
    * this removes an alias from a programatic alias path (this removes
    * use of aliases for querying information via the attribute query
    * logic in this alias manager object).  If the alias is specified
    * as a tree alias, all of the sub-paths must match the sub paths used
    * at the time the alias was created
    *
    * @param aliasPath the programatic path to remove from the system
    *        at the given systems
    * @param systemList array of MOIDs that should have this alias
    *        removed
    * @param tree if this is true, then the sub tree "***" for this
    *        alias must match what was provided when this alias was
    *        created
    * @return return code.  non-0, means there was a problem
    */
   public synchronized int removeAlias(TWGMonAttributePath aliasPath,
                                       long[] systemList,
                                       boolean tree) {
      int rc=0;

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAliasManager.removeAlias: "+
                      "Remove alias from list of aliases"+
                      "\n\t aliasPath = "+
                      aliasPath+
                      " systemList = "+
                      systemList);
      }

      /************************************************************
       * Default return code to alias does not exist
       ************************************************************/
      rc=25;

      /*********************************************************
       * Force a flush to occur right after the timeout happens
       * so no reads of alias information occur while doing alias
       * updates
       *
       * When done we will re-enqueue for a snapshot
       *********************************************************/
      boolean wasLinked=flushQueue.remove(this);

      /*********************************************************
       * check for erro conditions, if found stop
       *********************************************************/
      TWGMonAlias tempAlias=null;

      // The first pass checks every system before any change is made. Removal is all or nothing: a
      // missing alias (25) or the wrong tree type (26) on any system stops the operation before
      // any system has been touched.
      for (int systemIndex=0;systemIndex < systemList.length; systemIndex++) {
         tempAlias=getAliasBySystem(aliasPath,
                                    systemList[systemIndex],
                                    true,   // exact path match
                                    false); // don't include deleted systems

         if (tempAlias == null) {
            rc=25;
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.removeAlias: "+
                            "Did not find alias on MOID = "+
                            systemList[systemIndex]+
                            " Path = "+
                            aliasPath+
                            " There may be others that were not checked");
            }
            break;
         }
         else if (tempAlias.getTree() != tree) {
            rc=26;
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.removeAlias: "+
                            "asked to delete alias of wrong type ");
            }
            break;
         }
         else {
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAliasManager.removeAlias: "+
                            "Found alias on MOID = "+
                            systemList[systemIndex]);
            }
            rc=0;
         }
      }

      /*********************************************************
       * If error conditions was not found, then remove the
       * systems from the alias and also remove the alias
       * from the list if no systems match.
       *********************************************************/
      if (rc == 0) {
         if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,
                         "TWGMonAliasManager.removeAlias: "+
                         "Looks ok to remove system "+
                         "from the alias");
         }


         for (int systemIndex=0;systemIndex < systemList.length; systemIndex++) {

            // This lookup cannot return null. The first pass already proved an exact match for
            // every listed system, and the lock is held throughout.
            tempAlias=getAliasBySystem(aliasPath,
                                       systemList[systemIndex],
                                       true,  // exact path match
                                       false); // don't include deleted systems

            // remove the MOID from the list
            tempAlias.removeSystems(systemList[systemIndex]);

            // An alias that still has deleted history systems is kept in the list, so history
            // lookups can still resolve it.
            if ((tempAlias.getSystemCount() == 0) &&
                (tempAlias.getDeletedSystemCount() == 0)) {
               aliasList.removeElement(tempAlias);
               if (TWGRas.isDebugEnabled(512L)) {
                  TWGRas.debug(512L,
                               "TWGMonAliasManager.removeAlias: "+
                               "Removed alias "+
                               "completely after all "+
                               "systems removed ");
               }
            }
         }
         aliasListChanged=true;
      }

      /*********************************************************
       * re-enqueue the requests to flush the list only if
       * the list had been changed or the thread was
       * released for a null process
       *********************************************************/
      if (aliasListChanged || wasLinked) {
         flushQueue.enqueue(this, flushTimeout, false);
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAliasManager.removeAlias: "+
                     "remove alias from list of aliases"+
                     ", rc ="+
                     rc);
      }

      return rc;
   }

   /**
    * this takes an array of systems and a path and returns a node
    * list containing all the information for the nodes below a 
    * given path as well as computing the attirbute type based
    * on the type of the provider at the given path
    *
    * @param systemArray the list of systems that want to get this
    *               node list (only aliases for these systems
    *               will be considered for path info lookup
    * @param testPath the path to get attribute nodes from
    * @param neededLocale the locale that the caller is interested in.
    *               If no aliases exist for the given path, then
    *               aliases for other locales will not be considered
    * @return  a node list that contains nodes for attributes of
    *          translated names from other locales if there is a
    *          match
    */
   public synchronized TWGMonAttributeNodeList getNodeList (long[] systemArray,
                                                            TWGMonAttributePath testPath,
                                                            Locale neededLocale) {

      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.entryH(512L,
                       "Entering TWGMonAliasManager.getNodeList: "+
                       "Checking Aliases for path = "+
                       testPath);
      }

      TWGMonAttributeNodeList resultList=new TWGMonAttributeNodeList(neededLocale);

      LongValueSet systemSet=new LongValueSet(systemArray, 0,systemArray.length);
      LongValueSet aliasSystemSet;
      TWGMonAlias tempAlias;
      Locale[] workingLocaleList;
      TWGMonAttributePath[]workingPathList;
      TWGMonAttributeNode tempNode=null;
      TWGMonSubSys tempSubSys;
      TWGMonAttributeNodeList subSysReturnList;

      TWGMonAttributePath aliasRealPath;
      String programaticAliasName;
      String realPathLastElement;
      String displayAliasName;
      /*******************************************************
       * for each alias
       *******************************************************/
      for (int aliasIndex=0; aliasIndex < aliasList.size();aliasIndex++)
      {
         tempAlias=(TWGMonAlias)aliasList.elementAt(aliasIndex);

         /*****************************************************
          * get systems that the alias applies to so we can
          * intersect the lists of systems (for the alias with
          * the ones given).  The resulting intersection will be
          * the systems we will use to scan aliases with.
          *****************************************************/
         aliasSystemSet=new LongValueSet(tempAlias.getSystems(),
                                         0,
                                         tempAlias.getSystems().length);
         // Only systems that are in both the alias and the request are used. Nodes built below are
         // tagged with this intersection, not with the full request.
         aliasSystemSet.IntersectSet(systemSet);
         
         if (aliasSystemSet.Length() != 0)
         {
            if (TWGRas.isDebugEnabledH(512L)) {
               TWGRas.debugH(512L,
                             "TWGMonAliasManager.getNodeList: "+
                             "found "+
                             aliasSystemSet.Length()+
                             " systems in list that may alias may apply to");
               TWGRas.debugH(512L,
                             "TWGMonAliasManager.getNodeList: "+
                             "alias = "+
                             tempAlias);
            }

            TWGMonAttributePath aliasPath=tempAlias.getProgramaticAliasPath().replicate();

            workingLocaleList=tempAlias.getLocalesForAliasPaths();

            workingPathList=tempAlias.getAliasPathsForLocales();

            /***************************************************
             * Is this a tree alias?
             * 
             * If it is, and the path passed in is a
             * subpath then we need to find the node information
             * from the real world levels of the path aliased
             ***************************************************/
            if (tempAlias.getTree()) {
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAliasManager.getNodeList: "+
                                "Have tree alias to process");
               }

               /************************************************
                * the path requested was at root of tree, means
                * they want to know the next level down information
                *
                * This requires us to go to the real name path
                * and ask for info at the same level (spell it all out)
                ************************************************/
               if (testPath.containsPath(aliasPath)) {
                  if (TWGRas.isDebugEnabledH(512L)) {
                     TWGRas.debugH(512L,
                                   "TWGMonAliasManager.getNodeList: "+
                                   "need to branch back to real world for nodes");
                  }
                  aliasRealPath=tempAlias.getRealPath().replicate();

                  /*****************************************************
                   * Based on the real world path, identify the
                   * subsystem that should receive the nodeList request
                   *****************************************************/
                  String realRoot=aliasRealPath.getPathAtLevel(0);
                  tempSubSys=null;

                  for (int subSysIndex=0;
                       subSysIndex < subSysList.size();
                       subSysIndex++) {
                     tempSubSys=(TWGMonSubSys)subSysList.elementAt(subSysIndex);
                     if (tempSubSys.isRoot(realRoot)) {
                        break;
                     }
                     tempSubSys=null;
                  }

                  // If no subsystem owns the real root, the alias adds no nodes and no error is
                  // raised.
                  if (tempSubSys != null) {
                     // add on additional path levels requested by the user
                     for (int level=aliasPath.getPathLevels();
                          level < testPath.getPathLevels(); 
                          level++) {
                        aliasRealPath.addLevelToPath(testPath.getPathAtLevel(level));
                     }

                     if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                                      "TWGMonAliasManager.getNodeList: "+
                                      "getting nodes from subsystem "+
                                      "for real path "+
                                      aliasRealPath);
                     }
                     // use attribute node list request logic from the subsystem
                     // to compute the list for this alias
                     subSysReturnList=tempSubSys.getAttributeNodeList(aliasSystemSet.GetValues(),
                                                                      aliasRealPath,
                                                                      neededLocale);
                     // merge the return list into our main result list
                     resultList.mergeWith(subSysReturnList);
                  }
               }
               else if (aliasPath.hasRootPath(testPath)) {
                  /* --------------------------------------------
                   * generate nodes for each nls name that has been
                   * translated for the given alias
                   -------------------------------------------- */
                  programaticAliasName=aliasPath.getPathAtLevel(testPath.getPathLevels());

                  for (int localeIndex=0; localeIndex < workingLocaleList.length; localeIndex++) {

                     displayAliasName=workingPathList[localeIndex].getPathAtLevel(testPath.getPathLevels());

                     if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                                      "TWGMonAliasManager.getNodeList: "+
                                      "adding node to list for "+
                                      programaticAliasName+
                                      " nls locale = "+
                                      workingLocaleList[localeIndex]+
                                      " nls string = "+
                                      displayAliasName);
                     }

                     tempNode=new TWGMonAttributeNode(displayAliasName,  // nls Name
                                                      programaticAliasName,  //programatic name
                                                      workingLocaleList[localeIndex], // locale
                                                      aliasSystemSet, // systems supported for
                                                      2);
                     resultList.addNodeToList(tempNode);
                  }
               }
               else {
                  if (TWGRas.isDebugEnabledH(512L)) {
                     TWGRas.debugH(512L,
                                   "TWGMonAliasManager.getNodeList: "+
                                   "don't have a path  match with this alias");
                  }

               }

            }
            /***************************************************
             * else not a tree alias
             ***************************************************/
            else {
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAliasManager.getNodeList: "+
                                "have non tree alias to process ");
               }
               /************************************************
                * Is there a match between the alias path and the path
                * that was provided
                *
                ************************************************/
               if (aliasPath.hasRootPath(testPath)) {
                  if (TWGRas.isDebugEnabledH(512L)) {
                     TWGRas.debugH(512L,
                                   "TWGMonAliasManager.getNodeList: "+
                                   "looks like it is one we care about");
                  }
                  programaticAliasName=aliasPath.getPathAtLevel(testPath.getPathLevels());

                  /*****************************************************
                   * Is this an alias for the leaf of the real path, or
                   * just for an intermediate level
                   *****************************************************/
                  if (aliasPath.getPathLevels() == (testPath.getPathLevels()+1)) {

                     if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                                      "TWGMonAliasManager.getNodeList: "+
                                      "looks like we need to respond with leaf info");
                     }

                     aliasRealPath=tempAlias.getRealPath();

                     /*****************************************************
                      * Based on the real world path, identify the
                      * subsystem that should receive the nodeList request
                      *****************************************************/
                     tempSubSys=null;

                     for (int subSysIndex=0;
                          subSysIndex < subSysList.size();
                          subSysIndex++) {
                        tempSubSys=(TWGMonSubSys)subSysList.elementAt(subSysIndex);
                        if (tempSubSys.isRoot(aliasRealPath.getPathAtLevel(0))) {
                           break;
                        }
                        tempSubSys=null;
                     }

                     if (tempSubSys != null) {

                        if (TWGRas.isDebugEnabledH(512L)) {
                           TWGRas.debugH(512L,
                                         "TWGMonAliasManager.getNodeList: "+
                                         "asking subsys for info, "+
                                         " subSys ="+
                                         tempSubSys);
                        }

                        /*****************************************************
                         * Ask the subsytem for the needed information
                         *****************************************************/
                        TWGMonAttributePath partialRealPath=new TWGMonAttributePath();
                        // This builds the real path minus its last level. For example, x:y:z gives
                        // x:y, whose node list should contain z.
                        for (int pathIndex=0; 
                             pathIndex < (aliasRealPath.getPathLevels()-1);
                             pathIndex++) {
                           partialRealPath.addLevelToPath(aliasRealPath.getPathAtLevel(pathIndex));
                        }
                        if (TWGRas.isDebugEnabledH(512L)) {
                           TWGRas.debugH(512L,
                                         "TWGMonAliasManager.getNodeList: "+
                                         "quieried Path ="+
                                         partialRealPath);
                        }

                        TWGMonAttributeNodeList nodeList =
                           tempSubSys.getAttributeNodeList(aliasSystemSet.GetValues(),
                                                           partialRealPath,
                                                           neededLocale);

                        if (TWGRas.isDebugEnabledH(512L)) {
                           TWGRas.debugH(512L,
                                         "TWGMonAliasManager.getNodeList: "+
                                         "subsys response list ="+
                                         nodeList);
                        }

                        /*****************************************************
                         * get the programatic name of the given leaf node
                         * in the real world 
                         *****************************************************/
                        int realPathElements=aliasRealPath.getPathLevels();
                        realPathLastElement=aliasRealPath.getPathAtLevel(realPathElements-1);
                        TWGMonAttributeNode tempObj;
                        TWGMonAttributeNode realLeafNode=null;

                        /*****************************************************
                         * Find the real leaf node named by the path
                         *****************************************************/
                        for (Enumeration e = nodeList.getNodes() ; e.hasMoreElements() ;) {
                           tempObj=(TWGMonAttributeNode)e.nextElement();
                           if (tempObj.getProgrammaticName().equals(realPathLastElement)) {
                              realLeafNode=tempObj;
                              break; // get out of for loop for path search
                           }
                        }

                        // If the real leaf is not reported by the subsystem, no node is added for
                        // this alias.
                        if (realLeafNode != null) {
                           if (TWGRas.isDebugEnabledH(512L)) {
                              TWGRas.debugH(512L,
                                            "TWGMonAliasManager.getNodeList: "+
                                            "found matching node in list, getting type");
                           }

                           /*****************************************************
                            * Take the real world type of the leaf attribute node
                            * and generate the expected responses from the
                            * alias manager point of view
                            *****************************************************/
                           for (int localeIndex=0; localeIndex < workingLocaleList.length; localeIndex++) {

                              displayAliasName=workingPathList[localeIndex].getPathAtLevel(testPath.getPathLevels());

                              if (TWGRas.isDebugEnabledH(512L)) {
                                 TWGRas.debugH(512L,
                                               "TWGMonAliasManager.getNodeList: "+
                                               "adding node to list for "+
                                               programaticAliasName+
                                               " nls locale = "+
                                               workingLocaleList[localeIndex]+
                                               " nls string = "+
                                               displayAliasName);
                              }

                              tempNode=new TWGMonAttributeNode(displayAliasName,      // this is the display alias name
                                                               programaticAliasName,  // this is the alias name
                                                               workingLocaleList[localeIndex],
                                                               aliasSystemSet,
                                                               1,
                                                               realLeafNode.getAttributeType());
                              resultList.addNodeToList(tempNode);
                           }
                        }
                     }
                  }
                  else { // just resolved the alias for an intermediate level
                     if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                                      "TWGMonAliasManager.getNodeList: "+
                                      "responding with path node for current alias =" +
                                      programaticAliasName);
                     }

                     for (int localeIndex=0; localeIndex < workingLocaleList.length; localeIndex++) {

                        /******************************************************
                         * get the localized name for the alias path for the
                         * given locale
                         ******************************************************/
                        // NOTE, tricky getting it to work both if a path
                        // was passed in or just the alias name it self.
                        // IE getNodeList("redbook","linux") returns the alias name
                        //    if       redbook = *Linux Operating System*
                        // is the alias for the non-tip level provided (linux)
                        displayAliasName=workingPathList[localeIndex].getPathAtLevel(testPath.getPathLevels());

                        if (TWGRas.isDebugEnabledH(512L)) {
                           TWGRas.debugH(512L,
                                         "TWGMonAliasManager.getNodeList: "+
                                         "adding node to list for "+
                                         programaticAliasName+
                                         " nls locale = "+
                                         workingLocaleList[localeIndex]+
                                         " nls string = "+
                                         displayAliasName);
                        }

                        tempNode=new TWGMonAttributeNode(displayAliasName,  // this is the display alias name
                                                         programaticAliasName,  // this is the alias name
                                                         workingLocaleList[localeIndex],
                                                         aliasSystemSet,
                                                         2);
                        resultList.addNodeToList(tempNode);
                     } // end of for loop
                  }
               }
            }
         }
         else {
            /**********************************************************
             * None of the requested systems use this alias, do no
             * additional processing
             **********************************************************/
            if (TWGRas.isDebugEnabledH(512L)) {
               TWGRas.debugH(512L,
                             "TWGMonAliasManager.getNodeList: "+
                             "no aliases have been set");
            }
         }
      }

      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.exitH(512L,
                      "Exiting TWGMonAliasManager.getNodeList: "+
                      "result list ="+
                      resultList);
      }

      return resultList;
   }

   /**
    * compute the path that the provided alias resolves to for a 
    * given MOID.  This allows a user to ask for information about
    * an object using display alias names, with out putting that
    * burden onto the implementor of attribute services such
    * as this monitor
    *
    * NOTE: if no alias matches, the given path is returned unchanged
    *
    * @param testAliasPath the path that the caller wants converted
    *                      into a real world path
    * @param targetSystem the system that this alias check should
    *                      focus on
    * @return real path that is at or closest to the alias
    */
   public synchronized TWGMonAttributePath resolvePathFor(TWGMonAttributePath testAliasPath,
                                                          long targetSystem) {
      return resolvePathFor(testAliasPath,
                            targetSystem,
                            false);
   }

   /**
    * compute the path that the provided alias resolves to for a 
    * given MOID.  This allows a user to ask for information about
    * an object using display alias names, with out putting that
    * burden onto the implementor of attribute services such
    * as this monitor.
    *
    * @param testAliasPath alias path that we are trying to resolve to
    *                     a real world path
    * @param targetSystem target system that applies to this query
    * @param includeDeletedSystems flag telling alias manager if it
    *                     should consider "deleted" history systems
    * @return path that was resolved
    */
   public synchronized TWGMonAttributePath resolvePathFor(TWGMonAttributePath testAliasPath,
                                                          long targetSystem,
                                                          boolean includeDeletedSystems) {
      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.entryH(512L,
                       "Entering TWGMonAliasManager.resolvePathFor: "+
                       "find real path for alias="+
                       testAliasPath.toString());
      }

      /*******************************************************
       * Check to see if there is an alias for the given path
       * at the given target system.  If there is none, the
       * given path is returned unchanged.
       ********************************************************/

      TWGMonAlias aliasInfo=null;
      TWGMonAlias treeAliasInfo=null;

      TWGMonAttributePath returnPath=testAliasPath;

      // short circuit lookup if path is 0 length
      if (testAliasPath.getPathLevels() != 0) {
         aliasInfo=getAliasBySystem(testAliasPath,
                                    targetSystem,
                                    false,     // root path match allowed
                                    includeDeletedSystems);

         treeAliasInfo=getAliasBySystem(testAliasPath,
                                        targetSystem,
                                        true,      // match exact path
                                        includeDeletedSystems);

         // An exact tree match is preferred over the first root-path match, so the closest alias
         // is used when more than one could apply. A root-path match may be either a tree or a
         // non-tree alias.
         if (treeAliasInfo != null) {
            aliasInfo=treeAliasInfo;
            treeAliasInfo=null; // don't need, clean up garbage collection
         }

         if (aliasInfo != null) {

            if (aliasInfo.getTree()) {

               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAliasManager.resolvePathFor: "+
                                "Found tree alias, returning generated real path");
               }

               // get the alias path and real path
               TWGMonAttributePath aliasPath=aliasInfo.getProgramaticAliasPath().replicate();
               TWGMonAttributePath realPath=aliasInfo.getRealPath().replicate();

               // get all the extra levels beyond the alias path and append them
               // to the real path

               for (int i=aliasPath.getPathLevels();
                    i < testAliasPath.getPathLevels();
                    i++) {
                  realPath.addLevelToPath(testAliasPath.getPathAtLevel(i));
               }

               // return the computed path
               returnPath=realPath;
            }
            else {
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAliasManager.resolvePathFor: "+
                                "Found non-tree alias, returning real path");
               }
               // This returns the alias's own real path object, not a copy, so a caller that
               // changes the result changes the stored alias.
               returnPath=aliasInfo.getRealPath();
            }
         }

      }

      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.exitH(512L,
                      "Exiting TWGMonAliasManager.resolvePathFor: "+
                      "returning path="+
                      returnPath.toString());
      }

      return returnPath;
   }

   /**
    * check if a path represents a "path" in the list of aliases
    * 
    * @param testAliasPath an alias in the list of aliases
    * @return if the alias passed in was foudn in the alias list
    */
   private synchronized boolean isAlias(TWGMonAttributePath testAliasPath) {
      boolean result=false;
      TWGMonAlias tempAlias;

      for (int aliasIndex=0; aliasIndex < aliasList.size(); aliasIndex++) {
         tempAlias=(TWGMonAlias)aliasList.elementAt(aliasIndex);
         if (tempAlias.getProgramaticAliasPath().equals(testAliasPath)) {
            result=true;
            break;
         }
      }
      return result;
   }

   /**
    * check if a path represents a "path" in the list of aliases
    * and the real path also matches the real path
    * 
    * @param testAliasPath an alias in the list of aliases
    *        that we want the given real path to be associated with
    * @param testRealPath the real path the caller would like
    *        to match with the alias name 
    * @return the alias whose alias name and real path both
    *         match, or null if there is none
    */
   private synchronized TWGMonAlias getAliasByRealPath(TWGMonAttributePath testAliasPath,
                                                       TWGMonAttributePath testRealPath) {
      TWGMonAlias result=null;
      TWGMonAlias tempAlias;

      for (int aliasIndex=0; aliasIndex < aliasList.size(); aliasIndex++) {
         tempAlias=(TWGMonAlias)aliasList.elementAt(aliasIndex);
         if (tempAlias.getProgramaticAliasPath().equals(testAliasPath) &&
             tempAlias.getRealPath().equals(testRealPath)) {
            result=tempAlias;
            break;
         }
      }
      return result;
   }

   /**
    * get an alias object for a given path and system
    *
    * @param testAliasPath the path that we are trying to resolve to
    *                     a real world path
    * @param targetSystem target system that applies to this query

    * @return  alias object for the given target system and test path
    */
   public synchronized TWGMonAlias getAliasBySystem(TWGMonAttributePath testAliasPath,
                                                    long targetSystem) {

      return getAliasBySystem(testAliasPath, targetSystem, false, false);
   }

   /**
    * get an alias object for a given path and system
    * This method allows callers (such as resolvePathFor)
    * to decide if they want to consider history systems
    * for alias resolution or if they just want to consider
    * current systems.
    *
    * @param testAliasPath the path that we are trying to resolve to
    *                     a real world path
    * @param targetSystem target system that applies to this query
    * @param exactPathMatchRequired search by path match or root path
    *                     match
    * @param includeDeletedSystems look at systems that have been
    *                     mark as deleted for the one in the list
    *                     of deleted systems
    * @return  alias object for the given target system and test path
    */
   public synchronized TWGMonAlias getAliasBySystem(TWGMonAttributePath testAliasPath,
                                                    long targetSystem,
                                                    boolean exactPathMatchRequired,
                                                    boolean includeDeletedSystems) {
      TWGMonAlias output=null;
      TWGMonAlias tempAlias;

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAliasManager.getAliasBySystem: "+
                      " testAliasPath = "+
                      testAliasPath+
                      ", targetSyste = "+
                      targetSystem+
                      ", exactPathMatchRequired = "+
                      exactPathMatchRequired +
                      ", "+
                      "includeDeletedSystems = "+
                      includeDeletedSystems);
      }

      for (int aliasIndex=0; aliasIndex < aliasList.size(); aliasIndex++) {
         tempAlias=(TWGMonAlias)aliasList.elementAt(aliasIndex);

         /*******************************************
          * Tree aliases may match on a root path of
          * the requested path; non-tree aliases only
          * match on the exact path.
          *******************************************/
         if (tempAlias.getTree()) {
            if (TWGRas.isDebugEnabledH(512L)) {
               TWGRas.debugH(512L,
                             "TWGMonAliasManager.getAliasBySystem: "+
                             "checking tree alias "+
                             tempAlias);
            }

            /*******************************************
             * See if the target system is affected by this
             * alias (if requested, look to history systems
             * for match)
             *******************************************/
            if (tempAlias.isForSystem(targetSystem) ||
                (includeDeletedSystems && tempAlias.isForDeletedSystem(targetSystem))) {
               /*******************************************
                * For tree aliases, if the alias list actually
                * contains the requested path, or the requested
                * path is a sub path of the alias, then we
                * can return a valid path
                *******************************************/


               /* ----------------------------------------
                * check if check is for EXACT match with
                * alias list, or is check looking for 
                * root alias and this path might be a sub
                * path
                ----------------------------------------*/
               if (exactPathMatchRequired) {
                  if (TWGRas.isDebugEnabledH(512L)) {
                     TWGRas.debugH(512L,
                                   "TWGMonAliasManager.getAliasBySystem: "+
                                   "looking for exact path match");
                  }
                  if (testAliasPath.equals(tempAlias.getProgramaticAliasPath())) {
                     output=tempAlias;
                     break;
                  }
                  else {
                     if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                                      "TWGMonAliasManager.getAliasBySystem: "+
                                      "alias not root for"+
                                      testAliasPath);
                     }
                  }
               }
               else {
                  if (TWGRas.isDebugEnabledH(512L)) {
                     TWGRas.debugH(512L,
                                   "TWGMonAliasManager.getAliasBySystem: "+
                                   "looking for root path match");
                  }
                  // A tree alias matches when its path is a root of the request. A non-tree alias,
                  // below, needs exact path equality whatever the mode.
                  if (testAliasPath.hasRootPath(tempAlias.getProgramaticAliasPath())) {
                     output=tempAlias;
                     break;
                  }
                  else {
                     if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                                      "TWGMonAliasManager.getAliasBySystem: "+
                                      "alias not root for"+
                                      testAliasPath);
                     }
                  }
               }
            }
            else {
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAliasManager.getAliasBySystem: "+
                                "not for moid = "+
                                targetSystem);
               }
            }
         }
         else {
            if (TWGRas.isDebugEnabledH(512L)) {
               TWGRas.debugH(512L,
                             "TWGMonAliasManager.getAliasBySystem: "+
                             "checking non-tree alias"+
                             tempAlias);
            }
            /*******************************************
             * A non-tree alias is only valid if the
             * path matches what the caller wants
             ********************************************/
            if (tempAlias.getProgramaticAliasPath().equals(testAliasPath)) {

               /*******************************************
                * the alias name is a match, see if the system
                * is in the list of systems on this alias
                *******************************************/
               if (tempAlias.isForSystem(targetSystem) ||
                   (includeDeletedSystems && tempAlias.isForDeletedSystem(targetSystem))) {
                  output=tempAlias;
                  break;
               }
               else {
                  if (TWGRas.isDebugEnabledH(512L)) {
                     TWGRas.debugH(512L,
                                   "TWGMonAliasManager.getAliasBySystem: "+
                                   "not for moid = "+
                                   targetSystem);
                  }
               }
            }
            else {
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAliasManager.getAliasBySystem: "+
                                "alias path not "+
                                testAliasPath);
               }
            }
         }
      }
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAliasManager.getAliasBySystem: "+
                     "output = "+
                     output);
      }
      return output;
   }

   /**
    * get an array of all aliases that apply to a given
    * system.  NOTE: this ignored deleted systems
    * 
    * @param targetSystem target system that applies to this query
    * @return  an array of all aliases that apply to a given
    *          system.  NOTE: this ignored deleted systems
    */
   public synchronized TWGMonAlias[] getAllAliasesBySystem(long targetSystem) {
      TWGMonAlias[] output=null;
      TWGMonAlias tempAlias;
      Vector tempList=new Vector();

      for (int aliasIndex=0; aliasIndex < aliasList.size(); aliasIndex++) {
         tempAlias=(TWGMonAlias)aliasList.elementAt(aliasIndex);

         // only current (non-deleted) systems are considered
         if (tempAlias.isForSystem(targetSystem)) {
            tempList.addElement(tempAlias);
         }
      }
      
      // copy from array list to static array
      output=new TWGMonAlias[tempList.size()];
      for (int index=0; index < output.length; index++) {
         output[index]=(TWGMonAlias)tempList.elementAt(index);
      }
      return output;
   }

   /**
    * does the work necessary to initialize the alias manager
    */
   public synchronized void startup() {

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAliasManager.startup");
      }

      String path=TWGEnvironment.getDataDirectory() + File.separator;
      String fileName=path+ALIAS_PERSISTENT_FILENAME;
      
      readAliasFile(fileName);

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAliasManager.startup");
      }
   }

   /**
    * reads the aliases from the given alias file into the
    * alias list
    *
    * @param filename the alias file to read
    * @return if things worked.
    */
   public boolean readAliasFile(String filename) {

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAliasManager.readAliasFile");
      }

      boolean result=false;
      
      File aliasFile=new File(filename);
      
      if (aliasFile.canRead()) {
         
         try {
            RandomAccessFile handle=null;
            String aliasFileSignature;
            int aliasFileLevel;
            
            /*****************************************************
             * following the process of reading a UTF formatted
             * string.  Reading the file from offset 0 will result
             * in getting the length of the String first, and followed
             * by the String
             *****************************************************/
            handle=new RandomAccessFile(aliasFile,"r");
            handle.seek(0);
            
            aliasFileSignature=handle.readUTF();
            aliasFileLevel=handle.readInt();
            
            // A file whose signature does not match, or whose version is neither 1 nor 2, is
            // skipped without error. The method still returns true with an empty alias list.
            if (aliasFileSignature.equals(ALIAS_FILE_SIGNATURE) &&
                (aliasFileLevel == ORIGINAL_ALIAS_FILE_VERSION)) {
               readOriginalAliasFile(handle);
            }
            else if (aliasFileSignature.equals(ALIAS_FILE_SIGNATURE) &&
                     (aliasFileLevel == CURRENT_ALIAS_FILE_VERSION)) {
               readCurrentAliasFile(handle);
            }
            
            handle.close();
            handle=null;
            result=true;
         }
         catch (IOException e) {
            TWGRas.error(512L,
                         "TWGMonAliasManager.readAliasFile: "+
                         "Error Restoring Alias List:"+
                         e);
            // Any aliases restored before the I/O error are discarded, so a partly read file never
            // leaves a half-populated list.
            aliasList.removeAllElements();
         }
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAliasManager.readAliasFile");
      }

      return result;
   }

   /**
    * reads in a IntelByteBuffer formatted array of TWGMonAlias
    * and brings them into memory to be used as an alias list
    *
    * Validation of alias information occurs when reading in
    * the byte stream.  If an alias is read in and the alias
    * root is a subsystem root, the alias information is skipped
    * 
    * @param  handle RandomAccessFile file reader to read the
    *         bytes in which the intel byte buffer is restored from
    *
    * @throws IOException if there is a problem reading the flat
    *         file
    */
   private void readCurrentAliasFile(RandomAccessFile handle) 
      throws IOException {

      /*****************************************************
       * read rest of file into byte array.   Count of bytes
       * is the remainder of the bytes in file 
       *****************************************************/
      long remainingSize=handle.length()-handle.getFilePointer();
      // The cast to int assumes the rest of the file is under 2 GB. The whole remainder is read at
      // once because the IntelByteBuffer is built over a complete byte array.
      byte[] byteStream=new byte[(int)remainingSize];
      handle.readFully(byteStream);

      IntelByteBuffer iBuf=new IntelByteBuffer(byteStream);
      byteStream=null;
      
      // first field in flat file will be a count of alias objects
      int aliasCount=iBuf.ReadLONG();
      TWGMonAlias tempAlias;
      // Each alias is rebuilt from the shared buffer in order, so a failure inside one alias
      // leaves the read position wherever that constructor stopped. The loop carries on from that
      // point rather than aborting the whole file.
      for (int index=0; index < aliasCount; index++) {

         /*********************************************************
          * If there is a problem restoring one alias, we still
          * continue with the rest of the aliases in the file
          *********************************************************/
         try {
             tempAlias=new TWGMonAlias(iBuf); 

            /******************************************************
             * Validate the alias before adding it to the list.
             * If we detect a subsystem root as being part of the
             * alias, we will skip the information
             ******************************************************/
            if (isAliasRootOk(tempAlias.getProgramaticAliasPath().getPathAtLevel(0))) {
               aliasList.addElement(tempAlias);
               if (TWGRas.isDebugEnabled(512L)) {
                  TWGRas.debug(512L,
                               "TWGMonAliasManager.readCurrentAliasFile: "+
                               "Restored alias information:"+
                               tempAlias);
               }
            }
            else {

               TWGOpSysEvent.logApplicationError("TWGMonServer",
                                                 401,
                                                 TWGMonRC.rcToText(401)+
                                                 tempAlias);

               TWGRas.error(512L,
                            "TWGMonAliasManager.readCurrentAliasFile: "+
                            "Error restoring alias, alias root path "+
                            "conflicts with subsystem root path.  "+
                            "Alias information:"+
                            tempAlias);
            }
         } 
         catch (TWGByteStreamException e) {

            TWGOpSysEvent.logApplicationError("TWGMonServer",
                                              402,
                                              TWGMonRC.rcToText(402)+
                                              e,
                                              e);

            TWGRas.error(512L,
                         "TWGMonAliasManager.readCurrentAliasFile: "+
                         "Error restoring alias, exception throw while "+
                         "restoring alias",
                         e);
         }
      }
   }

   /**
    * does not use alias objects.  Reads in state of an alias
    * object directly as arrays of object types.  Otherwise, 
    * does the same logic.
    *
    * Validation of alias information occurs when reading in
    * the byte stream.  If an alias is read in and the alias
    * root is a subsystem root, the alias information is skipped
    * 
    * @param handle RandomAccessFile file reader to read the alias
    *               information from
    *
    * @throws IOException if there is a problem reading the file
    */
   private void readOriginalAliasFile(RandomAccessFile handle)
      throws IOException {

      int aliasCount;
      int pathLevels=0;
      String aliasLanguage;
      String aliasCountry;

      aliasCount=handle.readInt();
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.debug(512L,
                      "TWGMonAliasManager.readAliasFile: "+
                      "Count of aliases to restore: "+
                      aliasCount);
      }

      for (int aliasIndex=0; aliasIndex < aliasCount; aliasIndex++) {
         // place holders for data found the in the flat file
         pathLevels=0;
         // Each version-1 record holds, in this order: the alias path levels, then language,
         // country and localized path for each locale, then the real path, the system list, the
         // deleted system list and the tree flag.
         TWGMonAttributePath aliasPath=new TWGMonAttributePath();
         TWGMonAttributePath realPath=new TWGMonAttributePath();
         int systemCount=0;
         int deletedSystemCount=0;
         long[] systemList=null;
         long[] deletedSystemList=null;
         int aliasByLocaleCount=0;
         TWGMonAttributePath[] aliasByLocale=null;
         Locale[] localesForAlias=null;

         // read the string objects from the byte array
         pathLevels=handle.readInt();
         for (int index=0; index < pathLevels;index++) {
            aliasPath.addLevelToPath(handle.readUTF());
         }

         // for each locale there will be a language,
         // a country and the localized alias path
         aliasByLocaleCount=handle.readInt();
         aliasByLocale=new TWGMonAttributePath[aliasByLocaleCount];
         localesForAlias=new Locale[aliasByLocaleCount];

         for (int index=0; index < aliasByLocaleCount; index++) {
            aliasLanguage=handle.readUTF();
            aliasCountry=handle.readUTF();
            Locale tempLocale=new Locale(aliasLanguage, aliasCountry);
            localesForAlias[index]=tempLocale;

            TWGMonAttributePath localeSpecificPath=new TWGMonAttributePath();
            pathLevels=handle.readInt();
            for (int pathIndex=0; pathIndex < pathLevels; pathIndex++) {
               localeSpecificPath.addLevelToPath(handle.readUTF());
            }
            aliasByLocale[index]=localeSpecificPath;
         }

         // read into real path the levels of the path and add to path
         pathLevels=handle.readInt();
         for (int index=0; index < pathLevels;index++) {
            realPath.addLevelToPath(handle.readUTF());
         }

         // read the system list and move into long array
         systemCount=handle.readInt();
         systemList=new long[systemCount];
         for (int index=0; index < systemCount; index++) {
            systemList[index]=handle.readLong();
         }

         // read the deleted system list and move into long array
         deletedSystemCount=handle.readInt();
         deletedSystemList=new long[deletedSystemCount];
         for (int index=0; index < deletedSystemCount; index++) {
            deletedSystemList[index]=handle.readLong();
         }

         // compute tree flag from readChar.  Note if
         // the value is a 1 then the tree flag should be
         // true
         boolean treeFlag=false;
         // The tree flag is stored as a two-byte Java char, and only the value 1 means a tree
         // alias.
         if (handle.readChar() == '\1') {
            treeFlag=true;
         }
         // after all the objects have been read in, we should
         // have an alias that we can add to the list
            TWGMonAlias tempAlias=new TWGMonAlias(aliasPath,
                                                  aliasByLocale,
                                                  localesForAlias,
                                                  realPath,
                                                  systemList,
                                                  deletedSystemList,
                                                  treeFlag);

            /******************************************************
             * Validate the alias before adding it to the list.
             * If we detect a subsystem root as being part of the
             * alias, we will skip the information
             ******************************************************/
            if (isAliasRootOk(aliasPath.getPathAtLevel(0))) {
               aliasList.addElement(tempAlias);
               if (TWGRas.isDebugEnabled(512L)) {
                  TWGRas.debug(512L,
                               "TWGMonAliasManager.readOriginalAliasFile: "+
                               "Restored alias information:"+
                               tempAlias);
               }
            }
            else {
               TWGRas.error(512L,
                            "TWGMonAliasManager.readOriginalAliasFile: "+
                            "Error restoring alias, alias root path "+
                            "conflicts with subsystem root path.  "+
                            "Alias information:"+
                            tempAlias);
            }
      }

      // aliases have been restored, 
      aliasListChanged=true;

      // start the timer for the write to disk
      if (flushQueue != null) {
         flushQueue.enqueue(this, flushTimeout, false);
      }
   }

   /**
    * test an alias to see if it is a valid alias (based on
    * whether or not the alias root path is a subsystem root)
    *
    * @param aliasRoot first level of the alias
    * @return if the alias root is valid for exporting
    */
   private boolean isAliasRootOk(String aliasRoot) {

      boolean aliasRootOk=true;
      /***************************************************
       * scan through all subsystems and determine
       * if the alias root is a subsystem root.  If this
       * is true, then we will not export the alias
       ***************************************************/
      for (int subSysIndex=0; subSysIndex < subSysList.size(); subSysIndex++) {
         if (((TWGMonSubSys)subSysList.elementAt(subSysIndex)).isRoot(aliasRoot)) {
            aliasRootOk=false;
            break;
         }

      }
      return aliasRootOk;
   }

   /**
    * this method saves the alias list (if it has changed) out
    * to disk as a flat file named MonAlias.dat in the data
    * directory.  The file holds the file signature, the file
    * version and an IntelByteBuffer with the count of aliases
    * followed by each TWGMonAlias object.
    */
   public synchronized void saveAliasFile() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAliasManager.saveAliasFile");
      }

      if (aliasListChanged) {

         if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,
                         "TWGMonAliasManager.saveAliasFile: "+
                         "List changed, prepare to write out to file");
         }

         TWGMonAlias tempAlias;
         RandomAccessFile handle=null;
         String path=TWGEnvironment.getDataDirectory() + File.separator;
         String fileName=path+ALIAS_PERSISTENT_FILENAME;
         // open a File for writing
         File aliasFile=new File(fileName);
         try {
            /*****************************************
             * open the file for read and write
             *****************************************/
            handle=new RandomAccessFile(aliasFile,"rw");

            /*****************************************
             * seek to offset 0, we write the list
             * from the start of the file every time
             *****************************************/
            handle.seek(0);
            // The signature and version are written with RandomAccessFile before the alias data.
            // readAliasFile reads them back in this same order with readUTF and readInt.
            handle.writeUTF(ALIAS_FILE_SIGNATURE);
            handle.writeInt(CURRENT_ALIAS_FILE_VERSION);

            /*****************************************
             * get current intelbyte buffer size before
             * we go ahead and start to write out info
             *  for the alias objects
             *****************************************/
            int bufSize=0;

            // the list size will be represented as a long
            bufSize+=4;

            // get the needed size for each element
            for (int index= 0; index < aliasList.size(); index++) {
                tempAlias=(TWGMonAlias)aliasList.elementAt(index);
                bufSize+=tempAlias.getIntelByteBufferSize();
            }

            // create the intlebuffer based on this number
            IntelByteBuffer iBuf=new IntelByteBuffer(bufSize);

            // write the count
            iBuf.WriteLONG(aliasList.size());
            for (int index= 0; index < aliasList.size(); index++) {
                tempAlias=(TWGMonAlias)aliasList.elementAt(index);
                tempAlias.writeIntelByteBuffer(iBuf);
            }

            // write the IntelByte buffer in one big operation
            handle.write(iBuf.GetBuffer());
            handle.close();
            handle=null;

            // clear the dirty object flag
            aliasListChanged=false;
            TWGOutput.println("saved alias file");
         }
         catch (IOException e) {
            TWGRas.error(512L,
                         "TWGMonAliasManager.saveAliasFile: "+
                         "caught IOException "+
                         e);
         }
      }
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAliasManager.saveAliasFile");
      }
   }

   /**
    * implements QueueElement interface.  This allows the list
    * of aliases to be easily check for changes that have not been
    * written to the flat file and also allows updates to the list
    * to be blocked while the list is being written out to disk
    */
   public synchronized void process(int qType) {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonTWGMonAliasManager.process: Flushing Alias File");
      }
      saveAliasFile();
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonTWGMonAliasManager.process: done flushing file");
      }
   }

   /**
    * this method removes the alias manager from the flush queue
    * (saving the list if a flush was pending) and releases the
    * objects managed by TWGMonAliasManager
    */
   public synchronized void shutdown() {
      boolean removed=false;
      // Saving only when the element was still queued means a flush that has already run, or was
      // never scheduled, is not repeated here.
      removed=flushQueue.remove(this);
      if (removed) {
         saveAliasFile();
      }

      flushQueue=null;
      // After shutdown the alias and subsystem lists are null, so any later call on this manager
      // that touches them will throw NullPointerException.
      aliasList.removeAllElements();
      aliasList=null;
      // This empties the caller's subsystem Vector as well, because the same Vector object was
      // stored by the constructor.
      subSysList.removeAllElements();
      subSysList=null;
   }

   /**
    * main routine created to read alias flat file and dump out
    * each flat file object to an index location.  Can be used when
    * debuggine or fixing the alias flat file content.
    */
   public static void main(String[] args) {
      // The no-argument constructor leaves subSysList empty, so every restored alias passes
      // isAliasRootOk.
      TWGMonAliasManager manager= new TWGMonAliasManager();
      String filename=args[0];
      TWGMonAlias tempAlias;
      if (manager.readAliasFile(filename)) {
         System.out.println("TWGMonAliasManager.main: "+
                            "Total Number of Aliases = "+
                            manager.aliasList.size());
         for (int index=0;index < manager.aliasList.size();index++) {
            tempAlias=(TWGMonAlias)manager.aliasList.elementAt(index);
            System.out.println("TWGMonAliasManager.main: ---- "+
                               "Alias # "+
                               index+
                               " ---- ");
            System.out.println("TWGMonAliasManager.main: "+
                               tempAlias.toString());
         }
      }
      else {
         System.out.println("TWGMonAliasManager.main: "+
                            "unable to read alias file = "+
                            filename);
      }
   }
}
