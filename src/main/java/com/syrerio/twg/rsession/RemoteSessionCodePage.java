package com.syrerio.twg.rsession;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Class that provides codepage-handling support
 */

class RemoteSessionCodePage
{
  /**
   * Row table indexed by the first byte of a character; null entries mean that byte does not start
   * a mapped row, and entry 0 holds the single-byte row.
   */
  CPToUnicodeMapRow[] cp_to_unicode_tab;
  /**
   * One past the highest row index loaded, so 0 means no rows were read and every lookup returns
   * 0xFFFF.
   */
  int cp_to_unicode_tab_len;

  /**
   * Fixed header at the start of the mapping file: four little-endian 32-bit fields followed by
   * two 256-bit row-presence masks, eight 32-bit words each.
   */
  static class CPMapHeader
  {
    public int overall_len;
    public int file_version;
    public int offset_cp_to_uni;
    public int offset_uni_to_cp;
    public long[] cp_to_uni_rows;
    public long[] uni_to_cp_rows;

    public CPMapHeader(byte[] data)
    {
      int i;
      IntelByteBuffer buf = new IntelByteBuffer(data);

      overall_len = buf.ReadLONG();
      file_version = buf.ReadLONG();
      offset_cp_to_uni = buf.ReadLONG();
      offset_uni_to_cp = buf.ReadLONG();

      // Eight 32-bit words cover 256 rows, one bit per possible first byte; bit (i & 31) of word
      // (i >> 5) marks row i.
      cp_to_uni_rows = new long[8];
      uni_to_cp_rows = new long[8];

      for (i = 0; i < 8; i++)
      {
        cp_to_uni_rows[i] = buf.ReadULONG();
      }

      for (i = 0; i < 8; i++)
      {
        uni_to_cp_rows[i] = buf.ReadULONG();
      }
    }
  }

  /**
   * One mapping row: up to two column ranges, each of which may run forward or backward, followed
   * by the 16-bit code points for those ranges.
   */
  static class CPToUnicodeMapRow
  {
    public int first_col1, last_col1;
    public int first_col2, last_col2;
    public int[] data;
    public int size;

    public CPToUnicodeMapRow(byte[] data,int offset)
    {
      int len1,len2;

      IntelByteBuffer buf = new IntelByteBuffer(data,offset);

      first_col1 = buf.ReadUCHAR();
      last_col1 = buf.ReadUCHAR();

      first_col2 = buf.ReadUCHAR();
      last_col2 = buf.ReadUCHAR();

      // A range written backward (last below first) stores a single base value, and its code
      // points are counted upward from that base at lookup time.
      if (last_col1 < first_col1)
        len1 = 1;
      else
        len1 = last_col1 - first_col1 + 1;

      // A first_col2 of zero means the row has no second range.
      if (first_col2 == 0)
        len2 = 0;
      else if (last_col2 <= first_col2)
        len2 = 1;
      else
        len2 = last_col2 - first_col2 + 1;

      this.data = new int[len1+len2];
      for (int i = 0; i < len1; i++)
      {
        this.data[i] = buf.ReadUSHORT();
      }

      for (int i = 0; i < len2; i++)
      {
        this.data[len1+i] = buf.ReadUSHORT();
      }

      // Bytes taken by this row in the file: four range bytes plus two per value, so a row with
      // len1 3 and len2 2 takes 4 + 5*2 = 14 bytes.
      size = 4 + (len1 + len2) * 2;
    }
  }

  /**
   * Loads the code-page mapping file; if it cannot be read, every row stays empty and all
   * conversions return 0xFFFF.
   */
  public RemoteSessionCodePage(int codepage)
  {
    byte[] data = null;
    String filename;

    cp_to_unicode_tab = new CPToUnicodeMapRow[256];
    cp_to_unicode_tab_len = 0;

    filename = "cp" + codepage + ".uni";

    try
    {
      FileInputStream fs = new FileInputStream(TWGEnvironment.getCodePagesDirectory() + File.separator + filename);
      // Sizes the buffer from available() and does a single read, so it assumes the whole file is
      // readable at once.
      data = new byte[fs.available()];
      fs.read(data);
      fs.close();
    }
    catch (FileNotFoundException e)
    {
      TWGRas.error(536870912L, "Mapping file for codepage " + codepage + " not found.");
    }
    catch (IOException e)
    {
      TWGRas.error(536870912L, "I/O Error reading mapping file for codepage " + codepage + ".");
    }

    if (data != null)
    {
      int offset;
      CPMapHeader hdr = new CPMapHeader(data);

      // Rows are stored one after another in ascending row order, so the offset must advance by
      // each row's size in that same order.
      offset = hdr.offset_cp_to_uni;

      for (int i = 0; i < 256; i++)
      {
        if ((hdr.cp_to_uni_rows[i >> 5] & (1L << (i & 31))) != 0)
        {
          cp_to_unicode_tab[i] = new CPToUnicodeMapRow(data, offset);
          offset += cp_to_unicode_tab[i].size;
          // Raised for each present row, so it ends one past the highest row present.
          cp_to_unicode_tab_len = i + 1;
        }
        else
        {
          cp_to_unicode_tab[i] = null;
        }
      }
    }
  }

