/*
 * Draws a full-screen text prompt for the current screenState, with up to two soft-key labels.
 * buttonsFor picks a row of optionTable whose three entries index the message, the left label and
 * the right label. getMessage then builds the text for that state, adding a price chosen from
 * carrierCode or a suffix chosen from errorCode. draw wraps the text with TextWrap and centres the
 * lines. screenState, errorCode and carrierCode are static and must be set before draw; states
 * other than 3 to 7 draw nothing.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PromptScreen
{
	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static int fontHeight = font.getHeight();
	static final String[] messages = {
		"\u6fc0\u6d3b\u672c\u6e38\u620f\u9700",
		"\u7f51\u7edc\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u5019\uff01",
		"\u672c\u6b3e\u6e38\u620f\u514d\u8d39\u3002\u6fc0\u6d3b\u672c\u6e38\u620f\u97000\u5143\u3002",
		"\u6210\u529f\u6fc0\u6d3b\uff0c\u6210\u529f\u6263\u8d39", "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u9519\u8bef\u4ee3\u7801\uff1a",
		"\u6fc0\u6d3b\u540e\u4e0d\u518d\u4ea7\u751f\u5176\u4ed6\u8d39\u7528\u3002", "\u672c\u6b21\u6fc0\u6d3b\u514d\u8d39\u3002",
		"\u6fc0\u6d3b\u6210\u529f\uff0c\u672c\u6b21\u6fc0\u6d3b\u4e0d\u6263\u8d39\u3002",
		"\u60a8\u8fd8\u6ca1\u6709\u8ba2\u8d2d\u8be5\u5957\u9910\uff0c\u8bf7\u5411\u4e2d\u56fd\u79fb\u52a8\u8ba2\u8d2d\u3002", "\u60a8\u7684\u624b\u673a\u5df2\u6b20\u8d39\u3002",
		"\u60a8\u4e0d\u662f\u4e2d\u56fd\u79fb\u52a8\u5ba2\u6237\u3002", "\u51fa\u73b0\u7f51\u7edc\u5f02\u5e38\u3002",
		"\u7cfb\u7edf\u7e41\u5fd9\uff01", "\u7cfb\u7edf\u5f02\u5e38\uff01", "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff01" };
	
    static final String[] buttonLabels = {
        "\u786e\u5b9a", "\u8fde\u63a5", "\u9000\u51fa"
    };
    /**
     * Each row is {message index, left label index, right label index}; -1 leaves that soft key
     * blank.
     */
    static final int[][] optionTable = {
        {
            0, 1, 2
        }, {
            1, -1, -1
        }, {
            4, -1, 2
        }, {
            3, 0, -1
        }, {
            7, 0, -1
        }
    };
    /**
     * Only the values 3 to 7 produce a screen; buttonsFor returns null for any other.
     */
    static int screenState = 0;
    static int errorCode;
    static int[][] pairTable = {
        {
            16, 32
        }, {
            16, 64
        }, {
            16, 128
        }, {
            16, 2
        }, {
            16, 4
        }, {
            16, 8
        }, {
            16, 256
        }, {
            16, 512
        }, {
            32, 16
        }, {
            32, 32
        }
    };
    
    /**
     * Compared with two fixed codes in appendPrice. Null or any other value falls through to the
     * default price.
     */
    static String carrierCode;

    private static int[] buttonsFor(int screen)
	{
        switch (screen)
		{
            case 3:
                return optionTable[0];
            case 4:
            case 5:
                return optionTable[1];
            case 6:
                // Error code 1300 selects message 3 instead of message 7; both rows show label 0
                // on the left and no right label.
                if (errorCode == 1300)
                {
                    return optionTable[3];
                }
                return optionTable[4];
            case 7:
                return optionTable[2];
        }
        return null;
    }

    private static StringBuffer appendPrice(StringBuffer buffer)
	{
        // The default price is 9, replaced by 0 or 7 for two specific codes, and a fixed suffix is
        // appended after the number.
        int price = 9;
        if ("110211954000".equals(carrierCode))
        {
            price = 0;
        }
        else if ("110221955000".equals(carrierCode))
        {
            price = 7;
        }
        return buffer.append(price).append("\u5143\u3002");
    }

    private static String getMessage(int index) {
		String message = messages[index];
		String text;
        switch (screenState) {
            case 6:
                StringBuffer sb = new StringBuffer(message);
                // Message 7 gets no price; every state-6 text ends with the same fixed sentence.
                if (index != 7)
                {
                    appendPrice(sb);
                }
                sb.append("\u8bf7\u6309\u786e\u5b9a\u8fdb\u5165\u6e38\u620f\u3002");
                text = sb.toString();
                break;
            case 5:
                text = message;
                break;
            case 7:
                text = decorateMessage(message);
                break;
            case 4:
                text = message;
                break;
            case 3:
                // The message is placed between a fixed opening sentence and the price, and
                // messages[5] is appended after that.
                StringBuffer sb2 = new StringBuffer("\u8bf7\u8fde\u63a5\u7f51\u7edc\u6fc0\u6d3b\u6e38\u620f\uff01\u4e00\u6b21\u6fc0\u6d3b\uff0c\u7ec8\u8eab\u4f7f\u7528\uff01");
                sb2.append(message);
                appendPrice(sb2);
                sb2.append(messages[5]);
                text = sb2.toString();
                break;
            default:
                text = message;
            
        }
		return text;
    }

    private static String decorateMessage(String base)
    {
        String suffix = null;
        // Known codes discard the base message and return a fixed prefix followed by a matching
        // entry of messages, with several codes sharing one entry. Any other code keeps the base
        // text and appends the number, so 1234 gives the base text followed by 1234.
        switch (errorCode) {
            case 9598 :
                suffix = messages[13];
                break;
            case 1181 :
                suffix = messages[9];
                break;
            case 9699 :
            case 9601 :
                suffix = messages[11];
                break;
            case 1876 :
                suffix = messages[10];
                break;
            case 0 :
                suffix = messages[14];
                break;
            case 9599 :
                suffix = messages[12];
                break;
            case 1312 :
            case 1316 :
                suffix = messages[8];
                break;
            default:
                return new StringBuffer(base).append(errorCode).toString();
            
        }
        return new StringBuffer("\u5bf9\u4e0d\u8d77\uff01").append(suffix).toString();
    }

    /**
     * The layout assumes a 240x320 screen. Wrapped lines are centred vertically, then each one is
     * drawn centred with anchor HCENTER|BOTTOM.
     */
    static void draw(Graphics g)
    {
        int[] buttons = buttonsFor(screenState);
        if (buttons == null)
        {
            return;
        }
        int messageIndex = buttons[0];
        int leftIndex = buttons[1];
        int rightIndex = buttons[2];
        String msg = getMessage(messageIndex);
        int lineHeight = fontHeight + 1;
        int lineCount = 0;
        // Because a font is passed, TextWrap counts every character as one font height wide. Lines
        // come back separated by '|'.
        String wrapped = TextWrap.fitToFixedWidth(msg, 240, false, font);
        int len = wrapped.length();
        // The wrapped text must hold at most 19 '|' separators, since the last slot takes the end
        // of the text.
        int[] indices = new int[20];
        for (int i = 0; i < len; i++)
        {
            if (wrapped.charAt(i) == '|')
            {
                indices[lineCount++] = i;
            }
        }
        // The last line ends at the text length, so lineCount is the number of separators plus
        // one.
        indices[lineCount++] = len;
        // The start is half the space left over; for example, 3 lines of height 13 give
        // (320-39)/2=140.
        int y = 320;
        y -= lineCount * lineHeight;
        y >>= 1;
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0x0FFFFFFF);
        g.setFont(font);
        for (int i = 0; i < lineCount; i++)
        {
            // Each segment starts one past the previous separator, which leaves the '|' itself
            // out.
            int start = i > 0 ? indices[i - 1] + 1 : 0;
            String segment = wrapped.substring(start, indices[i]);
            g.drawString(segment, 120, y, Graphics.HCENTER | Graphics.BOTTOM);
            y += lineHeight;
        }
        if (leftIndex > -1)
        {
            g.drawString(buttonLabels[leftIndex], 0, 320-fontHeight, 0);
        }
        if (rightIndex > -1)
        {
            // The label's width is estimated as fontHeight per character, the same measure the
            // wrap uses, so the label ends near x=240.
            int rightX = 240 - (fontHeight * buttonLabels[rightIndex].length());
            int rightY = 320 - fontHeight;
            g.drawString(buttonLabels[rightIndex], rightX, rightY, 0);
        }
    }

}
