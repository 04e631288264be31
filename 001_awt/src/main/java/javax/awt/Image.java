package javax.awt;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Defines the load and position of an image in a <code>GUIApplication</code>.
 * @see GUIApplication
 */
public class Image extends Shape {

	private static final long serialVersionUID = -6255721217349847311L;
	
	private String source;
	
	public Image(String source, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.source = source;
	}

	public BufferedImage convertToImage() throws IOException {
		return ImageIO.read(new File(source));
	}
	
	/**
	 * Images have no outline shape; use {@link #convertToImage()}.
	 */
	@Override
	public java.awt.Shape convert() {
		return null;
	}
	
}
