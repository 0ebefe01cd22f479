/*
 * Prints one fixed instant, given in seconds and widened to long before scaling, both raw and
 * through Utility.ConvertTime.
 */
package telneren.oem.test;

import telneren.oem.sdk.Utility;

import java.util.Date;

public class testDate {

	public static void main(String[] args) {
			java.util.Date date=new java.util.Date( (long)1242737180 * 1000);
			System.out.println("DATE :" + date );

			String strDate = Utility.ConvertTime(date);
			System.out.println(strDate);
	}

}
