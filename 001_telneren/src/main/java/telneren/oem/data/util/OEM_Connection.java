package telneren.oem.data.util;

import telneren.oem.util.StorageConnection;

import java.util.Properties;

/**
 * Wraps a StorageConnection and records whether this object opens and closes it itself.
 */
public class OEM_Connection {
	public StorageConnection m_Array;
	public String[][] m_ErrorResult = new String[1][1];

	boolean m_bGlobal = false;
	public static final int DEBUG_LEVEL = 0;

	/**
	 * If a connection is passed in, it is owned by the caller. Open and Close then do nothing, so
	 * it is never reconnected or closed here.
	 */
	public OEM_Connection(StorageConnection array){
		if ( array == null )
			m_Array = new StorageConnection();
		else
		{
			m_bGlobal = true;
			m_Array = array;
		}
	}

	public StorageConnection getClient(){
		return m_Array;
	}

	public boolean Open(String strServerInfo, Properties props){
		if ( m_bGlobal )
			return true;
		String strSubSystemName = props.getProperty("ArrayWWN");
		if ( strSubSystemName == null )
			strSubSystemName = "";

		strSubSystemName = strSubSystemName.trim();

		boolean ret = m_Array.establishConnection(strServerInfo,  strSubSystemName);
		// On failure, Fail makes the printed result use the "em_error" prefix and makes
		// the launcher exit with code 1.
		if (!ret){
			Fail(props, m_Array.connectionStatus.m_StrConnectionStatus);
		}

		return ret;
	}

	/**
	 * Reports a failure, of Open or of a collection: the "em_error" prefix, exit code 1 and the
	 * message as the only row.
	 */
	public String[][] Fail(Properties props, String message){
		props.setProperty("Prefix", "em_error");
		m_ErrorResult[0][0] = message;
		props.setProperty("$_Terminate", "exit");
		props.setProperty("$_TerminateCode", "1");
		return m_ErrorResult;
	}

	public void Close(){
		if ( m_bGlobal )
			return;
		m_Array.closeConnection();
	}
}
