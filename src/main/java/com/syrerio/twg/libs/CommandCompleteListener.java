package com.syrerio.twg.libs;

/**
 * Told when the reply of a command sent with {@link ServiceNode#SendAsynchCommand(Command)}
 * has arrived, or when the command failed or timed out (see {@link Command#ReturnCode()}).
 */
public interface CommandCompleteListener {

	public void CommandComplete(Command cmd);
}
