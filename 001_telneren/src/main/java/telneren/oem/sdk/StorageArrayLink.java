/*
 * Wraps one ObjectBundle snapshot as a StorageArray, passing the bundle's array object to the
 * superclass. It keeps the bundle's configuration generation, firmware version, management class
 * name, controllers, volumes, drives and components from construction on, with no refresh. Lookups
 * scan those arrays and compare reference tokens byte by byte. isVersionCompatible decides
 * firmware compatibility with doVersionsMatch, which treats -1 bytes as wildcards.
 */
package telneren.oem.sdk;

import zaltevo.versioned.symbol.Battery;
import zaltevo.versioned.symbol.CompatibleFirmware;
import zaltevo.versioned.symbol.ComponentBundle;
import zaltevo.versioned.symbol.ComponentRef;
import zaltevo.versioned.symbol.ComponentType;
import zaltevo.versioned.symbol.Controller;
import zaltevo.versioned.symbol.Drive;
import zaltevo.versioned.symbol.DriveRef;
import zaltevo.versioned.symbol.Esm;
import zaltevo.versioned.symbol.Fan;
import zaltevo.versioned.symbol.Gbic;
import zaltevo.versioned.symbol.Minihub;
import zaltevo.versioned.symbol.ObjectBundle;
import zaltevo.versioned.symbol.PowerSupply;
import zaltevo.versioned.symbol.SAData;
import zaltevo.versioned.symbol.Sfp;
import zaltevo.versioned.symbol.StorageArray;
import zaltevo.versioned.symbol.ThermalSensor;
import zaltevo.versioned.symbol.Ups;
import zaltevo.versioned.symbol.Volume;
import zaltevo.versioned.symbol.VolumeRef;

public class StorageArrayLink extends StorageArray
{
  /**
   * Fixed serialization identifier; changing it makes instances serialized earlier unreadable.
   */
  static final long serialVersionUID = 305419896;
  private long m_ConfigGenerationNumber;
  private ObjectBundle m_Bundle;
  private byte[] m_CurrentFirmwareVersion;
  private String m_ManagementClassName;
  private zaltevo.versioned.symbol.Volume[] m_Volumes;
  private Controller[] m_Controllers;
  private zaltevo.versioned.symbol.Drive[] m_Drives;
  private ComponentBundle m_Components;


  public StorageArrayLink(ObjectBundle bundle)
  {
    super(bundle.getSa());
    m_ConfigGenerationNumber = 0;
    // getSaData is read from the superclass state set by the super call, so this must follow it.
    SAData saData = this.getSaData();
    m_ConfigGenerationNumber = bundle.getConfigGeneration();
    m_Bundle = bundle;
    m_CurrentFirmwareVersion = saData.getFwVersion();
    m_ManagementClassName = saData.getManagementClassName();
    m_Controllers = bundle.getController();
    m_Volumes = bundle.getVolume();
    m_Drives = bundle.getDrive();
    m_Components = bundle.getComponentBundle();
  }


  public long getConfigGenerationNumber()
  {
    return m_ConfigGenerationNumber;
  }


  public ObjectBundle getBundle()
  {
    return m_Bundle;
  }

  //For retrieving elements
  public Controller[] getControllers()
  {
    return m_Controllers;
  }

  public zaltevo.versioned.symbol.Volume[] getVolumes()
  {
    return m_Volumes;
  }

  public zaltevo.versioned.symbol.Drive[] getDrives()
  {
    return m_Drives;
  }

  public ComponentBundle getComponentBundle()
  {
    return m_Components;
  }

  public String getManagementClassName()
  {
    return m_ManagementClassName;
  }

  /**
   * Linear scan returning the first drive whose reference token equals the given one byte for
   * byte, or null if none does.
   */
  public zaltevo.versioned.symbol.Drive getDriveFromRef(zaltevo.versioned.symbol.DriveRef driveRef)
  {
    zaltevo.versioned.symbol.Drive rDrive = null;
    for (int i = 0; i < m_Drives.length; i++)
    {
      if (Utility.rawCompare(m_Drives[i].getDriveRef().getRefToken(), driveRef.getRefToken()))
      {
        rDrive = m_Drives[i];
        break;
      }
    }
    return rDrive;
  }

  public zaltevo.versioned.symbol.Volume getVolumeByRef(zaltevo.versioned.symbol.VolumeRef ref)
  {
    zaltevo.versioned.symbol.Volume returnVolume = null;
    for (int i = 0; i < m_Volumes.length; i++)
    {
      if (Utility.rawCompare(m_Volumes[i].getVolumeRef().getRefToken(), ref.getRefToken()))
      {
        returnVolume = m_Volumes[i];
        break;
      }
    }
    return returnVolume;
  }

