/*
 * Runs a GUIApplication subclass whose drawGUI runs a lambda each test assigns, then paints its
 * panel into a black image and reads pixels back to check fills, strokes, button colours, text and
 * images. Mouse events are dispatched straight to the panel, and key releases are handed to its
 * key listeners, so only the frame-rate test needs a real window. Buttons and listeners are
 * checked only after a frame has been painted. The shared heard list records listener calls in
 * order, so each assertion checks both what was heard and in what sequence.
 */
package javax.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives a {@link GUIApplication} as a game does: its panel painted, mouse and keys handed to it.
 * @see GUIApplication
 */
public class GUIApplicationTest {

	/**
	 * Color.getRGB includes full alpha, as getRGB does on a TYPE_INT_RGB image, so pixels compare
	 * as plain ints.
	 */
	static final int BLACK = Color.BLACK.getRGB(), RED = Color.RED.getRGB(), BLUE = Color.BLUE.getRGB(),
			GREEN = Color.GREEN.getRGB(), WHITE = Color.WHITE.getRGB();

	/** A game whose drawGUI runs what the test sets and counts its frames. */
	static class Game extends GUIApplication {
		private static final long serialVersionUID = 1L;
		/**
		 * Volatile because the test thread assigns it while drawGUI may run on the event thread in
		 * the window test.
		 */
		volatile Runnable draw = () -> {};
		/**
		 * Atomic because drawGUI can run on the event thread while framesIn reads the count from
		 * the test thread.
		 */
		final AtomicInteger frames = new AtomicInteger();

		Game(int frameRate) {
			super(frameRate);
		}

