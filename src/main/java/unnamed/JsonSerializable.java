/*
 * Contract for objects that render themselves as JSON text; JsonMap implements it.
 */
package unnamed;

public interface JsonSerializable
{
	public String toJsonString();
}
