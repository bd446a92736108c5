package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RandomHelper {

    public static final RandomHelper INSTANCE = new RandomHelper();
    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Needs max >= min, or nextInt throws. For example, (1, 6) gives nextInt(6) + 1, which is
        // 1 to 6.
        return random.nextInt(max - min + 1) + min;
    }

    /** count distinct numbers from min to max, both included, in random order. */
    public ArrayList<Integer> pickRandom(int min, int max, int count) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = min; i <= max; i++)
            numbers.add(i);
        Collections.shuffle(numbers, random);
        // count above max - min + 1 throws. The copy keeps the result from being a view of
        // numbers.
        return new ArrayList<>(numbers.subList(0, count));
    }
}
