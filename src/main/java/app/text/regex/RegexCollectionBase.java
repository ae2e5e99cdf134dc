package app.text.regex;


/**
 * Adds nothing and only gives subclasses a shared base type.
 */
public abstract class RegexCollectionBase {}
