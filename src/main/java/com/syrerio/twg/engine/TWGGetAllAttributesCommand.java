/*
 * Builds a command with code 8213 for the TWGServer destination that asks for every attribute of
 * one object. The caller must run the command before reading results. Each output parameter then
 * holds one attribute as an ID string, a description string, a type byte and the value bytes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGDataValue;

import java.util.Locale;

public class TWGGetAllAttributesCommand extends Command {

  public TWGGetAllAttributesCommand(long oid,Locale loc) {
    super(8213L);
    SetDestinationAddress("TWGServer");
    String lang=loc.getLanguage();
    String country=loc.getCountry();
    // The buffer holds exactly the two compact Unicode strings, with the country written at the
    // offset returned after the language.
    byte prm[] = new byte[IntelByteBuffer.GetCompUnicodeLength(lang)+IntelByteBuffer.GetCompUnicodeLength(country)];
    int off=IntelByteBuffer.WriteCompUnicode(prm,lang,0);
    IntelByteBuffer.WriteCompUnicode(prm,country,off);
    AttachInputParm(prm);
    byte buf[] = new byte[8];
    IntelByteBuffer.WriteLong64(buf,oid,0);
    AttachInputParm(buf);
  }

  public TWGGetAllAttributesCommand(long oid) {
    this(oid,Locale.getDefault());
  }

  public int getNumAttribsReturned() {
    return NumOutputParms();
  }

  public String getAttributeID(int n) {
    byte p[]=OutputParm(n);
    // Null when there is no output parameter n.
    if(p==null) return null;
    return IntelByteBuffer.ReadCompUnicode(p,0);
  }

  public String getAttributeDesc(int n) {
    byte p[]=OutputParm(n);
    if(p==null) return null;
    return IntelByteBuffer.ReadCompUnicode(p,IntelByteBuffer.SkipCompUnicode(p,0));
  }

  public DataValue getAttributeValue(int n) {
    byte p[]=OutputParm(n);
    if(p==null) return null;
    // Skips the ID and description strings. The mask keeps a type byte above 127 from turning
    // negative.
    int off=IntelByteBuffer.SkipCompUnicode(p,IntelByteBuffer.SkipCompUnicode(p,0));
    int type=((int)p[off])&0xFF;
    off++;
    return TWGDataValue.makeAndInitInstanceByType(type,p,off);
  }

}
