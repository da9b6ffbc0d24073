/*
 * Setting state -1 should stop the one game thread and have the host destroy the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void stateMinusOneEndsLoopAndMidlet() throws Exception
    {
        Phone.start();
        assertEquals(1, Phone.gameThreads());
        GameCanvas.setState(-1);
        assertTrue(Phone.ended());
    }
}
