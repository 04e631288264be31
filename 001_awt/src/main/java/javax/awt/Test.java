package javax.awt;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * This class is an example of using a {@link GUIApplication}.
 * @see GUIApplication
 */
public class Test {

	public static void main(String[] args) {
		GUIApplication app = new GUIApplication(60) {
			
			private static final long serialVersionUID = 4861392529227357371L;

			@Override
			public void drawGUI() {
				if(drawButton(new Rectangle(50, 50, 50, 50)))
					System.out.println("Click");
				
			}
		};
		app.setGraphicsStyle(new GraphicsStyle()
				.setStyle(Style.COLOR, Color.WHITE)
				.setStyle(Style.STROKE, Color.BLACK)
				.setStyle(Style.BUTTON_HOVERED, Color.GRAY)
				.setStyle(Style.BUTTON_SELECTED, Color.LIGHT_GRAY)
				.setStyle(Style.FONT, Fonts.arial(32))
				.setStyle(Style.STROKE_WIDTH, 5));
		JFrame frame = new JFrame("Game");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(app.getContents());
		frame.setVisible(true);
		frame.setSize(500, 500);
	}

}
