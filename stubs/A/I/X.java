// Plain stand-in for the graph library, written for this program from its callers.
package A.I;

/**
 * Node realizer with a shape. Every shape is drawn as a rectangle.
 */
public class X extends t {
	private byte shapeType;

	public X() {
	}

	/** Sets the shape type (0 = rectangle). */
	public void setShapeType(byte type) {
		// Only stored in this stub; the inherited draw always paints a rectangle, unlike the
		// library's shape realizer, which draws the chosen shape.
		shapeType = type;
	}
}
