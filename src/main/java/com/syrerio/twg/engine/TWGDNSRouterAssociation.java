/*
 * Groups managed objects under relationship nodes keyed by the DNS servers, default router,
 * classful network and subnet found in their IP address rows. initializeDefault saves one default
 * association if none exists yet. evaluateNewAndChangedObjects takes the added and changed object
 * IDs and queries the IP address table. It clears the old links of changed objects, then attaches
 * each object beneath a shared "root" relationship through "DNS:", "RTR:", "NET:" and "SUBNET:"
 * nodes, creating each node the first time it is needed. Static helpers convert between
 * dotted-quad strings and 32-bit values held in a long, and the nested relationship class builds
 * localized node names from bundle templates.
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

class TWGDNSRouterAssociation extends TWGAssociation
{
	// DNS and Router aren't REALLY associations, but they are useful ways
	// to group objects together, so they are, technically, links between
	// otherwise unrelated objects - hence an association

	// the ID of our default association instance
	public static final String DEFAULT_DNSROUTER_ASSOC_ID = "default.dnsrouter";


	// Name of the default DNS Router Name (used in UI displays)
	private static final String DEFAULT_DNSROUTER_ASSOC_NAME_ID = "assoc.dnsrouter.name";
	// NLS Bundle for name and label templates
	static final String DEFAULT_DNSROUTER_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";


	public
	TWGDNSRouterAssociation()
	{
		super();
	}


	/**
	 * Creates and saves the default association only when no object with its ID exists, so
	 * repeated calls do not duplicate it; a save failure propagates to the caller.
	 */
	public static void
	initializeDefault()
		throws TWGPersistentObjectSaveException
	{
		if (findByIDString(DEFAULT_DNSROUTER_ASSOC_ID) == null) {
			TWGDNSRouterAssociation assoc = new TWGDNSRouterAssociation();
			assoc.setName(DEFAULT_DNSROUTER_ASSOC_NAME_ID, DEFAULT_DNSROUTER_ASSOC_NLS_BUNDLE);
			assoc.setIDString(DEFAULT_DNSROUTER_ASSOC_ID);
			assoc.setMenuWeight(-2147483628);

			assoc.save();
		}
	}


	/**
	 * Rebuilds the DNS, router, net and subnet links for the objects in add_set and chg_set,
	 * reading their addresses from the IP address table and writing the links into rel.
	 */
	public void
	evaluateNewAndChangedObjects(TWGRelationshipSet rel,
								 IntValueSet add_set,IntValueSet chg_set,
								 TWGManagedObjectSet mos)
	{
		TWGRelationship base_r = null;

		// The root is looked up or created before the empty-set check, so it exists even when
		// nothing changed; if it cannot be created, no links are evaluated at all.
		base_r = rel.findRelationshipByID("root");
		if (base_r == null)
		{
			try	{
				base_r = new TWGRelationship(null,rel,"root");
			}
			catch(InvalidObjectIDException ioidx) {
				return;
			}
			base_r.setName("All Router and DNS using systems");
		}


		if ((add_set.Length() + chg_set.Length()) == 0)
			return;


		TWGDatabase database = null;
		TWGDbConnection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			TWGDatabaseTable ipAddressTable = TWGDatabaseTable.getTable("TWG_IP_ADDRESS");
			String ipAddressTableName = "TWG_IP_ADDRESS";
			String moidColumn = "MANAGED_OBJ_ID";
			String ipAddressColumn = "IP_ADDRESS";
			String subnetMaskColumn = "SUBNET_MASK";
			String nameServer1Column = "NAMESERVER1";
			String nameServer2Column = "NAMESERVER2";
			String defaultGatewayColumn = "DEFAULT_GATEWAY";

			// With a registered table the physical table and column names are used; otherwise the
			// logical names are sent as they are.
			if (ipAddressTable != null) {
				ipAddressTableName = ipAddressTable.getRealName();
				moidColumn = ipAddressTable.getRealColumnName("MANAGED_OBJ_ID");
				ipAddressColumn = ipAddressTable.getRealColumnName("IP_ADDRESS");
				subnetMaskColumn = ipAddressTable.getRealColumnName("SUBNET_MASK");
				nameServer1Column = ipAddressTable.getRealColumnName("NAMESERVER1");
				nameServer2Column = ipAddressTable.getRealColumnName("NAMESERVER2");
				defaultGatewayColumn = ipAddressTable.getRealColumnName("DEFAULT_GATEWAY");
			}

			// build a query to retrieve the row we want from the database.
			StringBuffer query = new StringBuffer();
			query.append("SELECT ");
			query.append(moidColumn);
			query.append(",");
			query.append(ipAddressColumn);
			query.append(",");
			query.append(subnetMaskColumn);
			query.append(",");
			query.append(nameServer1Column);
			query.append(",");
			query.append(nameServer2Column);
			query.append(",");
			query.append(defaultGatewayColumn);
			query.append(" FROM ");
			query.append(ipAddressTableName);
			// Below 20 IDs the query is narrowed with an IN list, e.g. add {5,7} and chg {9} give
			// "WHERE ((MANAGED_OBJ_ID) IN (5,7,9))"; at 20 or more the whole table is read and
			// rows are filtered in the loop below.
			if ((add_set.Length() + chg_set.Length()) < 20) {
				// if there are only a few changes, limit the query to get the affected items
				query.append(" WHERE ((");
				query.append(moidColumn);
				query.append(") IN (");
				// did_one spans both loops so the comma separation carries over from the added IDs
				// to the changed ones.
				boolean did_one = false;
				for (int i=0; i < add_set.Length(); ++i) {
					if (did_one)
						query.append(",");
					else
						did_one = true;
					query.append(add_set.GetValue(i));
				}
				for (int i=0; i < chg_set.Length(); ++i) {
					if (did_one)
						query.append(",");
					else
						did_one = true;
					query.append(chg_set.GetValue(i));
				}
				query.append("))");
			}
			// now let's try to use this query
			String sqlquery = query.toString();

			// Without the registered table, the logical names are queried in the server's database.
			database = (ipAddressTable != null) ? ipAddressTable.getDatabase()
					: TWGDatabase.getDatabase(TWGDatabase.TWG_DB_NAME);
			final TWGDatabase db = database;
			// A TWGDbException thrown by getConnection arrives wrapped in a
			// PrivilegedActionException and is logged by the first catch; the borrowed connection
			// must go back through returnConnection in the finally block.
			conn = (TWGDbConnection) AccessController.doPrivileged(
							new PrivilegedExceptionAction() {
							public Object run() throws TWGDbException
								{
									return db.getConnection(1);
								}
							});

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlquery);

			int i;
			// Change any changed links early; that way if they aren't in the row
			// anymore, they'll be cleared
			for (i=0; i < chg_set.Length();++i) {
				TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(chg_set.GetValue(i));
				if (mo != null)
					rel.removeAllLinksToManagedObject(mo);
			}

			// Checked only after the removal loop, so changed objects lose their old links even
			// when no rows come back.
			if (rs == null)				// nothing to do
				return;

			int obj_id;
			while (rs.next()) {
				obj_id = rs.getInt(1);
				// Needed because the unfiltered query for large sets returns every row; Find gives
				// -1 for IDs absent from a set.
				if ((add_set.Find(obj_id) != -1) ||
					(chg_set.Find(obj_id) != -1))
				{
					TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(obj_id);
					if (mo == null)
						continue;
					String ip_addr = rs.getString(2);
					if (ip_addr == null)
						ip_addr = "0.0.0.0";
					else
						ip_addr = ip_addr.trim();
					String subnet_mask = rs.getString(3);
					if (subnet_mask == null)
						subnet_mask = "0.0.0.0";
					else
						subnet_mask = subnet_mask.trim();
					String dns1 = rs.getString(4);
					if (dns1 == null)
						dns1 = "0.0.0.0";
					else
						dns1 = dns1.trim();
					String dns2 = rs.getString(5);
					if (dns2 == null)
						dns2 = "0.0.0.0";
					else
						dns2 = dns2.trim();
					String router = rs.getString(6);
					if (router == null)
						router = "0.0.0.0";
					else
						router = router.trim();
		
					// handle the Nameserver links first
	
					long dnsip = getIPFromAddress(dns1);
					DNSRelationship r;
					// Nodes are looked up by ID before being created, so every object using the
					// same server shares one node; a failed creation skips only this link.
					if (dnsip != 0) {
						String dns1relname = "DNS:"+dns1;
						r = (DNSRelationship) rel.findRelationshipByID(dns1relname);
						try {
							if (r == null) {
								r = new DNSRelationship(
									"assoc.dnsrouter.dnslabel",
									dns1,null,
									base_r,rel,
									dns1relname);
							}
							r.AddDownLink(mo);
						}
						catch (InvalidObjectIDException ioidx) { }
					}
					dnsip = getIPFromAddress(dns2);
					if (dnsip != 0) {
						String dns2relname = "DNS:"+dns2;
						r = (DNSRelationship) rel.findRelationshipByID(dns2relname);
						try {
							if (r == null) {
								r = new DNSRelationship(
									"assoc.dnsrouter.dnslabel",
									dns2,null,
									base_r,rel,
									dns2relname);
							}
							r.AddDownLink(mo);
						}
						catch (InvalidObjectIDException ioidx) { }
					}
	
					// handle the router links next
	
					long rtrip = getIPFromAddress(router);
					if (rtrip != 0) {
						String rtrrelname = "RTR:"+router;
						r = (DNSRelationship) rel.findRelationshipByID(rtrrelname);
						try {
							if (r == null) {
								r = new DNSRelationship(
									"assoc.dnsrouter.rtrlabel",
									router,null,
									base_r,rel,
									rtrrelname);
							}
							r.AddDownLink(mo);
						}
						catch (InvalidObjectIDException ioidx) { }
					}
	
					// now also handle the net and subnet objects

					long ip = getIPFromAddress(ip_addr);
					long subnet = getIPFromAddress(subnet_mask);
					long net = 0;

					if (ip != 0) {
						// Find the classful net mask for the object
						if ((ip & 0x80000000L) == 0)
							net = 0xff000000L;
						else if ((ip & 0xc0000000L) == 0x80000000L)
							net = 0xffff0000L;
						else if ((ip & 0xe0000000L) == 0xc0000000L)
							net = 0xffffff00L;

						if (net != 0) {
							String netname = getAddressFromIP(ip & net);
							String netrelname = "NET:"+netname;
							r = (DNSRelationship) rel.findRelationshipByID(netrelname);
							try {
								if (r == null) {
									r = new DNSRelationship(
										"assoc.dnsrouter.netlabel",
										netname,null,
										base_r,rel,
										netrelname);
								}
								if ((subnet != net) && (subnet != 0)) {
									String subnetname = getAddressFromIP(ip & subnet);
									String subnetrelname = "SUBNET:"+subnetname;
									DNSRelationship sr = (DNSRelationship) rel.findRelationshipByID(subnetrelname);
									if (sr == null) {
										sr = new DNSRelationship(
											"assoc.dnsrouter.subnetlabel",
											subnetname,subnet_mask,
											r,rel,
											subnetrelname);
									}
									sr.AddDownLink(mo);
								}
								else {
									r.AddDownLink(mo);
								}
							}
							catch (InvalidObjectIDException ioidx) { }
						}
					}
				}
			}
		}
		catch (PrivilegedActionException pax) {
			// Every failure is logged and ends the evaluation; links already removed or added
			// before the failure are left as they are.
			String err = "TWGDNSRouterAssociation: privileged action error";
			TWGRas.error(4L,err,pax.getException());
			return;
		}
		catch (TWGDbException dbx) {
			String err = "TWGDNSRouterAssociation: createStatement error";
			TWGRas.error(4L,err,dbx);
			return;
		}
		catch (SQLException e) {
			String err = "TWGDNSRouterAssociation: Query error";
			TWGRas.error(4L,err,e);
			return;
		}
		finally {
			// Resources are released in reverse order of acquisition, and close errors are
			// ignored; database is always set whenever conn is, since conn was taken from it.
			if(rs != null) {
				try {
					rs.close();
				}
				catch (SQLException e) { }
				rs = null;
			}
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch (SQLException e) { }
			}
			if(conn != null) {
				try {
					database.returnConnection(conn);
				}
				catch (TWGDbException dbx) { }
				conn = null;
			}
		}

	}



	private static long
	getIPFromAddress(String addr)
	{
		int octet1 = 0;
		int octet2 = 0;
		int octet3 = 0;
		int octet4 = 0;
		int i,len;

		for (i=0, len=addr.length();
			 (i < len) && (addr.charAt(i) != '.');
			 ++i)
		{
			octet1 = 10 * octet1 + (addr.charAt(i) - '0');
		}
		++i;
		for (; (i < len) && (addr.charAt(i) != '.');++i) {
			octet2 = 10 * octet2 + (addr.charAt(i) - '0');
		}
		++i;
		for (; (i < len) && (addr.charAt(i) != '.');++i) {
			octet3 = 10 * octet3 + (addr.charAt(i) - '0');
		}
		++i;
		for (; (i < len) && (addr.charAt(i) != '.');++i) {
			octet4 = 10 * octet4 + (addr.charAt(i) - '0');
		}

		return ((long) octet1 << 24) |
			   ((long) octet2 << 16) |
			   ((long) octet3 << 8) |
			   (long) octet4;
	}


	private static String 
	getAddressFromIP(long ipaddr)
	{
		StringBuffer sb = new StringBuffer();
		sb.append((ipaddr >> 24) & 0xff);
		sb.append('.');
		sb.append((ipaddr >> 16) & 0xff);
		sb.append('.');
		sb.append((ipaddr >> 8) & 0xff);
		sb.append('.');
		sb.append(ipaddr & 0xff);

		return sb.toString();
	}



	private static class
	DNSRelationship
		extends TWGRelationship
	{
		/**
		 * Key of the message template in the engine bundle; our_label fills argument {0} and
		 * label2 fills {1}, which stays null except for subnet nodes, where it holds the mask.
		 */
		private String template_name;
		private String our_label;
		private String label2;

		/**
		 * The superclass constructor registers the node under parent in rel_set with the given ID;
		 * lbl must not be null because it is trimmed.
		 */
		private
		DNSRelationship(String tmplt,String lbl,
						String lbl2,
						TWGRelationship parent,
						TWGRelationshipSet rel_set,
						String relationship_id)
		throws InvalidObjectIDException
		{
			super(parent,rel_set,relationship_id);
			template_name = tmplt;
			our_label = lbl.trim();
			if (lbl2 != null)
				label2 = lbl2.trim();
		}


		/**
		 * Formats the locale's template with both labels; if the template key is missing, the
		 * plain label is returned instead.
		 */
		public String
		getName(Locale loc)
		{
			try {
				MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(
													DEFAULT_DNSROUTER_ASSOC_NLS_BUNDLE);
				String fmt = mlb.getString(loc,template_name);
				Object[] args = { our_label,label2 };
				return MessageFormat.format(fmt,args);
			}
			catch (MissingResourceException mrx) {
				return our_label;
			}
		}
	}


	/**
	 * Returns true, since the links are derived from rows of the IP address table.
	 */
	public boolean
	isDatabaseDependent()
	{
		return true;
	}
}
