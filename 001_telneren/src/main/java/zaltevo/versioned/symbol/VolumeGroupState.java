package zaltevo.versioned.symbol;

/**
 * State code of a volume group.
 */
public class VolumeGroupState extends EnumValue
{
}
