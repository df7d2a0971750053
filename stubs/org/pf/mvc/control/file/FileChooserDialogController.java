package org.pf.mvc.control.file;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * Small replacement of the maker's framework, written for this program from its callers.
 * Lets the user choose files or directories to load or save with a {@link JFileChooser}. The
 * chooser is kept, so the directory last visited is offered again.
 */
public class FileChooserDialogController {
	private final Frame parent;
	private final JFileChooser chooser = new JFileChooser();
	private String openTitle;
	private String saveTitle;
	private String proposedFileName;
	/** The extension (e.g. ".ws") a saved file name gets if it has none, from the search pattern. */
	private String saveExtension;

	/** The parent frame may be null. */
	public FileChooserDialogController(Frame parent) {
		this.parent = parent;
	}

	public void setDialogTitles(String openDialogTitle, String saveDialogTitle) {
		openTitle = openDialogTitle;
		saveTitle = saveDialogTitle;
	}

	/**
	 * Offers only the files matching the pattern (e.g. "*.ws") besides directories. A pattern
	 * "*.ext" also gives a saved file name not ending in ".ext" the extension ".ext".
	 */
	public void setSearchPattern(String pattern) {
		setFileFilter(new SimpleFileFilter(pattern, pattern));
		saveExtension = pattern.matches("\\*\\.\\w+") ? pattern.substring(1) : null;
	}

	/** Starts in the given directory, or in the directory of the given file. */
	public void setDirectory(String path) {
		if (path == null || path.trim().isEmpty())
			return;
		File directory = new File(path);
		if (!directory.isDirectory())
			directory = directory.getAbsoluteFile().getParentFile();
		if (directory != null && directory.isDirectory())
			chooser.setCurrentDirectory(directory);
	}

	public String getDirectory() {
		return chooser.getCurrentDirectory().getAbsolutePath();
	}

	/** The file name the next save dialog proposes. */
	public void setProposedFileName(String fileName) {
		proposedFileName = fileName;
	}

	/** Shows the open dialog; true if the user chose something. */
	public boolean selectForLoad() {
		chooser.setDialogTitle(openTitle);
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION;
	}

	/** Shows the save dialog; true if the user chose something. */
	public boolean selectForSave() {
		chooser.setDialogTitle(saveTitle);
		if (proposedFileName != null)
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), proposedFileName));
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return false;
		File file = chooser.getSelectedFile();
		if (saveExtension != null && file != null && !file.getName().endsWith(saveExtension))
			chooser.setSelectedFile(new File(file.getPath() + saveExtension));
		return true;
	}

	/** The chosen file's absolute path, or null. */
	public String getFullFileName() {
		File file = chooser.getSelectedFile();
		return file == null ? null : file.getAbsolutePath();
	}

	/** The absolute paths of the chosen files, or null if none was chosen. */
	public String[] getFullFileNames() {
		File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : new File[0];
		if (files.length == 0 && chooser.getSelectedFile() != null)
			files = new File[] { chooser.getSelectedFile() };
		if (files.length == 0)
			return null;
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++)
			names[i] = files[i].getAbsolutePath();
		return names;
	}

	public void clearFileSelection() {
		proposedFileName = null;
		chooser.setSelectedFiles(null);
		chooser.setSelectedFile(null);
		// The look and feel keeps the last name typed; it is emptied as well.
		if (chooser.getUI() instanceof BasicFileChooserUI)
			((BasicFileChooserUI) chooser.getUI()).setFileName("");
	}

	/** Removes all filters but the one accepting every file. */
	public void resetFileFilters() {
		chooser.resetChoosableFileFilters();
		chooser.setFileHidingEnabled(true);
		saveExtension = null;
	}

	/**
	 * Makes the filter the selected one beside the one accepting every file. Hidden files are shown
	 * if the filter asks for a name starting with a dot (e.g. ".classpath").
	 */
	public void setFileFilter(FileFilter filter) {
		chooser.resetChoosableFileFilters();
		chooser.setFileFilter(filter);
		chooser.setFileHidingEnabled(!(filter instanceof SimpleFileFilter && ((SimpleFileFilter) filter).isForHiddenFiles()));
		saveExtension = null;
	}

	public void allowOnlyFileSelection() {
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	}

	public void allowOnlyDirectorySelection() {
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	public boolean isMultiSelectionEnabled() {
		return chooser.isMultiSelectionEnabled();
	}

	public void setMultiSelectionEnabled(boolean enabled) {
		chooser.setMultiSelectionEnabled(enabled);
	}
}
