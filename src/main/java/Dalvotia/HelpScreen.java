/*
 * Shows the help text as an Alert that stays until the user dismisses it. The text is in French
 * when language is 1 and in English otherwise, and a logo image is added only on displays with
 * more than two colors. The class has only static use; show builds a new Alert on every call and
 * makes it current on the given display.
 */
package Dalvotia;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class HelpScreen {

    /**
     * Private, so the class is used only through the static show method.
     */
    private HelpScreen() {
    }

    static public void show(Display display, int language) {
        Alert alert = new Alert("Help");
        String imageLogo = "/Yan1Logo.png";
        // With FOREVER the alert stays on screen until the user dismisses it, so the long text can
        // be read and scrolled.
        alert.setTimeout(Alert.FOREVER); 

        // Monochrome displays skip the image. On others, a failure to load the image throws a
        // RuntimeException, so no help is shown at all.
        if (display.numColors() > 2) {
            try {
                alert.setImage(Image.createImage(imageLogo));

            } catch (IOException e) {
                throw new RuntimeException("KO Help Img: " + e);
            }
        }

        // Only 1 selects French; every other language value falls to the English text.
        if (language == 1) {
            alert.setString("Jouez de jours en jours avec le simulateur d'aquarium." +
                    "\nVerifier les reglages et qualite de l'eau." +
                    "\nEt gardez votre famille poisson en pleine forme." + "\n*** Les diff\u00e9rents niveaux :" +
                    "\n1- Equilibrer la qualit\u00e9 de l'eau" +

                    "\n2- Arriv\u00e9e des poissons" +
                    "\n3- Faire grandir les poissons" +
                    "\n4- B\u00e9b\u00e9s chez la famille poisson" + "\n" + "\nAide: Visitez le Newsgroup" +
                    "\nREM : Choisissez votre langue dans le menu" +
                    "\nClavier: ok: Miam" +
                    "\n Interactions: Fleches" +
                    "\nPremiere version Java, migration en cours vers la version complete."+
                    "\nClavier: ok:reveil, gauche:triste, droite:Joyeux," +
                    "\nHaut:Miam, Bas:Dodo");

        } else {
            alert.setString("Play along the days with the aquarium simulator." +
                    "\nManage aquarium settings, water quality," +
                    "\nKeep your fish familly happy and healthly." + "\nAnd play along differents levels :" +
                    "\n1- Get safe Water Quality" +
                    "\n2- Get aquarium inhabitants" +
                    "\n3- Little fishes become adults" +
                    "\n4- Familly Baby fishes" + "\n" + "\nVisit the Newsgroup for Help" +
                    "\nREM : Choose your language in the menu" +
                    "\nKeyb: ok: Food," +
                    "\n Move : Left, Right, Up, Down"
                    );
        }

        // Setting an Alert as current puts it over the display.
        display.setCurrent(alert);
    }
}
