package com.hg.tattootycoon.util;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Font;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class Language {

	static final char BREAK_FORCE					= '\n';
	static final char BREAK_HINT					= '|';
	static final char ESCAPE_CHAR					= '\\';
	static final char[] BREAK_BEFORE				= { ' ', ' ', '\t' };
	static final char[] BREAK_AFTER					= { '-', '.', ',', '/' };
	static final char SYLLABLE_CHAR					= '-';

	// language types
	private static final int LANGUAGE_TYPE_NONE					= 0;
	private static final int LANGUAGE_TYPE_SPECIFIED			= 1;
	
	private static String language;
	private static byte version;
	private static byte type;
	
	private static String[][] texts					= null;

	private static final int TEXTID_MGROUP_MASK		= 0x7F0000;
	private static final int TEXTID_STRING_MASK		= 0xFFFF;
	private static final int TEXTID_VOLATILE_FLAG	= 0x800000;

	private static int requestedGroups				= 0;

	private static final String DEFAULT_LANGUAGE	= "EN";
	private static final String CONFIG_FILE_NAME	= "ldf";
	
	private static final String ERROR_ILLEGAL_TEXTID		= "Illegal textid";
	private static final String ERROR_ILLEGAL_MACROGROUP	= "Illegal macrogroup";
	private static final String ERROR_NULL					= "null";
	private static final String ERROR_MACROGROUP_NOT_LOADED	= "Macrogroup not loaded";

	private static final int LANGUAGE_ENCODING_ASCII		= 0;
	private static final int LANGUAGE_ENCODING_UNICODE		= 1;
	private static final int LANGUAGE_ENCODING_UTF8			= 2;

	public static final int GROUP_LOADING_DISABLED	= 0;
	public static final int GROUP_LOADING_STATIC	= 1;
	public static final int GROUP_LOADING_EXPLICIT	= 2;
	public static final int GROUP_LOADING_ON_DEMAND	= 4;

	private static final int MGROUP_ADDITIONAL		= 5;
	private static Vector additionalStrings			= new Vector();

	/**
	 * Loads the configuration of the language module
	 */
	private static void loadConfig() {
		DataInputStream is = null;
		try {
			is = new DataInputStream( Util.getResourceAsStream( "/" + CONFIG_FILE_NAME ) );
			version = is.readByte();
			type = is.readByte();
			if (type == LANGUAGE_TYPE_SPECIFIED) {
				int len = is.read();
				byte[] languageBuf = new byte[len];
				is.read(languageBuf);
				language = new String(languageBuf);
			}
		} catch (Exception ex) {
			HG.handleError(ex, "Language.loadConfig() setting default language: " + DEFAULT_LANGUAGE);
			language = DEFAULT_LANGUAGE;
		}
		finally {
			try {
				is.close();
			} catch (Exception ex) {
				HG.handleError(ex, "Language.loadConfig()");
			}
		}
	}

	public static void init() {
		texts = new String[MGROUP_ADDITIONAL][];
		updateGroups();
	}

	/**
	 * request for language string to show eg in menu or game
	 * @param id text id
	 */
	public static String get(int id) {
		// get entry
		int textid = id & TEXTID_STRING_MASK;
		int macrogroup = (id & TEXTID_MGROUP_MASK) >> 16;
		String result;

		// Group 5 is not loaded from resources; it indexes the runtime strings added with
		// addString, so it is tested before the texts array is checked.
		if (macrogroup == MGROUP_ADDITIONAL) {
			if ((textid < 0) || (textid >= additionalStrings.size())) {
				result = ERROR_NULL;
			} else {
				Object obj = additionalStrings.elementAt(textid);
				result = (String) obj;

				// handle volatile
				if ((id & TEXTID_VOLATILE_FLAG) != 0) {
					// A volatile string can be read only once: the first get frees its slot, and a
					// later get with the same id returns "null" or whatever string has reused the
					// slot.
					removeString(id);
				}
			}
		} else if (texts == null) {
			result = null;
		} else if ((macrogroup < 0) || (macrogroup >= MGROUP_ADDITIONAL)) {
			result = ERROR_ILLEGAL_MACROGROUP + " (" + macrogroup + ")";
		} else if (texts[macrogroup] == null) {
			if (Config.MACROGROUP_LOADING[macrogroup] == GROUP_LOADING_ON_DEMAND) {
				loadGroupTexts(macrogroup);
				// The recursion runs only when loadGroupTexts has filled the slot; if loadTexts
				// returns null, the group is reported as not loaded.
				if (texts[macrogroup] == null) {
					result = ERROR_MACROGROUP_NOT_LOADED;
				} else {
					result = get(id);
				}
			} else {
				// Groups that are not loaded and not on demand read as an empty string, not as an
				// error, so missing text shows as blank.
				result = "";
			}
		} else if ((textid < 0) || (textid >= texts[macrogroup].length)) {
			result = "";
		} else {
			result = texts[macrogroup][textid];
			if (result == null) {
				result = ERROR_NULL;
			}
		}
		return result;
	}

	/**
	 * Requests a macrogroup to be loaded next time updateGroups is called
	 *
	 * @param _group
	 *            the macrogroup to load
	 * @param _request
	 *            true to request, false if group is no longer needed
	 */
	public static final void requestGroup(int _group, boolean _request) {
		if (_request) {
			// One bit per group, so the group must be between 0 and 30. Only groups 0 to 4 are
			// ever acted on by updateGroups.
			requestedGroups |= (1 << _group);
		} else {
			requestedGroups &= ~(1 << _group);
		}
	}

	public static boolean isGroupAvailable(int _group) {
		// Throws if init has not run yet, because texts is still null.
		return texts[_group] != null;
	}

	public static void updateGroups() {
		for (int n = 0; n < MGROUP_ADDITIONAL; n++) {
			boolean isGroupRequested = (requestedGroups & (1 << n)) != 0;

			if (texts[n] == null) {
				// wasn't loaded yet
				if ((isGroupRequested && (Config.MACROGROUP_LOADING[n] != Language.GROUP_LOADING_DISABLED)) ||
					Config.MACROGROUP_LOADING[n] == Language.GROUP_LOADING_STATIC) {
					// load it
					loadGroupTexts(n);
				}
			} else {
				// Static groups are never unloaded. Explicit and on-demand groups are dropped as
				// soon as their request bit is cleared, even if get loaded them on demand.
				if (!isGroupRequested && (Config.MACROGROUP_LOADING[n] != Language.GROUP_LOADING_STATIC)) {
					// no longer needed
					// unload it
					texts[n] = null;
				}
			}
		}
	}

	/**
	 * Loads a texts resource and initializes the corresponding texts variable
	 *
	 * @param _group
	 *            group to load
	 */
	private static final void loadGroupTexts(int _group) {
		// The resource id comes from the group index through the config table, so both config
		// arrays must have at least five entries.
		texts[_group] = loadTexts(Config.MACROGROUP_RES_ID[_group]);
	}

	/**
	 * loads all strings from given fileid
	 *
	 * @param id file to load
	 * @return array of strings read from given resource
	 */
	private static String[] loadTexts(int id) {
		String encodedString;
		String[] texts = null;
		DataInputStream dis = null;
		int[] string_begin;
		int last;
		int textCount;
		int offset;
		int type;

		try {
			dis = new DataInputStream(J2MEActivity.getInstance().getResources().openRawResource(id));
			// read reserved
			last = dis.read();
			int last2 = dis.read();
			// The reserved short is read only to move the stream past it; its value is discarded.
			Util.makeLittleEndianShort(last, last2);

			// read type
			type = dis.read();

			// read count
			last = dis.read();
			last2 = dis.read();
			// Offsets are 16-bit, so one resource's string data must stay within 65535 bytes.
			textCount = Util.makeLittleEndianShort(last, last2);

			// read offsets
			string_begin = new int[textCount + 1];
			texts = new String[textCount];
			for (int offsetCounter = 0; offsetCounter < textCount + 1; offsetCounter++) {
				last = dis.read();
				last2 = dis.read();
				offset = Util.makeLittleEndianShort(last, last2);
				string_begin[offsetCounter] = offset;
			}

			// read texts
			for (int textsCounter = 0; textsCounter < textCount; textsCounter++) {
				// get length of string
				int stringLenth = string_begin[textsCounter + 1] - string_begin[textsCounter];

				// allocate byte array with size of length
				byte[] textChar = new byte[stringLenth];

				// read chars in buffer
				dis.read(textChar, 0, stringLenth);

				// decode string
				encodedString = decodeString(textChar, stringLenth, type);

				//store string in text array
				texts[textsCounter] = encodedString;
			}
		} catch (Exception ex) {
			HG.handleError(ex, "Language.loadTexts()");
		}
		finally {
			try {
				dis.close();
			} catch (Exception ex) {
				HG.handleError(ex, null);
			}
		}

		// If an error occurs partway, the strings read so far are kept and the rest stay null; get
		// reports those as "null".
		return texts;
	}

	/**
	 * cut input string at its "{...}" tokens into a String array for better draw
	 * processing
	 *
	 * @param string
	 *            String to split, containing "{...}" tokens
	 * @return String array with the plain segments and the tokens
	 */
	public static String[] cutString(String string) {
		String text = string;
		String compareString;
		int index;
		int new_index;
		int token_position = 0;
		int end_index;
		Vector Segments = new Vector();
		// A segment is cut only when a closing brace has been found first. The matching opening
		// brace is then looked for from the current position, so text with a '}' but no '{' before
		// it throws.
		index = text.indexOf('}', token_position);

		if (index != -1) {
			do {
				new_index = index; // store last idex
				index = text.indexOf('{', token_position);
				compareString = text.substring(token_position, index);
				// line not containing refToken
				Segments.addElement(compareString);
				end_index = new_index + 1; // +1 for x start
				compareString = text.substring(index, end_index);

				// line containing refToken
				Segments.addElement(compareString);
				// The next search starts just after the closing brace. For "a{b}c" the result is
				// "a", "{b}", "c".
				token_position = new_index + 1;
				index = text.indexOf('}', token_position);
			} while (index != -1);

			// add last String
			compareString = text.substring(token_position, text.length());
			Segments.addElement(compareString);
			String[] entries = new String[Segments.size()];
			int array_counter = 0;
			// This copies the segments in order. At least one trailing segment is always present,
			// so the loop never runs on an empty vector.
			while (true) {
				entries[array_counter++] = (String) Segments.firstElement();
				Segments.removeElementAt(0);
				if (Segments.isEmpty()) {
					break;
				}
			}
			return entries;
		} else {
			String[] entries = new String[1];
			entries[0] = text;
			return entries;
		}
	}

	/**
	 * Decodes string according to its encoding
	 *
	 * @param strBytes string as an array of bytes
	 * @param length the relevant section's length
	 * @param encoding the string's original encoding
	 * @return the decoded string
	 */
	private static String decodeString(byte[] strBytes, int length, int encoding) throws IOException {
		String string = null;

		// decode textChar with stringLength according to the encoding
		switch (encoding) {
		case LANGUAGE_ENCODING_UNICODE: {
			StringBuffer buff = new StringBuffer(length / 2);
			byte cHigh, cLow;
			// Bytes are little endian (low byte first). An odd trailing byte is ignored.
			for (int i = 0; i < length - 1; i += 2) {
				cHigh = strBytes[i + 1];
				cLow = strBytes[i];
				buff = buff.append((char) Util.makeShort(cHigh, cLow));
			}
			string = buff.toString();
			break;
		}
		case LANGUAGE_ENCODING_UTF8:
			// prefix the length so the data can be read with readUTF
			byte[] utfBytes = new byte[strBytes.length + 2];
			utfBytes[0] = (byte)(length >>> 8);
			utfBytes[1] = (byte)length;
			System.arraycopy(strBytes, 0, utfBytes, 2, length);
			try {
				string = new DataInputStream(new ByteArrayInputStream(utfBytes)).readUTF();
			} catch (Exception ex) {
				HG.handleError(ex, "Language.decodeString()#LANGUAGE_ENCODING_UTF8");
			}
			break;
		case LANGUAGE_ENCODING_ASCII:
			StringBuffer asciiBuf = new StringBuffer(length);
			for (int j = 0; j < length; j++) {
				asciiBuf = asciiBuf.append((char) (strBytes[j] & 0xFF));
			}
			string = asciiBuf.toString();
			break;
		}

		// newline in preprocess
		string = string.replace( '\r', '\n' );

		return string;
	}

	public static String[] breakLines(String text, Font font, int maxWidth) {

		// With no indented lines, every line is measured against the full maxWidth.
		return breakLines( text, font, maxWidth, 0, 0 );
}

	public static String[] breakLines(String text, Font font, int maxWidth, int indentLines, int indent) {
		// convert text to char array for faster access
		char[] ca = text.toCharArray();

		int i = 0;
		int lineWidth = 0;
		int wordWidth = 0;
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		boolean escapeMode = false;
		boolean breakBefore = false;
		boolean breakAfter = false;
		boolean breakSyllable = false;

		Vector lines = new Vector();

		while (i < ca.length) {
			if (escapeMode) {
				// escape mode is activated: take the character as it is
				escapeMode = false;
			} else {
				// escape mode isn't activated
				switch (ca[i]) {
				case ESCAPE_CHAR:
					escapeMode = true;
					i++;
					continue;
				case BREAK_FORCE:
					// forced line break
					line = line.append(word);
					lines.addElement(line.toString());
					line = line.delete(0, line.length());
					word = word.delete(0, word.length());
					lineWidth = 0;
					wordWidth = 0;
					breakBefore = false;
					breakAfter = false;
					breakSyllable = false;
					i++;
					continue;
				case BREAK_HINT:

					// break hint
					int breakWidth = font.charWidth(SYLLABLE_CHAR);
					if (word.length() > 0) {
						// The first indentLines lines get maxWidth - indent. The test leaves room
						// for the hyphen that a later syllable break would add.
						if ((lineWidth + wordWidth + breakWidth) <= (lines.size() >= indentLines ? maxWidth : maxWidth - indent)) {
							line = line.append(word);
							lineWidth += wordWidth;
							word = word.delete(0, word.length());
							wordWidth = 0;
							breakSyllable = true;
						} else {
							if (breakSyllable) {
								line = line.append(SYLLABLE_CHAR);
								lines.addElement(line.toString());
								line.delete(0, line.length());
								lineWidth = 0;
								breakSyllable = false;
								// i is not advanced, so the same hint is handled again at the
								// start of the new line and the pending word is placed there.
								continue;
							}
						}
					}
					i++;
					continue;
				}

				// set breakBefore and breakAfter if the character is a break character
				for (int breaktype = 0; breaktype < BREAK_BEFORE.length; breaktype++) {
					if (ca[i] == BREAK_BEFORE[breaktype]) {
						breakBefore = true;
						break;
					}
				}
				for (int breaktype = 0; breaktype < BREAK_AFTER.length; breaktype++) {
					if (ca[i] == BREAK_AFTER[breaktype]) {
						breakAfter = true;
						break;
					}
				}
			}

			// enough room for another char in line?
			int charWidth = font.charWidth(ca[i]);
			// The width is checked before the character is added. A separator that does not fit
			// ends the line and is itself dropped, because i is advanced past it.
			if (lineWidth + wordWidth + charWidth > (lines.size() >= indentLines ? maxWidth : maxWidth - indent)) {
				if (breakBefore) {
					// word big enough for a line but should be put to next line
					line = line.append(word);
					lines.addElement(line.toString());
					line.delete(0, line.length());
					word.delete(0, word.length());
					wordWidth = 0;
					lineWidth = 0;
					breakBefore = false;
					breakAfter = false;
					breakSyllable = false;
					i++;
					continue;
				} else if (breakSyllable && (!breakAfter || (word.length() > 0))) {
					line = line.append(SYLLABLE_CHAR);
					lines.addElement(line.toString());
					line.delete(0, line.length());
					lineWidth = 0;
					breakSyllable = false;
					// i is not advanced, so the current character is checked again against the now
					// empty line.
					continue;
				} else {
					// The word alone is wider than a line, so it is split at this character rather
					// than moved down whole.
					if (charWidth + wordWidth > (lines.size() >= indentLines ? maxWidth : maxWidth - indent)) {
						// word doesn't fit in a line at all: flush both buffers

						// flush line
						if (line.length() > 0) {
							lines.addElement(line.toString());
							line.delete(0, line.length());
							lineWidth = 0;
						}

						// flush word
						if (word.length() > 0) {
							line = line.append(word);
							lines.addElement(line.toString());
							line.delete(0, line.length());
							word.delete(0, word.length());
							lineWidth = 0;
							wordWidth = 0;
						}
					} else {
						lines.addElement(line.toString());
						line.delete(0, line.length());
						lineWidth = 0;
					}
				}
			}

			// character fits in --> add character to 'word'
			word = word.append(ca[i]);
			// Each break character ends the word at once, so a word never contains a separator
			// except as its last character.
			wordWidth += font.charWidth(ca[i]);

			// word ends at a break character: move it to the line
			if (breakAfter || breakBefore) {
				line = line.append(word);
				lineWidth += wordWidth;
				word.delete(0, word.length());
				wordWidth = 0;
				breakBefore = false;
				breakAfter = false;
				breakSyllable = false;
			}
			i++;
		}

		// add process remains
		if ((line.length() + word.length()) > 0) {
			line = line.append(word);
			lines.addElement(line.toString());
		}

		// put into String array
		String[] ret = new String[lines.size()];
		lines.copyInto(ret);
		return ret;
	}

	/**
	 * Removes break hints from the string; an escaped break hint keeps the
	 * hint character and loses the escape character.
	 */
	public static String removeSpecialChars(String str) {
		if (str.indexOf(BREAK_HINT) != -1) {
			StringBuffer buff = new StringBuffer(str);
			// The loop walks backwards so deletions do not shift the positions still to be
			// visited. For "a\|b|c" the result is "a|bc".
			for (int i = buff.length(); --i >= 0; ) {
				switch (buff.charAt(i)) {
				case BREAK_HINT:
					if (i > 0 && buff.charAt(i - 1) == ESCAPE_CHAR) {
						i--;
						buff = buff.deleteCharAt(i);
					} else {
						buff = buff.deleteCharAt(i);
					}
					break;
				}
			}

			str = buff.toString();
		}

		return str;
	}

	public static String replacePlaceholders(String str, Hashtable placeholders) {
		if (str.indexOf('{') != -1) {
			StringBuffer buff = new StringBuffer(str);
			boolean buff_modified = false;

			// Placeholders are replaced from the end toward the start, so the earlier indices i
			// stay valid. Keys are taken from the unchanged str; because only text after i has
			// been modified, those indices still match. Unknown keys stay in the text.
			for (int i = buff.length(); --i >= 0; ) {
				switch (buff.charAt(i)) {
				case '{':
					int placeholderEnd;
					int textLength = buff.length();
					for (int j = i; j < textLength; j++) {
						placeholderEnd = j;
						if (buff.charAt(placeholderEnd) == '}') {
							String placeholderKey = str.substring(i + 1, placeholderEnd);
							String placeholderValue = (String) placeholders.get(placeholderKey);
							if (placeholderValue != null) {
								buff = buff.delete(i, placeholderEnd + 1)
										.insert(i, placeholderValue);
								buff_modified = true;
							}
							break;
						}
					}
					break;
				}
			}

			if (buff_modified) {
				return buff.toString();
			}
		}

		return str;
	}

	public static int addVolatileString(String _string) {
		return addString(_string, true);
	}

	public static int addString(String _string, boolean _volatile) {
		int flag = (_volatile) ? TEXTID_VOLATILE_FLAG : 0;

		// find free spot
		for (int i = 0, l = additionalStrings.size(); i < l; i++) {
			if (additionalStrings.elementAt(i) == null) {
				// free spot
				additionalStrings.setElementAt(_string, i);
				return flag | (MGROUP_ADDITIONAL << 16) | i;
			}
		}

		additionalStrings.addElement(_string);
		// Only the low 16 bits hold the index, so past 65536 live slots the ids collide.
		return flag | (MGROUP_ADDITIONAL << 16) | (additionalStrings.size() - 1);
	}

	public static void removeString(int _id) {
		int textid = _id & TEXTID_STRING_MASK;
		int macrogroup = (_id & TEXTID_MGROUP_MASK) >> 16;
		if (macrogroup == MGROUP_ADDITIONAL) {
			if ((textid >= 0) && (textid < additionalStrings.size())) {
				additionalStrings.setElementAt(null, textid);
				return;
			}
		}
	}

}
