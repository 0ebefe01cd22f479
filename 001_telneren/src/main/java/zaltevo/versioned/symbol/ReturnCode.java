package zaltevo.versioned.symbol;

/**
 * Result code of a procedure; 0 and 1 mean success.
 */
public class ReturnCode extends EnumValue
{
}
