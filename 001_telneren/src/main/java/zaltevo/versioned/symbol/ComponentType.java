package zaltevo.versioned.symbol;

/**
 * Kind of tray component: 1 fan, 2 battery, 3 power supply, 4 thermal sensor, 5 ESM, 6 UPS, 7 minihub, 8 GBIC, 9 SFP; in a MEL entry, the kind of component the event is about.
 */
public class ComponentType extends EnumValue
{
}
