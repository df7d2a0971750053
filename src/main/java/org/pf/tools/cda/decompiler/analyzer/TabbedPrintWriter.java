/*
 * Formats source lines for output. printLine indents each line by its level and, when the line is
 * longer than the room left after the indentation, splits it at blanks outside quoted literals and
 * prints the remaining parts two levels deeper. printImports writes the names of the handler given
 * at construction as import lines at level zero. The setters change the layout of all lines
 * printed after them.
 */
package org.pf.tools.cda.decompiler.analyzer;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A print writer that lays out source lines: each line is indented according to its nesting level,
 * with tabs or with blanks, and lines longer than the line width are wrapped at a blank.
 * <p>
 * One nesting level is indented by <i>indent size</i> tabs; when blanks are used instead of tabs,
 * each tab becomes <i>tab width</i> blanks. Wrapped parts of a line are indented two levels deeper
 * than the line itself.
 */
public class TabbedPrintWriter extends PrintWriter {
	private final ImportHandler importHandler;

	/**
	 * 80 columns by default; the room for a line is this width minus the columns of its
	 * indentation.
	 */
	private int lineWidth = 80;

	private boolean useBlanksForTabs = false;

	/**
	 * With the defaults of one tab per level and four columns per tab, each level takes four
	 * columns in the width calculation, whether tabs or blanks are written.
	 */
	private int indentSize = 1;

	private int tabWidth = 4;

	/**
	 * @param out the writer that receives the text
	 * @param imports the imports printed by {@link #printImports()} (may be null)
	 * @param autoFlush whether every printed line is flushed at once
	 */
	public TabbedPrintWriter(Writer out, ImportHandler imports, boolean autoFlush) {
		super(out, autoFlush);
		importHandler = imports;
	}

	/** Sets the width at which lines get wrapped; 0 or less turns wrapping off. */
	public void setLineWidth(int width) {
		lineWidth = width;
	}

	/** Sets whether indentation is written with blanks (tab width per tab) instead of tabs. */
	public void setUseBlanksForTabs(boolean useBlanks) {
		useBlanksForTabs = useBlanks;
	}

	/** Sets the number of tabs per nesting level. */
	public void setIndentsize(int size) {
		indentSize = size;
	}

	/** Sets the number of columns a tab takes. */
	public void setTabWidth(int width) {
		tabWidth = width;
	}

	/**
	 * Prints an import statement for every name of the import handler.
	 */
	public void printImports() {
		if (importHandler != null) {
			for (String name : importHandler.getImports()) {
				printLine(0, "import " + name + ";");
			}
		}
	}

	/**
	 * Prints the given text as one line on the given nesting level, wrapped at the line width.
	 */
	public void printLine(int level, String text) {
		int lineLevel = level;
		String rest = text;
		// With the defaults at level 1, the room is 80 - 4 = 76; each continuation is at level 3,
		// with room 80 - 12 = 68.
		int cut = breakPosition(rest, lineWidth - columnsOf(lineLevel));
		while (cut > 0) {
			println(indentation(lineLevel) + rest.substring(0, cut));
			// The blank at the cut is dropped, and trim removes any further blanks, so a
			// continuation never starts with one.
			rest = rest.substring(cut + 1).trim();
			// Continuations always sit exactly two levels below the given level; they don't move
			// deeper with each further cut.
			lineLevel = level + 2;
			cut = breakPosition(rest, lineWidth - columnsOf(lineLevel));
		}
		// An empty line is printed without indentation, so blank lines carry no trailing
		// whitespace.
		println(rest.isEmpty() ? "" : indentation(lineLevel) + rest);
	}

	protected String indentation(int level) {
		int tabs = level * indentSize;
		// Level 2 with the defaults gives two tabs, or eight blanks when blanks are used.
		return useBlanksForTabs ? " ".repeat(tabs * tabWidth) : "\t".repeat(tabs);
	}

	protected int columnsOf(int level) {
		return level * indentSize * tabWidth;
	}

	/**
	 * Returns the position of the last blank outside string and character literals at which the
	 * text can be cut so that its first part takes at most the given room, or -1 if the text fits
	 * or can't be cut (wrapping is off when the line width is 0 or less).
	 */
	protected int breakPosition(String text, int room) {
		// When the room is zero or negative, as at a very deep level, the loop below never runs
		// and the line is not wrapped.
		if (lineWidth <= 0 || text.length() <= room) {
			return -1;
		}
		int found = -1;
		char quote = 0;
		// Index room itself may be the cut, since the first part then has exactly room characters.
		// For example, "return value + other;" with room 12 is cut at index 12 into "return value"
		// and "+ other;".
		for (int i = 0; i < text.length() && i <= room; i++) {
			char ch = text.charAt(i);
			if (quote != 0) {
				// A backslash inside a literal skips the escaped character, so an escaped quote
				// does not end the literal.
				if (ch == '\\') {
					i++;
				} else if (ch == quote) {
					quote = 0;
				}
			} else if (ch == '"' || ch == '\'') {
				quote = ch;
			} else if (ch == ' ' && i > 0 && text.charAt(i - 1) != ' ') {
				found = i;
			}
		}
		return found;
	}
}
