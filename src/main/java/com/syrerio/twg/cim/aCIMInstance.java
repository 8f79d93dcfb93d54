package com.syrerio.twg.cim;

/**
 * Wraps an instance path of the form Class.key="v",key2="v2", together with its namespace.
 */
public abstract class aCIMInstance
{
   private String Instance = null;
   private String NameSpace = null;

   public aCIMInstance( String NameSpace, String Instance )
   {
      this.NameSpace = NameSpace;
      this.Instance = Instance;
   }

   public String GetInstanceString()
   {
      return Instance;
   }

   public String GetNameSpace()
   {
      return NameSpace;
   }

   /**
    * Returns null when there is no '.', because substring with an end of -1 throws.
    */
   public String GetClassName()
   {
      int    Offset = Instance.indexOf( '.' );
      String Class;

      try
      {
         Class = Instance.substring( 0, Offset );
      }
      catch ( java.lang.StringIndexOutOfBoundsException Err )
      {
         return null;
      }

      return Class;
   }

   /**
    * Splits the text from the '.' onward into key=value pieces. Commas inside quoted values are
    * skipped. Returns null if the path has no '.'.
    */
   public String[] GetKeys()
   {
      int    Offset = Instance.indexOf( '.' );
      String Key;
      String[] Keys;

      try
      {
         // The substring drops the leading '.', so the first piece is, for example,
         // a="1".
         Key = Instance.substring( Offset ).substring( 1 );
         int Count = 0;

         Offset = -1;

         // First pass counts the pieces so the array can be sized: a="1",b="2" gives 2.
         do
         {
            ++Count;
            Offset = Key.indexOf( '=', Offset + 1 );

            if ( Offset != -1 )
               Offset = Key.indexOf( '\"', Offset + 1 );

            if ( Offset != -1 )
               Offset = Key.indexOf( '\"', Offset + 1 );

            if ( Offset != -1 )
               Offset = Key.indexOf( ',', Offset + 1 );
         }
         while ( Offset != -1 );

         Keys = new String[Count];
         Count = 0;

         int Start = 0;
         int End = 0;
         do
         {
            End = Key.indexOf( '=', Start );

            if ( End != -1 )
               End = Key.indexOf( '\"', End + 1 );

            if ( End != -1 )
               End = Key.indexOf( '\"', End + 1 );

            if ( End != -1 )
               End = Key.indexOf( ',', End + 1 );

            if ( End == -1 )
               Keys[Count++] = Key.substring( Start );
            else
               Keys[Count++] = Key.substring( Start, End );

            Start = End + 1;
         }
         while ( End != -1 );
      }
      catch ( java.lang.StringIndexOutOfBoundsException Err )
      {
         Err.printStackTrace();
         return null;
      }

      return Keys;
   }

   /**
    * Entries without '=' are left unchanged. A path with no '.' makes GetKeys return null, and the
    * Keys.length access then throws.
    */
   public String[] GetKeyNames()
   {
      String[] Keys = GetKeys();

      for ( int x = 0; x != Keys.length; ++x )
      {
         int Offset = Keys[x].indexOf( '=' );

         try
         {
            Keys[x] = Keys[x].substring( 0, Offset );
         }
         catch ( java.lang.StringIndexOutOfBoundsException Err )
         {
         }
      }

      return Keys;
   }

}
