/*
 * Creates a pair of Eclipse plug-in projects in one call: a model project with the given name and
 * a view project whose name adds ".view". It then fills both with folders, classpaths, manifests,
 * build files and generated Java sources. createPluginProject wraps every step in one progress
 * runnable that the workbench progress service runs on the calling thread, and it shows an error
 * dialog for any exception raised inside. The steps depend on their order: projects are created
 * and opened before their descriptions and classpaths are set, and folders exist before files are
 * written into them. The view project's manifest, Activator, packages and plugin.xml all take
 * their names from the view project name, and its manifest requires the model project by the
 * model's symbolic name.
 */
package customplugin.wizards;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.core.ClasspathAttribute;
import org.eclipse.jdt.internal.core.ClasspathEntry;
import org.eclipse.jdt.internal.ui.preferences.NewJavaProjectPreferencePage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.FrameworkUtil;

/**
 * Every member is static and the class has no fields, so steps share state only through the
 * projects, descriptions and lists that createPluginProject's runnable passes between them.
 */
public class PluginProjectCreator {

	/**
	 * 
	 * Method to create the folder, creating missing parent folders first
	 * 
	 * @param folder
	 *            folder which we want to create
	 * @exception CoreException
	 */
	private static void createFolder(IFolder folder) throws CoreException {
		IContainer parent = folder.getParent();

		// The recursion climbs until it reaches a parent that is not an IFolder, which is the
		// project, then creates folders on the way back down; for a/b/c it creates a, then a/b,
		// then a/b/c, and skips any that already exist.
		if (parent instanceof IFolder) {
			createFolder((IFolder) parent);
		}
		if (!folder.exists()) {
			folder.create(false, true, null);
		}
	}

