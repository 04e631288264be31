package javax.awt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A base class for any graphical user interface or game.
 * 
 * @see Shape
 * @see GraphicsStyle
 */
public abstract class GUIApplication implements Serializable {
	private static final long serialVersionUID = 8900114501730535777L;

	private DrawingPanel panel;

	private int frameRate;
	private GraphicsStyle style;
	private ClickListener listener;
	private KeyListener keyListener;
	private ArrayList<Shape> shapes = new ArrayList<Shape>();

	/**
	 * @param frameRate
	 *            The framerate at which the panel will attempt to redraw itself.
	 */
	public GUIApplication(int frameRate) {
		this.frameRate = frameRate;
		this.panel = new DrawingPanel(frameRate);
	}

	/**
	 * @return The framerate at which the panel will attempt to redraw itself.
	 */
	public int getFrameRate() {
		return this.frameRate;
	}

	/**
	 * @param rate
	 *            The framerate at which the panel will attempt to redraw itself.
	 */
	public void setFrameRate(int rate) {
		this.frameRate = rate;
	}

	/**
	 * Set the current graphics style. This will affect any new shapes added with
	 * {@link #drawGUI()}.
	 * 
	 * @param s
	 *            The new graphics style.
	 */
	public void setGraphicsStyle(GraphicsStyle s) {
		this.style = s;
	}

	/**
	 * @return The current graphics style.
	 */
	public GraphicsStyle getGraphicsStyle() {
		return this.style;
	}

	/**
	 * Draws a button to the screen.
	 * 
	 * @param shape
	 *            The shape of the button.
	 */
	public void drawButton(Shape shape) {
		this.drawButton(shape, "");
	}

	/**
	 * Draws a button with text to the screen.
	 * 
	 * @param shape
	 *            The shape of the button.
	 * @param text
	 *            The text to be drawn on top of the button.
	 */
	public void drawButton(Shape shape, String text) {
		this.drawButton(shape, text, true, true);
	}

	/**
	 * Draws a button to the screen, giving control over the stroke/fill of the shape.
	 * 
	 * @param shape
	 *            The shape of the button.
	 * @param text
	 *            The text to draw on top of the shape.
	 * @param fill
	 *            Fill the button with the color defined in the current style.
	 * @param stroke
	 *            Stroke the outline of the button with the stroke defined in the current style.
	 */
	public void drawButton(Shape shape, String text, boolean fill, boolean stroke) {
		this.drawButton(shape, text, this.style, fill, stroke);
	}

	private void drawButton(Shape shape, String text, GraphicsStyle style, boolean fill, boolean stroke) {
		Font font = style.getStyle(Style.FONT);

		// g2d exists only once paintComponent has run, so the draw methods must be called from
		// drawGUI. The font stays set for later drawing in the same frame.
		if (font != null) this.panel.g2d.setFont(font);

		// Centers the text on the shape. With x = 10, width = 100 and a text width of 40, textX =
		// 10 + 50 - 20 = 40.
		int textX = shape.getX() + shape.getWidth() / 2 - this.panel.g2d.getFontMetrics().stringWidth(text) / 2;
		// drawString uses the baseline, so a quarter of the font height below the middle roughly
		// centers the text vertically. With y = 20, height = 40 and a font height of 16, textY =
		// 44.
		int textY = shape.getY() + shape.getHeight() / 2 + this.panel.g2d.getFontMetrics().getHeight() / 4;

		// color the button with the correct color, based on the state of the button
		Color fillColor = style.getStyle(Style.COLOR);

		if (this.panel.isPressed(shape)) {
			fillColor = style.getStyle(Style.BUTTON_SELECTED);
		} else if (this.panel.isHovered(shape)) {
			fillColor = style.getStyle(Style.BUTTON_HOVERED);
		}

		// Type 2 marks the shape as a button; only shapes of that type get onButtonClick.
		shape.setShapeType(2);
		this.drawShape(shape, style.clone().setStyle(Style.COLOR, fillColor), fill, stroke);
		this.drawLabel(textX, textY, text, style.clone().setStyle(Style.COLOR, fillColor));
	}

