package zaltevo.versioned.agent;

import java.util.ResourceBundle;

/**
 * The agent's user-visible strings, read from AgentStrings.properties beside this class.
 */
public class AgentResource
{
	private static final ResourceBundle m_Bundle = ResourceBundle.getBundle("zaltevo.versioned.agent.AgentStrings");

	/**
	 * @param key the name of the string
	 * @return the string stored under key
	 */
	public static String getString(String key)
	{
		return m_Bundle.getString(key);
	}
}
