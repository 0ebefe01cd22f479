/*
 * Describes how one input field is translated for output: its name, an optional alias from
 * "name=alias", a type code and ValueMap, which maps raw value text to display text.
 * OEM_Input.parseInput builds these objects, and OEM_Data.getValue(table, type) reads ValueMap and
 * m_Type. The type constants here are also the codes stored in OEM_Data.m_iType.
 */
package telneren.oem.util;

public class OEM_DataMap
{
   public static final int TYPE_STRING      = 0;
   public static final int TYPE_BOOLEAN     = 1;
   public static final int TYPE_INTEGER     = 2;
   public static final int TYPE_CAPACITY    = 3;
   public static final int TYPE_FORMAT      = 4;

   public String m_Name;
   public String m_AliasName;
   public int m_Type;
   public java.util.TreeMap ValueMap = new java.util.TreeMap();

   /**
    * "cpu=Processor" gives name "cpu" and alias "Processor"; without '=' the alias equals the
    * name. key must not be null.
    */
   public OEM_DataMap( String key, int type )
   {
      String[] names = split(key, "=");
      m_Name = names[0];
      m_Type = type;
      if (names.length < 2)
         m_AliasName = names[0];
      else
         m_AliasName = names[1];
   }

   public OEM_DataMap( String key, String typestr )
   {
      String[] names = split(key, "=");
      m_Name = names[0];
      m_Type = getDataType( typestr );
      if (names.length < 2)
         m_AliasName = names[0];
      else
         m_AliasName = names[1];
   }

   /**
    * Matching ignores case, and any unrecognised name yields TYPE_STRING; a null name throws.
    */
   public static int getDataType( String key )
   {
      if ( key.compareToIgnoreCase("BOOL") == 0 )
         return(TYPE_BOOLEAN);
      if ( key.compareToIgnoreCase("BOOLEAN") == 0 )
         return(TYPE_BOOLEAN);
      if ( key.compareToIgnoreCase("B") == 0 )
         return(TYPE_BOOLEAN);

      if ( key.compareToIgnoreCase("NUMBER") == 0 )
         return(TYPE_INTEGER);
      if ( key.compareToIgnoreCase("NUM") == 0 )
         return(TYPE_INTEGER);
      if ( key.compareToIgnoreCase("INT") == 0 )
         return(TYPE_INTEGER);
      if ( key.compareToIgnoreCase("LONG") == 0 )
         return(TYPE_INTEGER);

      if ( key.compareToIgnoreCase("CAPACITY") == 0 )
         return(TYPE_CAPACITY);
      if ( key.compareToIgnoreCase("CAP") == 0 )
         return(TYPE_CAPACITY);
      if ( key.compareToIgnoreCase("SIZE") == 0 )
         return(TYPE_CAPACITY);

      if ( key.compareToIgnoreCase("FORMAT") == 0 )
         return(TYPE_FORMAT);
      if ( key.compareToIgnoreCase("FMT") == 0 )
         return(TYPE_FORMAT);

      return(TYPE_STRING);
   }

   /**
    * Returns false only when valuestr has no '='; text after a second '=' is dropped, so "a=b=c"
    * stores "b". CAPACITY falls to the default branch, so "Convert=FALSE" is stored verbatim, and
    * FORMAT ignores the left side and stores the template under "0".
    */
   public boolean setValuePair( String valuestr )
   {
      String[] names = split(valuestr, "=");
      if ( names.length < 2 )
         return( false );

      switch( m_Type )
      {
         case TYPE_INTEGER:
            setInteger( names[0], names[1] );
            break;
         case TYPE_BOOLEAN:
            setBoolean( names[0], names[1] );
            break;
         case TYPE_FORMAT:
            setInteger( "0", names[1] );
            break;
         default:
            setValue( names[0], names[1] );
            break;
      }
      return( true );
   }

   /**
    * Any key other than "true" (any case) is filed under FALSE, so a typo still overwrites the
    * FALSE text.
    */
   private boolean setBoolean( String key, String value )
   {
      if ( key.compareToIgnoreCase("True") == 0 )
         ValueMap.put( "TRUE", value );
      else
         ValueMap.put( "FALSE", value );
      return( true );
   }

   /**
    * Parsing normalises the key, so "007" is stored as "7" to match OEM_Data's decimal lookup;
    * non-numeric or out-of-int-range keys are dropped without an error.
    */
   private boolean setInteger( String key, String value )
   {
      try {
         int k = Integer.parseInt( key );
         ValueMap.put( ""+k, value );
         return( true );
      }
      catch( NumberFormatException e )
      {
      }
      return( false );
   }

   private boolean setValue( String key, String value )
   {
      ValueMap.put( key, value );
      return( true );
   }

   private String[] split( String key, String sep )
   {
      return( key.split( sep) );
   }
}
