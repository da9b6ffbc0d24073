/**
 * Fixed-point maths: trigonometry on a 4096-unit circle, angle blending, integer square roots, a
 * seeded pseudo-random generator and two-element vectors in 14-bit fixed point, where 16384 is
 * 1.0. The trigonometry reads two static lookup tables loaded from a resource, so initSineTable
 * must run before any sine, cosine, atan2 or rotation call. The random methods share four static
 * state words that seedRandom sets. Apart from makeVector and copyVector, the vector methods write
 * into their first argument and return nothing.
 */
final class FixedMath
{
    /**
     * Quarter-wave table read at indices 0..1024, so it needs 1025 entries; null until
     * initSineTable runs.
     */
    public static short[] sineTable = null;
    /**
     * 1025 unsigned entries indexed by a 0..1024 ratio; atan2Fixed doubles each value it reads and
     * uses it as an angle offset.
     */
    public static byte[] atanTable = null;
    /**
     * Generator state: setSeed sets it and each nextRandom call shifts it along one word.
     */
    static long rngX;
    static long rngY;
    static long rngZ;
    static long rngW;

    public FixedMath()
    {
    }
    
    public static void initSineTable()
    {
        GameCanvas.loadResource("/m");
        // Each table comes from its own resource entry, selected with setRecordData, read, then
        // released with clearRecordData before the next entry is opened.
        GameCanvas.setRecordData(GameCanvas.readResourceEntry(1));
        sineTable = GameCanvas.readShortArray();
        GameCanvas.clearRecordData();

        GameCanvas.setRecordData(GameCanvas.readResourceEntry(0));
        byte[] data = GameCanvas.readByteArray();
        GameCanvas.clearRecordData();
        // odd entries are interpolated between neighbouring stored values
        atanTable = new byte[1025];
        for (int i = 0; i < atanTable.length; i++)
        {
            if ((i & 1) == 0)
            {
                atanTable[i] = data[i / 2];
            }
            else
            {
                // Bytes are read as unsigned. Example: data[3]=20 and data[4]=30 give
                // atanTable[6]=20, atanTable[7]=25 and atanTable[8]=30. Odd index 1023 reads
                // data[512], so the resource needs at least 513 bytes.
                int prev = atanTable[i - 1] & 255;
                int next = data[i / 2 + 1] & 255;
                atanTable[i] = (byte) ((prev + next) / 2);
            }
        }
        GameCanvas.resetResources();
    }

    static int absInt(int value)
    {
        return value < 0 ? -value : value;
    }

    public static int cosFixed(int angle)
    {
        // Shifts the angle by a quarter turn. A negative argument such as 0-1024 is wrapped by the
        // mask in sinFixed to 3072.
        return sinFixed(angle - 1024);
    }

    public static int sinFixed(int angle)
    {
        // The mask wraps any int, negatives included, into 0..4095; for example -1 becomes 4095.
        angle &= 4095;
        if (angle < 0)
        {
            angle += 4096;
        }
        int result = 0;
        // Each quadrant is folded onto table index 0..1024: the second is mirrored and negated,
        // the third is shifted and negated, and the fourth is mirrored. For example, 3000 reads
        // -sineTable[952].
        if (angle <= 1024)
        {
            result = sineTable[angle];
        }
        else if (angle <= 2048)
        {
            result = -sineTable[2048 - angle];
        }
        else if (angle <= 3072)
        {
            result = -sineTable[angle - 2048];
        }
        else if (angle <= 4096)
        {
            result = sineTable[4096 - angle];
        }
        return result;
    }

    public static int atan2Fixed(int y, int x)
    {
        int ax;
        int ay;
        // On the x axis the ratio below would divide by zero, so the answer is given directly:
        // 1024 when x is zero or positive, 3072 when x is negative. The point (0,0) also gives
        // 1024.
        if (y == 0)
        {
            if (x >= 0)
                return 1024;
            else
                return 3072;
        }
        // Each octant divides the smaller magnitude by the larger, scaled by 1024, so the index
        // stays within 0..1024. The doubled table entry is then added to or subtracted from the
        // octant's base angle. Example: y=x=5 gives index 1024 and returns atanTable[1024]*2.
        // Inputs must keep magnitude*1024 within int range.
        if (y > 0)
        {
            if (x >= 0)
            {
                if (y >= x)
                {
                    ax = (x * 1024) / y;
                    return (atanTable[ax] & 255) << 1;
                }
                else
                {
                    ax = (y * 1024) / x;
                    return 1024 - ((atanTable[ax] & 255) << 1);
                }
            }
            else
            {
                ax = -x;
                if (y >= ax)
                {
                    ay = (ax * 1024) / y;
                    return 4096 - ((atanTable[ay] & 255) << 1);
                }
                else
                {
                    ay = (y * 1024) / ax;
                    return 3072 + ((atanTable[ay] & 255) << 1);
                }
            }
        }
        else
        {
            ay = -y;
            if (x >= 0)
            {
                if (ay >= x)
                {
                    ax = (x * 1024) / ay;
                    return 2048 - ((atanTable[ax] & 255) << 1);
                }
                else
                {
                    ax = (ay * 1024) / x;
                    return 1024 + ((atanTable[ax] & 255) << 1);
                }
            }
            else
            {
                ax = -x;
                if (ay >= ax)
                {
                    ay = (ax * 1024) / ay;
                    return 2048 + ((atanTable[ay] & 255) << 1);
                }
                else
                {
                    ay = (ay * 1024) / ax;
                    return 3072 - ((atanTable[ay] & 255) << 1);
                }
            }
        }
    }

