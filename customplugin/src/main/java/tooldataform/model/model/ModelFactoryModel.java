package tooldataform.model.model;

/**
 * The program's shared model: it holds the name of the new project.
 */
public class ModelFactoryModel
{

	/**
	 * Created once when the class loads; getInstance always returns this same object.
	 */
	private static final ModelFactoryModel INSTANCE = new ModelFactoryModel();

	private String nombreProyecto;

	public static ModelFactoryModel getInstance()
	{
		return INSTANCE;
	}

	public void setNombreProyecto( String nombreProyecto )
	{
		this.nombreProyecto = nombreProyecto;
	}
}
