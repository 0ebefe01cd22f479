/*
 * Keeps named OEM_Data entries in insertion order and offers two cursors over them. The add
 * methods build an entry with its type, key flag, alias flag and optional disabled flag. Adding an
 * existing name replaces its entry but keeps the first position, since LinkedHashMap order ignores
 * re-insertion. getFirst/getNext walk every entry and record the current name in ValueName;
 * getFirstKey/getNextKey walk only key or mandatory entries and record it in KeyName. Each "first"
 * call must come before its "next", and changing the table during a walk makes the next step throw
 * ConcurrentModificationException.
 */
package telneren.oem.util;

public class OEM_Hash
{
   /**
    * The cursor state lives in these fields, so only one walk of each kind can run at a time per
    * instance.
    */
   java.util.LinkedHashMap table = new java.util.LinkedHashMap();
   java.util.Iterator iter = null;
   java.util.Set dataset = null;
   java.util.Iterator keyiter = null;
   java.util.Set keyset = null;
   public String KeyName = "";
   public String ValueName = "";

   /**
    * The key overloads differ only in value type (string, boolean or long) and all set m_bKey.
    */
   public OEM_Data addKeyValue( String key, boolean alias, String val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_bKey = true;
      OEM_data.m_iType = OEM_DataMap.TYPE_STRING;
      OEM_data.m_Value = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   public OEM_Data addKeyValue( String key, boolean alias, boolean val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_bKey = true;
      OEM_data.m_iType = OEM_DataMap.TYPE_BOOLEAN;
      OEM_data.m_bValue = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   public OEM_Data addKeyValue( String key, boolean alias, long val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_bKey = true;
      OEM_data.m_iType = OEM_DataMap.TYPE_INTEGER;
      OEM_data.m_iValue = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   /**
    * Non-key entries; the bDisabled overloads also set m_bDisabled.
    */
   public OEM_Data addValue( String key, boolean alias, String val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_STRING;
      OEM_data.m_Value = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }
   public OEM_Data addValue( String key, boolean alias, String val, boolean bDisabled )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_STRING;
      OEM_data.m_Value = val;
      OEM_data.m_bDisabled = bDisabled;
      table.put( key, OEM_data );
      return( OEM_data );
   }
   public OEM_Data addValue( String key, boolean alias, boolean val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_BOOLEAN;
      OEM_data.m_bValue = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }
   public OEM_Data addValue( String key, boolean alias, boolean val, boolean bDisabled )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_BOOLEAN;
      OEM_data.m_bValue = val;
      OEM_data.m_bDisabled = bDisabled;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   public OEM_Data addValue( String key, boolean alias, long val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_INTEGER;
      OEM_data.m_iValue = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }
   public OEM_Data addValue( String key, boolean alias, long val, boolean bDisabled )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_INTEGER;
      OEM_data.m_iValue = val;
      OEM_data.m_bDisabled = bDisabled;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   /**
    * val is a byte count, which OEM_Data renders as megabytes with three decimals.
    */
   public OEM_Data addCapacityValue( String key, boolean alias, long val )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_CAPACITY;
      OEM_data.m_iValue = val;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   public OEM_Data addCapacityValue( String key, boolean alias, long val, boolean bDisabled )
   {
      OEM_Data OEM_data = new OEM_Data();
      OEM_data.m_Name = key;
      OEM_data.m_bAlias = alias;
      OEM_data.m_iType = OEM_DataMap.TYPE_CAPACITY;
      OEM_data.m_iValue = val;
      OEM_data.m_bDisabled = bDisabled;
      table.put( key, OEM_data );
      return( OEM_data );
   }

   public int getCount()
   {
      return( table.size() );
   }

   /**
    * Counts only m_bKey entries; mandatory fields are not included, unlike getKeyCount(map).
    */
   public int getKeyCount()
   {
      int sz = 0;

      java.util.Set set = table.keySet();
      java.util.Iterator iterator = set.iterator();
      String key;
      while( iterator.hasNext() )
      {
         key = (String) iterator.next();
         OEM_Data OEM_data = (OEM_Data) table.get( key );
         if( OEM_data.m_bKey )
            sz++;
      }
      return( sz );
   }
   /**
    * Counts key and mandatory fields that have no entry in map; OEM_DataPopulator uses this to
    * size its row.
    */
   public int getKeyCount(java.util.LinkedHashMap map)
   {
      int sz = 0;

      java.util.Set set = table.keySet();
      java.util.Iterator iterator = set.iterator();
      String key;
      while( iterator.hasNext() )
      {
         key = (String) iterator.next();
         OEM_Data OEM_data = (OEM_Data) table.get( key );
         // Uses isKeyType, so mandatory fields count too, e.g. hash {id key, name mandatory, size}
         // with map {id} gives 1.
         if( OEM_data.isKeyType() )
         {
            Object obj = map.get(key);
            if (obj == null)
               sz++;
         }
      }
      return( sz );
   }


   /**
    * Returns null for unknown names.
    */
   public OEM_Data get( Object obj )
   {
      try { return( (OEM_Data) table.get( obj ) ); }
      catch( Exception e ) { }
      return( null );
   }

   /**
    * Restarts the all-entries walk and returns its first entry, or null when the table is empty.
    */
   public OEM_Data getFirst()
   {
      dataset = table.keySet();
      iter = dataset.iterator();
      OEM_Data OEM_data = null;
      while( iter.hasNext() )
      {
         String key = (String) iter.next();
         ValueName = key;
         OEM_data = (OEM_Data) table.get( key );
         break;
      }
      return( OEM_data );
   }

   /**
    * At the end it returns null and ValueName keeps the last name visited.
    */
   public OEM_Data getNext( )
   {
      OEM_Data OEM_data = null;
      while( iter.hasNext() )
      {
         String key = (String) iter.next();
         ValueName = key;
         OEM_data = (OEM_Data) table.get( key );
         break;
      }
      return( OEM_data );
   }

   /**
    * Non-key entries are skipped, but KeyName is still updated for each visited entry, so after a
    * null return it holds the last name checked.
    */
   public OEM_Data getFirstKey()
   {
      keyset = table.keySet();
      keyiter = keyset.iterator();
      OEM_Data OEM_data = null;
      while( keyiter.hasNext() )
      {
         String key = (String) keyiter.next();
         KeyName = key;
         OEM_data = (OEM_Data) table.get( key );
         if (OEM_data.isKeyType())
            break;
         else
            OEM_data = null;
      }
      return( OEM_data );
   }

   public OEM_Data getNextKey( )
   {
      OEM_Data OEM_data = null;
      while( keyiter.hasNext() )
      {
         String key = (String) keyiter.next();
         KeyName = key;
         OEM_data = (OEM_Data) table.get( key );
         if (OEM_data.isKeyType())
            break;
         else
            OEM_data = null;
      }
      return( OEM_data );
   }

   /**
    * Unknown names give "" rather than null.
    */
   public String getValue( String key )
   {
      OEM_Data OEM_data = (OEM_Data) table.get( key );
      if( OEM_data != null )
         return( OEM_data.getValue() );

      return( "" );
   }

   /**
    * Delegates to OEM_Data.getValue(table, type), which falls back to the plain value when the map
    * has no match.
    */
   public String getValue( String key, java.util.HashMap map, int outdatatype )
   {
      OEM_Data OEM_data = (OEM_Data) table.get( key );
      if( OEM_data != null )
         return( OEM_data.getValue( map, outdatatype ) );

      return( "" );
   }
}
