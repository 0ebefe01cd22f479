/*
 * Holds the array-wide record that SYMbolAPIClientV1.getSAData decodes from the PROC_GET_SA_DATA
 * reply, and that StorageArray nests first in its own record. The six fields travel in a fixed
 * order inside one length-prefixed XDR record. The decoder takes each field only while the record
 * has bytes left, so a shorter record leaves the later fields at their prior values.
 */
package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

/**
 * Array-wide data: identity, label, firmware and NVSRAM versions, boot time.
 */
public class SAData implements XDRType, SYMbolAPIConstants
{
	/**
	 * saId and storageArrayLabel are decoded in place, so they must be non-null before xdrEncode
	 * or xdrDecode runs.
	 */
	private SAIdentifier			saId							= new SAIdentifier();
	private UserAssignedLabel		storageArrayLabel		= new UserAssignedLabel();
	private byte[]					fwVersion;
	private String					nvsramVersion;
	private String					managementClassName;
	private int						bootTime;

	public SAData()
	{
		
	}
	
    public SAIdentifier getSaId()
    {
      return this.saId;
    }
    public void setSaId(SAIdentifier saId)
    {
      this.saId = saId;
    }

    public UserAssignedLabel getStorageArrayLabel()
    {
      return this.storageArrayLabel;
    }
    public void setStorageArrayLabel(UserAssignedLabel storageArrayLabel)
    {
      this.storageArrayLabel = storageArrayLabel;
    }

    public byte[] getFwVersion()
    {
      return this.fwVersion;
    }
    public void setFwVersion(byte[] fwVersion)
    {
      this.fwVersion = fwVersion;
    }

    public String getNvsramVersion()
    {
      return this.nvsramVersion;
    }
    public void setNvsramVersion(String nvsramVersion)
    {
      this.nvsramVersion = nvsramVersion;
    }

    public String getManagementClassName()
    {
      return this.managementClassName;
    }
    public void setManagementClassName(String managementClassName)
    {
      this.managementClassName = managementClassName;
    }

    public int getBootTime()
    {
      return this.bootTime;
    }
    public void setBootTime(int bootTime)
    {
      this.bootTime = bootTime;
    }

	public void xdrEncode( XDROutputStream xdr ) throws RPCError
	{
		int mypos = xdr.prepareLength();

		// The field order here must match xdrDecode exactly, because the record carries no field
		// tags.
		saId.xdrEncode(xdr);
		storageArrayLabel.xdrEncode(xdr);
		xdr.putVariableOpaque(fwVersion);
		xdr.putString(nvsramVersion);
		xdr.putString(managementClassName);
		xdr.putInt(bootTime);

		xdr.setLength(mypos);
	}

	public void xdrDecode( XDRInputStream xdr ) throws RPCError
	{
		int myend = xdr.getInt()+xdr.getPosition();

		// Example: if the record ends right after the label, fwVersion, both strings and bootTime
		// keep their prior values (null and 0 on a new SAData), and the final skip moves zero
		// bytes.
		if( xdr.getPosition() < myend )
		{
			saId.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			storageArrayLabel.xdrDecode(xdr);
		}
		if( xdr.getPosition() < myend )
		{
			fwVersion = xdr.getVariableOpaque();
		}
		if( xdr.getPosition() < myend )
		{
			nvsramVersion = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			managementClassName = xdr.getString();
		}
		if( xdr.getPosition() < myend )
		{
			bootTime = xdr.getInt();
		}

		xdr.skip(myend-xdr.getPosition());
	}
}
