package zaltevo.versioned.symbol;

/**
 * Reference token of a controller.
 */
public class ControllerRef extends ObjectRef
{
}
