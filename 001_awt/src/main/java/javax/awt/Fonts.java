package javax.awt;

import java.awt.Font;

/**
 * Some standard fonts to use easily.
 * @see Font
 */
public final class Fonts {

	private Fonts() {} // so no one instantiates this class
	
	/**
	 * Creates a new Arial font based on the specified size.
	 * @param fontSize the size of the font
	 * @return an Arial of the specified size
	 */
	public static Font arial(int fontSize) {
		return new Font("Arial", Font.PLAIN, fontSize);
	}
	
}
