package zaltevo.versioned.symbol;

/**
 * Reference token of a standard volume.
 */
public class VolumeRef extends AbstractVolRef
{
}
