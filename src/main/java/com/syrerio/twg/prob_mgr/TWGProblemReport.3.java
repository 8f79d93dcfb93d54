package com.syrerio.twg.prob_mgr;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGUser;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

public class TWGProblemReport extends TWGPersistentObject
                              implements TWGConsoleSpecShadowedObject,
                                         TWGGetSetInterface
{
	//
	//	Private instance data
	//

	/** Problem report ID for this report. */
	private String problem_id;
	/** Problem title object. */
	private DataValue problem_title;
	/** Problem type object. */
	private DataValue problem_type;
	/** String list of program types that can handle this problem type. */
	private String[] type_list;
	/** Time of creation of this problem report. */
	private long create_time;
	/** Time that this problem record was last updated. */
	private long last_update_time;
	/** Current problem state. */
	private int problem_state;
	/** Severity of problem associate with this report. */
	private int problem_severity;
	/** ID of managed object associated with this problem report. */
	private int obj_id;
	//	Name of managed object associated with this problem report.
	private String mo_name;
	/** User ID of the user that this problem is assigned to. */
	private String assigned_user_id;

	//	Static and cached values
	/** Current number of active problems. */
	private static int num_active_problems = 0;
	/** TRUE if full update messages are written to the log. */
	private static boolean full_updates_to_log = false;
	/** TRUE if audit log message should NOT list all added NOTEs. */
	private static boolean supress_notes_to_log = false;
	/** TRUE if problem reports are written to the database. */
	private static boolean do_rpts_to_db = true;


	/**
	 *	Reads the element count at the start of a list parm and checks it
	 *	against the number of bytes that follow it.
	 */
	private static int readListCount( byte[] p )
	{
		// The first 4 bytes of every list parm hold the element count, read as a little-endian
		// LONG.
		int cnt = IntelByteBuffer.ReadLONG( p, 0 );
		// The count must be non-negative and no larger than the bytes left after the 4-byte count,
		// because each element takes at least one byte; a count of 10 in a 12-byte parm fails,
		// since only 8 bytes follow it.
		if( cnt < 0 || cnt > p.length - 4 )
			throw new IllegalArgumentException( "Bad list count - " + cnt );
		return cnt;
	}


	/**
	 *	Handler for CreateProblemReport() command.
	 */
	private static void handleCreateProblemCmd( Command cmd )
	{
		//	Local variables to hold incoming parm values.
		DataValue title = null;
		DataValue type = null;
		String[] typelist = null;
		String prb_id = null;
		String owner_id = null;
		TWGUser owner = null;
		// Default severity 5 and state 0 are replaced by the values read from parm 6.
		int sev = 5;
		int state = 0;
		int moid = 0;
		int dup_id_opt = 0;
		String mo_name = null;
		String[] slot_ids = null;
		DataValue[] slot_names = null;
		DataValue[] slot_values = null;
		DataValue[]	note_recs = null;
		// Commands without an active console run with no user ID; the user field is left out of
		// the log and notes.
		TWGActiveConsole ac = TWGActiveConsole.getConsole( cmd );
		TWGUser usr = null;
		String usr_id = null;
		if( ac != null ) {
			usr = ac.getUser();
			if( usr != null ) {
				usr_id = usr.getName();
				// Users without the open-problem privilege get return code 4 before any parm is
				// read; a command with no console or no user skips this check.
				if( !usr.hasPrivilege("ProbMgr.OpenProblem") ) {
					cmd.SetReturnCode( 4L );
					return;
				}
			}
		}
		//	Extract and store parm values.
		long cmd_rc = 0L;
		try {
			byte[] p = cmd.InputParm(1);
			int ttype = IntelByteBuffer.ReadUCHAR( p, 0 );
			// The first byte of the parm holds the DataValue type code and the value data starts
			// at offset 1; an unknown type yields null and is rejected.
			title = TWGDataValue.makeAndInitInstanceByType( ttype, p, 1 );
			if( title == null )
				throw new IllegalArgumentException( "Bad Title object" );

			p = cmd.InputParm(2);
			ttype = IntelByteBuffer.ReadUCHAR( p, 0 );
			type = TWGDataValue.makeAndInitInstanceByType( ttype, p, 1 );
			if( type == null )
				throw new IllegalArgumentException( "Bad type object" );

			p = cmd.InputParm(3);
			int cnt = readListCount( p );
			typelist = new String[ cnt ];
			int i=0;
			int off = 4;
			for(; i < cnt; i++ ) {
				typelist[i] = IntelByteBuffer.ReadCompUnicode( p, off );
				off += IntelByteBuffer.GetCompUnicodeLength( typelist[i] );
			}

			p = cmd.InputParm(4);
			prb_id = IntelByteBuffer.ReadCompUnicode( p, 0 );

			p = cmd.InputParm(5);
			owner_id = IntelByteBuffer.ReadCompUnicode( p, 0 );
			if( owner_id.length() != 0 ) {
				owner = TWGUser.find( owner_id );
				if( owner == null ) {
					cmd_rc = 104L;
					// A non-empty owner ID must name a known user; an empty one leaves the new
					// report without an owner.
					throw new IllegalArgumentException( "Invalid user ID - " + owner_id );
				}
			}

			p = cmd.InputParm(6);
			sev = IntelByteBuffer.ReadLONG( p, 0 ); //	Initial problem sev
			state = IntelByteBuffer.ReadLONG( p, 4 ); //	Initial problem state
			moid = IntelByteBuffer.ReadLONG( p, 8 ); //	Initial associated MOID
			// A MOID of 0 means no managed object and is not looked up.
			if( moid != 0 ) {
				TWGManagedObject mo = TWGManagedObject.getManagedObjectByID( moid );
				if( mo == null )
					throw new IllegalArgumentException( "Invalid MOID - " + moid );
			}
			mo_name = IntelByteBuffer.ReadCompUnicode( p, 12 ); //	Optional MO name
			// The optional duplicate-ID option follows the MO name; a parm that ends before those
			// 4 bytes leaves the option at 0, which forces a new report.
			off = 12 + IntelByteBuffer.GetCompUnicodeLength( mo_name );
			if( p.length >= (off+4) ) dup_id_opt = IntelByteBuffer.ReadLONG( p, off );

			// Slot and note lists are optional trailing parms, so they are read only when the
			// command carries enough parms.
			if( cmd.NumInputParms() >= 8 ) {
				p = cmd.InputParm(7);
				cnt = readListCount( p );
				slot_ids = new String[ cnt ];
				slot_names = new DataValue[ cnt ];
				slot_values = new DataValue[ cnt ];
				off = 4;
				// Slot data is laid out as all IDs first, then all names, then all values, each
				// list holding cnt entries in the same order.
				for( i=0; i < cnt; i++ ) {
					slot_ids[i] = IntelByteBuffer.ReadCompUnicode( p, off );
					off += IntelByteBuffer.GetCompUnicodeLength( slot_ids[i] );
				}
				for( i=0; i < cnt; i++ ) {
					slot_names[i] = TWGDataValue.makeInstanceByType( IntelByteBuffer.ReadUCHAR( p, off) );
					// Each value starts with a one-byte type code; readDataValue reads from the
					// byte after it and returns the offset of the next entry.
					off = slot_names[i].readDataValue( p, off+1 );
				}
				for( i=0; i < cnt; i++ ) {
					slot_values[i] = TWGDataValue.makeInstanceByType( IntelByteBuffer.ReadUCHAR( p, off ) );
					off = slot_values[i].readDataValue( p, off+1 );
				}
			}

			if( cmd.NumInputParms() >= 9 ) {
				p = cmd.InputParm(8);
				cnt = readListCount( p );
				note_recs = new DataValue[ cnt ];
				off = 4;
				for( i=0; i < cnt; i++ ) {
					note_recs[i] = TWGDataValue.makeInstanceByType( IntelByteBuffer.ReadUCHAR( p, off) );
					off = note_recs[i].readDataValue( p, off+1 );
				}
			}

		}catch( Exception x ) {
			//	Something went wrong reading the parms.
			String msg = "Error processing CreateProblemReportCmd - " + x.toString();
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			// A more specific code set before the throw, such as 104 for an unknown owner, is
			// kept; any other parse failure returns 2.
			if( cmd_rc == 0L ) cmd_rc = 2L;
			cmd.SetReturnCode( cmd_rc );
			return;
		}

		//	See if we need to find/create a problem report.
		try {
			//	TWGProblemReport instance - the real "return value".
			TWGProblemReport rpt = null;
			boolean updated = false;

			//
			//	Create a StringBuffer as the basis for the log message
			//	that we will issue if anything is indeed added here.
			//
			StringBuffer sb = null;
			// A buffer is needed whenever logging goes to a file or the short message form is
			// used; it is left null only when full messages are used and file logging is off.
			if( isLoggingToFile() || !full_updates_to_log ) sb = new StringBuffer();

			//
			//	Now create a DB row to hold the problem if needed.
			//	Create set of row updates to add ALL new notes.
			//
			TWGDbStoreRow row = null;
			Vect row_accum = null;
			//	If NOT configured to put updates in DB then skip all database processing.
			if( do_rpts_to_db ) {
				row = new TWGDbStoreRow( "TWG_PROB_RPT" );
				row_accum = new Vect();
				row_accum.addElement( row );
			}
			//	Now start making the rounds and build update strings as we go.
			if( usr_id != null && sb != null ) { sb.append( "USER:" ); sb.append( usr_id ); sb.append( ' ' ); }


			//	See if we can find a problem report instance with the incoming problem ID.
			if( prb_id != null && prb_id.length() > 0 ) {
				//	Set DB row based on incoming ID in order to do an UPDATE there.
				rpt = findProblemReport( prb_id );
				// The ID column is set before the lookup result is known, because both the update
				// and the create paths write rows keyed on it.
				if( row != null ) row.addColumnValue( "PROB_RPT_ID", prb_id );
				if( rpt != null ) {
					//	A report with this ID already exists - handle it according to the
					//	duplicate ID option.
					switch( dup_id_opt ) {
						case 0:
							// Option 0 drops the found report, so the code below builds a new
							// report reusing the incoming ID instead of updating the old one.
							rpt = null;	// Force create new prb report from scratch
							break;

						case 1:
							//	Store new severity value regardless of current value
							if( rpt.problem_severity != sev ) {
								rpt.problem_severity = sev; updated = true;
								if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
								if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
							}
							break;

						case 2:
							//	Store new severity value only if new value is "worse" (lower severity value)
							if( sev < rpt.problem_severity ) {
								rpt.problem_severity = sev; updated = true;
								if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
								if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
							}
							break;

						case 3:
							//	Changing ALL problem attributes including severity
							if( rpt.problem_severity != sev ) {
								// Unlike options 1 and 2, this severity change does not set the
								// updated flag itself; updated is set once at the end of the case.
								rpt.problem_severity = sev;
								if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
								if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
							}
							if( !rpt.problem_title.equals(title) )
							{
								if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
								rpt.problem_title = title;
								if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
							}
							if( !rpt.problem_type.equals(type) )
							{
								rpt.problem_type = type;
								if( sb != null ){
									sb.append( "TYPE:'" ); sb.append( type );
									sb.append( "' TYPELIST:'" ); sb.append( typeListToString(typelist) );
									sb.append( "' " );
								}
								if( row != null ) {
									row.addColumnValue( "PROB_TYPE", type.toString() );
									row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
								}
							}
							// The type list is replaced outright but logged and written to the
							// database only when the type itself changes.
							rpt.type_list = typelist;
							//	Change problem owner to incoming ID if has a valid incoming owner value and
							//		it is different than current one.
							if( owner_id != null && owner_id.length() > 0 &&
								!owner_id.equals(rpt.assigned_user_id) )
							{
								rpt.assigned_user_id = owner_id;
								if( sb != null ) { sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " ); }
								if( row != null ) row.addColumnValue( "PROB_OWNER", owner_id );
							}
							//	Change managed object ID and name if needed.
							if( rpt.obj_id != moid ) {
								rpt.obj_id = moid;
								if( sb != null ) { sb.append( "MOID:" ); sb.append( moid ); sb.append( " " ); }
							}
							if( !rpt.mo_name.equals(mo_name) ) {
								rpt.mo_name = mo_name;
								if( sb != null ) { sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " ); }
								if( row != null ) row.addColumnValue( "PROB_MO_NAME", mo_name );
							}
							for( int xx=0; xx < slot_ids.length; xx++ ) {
								DataValue oldval = rpt.setSlotValue( slot_ids[xx], slot_names[xx], slot_values[xx] );
								rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], oldval, slot_values[xx] );
								if( sb != null ) {
									sb.append( "SLOT." ); sb.append( slot_ids[xx] );
									sb.append( ':' ); sb.append( slot_values[xx] );
									sb.append( " " );
								}
							}
							// The report counts as updated even when every incoming value matched,
							// so it is saved, logged and announced anyway.
							updated = true;
							break;

						case 4:
							//	Changing ALL problem attributes including severity ONLY if incoming sev is worse.
							if( sev < rpt.problem_severity ) {
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								if( !rpt.problem_type.equals(type) )
								{
									rpt.problem_type = type;
									if( sb != null ){
										sb.append( "TYPE:'" ); sb.append( type );
										sb.append( "' TYPELIST:'" ); sb.append( typeListToString(typelist) );
										sb.append( "' " );
									}
									if( row != null ) {
										row.addColumnValue( "PROB_TYPE", type.toString() );
										row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
									}
								}
								rpt.type_list = typelist;
								//	Change problem owner to incoming ID if has a valid incoming owner value and
								//		it is different than current one.
								if( owner_id != null && owner_id.length() > 0 &&
									!owner_id.equals(rpt.assigned_user_id) )
								{
									rpt.assigned_user_id = owner_id;
									if( sb != null ) { sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_OWNER", owner_id );
								}
								//	Change managed object ID and name if needed.
								if( rpt.obj_id != moid ) {
									rpt.obj_id = moid;
									if( sb != null ) { sb.append( "MOID:" ); sb.append( moid ); sb.append( " " ); }
								}
								if( !rpt.mo_name.equals(mo_name) ) {
									rpt.mo_name = mo_name;
									if( sb != null ) { sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_MO_NAME", mo_name );
								}
								for( int xx=0; xx < slot_ids.length; xx++ ) {
									DataValue oldval = rpt.setSlotValue( slot_ids[xx], slot_names[xx], slot_values[xx] );
									rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], oldval, slot_values[xx] );
									if( sb != null ) {
										sb.append( "SLOT." ); sb.append( slot_ids[xx] );
										sb.append( ':' ); sb.append( slot_values[xx] );
										sb.append( " " );
									}
								}
								updated = true;
							}
							break;

						case 5:
							// Options 5 to 8 change fields only on a report that is neither open
							// (0) nor in state 1; on an active report they change nothing and the
							// reply code stays 0.
							if( rpt.problem_state != 0 &&
								rpt.problem_state != 1 )
							{
								//	Changing ALL problem attributes including severity
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								if( !rpt.problem_type.equals(type) )
								{
									rpt.problem_type = type;
									if( sb != null ){
										sb.append( "TYPE:'" ); sb.append( type );
										sb.append( "' TYPELIST:'" ); sb.append( typeListToString(typelist) );
										sb.append( "' " );
									}
									if( row != null ) {
										row.addColumnValue( "PROB_TYPE", type.toString() );
										row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
									}
								}
								rpt.type_list = typelist;
								//	Change problem owner to incoming ID if has a valid incoming owner value and
								//		it is different than current one.
								if( owner_id != null && owner_id.length() > 0 &&
									!owner_id.equals(rpt.assigned_user_id) )
								{
									rpt.assigned_user_id = owner_id;
									if( sb != null ) { sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_OWNER", owner_id );
								}
								//	Change managed object ID and name if needed.
								if( rpt.obj_id != moid ) {
									rpt.obj_id = moid;
									if( sb != null ) { sb.append( "MOID:" ); sb.append( moid ); sb.append( " " ); }
								}
								if( !rpt.mo_name.equals(mo_name) ) {
									rpt.mo_name = mo_name;
									if( sb != null ) { sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " ); }
									if( row != null ) row.addColumnValue( "PROB_MO_NAME", mo_name );
								}
								for( int xx=0; xx < slot_ids.length; xx++ ) {
									DataValue oldval = rpt.setSlotValue( slot_ids[xx], slot_names[xx], slot_values[xx] );
									rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], oldval, slot_values[xx] );
									if( sb != null ) {
										sb.append( "SLOT." ); sb.append( slot_ids[xx] );
										sb.append( ':' ); sb.append( slot_values[xx] );
										sb.append( " " );
									}
								}
								updated = true;
							}
							break;

						case 6:
							if( rpt.problem_state != 0 &&
								rpt.problem_state != 1 )
							{
								//	Changing ONLY problem sev.
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								updated = true;
							}
							break;

						case 7:
							if( rpt.problem_state != 0 &&
								rpt.problem_state != 1 )
							{
								//	Changing ONLY problem title.
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								updated = true;
							}
							break;

						case 8:
							if( rpt.problem_state != 0 &&
								rpt.problem_state != 1 )
							{
								//	Changing ONLY problem title AND sev.
								if( rpt.problem_severity != sev ) {
									rpt.problem_severity = sev;
									if( sb != null ) { sb.append( "SEVERITY:" ); sb.append(sevToToken(sev) ); sb.append( ' ' ); }
									if( row != null ) row.addColumnValue( "PROB_SEV", sevToToken(sev) );
								}
								if( !rpt.problem_title.equals(title) )
								{
									if( sb != null ) { sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " ); }
									rpt.problem_title = title;
									if( row != null ) row.addColumnValue( "PROB_TEXT", title.toString() );
								}
								updated = true;
							}
							break;

						default:
							//	Unknown option - no update.
							break;
					}
					//	If the problem is neither open (0) nor in state 1, reset its state to open.
					int prev_state = -1;
					// A report left in any state other than 0 or 1 is reopened here even when the
					// dup option made no field changes, so resubmitting a problem always reopens
					// it and counts it as active again.
					if( rpt != null &&
						rpt.problem_state != 0 &&
						rpt.problem_state != 1 )
					{
						if( sb != null ) { sb.append( "PREVSTATE:" ); sb.append( stateToToken(rpt.problem_state) ); sb.append( " STATE:OPEN " ); }
						prev_state = rpt.problem_state;
						rpt.problem_state = 0;
						// The active count rises only on this reopen path; reports already in
						// state 0 or 1 were counted before and are not counted twice.
						num_active_problems++;
						if( row != null ) row.addColumnValue( "PROB_STATUS", "OPEN" );
						updated = true;
					}
					//	If anything was updated, save the report, log the message and notify listeners.
					if( updated )
					{
						rpt.last_update_time = System.currentTimeMillis();
						if( row != null ) {
							row.addColumnValue( "LAST_UPDATE", rpt.last_update_time );
							row.addColumnValue( "MANAGED_OBJ_ID", rpt.obj_id );
						}

						//	Mark it dirty so it gets written to disk.
						rpt.setSaveRequired();
						//	Update the object's shadow version.
						rpt.UpdateShadowVersion();
						//	Notify the consoles that the object changed.
						TWGActiveConsole.objectUpdated( rpt );
						//	Signal the problem report update.
						TWGProblemReportSet.signalProblemReportUpdate( rpt );
						//	Save the report.
						rpt.save();
						//	Append any incoming notes to this problem.
						rpt.appendNote( 5, rpt.last_update_time, usr_id, note_recs );
						// Notes go into the same row batch as the report columns, so the report
						// row and its notes are queued together.
						if( row_accum != null ) rpt.accumNotesToDb( row_accum, 5, rpt.last_update_time, usr_id, note_recs );
						if( sb != null ) for( int xx=0; !supress_notes_to_log && xx < note_recs.length; xx++ ) { sb.append("NOTE:'"); sb.append(note_recs[xx]); sb.append("' " ); }
						//	Generate log updates.
						if( full_updates_to_log ) addFullUpdateMessage( "UPDATE", usr_id, rpt, note_recs, prev_state );
						else if( sb != null ) addUpdateMessage( "UPDATE", rpt.problem_id, sb.toString() );
						//	Send the problem update event.
						rpt.sendProblemUpdateEvent( "UPDATED" );
						//	Notify the update listeners.
						TWGProblemReportUpdate.notifyListeners( "UPDATE", rpt, null );
						//	Enqueue DB row update
						if( row != null ) {
							// The row carries the existing PROB_RPT_ID, so it is marked
							// update-only to change the stored row rather than insert a second
							// one.
							row.setUpdateOnly(true);
							enqueueRowUpdate( row_accum );
						}
					}
				}
			}

			//	No existing report to use - create a new one.
			if( rpt == null ) {
				//	Make sure there is room for another problem report.
				if( !findProblemReportSlot() ) {
					//	No room - fail the request.
					cmd.SetReturnCode( 103L );
					return;
				}
				//	Construct the new report.
				rpt = new TWGProblemReport( title, type, typelist, prb_id, sev, state, owner, moid, mo_name, slot_ids, slot_names, slot_values );
				for( int xx=0; xx < slot_ids.length; xx++ )
					  rpt.accumDBSlotUpdates( row_accum, slot_ids[xx], null, slot_values[xx] );
				rpt.appendNote( 0, rpt.last_update_time, usr_id, note_recs );
				if( row != null ) {
					row.addColumnValue( "PROB_STATUS", "OPEN" );
					row.addColumnValue( "LAST_UPDATE", rpt.last_update_time );
					row.addColumnValue( "CREATED", rpt.create_time );
					// An empty incoming ID means the constructor assigned one, so that ID is
					// written here; a given ID was already set at line 235.
					if( prb_id == null || prb_id.length() == 0 )
						row.addColumnValue( "PROB_RPT_ID", rpt.problem_id );
					row.addColumnValue( "PROB_SEV", sevToToken(sev) );
					row.addColumnValue( "PROB_TEXT", title.toString() );
					row.addColumnValue( "PROB_TYPE", type.toString() );
					row.addColumnValue( "PROB_PGM_TYPE", typeListToString(typelist) );
					row.addColumnValue( "PROB_OWNER", owner_id );
					row.addColumnValue( "MANAGED_OBJ_ID", moid );
					row.addColumnValue( "PROB_MO_NAME", mo_name );
					rpt.accumNotesToDb( row_accum, 0, rpt.last_update_time, usr_id, note_recs );
				}
				if( sb != null ){
					sb.append( "SEVERITY:" ); sb.append(sevToToken(sev)); sb.append( ' ' );
					sb.append( "TEXT:'" ); sb.append( title ); sb.append( "' " );
					sb.append( "TYPE:'" ); sb.append( type ); sb.append( "' " );
					sb.append( "TYPELIST:'" ); sb.append( typeListToString(typelist) ); sb.append( "' " );
					sb.append( "OWNER:" ); sb.append( owner_id ); sb.append( " " );
					sb.append( "MOID:" ); sb.append( moid ); sb.append( " " );
					sb.append( "MONAME:" ); sb.append( mo_name ); sb.append( " " );
					for( int xx=0; xx < slot_ids.length; xx++ ) {
						sb.append( "SLOT." ); sb.append( slot_ids[xx] );
						sb.append( ':' ); sb.append( slot_values[xx] );
						sb.append( " " );
					}
					for( int xx=0; !supress_notes_to_log && xx < note_recs.length; xx++ ) { sb.append("NOTE:'"); sb.append(note_recs[xx]); sb.append("' " ); }
				}
				//	Generate log updates.
				if( full_updates_to_log ) addFullUpdateMessage( "CREATE", usr_id, rpt, note_recs, -1 );
				else if( sb != null ) addUpdateMessage( "CREATE", rpt.problem_id, sb.toString() );
				//	Send the problem update event.
				rpt.sendProblemUpdateEvent( "CREATED" );
				//	Notify the update listeners.
				TWGProblemReportUpdate.notifyListeners( "CREATE", rpt, null );
				//	Enqueue DB row update for the new problem case
				enqueueRowUpdate( row_accum );
			}

			//	Return the persistent ID and problem ID to the caller.
			prb_id = rpt.problem_id;
			// The reply holds the 4-byte persistent ID followed by the problem ID string.
			byte[] op = new byte[ 4 + IntelByteBuffer.GetCompUnicodeLength( prb_id ) ];
			IntelByteBuffer.WriteLONG( op, rpt.PersistID(), 0 );
			IntelByteBuffer.WriteCompUnicode( op, prb_id, 4 );
			cmd.AttachOutputParm( op );
			// 102 tells the caller an existing report was updated; 0 means a new report was
			// created or an existing one was left unchanged.
			if( updated )
				cmd.SetReturnCode( 102L );
			else
				cmd.SetReturnCode( 0L );

		}catch( IllegalArgumentException iax ) {
			//	Duplicate problem ID.
			String msg = "Error processing CreateProblemReportCmd - duplicate problem ID - " + prb_id;
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			cmd.SetReturnCode( 100L );
		}catch( TWGPersistentObjectSaveException posx ) {
			//	Choked trying to save requested object.
			String msg = "Error processing CreateProblemReportCmd - error saving object";
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			cmd.SetReturnCode( 101L );
		}catch( InvalidObjectIDException ioidx ) {
			//	Invalid object ID.
			String msg = "Error processing CreateProblemReportCmd - invalid object ID";
			TWGRas.error( 4L, msg );
			TWGOutput.println( msg );
			cmd.SetReturnCode( 101L );
		}
	}

}
