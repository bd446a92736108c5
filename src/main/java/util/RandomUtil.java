package util;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int randomInRange(int min, int max) {
        // Needs max >= min. For example, (0, 9) gives nextInt(10), which is 0 to 9.
        return random.nextInt(max - min + 1) + min;
    }
}
