/*
 * Builds a read-only table model listing the entries of one folder, or the file system roots when
 * no folder is given, and can reload it for another folder or for a name search. All instances
 * share one static list: every constructor, refreshFolder and searchFolder clear and refill it
 * before handing it to reloadOperation. The static findFileByName searches whatever was loaded
 * last. Directories come first, then files whose extension the FileType accepts, unless a sort
 * mode reorders the whole list.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FileSystemLoadingModel extends DefaultTabularDataSpreadTableModel<File> {

	/**
	 * Shared by every instance; loading one model changes the list seen by the others and by
	 * findFileByName.
	 */
	private static LinkedList<File> filesAndFolders= new LinkedList<File>();
	private SimpleFileChooserInputPanel.FileType limitedExt;
	
	/**
	 * Clears the shared list and fills it with the roots.
	 */
	public FileSystemLoadingModel() {
		// getRoots runs before super, so the shared list already holds the roots when it is handed
		// over.
		super(File.class, getRoots(), 3);
		this.limitedExt = SimpleFileChooserInputPanel.FileType.HARMONY;
	}

	private static  LinkedList<File> getRoots() {
		filesAndFolders.clear();
		filesAndFolders.addAll(Arrays.asList(File.listRoots()));
		return filesAndFolders;
	}

	private static File[] orEmpty(File[] files) {
		return files == null ? new File[0] : files;
	}
	
	public FileSystemLoadingModel(File folder) {
		this(folder,SimpleFileChooserInputPanel.FileType.HARMONY, false,FileSortMode.NONE);
	}
	public FileSystemLoadingModel(File folder,  SimpleFileChooserInputPanel.FileType limitedExt) {
		 this(folder, limitedExt, false,FileSortMode.NONE);
	}
	public FileSystemLoadingModel(File folder,  SimpleFileChooserInputPanel.FileType limitedExt, FileSortMode fsort) {
		 this(folder, limitedExt, false,fsort);
	}
	public static enum FileSortMode
	{
		NONE,
		DATE_MODIFIED,
		NAME,
		SIZE
	}
	public FileSystemLoadingModel(File folder,  final SimpleFileChooserInputPanel.FileType limitedExt, final boolean directorOnly, FileSortMode fsort) {
		super(File.class, filesAndFolders, 3);
		this.limitedExt = limitedExt;
		filesAndFolders.clear();
		if (folder == null) {
			try {
				filesAndFolders.addAll(Arrays.asList(File.listRoots()));
			} catch (Exception e) {
			}
			fireTableDataChanged();
		} else if (folder.exists() && folder.isDirectory()) {
			filesAndFolders.addAll(Arrays.asList(orEmpty(folder
					.listFiles(new FileFilter() {

						@Override
						public boolean accept(File pathname) {
							// With directorOnly, hidden directories are listed too; otherwise only
							// visible ones are.
							if (directorOnly)
								return pathname.isDirectory();
							else
								return !pathname.isHidden()
										&& pathname.isDirectory();
						}
					}))));
			filesAndFolders.addAll(filesAndFolders.size(),
					Arrays.asList(orEmpty(folder.listFiles(new FileFilter() {

						@Override
						public boolean accept(File pathname) {
							if (directorOnly)
								return false;

							String fileName = pathname.getName();
							// The extension keeps its dot, so "notes.txt" gives ".txt". Names
							// without a dot and hidden entries are never listed.
							int dotIndex = fileName.lastIndexOf(".");
							if (dotIndex != -1) {
								String ext = fileName.substring(dotIndex);
								if (pathname.isFile() && !pathname.isHidden())
									return limitedExt.in(ext);
							}
							return false;
						}
					}))));
		}
		// Sorting reorders directories and files together, while NONE keeps directories first in
		// listing order. Dates and sizes sort ascending, and names sort by case-sensitive String
		// order.
		switch(fsort)
		{
		case DATE_MODIFIED:
			Collections.sort(filesAndFolders, new Comparator<File>()
					{

						@Override
						public int compare(File o1, File o2) {
							return new Long(o1.lastModified()).compareTo(new Long(o2.lastModified()));
						}
				
					});
			break;
		case NAME:
			Collections.sort(filesAndFolders, new Comparator<File>()
					{

						@Override
						public int compare(File o1, File o2) {
							return o1.getName().compareTo(o2.getName());
						}
				
					});
			break;
		case SIZE:
			Collections.sort(filesAndFolders, new Comparator<File>()
					{

						@Override
						public int compare(File o1, File o2) {
							return new Long(o1.length()).compareTo(new Long(o2.length()));
						}
				
					});
			break;
		}
		setLazyLoadItems(false);
		reloadOperation(filesAndFolders);
	}

	public void refreshFolder(File folder) {
		Global.log(this, "Folder: " + folder);
		if (folder == null) {
			filesAndFolders.clear();
			try {
				filesAndFolders.addAll(Arrays.asList(File.listRoots()));
			} catch (Exception e) {
			}
			reloadOperation(filesAndFolders);
			return;
		}
		// A folder that does not exist or is not a directory leaves the list untouched.
		if (folder.exists() && folder.isDirectory()) {
			filesAndFolders.clear();
			// Unlike the constructor, this ignores directorOnly and the sort mode, and asks
			// isSupportedFile instead of matching the extension.
			File[] files = folder.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					
					return !pathname.isHidden() && pathname.isDirectory();
				}
			});
			
			// If the folder cannot be listed, the method returns with the list cleared and not
			// reloaded.
			if(files==null)
				return;
			List<File> fileList = Arrays.asList(files);
			Global.log(this, "Files in Folder: " + fileList);
			filesAndFolders.addAll(fileList);
			filesAndFolders.addAll(filesAndFolders.size(),
					Arrays.asList(folder.listFiles(new FileFilter() {

						@Override
						public boolean accept(File pathname) {
							
							if(limitedExt.isSupportedFile(pathname))
								return !pathname.isHidden() && pathname.isFile();
							else
								return false;
							
						}
					})));
			reloadOperation(filesAndFolders);
		}
	}

	public void searchFolder(File folder, final String search) {
		if (folder == null) {
			filesAndFolders.clear();
			try {
				filesAndFolders.addAll(Arrays.asList(File.listRoots()));
			} catch (Exception e) {
			}
			reloadOperation(filesAndFolders);
			return;
		}
		if (folder.exists() && folder.isDirectory()) {
			filesAndFolders.clear();
			filesAndFolders.addAll(Arrays.asList(orEmpty(folder
					.listFiles(new FileFilter() {

						@Override
						public boolean accept(File pathname) {
							// Files and directories match by case-sensitive substring of the name,
							// with no extension filter; "inv" finds "invoices" but not "Invoices".
							return !pathname.isHidden()
									&& pathname.getName().contains(search);
						}
					}))));
			reloadOperation(filesAndFolders);
		}
	}
	public static File  findFileByName(String name)
	{
		for(File file: filesAndFolders)
			if(file.getAbsolutePath().equalsIgnoreCase(name))
				return file;
		return null;
	}

	public void clearItems() {
		filesAndFolders.clear();
	}

	@Override
	public String getColumnName(int column) {
		// Every column shows the same header.
		return "My Computer";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}
