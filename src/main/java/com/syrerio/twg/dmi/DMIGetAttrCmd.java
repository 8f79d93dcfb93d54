/*
 * Builds the request for one attribute value, keyed by component, group, attribute and an optional
 * key list. It also decodes that request when it arrives. Pack adds the base header as input
 * parameter 0 and this body as parameter 1. The decoding constructor checks only the body version
 * in parameter 1, after the base class has checked the header.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMIGetAttrCmd extends DMICommand {

        static final int VERSION = 0x01;
        int CompID;
        int GroupID;
        int AttrID;
        DMIAttributeValue[] KeyList = null;

    public DMIGetAttrCmd(int CompID,int GroupID,int AttribID,DMIAttributeValue[] KeyList)
        {
                super(15L);
                this.CompID=CompID;
                this.GroupID=GroupID;
                this.AttrID=AttribID;
                this.KeyList=KeyList;
        }

       public DMIGetAttrCmd(Command cmd)
        {
                super(cmd);

                if (Valid)
                {
                        byte[] buf=InputParm(1);
                IntelByteBuffer Walk = new IntelByteBuffer(buf);
                        long Version=Walk.ReadLONG();
                        if (Version != VERSION)
                        {
                                Valid=false;
                        } else {
                                Valid=true;
                        }
                }
        }

        void Pack(int Correlator,String Language)
        {
                // The header must be packed first so the body lands at parameter index 1, where
                // the decoding constructor reads it.
                super.Pack(Correlator,Language);

                byte[] buf;
                // version, component, group, attribute and key count
                int len=20;
                int Count=0;
                if (KeyList != null) Count = KeyList.length;

                for (int y=0;y!=Count;y++)
                {
                        // The buffer is sized before anything is written. With two keys whose
                        // Length() is 8 each, len is 20 + 16 = 36, so Length() must equal the
                        // bytes Encode writes for each key.
                        len+=KeyList[y].Length();
                }

                buf  = new byte[len];
                IntelByteBuffer Write = new IntelByteBuffer(buf);
                Write.WriteLONG(VERSION);
                Write.WriteLONG(CompID);
                Write.WriteLONG(GroupID);
                Write.WriteLONG(AttrID);
                Write.WriteLONG(Count);
                for (int x=0;x!=Count;x++)
                {
                        KeyList[x].Encode(Write);
                }
                this.AddInputParm(buf);
    }

}
