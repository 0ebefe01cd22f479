/*
 * Runs a plug-in function like JavaWrapper.main, then exits with "$_TerminateCode" when
 * "$_Terminate" is "exit", as failing functions set; a missing or non-numeric code exits 0.
 */
package telneren.oem.oslinetoken;

import telneren.oem.javawrapper.JavaWrapper;
import telneren.oem.util.OEM_Input;

import java.util.Properties;

public class OSLineToken {
	public static void main(String[] args) {
		Properties props = OEM_Input.buildProperties(args);

		String[][] result = JavaWrapper.Invoke(props);

		String prefix = props.getProperty("Prefix");
		String terminate = props.getProperty("$_Terminate");
		int exitCode = 0;
		try{
			exitCode = Integer.parseInt(props.getProperty("$_TerminateCode"));
		}
		catch(Exception e){
		}

		OEM_Input.printResult(prefix, result);

		if ( (terminate != null) && (terminate.equalsIgnoreCase("exit")) )
			System.exit(exitCode);
	}
}
