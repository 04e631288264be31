package javax.awt;

import java.io.Serializable;

/**
 * The position and size of something drawn in a {@link GUIApplication}.
 * @see Rectangle
 * @see Image
 */
public abstract class Shape implements Serializable {

	private static final long serialVersionUID = 3167423513645197382L;
	
	/**
	 * Kept as given, with no checks, so zero or negative sizes pass through unchanged.
	 */
	private int x, y, width, height;
	/**
	 * Left at 0 by the constructor; only setShapeType changes it.
	 */
	private int shapeType;
	
	public Shape(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	/**
	 * Gets the type of this shape (2 marks a button).
	 * @return the shape type
	 */
	public int getShapeType() {
		return shapeType;
	}
	
	/**
	 * Sets the type of this shape (2 marks a button).
	 * @param shapeType the shape type
	 */
	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}
	
	/**
	 * Converts this shape into the one that is filled, drawn and clicked.
	 * @return the <code>java.awt.Shape</code> of this shape
	 * @see java.awt.Shape
	 */
	public abstract java.awt.Shape convert();
	
}
