/*
 * Eclipse new-project wizard with a single project creation page. On finish it passes the entered
 * name, an optional location and its folder, bundle, nature and builder collections to
 * PluginProjectCreator. It then records the name in the shared ModelFactoryModel singleton and
 * updates the perspective from the configuration element stored by setInitializationData. The page
 * must exist through addPages before performFinish reads it.
 */
package customplugin.wizards;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

import tooldataform.model.model.ModelFactoryModel;

public class HerramientaNewWizardProject extends Wizard implements INewWizard, IExecutableExtension
{

	private static final String PAGE_NAME = "Custom Plug-in Project Wizard";
	private static final String WIZARD_NAME = "Nuevo Proyecto ";
	ImageDescriptor _image;
	private WizardNewProjectCreationPage _pageOne;
	private IConfigurationElement _configurationElement;

	private String projectName;
	private List<String> srcFolders = new ArrayList<>();
	private Set<String> requiredBundles = new HashSet<>();
	private Set<String> natureIdsSet = new HashSet<>();
	private Set<String> builderNamesSet = new HashSet<>();

	private boolean isMavenProject = true;
	/**
	 * The singleton is fetched when the wizard is constructed, so every wizard instance writes
	 * into the same model.
	 */
	ModelFactoryModel modelFactoryModel = ModelFactoryModel.getInstance();

	public HerramientaNewWizardProject()
	{
		setWindowTitle( WIZARD_NAME );
	}

	
	

	/**
	 * Returning true lets the wizard close; false keeps the dialog open so the user can retry.
	 */
	public boolean performFinish()
	{
		// _pageOne is only assigned in addPages, which the wizard framework runs before the finish
		// button can be pressed.
		final String name = _pageOne.getProjectName();

		// A custom location is passed on; null leaves the projects in the default location.
		IPath location = null;
		if ( !_pageOne.useDefaults() )
			location = _pageOne.getLocationPath();

		try
		{
			PluginProjectCreator.createPluginProject( name, location, srcFolders, requiredBundles, natureIdsSet,
					builderNamesSet, isMavenProject );
			// The name goes into the shared model once creation has not thrown.
			modelFactoryModel.setNombreProyecto( name );
		}
		catch ( InvocationTargetException e )
		{
			// A failed creation is shown and the wizard stays open.
			MessageDialog.openError( getShell(), "Error creating Project",
					"Error creating Project: \n" + e.getTargetException().getMessage() );
			return false;
		}

		// Only reached after a successful creation; uses the element saved in
		// setInitializationData to offer the perspective switch.
		BasicNewProjectResourceWizard.updatePerspective( _configurationElement );
		return true;
	}

	@Override
	public void addPages()
	{
		super.addPages();
		_pageOne = new WizardNewProjectCreationPage( PAGE_NAME );
		_pageOne.setTitle( NewWizardMessages.CiatSgdeProjectNewWizard_title );
		_pageOne.setDescription( NewWizardMessages.CiatSgdeProjectNewWizard_description );
		setDefaultPageImageDescriptor(
				ExtendedImageRegistry.INSTANCE.getImageDescriptor( "icons/iconsproyect/newProjectWizard.png" ) );
		addPage( _pageOne );
	}

	public void init( IWorkbench workbench, IStructuredSelection selection )
	{
	}

	/**
	 * Called by the workbench when the wizard is built from its extension declaration, before
	 * performFinish needs the element.
	 */
	public void setInitializationData( IConfigurationElement config, String propertyName, Object data )
			throws CoreException
	{

		_configurationElement = config;

	}

}
