package javax.awt;

/**
 * This is the listener for clicking through a {@link GUIApplication}.
 * @see GUIApplication
 * @see KeyListener
 */
public interface ClickListener {
	
	/**
	 * Called when a click occurs in a {@link GUIApplication}.
	 * @param x the x of the click relative to the top left corner of the application
	 * @param y the y of the click relative to the top left corner of the application
	 */
	public void onClick(int x, int y);
	
	/**
	 * Called when a click occurs within a defined button.
	 * @param shape the shape that was clicked
	 * @param x the x point of the click
	 * @param y the y point of the click
	 */
	public void onButtonClick(Shape shape, int x, int y);
	
}
