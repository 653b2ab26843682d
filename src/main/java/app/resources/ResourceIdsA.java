/*
 * Holds two int constants that callers read statically, with no instance.
 */
package app.resources;

/**
 * Two resource ids.
 */
public final class ResourceIdsA {

    public static final int idOne = 2131099733;
    public static final int idTwo = 2131099734;
}
