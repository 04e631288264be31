/*
 * Runs a GUIApplication whose drawGUI draws one fixed button every frame, counting frames and any
 * drawn off the event dispatch thread. Pixels are read by painting the panel into a new 50 by 50
 * black image, and mouse events go straight to the panel, so only the frame-rate test needs a
 * window. Each test makes its own game and disables its panel when done.
 */
package javax.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Drives 002_awt's {@link GUIApplication} on the paths where it differs from 001_awt's.
 * @see GUIApplication
 */
public class GUIApplicationTest {

	/** A game that draws one button and counts its frames. */
	static class Game extends GUIApplication {
		private static final long serialVersionUID = 1L;
		/**
		 * Spans x and y 10 to 40; the click test compares shapes by identity with this object.
		 */
		final Shape button = new Rectangle(10, 10, 30, 30);
		final AtomicInteger frames = new AtomicInteger(), offEventThread = new AtomicInteger();

		Game(int frameRate) {
			super(frameRate);
		}

		@Override
		public void drawGUI() {
			frames.incrementAndGet();
			offEventThread.addAndGet(SwingUtilities.isEventDispatchThread() ? 0 : 1);
			drawButton(button);
		}
	}

	private final List<String> heard = new ArrayList<>();

	private static int colourAt(JComponent panel, int x, int y) {
		// Each call paints a fresh frame, so the colour read follows the latest mouse event.
		BufferedImage img = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		panel.setSize(50, 50);
		Graphics2D g = img.createGraphics();
		panel.paint(g);
		g.dispose();
		return img.getRGB(x, y);
	}

	private static void mouse(JComponent panel, int id, int x, int y) {
		// Delivered on the calling thread as a button 1 event with one click, so listeners have
		// run before the next line.
		panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void buttonShowsItsColoursAndIsHeardWhenClicked() {
		Game game = new Game(1);
		JComponent panel = game.getContents();
		game.setGraphicsStyle(new GraphicsStyle().setStyle(Style.COLOR, Color.WHITE) // and no FONT
				.setStyle(Style.BUTTON_HOVERED, Color.GRAY).setStyle(Style.BUTTON_SELECTED, Color.LIGHT_GRAY));
		game.setClickListener(new ClickListener() {
			@Override
			public void onClick(int x, int y) {
				heard.add("click " + x + "," + y);
			}

			@Override
			public void onButtonClick(Shape shape, int x, int y) {
				heard.add((shape == game.button) + " button " + x + "," + y);
			}
		});
		// The first paint shows the button in COLOR before any mouse event has reached it.
		assertEquals(Color.WHITE.getRGB(), colourAt(panel, 25, 25));
		mouse(panel, MouseEvent.MOUSE_MOVED, 20, 20);
		assertEquals(Color.GRAY.getRGB(), colourAt(panel, 25, 25));
		mouse(panel, MouseEvent.MOUSE_PRESSED, 20, 20);
		assertEquals(Color.LIGHT_GRAY.getRGB(), colourAt(panel, 25, 25));
		mouse(panel, MouseEvent.MOUSE_RELEASED, 20, 20);
		// (45,45) is past the button's far edge at 40, so only onClick should hear it.
		mouse(panel, MouseEvent.MOUSE_RELEASED, 45, 45);
		// On the button, onClick comes first, then onButtonClick with the same shape object.
		assertEquals(Arrays.asList("click 20,20", "true button 20,20", "click 45,45"), heard);
		panel.setEnabled(false);
	}

	@Test
	public void keyBeforeAnyMouseMoveIsAtTheOrigin() {
		Game game = new Game(1);
		JComponent panel = game.getContents();
		game.setKeyListener((code, x, y) -> heard.add(code + " at " + x + "," + y));
		// Listeners are called directly, so no focus is needed, and no mouse event has been
		// dispatched yet.
		for(java.awt.event.KeyListener l : panel.getKeyListeners())
			l.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED));
		assertEquals(Arrays.asList(KeyEvent.VK_A + " at 0,0"), heard);
		panel.setEnabled(false);
	}

	@Test
	public void repaintsInAWindowOnTheEventThreadAtTheFrameRateThatIsSet() throws Exception {
		Game game = new Game(50);
		// A style is set before the window shows, since each frame draws the button with it.
		game.setGraphicsStyle(new GraphicsStyle());
		JComponent panel = game.getContents();
		JFrame window = new JFrame();
		try {
			window.add(panel);
			// The window is sized directly here instead of packed.
			window.setSize(100, 100);
			window.setVisible(true);
			int before = game.frames.get();
			Thread.sleep(600);
			int atFifty = game.frames.get() - before;
			game.setFrameRate(5);
			Thread.sleep(100);
			before = game.frames.get();
			Thread.sleep(600);
			int atFive = game.frames.get() - before;
			// Over 600 ms, 50 and 5 frames a second give about 30 and 3, so the factor of three
			// leaves room for jitter.
			assertTrue(atFifty + " frames at 50 against " + atFive + " at 5", atFifty > 3 * atFive);
			assertEquals(0, game.offEventThread.get());
		}
		finally {
			window.dispose();
			panel.setEnabled(false);
		}
	}

}
