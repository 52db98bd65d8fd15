package app.resources;

public abstract class StringIds {

    /**
     * Plain static ints, so they are read at runtime rather than inlined.
     */
    public static int titleString = 2131034126;
    public static int messageString = 2131034129;
    public static int closeString = 2131034156;
}
