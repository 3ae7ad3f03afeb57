/*
 * Builds an LCDUI Alert: the one-argument constructor fills in the game rules and keeps the alert
 * until it is dismissed, the other shows any given title and text for five seconds.
 */
package unnamed;

import javax.microedition.lcdui.Alert;

import selrovia.SelroVia;

/**
 * Wraps the help Alert that SelroVia displays.
 */
public final class HelpAlert {

    public Alert alert;

    public HelpAlert(SelroVia app) {
        alert = new Alert("10x10 Help");
        alert.setString("The aim is to fill in the board.\nChoose a starting point (hit 4,6,8,2 to move and 5 to select).\n"+
                "Move horizonatally, vertically by 3 squares or diagonally by 2 squares (hit 1,2,3,4,6,7,8,9).");
        alert.setTimeout(Alert.FOREVER);
    }

    public HelpAlert(SelroVia app, String title, String text) {
        alert = new Alert(title);
        alert.setString(text);
        alert.setTimeout(5000);
    }
}
