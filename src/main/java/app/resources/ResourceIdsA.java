package app.resources;

/**
 * Two resource ids, each assigned exactly once when the class initializes.
 */
public final class ResourceIdsA {

    public static final int idOne;
    public static final int idTwo;

    static {
        final int resourcesA = 2131099733;
        idOne = resourcesA;
        final int resourcesB = 2131099734;
        idTwo = resourcesB;
    }
}
