package zaltevo.versioned.symbol;

/**
 * RAID level code of a volume or volume group.
 */
public class RAIDLevel extends EnumValue
{
}
