package zaltevo.versioned.symbol;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the authentication that a client sends with each call once a password is set: a SHA-256
 * digest of the password, the array's world wide name, the configuration generation it was set
 * at, the client's own address and the procedure number. The password itself never travels.
 */
public class SYMbolAuthGenerator
{
	private InetAddress		localAddress;
	private SAIdentifier	saId;
	private long			configGeneration;
	private String			password		= "";

	public SYMbolAuthGenerator( InetAddress localAddress, SAIdentifier saId )
	{
		this.localAddress = localAddress;
		this.saId = saId;
	}

	public void setConfigGeneration( long configGeneration )
	{
		this.configGeneration = configGeneration;
	}

	public void setPassword( String password )
	{
		this.password = password;
	}

	public byte[] generate( int proc )
	{
		return generate(password, saId.getWorldWideName(), configGeneration, localAddress, proc);
	}

	/**
	 * The same digest for the side that checks it.
	 */
	public static byte[] generate( String password, byte[] worldWideName, long configGeneration, InetAddress address, int proc )
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(password.getBytes(Charset.forName("UTF-8")));
			digest.update(worldWideName);
			digest.update(ByteBuffer.allocate(12).putLong(configGeneration).putInt(proc).array());
			digest.update(address.getAddress());
			return digest.digest();
		}
		catch( NoSuchAlgorithmException e )
		{
			throw new IllegalStateException(e);
		}
	}
}
