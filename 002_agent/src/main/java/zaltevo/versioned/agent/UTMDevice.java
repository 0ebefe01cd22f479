/*
 * Wraps a raw device reached through native methods so the agent can find UTM LUNs among the
 * host's devices and read and write blocks on them. Normally opened instances share one native
 * handle per device name through a static table of reference-counted handle records: open() reuses
 * or creates an entry, and close() counts it down and calls the native close only when it reaches
 * zero. getAllUTMDevices() lists candidates natively and probes each with isUTMDevice(), which
 * reads the 512-byte signature block at LBA 1, and returns descriptors keyed by name.
 * Diagnostic-mode instances bypass the table. loadAgentLibrary() must succeed before any open,
 * because it creates the table that open() locks.
 */
package zaltevo.versioned.agent;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class UTMDevice {
    /**
     * Stays true until a library load succeeds, so every constructor and static entry point tries
     * the load again until one works; after that, loads are skipped.
     */
    private static boolean m_LoadAgentLibrary = true;
    public static final int UTM_BLOCK_SIZE = 512;
    public static final String UTM_MAGIC_COOKIE = "|MagicCookieEnablesfeaturesforRAIDManagement| |tnemeganaMDIARrofserutaefselbanEeikooCcigaM| UTM UTM UTM UTM    MTU MTU MTU MTU $";
    private static final int UTM_SYMBOL_REQUEST = 1;
    public final String UTM_TOKEN_REQUEST_STRING = "Get UTM Token Value";
    public static final String NATIVE_EXCEPTION = "Native IOException";
    public static final int UTM_DEFAULT_WAIT_TIME = 10;
    /**
     * readRetryWait() lengthens its poll sleep by this many ms after each wait, capped at
     * UTM_DEFAULT_MAX_POLL_DELAY.
     */
    private static final int UTM_DEFAULT_WAIT_TIME_INCREMENT = 200;
    private static final int UTM_DEFAULT_MAX_POLL_DELAY = 1000;
    private static final int UTM_NOT_READY_TIMEOUT = 120000;
    private static final int UTM_NOT_READY_SLEEP_TIME = 1000;
    public static final int UTM_MAX_BYTES_TO_READ = 131072;
    /**
     * Byte offsets of fields in an outgoing command block; this class only defines them and leaves
     * building the block to callers.
     */
    public static final int WRITE_HEADER_OFFSET = 128;
    public static final int WRITE_LENGTH_OFFSET = 132;
    public static final int WRITE_HOST_TAG_OFFSET = 160;
    public static final int WRITE_LUN_NUMBER_OFFSET = 164;
    public static final int WRITE_COMMAND_DATA_OFFSET = 184;
    public static final int UTM_CDB_WRITE_OFFSET = 168;
    /**
     * Byte offsets of fields in a returned response block; nothing in this class parses them.
     */
    public static final int READ_HOST_TAG_OFFSET = 32;
    public static final int READ_UTM_STATUS_OFFSET = 40;
    public static final int READ_SCSI_STATUS_OFFSET = 44;
    public static final int READ_DATA_LENGTH_OFFSET = 48;
    private static final int READ_DATA_OFFSET = 52;
    public static final int UTM_TOKEN_VALUE_OFFSET = 52;
    public static final int UTM_SIGNATURE_BLOCK = 512;
    /**
     * This and the next three offsets index into the 512-byte signature block read from LBA 1;
     * bytesToInt reads the int fields big-endian.
     */
    private static final int UTM_SIGNATURE_STRING_OFFSET = 52;
    private static final int UTM_LUN_STATUS_OFFSET = 89;
    public static final int UTM_TOKEN_ACCESS_LBA_OFFSET = 93;
    public static final int UTM_MAX_IO_BLOCKS_OFFSET = 97;
    /**
     * Its length (33 characters) sets how many bytes from offset 52 are compared, so bytes 52 to
     * 84 must match, ending before the LUN status at 89.
     */
    private static final String UTM_SIGNATURE_STRING = "Universal Transport Mechanism LUN";
    private static final int UTM_ERROR_MASK = -2147483648;
    public static final int UTM_COMPLETE = 0;
    private static final int UTM_IN_PROGRESS = 1;
    private static final int UTM_TOKEN_ISSUED = 2;
    private static final int UTM_SCSI_CHECK_CONDITION = 2;
    /**
     * Counter behind generateHostTag(), shared by all instances; it starts at 0, so the first tag
     * handed out is 1.
     */
    private static int m_HostTag = 0;
    private static int TRACE_BUFFER_AMOUNT = 256;
    private static final int MAX_RETRY_LIMIT = 120;
    private static final int DEVICE_EVENT_THREAD_SLEEP_TIME = 5000;
    /**
     * Poll state used only by readRetryWait(), which reads and advances it; with all three left at
     * 0, its first call throws, because the total (0) already reaches the limit (0).
     */
    private int m_WaitTime = 0;
    private int m_WaitTimeTotal = 0;
    private int m_MaxWaitTime = 0;
    /**
     * -1 means no native handle; close() restores it when the last opener of a shared handle
     * closes.
     */
    private int m_Handle = -1;
    private UTMDeviceDescriptor m_UTMDeviceDescriptor = null;
    /**
     * The shared record for this device name; read() and write() lock on it outside diagnostic
     * mode, so it must be set by open() before they are called.
     */
    private UTMDeviceHandle m_UTMDeviceHandle;
    private String m_UTMDeviceName;
    private boolean m_IsDiagnosticMode = false;
    private boolean m_IsRPCEncodedTransaction = false;
    private int m_Token = 0;
    /**
     * Maps device name to UTMDeviceHandle and doubles as the lock for open() and close(); it is
     * null until a library load succeeds.
     */
    private static Hashtable m_UTMHashTable = null;

    private native void nativeDoSCSIInquiry(int handle, String devName, byte[] request, byte[] response, int reserved) throws IOException, NoSuchAlgorithmException;

    private native void nativeDoSendDiag(int handle, byte[] request, byte[] response, int reserved) throws IOException, NoSuchAlgorithmException;

    private native void nativeDoRecvDiag(int handle, byte[] request, byte[] response, int reserved) throws IOException, NoSuchAlgorithmException;

    public static native String[] nativeGetAllUTMDeviceCandidates() throws IOException;

    public static native String[] nativeGetAllDiskDevices() throws IOException;

    private native int nativeOpen(String devName) throws IOException;

    private native int nativeOpenx(String devName) throws IOException;

    private native void nativeRead(int handle, long size, byte[] buffer, int lba) throws IOException;

    private native void nativeWrite(int handle, long size, byte[] buffer, int lba) throws IOException;

    private native void nativeClose(int handle);

    private native String nativeGetOSNameForLUN(int lun, String wwn, String controllerSlotInfo);

    private static native String nativeGetHostName() throws NoSuchAlgorithmException;

    private static native String nativeGetHostType() throws NoSuchAlgorithmException;

    public static native String[] nativeGetSCSIDeviceAddress(int handle, String devName) throws IOException;

    /**
     * Opens at once through open(), joining the shared handle if another instance already holds
     * this name.
     */
    public UTMDevice(UTMDeviceDescriptor utmdev) throws IOException {
        loadAgentLibrary();
        this.m_UTMDeviceDescriptor = utmdev;
        this.m_UTMDeviceName = utmdev.getUTMDeviceName();
        this.open(this.m_UTMDeviceName);
        if (Trace.isTracing(2)) {
            Trace.println(2, "UTMDevice: Opened device " + this.m_UTMDeviceDescriptor.getUTMDeviceName() + ": handle " + this.m_Handle);
        }
    }

    /**
     * Has no descriptor; isUTMDevice() uses this form to probe a candidate path before any
     * descriptor exists.
     */
    public UTMDevice(String utmDevPath) throws IOException {
        loadAgentLibrary();
        this.m_UTMDeviceDescriptor = null;
        this.m_UTMDeviceName = utmDevPath;
        if (Trace.isTracing(2)) {
            Trace.println(2, "UTMDevice: constructor for UTM candidate " + this.m_UTMDeviceName);
        }

        this.m_UTMDeviceHandle = (UTMDeviceHandle)m_UTMHashTable.get(this.m_UTMDeviceName);
        this.open(this.m_UTMDeviceName);
    }

    /**
     * Leaves the instance unopened, with handle -1 and no shared record, so only calls that take
     * no handle, such as getHostName(), apply.
     */
    public UTMDevice() {
        loadAgentLibrary();
    }

    /**
     * Opens a private handle outside the shared table, using nativeOpenx in diagnostic mode;
     * close() then closes that handle directly.
     */
    public UTMDevice(String utmDevPath, boolean diagnosticMode) throws IOException {
        this.m_IsDiagnosticMode = diagnosticMode;
        Trace.println(2, "UTMDevice: diagnostic mode constructor");
        loadAgentLibrary();
        this.m_UTMDeviceDescriptor = null;
        this.m_UTMDeviceName = utmDevPath;
        if (diagnosticMode) {
            this.m_Handle = this.nativeOpenx(utmDevPath);
        } else {
            this.m_Handle = this.nativeOpen(utmDevPath);
        }

    }

    /**
     * Each successful load replaces the table with a new empty one. Only Exception subclasses are
     * caught and logged; an Error thrown by System.loadLibrary reaches the caller, and the flag
     * stays true after any failure.
     */
    public static void loadAgentLibrary() {
        if (m_LoadAgentLibrary) {
            try {
                Trace.println(2, "Attempting to load the SMagent library.");
                System.loadLibrary("SMagent");
                Trace.println(2, "Successfully loaded the SMagent library.");
                m_UTMHashTable = new Hashtable();
                m_LoadAgentLibrary = false;
            } catch (Exception e) {
                Trace.println(2, "Error loading library SMagent. Exception was: " + e.getMessage());
            }

        }
    }

    /**
     * Shares the flag with the no-argument form, so whichever overload succeeds first disables
     * both.
     */
    public static void loadAgentLibrary(String agentLibName) {
        if (m_LoadAgentLibrary) {
            try {
                Trace.println(2, "Attempting to load the SMagent library." + agentLibName);
                System.loadLibrary(agentLibName);
                Trace.println(2, "Successfully loaded the SMagent library." + agentLibName);
                m_UTMHashTable = new Hashtable();
                m_LoadAgentLibrary = false;
            } catch (Exception e) {
                Trace.println(2, "Error loading library SMagent." + agentLibName + " Exception was: " + e.getMessage());
            }

        }
    }

    /**
     * Returns null when the native listing returns null; otherwise returns a map that can be
     * empty. For example, with three candidates of which one passes isUTMDevice(), the map holds
     * one entry. Names are the keys, so a name listed twice keeps only its last descriptor.
     */
    public static HashMap getAllUTMDevices() throws IOException {
        byte[] signatureBuff = new byte[512];
        Object[] messageArgs = new Object[2];
        HashMap utmDeviceTable = null;
        Vector utmDevices = new Vector();
        UTMDeviceDescriptor utmDeviceDescriptor = null;
        loadAgentLibrary();
        String[] utmDeviceCandidates = nativeGetAllUTMDeviceCandidates();
        if (utmDeviceCandidates == null) {
            Trace.println(2, "No devices found! - Exiting w/ status of -2");
            return null;
        } else {
            Trace.println(2, "UTMDevice: There are " + utmDeviceCandidates.length + " Device Candidates");

            int tokenAccessLBA;
            int maxIOBlocks;
            for(int idx = 0; idx < utmDeviceCandidates.length; ++idx) {
                Trace.println(2, "UTMDevice: utmDeviceCandidate is " + utmDeviceCandidates[idx] + " lenght is " + utmDeviceCandidates[idx].length());
                // The same buffer is reused for every candidate; each probe overwrites it, so the
                // fields are taken out before the next iteration. Probes here don't retry.
                boolean bUtmDevice = isUTMDevice(utmDeviceCandidates[idx], signatureBuff, false);
                if (bUtmDevice) {
                    // Big-endian ints at offsets 93 and 97 of the signature block become the
                    // descriptor's token LBA and maximum I/O block count.
                    tokenAccessLBA = bytesToInt(signatureBuff, UTM_TOKEN_ACCESS_LBA_OFFSET);
                    Trace.printf(2, "UTMDevice " + utmDeviceCandidates[idx] + ": Token LBA = 0x%x", new Integer(tokenAccessLBA));
                    maxIOBlocks = bytesToInt(signatureBuff, UTM_MAX_IO_BLOCKS_OFFSET);
                    Trace.println(2, "UTMDevice " + utmDeviceCandidates[idx] + ": Max I/O Blocks = " + maxIOBlocks);
                    messageArgs[0] = utmDeviceCandidates[idx];
                    messageArgs[1] = AgentResource.getString("ACTIVATING");
                    utmDeviceDescriptor = new UTMDeviceDescriptor(utmDeviceCandidates[idx], tokenAccessLBA, maxIOBlocks);
                    utmDevices.addElement(utmDeviceDescriptor);
                } else {
                    messageArgs[0] = utmDeviceCandidates[idx];
                    messageArgs[1] = AgentResource.getString("SKIPPING");
                }
            }

            Trace.println(2, "UTMDevice: There are " + utmDevices.size() + " UTM LUNS");
            utmDeviceTable = new HashMap(utmDevices.size());
            Iterator i = utmDevices.iterator();

            while(i.hasNext()) {
                UTMDeviceDescriptor utmDev = (UTMDeviceDescriptor)i.next();
                utmDeviceTable.put(utmDev.getUTMDeviceName(), utmDev);
            }

            return utmDeviceTable;
        }
    }

    /**
     * Returns false, without throwing, when opening or reading fails. The buffer must hold at
     * least 512 bytes, because 512 are read into it, and it is left holding the block for the
     * caller. With useRetry, a failing read is tried up to 121 times, 5 s apart.
     */
    public static boolean isUTMDevice(String utmDeviceCandidate, byte[] signatureBuff, boolean useRetry) throws IOException {
        int lunStatus = 0;
        UTMDevice utmDev = null;
        boolean status = true;

        try {
            // If this constructor throws, utmDev stays null and there is nothing to close.
            utmDev = new UTMDevice(utmDeviceCandidate);
            if (useRetry) {
                utmDev.readWithRetry(512, signatureBuff, 1);
            } else {
                utmDev.read(512, signatureBuff, 1);
            }

            if (Trace.isTracing(49)) {
                Trace.startGroup(49);
                Trace.println(49, "UTMDevice: Attempted to read Signature Block");
                Trace.printBuffer(49, "", signatureBuff);
                Trace.endGroup(49);
            } else if (Trace.isTracing(3)) {
                Trace.startGroup(3);
                Trace.println(3, "UTMDevice: Attempted to read Signature Block");
                Trace.printBuffer(3, "", signatureBuff, 0, TRACE_BUFFER_AMOUNT);
                Trace.endGroup(3);
            }
        } catch (IOException e) {
            if (utmDev != null) {
                utmDev.close();
            }

            Trace.println(3, "UTMDevice: IOException reading device, so device is not a UTM lun");
            return false;
        }

        // Closed before parsing, so the probe drops its share of the handle count even when the
        // signature doesn't match.
        utmDev.close();
        // The bytes are decoded with the platform default charset before the comparison.
        String deviceSignature = new String(signatureBuff, UTM_SIGNATURE_STRING_OFFSET, UTM_SIGNATURE_STRING.length());

        try {
            Trace.println(3, "UTMDevice: Device signature = " + Trace.bytesToString(deviceSignature.getBytes()).toUpperCase());
        } catch (Exception e) {
            Trace.println(3, "UTMDevice: Exception in converting signature bytes to string.");
        }

        Trace.println(3, "UTMDevice: UTM    signature = " + Trace.bytesToString(UTM_SIGNATURE_STRING.getBytes()).toUpperCase());
        if (!deviceSignature.equals(UTM_SIGNATURE_STRING)) {
            status = false;
            return status;
        } else {
            // A matching signature is not enough: the big-endian LUN status at offset 89 must also
            // be 0, or the device is skipped.
            lunStatus = bytesToInt(signatureBuff, UTM_LUN_STATUS_OFFSET);
            if (lunStatus != 0) {
                Trace.println(2, "UTMDevice " + utmDeviceCandidate + ": LUN Status = " + lunStatus + ", skipping");
                status = false;
            }

            return status;
        }
    }

    public UTMDeviceDescriptor getUTMDeviceDescriptor() {
        return this.m_UTMDeviceDescriptor;
    }

    /**
     * Under the table lock, an existing entry is reused and its count increased; otherwise the
     * native open runs and a record starting at count 1 is stored. A failed native open stores
     * nothing, and its exception is replaced by one carrying only NATIVE_EXCEPTION.
     */
    public void open(String devName) throws IOException {
        Trace.println(3, "UTMDevice: Opening device " + devName);
        synchronized(m_UTMHashTable) {
            this.m_UTMDeviceHandle = (UTMDeviceHandle)m_UTMHashTable.get(this.m_UTMDeviceName);
            if (this.m_UTMDeviceHandle != null) {
                if (Trace.isTracing(3)) {
                    Trace.println(3, "UTMDevice: Pseudo-open on device " + devName);
                }

                this.m_Handle = this.m_UTMDeviceHandle.getDeviceHandle();
                this.m_UTMDeviceHandle.incrementOpenCount();
            } else {
                if (Trace.isTracing(3)) {
                    Trace.println(3, "UTMDevice: Device open on device " + devName);
                }

                try {
                    this.m_Handle = this.nativeOpen(devName);
                } catch (IOException e) {
                    // Only adds a trace hint; the exception below is thrown either way.
                    if (m_UTMHashTable.size() > 200) {
                        Trace.println(3, "UTMDevice: " + AgentResource.getString("TOO_MANY_OPEN_DEVICES"));
                    }

                    throw new IOException(NATIVE_EXCEPTION);
                }

                this.m_UTMDeviceHandle = new UTMDeviceHandle(this.m_UTMDeviceName, this.m_Handle);
                m_UTMHashTable.put(this.m_UTMDeviceName, this.m_UTMDeviceHandle);
            }

        }
    }

    /**
     * The native handle is closed only when the last opener closes. Without a table entry, and
     * always in diagnostic mode, this instance's own handle is closed directly.
     */
    public void close() {
        Trace.println(3, "UTMDevice: Closing handle " + this.m_Handle);
        synchronized(m_UTMHashTable) {
            // A diagnostic-mode instance never joined the table, even when a shared one is open on
            // the same name.
            this.m_UTMDeviceHandle = this.m_IsDiagnosticMode ? null : (UTMDeviceHandle)m_UTMHashTable.get(this.m_UTMDeviceName);
            // openCount is the record's count minus one. With two openers the count is 2: the
            // first close computes 1 and decrements the record to 1, and the second computes 0,
            // removes the entry and closes the handle.
            if (this.m_UTMDeviceHandle != null) {
                int openCount = this.m_UTMDeviceHandle.getOpenCount();
                --openCount;
                Trace.println(2, "UTMDevice: openCount on " + this.m_UTMDeviceName + " = " + openCount);
                if (openCount <= 0) {
                    this.m_UTMDeviceHandle = (UTMDeviceHandle)m_UTMHashTable.remove(this.m_UTMDeviceName);
                    this.nativeClose(this.m_Handle);
                    this.m_Handle = -1;
                    Trace.println(2, "UTMDevice: Removed hashtable entry for " + this.m_UTMDeviceName);
                } else {
                    this.m_UTMDeviceHandle.decrementOpenCount();
                }
            } else {
                this.nativeClose(this.m_Handle);
            }

        }
    }

    /**
     * Passes this instance's handle and name to the native lookup; it needs an opened instance.
     */
    public String[] getSCSIDeviceAddress() throws IOException {
        Trace.println(3, "Calling nativeGetSCSIDeviceAddress ");
        return nativeGetSCSIDeviceAddress(this.m_Handle, this.m_UTMDeviceName);
    }

    public String getOSNameForLUN(int lun, String wwn, String controllerSlotInfo) {
        Trace.println(3, "UTMDevice: calling getOSNameForLUN ");
        return this.nativeGetOSNameForLUN(lun, wwn, controllerSlotInfo);
    }

    public String getHostName() throws NoSuchAlgorithmException {
        Trace.println(3, "Calling nativeGetHostName ");
        return nativeGetHostName();
    }

    public String getHostType() throws NoSuchAlgorithmException {
        Trace.println(3, "Calling nativeGetHostType ");
        return nativeGetHostType();
    }

    /**
     * Outside diagnostic mode, the lock on the shared record keeps instances that share one handle
     * from overlapping native reads, and m_Handle is refreshed from the record. The native
     * failure's detail is replaced by NATIVE_EXCEPTION.
     */
    public void read(int sizeToRead, byte[] readBuffer, int startLba) throws IOException {
        try {
            if (!this.m_IsDiagnosticMode) {
                synchronized(this.m_UTMDeviceHandle) {
                    this.m_Handle = this.m_UTMDeviceHandle.getDeviceHandle();
                    Trace.println(3, "UTMDevice: Attempted to read Signature Block for the device " + this.m_UTMDeviceName);
                    this.nativeRead(this.m_Handle, sizeToRead, readBuffer, startLba);
                }
            } else {
                Trace.println(3, "UTMDevice: Attempted to read Signature Block for the device " + this.m_UTMDeviceName);
                this.nativeRead(this.m_Handle, sizeToRead, readBuffer, startLba);
            }
        } catch (IOException e) {
            throw new IOException(NATIVE_EXCEPTION);
        }
    }

    /**
     * Gives up after 121 attempts: the first plus 120 retries with a 5 s sleep before each, about
     * 600 s in the worst case. An interrupted sleep is logged and the loop keeps retrying.
     */
    public void readWithRetry(int signatureSize, byte[] signatureBuff, int startLba) throws IOException {
        int retryCount = 0;

        while(true) {
            try {
                this.read(signatureSize, signatureBuff, startLba);
                return;
            } catch (IOException e) {
                Trace.println(3, "UTMDevice: IO exception while read with retry for device " + this.m_UTMDeviceName);
                if (retryCount >= MAX_RETRY_LIMIT) {
                    throw e;
                }

                try {
                    Thread.sleep(DEVICE_EVENT_THREAD_SLEEP_TIME);
                } catch (InterruptedException ie) {
                    Trace.println(3, "New Device Agent sleep was interrupted");
                }

                ++retryCount;
                Trace.println(3, "Retrying reading the device " + this.m_UTMDeviceName + " so far tried it " + retryCount + " times");
            }
        }
    }

    /**
     * Locks like read(), but catches any Exception, so runtime failures from the native call also
     * surface as IOException with NATIVE_EXCEPTION.
     */
    public void write(int sizeToWrite, byte[] writeBuffer, int startLba) throws IOException {
        try {
            if (!this.m_IsDiagnosticMode) {
                synchronized(this.m_UTMDeviceHandle) {
                    this.m_Handle = this.m_UTMDeviceHandle.getDeviceHandle();
                    this.nativeWrite(this.m_Handle, sizeToWrite, writeBuffer, startLba);
                }
            } else {
                this.nativeWrite(this.m_Handle, sizeToWrite, writeBuffer, startLba);
            }
        } catch (Exception e) {
            throw new IOException(NATIVE_EXCEPTION);
        }
    }

    /**
     * These pass m_Handle straight to native code, without the shared-record lock that read() and
     * write() take.
     */
    public void doSCSIInquiry(byte[] request, byte[] response, int reserved) throws IOException, NoSuchAlgorithmException {
        this.nativeDoSCSIInquiry(this.m_Handle, this.m_UTMDeviceName, request, response, reserved);
    }

    public void doSendDiag(byte[] request, byte[] response, int reserved) throws IOException, NoSuchAlgorithmException {
        this.nativeDoSendDiag(this.m_Handle, request, response, reserved);
    }

    public void doRecvDiag(byte[] request, byte[] response, int reserved) throws IOException, NoSuchAlgorithmException {
        this.nativeDoRecvDiag(this.m_Handle, request, response, reserved);
    }

    /**
     * Reads four bytes big-endian and needs at least 4 bytes from startPos. Bytes 00 00 01 02 give
     * 258; a top byte of 0xFF gives a negative result, for example FF 00 00 00 gives -16777216.
     */
    public static int bytesToInt(byte[] buffer, int startPos) {
        int lba = 0;
        if (buffer.length - startPos < 4) {
            throw new RuntimeException("UTMDevice.bytesToInt() called with startPosition=" + startPos + " and a buffer of length " + buffer.length);
        } else {
            int j = 0;

            for(int i = startPos + 4 - 1; i >= startPos; --i) {
                lba += (buffer[i] & 255) << j;
                j += 8;
            }

            return lba;
        }
    }

    /**
     * Copies each char's low 8 bits and truncates to fit: "ABCDE" at position 5 of an 8-byte
     * buffer writes only "ABC". When startPos is past the end, len goes negative and nothing is
     * written.
     */
    public static void setAsciiBytes(String asciiString, byte[] buffer, int startPos) {
        int len = asciiString.length();
        if (len + startPos > buffer.length) {
            len = buffer.length - startPos;
        }

        for(int i = 0; i < len; ++i) {
            buffer[startPos + i] = (byte)asciiString.charAt(i);
        }

    }

    /**
     * Synchronized on the class, so concurrent callers get distinct values; after
     * Integer.MAX_VALUE the counter wraps to negative.
     */
    public static synchronized int generateHostTag() {
        ++m_HostTag;
        return m_HostTag;
    }

    /**
     * Writes big-endian, the inverse of bytesToInt: 0x01020304 becomes 01 02 03 04.
     */
    public static void intTo4Bytes(int lba, byte[] buffer, int startPos) {
        if (buffer.length - startPos < 4) {
            throw new RuntimeException("UTMDevice.intTo4Bytes() called with startPosition=" + startPos + " and a buffer of length " + buffer.length);
        } else {
            buffer[startPos] = (byte)(lba >> 24 & 255);
            buffer[startPos + 1] = (byte)(lba >> 16 & 255);
            buffer[startPos + 2] = (byte)(lba >> 8 & 255);
            buffer[startPos + 3] = (byte)(lba >> 0 & 255);
        }
    }

    /**
     * Keeps only the low 16 bits, big-endian: 0x12345 becomes 23 45.
     */
    public static void intTo2Bytes(int lba, byte[] buffer, int startPos) {
        if (buffer.length - startPos < 2) {
            throw new RuntimeException("UTMDevice.intTo2Bytes() called with startPosition=" + startPos + " and a buffer of length " + buffer.length);
        } else {
            buffer[startPos] = (byte)(lba >> 8 & 255);
            buffer[startPos + 1] = (byte)(lba >> 0 & 255);
        }
    }

    /**
     * Throws once the total reaches the limit; otherwise it sleeps, adds the sleep to the total
     * and grows the next sleep. Starting at 10 ms with a 2000 ms limit, it sleeps 10, 210, 410,
     * 610 and 810 for a total of 2050, and the next call throws. An interrupted sleep is ignored.
     */
    private void readRetryWait() throws IOException {
        if (this.m_WaitTimeTotal >= this.m_MaxWaitTime) {
            Trace.println(2, "UTMDevice: Waited " + this.m_WaitTimeTotal + " ms but UTM command never completed.");
            throw new IOException("UTMDevice: UTM command timeout");
        } else {
            try {
                Thread.sleep(this.m_WaitTime);
            } catch (Exception e) {
            }

            this.m_WaitTimeTotal += this.m_WaitTime;
            Trace.println(3, "UTMDevice: Waited " + this.m_WaitTime + " ms. for command to complete, total time " + this.m_WaitTimeTotal);
            this.m_WaitTime += UTM_DEFAULT_WAIT_TIME_INCREMENT;
            if (this.m_WaitTime > UTM_DEFAULT_MAX_POLL_DELAY) {
                this.m_WaitTime = UTM_DEFAULT_MAX_POLL_DELAY;
            }

        }
    }

    /**
     * Drops the entry whatever its open count and doesn't close the native handle; a later close()
     * on that name then finds no entry and closes its own handle directly.
     */
    public static void removeDeviceHandleFromHashTable(String deviceName) {
        if (m_UTMHashTable.containsKey(deviceName)) {
            Trace.println(2, "Removing the device handle for the device: " + deviceName);
            m_UTMHashTable.remove(deviceName);
        }

    }

    /**
     * Pairs a native handle with the number of instances sharing it; the creator counts as 1, and
     * open() and close() change the count while holding the table lock.
     */
    private class UTMDeviceHandle {
        String m_DeviceName;
        int m_DeviceHandle;
        int m_OpenCount;

        UTMDeviceHandle(String deviceName, int handle) {
            this.m_DeviceName = deviceName;
            this.m_DeviceHandle = handle;
            this.m_OpenCount = 1;
        }

        int getDeviceHandle() {
            return this.m_DeviceHandle;
        }

        int getOpenCount() {
            return this.m_OpenCount;
        }

        void incrementOpenCount() {
            ++this.m_OpenCount;
            Trace.println(2, "UTMDevice: incremented open count for " + this.m_DeviceName + " = " + this.m_OpenCount);
        }

        void decrementOpenCount() {
            --this.m_OpenCount;
            Trace.println(2, "UTMDevice: decremented open count for " + this.m_DeviceName + " = " + this.m_OpenCount);
        }
    }
}
