/*
 * Decodes a method information response into two property arrays, one for the method's in
 * parameters and one for its out parameters. Each input parameter from index 2 on describes one
 * method parameter: a direction byte, then its name, flavor and type. Two passes run over these
 * input parameters. The first counts directions to size the arrays, and the second builds the
 * properties in order.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMMethodInfoRspCmd extends CIMCommand {
   static final int VERSION=1;

   CIMProperty[] Ins = null;
   CIMProperty[] Outs = null;

   /**
    * Both arrays stay null when the version check fails.
    */
   protected CIMProperty[] GetIns() { return(Ins); }
   protected CIMProperty[] GetOuts() { return(Outs); }

   public CIMMethodInfoRspCmd(Command cmd, long MOID) {
      super(cmd);

      if(Valid==true) {
         byte buf[] = InputParm(1);
         IntelByteBuffer Walk = new IntelByteBuffer(buf);
         long Version = Walk.ReadLONG();

         if(Version!=CIMMethodInfoRspCmd.VERSION) {
            Valid=false;
         }
         else {
            Valid=true;

            String NameSpace = Walk.ReadUTF8();
            int Count = NumInputParms();

            int InCount=0;
            int OutCount=0;

            // The first pass reads only the direction byte: zero means in, and any other value
            // means out.
            for(int y=2; y!=Count; y++) {
               buf = InputParm(y);
               Walk = new IntelByteBuffer(buf);

               byte Hold = Walk.ReadCHAR();

               if(Hold==0) InCount++;
               else        OutCount++;
            }

            // Because the arrays are sized from the counts, the second pass fills them exactly;
            // directions 0, 1, 0 give Ins length 2 and Outs length 1.
            Ins = new CIMProperty[InCount];
            Outs = new CIMProperty[OutCount];

            InCount=0;
            OutCount=0;

            for(int y=2; y!=Count; y++) {
               buf = InputParm(y);
               Walk = new IntelByteBuffer(buf);

               byte Hold = Walk.ReadCHAR();

               // Each property gets the caller's MOID and the namespace from parameter 1. The name
               // must be read before flavor and type to follow the layout.
               CIMProperty Element = new CIMProperty(MOID,NameSpace,Walk.ReadUTF8());
               Element.SetFlavor(Walk.ReadLONG());
               Element.SetType(Walk.ReadLONG());

               if(Hold==0) Ins[InCount++]=Element;
               else        Outs[OutCount++]=Element;

            }
         }
      }
   }
}
