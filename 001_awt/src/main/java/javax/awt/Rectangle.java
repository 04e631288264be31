package javax.awt;

/**
 * A rectangle at a place and size in a {@link GUIApplication}.
 * @see Shape
 * @see java.awt.Rectangle
 */
public class Rectangle extends Shape {

	private static final long serialVersionUID = -2904725126183614957L;
	
	/**
	 * Makes a new java.awt.Rectangle from the getters on every call; nothing is cached.
	 */
	public Rectangle(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
	
	@Override
	public java.awt.Shape convert() {
		return new java.awt.Rectangle(getX(), getY(), getWidth(), getHeight());
	}
	
}
