package zaltevo.versioned.symbol;

import java.nio.charset.Charset;

/**
 * Turns the bytes of a UserAssignedLabel into text and back. Labels travel as UTF-16, high byte
 * first.
 */
public class UnicodeTranslator
{
	private static final Charset	LABEL_CHARSET	= Charset.forName("UTF-16BE");

	/**
	 * Null gives "".
	 */
	public static String getString( byte[] value )
	{
		if( value == null )
		{
			return "";
		}
		return new String(value, LABEL_CHARSET);
	}

	public static byte[] getBytes( String text )
	{
		return text.getBytes(LABEL_CHARSET);
	}
}
