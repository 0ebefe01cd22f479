package zaltevo.versioned.jrpc;

/**
 * A record that writes itself to, and reads itself from, an XDR stream.
 */
public interface XDRType
{
	void xdrEncode( XDROutputStream xdr ) throws RPCError;

	void xdrDecode( XDRInputStream xdr ) throws RPCError;
}
