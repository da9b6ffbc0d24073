/*
 * Constructing a LinkOpener returns, then the loop and MIDlet end with screen state -1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LinkOpenerTest
{
    @Test
    public void requestReturnsThenGameEnds() throws Exception
    {
        Phone.start();
        new LinkOpener("http://localhost/");
        assertTrue(Phone.ended());
        assertEquals(-1, PromptScreen.screenState);
    }
}
