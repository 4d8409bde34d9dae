package com.daldevex.harmony.plugin.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

/**
 * Finds Module implementations by package prefix, either among class files under WEB-INF/classes
 * or among jar entries. Each class is loaded with Class.forName, and one instance of it is
 * registered.
 */
public class ModuleBootLoader {

	private String webModulePath;

	public ModuleBootLoader() {
		String path = System.getProperty("user.dir")
				+ System.getProperty("file.separator");
	}

	public ModuleBootLoader(final String webModulePath) {
		this.webModulePath = webModulePath;
	}

	/**
	 * Walks the folder tree depth-first. Each .class file whose URL contains parentPackage becomes
	 * a class name that starts at that prefix. Example: .../WEB-INF/classes/com/x/mods/A.class
	 * with prefix "com/x" gives com.x.mods.A. Nested classes keep their $ suffix, which
	 * Class.forName accepts. An unreadable folder lists as null and is skipped.
	 */
	private static void recourseNest(final File folder,
			final List<String> classPathsList, final String parentPackage) {
		File[] files = folder.listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					recourseNest(files[i], classPathsList, parentPackage);
				} else {
					if (files[i].getName().endsWith(".class"))
						try {

							String absName = files[i].toURI().toURL()
									.toExternalForm();
							// indexOf takes the first occurrence in the whole URL, so the prefix
							// must not also appear in the directories above WEB-INF/classes.
							int replaceIndex = absName.indexOf(parentPackage);
							if (replaceIndex != -1) {

								String restPath = absName.substring(replaceIndex);
								String classPath = restPath
										.replaceAll("/", ".")
										.replaceAll("\\\\", ".")
										.replaceAll("\\.class$", "");
								System.out.println("Found::::" + absName + " - "
										+ classPath);
								classPathsList.add(classPath);
							}

						} catch (Exception e) {
							System.err.println("Error Loading::: "+ files[i]);
							e.printStackTrace();
						}
				}
			}
	}

	/**
	 * Loads the modules assuming they all have public constructors
	 * 
	 * @param actReg
	 *            The registry where to activate they modules
	 * @param ctx
	 *            The servlet context
	 * @param modulePath
	 *            The package path the module classes must contain
	 */
	public final void loadAllModulesInPath(final ModuleRegistry actReg,
			final ServletContext ctx, final String modulePath) {
		/*
		 * Opens the server folder
		 */
		String path = "/WEB-INF/classes/";
		List<String> classPathsList = new ArrayList<String>();

		String realPath = ctx.getRealPath(path);
		File folderOfClasses = new File(realPath);
		recourseNest(folderOfClasses, classPathsList, modulePath);

		for (String className : classPathsList) {

			Class moduleClass = null;
			try {
				System.out.println("Loading Class: " + className);
				moduleClass = Class.forName(className);
				Class moduleType = Module.class;
				// Excludes Module itself, classes not implementing it, and abstract classes.
				// Interfaces carry the abstract modifier, so they are excluded too.
				if (moduleType != moduleClass
						&& moduleType.isAssignableFrom(moduleClass)
						&& !Modifier.isAbstract(moduleClass.getModifiers())) {
					if (moduleClass.getConstructors().length == 1) {
						System.out.println("Adding . " + moduleClass.getName());
						LOG.log(Level.INFO,
								"Loading Module: " + moduleClass.getName());
						Module module = (Module) moduleClass.newInstance();

						try {
							actReg.register(module);
						} catch (ModuleRegistry.ConflictingModuleIdException conflictingModuleIdException) {
							conflictingModuleIdException.printStackTrace();
						}
					} else {
						System.out
								.println("Ignoring... . " + moduleClass.getName());
					}
				}
			} catch (Exception ex) {
				System.out.println("Unable to Load: " + className + " - "
						+ ex);
			}

		}
	}

	/**
	 * Loads the modules assuming they all have public constructors into the
	 * specified registry server, taking the classes listed in the given jar.
	 * 
	 * 
	 * @param actReg
	 *            The registry where to activate they modules
	 * @param ctx
	 *            The servlet context
	 * @param sourceMain
	 *            The jar file to read the class entries from
	 * @param matchingPackage
	 */
	public final void loadModulesInJar(final ModuleRegistry actReg,
			final ServletContext ctx, final File sourceMain,
			final String matchingPackage) {

		// All entries are read before any class is loaded, so a read error registers nothing. IO
		// failures are logged.
		try {

			System.out.println("Path Exists..." + sourceMain.getAbsolutePath());
			InputStream is = new FileInputStream(sourceMain);

			List<JarEntry> classFiles = new ArrayList<JarEntry>();
			try {
				addToClassPath(classFiles, is);
			} finally {
				is.close();
			}

			for (JarEntry entry : classFiles) {
				String entryName = entry.getName();
				// Jar entry names use '/', so matchingPackage must too. It must also match from
				// the start of the name, unlike the folder scan, which matches anywhere.
				if (entryName.startsWith(matchingPackage)) {
					Class moduleClass = null;
					if (!entryName.endsWith(".class")) {
						continue;
					}
					try {
						// Class.forName uses this class's loader, so the jar's classes must
						// already be on that classpath. Reading the jar only supplies their names.
						moduleClass = Class.forName(entryName.replaceAll("/",
								".").replaceAll("\\.class$", ""));
						Class moduleType = Module.class;

						System.out.println("Mod: " + moduleClass.getModifiers());
						if (moduleType != moduleClass
								&& moduleType.isAssignableFrom(moduleClass)
								&& !Modifier.isAbstract(//
										moduleClass.getModifiers())//
								&& !Modifier.isInterface(//
										moduleClass.getModifiers())
								&& (
								moduleClass.getConstructors().length == 1)) {

							System.out.println("Adding . "
									+ moduleClass.getName());
							LOG.log(Level.INFO,
									"Loading Module: " + moduleClass.getName());
							Module module = (Module) moduleClass.newInstance();
							// Unlike the folder scan, a registration conflict lands in the general
							// catch and is reported as a load failure.
							actReg.register(module);

						}
					} catch (Exception ex) {
						System.out.println("Unable to Load: " + entryName + " - "
								+ ex);
					}
				}
			}
		} catch (IOException ioe) {
			LOG.log(Level.SEVERE, "Unable to read jar: " + sourceMain.getAbsolutePath(), ioe);
		}

	}

	private static final Logger LOG = Logger.getLogger(ModuleBootLoader.class
					.getName());

	/**
	 * Reads every entry of the jar stream into the given list.
	 * 
	 * @param classFiles
	 * @param is
	 * @throws IOException
	 */
	private void addToClassPath(final List<JarEntry> classFiles,
			final InputStream is) throws IOException {

		// Only entry headers are kept. A manifest read by JarInputStream itself is not returned as
		// an entry.
		JarInputStream jarIn = new JarInputStream(is);
		JarEntry entry;
		while ((entry = jarIn.getNextJarEntry()) != null) {
			classFiles.add(entry);
		}
	}
}
