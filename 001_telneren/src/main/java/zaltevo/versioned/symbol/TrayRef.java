package zaltevo.versioned.symbol;

/**
 * Reference token of a tray.
 */
public class TrayRef extends ObjectRef
{
}
