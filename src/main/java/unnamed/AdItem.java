/*
 * Mutable record for one weighted ad item read from config.
 */
package unnamed;

public final class AdItem
{
	public String url;
	public String fileName;
	public String optIn;
	public String optOut;
	public int weight;
}
