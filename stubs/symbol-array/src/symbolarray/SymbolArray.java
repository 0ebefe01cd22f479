/*
 * A plain stand-in for the storage array's controllers and for a host agent, not their software.
 * It reads one data file (sample-arrays.json beside this folder) and answers the SYMbol RPC
 * procedures that SYMbolAPIClientV1 sends, on port 2463 of each loopback address that the file
 * names, decoding each request and encoding each reply with the project's own XDR records.
 */
package symbolarray;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;
import zaltevo.versioned.symbol.*;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the arrays of one data file. An address listed under an array's "controllers" is that
 * one controller (out-of-band); an address listed under its "agents" is a host agent that reaches
 * every controller of every array naming it (in-band). A connection is served the array of the
 * controller it binds to.
 */
public class SymbolArray implements Closeable, SYMbolAPIConstants
{
	public static final int		PORT				= 2463;
	/** Return code of a bind to a controller that the address does not reach: neither 0 nor 1. */
	public static final int		BIND_UNREACHABLE	= 2;

	/** One array of the data file. */
	public static class Array
	{
		public String							password			= "";
		/** Address of each controller that answers out-of-band, with its controller ref in hex. */
		public Map<String, String>				controllers			= new LinkedHashMap<String, String>();
		/** Addresses of host agents that see this array. */
		public List<String>						agents				= new ArrayList<String>();
		public ObjectBundle						objectGraph			= new ObjectBundle();
		public MelEntry[]						mel					= new MelEntry[0];
		/** Counters of each volume, by volume ref in hex. */
		public Map<String, VolumePerformance>	volumePerformance	= new LinkedHashMap<String, VolumePerformance>();
		public DriveChannel[]					driveChannels		= new DriveChannel[0];

		SAIdentifier saId()
		{
			return objectGraph.getSa().getSaData().getSaId();
		}
	}

	public static class Data
	{
		public Array[]	arrays	= new Array[0];
	}

	/** The controllers one address reaches, each with its array, and whether an agent answers. */
	private static class Site
	{
		boolean				agent;
		List<Array>			arrays		= new ArrayList<Array>();
		List<ControllerRef>	controllers	= new ArrayList<ControllerRef>();

		void add( Array array, ControllerRef controller )
		{
			arrays.add(array);
			controllers.add(controller);
		}
	}

	private final Map<String, Site>	sites		= new LinkedHashMap<String, Site>();
	private final List<Closeable>	open		= new ArrayList<Closeable>();

