package random;

import java.util.Random;

/**
 * One shared source of random numbers.
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** A random int from 0 (inclusive) to bound (exclusive). */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
