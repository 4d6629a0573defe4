/*
 * Draws text and numbers as textured quads cut from one font texture. init builds a FontDrawerChar
 * for each group of four values in character_info, and getTextureIndex maps a character or digit
 * to its slot in that array. Each glyph is drawn by writing its texture coordinates into one
 * shared buffer and calling drawTextureAsUiElement with a width scaled from the glyph's
 * width-to-height ratio. Callers place the text that follows by the lengths the draw methods
 * return. setAsWhite and setAsDarkWood choose which loaded texture later draws use.
 */
package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.myutils.MyString;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class FontDrawer implements Constants
{
	/**
	 * Glyph rectangles in the font texture, four values per glyph in the order FontDrawerChar
	 * takes them: centre x, centre y, width, height. A glyph's index in characters is the position
	 * of its group here.
	 */
	private static final float character_info[] = { 20, 30, 32, 40, 59, 30, 36, 40, 92, 30, 32, 40, 126, 30, 35, 40, 161, 30, 34, 40, 188, 30, 22, 40,
			215, 30, 32, 40, 19, 70, 33, 40, 42, 70, 15, 40, 57, 70, 17, 40, 82, 70, 32, 40, 104, 70, 13, 40, 135, 70, 45, 40, 173, 70, 30, 40, 207, 70,
			38, 40, 20, 111, 34, 40, 55, 111, 36, 40, 88, 111, 29, 40, 116, 111, 28, 40, 143, 111, 25, 40, 170, 111, 32, 40, 202, 111, 30, 40, 238,
			111, 39, 40, 15, 150, 31, 40, 48, 150, 32, 40, 78, 150, 30, 40, 110, 150, 30, 40, 136, 150, 17, 40, 161, 150, 28, 40, 190, 150, 29, 40,
			222, 150, 31, 40, 18, 189, 30, 40, 49, 190, 30, 40, 79, 189, 26, 40, 109, 189, 28, 40, 141, 189, 29, 40, 168, 189, 23, 40, 192, 189, 23,
			40, 221, 189, 35, 40, 244, 195, 12, 40,

			11, 229, 14, 40, 32, 229, 30, 40, 55, 229, 12, 40, 68, 229, 10, 40, 83, 229, 16, 40, 99, 229, 16, 40, 123, 229, 31, 40, 149, 229, 22, 40 };

	/**
	 * Slot of digit 0; digits 0 to 9 follow it, and some symbols are addressed as offsets from it.
	 */
	private static final int start = 26;
	private static final int comma = 42;
	private static final int question = 41;
	private static final int exclaim = 40;
	private static final int colon = 39;
	private static final int apostrophe = 47;
	private static final int right_paren = 45;
	private static final int left_paren = 44;
	private static final int backslash = 37;

	private static FontDrawerChar[] characters = new FontDrawerChar[character_info.length / 4];
	/**
	 * Scratch space for drawNumber's digits, stored least significant first; an int needs at most
	 * ten.
	 */
	private static int[] digits = new int[16];

	private static Texture texture;
	private static Texture white_font, dark_wood_font;

	/**
	 * One reusable direct buffer of eight native-order floats, refilled with each glyph's
	 * coordinates before that glyph is drawn.
	 */
	private static FloatBuffer number_buffer;
	private static boolean initialized = false;

	/**
	 * Builds the glyphs and loads the textures once; later calls do nothing.
	 */
	public static void init()
	{
		if (!initialized)
		{
			ByteBuffer byte_buffer = ByteBuffer.allocateDirect(4 * 8);
			byte_buffer.order(ByteOrder.nativeOrder());
			number_buffer = byte_buffer.asFloatBuffer();

			int index = 0;
			for (int i = 0; i < characters.length; i++)
			{
				characters[i] = new FontDrawerChar(character_info[index++], character_info[index++], character_info[index++], character_info[index++]);
			}

			texture = dark_wood_font;

			loadStaticTextures();

			initialized = true;
		}
	}

	public static void loadStaticTextures()
	{
		white_font = DrawableEntity.getTextureAndPreserve(R.drawable.font_white);
		dark_wood_font = DrawableEntity.getTextureAndPreserve(R.drawable.font_dark_wood);
	}

	public static void setAsWhite()
	{
		texture = white_font;
	}

	public static void setAsDarkWood()
	{
		texture = dark_wood_font;
	}

	private static float drawDigit(float view_area, int number, float x, float y, int max_height)
	{
		FontDrawerChar current_character = characters[getTextureIndex(number)];
		// put leaves the position after the eight floats, so the buffer is rewound to 0 before it
		// is handed over; without the rewind, the next put would overflow the eight-float buffer.
		number_buffer.put(current_character.texture_cords);
		((Buffer) number_buffer).position(0);
		DrawableEntity.setTextureBuffer(number_buffer);
		// The width keeps the glyph's aspect ratio: a glyph 32 wide and 40 tall has width_percent
		// 0.8, so at max_height 20 it is 16 wide. x is its left edge, so the quad is centred at x
		// + 8.
		float length = current_character.width_percent * max_height;
		DrawableEntity.drawTextureAsUiElement(view_area, texture, x + length / 2, y, length, max_height);
		return length;
	}

	private static float drawChar(float view_area, char c, float x, float y, int max_height)
	{
		float length;
		if (c == ' ')
		{
			// A space draws nothing and advances half the height.
			length = max_height * 0.5f;
		}
		else
		{
			FontDrawerChar current_character = characters[getTextureIndex(c)];
			number_buffer.put(current_character.texture_cords);
			((Buffer) number_buffer).position(0);
			DrawableEntity.setTextureBuffer(number_buffer);
			length = current_character.width_percent * max_height;
			DrawableEntity.drawTextureAsUiElement(view_area, texture, x + length / 2, y, length, max_height);
		}
		return length;
	}

	/**
	 * Returns the total width drawn. Digits are split off least significant first and drawn from
	 * the last one stored, so 305 is stored as 5, 0, 3 and drawn as 3, 0, 5, each starting where
	 * the previous one ended. Zero is drawn directly, and a negative number draws nothing and
	 * returns 0.
	 */
	public static float drawNumber(float view_area, int number, float x, float y, int max_height)
	{
		float offset = 0;

		if (number == 0)
		{
			offset = drawDigit(view_area, 0, x, y, max_height);
		}
		else
		{
			int num_digits = 0;
			while (number > 0)
			{
				digits[num_digits++] = number % 10;
				number /= 10;
			}
			while (num_digits > 0)
			{
				offset += drawDigit(view_area, digits[--num_digits], x + offset, y, max_height);
			}
		}
		return offset;
	}

	/**
	 * Wraps by word and moves position as it draws, so the caller's Point ends after the last
	 * glyph. A word that would pass max_x starts a new line, max_height * 1.3 lower and back at
	 * the x that position held at the call. A word wider than the whole line still gets its own
	 * line and runs past max_x.
	 */
	public static void drawString(float view_area, String string, Point position, float max_x, int max_height)
	{
		float start_x = position.x;
		int length = string.length();
		for (int i = 0; i < length; i++)
		{
			if ((i == 0 || string.charAt(i - 1) == ' ') && position.x + getNextWordLength(string, i, max_height) > max_x)
			{
				position.x = start_x;
				position.y -= max_height * 1.3f;
			}
			position.x += drawChar(view_area, string.charAt(i), position.x, position.y, max_height);
		}
	}

	/**
	 * Wraps the same way, but wrapped lines return to start_x, so the first line may begin at a
	 * different x from the rest.
	 */
	public static void drawString(float view_area, String string, Point position, float max_x, int max_height, float start_x)
	{
		int length = string.length();
		for (int i = 0; i < length; i++)
		{
			if ((i == 0 || string.charAt(i - 1) == ' ') && position.x + getNextWordLength(string, i, max_height) > max_x)
			{
				position.x = start_x;
				position.y -= max_height * 1.3f;
			}
			position.x += drawChar(view_area, string.charAt(i), position.x, position.y, max_height);
		}
	}

	/**
	 * Uses the same widths as drawChar, so the result equals what the one-line drawString would
	 * return, and callers can centre or right-align text before drawing it.
	 */
	public static float getStringLength(String string, int max_height)
	{
		float length = 0;
		char c;
		int length_string = string.length();
		for (int i = 0; i < length_string; i++)
		{
			c = string.charAt(i);
			if (c == ' ')
			{
				length += max_height * 0.5f;
			}
			else
			{
				length += characters[getTextureIndex(c)].width_percent * max_height;
			}
		}
		return length;
	}

	/**
	 * Width of the word that starts at index, up to but not including the next space or the end of
	 * the string.
	 */
	private static float getNextWordLength(String string, int index, int max_height)
	{
		float length = 0;
		int length_string = string.length();
		for (int i = index; i < length_string; i++)
		{
			char c = string.charAt(i);
			if (c == ' ')
			{
				break;
			}
			length += characters[getTextureIndex(c)].width_percent * max_height;
		}
		return length;
	}

	/**
	 * Draws on one line without wrapping and returns the total width.
	 */
	public static float drawString(float view_area, String string, float x, float y, int max_height)
	{
		float length = 0;
		int length_string = string.length();
		for (int i = 0; i < length_string; i++)
		{
			char c = string.charAt(i);
			length += drawChar(view_area, c, x + length, y, max_height);
		}
		return length;
	}

	/**
	 * Reads only the first length chars of the MyString's array.
	 */
	public static float drawString(float view_area, MyString string, float x, float y, int max_height)
	{
		float length = 0;
		int length_string = string.length;
		char[] c_string = string.string;
		for (int i = 0; i < length_string; i++)
		{
			char c = c_string[i];
			length += drawChar(view_area, c, x + length, y, max_height);
		}
		return length;
	}

	/**
	 * Meaningful only for 0 to 9, which map to slots start to start + 9.
	 */
	public static int getTextureIndex(int number)
	{
		return start + number;
	}

	/**
	 * Lowercase letters map to slots 0 to 25 and digits to slots 26 to 35. Each listed symbol gets
	 * its own slot, and any other character, uppercase included, gets slot 43.
	 */
	public static int getTextureIndex(char c)
	{
		if (c >= 'a' && c <= 'z')
		{
			return c - 'a';
		}
		if (c >= '0' && c <= '9')
		{
			return c - '0' + start;
		}
		switch (c)
		{
			case '(':
				return left_paren;
			case ')':
				return right_paren;
			case '!':
				return exclaim;
			case ',':
				return comma;
			case '?':
				return question;
			case ':':
				return colon;
			case '\'':
				return apostrophe;
			case '/':
				return start + 10;
			case '\\':
				return backslash;
			case '%':
				return start + 12;
			case '$':
				return start + 20;
		}
		return 43;
	}
}
