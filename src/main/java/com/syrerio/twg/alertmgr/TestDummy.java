/*
 * Fills an action dialog with one parameter of each input kind (text boxes, drop downs, string and
 * long spinners, multi-select lists, a string tree, a text area), with labels that name the case
 * each one covers, and prints a line when an event arrives. GetInfo builds the dialog with literal
 * labels and a null bundle name. ValidateParm only prints the string tree's selection and never
 * rejects a parameter. Init and Term do no work.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

public class TestDummy implements TWGEventHandler {
   /** The name of the localized resource bundle for Alert Manager actions */
   private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

   /**
    * Parameter indices run from 0 to 14 with no repeats, because ValidateParm picks a parameter by
    * its index and treats index 13 as the string tree.
    */
   public boolean GetInfo(TWGActionInfo ai) {
      // Set the action title
      ai.setTitle("The mother of all action testing", null);

      // Add the dialog parameters
      ai.addParm(new TWGActionParmTextBox(0, "Text without a sublabel and a NULL default value", null, null, null, null));
      ai.addParm(new TWGActionParmTextBox(1, "Text with a sublabel and a NULL default value", null, "sublabel", null, null));
      ai.addParm(new TWGActionParmTextBox(2, "Text with a sublabel and a REAL default value", null, "sublabel", null, "DEFAULT VALUE"));

      // The same four port names back the drop downs, the string spinners and the multi-select
      // lists, so a default index means the same entry in each of them.
      String[] comPorts = new String[] {"COM1","COM2","COM3","COM4"};
      // Defaults are positions in comPorts: {1,3} preselects COM2 and COM4 in the multi-select
      // lists, and defaultComPort 1 preselects COM2.
      int[] defaultComPorts = new int[] {1,3};
      int defaultComPort = 1;
      ai.addParm(new TWGActionParmDropDown(3, "Drop down without a sublabel and a real default value", null, null, null, comPorts, null, defaultComPort));
      ai.addParm(new TWGActionParmDropDown(4, "Drop down with a sublabel and a real default value", null, "sublabel", null, comPorts, null, defaultComPort));

      ai.addParm(new TWGActionParmStringSpinner(5, "String Spinner without a sublabel but a real default value", null, null, null, comPorts, null, defaultComPort));
      ai.addParm(new TWGActionParmStringSpinner(6, "String Spinner with sublabel and a real default value", null, "sublabel", null, comPorts, null, defaultComPort));

      ai.addParm(new TWGActionParmLongSpinner(7, "Long Spinner without a sublabel but real default value", null, null, null, 0L, 100L, 10L, 90L));
      ai.addParm(new TWGActionParmLongSpinner(8, "Long Spinner with a sublabel and a default value", null, "sublabel", null, 0L, 100L, 10L, 90L));

      ai.addParm(new TWGActionParmMultiSelList(9, "Multi Select list without a sublabel and a null default value", null, null, null, comPorts, null));
      ai.addParm(new TWGActionParmMultiSelList(10, "Multi Select list without a sublabel and a real default value", null, null, null, comPorts, null, defaultComPorts));
      ai.addParm(new TWGActionParmMultiSelList(11, "Multi Select list with a sublabel and a null default value", null, "sublabel", null, comPorts, null));
      ai.addParm(new TWGActionParmMultiSelList(12, "Multi Select list with a sublabel and a real default value", null, "sublabel", null, comPorts, null, defaultComPorts));

      String[] nittask1 = new String[] {"Process Manager", "Runnable Tasks", "genevent"};
      String[] nittask2 = new String[] {"Process Manager", "Runnable Tasks", "notepad"};
      String[] nittask3 = new String[] {"Process Manager", "Runnable Tasks", "net send"};
      // Each tree element is one path of three names, and the default index 2 selects the third
      // path, the one ending in "net send".
      APSTreeElement[] stes = new APSTreeElement[3];
      stes[0] = new APSTreeElement(nittask1);
      stes[1] = new APSTreeElement(nittask2);
      stes[2] = new APSTreeElement(nittask3);
      ai.addParm(new TWGActionParmStringTree(13, "String tree with a sublabel and a real default value", null, "sublabel", null, stes, null, 2));

      ai.addParm(new TWGActionParmTextArea(14, "Text Area with a sublabel and a REAL default value", null, "sublabel", null, "DEFAULT VALUE"));
      return true;
   }

   /**
    * The event is not examined, and true is always returned.
    */
   public boolean ProcessEvent(TWGEvent e, TWGActionInfo ai)   {
      System.out.println("\nTest Dummy: 'The mother of all action testing' is running !");
      return true;
   }

   public boolean Init() {return true;}
   public boolean Term() {return true;}

   public TWGMessage ValidateParm(TWGActionParm ap)
   {
      // Dump the selected string tree value; no parameter is ever rejected
      int index = ap.getIndex();
      switch (index) {
         case 13: {
            int indexTreeValue = ((TWGActionParmStringTree)ap).getSelected();
            String value = ((TWGActionParmStringTree)ap).getItem(indexTreeValue);
            String label = ap.getLabel();
            System.out.println("\tindex = " + index + "\tlabel = " + label + "\tvalue = " + value);
            // Builds the same path as stes[0..2]'s third entry, so its encoded form can be printed
            // next to the bytes of the selected value and compared with them.
            String[] nittask3 = new String[] {"Process Manager", "Runnable Tasks", "net send"};
            APSTreeElement apste = new APSTreeElement(nittask3);

            IntelByteBuffer.printBytes(apste.encode().getBytes());
            System.out.println();
            IntelByteBuffer.printBytes(value.getBytes());
            System.out.println();
            // Decoding splits the selected value back into its path names, and the loop prints one
            // name per line.
            String[] tasks = APSTreeElement.decode(value);
            for(int i=0; i<tasks.length; i++) {
               System.out.println("taskname "+i+"='"+tasks[i]+"'");
            }
            System.out.println();
            break;
         }
         // Any index other than 13 is accepted without a check.
         default:
            return null;
      }

      return null;
   }
}