    private static int normalizeAngle(int angle)
    {
        // Adds or removes whole 4096 turns until the angle lies in -2048..2048; for example 5000
        // becomes 904 and -3000 becomes 1096.
        while (absInt(angle) > (4096 / 2))
        {
            angle += -1 * (angle < 0 ? -1 : 1) * 4096;
        }
        return angle;
    }

    static int lerpAngle(int from, int to, int t)
    {
        int min = from < to ? from : to;
        int max = from > to ? from : to;
        int sign = 1;
        int diff = max - min;
        // A gap wider than half a turn is replaced by the shorter arc, walked backwards from min;
        // for example 100 and 4000 give diff 196 and sign -1.
        if (diff > (4096 / 2))
        {
            diff = 4096 - diff;
            sign = -1;
        }
        // 1024/102 is 10 in integer division, so t runs 0..102 for a weight of about 0..1020 out
        // of 1024. When from is the larger angle the weight is mirrored, so t=0 still yields from.
        int weight = t * (1024 / 102);
        if (from == max)
        {
            weight = 1024 - weight;
        }
        // Example: from 100, to 4000, t 51 gives weight 510, 196*510>>10 is 97, and the result is
        // 100-97=3. Results lie in -2048..2048, not 0..4095.
        return normalizeAngle(min + ((sign * (diff * weight)) >> 10));
    }

    static int stepToward(int from, int to, int t)
    {
        int diff = to - from;
        int step = (diff * t * (1024 / 102)) >> 10;
        // A step that rounds to zero is forced to one unit toward the target, so any t above zero
        // keeps moving. Example: 0 toward 5 with t=10 gives 500>>10=0, then becomes 1.
        if (step == 0 && t > 0 && from != to)
        {
            step = to - from < 0 ? -1 : 1;
        }
        return from + step;
    }

    static int angleDiff(int a, int b)
    {
        // The result is signed and shows direction: a=100, b=4000 gives -3900, which normalizes to
        // 196, and swapping the arguments gives -196.
        int diff = normalizeAngle(a - b);
        if (diff > (4096 / 2))
        {
            diff = 4096 - diff;
        }
        return diff;
    }

    private static int sqrtSmall(int value)
    {
        int result = 0;
        // Subtracts 0, 1, 2, ... from (value+1)/2 while the remainder exceeds the count. For
        // example, 9 starts at 5, the remainder goes 5, 4, 2, and the method returns 3.
        for (int rest = (value + 1) >> 1; rest > result; rest -= result++)
        {
        }
        return result;
    }

    private static int isqrt(int value)
    {
        if (value < 32)
        {
            return sqrtSmall(value);
        }
        int bits = 15;
        int result = 0;
        int bit = (1 << bits);
        do
        {
            // Tries each result bit from 2^15 down. (2*result+bit)*bit is how much the square
            // grows when that bit is set, and the bit is kept only if the remainder covers it.
            // This gives floor(sqrt), up to 65535.
            int trial = ((result + result + bit) << bits);
            if (value >= trial)
            {
                result += bit;
                value -= trial;
            }
            bit >>= 1;
        } while (--bits >= 0);
        return result;
    }

    public static int sqrtFixed(int value)
    {
        // Input is 14-bit fixed point, so the root of value*2^14 has 7 fraction bits and is
        // shifted left by 7 to get back to 14. Example: 16384 (1.0) gives isqrt 128 and returns
        // 16384. Zero returns 1, and results move in steps of 128.
        if (value == 0)
            return 1;
        else
            return isqrt(value) << (14 >> 1);
    }

    static void seedRandom()
    {
        // The seed is the clock truncated to int; only rngX depends on it, and the other three
        // words start from fixed constants.
        setSeed((int) System.currentTimeMillis());
    }

    private static void setSeed(int seed)
    {
        rngX = seed;
        rngY = 842502087L;
        rngZ = 3579807591L;
        rngW = 273326509L;
    }

    static int nextRandom()
    {
        long t = rngX ^ (rngX << 11);
        rngX = rngY;
        rngY = rngZ;
        rngZ = rngW;
        rngW = rngW ^ (rngW >> 19) ^ (t ^ (t >> 8));
        // A draw whose low 31 bits are all ones is drawn again, so results run from 0 to 2^31-2.
        if ((rngW & 2147483647L) == 2147483647L)
        {
            return nextRandom();
        }
        return (int) (rngW & 2147483647L);
    }

