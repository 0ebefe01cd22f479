/*
 * Builds one output row of strings from an OEM_Hash. The row holds an optional leading key, then
 * every key or mandatory field in hash order, then the other fields. When a field map is given,
 * only fields listed in the map are added, in map order and translated through each field's
 * ValueMap; otherwise all non-alias fields are added in plain form. Both paths drive the hash's
 * own shared cursors, so nothing else may iterate the same hash meanwhile.
 */
package telneren.oem.util;

public class OEM_DataPopulator
{
   /**
    * An empty or null map switches to the plain all-fields row.
    */
   public static String[] populateData( String key, OEM_Hash hash, java.util.LinkedHashMap map, boolean prependKey)
   {
      String[] data = null;
      if (map == null || map.size() == 0)
         return populateData(key, hash, prependKey);
      int sz = map.size();
      if (prependKey)
      {
         sz++;
      }
      // Map entries plus key and mandatory fields absent from the map. Slots not filled stay null.
      sz = sz + hash.getKeyCount(map);
      data = new String[sz];
      int count = 0;
      if (prependKey)
      {
         data[count++] = key;
      }
      for (OEM_Data OEM_data = hash.getFirstKey();
           OEM_data != null;
           OEM_data = hash.getNextKey())
      {
         String keyname = hash.KeyName;
         OEM_DataMap dataMap = (OEM_DataMap) map.get(keyname);
         if (dataMap == null)
            data[count++] = OEM_data.getValue();
         else
            data[count++] = OEM_data.getValue(dataMap.ValueMap, dataMap.m_Type);
      }
      java.util.Iterator iter;
      for (iter = map.keySet().iterator();
           iter != null && iter.hasNext();
           )
      {
         Object mapkey = iter.next();
         OEM_Data OEM_data = hash.get(mapkey);
         // Key-type fields were already written by the loop above, and map names with no matching
         // hash entry add nothing.
         if (OEM_data == null || OEM_data.isKeyType())
            continue;
         OEM_DataMap dataMap = (OEM_DataMap) map.get(mapkey);
         data[count++] = OEM_data.getValue(dataMap.ValueMap, dataMap.m_Type);
      }
      return( data );
   }

   /**
    * Alias fields that are not key-type are left out, so the array sized from getCount can end
    * with unused slots.
    */
   private static String[] populateData( String key, OEM_Hash hash, boolean prependKey)
   {
      String[] data = null;

      int sz = hash.getCount();
      if (prependKey)
      {
         sz++;
      }
      data = new String[sz];
      int count = 0;
      if (prependKey)
      {
         data[count++] = key;
      }
      for (OEM_Data OEM_data = hash.getFirstKey();
           OEM_data != null;
           OEM_data = hash.getNextKey())
      {
         data[count++] = OEM_data.getValue();
      }
      for (OEM_Data OEM_data = hash.getFirst();
           OEM_data != null;
           OEM_data = hash.getNext())
      {
         if (OEM_data.isKeyType())
            continue;
         if (OEM_data.m_bAlias)
            continue;
         data[count++] = OEM_data.getValue();
      }
      // Unused slots are padded with "", e.g. five entries with one non-key alias field leave the
      // last slot "".
      for (int i = count; i < data.length; i++)
         data[i] = "";
      return( data );
   }
}
