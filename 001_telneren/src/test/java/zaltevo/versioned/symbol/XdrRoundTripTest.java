/*
 * Checks XDR encoding and decoding of the symbol records. fill builds each record by reflection
 * with distinct values, encode writes it, and decoding into a new instance must consume every byte
 * and re-encode to the same bytes. Two further tests build length-prefixed layouts by hand. They
 * show that a decoder skips a field it does not know, keeps fields a shorter record lacks, and
 * fails on cut data.
 */
package zaltevo.versioned.symbol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

import zaltevo.versioned.jrpc.RPCError;
import zaltevo.versioned.jrpc.XDRInputStream;
import zaltevo.versioned.jrpc.XDROutputStream;
import zaltevo.versioned.jrpc.XDRType;

class XdrRoundTripTest
{
	/**
	 * Goes up on every fill call, so no two fields or list elements share a value, and a swapped
	 * field shows up as a byte difference.
	 */
	private int counter = 0;

	/** Gives every field, nested records and lists included, a value of its own. */
	private Object fill( Class<?> type ) throws Exception
	{
		counter++;
		if( type == int.class ) return counter;
		// Sets bits above 32 as well as low ones, so a long cut to 32 bits fails to round-trip.
		// For example, counter 3 gives (3<<33)+3 = 25769803779.
		if( type == long.class ) return ((long)counter << 33) + counter;
		if( type == boolean.class ) return counter % 2 == 0;
		if( type == String.class ) return "s" + counter;
		// Three bytes, a length that is not a multiple of four, so the padding that XDR adds to
		// opaque data is exercised.
		if( type == byte[].class ) return new byte[] { (byte)counter, 7, (byte)-counter };
		if( type.isArray() )
		{
			// Each array gets two elements, and each element is filled recursively.
			Object list = Array.newInstance(type.getComponentType(), 2);
			Array.set(list, 0, fill(type.getComponentType()));
			Array.set(list, 1, fill(type.getComponentType()));
			return list;
		}
		// An abstract type cannot be instantiated, so a VolumeRef stands in, the same mapping the
		// server's reader applies to AbstractVolRef.
		Object record = Modifier.isAbstract(type.getModifiers()) ? new VolumeRef() : type.newInstance();
		// getMethods also lists inherited public setters, so fields declared in superclasses get
		// values too.
		for( Method setter : record.getClass().getMethods() )
		{
			if( setter.getName().startsWith("set") && setter.getParameterTypes().length == 1 )
				setter.invoke(record, fill(setter.getParameterTypes()[0]));
		}
		return record;
	}

	private static byte[] encode( XDRType record ) throws RPCError
	{
		XDROutputStream xdr = new XDROutputStream();
		record.xdrEncode(xdr);
		return xdr.toByteArray();
	}

	@Test
	void everyRecordRoundTripsUnchanged() throws Exception
	{
		Class<?>[] records = { ObjectBundle.class, VolumeGroup.class, VolumeGroupCreationDescriptor.class,
				VolumeGroupLabelUpdateDescriptor.class, VolumePropertiesUpdateDescriptor.class, MelEntryList.class,
				DiscoveryResponse.class, ControllerDescriptor.class, ChangeQueryDescriptor.class, SAData.class,
				AbstractVolRefList.class, VolumePerformanceList.class, DriveChannelList.class, MelExtent.class };
		for( Class<?> type : records )
		{
			byte[] sent = encode((XDRType)fill(type));
			XDRType received = (XDRType)type.newInstance();
			XDRInputStream in = new XDRInputStream(sent);
			received.xdrDecode(in);
			// The position check catches a decoder that stops short of the record's end, which
			// re-encoding alone could miss.
			assertEquals(sent.length, in.getPosition(), type.getSimpleName());
			assertArrayEquals(sent, encode(received), type.getSimpleName());
		}
	}

	@Test
	void volumeGroupWithTrailingFieldLeavesStreamAtNextRecord() throws Exception
	{
		VolumeGroup group = (VolumeGroup)fill(VolumeGroup.class);
		byte[] body = encode(group);
		XDROutputStream newer = new XDROutputStream();
		newer.putInt(body.length);		// length word of the newer layout: old fields plus one
		// The copy drops body's first four bytes, its own length word. For a body of 4+N bytes,
		// the new length word says N+4: the old fields plus one more int.
		newer.putFixedOpaque(java.util.Arrays.copyOfRange(body, 4, body.length), body.length - 4);
		newer.putInt(0x5eed);			// the field this layout does not know
		newer.putInt(42);				// the next record
		XDRInputStream in = new XDRInputStream(newer.toByteArray());

		VolumeGroup read = new VolumeGroup();
		// The decoder must use the length word to skip the 0x5eed word, leaving the stream at 42.
		read.xdrDecode(in);

		assertEquals(42, in.getInt());
		// Re-encoding gives the old layout, so the unknown field is dropped, not kept.
		assertArrayEquals(body, encode(read));
	}

	@Test
	void olderShorterRecordKeepsLaterFieldsAndTruncatedDataFails() throws Exception
	{
		XDROutputStream older = new XDROutputStream();
		// prepareLength reserves the length word and setLength fills it in after the fields,
		// giving a record with a single 8-byte field.
		int mypos = older.prepareLength();
		older.putLong(7);				// MelExtent with only its starting sequence number
		older.setLength(mypos);
		MelExtent extent = new MelExtent();
		// Set before decoding. The shorter record does not carry this field, so 99 must survive.
		extent.setEndingSeqNum(99);
		extent.xdrDecode(new XDRInputStream(older.toByteArray()));
		assertEquals(7, extent.getStartingSeqNum());
		assertEquals(99, extent.getEndingSeqNum());

		// Ten bytes keep the length word and only six bytes of the first long, so decoding runs
		// out of data and must throw RPCError.
		byte[] cut = java.util.Arrays.copyOf(encode(extent), 10);
		assertThrows(RPCError.class, () -> new MelExtent().xdrDecode(new XDRInputStream(cut)));
	}
}