    static int randomRange(int min, int max)
    {
        if (min > max)
        {
            int tmp = min;
            min = max;
            max = tmp;
        }
        // The range is half-open, min..max-1, after reversed bounds are swapped. Equal bounds make
        // the divisor zero and throw ArithmeticException. The clamps keep the result inside the
        // range.
        int value = (int) (((long) min + ((long) nextRandom() % ((long) (max - min)))));
        if (value < min)
        {
            value = min;
        }
        if (value > (max - 1))
        {
            value = max - 1;
        }
        return value;
    }

    static int randomBelow(int max)
    {
        int value = nextRandom();
        int result = absInt(value);
        // A max of zero or less returns the raw non-negative draw without reducing it.
        if (max > 0)
        {
            result %= max;
        }
        return result;
    }

    static int[] makeVector(int x, int y)
    {
        int[] vector = new int[2];
        vector[0] = x;
        vector[1] = y;
        return vector;
    }

    static int[] copyVector(int[] source)
    {
        int[] vector = new int[2];
        vector[0] = source[0];
        vector[1] = source[1];
        return vector;
    }

    static void setVector(int[] target, int[] source)
    {
        target[0] = source[0];
        target[1] = source[1];
    }

    static void setVectorXY(int[] vector, int x, int y)
    {
        vector[0] = x;
        vector[1] = y;
    }

    static int vectorLength(int[] vector)
    {
        int x = vector[0];
        int y = vector[1];
        // Vectors on an axis return their exact magnitude. Others go through sqrtFixed, which
        // returns at least 1, so the length is zero only for the zero vector. Example:
        // (16384,16384) sums to 32768, isqrt gives 181, and the result is 23168, about 1.414.
        if (x == 0)
            return absInt(y);
        if (y == 0)
            return absInt(x);
        // Products are formed in long so they don't overflow; shifting by 14 keeps each square in
        // fixed point.
        int xx = (int) (((long) x * (long) x) >> 14);
        int yy = (int) (((long) y * (long) y) >> 14);
        return sqrtFixed(xx + yy);
    }

    static int vectorLengthSquared(int[] vector)
    {
        int x = vector[0];
        int y = vector[1];
        int xx = (int) (((long) x * (long) x) >> 14);
        int yy = (int) (((long) y * (long) y) >> 14);
        return xx + yy;
    }

    static void normalizeVector(int[] vector)
    {
        int length = vectorLength(vector);
        if (length == 0)
        {
            vector[0] = 0;
            vector[1] = 0;
        }
        else
        {
            // Shifting left by 28, dividing by the fixed-point length and shifting back by 14
            // gives component/length in fixed point. For example, (16384,16384) with length 23168
            // gives 11586 for each component.
            vector[0] = (int) (((long) vector[0] << (14 + 14)) / length >> 14);
            vector[1] = (int) (((long) vector[1] << (14 + 14)) / length >> 14);
        }
    }

    static void addVector(int[] v1, int[] v2)
    {
        v1[0] += v2[0];
        v1[1] += v2[1];
    }

    static void subVector(int[] v1, int[] v2)
    {
        v1[0] -= v2[0];
        v1[1] -= v2[1];
    }

    static void scaleVector(int[] vector, int scale)
    {
        // scale is fixed point, so 8192 halves the vector.
        vector[0] = (int) ((long) vector[0] * scale >> 14);
        vector[1] = (int) ((long) vector[1] * scale >> 14);
    }

    static void divideVector(int[] vector, int scale)
    {
        // scale is fixed point, so 8192 doubles the vector; a scale of zero throws
        // ArithmeticException.
        vector[0] = (int) (((long) vector[0] << (14 + 14)) / scale >> 14);
        vector[1] = (int) (((long) vector[1] << (14 + 14)) / scale >> 14);
    }

    static int dotVector(int[] v1, int[] v2)
    {
        // Each product is shifted by 14 so the sum stays in the same fixed-point scale as its
        // inputs.
        int dot1 = (int) (((long) v1[0] * (long) v2[0]) >> 14);
        int dot2 = (int) (((long) v1[1] * (long) v2[1]) >> 14);
        return dot1 + dot2;
    }

    static void rotateVector90(int[] vector)
    {
        int tmpX = vector[0];
        // Quarter turn: (x,y) becomes (-y,x).
        vector[0] = -vector[1];
        vector[1] = tmpX;
    }

    /**
     * sinA takes the place that cosine has in the usual rotation, and cosA that of sine. Since
     * cosFixed(a)=sinFixed(a-1024), this choice is part of the angle convention. The products are
     * shifted by 12 to match the 4096 scale of the sine table.
     */
    static void rotateVector(int[] vector, int angle)
    {
        int sinA = sinFixed(angle);
        int cosA = cosFixed(angle);
        int x = vector[0];
        int y = vector[1];
        vector[0] = (int) (((long) x * (long) sinA) >> 12) -
                    (int) (((long) y * (long) cosA) >> 12);
        vector[1] = (int) (((long) x * (long) cosA) >> 12) +
                    (int) (((long) y * (long) sinA) >> 12);
    }
}
