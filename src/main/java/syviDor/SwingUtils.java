package syviDor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
	Static helpers for images loaded from the class path, colour descriptions and parent frames.
*/
public final class SwingUtils {
	private SwingUtils() {
	}

	/**
		Loads the image at path, relative to the class-path root; returns null if there is none.
	*/
	public static ImageIcon loadImageIcon(String path) {
		URL url = ClassLoader.getSystemResource(path);
		return (url == null) ? null : new ImageIcon(url);
	}

	public static Image loadImage(String path) {
		ImageIcon icon = loadImageIcon(path);
		return (icon == null) ? null : icon.getImage();
	}

	/**
		Tooltip text for a colour, e.g. "Red 255, Green 200, Blue 0".
	*/
	public static String describeColor(Color color) {
		return "Red " + color.getRed() + ", Green " + color.getGreen() + ", Blue " + color.getBlue();
	}

	public static Frame getParentFrame(Component component) {
		return JOptionPane.getFrameForComponent(component);
	}
}
