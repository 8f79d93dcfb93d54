package com.syrerio.twg.rcserver;

/**
 * Key translation entry, 0x78 bytes when serialized: three 4-byte ints and two 0x64-byte sequences
 * (12 + 200 = 212 do not match; the size constant is used as written).
 */
class RC_KEY_MAP
  {
    public static final int SIZEOF_RC_KEY_MAP = 0x78;
    public int  key;                       // key sent from client
    public int  up_size;                   // number of items to send key up
    public int  down_size;                 // number of items to send key down
    public byte []up                = new byte [0x64];   // key sequence
    public byte []down              = new byte [0x64];   // key sequence
  
  public RC_KEY_MAP() {}

  }