		@Override
		public void drawGUI() {
			frames.incrementAndGet();
			draw.run();
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Game game = new Game(1); // off screen: its loop only clears the shapes once a second
	private final List<String> heard = new ArrayList<>();

	@After
	public void stop() {
		// Runs after every test, even a failed one, disabling the shared game's panel just as the
		// window test does in its finally block.
		game.getContents().setEnabled(false);
	}

	/** Paints one frame of the panel on black, as the repaint loop does on screen. */
	private BufferedImage frame() {
		// A TYPE_INT_RGB image starts all black, so any pixel nothing was painted on reads BLACK.
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		JComponent panel = game.getContents();
		// The panel is sized to the image so painting covers it all; each call is expected to run
		// drawGUI once, which the button test relies on.
		panel.setSize(200, 100);
		Graphics2D g = img.createGraphics();
		panel.paint(g);
		g.dispose();
		return img;
	}

	private void mouse(int id, int x, int y) {
		// dispatchEvent delivers on the calling thread, so listeners have run before the next
		// line; the event is button 1 with one click.
		game.getContents().dispatchEvent(new MouseEvent(game.getContents(), id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Hands a key to the panel's key listeners, as the focused window does. */
	private void keyReleased(int code) {
		JComponent panel = game.getContents();
		// Each listener is called directly, so no keyboard focus is needed.
		for(java.awt.event.KeyListener l : panel.getKeyListeners())
			l.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	private static int framesIn(Game game, int millis) throws InterruptedException {
		int before = game.frames.get();
		Thread.sleep(millis);
		return game.frames.get() - before;
	}

	@Test
	public void repaintsInAWindowOnTheEventThreadAtTheFrameRateThatIsSet() throws Exception {
		Game shown = new Game(50);
		shown.setSize(120, 80);
		AtomicInteger offEventThread = new AtomicInteger();
		// Adds 1 for each frame drawn off the event dispatch thread, so the final 0 means every
		// frame ran on it.
		shown.draw = () -> offEventThread.addAndGet(SwingUtilities.isEventDispatchThread() ? 0 : 1);
		JFrame window = new JFrame();
		try {
			window.add(shown.getContents());
			window.pack();
			window.setVisible(true);
			// pack sizes the window around the panel, so this expects the panel to take the size
			// setSize gave.
			assertEquals(new Dimension(120, 80), shown.getContents().getSize());
			int atFifty = framesIn(shown, 600);
			shown.setFrameRate(5);
			Thread.sleep(100);
			int atFive = framesIn(shown, 600);
			// Over 600 ms, 50 and 5 frames a second give about 30 and 3; requiring only more than
			// three times as many allows for timer jitter.
			assertTrue(atFifty + " frames at 50 against " + atFive + " at 5", atFifty > 3 * atFive);
			assertEquals(0, offEventThread.get());
		}
		finally {
			window.dispose();
			shown.getContents().setEnabled(false);
		}
	}

	@Test
	public void drawShapeFillsAndStrokesInItsStyle() {
		// Red fill and a blue stroke 5 wide; the last two shapes bring their own styles, and the
		// asserts show these replace this one rather than add to it.
		game.setGraphicsStyle(new GraphicsStyle().setStyle(Style.COLOR, Color.RED)
				.setStyle(Style.STROKE, Color.BLUE).setStyle(Style.STROKE_WIDTH, 5));
		game.draw = () -> {
			game.drawShape(new Rectangle(10, 10, 30, 20));
			// The flags are fill then stroke: this square is outlined only, the next one filled
			// only.
			game.drawShape(new Rectangle(60, 10, 30, 30), false, true);
			game.drawShape(new Rectangle(110, 10, 30, 30), true, false);
			game.drawShape(new Rectangle(160, 10, 30, 30), new GraphicsStyle().setStyle(Style.COLOR, Color.GREEN), true, true);
			game.drawShape(new Rectangle(160, 60, 30, 30), new GraphicsStyle().setStyle(Style.STROKE, Color.GREEN), false, true);
		};
		BufferedImage img = frame();
		// The rectangle spans x 10 to 40 and y 10 to 30, so (35,15) is inside it and (25,35) is 5
		// pixels below.
		assertEquals(RED, img.getRGB(35, 15));
		assertEquals(BLACK, img.getRGB(25, 35));
		assertEquals(BLUE, img.getRGB(8, 15)); // 2 pixels out: only a stroke 5 wide reaches
		// Inside the outline-only square at x 60 to 90, so it stays black; (58,25) is 2 out and
		// reached by the 5-wide stroke.
		assertEquals(BLACK, img.getRGB(75, 25));
		assertEquals(BLUE, img.getRGB(58, 25));
		// One pixel inside the fill-only square, while (108,25), 2 pixels out, gets no stroke.
		assertEquals(RED, img.getRGB(111, 25));
		assertEquals(BLACK, img.getRGB(108, 25));
		assertEquals(GREEN, img.getRGB(175, 25));
		assertEquals(BLACK, img.getRGB(158, 25)); // no stroke colour: nothing shows
		assertEquals(GREEN, img.getRGB(160, 75));
		assertEquals(BLACK, img.getRGB(158, 75)); // no STROKE_WIDTH: the stroke is back to 1 wide
	}

	@Test
	public void drawButtonShowsItsStateAndIsPressedOncePerPress() {
		game.setGraphicsStyle(new GraphicsStyle().setStyle(Style.COLOR, Color.WHITE) // and no FONT
				.setStyle(Style.BUTTON_HOVERED, Color.GRAY).setStyle(Style.BUTTON_SELECTED, Color.LIGHT_GRAY));
		List<Boolean> pressed = new ArrayList<>();
		game.draw = () -> {
			// One entry per painted frame, so pressed gets one value for each frame() call.
			pressed.add(game.drawButton(new Rectangle(10, 10, 30, 30)));
			game.drawShape(new Rectangle(60, 10, 30, 30));
		};
		BufferedImage img = frame();
		assertEquals(WHITE, img.getRGB(25, 25));
		assertEquals(WHITE, img.getRGB(75, 25));
		mouse(MouseEvent.MOUSE_MOVED, 20, 20);
		assertEquals(Color.GRAY.getRGB(), frame().getRGB(25, 25));
		mouse(MouseEvent.MOUSE_PRESSED, 20, 20);
		assertEquals(Color.LIGHT_GRAY.getRGB(), frame().getRGB(25, 25));
		// A fourth frame with the button still held; its false shows a press is reported once, not
		// on every frame while down.
		frame();
		mouse(MouseEvent.MOUSE_RELEASED, 20, 20);
		// The new press at 50,50 is outside the button's 10 to 40 span, so the fifth frame also
		// reports false.
		mouse(MouseEvent.MOUSE_PRESSED, 50, 50);
		frame();
		assertEquals(Arrays.asList(false, false, true, false, false), pressed);
	}

	@Test
	public void drawLabelWritesAtItsPointInTextColor() {
		game.setGraphicsStyle(new GraphicsStyle().setStyle(Style.TEXT_COLOR, Color.GREEN));
		game.draw = () -> game.drawLabel(100, 50, "Label");
		BufferedImage img = frame();
		// Start at the extremes so the first lit pixel sets both bounds.
		int left = img.getWidth(), bottom = 0;
		for(int x = 0; x < img.getWidth(); x++)
			for(int y = 0; y < img.getHeight(); y++) {
				Color c = new Color(img.getRGB(x, y));
				if(c.getRGB() != BLACK) {
					// Anti-aliased edges may be dimmer, but every lit pixel must be a shade of
					// pure green.
					assertTrue(c.getGreen() > 0 && c.getRed() == 0 && c.getBlue() == 0);
					left = Math.min(left, x);
					bottom = Math.max(bottom, y);
				}
			}
		assertTrue("text from x " + left, left >= 100 && left <= 102);
		// The text should start within 2 pixels right of x 100, and its lowest pixel should lie
		// between y 45 and the point's y of 50.
		assertTrue("text down to y " + bottom, bottom >= 45 && bottom <= 50);
	}

	@Test
	public void imagesAreReadFromTheirSourceAndDrawnAtTheirSizeOrScaled() throws IOException {
		BufferedImage red = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		red.setRGB(0, 0, 2, 2, new int[] {RED, RED, RED, RED}, 0, 2);
		File file = folder.newFile("red.png");
		ImageIO.write(red, "png", file);
		BufferedImage read = new Image(file.getPath(), 0, 0, 2, 2).convertToImage();
		game.draw = () -> {
			game.drawImage(10, 10, read);
			game.drawImage(30, 10, 8, 8, read);
		};
		BufferedImage img = frame();
		// Unscaled, the 2 by 2 image covers x and y 10 to 11, so (12,12) is just past it; scaled
		// to 8 it covers x 30 to 37 and y 10 to 17.
		assertEquals(RED, img.getRGB(11, 11));
		assertEquals(BLACK, img.getRGB(12, 12));
		assertEquals(RED, img.getRGB(37, 17));
		assertEquals(BLACK, img.getRGB(38, 18));
		Image missing = new Image(new File(folder.getRoot(), "missing.png").getPath(), 0, 0, 2, 2);
		// A path where no file was written must make convertToImage throw IOException.
		assertThrows(IOException.class, missing::convertToImage);
	}

	@Test
	public void clickListenerHearsEachReleaseAndButtonsOnlyWhenOnThem() {
		game.setGraphicsStyle(new GraphicsStyle());
		Shape button = new Rectangle(10, 10, 30, 30);
		game.draw = () -> {
			game.drawButton(button);
			game.drawShape(new Rectangle(60, 10, 30, 30));
		};
		game.setClickListener(new ClickListener() {
			@Override
			public void onClick(int x, int y) {
				heard.add("click " + x + "," + y);
			}

			@Override
			public void onButtonClick(Shape shape, int x, int y) {
				heard.add((shape == button) + " button " + x + "," + y);
			}
		});
		frame();
		// A release alone, with no press first, is expected to reach the listener.
		mouse(MouseEvent.MOUSE_RELEASED, 20, 25);
		mouse(MouseEvent.MOUSE_RELEASED, 70, 25);
		// On the button, onClick comes before onButtonClick, which gets the same shape object; on
		// the plain shape only onClick is heard.
		assertEquals(Arrays.asList("click 20,25", "true button 20,25", "click 70,25"), heard);
	}

	@Test
	public void keyListenerHearsTheKeyWithTheMousePosition() {
		game.setKeyListener((code, x, y) -> heard.add(code + " at " + x + "," + y));
		keyReleased(KeyEvent.VK_A);
		mouse(MouseEvent.MOUSE_MOVED, 15, 25);
		keyReleased(KeyEvent.VK_B);
		// Before any mouse event the position given is 0,0; the move without a press then updates
		// it.
		assertEquals(Arrays.asList(KeyEvent.VK_A + " at 0,0", KeyEvent.VK_B + " at 15,25"), heard);
	}

}
