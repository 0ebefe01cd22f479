/*
 * Holds one named field value and renders it as text. The value is a string, boolean, integer or
 * byte capacity, and m_iType selects which stored value is used. getValue() renders the raw value.
 * getValue(table, outdatatype) first looks the raw value up in an OEM_DataMap.ValueMap, or fills
 * it into a format template, and falls back to the plain rendering when the lookup finds nothing.
 * OEM_Hash creates and sets these objects directly through their package-visible fields.
 */
package telneren.oem.util;

import java.text.DecimalFormat;

public class OEM_Data
{
   String m_Name;     // Name of variable
   boolean m_bAlias = false;    // Control set automatically to False
   boolean m_bRenderable = true;  // All Controls Set Automtically to TRUE
   boolean m_bMandatory = false;    // If TRUE, field should be specified
   boolean m_bKey = false;     // TRUE: Set Control as Key, FALSE:Control is not key
   int m_iType = OEM_DataMap.TYPE_STRING;        // Control is String Control
   boolean m_bDisabled = false;     // If TRUE, field is disabled
   /**
    * Only one of m_Value, m_bValue and m_iValue is read, chosen by m_iType: m_Value for STRING,
    * m_bValue for BOOLEAN, and m_iValue for both INTEGER and CAPACITY.
    */
   String m_Value = "";
   boolean m_bValue = false;
   long m_iValue = 0;

   public boolean isKey()
   {
      return( m_bKey );
   }

   /**
    * Masks to the low 32 bits so a negative int reads as unsigned, e.g. -1 becomes 4294967295.
    */
   public static long intToLong(int val)
   {
      return val & 0x0ffffffffL;
   }

   /**
    * Mandatory fields count as keys here, so OEM_Hash.getFirstKey/getNextKey and OEM_DataPopulator
    * place them in the leading key columns with the true keys.
    */
   public boolean isKeyType()
   {
      return (m_bKey || m_bMandatory);
   }

   public void setRenderable( boolean bValue )
   {
      m_bRenderable = bValue;
   }

   public boolean isRenderable()
   {
      return( m_bRenderable );
   }

   public void setMandatory( boolean bValue )
   {
      m_bMandatory = bValue;
   }

   public boolean isMandatory()
   {
      return( m_bMandatory );
   }

   public boolean isDisabled()
   {
      return( m_bDisabled );
   }

   public String getKeyStr()
   {
      return( (m_bKey ? "TRUE" : "FALSE") );
   }

   public String getName()
   {
      return( m_Name );
   }



   /**
    * Only INTEGER reports NUMBER; boolean and capacity both report STRING here, while
    * getActualType keeps BOOLEAN apart.
    */
   public String getType()
   {
      String strType = "";

      switch(m_iType)
      {
         case OEM_DataMap.TYPE_INTEGER:
            strType = "NUMBER";
            break;
         default:
            strType = "STRING";
            break;
      }
      return( strType );
   }

   public String getActualType()
   {
      String strType = "";

      switch(m_iType)
      {
         case OEM_DataMap.TYPE_INTEGER:
            strType = "NUMBER";
            break;
         case OEM_DataMap.TYPE_BOOLEAN:
            strType = "BOOLEAN";
            break;
         default:
            strType = "STRING";
            break;
      }
      return( strType );
   }

   /**
    * Divides a byte count by 1048576 and always returns exactly three fraction digits, e.g.
    * 1572864 becomes 1.5, is formatted as "1.5", then padded to "1.500"; zero gives "0" and then
    * "0.000".
    */
   static String getCapacityInMB(long value)
   {
      String buf = "";
      double capacity = value / (1024.0 * 1024.0);


      try {
         DecimalFormat fmt = new DecimalFormat();
         fmt.setMaximumFractionDigits(3);
         buf = fmt.format(capacity);
         int index = buf.indexOf('.');
         if (index == -1)
         {
            buf = buf + ".000";
         }
         else
         {
            int len = buf.length();
            int rem = len - index - 1;
            for (int i = rem; i < 3; i++)
               buf = buf + "0";
         }
      }
      catch(Exception e)
      {
      }

      // If formatting threw, buf is still empty and the result falls back to "0.000".
      if (buf == null || buf.length() == 0)
         buf = "0.000";

      return buf;
   }

   /**
    * Divides by 1024 until the value drops below 1024, and the number of divisions picks the
    * suffix, e.g. 1536 gives 1.5 after one division, so "1.5 KB"; at 1024^5 bytes or more the
    * count runs past the suffixes and the raw byte count with " Bytes" is returned.
    */
   static String getCapacityString(long capacity)
   {
      String buf = "";
      double newCap = capacity;
      String[] postfix = { " Bytes", " KB", " MB", " GB", " TB" };
      int count = 0;

      while (newCap >= 1024)
      {
         newCap = newCap / 1024;
         count = count + 1;
      }

      if (count >= postfix.length)
         buf = buf + capacity + postfix[0];
      else
      {
         DecimalFormat fmt = new DecimalFormat();
         fmt.setMaximumFractionDigits(3);
         buf = buf + fmt.format(newCap) + postfix[count];
      }
      return buf;
   }

   /**
    * A FORMAT-typed entry falls to the default branch and renders m_Value.
    */
   String getValue()
   {
      String value = "";

      switch(m_iType)
      {
         case OEM_DataMap.TYPE_INTEGER:
            value = value + m_iValue;
            break;
         case OEM_DataMap.TYPE_BOOLEAN:
            value = m_bValue == true ? "TRUE" : "FALSE";
            break;
         case OEM_DataMap.TYPE_CAPACITY:
            value = getCapacityInMB(m_iValue);
            break;
         default:
            value = m_Value;
            break;
      }
      return( value );
   }

   /**
    * A null or empty table means no mapping, so the plain rendering is used.
    */
   String getValue( java.util.AbstractMap table, int outdatatype )
   {
      if( table == null || table.size() == 0 )
         return( getValue() );

      String value = null;

      // Either side being FORMAT selects the template stored under "0", which is where
      // OEM_DataMap.setValuePair puts FORMAT text; every "%s" is replaced, and quoteReplacement
      // keeps any '$' or '\' in the value literal, e.g. template "[%s]" with value 5 gives "[5]".
      if( outdatatype == OEM_DataMap.TYPE_FORMAT || m_iType == OEM_DataMap.TYPE_FORMAT )
      {
         value = (String) table.get( "0" );
         if( value == null || value.length() == 0 )
            value = "%s";
         value = value.replaceAll( "%s", java.util.regex.Matcher.quoteReplacement( getValue() ) );
         return( value );
      }

      switch(m_iType)
      {
         // Integers are looked up by their decimal text, matching how OEM_DataMap.setInteger
         // normalises its keys.
         case OEM_DataMap.TYPE_INTEGER:
            value = "" + m_iValue;
            value = (String) table.get( value );
            break;
         case OEM_DataMap.TYPE_BOOLEAN:
            value = (String) table.get( m_bValue ? "TRUE" : "FALSE" );
            break;
         case OEM_DataMap.TYPE_CAPACITY:
            // The "Convert" entry picks MB rendering or the raw byte count; missing or empty means
            // convert.
            value = (String) table.get( "Convert" );
            if (value == null || value.length() == 0)
               value = "TRUE";
            if (value.compareToIgnoreCase("TRUE") == 0)
               value = getCapacityInMB(m_iValue);
            else
               value = "" + m_iValue;

            break;
         default:
            value = (String) table.get( m_Value );
            break;
      }
      // A value with no entry in the table passes through in its plain rendering.
      if( value == null )
         value = getValue();
      return( value );
   }
}
