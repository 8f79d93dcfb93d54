package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.adapter.CloneAdapter;

/**
 * Holds one OID with a depth and a limit; a node counts as an instance only while the limit equals
 * the full depth.
 */
public class MibNode extends CloneAdapter {

    private final String iName;         // node name
    private int iLimit;                // value instance if this is an MibStatement.
    private int iDepth;                // = depth of oid

    private final SnmpStat iSnmpStat;      // data for this node
    private String iModifier;             // string modifier (or null if unmodified)

    private boolean iRoot = false;         // true if first "physical" level of oid.

    MibNode(String oid) {
        iName = oid;
        setDepth();
        resetLimit();
        iSnmpStat = new SnmpStat();
    }

    MibNode(String oid, SnmpStat aStat) {
        iName = oid;
        setDepth();
        resetLimit();
        iSnmpStat = aStat;
    }

    public SnmpType getType() {
        return iSnmpStat.getType();
    }

    public String getModifier() {
        return iModifier;
    }

    private void setDepth() {
        // Depth is the count of dot-delimited terms in the OID as computed by
        // GpUtil.countDelimited.
        iDepth = GpUtil.countDelimited(iName, '.');
    }

    /**
     * set the limit of branches for this node.
     *
     * @param limit int
     */
    public void setLimit(int limit) {
        iLimit = limit;
    }

    /**
     * set the limit (depth) to a specific partial OID.
     *
     * @param match String - partial OID.
     */
    public void setLimit(String match) {
        iLimit = GpUtil.countDelimited(match, '.');
    }

    /**
     * Restoring the limit to the full depth makes isInstance true again.
     */
    public void resetLimit() {
        iLimit = iDepth;
    }

    public String getOid() {
        return iName;
    }

    /**
     * @return String  the OID beginning with the first term and ending at the
     *                 term determined by <code>limit</code>.
     */
    public String getOidLimited() {
        return GpUtil.trimFrom(iName, '.', iLimit);
    }

    /**
     * @return String the OID, appended with the name modifier if it exists.
     * @see #getOidLimited for more information.
     */
    public String getOidExtended() {
        return iModifier == null ? getOidLimited() : new StringBuffer()
                .append(iName)
                .append(iModifier)
                .toString();
    }

    public void setModifier(String modifier) {
        iModifier = modifier;
    }

    public boolean isInstance() {
        return iLimit == iDepth;
    }

    public void setRoot() {
        iRoot = true;
    }

    public boolean isRoot() {
        return iRoot;
    }

    /**
     * A null modifier falls back to instance status; a non-null modifier makes this a leaf only
     * when it is non-empty.
     */
    public boolean isLeaf() {
        return iModifier == null ? isInstance() : iModifier.length() > 0;
    }

    public boolean isValid() {
        // Type code 19 marks the node invalid; any other type code counts as valid.
        return iSnmpStat.getType().getType() != 19;
    }

    public String toString() {
        return GpUtil.forToString(this,
                new StringBuffer()
                        .append("Name=")
                        .append(iName)
                        .append(" ")
                        .append(iSnmpStat)
                        .append(getType())
                        .append(" Leaf=")
                        .append(isLeaf())
                        .append(" Root=")
                        .append(iRoot)
                        .append(" depth=")
                        .append(iDepth)
                        .append(" limit=")
                        .append(iLimit)
                        .append(" Modifier=")
                        .append(iModifier)
                        .toString());
    }

    /**
     * Main routine.
     */
    public static void main(String[] args) {
        MibNode aNode = new MibNode("1.3.6.1.2.1.1.3.0");

        aNode = new MibNode("1.3.6.1.2.1.1.3.0");

        System.out.println(
                new StringBuffer().append("default =")
                        .append(aNode)
                        .toString());

    }

}
