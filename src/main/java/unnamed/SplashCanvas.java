/*
 * Draws the start-up splash: a website line at the top, a presents line, the logo, a tagline, and
 * two unlock lines fixed to the bottom edge. Every position comes from the current font height and
 * the screen size, and each line is centred by subtracting its width from the screen width and
 * halving the rest.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selrovia.ResourceLoader;
import selrovia.SelroVia;

public final class SplashCanvas
        extends Canvas {

	public String siteUrl = "www.boardgame-studio.example";
    private static int backgroundColor = 0xffffff; // white
    private static int accentColor = 0x0000aa; // blue
    private static int textColor = 0x000000; // black

    public String presentsText = "presents";
    public String tagline = "...the board filling game...";
    public String unlockText = "unlock all levels at";
    public String unlockUrl = "www.boardgame-studio.example/10x10";

    /**
     * Null when the logo resource could not be read; paint then leaves its space blank.
     */
    public Image logo = null;

    /**
     * Creates a new instance of SplashCanvas
     */
    public SplashCanvas(SelroVia app) {
        ResourceLoader loader = new ResourceLoader();
        logo = loader.loadLogo();
    }

    public void paint(Graphics g) {
        fillBackground(g);
        Font font = g.getFont();
        int height = font.getHeight();
        // display website
        int textWidth = font.stringWidth(siteUrl);
        g.setColor(accentColor);
        g.setFont(font);
        g.drawString(siteUrl, (getWidth() - textWidth) / 2, 10, Graphics.TOP | Graphics.LEFT);

        int yPos = 10;
        // display presentation title
        g.setColor(textColor);
        textWidth = font.stringWidth(presentsText);
        // With a 12-pixel font the presents line sits at y 32, the logo at 46 and the tagline at
        // 118.
        yPos += height + 10;
        g.drawString(presentsText, (getWidth() - textWidth) / 2, yPos, Graphics.TOP | Graphics.LEFT);

        // display logo if given
        yPos = 3 * height + 10;
        if (logo != null) {
            g.drawImage(logo, (getWidth() - logo.getWidth()) / 2, yPos, Graphics.TOP | Graphics.LEFT);
        }
        // display tagline below the space reserved for the 62 pixel high logo
        yPos += 62 + 10;
        // The tagline is drawn only if it stays above the two bottom lines; with a 12-pixel font
        // the screen must be at least 154 pixels high.
        if (yPos <= getHeight() - 3 * height) {
            g.setColor(textColor);
            textWidth = font.stringWidth(tagline);
            g.drawString(tagline, (getWidth() - textWidth) / 2, yPos, Graphics.TOP | Graphics.LEFT);
        }
        // display unlock text and url
        g.setColor(textColor);
        textWidth = font.stringWidth(unlockText);
        // Anchored to the bottom, two and one font heights above the lower edge.
        g.drawString(unlockText, (getWidth() - textWidth) / 2, getHeight() - 2 * height, Graphics.TOP | Graphics.LEFT);
        textWidth = font.stringWidth(unlockUrl);
        g.setColor(accentColor);
        g.drawString(unlockUrl, (getWidth() - textWidth) / 2, getHeight() - height, Graphics.TOP | Graphics.LEFT);
    }

    private void fillBackground(Graphics g) {
        g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
