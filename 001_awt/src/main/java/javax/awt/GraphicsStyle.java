package javax.awt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a container of styles for the current graphics.
 * @see Style
 * @see GUIApplication
 */
public class GraphicsStyle implements Serializable {

	private static final long serialVersionUID = 869829271821347550L;
	
	private HashMap<String, Object> styles = new HashMap<>();
	
	public GraphicsStyle() {
		this(null);
	}
	
	public GraphicsStyle(Map<String, Object> styles) {
		this.styles = styles != null ? new HashMap<>(styles) : new HashMap<>();
	}
	
	/**
	 * Sets the given style.
	 * @param name the name of the style
	 * @param style the object to use for this style
	 * @return the updated object
	 */
	public GraphicsStyle setStyle(String name, Object style) {
		styles.put(name, style);
		return this; // making it "fluid" style
	}
	
	/**
	 * If this style has a name with the specified name.
	 * @param name the name to search for
	 * @return whether a style with that name is set
	 */
	public boolean hasStyle(String name) {
		return styles.containsKey(name);
	}
	
	/**
	 * Gets the style mapped to the given name.
	 * @param <T> the type of the object returned
	 * @param name the name to search for
	 * @return the style associated with name (not a deep clone)
	 */
	@SuppressWarnings("unchecked")
	public <T> T getStyle(String name) {
		return (T) styles.get(name);
	}
	
	@Override
	public GraphicsStyle clone() {
		return new GraphicsStyle(styles);
	}

}
