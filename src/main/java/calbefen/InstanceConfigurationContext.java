/*
 * Thread context that also carries a parameter table, held by reference and null until
 * setParameters is called.
 */
package calbefen;

import common.Context;
import common.ThreadContext;

import java.util.Hashtable;

public class InstanceConfigurationContext extends ThreadContext {

	private Hashtable parameters;

	public InstanceConfigurationContext() {}

	public InstanceConfigurationContext(Context context) {

		super(context);
	}

	public void setParameters(Hashtable parameters) {

		this.parameters = parameters;
	}

	public Hashtable getParameters() {

		return parameters;
	}
}
