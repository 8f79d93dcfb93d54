/*
 * Keeps privilege tokens decoded from shadow records in two static registries shared by every
 * instance: a table from token ID to token object, and a set of token IDs. Each update moves the
 * object's entry from its old ID to the one read from the record. Delete drops both entries, and
 * the static lookups read these registries.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.Vect;

import java.util.Enumeration;

public class TWGConPrivToken extends TWGConObject {


    public TWGConPrivToken(long obj_id) throws DuplicateObjectIDException {
        super(obj_id);
    }


    public void Delete() {
        all_tokens.remove(token_id);
        all_tok_ids.RemoveValue(token_id);
        super.Delete();
    }


    /**
     * The old ID is unregistered first, so a record that changes the ID leaves no entry under the
     * previous one. Layout from rec_off: +4 holds the ID string's offset and +8 the name string's
     * offset, both relative to rec_off, and +12 holds the flag word.
     */
    public void UpdateUsingShadowRecord(byte data[], int rec_off, int rec_len) {

        all_tokens.remove(token_id);
        all_tok_ids.RemoveValue(token_id);

        int off = IntelByteBuffer.ReadLONG(data, 4 + rec_off);
        token_id = IntelByteBuffer.ReadCompUnicode(data, off + rec_off);
        all_tokens.put(token_id, this);
        all_tok_ids.InsertValue(token_id);

        off = IntelByteBuffer.ReadLONG(data, 8 + rec_off);
        name = IntelByteBuffer.ReadCompUnicode(data, off + rec_off);

        flags = IntelByteBuffer.ReadLONG(data, 12 + rec_off);
    }


    public String toString() {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", name='");
        s.append(name);
        s.append("', token=");
        s.append(token_id);
        s.append(", flags=0x");
        s.append(Integer.toHexString(flags));
        return s.toString();
    }


    public String getName() {
        return name;
    }

    public String getID() {
        return token_id;
    }

    public boolean isDefaultEnabled() {
        return (flags & TOKENFLAG_DEFAULT_TO_ON) != 0;
    }


    public static StringValueSet getTokenIDs() {
        return all_tok_ids;
    }

    /**
     * Copies the table's values into a new array, so the order follows the table's enumeration.
     */
    public static TWGConPrivToken[] getTokens() {
        Enumeration enumeration = all_tokens.elements();
        Vect v = new Vect();
        while (enumeration.hasMoreElements()) {
            v.addElement(enumeration.nextElement());
        }
        TWGConPrivToken[] ret = new TWGConPrivToken[v.size()];
        for (int i = 0; i < v.size(); i++) {
            ret[i] = (TWGConPrivToken) v.elementAt(i);
        }
        return ret;
    }


    /**
     * Returns null when no registered token has this ID.
     */
    public static TWGConPrivToken findToken(String id) {
        return (TWGConPrivToken) all_tokens.get(id);
    }


    private String  token_id = "";
    private String  name     = "";
    private int     flags    = 0;
    private static final int TOKENFLAG_DEFAULT_TO_ON = 0x0001;
    private static HashTbl     all_tokens = new HashTbl();
    private static StringValueSet all_tok_ids = new StringValueSet();


}
