/*
 * Writes a new workspace file from a string, encoding the text as UTF-8 bytes and handing them to
 * the Eclipse resources API as a stream.
 */
package customplugin.wizards;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class FileGenerator
{

	/**
	 * Creates the file fileName in container, holding content in UTF-8.
	 */
	public static void createFile( String fileName, IContainer container, String content, IProgressMonitor monitor )
			throws CoreException
	{
		IFile file = container.getFile( new Path( fileName ) );
		// The true flag forces creation even if the local file system is out of sync with the
		// workspace; the call throws CoreException if the file already exists.
		file.create( new ByteArrayInputStream( content.getBytes( StandardCharsets.UTF_8 ) ), true, monitor );
	}
}
