/*
 * Static helpers for the SDK layer: they install a password-based authentication generator on a
 * SYMbol client, compare and format raw byte tokens, format dates, and find a tray in an object
 * bundle. setClientPassword makes two calls, reading the array data and then the current
 * configuration generation, and sets a timeout before each one. The bytesTo* formatters build
 * their output from toHex or toInt. findTray matches trays with rawCompare.
 */
package telneren.oem.sdk;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.symbol.ChangeQueryDescriptor;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.ProcedureTimeout;
import zaltevo.versioned.symbol.SYMbolAPIClientV1;
import zaltevo.versioned.symbol.SYMbolAPIConstants;
import zaltevo.versioned.symbol.SYMbolAuthGenerator;
import zaltevo.versioned.symbol.Tray;
import zaltevo.versioned.symbol.TrayRef;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utility
{
    /**
     * The client's timeout is set for each procedure just before its call. The generator needs the
     * array id from getSAData and then the configuration generation from getChangeState. It is
     * installed only after both calls succeed, so an RPCError or IOException leaves the previous
     * generator in place, with the last timeout still set.
     */
    public static void setClientPassword(String password, SYMbolAPIClientV1 client) throws RPCError, IOException     {
        ChangeQueryDescriptor queryDesc = new ChangeQueryDescriptor();
        queryDesc.getLastKnown().setConfigGeneration(-1);  
        queryDesc.getLastKnown().setLastCriticalMelSeqNumber(-1);
        queryDesc.setMaxWait(0);
        ProcedureTimeout procTimeout = new ProcedureTimeout();
        int timeout = procTimeout.getProcTimeout(SYMbolAPIConstants.PROC_GET_SA_DATA);

        client.setTimeout(timeout);
        SYMbolAuthGenerator gen = new SYMbolAuthGenerator(client.getLocalAddress(), client.getSAData().getSaId());
        timeout = procTimeout.getProcTimeout(SYMbolAPIConstants.PROC_GET_CHANGE_STATE);

        client.setTimeout(timeout);
	long currentconfiggeneration = client.getChangeState( queryDesc ).getConfigGeneration();
        gen.setConfigGeneration( currentconfiggeneration );
        gen.setPassword(password);
        client.setAuthGenerator(gen);
    }

    public static void showInfo(String info) {
    }

    /**
     * Arrays of different lengths are unequal, and two empty arrays are equal. A null argument
     * throws NullPointerException.
     */
    public static boolean rawCompare(byte[] token1, byte[] token2)  {
        if (token1.length != token2.length)
            return false;

        for (int i=0;i<token1.length;i++)  {
            if (token1[i] != token2[i])
                return false;
        }
        return true;
    }

    public static String removePeriod(String src) {
       String tmp = "";
       char period;
       // The char value 46 is '.', so "a.b.c" becomes "abc".
       period = 46;

       for (int i = 0; i < src.length(); i++ ) {
           if ( src.charAt(i) != period )
               tmp = tmp + src.charAt(i);
       }
       return(tmp);
   }


   /**
    * Each byte is widened to int, so a negative byte is sign-extended, and toHex keeps only its
    * last two hex digits. {0x0A, (byte)0xFF} gives "0a.ff".
    */
   public static String bytesToString(byte[] data) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < data.length; ++i) {
         if ( i>0 )
            sb.append('.');
         sb.append(toHex(data[i], 2));
      }
      return sb.toString();
   }

    /**
     * Same digits as bytesToString without separators: {0x0A, (byte)0xFF} gives "0aff", and an
     * empty array gives "".
     */
    public static String bytesToStringNoPeriod(byte[] data) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < data.length; ++i) {
         sb.append(toHex(data[i], 2));
     }
      return sb.toString();
    }

   /**
    * Signed decimal values, each at least two characters wide: {1, 20} gives "01.20", and
    * (byte)0xFF gives "-1".
    */
   public static String bytesToIntString(byte[] data) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < data.length; ++i) {
         if ( i>0 )
            sb.append('.');
         sb.append(toInt(data[i], 2));
      }
      return sb.toString();
   }


   public static String bytesToString_WWN(byte[] data) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < data.length; ++i) {
         sb.append(toHex(data[i], 2));
      }
      return sb.toString();
   }

   /**
    * Pads with zeros on the left up to w characters, or keeps only the last w characters when the
    * hex text is longer. n=10, w=2 gives "0a". n=-1 gives "ffffffff", and strStartIdx becomes 6,
    * giving "ff".
    */
   public static String toHex(int n, int w) {
      StringBuffer sb = new StringBuffer();
      String hstr = Integer.toHexString(n);
      while ((sb.length() + hstr.length()) < w) {
         sb.append('0');
      } //end while

      int strStartIdx = 0;
      if (hstr.length() > w) {
         strStartIdx = hstr.length() - w;
      }

      while (sb.length() < w) {
         sb.append(hstr.charAt(strStartIdx++));
      }
      return sb.toString();
   }   //end toHex()

   public static String ConvertDateToPDT(Date date)
   {
       TimeZone tz = Calendar.getInstance().getTimeZone();
       String strDate;
       // Formats in the local zone itself.
       DateFormat sdf = new SimpleDateFormat("MMMMM dd, yyyy");
       sdf.setTimeZone(tz);
       strDate = sdf.format( date );
       return strDate;
   }

    public static String ConvertTime(Date date)
    {
        String strDate;
        // The no-argument constructor uses the default locale's short date and time pattern.
        DateFormat sdf = new SimpleDateFormat();
        // Pacific time, daylight saving included.
        sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        strDate = sdf.format( date );
        return strDate;
    }

   /**
    * Zeros are added only when the number is shorter than w: 5 gives "05" and 123 stays "123". A
    * minus sign counts toward the width.
    */
   private static String toInt(int n, int w) {
      String zeros = "";
      String num   = Integer.toString(n);
      for ( int i = num.length(); i < w; i++ ) {
         zeros = zeros + "0";
      }
      return zeros + num;
   }   //end toInt()

   /**
    * A linear scan returns the first tray whose reference token matches byte for byte, or null
    * when none match.
    */
   public static Tray findTray(ObjectBundle objectBundle, TrayRef ref) {
      byte[] refToken = ref.getRefToken();
      Tray trays[] = objectBundle.getTray();
      for (int i=0;i<trays.length;i++)  {
         if (Utility.rawCompare(trays[i].getTrayRef().getRefToken(), refToken))
            return trays[i];
      }
      return null;
   }
}
