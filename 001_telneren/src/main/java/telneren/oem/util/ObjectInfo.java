/*
 * Holds a bundle reference and a user object, both set by the constructor.
 */
package telneren.oem.util;

public class ObjectInfo
{
   public Object m_UserObject = null;
   public Object m_pBundle = null;

   public ObjectInfo( Object bundle, Object obj )
   {
      m_pBundle = bundle;
      m_UserObject = obj;
   }
}
