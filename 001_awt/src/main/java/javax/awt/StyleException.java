package javax.awt;

/**
 * Defines a naming exception for styles.
 */
public class StyleException extends RuntimeException {
	
	private static final long serialVersionUID = -6825469434402739170L;

	public StyleException(String message) {
		super(message);
	}
	
}
