/*
 * Shows an image in an undecorated window centred on the screen. The constructor blocks until the
 * image loads so the window can be sized to it. showSplash shows the window over an owner frame
 * that is never displayed and returns that frame; disposing of the frame closes the splash.
 */
package syviDor.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;

public class SplashWindow extends Window {
	private Image image;

	public SplashWindow(Frame owner, Image image) {
		super(owner);
		this.image = image;

		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		}
		catch (InterruptedException _ex) {
		}
		int width = image.getWidth(this);
		int height = image.getHeight(this);
		setSize(width, height);

		Dimension toolkitSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Puts half the spare space on each side: a screen 1920 wide and an image 400 wide give x
		// 760.
		setLocation((toolkitSize.width - width) >> 1, (toolkitSize.height - height) >> 1);
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}

	public void update(Graphics g) {
		g.setColor(getForeground());
		paint(g);
	}

	public static Frame showSplash(Image image)
	{
		Frame owner = new Frame("Splash Screen Owner");
		SplashWindow splashScreen = new SplashWindow(owner, image);
		splashScreen.toFront();
		splashScreen.show();
		return owner;
	}
}
