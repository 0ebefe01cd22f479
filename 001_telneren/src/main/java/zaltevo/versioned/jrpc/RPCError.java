package zaltevo.versioned.jrpc;

/**
 * A failed remote call, or a record that could not be encoded or decoded.
 */
public class RPCError extends Exception
{
	public RPCError( String message )
	{
		super(message);
	}
}
