package zaltevo.versioned.symbol;

/**
 * Reference token of any kind of volume.
 */
public abstract class AbstractVolRef extends ObjectRef
{
}
