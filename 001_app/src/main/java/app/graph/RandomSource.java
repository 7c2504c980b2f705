package app.graph;

import java.util.Random;

/**
 * The random numbers of one layout run, from a given seed.
 */
public class RandomSource extends Random {
	public RandomSource(long seed) {
		super(seed);
	}

	public RandomSource() {
	}

	/** size distinct numbers from [min, max), in random order. */
	public int[] getUniqueArray(int min, int max, int size) {
		// size may not exceed the range width; for example, 5 numbers from [2, 5) fail.
		if (size > max - min) throw new IllegalArgumentException("range too small for " + size + " numbers");
		int[] all = new int[max - min];
		for (int i = 0; i < all.length; i++) all[i] = min + i;
		for (int i = 0; i < size; i++) {
			// Only the first size slots are shuffled. Each takes a random one of the slots not yet
			// used, so the prefix is an even sample.
			int j = i + nextInt(all.length - i);
			int t = all[i]; all[i] = all[j]; all[j] = t;
		}
		return java.util.Arrays.copyOf(all, size);
	}

	/** size flags of which trueCount, chosen at random, are set. */
	public boolean[] getBoolArray(int size, int trueCount) {
		boolean[] result = new boolean[size];
		for (int i : getUniqueArray(0, size, trueCount)) result[i] = true;
		return result;
	}

	/** size numbers from [0, limit). */
	public int[] getIntArray(int size, int limit) {
		int[] result = new int[size];
		for (int i = 0; i < size; i++) result[i] = nextInt(limit);
		return result;
	}

	public void permutate(Object[] objects) {
		for (int i = objects.length - 1; i > 0; i--) {
			// j may equal i, so an element can stay where it is.
			int j = nextInt(i + 1);
			Object t = objects[i]; objects[i] = objects[j]; objects[j] = t;
		}
	}
}