  /**
   * Same as the single-argument form, but replaces the 0xFFFF no-mapping result with the caller's
   * value.
   */
  public int convertToUnicode(byte[] inbuf, int default_value)
  {
    int rc = convertToUnicode(inbuf);
    if (rc == 0xFFFF)
    {
      rc = default_value;
    }
    return(rc);
  }

  /**
   * Maps one character to a Unicode value, returning 0xFFFF when no mapping exists. A first byte
   * that has a row is read as a double-byte lead, so inbuf then needs at least two bytes.
   */
  public int convertToUnicode(byte[] inbuf)
  {
    int rc, row, col;
    int doff;
    CPToUnicodeMapRow maprow = null;

    rc = 0xFFFF;

    /* if input rows in map are not turned on, return 0xFFFF */

    if (cp_to_unicode_tab_len == 0)
    {
      return(rc);
    }

    /* Obtain row value from first byte of input character.  If the row is
       zero, return 0xFFFF as the rc. */

    row = (int)inbuf[0] & 0xFF;
    // A zero first byte is never mapped, even through the single-byte row.
    if (row == 0)
    {
      return(rc);
    }

    /* See if the row is higher than that contained in the mappings for the
       code page.  If not, locate the corresponding row data, if present.
       Otherwise, point the row data pointer to NULL for the check later. */

    if (row < cp_to_unicode_tab_len)
    {
      maprow = cp_to_unicode_tab[row];
    }

    /* Now obtain the column value and row data depending on whether we found
       row data for this character.  If we found row data for this character,
       the column value will be in the second byte of the input character
       stream.  Otherwise, the column value will be in the first byte of the
       input character stream, and row data for a single-byte character
       will be use to map this character. */

    if (maprow != null)
    {
      col = (int)inbuf[1] & 0xFF;
    }
    else
    {
      // With no row for the first byte, the byte is treated as a single-byte character and looked
      // up as a column of row 0.
      col = row;
      maprow = cp_to_unicode_tab[0];
    }

    /* At this point, the 'col' value must be checked to determine whether
       it falls in the valid ranges.  It may fall into either of two
       potential ranges, determined by 'First_Col1' and 'First_Col2'.  These
       values may be greater than or less than the 'Last_Col1' and
       'Last_Col2' values. */

    if (maprow != null)
    {
      // Forward first range: values are stored one per column, so column first_col1+2 reads
      // data[2].
      if (maprow.first_col1 <= maprow.last_col1)
      {
        /* Check whether the column value falls into the first valid range */

        if ((col < maprow.first_col1) ||
            (col > maprow.last_col1))
        {
          /* column is not in the first valid range. */

          doff = maprow.last_col1 - maprow.first_col1 + 1;

          if (maprow.first_col2 == 0)
          {
            return(rc);
          }

          /* Check to see if the column is in the second valid range. */

          if ((maprow.first_col2 <= maprow.last_col2) &&
              (col >= maprow.first_col2) &&
              (col <= maprow.last_col2))
          {
            /* Column is in the second valid range. */
            rc = maprow.data[doff + (col - maprow.first_col2)];
            return(rc);
          }

          // Backward second range: data[doff] is the base, so column last_col2+3 gives that base
          // plus 3.
          if ((maprow.first_col2 > maprow.last_col2) &&
              (col >= maprow.last_col2) &&
              (col <= maprow.first_col2))
          {
            /* Column is in the second valid range. */

            rc = maprow.data[doff] + (col - maprow.last_col2);
            return(rc);
          }

          /* Column is not in either valid range. */

          return(rc);
        }

        rc = maprow.data[col - maprow.first_col1];
        return(rc);
      }
      else
      {
        /* Check whether the column value falls into the first valid range */

        if ((col < maprow.last_col1) ||
            (col > maprow.first_col1))
        {
          /* column is not in the first valid range. */

          doff = 1;

          if (maprow.first_col2 == 0)
          {
            return(rc);
          }

          /* Check to see if the column is in the second valid range. */

          if ((maprow.first_col2 <= maprow.last_col2) &&
              (col >= maprow.first_col2) &&
              (col <= maprow.last_col2))
          {
            /* Column is in the second valid range. */

            rc = maprow.data[doff + (col - maprow.first_col2)];
            return(rc);
          }

          if ((maprow.first_col2 > maprow.last_col2) &&
              (col >= maprow.last_col2) &&
              (col <= maprow.first_col2))
          {
            /* Column is in the second valid range. */

            rc = maprow.data[doff] + (col - maprow.last_col2);
            return(rc);
          }

          // column is not in either valid range.

          return(rc);
        }

        // Backward first range: one base value plus the column's distance from last_col1, for
        // example base+2 for column last_col1+2.
        rc = maprow.data[0] + (col - maprow.last_col1);
        return(rc);
      }

    } // if (maprow != null)

		return(rc);
  }

  /**
   * True when the byte begins a double-byte character, meaning a row was loaded for it; zero is
   * never a lead byte.
   */
  public boolean isDBCSFirstChar(byte inchar)
  {
    boolean rc = false;

    int row = ((int)inchar) & 0xFF;

    if ((row != 0) && (row <= cp_to_unicode_tab_len))
    {
      if (cp_to_unicode_tab[row] != null)
      {
        rc = true;
      }
    }
    return(rc);
  }

}
