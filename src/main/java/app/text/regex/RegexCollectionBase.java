package app.text.regex;

import app.collections.CollectionBase;

/**
 * Adds nothing to CollectionBase and only gives subclasses a shared base type.
 */
public abstract class RegexCollectionBase extends CollectionBase {}
