package com.melvelin.attr;

/**
 * Holds no members; nothing reads attributes through it.
 */
public final class AttrIds {
}
