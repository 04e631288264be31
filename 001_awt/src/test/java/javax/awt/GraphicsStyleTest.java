/*
 * Checks that setStyle returns the same style for chaining, that set and unset keys read back as
 * expected, and that a clone changes apart from its source.
 */
package javax.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

/**
 * @see GraphicsStyle
 */
public class GraphicsStyleTest {

	@Test
	public void stylesChainReadBackAndCloneApart() {
		GraphicsStyle style = new GraphicsStyle();
		assertSame(style, style.setStyle(Style.COLOR, Color.RED));
		assertTrue(style.hasStyle(Style.COLOR));
		assertFalse(style.hasStyle(Style.FONT));
		assertEquals(Color.RED, style.getStyle(Style.COLOR));
		// Setting blue on the clone must leave red on the original.
		GraphicsStyle copy = style.clone().setStyle(Style.COLOR, Color.BLUE);
		assertEquals(Color.RED, style.getStyle(Style.COLOR));
		assertEquals(Color.BLUE, copy.getStyle(Style.COLOR));
	}

}
