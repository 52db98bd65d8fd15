package providers;

/**
 * The field is public and not final, so any caller may reassign it.
 */
public abstract class ProviderIds {
	// String resource id
	public static int styleId = 2131427330;
}
