package com.evrabex.antzwarz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The start: runs the game under Robolectric and plays it from lines on standard input, printing
 * what the screen holds after each line. The lines:
 * tap X Y | drag X1 Y1 X2 Y2 | pinch X Y FROM TO | back | wait SECONDS | pause | resume |
 * restart | call | files (the app's stored files) | quit (screen pixels, origin top left, 800x480)
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	/**
	 * The one test is run through JUnitCore so Robolectric sets up the app; the exit code is 1 on
	 * any failure.
	 */
	public static void main(String[] args)
	{
		Result result = new JUnitCore().run(Request.method(Play.class, "play"));
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception
	{
		Host host = Host.start();
		System.out.print(host.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			// A blank line splits to a single empty word, which is skipped below like a comment.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
			{
				continue;
			}
			System.out.println("> " + line.trim());
			try
			{
				switch (w[0])
				{
				case "tap":
					host.tap(f(w[1]), f(w[2]));
					break;
				case "drag":
					host.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
					break;
				case "pinch":
					host.pinch(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
					break;
				case "back":
					host.back();
					break;
				case "wait":
					host.waitSeconds(f(w[1]));
					break;
				case "pause":
					host.pause();
					break;
				case "resume":
					host.resume();
					break;
				case "restart":
					host.restart();
					break;
				case "call":
					TelephonyManager phone = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
					// A ringing phone, set through the Robolectric shadow, and one frame for the
					// game to see it.
					shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
					host.frames(1);
					break;
				case "files":
					System.out.println(new TreeSet<String>(Arrays.asList(host.activity.getFilesDir().list())));
					// Lists the stored files and prints no screen.
					continue;
				case "quit":
					return;
				default:
					System.out.println("unknown line: tap, drag, pinch, back, wait, pause, resume, restart, call, files or quit");
					continue;
				}
			}
			catch (ArrayIndexOutOfBoundsException | NumberFormatException e)
			{
				System.out.println("missing or wrong numbers in: " + line.trim());
				continue;
			}
			System.out.print(host.screen());
		}
	}

	/**
	 * Coordinates and seconds may have fractions.
	 */
	private static float f(String s)
	{
		return Float.parseFloat(s);
	}
}
