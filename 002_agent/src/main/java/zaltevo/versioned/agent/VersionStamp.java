/*
 * Holds the agent's build version and build time as fixed strings, returned unchanged by two
 * static getters.
 */
package zaltevo.versioned.agent;

public class VersionStamp {
   private static String m_BuildTime = "Tue Jun 01 07:14:27 CDT 2010";
   private static String m_Version = "80.00.00.00_builder";

   public static String getVersion() {
      return m_Version;
   }

   public static String getBuildTime() {
      return m_BuildTime;
   }
}
