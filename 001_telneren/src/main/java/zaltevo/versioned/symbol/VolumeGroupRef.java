package zaltevo.versioned.symbol;

/**
 * Reference token of a volume group.
 */
public class VolumeGroupRef extends ObjectRef
{
}
