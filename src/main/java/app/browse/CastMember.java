/*
 * Immutable value holding one cast entry (a person's name, the character played and a photo
 * reference), with field-by-field equality, hashing and a text form.
 */
package app.browse;


import app.util.KotlinChecks;

public final class CastMember {
    public final String character;
    public final String name;
    public final String photo;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CastMember)) {
            return false;
        }
        CastMember castMember = (CastMember) other;
        return KotlinChecks.areEqual(this.name, castMember.name) && KotlinChecks.areEqual(this.character, castMember.character) && KotlinChecks.areEqual(this.photo, castMember.photo);
    }

    @Override
    public final int hashCode() {
        // Combines the fields 31 at a time in the order name, character, photo; for example,
        // hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026. Every field must be non-null here.
        return this.photo.hashCode() + (this.name.hashCode() * 31 + this.character.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sbT = new StringBuilder("CastPerson(name=");
        sbT.append(this.name);
        sbT.append(", character=");
        sbT.append(this.character);
        sbT.append(", photo=");
        return sbT.append(this.photo).append(')').toString();
    }

    public CastMember(String str, String str2, String str3) {
        this.name = str;
        this.character = str2;
        this.photo = str3;
    }
}
