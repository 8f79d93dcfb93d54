/*
 * Builds a version 1 request to set one attribute value. Pack calls the base Pack and then adds
 * two parms: first the fixed header with the encoded key list, then the encoded value. The
 * decoding constructor checks only that parm 1 begins with VERSION.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class DMISetAttrCmd extends DMICommand {
    static final int VERSION = 1;
    int                 CompID;
    int                 GroupID;
    int                 AttrID;
    int                 SetMode;
    DMIAttributeValue   Value = null;
    DMIAttributeValue[]            KeyList = null;

    public DMISetAttrCmd(int CompID
                                , int GroupID
                                , DMIAttributeValue Value
                                                    , DMIAttributeValue[] KeyList
                                                    , int SetMode) {
        super(19L);
        this.CompID = CompID;
        this.GroupID = GroupID;
        this.Value = Value;
        // AttrID is taken from the value itself, so Value must not be null here.
        this.AttrID  = Value.GetID();
        this.KeyList = KeyList;
        this.SetMode = SetMode;
    }

    public DMISetAttrCmd(Command cmd) {
        super(cmd);
        if(Valid) {
            byte[]          buf = InputParm(1);
            IntelByteBuffer Walk = new IntelByteBuffer(buf);
            long            Version = Walk.ReadLONG();

            if(Version != DMISetAttrCmd.VERSION)     Valid = false;
            else                                           Valid = true;
        }
    }

    void Pack(int Correlator, String Language) {
        super.Pack(Correlator, Language);

        // version, CompID, GroupID, AttrID, SetMode and key count
        int         len = 24;
        byte[]      buf;

        int Count = 0;

        // A null KeyList counts as zero keys, so the written key count is 0 and no keys follow.
        if(KeyList != null) Count = KeyList.length;

        for(int y = 0 ; y != Count ; y++)
            len += KeyList[y].Length();

        buf = new byte[len];

        IntelByteBuffer Write = new IntelByteBuffer(buf);

        Write.WriteLONG(VERSION);
        Write.WriteLONG(CompID);
        Write.WriteLONG(GroupID);
        Write.WriteLONG(AttrID);
        Write.WriteLONG(SetMode);
        Write.WriteLONG(Count);

        for(int x = 0 ; x != Count ; x++)
            KeyList[x].Encode(Write);

        AddInputParm(buf);

        // the value to set goes in its own parm

        len = Value.Length();

        buf = new byte[len];

        Write = new IntelByteBuffer(buf);

        Value.Encode(Write);

        AddInputParm(buf);
    }
}
