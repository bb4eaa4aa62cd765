/*
 * Pairs an arbitrary object with a boolean result that starts as true.
 */
package calbefen;

public class ResultContext {

	public Object object;
	public boolean result;

	ResultContext(Object inObject) {
		object = inObject;
		result = true;
	}
}
