package javax.awt;

import java.io.Serializable;

/**
 * The standard styling names.
 * @see GraphicsStyle
 */
public final class Style implements Serializable {
	
	private static final long serialVersionUID = 8843490211777755004L;
	
	// constant types
	public static final String FONT = "font"; // Font
	public static final String COLOR = "color"; // Color
	public static final String STROKE = "stroke"; // Color
	public static final String TEXT_COLOR = "text color"; // Color
	public static final String BUTTON_HOVERED = "button hover"; // Color
	public static final String BUTTON_SELECTED = "button selected"; // Color
	public static final String STROKE_WIDTH = "stroke width"; // Number

	private Style() {}
	
}
