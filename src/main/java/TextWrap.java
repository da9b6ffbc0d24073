/*
 * Inserts '|' line breaks into text so that no line reaches a width limit. Each character is
 * measured as the font height, or as 6 or 12 pixels when no font is given. A break that lands on
 * punctuation moves back one character so the mark doesn't start a line, and a break inside a run
 * of letters and digits moves back to the start of that word. Existing '|' characters reset the
 * width, and '^' keeps the character after it out of the measurement.
 */
import javax.microedition.lcdui.Font;

public final class TextWrap
{
    private static boolean isFullwidthPunct(char c)
    {
        char[] chars = {
            '\uff1a', '\uff0c', '\u3002', '\uff1b', '\uff1f', '\uff01', '\uff09', '\u3001', '\uff1f', '\u201d'
        };
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == c)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isAsciiPunct(char c)
    {
        char[] chars = {
            ':', ',', '.', ';', '?', '!', ')'
        };
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == c)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isPunctuation(char c)
    {
        // Characters above 255 are checked against a fixed list of wide marks; all others are
        // checked against ASCII punctuation.
        return c > 255 ? isFullwidthPunct(c) : isAsciiPunct(c);
    }

    private static boolean isAlphanumeric(char c)
    {
        if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
        {
            return true;
        }
        return false;
    }

    private static int wordLengthBefore(String s, int end, int limit)
    {
        char prev = '|';
        int i = end - 1;
        if (isAlphanumeric(s.charAt(end)))
        {
            // Walks back over letters, digits and '^' until it reaches a '|', a non-word character
            // or the previous break.
            while ((prev = s.charAt(i)) != '|' && (isAlphanumeric(prev) || prev == '^'))
            {
                if (--i <= limit)
                {
                    break;
                }
            }
        }
        // Returns how many word characters precede end, so the caller can move the break to the
        // start of the word. It returns 0 when the walk hit the previous break or a '|', so a word
        // longer than a line is split instead. Example: "ab cdef" with end at 'f' returns 3,
        // moving the break to 'c'.
        if (i > limit && prev != '|')
        {
            return end - (i + 1);
        }
        return 0;
    }

    static String fitToFixedWidth(String text, int width, boolean replaceNewlines, Font font)
    {
        if (text == null)
        {
            return null;
        }
        // Holds up to 50 breaks; once it is full, measuring stops and the rest of the text stays
        // unbroken.
        int[] breaks = new int[50];
        StringBuffer sb = new StringBuffer(text);
        int breakCount = 0;
        int lineWidth = 0;
        char c;
        try
        {
            if (replaceNewlines)
            {
                // With replaceNewlines, existing '|' characters become spaces and '\r' becomes the
                // line separator.
                for (int i = sb.length() - 1; i >= 0; i--)
                {
                    if (sb.charAt(i) == '|')
                    {
                        sb.setCharAt(i, ' ');
                    }
                    else if (sb.charAt(i) == '\r')
                    {
                        sb.setCharAt(i, '|');
                    }
                }
            }
            int i = 0;
            while (i < sb.length())
            {
                if ((c = sb.charAt(i)) == '|')
                {
                    lineWidth = 0;
                }
                else if (c == '^')
                {
                    // Skips the character after '^'; together with the increment below, neither
                    // character adds width.
                    i++;
                }
                else
                {
                    if (font == null)
                    {
                        if (isAlphanumeric(c) || c == '/')
                            lineWidth += 6;
                        else
                            lineWidth += 12;
                    }
                    else
                    {
                        lineWidth += font.getHeight();
                    }
                    if (lineWidth >= width)
                    {
                        if (breakCount >= breaks.length)
                        {
                            break;
                        }
                        if (isPunctuation(c))
                        {
                            if (i > 2 && sb.charAt(i - 2) == '^')
                                i -= 2;
                            i--;
                        }
                        i -= wordLengthBefore(
                            text, i, breakCount > 0 ? breaks[breakCount - 1] : 0);
                        // A space at the break point is simply replaced by '|'. Otherwise the
                        // position is recorded and i is stepped back, so that character is
                        // measured again as the first of the new line.
                        if (sb.charAt(i) == ' ')
                        {
                            sb.setCharAt(i, '|');
                        }
                        else
                        {
                            breaks[breakCount++] = i--;
                        }
                        lineWidth = 0;
                    }
                }
                i++;
            }
            // Inserting from the last break backwards keeps the earlier recorded indices valid.
            for (i = breakCount - 1; i >= 0; i--)
            {
                if (breaks[i] < sb.length())
                {
                    sb.insert(breaks[i], '|');
                }
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            // Any exception is printed and null is returned in place of partial text.
            System.out.println(new StringBuffer().append("fitToFixedWidth: ").append(e)
                .toString());
        }
        return null;
    }
}
