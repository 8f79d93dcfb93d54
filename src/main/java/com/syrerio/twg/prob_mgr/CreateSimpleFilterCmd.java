/*
 * Builds the "ProbMgr.CreateSimpleFilter" request for TWGServer by packing the filter criteria
 * into a fixed sequence of byte-array input parameters with IntelByteBuffer. The four shorter
 * constructors fill the arguments they lack with null or zero and chain down to the last
 * constructor, which does all the encoding. That constructor treats each null list as empty and
 * writes each string list as a 4-byte count followed by the packed strings. The order of the
 * AttachInputParm calls fixes each parameter's position, so reordering them changes the request
 * layout. After the command runs, getSimpleProblemFilterID reads the new filter's ID from output
 * parameter 0.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGNLSString;

//-------------------------------------------------------------------------------
//	Create new simple problem filter and return its ID
//-------------------------------------------------------------------------------
public class CreateSimpleFilterCmd extends TWGServerCommand
{
	/**
	 * Unnamed-filter form: it chains to the next constructor with null name, file name and ID,
	 * zero sort weight, and no sub-filters or access list, so the filter's file name and ID are
	 * later sent as empty strings.
	 */
	public CreateSimpleFilterCmd( int[] sevs, int[] states, String[] user_ids,
		IntValueSet moids, String[] mo_names,
		long lower_create_time, long upper_create_time,
		long lower_update_time, long upper_update_time,
		String[] valid_types, String[] invalid_types )
	{
		this( null, null, null, 0L,
		      sevs, states, user_ids, moids, mo_names,
		      lower_create_time, upper_create_time,
		      lower_update_time, upper_update_time,
		      valid_types, invalid_types, null, null );
	}

	/**
	 * Adds naming, sort weight, sub-filters and access list, then jumps straight to the
	 * escalation-capable constructor with no slot constraints, zero timeouts and no status
	 * definition ID, skipping the slot-only form.
	 */
	public CreateSimpleFilterCmd( TWGNLSString flt_name, String flt_fname, String flt_id, long sort_wt,
	                              int[] sevs, int[] states, String[] user_ids,
	                              IntValueSet moids, String[] mo_names,
	                              long lower_create_time, long upper_create_time,
	                              long lower_update_time, long upper_update_time,
	                              String[] valid_types, String[] invalid_types,
	                              String[] subfilter_ids,
	                              String[] user_acl
	                            )
	{
		this( flt_name, flt_fname, flt_id, sort_wt,
		      sevs, states, user_ids, moids, mo_names,
		      lower_create_time, upper_create_time,
		      lower_update_time, upper_update_time,
		      valid_types, invalid_types, subfilter_ids,
		      user_acl, null, null, 0L, 0L, null );
	}

	/**
	 * slot_constraints must hold at least one entry per slot ID, because the encoding indexes it
	 * by slot position. Extra constraint sets are ignored, and if slot_ids is null any constraints
	 * are dropped.
	 */
	public CreateSimpleFilterCmd( TWGNLSString flt_name, String flt_fname, String flt_id, long sort_wt,
	                              int[] sevs, int[] states, String[] user_ids,
	                              IntValueSet moids, String[] mo_names,
	                              long lower_create_time, long upper_create_time,
	                              long lower_update_time, long upper_update_time,
	                              String[] valid_types, String[] invalid_types,
	                              String[] subfilter_ids,
	                              String[] user_acl,
	                              String[] slot_ids,
	                              StringValueSet[] slot_constraints
	                            )
	{
		this( flt_name, flt_fname, flt_id, sort_wt,
		      sevs, states, user_ids, moids, mo_names,
		      lower_create_time, upper_create_time,
		      lower_update_time, upper_update_time,
		      valid_types, invalid_types, subfilter_ids,
		      user_acl, slot_ids, slot_constraints, 0L, 0L, null);
	}

	/**
	 * Passes null required and excluded sub-filter lists, so both are sent as empty lists with a
	 * count of 0.
	 */
	public CreateSimpleFilterCmd( TWGNLSString flt_name, String flt_fname, String flt_id, long sort_wt,
	                              int[] sevs, int[] states, String[] user_ids,
	                              IntValueSet moids, String[] mo_names,
	                              long lower_create_time, long upper_create_time,
	                              long lower_update_time, long upper_update_time,
	                              String[] valid_types, String[] invalid_types,
	                              String[] subfilter_ids,
	                              String[] user_acl,
	                              String[] slot_ids,
	                              StringValueSet[] slot_constraints,
	                              long esc_init_timeout,
	                              long esc_repeat_timeout,
	                              String status_def_id
	                            )
	{
		this( flt_name, flt_fname, flt_id, sort_wt,
		      sevs, states, user_ids, moids, mo_names,
		      lower_create_time, upper_create_time,
		      lower_update_time, upper_update_time,
		      valid_types, invalid_types, subfilter_ids,
		      user_acl, slot_ids, slot_constraints, esc_init_timeout, esc_repeat_timeout, status_def_id,
		      null, null );
	}
	       /**
	        * Every other constructor ends here; this one encodes fifteen input parameters in the
	        * order the criteria appear below.
	        */
	       public CreateSimpleFilterCmd( TWGNLSString flt_name, String flt_fname, String flt_id, long sort_wt,
	                              int[] sevs, int[] states, String[] user_ids,
	                              IntValueSet moids, String[] mo_names,
	                              long lower_create_time, long upper_create_time,
	                              long lower_update_time, long upper_update_time,
	                              String[] valid_types, String[] invalid_types,
	                              String[] subfilter_ids,
	                              String[] user_acl,
	                              String[] slot_ids,
	                              StringValueSet[] slot_constraints,
	                              long esc_init_timeout,
	                              long esc_repeat_timeout,
	                              String status_def_id,
	                              String[] req_subfilter_ids,
	                              String[] exc_subfilter_ids
	                            )
	{
		super( "ProbMgr.CreateSimpleFilter" );
		SetDestinationAddress( "TWGServer" );

		// The first parameter is exactly 32 bytes: four 8-byte time bounds, with the two creation
		// bounds before the two update bounds.
		int len = 0, off = 0;
		byte[] p = new byte[len=32];
		off = IntelByteBuffer.WriteLong64( p, lower_create_time, off );
		off = IntelByteBuffer.WriteLong64( p, upper_create_time, off );
		off = IntelByteBuffer.WriteLong64( p, lower_update_time, off );
		off = IntelByteBuffer.WriteLong64( p, upper_update_time, off );
		AttachInputParm( p );

		//	Add severities
		if ( sevs == null )
			sevs = new int[0];
		// The buffer holds a count slot plus 4 bytes per value, so three severities give 4*(3+1) =
		// 16 bytes, with the count at offset 0 and the values from offset 4.
		p = new byte[len = (4*(sevs.length+1))];
		IntelByteBuffer.WriteLONG( p, sevs.length, 0 );
		IntelByteBuffer.WriteLONGArray( p, sevs, 4 );
		AttachInputParm( p );

		//	Add state values
		if ( states == null )
			states = new int[0];
		p = new byte[len = (4*(states.length+1))];
		IntelByteBuffer.WriteLONG( p, states.length, 0 );
		IntelByteBuffer.WriteLONGArray( p, states, 4 );
		AttachInputParm( p );

		//	Add MOID set
		if ( moids == null )
			moids = new IntValueSet();
		// The MOID set's size comes from IntelByteBuffer, so an empty set still produces whatever
		// minimal encoding the library defines rather than a zero-length parameter.
		len = IntelByteBuffer.GetIntValueSetLength( moids );
		p = new byte[len];
		IntelByteBuffer.WriteIntValueSet( p, moids, 0 );
		AttachInputParm( p );

		//	Add user IDs
		int i;
		if ( user_ids == null )
			user_ids = new String[0];
		// Each string list is sized in two passes: len starts at 4 for the count, then each
		// string's encoded length is added. The write pass must cover the same strings in the same
		// order so the offsets land exactly at the end of the buffer.
		for ( i=0, len=4; i < user_ids.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( user_ids[i] );
		p = new byte[len];
		// WriteLONG's returned offset becomes the start of the first string, and each
		// WriteCompUnicode call returns the offset for the next one.
		off = IntelByteBuffer.WriteLONG( p, user_ids.length, 0 );
		for ( i=0; i < user_ids.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, user_ids[i], off );
		AttachInputParm( p );

		//	Add MO name
		if ( mo_names == null )
			mo_names = new String[0];
		for ( i=0, len=4; i < mo_names.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( mo_names[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, mo_names.length, 0 );
		for ( i=0; i < mo_names.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, mo_names[i], off );
		AttachInputParm( p );

		//	Add valid incident types
		if ( valid_types == null )
			valid_types = new String[0];
		for ( i=0, len=4; i < valid_types.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( valid_types[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, valid_types.length, 0 );
		for ( i=0; i < valid_types.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, valid_types[i], off );
		AttachInputParm( p );

		//	Add invalid incident types
		if ( invalid_types == null )
			invalid_types = new String[0];
		for ( i=0, len=4; i < invalid_types.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( invalid_types[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, invalid_types.length, 0 );
		for ( i=0; i < invalid_types.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, invalid_types[i], off );
		AttachInputParm( p );

		//	Add filter name
		if ( flt_fname == null || flt_id == null )
			flt_fname = flt_id = "";
		// A missing display name is built from flt_id, which by this point is never null.
		if ( flt_name == null )
			flt_name = new TWGNLSString( flt_id, null );
		// The name parameter is 8 bytes of sort weight, then the file name, the ID and the name's
		// own data value, written in that order.
		p = new byte[len=8+IntelByteBuffer.GetCompUnicodeLength( flt_fname )+
		                  IntelByteBuffer.GetCompUnicodeLength( flt_id )+
		                  flt_name.writeDataValueLength()];
		off = IntelByteBuffer.WriteLong64( p, sort_wt, 0 );
		off = IntelByteBuffer.WriteCompUnicode( p, flt_fname, off );
		off = IntelByteBuffer.WriteCompUnicode( p, flt_id, off );
		off = flt_name.writeDataValue( p, off );
		AttachInputParm( p );

		//	Add sub-filter IDs
		if ( subfilter_ids == null )
			subfilter_ids = new String[0];
		for ( i=0, len=4; i < subfilter_ids.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( subfilter_ids[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, subfilter_ids.length, 0 );
		for ( i=0; i < subfilter_ids.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, subfilter_ids[i], off );
		AttachInputParm( p );

		//	Add user access list IDs
		if ( user_acl == null )
			user_acl = new String[0];
		for ( i=0, len=4; i < user_acl.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( user_acl[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, user_acl.length, 0 );
		for ( i=0; i < user_acl.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, user_acl[i], off );
		AttachInputParm( p );

		//	Add additional problem state slot constraints
		if ( slot_ids == null )
			slot_ids = new String[0];
		if ( slot_constraints == null )
			slot_constraints = new StringValueSet[0];
		// Each slot's size counts its ID and the constraint set at the same index. A
		// slot_constraints array shorter than slot_ids throws an index exception here.
		for ( i=0, len=4; i < slot_ids.length; i++ )
		{
			len += IntelByteBuffer.GetCompUnicodeLength( slot_ids[i] );
			len += IntelByteBuffer.GetStringValueSetLength( slot_constraints[i] );
		}
		// All slot IDs are written first and then all constraint sets, not as interleaved pairs.
		// Two slots therefore encode as count, id0, id1, set0, set1.
		p = new byte[len]; off = 0;
		off = IntelByteBuffer.WriteLONG( p, slot_ids.length, off );
		for ( i=0; i < slot_ids.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, slot_ids[i], off );
		for ( i=0; i < slot_ids.length; i++ )
			off = IntelByteBuffer.WriteStringValueSet( p, slot_constraints[i], off );
		AttachInputParm( p );

		//	Add escalation settings and name of escalation state def
		if ( status_def_id == null )
			status_def_id = "";
		// The 16 fixed bytes are the initial and repeat escalation timeouts, 8 bytes each,
		// followed by the status definition ID, which is empty when null.
		p = new byte[len=16+IntelByteBuffer.GetCompUnicodeLength( status_def_id )];
		off = IntelByteBuffer.WriteLong64( p, esc_init_timeout, 0 );
		off = IntelByteBuffer.WriteLong64( p, esc_repeat_timeout, off );
		off = IntelByteBuffer.WriteCompUnicode( p, status_def_id, off );
		AttachInputParm( p );
		
		//	Add required sub-filter ids
		if ( req_subfilter_ids == null )
			req_subfilter_ids = new String[0];
		// Required sub-filter IDs use the same count-then-strings layout as the other lists.
		for ( i=0, len=4; i < req_subfilter_ids.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( req_subfilter_ids[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, req_subfilter_ids.length, 0 );
		for ( i=0; i < req_subfilter_ids.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, req_subfilter_ids[i], off );
		AttachInputParm( p );
		
		//	Add excluded sub-filter ids
		if ( exc_subfilter_ids == null )
			exc_subfilter_ids = new String[0];
		// Excluded sub-filter IDs come last, so they are the final input parameter of the request.
		for ( i=0, len=4; i < exc_subfilter_ids.length; i++ )
			len += IntelByteBuffer.GetCompUnicodeLength( exc_subfilter_ids[i] );
		p = new byte[len];
		off = IntelByteBuffer.WriteLONG( p, exc_subfilter_ids.length, 0 );
		for ( i=0; i < exc_subfilter_ids.length; i++ )
			off = IntelByteBuffer.WriteCompUnicode( p, exc_subfilter_ids[i], off );
		AttachInputParm( p );
	}
	
	//----------------------------------------------------------------------------
	//	Command result methods
	//----------------------------------------------------------------------------
	public boolean wasSuccessful()
	{	return ReturnCode() == 0L;	}
		
	/**
	 * Returns 0 instead of throwing when output parameter 0 is shorter than the 8 bytes needed for
	 * the ID, for example when the server sent no result.
	 */
	public long getSimpleProblemFilterID()
	{
		if ( OutputParmLength( 0 ) >= 8 )
			return IntelByteBuffer.ReadLong64( OutputParm( 0 ), 0 );
		return 0L;
	}
}
