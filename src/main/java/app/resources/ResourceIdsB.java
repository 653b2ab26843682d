/*
 * Holds two int constants that callers read statically, with no instance.
 */
package app.resources;

/**
 * Two resource ids.
 */
public final class ResourceIdsB {

    public static final int idOne = 2131230915;
    public static final int idTwo = 2131230916;
}
