/*
 * Drives the project wizard and the project creator inside a running workbench, then checks the
 * projects, manifests, classpath, builders, files and perspective they leave behind. Most tests go
 * through finishWizard, which opens the registered wizard without blocking, fills in its first
 * page and calls performFinish itself. Results are read back through the project and read helpers.
 * Before each test, a repeating display timer starts; it closes any "Error creating Project" shell
 * and records this in errorShown, which tests assert on. The timer stops after each test.
 */
package customplugin.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the wizard as File > New > Project... does, and the creator as another part of the program
 * calls it, in the IDE workbench.
 */
public class HerramientaNewWizardProjectTest
{

	/**
	 * finishWizard looks up this id in the new-wizard registry, so it must match the id under
	 * which the wizard is registered.
	 */
	private static final String WIZARD_ID = "customplugin.wizards.HerramientaNewWizardProject";

	private final IWorkbench workbench = PlatformUI.getWorkbench();

	/**
	 * Display.getCurrent only returns a display on the UI thread, so these tests must run there.
	 */
	private final Display display = Display.getCurrent();

	/**
	 * Starts false for every test, because JUnit Jupiter creates a new test instance per test
	 * method by default.
	 */
	private boolean errorShown;

	// Closes the creator's error dialog, which would otherwise block the test, and notes it.
	private final Runnable closeError = new Runnable()
	{
		// SWT timers only fire while the display dispatches events, and a modal error dialog runs
		// its own event loop, so this closes the dialog from inside that loop.
		public void run()
		{
			for ( Shell shell : display.getShells() )
				if ( "Error creating Project".equals( shell.getText() ) )
				{
					errorShown = true;
					shell.close();
				}
			// Reschedules itself every 100 ms, so polling continues until stopClosingErrors
			// cancels it.
			display.timerExec( 100, this );
		}
	};

	@BeforeEach
	public void answerPerspectivePromptAndCloseErrors()
	{
		// Answers the workbench's switch-perspective question in advance with "always", so project
		// creation switches perspective without showing a prompt.
		InstanceScope.INSTANCE.getNode( "org.eclipse.ui.ide" ).put( "SWITCH_PERSPECTIVE_ON_PROJECT_CREATION", "always" );
		display.timerExec( 100, closeError );
	}

	@AfterEach
	public void stopClosingErrors()
	{
		// A negative delay cancels this runnable's pending timer, so it does not keep polling into
		// the next test.
		display.timerExec( -1, closeError );
	}

	@Test
	public void finishCreatesModelAndViewProjects() throws Exception
	{
		IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
		// Starting from the resource perspective means the final Java-perspective assertion shows
		// that the wizard really switched.
		page.setPerspective( workbench.getPerspectiveRegistry().findPerspectiveWithId( "org.eclipse.ui.resourcePerspective" ) );

		// A null location keeps the page's default location.
		assertTrue( finishWizard( "tienda", null ) );

		IProject model = project( "tienda" );
		IProject view = project( "tienda.view" );
		assertTrue( model.isOpen() && view.isOpen() );
		for ( String path : List.of( "plugin.xml", "plugin.properties", "build.properties", "model", "src",
				"domain/model.tooldataform", "domain/model.tooldataform_diagram" ) )
			assertTrue( model.findMember( path ) != null, path );
		assertTrue( read( model, "META-INF/MANIFEST.MF" ).contains( "Bundle-SymbolicName: tienda;" ) );
		String manifest = read( view, "META-INF/MANIFEST.MF" );
		assertTrue( manifest.contains( "Bundle-Activator: tienda.view.view.Activator\n" ) );
		// Checks a continued Require-Bundle line, which shows the view bundle requires the model
		// bundle by its name.
		assertTrue( manifest.contains( " tienda;bundle-version=" ) );
		assertTrue( read( view, "plugin.xml" ).contains( "class=\"tienda.view.update.actions.UpdateAction\"" ) );
		assertTrue( read( view, "build.properties" ).contains( "bin.includes = META-INF/,\\\n" ) );
		for ( String path : List.of( "icon", "src/tienda/view/view/Activator.java", "src/org/eclipse/wb/swt/SWTResourceManager.java" ) )
			assertTrue( view.findMember( path ) != null, path );
		String classpath = read( model, ".classpath" );
		for ( String entry : List.of( "path=\"src\"", "org.eclipse.jdt.launching.JRE_CONTAINER",
				"org.eclipse.pde.core.requiredPlugins", "org.eclipse.m2e.MAVEN2_CLASSPATH_CONTAINER" ) )
			assertTrue( classpath.contains( entry ), entry );
		String description = read( model, ".project" );
		for ( String builder : List.of( "org.eclipse.jdt.core.javabuilder", "org.eclipse.pde.ManifestBuilder",
				"org.eclipse.pde.SchemaBuilder", "org.eclipse.m2e.core.maven2Builder" ) )
			assertTrue( description.contains( builder ), builder );
		// Checked on disk rather than through findMember, so this passes even if the workspace has
		// not been refreshed to see the file.
		assertTrue( view.getLocation().append( "button.png" ).toFile().isFile() );
		assertFalse( errorShown );
		assertEquals( "org.eclipse.jdt.ui.JavaPerspective", page.getPerspective().getId() );
	}

	@Test
	public void finishCreatesProjectsInChosenLocation() throws Exception
	{
		File folder = Files.createTempDirectory( "herramienta" ).toFile();
		// The view project is expected beside the model, in folder/lejos.view.
		assertTrue( finishWizard( "lejos", new File( folder, "lejos" ).getPath() ) );

		assertEquals( new File( folder, "lejos" ), project( "lejos" ).getLocation().toFile() );
		assertEquals( new File( folder, "lejos.view" ), project( "lejos.view" ).getLocation().toFile() );
		assertTrue( new File( folder, "lejos.view/META-INF/MANIFEST.MF" ).isFile() );
	}