	/**
	 * Draws a line of text to the screen at the given position in the current style.
	 * 
	 * @param x
	 *            The x coordinate of the text.
	 * @param y
	 *            The y coordinate of the text.
	 * @param text
	 *            The text.
	 */
	public void drawLabel(int x, int y, String text) {
		this.drawLabel(x, y, text, this.style);
	}

	/**
	 * Draws a line of text to the screen at the given position using the given style.
	 * 
	 * @param x
	 *            The x coordinate of the text.
	 * @param y
	 *            The y coordinate of the text.
	 * @param text
	 *            The text.
	 * @param style
	 *            The style used for the text.
	 */
	public void drawLabel(int x, int y, String text, GraphicsStyle style) {
		// Without TEXT_COLOR the text takes whatever color the shared Graphics2D last had, such as
		// the stroke color of a preceding drawShape.
		if (style.getStyle(Style.TEXT_COLOR) != null) {
			this.panel.g2d.setColor(style.getStyle(Style.TEXT_COLOR));
		}

		this.panel.g2d.drawString(text, x, y);
	}

	/**
	 * Draw a shape in the current graphics style.
	 * 
	 * @param shape
	 *            The shape to draw.
	 */
	public void drawShape(Shape shape) {
		this.drawShape(shape, true, true);
	}

	/**
	 * Draw a shape in the current graphics style with optional fill and stroke.
	 * 
	 * @param shape
	 *            The shape to draw.
	 * @param fill
	 *            Whether or not to fill the shape.
	 * @param stroke
	 *            Whether or not to stroke the shape.
	 */
	public void drawShape(Shape shape, boolean fill, boolean stroke) {
		this.drawShape(shape, this.style, fill, stroke);
	}

	/**
	 * Draw a shape using the specified style with optional fill and stroke.
	 * 
	 * @param shape
	 *            The shape to draw.
	 * @param style
	 *            The style the shape will be drawn with.
	 * @param fill
	 *            Whether or not to fill the shape.
	 * @param stroke
	 *            Whether or not to stroke the shape.
	 */
	public void drawShape(Shape shape, GraphicsStyle style, boolean fill, boolean stroke) {
		// Get the color and stroke desired for this shape.
		Color c = style.getStyle(Style.COLOR);
		Color s = style.getStyle(Style.STROKE);

		// Fill the shape with the desired color.
		if (fill) {
			// A missing color becomes fully transparent, so nothing visible is filled.
			this.panel.g2d.setColor((c == null) ? new Color(0, 0, 0, 0) : c);
			this.panel.g2d.fill(shape.convert());
		}

		// Stroke the shape with the desired color.
		if (stroke) {
			// Without STROKE_WIDTH, the stroke last set on the shared Graphics2D is kept.
			if (style.hasStyle(Style.STROKE_WIDTH)) {
				int width = style.getStyle(Style.STROKE_WIDTH);
				this.panel.g2d.setStroke(new BasicStroke(width));
			}

			this.panel.g2d.setColor((s == null) ? new Color(0, 0, 0, 0) : s);
			this.panel.g2d.draw(shape.convert());
		}

		// Each drawn shape is recorded for hit testing in mouseReleased, which runs on the event
		// thread while the repaint thread clears the list, hence the lock.
		synchronized (this.shapes) {
			this.shapes.add(shape);
		}
	}

	/**
	 * Set the panel's preferred size.
	 * 
	 * @param w
	 *            The panel's width in pixels.
	 * @param h
	 *            The panel's height in pixels.
	 */
	public void setSize(int w, int h) {
		this.panel.setPreferredSize(new Dimension(w, h));
	}

	/**
	 * @return The panel used for drawing onto.
	 */
	public final DrawingPanel getContents() {
		return this.panel;
	}

	/**
	 * Called continuously after the GUI application is started. This is where everything you want drawn to the screen
	 * should be added.
	 */
	public abstract void drawGUI();

