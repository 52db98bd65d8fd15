package providers;

/**
 * The field is public and not final, so any caller may reassign it.
 */
public abstract class ProviderIds {
	// String resource id of the value that marks an ItemProvider in the start-up metadata
	public static int startupMarkerId = 2131427330;
}
