/*
 * Holds the state of one category distribution job: an ordered list of packages built from
 * parallel arrays, and a per-agent status record keyed by moid. Each agent walks the package list
 * on its own. getNextPkgIndex moves its position forward, and that index is then passed to
 * getPkgName, getPkgToid, getPkgID or getPkgRebootCode to read the package there. Distribution
 * results are recorded against the agent's current index, and okToRebootMoidAtEndOfCat reads them
 * back at the end. Negative sentinel codes report unknown moids, exhausted lists and bad package
 * indexes.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

public class TWGSwDistCatJob extends TWGSwDistJobTemplate {
    private int jobID;
    private String catTaskName;
    private long actID;

    // The category might include more packages than a single agent has.
    // Keep the packages of this category in order and track the status of the
    // txfr for each moid. Each moid's status moves on to the next pkg in the list.
    private Vector categoryPkgs = new Vector();

    // index by agent id
    private LongKeyTable agents = new LongKeyTable();

    // if reboot is set, then reboot all PCs at the end of the category activations
    private boolean catReboot;

    /**
     * Returned by getPkgRebootCode and getPkgID when the index has no package, for example when a
     * sentinel such as NO_MORE_PKGS is passed in as an index.
     */
    public static final int PKG_NOT_FOUND = -77;
    /**
     * Besides being returned, this value is stored in the agent's processing index once it passes
     * the last package, so the agent stays exhausted on later calls.
     */
    public static final int NO_MORE_PKGS = -88;
    public static final int MOID_NOT_FOUND = -99;

    /**
     * pnames, pIDs, pkgTaskToids and preboots are parallel arrays read at the same position. The
     * loop count comes from pIDs, so the other three must be at least that long. Note that
     * preboots is passed to CatPkg third, as the reboot code, and the task toid fourth.
     */
    public TWGSwDistCatJob(String catName, int jobID, long actID,
            String[] pnames, long[] pIDs, long[] pkgTaskToids, int[] preboots,
            boolean catReboot, LongValueSet catClients) {
        this.catTaskName = catName;
        this.jobID = jobID;
        this.actID = actID;
        this.catReboot = catReboot;
        
        if(TWGRas.isTraceSW_DIST)
        {
        	TWGRas.debug(262144L, new StringBuffer().append("TWGSwDistCatJob.TWGSwDistCatJob() - catTaskname = ").append(catTaskName)
					.append(" jobID = ").append(jobID).append(" actID = ").append(actID)
					.append(" catReboot = ").append(catReboot).toString());
        }

        CatPkg aCatPkg = null;

        // Package order here fixes the order in which every agent is walked through the category.
        int len = pIDs.length;

        for (int x = 0; x < len; x++) {
            aCatPkg = new CatPkg(pnames[x], pIDs[x], preboots[x],
                    pkgTaskToids[x]);

            categoryPkgs.add(aCatPkg);
            
            if(TWGRas.isTraceSW_DIST)
            {
            	TWGRas.debugH(262144L, new StringBuffer().append(
            			"TWGSwDistCatJob.TWGSwDistCatJob() - added to categoryPkgs[").append(x)
      					.append("] ").append(aCatPkg).toString());
            }
        }

        // Packages must all be in categoryPkgs before any AgentStatus is built, because each agent
        // sizes its status array from categoryPkgs.size(). For example, with three packages every
        // agent starts with three false flags.
        AgentStatus aAgent = null;

        len = catClients.Length();

        // add to the hashtable of agents - use the agent's moid as the key
        for (int x = 0; x < len; x++) {
            aAgent = new AgentStatus(catClients.GetValue(x));

            agents.InsertObject(catClients.GetValue(x), aAgent);

            if(TWGRas.isTraceSW_DIST)
            {
            	TWGRas.debugH(262144L, new StringBuffer().append(
            			"TWGSwDistCatJob.TWGSwDistCatJob() - added to agents - key - ")
      					.append(catClients.GetValue(x)).append(" Object = ").append(aAgent).toString());
            }
        }
    }

    public long[] getAllAgentMoids() {
        return agents.GetAllKeys();
    }

    public int getAgentCount() {
        return agents.Count();
    }

    public void removeAgent(long moid) {
        agents.RemoveObject(moid);
    }

    // return -99 if moid not found, else index of the current pkg
    public int getCurrentPkgIndex(long moid) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);

        if (agentStat == null)
            return MOID_NOT_FOUND;
        else
            return agentStat.catPkgProcessingIndex;
    }

    // return -99 if moid not found, -88 if no more pkgs, else next index
    public int getNextPkgIndex(long moid) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);

        if (agentStat == null)
            return MOID_NOT_FOUND;

        // get the curent pkg index and increment
        int index = ++(agentStat.catPkgProcessingIndex);

        // test if there is another pkg
        if (index < 0 || index >= categoryPkgs.size()) {
            index = NO_MORE_PKGS;
        }

        // update the agentStat
        agentStat.catPkgProcessingIndex = index;
        // update the hashtable
        agents.InsertObject(moid, agentStat);

        return index;
    }

    // return -99 if moid not found, -88 if no more pkgs, else next index
    // this one just returns the next pkg index.  It does not set any status
    // during the peeking.
    public int peekNextPkgIndex(long moid) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);

        if (agentStat == null)
            return MOID_NOT_FOUND;

        // get the curent pkg index and not increment
        int index = (agentStat.catPkgProcessingIndex) + 1;

        // test if there is another pkg
        if (index < 0 || index >= categoryPkgs.size()) {
            index = NO_MORE_PKGS;
        }

        return index;
    }

    /**
     * An unknown moid is ignored without logging, unlike the status setters below.
     */
    public void setAgentReboot(long moid, boolean rebootAgent) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);

        if (agentStat != null) {
            agentStat.rebootSentToAgent = rebootAgent;
        }
    }

    public boolean getAgentReboot(long moid) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);
        if (agentStat != null) {
            return agentStat.rebootSentToAgent;
        } else
            return false;
    }

    /**
     * Gives -1 both for an unknown moid and for an agent that has not been assigned a job yet,
     * since currentJobID starts at -1.
     */
    public long getAgentCurrentJobId(long moid) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);
        if (agentStat != null) {
            return agentStat.currentJobID;
        } else
            return -1;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for negative or too-large indexes,
     * including the -88 and -99 sentinels. The exception is caught and logged, and the method
     * returns null instead of propagating it.
     */
    public String getPkgName(int index) {
        // get the package at the index
        CatPkg aPkg = null;

        try {
            aPkg = (CatPkg) categoryPkgs.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException aie) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.getPkgName() - Error could not get pkg for index ")
                    .append(index).toString());
        }

        if (aPkg != null)
            return aPkg.pkgName;
        else
            return null;
    }

    /**
     * Same lookup as getPkgName; a bad index yields -1.
     */
    public long getPkgToid(int index) {
        // get the package at the index
        CatPkg aPkg = null;

        try {
            aPkg = (CatPkg) categoryPkgs.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException aie) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.getPkgToid() - Error could not get pkg for index")
                    .append(index).toString());
        }

        if (aPkg != null)
            return aPkg.pkgToid;
        else
            return -1;
    }

    /**
     * A bad index yields PKG_NOT_FOUND rather than a reboot code.
     */
    public int getPkgRebootCode(int index) {
        // get the package at the index
        CatPkg aPkg = null;

        try {
            aPkg = (CatPkg) categoryPkgs.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException aie) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.getPkgRebootCode() - Error could not get pkg for index ")
                    .append(index).toString());
        }

        if (aPkg != null)
            return aPkg.rebootCode;
        else
            return PKG_NOT_FOUND;
    }

    /**
     * A bad index yields PKG_NOT_FOUND, widened to long.
     */
    public long getPkgID(int index) {
        // get the package at the index
        CatPkg aPkg = null;

        try {
            aPkg = (CatPkg) categoryPkgs.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException aie) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.getPkgID() - Error could not get pkg for index ")
                    .append(index).toString());
        }

        if (aPkg != null)
            return aPkg.pkgID;
        else
            return PKG_NOT_FOUND;
    }

    public boolean rebootAtEndOfCategory() {
        return catReboot;
    }

    /**
     * The int job ID is stored in the agent's long currentJobID, which isJobACategoryJob compares
     * against later.
     */
    public void setAgentCurJobID(long moid, int jobID) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);
        if (agentStat == null) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.setAgentCurJobID() - Error could not find moid ")
                    .append(moid).toString());
            return;
        } else {
            agentStat.currentJobID = jobID;
            agents.InsertObject(moid, agentStat);
        }
    }

    /**
     * The flag lands at the agent's current package index. When that index is -1 or NO_MORE_PKGS,
     * AgentStatus drops the value without recording it.
     */
    public void setDistributionStatusOfPkgForMoid(long moid, boolean b) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);
        if (agentStat == null) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.setDistributionStatusOfPkgForMoid() - Error could not find moid ")
                    .append(moid).toString());
            return;
        } else {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, new StringBuffer().append(
                        "TWGSwDistCatJob.setDistributionStatusOfPkgForMoid(). moid ").append(
                        moid).append(", status ").append(b).toString());
            }
            agentStat.setDistributionStatusOfPkg(b);
            agents.InsertObject(moid, agentStat);
        }
    }

    /**
     * False for an unknown moid. Otherwise true as soon as any package for this agent was marked
     * true, not only the last one.
     */
    public boolean okToRebootMoidAtEndOfCat(long moid) {

        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);

        if (agentStat == null) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.okToRebootMoidAtEndOfCat() - Error could not find moid ")
                    .append(moid).toString());
            return false;
        }

        boolean b = agentStat.okToRebootAtEndOfCat();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.okToRebootMoidAtEndOfCat() ").append(b)
                    .toString());
        }

        return b;
    }

    /**
     * False for an unknown moid, for an agent not started or already past the last package, and
     * for a package whose flag is still false.
     */
    public boolean getDistributionStatusOfCurrentPkgForMoid(long moid) {

        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);

        if (agentStat == null) {
            TWGRas.error(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.getDistributionStatusOfCurrentPkgForMoid() - Error could not find moid ")
                    .append(moid).toString());
            return false;
        }

        boolean b = agentStat.getDistributionStatusOfCurrentPkg();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, new StringBuffer().append(
                    "TWGSwDistCatJob.getDistributionStatusOfCurrentPkgForMoid() ").append(
                    b).toString());
        }

        return b;
    }

    /**
     * The jobID parameter hides the field of the same name. The comparison uses the agent's
     * current job, not this category's own job ID.
     */
    public boolean isJobACategoryJob(int jobID, long moid) {
        AgentStatus agentStat = (AgentStatus) agents.FindObject(moid);
        if (agentStat == null)
            return false;
        else if (agentStat.currentJobID == jobID)
            return true;
        else
            return false;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Object TWGSwDistCatJob -");

        sb.append("\n\tjobID = ");
        sb.append(jobID);

        sb.append("\n\tcatTaskName = ");
        sb.append(catTaskName);

        sb.append("\n\tactID = ");
        sb.append(actID);

        int len = categoryPkgs.size();
        sb.append("\n\tcategoryPkgs - # of items = ");
        sb.append(len);
        for (int x = 0; x < len; x++) {
            sb.append("\n\t\t pkg ");
            sb.append(x);
            sb.append(" - ");
            sb.append(categoryPkgs.elementAt(x).toString());
        }

        // Agents are listed in whatever order the table's enumeration yields.
        len = agents.Count();
        sb.append("\n\tAgents - # of = ");
        sb.append(len);
        Enumeration e = agents.GetObjects();
        while (e.hasMoreElements()) {
            sb.append("\n\t\t ");
            sb.append(((AgentStatus) e.nextElement()).toString());
        }

        return sb.toString();
    }

    // for CatPkg objects
    private class CatPkg {
        String pkgName;

        long pkgID;

        long pkgToid;

        int rebootCode;

        public CatPkg(String pkgName, long pkgID, int rebootCode, long pkgToid) {
            this.pkgName = pkgName;
            this.pkgID = pkgID;
            this.rebootCode = rebootCode;
            this.pkgToid = pkgToid;
            System.out.println("New CatPkg = " + toString());
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();

            buf.append("CatPkg - pkgName = ");
            buf.append(pkgName);
            buf.append(" pkgId = ");
            buf.append(pkgID);
            buf.append(" pkgToid = ");
            buf.append(pkgToid);
            buf.append(" rebootCode = ");
            buf.append(rebootCode);

            return buf.toString();
        }
    }

    // for AgentSTatus objects
    private class AgentStatus {
        long moid;

        /**
         * -1 means the agent has not started the list; NO_MORE_PKGS means it has passed the end.
         */
        int catPkgProcessingIndex = -1;

        /**
         * -1 until setAgentCurJobID is called for this agent.
         */
        long currentJobID = -1;

        boolean rebootSentToAgent = false;

        /**
         * One flag per package, in categoryPkgs order. Flags default to false until a result is
         * recorded.
         */
        boolean distribStatus[];

        public AgentStatus(long moid) {
            this.moid = moid;
            // The size is fixed here, so packages added to categoryPkgs later get no flag for this
            // agent.
            this.distribStatus = new boolean[categoryPkgs.size()];
        }

        /**
         * Example: with three packages and catPkgProcessingIndex at 1, flag 1 is set. At -1 or -88
         * the guards skip the write.
         */
        void setDistributionStatusOfPkg(boolean b) {
            if ((distribStatus != null) && (catPkgProcessingIndex >= 0)
                    && (distribStatus.length > catPkgProcessingIndex)) {
                distribStatus[catPkgProcessingIndex] = b;
            }
        }

        /**
         * If any individual pkg job is good for the agent, the okToRebootAtEndOfCat()
         * method return true so it can be rebooted.
         */
        boolean okToRebootAtEndOfCat() {
            if ((distribStatus != null) && (distribStatus.length > 0)) {
                for (int i = 0; i < distribStatus.length; i++) {
                    if (distribStatus[i])
                        return true;
                }
            }

            return false;
        }

        boolean getDistributionStatusOfCurrentPkg() {
            // An empty flag array means the category had no packages when the agent was created,
            // so there is never a current result.
            if ((distribStatus != null) && (distribStatus.length > 0)) {
                // no current pkg before the first or after the last one
                if (catPkgProcessingIndex < 0 || catPkgProcessingIndex >= distribStatus.length)
                    return false;
                if (distribStatus[catPkgProcessingIndex])
                    return true;
                else
                    return false;
            } else
                return false;
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();

            buf.append("AgentStatus - moid = ");
            buf.append(moid);
            buf.append(" catPkgProcessingIndex = ");
            buf.append(catPkgProcessingIndex);
            buf.append(" currentJobID = ");
            buf.append(currentJobID);

            return buf.toString();
        }
    }

    // ------------------------------------------------------------------
    // Base class methods
    // ------------------------------------------------------------------
    public long getActivationCorrelator() {
        return actID;
    }

    public int getJobID() {
        return jobID;
    }

    /**
     * Returns no distribution table for a category job.
     */
    public LongKeyTable getClientDistTable() {
        return null;
    }

    public void tellJobToStop() {
    }

    public void addDistributor(long c) {
    }

    public String getCategoryTitle() {
        return catTaskName;
    }

}
