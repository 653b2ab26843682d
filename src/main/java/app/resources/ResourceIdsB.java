package app.resources;

/**
 * Two resource ids, each assigned exactly once when the class initializes.
 */
public final class ResourceIdsB {

    public static final int idOne;
    public static final int idTwo;

    static {
        final int resourcesA = 2131230915;
        idOne = resourcesA;
        final int resourcesB = 2131230916;
        idTwo = resourcesB;
    }
}
