package zaltevo.versioned.agent;

import zaltevo.trace.Trace;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

/**
 * SVMDeviceIdentifier is a helper class that uses the UTMDevice class to run SCSI inquiries on the
 * disk devices of the host and prints one colon separated line of identifiers per device.
 * 
 * The device path, which is platform dependent, is what the OS calls the device. It is followed by the
 * SCSI address of the device, the vendor and product information and the WWNs reported by the device.
 */
public class SVMDeviceIdentifier 
{
	// Standard Inquiry Request
	private final int STD_INQUIRY = 0x12;
	/**
	 * Used both as the response buffer size and as the CDB allocation length byte, so it must stay
	 * at most 0xff and both uses change together.
	 */
	private final int STD_INQUIRY_LENGTH = 0xff;
	
	//Standard Inquiry Request Bits
	private final int EVPD_ON = 0x01;
	
	private final int DEVICE_IDENTIFICATION_VPD_PAGE_INQUIRY = 0x83;
	
	// Standard Inquiry Response Buffer Offsets
	private final int VENDORID_OFFSET = 8;
	private final int VENDORID_LENGTH = 8;
	
	private final int PRODUCTID_OFFSET = 16;
	private final int PRODUCTID_LENGTH = 15;
	
	private final int PRODUCT_REV_LEVEL_OFFSET = 32;
	private final int PRODUCT_REV_LEVEL_LENGTH = 4;

	
	// Device Identification Standard Inquiry Response Buffer Offsets	
	private final int STORAGE_SUBSYSTEM_WWPN_OFFSET = 130;
	private final int STORAGE_SUBSYSTEM_WWPN_LENGTH = 8;
	
	private final int STORAGE_SUBSYSTEM_WWN_OFFSET = 138;
	private final int STORAGE_SUBSYSTEM_WWN_LENGTH = 8;
	
	private final int LUN_WWN_OFFSET = 8;
	private final int LUN_WWN_LENGTH_ONE_BYTE = 8;
	private final int LUN_WWN_LENGTH_TWO_BYTE = 16;
	
	// List of supported VPD Pages
	private final int STD_SUPPORTED_VPD_PAGE_INQUIRY = 0;	
	private final int STD_SUPPORTED_VPD_PAGE_INQUIRY_LENGTH = 0xff;
	

	// Hardware Version Standard Inquiry Response Buffer Offsets
	private final int HW_VERSION_VPD_PAGE = 0xc0;
	/**
	 * Also the allocation length for page 0xc0, so anything read from that page, including the
	 * stamp at bytes 4 to 7, must lie within its 158 bytes.
	 */
	private final int HW_VERSION_VPD_PAGE_LENGTH = 0x9e;

	// Firmware Version Standard Inquiry Response Buffer Offsets
	private final int FW_VERSION_VPD_PAGE = 0xc1;
	private final int FW_VERSION_VPD_PAGE_LENGTH = 0xff;

	// Software Version Standard Inquiry Response Buffer Offsets
	private final int SW_VERSION_VPD_PAGE = 0xc2;
	private final int SW_VERSION_VPD_PAGE_LENGTH = 0xff;

	// extended ID page
	private final int EXTENDED_ID_PAGE = 0xc8;
	private final int EXTENDED_ID_PAGE_LENGTH = 0xff;
	
	public final int MAX_LUN_SUPPORTED = 0xff;


    // UTM Product information
	// the product id of universal Xport is "Universal Xport"
	private final String UNIVERSALXPORT = "Universal Xport"; 
	private static final String HP_VENDOR = "HP";
	private static final String HSVX700_PRODUCT = "HSVX700";
	
	// Host information
	private final String WINDOWS = "Windows";
	private final String HPUX = "HP-UX";
	private final String LINUX = "Linux";
	private final String AIX = "AIX";
	private final String SOLARIS = "Solaris";
	private final String SUNOS = "SunOS";
	
	// Library Names
	private final String SMDEVICES_LIB = "SMagent";
	private final String LIB_DELIMITER = "_";
	private final String WIN_LIB_SUFFIX = "WNET";
	private final String LIN_LIB_SUFFIX = "LIN";
	private final String AIX_LIB_SUFFIX = "AIX";
	private final String SOL_LIB_SUFFIX = "SOL";
	private final String HPUX_LIB_SUFFIX = "HPUX";
	
	// Device Architecture Type
	private final String x86Arch = "x86";
	private final String i386Arch = "i386";
	private final String i686Arch = "i686";
	private final String ia32Arch = "ia32";
	
	private final String x64Arch = "x64";
	private final String x86_64Arch = "x86_64";
	private final String amd64Arch = "amd64";
	private final String ia64Arch = "IA64";
	private final String ia64NArch = "IA64N";
	
	private final String sparcArch = "sparc";
	
	private final String ppcArch = "ppc";
	private final String ppc64Arch = "ppc64";
	
	private final String PA = "PA"; 
	private final String RISC = "RISC";	
	
	// Private Member Variables
	private boolean m_deviceFileNameOption = false; 
	private boolean m_propertiesFileNameOption = false; 
	private String m_deviceFileName = null;
	private String m_propertiesFileName = null;
	private String m_traceFileName = null;
	
	
	/**
	 * Set in main only when -p is given.
	 */
	private static String m_HPVendor ="";
	private static String m_HPProduct="";

	
	// Standard output format for HP UTM devices.
	private final String SMDEVICES_HP_OUTPUT_FORMAT = "{0}:{1}:{2}:{3}:{4}:{5}:{6}:{7}:{8}";

	
	// Standard output format for LSI UTM devices.
	private final String SMDEVICES_LSI_OUTPUT_FORMAT = "{0}:{1}:{2}:{3}:{4}:{5}:{6}:{7}:{8}:{9}";
	
    
	// Trace Object
	private Trace m_Trace = Trace.getTrace();
		
