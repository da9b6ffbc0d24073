/**
 * Opens a URL through the MIDlet on a thread started by the constructor, then sets GameCanvas
 * state -1; any exception is swallowed.
 */
public final class LinkOpener
implements Runnable
{
    String url = "";

    public LinkOpener(String url)
	{
		this.url = url;
        new Thread(this).start();
    }

    public final void run()
    {
        try
        {
            GloftMDP2.instance.platformRequest(url);
            GameCanvas.setState(-1);
        }
        catch (Exception e)
        {
            return;
        }
    }
}
