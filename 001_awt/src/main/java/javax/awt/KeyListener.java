package javax.awt;

/**
 * The standard key listener class.
 * @see ClickListener
 * @see GUIApplication
 */
public interface KeyListener {
	
	/**
	 * Called when a key is pressed relative to the top-left corner of some {@link GUIApplication}.
	 * @param keyCode the code for the key that was pressed
	 * @param x the x location of the mouse
	 * @param y the y location of the mouse
	 */
	public void onKeyPress(int keyCode, int x, int y);

}