	// Member variables
	private String[] m_HexTable={ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	
	/**
	 * The stamp occupies bytes 4 to 7 of each version page, just after the four-byte VPD page
	 * header.
	 */
	private final int STAMP_OFFSET=4;
	private final int STAMP_LENGTH = 4;
	
	// Hardware version standard stamp
	private final String S4HWSTAMP = "hwr4";
	
	// Firmware version standard stamp
	private final String S4FWSTAMP = "fwr4";
	
	// Software version standard stamp
	private final String S4SWSTAMP  = "swr4";
	
	// offset of the length of volume unique identifier
	private final int VOLUNIQUEIDLENGTH_OFFSET = 0xb;

	// volume unique identifier
	private final int VOLUNIQUEID_OFFSET = 0xc;
	
	// volume user label
	private final int VOLUSRLABELLENGTH_OFFSET = 0x1c;
	/**
	 * The label begins on the byte after its length byte, at 0x1d.
	 */
	private final int VOLUSRLABEL_OFFSET = VOLUSRLABELLENGTH_OFFSET + 1;
	
	// storage subsystem unique ID
	private final int SAUNIQUEIDLENGTH_OFFSET = 0x59;
	/**
	 * The identifier begins on the byte after its length byte, at 0x5a.
	 */
	private final int SAUNIQUEID_OFFSET = SAUNIQUEIDLENGTH_OFFSET + 1;
	
	//offset of the lun
	private final int LUN_OFFSET = 0xa7;
	

    /**
     * main method
     * 
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
		String svmdevicesInfo = null;
		// read the svm version and build tag
		  // version number and build tag
    String version = new StringBuffer(AgentResource.getString("SMDEVICES")).append(VersionStamp.getVersion()).toString();
    svmdevicesInfo = version + "\n";
    String buildTime = new StringBuffer(svmdevicesInfo).append(AgentResource.getString("BUILT")).append(VersionStamp.getBuildTime()).toString();
    svmdevicesInfo = buildTime + '\n';
    String copyrightInfo = new StringBuffer(svmdevicesInfo).append(AgentResource.getString("COPYRIGHT")).toString();
    svmdevicesInfo = copyrightInfo + '\n';
    displayMessage(svmdevicesInfo, true);
    
		// SVMDeviceIdentifier object
		SVMDeviceIdentifier deviceID = new SVMDeviceIdentifier();
		
		// Parse the command line arguments
		deviceID.parseArgs(args);

		// Load the correct UTM inquiry agent library.
		deviceID.loadAgentLibrary();
   
		// Read before any inquiry, because the HP checks compare against m_HPVendor and
		// m_HPProduct.
		if (deviceID.m_propertiesFileNameOption == true)
		{
			Properties properties = new Properties();
			try (FileInputStream propertiesStream = new FileInputStream(deviceID.m_propertiesFileName))
			{
				properties.load(propertiesStream);	
			} catch (FileNotFoundException fnf)
			{
				displayMessage("Properties file "+deviceID.m_propertiesFileName+" not found.",true);
			} catch (IOException e)
			{
				displayMessage("Failed reading properties file"+deviceID.m_propertiesFileName,true);
				e.printStackTrace();
			}
			// If the file is missing or unreadable, the Properties object stays empty and these
			// defaults are used.
			m_HPVendor = properties.getProperty("VENDOR",HP_VENDOR);
			m_HPProduct= properties.getProperty("PRODUCT",HSVX700_PRODUCT);	
		}

   
		// If a device name was specified on the command line, perform 
		// a standard inquiry on that device only, else perform a standard
		// inquiry on all disk devices of the system.
		if(deviceID.m_deviceFileNameOption)
		{
			deviceID.performInquiryOnSingleDevice(deviceID.m_deviceFileName);
		}
		else
		{
			deviceID.performInquiryOnAllDevices();
		}
    }

	
	
    
    
	/**
	 * @param string the message to print
	 * @param newLine whether to end the message with a line break
	 */
	private static void displayMessage(String string, boolean newLine)
	{		
		if (newLine)
			System.out.println(string);
		else
			System.out.print(string);

		// Flushed after each message so it is written out before a later System.exit, such as the
		// one in printUsage.
		System.out.flush();
	}

	
   /**
	 *  This method loads the correct agent library in UTMDevice.
	 *  
	 *  The library name is SMagent_<arch>_<os>, for example SMagent_x86_WNET.
	 */
   private void loadAgentLibrary()
   {
	   // Some variables used by this method
	   String libraryName;
	   
	   // Construct the agent library name
	   libraryName = new StringBuffer(SMDEVICES_LIB).append(LIB_DELIMITER).append(getOSArch()).append(LIB_DELIMITER).append(getOSName()).toString();
	   
	   // For example, os.arch "amd64" on Linux gives SMagent_x86_LIN.
	   Trace.println(2,(new StringBuffer("Loading library -->").append(libraryName)).toString());	   		   
	   
	   // Finally, load the correct agent library
	   UTMDevice.loadAgentLibrary(libraryName);					
   }

   
   /**
    * returns the name of the OS without any version info
    */
   private String getOSName()
   {
	   String tmpOsName = System.getProperty("os.name");	   	   
	   
	   if(tmpOsName.indexOf("Windows") > -1)
		   tmpOsName = WIN_LIB_SUFFIX;
	   else if(tmpOsName.indexOf("Linux") > -1)
		   tmpOsName = LIN_LIB_SUFFIX;
	   else if(tmpOsName.indexOf("HP-UX") > -1)
		   tmpOsName = HPUX_LIB_SUFFIX;   
	   else if(tmpOsName.indexOf("AIX") > -1)
		   tmpOsName = AIX_LIB_SUFFIX;
	   else if(tmpOsName.indexOf("SunOS") > -1 || tmpOsName.indexOf("Solaris") > -1)
		   tmpOsName = SOL_LIB_SUFFIX;
	   	   
	   // An os.name matching none of these is returned unchanged and goes into the library name as
	   // is.
	   return tmpOsName;
   }
		
      
   	/**
   	 * returns the architecture name 
   	 */
   private String getOSArch()
   {
	   String tmpArch = System.getProperty("os.arch");
	   
	   // Checks are case-sensitive substring tests and "x86_64" already matches this first one.
	   // The 64-bit names x64, amd64 and x86_64 also map to x86, so they load the same library
	   // name as 32-bit x86.
	   if(tmpArch.indexOf(x86Arch) > -1 || tmpArch.indexOf(i386Arch) > -1|| tmpArch.indexOf(i686Arch) > -1 || tmpArch.indexOf(ia32Arch) > -1)
		   tmpArch = x86Arch;	   	   
	   else if(tmpArch.indexOf(ia64Arch) > -1 || tmpArch.indexOf(ia64NArch) > -1)
	       tmpArch = ia64Arch;	
	   else if(tmpArch.indexOf(x64Arch) > -1 || tmpArch.indexOf(amd64Arch) > -1 || tmpArch.indexOf(x86_64Arch) > -1 )
		   tmpArch = x86Arch;
	   else if(tmpArch.indexOf(sparcArch) > -1 )
		   tmpArch = sparcArch;
	   else if(tmpArch.indexOf(ppcArch) > -1)
		   tmpArch = ppcArch;
	   else if((tmpArch.indexOf(PA) > -1 && tmpArch.indexOf(RISC) > -1) )
		   tmpArch = PA;
	   

	   // An unmatched os.arch is returned unchanged. "ppc64" maps to "ppc" because it contains it,
	   // and PA is chosen only when both "PA" and "RISC" appear.
	   return tmpArch;
   }


	/**
	 * Attemps to perform a standard inquiry on the device specified.
	 * 
	 * @param deviceName The name of the device to perform the inquiry on.
	 */
	private void performInquiryOnSingleDevice(String deviceName)
	{
		// Some variables used by this method
		UTMDevice utmDevice = null;
		String inquiry = null;

		Trace.println(2, "Performing Inquiry on Single Device...");

		// Create the UTMDevice object to perform the inquiry on
		try
		{
			Trace.println(2, "SVMDeviceIdentifier:");
			Trace.println(2, "SVMDeviceIdentifier: Trying to open device " + deviceName);
			utmDevice = new UTMDevice(deviceName, true);

		}
		catch (IOException ioe)
		{
			// If an IOException occurs, display a stack trace if the trace is on 
			// and give up on this device
			Trace.println(2, "DeviceIdentifier: -- Caught an IOException on device "+deviceName);
			Trace.printStackTrace(3, ioe);
			return;
		}

		if (verifyHPDeviceVendor(utmDevice,deviceName))
		{
			inquiry = performInquiryOnHPDevices(utmDevice, deviceName);
		}
		else
			inquiry = performInquiryOnLSIDevices(utmDevice, deviceName);
		
	
		if (inquiry != null)
			displayMessage(inquiry, true);
		}
	
	/**
	 * Attemps to perform a standard inquiry on all disk devices of the system.
	 */
	private void performInquiryOnAllDevices()
	{
		// Some variables used by this method
		UTMDevice utmDevice = null;
		String inquiry = null;
		String[] rawUTMDeviceList = null;

		Trace.println(2, "Performing Inquiry on all the Devices...");

		// First, get the entire list of disk devices in the system, then go through each device
		// in order to perform a standard inquiry on it.
		try
		{
			Trace.println(2, "Getting all disk devices...");
			rawUTMDeviceList = UTMDevice.nativeGetAllDiskDevices();
			Trace.println(2,"Number of disk devices found " + rawUTMDeviceList.length);
		}
		catch (IOException ioe)
		{
			Trace.println(2, "IOException occurred when getting array of device names for all potential devices");
			Trace.printStackTrace(3, ioe);
			System.exit(1);
		}

		// The list cannot be null here, because a failure to obtain it exits the program.
		for (int i = 0; i < rawUTMDeviceList.length; i++)
		{
			String currDevice = rawUTMDeviceList[i];

			// Create the UTMDevice object to perform the inquiry on
			try
			{
					Trace.println(2, "SVMDeviceIdentifier:");
					Trace.println(2, "SVMDeviceIdentifier: Trying to open device " + currDevice);
					utmDevice = new UTMDevice(currDevice, true);
			}
			catch (IOException ioe)
			{
				// If an IOException occurs, display a stack trace if the trace is on 
				// and move on to the next device
				Trace.println(2, "DeviceIdentifier: -- Caught an IOException on device "+currDevice);
				Trace.printStackTrace(3, ioe);
				// A device that cannot be opened is skipped; the loop goes on with the next one.
				continue;
			}
			if (verifyHPDeviceVendor(utmDevice,currDevice))
			{
				inquiry = performInquiryOnHPDevices(utmDevice,currDevice);
			}
			else
				inquiry = performInquiryOnLSIDevices(utmDevice,currDevice);
			
			if (inquiry != null)
				displayMessage(inquiry, true);	
			
			// Each inquiry method closes the device itself; this only drops the reference before
			// the next device.
			utmDevice = null;
		}
	}

	private String performInquiryOnHPDevices(UTMDevice hpDevice, String utmDeviceName){
		
		String idString = null;
		byte[] responseBuffer = null;
		byte[] cdbBuffer = null;
		byte[] sidWWPNbuffer=null;
		byte[] sidWWNbuffer=null;
		byte[] response83Buffer=null;
		
		String outputDeviceName = utmDeviceName;
		
		cdbBuffer = new byte[6];
		responseBuffer = new byte[STD_INQUIRY_LENGTH];
		
		Arrays.fill(cdbBuffer, (byte)0);
		Arrays.fill(responseBuffer, (byte)0);
		
		// CDB Standard Inquiry
		cdbBuffer[0] = (byte)STD_INQUIRY;
		// Byte 4 of the six-byte CDB is the allocation length; it equals the buffer size of 255,
		// so the device is asked for no more than the buffer holds.
		cdbBuffer[4] = (byte)STD_INQUIRY_LENGTH;
		
		Trace.printBuffer(3, "SVMDeviceIdentifier: cdb buffer ", cdbBuffer);
		
		try
		{
			// Perform the standard inquiry. This is a native call that will fill in the 
			// response buffer.
			Trace.println(2,"SVMDeviceIdentifier: -- Performing Standard Inquiry " + utmDeviceName);
			hpDevice.doSCSIInquiry(cdbBuffer, responseBuffer, 0);
			Trace.println(3, "SVMDeviceIdentifier: ");			
			Trace.println(3, "SVMDeviceIdentifier: -- The Standard Inquiry buffer is: ");
			Trace.printBuffer(3, "SVMDeviceIdentifier: ", responseBuffer);
			Trace.println(3, "SVMDeviceIdentifier: ");
			
			// Retrieve the SCSI address of the device.
			String [] scsiIds= hpDevice.getSCSIDeviceAddress();
			
			
			// Everything from the first "(" on is dropped from the printed name; the full name is
			// still used in trace messages.
			if ( utmDeviceName.indexOf("(") != -1 ){
				int paren_loc = utmDeviceName.indexOf("(");
				outputDeviceName = utmDeviceName.substring(0,paren_loc);
			}


			// Here is where we format the output.  The format is
			// <device name>:<address 0>:<address 1>:<address 2>:<vendor id>:<product id>:
			// <storage subsystem WWPN>:<storage subsystem WWN>:<lun wwn>
			Object[] messageArgs = new Object[9];
			messageArgs[0] = outputDeviceName.trim();
			// Expects the address array to have at least three entries.
			messageArgs[1] = scsiIds[0];
			messageArgs[2] = scsiIds[1];
			messageArgs[3] = scsiIds[2];
			messageArgs[4] = new String(responseBuffer, VENDORID_OFFSET, VENDORID_LENGTH).trim();
			messageArgs[5] = new String(responseBuffer, PRODUCTID_OFFSET, PRODUCTID_LENGTH).trim();
					
			
            //silently discard if neither Vendor nor Product matches
            if( !(((String) messageArgs[4]).equalsIgnoreCase(m_HPVendor) || ((String) messageArgs[5]).equalsIgnoreCase(m_HPProduct))  ){
            	Trace.println(2,"SVMDeviceIdentifier: -- skipping. Device " + utmDeviceName + " does not belogs " +
            			          "to vendor "+ m_HPVendor +" and model "+ m_HPProduct);
                // Returning here still runs the finally block, which closes the device.
                return null;
            }
            
			// Both identifiers come from fixed offsets in the standard inquiry response, bytes 130
			// to 137 and 138 to 145, inside the 255-byte buffer.
			sidWWPNbuffer = new byte[STORAGE_SUBSYSTEM_WWPN_LENGTH];
			for (int i=0; i<STORAGE_SUBSYSTEM_WWPN_LENGTH; i++){
				sidWWPNbuffer[i] = responseBuffer[STORAGE_SUBSYSTEM_WWPN_OFFSET + i];
			}
			messageArgs[6] = toHexNoSpaces(sidWWPNbuffer);
			
			sidWWNbuffer = new byte[STORAGE_SUBSYSTEM_WWN_LENGTH];
			for (int i=0; i<STORAGE_SUBSYSTEM_WWN_LENGTH;i++){
				sidWWNbuffer[i] = responseBuffer[STORAGE_SUBSYSTEM_WWN_OFFSET + i];
			}
			messageArgs[7] = toHexNoSpaces(sidWWNbuffer);
									
			Trace.println(2, "SVMDeviceIdentifier: - Performing Standard " +
									 "Inquiry for VPD Page 0x83 on device " + utmDeviceName);
			
			// Perform a new Standard Inquiry on HP UTM device use the VPD Page 0x83
			// We need to obtain the LUN WWN from this inquiry.
			
			// Get buffers ready for Inquiry VPD page 0x83
			cdbBuffer = new byte[6];
			response83Buffer = new byte[STD_INQUIRY_LENGTH];
			
			Arrays.fill(cdbBuffer, (byte)0);
			Arrays.fill(response83Buffer, (byte)0);
			
			cdbBuffer[0] = (byte)STD_INQUIRY;
			// With the EVPD bit set, byte 2 selects a vital product data page instead of the
			// standard inquiry data.
			cdbBuffer[1] = (byte)EVPD_ON;
			cdbBuffer[2] = (byte)DEVICE_IDENTIFICATION_VPD_PAGE_INQUIRY;
			cdbBuffer[4] = (byte)STD_INQUIRY_LENGTH;
			
			// Perform the inquiry so the native call will fill the response buffer
			hpDevice.doSCSIInquiry(cdbBuffer, response83Buffer, 0);
			
			// The LUN WWN is 16 bytes long if the page reports more than 16 bytes, else 8 bytes
			byte [] wwn;
			// Byte 3 of the 0x83 page is the low byte of the page length. Above 16, sixteen bytes
			// from offset 8 are taken, otherwise eight. The byte is signed, so a length of 0x80 or
			// more reads as negative and selects eight bytes.
			if ( response83Buffer[3] > 16 ){
				wwn = new byte[LUN_WWN_LENGTH_TWO_BYTE];
				for (int i=0;i<LUN_WWN_LENGTH_TWO_BYTE;i++){
					wwn[i]=response83Buffer[LUN_WWN_OFFSET+i];
				}
			}else{
				wwn = new byte[LUN_WWN_LENGTH_ONE_BYTE];
				for (int i=0;i<LUN_WWN_LENGTH_ONE_BYTE;i++){
					wwn[i]=response83Buffer[LUN_WWN_OFFSET+i];
				}
			}
			messageArgs[8] =toHexNoSpaces(wwn); 
			idString = MessageFormat.format(SMDEVICES_HP_OUTPUT_FORMAT, messageArgs);

		}catch (IOException ioe){
			// If an IOException occurs, display a stack trace if the trace is on 
			// and move on to the next device
			Trace.println(2, "SVMDeviceIdentifier: -- Caught an IOException on device "+utmDeviceName);
			Trace.printStackTrace(3, ioe);
			// Close the UTM device so we don't lock it up
			Trace.println(2, "SVMDeviceIdentifier: -- Closing device "+utmDeviceName);
			hpDevice.close();
			return null;

		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path out of the try, including the early return for a vendor mismatch.
			if (hpDevice != null)
				hpDevice.close();
		}
				
			return idString;
	}
	
    
    /**
     * Attempts to perform a standard inquiry on the opened utmDevice.
     * 
     * @param utmDevice - The UTMDevice instance to perform the standard inquiry on.
     */
    private String performInquiryOnLSIDevices(UTMDevice utmDevice, String utmDeviceName)
    {

		String deviceIdString = null;
		byte[] responseBuffer = null;
		byte[] cdbBuffer = null;
		byte[] hwversionBuffer = null;
		byte[] fwversionBuffer = null;
    	byte[] swversionBuffer = null;
    	byte[] edidBuffer = null;
		byte[] supportedPagesBuffer = null;
		
		int bLUNWWN = 0;
		int i=0;
		long lun=0;
		String lunWWN=null;
		
		 byte[] vpdPage=null;
		 Vector array = new Vector();
         
         String outputDeviceName = utmDeviceName;
    	
        try
        {
	        // Perform an inquiry on the UTM device.  The response buffer is populated with values.
        	Trace.println(2,"DeviceIdentifier: -- Performing Standard Inquiry thru the native code - " + utmDeviceName);
        	
        	cdbBuffer = new byte[6];
    		responseBuffer = new byte[STD_INQUIRY_LENGTH];
        	
        	cdbBuffer[0] = (byte)STD_INQUIRY;
    		cdbBuffer[4] = (byte)STD_INQUIRY_LENGTH;
    		utmDevice.doSCSIInquiry(cdbBuffer, responseBuffer, 0);
    		
    		Trace.println(3, "DeviceIdentifier: ");			
    		Trace.println(3, "DeviceIdentifier: -- The Standard Inquiry buffer is: ");
    		Trace.printBuffer(3, "DeviceIdentifier: ", responseBuffer);
    		Trace.println(3, "DeviceIdentifier: ");
    		
	        // Extract the Vendor ID
	        String vendorID = new String(responseBuffer, VENDORID_OFFSET, VENDORID_LENGTH);
	        String productID;
	        // Bytes 33 to 35, the last three bytes of the four-byte revision field at
	        // PRODUCT_REV_LEVEL_OFFSET, are what this method reports as the product id.
	        productID = new String(responseBuffer, 33, 3);

			Trace.println(2, "DeviceIdentifier: -- Performing native Inquiry to find Supported VPD pages for - "+utmDeviceName);
			cdbBuffer = new byte[6];
			supportedPagesBuffer = new byte[STD_SUPPORTED_VPD_PAGE_INQUIRY_LENGTH];
				
			cdbBuffer[0] = (byte)STD_INQUIRY;
			cdbBuffer[1] = (byte)EVPD_ON;
			cdbBuffer[2] = (byte)STD_SUPPORTED_VPD_PAGE_INQUIRY;
			cdbBuffer[4] = (byte)STD_SUPPORTED_VPD_PAGE_INQUIRY_LENGTH;
			utmDevice.doSCSIInquiry(cdbBuffer, supportedPagesBuffer, 0);
			
			int startRead = 0x04;
			int noOfVPDPagesSupported = supportedPagesBuffer[3];
			// Byte 3 counts the page codes listed from offset 4. It is read as a signed byte, so a
			// count of 0x80 or more is treated as none. The list is only traced; it does not
			// decide which pages are requested below.
			if (noOfVPDPagesSupported > 0){
				vpdPage=new byte[noOfVPDPagesSupported];
				for(int count=startRead;count<=(startRead+noOfVPDPagesSupported-1 );count++){
					array.addElement(new Byte(supportedPagesBuffer[count]));
					vpdPage[i] = supportedPagesBuffer[count];
					i++;
				}
				Trace.println(2, "Supported VPD pages for - "+utmDeviceName);
				Trace.println(2, Trace.bytesToString(vpdPage));
			}
			
			
			
			
			// VPD Page 0xc0
			// Do a second SCSI command to get the hardware part of the vpd page
			Trace.println(2, "DeviceIdentifier: -- Performing HW VPD Inquiry thru the native code - "+utmDeviceName);
			cdbBuffer = new byte[6];
			hwversionBuffer = new byte[HW_VERSION_VPD_PAGE_LENGTH];
				
			cdbBuffer[0] = (byte)STD_INQUIRY;
			cdbBuffer[1] = (byte)EVPD_ON;
			cdbBuffer[2] = (byte)HW_VERSION_VPD_PAGE;
			cdbBuffer[4] = (byte)HW_VERSION_VPD_PAGE_LENGTH;	
			utmDevice.doSCSIInquiry(cdbBuffer, hwversionBuffer, 0);
						
			// Print the hardware version buffer for reference 
			// Makes sure we get the correct hardware version page

			Trace.println(3, "DeviceIdentifier: ");
			Trace.println(3, "DeviceIdentifier: -- The HW VPD Inquiry buffer is: ");
			Trace.printBuffer(3, "DeviceIdentifier: ", hwversionBuffer);
			Trace.println(3, "DeviceIdentifier: ");
		
			// Pages 0xc0, 0xc1 and 0xc2 must each carry their four-character stamp at
			// STAMP_OFFSET. A device missing any one is closed and produces no output line, so
			// only devices answering all three pages are listed.
			if(!new String(hwversionBuffer, STAMP_OFFSET, STAMP_LENGTH).equals(S4HWSTAMP))
			{
				Trace.println(2, "DeviceIdentifier: -- Could not find the HW VPD Identifier!");
				// Close the UTM device
				Trace.println(2, "DeviceIdentifier: -- Closing device "+utmDeviceName);
				utmDevice.close();
				return null;
			}
	
		
			// VPD Page 0xc1
			// Do a second SCSI command to get the firmware part of the VPD Page
			Trace.println(2, "DeviceIdentifier: -- Performing FW VPD Inquiry thru the native code - "+utmDeviceName);
			
			cdbBuffer = new byte[6];
			fwversionBuffer = new byte[FW_VERSION_VPD_PAGE_LENGTH];
				
			cdbBuffer[0] = (byte)STD_INQUIRY;
			cdbBuffer[1] = (byte)EVPD_ON;
			cdbBuffer[2] = (byte)FW_VERSION_VPD_PAGE;
			cdbBuffer[4] = (byte)FW_VERSION_VPD_PAGE_LENGTH;
			utmDevice.doSCSIInquiry(cdbBuffer, fwversionBuffer, 0);

			// Print the firmware version buffer for reference
			// Makes sure we get the correct firmware version page

			Trace.println(3, "DeviceIdentifier: ");
			Trace.println(3, "DeviceIdentifier: -- The FW VPD Inquiry buffer is: ");
			Trace.printBuffer(3, "DeviceIdentifier: ", fwversionBuffer);
			Trace.println(3, "DeviceIdentifier: ");

			if(!new String(fwversionBuffer, STAMP_OFFSET, STAMP_LENGTH).equals(S4FWSTAMP))
			{
				Trace.println(2, "DeviceIdentifier: -- Could not find the FW VPD Identifier!");
				// Close the UTM device
				Trace.println(2, "DeviceIdentifier: -- Closing device "+utmDeviceName);
				utmDevice.close();
				return null;
			}
			
			

			// VPD Page 0xc2
			// Do a second SCSI command to get the software part of the vpd page
			Trace.println(2, "DeviceIdentifier: -- Performing SW VPD Inquiry thru the native code - "+utmDeviceName);
			
			
			cdbBuffer = new byte[6];
			swversionBuffer = new byte[SW_VERSION_VPD_PAGE_LENGTH];
				
			cdbBuffer[0] = (byte)STD_INQUIRY;
			cdbBuffer[1] = (byte)EVPD_ON;
			cdbBuffer[2] = (byte)SW_VERSION_VPD_PAGE;
			cdbBuffer[4] = (byte)SW_VERSION_VPD_PAGE_LENGTH;
			utmDevice.doSCSIInquiry(cdbBuffer, swversionBuffer, 0);

			// Print the software version buffer for reference
			// Makes sure we get the correct software version page

			Trace.println(3, "DeviceIdentifier: ");
			Trace.println(3, "DeviceIdentifier: -- The SW VPD Inquiry buffer is: ");
			Trace.printBuffer(3, "DeviceIdentifier: ", swversionBuffer);
			Trace.println(3, "DeviceIdentifier: ");

			if(!new String(swversionBuffer, STAMP_OFFSET, STAMP_LENGTH).equals(S4SWSTAMP))
			{
				Trace.println(2, "DeviceIdentifier: -- Could not find the SW VPD Identifier!");
				// Close the UTM device
				Trace.println(2, "DeviceIdentifier: -- Closing device "+utmDeviceName);
				utmDevice.close();
				return null;
			}
			
			Trace.println(2, "DeviceIdentifier: -- Performing edid VPD Inquiry thru the native code - "+utmDeviceName);
			
			cdbBuffer = new byte[6];
			edidBuffer = new byte[EXTENDED_ID_PAGE_LENGTH];
				
			cdbBuffer[0] = (byte)STD_INQUIRY;
			cdbBuffer[1] = (byte)EVPD_ON;
			cdbBuffer[2] = (byte)EXTENDED_ID_PAGE;
			cdbBuffer[4] = (byte)EXTENDED_ID_PAGE_LENGTH;
			
			utmDevice.doSCSIInquiry(cdbBuffer, edidBuffer, 0);
			

			// Print the edid VPD response buffer for reference

			Trace.println(3, "DeviceIdentifier: -- The edid VPD Inquiry buffer is: ");
			Trace.printBuffer(3, "DeviceIdentifier: ", edidBuffer);
			
			// The eight bytes at LUN_OFFSET, 0xa7 through 0xae, are read big-endian and printed in
			// decimal as the lun field.
			lun = bytesToLong(edidBuffer, LUN_OFFSET);
			
			String volUsrLabel = null;
			if (new String(responseBuffer, PRODUCTID_OFFSET, PRODUCTID_LENGTH).equals(UNIVERSALXPORT))
			{
				volUsrLabel = AgentResource.getString("UTM_LUN_NAME");
				Trace.println(2, "SVMDeviceIdentifier: -- The LUN is UTM LUN. volUsrLabel = "+volUsrLabel);
			}
			else
			{
				// The label length byte sits at 0x1c with the label right after it. The label is
				// two bytes per character, high byte first, so a length of 8 yields four
				// characters.
				int volUsrLabelLength = edidBuffer[VOLUSRLABELLENGTH_OFFSET];
				byte [] tempBuffer = new byte[volUsrLabelLength];
				for (i = 0; i < volUsrLabelLength; i++)
				{
					tempBuffer[i] = edidBuffer[VOLUSRLABEL_OFFSET + i];
				}
				volUsrLabel = getBytesToString(tempBuffer);
			}
			// Length byte at 0xb, identifier from 0xc; the printed lun WWN has two hex digits per
			// byte of this length.
			int  wwnLength = edidBuffer[VOLUNIQUEIDLENGTH_OFFSET];
			byte[] wwnBuffer = new byte[wwnLength];
			
			// Make sure that the wwn is not all nulls or spaces.
			bLUNWWN = 0;
			
			for (i = 0; i < wwnLength; i++)
			{
				wwnBuffer[i] = edidBuffer[VOLUNIQUEID_OFFSET + i];
				// Only 0x00 and 0x20 count as empty; a single other byte anywhere makes the
				// identifier usable.
				if ((wwnBuffer[i] != 0) && (wwnBuffer[i] != 0x20))
				{
					bLUNWWN = 1;
				}
			}

			// A volume with no usable identifier is closed and skipped, so it never appears in the
			// output.
			if (bLUNWWN == 0 ) //not a vaild lun
			{
				Trace.println(2, "DeviceIdentifier: -- The LUN DOES NOT have a valid WWN (all null or spaces)");
				// Close the UTM device
				Trace.println(3, "DeviceIdentifier: Closing device "+utmDeviceName);
				utmDevice.close();
				
				return null;
			}
			
			lunWWN = toHexNoSpaces(wwnBuffer);

			// The storage subsystem identifier uses the same length-then-data layout, with the
			// length at 0x59 and the data from 0x5a.
			int subSystemWWN_Length = edidBuffer[SAUNIQUEIDLENGTH_OFFSET];
			byte[] subSystemBuffer = new byte[subSystemWWN_Length];
			for (i = 0; i < subSystemWWN_Length; i++)
			{
				subSystemBuffer[i] = edidBuffer[SAUNIQUEID_OFFSET + i];
			}
			
			String subSystemWWN = toHexNoSpaces(subSystemBuffer);
			

        	String [] scsiIds = utmDevice.getSCSIDeviceAddress();
			
        	
        	// IF a tray has multiple devices we have to fix their name so that we don't
        	// get a truncated name!
        	if ( utmDeviceName.indexOf("(") != -1 ){
				int paren_loc = utmDeviceName.indexOf("(");
				outputDeviceName = utmDeviceName.substring(0,paren_loc);
			}

			// Here is where we format the output.  The format is
			// <device name>:<address 0>:<address 1>:<lun>:<vendor id>:<product id>:
			// <storage subsystem WWN>:<address 3>:<lun wwn>:<volume label>
			Object[] messageArgs = new Object[10];
			messageArgs[0] = outputDeviceName.trim();
			messageArgs[1] = scsiIds[0];
			messageArgs[2] = scsiIds[1];
			messageArgs[3] = Long.toString(lun);
			messageArgs[4] = vendorID.trim();
			messageArgs[5] = productID.trim();
			messageArgs[6] = subSystemWWN.trim();
			
			// The fourth address entry is optional; when it is absent, field 7 is twelve zeros so
			// every line keeps ten fields.
			if(scsiIds.length > 3){
				Trace.println(3,"SVMDeviceIdentifier: scsiIds.length = " + scsiIds.length);
				Trace.println(3,"SVMDeviceIdentifier: scsiIds[3} = " + scsiIds[3]);
				messageArgs[7] = scsiIds[3];
			}
			else{
				messageArgs[7] = "000000000000";
			}	
			
			messageArgs[8] = lunWWN.trim();
			messageArgs[9] = volUsrLabel.trim();			
			
			// Build the output line for this device
			deviceIdString = MessageFormat.format(SMDEVICES_LSI_OUTPUT_FORMAT, messageArgs);

        }catch (IOException ioe)
        {
        	// If an IOException occurs, display a stack trace if the trace is on 
			// and move on to the next device
			Trace.println(3,"DeviceIdentifier: -- Caught an IOException on device "+utmDeviceName);
			Trace.printStackTrace(3, ioe);
						
			// Close the UTM device
			Trace.println(2, "DeviceIdentifier: -- Closing device "+utmDeviceName);
			utmDevice.close();
			return null;
        }
        catch (NoSuchAlgorithmException e)
		{
		}
        
		// Close the UTM device
	Trace.println(2, "DeviceIdentifier: Closing device "+utmDeviceName);
	// Normal completion reaches this close; each early return above closes the device itself
	// first.
	utmDevice.close();

	return deviceIdString;
    }
 
    /**
     * Attempts to perform a standard inquiry on the utmDevice.
     * 
     * @param utmDevice - The UTMDevice instance to perform the standard inquiry on.
     */
    private boolean verifyHPDeviceVendor(UTMDevice utmDevice, String utmDeviceName)
    {

		byte[] responseBuffer = null;
		byte[] cdbBuffer = null;
		
		boolean isHPDevice = false;
         
        try
        {
	        // Perform an inquiry on the UTM device.  The response buffer is populated with values.
        	Trace.println(2,"DeviceIdentifier: -- Performing Standard Inquiry thru the native code - " + utmDeviceName);
        	
        	cdbBuffer = new byte[6];
    		responseBuffer = new byte[STD_INQUIRY_LENGTH];
        	
        	cdbBuffer[0] = (byte)STD_INQUIRY;
    		cdbBuffer[4] = (byte)STD_INQUIRY_LENGTH;
    		utmDevice.doSCSIInquiry(cdbBuffer, responseBuffer, 0);
    		
    		Trace.println(3, "DeviceIdentifier: ");			
    		Trace.println(3, "DeviceIdentifier: -- The Standard Inquiry buffer is: ");
    		Trace.printBuffer(3, "DeviceIdentifier: ", responseBuffer);
    		Trace.println(3, "DeviceIdentifier: ");

	        // Compare the trimmed vendor ID field with the configured HP vendor name
	        String vendorID = new String(responseBuffer, VENDORID_OFFSET, VENDORID_LENGTH).trim();
	        	            
            if(vendorID.equalsIgnoreCase(m_HPVendor)){
            	isHPDevice = true;
            }
        }
        catch (IOException ioe)
        {
        	// If an IOException occurs, display a stack trace if the trace is on 
			// and move on to the next device
			Trace.println(3,"DeviceIdentifier: -- Caught an IOException on device "+utmDeviceName);
			Trace.printStackTrace(3, ioe);
						
			// Close the UTM device
			Trace.println(2, "DeviceIdentifier: -- Closing device "+utmDeviceName);
			utmDevice.close();
			return isHPDevice;
        }
        catch (NoSuchAlgorithmException e)
		{
		}        

    	return isHPDevice;
    }
   

    /**
     * This method converts an 8 byte section of bytesToUse from bytesToUse[startPosition] to bytesToUse[startPosition+7],
     * into a long value.
     * 
     * @param bytesToUse - The source byte array.
     * @param startPosition - Where to start reading the bytes from.
     * @return the value read from the bytes
     */
    private static long bytesToLong(byte[] bytesToUse, int startPosition)
    {
		// Small locals used by this method
		long retVal = 0;
		int shiftAmount=0;

		// Requires eight readable bytes from startPosition; with fewer it throws a
		// RuntimeException instead of reading past the array. The LUN read starts at 0xa7, so its
		// buffer must hold at least 175 bytes, which the 255-byte extended ID buffer does.
		if ((bytesToUse.length - startPosition) < 8)
			throw new RuntimeException("DeviceIdentifier.bytesToLong() " +
									   "called with startPosition=" + startPosition
									   + " and a buffer of length " + bytesToUse.length);

		// We start at the last byte and count backwards.
		for (int i = startPosition+7, power=0; i >= startPosition; i--,power++)
		{
			// Bytes are big-endian: the last of the eight gets shift 0 and each earlier byte
			// shifts 8 more, so bytes 0x01 0x02 after six zero bytes give 0x0102 = 258.
			shiftAmount = power * 8;
			// The & 0xFF keeps a negative byte such as 0xFE from sign-extending into the higher
			// bits of the sum.
			retVal += (long)(bytesToUse[i] & 0xFF) << shiftAmount;
		}
		
		return retVal;
    }

    /**
     * This method takes a byte array and returns a String hex representation of that
     * byte array instance that has no space between the characters.
     * 
     * @param bytesToConvert - The byte array to convert.
     * @return HEX representation of bytesToConvert in a string.
     */
    private String toHexNoSpaces(byte[] bytesToConvert)
    {
		short item;
		// The size is twice as large as the byte array because each value 
		// needs two characters.
		StringBuffer stringBuf = new StringBuffer(2*bytesToConvert.length+1);
		
		for(int i=0;i<bytesToConvert.length;i++)
		{
		  // The shift sign-extends negative bytes, but the mask keeps only the high nibble, so
		  // 0xAB always prints as "ab", lowercase and two digits per byte.
		  item=(short)((bytesToConvert[i]>>4)&0x0F);
		  stringBuf.append(m_HexTable[item]);
		  item=(short)(bytesToConvert[i]&0x0F);
		  stringBuf.append(m_HexTable[item]);
		}

		return stringBuf.toString();
    }

    /**
     * parseArgs is a simple method to parse the command line arguments.  
     * Options: -t|+t traceFileName enables the log trace, -d|+d traceFileName enables the log and
     * debug trace, -f|+f deviceName inquires a single device, -p|+p propertiesFileName reads the
     * HP vendor and product from a properties file. Any other argument prints the usage and exits.
     * 
     * @param args - Each command line argument.
     */
    private void parseArgs(String[] args)
    {
	//	Some variables used by this method.
	boolean traceOn = false;
	boolean traceDebugOn = false;
	int[] traceComponents = null;

	if (null == args)
	    return;
	
	int i;
    for(i=0; i < args.length; i++)
    {
        if(args[i].equals("-t") || args[i].equals("+t"))
        {
	         traceOn = true;
	         // printUsage exits the process, so a flag with no value after it ends the run here.
	         if (i < (args.length -1) )
	         {
	         	 m_traceFileName = args[++i];
	         } else
	         {
	         	printUsage();
	         }
        }
        else if(args[i].equals("-d") || args[i].equals("+d"))
        {
	         traceOn = true; 
	         traceDebugOn = true;
	         if (i < (args.length -1) )
	         {
	         	 m_traceFileName = args[++i];
	         } else
	         {
	         	printUsage();
	         }
        }
        else if(args[i].equals("-f") || args[i].equals("+f"))
        {
	         // User wants to obtain standard inquiry info on
	         // a single device only, so get the device name.
	         m_deviceFileNameOption = true;
	         if (i < (args.length -1) )
	         {
	         	 m_deviceFileName = args[++i];
	         } else
	         {
	         	printUsage();
	         }
        } else if(args[i].equals("-p") || args[i].equals("+p"))
        {
        		m_propertiesFileNameOption = true;
        		if (i < (args.length -1) )
        		{
        			m_propertiesFileName= args[++i];
        		} else
        		{
        			printUsage();
        		}
        	
        }
    	else
        {
	        // Any unrecognised argument prints the usage and exits.
	        printUsage();
        }
    }
    
    
    // If the trace has been turned on, enable the correct trace with the
    // appropriate file name.
    if(m_traceFileName != null)
    {
		// -d enables trace levels 2 and 3, -t only level 2. Level 2 carries progress messages,
		// level 3 raw buffers and stack traces. Without a file name no trace is enabled.
		if (traceOn && traceDebugOn)
		{
		    traceComponents = new int[2];
		    traceComponents[0] = 2;
		    traceComponents[1] = 3;
		}
		else if (traceOn)
		{
		    traceComponents = new int[1];
		    traceComponents[0] = 2;
		}
		try 
		{
			// A trace file that cannot be opened ends the program with status -1.
			m_Trace.enableComponents(traceComponents, m_traceFileName);
		} catch (IOException e) 
		{						
			e.printStackTrace();
			System.exit(-1);
		}
	}
}
    
    /**
     * This method takes a byte array of big-endian 16 bit characters and makes a string out of it. 
     * @param bytesToUse the source bytes, two per character
     * @return the decoded string
     */
    private String getBytesToString(byte[] bytesToUse)
    {
		int i = 0;
		// let's make a 16 bit character array
		char [] chars = new char[(bytesToUse.length) / 2];
		
		// convert the bytes to short for carrying out bit wise operations
		short [] buffer = new short[bytesToUse.length];
		short []  mask = new short[]{0x00ff};
		
		for (i = 0; i < bytesToUse.length; i++)
		{
			// Masking with 0x00ff undoes sign extension, so a byte of 0xC3 becomes 0x00C3 rather
			// than 0xFFC3 before it is shifted into the high half of a character.
			buffer[i] = (short)(bytesToUse[i] & mask[0]);
		}
		// a character is created by bitwise ORing two successive bytes in byte array
		for (i = 0; i < chars.length; i++)		
		{
			// Each pair is high byte first: 0x00 0x41 gives 'A'. With an odd byte count the last
			// byte is ignored, since chars holds length / 2 entries.
			chars[i] = (char)((buffer[2 * i + 0] << 8 ) |((buffer[2 * i + 1] << 0 )) );
		}
		
		return String.copyValueOf(chars);
    }
    
	/**
	 * prints the usage information
	 */
    private void printUsage()
    {
    	displayMessage(AgentResource.getString("SVM_SMDEVICE_USAGE"), true);
		// Always exits, so no caller continues after the usage is shown.
		System.exit(-1);
    }   
}
