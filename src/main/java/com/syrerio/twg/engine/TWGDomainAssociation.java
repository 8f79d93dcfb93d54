/*
 * Groups managed objects by Windows domain and workgroup, using a network-ID table in the topology
 * database. initializeDefault saves one default association when none exists under its ID string.
 * evaluateNewAndChangedObjects makes sure a "root" relationship exists and reads machine, domain
 * and workgroup values. It then unlinks changed objects and links each added or changed object
 * under "DOM:" and "WG:" child relationships, creating them on first use. DomainRelationship
 * builds its display name for each locale by putting its label into a message template, falling
 * back to the bare label.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * TWGDomainAssociation
 *
 * This class is the association used to find Domain names in the topology database
 */
class TWGDomainAssociation
  extends TWGAssociation
{
	public TWGDomainAssociation()
	{
	}

	public final static String DEFAULT_DOMAIN_ASSOC_ID = "default.domain";
	private final static String DEFAULT_DOMAIN_ASSOC_NAME_ID = "assoc.domain.name";
	final static String DEFAULT_DOMAIN_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";

	/**
	 * Creates and saves an association only when findByIDString finds nothing under
	 * DEFAULT_DOMAIN_ASSOC_ID, so calling this again after the first save adds nothing.
	 */
	public static void initializeDefault() throws TWGPersistentObjectSaveException
	{
		TWGDomainAssociation assoc = null;

		if (findByIDString(DEFAULT_DOMAIN_ASSOC_ID) == null)
		{
			assoc = new TWGDomainAssociation();
			assoc.setName(DEFAULT_DOMAIN_ASSOC_NAME_ID, DEFAULT_DOMAIN_ASSOC_NLS_BUNDLE);
			assoc.setIDString(DEFAULT_DOMAIN_ASSOC_ID);
			// -(Integer.MAX_VALUE - 5) is -2147483642, a weight near the lowest an int can hold.
			assoc.setMenuWeight(-(Integer.MAX_VALUE - 5));
			assoc.save();
		}
	}

	public void evaluateNewAndChangedObjects(
		TWGRelationshipSet rel,
		IntValueSet add_set,
		IntValueSet chg_set,
		TWGManagedObjectSet mos)
	{
		TWGRelationship base_r = null;

		// "root" is the parent of every domain and workgroup relationship built below; it is
		// created on the first evaluation and found again on later ones.
		base_r = rel.findRelationshipByID("root");
		if (base_r == null)
		{
			try
			{
				base_r = new TWGRelationship(null, rel, "root");
			}
			catch (InvalidObjectIDException ioidx)
			{
				// Without a root no DomainRelationship can be given a parent, so the whole
				// evaluation is skipped.
				return;
			}

			base_r.setName("All Domain/Workgroup systems");
		}

		// Query the database for the changed and added objects
		// First, look up the real table and column names
		String windowsNetworkIdTableName = "TWG_WINDOWS_NETWORK_ID";
		// These defaults stay in use when TWGDatabaseTable.getTable returns null.
		String moidColumn = "MANAGED_OBJ_ID";
		String computerNameColumn = "COMPUTER_NAME";
		String domainColumn = "DOMAIN";
		String workgroupColumn = "WORKGROUP";

		TWGDatabase database = null;
		TWGDbConnection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean did_one;
		try
		{
			// If this is null, the name defaults are kept and queried in the server's database.
			TWGDatabaseTable windowsNetworkIdTable =
				TWGDatabaseTable.getTable("TWG_WINDOWS_NETWORK_ID");
			if (windowsNetworkIdTable != null) {
				windowsNetworkIdTableName = windowsNetworkIdTable.getRealName();
				moidColumn = windowsNetworkIdTable.getRealColumnName("MANAGED_OBJ_ID");
				computerNameColumn = windowsNetworkIdTable.getRealColumnName("COMPUTER_NAME");
				domainColumn = windowsNetworkIdTable.getRealColumnName("DOMAIN");
				workgroupColumn = windowsNetworkIdTable.getRealColumnName("WORKGROUP");
			}
			TWGRas.debug(2L,
							"TWGWindowsNetworkIdTable name is "
							+ windowsNetworkIdTable + " and the Column name is " + moidColumn);
			StringBuffer query = new StringBuffer();
			query.append("SELECT ");
			query.append(moidColumn);
			query.append(",");
			query.append(computerNameColumn);
			query.append(",");
			query.append(domainColumn);
			query.append(",");
			query.append(workgroupColumn);
			query.append(" FROM ");
			query.append(windowsNetworkIdTableName);

			// With fewer than 10 ids the query is narrowed with an IN list; for example, adds 5,6
			// and change 9 give "WHERE ((MANAGED_OBJ_ID) IN (5,6,9))". With 10 or more ids, the
			// whole table is read and rows are filtered in the loop below.
			if (add_set.Length() + chg_set.Length() < 10)
			{
				query.append(" WHERE ((");
				query.append(moidColumn);
				query.append(") IN (");

				// did_one is shared by both loops, so a comma also separates the last added id
				// from the first changed id.
				did_one = false;
				for (int i = 0; i < add_set.Length(); i++)
				{
					if (did_one)
						query.append(",");
					else
						did_one = true;
					query.append(add_set.GetValue(i));
				}
				for (int i = 0; i < chg_set.Length(); i++)
				{
					if (did_one)
						query.append(",");
					else
						did_one = true;
					query.append(chg_set.GetValue(i));
				}
				query.append("))");
			}

			String sqlquery = query.toString();
			database = (windowsNetworkIdTable != null) ? windowsNetworkIdTable.getDatabase()
				: TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
			final TWGDatabase db = database;
			// Any TWGDbException thrown by getConnection arrives wrapped in a
			// PrivilegedActionException, which is handled by the first catch below.
			conn = (TWGDbConnection)
					AccessController.doPrivileged(
						new PrivilegedExceptionAction()
						{
							public Object run() throws TWGDbException
							{
								return db.getConnection(1);
							}
						});
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlquery);

			// delete existing relationships involving the changed records
			for (int i = 0; i < chg_set.Length(); i++)
			{
				// Old links are removed before rows are read, so a changed object is linked only
				// to the groups in its current row.
				TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(chg_set.GetValue(i));
				if (mo != null) rel.removeAllLinksToManagedObject(mo);
			}

			if (rs == null) return;

			int obj_id;
			String mach_name;
			String domain_name;
			String workgroup_name;
			String domrelname;
			String wgrelname;
			DomainRelationship r;
			TWGManagedObject mo;

			while (rs.next())
			{
				obj_id = rs.getInt(1);
				// This check matters when the query had no WHERE clause and returned rows for
				// every object.
				if (add_set.Find(obj_id) == -1 && chg_set.Find(obj_id) == -1)
					continue;

				mo = TWGManagedObject.getManagedObjectByID(obj_id);
				if (mo == null) continue;

				mach_name = rs.getString(2);
				if (mach_name == null)
					mach_name = "";
				mach_name = mach_name.trim();
				domain_name = rs.getString(3);
				if (domain_name == null)
					domain_name = "";
				// Upper-casing makes "Sales" and "SALES" share the relationship ID "DOM:SALES".
				domain_name = domain_name.trim().toUpperCase();
				workgroup_name = rs.getString(4);
				if (workgroup_name == null)
					workgroup_name = "";
				workgroup_name = workgroup_name.trim().toUpperCase();

				// The machine name is only trimmed, not upper-cased, so this case-sensitive equals
				// check skips the domain only when the machine name is already in upper case.
				if (domain_name != null
					&& domain_name.length() != 0
					&& !domain_name.equals(mach_name))
				{
					domrelname = "DOM:" + domain_name;
					// The "DOM:" and "WG:" prefixes keep a domain and a workgroup with the same
					// name in separate relationships, and one object can be linked under both.
					r = (DomainRelationship) rel.findRelationshipByID(domrelname);
					try
					{
						if (r == null)
							r =
								new DomainRelationship(
									"assoc.domain.domainlabel",
									domain_name,
									base_r,
									rel,
									domrelname);
						// If an InvalidObjectIDException is thrown, this object simply gets no
						// domain link.
						r.AddDownLink(mo);
					}
					catch (InvalidObjectIDException ioidx)
					{
					}
				}

				if (workgroup_name != null && workgroup_name.length() != 0)
				{
					wgrelname = "WG:" + workgroup_name;
					r = (DomainRelationship) rel.findRelationshipByID(wgrelname);
					try
					{
						if (r == null)
							r =
								new DomainRelationship(
									"assoc.domain.workgrouplabel",
									workgroup_name,
									base_r,
									rel,
									wgrelname);
						// If an InvalidObjectIDException is thrown, this object simply gets no
						// workgroup link.
						r.AddDownLink(mo);
					}
					catch (InvalidObjectIDException ioidx)
					{
					}
				}
			}
		}
		catch (PrivilegedActionException pax) {
			String err = "TWGDomainAssociation: privileged action error";
			TWGRas.error(4L, err, pax.getException());
			return;
		}
		catch (TWGDbException dbx) {
			String err = "TWGDomainAssociation: createStatement error";
			TWGRas.error(4L, err, dbx);
			return;
		}
		catch (SQLException e)
		{
			String err = "TWGDomainAssociation: Query error";
			TWGRas.error(4L, err, e);
			return;
		}
		finally
		{
			// Also runs on the early return when rs is null. It closes the result set and
			// statement and hands the connection back to the database it came from. Close errors
			// are swallowed so the remaining cleanup still happens.
			if (rs != null)
			{
				try {
					rs.close();
				}
				catch(SQLException ignoredx) {
				}
				rs = null;
			}
			if (stmt != null) {
				try {
					stmt.close();
				}
				catch(SQLException ignoredx) {
				}
			}
			if (conn != null)
			{
				try {
					database.returnConnection(conn);
				}
				catch(TWGDbException ignoredx) {
				}
				conn = null;
			}
		}
	}

	private static class DomainRelationship
	  extends TWGRelationship
	{
		private String template_name;
		private String our_label;

		private DomainRelationship(
			String tmplt,
			String lbl,
			TWGRelationship parent,
			TWGRelationshipSet rel_set,
			String relationship_id)
			throws InvalidObjectIDException
		{
			super(parent, rel_set, relationship_id);
			template_name = tmplt;
			our_label = lbl.trim();
		}

		/**
		 * Looks up the format string stored under template_name for loc and passes the label as
		 * argument 0. When the key is missing, the plain label is returned.
		 */
		public String getName(Locale loc)
		{
			try
			{
				MultiLocaleBundle mlb =
					MultiLocaleBundle.getSharedBundle(DEFAULT_DOMAIN_ASSOC_NLS_BUNDLE);
				String fmt = mlb.getString(loc, template_name);
				Object args[] = new Object[1];
				args[0] = our_label;
				return MessageFormat.format(fmt, args);
			}
			catch (MissingResourceException mrx)
			{
				return our_label;
			}
		}
	}

	/**
	 * Returns true because the groups are built from rows in the topology database.
	 */
	public boolean isDatabaseDependent()
	{
		return true;
	}
}