	@Test
	public void modelFileIsCopiedFromProduction() throws Exception
	{
		File workspaceParent = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getParentFile();
		// The wizard copies the model from rumtimePrueba/dataformmodel/src/<project
		// name>/model.tooldataform, located beside the workspace folder.
		File source = new File( workspaceParent, "rumtimePrueba/dataformmodel/src/produccion/model.tooldataform" );
		source.getParentFile().mkdirs();
		// Written with CRLF endings, while the assertion below expects LF, so the copy must
		// convert line endings.
		Files.writeString( source.toPath(), "<xmi:XMI>\r\n  <proyecto/>\r\n</xmi:XMI>\r\n" );
		try
		{
			assertTrue( finishWizard( "produccion", null ) );
		}
		finally
		{
			// Removes the source even if the wizard fails, so later tests do not pick it up.
			source.delete();
		}
		assertEquals( "<xmi:XMI>\n  <proyecto/>\n</xmi:XMI>\n", read( project( "produccion" ), "domain/model.tooldataform" ) );
	}

	@Test
	public void failedCreationShowsErrorAndStillFinishes() throws Exception
	{
		// An existing "repetido.view" makes creation fail; the wizard must still report success
		// while showing the error dialog.
		project( "repetido.view" ).create( null );

		assertTrue( finishWizard( "repetido", null ) );
		assertTrue( errorShown );
	}

	@Test
	public void directCallTakesCallersFoldersNaturesAndBuilders() throws Exception
	{
		List<String> srcFolders = new ArrayList<>( List.of( "gen", "src" ) );
		// Calls the creator directly, without the wizard; the assertions below expect no Maven
		// container or Maven builder from this call.
		PluginProjectCreator.createPluginProject( "directo", null, srcFolders, Set.of( "org.eclipse.jface" ),
				Set.of( "org.eclipse.pde.FeatureNature" ), Set.of( "directo.builder" ), false );

		assertFalse( errorShown );
		IProject model = project( "directo" );
		String classpath = read( model, ".classpath" );
		assertTrue( classpath.contains( "path=\"gen\"" ) && classpath.contains( "path=\"src\"" ) );
		assertFalse( classpath.contains( "MAVEN2_CLASSPATH_CONTAINER" ) );
		String description = read( model, ".project" );
		assertTrue( description.contains( "org.eclipse.pde.FeatureNature" ) && description.contains( "directo.builder" ) );
		assertFalse( description.contains( "maven2" ) );
		IProject view = project( "directo.view" );
		// The given required bundle is expected as the last Require-Bundle entry in both
		// manifests.
		assertTrue( read( model, "META-INF/MANIFEST.MF" ).contains( "reexport,\n org.eclipse.jface\n" ) );
		assertTrue( read( view, "META-INF/MANIFEST.MF" ).contains( "\"1.0.0\",\n org.eclipse.jface\n" ) );
		assertTrue( view.getFile( "src/org/eclipse/wb/swt/SWTResourceManager.java" ).exists() );
		// The view project also gets the "gen" source folder, but it stays empty.
		assertTrue( view.getFolder( "gen" ).exists() && view.getFolder( "gen" ).members().length == 0 );
	}

	private boolean finishWizard( String name, String location ) throws Exception
	{
		IWorkbenchWizard wizard = workbench.getNewWizardRegistry().findWizard( WIZARD_ID ).createWizard();
		wizard.init( workbench, StructuredSelection.EMPTY );
		WizardDialog dialog = new WizardDialog( workbench.getActiveWorkbenchWindow().getShell(), wizard );
		// A non-blocking open lets the test fill the controls and finish the wizard itself; the
		// finally block closes the dialog even if a step fails.
		dialog.setBlockOnOpen( false );
		dialog.create();
		dialog.open();
		try
		{
			// Relies on the page layout: the first Text anywhere on the page is the project name,
			// and the second child holds the use-default checkbox at index 0 and the location Text
			// at index 2.
			Composite control = (Composite) wizard.getPages()[0].getControl();
			firstText( control ).setText( name );
			if ( location != null )
			{
				Button useDefault = (Button) ( (Composite) control.getChildren()[1] ).getChildren()[0];
				useDefault.setSelection( false );
				// setSelection does not send a Selection event, so the event is fired by hand to
				// enable the location field.
				useDefault.notifyListeners( SWT.Selection, new Event() );
				( (Text) ( (Composite) control.getChildren()[1] ).getChildren()[2] ).setText( location );
			}
			// Skips the Finish button; the boolean returned here is what the tests assert.
			return wizard.performFinish();
		}
		finally
		{
			dialog.close();
		}
	}

	private static Text firstText( Composite composite )
	{
		// Searches depth-first in child order and returns the first Text found, or null if there
		// is none.
		for ( Control child : composite.getChildren() )
		{
			Text text = child instanceof Text ? (Text) child
					: child instanceof Composite ? firstText( (Composite) child ) : null;
			if ( text != null )
				return text;
		}
		return null;
	}

	private static IProject project( String name )
	{
		// Returns a handle even when the project does not exist, so callers check existence or
		// open state themselves.
		return ResourcesPlugin.getWorkspace().getRoot().getProject( name );
	}

	private static String read( IProject project, String path ) throws Exception
	{
		// Throws if the file does not exist; the content is decoded as UTF-8.
		return new String( project.getFile( path ).readAllBytes(), StandardCharsets.UTF_8 );
	}
}
