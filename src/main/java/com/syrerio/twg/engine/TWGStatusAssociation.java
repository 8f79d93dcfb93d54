/*
 * Keeps a tree of status relationships up to date, with a "root" node, one node per status group
 * and one node per status keyed as group ID, '/', status ID. For each evaluation, every added or
 * changed object is unlinked from every status node, then linked again only under the statuses
 * whose status set reports it as a member. Missing nodes are created on demand, so the tree fills
 * in the first time it is evaluated. initializeDefault creates and saves the default association
 * only when no association with its ID string exists yet.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

class TWGStatusAssociation extends TWGAssociation {
	
	public static final String	DEFAULT_STATUS_ASSOC_ID   = "default.status";
	private static final String	DEFAULT_STATUS_ASSOC_NAME_ID = "assoc.status.name";
	static final String		DEFAULT_STATUS_ASSOC_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";

	public static void initializeDefault() throws TWGPersistentObjectSaveException {
		if (findByIDString(DEFAULT_STATUS_ASSOC_ID) == null) {
			// Creating default relationship
			TWGStatusAssociation assoc = new TWGStatusAssociation();
			assoc.setName(DEFAULT_STATUS_ASSOC_NAME_ID, DEFAULT_STATUS_ASSOC_NLS_BUNDLE);
			assoc.setIDString(DEFAULT_STATUS_ASSOC_ID);
			assoc.setMenuWeight(-2147483618);
			// Call save to write this object to the DB.
			assoc.save();
		}
	}
	
	public TWGStatusAssociation() { }

	@Override
	public void evaluateNewAndChangedObjects(TWGRelationshipSet rel, IntValueSet add_set, IntValueSet chg_set, 
		TWGManagedObjectSet mos){
		TWGRelationship		base_r;
		StatusRelationship	grp_rel, stat_rel;
		TWGImageSet				grp_img, rel_img;

		base_r = null;
		// Looking the node up first means later evaluations reuse the root made on the first call
		// instead of building another one.
		base_r = rel.findRelationshipByID("root");

		if (base_r == null) {
			// Couldn't find this relationship, create a new one
			try {
				base_r = new TWGRelationship(null, rel, "root");
			} catch(InvalidObjectIDException ioidx) {
				return;
			};
			base_r.setName("All status-bearing systems");
		};

		// Added and changed IDs are handled the same way, so they are merged into one set before
		// being widened to longs for the down-link calls.
		IntValueSet iids = new IntValueSet(add_set);
		iids.InsertSet(chg_set);

		LongValueSet oids = new LongValueSet(iids);

		TWGManagedObjectStatusGroup[] sg = TWGManagedObjectStatusGroup.getAllStatusGroups();

		for(int i = 0; i < sg.length; i++) {
			// The cast assumes that any relationship stored under a group ID was created by this
			// method as a StatusRelationship.
			grp_rel = (StatusRelationship)rel.findRelationshipByID(sg[i].getGroupID());

			if (grp_rel == null) {
				// Couldn't find this relationship, create a new one
				try 	{
					grp_img = sg[i].getGroupImageSet();

					if (grp_img != null) {
						String	image0 = grp_img.getImageName(0);
						String	image1 = grp_img.getImageName(1);
						
						if (image0 != null && image1 != null) {
							// Each of the two image names fills two slots, giving the order 0, 0,
							// 1, 1 that is used to look up the shared image set.
							String[] images = new String[4];
							
							images[0] = image0;
							images[1] = image0;
							images[2] = image1;
							images[3] = image1;
							
							rel_img = TWGImageSet.FindImageSet(images);
						}
						else
							rel_img = null;
					}
					else
						rel_img = null;

					grp_rel = new StatusRelationship(sg[i].getGroupLabel(), base_r, rel, sg[i].getGroupID(), rel_img);
				} catch(InvalidObjectIDException ioidx) {
					// Returning here stops the whole evaluation, so the groups and statuses after
					// this one are left unchanged.
					return;
				} catch (TWGPersistentObjectSaveException posx)  {
					TWGRas.error(4, "Error creating image set in TWGStatusAssociation");
					return;
				};
			};

			String[] ids = sg[i].getAllStatusIDs();

			for(int j = 0; j < ids.length; j++) {
				// For example, group "disk" and status "full" give the key "disk/full", which
				// names both the relationship and its status set.
				String key = sg[i].getGroupID() + '/' + ids[j];

				stat_rel = (StatusRelationship)rel.findRelationshipByID(key);

				if (stat_rel == null) {
					// Couldn't find this relationship, create a new one
					try 	{
						grp_img = sg[i].getStatusImageSet(ids[j]);

						if (grp_img != null) {
							String	image0 = grp_img.getImageName(0);
							String	image1 = grp_img.getImageName(1);
							
							if (image0 != null && image1 != null) {
								String[] images = new String[4];
								
								images[0] = image0;
								images[1] = image0;
								images[2] = image1;
								images[3] = image1;
								
								rel_img = TWGImageSet.FindImageSet(images);
							}
							else
								rel_img = null;
						}
						else
							rel_img = null;

						stat_rel = new StatusRelationship(sg[i].getStatusLabel(ids[j]), grp_rel, rel, key, rel_img);
					} catch(InvalidObjectIDException ioidx) {
						return;
					} catch (TWGPersistentObjectSaveException posx)  {
						TWGRas.error(4, "Error creating image set in TWGStatusAssociation");
						return;
					};
				};

				TWGManagedObjectStatusSet ss = TWGManagedObjectStatusSet.findStatusSet(key);

				// With no status set for this key, nothing can match, so the objects are only
				// unlinked.
				if (ss != null) {
					LongValueSet match = ss.testIDsForMembership(oids);

					// Removing before adding drops objects whose status has moved elsewhere, while
					// objects that still match come back through the match set.
					stat_rel.RemoveDownLink(oids);
					stat_rel.AddDownLink(match);
				}
				else
					stat_rel.RemoveDownLink(oids);
			};
		};
	}

	private static class StatusRelationship extends TWGRelationship {

		/**
		 * The label is resolved for the caller's locale each time a name is asked for, rather than
		 * being stored as a fixed string.
		 */
		private DataValue	label;

		private StatusRelationship(DataValue lbl, TWGRelationship parent, TWGRelationshipSet rel_set,
				String relationship_id, TWGImageSet imgset) throws InvalidObjectIDException {
			super(parent, rel_set, relationship_id, imgset);

			label = lbl;
		}
	
		@Override
		public String getName(Locale loc) { return label.toNLSString(loc); }
	}
}
