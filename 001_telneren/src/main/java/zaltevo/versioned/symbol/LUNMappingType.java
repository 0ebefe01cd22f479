package zaltevo.versioned.symbol;

/**
 * What a LUN mapping points at: 3 a host, 4 a cluster, 8 the default group.
 */
public class LUNMappingType extends EnumValue
{
}
