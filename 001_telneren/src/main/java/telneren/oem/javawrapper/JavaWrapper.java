/*
 * Runs one plug-in function chosen by properties: Invoke normalizes ArrayWWN, loads the class
 * named by "Class" and calls its "Function" method with the same Properties; main prints the rows
 * under "Prefix", read after the call so the function can change it.
 */
package telneren.oem.javawrapper;

import telneren.oem.util.OEM_Input;

import java.lang.reflect.Method;
import java.util.Properties;

public class JavaWrapper {
	public static String[][] Invoke(Properties props) {
		validateArguments(props);

		String function = props.getProperty("Function");
		String className = props.getProperty("Class");

		String[][] result = new String[0][0];
		Class cls = null;

		try {
			cls = ClassLoader.getSystemClassLoader().loadClass(className);

			Method method = OEM_Input.getMethod(cls, function);
			if (method != null){
				// Reflection ignores the receiver for static methods; any failure leaves the empty
				// result.
				result = (String[][]) method.invoke(cls, new Object[] {props} );
			}

		} catch (Exception e) {
			System.out.println("Class load failed");
			e.printStackTrace();
		}

		return result;
	}

	public static boolean validateArguments(Properties props){

		// an array WWN containing '%' is treated as empty
		String arrayWWN = props.getProperty("ArrayWWN");
		if ( arrayWWN == null )
			arrayWWN = "";

		// For example " abc " is stored as "abc"; any value holding '%' is stored empty.
		if ( arrayWWN.indexOf('%') != -1 )
			arrayWWN = "";

		props.setProperty("ArrayWWN", arrayWWN.trim());

		return true;
	}

	/* Standalone entry point: builds the properties from the arguments,
	 * invokes the requested function and prints the result.
	 */
	public static void main(String[] args) {
		Properties props = OEM_Input.buildProperties(args);

		String[][] result = Invoke(props);

		OEM_Input.printResult(props.getProperty("Prefix"), result);
	}
}
