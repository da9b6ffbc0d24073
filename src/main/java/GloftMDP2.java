/*
 * MIDlet entry point. On its first start it creates the game canvas; on later starts it shows the
 * canvas again and resumes a paused game. Pausing is passed on to GameCanvas. The static instance,
 * set in initGame, gives other classes the MIDlet for platform calls such as platformRequest.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GloftMDP2
extends MIDlet {
	static GloftMDP2 instance = null;
	
    static GameCanvas canvas = null;
    static Display display = null;
    public static int startCount = 0;
       
	public final void startApp() {
        // startCount separates the first start from a restart after pauseApp.
        if (startCount == 0) {
            new GameCanvas(this).startThread();
            startCount++;
        } else {
            showCanvas();
        }

	}

	public final void pauseApp() {
        GameCanvas.pauseGame();
	}

	public final void destroyApp(boolean unconditional) {
		this.notifyDestroyed();

	}
    public void initGame()
    {
        instance = this;
        canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();	
    }
    public void showCanvas()
    {
        if(display == null)
            display = Display.getDisplay(this);
        display.setCurrent(canvas);
        if(GameCanvas.paused)
            GameCanvas.resumeGame();
    }
    public void restartGame()
    {
        initGame();
    }

    public void refreshDisplay()
    {
        showCanvas();
    }

}
