package com.evrabex.antzwarz.general;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/* 
 * Holds options and user preferences. has functions to load and save options.
 */

public class Options implements Serializable, Constants {

	/**
	 * Changing this or the field layout makes old saved files fail to read, and load then replaces
	 * them with defaults.
	 */
	private static final long serialVersionUID = 1L;
	private static final String options_filename = "antwarz_options";

	public int ui_scale = UI_SCALE_NORMAL;
    public int game_speed = GAME_SPEED_NORMAL;
	public int language = LANGUAGE_ENGLISH;
	public boolean music_enabled = false;
	public boolean sfx_enabled = false;
	public boolean has_asked_to_rate = false;
	public boolean auto_save_enabled = true;
    public boolean show_ads_in_game = true;

	/**
	 * create new options with default values.
	 */
	public Options() {

	}

	/**
	 * read saved options data from storage. create them if they do not exist.
	 * @return the options object
	 */
	public static Options load() {

		FileInputStream file_in = null;
		ObjectInputStream object_in = null;
		// Starts as defaults, so any failure below still returns a usable object.
		Options options = new Options();

		try {
			file_in = AntwarsApplication.activity.openFileInput(options_filename);
			object_in = new ObjectInputStream(file_in);
			// Any failure to open, read or cast, including a missing file or an old incompatible
			// serialized form, falls through to the catch.
			options = (Options)object_in.readObject();

		} catch (Exception e) {
			e.printStackTrace();
			// Writes the defaults so the next load finds a file; the return value of save is
			// ignored here.
			options.save();
		} finally {
			try {
				if (file_in != null) {
					file_in.close();
				}
				if (object_in != null) {
					object_in.close();
				}
			} catch (IOException io_e) {
				io_e.printStackTrace();
			}       
		}
		return options;
	}

	/**
     * save the options to local storage
	 * @return true if all went well
	 */
	public boolean save() {

		FileOutputStream file_out = null;
		ObjectOutputStream object_out = null;
		boolean success = true;

		try {
			// MODE_PRIVATE replaces any existing file rather than appending to it.
			file_out = AntwarsApplication.activity.openFileOutput(options_filename, Context.MODE_PRIVATE);
			object_out = new ObjectOutputStream(file_out);
			object_out.writeObject(this);

		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {

			try {
				// close the object stream first so its buffered data reaches the file
				if (object_out != null) {
					object_out.close();
				}
				if (file_out != null) {
					file_out.close();
				}
			} catch (IOException io_e) {
				io_e.printStackTrace();
			}

		}

		return success;
	}
}
