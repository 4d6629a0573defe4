package com.evrabex.antzwarz.game.myutils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Static timer for up to ten code sections keyed by the index constants. start records the uptime
 * in milliseconds; stop writes the elapsed time into that section's 32-slot ring and keeps a
 * running total, so the average needs no summing. start must come before stop for the same index,
 * since stop measures from the stored start.
 */
public abstract class MyProfiler {
	public final static int PROFILER_METRICS_COUNT = 10;
	public final static int PROFILER_TRACK_AMOUNT = 32;
	public final static int PROFILER_GAME_UPDATE = 0;
	public final static int PROFILER_DRAW = 1;
	public final static int PROFILER_DRAW_UI = 2;
	public final static int PROFILER_DRAW_TOPSIDE = 3;
	public final static int PROFILER_DRAW_TUNNERLS = 4;
	
	private static long[] starts;
	private static long[] totals;
	private static int[] indices;
	private static long[][] metrics;
	
	static {
		starts = new long[PROFILER_METRICS_COUNT];
		totals = new long[PROFILER_METRICS_COUNT];
		indices = new int[PROFILER_METRICS_COUNT];
		metrics = new long[PROFILER_METRICS_COUNT][PROFILER_TRACK_AMOUNT];
	}
	
	public static void start(int metric_index) {
		starts[metric_index] = SystemClock.uptimeMillis();
	}
	
	public static void stop(int metric_index) {
		long time = SystemClock.uptimeMillis() - starts[metric_index];
		// Subtract the sample being overwritten and add the new one, keeping the total equal to
		// the sum of the ring.
		totals[metric_index] -= metrics[metric_index][indices[metric_index]];
		metrics[metric_index][indices[metric_index]] = time;
		totals[metric_index] += metrics[metric_index][indices[metric_index]];
		indices[metric_index]++;
		// Wraps after 32 samples, so the oldest slot is reused next.
		indices[metric_index] %= PROFILER_TRACK_AMOUNT;
	}
	
	public static long getAverage(int metric_index) {
		// Divides by the full window size, e.g. a total of 320 ms gives 10.
		return totals[metric_index] / PROFILER_TRACK_AMOUNT;
	}
	
	public static void print() {
		Log.i("Profiler", getAverage(PROFILER_GAME_UPDATE) + "  " + getAverage(PROFILER_DRAW) + "  " + getAverage(PROFILER_DRAW_UI));
	}
}
