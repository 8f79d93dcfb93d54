/*
 * Maps MIB access clauses between integer codes and their textual keywords, and answers whether a
 * code permits reading or writing. The int constants and the S_ strings form matching pairs that
 * toString and fromString translate in both directions. Adding an access level therefore means
 * adding both a constant and a keyword, plus a case in each method.
 */
package com.syrerio.twg.MIBParser;

public class MibAccess {
  public static final int UNKNOWN=0;
  public static final int NOTACCESSIBLE=1;
  public static final int READONLY=2;
  public static final int WRITEONLY=3;
  public static final int READWRITE=4;
  public static final int READCREATE=5;
  public static final int ACCESSIBLEFORNOTIFY=6;
  
  public static final String S_UNKNOWN="unknown";
  public static final String S_NOTACCESSIBLE="not-accessible";
  public static final String S_READONLY="read-only";
  public static final String S_WRITEONLY="write-only";
  public static final String S_READWRITE="read-write";
  public static final String S_READCREATE="read-create";
  public static final String S_ACCESSIBLEFORNOTIFY="accessible-for-notify";

  /**
   * Any code outside 0 to 6 falls to the default and reads as "unknown"; for example toString(4)
   * gives "read-write" and toString(9) gives "unknown".
   */
  public static String toString(int in) {
    switch (in) {
    case MibAccess.UNKNOWN:
      return MibAccess.S_UNKNOWN;
    case MibAccess.NOTACCESSIBLE:
      return MibAccess.S_NOTACCESSIBLE;
    case MibAccess.READONLY:
      return MibAccess.S_READONLY;
    case MibAccess.WRITEONLY:
      return MibAccess.S_WRITEONLY;
    case MibAccess.READWRITE:
      return MibAccess.S_READWRITE;
    case MibAccess.READCREATE:
      return MibAccess.S_READCREATE;
    case MibAccess.ACCESSIBLEFORNOTIFY:
      return MibAccess.S_ACCESSIBLEFORNOTIFY;
    default:
      return MibAccess.S_UNKNOWN;
    }
  }

  /**
   * Matching is exact and case-sensitive, so "Read-Only" or a padded keyword yields UNKNOWN, as do
   * null and the literal "unknown"; fromString("read-create") returns 5.
   */
  public static int fromString(String in) {
    if (in==null) return MibAccess.UNKNOWN;
    if (in.equals(MibAccess.S_NOTACCESSIBLE)==true) return MibAccess.NOTACCESSIBLE;
    else if (in.equals(MibAccess.S_READONLY)==true) return MibAccess.READONLY;
    else if (in.equals(MibAccess.S_WRITEONLY)==true) return MibAccess.WRITEONLY;
    else if (in.equals(MibAccess.S_READWRITE)==true) return MibAccess.READWRITE;
    else if (in.equals(MibAccess.S_READCREATE)==true) return MibAccess.READCREATE;
    else if (in.equals(MibAccess.S_ACCESSIBLEFORNOTIFY)==true) return MibAccess.ACCESSIBLEFORNOTIFY;
    else return MibAccess.UNKNOWN;
  }
  
  /**
   * Only READONLY, READWRITE and READCREATE report true; every other code, including unknown ones,
   * is treated as unreadable.
   */
  public static boolean allowsRead(int access) {
    switch (access) {
    case MibAccess.READONLY:
      return true;
    case MibAccess.READWRITE:
      return true;
    case MibAccess.READCREATE:
      return true;
    case MibAccess.WRITEONLY:
      return false;
    case MibAccess.NOTACCESSIBLE:
      return false;
    case MibAccess.ACCESSIBLEFORNOTIFY:
      return false;
    default:
      return false;
    }
  }

  /**
   * Only READWRITE and WRITEONLY report true, so READCREATE counts as readable here but not
   * writable.
   */
  public static boolean allowsWrite(int access) {
    switch (access) {
    case MibAccess.READONLY:
      return false;
    case MibAccess.READWRITE:
      return true;
    case MibAccess.READCREATE:
      return false;
    case MibAccess.WRITEONLY:
      return true;
    case MibAccess.NOTACCESSIBLE:
      return false;
    case MibAccess.ACCESSIBLEFORNOTIFY:
      return false;
    default:
      return false;
    }
  }
}
