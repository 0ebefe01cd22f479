package zaltevo.versioned.symbol;

/**
 * How long, in seconds, a client waits for the reply to each procedure.
 */
public class ProcedureTimeout implements SYMbolAPIConstants
{
	public static final int DEFAULT_TIMEOUT		= 30;

	/**
	 * The object graph and the MEL can be large, so they get longer than the default.
	 */
	public int getProcTimeout( int proc )
	{
		switch( proc )
		{
			case PROC_GET_OBJECT_GRAPH:
				return 120;
			case PROC_GET_MEL_ENTRIES:
			case PROC_GET_CRITICAL_MEL_ENTRIES:
				return 90;
			default:
				return DEFAULT_TIMEOUT;
		}
	}
}