  /**
   * Type codes 1 to 9 select fans, batteries, power supplies, thermal sensors, ESMs, UPSs,
   * minihubs, GBICs and SFPs in that order. The reference is searched only in that one list, so a
   * reference paired with the wrong type finds nothing. Any other code, or no match, returns null,
   * and the caller casts the result to the type it asked for.
   */
  public java.lang.Object getComponentByTypeAndRef(zaltevo.versioned.symbol.ComponentType typeRef, zaltevo.versioned.symbol.ComponentRef componentRef)
  {
    Object returnObject = null;
    Fan[] fans = null;
    Battery[] batts = null;
    PowerSupply[] pss = null;
    ThermalSensor[] tss = null;
    Esm[] esms = null;
    Ups[] upss = null;
    Minihub[] minis = null;
    Gbic[] gbics = null;
    Sfp[] sfps = null;

    switch (typeRef.getValue())
    {
      case 1:
        fans = m_Components.getFan();
        for (int i = 0; i < fans.length; i++)
        {
          if (Utility.rawCompare(fans[i].getFanRef().getRefToken(), componentRef.getRefToken()))
          {
            returnObject = fans[i];
            break;
          }
        }
        break;
      case 2:
        batts = m_Components.getBattery();
        for (int i = 0; i < batts.length; i++)
        {
          if (Utility.rawCompare(batts[i].getBatteryRef().getRefToken(), componentRef.getRefToken()))
          {
            returnObject = batts[i];
            break;
          }
        }
        break;
      case 3:
        pss = m_Components.getPowerSupply();
        for (int i = 0; i < pss.length; i++)
        {
          if (Utility.rawCompare(pss[i].getPowerSupplyRef().getRefToken(), componentRef.getRefToken()))
          {
            returnObject = pss[i];
            break;
          }
        }
        break;
      case 4:
        tss = m_Components.getThermalSensor();
        for (int i = 0; i < tss.length; i++)
        {
          if (Utility.rawCompare(tss[i].getThermalSensorRef().getRefToken(), componentRef.getRefToken()))
          {
            returnObject = tss[i];
            break;
          }
        }
        break;
      case 5:
        esms = m_Components.getEsm();
        for (int i = 0; i < esms.length; i++)
        {
          if (Utility.rawCompare(esms[i].getEsmRef().getRefToken(), componentRef.getRefToken()))
          {
            returnObject = esms[i];
            break;
          }
        }
        break;
      case 6:
        upss = m_Components.getUps();
        for (int i = 0; i < upss.length; i++)
        {
          if (Utility.rawCompare(upss[i].getUpsRef().getRefToken(), componentRef.getRefToken()))
          {
            returnObject = upss[i];
            break;
          }
        }
        break;
      case 7:
        minis = m_Components.getMinihub();
        for (int i = 0; i < minis.length; i++)
        {
          if (Utility.rawCompare((minis[i].getMinihubRef().getRefToken()), componentRef.getRefToken()))
          {
            returnObject = minis[i];
            break;
          }
        }
        break;
      case 8:
        gbics = m_Components.getGbic();
        for (int i = 0; i < gbics.length; i++)
        {
          if (Utility.rawCompare((gbics[i].getGbicRef().getRefToken()), componentRef.getRefToken()))
          {
            returnObject = gbics[i];
            break;
          }
        }
        break;
      case 9:
        sfps = m_Components.getSfp();
        for (int i = 0; i < sfps.length; i++)
        {
          if (Utility.rawCompare((sfps[i].getSfpRef().getRefToken()), componentRef.getRefToken()))
          {
            returnObject = sfps[i];
            break;
          }
        }
        break;
      default:
        returnObject = null;
        break;
    }
    return returnObject;
  }

  //This method tells you if the passed version is compatible with the version currently running
  //on the selected controller(s) as determined by checking the passed array of compatible versions
  //and comparing it to the currently running version
  public boolean isVersionCompatible(zaltevo.versioned.symbol.CompatibleFirmware[] compatibleFirmware, byte[] versionToCheck)
  {
    boolean bVersionIsCompatible = false;
    zaltevo.versioned.symbol.CompatibleFirmware compatibilityToCheck = null;
    zaltevo.versioned.symbol.CompatibleFirmware[] existingCompatibility = getCompatibility();

    //check the current controller version to the passed array of compatible versions
    //first
    if (null != compatibleFirmware && null != m_CurrentFirmwareVersion)
    {
      for (zaltevo.versioned.symbol.CompatibleFirmware compatibleFW : compatibleFirmware)
      {
        // The loop does not stop at a match, so the last matching entry is the one used.
        if (this.doVersionsMatch(m_CurrentFirmwareVersion, compatibleFW.getFwVersion()))
        {
          compatibilityToCheck = compatibleFW;
        }
      }
    }

    //now check the existing compatibility for the version being checked
    if (null == compatibilityToCheck &&
        null != existingCompatibility && null != versionToCheck)
    {
      for (zaltevo.versioned.symbol.CompatibleFirmware existingCompat : existingCompatibility)
      {
        if (this.doVersionsMatch(versionToCheck, existingCompat.getFwVersion()))
        {
          compatibilityToCheck = existingCompat;
        }
      }

    }

    //if we have found a match, then return the compatible status
    //otherwise, this one is not compatible
    if (null != compatibilityToCheck)
    {
      bVersionIsCompatible = compatibilityToCheck.getCompatible();
    }

    return bVersionIsCompatible;
  }

  //Compares two firmware version codes
  //If a byte is -1, then it is considered a wildcard
  private boolean doVersionsMatch(byte[] fwCode1, byte[] fwCode2)
  {
    // Null arrays or different lengths never match. Otherwise {7,-1,3} matches {7,5,3} because -1
    // matches any byte, while {7,5,3} and {7,6,3} fail at index 1.
    boolean bCodesMatch = true;
    if (null == fwCode1 || null == fwCode2)
    {
      bCodesMatch = false;
    }
    else if (fwCode1.length != fwCode2.length)
    {
      bCodesMatch = false;
    }
    else
    {
      int size = fwCode1.length;
      for (int i = 0; i < size; i++)
      {
        //first, check if either one is a wildcard
        if (fwCode1[i] != -1 && fwCode2[i] != -1 &&
            fwCode1[i] != fwCode2[i])
        {
          bCodesMatch = false;
          break;
        }
      }
    }

    return bCodesMatch;
  }
}
