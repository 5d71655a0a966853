/*
 * Runs the MIDlet lifecycle for a game. The first start asks the subclass for a host and an exit
 * URL, shows the host full-screen and starts it, and later starts resume it. Teardown shuts down
 * GameLogic, asks the host for state 10, waits 300 ms, drops both references and opens the URL if
 * it is non-empty.
 */
package bbs.framework.starter;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameHost;
import unnamed.GameLogic;

public abstract class BBSStarter extends MIDlet {
   private GameHost game;
   private String url;

   public abstract GameHost getGame();

   public abstract String getUrl();

   protected void pauseApp() {
      game.pause();
   }

   protected void startApp() {
      // MIDP calls startApp again after every pause, so a null game marks the first start only.
      if (game == null) {
         url = getUrl();
         game = getGame();
         Display.getDisplay(this).setCurrent(game);
         game.setFullScreenMode(true);
         game.start();
      } else {
         game.resume();
      }
   }

   public void quitApp() {
      destroyApp(true);
      notifyDestroyed();
   }

   protected void destroyApp(boolean unconditional) {
      GameHost oldGame = game;
      GameLogic.shutdown();
      oldGame.requestedState = 10;
      GameHost.sleep(300L);
      oldGame.starter = null;
      game = null;
      System.gc();
      try {
         if (url.length() > 0) platformRequest(url);
      } catch (Exception ignore) {
      }
   }
}
