package customplugin.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * The wizard's texts, read from messages.properties beside this class.
 */
public class NewWizardMessages extends NLS
{

	private static final String BUNDLE_NAME = "customplugin.wizards.messages";

	/**
	 * When the class loads, each field gets the value of the messages.properties key with the same
	 * name.
	 */
	public static String CiatSgdeProjectNewWizard_title;
	public static String CiatSgdeProjectNewWizard_description;

	static
	{
		NLS.initializeMessages( BUNDLE_NAME, NewWizardMessages.class );
	}
}