	/**
	 * Creates the model plug-in project and its companion ".view" plug-in
	 * project.
	 */
	public static void createPluginProject(final String projectName, final IPath location, final List<String> srcFolders, final Set<String> requiredBundles, Set<String> natureIdsSet, Set<String> builderNamesSet,
			final boolean isMavenProject)throws InvocationTargetException {
		// All steps sit inside this runnable so one progress dialog covers them; the anonymous
		// class reads the method's parameters, including the caller's mutable srcFolders list.
		IRunnableWithProgress runnableOp = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					// The caller's list is changed in place and must be mutable. "src" is appended
					// unless the list already holds it, so it is always one of the source folders.
					if (!srcFolders.contains("src"))
						srcFolders.add("src");
					// For projectName "shop" this gives "shop.view"; that name is reused for the
					// view project's location, packages, Activator, manifest and plugin.xml.
					String nombreProyectoView = projectName+ ".view";
					
					monitor.beginTask("Creating a plugin project "+ projectName, 2);
					IProject project = null;
					IProject projectView = null;
					
					try {
						// it will create folders
						// and project
						// descriptor files
						monitor.beginTask("", 10);
						monitor.subTask("Creating plugin project : " + projectName);

						// Get the workspace root instance
						IWorkspace workspace = ResourcesPlugin.getWorkspace();
						// getProject returns only handles; nothing exists in the workspace or on
						// disk until create is called below.
						project = workspace.getRoot().getProject(projectName);
						projectView = workspace.getRoot().getProject(nombreProyectoView);

						IJavaProject javaProj = JavaCore.create(project);
						IJavaProject javaProjView = JavaCore.create(projectView);
						IProjectDescription projDesc = ResourcesPlugin.getWorkspace().newProjectDescription(projectName);
						IProjectDescription projDescView = ResourcesPlugin.getWorkspace().newProjectDescription(nombreProyectoView);
						
						// A null location places each project in the default location under the
						// workspace root; otherwise the view project goes beside the model project.
						projDesc.setLocation(location);
						// Worked example: a location of /ws/shop gives /ws/shop.view for the view
						// project, so the two directories are siblings.
						projDescView.setLocation(location == null ? null : location.removeLastSegments(1).append(nombreProyectoView));
						// create makes each project from its description but leaves it closed; it
						// must be opened before its folders, description or classpath can be
						// changed.
						project.create(projDesc, monitor);
						projectView.create(projDescView, monitor);
						
						//AÑADE LAS NATURALEZAS
						setNatures(natureIdsSet, projDesc, false);
						// Both calls pass false for the Maven flag, so each project's natures are
						// the Java nature, the PDE plug-in nature and the caller's ids, whatever
						// isMavenProject says.
						setNatures(natureIdsSet, projDescView,false);
						
						//AÑADE LOS BUILDER
						setBuilders(builderNamesSet, projDesc, isMavenProject);
						// Builders are only recorded in the descriptions here; they take effect
						// when setDescription is called after the projects are opened.
						setBuilders(builderNamesSet, projDescView, isMavenProject);

						// open project
						project.open(new SubProgressMonitor(monitor, 1));
						projectView.open(new SubProgressMonitor(monitor, 1));
						// set the project description
						project.setDescription(projDesc, new SubProgressMonitor(monitor, 1));
						projectView.setDescription(projDescView, new SubProgressMonitor(monitor, 1));

						// List of java classpaths
						List<IClasspathEntry> classpathEntries = new ArrayList<IClasspathEntry>();
						List<IClasspathEntry> classpathEntriesProjectView = new ArrayList<IClasspathEntry>();
						IFolder model = project.getFolder("model");
						// The "domain" folder must exist before createModelFiles writes into it.
						// "model" is listed in bin.includes of build.properties.
						if (!model.exists()) {
							model.create(false, true, null);
						}
						IFolder domain = project.getFolder("domain");
						if (!domain.exists()) {
							domain.create(false, true, null);
						}

						// classpath entry for source folder
						Collections.reverse(srcFolders);
						for (String srcFolder : srcFolders) {
							IFolder src = project.getFolder(srcFolder);
							if (!src.exists()) {
								src.create(false, true, new SubProgressMonitor(monitor, 1));
							}
							IClasspathEntry srcClasspathEntry = JavaCore.newSourceEntry(src.getFullPath());
							classpathEntries.add(0, srcClasspathEntry);
						}
						// classpath entry for source folder
						Collections.reverse(srcFolders);
						for (String srcFolder : srcFolders) {
							IFolder src = projectView.getFolder(srcFolder);
							// Packages, the Activator and SWTResourceManager are generated only in
							// src, the source folder that build.properties names, so no type is
							// written twice. Other source folders are created empty, and a folder
							// that already exists gets a classpath entry and nothing else.
							if (!src.exists()) {
								// The view's source folders are created with force true, unlike
								// the model's folders above.
								src.create(true, true, new SubProgressMonitor(monitor, 1));
								if (srcFolder.equals("src")) {
									// The Java model gives the new folder as a package fragment
									// root, and createPackageFragment with force true creates the
									// nested package folders.
									IPackageFragmentRoot folder = javaProjView
											.getPackageFragmentRoot(src);
									IPackageFragment folderSWT = folder.createPackageFragment(
													"org.eclipse.wb.swt", true,
													null);
									// SWTResourceManager goes into the org.eclipse.wb.swt package that the
									// view manifest imports.
									folderSWT.createCompilationUnit(
											"SWTResourceManager.java", createClaseSWT().toString(), false, null);
									// For view name "shop.view" this creates package
									// shop.view.update.actions, the package named by the action
									// class attribute in the view's plugin.xml.
									folder.createPackageFragment(nombreProyectoView+".update.actions", true,
													null);
									// This package, e.g. shop.view.view, receives Activator.java,
									// matching the Bundle-Activator header written by
									// createManifestProjectView.
									IPackageFragment folderLibDataForm = folder
											.createPackageFragment(
													nombreProyectoView+".view", true, null);
									folder.createPackageFragment(nombreProyectoView+".view.views", true,
													null);
									// force is false, but the folder was created just above, so no
									// Activator.java can exist yet.
									folderLibDataForm.createCompilationUnit(
											"Activator.java", createClaseActivator(nombreProyectoView), false, null);
								}
							}
							// Every source folder gets an entry, whether it was just created or
							// already existed.
							IClasspathEntry srcClasspathEntry = JavaCore.newSourceEntry(src.getFullPath());
							classpathEntriesProjectView.add(0, srcClasspathEntry);
						}
						
						IFolder icon = projectView.getFolder("icon");
						if (!icon.exists()) {
							icon.create(false, true, null);
						}
						// adding JRE
						classpathEntries.addAll(Arrays.asList(NewJavaProjectPreferencePage.getDefaultJRELibrary()));
						classpathEntries.add(JavaCore.newContainerEntry(new Path("org.eclipse.pde.core.requiredPlugins")));
						classpathEntriesProjectView.addAll(Arrays.asList(NewJavaProjectPreferencePage.getDefaultJRELibrary()));
						classpathEntriesProjectView.add(JavaCore.newContainerEntry(new Path("org.eclipse.pde.core.requiredPlugins")));
						// Only the model project gets the Maven container; the view project's
						// classpath has none.
						if(isMavenProject) {
							addMavenDependencies(classpathEntries);
						}
						// setRawClasspath replaces the whole classpath; the model's order is its
						// sources in the caller's order, the JRE, the PDE container, then the
						// Maven container if present.
						javaProj.setRawClasspath(classpathEntries.toArray(new IClasspathEntry[classpathEntries.size()]),
								new SubProgressMonitor(monitor, 1));
						// The output location is a workspace path such as "/shop/bin", matching
						// the output.. = bin/ line that createBuildProps writes.
						javaProj.setOutputLocation(new Path("/" + projectName + "/bin"), new SubProgressMonitor(monitor,
								1));
						javaProjView.setRawClasspath(
								classpathEntriesProjectView
										.toArray(new IClasspathEntry[classpathEntriesProjectView
												.size()]),
								new SubProgressMonitor(monitor, 1));
						javaProjView.setOutputLocation(new Path("/" + nombreProyectoView + "/bin"),
								new SubProgressMonitor(monitor, 1));

						// Both manifest methods create META-INF with force false, so they rely on
						// these projects being new and having no META-INF folder yet.
						createManifest(projectName, requiredBundles, monitor, project);
						createManifestProjectView(nombreProyectoView, requiredBundles, monitor, projectView,projectName);

						// create .properties,.xml file
						createBuildProps(monitor, project, srcFolders);
						
						createBuildPropsProjectView(monitor, projectView,srcFolders,nombreProyectoView);

						// Create the model files.
						createModelFiles(project, monitor);
						
						//Mover Icon
						moveIcon(nombreProyectoView);
						
						copiarArchivoProduccion();
						
					} catch (Exception e) {
						// Because the runnable is not forked it runs on the calling thread, so
						// Display.getCurrent() returns a display only when that thread is the UI
						// thread; steps already done are not undone after the error.
						MessageDialog.openError(Display.getCurrent().getActiveShell(), "Error creating Project",
								"Error creating Project: \n" + e.getMessage());
					} finally {
						monitor.done();
					}
					monitor.worked(1);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			
			IRunnableContext context = PlatformUI.getWorkbench().getProgressService();
			// fork is false and cancelable is true; an InvocationTargetException from run leaves
			// this method, as its throws clause declares, while an InterruptedException is shown
			// in a dialog.
			context.run(false, true, runnableOp);
		} catch (InterruptedException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Creation problem",
					"Project creation failed\n" + e.getMessage());
		} 
	}
	/**
	 * Copies this plug-in's icons/button.png into the view project directory, where plugin.xml's
	 * icon="button.png" looks for it relative to the plug-in root. IOException is ignored, so a
	 * missing icon does not stop project creation.
	 */
	private static void moveIcon(String nombreProyectoView){
		// FileLocator.toFileURL turns the bundle entry into a file URL, extracting it to disk if
		// the bundle is packed; the target is the view project's location plus button.png,
		// replacing any file already there.
		try (FileInputStream fis = new FileInputStream(FileLocator.toFileURL(
				FrameworkUtil.getBundle(PluginProjectCreator.class).getEntry("icons/button.png")).getPath());
				FileOutputStream fos = new FileOutputStream(ResourcesPlugin.getWorkspace().getRoot()
						.getProject(nombreProyectoView).getLocation().append("button.png").toFile())) {
			// The copy goes through java.io rather than the workspace API, so the workspace shows
			// button.png only after the project is refreshed.
			FileChannel inChannel = fis.getChannel();
			FileChannel outChannel = fos.getChannel();
			// One transferTo call from position 0 for the source's full size copies the whole
			// icon.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (IOException e) {
		}
	}
	private static void copiarArchivoProduccion(){
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		String ruta = workspaceDirectory.getAbsolutePath();
		ruta=ruta.replace("\\", "/");
		String []rutaAux=ruta.split("/");
		String rutaFinal="";
		for (int i = 0; i < rutaAux.length-1; i++) {
			rutaFinal=rutaFinal+rutaAux[i]+"/";
		}
		ruta=rutaFinal;
		File archivoSource = new File(ruta+"/"+"rumtimePrueba/dataformmodel/src/produccion/model.tooldataform");
	}
	/**
	 * Builds the Activator source as text; with nombreProyecto "shop.view" it declares package
	 * shop.view.view, the package createPluginProject creates before adding this unit.
	 */
	private static String createClaseActivator(String nombreProyecto){
		StringBuilder string = new StringBuilder();
		
		string.append("package "+nombreProyecto+".view;\n\n" );

		string.append("import org.eclipse.ui.plugin.AbstractUIPlugin;\n" );
		string.append("import org.osgi.framework.BundleContext;\n" );

		string.append("/**\n" );

		string.append("* The activator class controls the plug-in life cycle\n" );

		string.append(" */\n" );

		string.append("public class Activator extends AbstractUIPlugin {\n" );

		string.append("// The plug-in ID\n" );

		string.append("public static final String PLUGIN_ID = \""+nombreProyecto+".view\";\n" );

		string.append("// The shared instance\n" );

		string.append("private static Activator plugin;\n" );

		string.append("\t/**\n" );

		string.append("\t * The constructor\n" );

		string.append("\t */\n" );

		string.append("\tpublic Activator() {\n" );

		string.append("\t}\n" );

		string.append("\t/*\n" );

		string.append("\t * (non-Javadoc)\n" );

		string.append("\t * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)\n" );

		string.append("\t */\n" );

		string.append("\tpublic void start(BundleContext context) throws Exception {\n" );

		string.append("\t\tsuper.start(context);\n" );

		// The generated start stores the instance, so getDefault returns it between start and stop
		// and null otherwise.
		string.append("\t\tplugin = this;\n" );

		string.append("\t}\n" );

		string.append("\t/*\n" );

		string.append("\t * (non-Javadoc)\n" );

		string.append("\t * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)\n" );

		string.append("\t */\n" );

		string.append("\tpublic void stop(BundleContext context) throws Exception {\n" );

		string.append("\t\tplugin = null;\n" );

		string.append("\t\tsuper.stop(context);\n" );

		string.append("\t}\n" );

		string.append("\t/**\n" );

		string.append("\t * Returns the shared instance\n" );

		string.append("\t *\n" );

		string.append("\t * @return the shared instance\n" );

		string.append("\t */\n" );

		string.append("\tpublic static Activator getDefault() {\n" );

		string.append("\t\treturn plugin;\n" );

		string.append("\t}\n" );

		string.append("}\n" );
		
		return string.toString();					
	}
	/**
	 * 
	 * Method to create the model files in the "domain" folder of the project
	 * 
	 * @param project
	 *            project in which we want to create files
	 * 
	 * @param monitor
	 *            monitor for process in eclipse
	 * @throws Exception
	 */
	protected static void createModelFiles(IProject project, IProgressMonitor monitor) throws Exception {
		
		// The next steps turn the workspace root location into its parent directory with a
		// trailing slash.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		String ruta = workspaceDirectory.getAbsolutePath();
		ruta=ruta.replace("\\", "/");
		// Worked example: "C:\ws\runtime" becomes "C:/ws/runtime", splits into [C:, ws, runtime],
		// and the loop keeps all but the last segment, giving "C:/ws/".
		String []rutaAux=ruta.split("/");
		String rutaFinal="";
		for (int i = 0; i < rutaAux.length-1; i++) {
			rutaFinal=rutaFinal+rutaAux[i]+"/";
		}
		ruta=rutaFinal;
		// The model source is read from a fixed relative path under that parent directory, outside
		// the workspace itself.
		File archivoSource = new File(ruta+"rumtimePrueba/dataformmodel/src/produccion/model.tooldataform");

		String cadena = "";

		try {
			// When the file is absent, cadena stays empty and model.tooldataform is still created,
			// with no content.
			if (archivoSource.exists()) {
				BufferedReader Flee = new BufferedReader(new FileReader(archivoSource));
				String Slinea;
				while ((Slinea = Flee.readLine()) != null) {
					// readLine strips line endings, so each line gets "\n" back; "\r\n" files are
					// written with "\n" endings, and a last line without a newline gains one.
					cadena = cadena + Slinea + "\n";
				}

				Flee.close();
			} else
				System.out.println("Fichero No Existe : "+ archivoSource.getName());
		} catch (Exception ex) {
			// Read errors are printed and not propagated, so project creation continues with
			// whatever lines were read before the error.
			System.out.println(ex.getMessage());
		}

		// The diagram's element href points at model.tooldataform by relative name, so both files
		// are written side by side in the same folder below.
		String cadenaDiagram = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
				"<notation:Diagram xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:notation=\"http://www.eclipse.org/gmf/runtime/1.0.2/notation\" xmlns:tooldataform.formmodel.concreta=\"http:///tooldataform/formmodel/concreta.ecore\" xsi:schemaLocation=\"http:///tooldataform/formmodel/concreta.ecore http:///tooldataform.ecore#//concreta\" xmi:id=\"_ZxUKga3vEeaFDIPS3ttfuw\" type=\"Metamodelodataform\" measurementUnit=\"Pixel\"\n" + 
				"> <styles xmi:type=\"notation:DiagramStyle\" xmi:id=\"_ZxUKgq3vEeaFDIPS3ttfuw\"/>\n" + 
				" <element xmi:type=\"tooldataform.formmodel.concreta:DataForm_Diagram\" href=\"model.tooldataform#//@listProyecto.0/@listDiagram.0\"/>\n" + 
				"</notation:Diagram>\n";

		IFolder domain = project.getFolder("domain");
		// The model file is written before the diagram that refers to it.
		FileGenerator.createFile("model.tooldataform", domain, cadena, monitor);
		FileGenerator.createFile("model.tooldataform_diagram", domain, cadenaDiagram, monitor);
	}
	/**
	 * Returns the SWTResourceManager source in package org.eclipse.wb.swt, the package the view
	 * manifest imports; the generated class caches colors, images, fonts and cursors in static
	 * maps and frees them through its dispose methods.
	 */
	private static StringBuilder createClaseSWT(){
		StringBuilder string = new StringBuilder();
		string.append("package org.eclipse.wb.swt;\n\n" );

			
			string.append("import java.io.FileInputStream;\n" );
			string.append("import java.io.IOException;\n" );
			string.append("import java.io.InputStream;\n" );
			string.append("import java.util.HashMap;\n" );
			string.append("import java.util.Map;\n" );
			string.append("import org.eclipse.swt.SWT;\n" );
			string.append("import org.eclipse.swt.graphics.Color;\n" );
			string.append("import org.eclipse.swt.graphics.Cursor;\n" );
			string.append("import org.eclipse.swt.graphics.Font;\n" );
			string.append("import org.eclipse.swt.graphics.FontData;\n" );
			string.append("import org.eclipse.swt.graphics.GC;\n" );
			string.append("import org.eclipse.swt.graphics.Image;\n" );
			string.append("import org.eclipse.swt.graphics.ImageData;\n" );
			string.append("import org.eclipse.swt.graphics.RGB;\n" );
			string.append("import org.eclipse.swt.graphics.Rectangle;\n" );
			string.append("import org.eclipse.swt.widgets.Display;\n" );
			string.append("public class SWTResourceManager {\n" );

			// Colors are cached by RGB value, so getColor(0, 0, 255) twice returns the same Color
			// object.
			string.append("         private static Map<RGB, Color> m_colorMap = new HashMap<RGB, Color>();\n" );

			string.append("         Display display = Display.getCurrent();\n" );

			string.append("       public static Color getColor(int systemColorID) {\n" );

			string.append("       Display display = Display.getCurrent();" );

			// System colors come straight from the Display and are not cached or disposed by this
			// class.
			string.append("           return display.getSystemColor(systemColorID);\n" );

			string.append("}\n" );

			string.append("      public static Color getColor(int r, int g, int b) {\n" );

			string.append("              return getColor(new RGB(r, g, b));\n" );

			string.append("}\n" );

			string.append("     public static Color getColor(RGB rgb) {\n" );

			string.append("     Color color = m_colorMap.get(rgb);\n" );

			string.append("      if (color == null) {\n" );

			string.append("           Display display = Display.getCurrent();\n" );

			string.append("           color = new Color(display, rgb);\n" );

			string.append("            m_colorMap.put(rgb, color);" );

			string.append("    }\n" );

			string.append("            return color;\n" );

			string.append("}\n" );

			string.append("     public static void disposeColors() {\n" );

			string.append("     for (Color color : m_colorMap.values()) {\n" );

			string.append("             color.dispose();\n" );
			 
			string.append("\n" );

			string.append("    }\n" );

			string.append("     m_colorMap.clear();\n" );

			string.append("     }\n" );

			string.append("     private static Map<String, Image> m_imageMap = new HashMap<String, Image>();\n" );

			string.append("\t\tprotected static Image getImage(InputStream stream) throws IOException {\n" );

			string.append("\t\ttry {\n" );

			string.append("\t\t\tDisplay display = Display.getCurrent();\n" );

			string.append("\t\t\tImageData data = new ImageData(stream);\n" );

			// Only images with a transparent pixel index above zero are built with a transparency
			// mask.
			string.append("\t\t\tif (data.transparentPixel > 0) {\n" );

			string.append("\t\t\t\treturn new Image(display, data, data.getTransparencyMask());\n" );

			string.append("\t\t\t}\n" );

			string.append("\t\t\treturn new Image(display, data);\n" );

			string.append("\t\t} finally \t\t{\n" );

			string.append("\t\tstream.close();\n" );

			string.append("\t\t}\n" );

			string.append("\t\t}\n" );

			string.append("\t\tpublic static Image getImage(String path) {\n" );

			string.append("\t\tImage image = m_imageMap.get(path);\n" );

			// Failures store a missing image under the same key, so a bad path is not tried again.
			string.append("\t\tif (image == null) {\t\t\ttry {\n" );

			string.append("\t\t\t\timage = getImage(new FileInputStream(path));\n" );

			string.append("\t\t\t\tm_imageMap.put(path, image);\n" );

			string.append("\t\t} catch (Exception e) {\n" );

			string.append("\t\timage = getMissingImage();\n" );

			string.append("\t\tm_imageMap.put(path, image);\n" );

			string.append("\t\t}\n" );

			string.append("\t\t}\n" );

			string.append("\t\treturn image;\n" );

			string.append("\t\t}\n" );

			string.append("\t\tpublic static Image getImage(Class<?> clazz, String path) {\n" );

			// The key joins class name and path, e.g. "a.B|/icons/x.png", so equal paths under
			// different classes are cached apart.
			string.append("\t\tString key = clazz.getName() + '|' + path;\t\tImage image = m_imageMap.get(key);" );

			string.append("\t\tif (image == null) {\n" );

			string.append("\t\ttry {\n" );

			string.append("\t\t\timage = getImage(clazz.getResourceAsStream(path));\n" );

			string.append("\t\t\tm_imageMap.put(key, image);\n" );

			string.append("\t\t} catch (Exception e) {\n" );

			string.append("\t\timage = getMissingImage();\n" );

			string.append("\t\tm_imageMap.put(key, image);\n" );

			string.append("}\n" );

			string.append("}\n" );

			string.append("\t\treturn image;\n" );

			string.append("}\n" );

			string.append("private static final int MISSING_IMAGE_SIZE = 10;\n" );

			string.append("private static Image getMissingImage() {\n" );

			// The missing-image placeholder is a 10 by 10 square filled with the system red color.
			string.append("Image image = new Image(Display.getCurrent(), MISSING_IMAGE_SIZE, MISSING_IMAGE_SIZE);\n" );

			string.append("    GC gc = new GC(image);\n" );

			string.append("    gc.setBackground(getColor(SWT.COLOR_RED));\n" );

			string.append("gc.fillRectangle(0, 0, MISSING_IMAGE_SIZE, MISSING_IMAGE_SIZE);\n" );

			string.append("gc.dispose();\n" );

			string.append("return image;\n" );

			string.append("}\n" );

			string.append("public static final int TOP_LEFT = 1;\n" );

			string.append("public static final int TOP_RIGHT = 2;\n" );

			string.append("public static final int BOTTOM_LEFT = 3;\n" );

			string.append("public static final int BOTTOM_RIGHT = 4;\n" );

			string.append("protected static final int LAST_CORNER_KEY = 5;\n" );

			string.append("@SuppressWarnings(\"unchecked\")\n" );

			// The array has 5 slots so the corner constants 1 to 4 can index it directly.
			string.append("private static Map<Image, Map<Image, Image>>[] m_decoratedImageMap = new Map[LAST_CORNER_KEY];\n" );

			string.append("\tpublic static Image decorateImage(Image baseImage, Image decorator) {\n" );

			string.append("\t\treturn decorateImage(baseImage, decorator, BOTTOM_RIGHT);\n" );

			string.append("}\n" );

			string.append("\tpublic static Image decorateImage(final Image baseImage, final Image decorator, final int corner) {\n" );

			// Corners outside 1 to 4 are rejected before the array is indexed.
			string.append("\t\tif (corner <= 0 || corner >= LAST_CORNER_KEY) {\n" );

			string.append("\t\tthrow new IllegalArgumentException(\"Wrong decorate corner\");\n" );

			string.append("}\n" );

			// The cache has two levels: corner to base image, then base image to decorator, then
			// the composed result.
			string.append("\t\tMap<Image, Map<Image, Image>> cornerDecoratedImageMap = m_decoratedImageMap[corner];\n" );

			string.append("\t\tif (cornerDecoratedImageMap == null) {\n" );

			string.append("\t\t\tcornerDecoratedImageMap = new HashMap<Image, Map<Image, Image>>();\n" );

			string.append("\t\t\tm_decoratedImageMap[corner] = cornerDecoratedImageMap;\n" );
			
			string.append("\t\t}\n" );

			string.append("\t\tMap<Image, Image> decoratedMap = cornerDecoratedImageMap.get(baseImage);\n" );

			string.append("\t\tif (decoratedMap == null) {\n" );

			string.append("\t\t\tdecoratedMap = new HashMap<Image, Image>();\n" );

			string.append("\t\t\tcornerDecoratedImageMap.put(baseImage, decoratedMap);\n" );

			string.append("\t\t}\n" );

			string.append("\tImage result = decoratedMap.get(decorator);\n" );

			string.append("\tif (result == null) {\n" );

			string.append("\t\t\tRectangle bib = baseImage.getBounds();\n" );

			string.append("\t\t\tRectangle dib = decorator.getBounds();\n" );

			string.append("\t\t\tresult = new Image(Display.getCurrent(), bib.width, bib.height);\n" );

			string.append("\t\tGC gc = new GC(result);\n" );

			string.append("\t\tgc.drawImage(baseImage, 0, 0);\n" );

			string.append("\t\tif (corner == TOP_LEFT) {\n" );

			string.append("  \t\t gc.drawImage(decorator, 0, 0);\n" );

			string.append("\t\t} else if (corner == TOP_RIGHT) {\n" );

			// Worked example: with a 16x16 base and an 8x8 decorator, TOP_RIGHT draws at (8, 0)
			// and BOTTOM_RIGHT at (8, 8).
			string.append("\t\t\tgc.drawImage(decorator, bib.width - dib.width, 0);\n" );

			string.append("\t\t} else if (corner == BOTTOM_LEFT) {\n" );

			string.append("\t\t\tgc.drawImage(decorator, 0, bib.height - dib.height);\n" );

			string.append("\t\t} else if (corner == BOTTOM_RIGHT) {\n" );

			string.append("\t\t\tgc.drawImage(decorator, bib.width - dib.width, bib.height - dib.height);\n" );

			string.append("\t\t}\n" );

			string.append("\t\tgc.dispose();\n" );

			string.append("\t\tdecoratedMap.put(decorator, result);\n" );

			string.append("\t\t}\n" );

			string.append("\t\treturn result;\n" );

			string.append("\t}\n" );

			string.append("public static void disposeImages() {\n" );

			string.append("// dispose loaded images\n" );

			string.append("{\n" );

			string.append("for (Image image : m_imageMap.values()) {\n" );

			string.append("\timage.dispose();\n" );

			string.append("}\n" );

			string.append("m_imageMap.clear();\n" );

			string.append("}\n" );

			string.append("// dispose decorated images\n" );

			// Every corner map is walked so each composed image is disposed before the maps are
			// cleared.
			string.append("\t\tfor (int i = 0; i < m_decoratedImageMap.length; i++) {\n" );

			string.append("\t\tMap<Image, Map<Image, Image>> cornerDecoratedImageMap = m_decoratedImageMap[i];\n" );

			string.append("\t\tif (cornerDecoratedImageMap != null) {\n" );

			string.append("\t\tfor (Map<Image, Image> decoratedMap : cornerDecoratedImageMap.values()) {\n" );

			string.append("\t\tfor (Image image : decoratedMap.values()) {\n" );

			string.append("\t\timage.dispose();\n" );

			string.append("\t\t}\n" );

			string.append("\t\t\tdecoratedMap.clear();\n" );

			string.append("}\n" );

			string.append("\t\tcornerDecoratedImageMap.clear();\n" );

			string.append("\t\t}\n" );

			string.append("\t}\n" );

			string.append("}\n" );

			string.append("private static Map<String, Font> m_fontMap = new HashMap<String, Font>();\n" );

			string.append("private static Map<Font, Font> m_fontToBoldFontMap = new HashMap<Font, Font>();\n" );

			string.append("public static Font getFont(String name, int height, int style) {\n" );

			string.append("\treturn getFont(name, height, style, false, false);\n" );

			string.append("}\n" );

			string.append("public static Font getFont(String name, int size, int style, boolean strikeout, boolean underline) {\n" );

			// Every attribute goes into the key, e.g. "Sans|10|0|false|false", so fonts differing
			// only in underline or strikeout are cached apart.
			string.append("\tString fontName = name + '|' + size + '|' + style + '|' + strikeout + '|' + underline;\n" );

			string.append("\tFont font = m_fontMap.get(fontName);\n" );

			string.append("\tif (font == null) {\n" );

			string.append("\t\tFontData fontData = new FontData(name, size, style);\n" );

			string.append("\t\tif (strikeout || underline) {\n" );

			string.append("\t\t\ttry {\n" );

			// Strikeout and underline are set through the Win32 LOGFONT structure by reflection;
			// elsewhere the lookup throws, the Throwable is caught and printed, and the font is
			// built without them.
			string.append("\t\t\t\tClass<?> logFontClass = Class.forName(\"org.eclipse.swt.internal.win32.LOGFONT\"); //$NON-NLS-1$\n" );

			string.append("\t\t\t\tObject logFont = FontData.class.getField(\"data\").get(fontData); //$NON-NLS-1$\n" );

			string.append("\t\t\t\tif (logFont != null && logFontClass != null) {\n" );

			string.append("\t\t\t\t\tif (strikeout) {\n" );

			string.append("\t\t\t\t\t\tlogFontClass.getField(\"lfStrikeOut\").set(logFont, Byte.valueOf((byte) 1)); //$NON-NLS-1$\n" );

			string.append("\t\t\t\t\t}\n" );

			string.append("\t\t\t\t\tif (underline) {\n" );

			string.append("\t\t\t\t\t\tlogFontClass.getField(\"lfUnderline\").set(logFont, Byte.valueOf((byte) 1)); //$NON-NLS-1$\n" );

			string.append("\t\t\t\t\t}\n" );

			string.append("\t\t\t\t}\n" );

			string.append("\t\t\t} catch (Throwable e) {\n" );

			string.append("\t\t\t\tSystem.err.println(\"Unable to set underline or strikeout\");\n" );

			string.append("\t\t\t}\n" );

			string.append("\t\t}\n" );

			string.append("\t\tfont = new Font(Display.getCurrent(), fontData);\n" );

			string.append("\t\tm_fontMap.put(fontName, font);\n" );

			string.append("\t}\n" );

			string.append("\treturn font;\n" );

			string.append("}\n" );

			string.append("public static Font getBoldFont(Font baseFont) {\n" );

			string.append("\tFont font = m_fontToBoldFontMap.get(baseFont);\n" );

			string.append("\tif (font == null) {\n" );

			string.append("\t\tFontData fontDatas[] = baseFont.getFontData();\n" );

			// Only the first FontData of the base font is used to build its bold form.
			string.append("\t\tFontData data = fontDatas[0];\n" );

			string.append("\t\tfont = new Font(Display.getCurrent(), data.getName(), data.getHeight(), SWT.BOLD);\n" );

			string.append("\t\t\tm_fontToBoldFontMap.put(baseFont, font);\n" );

			string.append("\t}\n" );

			string.append("\treturn font;\n" );

			string.append("}\n" );

			string.append("public static void disposeFonts() {\n" );

			string.append("\t// clear fonts\n" );

			string.append("\tfor (Font font : m_fontMap.values()) {\n" );

			string.append("\t\tfont.dispose();\n" );

			string.append("\t}\n" );

			string.append("\tm_fontMap.clear();\n" );

			string.append("\t// clear bold fonts\n" );

			string.append("\tfor (Font font : m_fontToBoldFontMap.values()) {\n" );

			string.append("\t\tfont.dispose();\n" );

			string.append("\t}\n" );

			string.append("\tm_fontToBoldFontMap.clear();\n" );

			string.append("}\n" );

			string.append("private static Map<Integer, Cursor> m_idToCursorMap = new HashMap<Integer, Cursor>();\n" );

			string.append("public static Cursor getCursor(int id) {\n" );

			string.append("\tInteger key = Integer.valueOf(id);\n" );

			string.append("\tCursor cursor = m_idToCursorMap.get(key);\n" );

			string.append("\tif (cursor == null) {\n" );

			// Cursors use Display.getDefault rather than getCurrent, unlike the other factories.
			string.append("\t\tcursor = new Cursor(Display.getDefault(), id);\n" );

			string.append("\t\tm_idToCursorMap.put(key, cursor);\n" );

			string.append("\t}\n" );

			string.append("\treturn cursor;\n" );

			string.append("}\n" );

			string.append("public static void disposeCursors() {\n" );

			string.append("\tfor (Cursor cursor : m_idToCursorMap.values()) {\n" );

			string.append("\t\tcursor.dispose();\n" );

			string.append("\t}\n" );

			string.append("\tm_idToCursorMap.clear();\n" );

			string.append("}\n" );

			string.append("public static void dispose() {\n" );

			// dispose releases all four caches in one call.
			string.append("\tdisposeColors();\n" );

			string.append("\tdisposeImages();\n" );

			string.append("\tdisposeFonts();\n" );

			string.append("\tdisposeCursors();\n" );

			string.append("}\n" );

			string.append("}\n" );
		return string;
	}
	/**
	 * 
	 * Method to create manifest file in the view project
	 * 
	 * @param projectNameView
	 *            name of the view project
	 * 
	 * @param requiredBundles
	 *            dependencies needed by project
	 * 
	 * @param monitor
	 *            monitor for process in eclipse
	 * 
	 * @param projectView
	 *            project in which we want to create files
	 * 
	 * @param projectName
	 *            name of the model project the view depends on
	 */
	private static void createManifestProjectView(String projectNameView, Set<String> requiredBundles, IProgressMonitor monitor, IProject projectView,String projectName) throws Exception {
		StringBuilder maniContent = new StringBuilder();
		// Manifest continuation lines start with one space, which is how each Require-Bundle and
		// Import-Package entry after the first is joined.
		maniContent.append("Manifest-Version: 1.0\n");
		maniContent.append("Bundle-ManifestVersion: 2\n");
		maniContent.append("Bundle-Name: " + projectNameView + "\n");
		maniContent.append("Bundle-SymbolicName: " + projectNameView + "; singleton:=true\n");
		maniContent.append("Bundle-Version: 1.0.0.qualifier\n");
		// For "shop.view" this names shop.view.view.Activator, the class generated by
		// createClaseActivator in that package.
		maniContent.append("Bundle-Activator: "+projectNameView+".view.Activator\n");
		maniContent.append("Require-Bundle: org.eclipse.ui,\n");
		maniContent.append(" org.eclipse.core.runtime,\n");
		maniContent.append(" org.eclipse.ui.forms;bundle-version=\"3.4.0\",\n");
		maniContent.append(" org.eclipse.core.databinding.observable,\n");
		maniContent.append(" org.eclipse.jface.databinding,\n");
		maniContent.append(" org.eclipse.core.databinding.beans,\n");
		maniContent.append(" org.eclipse.core.databinding.property,\n");
		maniContent.append(" com.ibm.icu,\n");
		// The view bundle requires the model bundle by its symbolic name, e.g. "shop", which
		// createManifest writes as the model's Bundle-SymbolicName.
		maniContent.append(" "+projectName+";bundle-version=\"1.0.0\",\n");
		maniContent.append(" patrones;bundle-version=\"1.0.0\"");
		// The caller's bundles follow the fixed ones.
		for (String bundle : requiredBundles) {
			// With requiredBundles {"a.b"} the header ends in ",\n a.b" followed by the newline
			// appended below.
			maniContent.append(",\n " + bundle);
		}
		maniContent.append("\n");
		maniContent.append("Bundle-ActivationPolicy: lazy\n");
		maniContent.append("Import-Package: org.eclipse.core.databinding,\n");
		maniContent.append(" org.eclipse.core.databinding.observable.map,\n");
		maniContent.append(" org.eclipse.emf.databinding,\n");
		maniContent.append(" org.eclipse.wb.swt,\n");
		maniContent.append(" org.eclipse.emf.ecore,\n");
		maniContent.append(" org.eclipse.jface.databinding.viewers\n");

		IFolder metaInf = projectView.getFolder("META-INF");
		// force is false, so this throws a CoreException if META-INF already exists.
		metaInf.create(false, true, new SubProgressMonitor(monitor, 1));

		FileGenerator.createFile("MANIFEST.MF", metaInf, maniContent.toString(), monitor);
	}
	/**
	 * 
	 * Method to create plugin.xml and build.properties files in the view project
	 * 
	 * @param monitor
	 *            monitor for process in eclipse
	 * 
	 * @param projectView
	 *            project in which we want to create files
	 * 
	 * @param srcFolders
	 * 
	 * @param nombreProyectoView
	 *            name of the view project
	 */
	private static void createBuildPropsProjectView(IProgressMonitor monitor, IProject projectView,List<String> srcFolders, String nombreProyectoView) throws Exception {
		StringBuilder bpContent = new StringBuilder();
		// Only src/ is listed as the source for the bundle's root, the folder that holds the
		// generated packages.
		bpContent.append("source.. = src/");
		bpContent.append("\noutput.. = bin/");
		// A trailing backslash continues the property onto the next line, so bin.includes lists
		// META-INF/, . and plugin.xml.
		bpContent.append("\nbin.includes = META-INF/,\\");
		bpContent.append("\n               .,\\");
		bpContent.append("\n               plugin.xml");


		
		StringBuilder pluginXmlContent = new StringBuilder();

		pluginXmlContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

		pluginXmlContent.append("<?eclipse version=\"3.0\"?>\n");

		pluginXmlContent.append("<plugin>\n\n");
		
		pluginXmlContent.append("       <extension\n" );
		pluginXmlContent.append("             point=\"org.eclipse.ui.actionSets\">\n" );
		pluginXmlContent.append("         <actionSet\n" );
		pluginXmlContent.append("               label=\"Update View\"\n" );
		pluginXmlContent.append("               visible=\"true\"\n" );
		pluginXmlContent.append("               id=\"test.update.actionSet\">\n" );
		pluginXmlContent.append("            <menu\n" );
		// The &amp; escape yields the label "Sample &Menu", where & marks the menu's mnemonic
		// letter.
		pluginXmlContent.append("                 label=\"Sample &amp;Menu\"\n" );
		pluginXmlContent.append("                 id=\"sampleMenu\">\n" );
		pluginXmlContent.append("              <separator\n" );
		pluginXmlContent.append("                    name=\"sampleGroup\">\n" );
		pluginXmlContent.append("              </separator>\n" );
		pluginXmlContent.append("            </menu>\n" );
		pluginXmlContent.append("            <action\n" );
		pluginXmlContent.append("                      label=\"UpdateData\"\n" );
		// The icon path is relative to the plug-in root, where moveIcon copies button.png.
		pluginXmlContent.append("                      icon=\"button.png\"\n" );
		// For "shop.view" this names shop.view.update.actions.UpdateAction, in the package created
		// under src.
		pluginXmlContent.append("                      class=\""+nombreProyectoView+".update.actions.UpdateAction\"\n" );
		pluginXmlContent.append("                      tooltip=\"Update View\"\n" );
		// menubarPath joins the menu id and the separator name declared above; toolbarPath names
		// the same group.
		pluginXmlContent.append("                      menubarPath=\"sampleMenu/sampleGroup\"\n" );
		pluginXmlContent.append("                      toolbarPath=\"sampleGroup\"\n" );
		pluginXmlContent.append("                      id=\"test.update.actions.SampleAction\">\n" );
		pluginXmlContent.append("            </action>\n" );
		pluginXmlContent.append("          </actionSet>\n" );
		pluginXmlContent.append("       </extension>\n" );
		pluginXmlContent.append("</plugin>\r\n");
		
		// Both files go to the view project's root.
		FileGenerator.createFile("plugin.xml", projectView, pluginXmlContent.toString(), monitor);
		FileGenerator.createFile("build.properties", projectView, bpContent.toString(), monitor);

	}
	protected static void createJavaFilesProjectView(IProject projectView, IProgressMonitor monitor) {
		


	}
	private static void addMavenDependencies(List<IClasspathEntry> classpathEntries) {
		// The m2e container entry carries maven.pomderived=true, has no access rules and is not
		// exported; it is added after the JRE and PDE entries.
		IClasspathEntry mavenDependencies=JavaCore.newContainerEntry(new Path("org.eclipse.m2e.MAVEN2_CLASSPATH_CONTAINER"),
				ClasspathEntry.NO_ACCESS_RULES,
				new IClasspathAttribute[]{ new ClasspathAttribute("maven.pomderived", "true") },
				false);
		classpathEntries.add(mavenDependencies);
	}
	
	
	/**
	 * Builders go in a fixed order: Java, PDE manifest, PDE schema, Maven when requested, then the
	 * caller's names; setBuildSpec replaces any build spec the description had.
	 */
	private static void setBuilders(Set<String> builderNamesSet, IProjectDescription projDesc, boolean isMavenProject) {
		List<ICommand> builders=new ArrayList<ICommand>();
		
		// Add Java builder
		ICommand javaBuilder = projDesc.newCommand();
		javaBuilder.setBuilderName("org.eclipse.jdt.core.javabuilder");
		builders.add(javaBuilder);
		
		// Add Manifest builder
		ICommand manifest = projDesc.newCommand();
		manifest.setBuilderName("org.eclipse.pde.ManifestBuilder");
		builders.add(manifest);

		// Add Schema builder
		ICommand schema = projDesc.newCommand();
		schema.setBuilderName("org.eclipse.pde.SchemaBuilder");
		builders.add(schema);
		
		if(isMavenProject) {
			// Add Maven2Builder builder
			ICommand mavenBuilder = projDesc.newCommand();
			mavenBuilder.setBuilderName("org.eclipse.m2e.core.maven2Builder");
			builders.add(mavenBuilder);
		}
		
		// Caller names are not checked against the fixed ones, so repeating one adds a second
		// command, and their order follows the caller's Set.
		for (String builderName : builderNamesSet) {
			ICommand newBuilder = projDesc.newCommand();
			newBuilder.setBuilderName(builderName);
			builders.add(newBuilder);
		}

		
		projDesc.setBuildSpec(builders.toArray(new ICommand[builders.size()]));

	}
	private static void setNatures(Set<String> natureIdsSet, IProjectDescription projDesc, boolean isMavenProject) {
		// Add nature to project
		Set<String> natureIds = new HashSet<String>();
		natureIds.add(JavaCore.NATURE_ID);
		natureIds.add("org.eclipse.pde.PluginNature");
		if(isMavenProject) {
			// Añade la nueva naturaleza al proyecto
			natureIds.add("org.eclipse.m2e.core.maven2Nature");
		}
		natureIds.addAll(natureIdsSet);
		projDesc.setNatureIds(natureIds.toArray(new String[natureIds.size()]));
	}

	/**
	 * 
	 * Method to create plugin.xml, plugin.properties and build.properties files in the project
	 * 
	 * @param monitor
	 *            monitor for process in eclipse
	 * 
	 * @param project
	 *            project in which we want to create files
	 * 
	 * @param srcFolders
	 */
	private static void createBuildProps(IProgressMonitor monitor, IProject project, List<String> srcFolders) throws Exception {
		StringBuilder bpContent = new StringBuilder();
		// bin.includes starts after two blank lines and lists the model folder and
		// plugin.properties along with the manifest and plugin.xml.
		bpContent.append("\n\nbin.includes = .,\\");
		bpContent.append("\n               model/,\\");
		bpContent.append("\n               META-INF/,\\");
		bpContent.append("\n               plugin.xml,\\");
		bpContent.append("\n               plugin.properties");
		bpContent.append("\njars.compile.order = .");
		bpContent.append("\nsource.. = src/");
		bpContent.append("\noutput.. = bin/\r\n");


		
		StringBuilder pluginPropertiesContent = new StringBuilder();
		// plugin.properties provides the providerName key that the manifest's Bundle-Vendor:
		// %providerName resolves through Bundle-Localization: plugin.
		pluginPropertiesContent.append("pluginName = Default Model");
		pluginPropertiesContent.append("\nproviderName = www.example.org");
		
		StringBuilder pluginXmlContent = new StringBuilder();

		pluginXmlContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

		pluginXmlContent.append("<?eclipse version=\"3.0\"?>\n");

		pluginXmlContent.append("<plugin>\n\n");

		// The model's plugin.xml declares no extensions.
		pluginXmlContent.append("</plugin>\r\n");
		
		// plugin.xml, plugin.properties and build.properties are all written to the project root.
		FileGenerator.createFile("plugin.xml", project, pluginXmlContent.toString(), monitor);
		FileGenerator.createFile("plugin.properties", project, pluginPropertiesContent.toString(), monitor);
		FileGenerator.createFile("build.properties", project, bpContent.toString(), monitor);

	}

	/**
	 * 
	 * Method to create manifest file in the project
	 * 
	 * @param projectName
	 *            name of the project
	 * 
	 * @param requiredBundles
	 *            dependencies needed by project
	 * 
	 * @param monitor
	 *            monitor for process in eclipse
	 * 
	 * @param project
	 *            project in which we want to create files
	 */
	private static void createManifest(String projectName, Set<String> requiredBundles, IProgressMonitor monitor, IProject project) throws Exception {
		StringBuilder maniContent = new StringBuilder();
		maniContent.append("Manifest-Version: 1.0\n");
		maniContent.append("Bundle-ManifestVersion: 2\n");
		maniContent.append("Bundle-Name: " + projectName + "\n");
		maniContent.append("Bundle-SymbolicName: " + projectName + "; singleton:=true\n");
		maniContent.append("Bundle-Version: 1.0.0\n");
		maniContent.append("Bundle-ClassPath: .\n");
		maniContent.append("Bundle-Vendor: %providerName\n");
		maniContent.append("Bundle-Localization: plugin\n");
		maniContent.append("Require-Bundle: org.eclipse.core.runtime,\n");
		// visibility:=reexport makes EMF Ecore visible to any bundle that requires this one,
		// including the view project.
		maniContent.append(" org.eclipse.emf.ecore;visibility:=reexport");
		// The caller's bundles follow the fixed ones.
		for (String bundle : requiredBundles) {
			// With requiredBundles {"a.b"} this gives
			// "org.eclipse.emf.ecore;visibility:=reexport,\n a.b" before the closing newline.
			maniContent.append(",\n " + bundle);
		}
		maniContent.append("\n");
		// Both the Eclipse-LazyStart header and the Bundle-ActivationPolicy header ask for lazy
		// activation.
		maniContent.append("Eclipse-LazyStart: true\n");
		maniContent.append("Bundle-ActivationPolicy: lazy\n");

		IFolder metaInf = project.getFolder("META-INF");
		// force is false, so META-INF must not exist yet; createPluginProject calls this only on a
		// newly created project.
		metaInf.create(false, true, new SubProgressMonitor(monitor, 1));

		FileGenerator.createFile("MANIFEST.MF", metaInf, maniContent.toString(), monitor);
	}
}
