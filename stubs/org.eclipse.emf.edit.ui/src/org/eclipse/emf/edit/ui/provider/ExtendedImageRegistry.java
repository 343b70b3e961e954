// Stand-in for EMF Edit UI's ExtendedImageRegistry, which no package registry serves: only the
// members that the wizard calls.
package org.eclipse.emf.edit.ui.provider;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class ExtendedImageRegistry
{
	public static final ExtendedImageRegistry INSTANCE = new ExtendedImageRegistry();

	private static final StackWalker STACK_WALKER = StackWalker.getInstance( StackWalker.Option.RETAIN_CLASS_REFERENCE );

	/**
	 * Turns the path of an image into an image descriptor for it: the entry of that path in the
	 * calling bundle, else that file on the file system.
	 */
	public ImageDescriptor getImageDescriptor( Object object )
	{
		String path = String.valueOf( object );
		Bundle caller = FrameworkUtil.getBundle( STACK_WALKER.getCallerClass() );
		URL entry = caller == null ? null : caller.getEntry( path );
		return entry != null ? ImageDescriptor.createFromURL( entry ) : ImageDescriptor.createFromFile( null, path );
	}
}
