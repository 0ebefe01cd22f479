package zaltevo.versioned.symbol;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A SYMbol RPC client over one TCP connection. Each call sends one frame, a length word and then
 * the procedure number, the authentication (empty until setAuthGenerator) and the XDR-encoded
 * argument, and reads one reply frame: a length word, a status word and, for status 0, the
 * XDR-encoded result, else the error text.
 */
public class SYMbolAPIClientV1 implements SYMbolAPIConstants
{
	private Socket					socket;
	private DataInputStream			input;
	private DataOutputStream		output;
	private SYMbolAuthGenerator		authGenerator	= null;

	public SYMbolAPIClientV1( InetAddress address, int port, boolean keepAlive ) throws IOException
	{
		socket = new Socket();
		socket.connect(new InetSocketAddress(address, port), ProcedureTimeout.DEFAULT_TIMEOUT * 1000);
		socket.setKeepAlive(keepAlive);
		socket.setSoTimeout(ProcedureTimeout.DEFAULT_TIMEOUT * 1000);
		input = new DataInputStream(socket.getInputStream());
		output = new DataOutputStream(socket.getOutputStream());
	}

	/**
	 * Bounds the wait for each reply from now on, in seconds.
	 */
	public void setTimeout( int seconds ) throws IOException
	{
		socket.setSoTimeout(seconds * 1000);
	}

	public InetAddress getLocalAddress()
	{
		return socket.getLocalAddress();
	}

	public void setAuthGenerator( SYMbolAuthGenerator generator )
	{
		authGenerator = generator;
	}

	public void close() throws IOException
	{
		socket.close();
	}

	/**
	 * A null argument sends none. A reply with a nonzero status is an RPCError carrying the
	 * array's error text; a broken or timed-out socket is an IOException.
	 */
	public void call( int proc, XDRType in, XDRType out ) throws RPCError, IOException
	{
		XDROutputStream request = new XDROutputStream();
		request.putInt(proc);
		request.putVariableOpaque(authGenerator == null ? null : authGenerator.generate(proc));
		if( in != null )
		{
			in.xdrEncode(request);
		}
		byte[] frame = request.toByteArray();
		output.writeInt(frame.length);
		output.write(frame);
		output.flush();

		byte[] reply = new byte[input.readInt()];
		input.readFully(reply);
		XDRInputStream xdr = new XDRInputStream(reply);
		if( xdr.getInt() != 0 )
		{
			throw new RPCError(xdr.getString());
		}
		out.xdrDecode(xdr);
	}

	public DiscoveryResponse discoverControllers() throws RPCError, IOException
	{
		DiscoveryResponse response = new DiscoveryResponse();
		call(PROC_DISCOVER_CONTROLLERS, null, response);
		return response;
	}

	public ReturnCode bindToController( ControllerDescriptor controller ) throws RPCError, IOException
	{
		ReturnCode returnCode = new ReturnCode();
		call(PROC_BIND_TO_CONTROLLER, controller, returnCode);
		return returnCode;
	}

	public ObjectBundle getObjectGraph() throws RPCError, IOException
	{
		ObjectBundle bundle = new ObjectBundle();
		call(PROC_GET_OBJECT_GRAPH, null, bundle);
		return bundle;
	}

	public SAData getSAData() throws RPCError, IOException
	{
		SAData saData = new SAData();
		call(PROC_GET_SA_DATA, null, saData);
		return saData;
	}

	public ChangeState getChangeState( ChangeQueryDescriptor query ) throws RPCError, IOException
	{
		ChangeState state = new ChangeState();
		call(PROC_GET_CHANGE_STATE, query, state);
		return state;
	}

	public MelExtent getMelExtent() throws RPCError, IOException
	{
		MelExtent extent = new MelExtent();
		call(PROC_GET_MEL_EXTENT, null, extent);
		return extent;
	}

	public MelEntryList getMelEntries( MelExtent extent ) throws RPCError, IOException
	{
		MelEntryList entries = new MelEntryList();
		call(PROC_GET_MEL_ENTRIES, extent, entries);
		return entries;
	}

	public MelEntryList getCriticalMelEntries( MelExtent extent ) throws RPCError, IOException
	{
		MelEntryList entries = new MelEntryList();
		call(PROC_GET_CRITICAL_MEL_ENTRIES, extent, entries);
		return entries;
	}

	public VolumePerformanceList getVolumePerformance( AbstractVolRefList volumes ) throws RPCError, IOException
	{
		VolumePerformanceList performance = new VolumePerformanceList();
		call(PROC_GET_VOLUME_PERFORMANCE, volumes, performance);
		return performance;
	}

	public DriveChannelList getDriveChannelStatistics() throws RPCError, IOException
	{
		DriveChannelList channels = new DriveChannelList();
		call(PROC_GET_DRIVE_CHANNEL_STATISTICS, null, channels);
		return channels;
	}
}
