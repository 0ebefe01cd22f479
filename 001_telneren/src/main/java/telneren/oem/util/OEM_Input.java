/*
 * Helpers for a command-style input and output format. buildProperties turns "NAME=value" strings
 * into Properties. parseInput reads FIELD_COUNT and FIELD_0..FIELD_n-1 from those properties into
 * an ordered map of field name to OEM_DataMap, which OEM_DataPopulator uses to pick and translate
 * columns. printResult writes each row as title=v1|v2|…. The reflection helpers find a declared
 * method by name and call it with no arguments.
 */
package telneren.oem.util;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.StringTokenizer;

public class OEM_Input
{
   /* Maps a type name to an OEM_DataMap type constant.
    * Unknown type names are treated as String.
    */
   public static int getType( String str )
   {
      return( OEM_DataMap.getDataType( str ) );
   }
   /**
    * Calls method with cls as the receiver and no arguments, which suits static methods; any
    * exception gives null, so null can mean failure or a null result.
    */
   public static Object Invoke( java.lang.Class cls, Method method, java.lang.Class theClass )
   {
      Object obj = null;
      try { obj = method.invoke(cls, null ); }
      catch( Exception e ) { }
      return( obj );
   }
   /**
    * Empty title becomes "Token"; null cells are replaced with "" in the caller's array, and cells
    * are trimmed, e.g. title "Disk" with {"a", null, " b "} prints "Disk=a||b".
    */
   public static void printResult(String title, String[][] rows )
   {
      try {
         if( title == null || title.length() == 0 )
            title = "Token";
         for( int i = 0; i < rows.length; i++ )
         {
            String[] row = rows[i];
            String res = title + "=";
            for( int n = 0; n < row.length; n++ )
            {
               if( n > 0 )
                  res = res + "|";
               if( row[n] == null || row[n].length() == 0 )
                  row[n] = "";
               res = res + row[n].trim();
            }
            System.out.println( res );
         }
      }
      catch( Exception e ) {System.out.println("exception is  -----------------  ::"+e);}
   }
   /**
    * Only methods declared on mainclass itself are searched, and with overloads the first match in
    * getDeclaredMethods order wins, which the JVM does not specify.
    */
   public static Method getMethod( Class mainclass, String methodname )
   {
      try {
         Method[] methodlist = mainclass.getDeclaredMethods();
         for( int i = 0; i < methodlist.length; i++ )
         {
            if( methodlist[i].getName().compareTo( methodname ) == 0 )
            {
                return( methodlist[i] );
            }
         }
      }
      catch( Exception e )
      { System.out.println("caught exception is" + e); return( null ); }

      return( null );
   }

   public static void DumpDebug( String data )
   {
   }

   /**
    * Each pair is split at its first '=', so "FIELD_0=a=b" gives value "a=b"; pairs with no '=' or
    * starting with '=' are skipped, and null entries are replaced with "" in the caller's array.
    */
   public static Properties buildProperties( String[] pairs )
   {
      Properties props = new Properties();
      for( int i = 0; i < pairs.length; i++ )
      {
         if( pairs[i] == null || pairs[i].length() == 0 )
            pairs[i] = "";
         String pair = pairs[i].trim();
         int index = pair.indexOf( '=' );
         if( index < 1 )
            continue;
         props.put( pair.substring(0, index), pair.substring(index+1) );
      }
      return( props );
   }

   /**
    * A missing or non-numeric FIELD_COUNT means no fields. Each FIELD_i holds comma-separated
    * specs of the form name[=alias][#TYPE$raw=text:raw=text], e.g. "size#INT$1=one:2=two" gives
    * key "size", type INTEGER and ValueMap {1=one, 2=two}; a repeated name replaces the earlier
    * entry but keeps its place.
    */
   public static LinkedHashMap parseInput( Properties props )
   {
      LinkedHashMap map = new LinkedHashMap();
      String totalfields = props.getProperty("FIELD_COUNT");
      if( totalfields == null || totalfields.length() == 0 )
      totalfields = "0";
      int fields = 0;
      try {
         fields = Integer.parseInt( totalfields ); }
      catch( Exception e )
      { }
      for( int i = 0; i < fields; i++ )
      {
         String name = props.getProperty("FIELD_" + i );
         if( name == null || name.length() == 0 )
            continue;
         StringTokenizer toks = new StringTokenizer( name, ",");
         while( toks.hasMoreTokens() )
         {
            name = toks.nextToken();
            int index = name.indexOf('#');
            if( index == -1 )
            {
               /* Use type = String */
               OEM_DataMap omap = new OEM_DataMap( name, OEM_DataMap.TYPE_STRING );
               map.put( omap.m_Name, omap );
               continue;
            }
            String key = name.substring(0, index );
            String pair = name.substring(index+1 );

	    // Without '$' the type stays STRING and the whole remainder is read as value pairs.
	    index = pair.indexOf('$');
            int type = OEM_DataMap.TYPE_STRING;
            if( index >= 0 ) {
               String typestr = pair.substring(0, index );
               type = OEM_Input.getType( typestr );
               pair = pair.substring(index + 1);
            }

		
            OEM_DataMap omap = new OEM_DataMap( key, type );
            // ':' and ',' separate pairs and specs, so mapped texts cannot contain them; pairs
            // with no '=' are ignored by setValuePair.
            StringTokenizer toks2 = new StringTokenizer( pair, ":");
            while( toks2.hasMoreTokens() )
	    {
               omap.setValuePair( toks2.nextToken() );
		
		}
            map.put( omap.m_Name, omap );

        }
      }
      return( map );
   }
}
