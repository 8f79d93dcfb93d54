/*
 * Carries string key/value pairs as consecutive Command parameters, with each string encoded
 * through IntelByteBuffer's CompUnicode routines. A key always sits at an even index and its value
 * at the next odd index, which is why every add method appends two parameters. The instance method
 * fills this command's input list, the static helpers fill another command's output list, and the
 * two getters decode either list back into rows of {key, value}.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;


public class TWGWizardLoadSaveCommand extends Command {
   public TWGWizardLoadSaveCommand(long cmdcode) {
	  super(cmdcode);
   }

   public TWGWizardLoadSaveCommand(long cmdcode, CommandCompleteListener listener) {
	  super(cmdcode, listener);
   }

   /**
    * Each buffer is sized with GetCompUnicodeLength before writing at offset 0; appending the key
    * before the value keeps the pairs aligned for getOutputProperties.
    */
   public static void addOutputProperty(String key, String value, Command cmd) {
	  byte[] temp;

	  temp = new byte[IntelByteBuffer.GetCompUnicodeLength(key)];
	  IntelByteBuffer.WriteCompUnicode(temp, key, 0);
	  cmd.AddOutputParm(temp);
	  temp = new byte[IntelByteBuffer.GetCompUnicodeLength(value)];
	  IntelByteBuffer.WriteCompUnicode(temp, value, 0);
	  cmd.AddOutputParm(temp);
   }

   /**
    * Returns null when there are no input parameters; otherwise there is one row per pair, so 4
    * parameters give 2 rows, with i stepping by 2 while j steps by 1.
    */
   public static String[][] getInputProperties(Command cmd) {
	  String[][] props = null;
	  int i, j;

	  j = 0;

	  if (cmd.NumInputParms() > 0) {
		 props = new String[cmd.NumInputParms()/2][2];

		 for (i=0; i<cmd.NumInputParms(); i+=2, j++) {
			props[j][0] = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(i), 0);
			props[j][1] = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(i+1), 0);
		 }
	  }

	  return props;
   }

   /**
    * Appends to this command's own input list, in the same key-then-value order that
    * getInputProperties expects.
    */
   public void addInputProperty(String key, String value) {
	  byte[] temp;

	  temp = new byte[IntelByteBuffer.GetCompUnicodeLength(key)];
	  IntelByteBuffer.WriteCompUnicode(temp, key, 0);
	  this.AddInputParm(temp);
	  temp = new byte[IntelByteBuffer.GetCompUnicodeLength(value)];
	  IntelByteBuffer.WriteCompUnicode(temp, value, 0);
	  this.AddInputParm(temp);
   }

   /**
    * Mirrors getInputProperties on the output list and also returns null when that list is empty.
    */
   public static String[][] getOutputProperties(Command cmd) {
	  String[][] props = null;
	  int i, j;

	  j = 0;

	  if (cmd.NumOutputParms() > 0) {
		 props = new String[cmd.NumOutputParms()/2][2];

		 for (i=0; i<cmd.NumOutputParms(); i+=2, j++) {
			props[j][0] = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(i), 0);
			props[j][1] = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(i+1), 0);
		 }
	  }

	  return props;
   }
}
