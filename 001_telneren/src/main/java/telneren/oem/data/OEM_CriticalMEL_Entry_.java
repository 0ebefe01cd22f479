/*
 * Reuses OEM_MEL_Entry_ unchanged, except that it reports getCriticalMELs as its invoked function
 * and Critical MELs as its metric name.
 */
package telneren.oem.data;

public class OEM_CriticalMEL_Entry_ extends OEM_MEL_Entry_
{
        public OEM_CriticalMEL_Entry_()
        {
                super();
        }

        public String getInvokedFunctionName()
        {
                return "getCriticalMELs";
        }
        
    public String getMetricName()
    {
        return "Critical MELs";
    }
}
