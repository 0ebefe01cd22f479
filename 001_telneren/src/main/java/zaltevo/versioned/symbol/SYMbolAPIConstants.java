package zaltevo.versioned.symbol;

/**
 * Procedure numbers of the SYMbol RPC interface, as SYMbolAPIClientV1 sends them.
 */
public interface SYMbolAPIConstants
{
	int PROC_DISCOVER_CONTROLLERS			= 1;
	int PROC_BIND_TO_CONTROLLER				= 2;
	int PROC_GET_OBJECT_GRAPH				= 40;
	int PROC_GET_SA_DATA					= 43;
	int PROC_GET_CHANGE_STATE				= 48;
	int PROC_GET_MEL_EXTENT					= 51;
	int PROC_GET_MEL_ENTRIES				= 52;
	int PROC_GET_CRITICAL_MEL_ENTRIES		= 53;
	int PROC_GET_VOLUME_PERFORMANCE			= 60;
	int PROC_GET_DRIVE_CHANNEL_STATISTICS	= 61;
}
