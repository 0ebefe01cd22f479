package zaltevo.versioned.symbol;

/**
 * Reference token of a tray component: fan, battery, power supply, thermal sensor, ESM, UPS, minihub, GBIC or SFP.
 */
public class ComponentRef extends ObjectRef
{
}
