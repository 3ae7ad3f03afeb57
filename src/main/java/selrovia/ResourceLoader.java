/*
 * Loads images packaged with the application into LCDUI Image objects, either the fixed logo
 * resource or a resource path given by the caller. Each method reads the resource stream through
 * this class, builds the image, closes the stream in a finally block, and returns null after an
 * IOException.
 */
package selrovia;

import javax.microedition.lcdui.Image;

public class ResourceLoader {

	/**
	 * Creates a new instance of ResourceLoader
	 */
	public ResourceLoader() {
	}

	public final Image loadLogo() {
		java.io.InputStream is = null;
		Image logo = null;
		try {
			is = getClass().getResourceAsStream("10x10logo.png");
			logo = Image.createImage(is);
		} catch (java.io.IOException e) {
			System.err.println("Unable to locate or read image 10x10logo");
			logo = null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (java.io.IOException e) {
			}
		}
		return logo;
	}

	public final Image loadImage(String resourcePath) {
		java.io.InputStream is = null;
		Image image = null;
		try {
			is = getClass().getResourceAsStream(resourcePath);
			image = Image.createImage(is);
		} catch (java.io.IOException ex) {
			System.err.println("Unable to locate or read image file");
			image = null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (java.io.IOException e) {
			}
		}
		return image;
	}
}
