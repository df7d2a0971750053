package org.pf.mvc.control;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * An event a controller sends to its parent: an id such as "event:model.changed" and an
 * optional parameter.
 */
public class ControllerEvent {
	private final String id;
	private final Object parameter;

	public ControllerEvent(String id, Object parameter) {
		this.id = id;
		this.parameter = parameter;
	}

	public String getId() {
		return id;
	}

	public Object getParameter() {
		return parameter;
	}
}
