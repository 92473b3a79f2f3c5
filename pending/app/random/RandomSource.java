/*
 * Random source backed by the calling thread's ThreadLocalRandom, used both for positive ints and
 * as the Random implementation that AbstractRandom works with.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.ParamChecks;
import platform.AbstractRandom;

public final class RandomSource extends AbstractRandom {
    @Override
    public final int nextPositiveInt() {
        // The upper bound is exclusive, so results run from 1 to Integer.MAX_VALUE - 1 and are
        // never 0.
        return ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
    }

    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        ParamChecks.checkExpressionNotNull("current(...)", current);
        return current;
    }
}
