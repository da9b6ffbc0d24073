import javax.microedition.lcdui.Display;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, in this JVM, as the phone does.
 */
final class Phone
{
    static void start() throws Exception
    {
        // The MIDlet runs in this JVM with the system class loader, so the tests read the same
        // static fields the game sets.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--quiet", "GloftMDP2"});
        // the tables are loaded once the last atan slot is filled
        for (int i = 0; i < 250 && (shown() == null || FixedMath.atanTable == null
            || FixedMath.atanTable[1024] == 0); i++)
        {
            Thread.sleep(20);
        }
    }

    static boolean waitForScreen(int screen) throws Exception
    {
        for (int i = 0; i < 250 && PromptScreen.screenState != screen; i++)
        {
            Thread.sleep(20);
        }
        return PromptScreen.screenState == screen;
    }

    static Object shown()
    {
        // Null until the MIDlet has been created.
        return GloftMDP2.instance == null ? null : Display.getDisplay(GloftMDP2.instance).getCurrent();
    }

    /** The threads running a GameCanvas. */
    static int gameThreads()
    {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
        {
            for (int i = 0; i < stack.length; i++)
            {
                // A thread is counted once for each GameCanvas.run frame on its stack.
                if ("GameCanvas".equals(stack[i].getClassName()) && "run".equals(stack[i].getMethodName()))
                {
                    count++;
                }
            }
        }
        return count;
    }

    /** Waits for the game loop to end, then tells whether the host has destroyed the MIDlet. */
    static boolean ended() throws Exception
    {
        for (int i = 0; i < 250 && gameThreads() > 0; i++)
        {
            Thread.sleep(20);
        }
        // A null MIDlet context is taken to mean the host has destroyed the MIDlet.
        return gameThreads() == 0 && org.microemu.MIDletBridge.getMIDletContext(GloftMDP2.instance) == null;
    }
}
