package com.syrerio.twg.tme;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * Server command that adds a TME managed object.
 *
 **/

public class TMEManagedObjectAddCommand extends TWGServerCommand
{

/**
 * ManagedObjectAdd command identifier.
 */
public static final String COMMAND_IDENTIFIER = "tivoli.tme.managed.object.add"; //$NON-NLS-1$


/** Return code: no error. */
public static final long RETURN_CODE_OK = 0;
/** Return code: unknown command. */
public static final long RETURN_CODE_UNKNOWN_COMMAND = 1;
/** Return code: parameter missing. */
public static final long RETURN_CODE_PARAMETER_MISSING = 2;
/** Return code: exception. */
public static final long RETURN_CODE_EXCEPTION = 3;



/**
 * TMEManagedObjectAddCommand constructor. Builds the command that adds a
 * TME managed object.
 *
 * @param name The name of the managed object to be added.
 * @param hosts Hosts list for the managed object being added.
 */
public
TMEManagedObjectAddCommand(String name, StringValueSet hosts)
{
// The identifier must be set first, because the server side uses it to route the command to its
// handler.
super(COMMAND_IDENTIFIER);
  
    if (hosts != null)
	  TWGRas.entryH(128L,"TMEManagedObjectAddCommand.TMEManagedObjectAddCommand: name = \"" + name + "\", hosts = " + hosts);
    else
	  TWGRas.entryH(128L,"TMEManagedObjectAddCommand.TMEManagedObjectAddCommand: name = \"" + name + "\"");
	
	int count;
	IntelByteBuffer intelByteBuffer;

	// First parameter is the name of the managed object to add.
	count = IntelByteBuffer.GetUTF8Length(name);
	intelByteBuffer = new IntelByteBuffer(count);
	intelByteBuffer.WriteUTF8(name);
	// Parameter order matters. getName reads index 1 and getHosts reads index 2, so the name must
	// be attached before the hosts.
	AttachInputParm(intelByteBuffer.GetBuffer());
	
	// Second parameter is the hosts list
	count = IntelByteBuffer.GetStringValueSetLength(hosts);
	intelByteBuffer = new IntelByteBuffer(count);
	intelByteBuffer.WriteStringValueSet(hosts);
	// Hosts are serialized even when null. Only the trace above distinguishes null.
	AttachInputParm(intelByteBuffer.GetBuffer());

TWGRas.exitH(128L,"TMEManagedObjectAddCommand.TMEManagedObjectAddCommand");
}


/**
 * Traces the finalization of this command.
 *
 */
public void
finalize() throws Throwable
{
TWGRas.entryExitH(128L,"TMEManagedObjectAddCommand.finalize");
super.finalize();
}


/**
 * Retrieve the managed object name from the input command.
 *
 * @param command The command containing input parameters. This parameter is required.
 * @returns Returns The name of the managed object from the input command.
 */
static String
getName(Command command)
{
String name = null;


	// Returns null when the command has fewer than two input parameters, instead of reading out of
	// range.
	if (command.NumInputParms() > 1)	{
		IntelByteBuffer intelByteBuffer;

		intelByteBuffer = new IntelByteBuffer(command.InputParm(1));
		name = intelByteBuffer.ReadUTF8(); }


return name;
}


/**
 * Retrieve the managed object hosts list from the input command.
 *
 * @param command The command containing input parameters. This parameter is required.
 * @returns Returns The hosts list of the managed object from the input command, or null if it is missing.
 */
static StringValueSet
getHosts(Command command)
{
StringValueSet hosts = null;

	// Returns null when the command has fewer than three input parameters, so callers must handle
	// a missing hosts list.
	if (command.NumInputParms() > 2)	{
		IntelByteBuffer intelByteBuffer;

		intelByteBuffer = new IntelByteBuffer(command.InputParm(2));
		hosts = intelByteBuffer.ReadStringValueSet(); }

return hosts;
}

}