	public ClickListener getClickListener() {
		return this.listener;
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public KeyListener getKeyListener() {
		return this.keyListener;
	}

	public void setKeyListener(KeyListener keyListener) {
		this.keyListener = keyListener;
	}

	private final class DrawingPanel extends JComponent
			implements MouseListener, MouseMotionListener, java.awt.event.KeyListener {
		private static final long serialVersionUID = -1224980576467499145L;

		public Graphics2D g2d;
		private Object frameWaiter = new Object();
		private boolean pressed;
		private MouseEvent lastPress, lastMove;

		/**
		 * Creates the panel and starts a thread that repaints it at the given framerate.
		 */
		public DrawingPanel(final int frameRate) {
			this.addMouseListener(this);
			this.addMouseMotionListener(this);
			this.addKeyListener(this);

			// The panel must be focusable to receive key events.
			this.setFocusable(true);
			this.requestFocusInWindow();

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (isEnabled() && !Thread.currentThread().isInterrupted()) {
						try {
							// Paint on the event thread, which also hands over the mouse and keys.
							SwingUtilities.invokeAndWait(() -> paintImmediately(getBounds()));
							// The pause is 1000 / rate in whole milliseconds, read again every
							// frame so setFrameRate takes effect on the next one. For example, 60
							// gives 16 ms (about 62 redraws a second, plus paint time), above 1000
							// gives 0, and 0 throws ArithmeticException and ends this thread.
							Thread.sleep(1000 / getFrameRate());
						} catch (InterruptedException e) {
							Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
						} catch (InvocationTargetException e) {
							// drawGUI failed: the repaint loop ends.
							throw new RuntimeException(e.getCause());
						}

						// Wakes anything waiting on frameWaiter, once per frame.
						synchronized (frameWaiter) {
							frameWaiter.notifyAll();
						}

						// The list only ever holds the shapes of the last painted frame. It is
						// cleared after the sleep, so clicks during the pause still hit that
						// frame's buttons, and without it the list would grow on every frame.
						synchronized (shapes) {
							shapes.clear();
						}
					}
				}
			});
			thread.start();
		}

		public boolean isPressed(Shape shape) {
			if (!pressed || lastPress == null) {
				return false;
			} else {
				// This tests where the press happened, not where the mouse is now.
				return shape.convert().contains(lastPress.getX(), lastPress.getY());
			}
		}

		public boolean isHovered(Shape shape) {
			if (lastMove == null) {
				return false;
			} else if (isPressed(shape)) {
				return false;
			} else if (shape.convert().contains(lastMove.getX(), lastMove.getY())) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Kept so the draw methods called from drawGUI paint onto this frame.
			this.g2d = (Graphics2D) g;

			drawGUI();
		}

		@Override
		public void mouseClicked(MouseEvent e) {}

		@Override
		public void mousePressed(MouseEvent e) {
			pressed = true;
			lastPress = e;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			pressed = false;
			// pressed is false from here on, so isPressed stays false until the next press.
			lastPress = e;

			// Alert the mouse listener that a click has occurred.
			if (getClickListener() != null) {
				// Every release counts as a click, including the end of a drag.
				getClickListener().onClick(e.getX(), e.getY());

				synchronized (shapes) {
					// Only the first matching button in drawing order is reported. Where buttons
					// overlap, that is the one drawn underneath.
					for (Shape shape : shapes) {
						// Alert button listener if the shape is a button and a
						// click occurred.
						if (shape.getShapeType() == 2 && shape.convert().contains(e.getX(), e.getY())) {
							getClickListener().onButtonClick(shape, e.getX(), e.getY());
							break;
						}
					}
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {}

		@Override
		public void mouseExited(MouseEvent e) {}

		@Override
		public void mouseDragged(MouseEvent e) {}

		@Override
		public void mouseMoved(MouseEvent e) {
			lastMove = e;
		}

		@Override
		public void keyTyped(KeyEvent e) {

		}

		@Override
		public void keyPressed(KeyEvent e) {

		}

		@Override
		public void keyReleased(KeyEvent e) {
			// Keys are reported on release only, so holding a key reports it once.
			if (getKeyListener() != null) {
				// The mouse may not have moved over the panel yet.
				int mouseX = lastMove != null ? lastMove.getX() : 0;
				int mouseY = lastMove != null ? lastMove.getY() : 0;
				getKeyListener().onKeyPress(e.getKeyCode(), mouseX, mouseY);
			}
		}
	}
}
