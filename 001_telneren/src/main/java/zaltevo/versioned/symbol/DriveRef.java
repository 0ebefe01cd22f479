package zaltevo.versioned.symbol;

/**
 * Reference token of a drive.
 */
public class DriveRef extends ObjectRef
{
}
