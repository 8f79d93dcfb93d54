package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class GetAddressEntryRecordCommand extends Command {

  public GetAddressEntryRecordCommand(LongValueSet mo_ids) {
    super(8201L);

    SetDestinationAddress("TWGServer");
    byte[] buf = new byte[IntelByteBuffer.GetLongValueSetLength(mo_ids)];
    IntelByteBuffer.WriteLongValueSet(buf, mo_ids, 0);
    AttachInputParm(buf);
  }

  public byte[] getAddressEntryShadowRecord(int n) {
    byte[] rec = OutputParm(n);
    // A missing or empty record at index n yields null.
    if (rec == null || rec.length == 0) {
      return null;
    }
    // Each record starts with the class name; skipping it leaves the raw address entry bytes,
    // which run to the end of the record.
    int off = IntelByteBuffer.SkipCompUnicode(rec, 0);
    return IntelByteBuffer.ReadCHARArray(rec, off, rec.length - off);
  }

  public String getAddressEntryShadowClass(int n) {
    byte[] rec = OutputParm(n);
    if (rec == null || rec.length == 0) {
      return null;
    }
    return IntelByteBuffer.ReadCompUnicode(rec, 0);
  }
}