	public SymbolArray( File dataFile ) throws IOException
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.registerModule(module());
		for( Array array : mapper.readValue(dataFile, Data.class).arrays )
		{
			for( Map.Entry<String, String> controller : array.controllers.entrySet() )
			{
				ControllerRef ref = new ControllerRef();
				ref.setRefToken(bytes(controller.getValue()));
				site(controller.getKey()).add(array, ref);
			}
			for( String agent : array.agents )
			{
				site(agent).agent = true;
				for( Controller controller : array.objectGraph.getController() )
				{
					site(agent).add(array, controller.getControllerRef());
				}
			}
		}
	}

	private Site site( String address )
	{
		if( !sites.containsKey(address) )
		{
			sites.put(address, new Site());
		}
		return sites.get(address);
	}

	/**
	 * Listens on port 2463 of every address of the data file and prints one line for each.
	 */
	public SymbolArray start() throws IOException
	{
		try
		{
			for( Map.Entry<String, Site> entry : sites.entrySet() )
			{
				final ServerSocket server = new ServerSocket();
				final Site site = entry.getValue();
				server.setReuseAddress(true);
				keep(server);
				server.bind(new InetSocketAddress(InetAddress.getByName(entry.getKey()), PORT));
				daemon(() -> accept(server, site));
				System.out.println(entry.getKey() + ":" + PORT + (site.agent ? " host agent reaching " + site.controllers.size()
						+ " controller(s)" : " controller " + hex(site.controllers.get(0).getRefToken())));
			}
		}
		catch( IOException e )
		{
			close();
			throw e;
		}
		return this;
	}

	/**
	 * Closes the listening sockets and every open connection.
	 */
	public synchronized void stop()
	{
		for( Closeable closeable : open )
		{
			try
			{
				closeable.close();
			}
			catch( IOException e )
			{
				// already closed
			}
		}
		open.clear();
	}

	public void close()
	{
		stop();
	}

	private synchronized void keep( Closeable closeable )
	{
		open.add(closeable);
	}

	private synchronized void drop( Closeable closeable )
	{
		open.remove(closeable);
	}

	private static void daemon( Runnable task )
	{
		Thread thread = new Thread(task, "symbol-array");
		thread.setDaemon(true);
		thread.start();
	}

	private void accept( ServerSocket server, Site site )
	{
		try
		{
			while( true )
			{
				Socket socket = server.accept();
				keep(socket);
				daemon(new Session(socket, site));
			}
		}
		catch( IOException e )
		{
			// closed by stop()
		}
	}

	/** One client connection: frames in, frames out, until the client or stop() closes it. */
	private class Session implements Runnable
	{
		private final Socket	socket;
		private final Site		site;
		private Array			bound;

		Session( Socket socket, Site site )
		{
			this.socket = socket;
			this.site = site;
		}

		public void run()
		{
			try
			{
				DataInputStream input = new DataInputStream(socket.getInputStream());
				DataOutputStream output = new DataOutputStream(socket.getOutputStream());
				while( true )
				{
					byte[] frame = new byte[input.readInt()];
					input.readFully(frame);
					XDROutputStream reply = new XDROutputStream();
					try
					{
						XDRInputStream request = new XDRInputStream(frame);
						int proc = request.getInt();
						XDRType result = answer(proc, request.getVariableOpaque(), request);
						reply.putInt(0);
						result.xdrEncode(reply);
					}
					catch( RPCError e )
					{
						reply = new XDROutputStream();
						reply.putInt(1);
						reply.putString(e.getMessage());
					}
					byte[] bytes = reply.toByteArray();
					output.writeInt(bytes.length);
					output.write(bytes);
					output.flush();
				}
			}
			catch( IOException e )
			{
				// the client went away, or stop() closed the socket
			}
			finally
			{
				drop(socket);
				try
				{
					socket.close();
				}
				catch( IOException e )
				{
					// never mind
				}
			}
		}

		private Array array( int proc ) throws RPCError
		{
			if( bound == null )
			{
				throw new RPCError("procedure " + proc + " needs a bind to a controller first");
			}
			return bound;
		}

		private XDRType answer( int proc, byte[] auth, XDRInputStream request ) throws RPCError
		{
			if( auth.length > 0 && (bound == null || !Arrays.equals(auth, SYMbolAuthGenerator.generate(bound.password,
					bound.saId().getWorldWideName(), bound.objectGraph.getConfigGeneration(), socket.getInetAddress(), proc))) )
			{
				throw new RPCError("authentication failed");
			}
			switch( proc )
			{
				case PROC_DISCOVER_CONTROLLERS:
					return discover();
				case PROC_BIND_TO_CONTROLLER:
					ControllerDescriptor descriptor = new ControllerDescriptor();
					descriptor.xdrDecode(request);
					return bind(descriptor);
				case PROC_GET_OBJECT_GRAPH:
					return array(proc).objectGraph;
				case PROC_GET_SA_DATA:
					return array(proc).objectGraph.getSa().getSaData();
				case PROC_GET_CHANGE_STATE:
					new ChangeQueryDescriptor().xdrDecode(request);
					ChangeState state = new ChangeState();
					state.setConfigGeneration(array(proc).objectGraph.getConfigGeneration());
					for( MelEntry entry : bound.mel )
					{
						if( entry.getPriority().getValue() == 0 )
						{
							state.setLastCriticalMelSeqNumber(Math.max(state.getLastCriticalMelSeqNumber(), entry.getSequenceNumber()));
						}
					}
					return state;
				case PROC_GET_MEL_EXTENT:
					MelExtent extent = new MelExtent();
					MelEntry[] mel = array(proc).mel;
					for( int i = 0; i < mel.length; i++ )
					{
						long number = mel[i].getSequenceNumber();
						extent.setStartingSeqNum(i == 0 ? number : Math.min(extent.getStartingSeqNum(), number));
						extent.setEndingSeqNum(i == 0 ? number : Math.max(extent.getEndingSeqNum(), number));
					}
					return extent;
				case PROC_GET_MEL_ENTRIES:
				case PROC_GET_CRITICAL_MEL_ENTRIES:
					MelExtent asked = new MelExtent();
					asked.xdrDecode(request);
					List<MelEntry> entries = new ArrayList<MelEntry>();
					for( MelEntry entry : array(proc).mel )
					{
						if( entry.getSequenceNumber() >= asked.getStartingSeqNum() && entry.getSequenceNumber() <= asked.getEndingSeqNum()
								&& (proc == PROC_GET_MEL_ENTRIES || entry.getPriority().getValue() == 0) )
						{
							entries.add(entry);
						}
					}
					MelEntryList list = new MelEntryList();
					list.setEvents(entries.toArray(new MelEntry[entries.size()]));
					return list;
				case PROC_GET_VOLUME_PERFORMANCE:
					AbstractVolRefList volumes = new AbstractVolRefList();
					volumes.xdrDecode(request);
					VolumePerformance[] performance = new VolumePerformance[volumes.getAbstractVolRef().length];
					for( int i = 0; i < performance.length; i++ )
					{
						String ref = hex(volumes.getAbstractVolRef()[i].getRefToken());
						performance[i] = array(proc).volumePerformance.get(ref);
						if( performance[i] == null )
						{
							throw new RPCError("no volume " + ref);
						}
					}
					VolumePerformanceList counters = new VolumePerformanceList();
					counters.setVolumePerf(performance);
					return counters;
				case PROC_GET_DRIVE_CHANNEL_STATISTICS:
					DriveChannelList channels = new DriveChannelList();
					channels.setDriveChannels(array(proc).driveChannels);
					return channels;
				default:
					throw new RPCError("unknown procedure " + proc);
			}
		}

		private DiscoveryResponse discover()
		{
			AccessibleController[] controllers = new AccessibleController[site.controllers.size()];
			for( int i = 0; i < controllers.length; i++ )
			{
				controllers[i] = new AccessibleController();
				controllers[i].setThisController(site.controllers.get(i));
				controllers[i].setSaId(site.arrays.get(i).saId());
			}
			DiscoveryResponse response = new DiscoveryResponse();
			response.setControllers(controllers);
			response.setResponseFromAgent(site.agent);
			return response;
		}

		private ReturnCode bind( ControllerDescriptor descriptor )
		{
			ReturnCode code = new ReturnCode();
			code.setValue(BIND_UNREACHABLE);
			for( int i = 0; i < site.controllers.size(); i++ )
			{
				if( Arrays.equals(site.arrays.get(i).saId().getWorldWideName(), descriptor.getSaId().getWorldWideName())
						&& Arrays.equals(site.controllers.get(i).getRefToken(), descriptor.getControllerRef().getRefToken()) )
				{
					bound = site.arrays.get(i);
					code.setValue(1);
				}
			}
			return code;
		}
	}

	static String hex( byte[] data )
	{
		StringBuilder text = new StringBuilder();
		for( byte b : data )
		{
			text.append(String.format("%02x", b & 0xff));
		}
		return text.toString();
	}

	public static byte[] bytes( String hex )
	{
		byte[] data = new byte[hex.length() / 2];
		for( int i = 0; i < data.length; i++ )
		{
			data[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	/**
	 * Lets the data file write byte arrays and reference tokens as hex strings, labels as plain
	 * text and enumerated codes as plain numbers; a volume ref of a LUN mapping becomes a VolumeRef.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	static SimpleModule module()
	{
		SimpleModule module = new SimpleModule("symbol-array");
		Class[] scalars = { byte[].class, UserAssignedLabel.class, EnumValue.class, RAIDLevel.class, ComponentType.class,
				LUNMappingType.class, VolumeGroupState.class, ObjectRef.class, ControllerRef.class, DriveRef.class, TrayRef.class,
				VolumeGroupRef.class, VolumeRef.class, ComponentRef.class };
		for( Class type : scalars )
		{
			module.addDeserializer(type, new Scalar(type));
		}
		module.addAbstractTypeMapping(AbstractVolRef.class, VolumeRef.class);
		return module;
	}

	private static class Scalar extends StdDeserializer<Object>
	{
		private final Class<?>	made;

		Scalar( Class<?> made )
		{
			super(made);
			this.made = made;
		}

		public Object deserialize( JsonParser parser, DeserializationContext context ) throws IOException
		{
			if( made == byte[].class )
			{
				return bytes(parser.getText());
			}
			Object value;
			try
			{
				value = made.getDeclaredConstructor().newInstance();
			}
			catch( ReflectiveOperationException e )
			{
				throw new IOException(e);
			}
			if( value instanceof EnumValue )
			{
				((EnumValue)value).setValue(parser.getIntValue());
			}
			else if( value instanceof ObjectRef )
			{
				((ObjectRef)value).setRefToken(bytes(parser.getText()));
			}
			else
			{
				((UserAssignedLabel)value).setValue(UnicodeTranslator.getBytes(parser.getText()));
			}
			return value;
		}
	}

	/**
	 * Serves the data file named by the argument until the process is killed.
	 */
	public static void main( String[] args ) throws Exception
	{
		new SymbolArray(new File(args[0])).start();
		Thread.currentThread().join();
	}
}
